package oracle.disco.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * A list that supports incremental search by typing while it has focus.
 */
public class SearchList
  extends JList
  implements KeyListener
{
  // The window that displays the search string
  private JPopupMenu       _searchWindow = new JPopupMenu();
  /**
   * Menu item that replaces the initial empty entry on the first accepted key; its UI paints it
   * with tooltip colors.
   */
  private JMenuItem        _searchItem   = new JMenuItem();
  private final Insets     _searchInsets = new Insets(1, 0, 1, 0);

  /**
   * Current search prefix; reset to empty on an invalid key, on focus loss and when the model
   * changes.
   */
  private String           _searchString = "";
  private UIContext        _context;
  /**
   * Characters beyond this limit are ignored but still count as search keys, so the popup stays
   * visible.
   */
  private int              _searchLimit = 20;
  private BasicMenuItemUI  _bmui = new SearchMenuItemUI();

  /**
   * Set on press and cleared on release or focus loss; while either is set, printable keys do not
   * extend the search string.
   */
  private boolean  _altDown = false;
  private boolean  _ctrlDown = false;

  /**
   * Sets the search text window just above the list. This constant is for
   * use in the {@link #setLocation} method.
   */
  public static int TOP = 0;

  /**
   * Sets the search text window just below the list. This constant is for
   * use in the {@link #setLocation} method.
   */
  public static int BOTTOM = 1;

  private int   _loc = BOTTOM;

  public SearchList(UIContext context)
  {
    try
    {
      jbInit(context);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public SearchList(Vector listData, UIContext context)
  {
    super(listData);

    try
    {
      jbInit(context);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public SearchList(Object[] listData, UIContext context)
  {
    super(listData);

    try
    {
      jbInit(context);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit(UIContext context) throws Exception
  {
    _context = context;

    // Add keyboard listener
    addKeyListener(this);

    // Create search popup window
    _searchWindow.add("");
    _searchWindow.setBorderPainted(false);

    // Create a menu item so that we can get rid of excess space in the popup
    // window
    _searchItem.setUI(_bmui);
    _searchItem.setMargin(_searchInsets);

  }

  /**
   * Captures keystrokes and calls {@link #_getStringFromModel} to test
   * for matches.  Keystrokes with the control or alt keys down alone, and
   * keys like the shift and control keys will be ignored.
   *
   * @param   e     KeyEvent to process
   */
  public void keyPressed(KeyEvent e)
  {
    // Any key that is not backspace, a held modifier or a printable character ends the search.
    boolean  doClear = true;
    switch(e.getKeyCode())
    {
      case KeyEvent.VK_BACK_SPACE:
        // Backspace on an empty string leaves it empty and still refreshes the popup.
        _searchString = (_searchString.length() > 0 ?
          _searchString.substring(0, _searchString.length() - 1) :
          "");
        doClear = false;
        break;
      case KeyEvent.VK_SHIFT:
        // Keep searching when shift key is pressed
        if (_searchWindow.isVisible())
        {
          doClear = false;
        }
        break;
      case KeyEvent.VK_CONTROL:
        // Keep searching when control key is pressed
        _ctrlDown = true;
        if (_searchWindow.isVisible()) doClear = false;
        break;
      case KeyEvent.VK_ALT:
        // Keep searching when alt key is pressed
        _altDown = true;
        if (_searchWindow.isVisible()) doClear = false;
        break;
      default:
        // Printable characters keep the search alive even when typed with alt or control, but are
        // only appended without them.
        if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED &&
            !Character.isISOControl(e.getKeyChar()))
        {
          doClear = false;
          if (!_altDown && !_ctrlDown &&
               _searchString.length() < _searchLimit)
          {
            _searchString = _searchString + e.getKeyChar();
          }
        }
        break;
    }

    if (doClear)
    {
      // Key that was pressed was not valid for search, so clear the current
      // values, hide the search popup and return
      _searchWindow.setVisible(false);
      _searchString = "";
      return;
    }

    // Update search window text item
    _searchWindow.remove(_searchWindow.getComponentAtIndex(0));
    // The popup shows a translated prefix followed by the typed text, e.g. a prefix plus "ab"
    // after typing 'a' then 'b'.
    _searchItem.setLabel(_context.getTranslatedString("SEARCHLIST.SCROLL") +
                         _searchString);
    _searchWindow.add(_searchItem);
    _searchWindow.pack();
    _searchWindow.revalidate();

    // This locates the text window just above or just below the search list
    int y = (_loc == TOP ? -17 : getParent().getSize().height - 5);

    // Show window
    _searchWindow.show(getParent(), 10, y);

    // Matching is case-insensitive: "AB" typed matches an entry "abc".
    String lcms = _searchString.toLowerCase();
    int    len  = getModel().getSize();
    // Stays -1 for an empty search string or when nothing matches, so the selection is left
    // unchanged.
    int    s    = -1;

    // Find first entry in model that starts with search string
    if (_searchString.length() > 0)
    {
      for (int i = 0; i < len; i++)
      {
        if (_getStringFromModel(i).toLowerCase().startsWith(lcms))
        {
          s = i;
          break;
        }
      }
    }

    // Only the first matching entry in model order is selected.
    if (s > -1)
    {
      // Found a match, select it and ensure it is visible
      setSelectedIndex(s);
      ensureIndexIsVisible(s);
    }
  }

  /**
   * Get the string found at the given index in the list model.
   * This method should be overridden by subclasses.  The default
   * implementation assumes the model uses Strings only.
   *
   * @param   index     Index of item in this list
   */
  protected String _getStringFromModel(int index)
  {
    // Throws ClassCastException if the model holds non-String elements and this is not overridden;
    // a null element would then fail in the caller's toLowerCase.
    return (String)getModel().getElementAt(index);
  }

  public void keyTyped(KeyEvent e)
  {
  }

  /**
   * Check if alt or control key was released.
   *
   * @param   e   KeyEvent to process.
   */
  public void keyReleased(KeyEvent e)
  {
    switch(e.getKeyCode())
    {
      case KeyEvent.VK_CONTROL:
        _ctrlDown = false;
        break;
      case KeyEvent.VK_ALT:
        _altDown = false;
        break;
    }
  }

  /**
   * Overrides the focus lost event and hides the text window
   * if another component requests focus from the list
   *
   * @param   e   FocusEvent to process
   */
  protected void processFocusEvent(FocusEvent e)
  {
    // Clearing the modifier flags here keeps a release missed while unfocused from blocking later
    // search input.
    if (e.getID() == FocusEvent.FOCUS_LOST)
    {
      _searchWindow.setVisible(false);
      _searchString = "";
      _altDown = false;
      _ctrlDown = false;
    }

    // Call super method
    super.processFocusEvent(e);
  }

  /**
   * This method sets the max number of characters supported in the search
   * string.  The default limit is 20 characters.
   *
   * @param   l     character limit for search box
   */
  public void setTextLimit(int l)
  {
    _searchLimit = l;
  }

  /**
   * Use this method to set the location of the search text window. The
   * window can be set to appear at either the top or bottom of the list.
   * The valid arguments for this method are the static constants TOP and
   * BOTTOM.
   *
   * @param   l     must be either TOP or BOTTOM
   */
  public void setLocation(int l)
  {
    // Any other value is ignored and the previous location kept.
    if (l == TOP || l == BOTTOM) _loc = l;
  }

  /**
   * Overrides superclass to make sure the search string is reset when the
   * model is changed.
   *
   * @param     model   a ListModel
   */
  public void setModel(ListModel model)
  {
    // Cleared before the new model is installed so an old prefix is never matched against new
    // data.
    _searchString = "";
    super.setModel(model);
  }

  /**
   * Paints the search menu item using the tooltip background and foreground
   * colors.
   */
  private class SearchMenuItemUI
    extends BasicMenuItemUI
  {
    /**
     * Tooltip colors and a zero text-icon gap replace the values passed in, keeping the popup
     * compact.
     */
    protected void paintMenuItem(Graphics g,
                                 JComponent c,
                                 Icon checkIcon,
                                 Icon arrowIcon,
                                 Color background,
                                 Color foreground,
                                 int defaultTextIconGap)
    {
      super.paintMenuItem(g,
                          c,
                          checkIcon,
                          arrowIcon,
                          UIManager.getColor("ToolTip.background"),
                          UIManager.getColor("ToolTip.foreground"),
                          0);
    }

    public void paint(Graphics g, JComponent c)
    {
      c.setBackground(UIManager.getColor("ToolTip.background"));
      c.setForeground(UIManager.getColor("ToolTip.foreground"));
      super.paint(g, c);
    }
  }
}
