package oracle.dss.util;

/**
 * Tells that data that was being fetched has arrived.
 */
public class WaitDataAvailableEvent extends DataAvailableEvent {
  /**
   * Same contents as DataAvailableEvent; the type alone tells waited-for data apart.
   */
  public WaitDataAvailableEvent(Object source, DataAccess dataAccess) {
    super(source, dataAccess);
  }
}
