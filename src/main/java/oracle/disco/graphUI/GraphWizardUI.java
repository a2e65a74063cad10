/*
 * Runs the graph wizard commands for the active worksheet: creating a graph, editing the existing
 * one, and deleting it after a confirmation. New Graph UI disables session input, checks that the
 * worksheet has data and a layout that can be graphed, reuses or creates the graph view, applies
 * the user's saved graph XML and axis preference, installs token substitution for titles, and
 * shows the wizard. The result is installed only when the wizard finishes. Edit Graph UI follows
 * the same path without the layout checks or preference loading. Both restore input in a finally
 * block and turn exceptions into log entries, and Delete Graph saves the current graph XML as the
 * user preference before asking whether to remove the view.
 */
package oracle.disco.graphUI;

import java.text.MessageFormat;
import java.util.Dictionary;

import javax.swing.JOptionPane;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.graph.GraphTokenSubstitutionAdapter;
import oracle.disco.help.EditGraphWizardHelpProviderImpl;
import oracle.disco.help.NewGraphWizardHelpProviderImpl;
import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.TableLayout;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.worker.DiscoWorker;
import oracle.dss.dataView.TokenSubstitutionAdapter;
import oracle.dss.graph.Graph;

public class GraphWizardUI extends DiscoWorker 
{
  public GraphWizardUI()
  {
  }

