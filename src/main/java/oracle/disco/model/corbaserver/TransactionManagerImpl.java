package oracle.disco.model.corbaserver;

import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.QueryException;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionEvent;
import oracle.disco.model.TransactionListener;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.bcapi.BCTransactionManager;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerTaskCompletedEvent;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTask;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;
import oracle.discoverer.corba.EDCIConstant;

/**
 * This class implements the TransactionManager interface. It consolidates 
 * model transactions and undo/redo behaviour. Only one transaction can be
 * open at a time.
 * @see TransactionManager
 */
public class TransactionManagerImpl extends DiscoPropertyChangeImpl implements TransactionManager, BCTransactionManager, TransactionListener
{
    // this state identifies the idle state. 
    public final static int REFRESH_NO_OUTSTANDING_TASK = 1;
    // this state indicates that a do refresh is expected
    public final static int REFRESH_BY_DO = 2;
    // this state indicates that a redo refresh is expected
    public final static int REFRESH_BY_REDO = 3;
    // this state indicates that an undo refresh is expected
    public final static int REFRESH_BY_UNDO = 4;
    // this state indicates that a repeat refresh is expected
    public final static int REFRESH_BY_REPEAT = 5;


    //
    // This field indicates the current refresh type expected.
    //
    private int _refreshState = REFRESH_NO_OUTSTANDING_TASK;

    //
    // Whether the last task can be undone or redone, as reported by the server.
    //
    private Boolean _undoable = Boolean.FALSE;
    private Boolean _redoable = Boolean.FALSE;

    //
    // True indicates that the model needs a refresh once the pending
    // task (do, undo or redo) is carried out.
    //
    private boolean _modelRefreshRequired = false;

    private String _undoTaskName = "";
    private String _redoTaskName = "";
    private String _repeatTaskName = "";

    /**
     * Listeners registered here receive every TransactionEvent after this manager has handled it
     * in transactionUpdate.
     */
    private EventSource _eventSource = new  EventSource(new EventDispatcher()
    {
        public void dispatch(EventListener listener, EventObject event)
        { ((TransactionListener)listener).transactionUpdate((TransactionEvent)event); }
    });


    private TransactionImpl _lastTransaction;
    // Object to support cancel request for the current BC operation
    private final Cancel _cancel = new Cancel();

    

    /**
    * Create a new TransactionManagerImpl
    */
    public TransactionManagerImpl()
    {
        // The cancel helper is bound to this manager when the manager is created.
        _cancel.setContext(this);
    }


    public void setContext(DiscoContext context)
    { super.setContext(context); }



//
//  API
//

    /**
     * Start a model transaction. The action is either committed or rolled back via 
     * transactionUpdate events. This method will fail if the last transaction
     * is not finished or a refresh is still outstanding.
     * @see Transaction
     */
    public Transaction startTransaction()
    { return startTransaction(null); }

    /**
     * Start a model transaction. The action is either committed or rolled back via 
     * transactionUpdate events. This method will fail if the last transaction
     * is not finished or a refresh is still outstanding.
     * 
     * @param returnOptions is passed on to the new transaction.
     * @see Transaction
     */
    public Transaction startTransaction(EDCIConstant returnOptions)
    {
        // The new transaction is refused while the previous one is still open (neither 804 nor
        // 806) or a do, undo, redo or repeat refresh is still expected.
        checkPersistent();
        _checkFinishedTransaction();
        if (_refreshState != REFRESH_NO_OUTSTANDING_TASK) throw 
            new IllegalStateException("Outstanding refresh - must be done before starting a new transaction");
        _lastTransaction = new TransactionImpl(this, getContext());
        _lastTransaction.start(returnOptions);
        getSessionController().getPCManager().startTransaction(_lastTransaction);
        // Each transaction starts with no refresh required; setModelRefreshRequired must be called
        // during it for the commit to refresh.
        _modelRefreshRequired = false;
        return _lastTransaction;
    }

