package oracle.dss.util;

/**
 * The kinds of metadata that a data access supplies or a view asks for, by name.
 */
public class LayerMetadataMap extends DataMap {
  /**
   * Matches like DataMap; only the type differs, so signatures can tell layer metadata apart.
   */
  public LayerMetadataMap(String type) {
    super(type);
  }

  public LayerMetadataMap(String[] types) {
    super(types);
  }
}
