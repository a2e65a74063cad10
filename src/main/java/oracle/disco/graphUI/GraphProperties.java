/*
 * Handles View menu commands for a worksheet's graph by matching the command string and acting on
 * the active worksheet's data UI. The split, float and hide commands change where the graph view
 * is laid out. The four check-box commands read the selected state of the menu item that invoked
 * the worker and apply it to fit-to-window, the legend, the graph toolbar or the page items. For
 * fit-to-window, legend and page items, the new state is also passed to stickifyGraph under a
 * generic key as the text "true" or "false". Any other command raises an exception.
 */
package oracle.disco.graphUI;

import javax.swing.JCheckBoxMenuItem;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.worker.DiscoWorker;
import oracle.dss.dataView.gui.WizardGraphToolBar;
import oracle.dss.graph.Graph;

/** 
 * This worker is responsible for taking care of some 
 * of the properties of the Graph. 
 * The Properties can be modified by accessing the View Menu on the worksheet
 */
public class GraphProperties extends DiscoWorker
{
  public GraphProperties()
  {
  }

  /**
   * Dispatches on the command string with exact, case-sensitive equals. Every handled command
   * returns null, so callers get only side effects.
   */
  public Object runDiscoWorker(InvocationContext context) throws Throwable
  {
    String command = getCommand();

    // The Split * commands map onto setViewLayout(view, pos);
    // 200 is the graph view
    if(command.equals("Split Graph Right"))
    {
      // Split Graph Right asks for layout position 1. The other commands use 4 for left, 2 for
      // below, 5 for above, 3 for Float Graph and 6 for Hide Graph.
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 1);
    }
    else if(command.equals("Split Graph Left"))
    {
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 4);
    }
    else if(command.equals("Split Graph Below"))
    {
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 2);
    }
    else if(command.equals("Split Graph Above"))
    {
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 5);
    }
    else if(command.equals("Float Graph")) 
    {
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 3);
    }
    else if(command.equals("Hide Graph"))
    {
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setViewLayout(200, 6);
    }
    else if(command.equals("Fit To Window"))
    {
      // The check-box commands take their new state from the component that triggered the worker,
      // so that component must be a JCheckBoxMenuItem whose selection has already changed.
      JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)
      context.getValue(WorkerUIUtils.WORKER_INVOKING_COMPONENT, null);
       
      GraphDataUI graphDataUI = (GraphDataUI)getUIContext().getActiveWorksheetUI()
        .getWorksheetDataUI().getDataUI(200);

      graphDataUI.setFitToWindow(menuItem.isSelected());
      // Validating the component lays it out again, so the new fit-to-window setting shows on
      // screen.
      graphDataUI.getUI().validate();

      if(menuItem.isSelected())
      {
        graphDataUI.stickifyGraph( "genericGraphFitToWindow", "true");
      }
      else
      {
        graphDataUI.stickifyGraph( "genericGraphFitToWindow", "false");
      }
    }

    else if(command.equals("Show Legend"))
    {
      JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)
      context.getValue(WorkerUIUtils.WORKER_INVOKING_COMPONENT, null);
      
      WorksheetDataUI worksheetDataUI = 
        getUIContext().getActiveWorksheetUI().getWorksheetDataUI();
      GraphDataUI graphDataUI = 
        (GraphDataUI)(worksheetDataUI).getDataUI(200);

      Graph graphBean = graphDataUI.getGraphData().getGraphBean();
      // The legend is shown or hidden directly on the graph bean, and then the same bean is set
      // again on the worksheet's graph toolbar. The toolbar must be a WizardGraphToolBar for that
      // cast to succeed.
      graphBean.getUILegendArea().setVisible(menuItem.isSelected());
      ((WizardGraphToolBar)worksheetDataUI.getGraphToolBar()).setDataView(graphBean);

      if(menuItem.isSelected())
      {
        graphDataUI.stickifyGraph( "genericGraphLegend", "true");
      }
      else
      {
        graphDataUI.stickifyGraph( "genericGraphLegend", "false");
      }
    }
    else if(command.equals("Show Toolbar"))
    {
      JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)
      context.getValue(WorkerUIUtils.WORKER_INVOKING_COMPONENT, null);

      // Show Toolbar only toggles the toolbar's visibility and, unlike the other check-box
      // commands, stores nothing through stickifyGraph.
      getUIContext().getActiveWorksheetUI().getWorksheetDataUI()
        .setGraphToolBarVisible(menuItem.isSelected());
    }
    else if(command.equals("Show PageItems"))
    {
      JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)
      context.getValue(WorkerUIUtils.WORKER_INVOKING_COMPONENT, null);

      WorksheetDataUI worksheetDataUI = 
        getUIContext().getActiveWorksheetUI()
          .getWorksheetDataUI();
      // Page item visibility is set on the worksheet data UI first; the graph view is fetched
      // afterwards only to record the setting.
      worksheetDataUI.setGraphPageItemsVisible(menuItem.isSelected());

      GraphDataUI graphDataUI = 
        (GraphDataUI)(worksheetDataUI).getDataUI(200);
      if(menuItem.isSelected())
      {
        graphDataUI.stickifyGraph("genericGraphPageItem", "true");
      }
      else
      {
        graphDataUI.stickifyGraph("genericGraphPageItem", "false");
      }
    }
    else {
      // Unknown Command;
      throw new Exception("Unknown Command :" + command);
    }

    return null;
  }
}