    /**
     * Repeat the last transaction. This implements the <code>Action|repeat</code> operator.
     * @see #isRepeatable() for preconditions.
     */
    public void repeat()
    {
        _checkCommittedTransaction();
        if (!isRepeatable()) throw new IllegalStateException("Repeat while not repeatable");
        // Unreachable today because isRepeatable always returns false; _refresh has no branch for
        // this state and would throw if it were reached.
        _refreshState = REFRESH_BY_REPEAT;
    }

    /**
     * Repeat is never offered, so repeat always throws after its transaction check.
     */
    public boolean isRepeatable()
    { return false; }

    /**
     * Undo the last transaction. This implements the <code>Action|undo</code> operator and
     * is a blocking call.
     * @see #isUndoable() for preconditions.
     */
    public void undo()
    {
        _checkFinishedTransaction();
        if (!isUndoable()) throw new IllegalStateException("Undo while not undoable");
        // The state is set before the setup request so that the refresh that follows picks the
        // undo server request.
        _refreshState = REFRESH_BY_UNDO;
        SessionController sessionController = getSessionController();
        ServerRequest serverRequest = sessionController.getServerRequestFactory().createSetupUndoServerRequest();
        try
        { sessionController.execute(serverRequest); }
        catch (DiscoException discoException)
        { throw new DiscoModelException(discoException); }
        // The undo only refreshes when the model was marked as needing it; otherwise the undo
        // state stays outstanding and blocks new transactions until a refresh is started.
        _blockingRefreshIfRequired();
    }

    /**
     * Returns true if the last transaction can be undone, false otherwise.
     * @see #undo
     */
    public boolean isUndoable()
    { return _undoable; }

    /**
     * Returns the last transaction.
     * @return Transaction the last transaction performed.
     * @see Transaction
     */
    public Transaction getLastTransaction()
    { return _lastTransaction; }

    /**
     * Method which indicates whether the last transaction is still pending or not.
     * Returns true if the last transaction is still pending or false otherwise.
     */
    public boolean isInsideTransaction()
    {
        // No transaction has been started yet, so nothing is pending.
        if (_lastTransaction == null) return false;
        // Only state 802 counts as pending; a transaction in any other state, including one not
        // yet committed or rolled back through some other state, is treated as outside.
        if (_lastTransaction.getState() != 802) return false;
        return true;
    }

    /**
     * Redo the last transaction. This implements the <code>Action|redo</code> operator and is a 
     * blocking call.
     * @see #isRedoable() for preconditions.
     * @see #undo
     */
    public void redo()
    {
        _checkFinishedTransaction();
        if (!isRedoable()) throw new IllegalStateException("Redo while not redoable");
        // As in undo, the state must be set before the refresh chooses the server request.
        _refreshState = REFRESH_BY_REDO;
        SessionController sessionController = getSessionController();
        ServerRequest serverRequest = sessionController.getServerRequestFactory().createSetupRedoServerRequest();
        try
        { sessionController.execute(serverRequest); }
        catch (DiscoException de)
        { throw new DiscoModelException(de); }
        _blockingRefreshIfRequired();
    }

    /**
     * Returns true if the last transaction can be redone, false otherwise. By default
     * this is false.
     * @see #redo
     */
    public boolean isRedoable()
    { return _redoable; }

    public void addTransactionListener(TransactionListener listener)
    { _eventSource.addListener(listener); }

    public void removeTransactionListener(TransactionListener listener)
    { _eventSource.removeListener(listener); }

//
//  TransactionListener
//  Commits and rollbacks are handled here before the event is passed on
//  to the registered listeners.
//  @see TransactionEvent
//  @see TransactionListener
//


    public void transactionUpdate(TransactionEvent event)
    {
        Transaction transaction = event.getTransaction();
        // Only states 804 and 806 are handled here; events for any other state go straight on to
        // the listeners below.
        switch (transaction.getState())
        {
            case 804:
            {
                // The PC transaction is ended even when the commit's refresh throws, so the PC
                // manager is never left inside a transaction that has already closed.
                try
                { _commitTransaction(); }
                finally
                { _endTransactionPCEvents(transaction); }
                break;
            }

            case 806:
            {
                // Unlike the commit branch, a rollback that throws skips both the PC end and the
                // listener dispatch.
                _rollbackTransaction();
                _endTransactionPCEvents(transaction);
                break;
            }
        }
        // Registered listeners only see the event after the commit or rollback work has run, so
        // they observe the refreshed state.
        _eventSource.dispatch(event);
    }


//
//  PC
//

