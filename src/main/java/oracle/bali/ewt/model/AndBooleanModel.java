/*
 * Combines two BooleanModels with a logical and: one listener, added to both sources, recomputes
 * the result on each change and fires only when the cached state flips.
 */
package oracle.bali.ewt.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * BooleanModel that is true while both of two models are true.
 */
public class AndBooleanModel extends AbstractBooleanModel
{
  public AndBooleanModel(BooleanModel first, BooleanModel second)
  {
    _first = first;
    _second = second;

    ChangeListener listener = new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        _update();
      }
    };

    first.addChangeListener(listener);
    second.addChangeListener(listener);
    // The state is computed after the listener is added to both sources, so the cached value
    // starts in step with them.
    _state = _compute();
  }

  public boolean getState()
  {
    return _state;
  }

  private boolean _compute()
  {
    return _first.getState() && _second.getState();
  }

  private void _update()
  {
    boolean state = _compute();

    // A source change that leaves the result the same fires nothing, such as first going true
    // while second stays false.
    if (state != _state)
    {
      _state = state;
      fireStateChanged();
    }
  }

  private BooleanModel _first;
  private BooleanModel _second;
  private boolean      _state;
}
