package oracle.disco.model;

/**
* Identifies that an <code>Item</code> is missing from the model.  The name
* of the <code>Item</code> is obtained by a call to the
* <code>getItemName</code> method.
**/

public class MissingItemEvent extends WorkbookOpenEvent
{
  /**
   * This is a name only and not an Item object, since the item is not in the model.
   */
  private String _itemName;

  /**
   * Creates a <code>MissingItemEvent</code> object.
   * @param source the source of this event.
   * @param itemName the name of the missing <code>Item</code>
  **/
  public MissingItemEvent(Object source, String itemName)
  {
    // The source goes to WorkbookOpenEvent, so this event is raised while a workbook is opened.
    super(source);
    _itemName = itemName;
  }

  /**
  * Returns the name of the missing item
  * @return the name of the missing item
  **/
  public String getItemName()
  {
    return _itemName;
  }
}
