package oracle.disco.model;

/** 
 * Manages the "undoable" Transactions, allowing them to be undone, redone
 * and repeated.
 * @see Transaction
 */
public interface TransactionManager extends DiscoPropertyChange
{
    /**
     * The PropertyChange names for TransactionManager
     */
    public static final String PC_UNDOABLE = "undoable";
    /**
     * Each is fired when the matching undo, redo or repeat state or task name changes.
     */
    public static final String PC_REDOABLE = "redoable";
    public static final String PC_REPEATABLE = "repeatable";
    
    public static final String PC_UNDO_TASK_NAME = "undoTaskName";
    public static final String PC_REDO_TASK_NAME = "redoTaskName";
    public static final String PC_REPEAT_TASK_NAME = "repeatTaskName";

    /**
     * Starts a new unit of work; canStartNewTransaction reports whether one may begin.
     */
    Transaction startTransaction();
    void repeat();
    boolean isRepeatable();
    void undo();
    boolean isUndoable();
    Transaction getLastTransaction();
    boolean isInsideTransaction();
    void redo();
    boolean isRedoable();
    
    /**
     * Add a transaction listener to the transaction manager.
     * @param transListener Implementation of transactionListener.
     */
    void addTransactionListener( TransactionListener transListener );
    /**
     * Remove a transaction listener from the transaction manager.
     * @param transListener Implementation of transactionListener.
     */
    void removeTransactionListener( TransactionListener transListener );

    /**
     * Method to cancel a request.
     * <code>true</code> is returned if there is a transaction in progress which has been succesfully cancelled.
     * @return <code>true</code> if a request has been successfully cancelled, <code>false</code> otherwise.
     */
    public boolean cancelRequest();
    
    /**
     * Names of the tasks the undo, redo and repeat actions would act on.
     */
    public String getUndoTaskName();
    public String getRedoTaskName();
    public String getRepeatTaskName();
    
    /**
     * returns true if the no operation is running, i.e. a new transaction can be performed
     */
    public boolean canStartNewTransaction();
}
