/*
 * Joins two list models into one list, with the second list's indexes placed after the first's. A
 * null model counts as empty. One shared listener is registered on both models. It re-fires each
 * of their change events from this model, shifting the indexes of events from the second model by
 * the current size of the first.
 */
package oracle.disco.util;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A concatenation of two ListModels. The second list has its indexes
 * offset so that they come 'after' the indexes of the first list
 * of ListElements.
 */
public class CompoundListModel extends AbstractListModel {
  public CompoundListModel(ListModel one, ListModel two) {
    // A single listener instance serves both models. The event source, not the listener, tells
    // which model changed.
    ListDataListener listener = new ChangePropagator();

    _firstModel = one;
    if (_firstModel != null) {
      _firstModel.addListDataListener(listener);
    }
    
    _secondModel = two;
    if (_secondModel != null) {
      _secondModel.addListDataListener(listener);
    }
  }

  // % LIST-METHODS%
  public int getSize() {
    return _getSize(_firstModel) + _getSize(_secondModel);
  }

  public Object getElementAt(int index) {
    int firstModelSize = _getSize(_firstModel);

    // With a first model of size 3, index 5 maps to index 2 of the second model.
    return (index < firstModelSize)
      ? _firstModel.getElementAt(index)
      : _secondModel.getElementAt(index - firstModelSize);
  }

  // % INSTANCE-METHODS%
  protected void propagateListDataChange(ListDataEvent event) {
    // Events whose source is not the second model get no shift.
    int offset = _getOffset(event);
    int index0 = event.getIndex0() + offset;
    int index1 = event.getIndex1() + offset;

    switch (event.getType()) {
    case ListDataEvent.CONTENTS_CHANGED:
      fireContentsChanged(this, index0, index1);
      break;

    case ListDataEvent.INTERVAL_ADDED:
      fireIntervalAdded(this, index0, index1);
      break;

    case ListDataEvent.INTERVAL_REMOVED:
      fireIntervalRemoved(this, index0, index1);
      break;

    // Event types other than the three handled ones are reported on stderr and not re-fired.
    default:
      System.err.println("Unknown ListDataEvent type");
    }
  }

  // % STATIC-METHODS%
  private static int _getSize(ListModel listModel) {
    return (listModel != null) ? listModel.getSize() : 0;
  }

  // % INSTANCE-METHODS%
  private int _getOffset(ListDataEvent event) {
    // Uses the first model's size at the moment the event arrives. With a first model of size 4, a
    // second-model event at 0..1 is re-fired as 4..5.
    return (event.getSource() == _secondModel)
      ? _getSize(_firstModel)
      : 0;
  }

  private class ChangePropagator implements ListDataListener {
    public void contentsChanged(ListDataEvent event) {
      propagateListDataChange(event);
    }

    public void intervalAdded(ListDataEvent event) {
      propagateListDataChange(event);
    }

    public void intervalRemoved(ListDataEvent event) {
      propagateListDataChange(event);
    }
  }
  
  private ListModel _firstModel;
  private ListModel _secondModel;
}
