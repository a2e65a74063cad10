package oracle.bali.ewt.button;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * <p>
 * A PopupButton is a button that raises a popup menu when it is pressed and
 * held.
 * <p>
 * A popup menu is shown when a PopupButton has been pressed for a specified
 * delay without releasing the button. The delay defaults to
 * 500ms, but may be changed using the <code>setDelay()</code> method.
 * <p>
 * A PopupButton without an associated popup menu acts like a simple
 * PushButton. A PopupButton's popup menu may be specified by using the
 * <code>setPopupMenu()</code> method.
 * <p>
 * Disabling a PopupButton disables its popup menu.
 *
 * @see oracle.bali.ewt.button.PushButton
 */
public class PopupButton extends JButton
  {
    /**
     * Creates a PopupButton with no set text or icon.
     */
    public PopupButton()
    {
      this(null, null);
    }

    /**
     * Creates a PopupButton with text.
     *
     * @param text  the text of the PopupButton.
     */
    public PopupButton(String text)
    {
      this(text, null);
    }

    /**
     * Creates a PopupButton with initial text and an icon.
     *
     * @param text  the text of the PopupButton.
     * @param icon  the Icon image to display on the PopupButton.
     */
    public PopupButton(String text, Icon icon)
    {
      super(text, icon);

      // The model must exist before setModel so that every accessor below can delegate to it; the
      // accessors never see a null model once construction ends.
      _model = new PopupButtonModel(this);

      // Replacing the default model routes press, arm and action events through the popup logic,
      // so a button with no menu still behaves as a plain push button.
      setModel(_model);
    }

    /**
     * Creates a PopupButton with an icon.
     */
    public PopupButton(Icon icon)
    {
      this(null, icon);
    }

    /**
     * Returns the time period, in milliseconds, until the popup menu
     * associated with this PopupButton appears.
     */
    public final int getDelay()
    {
      return _model.getDelay();
    }

    /**
     * Returns the popup menu associated with this PopupButton, if any.
     */
    public final JPopupMenu getPopupMenu()
    {
      return _model.getPopupMenu();
    }

    /**
     * Sets the time period, in milliseconds, until the popup menu
     * associated with this PopupButton appears.
     */
    public final void setDelay(int delay)
    {
      // The new delay only affects the next press; a timer already running keeps the delay it
      // started with.
      _model.setDelay(delay);
    }

    /**
     * Sets the popup menu associated with this PopupButton.
     */
    public final void setPopupMenu(JPopupMenu menu)
    {
      // Passing null detaches the current menu, after which pressing and holding shows nothing.
      _model.setPopupMenu(menu);
    }

    private PopupButtonModel _model;
  }
