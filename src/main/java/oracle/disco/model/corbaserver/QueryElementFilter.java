/*
 * Filter that accepts only QueryElement instances and builds QueryElement-typed arrays for the
 * filtered results.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.QueryElement;

class QueryElementFilter
  implements DiscoElementFilter
{
  public boolean
  accept(DiscoElement de)
  {
    return (de instanceof QueryElement);
  }

  public Object[]
  createArray(int size)
  {
    return new QueryElement[size];
  }
}
