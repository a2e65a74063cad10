package oracle.disco.model.corbaserver.pcsupport;

import oracle.disco.model.Transaction;

/**
 * Transitions the persistency side drives on a transacted event source.
 */
public interface TransactedEventStateTransitions {
  
  // state changes
  
  public void transitionPersistent();
  
  public void transitionStale();

  public void transitionStartTransaction(Transaction t);
  public void transitionEndTransaction(Transaction t);
  
  // dispatch in any state
  //
  public boolean transitionDispatch();

  // publicized state info
  public boolean isActive();
}
