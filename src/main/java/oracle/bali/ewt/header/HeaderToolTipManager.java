package oracle.bali.ewt.header;

/**
 * Supplies the tooltips of the items of a Header.
 */
public interface HeaderToolTipManager
{
  /**
   * Returns the tooltip of the item, or null.
   */
  public String getItemToolTipValue(Header header, int item);
}
