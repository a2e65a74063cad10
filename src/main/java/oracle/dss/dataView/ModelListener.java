package oracle.dss.dataView;

import java.util.EventListener;

import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * Told by a view's model when its data becomes available or changes.
 */
public interface ModelListener extends EventListener {
  void modelDataChanged(DataChangedEvent e);

  /**
   * ModelAdapter has stored the event's data access before calling this.
   */
  void modelDataAvailable(DataAvailableEvent e);

  void modelWaitDataAvailable(WaitDataAvailableEvent e);
}
