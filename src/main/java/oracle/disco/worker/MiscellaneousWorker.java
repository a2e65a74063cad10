package oracle.disco.worker;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.beans.ModelWorker;
import oracle.disco.drill.DrillController;
import oracle.disco.model.Calculation;
import oracle.disco.model.CancelException;
import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.EULCondition;
import oracle.disco.model.EULItem;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.HTMLResultSet;
import oracle.disco.model.OpenWorkbookException;
import oracle.disco.model.QueryData;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.Session;
import oracle.disco.model.SessionLoginException;
import oracle.disco.model.Transaction;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookElement;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetAttachment;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.parameter.SetParametersArgs;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SessionUI;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorkbookUI;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.ui.WorksheetUI;
import oracle.disco.workbook.OpenWorkbookListener;

/**
This worker provides access to miscellaneous (and easily cataloged) functionality.
 */
public class MiscellaneousWorker extends DiscoWorker 
{
  /**
   * A list of passthru login parameters. 
   * When a login occurs, we are going to pass through these parameters.
   */
  private static final String[] _passThruLoginParams =
  { "Ticket", "Responsibility", "AppsFNDNAM", "AppsGWYUID" };
    
  /**
  Debug enabling boolean.
  */
  private static final boolean DEBUG = false;

  /**
  Login error message key.
  */
  private static final String _LOGIN_ERROR =
    "CONNECT.LOGIN_ERROR_MSG";

  /**
  Unknown login error message key.
  */
  private static final String _UNKNOWN_LOGIN_ERROR =
    "CONNECT.UNKNOWN_LOGIN_ERROR_MSG";

  /**
  Workbook not found error format.
  */
  private static final String _WORKBOOK_NOT_FOUND_FORMAT =
    "CONNECT.WORKBOOK_NOT_FOUND_FORMAT";
    

  /**
  Workbook error message key.
  */
  private static final String _WORKBOOK_ERROR =
    "CONNECT.WORKBOOK_ERROR_MSG";

