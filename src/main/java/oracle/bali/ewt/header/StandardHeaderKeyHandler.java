package oracle.bali.ewt.header;

import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.KeyStroke;

import oracle.bali.ewt.selection.OneDSelection;

/**
 * The usual keys of a Header: the arrow keys along the header move the
 * focus item, selecting it unless Ctrl is held, and the space bar selects
 * the focus item. Keys bound to an action of the header are left to it.
 */
public class StandardHeaderKeyHandler implements HeaderKeyHandler
{
  protected StandardHeaderKeyHandler()
  {
  }

  public static HeaderKeyHandler getHeaderKeyHandler()
  {
    return _sHandler;
  }

  public void handleKeyEvent(Header header, KeyEvent event)
  {
    // Only presses are handled. Keys the header has an action for are left to that action.
    if (event.getID() != KeyEvent.KEY_PRESSED
        || header.getActionForKeyStroke(KeyStroke.getKeyStrokeForEvent(event)) != null)
      return;

    boolean horizontal = header._isHorizontal();
    int focus = header.getFocusItem();
    int item;

    switch (event.getKeyCode())
    {
    case KeyEvent.VK_LEFT:
    case KeyEvent.VK_UP:
      // Left and Right act only on a horizontal header; Up and Down act only on a vertical one.
      if (horizontal != (event.getKeyCode() == KeyEvent.VK_LEFT))
        return;
      item = header.getPreviousVisibleItem(focus);
      break;

    case KeyEvent.VK_RIGHT:
    case KeyEvent.VK_DOWN:
      if (horizontal != (event.getKeyCode() == KeyEvent.VK_RIGHT))
        return;
      item = header.getNextVisibleItem(focus);
      break;

    case KeyEvent.VK_SPACE:
      item = focus;
      break;

    default:
      return;
    }

    // The key is consumed even when there is no further item (-1) or the focus is refused.
    event.consume();

    if (item == -1 || !header.setFocusItem(item))
      return;

    header.scrollItemIntoView(item);

    if (!event.isControlDown())
    {
      try
      {
        // With Ctrl held, only the focus moves; otherwise the item becomes the whole selection. A
        // veto keeps the old selection.
        header.getHeaderSelectionManager().setSelection(new OneDSelection(item), item);
      }
      catch (PropertyVetoException e)
      {
        // the selection stays as it was
      }
    }
  }

  private static final HeaderKeyHandler _sHandler = new StandardHeaderKeyHandler();
}
