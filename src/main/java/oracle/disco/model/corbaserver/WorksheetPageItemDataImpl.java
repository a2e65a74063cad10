package oracle.disco.model.corbaserver;

import java.util.Vector;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;

public class WorksheetPageItemDataImpl extends DiscoElementImpl
    implements WorksheetPageItemData, DiscoSpecialMerge {
  private WorksheetLayoutElement _item = null;
  private Integer _index = new Integer(0);
  private Vector _availableValues = new Vector();
  private Vector _oldAvailableValues;
  private String _itemRef;
  private int _position;

  public WorksheetLayoutElement getItem() {
    return _item;
  }

  /**
   * A null item throws a NullPointerException after _item has already been assigned and before the
   * event fires.
   */
  public void setItem(WorksheetLayoutElement item) {
    if (this.isOnline()) {
      readOnlyState();
    }
    else {
      WorksheetLayoutElement oldItem = _item;
      _item = item;

      // Set name and description of the PageItemData
      // according to the underlying layout element in
      // order to display it properly in property sheet.
      setDisplayName(item.getDisplayName());
      setDescription(item.getDescription());
      firePropertyChange("item", oldItem, _item);
    }
  }

  public int getCurrentIndex() {
    return _index.intValue();
  }

  public void setCurrentIndex(int index) {
    if (this.isOnline()) {
      // When online, the index is only bounds-checked against the available values and sent to the
      // server. The local _index is not changed here. A negative index fails inside Vector.
      if (index >= _availableValues.size()) {
        throw new IllegalArgumentException("Page Item Value Index ");
      }
      else {
        ServerRequestFactory rf = this.getSessionController().getServerRequestFactory();

        // we must be in the context of a Worksheet
        DiscoContext context = this.getContext();
        if (context instanceof Worksheet) {
          try {
            // The server is given the value string at that index, not the index itself.
            ServerRequest req = rf.createPageItemValueModifierRequest(((DiscoElementImpl)context).getIdOnServer(),
                this.getItem(),
                (String)_availableValues.elementAt(index));
            this.getSessionController().execute(req);
          }
          catch (DiscoException de) {
            throw new DiscoModelException(de);
          }
        }
        else {
          throw new DiscoModelException("WorksheetPageItemData not owned by Worksheet");
        }
      }
    }
    else {
      Integer oldIndex = _index;
      _index = new Integer(index);
      firePropertyChange("currentIndex", oldIndex, _index);
    }
  }

  public String[] getAvailableValues() {
    int len = _availableValues.size();
    String[] values = new String[len];
    _availableValues.copyInto(values);
    return values;
  }

  public void setAvailableValues(String[] values) {
    if (this.isOnline()) {
      readOnlyState();
    }
    else {
      String[] oldAvailableValues = getAvailableValues();
      // The size is set first so each value keeps its array slot. A null entry stays as a null
      // slot.
      _availableValues.removeAllElements();

      // Length must be equal to the number of values given
      _availableValues.setSize(values.length);

      for (int x = 0; x < values.length; x++) {
        if (values[x] != null) {
          _availableValues.setElementAt(values[x], x);
        }
      }

      // The new value passed to the event is the live vector, not a copy.
      firePropertyChange("availableValues", oldAvailableValues, _availableValues);
    }
  }

  ////////////////////////////////////////////////////////////
  // Bean property methods
  ////////////////////////////////////////////////////////////

  // Position of element within the layout
  public int getPosition() {
    return _position;
  }

  public void setPosition(int pos) {
    _position = pos;
  }

  // Set referenced item
  public void setRef(String ref) {
    _itemRef = ref;
  }

  /**
   * A reference stored by setRef is resolved once a context exists, because lookup needs it. It is
   * then cleared, so a later setContext does not resolve it again.
   */
  public void setContext(DiscoContext context) {
    super.setContext(context);

    if (_itemRef != null) {
      WorksheetLayoutElement item = (WorksheetLayoutElement)getDiscoElement(_itemRef);
      if (item == null) {
        throw new
            IllegalArgumentException("Invalid reference (" + _itemRef +
                                     ") to WorksheetItem in WorksheetPageItemData");
      }
      setItem(item);
      _itemRef = null;
    }
  }

  // Add one available value
  public void addStringValue(String value) {
    _availableValues.addElement(value);
  }

  ////////////////////////////////////////////////////////////
  // DiscoSpecialMerge implementation
  ////////////////////////////////////////////////////////////
  // The available values are emptied before the merge and
  // compared with the old ones afterwards; a property change
  // is fired only when they differ.
  public void preMerge() {
    // The old vector is kept, not copied, so the merge builds values into a new vector through
    // addStringValue.
    _oldAvailableValues = this._availableValues;
    _availableValues = new Vector();
  }

  public void postMerge() {
    // size is different
    boolean changed = false;
    if (_availableValues.size() != _oldAvailableValues.size()) {
      changed = true;
    }
    else {
      // size is the same so check deep for modifications
      for (int i = 0; i < _availableValues.size(); i++) {
        // A null value in the new list would throw NullPointerException here.
        if (!_availableValues.elementAt(i).equals(_oldAvailableValues.elementAt(i))) {
          changed = true;
          break;
        }
      }
    }

    if (changed) {
      firePropertyChange("availableValues", _oldAvailableValues, _availableValues);
    }

    // The reference is dropped; postMerge needs a matching preMerge first.
    _oldAvailableValues = null;
  }

}
