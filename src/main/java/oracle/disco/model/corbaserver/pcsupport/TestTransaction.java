/*
 * Stub Transaction for tests: all its operations do nothing except store and return an integer
 * state, which starts at 802; it is never nested and has no parent.
 */
package oracle.disco.model.corbaserver.pcsupport;

import oracle.disco.model.Transaction;

// for testing the PC Transaction Support

public class TestTransaction implements Transaction {
  
  private int _state = 802;

  public String getDisplayName() { return "test transaction"; }
  public void setDisplayName(String displayName) {}
  public void rollback() {}
  public void commit() {}
  public void commit(boolean b) {}
  public int getState() { return _state; }
  public void setState(int state) { _state = state; }
  public boolean isNested() { return false; }
  public Transaction getParent() { return null; }
}
