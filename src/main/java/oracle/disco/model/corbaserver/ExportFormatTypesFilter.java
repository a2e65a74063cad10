/*
 * Selects child elements that are ExportFormatTypes instances, and createArray gives a correctly
 * typed array for the matches.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.ExportFormatTypes;

class ExportFormatTypesFilter implements DiscoElementFilter
{

   public boolean accept(DiscoElement o)
   {
      return (o instanceof ExportFormatTypes);
   }

   public Object[] createArray(int size)
   {

      return new ExportFormatTypes[size];
   }
}