    private void _endTransactionPCEvents(Transaction transaction)
    { 
        getSessionController().getPCManager().endTransaction(transaction);
        getSessionController().getPCManager().dispatchActiveSources();
    }

//
//  CANCEL
//      

     public boolean cancelRequest()
     { return _cancel.requestCancel(); }
     


//
//  BCTRANSACTIONMANAGER
//      
    public void synchronousDo() throws QueryException
    {
        _checkCommittedTransaction();
        // A do cannot replace an undo or redo that is already expected; a repeat or idle state is
        // overwritten.
        if (_refreshState == REFRESH_BY_UNDO)
        { throw new IllegalStateException("Attempt to perform BC do when undo expected"); }
        if (_refreshState == REFRESH_BY_REDO)
        { throw new IllegalStateException("Attempt to perform BC do when redo expected"); }
        _refreshState = REFRESH_BY_DO;
        _blockingRefresh();
    }

    public ServerEvent startRefresh(String serverBusinessAreaId, boolean partial, boolean blocking)
    {
        // A partial blocking refresh with no task outstanding has nothing to do and returns null
        // rather than opening a transaction.
        if (partial && blocking && _refreshState == REFRESH_NO_OUTSTANDING_TASK) return null;
        if (_refreshState == REFRESH_NO_OUTSTANDING_TASK)
        {
            // With no task outstanding, a transaction is opened and committed around the
            // init-query request so that the commit sets the do state; if the commit leaves any
            // other state, the refresh is treated as having completed unexpectedly.
            TransactionImpl trans = (TransactionImpl)startTransaction();
            _executeInitQueryServerRequest(serverBusinessAreaId, blocking);
            trans.commit(false);
            if (_refreshState == REFRESH_BY_DO) return _startRefresh();
            else throw new DiscoModelException("Refresh completed unexpectedly");
        }
        else return _startRefresh();
    }

    public boolean canStartNewTransaction()
    {
        // Mirrors the preconditions of startTransaction without throwing: idle refresh state and a
        // last transaction that is committed (804) or rolled back (806).
        if (_refreshState != REFRESH_NO_OUTSTANDING_TASK) return false;
        if (_lastTransaction != null) 
        {
            if ((getLastTransaction().getState() != 804)
            && (getLastTransaction().getState() != 806))
            { return false; }
        }
        return true;
    }


//
//  REFRESH
//

    private void _blockingRefresh() throws QueryException
    {
        ServerEvent serverEvent = _refresh(true);
        if (serverEvent instanceof ServerTaskCompletedEvent)
        {
            ServerTaskCompletedEvent taskCompletedEvent = (ServerTaskCompletedEvent)serverEvent;
            QueryException queryException = taskCompletedEvent.getQueryException();
            // A query failure reported in the completion event is rethrown to the caller of the
            // blocking refresh.
            if (queryException != null) throw queryException;
        }
        else throw new DiscoModelException("Blocking refresh did not return completion event");
    }

    private ServerEvent _startRefresh()
    { return _refresh(false); }

