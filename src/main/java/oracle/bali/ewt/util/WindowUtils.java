package oracle.bali.ewt.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;

/**
 *  Defines utility classes for working with <code>java.awt.Windows</code> and
 *  their sub-classes. It is necessary to register <code>java.awt.Window</code>
 *  and (subclass) <code>java.applet.Applet</code> instances in this class in order to 
 *  keep track of the active window in both the plug-in and non-browser
 *  environment.
 *
 *@see #getActiveWindow()
 *@see #registerWindow(Window)
 *@see #unregisterWindow(Window)
 *@see #registerApplet(Applet)
 *@see #unregisterApplet(Applet)
 */
public class WindowUtils{

  private WindowUtils(){
  }

  /**
   *  Centers a window on the screen. A window with a zero width or height
   *  is left where it is. For dialogs launched from another component,
   *  use {@link #centerWindow(Window, Component)} instead.
   *
   *@param window  the Window to center on the screen.
   */
  public static void centerWindow(Window window){
    // A window whose size is still zero in either dimension is left where it is, so call this
    // after pack() or setSize().
    Dimension windowSize = window.getSize();
    if (windowSize.width !=0 && windowSize.height!=0){
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Worked example: a 1024x768 screen and a 400x300 window give (312, 234); a window wider
      // than the screen is pinned to x = 0 so its left edge stays visible.
      int locX = (screenSize.width - windowSize.width) / 2;
      if (locX < 0){
        locX = 0;
      }
      int locY = (screenSize.height - windowSize.height) / 2;
      if (locY < 0){
        locY = 0;
      }
      window.setLocation(locX, locY);
    }
  }

  /**
   *  Centers a Window over a parent Component. This is particularly useful
   *  for dialogs that are launched from a button on a parent window. The
   *  Component may be null, in which case this method behaves as
   *  centerWindow(Window).
   *
   *@param window  the window to be centered.
   *@param parent  the parent Component. May be null.
   */
  public static void centerWindow(Window window, Component parent){
    // A parent that is not showing has no screen location (getLocationOnScreen would throw), so
    // the whole-screen centering is used instead.
    if ((parent != null) && parent.isShowing()){
      Point parentLoc = parent.getLocationOnScreen();
      Dimension parentSize = parent.getSize();
      Dimension windowSize = window.getSize();

      int locX = parentLoc.x + (parentSize.width - windowSize.width) / 2;

      // Dividing by 3 rather than 2 places the window in the upper third of the parent; a 300-high
      // window over a 600-high parent at y = 100 lands at y = 200.
      int locY = parentLoc.y + (parentSize.height - windowSize.height) / 3;

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Each axis is first pulled back inside the right or bottom screen edge, then clamped at 0,
      // so a window larger than the screen ends up flush with the top-left corner.
      if ((locX + windowSize.width) > screenSize.width){
        locX = screenSize.width - windowSize.width;
      }
      if (locX < 0){
        locX = 0;
      }
      if ((locY + windowSize.height) > screenSize.height){
        locY = screenSize.height - windowSize.height;
      }
      if (locY < 0){
        locY = 0;
      }
      window.setLocation(locX, locY);
    }else{
      centerWindow(window);
    }
  }

  /**
   *  This method returns the currently active window which may be
   *  null.
   *
   *@see #registerWindow(Window)
   *@see #unregisterWindow(Window)
   *@see #registerApplet(Applet)
   *@see #unregisterApplet(Applet)
   */
  public static Window getActiveWindow(){
    return ActiveWindowTracker.getWindowTracker().getActiveWindow();
  }

  /*
   *  Returns the Window that contains the given component, or null
   *  if there is none.
   */
  public static Window getWindow(Component c){
    // Walks up the parent chain; the component itself is returned if it is already a Window.
    while (c != null){
      if (c instanceof Window){
        return (Window)c;
      }
      c = c.getParent();
    }
    return null;
  }

