/*
 * Holds a worksheet layout: a type code, display flags, and ordered x and z axis vectors of layout
 * elements. Offline, setters store the value and fire a property change with old and new values.
 * Online, most setters refuse, and showPageItems is set on a copy that the owning Worksheet's
 * setLayout applies. moveItem and deleteItem edit the vectors in place and report array snapshots.
 * Static helpers check axes against a worksheet's elements and rebuild an axis from element
 * positions.
 */
package oracle.disco.model.corbaserver;

import java.util.Enumeration;
import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;

// ----    Implementation of the WorksheetLayout interface.    ------
//
//    Axis values used by moveItem/deleteItem: 1 is the x axis, 3 is the z axis.
//
public abstract class WorksheetLayoutImpl extends DiscoElementImpl
    implements WorksheetLayout {
  /**
   * Starts at 1101; checkLayoutType admits only 1101 and 1102, so no other value can be stored.
   */
  private Integer _worksheetLayout = new Integer(1101);
  private Boolean _showPageItems = Boolean.FALSE;
  private Boolean _xGridlines = Boolean.FALSE;
  private Boolean _yGridlines = Boolean.FALSE;
  private Boolean _titleShown = Boolean.FALSE;
  /**
   * After setXAxisItems or setZAxisItems a vector is indexed by element position and may hold null
   * in unused slots, which the getters pass on in their arrays.
   */
  protected Vector _xAxisItems = new Vector();
  protected Vector _zAxisItems = new Vector();

  private static final int _PREFIX_LENGTH = 2;

  /**
   * Pools both axes and checks them with datapoints disallowed, so a datapoints element, a
   * duplicate, or an element foreign to the worksheet throws IllegalArgumentException; worksheet
   * elements left off both axes pass.
   */
  public void validate(Worksheet worksheet) {
    WorksheetLayoutElement[] items = worksheet.getWorksheetLayoutElements();
    Vector[] axes = new Vector[2];
    axes[0] = _xAxisItems;
    axes[1] = _zAxisItems;
    validateAxes(axes, items, false);
  }

  public int getLayoutType() {
    return _worksheetLayout.intValue();
  }

  public void setLayoutType(int value) {
    if (isOnline()) {
      readOnlyState();
    }
    else {
      // The range check runs before the old value is captured, so an invalid type throws with no
      // state change and no event.
      checkLayoutType(value);

      Integer oldValue = _worksheetLayout;
      _worksheetLayout = new Integer(value);
      firePropertyChange("layoutType", oldValue, _worksheetLayout);
    }
  }

  public boolean isShowPageItems() {
    if (_showPageItems.booleanValue()) {
      return true;
    }
    return false;
  }

  public void setShowPageItems(boolean value) {
    if (isOnline()) {
      // Online, the copy is changed rather than this object and is handed to the owning
      // Worksheet's setLayout; a DiscoValidationException is wrapped in DiscoModelException, and a
      // non-Worksheet context goes to invalidState.
      WorksheetLayoutImpl clone = (WorksheetLayoutImpl)copy();
      clone.setShowPageItems(value);
      DiscoContext context = getContext();
      if (context instanceof Worksheet) {
        try {
          ((Worksheet)context).setLayout(clone);
        }
        catch (DiscoValidationException dve) {
          throw new DiscoModelException(dve);
        }
      }
      else context.invalidState("WorksheetLayout not owned by Worksheet");
      _updateProperty(clone);
    }
    else {
      Boolean oldValue = _showPageItems;
      _showPageItems = value ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("showPageItems", oldValue, _showPageItems);
    }
  }

  public WorksheetLayoutElement[] getXAxisItems() {
    // A fresh array on each call, so callers can alter it without touching the vector.
    WorksheetLayoutElement[] items = new WorksheetLayoutElement[_xAxisItems.size()];
    _xAxisItems.copyInto(items);
    return items;
  }

  public void setXAxisItems(WorksheetLayoutElement[] items) {
    if (isOnline()) {
      readOnlyState();
    }
    else {
      // The old snapshot must come first because overrideAxisItems clears and refills this same
      // vector in place.
      WorksheetLayoutElement[] oldValue = getXAxisItems();
      overrideAxisItems(_xAxisItems, items);
      firePropertyChange("xAxisItems", oldValue, getXAxisItems());
    }
  }

  public WorksheetLayoutElement[] getZAxisItems() {
    WorksheetLayoutElement[] items = new WorksheetLayoutElement[_zAxisItems.size()];
    _zAxisItems.copyInto(items);
    return items;
  }

  // Replaces the x and z axes in one single change,
  // without firing property changes

  public void setAxes(WorksheetLayoutElement[] xAxis,
                      WorksheetLayoutElement[] zAxis) {
    if (isOnline()) {
      readOnlyState();
    }
    else {
      // Unlike setXAxisItems, order follows the arrays as given rather than element positions,
      // datapoints elements and nulls are kept, and no property change is fired.
      _xAxisItems = new Vector(xAxis.length);
      for (int z = 0; z < xAxis.length; z++) {
        _xAxisItems.addElement(xAxis[z]);
      }
      _zAxisItems = new Vector(zAxis.length);
      for (int z = 0; z < zAxis.length; z++) {
        _zAxisItems.addElement(zAxis[z]);
      }
    }
  }

  public void setZAxisItems(WorksheetLayoutElement[] items) {
    if (isOnline()) {
      readOnlyState();
    }
    else {
      WorksheetLayoutElement[] oldValue = getZAxisItems();
      overrideAxisItems(_zAxisItems, items);
      firePropertyChange("zAxisItems", oldValue, getZAxisItems());
    }
  }

  public void moveItem(int fromAxis, int fromIndex, int toAxis, int toIndex) {
    if (((fromAxis == 1) ||
         (fromAxis == 3)) &&
        ((toAxis == 1) ||
         (toAxis == 3))) {
      if (fromAxis == toAxis) // same axis
      {
        if (fromAxis == 1) {
          WorksheetLayoutElement[] oldValue = getXAxisItems();
          // toIndex is an insertion point counted before removal, clamped to append. With [A,B,C],
          // moving 0 to 2 gives [A,B,A,C], then removing index 0 leaves [B,A,C]; moving 2 to 0
          // gives [C,A,B,C], then removing index 3 leaves [C,A,B].
          int insertLocation = toIndex;
          if (toIndex > _xAxisItems.size()) {
            insertLocation = _xAxisItems.size();
          }
          _xAxisItems.insertElementAt(_xAxisItems.elementAt(fromIndex),
                                      insertLocation);

          // When the insertion lands at or before fromIndex the original has shifted right, hence
          // fromIndex + 1; equal indexes leave the axis unchanged.
          if (fromIndex < toIndex) {
            _xAxisItems.removeElementAt(fromIndex);
          }
          else {
            _xAxisItems.removeElementAt(fromIndex + 1);
          }

          firePropertyChange("xAxisItems", oldValue, getXAxisItems());
        }
        else if (fromAxis == 3) {
          WorksheetLayoutElement[] oldValue = getZAxisItems();
          int insertLocation = toIndex;
          if (toIndex > _zAxisItems.size()) {
            insertLocation = _zAxisItems.size();
          }
          _zAxisItems.insertElementAt(_zAxisItems.elementAt(fromIndex),
                                      insertLocation);

          if (fromIndex < toIndex) {
            _zAxisItems.removeElementAt(fromIndex);
          }
          else {
            _zAxisItems.removeElementAt(fromIndex + 1);
          }

          firePropertyChange("zAxisItems", oldValue, getZAxisItems());
        }
      }
      else { // different axis, move an object in the members

        // Both snapshots precede any change, and both axes fire events. toIndex is clamped to the
        // target's size; removing from the source afterwards cannot shift the target.
        WorksheetLayoutElement[] oldXValue = getXAxisItems();
        WorksheetLayoutElement[] oldZValue = getZAxisItems();

        if (fromAxis == 1) {
          int insertLocation = toIndex;
          if (toIndex > _zAxisItems.size()) {
            insertLocation = _zAxisItems.size();
          }
          _zAxisItems.insertElementAt(_xAxisItems.elementAt(fromIndex),
                                      insertLocation);
          _xAxisItems.removeElementAt(fromIndex);
        }
        else if (fromAxis == 3) {
          int insertLocation = toIndex;
          if (toIndex > _xAxisItems.size()) {
            insertLocation = _xAxisItems.size();
          }
          _xAxisItems.insertElementAt(_zAxisItems.elementAt(fromIndex),
                                      insertLocation);
          _zAxisItems.removeElementAt(fromIndex);
        }

        firePropertyChange("xAxisItems", oldXValue, getXAxisItems());
        firePropertyChange("zAxisItems", oldZValue, getZAxisItems());
      }
    }
    else {
      throw new IllegalArgumentException("Invalid Axis passed to WorksheetLayout.moveItem");
    }
  }

  public void deleteItem(int axis, int aIndex) {
    WorksheetLayoutElement[] oldValue = null;
    WorksheetLayoutElement[] newValue = null;
    WorksheetLayoutElement oldItem = null;
    Vector axisVector = null;

    String propName = null;
    if (axis == 1) {
      oldValue = getXAxisItems();
      axisVector = _xAxisItems;
      propName = "xAxisItems";
    }
    else if (axis == 3) {
      oldValue = getZAxisItems();
      axisVector = _zAxisItems;
      propName = "zAxisItems";
    }
    else
      throw new IllegalArgumentException("Invalid Axis passed to WorksheetLayout.deleteItem");

    // An index at or past the axis size throws IllegalArgumentException with the axis unchanged.
    if (aIndex < axisVector.size()) {
      oldItem = (WorksheetLayoutElement)axisVector.elementAt(aIndex);
      axisVector.removeElementAt(aIndex);

      // remove dependent elements
      if (oldItem instanceof WorksheetItem) {
        // Also drops, from this axis only, each WorksheetPercentage whose breakdown is the deleted
        // item; one event covers both removals.
        removeDependantItems(axisVector, (WorksheetItem)oldItem);
      }

      if (axis == 1) {
        newValue = getXAxisItems();
      }
      else if (axis == 3) {
        newValue = getZAxisItems();
      }

      firePropertyChange(propName, oldValue, newValue);
    }
    else
      throw new IllegalArgumentException("Invalid index passed to WorksheetLayout.deleteItem");
  }

  public boolean isXGridlines() {
    return _xGridlines;
  }

  public void setXGridlines(boolean value) {
    // Online, the gridline and title setters throw IllegalStateException, so a merge reaching them
    // on an online layout throws here.
    if (isOnline()) {
      throw new IllegalStateException("setXGridlines via User.updateUserProperties");
    }
    else {
      Boolean oldValue = _xGridlines;
      _xGridlines = value ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("xGridlines", oldValue, _xGridlines);
    }
  }

  public boolean isYGridlines() {
    return _yGridlines;
  }

  public void setYGridlines(boolean value) {
    if (isOnline()) {
      throw new IllegalStateException("setYGridlines via User.updateUserProperties");
    }
    else {
      Boolean oldValue = _yGridlines;
      _yGridlines = value ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("yGridlines", oldValue, _yGridlines);
    }
  }

  public boolean isTitleShown() {
    return _titleShown;
  }

  public void setTitleShown(boolean value) {
    if (isOnline()) {
      throw new IllegalStateException("setTitleShown via User.updateUserProperties");
    }
    else {
      Boolean oldValue = _titleShown;
      _titleShown = value ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("titleShown", oldValue, _titleShown);
    }
  }

  ////////////////////////////////////////////////////////////
  // Merge
  ////////////////////////////////////////////////////////////

  public void merge(WorksheetLayout layout) {
    // Any WorksheetLayout that is not a WorksheetLayoutImpl is ignored. Each simple property goes
    // through its setter, firing its own event and obeying its online rules.
    if (layout instanceof WorksheetLayoutImpl) {
      WorksheetLayoutImpl l = (WorksheetLayoutImpl) layout;

      // Note do not protect setters with online connection

      // Set simple properties.
      setLayoutType(l.getLayoutType());
      setXGridlines(l.isXGridlines());
      setYGridlines(l.isYGridlines());
      setTitleShown(l.isTitleShown());
      setShowPageItems(l.isShowPageItems());

      // Set vector property only when it differs
      WorksheetLayoutElement[] xItems = l.getXAxisItems();
      // The axis is replaced only when isVectorEqualToArray reports a difference, sparing an event
      // for an unchanged axis.
      if (!isVectorEqualToArray(_xAxisItems, xItems)) {
        setXAxisItems(xItems);
      }

      WorksheetLayoutElement[] zItems = l.getZAxisItems();
      if (!isVectorEqualToArray(_zAxisItems, zItems)) {
        setZAxisItems(zItems);
      }
    }
  }

  //  --------    Copy    --------

  public Object copy() {
    return protectedCopy();
  }

  protected Object protectedCopy() {
    WorksheetLayoutImpl clone = (WorksheetLayoutImpl)super.protectedCopy();

    // Must clone vectors
    clone._xAxisItems = (Vector)this._xAxisItems.clone();
    clone._zAxisItems = (Vector)this._zAxisItems.clone();
    return clone;
  }

  //  --------    Helpers within Worksheet    --------

  protected static void validateAxes(Vector[] axes,
                                     WorksheetLayoutElement[] axisItems,
                                     boolean withDatapoints) {
    // Flattening all axes into one vector catches duplicates across axes as well as within one.
    Vector items = new Vector();
    for (int i = 0; i < axes.length; i++) {
      Enumeration en = axes[i].elements();
      while (en.hasMoreElements()) {
        items.addElement(en.nextElement());
      }
    }
    validateAxes(items, axisItems, withDatapoints);
  }

  protected static void validateAxes(Vector aa,
                                     WorksheetLayoutElement[] axisItems,
                                     boolean withDatapoints) {
    boolean[] found = new boolean[axisItems.length];

    // Check duplication of data_points
    boolean dataPointsSeen = (withDatapoints ? false : true);

    // array of boolean initiated to false
    // set to true when item is involved in the layout
    for (int i = 0; i < found.length; i++) {
      found[i] = false;
    }

    // make sure the elements are one (and only one) of the given set
    Enumeration en = aa.elements();
    while (en.hasMoreElements()) {
      WorksheetLayoutElement anElement = (WorksheetLayoutElement)en.nextElement();
      if (anElement.isDataPointsElement()) {
        if (dataPointsSeen) {
          if (withDatapoints) {
            throw new IllegalArgumentException("Datapoints element duplicated");
          }
          else {
            throw new IllegalArgumentException("Datapoints element not allowed");

          }
        }

        dataPointsSeen = true;
        continue;
      }

      boolean matched = false;
      // found marks worksheet elements already matched by equals, so a repeat throws Duplicate
      // element and an element with no match throws Element not in worksheet.
      for (int i = 0; i < axisItems.length; i++) {
        if (axisItems[i].equals(anElement)) {
          if (found[i]) {
            throw new IllegalArgumentException("Duplicate element " +
                                               anElement.getDisplayName());
          }

          found[i] = true;
          matched = true;
          break;
        }
      }

      if (!matched) {
        throw new IllegalArgumentException("Element not in worksheet " +
                                           anElement.getDisplayName());
      }
    }
  }

  /******************************************************************
     Rebuilds the given axis vector so that each element is stored at
     its own position. The datapoints element is not stored.
  ******************************************************************/
  protected static void overrideAxisItems(Vector vector, WorksheetLayoutElement[] elements) {
    // clear the vector
    vector.removeAllElements();

    // find the maximum index value
    // the maximum index determines the smallest size to allocate
    // to the axis vector

    int maxIndex = -1;
    WorksheetLayoutElementImpl element = null;
    int index;

    for (int z = 0; z < elements.length; z++) {
      // A null throws before resizing, leaving the vector empty since it was already cleared.
      if (elements[z] == null)
        throw new DiscoModelException("Unexpected null in " + elements);

      element = (WorksheetLayoutElementImpl)elements[z];

      // Do not consider the datapoints element
      // it has no position under member list
      if (element == WorksheetLayoutElementImpl.getDataPointsElement())
        continue;

      index = element.getPosition();
      if (index > maxIndex)
        maxIndex = index;
    }

    // Example: positions 2 and 0 give maxIndex 2, size 3, slot 1 null; two elements sharing a
    // position leave only the later one.
    vector.setSize(maxIndex + 1);

    // build the vector
    for (int z = 0; z < elements.length; z++) {
      // Do not consider the datapoints element
      // it has no position under member list
      if (((WorksheetLayoutElementImpl)elements[z]) == WorksheetLayoutElementImpl.getDataPointsElement())
        continue;

      index = ((WorksheetLayoutElementImpl)elements[z]).getPosition();
      vector.setElementAt(elements[z], index);
    }
  }

  /**
   * Wraps a DiscoValidationException from setLayout in DiscoModelException.
   */
  private void _updateProperty(WorksheetLayoutImpl worksheetLayout) {
    // Application to server is done through the modification of the layout of
    // the worksheet.
    DiscoContext context = this.getContext();
    if (context instanceof Worksheet) {
      try {
        ((Worksheet)context).setLayout(worksheetLayout);
      }
      catch (DiscoValidationException dve) {
        throw new DiscoModelException(dve);
      }
    }
    else context.invalidState("WorksheetLayout not owned by Worksheet");
  }

  private void removeDependantItems(Vector vector,
                                    WorksheetItem wi) {
    // Steps back after each removal so the element shifted into slot i is also checked.
    for (int i = 0; i < vector.size(); i++) {
      WorksheetLayoutElement el = (WorksheetLayoutElement)vector.elementAt(i);
      if (el instanceof WorksheetPercentage) {
        WorksheetItem deletedItem =
            ((WorksheetPercentage)el).getBreakdown();

        if ((deletedItem != null) &&
            (deletedItem.equals(wi))) {
          vector.removeElementAt(i);
          i--;
        }
      }
    }
  }

  public static void checkLayoutType(int layoutType) {
    // Both bounds are exclusive, so 1103 throws Layout Type 1103 out of range.
    if (layoutType <= 1100 ||
        layoutType >= 1103) {
      throw new IllegalArgumentException("Layout Type " + layoutType +
                                         " out of range");
    }
  }

}
