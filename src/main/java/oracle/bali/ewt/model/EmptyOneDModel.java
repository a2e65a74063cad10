/*
 * Provides one shared OneDModel that reports zero items; reading or writing any index throws
 * IndexOutOfBoundsException whose message is that index.
 */
package oracle.bali.ewt.model;

/**
 * OneDModel with no items.
 */
public class EmptyOneDModel extends AbstractOneDModel
{
  /**
   * Private, so the instance returned by getOneDModel is the only one.
   */
  private EmptyOneDModel()
  {
  }

  /**
   * Returns the shared empty model.
   */
  public static OneDModel getOneDModel()
  {
    return _sModel;
  }

  public int getItemCount()
  {
    return 0;
  }

  public Object getData(int index)
  {
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  public void setData(int index, Object data)
  {
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  private static final OneDModel _sModel = new EmptyOneDModel();
}
