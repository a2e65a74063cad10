/*
 * Runs on the model worker queue to find which of a set of worksheets have at least one graph
 * layout. runDiscoWorker loads each worksheet in turn and records three things: a flag for each
 * sheet, an overall flag, and whether every sheet could be loaded.
 */
package oracle.disco.export;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.BooleanUtils;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * GraphDetector worker to detect if certain worksheets/workbook contains graphs or not.
 */
public class GraphDetector extends DiscoWorker
{
   public GraphDetector(UIContext context)
   {
      setUIContext(context);
      setWorkerQueue(context.getModelWorkerQueue());
   }

   /**
    * @return Object[] {BooleanUtils.getBoolean(_haveGraph), 
    *                   BooleanUtils.getBoolean(_is_ALL_SHEET_LOADED),
    *                   _havePerSheetGraph}
    *
    *         for args[0]: args[0][i] is a worksheet
    *         args[1]: if args[0].length >1, means exporting a workbook
    */
   public Object runDiscoWorker(InvocationContext ic)
   throws Throwable
   {
      // args[0] holds the sheets to check and args[1] the current sheet, whose load result is not
      // part of the answer.
      Object[] args = (Object[])WorkerUtils.getDefaultParameter(ic,null);

      WorksheetInfo[] all_sheets = (WorksheetInfo[]) args[0];
      WorksheetInfo sheet_cur = (WorksheetInfo)args[1];
      boolean _haveGraph = false;
      boolean _is_ALL_SHEET_LOADED = true;
      boolean[] _havePerSheetGraph = new boolean[all_sheets.length];
      
      Worksheet wks = null;
      for (int i = 0; i < all_sheets.length; i++)
      {
        _havePerSheetGraph[i] = false;
        try
        {
          wks = all_sheets[i].getWorksheet();
        }
        catch (Throwable ex)
        {//Should not happen, already in the load progress
          // A sheet that fails to load is skipped and left false in the per-sheet flags. For
          // example, three sheets where the second fails and the third has a graph give TRUE,
          // FALSE and {false, false, true}.
          _is_ALL_SHEET_LOADED = false;
          continue;
        }
        
        if (wks.getGraphLayouts().length != 0)
        {
          _haveGraph = true;
          _havePerSheetGraph[i] = true;
        }
      }
      sheet_cur.getWorksheet();
  
  
      return new Object[] {BooleanUtils.getBoolean(_haveGraph), 
                           BooleanUtils.getBoolean(_is_ALL_SHEET_LOADED),
                           _havePerSheetGraph };
   }
}
