package oracle.dss.dataView;

import java.util.EventListener;

import oracle.dss.util.DataChangedEvent;

/**
 * Told when the data of a view's model changes.
 */
public interface DataListener extends EventListener {
  /**
   * With ModelAdapter, called after the model listeners for the same change.
   */
  void dataChanged(DataChangedEvent e);
}
