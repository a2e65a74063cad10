package oracle.bali.ewt.spinBox;

/**
 * The field of a SpinBox, showing the value spun.
 */
public interface SpinBuddy
{
  /**
   * Shows the value.
   */
  public void setValue(Object value);
}
