package oracle.disco.model;

/** 
 * A Transaction defines a logical "unit of work" which can be undone or redone as a
 * complete, indivisible unit. Transactions may be nested and as
 * such have a parent transaction (except for the root transaction).
 * May also be rolled back and committed.
 * Has a state (normally one of those defined below) which is an int; TRANS_STATE_ values
 * below are reserved. 
 * @see TransactionManager
 */
public interface Transaction 
{
    /**
     * Constants defining the state of the transaction
     * Values have the form TRANS_STATE_<NAME>.
     */
    public static final int TRANS_STATE_LOWER_BOUND = 800;
    /**
     * Valid states are 801 to 806; 800 and 807 only mark the bounds.
     */
    public static final int TRANS_STATE_STARTING = 801;
    public static final int TRANS_STATE_STARTED                          =       802;
    public static final int TRANS_STATE_COMMITTING                       =       803;
    public static final int TRANS_STATE_COMMITTED                        =       804;
    public static final int TRANS_STATE_ROLLING_BACK                     =       805;
    public static final int TRANS_STATE_ROLLED_BACK                      =       806;
    public static final int TRANS_STATE_UPPER_BOUND                      =       807;

    /**
     * The name shown for this unit of work.
     */
    String getDisplayName();
    void setDisplayName(String displayName);
    void rollback();
    void commit();
    void commit(boolean undoable);
    int getState();
    boolean isNested();
    Transaction getParent();
}
