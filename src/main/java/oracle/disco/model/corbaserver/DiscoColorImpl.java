/*
 * Holds a color as three int components that are fixed when the object is built; the class has
 * only getters, so an instance never changes afterwards.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoColor;

/**
 * A color value of red, green and blue components, each 0-255.
 */
public class DiscoColorImpl implements DiscoColor
{
   private int _red;
   private int _green;
   private int _blue;

   public DiscoColorImpl(int red, int green, int blue)
   {
      _red = red;
      _green = green;
      _blue = blue;
   }

   public int getRed()
   {
      return _red;
   }

   public int getBlue()
   {
      return _blue;
   }

   public int getGreen()
   {
      return _green;
   }
}
