/*
 * Applies table or crosstab sorts to a worksheet and reports crosstab sort locations, choosing the
 * action by command. All commands share the parameter array by position: index 0 is the worksheet,
 * 1 the sort array, 2 a crosstab sort and 3 a worksheet item. Only the indexes a command uses need
 * to be filled.
 */
package oracle.disco.worker;

import java.util.Vector;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetTableSort;

/**
 * This worker is used to set the table sorts and the crosstab
 * sorts on a worksheet, and to look up crosstab sort locations
 */

public class SortWorker extends DiscoWorker
{
  
  public Object runDiscoWorker(InvocationContext ctx) throws Throwable
  {
    getUIContext();
    Object[]      params           = (Object[]) WorkerUtils.getDefaultParameter(ctx);
    String        command          = getCommand();
    if (command.equals("Table Sort"))
    {
      Worksheet     ws              = (Worksheet)params[0];
      WorksheetTableSort[] tableSorts = (WorksheetTableSort[] )params[1];
      
      ws.setTableSorts(tableSorts);
      return null;
    }
    else
    if (command.equals("Get Sort Keys"))
    {
      Vector keyLocations = new Vector();
      WorksheetCrossTabSort cts = (WorksheetCrossTabSort)params[2];
      CrossTabSortKey[] sortKeys = cts.getCrossTabSortKeys();
      // No keys gives null rather than an empty Vector.
      if ((sortKeys == null) || sortKeys.length <=0 )
         return null;
          
      CrossTabSortKey sortKey;
      for (int i =0 ; i< sortKeys.length; i++)
      {
        sortKey  = sortKeys[i];
        WorksheetItem sortLocation;
          
        sortLocation = (WorksheetItem) sortKey.getSortDataPoint();
        // Adds one entry per key, in key order, each holding the location strings for that key's
        // data point.
        keyLocations.addElement(cts.getSortLocationStrings(sortLocation));
      }
      return keyLocations;
    }
    else
    if (command.equals("Get Sort Location"))
    {
      WorksheetCrossTabSort cts = (WorksheetCrossTabSort)params[2];
      WorksheetItem cri = (WorksheetItem)params[3];
      return cts.getSortLocationStrings(cri);
    }
    else
    if (command.equals("CrossTab Sort"))
    {
      Worksheet ws =(Worksheet)params[0];
      WorksheetCrossTabSort[] sortArray = (WorksheetCrossTabSort[])params[1];


      ws.setCrossTabSorts(sortArray);
    }
    // Setting sorts and any unknown command both return null.
    return null;
  }
}
