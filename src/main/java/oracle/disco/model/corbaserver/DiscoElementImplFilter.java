/*
 * Lets callers keep only DiscoElementImpl instances and create arrays of that type.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;

// Filter that accepts only DiscoElementImpl instances.
class DiscoElementImplFilter implements DiscoElementFilter
{
   public boolean accept(DiscoElement element)
   {
      return (element instanceof DiscoElementImpl);
   }

   public Object[] createArray(int sz)
   {
      // A DiscoElementImpl[] is returned, so storing any other element type in it throws
      // ArrayStoreException.
      return (Object[])new DiscoElementImpl[sz];
   }   
}
