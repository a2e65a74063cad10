/*
 * Selects WorksheetTotal elements from a set of DiscoElements and creates a WorksheetTotal array
 * of the requested size to hold them.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetTotal;

class WorksheetTotalFilter implements DiscoElementFilter
{

  public boolean accept(DiscoElement ele)
  {
    return (ele instanceof WorksheetTotal);
  }

  public Object[] createArray(int size)
  {
    return new WorksheetTotal[size];
  }

}
