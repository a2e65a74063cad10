/*
 * A named worksheet parameter: whether it has one or many values, whether it is defined, its
 * scope, its current and default values as strings, its prompt, its item, its data type, and
 * whether it is a wildcard parameter.
 */
package oracle.disco.model;

public interface WorksheetParameter extends WorksheetElement, NameableElement
{
  public boolean isMultivalued();

  public boolean isDefined();

  public int getScope();

  /**
   * Values are read and written as strings, for both current and default values; the data type is
   * reported separately by getDataType.
   */
  public java.lang.String[] getValueStrings();

  public void setValueStrings(String[] values);

  public String getPrompt();

  public Item getItem();

  public java.lang.String[] getDefaultValueStrings();

  public void setScope(int scope);

  public Class getDataType();

  public boolean isWildcardParameter();
}
