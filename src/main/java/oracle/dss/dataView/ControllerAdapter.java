/*
 * Routes AWT events from a view to listeners kept in one list per event kind. Each AWT callback
 * passes its event, with a null part handle, to a process method, which loops over a copy of the
 * matching list and calls the listener method that fits the event ID. The mouse path also opens
 * the popup manager's menu on a popup trigger. Subclasses call fireComponentSelected to report a
 * selection to controller listeners. getCursorType and setCursorType share the cursor fields, and
 * cleanUp empties every list and drops both managers.
 */
package oracle.dss.dataView;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * A view's controller: it hands the mouse, key and focus events on the view's parts to the
 * registered listeners, shows the popup manager's menu on a popup trigger, tells controller
 * listeners of selections, and keeps the cursors the view shows over its parts. The cursor
 * types are Cursor's types (0 to 13), 14 the move cursor, 15 the wait cursor and 16 the
 * default cursor.
 */
public class ControllerAdapter implements Controller, MouseListener, MouseMotionListener,
    KeyListener, FocusListener {
  /**
   * Set once in the constructor; it is the view handed to the popup manager when it builds a menu.
   */
  protected Dataview m_view;
  protected PopupManager m_popupManager;
  protected RolloverTextManager m_rolloverTextManager;
  /** The last mouse event on the view. */
  protected MouseEvent mouseEvent;

  /**
   * These fields let setCursorType swap the cursors that getCursorType returns; cursor types with
   * no field here always come back as the predefined cursor.
   */
  protected Cursor m_defaultCursor = Cursor.getDefaultCursor();
  protected Cursor m_waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  protected Cursor m_moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
  protected Cursor m_nResizeCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
  protected Cursor m_sResizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
  protected Cursor m_eResizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
  protected Cursor m_wResizeCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
  protected Cursor m_neResizeCursor = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
  protected Cursor m_nwResizeCursor = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
  protected Cursor m_seResizeCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
  protected Cursor m_swResizeCursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
  /**
   * Set only by setWaitCursorForced.
   */
  protected boolean m_isWaitCursor;

  /** The view's place and size on the screen, as last seen. */
  protected int m_viewPositionX;
  protected int m_viewPositionY;
  protected int m_viewSizeWidth;
  protected int m_viewSizeHeight;
  protected boolean m_viewSizeSet;

  /**
   * Vectors keep duplicates, so a listener added twice is called twice per event, and each remove
   * call takes out only its first occurrence.
   */
  private Vector m_controllerListeners = new Vector();
  private Vector m_mouseListeners = new Vector();
  private Vector m_mouseMotionListeners = new Vector();
  private Vector m_keyListeners = new Vector();
  private Vector m_focusListeners = new Vector();

  public ControllerAdapter(Dataview view) {
    m_view = view;
  }

  public PopupManager getPopupManager() {
    return m_popupManager;
  }

  public void setPopupManager(PopupManager pm) {
    m_popupManager = pm;
  }

  public RolloverTextManager getRolloverTextManager() {
    return m_rolloverTextManager;
  }

  public void setRolloverTextManager(RolloverTextManager rtm) {
    m_rolloverTextManager = rtm;
  }

  public void addControllerListener(ControllerListener l) {
    m_controllerListeners.addElement(l);
  }

  public void removeControllerListener(ControllerListener l) {
    m_controllerListeners.removeElement(l);
  }

  public void addViewMouseListener(ViewMouseListener l) {
    m_mouseListeners.addElement(l);
  }

  public void removeViewMouseListener(ViewMouseListener l) {
    m_mouseListeners.removeElement(l);
  }

  public void addViewMouseMotionListener(ViewMouseMotionListener l) {
    m_mouseMotionListeners.addElement(l);
  }

  public void removeViewMouseMotionListener(ViewMouseMotionListener l) {
    m_mouseMotionListeners.removeElement(l);
  }

  public void addViewKeyListener(ViewKeyListener l) {
    m_keyListeners.addElement(l);
  }

  public void removeViewKeyListener(ViewKeyListener l) {
    m_keyListeners.removeElement(l);
  }

  public void addViewFocusListener(ViewFocusListener l) {
    m_focusListeners.addElement(l);
  }

  public void removeViewFocusListener(ViewFocusListener l) {
    m_focusListeners.removeElement(l);
  }

  /** Tells the controller listeners that the part was selected. */
  protected void fireComponentSelected(Dataview view, ComponentHandle handle) {
    ControllerEvent e = new ControllerEvent(view, handle);
    // Looping over a clone means that a listener adding or removing listeners from inside its
    // callback cannot upset this loop; a listener added during the event is first called on the
    // next event.
    Vector listeners = (Vector)m_controllerListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      ((ControllerListener)listeners.elementAt(i)).componentSelected(e);
    }
  }

  /**
   * Hands a mouse event on the part to the view mouse listeners, and shows the popup menu on a
   * popup trigger.
   */
  protected void processViewMouseEvent(MouseEvent e, ComponentHandle handle) {
    Vector listeners = (Vector)m_mouseListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      ViewMouseListener l = (ViewMouseListener)listeners.elementAt(i);
      // IDs other than click, press and release reach no listener, but the popup check below still
      // runs for them.
      switch (e.getID()) {
        case MouseEvent.MOUSE_CLICKED: l.mouseClicked(e, handle); break;
        case MouseEvent.MOUSE_PRESSED: l.mousePressed(e, handle); break;
        case MouseEvent.MOUSE_RELEASED: l.mouseReleased(e, handle); break;
        default: break;
      }
    }
    // The menu shows only when a manager is set, it returns a menu and the source component is on
    // screen; a trigger at (40, 12) places the menu's corner at (40, 12) in that component.
    // Because platforms raise the trigger on press or on release, both of those callbacks route
    // here.
    if (e.isPopupTrigger() && m_popupManager != null) {
      JPopupMenu menu = m_popupManager.getPopupMenu(m_view, handle);
      Component c = e.getComponent();
      if (menu != null && c != null && c.isShowing()) {
        menu.show(c, e.getX(), e.getY());
      }
    }
  }

  protected void processViewMouseMotionEvent(MouseEvent e, ComponentHandle handle) {
    Vector listeners = (Vector)m_mouseMotionListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      ViewMouseMotionListener l = (ViewMouseMotionListener)listeners.elementAt(i);
      // Any ID other than MOUSE_DRAGGED, MOUSE_MOVED included, is handled as a move.
      if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
        l.mouseDragged(e, handle);
      } else {
        l.mouseMoved(e, handle);
      }
    }
  }

  protected void processViewKeyEvent(KeyEvent e, ComponentHandle handle) {
    Vector listeners = (Vector)m_keyListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      ViewKeyListener l = (ViewKeyListener)listeners.elementAt(i);
      switch (e.getID()) {
        case KeyEvent.KEY_PRESSED: l.keyPressed(e, handle); break;
        case KeyEvent.KEY_RELEASED: l.keyReleased(e, handle); break;
        // Any ID other than pressed or released, KEY_TYPED included, goes to keyTyped.
        default: l.keyTyped(e, handle); break;
      }
    }
  }

  protected void processViewFocusEvent(FocusEvent e, ComponentHandle handle) {
    Vector listeners = (Vector)m_focusListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      ViewFocusListener l = (ViewFocusListener)listeners.elementAt(i);
      // Any ID other than FOCUS_GAINED is handled as focus lost.
      if (e.getID() == FocusEvent.FOCUS_GAINED) {
        l.focusGained(e, handle);
      } else {
        l.focusLost(e, handle);
      }
    }
  }

  /** The cursor of the type. */
  public Cursor getCursorType(int type) {
    // Type 14 returns the move field, but type 13 (Cursor.MOVE_CURSOR) falls to the default case
    // and returns the predefined cursor. Likewise only 15 reaches m_waitCursor, while 3 returns
    // the predefined wait cursor. Types above 16 reach getPredefinedCursor, which throws
    // IllegalArgumentException for them.
    switch (type) {
      case 14: return m_moveCursor;
      case 15: return m_waitCursor;
      case 16: return m_defaultCursor;
      case Cursor.N_RESIZE_CURSOR: return m_nResizeCursor;
      case Cursor.S_RESIZE_CURSOR: return m_sResizeCursor;
      case Cursor.E_RESIZE_CURSOR: return m_eResizeCursor;
      case Cursor.W_RESIZE_CURSOR: return m_wResizeCursor;
      case Cursor.NE_RESIZE_CURSOR: return m_neResizeCursor;
      case Cursor.NW_RESIZE_CURSOR: return m_nwResizeCursor;
      case Cursor.SE_RESIZE_CURSOR: return m_seResizeCursor;
      case Cursor.SW_RESIZE_CURSOR: return m_swResizeCursor;
      default: return Cursor.getPredefinedCursor(type);
    }
  }

  /** Replaces the cursor of the type. */
  public void setCursorType(Cursor c, int type) {
    // Only types 4 to 11 and 14 to 16 have a field; a cursor set for any other type, such as 1 or
    // 13, is dropped without notice and getCursorType keeps returning the predefined one.
    switch (type) {
      case 14: m_moveCursor = c; break;
      case 15: m_waitCursor = c; break;
      case 16: m_defaultCursor = c; break;
      case Cursor.N_RESIZE_CURSOR: m_nResizeCursor = c; break;
      case Cursor.S_RESIZE_CURSOR: m_sResizeCursor = c; break;
      case Cursor.E_RESIZE_CURSOR: m_eResizeCursor = c; break;
      case Cursor.W_RESIZE_CURSOR: m_wResizeCursor = c; break;
      case Cursor.NE_RESIZE_CURSOR: m_neResizeCursor = c; break;
      case Cursor.NW_RESIZE_CURSOR: m_nwResizeCursor = c; break;
      case Cursor.SE_RESIZE_CURSOR: m_seResizeCursor = c; break;
      case Cursor.SW_RESIZE_CURSOR: m_swResizeCursor = c; break;
      default: break;
    }
  }

  /** Whether the view shows the wait cursor whatever the mouse is over. */
  public void setWaitCursorForced(boolean value) {
    // Only stores the flag; this method changes no cursor on screen.
    m_isWaitCursor = value;
  }

  /** Lets go of the view's listeners. */
  public void cleanUp() {
    // The view and the cursor fields are kept, so listeners and managers set after cleanUp are
    // served again.
    m_controllerListeners.removeAllElements();
    m_mouseListeners.removeAllElements();
    m_mouseMotionListeners.removeAllElements();
    m_keyListeners.removeAllElements();
    m_focusListeners.removeAllElements();
    m_popupManager = null;
    m_rolloverTextManager = null;
  }

  public void mouseClicked(MouseEvent e) {
    // Only clicks, presses and releases are stored in mouseEvent; motion events leave it
    // unchanged.
    mouseEvent = e;
    processViewMouseEvent(e, null);
  }

  public void mousePressed(MouseEvent e) {
    mouseEvent = e;
    processViewMouseEvent(e, null);
  }

  public void mouseReleased(MouseEvent e) {
    mouseEvent = e;
    processViewMouseEvent(e, null);
  }

  /**
   * Enter and exit events are not passed on to the view mouse listeners.
   */
  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * Listeners get a null handle here, as on every path from these AWT callbacks.
   */
  public void mouseMoved(MouseEvent e) {
    processViewMouseMotionEvent(e, null);
  }

  public void mouseDragged(MouseEvent e) {
    processViewMouseMotionEvent(e, null);
  }

  public void keyPressed(KeyEvent e) {
    processViewKeyEvent(e, null);
  }

  public void keyReleased(KeyEvent e) {
    processViewKeyEvent(e, null);
  }

  public void keyTyped(KeyEvent e) {
    processViewKeyEvent(e, null);
  }

  public void focusGained(FocusEvent e) {
    processViewFocusEvent(e, null);
  }

  public void focusLost(FocusEvent e) {
    processViewFocusEvent(e, null);
  }
}
