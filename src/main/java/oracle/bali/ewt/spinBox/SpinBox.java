/*
 * Lays out a spin buddy in the center and a SpinButton to its east, and turns each spin of the
 * button into a call to the subclass's spin, true for type 1 (up) and false otherwise. Subclasses
 * report a new value through fireStateChanged, which tells each registered ChangeListener.
 */
package oracle.bali.ewt.spinBox;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A field, its buddy, beside a SpinButton that steps its value. The
 * listeners are told when the value changes.
 */
public abstract class SpinBox extends JPanel
{
  protected SpinBox(SpinBuddy buddy)
  {
    super(new BorderLayout());
    _buddy = buddy;
    _spinButton = new SpinButton(false);
    _spinButton.addSpinButtonListener(new SpinButtonListener()
    {
      public void spinButtonSpinning(SpinButtonEvent event)
      {
        // Any event type other than 1 counts as a spin down.
        spin(event.getType() == 1);
      }
    });

    // The buddy must be a Component, or this cast throws ClassCastException.
    add((Component)buddy, BorderLayout.CENTER);
    add(_spinButton, BorderLayout.EAST);
  }

  /**
   * Returns the value shown.
   */
  public abstract Object getValue();

  /**
   * Steps the value up or down.
   */
  protected abstract void spin(boolean up);

  public SpinBuddy getSpinBuddy()
  {
    return _buddy;
  }

  protected SpinButton getSpinButton()
  {
    return _spinButton;
  }

  public void setEnabled(boolean enabled)
  {
    // A JPanel does not pass its enabled state to its children, so the buddy and button are set
    // too.
    super.setEnabled(enabled);
    ((Component)_buddy).setEnabled(enabled);
    _spinButton.setEnabled(enabled);
  }

  public void addChangeListener(ChangeListener listener)
  {
    _listeners.add(ChangeListener.class, listener);
  }

  public void removeChangeListener(ChangeListener listener)
  {
    _listeners.remove(ChangeListener.class, listener);
  }

  protected void fireStateChanged()
  {
    ChangeListener[] listeners = (ChangeListener[])
                                 _listeners.getListeners(ChangeListener.class);
    // A single event, with this box as its source, goes to every listener in this round.
    ChangeEvent event = new ChangeEvent(this);

    for (int i = 0; i < listeners.length; i++)
      listeners[i].stateChanged(event);
  }

  private SpinBuddy         _buddy;
  private SpinButton        _spinButton;
  private EventListenerList _listeners = new EventListenerList();
}
