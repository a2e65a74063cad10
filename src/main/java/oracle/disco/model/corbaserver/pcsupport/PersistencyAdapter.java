package oracle.disco.model.corbaserver.pcsupport;

/**
 * Indicates that this class and subclasses support persistency framework
 */

public interface PersistencyAdapter 
{
  /**
   * Set the client transacted event source
   */
  void setTransactedEventSource(TransactedEventStateTransitions client);

  /**
   * connect to client - allows adapter to acquire client's data object
   */
  void adapterConnect();

  /**
   * disconnect from client - allows adapter to release client's data object
   */
  void adapterDisconnect();

  /**
   * returns whether currently persistent or not.
   */
  boolean isPersistent();

  /**
   * Returns the manager shared by all adapters of one scenario; the test adapter hands back the
   * instance it was constructed with.
   */
  PCManager getPCManager();
}
