package oracle.bali.ewt.spinBox;

import java.awt.AWTEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.elaf.EWTSpinButtonUI;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.event.ListenerManager;

/**
 * A control that provides increment and decrement spinners. Spinning is
 * reported to registered SpinButtonListeners as SpinButtonEvents.
 */
public class SpinButton extends LWComponent implements Accessible
{
  public SpinButton()
  {
    // A spin button built with no argument is standalone.
    this(true);
  }

  /**
   * The flag must be stored before updateUI, because installing the UI can read isStandalone.
   */
  public SpinButton(boolean standAlone)
  {
    _standAlone = standAlone;
    updateUI();
  }

  /**
   * add an external listener object to this component
   * @param listener the object to actually do the work
   */
  public void addSpinButtonListener(SpinButtonListener listener)
  {
    // The manager is made only on the first add; until then _listeners stays null and firing is a
    // no-op.
    if (_listeners == null)
      _listeners = new ListenerManager();

    _listeners.addListener(listener);
  }

  /**
   * Sends a spinner event of the given spin type to all listeners
   */
  public void fireSpinButtonEvent(int spinType)
  {
    // With no listener ever added, no event is built; removing every listener leaves the manager
    // in place, so events are still built.
    if (_listeners != null)
      processEvent(new SpinButtonEvent(this,
                                       2000,
                                       spinType));
  }

  /**
   * Getter for the associated SpinAccelerator instance.
   */
  public SpinAccelerator getAccelerator()
  {
    return _accelerator;
  }

  public AccessibleContext getAccessibleContext()
  {
    // Built lazily and cached, so every call returns the same context.
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleSpinButton();
    }
    return accessibleContext;
  }

  public String getUIClassID()
  {
    return "EWTSpinButtonUI";
  }

  /**
   * Returns true if this spinner will spin downwards (ie. the decrement spinner
   * is enabled).
   */
  public boolean isDecrementEnabled()
  {
    return _decrementEnabled;
  }

  /**
   * Returns true if this spinner will spin upwards (ie. the increment spinner
   * is enabled).
   */
  public boolean isIncrementEnabled()
  {
    return _incrementEnabled;
  }

  /**
   * Returns the operating environment of this object. True means that this
   * object is being used by itself (the default). False means that this object
   * is being used as a sub-component in a more complex object.
   */
  public boolean isStandalone()
  {
    return _standAlone;
  }

  protected void processEventImpl(AWTEvent evt)
  {
    if (evt instanceof SpinButtonEvent)
      processSpinButtonEvent((SpinButtonEvent)evt);
    else
      super.processEventImpl(evt);
  }

  /**
   * Distributes a spinner event to any listeners that have registered to
   * handle spinner.
   */
  protected void processSpinButtonEvent(SpinButtonEvent event)
  {
    if (_listeners != null)
    {
      Enumeration targets = _listeners.getListeners();

      // The manager may give null when nothing is registered, so this is checked apart from
      // _listeners.
      if (targets != null)
      {
        while (targets.hasMoreElements())
        {
          SpinButtonListener target
            = (SpinButtonListener)targets.nextElement();

          switch (event.getID())
          {

          // 2000 is the only event ID this component creates, so other IDs reach no listener
          // method here.
          case 2000:
            target.spinButtonSpinning(event);
            break;
          }
        }
      }
    }
  }

  /**
   * Remove a listener object from this component
   * @param listener the object to remove
   */
  public void removeSpinButtonListener(SpinButtonListener listener)
  {
    if (_listeners != null)
      _listeners.removeListener(listener);
  }

  /**
   * Sets the SpinAccelerator instance to be used with this spin button.
   */
  public void setAccelerator(SpinAccelerator accelerator)
  {
    _accelerator = accelerator;
  }

  public void setDecrementEnabled(boolean enabled)
  {
    // Setting the current value again fires no property change; old and new values are opposites
    // because the value flipped.
    if (enabled != isDecrementEnabled())
    {
      _decrementEnabled = enabled;
      firePropertyChange("decrementEnabled",
                         !enabled,
                         enabled);
    }
  }

  public void setIncrementEnabled(boolean enabled)
  {
    if (enabled != isIncrementEnabled())
    {
      _incrementEnabled = enabled;
      firePropertyChange("incrementEnabled",
                         !enabled,
                         enabled);
    }
  }

  public void updateUI()
  {
    // The cast fails with ClassCastException if the look and feel maps EWTSpinButtonUI to a
    // delegate of another type.
    setUI((EWTSpinButtonUI)UIManager.getUI(this));
  }

  protected class AccessibleSpinButton
    extends JComponent.AccessibleJComponent
    implements AccessibleAction
  {
    protected AccessibleSpinButton()
    {
    }

    // AccessibleAction

    public boolean doAccessibleAction(int i)
    {
      // 1 spins up, 2 spins down; 0 means no action
      int spinType = 0;
      
      switch (i)
      {

      // Action index 0 maps to spin type 1 (up) and index 1 to spin type 2 (down), the same order
      // as the descriptions below.
      case 0:
        if (SpinButton.this.isIncrementEnabled())
          spinType = 1;

        break;

      case 1:
        if (SpinButton.this.isDecrementEnabled())
          spinType = 2;

        break;
        
      default:
        // Do nothing
        break;
      }

      // A disabled direction or an index outside 0..1 fires nothing and reports false.
      if (spinType != 0)
      {
        SpinButton.this.fireSpinButtonEvent(spinType);
        return true;
      }

      return false;
    }

    public AccessibleAction getAccessibleAction()
    {
      return this;
    }

    public int getAccessibleActionCount()
    {
      return 2;
    }

    public String getAccessibleActionDescription(int i)
    {
      // The bundle is looked up on each call, so a changed component locale is picked up.
      ResourceBundle d_bundle = ResourceBundle.getBundle(
          SpinButton._RESOURCE_BUNDLE,
          LocaleUtils.getDefaultableLocale(SpinButton.this));
      switch (i)
      {
      case 0:
        return d_bundle.getString(_INCREMENT_KEY);
      case 1:
        return d_bundle.getString(_DECREMENT_KEY);
        // Any index other than 0 or 1 has no description.
        default:
        return null;
      }
    }
  }

  private static final String _RESOURCE_BUNDLE
            = "oracle.bali.ewt.resource.AccessibilityBundle";

  private static final String _INCREMENT_KEY = "INCREMENT";
  private static final String _DECREMENT_KEY = "DECREMENT";

  /**
   * Both directions start enabled.
   */
  private boolean             _incrementEnabled     = true;
  private boolean             _decrementEnabled     = true;
  private boolean             _standAlone;
  private SpinAccelerator     _accelerator;
  private ListenerManager     _listeners;
}
