package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetPercentageTotal;

/**
 implementation of WorksheetPercentageTotal as a subclass of
 <code>TotalImpl</code>
 */
public class WorksheetPercentageTotalImpl
  extends TotalImpl
  implements WorksheetPercentageTotal
{
  //~ Methods ------------------------------------------------------------------

  /**
   passes the given copy to the owning Worksheet for update; reports
   an invalid state if this total does not belong to a Worksheet
   */
  private void _updateProperty(WorksheetPercentageTotalImpl pClone)
  {
    // Sends the changed copy to the owning Worksheet; any other owner is reported as an invalid
    // state.
    DiscoContext lContext = getContext();
    if (lContext instanceof Worksheet)
    {
      try
      {
        ((Worksheet) lContext).update(pClone);
      }
      catch (DiscoValidationException lDmE)
      {
        // Wrapped so callers deal only with the unchecked model exception.
        throw new DiscoModelException(lDmE);
      }
    }
    else
    {
      lContext.invalidState("Total not owned by Worksheet");
    }
  }
}