  /**
   * Returns null on every path, because the outcome lives in the worksheet's view state. Unknown
   * commands throw instead of being ignored.
   */
  public Object runDiscoWorker(InvocationContext context) throws Throwable
  {
    Object returnVal = null;
    String command = getCommand();
    UIContext uiContext = getUIContext();
    
    if(command.equals("New Graph UI"))
    {
      try{
        // Input to the session window stays off for the whole wizard and is switched back on in
        // the finally block. That block also runs on the early returns below, which re-enable
        // input themselves as well.
        DiscoUIUtils.setInputEnabled(
          uiContext.getSessionUI().getUI(),false);

        WorksheetDataUI worksheetDataUI = 
          uiContext.getActiveWorksheetUI().getWorksheetDataUI();
        // Without worksheet data there is nothing to graph, so the user gets the query-error
        // warning and no wizard is shown.
        if (worksheetDataUI.getWorksheetData() == null)
        {
          DiscoUIUtils.reportWarning(uiContext,"GRAPH.QUERY_ERROR");
          DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
          return returnVal;
        }

        // The helper returns null after it has already shown its own warning. Any non-null value
        // only means the layout passed, and its text is never used.
        String layoutType = _checkAndDisplayErrorMesg(uiContext);
        if( layoutType == null)
        { // a mesg has been set already;
          return returnVal;
        }

        GraphDataUI graphDataUI = 
          (GraphDataUI)worksheetDataUI.getDataUI(WorksheetDataUI.GRAPH_VIEW);
        // When the worksheet has no graph view yet, a fresh GraphDataUI is built. It is not
        // attached to the worksheet until the wizard finishes.
        if(graphDataUI == null)
        {
          graphDataUI = new GraphDataUI();
        }

        // get any pre-existing graph settings, and apply to this graph.
        Dictionary userProps = uiContext.getUser().getUserProperties();
        // Saved graph options come back as XML from the user properties. When present they restore
        // the graph bean; otherwise only the legend position is set, to 2.
        String xml = (String)userProps.get("genericGraphOptions");
        if (xml != null)
        {
          graphDataUI.getGraphData().getGraphBean().setXML(xml,false);
        }
        else
        {
          graphDataUI.getGraphData().getGraphBean().getLegendArea().setPosition(2);
        }
        // Default for "Auto scaled from zero" is true, unless overridden by preferences
        Boolean autoScaledFromZero = Boolean.TRUE;
        // The preference is read as a Boolean and overrides the true default only when it is
        // present. The same value then goes to the X1, Y1 and Y2 axes.
        Boolean autoScaledPreference = (Boolean)userProps.get("general_graph_axis_auto_scaled_from_zero");
        if (autoScaledPreference != null)
          autoScaledFromZero = autoScaledPreference;
        graphDataUI.getGraphData().getGraphBean().getX1Axis().setAxisAutoScaledFromZero(autoScaledFromZero);
        graphDataUI.getGraphData().getGraphBean().getY1Axis().setAxisAutoScaledFromZero(autoScaledFromZero);
        graphDataUI.getGraphData().getGraphBean().getY2Axis().setAxisAutoScaledFromZero(autoScaledFromZero);
        graphDataUI.getGraphData().getGraphBean().setTokenSubstitution(
          new TokenSubstitutionAdapter(graphDataUI.getGraphData().getGraphBean()));

        Graph graphDataView = graphDataUI.getGraphData().getGraphBean();
        // The graph's locale is set before the worksheet-specific token adapter is built, and that
        // adapter also receives the session locale.
        graphDataUI.getGraphData().getGraphBean().setLocale(uiContext.getLocale());   
        _setTokenSubstitutionAdapter(graphDataView, uiContext);


        /*
         * Show the GraphWizard to get further input from users 
         */

        GraphWizard graphWizard = new GraphWizard( graphDataUI, uiContext);

        HelpUtils.setDefaultHelpProvider(
          new NewGraphWizardHelpProviderImpl(uiContext, graphWizard));

        // The title joins the wizard title, a translated colon, a space and the graph-type page
        // title.
        String title = uiContext.getTranslatedString("GRAPH.WIZARD_TITLE") 
          + uiContext.getTranslatedString("GRAPH.COLON") + " " 
          + uiContext.getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_TITLE");
        // showWizardDialog returns true only when the user finished the wizard.
        boolean finished = 
        DiscoUIUtils.showWizardDialog(graphWizard, title, 
          uiContext.getSessionUI().getFrame(), uiContext);

        HelpUtils.setDefaultHelpProvider(null);

        if(finished == true)
        {
          // On finish, the layout is replaced by a copy of itself, the graph is marked updated and
          // the view is set into the worksheet.
          graphDataUI.setLayout((GraphLayout)graphDataUI.getLayout().copy());
          graphDataUI.setGraphUpdated();
          worksheetDataUI.setDataUI(200, graphDataUI);
        }
        else if(worksheetDataUI.getDataUI(WorksheetDataUI.GRAPH_VIEW) != graphDataUI)
        {
          // If the wizard does not finish, a newly created GraphDataUI that never reached the
          // worksheet is cleaned up. A reused view is the worksheet's own, so it fails this test
          // and is left alone.
          graphDataUI.cleanUp();
        }
      }  
      catch(DiscoUIUtils.UITimeoutDestroyException timeoutDestroyException)
      {
        // A timeout-destroy is only logged; unlike other exceptions, the user gets no warning.
        Log.writeln(
          LogKey.EXCEPTIONS,
          "In Class GraphWizardUI, Method runDiscoWorker: " + timeoutDestroyException.toString()
          + " "
          + ExceptionHelper.stackTrace(timeoutDestroyException)); 
      }
      catch(Exception exception)
      {
        // Other exceptions are logged with a stack trace, echoed to standard error and reported
        // with the internal-error warning.
        Log.writeln(
          LogKey.EXCEPTIONS,
          "In Class GraphWizardUI, Method runDiscoWorker: " + exception.toString()
          + " "
          + ExceptionHelper.stackTrace(exception)); 
          System.err.println(exception.toString());

        // Handle the Exception 
        DiscoUIUtils.reportWarning(uiContext,"GRAPH.GRAPH_INTERNAL_ERROR");
      }
      finally
      {
        DiscoUIUtils.setInputEnabled(
          uiContext.getSessionUI().getUI(),true);
      }
    }
    else if(command.equals("Edit Graph UI"))
    {
      try{
        DiscoUIUtils.setInputEnabled(
          uiContext.getSessionUI().getUI(),false);

        WorksheetDataUI worksheetDataUI = 
          uiContext.getActiveWorksheetUI().getWorksheetDataUI();

        if (worksheetDataUI.getWorksheetData() == null)
        {
          DiscoUIUtils.reportWarning(uiContext,"GRAPH.QUERY_ERROR");
          DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
          return returnVal;
        }

        // The graph view is taken from the worksheet as it stands, with no fallback to a new
        // GraphDataUI as in the new-graph path.
        GraphDataUI graphDataUI = 
          (GraphDataUI)worksheetDataUI.getDataUI(WorksheetDataUI.GRAPH_VIEW);

        Graph graphDataView = graphDataUI.getGraphData().getGraphBean();
        graphDataUI.getGraphData().getGraphBean().setTokenSubstitution(
          new TokenSubstitutionAdapter(graphDataUI.getGraphData().getGraphBean()));
        graphDataUI.getGraphData().getGraphBean().setLocale(uiContext.getLocale());
        _setTokenSubstitutionAdapter(graphDataView, uiContext);
        
        /*
         * Show the GraphWizard to get further input from users 
         */

        EditGraph editGraph = 
          new EditGraph(graphDataUI, 0, uiContext, null, false);

        HelpUtils.setDefaultHelpProvider(
          new EditGraphWizardHelpProviderImpl(uiContext, editGraph));

        String title = uiContext.getTranslatedString("GRAPH.WIZARD_TITLE") 
          + uiContext.getTranslatedString("GRAPH.COLON") + " " 
          + uiContext.getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_TITLE");
        boolean finished = 
        DiscoUIUtils.showWizardDialog(editGraph, title, 
          uiContext.getSessionUI().getFrame(), uiContext);

        HelpUtils.setDefaultHelpProvider(null);

        // Finishing sets the same graph view back into the worksheet; no cleanup follows
        // otherwise, because this view already belongs to the worksheet.
        if(finished == true)
        {
          // set the graphDataUI in the worksheet data UI
          worksheetDataUI.setDataUI(200,graphDataUI);

        }
      }  
      catch(DiscoUIUtils.UITimeoutDestroyException timeoutDestroyException)
      {

        Log.writeln(
          LogKey.EXCEPTIONS,
          "In Class GraphWizardUI, Method runDiscoWorker: " + timeoutDestroyException.toString()
          + " "
          + ExceptionHelper.stackTrace(timeoutDestroyException)); 
      }
      catch(Exception exception)
      {
        Log.writeln(
          LogKey.EXCEPTIONS,
          "In Class GraphWizardUI, Method runDiscoWorker: " + exception.toString()
          + " "
          + ExceptionHelper.stackTrace(exception)); 

        // Here the full stack trace goes to standard error, whereas the new-graph path prints only
        // the exception text.
        exception.printStackTrace();

        // Handle the Exception 
        DiscoUIUtils.reportWarning(uiContext,"GRAPH.GRAPH_INTERNAL_ERROR");
      }
      finally
      {
        DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
      }

    }
    else if(command.equals("Delete Graph"))
    {
      WorksheetDataUI worksheetDataUI = 
        uiContext.getActiveWorksheetUI().getWorksheetDataUI();

      GraphDataUI graphDataUI = 
        (GraphDataUI)worksheetDataUI.getDataUI(WorksheetDataUI.GRAPH_VIEW);

      // Without a graph view, input is re-enabled and an exception is thrown before any prompt is
      // shown.
      if(graphDataUI == null)
      {
        DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
        throw new Exception("Graph doesn't exist");
      }

      // The graph's current XML is saved as the user preference before the prompt, so it is stored
      // even if the user answers No.
      String xmlString = graphDataUI.getGraphData().getGraphBean().getXML(false);
      graphDataUI.updateUserPreference(xmlString);

      String message = uiContext.getTranslatedString("GRAPH.DELETE_PROMPT");
      Object[] arguments = {
        worksheetDataUI.getWorksheetUI().getWorksheetInfo().getDisplayName()};
      // MessageFormat fills placeholder {0} of the translated prompt with the worksheet's display
      // name.
      message =  (new MessageFormat(message)).format(arguments); 

      // The ShowConfirmDialog worker takes its arguments by position: parent frame, message,
      // title, option type and message type, with the last two boxed as Integer.
      Object [] workerArguments = new Object[5];
      workerArguments[0] = worksheetDataUI.getFrame();
      workerArguments[1] = message;
      workerArguments[2] = uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
      workerArguments[3] = IntegerUtils.getInteger(JOptionPane.YES_NO_OPTION);
      workerArguments[4] = IntegerUtils.getInteger(JOptionPane.WARNING_MESSAGE);

      Integer result = null;
      // A failure in the dialog worker is only logged. The result then stays null and the graph is
      // kept.
      try {
        result = 
        (Integer) uiContext.runWorkerAndWait("ShowConfirmDialog", workerArguments);
      }
      catch(Throwable th){
        Log.writeln(
          LogKey.EXCEPTIONS,
          "In Class GraphWizardUI, Method runDiscoWorker: " + th.toString()
          + " "
          + ExceptionHelper.stackTrace(th)); 
      }

      // Only an explicit Yes deletes the view; any other answer, or a null result, leaves the
      // graph in place.
      if(result != null && result.intValue() == JOptionPane.YES_OPTION)
      {
        // Nuke the Graph now.
        worksheetDataUI.deleteView(200);
      } 
    }
    else // Throw Exception since we didnt get a match 
    {
      throw new Exception("Unexpected command in ... " + command);
    }
    return returnVal;
  }

