package oracle.bali.ewt.model;

import oracle.bali.share.util.BooleanUtils;

/**
 * Base of BooleanModels, keeping their listeners; as an ObjectModel its
 * object is the Boolean of the state.
 */
public abstract class AbstractBooleanModel extends AbstractObjectModel
  implements BooleanModel
{
  /**
   * The object follows the state, which the subclass supplies through getState.
   */
  public Object getObject()
  {
    return BooleanUtils.getBoolean(getState());
  }
}
