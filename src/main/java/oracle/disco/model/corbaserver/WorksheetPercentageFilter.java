/*
 * Accepts only elements that are WorksheetPercentage instances, and creates a WorksheetPercentage
 * array of the requested size.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetPercentage;

/**
 filter for finding children of type WorksheetPercentage
 */
class WorksheetPercentageFilter
  implements DiscoElementFilter
{
  //~ Methods ------------------------------------------------------------------

  public boolean accept(DiscoElement pNode)
  {
    return pNode instanceof WorksheetPercentage;
  }

  public Object[] createArray(int pSize)
  {
    return new WorksheetPercentage[pSize];
  }
}
