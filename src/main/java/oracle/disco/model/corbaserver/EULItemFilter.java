/*
 * Selects child elements that are EULItem instances, and createArray gives a correctly typed array
 * for them.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULItem;

class EULItemFilter implements DiscoElementFilter
{
   public boolean accept(DiscoElement o)
   {
      return (o instanceof EULItem);
   }

   public Object[] createArray(int size)
   {
      return new EULItem[size];
   }
}
