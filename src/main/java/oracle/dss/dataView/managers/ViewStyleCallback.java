package oracle.dss.dataView.managers;

/**
 * Told when a property of a ViewStyle changes.
 */
public interface ViewStyleCallback {
  /**
   * Given the property's id and name and its value before and after the change.
   */
  void styleChanged(int propertyId, String propertyName, Object oldValue, Object newValue);
}