  /**
   *  This method returns a <code>java.awt.event.WindowListener</code>
   *  which closes a window by hiding it. This listener simply does a
   *  <code>Window.hide()</code> when detecting a window-close event,
   *  similar to <code>setDefaultCloseOperation(HIDE_ON_CLOSE)</code>.
   *
   */
  public static WindowListener getWindowCloser(){
    // Lazily created and shared by every caller, so any window can hand the same listener to
    // removeWindowListener; the check is not synchronized.
    if (_sWindowCloser == null){
      _sWindowCloser = new WindowCloser();
    }
    return _sWindowCloser;
  }

  /*
   *  Returns the Frame from which the given component is derived.
   */
  public static Frame parentFrame(Component c){
    // Unlike getWindow, this skips Dialogs and other non-Frame windows and keeps climbing until a
    // Frame is found.
    while (c != null){
      if (c instanceof Frame){
        return (Frame)c;
      }
      c = c.getParent();
    }
    return null;
  }

  /**
   *  This method registers the given applet with the ActiveWindowTracker. It
   *  is necessary to keep track of the currently <em>active</em> window and
   *  to update the look of UI components accordingly. An  <code>Applet</code>
   *  is not an <code>AWT Window</code>, however in the browser applet
   *  plugin environment it often shares the active window state.
   *
   *@param applet  the applet to be registered.
   *@see #unregisterApplet(Applet)
   *@see #getActiveWindow()
   *@see #registerWindow(Window)
   *@see #unregisterWindow(Window)
   */
  public static void registerApplet(Applet applet){
    ActiveWindowTracker.getWindowTracker().registerApplet(applet);
  }

  /**
   *  This method registers a window with the ActiveWindowTracker. It is
   *  necessary to keep track of the currently <em>active</em> window and to
   *  update the look of UI components accordingly.
   *
   *@param window  the window to be registered.
   *@see #unregisterWindow(Window)
   *@see #getActiveWindow()
   *@see #registerApplet(Applet)
   *@see #unregisterApplet(Applet)
   */
  public static void registerWindow(Window window){
    ActiveWindowTracker.getWindowTracker().registerWindow(window);
  }

  /**
   *  This method unregisters the given applet with the ActiveWindowTracker.
   *  It is necessary to keep track of the currently <em>active</em> window
   *  and to update the look of UI components accordingly. <code>Applet</code>
   *  is not an <code>AWT Window</code>, however in the browser applet
   *  plug-in environment it often shares the active window state.
   *
   *@param applet  the applet to be unregistered.
   *@see #getActiveWindow()
   *@see #unregisterWindow(Window)
   *@see #registerWindow(Window)
   *@see #registerApplet(Applet)
   */
  public static void unregisterApplet(Applet applet){
    ActiveWindowTracker.getWindowTracker().unregisterApplet(applet);
  }

  /**
   *  This method unregisters a window with the ActiveWindowTracker. It is
   *  necessary to keep track of the currently <em>active</em> window and to
   *  update the look of UI components accordingly.
   *
   *@param window  the window to be unregistered.
   *@see #getActiveWindow()
   *@see #registerWindow(Window)
   *@see #unregisterApplet(Applet)
   */
  public static void unregisterWindow(Window window){
    ActiveWindowTracker.getWindowTracker().unregisterWindow(window);
  }

  /*
   *  Shared window closer, created on first use.
   */
  private static WindowCloser _sWindowCloser;

  /*
   *  Registers entry and exit of windows and applets. Maintains which window
   *  is active.
   */
  private static class ActiveWindowTracker extends WindowAdapter{
    /**
     * Single shared tracker; every registered window gets this same instance as its listener, so
     * active-window state is global.
     */
    private static ActiveWindowTracker _sWindowTracker = null;

    /*
     *  Helper method for calling 'repaint()' on a subtree.
     */
    private void _repaint(Container con){
      // For a root pane container the root pane is repainted in place of the container, so the
      // heavyweight's whole lightweight tree picks up the new active state.
      if (con instanceof RootPaneContainer){
        JRootPane root = ((RootPaneContainer)con).getRootPane();
        root.repaint();
      }else{
        con.repaint();
      }
      Component[] kids = con.getComponents();
      for (int i = 0; i < kids.length; i++){
        Component kid = kids[i];
        // Lightweight children are painted by their heavyweight ancestor's repaint, so only
        // heavyweight children are repainted, recursing into containers.
        if (!JComponent.isLightweightComponent(kid)){
          if (kid instanceof Container){
            _repaint((Container)kid);
          }else{
            kid.repaint();
          }
        }
      }
    }

