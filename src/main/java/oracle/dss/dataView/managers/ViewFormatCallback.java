package oracle.dss.dataView.managers;

/**
 * Told when a property of a ViewFormat changes.
 */
public interface ViewFormatCallback {
  /**
   * Given the property's id and name and its value before and after the change.
   */
  void formatChanged(int propertyId, String propertyName, Object oldValue, Object newValue);
}
