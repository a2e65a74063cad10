/*
 * Accepts only elements that are WorksheetTableSort instances, and creates a WorksheetTableSort
 * array of the requested size.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetTableSort;

/**
 * finds instances of <code>WorksheetTableSort</code>
 */



class WorksheetTableSortFilter
  implements DiscoElementFilter
{
  //~ Methods ------------------------------------------------------------------

  public boolean accept(DiscoElement pNode)
  {
    return pNode instanceof WorksheetTableSort;
  }

  public Object[] createArray(int pSize)
  {
    return new WorksheetTableSort[pSize];
  }
}
