package oracle.disco.queryWizard;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.Workbook;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * This is the class which the "New Workbook Wrap" and the "Startup Wizard Wrap"
 * UI Commands trigger.  It's sole function is to create
 * a new workbook, then off of the context, either queue the "New Workbook Wizard"
 * UI Command, or the “Startup Wizard UI” Command.
 */
 
public class QueryWizardWrapperUI extends DiscoWorker implements WorkerStatusListener {
	/*
	* The Workbook created by this class which needs to be cleaned up
	* if the wizard is not invoked or canceled.
	*/
	private Workbook	_workbook;

	/**
    * Closes any open workbook, creates a new one and queues the wizard for it.
    * This UI provides new workbock wrapping service only.
    * @param ic the invoction context
    */
    public Object runDiscoWorker(InvocationContext ic) throws Throwable {
        UIContext myUIContext = getUIContext();
		if (myUIContext.getActiveWorkbookUI() != null)
		{
			try
			{
				// Only one workbook is kept open; if closing fails or the user declines, no new
				// workbook is created.
				myUIContext.runWorkerAndWait("Close WorkBook", null);
			}
			// User chose to keep workbook open
			catch (Throwable thr)
			{
				if (!(thr instanceof UserCanceledException))
				// Exception reporting here
				System.out.println("couldn't close workbook: " + thr);
				return null;
			}
		}

		_workbook = myUIContext.getModelFactory().createWorkbook();
		// The session may return a different object than the one passed, so its result is kept.
		_workbook = myUIContext.getSessionUI().getSession().addWorkbook(_workbook);
		String command = getCommand();
		// Any other command creates and adds the workbook but queues nothing, and this listener is
		// then never called to remove it.
		if ("New Workbook Wrap".equals(command)) {
			myUIContext.queueWorker(
			"New Workbook Wizard", _workbook, this);
		} else if ("Startup Wizard Wrap".equals(command)) {
			myUIContext.queueWorker("Startup Wizard UI", _workbook, this);
	  	}
		
		return null;
    }

    public void workerPrepared(InvocationContext invocationContext) {
      // this method has been intentionally left blank
    }

    public void workerPrerun(InvocationContext invocationContext) {
      // this method has been intentionally left blank
    }        
	
	/**
	* The wizard succeeded; make the resulting workbook the active one.
	*/
	public void workerSucceeded(InvocationContext invocationContext) {
		Object result = WorkerUtils.getMainResult(invocationContext);
		Workbook workbook = (result != null) ? (Workbook)result : null;

		// If workbook returned and it's not the shell, delete the shell
		if (workbook != null && workbook != _workbook) {
			_deleteWorkbook(_workbook);
			_workbook = workbook;
		}		
		getUIContext().queueWorker("Set Active Workbook", _workbook, null);
	}

	/**
	 * On failure or cancel the shell workbook created above is removed.
	 */
	public void workerFailed(InvocationContext invocationContext) {
		// Cleanup Workbook shell created earlier
		_deleteWorkbook(_workbook);
	}

	/*
	* Use the 'Delete Workbook' UI command to delete
	* the workbook
	*/
	private void _deleteWorkbook(Workbook workbook) {
		UIContext myUIContext = getUIContext();
		try
		{
			myUIContext.runWorkerAndWait(
            "Delete Workbook", workbook);
		}
		catch(Throwable thr)
		{
			// a failed delete is ignored
		}
	}
}
