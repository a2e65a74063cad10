package oracle.disco.graphUI;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 *  This worker takes care of putting up the 
 *  appropriate Graph Wizard. 
 */
public class GraphWizardWrapperUI extends DiscoWorker 
{
  public GraphWizardWrapperUI()
  {
  }
      
  public Object runDiscoWorker(InvocationContext context) throws Throwable
  {

    // Get the UIContext 
    // Based on the command and whether a graph exists, queue the
    // appropriate worker, which in turn brings up the appropriate wizard. 
    UIContext uiContext = getUIContext();

    String command  = getCommand();
    if(command.equals("New Graph Wrap"))
    {
      // Work is queued, not run here, so the wizard starts after this worker returns.
      uiContext.queueWorker("New Graph UI");
    }
    else if(command.equals("Edit Graph Wrap"))
    {
      uiContext.queueWorker("Edit Graph UI");
    }
    else if(command.equals("Graph Toolbar Worker"))
    {

      // The toolbar button opens the new-graph wizard when no graph exists and the edit wizard
      // otherwise.
      if(uiContext.getActiveWorksheetUI().getWorksheetDataUI()
          .getGraphDataUI() == null)
      {
        uiContext.queueWorker("New Graph UI");
      }
      else 
      {
        uiContext.queueWorker("Edit Graph UI");
      }
    } 
    else
    { 
      // Unknown Command;
      throw new Exception("Unknown command :" + command);
    }
    
    return null;
  }
}
