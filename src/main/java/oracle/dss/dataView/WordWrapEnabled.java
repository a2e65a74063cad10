package oracle.dss.dataView;

/**
 * A part of a view whose text may wrap.
 */
public interface WordWrapEnabled {
  boolean isWordWrapEnabled();

  /**
   * Turns wrapping of this part's text on or off.
   */
  void setWordWrapEnabled(boolean enabled);
}
