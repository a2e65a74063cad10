/*
 * Selects child elements that are EULCondition instances, and createArray gives a correctly typed
 * array to hold the matches.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULCondition;

class EULConditionFilter implements DiscoElementFilter
{
   public boolean accept(DiscoElement o)
   {
      return (o instanceof EULCondition);
   }

   public Object[] createArray(int size)
   {
      return new EULCondition[size];
   }
}
