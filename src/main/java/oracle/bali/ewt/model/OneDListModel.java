/*
 * Adapts a OneDModel to Swing's ListModel: size and elements are read straight from the model, and
 * a listener on the model turns its added, removed and invalidated item events into Swing interval
 * events.
 */
package oracle.bali.ewt.model;

import javax.swing.AbstractListModel;

/**
 * Swing ListModel of the items of a OneDModel.
 */
public class OneDListModel extends AbstractListModel
{
  public OneDListModel(OneDModel model)
  {
    _model = model;
    // The listener is added here and never removed, so it stays on the model.
    model.addModelListener(new OneDModelListener()
    {
      public void itemsAdded(OneDModelEvent e)
      {
        // Swing intervals are inclusive at both ends, so a start of 3 and a count of 2 become
        // indices 3 to 4.
        fireIntervalAdded(OneDListModel.this, e.getStartIndex(),
                          e.getStartIndex() + e.getItemCount() - 1);
      }

      public void itemsRemoved(OneDModelEvent e)
      {
        fireIntervalRemoved(OneDListModel.this, e.getStartIndex(),
                            e.getStartIndex() + e.getItemCount() - 1);
      }

      public void invalidateItems(OneDModelEvent e)
      {
        fireContentsChanged(OneDListModel.this, e.getStartIndex(),
                            e.getStartIndex() + e.getItemCount() - 1);
      }
    });
  }

  public OneDModel getModel()
  {
    return _model;
  }

  public int getSize()
  {
    return _model.getItemCount();
  }

  public Object getElementAt(int index)
  {
    return _model.getData(index);
  }

  private OneDModel _model;
}
