/*
 * Tracks one transaction as an integer state and tells a single listener about every state change.
 * Construction sets 801 and a name from a static counter; start sends a begin request and moves to
 * 802. From 802 only, commit moves to 803, sends an end request and then 804, while rollback moves
 * to 805, sends a rollback request and then 806. A DiscoException from the server is rethrown as
 * DiscoModelException, leaving the state where it was before the final step. A separate void flag
 * starts true and can be cleared once.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionEvent;
import oracle.disco.model.TransactionListener;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.discoverer.corba.EDCIConstant;

public class TransactionImpl extends DiscoContext implements Transaction {
  
  /**
   * Only values 801 to 806 are accepted, checked by checkTransactionState on every change.
   */
  private int _transactionState;
  private String _name = "transaction";
  
  private TransactionListener _transactionListener;
  private boolean _void = true;
  
  /**
   * Shared by all instances and incremented per construction, so the first transaction is named
   * "transaction0", the next "transaction1", and so on.
   */
  private static int _transactionCount = 0;
 
  public TransactionImpl(TransactionListener t, DiscoContext restoreContext) {
    _transactionState = 801;
    _name += _transactionCount++;
    _transactionListener = t;
    setContext(restoreContext);
  }

  public void start(EDCIConstant isolation ) {
    // start is allowed only once: after success the state is 802 or later and a second call
    // throws; if the server request fails the state stays 801, so start may be retried.
    if(_transactionState != 801) {
      throw new IllegalStateException("start does not immediately follow construction");
    }
    ServerRequest request = getSessionController().getServerRequestFactory().createBeginTransactionServerRequest(this, isolation);

    try {
      getSessionController().execute(request);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
    
    // Changed only after the request succeeds, so the listener hears 802 only for a begun
    // transaction.
    _changeState(802);
    
  }
  
  public String toString() {
    StringBuffer buf = new StringBuffer(super.toString());
    buf.append('[');
    buf.append(getDisplayName());
    buf.append(" state: ");
    buf.append(getState());
    buf.append(']');
    return buf.toString();
  }

  //--------------
  // Implementation of Transaction interface
  //--------------

  public String getDisplayName() {
    return _name;
  }

  public void setDisplayName(String displayString)  {
    _name = displayString;
  }
  
  public void rollback() {
    if(_transactionState != 802) {
      throw new IllegalStateException("Rollback outside started state");
    }
    // The listener hears 805 before the request; if execute fails the state stays 805, so neither
    // commit nor rollback can be called again.
    _changeState(805);

    ServerRequest request = getSessionController().getServerRequestFactory().createRollbackServerRequest();

    try {
      getSessionController().execute(request);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
    
    _changeState(806);
    
  }
  
  public void commit() {
    // Same as commit(true).
    commit(true);
  }

  public void commit(boolean definitiveCommit)  {
    if(_transactionState != 802) {
      throw new IllegalStateException("Commit outside started state");
    }
    // As in rollback, the intermediate state 803 is set before the request and remains if it
    // fails.
    _changeState(803);

    ServerRequest request = getSessionController().getServerRequestFactory().createEndTransactionServerRequest(definitiveCommit);

    try {
      getSessionController().execute(request);
    } catch (DiscoException e) {
      throw new DiscoModelException(e);
    }
    
    _changeState(804);
  }
  
  public int getState() {
    return _transactionState;
  }

  public boolean isNested() {
    // Transactions here are never nested: isNested is false and getParent is null.
    return false;
  }
  
  private void _changeState(int state) {
    // Validates before storing, so an out-of-range value throws with the state and listener
    // untouched.
    TransactionImpl.checkTransactionState(state);
    _transactionState = state;
    TransactionEvent event = new TransactionEvent(this);
    // The listener is called synchronously on every change and must be non-null, or the change
    // throws after the state is already stored.
    _transactionListener.transactionUpdate(event);
  }

  public static void checkTransactionState(int x) {
    // Both bounds are exclusive: 800 and 807 are rejected, 801 through 806 pass.
    if ((x > 800) && (x < 807)) {
      return;
    }
    else {
      throw(new IllegalArgumentException("Transaction State "+x+" out of range"));
    }
  }

  public Transaction getParent() {
    return null;
  }

  public boolean isVoid() {
    return _void;
  }
  
  public void noLongerVoid() {
    // Can succeed only once; a second call throws DiscoModelException, and the transaction state
    // is not checked.
    if (!_void) {
      throw(new DiscoModelException ("Transaction "+this+" not void."));
    }
    _void = false;
  }
}
