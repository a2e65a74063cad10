package oracle.bali.ewt.header;

import java.awt.AWTEvent;

/**
 * An item of a Header is being or has been resized (ids 2005, 2006) or
 * moved (2007, 2008).
 */
public class HeaderEvent extends AWTEvent
{
  /**
   * The id is one of 2005 to 2008, as given in the class comment.
   */
  public HeaderEvent(Header source, int id, int item)
  {
    super(source, id);
    _item = item;
  }

  public int getItem()
  {
    return _item;
  }

  private int _item;
}
