package oracle.disco.workbook;

import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.BCHelper;
import oracle.disco.worker.DiscoWorker;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Worker that deletes workbooks and saves the current workbook by sending rows to the server
 * workbook interface; the command name picks the operation.
 */
public class WorkbookManagementWorker extends DiscoWorker
{

  /**
   * Indicates whether document saved successfully
   *
   * @synchronization None required since constant
   */
  public static final String _SAVE_DOCUMENT_SUCCESS =
    String.valueOf(606);
  /**
   * Indicates whether document already exists
   *
   * @synchronization None required since constant
   */
  public static final String _SAVE_DOCUMENT_EXISTS =
    String.valueOf(584);
  
  /**
   * Indicates whether document has been modified by someone else
   *
   * @synchronization None required since constant
   */
  public static final String _SAVE_DOCUMENT_MODIFIED =
    String.valueOf(583);
  
  /**
   * Indicates that the user lacks privileges to save to the database
   *
   * @synchronization None required since constant
   */
  public static final String _NO_SAVE_DB_PRIVILEGES =
    String.valueOf(612);

  /**
   * Indicates that the user lacks query privileges needed to save
   *
   * @synchronization None required since constant
   */
  public static final String _NO_SAVE_QUERY_PRIVILEGES =
    String.valueOf(611);

  /**
   * Indicates that the execution of query failed for some other reason
   *
   * @synchronization None required since constant
   */
  public static final String _SAVE_OTHER_ERROR =
    "SAVE_OTHER_ERROR";

  /**
   * Save the workbook (i.e. overwrite the old workbook)
   *
   * @synchronization None required since constant
   */
  private static final int _SAVE_MODE_SAVE  =
    0;

  /**
   * Save the workbook as (i.e. do not overwrite the old workbook)
   *
   * @synchronization None required since constant
   */
  private static final int _SAVE_MODE_SAVE_AS =
    1;

  /**
   * Save the changes as a new version of the workbook
   *
   * @synchronization None required since constant
   */
  private static final int _SAVE_MODE_NEW_VERSION =
    2;

  /**
   * Save the workbook as a new document
   *
   * @synchronization None required since constant
   */
  private static final int _SAVE_MODE_NEW_DOC =
    3;

  /**
   * Save the workbook (i.e. overwrite the old workbook)
   *
   * @synchronization None required since constant
   */
  public static final Integer SAVE_MODE_SAVE  = new Integer (_SAVE_MODE_SAVE);

  /**
   * Save the workbook as (i.e. do not overwrite the old workbook)
   *
   * @synchronization None required since constant
   */
  public static final Integer SAVE_MODE_SAVE_AS = new Integer (_SAVE_MODE_SAVE_AS);

  /**
   * Save the changes as a new version of the workbook
   *
   * @synchronization None required since constant
   */
  public static final Integer SAVE_MODE_NEW_VERSION = new Integer (_SAVE_MODE_NEW_VERSION);

  /**
   * Save the workbook as a new document
   *
   * @synchronization None required since constant
   */
  public static final Integer SAVE_MODE_NEW_DOC = new Integer (_SAVE_MODE_NEW_DOC);

  public WorkbookManagementWorker()
  {
    super();
  }

  /**
   * Dispatches on the command: "DeleteWorkbooks" expects a WorkbookInfo array, "SaveWorkbook"
   * expects an Object array of name and Integer save mode; any other command throws
   * IllegalArgumentException.
   */
  public Object runDiscoWorker(InvocationContext context) throws Throwable
  {
    UIContext uiContext = getUIContext();
    String    command = getCommand();
    Object    result  = null;

    Object parameter = WorkerUtils.getDefaultParameter(context);
    if ("DeleteWorkbooks".equals(command))
    {
      _deleteWorkbooks(uiContext, (WorkbookInfo[])parameter);
    }
    else if ("SaveWorkbook".equals(command))
    {
      // parms[0] must be the workbook name and parms[1] an Integer such as SAVE_MODE_SAVE; a wrong
      // type fails with ClassCastException.
      Object[] parms = (Object[])parameter;

      result = _saveWorkbook(uiContext,
                             (String) parms[0],
                             ((Integer) parms[1]).intValue());
    }
    else
    {
      throw new IllegalArgumentException();
    }

    return result;
  }

  /**
   * Sends a two-row request, operation mode then the ids of every workbook; a failure is reported
   * through DeleteListener rather than thrown here.
   */
  private void _deleteWorkbooks(UIContext context, WorkbookInfo[] workbooks)
  {
    DCIRow[] outputData = new DCIRow[2];

    String[] modeData = new String[1];

    modeData[0] = String.valueOf(600);

    CorbaConversionHelper.addRow(outputData, 0,
                                 EDCIConstant.kWrkbkMgmtOperationMode,
                                 EDCIConstant.kDCILong, modeData);

    int     size = workbooks.length;
    String[] ids = new String[size];

    for (int i = 0; i < size; i++)
    {
      // Every element must be a LocalWorkbookInfo or the cast fails; an empty array still sends a
      // request with no ids.
      LocalWorkbookInfo workbook = (LocalWorkbookInfo)workbooks[i];

      ids[i] = String.valueOf(workbook.getWorkbookId());
    }

    CorbaConversionHelper.addRow(outputData, 1, EDCIConstant.kWorkBookId,
                                 EDCIConstant.kDCILong, ids);

    BCHelper.setData(context, new DeleteListener(),
              EDCIConstant.kWrkbkInterface, outputData);
  }