    private ServerEvent _refresh(boolean blocking)
    {
        // A refresh consumes exactly one outstanding task; without one there is no server request
        // to choose.
        if (_refreshState == REFRESH_NO_OUTSTANDING_TASK)
        { throw new IllegalStateException("Cannot do a refresh without a task"); }
        ServerRequestFactory serverRequestFactory = getSessionController().getServerRequestFactory();
        DsiTask dsiTask = null;
        switch (_refreshState)
        {
            case REFRESH_BY_DO:
            {
                // A do refresh needs a committed last transaction; undo and redo do not check
                // this.
                _checkCommittedTransaction();
                dsiTask = serverRequestFactory.createDoServerRequest();
                break;
            }
            case REFRESH_BY_REDO:
            {
                dsiTask = serverRequestFactory.createRedoServerRequest();
                break;
            }
            case REFRESH_BY_UNDO:
            {
                dsiTask = serverRequestFactory.createUndoServerRequest();
                break;
            }
            default: throw new IllegalStateException("Cannot do a refresh without a task");
        }
        // Clear any earlier cancel request before the new task starts.
        _cancel.requestStart();
        // The state returns to idle before the request runs, so a failing request does not leave
        // the task outstanding.
        _refreshState = REFRESH_NO_OUTSTANDING_TASK;
        return _executeRefreshServerRequest(dsiTask, blocking);
    }

    public ServerEvent pollTask()
    {
        ServerEvent serverEvent = null;
        try
        { serverEvent = getSessionController().pollTask(); }
        finally
        {
            // A null event (including when pollTask throws) or a completion event ends the
            // cancellable request; intermediate events keep it open.
            if (serverEvent == null || serverEvent instanceof ServerTaskCompletedEvent)
            { _cancel.requestEnd(); }
        }
        return serverEvent;
    }

    public int getPollIntervalMillisecs()
    { return getSessionController().getPollIntervalMillisecs(); }

    public void updateTaskStatus(ServerTaskCompletedEvent serverEvent)
    {
        // Each setter fires its own property change, so listeners see undoable, redoable and the
        // task names change one at a time.
        _setRedoable(serverEvent.isRedoable());
        _setRepeatable(serverEvent.isRepeatable());
        _setUndoable(serverEvent.isUndoable());
        _setUndoTaskName(serverEvent.getUndoTaskName());
        _setRedoTaskName(serverEvent.getRedoTaskName());
        _setRepeatTaskName(serverEvent.getRepeatTaskName());
    }


//
//  COMMIT
//

    private void _commitTransaction()
    {

        // The active worksheet info is fetched but not used at the moment.
        WorksheetInfo worksheetInfo = _getActiveWorksheetInfo();

        // Commit requires auto refresh to be on; otherwise the commit throws before the do state
        // is set.
        if (getSession().isAutoRefresh() == false) 
        {
            throw new IllegalStateException("Auto refresh must be true outside a transaction");
        }
        // Setting the do state is what lets startRefresh or a later blocking refresh pick the do
        // server request.
        _refreshState = REFRESH_BY_DO;
        _blockingRefreshIfRequired();
    }


//
//  ROLLBACK
//

    private void _rollbackTransaction()
    {
            if (getSession().isAutoRefresh() == false) 
            {
                throw new IllegalStateException("Auto refresh must be true outside a transaction");
            }
            // A rollback is only valid while no refresh is expected.
            if (_refreshState != REFRESH_NO_OUTSTANDING_TASK)
            {
                throw new IllegalStateException("Unexpected task state: ");
            }
            
    }

    private void _checkFinishedTransaction()
    {
        if (_lastTransaction != null)
        {
            if ((getLastTransaction().getState() != 804)
            && (getLastTransaction().getState() != 806))
            {
                throw new IllegalStateException("Nested transaction not supported");
            }
        }
    }

    private void _checkCommittedTransaction()
    {
        if (getLastTransaction() == null)
        { throw new IllegalStateException("No transaction"); }
        if (_lastTransaction.getState() != 804)
        { throw new IllegalStateException("Previous transaction not committed"); }
    }


//
//  SERVERREQUEST
//

    private ServerEvent _executeRefreshServerRequest(DsiTask dsiTask, boolean synchronous)
    {
        SessionController sessionController = getSessionController();
        ServerEvent serverEvent = null;
        try
        {
            if (synchronous) { serverEvent = sessionController.executeBlockingTask(dsiTask); }
            else { serverEvent = sessionController.startTask(dsiTask); }
        }
        finally
        {
            // Same ending rule as pollTask: a completed or absent event releases the cancel
            // request, a started task keeps it until polling sees completion.
            if (serverEvent == null || serverEvent instanceof ServerTaskCompletedEvent)
            { _cancel.requestEnd(); }
        }
        return serverEvent;

    }

