package oracle.dss.util;

/**
 * The kinds of metadata that a data access supplies or a view asks for, by name.
 */
public class MetadataMap extends DataMap {
  /**
   * Matches like DataMap; only the type differs, to keep metadata maps apart.
   */
  public MetadataMap(String type) {
    super(type);
  }

  public MetadataMap(String[] types) {
    super(types);
  }
}