   /**
     * Saves the workbook to the database
     *
     * @param context UIContext
     * @param name String Name of the workbook to be saved
     * @param saveMode int The mode in which to save the workbook
     * @return a one-element array holding the status string, or
     *         [SAVE_OTHER_ERROR, reason] when the server call fails
     */
  private String[] _saveWorkbook(UIContext context, String name, int saveMode)
    throws UserCanceledException
  {
    DCIRow[] outputData = new DCIRow[2];

    String[] modeData   = new String[1];

    // A null name is rejected before any request row is built.
    if (name == null)
    {
      throw new IllegalStateException();
    }

    // Maps the public SAVE_MODE_* values to the server operation codes; an unknown mode falls back
    // to the save-as code after a warning.
    switch (saveMode)
    {
      case _SAVE_MODE_SAVE:
        saveMode = 581;
      break;

      case _SAVE_MODE_SAVE_AS:
        saveMode = 582;
      break;

      case _SAVE_MODE_NEW_VERSION:
        saveMode = 586;
      break;

      case _SAVE_MODE_NEW_DOC:
        saveMode = 585;
      break;

      default:
        System.err.println("Illegal mode encountered, defaulting to SAVE_AS");
        saveMode = 582;
      break;
    }

    modeData[0] = String.valueOf(saveMode);

    CorbaConversionHelper.addRow(outputData, 0,
                                 EDCIConstant.kWrkbkMgmtOperationMode,
                                 EDCIConstant.kDCILong, modeData);

    CorbaConversionHelper.addRow(outputData, 1, EDCIConstant.kWorkBookName,
                                EDCIConstant.kDCIString, name);

    Object[]  inputParams = new Object[2];

    inputParams[0] = EDCIConstant.kWrkbkInterface;
    inputParams[1] = outputData;

    // Set only when the call succeeds; a cancel is rethrown and other failures are returned as
    // SAVE_OTHER_ERROR.
    Object rawResult = null;
    try
    {
      rawResult = context.runWorkerAndWait("Send N ReceiveData",
                                            inputParams);
    }
    catch (DCCORBAException corbaEx)
    {
      // Reason and detail are joined as "reason: info" and returned as the second element rather
      // than thrown.
      String errorReason = new StringBuffer(String.valueOf(corbaEx.mReason))
                              .append(": ")
                              .append(corbaEx.mAdditionalInfo)
                              .toString();
      return new String[] { _SAVE_OTHER_ERROR, errorReason };
    }
    catch (Throwable t)
    {
      if (t instanceof UserCanceledException)
      {
        throw (UserCanceledException)t;
      }
      System.out.println(new StringBuffer("runWorkerAndWait failed with unknown error in _saveWorkbook() ")
                          .append(t)
                          .toString());
      return new String[] { _SAVE_OTHER_ERROR, String.valueOf(t) };
    }

    DCITableHolder result = (DCITableHolder)rawResult;
    // The name of the first result row holds the result code; only 607 is accepted, anything else
    // throws IllegalStateException.
    int            resultCode = CorbaConversionHelper.getRowName(result.value, 0).value();
    String         resultData = null;
    switch (resultCode)
    {
      case 607:
        // get the first line
        resultData = CorbaConversionHelper.getTextData(result.value, 0, 0);
        // Text 606 means success; 608 means the status string to return is in the second row.
        if (resultData.equals(String.valueOf(606)))
        {
          return new String[] { _SAVE_DOCUMENT_SUCCESS };
        }
        else
          if (resultData.equals(String.valueOf(608)))
          {
            // the status text is in the second row
            return new String[] { CorbaConversionHelper.getTextData(result.value, 1, 0) };
          }
          else
          {
            throw new IllegalStateException(new StringBuffer("Unknown result:").append(resultData).toString());
          }

      default:
        throw new IllegalStateException();
    }
  }

  /**
   * Shows CORBA failures from the delete as a warning dialog and reports other failures, except
   * DiscoServerException, which it leaves unreported.
   */
  private class DeleteListener extends WorkerStatusAdapter
  {
    DeleteListener() {}

    public void workerFailed(InvocationContext context)
    {
      Throwable ex = WorkerUtils.getFailureCause(context);
      if (ex instanceof DCCORBAException)
      {
        DCCORBAException dex = (DCCORBAException)ex;
        String            msg = new StringBuffer(String.valueOf(dex.mReason))
                                .append(": ")
                                .append(dex.mAdditionalInfo)
                                .toString();

        UIContext uiContext = getUIContext();

        DiscoUIUtils.showOptionPane(uiContext, uiContext.getSessionUI().getFrame(),
          msg,
          uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE"),
          JOptionPane.WARNING_MESSAGE);
      }
      else if (!(ex instanceof DiscoServerException))
      {
        DiscoUIUtils.reportException(getUIContext(), null, ex,
                                     context.getWorker().toString());
      }
      // DiscoServerException is not reported here
    }
  }
}
