package oracle.bali.ewt.model;

/**
 * BooleanModel of a state given when it is made.
 */
public class MutableBooleanModel extends AbstractBooleanModel
{
  public MutableBooleanModel(boolean state)
  {
    // No method here changes the state after this.
    _state = state;
  }

  public boolean getState()
  {
    return _state;
  }

  private boolean _state;
}
