package oracle.bali.ewt.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.bali.ewt.util.MenuUtils;

/**
 * <P><B>PRIVATE</B> implementation of ButtonModel that understands PopupMenus.
 * <P>
 * When this button is pressed, a timer is started. If the button is still
 * pressed when the delay has expired, its JPopupMenu (if any) is shown
 * below the button.
 */
public class PopupButtonModel extends DefaultButtonModel
{
  public PopupButtonModel(AbstractButton owningButton)
  {
    _button = owningButton;

    Listen listen = new Listen();
    // The timer fires once per press; setRepeats(false) keeps a held button from showing the menu
    // again every 500ms.
    _timer = new Timer(_POPUP_DELAY, listen);
    _timer.setRepeats(false);

    // The same listener serves both the timer and the menu, so removing it from an old menu in
    // setPopupMenu only detaches visibility tracking.
    _pml = listen;

    return;
  }


  public PopupButtonModel(AbstractButton owningButton, JPopupMenu menu)
  {
    this(owningButton);
    setPopupMenu(menu);
    return;
  }

  // Called when the press delay has expired
  void __showPopup()
  {
    // It is easier to hide our armed state here than any time after
    // button release which may or may not be received.
    setArmed(false);
    // super.setPressed is used so the timer is not stopped or restarted by this model's own
    // setPressed override while the timer is firing.
    super.setPressed(false);

    JPopupMenu popupMenu = getPopupMenu();
    // A press with no menu attached only clears the pressed state; the popup is placed at the
    // button's bottom-left corner.
    if (popupMenu != null)
      MenuUtils.showPopupMenu(popupMenu, _button, 0, _button.getHeight());
    return;
  }

  private void _hidePopup()
  {
    JPopupMenu popupMenu = getPopupMenu();
    if (popupMenu != null)
      popupMenu.setVisible(false);
    return;
  }


  /**
   * Checks the visibility of the popup menu
   */
  private boolean _isMenuVisible()
  {
    JPopupMenu popupMenu = getPopupMenu();
    if (popupMenu == null)
      return false;
    return popupMenu.isVisible();
  } // _isMenuVisible()

  /**
   * We override fireActionPerformed so that the PopupButton won't fire a
   * button click action if the PopupButton's popup menu is open.
   */
  protected void fireActionPerformed(ActionEvent e)
  {
    // While the menu is open, the release that would complete a click is swallowed, so opening the
    // menu never also triggers the button's action.
    if (_isMenuVisible())
      return;
    super.fireActionPerformed(e);
  }

  public int getDelay()
  {
    return _timer.getInitialDelay();
  }


  /**
   * If this PopupButtonModel has a PopupMenu associated with it, this method
   * will return that JPopupMenu.
   */
  public JPopupMenu getPopupMenu()
  {
    return _popupMenu;
  }

  /**
   * We override isArmed, so that if our popup menu is visible, we'll appear
   * armed. All this is really trying to do is cause the PopupButton to look
   * as it did when it was active during a mouse down/up sequence, while the
   * popup menu is visible.
   */
  public boolean isArmed()
  {
    return super.isArmed() || _isMenuVisible();
  }

  /**
   * Returns true if the button has been pressed but not yet released, or if
   * the popup menu is visible.
   */
  public boolean isPressed()
  {
    return super.isPressed() || _isMenuVisible();
  }

  public void setDelay(int delay)
  {
    _timer.setInitialDelay(delay);
  }
     
  
  public void setEnabled(boolean b)
    {
    // Disabling clears armed and pressed first, which stops a running timer so a popup cannot
    // appear on a disabled button.
    if(b != isEnabled())
      {
      if(!b)
        {
        setArmed(false);
        setPressed(false);
        }

      super.setEnabled(b);
      }
    } // setEnabled()

  
  /**
   * Attaches a popup menu to this PopupButtonModel.
   * <P>
   * When the button is pressed and held for the delay, this button model
   * will display the given JPopupMenu below the button.
   */
  public synchronized void setPopupMenu(JPopupMenu popup)
  {
    // Setting the same menu again is a no-op, so the listener is never registered twice on one
    // menu.
    if (popup != _popupMenu)
    {
      if (_popupMenu != null)
        _popupMenu.removePopupMenuListener(_pml);
      _popupMenu = popup;
      if (popup != null)
        popup.addPopupMenuListener(_pml);
    }

    return;
  }


  /**
   * Specifies that the button was pressed. Pressing starts the popup timer,
   * or hides the popup menu if it is already visible.
   */
  public void setPressed(boolean b)
  {
    boolean oldValue = super.isPressed();

    if (b != oldValue)
    {
      super.setPressed(b);
      if (b == true)
      {
        // A second press while the menu is open closes it instead of starting a new timer.
        if (_isMenuVisible())
          _hidePopup();
        else
          _timer.start();
      }
      else
        _timer.stop();
    } // if (b != oldValue)
  } // setPressed()

  private class Listen
    implements ActionListener, PopupMenuListener
  {
    Listen()
    {
      super();
    }

    public void actionPerformed(ActionEvent event) {
      __showPopup();
    }
    
    public void popupMenuCanceled(PopupMenuEvent event) {}
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) 
    {
      // isArmed and isPressed report true while the menu is visible, so the button must repaint
      // when the menu closes to drop that look.
      _button.repaint();
    }
      
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {}
  }
  
  AbstractButton _button;

  /** The popup menu attached to this PopupButtonModel. **/
  private JPopupMenu      _popupMenu;

  /** A listener that keeps track of the popup menu's visibility. **/
  private PopupMenuListener _pml;

  private Timer           _timer;

  private static final int _POPUP_DELAY = 500;
} // class PopupButtonModel
