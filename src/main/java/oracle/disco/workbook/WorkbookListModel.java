/*
 * List model whose constructor queues the "Get Workbooks" worker with the filter, passing itself
 * as status listener; the worker's result is cast to WorkbookInfo[].
 */
package oracle.disco.workbook;

import oracle.disco.model.WorkbookInfo;
import oracle.disco.ui.UIContext;

public class WorkbookListModel extends AbstractWorkbookListModel
{   
  public WorkbookListModel(UIContext contextUI, int filter)
  {
    _requestWorkbookList(contextUI, filter);
  }

  protected WorkbookInfo[] getWorkbookInfos(Object result)
  {
    return (WorkbookInfo[])result;
  }
  
  //
  // Private
  //
  private void _requestWorkbookList(UIContext ui, int filter)
  {
    ui.queueWorker("Get Workbooks",  new Integer(filter), this);
  }
}