  /**
   * Checks whether the active worksheet's layout can be graphed, showing a warning and re-enabling
   * input when it cannot. A table layout needs at least one X-axis item that counts as a data
   * point. Any other layout is read as a CrossTabLayout and needs non-empty rows, columns and data
   * points. Returns null on failure and a single space on success.
   */
  private String _checkAndDisplayErrorMesg(UIContext uiContext)
  {
    Worksheet worksheet     = 
      uiContext.getActiveWorksheetUI().getWorksheet();
    CrossTabLayout crossTabLayout  = null;
    TableLayout    tableLayout     = null;

    if(worksheet.getLayout() instanceof TableLayout)
    {
      tableLayout = (TableLayout) worksheet.getLayout();
      WorksheetLayoutElement[] dataPoints =  tableLayout.getXAxisItems();
      if(dataPoints.length == 0)
      {
        DiscoUIUtils.reportWarning(uiContext,"GRAPH.NO_DATA");
        DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
        return null;
      }
      else
      {
        int dataPointNumber = 0;
        // Only WorksheetItems marked as data points and WorksheetPercentages used as measures are
        // counted; other element types are skipped. For example, a plain item that is not a data
        // point plus one percentage used as a measure gives a count of 1, so the check passes.
        for(int index = 0; index < dataPoints.length; index++)
        {
          if (dataPoints[index] instanceof WorksheetItem)
          {
            if((((WorksheetItem)dataPoints[index])).isDataPoint())
            {
              dataPointNumber++;
            }
          }
          else if (dataPoints[index] instanceof WorksheetPercentage)
          {
            if ((((WorksheetPercentage)dataPoints[index])).isUsedAsMeasure())
              dataPointNumber++;
          }
        }
        if(dataPointNumber == 0)
        {
          DiscoUIUtils.reportWarning(uiContext,"GRAPH.GRAPH_NO_DATAPOINT_ERROR");
          DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
          return null; 
        }
      }

      return " ";
    }

    // Any layout that is not a TableLayout is treated as a cross-tab here.
    crossTabLayout = (CrossTabLayout)worksheet.getLayout();

    WorksheetLayoutElement[] rows =  crossTabLayout.getXAxisItems();
    WorksheetLayoutElement[] columns =  crossTabLayout.getYAxisItems();

    // A cross-tab with no row items or no column items reports no data before its data points are
    // checked.
    if(rows.length == 0  || columns.length == 0)
    {
      DiscoUIUtils.reportWarning(uiContext,"GRAPH.NO_DATA");
      DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
      return null; 
    }
    else
    {
      WorksheetLayoutElement[] dataPoints =  crossTabLayout.getDataPointItems();
      if(dataPoints.length == 0)
      {
        DiscoUIUtils.reportWarning(uiContext,"GRAPH.GRAPH_NO_DATAPOINT_ERROR");
        DiscoUIUtils.setInputEnabled(uiContext.getSessionUI().getUI(),true);
        return null; 
      }
    }

    return " ";
  }

