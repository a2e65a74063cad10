/*
 * Selects child elements that are ExceptionFormat instances, and createArray gives a correctly
 * typed array for the matches.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.ExceptionFormat;

class ExceptionFormatFilter implements DiscoElementFilter
{
   public boolean accept(DiscoElement o)
   {
      return (o instanceof ExceptionFormat);
   }

   public Object[] createArray(int size)
   {
      return new ExceptionFormat[size];
   }
}
