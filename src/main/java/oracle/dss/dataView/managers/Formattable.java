package oracle.dss.dataView.managers;

/**
 * A part of a view whose numbers and dates are formatted by a ViewFormat.
 */
public interface Formattable {
  /**
   * The format used for this part's numbers and dates.
   */
  ViewFormat getViewFormat();
}
