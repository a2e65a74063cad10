package oracle.bali.dbUI.db;

import java.util.Locale;

/**
 * Describes one field of data that a condition can test: its name, its
 * display name, its data type and whether it may be null.
 */
public abstract class DataDescriptor
{
  /**
   * Returns the untranslated name of the field.
   */
  public abstract String getName();

  /**
   * Returns the name of the field translated for the locale.
   */
  public abstract String getDisplayName(Locale locale);

  /**
   * Returns the basic data type of the field (String, Date, Number).
   */
  public abstract Class getDataType();

  /**
   * Returns true if the field may be null.
   */
  public abstract boolean isNullAllowed();

  /**
   * Returns the metadata stored under the key.
   */
  public abstract Object getMetaData(Object key);
}
