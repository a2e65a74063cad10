package oracle.disco.conditions.constraint;

import java.util.Locale;

import oracle.bali.dbUI.db.DataDescriptor;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULItem;
import oracle.disco.model.Item;

public class DiscoDataDescriptor extends DataDescriptor
{
  /**
   * Constructs a new <code>DiscoDataDescriptor</code> for the given
   * Disco item
   */
  public DiscoDataDescriptor(Item item)
  {
    _item = item;
  }

  /**
   * @returns The name of the field -- the non-translated string representing the
   * metadata of the field
   */
  public String getName()
  {
    // The locale is ignored, so getName is the same text as the display name.
    return getDisplayName(null);
  }
  
  /**
   * @param locale The locale that is used to translate the title string
   * @returns The human-readable name of the field -- a translated string
   * representing the metadata of the field, translated
   * in the given locale.
   */
  public String getDisplayName(Locale locale)
  {
    // EUL items are shown prefixed with their folder name
    if (_item instanceof EULItem)
    {
      DiscoElement folder = ((EULItem)_item).getFolder();
      if (folder != null)
      {
        StringBuffer buff = new StringBuffer(String.valueOf(folder.getDisplayName()));
        buff.append(_PERIOD);
        buff.append(_item.getDisplayName());

        return buff.toString();
      }
    }
    return _item.getDisplayName();
  }
  
  /**
   * Returns the basic data type (String, Date, Number) of the column.
   * @returns The data type, this value should be constant for instances
   * of the same class, always refer to the same set of data
   */
  public Class getDataType()
  {
    return _item.getType();
  }
  
  /**
   * @returns <code>true</code> if this field may be null
   */
  public boolean isNullAllowed()
  {
    return true;
  }
  
  /**
   * Returns the metadata for the given key; this implementation
   * always returns the Disco item.
   * 
   * @param key The name of the key
   * @returns The Disco item of this descriptor.
   */
  public Object getMetaData(Object key)
  {
    return _item;
  }
  
  public Item getItem()
  {
    return _item;
  }
  
  
  private static final String _PERIOD = ".";
  
  private Item _item;
}