    private void _executeInitQueryServerRequest(String activeSheetId, boolean ignoreUpdates)
    {
        SessionController sessionController = getSessionController();
        ServerRequest serverRequest = sessionController.getServerRequestFactory().createInitQueryServerRequest(activeSheetId, ignoreUpdates);
        try
        { sessionController.execute(serverRequest); }
        catch (DiscoException discoException)
        { throw new DiscoModelException(discoException); }
    }

//
//  PRIVATE
//

    private WorksheetInfo _getActiveWorksheetInfo()
    { return getSession().getActiveWorkbook().getActiveWorksheetInfo(); }

    private void _setUndoable(boolean undoable)
    {
        Boolean oldValue = _undoable;
        // Boxed values are used so firePropertyChange receives objects for old and new values.
        _undoable = undoable ? Boolean.TRUE : Boolean.FALSE;
        firePropertyChange("undoable", oldValue, _undoable);
    }

    private void _setRedoable(boolean redoable)
    {
        Boolean oldValue = _redoable;
        _redoable = redoable ? Boolean.TRUE : Boolean.FALSE;
        firePropertyChange("redoable", oldValue, _redoable);
    }
    
    private void _setRepeatable(boolean repeatable)
    {
        // Repeat is not supported, see isRepeatable.
    }

    private void _setUndoTaskName(String undoTaskName)
    {
        String oldValue = _undoTaskName;
        _undoTaskName = undoTaskName;
        firePropertyChange("undoTaskName", oldValue, _undoTaskName);
    }

    private void _setRedoTaskName(String redoTaskName)
    {
        String oldValue = _redoTaskName;
        _redoTaskName = redoTaskName;
        firePropertyChange("redoTaskName", oldValue, _redoTaskName);
    }
    
    private void _setRepeatTaskName(String repeatTaskName)
    {
        String oldValue = _repeatTaskName;
        _repeatTaskName = repeatTaskName;
        firePropertyChange("repeatTaskName", oldValue, _repeatTaskName);
    }

    /**
     * Get the active undoable task name 
     */
    public String getUndoTaskName()
    {
        return _undoTaskName;
    }

    /**
     * Get the active redoable task name 
     */
    public String getRedoTaskName()
    {
        return _redoTaskName;
    }

    /**
     * Get the active repeatable task name 
     */
    public String getRepeatTaskName()
    {
        return _repeatTaskName;
    }
    
//
//  DISCOPROPERTYCHANGEEVENT
//


    /**
     * Mark the model as needing a refresh when the next commit, undo or redo is carried out.
     */
    public void setModelRefreshRequired()
    { _modelRefreshRequired = true; }

    
    private String _getActiveSheetId()
    {
        WorkbookImpl workbookImpl = getSession().getActiveWorkbook();   
        if (workbookImpl != null)
        {
            WorksheetInfo worksheetInfo = ((WorkbookImpl)workbookImpl).getActiveWorksheetInfo();
            if (worksheetInfo != null) { return ((WorksheetInfoImpl)worksheetInfo).getId(); }
        }
        return null;      
    }
    
    private void _blockingRefreshIfRequired()
    {
        // Nothing runs unless the model was marked for refresh and a task is outstanding; both
        // conditions are needed.
        if (_modelRefreshRequired && _refreshState != REFRESH_NO_OUTSTANDING_TASK)
        {
            try
            {
                // A void last transaction skips the server round trip and just clears the
                // outstanding task.
                if (!_lastTransaction.isVoid()) { _blockingRefresh(); }
                else { _refreshState = REFRESH_NO_OUTSTANDING_TASK; }
                // Only reached when no exception was thrown, so a failed refresh leaves the model
                // still marked as needing one.
                _modelRefreshRequired = false;
            }
            catch (QueryException queryException)
            { throw new DiscoModelException(queryException, "Trivial refresh failed"); }
        }
    }
}
