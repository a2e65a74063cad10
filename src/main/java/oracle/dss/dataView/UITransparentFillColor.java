package oracle.dss.dataView;

/**
 * A part of a view whose fill may be transparent.
 */
public interface UITransparentFillColor {
  /**
   * Whether the part's fill is transparent.
   */
  boolean isFillTransparent();
}
