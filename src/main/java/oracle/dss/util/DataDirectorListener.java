package oracle.dss.util;

import java.util.EventListener;

/**
 * Told by a data director when its data becomes available or changes.
 */
public interface DataDirectorListener extends EventListener {
  /**
   * Each of the three events carries the data access to read.
   */
  void viewDataAvailable(DataAvailableEvent e);

  void viewDataChanged(DataChangedEvent e);

  void waitDataAvailable(WaitDataAvailableEvent e);
}