    /*
     *  Set once an activate or deactivate event has been seen for the
     *  applet frame. Until then, the applet frame stands in for the
     *  active window when no other window is active.
     */
    private boolean _receivingAppletActivates = false; 
    
    /*
     *  The last-known active root window (which may not have focus).
     */
    private Window _activeWindow;

    /*
     *  The host applet which represents its top level window, as tracked by
     *  _appletFrame.
     */
    private Applet _applet;

    /*
     *  The host applet's parent frame - there can be only one per Applet.
     */
    private Frame _appletFrame;

    /*
     *  Returns the active window, falling back to the applet frame while
     *  no applet frame activates have been received.
     */
    public Window getActiveWindow(){
      // Once applet-frame events have been seen, a null active window is reported as null; before
      // that, the applet frame is reported whenever no other window is active.
      if (_receivingAppletActivates || _activeWindow != null)
        return _activeWindow;
      return _appletFrame;
    }

    static ActiveWindowTracker getWindowTracker(){
      if (_sWindowTracker == null){
        _sWindowTracker = new ActiveWindowTracker();
      }
      return _sWindowTracker;
    }

    public void registerApplet(Applet app){
      _applet = app;
      // The applet frame may be null if the applet has no Frame ancestor; registerWindow would
      // then throw on the null.
      _appletFrame = WindowUtils.parentFrame(app);
      registerWindow(_appletFrame);
    }

    public void registerWindow(Window win){
      win.addWindowListener(this);
      // A newly registered window becomes active only if nothing else is and it already owns
      // focus; otherwise it waits for its own windowActivated event.
      if (_activeWindow == null && win.getFocusOwner() != null){
        _activeWindow = win;
      }
    }

    public void unregisterApplet(Applet app){
      // Only the applet that was registered last is unregistered; any other applet is ignored.
      if (_applet == app){
        unregisterWindow(_appletFrame);

        _applet = null;
        _appletFrame = null;
      }
    }

    public void unregisterWindow(Window win){
      // Leaves the active window as it is even if it was this window.
      win.removeWindowListener(this);
    }

    /**
     *  Handle new activated Windows.
     */
    public void windowActivated(WindowEvent evt){
      Window eventWindow = evt.getWindow();

      if (eventWindow == _appletFrame){
        _receivingAppletActivates = true;
      }

      Window oldActive = _activeWindow;
      if (oldActive != eventWindow){
        _activeWindow = eventWindow;

        // Repaint so the newly activated window redraws in its active state.
        _repaint(eventWindow);
        // Until the applet frame reports its own activation, it is treated as active while nothing
        // else is, so it must be repainted to drop that look once a real window becomes active.
        if (!_receivingAppletActivates && oldActive == null && _appletFrame != null){
          _repaint(_appletFrame); 
        }
      }
    }

    /**
     *  Handle freshly deactivated Windows.
     */
    public void windowDeactivated(WindowEvent evt){
      Window eventWindow = evt.getWindow();

      if (eventWindow == _appletFrame){
        _receivingAppletActivates = true;
      }      
      
      // Only the window that was active is cleared, so a late deactivate from another window does
      // not erase the current one.
      if (eventWindow == _activeWindow){
        _activeWindow = null;
      }

      _repaint(eventWindow);
      // Without applet-frame events, the applet itself is repainted after 200 ms, since it may now
      // be the window reported as active.
      if (!_receivingAppletActivates && _applet != null){
        _applet.repaint(200);
      }
    }
  }

  /*
   *  Instantiates and defines a <code>WindowListener</code> which
   *  closes a frame window by simply hiding it.
   */
  private static class WindowCloser extends WindowAdapter{
    public WindowCloser(){
    }

    public void windowClosing(WindowEvent evt){
      // Hides but does not dispose, so the window can be shown again.
      evt.getWindow().hide();
    }
  }
}
