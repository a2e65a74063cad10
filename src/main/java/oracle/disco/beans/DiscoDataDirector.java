package oracle.disco.beans;

/**
 * The <code>DiscoDataDirector</code> holds the blocked state for data access.
 */
public class DiscoDataDirector {

  private boolean             _blocked = false;


  /**
   * The queue argument is accepted but not kept; only the blocked flag is state.
   */
  public DiscoDataDirector(ModelWorkerQueue modelQ) {
  }


  public void setBlocked(boolean on) {
    _blocked = on;
  }

  public boolean isBlocked() {
    return _blocked;
  }
}
