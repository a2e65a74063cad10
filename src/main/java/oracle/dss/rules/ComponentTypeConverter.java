package oracle.dss.rules;

/**
 * Converts the component types of a view between their names and their numbers.
 */
public interface ComponentTypeConverter {
  /**
   * The number for a type name; convertComponentTypeToString maps the other way.
   */
  int convertComponentTypeToInteger(String name);

  String convertComponentTypeToString(int type);
}