  /**
  Run a worker. The following is the list of commands and parameter values that this 
  worker supports. Most commands require a single value as the parameter. In a few cases
  an array of objects is needed for the parameter, so it is cast to an array type to get
  to the objects.

  <li>Connect - Object[ User, Password, Database, ?, Integer(SecurityModel) ] * Logs in to Discoverer
   returns User - information about the user
  <li>Reconnect - Object[ User, Password, Database, ?, Integer(SecurityModel) ] * Makes an appserver
       connection and logs in to Discoverer
   returns User - information about the user
  <li>AppServer Connect - * Makes an appserver connection 
  <li>AppServer Disconnect - * Terminates the appserver connection  
  <li>Exit UI - * Exits the application
  <li>Show Window UI - (Component) * Shows the window containing the component.
  <li>Hide Window UI - (Component) * Hides the window containing the component
  <li>Dispose Window UI - (Window) * Disposes the window
  <li>Delete Workbook - (Workbook) - Deletes the workbook
  <li>AddChangeListener - (Object[ DiscoElement, PropertyChangeListener ] 
  <li>RemoveChangeListener - (Object[ DiscoElement, PropertyChangeListener ]
  <li>setWorksheetParameters - (SetParametersArgs) * Sets the parameter value on
       the active worksheet
  <li>WorkbookProperties - (Object[ DeveloperString, Description ]) * Sets
       the developer key and description properties of the Workbook
  <li>setPageItemValue - (Object[ WorksheetPageItemData, Integer, Workbook ] ) * Sets the 
       the index value on the page item data.
  <li>Open WorkBook - (WorkbookInfo) * Opens the workbook.
  <li>Open Named WorkBook - (Object[ Integer(Filter), DisplayName ]) *  Opens a workbook
       whose name corresponds to the string parameter.
  <li>Open WorkBook by ID - (Object[ Integer(Filter), DeveloperID ]) * Opens a workbook
       whose ID corresponds to the string parameter.
  <li>Set Active Workbook - (Workbook) * Makes the workbook the active one.
  <li>Get Workbooks - (Integer) * Returns the workbook infos for the filter.
  <li>Get Worksheet - (WorksheetInfo) * Returns the worksheet.
  <li>Close WorkBook - * Closes the active workbook
  <li>GetPrintJobUI - * Obtains a PrintJob structure from the native platform.
  <li>getExportFormatInfos - * Retrieves information about all possible Export Formats
  <li>Drill to - Object[ DrillController, Integer(DrillPosition) ]
  <li>Get HTML Result set - (Object[ QueryData ]) * returns the results for the query.
  <li>Get indexed data - (Object[ HTMLResultSet, Index]) returns the data at this index for this result set
  <li>GetTitleData - (Object[ HTMLResultSet, Index ]) * gets the title data at this index
  <li>Run On Model Q - (Object[ ModelWorker ]) * Runs the model worker.
  <li>ShowFileDocumentUI - ( Object[ URL, String ]) * Shows a URL document in a browser
  <li>ShowDialogUI - Object[ Dialog, Component ] * Show a dialog.
  <li>SetWindowTitleUI - Object[ Frame or Dialog, Title String ] * Sets the title of the window.
  <li>Start Transaction - (Workbook) * Starts a transaction
  <li>Commit - (Transaction) * Commits a transaction
  <li>Rollback - (Transaction) * Rolls back a transaction
  <li>Refresh Worksheet UI - * Refresh the active worksheet UI.
  <li>Add GraphLayout - (GraphLayout) * Adds the GraphLayout to the worksheet attached to the active Worksheet UI
  <li>Update GraphLayout - (GraphLayout) * Update the GraphLayout attached to the worksheet
  <li>Remove GraphLayout - (GraphLayout) * Removes the GraphLayout from the worksheet attached to the active Worksheet UI
  <li>Add WorkbookElement - Object[ Workbook, WorkbookElement ] * Adds a workbook element to the workbook.
  <li>Remove WorkbookElement - Object[ Workbook, WorkbookElement ] * Removes a workbook element from the workbook.
  <li>Update WorkbookElement - Object[ Workbook, WorkbookElement ] * Updates a workbook element of the workbook.
  <li>Add Worksheet - Object[ Workbook, Worksheet ] * Adds a worksheet to the workbook.
  <li>Create Editor  - Object[ Worksheet, WorkbookElement ] * Creates an editor
  <li>Add WorksheetElement - Object[ Worksheet, element ] * Adds a worksheet element to the worksheet.
  <li>Remove WorksheetElement - Object[ Worksheet, WorksheetElement ] * Removes a worksheet element from the worksheet.
  <li>Update WorksheetElement - Object[ Worksheet, WorksheetElement ] * Updates a worksheet element of the worksheet.
  <li>Get EULItem Values  - Object[ EULItem, Boolean ] * Retrieves the values for a given eul item.
  <li>WorksheetElement Set Active - Object[ WorksheetElement, Boolean ] - Sets the active flag for total or percentage
  <li>Reorder WorksheetParameters - Object[ Worksheet, WorksheetParameter[] ] - Reorders the worksheet parameters
  <li>Get Worksheet Query Results - Object[ Worksheet, refresh ] - Returns the query result set for the worksheet.
  <li>Get SQL - (Object[ Worksheet ]) - Returns the SQL for the worksheet
  <li>Get Plan - (Object[ Worksheet ]) - Returns the plan for the worksheet
   */
  public Object runDiscoWorker(
    InvocationContext context) throws Throwable
  {
    UIContext uic = getUIContext();
    WorksheetUI worksheetUI = uic.getActiveWorksheetUI();
    String command = getCommand();
    Object param = WorkerUtils.getDefaultParameter(context);
    Object result = null;

    // The command string selects one branch below; an unknown command falls through to the
    // IllegalStateException at the end, so every new command needs its own branch.
    if ( command.equals("Close WorkBook") )
    {

      WorkbookUI wbUI = uic.getSessionUI().getActiveWorkbookUI();

      if (wbUI != null)
      {
        Workbook wb = wbUI.getWorkbook();
        
        /* Persist any changes to any charts */
        if (wb != null && wb.isOwnedByCurrentUser() && uic.getSessionUI().getSession().getUser().hasPrivileges(256))
        {
          WorksheetUI activeUI = wbUI.getActiveWorksheetUI();
          
          if (activeUI != null) 
          {
            WorksheetDataUI wsdUI = activeUI.getWorksheetDataUI();
            
            if (wsdUI != null && wsdUI.getGraphDataUI() != null)  
            {
              wsdUI.getGraphDataUI().persistGraphXML();
            }
          }
        }
          
        if (wb != null)
        {
          // A new workbook prompts only when the current user owns it; a modified one always
          // prompts.
          if ((wb.isNew() && wb.isOwnedByCurrentUser()) || 
               wb.isModified())
          {

            /* Alert user that they don't/can't save the workbook */
            if (uic.getSessionUI().getSession().getUser().hasPrivileges(256))
            {
              Object parmsa[] = new Object[5];
              Format fmt = new MessageFormat(
                uic.getTranslatedString("WORKBOOK.SAVE_ALERT"));
              parmsa[0] = uic.getSessionUI().getFrame();
              parmsa[1] = fmt.format(new String[] {wb.getDisplayName()});
              parmsa[2] = uic.getTranslatedString("COMMON.DISCOVERER_TITLE");
              parmsa[3] = IntegerUtils.getInteger(JOptionPane.YES_NO_CANCEL_OPTION);
              parmsa[4] = IntegerUtils.getInteger(JOptionPane.QUESTION_MESSAGE);
              Integer iVal = null;
              try
              {
                iVal = (Integer) uic.runWorkerAndWait(
                   "ShowConfirmDialog", parmsa);

                /* If user wants to save then try to do so */
                if (iVal != null && 
                    iVal.intValue() == JOptionPane.YES_OPTION)
                {
                  // The owner saves in place; anyone else is sent to Save As.
                  String workCommand = wb.isOwnedByCurrentUser() ? 
                    "Save Workbook UI" : "Save Workbook As UI";
                  /* Note that this next call will throw an exception to
                    * Abort the processing if the user cancels the operation */
                  try
                  {
                    uic.runWorkerAndWait(workCommand, null);
                  } catch ( UserCanceledException exp )
                  {
                    // A cancel from the save dialog leaves this try and reaches the outer handler,
                    // which passes it on as well.
                    throw exp;
                  }
                }
              } catch ( UserCanceledException exp )
              {
                // Rethrown here so the catch-all below cannot turn a cancelled save into an
                // ordinary close; without it, cancelling the save dialog would still discard the
                // workbook.
                throw exp;
              } catch ( Throwable exp )
              {
                /* Ignore cancel */
                iVal = null;
              }
              /* If cancel was pushed then rethrow cancel */
              if (iVal == null ||
                  iVal.intValue() == JOptionPane.CANCEL_OPTION ||
                  (iVal.intValue() != JOptionPane.YES_OPTION &&
                   iVal.intValue() != JOptionPane.NO_OPTION))
              {
                throw new UserCanceledException();
              }
            } else
            {
              // No parent frame is passed here, unlike the prompt above.
              Object parmsa[] = new Object[5];
              parmsa[0] = null;
              parmsa[1] = uic.getTranslatedString("WORKBOOK.SAVE_NOPRIV_ALERT");
              parmsa[2] = uic.getTranslatedString("COMMON.DISCOVERER_TITLE");
              parmsa[3] = IntegerUtils.getInteger(JOptionPane.YES_NO_OPTION);
              parmsa[4] = IntegerUtils.getInteger(JOptionPane.QUESTION_MESSAGE);
              Integer iVal = null;
              try
              {
                iVal = (Integer) uic.runWorkerAndWait(
                   "ShowConfirmDialog", parmsa);

              } catch (Throwable exp)
              {
                /* Ignore cancel */
                iVal = null;
              }
              /* If cancel was pushed then rethrow cancel */
              if (iVal == null ||
                  iVal.intValue() != JOptionPane.OK_OPTION )
              {
                throw new UserCanceledException();
              }
            }
          }
        }
      }

      // Reached when there is no active workbook, when nothing needs saving, or when the user
      // answered the prompt; cancels have already thrown.
      uic.getSessionUI().setActiveWorkbookUI(null);

    } else if ( command.equals("Connect") )
    {
      // Props may be null when no pass-through option or default EUL is set.
      Dictionary props = _commonBuildLoginParams( uic );
      Object pa[] = (Object[]) param;
      Session s = uic.getSessionUI().getSession();
      int args = pa.length;

      // The security model is set only when a fifth element is present; with fewer elements the
      // session keeps its current model. Element 3 is never read.
      if (args >= 5)
      {
        int securityModel = ((Integer)pa[4]).intValue();
        s.setSecurityModel(securityModel);
      }

      try
      {
        s.login( (String) pa[0], (String) pa[1], (String) pa[2], props);

        /* see if the user has access to no business areas */
        if (s.getUser().getNumberOfBusinessAreasAccessible() == 0)
        {
          DiscoUIUtils.showOptionPane(
             uic,
             uic.getSessionUI().getFrame(),
             uic.getTranslatedString("CONNECT.NO_BA_WARNING"),
             uic.getTranslatedString("COMMON.DISCOVERER_TITLE"),
             JOptionPane.WARNING_MESSAGE);
        }

      } catch (SessionLoginException exp)
      {
        throw exp;
      }

      result = s.getUser();

    } else if(command.equals("Delete Workbook") )
    {
      SessionUI ui = uic.getSessionUI();
      Session s = null;
      if (ui != null)
      {
        s = ui.getSession();
      }

      if (s != null)
      {
        s.deleteWorkbook( (Workbook) param );
      }
    } else if (command.equals("WorkbookProperties"))
    {
      SessionUI ui = uic.getSessionUI();
      Session s = null;
      if (ui != null)
      {
        s = ui.getSession();
      }

      if (s != null)
      {
        Object[] pa = (Object[]) param;
        // The properties go to the active worksheet's workbook; the session is only checked for
        // presence.
        Workbook wb = worksheetUI.getWorkbook();
        wb.setDeveloperKey((String) pa[0]);
        wb.setDescription((String) pa[1]);
      }

    } else if (command.equals("AppServer Connect"))
    {
      uic.getModelFactory().appServerConnect( uic.getOptions());
      uic.setAppServerConnected( true );

    } else if (command.equals("Reconnect"))
    {
      // The appserver connection is made and flagged before login, so a failed login still leaves
      // it marked connected.
      uic.getModelFactory().appServerConnect( uic.getOptions());
      uic.setAppServerConnected( true );

      Dictionary props = _commonBuildLoginParams( uic );
      Object pa[] = (Object[]) param;
      Session s = uic.getSessionUI().getSession();
      int args = pa.length;

      if (args >= 5)
      {
        int securityModel = ((Integer)pa[4]).intValue();
        s.setSecurityModel(securityModel);
      }

      try
      {
        s.login( (String) pa[0], (String) pa[1], (String) pa[2], props);

      } catch (SessionLoginException exp)
      {
        // Reason 1 clears the stored default EUL before rethrowing, so the next login attempt does
        // not send the same EUL again.
        if (exp.getReason() == 1)
        {
        /* Clear the default EUL so it isn't used for the next login. */
          uic.clearDefaultEulOption();
        }
        throw exp;
      }

      result = s.getUser();

    } else if (command.equals("AppServer Disconnect"))
    {
      // The flag is cleared before disconnecting, and any disconnect failure is ignored, so this
      // command never fails and always leaves the context marked disconnected.
      uic.setAppServerConnected(false);
      try
      {
         uic.getModelFactory().appServerDisconnect();
      } catch (Exception exp)
      {
        /* Eat the exception */
      }
    } else if (command.equals("Exit UI"))
    {
      uic.exit();

    } else if (command.equals("Show Window UI"))
    {
      Component component = (Component) param;
      Window window = WindowUtils.getWindow(component);
      // The window that contains the component is shown, not the component itself.
      window.show();

    } else if (command.equals("ShowDialogUI"))
    {
      Object []pa = (Object []) param;
      DiscoUIUtils.showDialog((Dialog)pa[0], (Component)pa[1], uic);
    } else if (command.equals("Hide Window UI"))
    {
      DiscoUIUtils.hideParentWindow((Component) param);

    } else if (command.equals("Dispose Window UI"))
    {
      Window window = (Window) param;
      window.dispose();
    } else if (command.equals("SetWindowTitleUI"))
    {
      Object []pa = (Object []) param;
      String title = (String) pa[1];
      Component component = (Component) pa[0];

      // Anything that is not a Dialog is cast to Frame, so other window types fail here.
      if ( component instanceof Dialog )
      {
        ((Dialog)component).setTitle(title);
      } else
      {
        ((Frame)component).setTitle(title);
      }

    } else if (command.equals("Open WorkBook"))
    {
      // The listener is attached only for this open and removed in the finally block on every
      // outcome, including cancel and error.
      OpenWorkbookListener ll = new OpenWorkbookListener(uic);
      ((WorkbookInfo) param).addWorkbookListener(ll);

      try
      {
         result = ((WorkbookInfo) param).getWorkbook();
      } catch ( CancelException exp )
      {
        /* User cancelled, so don't open the workbook. */
        throw new UserCanceledException();
      } catch ( OpenWorkbookException exp )
      {
        String s = exp.getLocalizedMessage();
        // A null or empty message falls back to a translated default text.
        if (s == null || s.length() == 0)
        {
          s = uic.getTranslatedString("WORKBOOK.OPEN_MISSING_JOIN");
        }
        DiscoUIUtils.showOptionPane(
          uic,
          uic.getSessionUI().getFrame(),
          s,
          uic.getTranslatedString("COMMON.DISCOVERER_TITLE"),
          JOptionPane.ERROR_MESSAGE);
        // After the error dialog the open is reported as a cancel, so callers do not show the
        // error a second time.
        throw new UserCanceledException();

      } finally
      {
        ((WorkbookInfo) param).removeWorkbookListener(ll);
      }

    } else if (command.equals("Open Named WorkBook") ||
               command.equals("Open WorkBook by ID") )
    {
      /* Args 0 - Status Filter Mask, 1 - Display Name or developer key of workbook */
      Object[] args = (Object[]) param;
      boolean byName = command.equals("Open Named WorkBook");

      // The filter mask picks the workbook list: bit 2 set asks for list 2, otherwise list 1. For
      // example, filter 3 gives 3 & 2 = 2, so modifier 2; filter 1 gives 0, so modifier 1.
      int modifier = ((((Integer) args[0]).intValue() & 2) == 0) ?
         1 : 2;

      WorkbookInfo[] infos = (WorkbookInfo[]) uic.
        runWorkerAndWait("Get Workbooks", IntegerUtils.getInteger(modifier));
      uic.getSessionUI().getSession();

      /* let's do a search with no case on all entries first. */
      String s = byName ? ((String) args[1]).toUpperCase() : ((String) args[1]);
      if (byName )
      {
        /* Prefer a workbook owned by the current user or one named
         * with its owner. Otherwise, fall through to the next case.
        */
        for (int i = 0; i < infos.length; i++)
        {
          String wbName = (infos[i].getDisplayName()).toUpperCase();
          String wbOwner = (infos[i].getOwnerName()).toUpperCase();
          boolean ownedByCurrentUser = infos[i].isOwnedByCurrentUser();
          /* Try to match the workbook name when it's owned by the logged-in user */
          if ( (s.equals(wbName) && ownedByCurrentUser) ||
               (s.equals(wbOwner + "." + wbName)) )
          {
            result = uic.runWorkerAndWait( "Open WorkBook", infos[i]);
            return result;
          }
        }
        // Second pass: any workbook with the same name whatever its owner, or one whose display
        // name itself equals the owner plus "." plus the input. The first match in list order is
        // opened.
        for (int i = 0; i < infos.length; i++)
        {
          String wbName = infos[i].getDisplayName();
          String wbOwner = infos[i].getOwnerName();
          wbName = wbName.toUpperCase();
          wbOwner = wbOwner.toUpperCase();
          /* Try to match the workbook name same as server */
          if ( wbName.equals(wbOwner + "." + s) ||
               s.equals(wbName) )
          {
            result = uic.runWorkerAndWait( "Open WorkBook", infos[i]);
            return result;
          }
        }
        

      } else
      {
        for (int i = 0; i < infos.length; i++)
        {
          if ( s.equals(infos[i].getDeveloperKey()) )
          {
            result = uic.runWorkerAndWait( "Open WorkBook", infos[i]);
            return result;
          }
        }
      }

      /* no workbook found */
      s = DiscoUIUtils.formatString(
                     uic,
                     _WORKBOOK_NOT_FOUND_FORMAT,
                     s );

      DiscoUIUtils.showOptionPane(
        uic,
        uic.getSessionUI().getFrame(),
        s,
        uic.getTranslatedString(_WORKBOOK_ERROR),
        JOptionPane.ERROR_MESSAGE);

      // Callers see a failed lookup as an exception after the error dialog has already been shown.
      throw new IllegalArgumentException();
    } else if ( command.equals("Set Active Workbook") )
    {
      // A null workbook is rejected before a WorkbookUI is built around it.
      if (param == null)
      {
        throw new IllegalArgumentException();
      }
      SessionUI sui = uic.getSessionUI();
      sui.setActiveWorkbookUI(
         new WorkbookUI((Workbook) param, sui));
    } else if (command.equals("Get Workbooks"))
    {
      result = uic.getSessionUI().getSession().getWorkbookInfos(((Integer) param).intValue());
    } else if (command.equals("Get Worksheet"))
    {
      result = ((WorksheetInfo) param).getWorksheet();
    } else if (command.equals("Get Worksheet Query Results"))
    {
      Object[] pa = (Object []) param;
      result = ((Worksheet)pa[0]).doQuery(((Boolean)pa[1]).booleanValue());
    } else if (command.equals("Get HTML Result set"))
    {
      Object[] pa = (Object[]) param;
      QueryData qd = (QueryData) pa[0];
      HTMLResultSet hResultSet = null;
      try
      {
        hResultSet = qd.getHTMLResultSet();
      } catch ( DataChangedException exp )
      {
        // return a null.
      }
      result = hResultSet;
    } else if (command.equals("Run On Model Q"))
    {
      Object[] pa = (Object[]) param;
      ModelWorker mw = (ModelWorker) pa[0];
      /* Run the model worker inline. */
      mw.run();
      
    } else if (command.equals("Add GraphLayout"))
    {
        GraphLayout graphLayout = (GraphLayout)param;
        Worksheet worksheet = uic.getActiveWorksheetUI().getWorksheet();
        try 
        {
           Transaction transaction = worksheet.getTransactionManager().startTransaction();
           try 
           {
              // The layout returned by the worksheet replaces the one passed in and becomes the
              // result.
              graphLayout = (GraphLayout)worksheet.add((WorksheetAttachment) graphLayout);
              transaction.commit();
           } 
           catch ( DiscoParamsValidationException paramsValidationExcp ) 
           {
              System.err.println("DiscoParamsValidationException : parameters");
              transaction.rollback();
              throw paramsValidationExcp;
           }
           catch ( DiscoValidationException validationExcp ) 
           {
              transaction.rollback();
              throw validationExcp;
           }
        } 
        catch ( DiscoValidationException paramsValidationExcp ) 
        {
           System.err.println("DiscoValidationException : adding graph");
           throw paramsValidationExcp;
        }
        result = graphLayout;
    }
    else if (command.equals("Update GraphLayout"))
    {
        GraphLayout graphLayout = (GraphLayout)param;
        Worksheet worksheet = uic.getActiveWorksheetUI().getWorksheet();
        try 
        {
           Transaction transaction = worksheet.getTransactionManager().startTransaction();
           try 
           {
              graphLayout = (GraphLayout)worksheet.update((WorksheetAttachment) graphLayout);
              transaction.commit();
           } 
           catch ( DiscoParamsValidationException paramsValidationExcp ) 
           {
              System.err.println("DiscoParamsValidationException : parameters");
              transaction.rollback();
           }
        } 
        catch ( DiscoValidationException paramsValidationExcp ) 
        {
           System.err.println("DiscoValidationException : update graph");
        }
        result = graphLayout;
    }
    else if (command.equals("Remove GraphLayout"))
    {
        GraphLayout graphLayout = (GraphLayout)param;
        Worksheet worksheet = uic.getActiveWorksheetUI().getWorksheet();
        try 
        {
           Transaction transaction = worksheet.getTransactionManager().startTransaction();
           try 
           {
              // Removal uses the same transaction pattern but returns no result.
              worksheet.remove((WorksheetAttachment) graphLayout);
              transaction.commit();
           } 
           catch ( DiscoParamsValidationException paramsValidationExcp ) 
           {
              System.err.println("DiscoParamsValidationException : parameters");
              transaction.rollback();
           }
        } 
        catch ( DiscoValidationException paramsValidationExcp ) 
        {
           System.err.println("DiscoValidationException : delete graph");
        }
    }
    else if (command.equals("Get indexed data"))
    {
      Object[] pa = (Object[]) param;
      HTMLResultSet hrs = (HTMLResultSet) pa[0];
      int index = ((Integer) pa[1]).intValue();
      String message = null;
      // A null result set leaves the result null.
      if (hrs != null)
      {
        try
        {
          result = hrs.resultsAt(index);
        } catch (ReducedRowsException exp)
        {
           if (exp.getReason() == 1351)
           {
              message = uic.getTranslatedString("OPTIONS.CACHE_INCOMPLETE");
           } else
           {
              message = uic.getTranslatedString("OPTIONS.CACHE_INCOMPLETE");
           }

           DiscoUIUtils.showOptionPane(
                 uic,
                 uic.getSessionUI().getFrame(),
                 message,
                 uic.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                 JOptionPane.DEFAULT_OPTION,
                 JOptionPane.WARNING_MESSAGE);
           /* Return the reduced results that were fetched */
           result = exp.getResults();
        }
      }
    } else if (command.equals("GetTitleData"))
    {
      Object[] pa = (Object[]) param;
      HTMLResultSet hrs = (HTMLResultSet) pa[0];
      int index = ((Integer) pa[1]).intValue();

      try
      {
        // Any failure, or a null result set, yields a null title.
        if (hrs != null)
        {
          result = hrs.titleAt(index);
        }
      } catch (Throwable t)
      {
        // Treat any failure as no title.
        result = null;
      }
    } else if (command.equals("Refresh Worksheet UI"))
    {
      if (worksheetUI != null)
      {
        WorksheetDataUI data = worksheetUI.getWorksheetDataUI();
        if (data != null)
        {
          data.userRefreshWorksheetData();
        }
      }
    } else if (command.equals("Start Transaction"))
    {
      result = ((Workbook) param).getTransactionManager().startTransaction();
    } else if (command.equals("Commit"))
    {
      ((Transaction) param).commit();
    } else if (command.equals("Rollback"))
    {
      ((Transaction) param).rollback();
    } else if (command.equals("Drill to"))
    {
      Object[] pa = (Object[]) param;
      DrillController controller = (DrillController) pa[0];
      int drillPos = ((Integer) pa[1]).intValue();
      // -1 leaves the drill unchanged. Setting the position the controller already has is also
      // skipped.
      if (drillPos != -1)
      {
        if (controller.getDrillPos() != drillPos)
        {
          controller.setDrill(drillPos);
        }
      }
    } else if (command.equals("setPageItemValue"))
    {
      Object[] pa = (Object[]) param;
      WorksheetPageItemData itemData = (WorksheetPageItemData) pa[0];
      int index = ((Integer) pa[1]).intValue();
      // The transaction is started before the index changes and committed after, so the change is
      // recorded in that workbook's transaction.
      Transaction t = ((Workbook)pa[2]).getTransactionManager().startTransaction();

      itemData.setCurrentIndex(index);
      t.commit();

    } else if (command.equals("GetPrintJobUI"))
    {
      WorkbookUI wbui = uic.getActiveWorkbookUI();
      DiscoElement de = wbui.getWorkbook();
      Frame frame = wbui.getFrame();
      PrintJob pjob = null;
      try
      {
        pjob = frame.getToolkit().getPrintJob(frame, de.getDisplayName(), null);
      } catch ( Throwable t )
      {
        System.out.println( "Caught Exception: " + t.toString() );
        throw t;
      }

      // A null print job means the print dialog was cancelled. Throwing here keeps callers from
      // receiving null.
      if (pjob  == null)
      {
        /* The user pressed Cancel in the print dialog; throwing here
         * keeps uic.runWorkerAndWait from returning null.
         */
        throw new UserCanceledException(this);
      } else
      {
        result = pjob;
      }
    } else if (command.equals("ShowFileDocumentUI"))
    {
      Object[] pa = (Object[]) param;
      Applet applet = (Applet) getUIContext().getOption("Applet");

      // Without an "Applet" option nothing is shown and no error is raised.
      if (applet != null)
      {
        URL url = (URL) pa[0];
        String target = (String) pa[1];
        applet.getAppletContext().showDocument(url, target);
      }
    } else if (command.equals( "Add WorkbookElement" ))
    {
      Object[] pa = (Object[]) param;
      return ((Workbook)pa[0]).add((WorkbookElement) pa[1]);
    } else if (command.equals("Remove WorkbookElement"))
    {
      Object[] pa = (Object[]) param;
      ((Workbook)pa[0]).remove((WorkbookElement) pa[1]);
    } else if (command.equals("Update WorkbookElement"))
    {
      Object[] pa = (Object[]) param;
      return ((Workbook)pa[0]).update((WorkbookElement) pa[1]);
    } else if (command.equals( "Add WorksheetElement" ))
    {
      Object[] pa = (Object[]) param;
      WorksheetElement we = null;
      Worksheet ws = (Worksheet) pa[0];
      Object pa2 = pa[1];
      boolean isNPass = uic.getModelFactory().getSession().getUser().isNPassSupported();

      // The specific calculation and condition types are tested before WorkbookElement, so each
      // gets its own factory method even if it is also a WorkbookElement.
      if (pa2 instanceof Calculation)
      {
        Calculation calculation = (Calculation) pa2;
        // An n-pass element is refused when the user's database does not support n-pass.
        if (calculation.isNPass() && isNPass == false)
          throw new Exception(DiscoUIUtils.formatString(uic, "CALCS.ERROR_DBINCOMPATIBLE", calculation.getDisplayName()));
        we = uic.getModelFactory().createWorksheetCalculation(calculation);
      } else if (pa2 instanceof UserCondition)
      {
        UserCondition condition = (UserCondition) pa2;
        if (condition.isNPass() && isNPass == false)
          throw new Exception(DiscoUIUtils.formatString(uic, "CONDITIONS.ERROR_DBINCOMPATIBLE", condition.getDisplayName()));
        we = uic.getModelFactory().createWorksheetUserCondition(condition);
      } else if (pa2 instanceof EULCondition)
      {
        EULCondition condition = (EULCondition) pa2;
        if (condition.isNPass() && isNPass == false)
          throw new Exception(DiscoUIUtils.formatString(uic, "CONDITIONS.ERROR_DBINCOMPATIBLE", condition.getDisplayName()));
        we = uic.getModelFactory().createWorksheetEULCondition(condition);
      } else if (pa2 instanceof WorkbookElement)
      {
        we = uic.getModelFactory().createWorksheetElement((WorkbookElement) pa2);
      } else if (pa2 instanceof WorksheetElement)
      {
        we = (WorksheetElement) pa2;
      } else
      {
        throw new IllegalArgumentException();
      }
      return ws.add(we);
    } else if (command.equals("Remove WorksheetElement"))
    {
      Object[] pa = (Object[]) param;
      ((Worksheet)pa[0]).remove((WorksheetElement) pa[1]);
    } else if (command.equals("Update WorksheetElement"))
    {
      Object[] pa = (Object[]) param;
      return ((Worksheet)pa[0]).update((WorksheetElement) pa[1]);
    } else if (command.equals("Create Editor"))
    {
      Object[] pa = (Object[]) param;

      return uic.getModelFactory().createExpressionEditor(
        (WorkbookElement) pa[1],
        (Worksheet) pa[0]);
    } else if (command.equals("Get EULItem Values"))
    {
      Object[] pa = (Object[]) param;
      return ((EULItem)pa[0]).getValues(((Boolean)pa[1]).booleanValue());
    } else if (command.equals("WorksheetElement Set Active"))
    {
      Object[] pa = (Object[]) param;
      WorksheetElement wse;
      boolean active;

      if (pa[0] instanceof WorksheetElement)
      {
        wse = (WorksheetElement) pa[0];
      } else
      {
        throw new IllegalArgumentException();
      }
      active = ((Boolean)pa[1]).booleanValue();

      // Only percentages and totals have an active flag; any other element is rejected.
      if (wse instanceof WorksheetPercentage)
      {
        ((WorksheetPercentage) wse).setActive(active);
      } else if (wse instanceof WorksheetTotal)
      {
        ((WorksheetTotal) wse).setActive(active);
      } else
      {
        throw new IllegalArgumentException();
      }
      return wse;
    } else if (command.equals("Reorder WorksheetParameters"))
    {
      Object[] pa = (Object[]) param;

      ((Worksheet) pa[0]).setParameterOrder(
        (WorksheetParameter[]) pa[1] );

    } else if (command.equals("Add Worksheet"))
    {
      Object[] pa = (Object[]) param;

      // The worksheet's int result is returned boxed as an Integer.
      return IntegerUtils.getInteger( ((Workbook)pa[0]).addWorksheet((Worksheet) pa[1]) );
    } else if (command.equals("AddChangeListener"))
    {
      Object []pa = (Object[]) param;

      // Both elements are type-checked before the listener is registered.
      if ( (pa[0] instanceof DiscoElement) == false )
        throw new IllegalArgumentException();

      if ( (pa[1] instanceof PropertyChangeListener) == false )
        throw new IllegalArgumentException();

      ((DiscoElement) pa[0]).addPropertyChangeListener(
                            (PropertyChangeListener) pa[1]);
    } else if (command.equals("RemoveChangeListener"))
    {
      Object []pa = (Object[]) param;

      if ( (pa[0] instanceof DiscoElement) == false )
        throw new IllegalArgumentException();

      if ( (pa[1] instanceof PropertyChangeListener) == false )
        throw new IllegalArgumentException();

      ((DiscoElement) pa[0]).removePropertyChangeListener((PropertyChangeListener) pa[1]);
    } else if (command.equals("setWorksheetParameters"))
    {
        SetParametersArgs parm = (SetParametersArgs)param;

        // This acts on the worksheet of the active worksheet UI, not on one passed in.
        worksheetUI.getWorksheet().setParameterValues(parm.getParameters(),
                                                      parm.getUseCache());

    } else if (command.equals("getExportFormatInfos"))
    {
       return uic.getSessionUI().getSession().getExport().getFormatInfos();
    } else if ( command.equals( "Get SQL" ))
    {
      Object pa[] = (Object[]) param;

      // The SQL is requested with its flag set to false.
      return ((Worksheet) pa[0]).getSql(false);
    } else if ( command.equals( "Get Plan" ))
    {
      Object pa[] = (Object[]) param;
      return ((Worksheet) pa[0]).getExecutionPlan();
    } else
    {
      throw new IllegalStateException("Unknown Command:"+command);
    }
    return result;
  }
  
  /**
   * Build a dictionary of the common login parameters.
   * This includes the default eul and pass-thru login params.
   */
  private Dictionary _commonBuildLoginParams(UIContext uic)
  {
    // Stays null unless at least one option is set, so callers may pass null to login.
    Dictionary props = null;

    // First, check the passthru ones.
    for (int i = 0; i < _passThruLoginParams.length; i++)
    {
      String p = _passThruLoginParams[i];
      String v = uic.getStringOption(p);
      // Only options that are present are copied; missing ones are left out, not stored as null.
      if (v != null)
      {
        if (props == null)
        {
          props = new Hashtable();
        }
        props.put(p, v);
      }
    }

    // Check for EUL.
    String defaultEUL = uic.getDefaultEulOption();
    if (defaultEUL != null)
    {
      if (props == null)
      {
        props = new Hashtable();
      }
      // The default EUL is added after the pass-through values under the key "EUL".
      props.put("EUL", defaultEUL);
    }
    return props;
  }
}
