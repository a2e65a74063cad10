/*
 * Filter that accepts Format elements except ExceptionFormat ones, with createArray supplying a
 * Format-typed array so that accepted items can be collected into it.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.Format;

class SimpleFormatFilter implements DiscoElementFilter
{
  public Object[] createArray(int size)
  {
    return new Format[size];
  }
  
  public boolean accept(DiscoElement item)
  {  
    if (item instanceof Format) {
      if (!(item instanceof ExceptionFormat))
        return true;
      else
        return false;
    }
    return false;
  }
}
