package oracle.bali.ewt.model;

/**
 * Model of a list of items; its listeners are told of items added,
 * removed and changed.
 */
public interface OneDModel
{
  public int getItemCount();

  /**
   * Index runs from 0 to getItemCount() - 1.
   */
  public Object getData(int index);

  /**
   * Implementations may ignore it, as NumericOneDModel does.
   */
  public void setData(int index, Object data);

  public void addModelListener(OneDModelListener listener);

  public void removeModelListener(OneDModelListener listener);
}