  // set token substitution adaptor to graph for Title and Subtitle
  private void _setTokenSubstitutionAdapter(Graph graph, UIContext uiContext)
  {
      Worksheet worksheet     = 
        uiContext.getActiveWorksheetUI().getWorksheet();
      Workbook workbook     = 
        uiContext.getActiveWorkbookUI().getWorkbook();

      // Column 0 of each row holds a translated label and column 1 its token, in seven rows
      // running from sheet name through data points.
      String NLS_STRING[][] = new String[7][2];

      /*NLS: it must conform to the order used in construction of 
             GraphTokenSubstitutionAdapter()
      */
      NLS_STRING[0][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME");
      NLS_STRING[0][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_SHEETNAME_TOKEN");
      NLS_STRING[1][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME");
      NLS_STRING[1][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_WKBKNAME_TOKEN");
      NLS_STRING[2][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATE");
      NLS_STRING[2][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATE_TOKEN");
      NLS_STRING[3][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_TIME");
      NLS_STRING[3][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_TIME_TOKEN");
      NLS_STRING[4][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS");
      NLS_STRING[4][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_PAGEITEMS_TOKEN");
      NLS_STRING[5][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS");
      NLS_STRING[5][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DIMENSIONS_TOKEN");
      NLS_STRING[6][0] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS");
      NLS_STRING[6][1] = uiContext.getTranslatedString("GRAPH.INSERTITEM_DATAPOINTS_TOKEN");

      GraphTokenSubstitutionAdapter adapter = new GraphTokenSubstitutionAdapter(
      worksheet, workbook, NLS_STRING, uiContext.getLocale());
                            
      // The adapter is set as the graph's token substitution, so title and subtitle tokens resolve
      // against the active worksheet and workbook.
      graph.setTokenSubstitution(adapter);
  }
}
