/*
 * Configures the shared workbook dialog to open one workbook, in either database or scheduled
 * mode. initialize reads the mode from the worker's Integer parameter and loads the scheduled
 * format pattern. The title, help anchor, list source and cell text all follow that flag. The
 * button queues "Open WorkBook" for the single selection, and the worker's result is returned as a
 * Workbook.
 */
package oracle.disco.workbook;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.ui.DiscoUIUtils;

public class OpenDatabaseWorkbookUI extends AbstractWorkbookUI
{

  public OpenDatabaseWorkbookUI()
  {
  }

  protected boolean initialize(InvocationContext context, WorkerStatusListener listener)
  {
    Integer type = (Integer)WorkerUtils.getDefaultParameter(context);
    // Database mode is chosen when bit 2 is clear. A value of 1 gives database mode, while 2 or 3
    // give scheduled mode.
    _isDatabase = (type.intValue() & 2) == 0;
    _formatMask = getUIContext().getTranslatedString("OPENWORKBOOK.SHARED_INFO_FORMAT");
    return true;
  }

  protected String getTitleKey()
  {
    if(_isDatabase)
      return "OPENWORKBOOK.OPEN_DATABASE_DIALOG";
    else
      return "OPENWORKBOOK.OPEN_SCHEDULED_DIALOG";
  }

  protected String getButtonKey()
  {
    return "OPENWORKBOOK.OPEN_BUTTON";
  }

  protected String getPromptKey()
  {
    return "OPENWORKBOOK.PROMPT";
  }

  protected String getCancelTooltipKey()
  {
    return "OPENWORKBOOK.CANCEL_TOOLTIP";
  }

  protected int getBottomComponentType()
  {
    return 1;
  }

  protected Object getResult(InvocationContext context, Object thunk)
  {
    return (Workbook)thunk;
  }

  protected Object getHelpConstant()
  {
    if(_isDatabase)
      return "2getdat2.htm#1006309";
    else
      return "2getdat3.htm#1006959";
  }

  protected AbstractWorkbookListModel createWorkbookListModel()
  {
    return new WorkbookListModel(getUIContext(), _isDatabase ? 1 : 2);
  }

  protected boolean doButtonAction(WorkbookInfo infos[], WorkerStatusListener listener)
  {
    // Exactly one selection is required; any other count throws IllegalStateException.
    if(infos.length != 1)
      throw new IllegalStateException();
    else
      getUIContext().queueWorker("Open WorkBook", infos[0], listener);
    return true;
  }

  protected String getListCellString(WorkbookInfo info)
  {
    if(_isDatabase)
    {
      return super.getListCellString(info);
    } else
    {
      // Scheduled entries show the name, date and time through the pattern loaded in initialize.
      // initialize therefore has to run before any rows are drawn.
      Object args[] = {
        info.getDisplayName(), info.getScheduledDate(), info.getScheduledTime()
      };
      return DiscoUIUtils.formatString(_formatMask, args);
    }
  }

  private boolean _isDatabase;
  private String _formatMask;
}
