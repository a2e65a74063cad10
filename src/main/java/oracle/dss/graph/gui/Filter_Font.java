/*
 * Image filter that replaces pixels exactly matching opaque (0,153,153) with the setColor colour,
 * null giving transparent 0; position is ignored, so palettes can be filtered directly.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class Filter_Font extends RGBImageFilter {

   private int _color  ;

   private int _sCOLOR = (new Color(0, 153, 153)).getRGB();

   public Filter_Font() {

      canFilterIndexColorModel = true;   
   }

   public void setColor(Color newColor) {
      _color = (newColor == null) ? 0 : newColor.getRGB();
   }

   public int filterRGB(int x, int y, int rgb) {
      if (rgb==_sCOLOR) return _color;
      else return rgb;
   }
}
