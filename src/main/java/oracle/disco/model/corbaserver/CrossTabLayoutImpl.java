package oracle.disco.model.corbaserver;

import java.util.Vector;

import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;

/**
 * Cross tab layout holding X, Y and Z axes plus a separate list of data point items. The data
 * points element sits on at most one of X, Y or Z, and its axis and level must always agree with
 * where it actually lies (see _invariant).
 */
public class CrossTabLayoutImpl extends WorksheetLayoutImpl
    implements CrossTabLayout {

  private Boolean _outline = Boolean.FALSE;

  // major Y axis items (Note: _xAxisItems and _zAxisItems are part of base class) 
  protected Vector _yAxisItems = new Vector();

  // array of datapoint items
  protected Vector _dataPointItems = new Vector();

  // integer representing axis number in which dataPoints are located, or -1 if not contained
  private Integer _dataPointAxis = new Integer(-1);

  // 0 based index of where data point occurs on data point axis, or -1 if there is no data point.
  private Integer _dataPointAxisLevel = new Integer(-1);

  public CrossTabLayoutImpl() {
    // The layout type is fixed at 1102, matching what getLayoutType returns.
    setLayoutType(1102);
  }

  public void validate(Worksheet worksheet) {
    WorksheetLayoutElement[] elements = worksheet.getWorksheetLayoutElements(); 

    // The data point items are validated together with the three axes as a fourth list.
    validateAxes(new Vector[] {_xAxisItems, _zAxisItems, _yAxisItems, _dataPointItems},
                 elements, true /*isCrossTab*/); 
  }

  public Object copy() {
    return protectedCopy();
  }

  protected Object protectedCopy() {
    CrossTabLayoutImpl copy = (CrossTabLayoutImpl)super.protectedCopy();

    // Axis vectors are cloned so the copy and the original do not share lists; the elements
    // themselves are shared.
    copy._yAxisItems = (Vector)_yAxisItems.clone();
    copy._dataPointItems = (Vector)_dataPointItems.clone();

    return copy;
  }

  public int getLayoutType() {
    return 1102;  
  }

  /**
   * Sets the x, y, z axis, and data point items for the CrossTab.
   * Existing items are replaced.  If one of the new x, y or z axes
   * contains the data points element, that becomes the data point
   * location; otherwise the data point and its items are removed.
   */
  public void setAxes(WorksheetLayoutElement[] xAxis,
                      WorksheetLayoutElement[] yAxis,
                      WorksheetLayoutElement[] zAxis,
                      WorksheetLayoutElement[] dataPoints) {
    // Online layouts are read only; the call is refused and nothing changes.
    if (isOnline()) { readOnlyState(); return; }

    // directly set elements into arrays, bypassing the normal "setXAxisItems"
    // this "atomizes" the set

    _setAxisByPosition(1, xAxis);
    // Axes are filled directly, with no property change per axis and no data point resync in
    // between, so a half-updated state is never synced.
    _setAxisByPosition(2, yAxis);
    _setAxisByPosition(3, zAxis);
    _setAxisByPosition(4, dataPoints);

    // restore the datapoint axis by examining the axes items.
    _syncDataPointFromAxes();
  }

  /**
   * Replaces every element of the axis (1 to 4) with the given array in order; a null array throws
   * before anything is added.
   */
  private void _setAxisByPosition(int axisPosition, WorksheetLayoutElement[] newAxis) {
    Vector axis = _getAnyAxis(axisPosition); 
    axis.removeAllElements();
    for (int i = 0; i < newAxis.length; i++)
      axis.addElement(newAxis[i]);
  }

  /**
   * Sets the data point location from the first data points element found
   * on the X, Y or Z axis (in that order).  If none is found, the data point
   * items are cleared and the data point is deleted.
   */
  private void _syncDataPointFromAxes() {
    // The order X, Y, Z decides which axis wins if more than one holds a data points element.
    if (_syncDataPointFromAxis(1)) {
      return;
    }

    if (_syncDataPointFromAxis(2)) {
      return;
    }

    if (_syncDataPointFromAxis(3)) {
      return;
    }

    // no data point on any axis: clear the data point items
    _dataPointItems.removeAllElements();

    // Only deletes when a data point exists, because _deleteDataPoint throws if it was already
    // deleted.
    if (getDataPointAxis() != -1) {
      _deleteDataPoint();
    }
  }

  /**
   * Looks for a datapoint in the given Axis (e.g. Y)
   * @return true only if the datapoint WAS in the axis.
   */
  private boolean _syncDataPointFromAxis(int axis) {
    Vector axisVector = _getAxis(axis);

    for (int i = 0; i < axisVector.size(); i++) {
      WorksheetLayoutElement element = (WorksheetLayoutElement)axisVector.elementAt(i);

      if (element.isDataPointsElement()) {
        // Level is the index of the first data points element on the axis; later ones are ignored.
        _updateDataPoint(axis, i);

        return true;
      }
    }

    return false;
  }

  /** 
   * Not applicable to a cross tab layout.
   */
  public void setAxes(WorksheetLayoutElement[] xAxis,
                      WorksheetLayoutElement[] yAxis) {
    // Always throws; a cross tab needs the four-axis form.
    throw new IllegalStateException("setAxes(xaxis, yaxis) only applicable to tabular layout");
  }


  public WorksheetLayoutElement[] getYAxisItems() {
    WorksheetLayoutElement[] elements = new WorksheetLayoutElement[_yAxisItems.size()];

    _yAxisItems.copyInto(elements);

    return elements;
  }

  public void setXAxisItems(WorksheetLayoutElement[] items) {
    if (isOnline()) { readOnlyState(); return; }
    // The old value is taken before overriding so listeners see the before and after arrays.
    WorksheetLayoutElement[] oldValue = getXAxisItems();

    overrideAxisItems(_xAxisItems,items);
    // Puts the data points element back at its level if X is the data point axis, and throws if
    // that slot was filled by the new items.
    _syncAxisDataPoint(1);
    firePropertyChange("xAxisItems",oldValue,getXAxisItems());
  }

  public void setYAxisItems(WorksheetLayoutElement[] items) {
    if (isOnline()) { readOnlyState(); return; }
    WorksheetLayoutElement[] oldValue = getYAxisItems();

    overrideAxisItems(_yAxisItems,items);
    _syncAxisDataPoint(2);
    firePropertyChange("yAxisItems",oldValue,getYAxisItems());
  }

  public void setZAxisItems(WorksheetLayoutElement[] items) {
    if (isOnline()) { readOnlyState(); return; }
    WorksheetLayoutElement[] oldValue = getZAxisItems();

    overrideAxisItems(_zAxisItems,items);
    _syncAxisDataPoint(3);
    firePropertyChange("zAxisItems",oldValue,getZAxisItems());
  }

  public WorksheetLayoutElement[] getDataPointItems() {
    WorksheetLayoutElement[] elements = new WorksheetLayoutElement[_dataPointItems.size()];

    _dataPointItems.copyInto(elements);

    return elements;
  }

  /**
   * Replaces the data point items; each item is stored at the index
   * given by its position.
   */
  public void setDataPointItems(WorksheetLayoutElement[] newDataPointItems) {
    // No online check here, unlike the axis setters.
    WorksheetLayoutElement[] oldValue = getDataPointItems();

    _dataPointItems.removeAllElements();

    // determine maximum capacity implied by elements
    int capacity = -1;
    for (int i = 0; i < newDataPointItems.length; i++) {
      if (newDataPointItems[i] == null) {
        // A null item is rejected before any slot is filled, but the old items were already
        // cleared above.
        throw new oracle.disco.model.DiscoModelException("Unexpected null in datapoint items " + i);
      }
      // Each item's position decides its slot; the list is sized to the largest position plus one.
      // For example, positions 0, 3 and 1 give size 4 with slot 2 left null. An empty array gives
      // size 0.
      int position = ((WorksheetLayoutElementImpl)newDataPointItems[i]).getPosition();
      if (position > capacity) {
        capacity = position; 
      }
    }

    _dataPointItems.setSize(capacity + 1);

    for (int i = 0; i < newDataPointItems.length; i++) {
      WorksheetLayoutElementImpl item = (WorksheetLayoutElementImpl)newDataPointItems[i];
      int position = item.getPosition();
      // Duplicate positions overwrite each other; the last item given at a position is kept.
      _dataPointItems.setElementAt(newDataPointItems[i],position);
    }


    // Throws if items exist without a data point or a data point exists without items.
    _invariant();

    WorksheetLayoutElement[] newValue = getDataPointItems();

    firePropertyChange("dataPointItems",oldValue,newValue);
  }

  /**
   * axis: the axis number where this dataPoint is contained.
   *
   * level: 0 based index into where data point occurs on data point axis.
   *
   * PRE-CONDITION: There must be data point items for this datapoint
   */
  public void setDataPointLocation(int axis, int level) {
    // Checked before the move so a bad starting state is reported, not moved.
    _invariant();

    if ((axis == -1) && (level == -1)) {
      throw new IllegalArgumentException("Use delete not setDataPointLocation to delete datapoint");
    } else if (axis == -1) {
      throw new IllegalArgumentException("axis");
    } else if (level == -1) {
      throw new IllegalArgumentException("level");
    }

    if (_dataPointItems.size() == 0) {
      throw new DiscoModelException("No data point items, so data point location cannot be set");
    }

    Integer oldAxis = _dataPointAxis; 
    Integer oldAxisLevel = _dataPointAxisLevel; 

    int oldDataPointAxis = getDataPointAxis();
    int oldDataPointAxisLevel = getDataPointAxisLevel();

    // Moving forward on the same axis shifts the level down by one, because removing the old entry
    // moves later items left. For example, from level 1 to level 4 gives level 3.
    if (axis == oldDataPointAxis) {
      // user "moved" the datapoint back onto itself.
      if (level == oldDataPointAxisLevel) {
        return; 
      } else if (level > oldDataPointAxisLevel) {
        _dataPointAxisLevel = new Integer(level - 1);
      } else {
        _dataPointAxisLevel = new Integer(level);
      }
    } else {
      // moving to another axis: the new level is used as given
      _dataPointAxisLevel = new Integer(level);
    }

    // The axis and level are assigned before the check below, so a thrown error leaves them
    // changed.
    _dataPointAxis = new Integer(axis);

    // if no data point was located, this is an error
    if (oldDataPointAxis == -1) {
      throw new DiscoModelException("Data point location not defined");
    }

    // relocate this important data point item
    _relocateItem(oldDataPointAxis, oldDataPointAxisLevel, axis, level);

    _invariant();

    // fire property change for the new axis and level
    // where the datapoint is now located

    firePropertyChange("dataPointAxis",oldAxis,_dataPointAxis);
    // Fired only after the move succeeds, so listeners never see a location the axes do not match.
    firePropertyChange("dataPointAxisLevel",oldAxisLevel,_dataPointAxisLevel);
  }

  /**
   * Returns the axis holding the data point, or -1 if the datapoint has been deleted.
   *
   * @see oracle.disco.model.CrossTabLayout#getDataPointAxisLevel()
   */
  public int getDataPointAxis() {
    return _dataPointAxis.intValue();
  }

  /**
   * @see oracle.disco.model.CrossTabLayout#getDataPointAxis()
   */
  public int getDataPointAxisLevel() {
    return _dataPointAxisLevel.intValue();
  }

  /**
   * Sets the data point axis without notification; _dataPointAxisLevel
   * should also be set.
   */
  public void setDataPointAxis(int axis) {
    // Accepts only -1 (none) or axes 1 to 3; the data point can never sit on the item list (4).
    if ((axis == -1) || (axis == 1) || (axis == 2) || (axis == 3)) {
      _dataPointAxis = new Integer(axis);
    } else {
      throw new IllegalArgumentException("Not a valid Axis for dataPointAxis");
    }
  }

  /**
   * Sets the data point axis level without notification.
   */
  public void setDataPointAxisLevel(int axisLevel) {
    // No range check; the caller must keep it consistent with the axis, or _invariant fails later.
    _dataPointAxisLevel = new Integer(axisLevel);
  }

  public boolean isOutline() {
    if (_outline.booleanValue()) { return true; } else { return false; }
  }

  public void setOutline(boolean outland) {
    // Unlike the axis setters, an online layout throws rather than ignoring the call.
    if (isOnline()) {
      throw new IllegalStateException("setOutline via User.updatUserproperties");
    }

    Boolean oldValue = _outline;

    _outline = outland ? Boolean.TRUE : Boolean.FALSE;

    firePropertyChange("outline",oldValue,_outline);
  }

  /**
   * Dragging from one axis to another, from one axis to end of the same axis, and from end of one axis to start
   * of another axis ARE valid.
   */
  public void moveItem(int fromAxis, int fromLevel, int toAxis, int toLevel) {
    // Any -1 coordinate is rejected, since -1 means "none" elsewhere in this class.
    if ((fromAxis == -1) ||
        (fromLevel == -1) ||
        (toAxis == -1) ||                               
        (toLevel == -1)) {
      throw new IllegalArgumentException("Invalid position");
    }

    // Moving the data points element itself goes through setDataPointLocation to keep the stored
    // location in step.
    if ((fromAxis == getDataPointAxis()) && (fromLevel == getDataPointAxisLevel())) {
      setDataPointLocation(toAxis, toLevel);
    } else {
      // Moving another item can shift the data points element, so its level is recalculated from
      // the axis afterwards.
      _relocateItem(fromAxis, fromLevel, toAxis, toLevel);
      // reset data point axis level coordinate.
      _recalcDataPointAxisLevel();
    }

    // If there are data point items but no data point, place the data point
    // at the start of the X axis; if there is a data point but no items,
    // delete the data point.
    if (!_dataPointItems.isEmpty() && (getDataPointAxis() == -1)) {
      WorksheetLayoutElement[] oldValue = _copy(_xAxisItems);

      // The location is set before the element is inserted at X level 0, so both end up at (1, 0).
      _updateDataPoint(1, 0);
      _xAxisItems.insertElementAt(WorksheetLayoutElementImpl.getDataPointsElement(), 0);

      firePropertyChange("xAxisItems",oldValue,_copy(_xAxisItems));
    } else if (_dataPointItems.isEmpty() && (getDataPointAxis() != -1)) {
      // Removes the orphan data points element from its axis before clearing the location.
      _deleteItemOnly(getDataPointAxis(), getDataPointAxisLevel());
      _deleteDataPoint();
    }

    _invariant();
  }

  /**
   * Resets the data point axis level to where the data points element
   * now sits on the data point axis.
   */
  private void _recalcDataPointAxisLevel() {
    if (getDataPointAxis() != -1) {
      // Throws if the data points element is no longer on its recorded axis.
      int newDataPointAxisLevel = _searchForDataPointAxisLevel();

      Integer oldAxisLevel = _dataPointAxisLevel;

      if (newDataPointAxisLevel != oldAxisLevel.intValue()) {
        _dataPointAxisLevel = new Integer(newDataPointAxisLevel);

        // fire knowledge of change
        firePropertyChange("dataPointAxisLevel",oldAxisLevel,_dataPointAxisLevel);
      }
    }
  }

  /**
   * Moves one item between axes 1 to 4. A target index past the end is clamped so the item is
   * appended. Fires one change per axis that was touched.
   */
  public void _relocateItem(int sourceAxis, int fromIndex, int targetAxis, int toIndex) {
    if (sourceAxis == targetAxis) {
      String axisPc = _getAnyAxisPcString(sourceAxis);
      Vector sourceAxisVector = _getAnyAxis(sourceAxis);

      // fromIndex must be less than the size; a negative index is left to the Vector to reject.
      if (fromIndex + 1 > sourceAxisVector.size()) {
        throw new IllegalArgumentException("fromIndex " + fromIndex + " out of bounds");
      }

      WorksheetLayoutElement[] oldValue = _copy(sourceAxisVector);

      int safeTargetIndex = toIndex;

      // clamp the target index to the axis size
      if (toIndex > sourceAxisVector.size()) {
        safeTargetIndex = sourceAxisVector.size();
      }

      // insert a second reference at the target, then remove the original
      Object moveMe = sourceAxisVector.elementAt(fromIndex);

      sourceAxisVector.insertElementAt(moveMe, safeTargetIndex);

      // Compares with the unclamped toIndex; when toIndex is clamped it is still greater than
      // fromIndex, so the result is the same.
      if (fromIndex < toIndex) {
        // inserted after the original, so the original is still at fromIndex
        sourceAxisVector.removeElementAt(fromIndex);
      } else {
        // inserted before the original, which moved one to the right
        sourceAxisVector.removeElementAt(fromIndex + 1);
      }

      WorksheetLayoutElement[] newValue = _copy(sourceAxisVector);

      firePropertyChange(axisPc,oldValue,newValue);    
    } else {
      String sourceAxisPc = _getAnyAxisPcString(sourceAxis);
      String targetAxisPc = _getAnyAxisPcString(targetAxis);

      Vector sourceAxisVector = _getAnyAxis(sourceAxis);

      if (fromIndex + 1 > sourceAxisVector.size()) {
        throw new IllegalArgumentException("fromIndex " + fromIndex + " out of bounds");
      }

      Vector targetAxisVector = _getAnyAxis(targetAxis);

      WorksheetLayoutElement[] oldSource = _copy(sourceAxisVector);
      WorksheetLayoutElement[] oldTarget = _copy(targetAxisVector);

      // clamp the target index to the axis size
      int safeTargetIndex = toIndex;
      if (toIndex > targetAxisVector.size()) {
        safeTargetIndex = targetAxisVector.size();
      }

      // The item is inserted at the target before it is removed from the source, so the reference
      // is never dropped.
      targetAxisVector.insertElementAt(sourceAxisVector.elementAt(fromIndex),safeTargetIndex);

      sourceAxisVector.removeElementAt(fromIndex);

      // -- fire property changes ... 

      WorksheetLayoutElement[] newSource = _copy(sourceAxisVector);
      WorksheetLayoutElement[] newTarget = _copy(targetAxisVector);

      firePropertyChange(sourceAxisPc,oldSource,newSource);
      firePropertyChange(targetAxisPc,oldTarget,newTarget);
    }
  }

  public void deleteItem(int axis, int toRemoveIndex) {
    Vector axisV = _getAnyAxis(axis);

    // Kept to find percentages whose breakdown is this element after it is removed.
    WorksheetLayoutElement deletedElement = (WorksheetLayoutElement)axisV.elementAt(toRemoveIndex);

    // Removing the data points element also clears the location and every data point item.
    if ((axis == getDataPointAxis()) && (toRemoveIndex == getDataPointAxisLevel())) {
      // deleting the data points element deletes the data point and its items
      _deleteItemOnly(axis, toRemoveIndex);
      _deleteDataPoint();
    } else if ((axis == 4) && (axisV.size() == 1)) {
      // last data point item, so delete both last item and datapoint
      _deleteItemOnly(axis, toRemoveIndex);
      // Removing the last data point item leaves a data point with no items, so the data points
      // element goes too.
      _deleteItemOnly(getDataPointAxis(), getDataPointAxisLevel());
      _deleteDataPoint();
    } else {
      // easy case
      _deleteItemOnly(axis, toRemoveIndex);

      _recalcDataPointAxisLevel();
    }

    // delete any percentage whose breakdown is the deleted element
    int i = 0;
    // The index only advances when nothing was removed, since a removal shifts later items into
    // slot i. The recursive delete can also remove further dependents.
    while(i < _dataPointItems.size()) {
      // delete flag
      boolean flag = false;

      if (_dataPointItems.elementAt(i) instanceof WorksheetPercentage) {
        WorksheetPercentage percentage = (WorksheetPercentage)_dataPointItems.elementAt(i);

        DiscoElement exposedBreakdown = percentage.getBreakdown();

        // breakdown element for percent
        if (exposedBreakdown != null) {
          if (exposedBreakdown.modelEquals(deletedElement)) {
            // this percentage depended upon us, delete it
            deleteItem(4,i);
            flag = true;
          }
        }
      }

      if (!flag) i++;
    }

    _invariant();
  }

  /**
   * Just delete the item, and don't do anymore.
   *
   * PRE-CONDITION: The caller ensures that no data point changes need to be made.
   */
  private void _deleteItemOnly(int axis, int toRemoveIndex) {
    String axisPc = _getAnyAxisPcString(axis);
    Vector axisV = _getAnyAxis(axis);

    // remove element
    WorksheetLayoutElement[] oldValue = _copy(axisV);

    // Allows an index equal to the size, which the Vector then rejects when removing.
    if (toRemoveIndex <= axisV.size()) {
      axisV.removeElementAt(toRemoveIndex);

      WorksheetLayoutElement[] newValue = _copy(axisV);

      firePropertyChange(axisPc,oldValue,newValue);
    } else {
      throw new IllegalArgumentException("Invalid index passed to CrossTabLayout.deleteItem");
    }
  }

  /**
   * Takes state from another cross tab. The location is copied without notification before the
   * axes, so the data point syncs in the axis setters use the new location. Layouts of other types
   * are ignored.
   */
  public void merge(WorksheetLayout inland) {
    if (inland instanceof CrossTabLayoutImpl) {
      CrossTabLayoutImpl cand = (CrossTabLayoutImpl)inland;

      // check for consistency
      cand._invariant();

      // merge indices -- no notification.
      setDataPointAxis(cand.getDataPointAxis());
      setDataPointAxisLevel(cand.getDataPointAxisLevel());

      // merge from base-class
      super.merge(inland);

      // setOutline throws on an online layout, so merging into one fails here.
      setOutline(cand.isOutline());

      WorksheetLayoutElement[] elements = cand.getYAxisItems();
      // Only set when the contents differ, so no change event fires for equal content.
      if (!DiscoElementImpl.isVectorEqualToArray(_yAxisItems,elements)) {
        setYAxisItems(elements);
      }

      elements = cand.getDataPointItems();
      if (!DiscoElementImpl.isVectorEqualToArray(_dataPointItems,elements)) {
        setDataPointItems(elements);
      }

      _invariant();
    }
  }

  /**
   * Clears the location first so setDataPointItems's _invariant sees no data point and no items
   * together.
   */
  private void _deleteDataPoint() {
    if (getDataPointAxis() == -1) {
      throw new DiscoModelException("Datapoint already deleted");
    }
      
    // clear the data point location
    _updateDataPoint(-1,-1);

    // delete all data point items
    setDataPointItems(new WorksheetLayoutElement[0]);
  }

  /**
   * provide a way to get at the axes and items
   * @param axis The axis number (1 = X, 2 = Y, 3 = Z) of the axis to retrieve.
   */
  private Vector _getAxis(int axis) {
    if (axis == 1) {
      return _xAxisItems;
    } else if (axis == 2) {
      return _yAxisItems;
    } else if (axis == 3) {
      return _zAxisItems;
    } else {
      throw new IllegalArgumentException("Not a valid Axis: " + axis);
    }
  }

  /**
   * Provides a common way to retrieve data point aware axis location
   * (1 = X, 2 = Y, 3 = Z, 4 = data point items).
   */
  private Vector _getAnyAxis(int axis) {
    if (axis == 1) {
      return _xAxisItems;
    } else if (axis == 2) {
      return _yAxisItems;
    } else if (axis == 3) {
      return _zAxisItems;
    } else if (axis == 4) {
      return _dataPointItems;
    } else {
      throw new IllegalArgumentException("Not a valid Axis: " + axis);
    }
  }

  /**
   * Provides a common way to retrieve data point-aware axis property change handle
   */
  private String _getAnyAxisPcString(int axis) {
    if (axis == 1) {
      return "xAxisItems";
    } else if (axis == 2) {
      return "yAxisItems";
    } else if (axis == 3) {
      return "zAxisItems";
    } else if (axis == 4) {
      return "dataPointItems";
    } else {
      throw new IllegalArgumentException("Not a valid Axis: " + axis);
    }
  }

  /**
   * If the given axis is the data point axis, puts the data points element
   * back at the data point level after the axis items were replaced.
   */
  private void _syncAxisDataPoint(int axis) {
    int dataPointAxis = getDataPointAxis();
    int dataPointAxisLevel = getDataPointAxisLevel();

    if (dataPointAxis == -1) {
      // don't care
      return;
    } else if (dataPointAxis == axis) {
      Vector axisVector = _getAxis(axis); 

      // Grows the axis with nulls so the level is a valid index; the slot must then be empty, or
      // this throws.
      if ((dataPointAxisLevel + 1) > axisVector.size()) {
        axisVector.setSize(dataPointAxisLevel + 1);
      }

      if (axisVector.elementAt(dataPointAxisLevel) != null) {
        throw new oracle.disco.model.DiscoModelException("Data point " + dataPointAxisLevel + " on axis " + axis + " already occupied");
      }

      // the level is already correct, just put the data point there
      axisVector.setElementAt(WorksheetLayoutElementImpl.getDataPointsElement(),dataPointAxisLevel);
    }
  }

  /**
   * Traverses the data point axis to find the index of the data points
   * element.
   */
  private int _searchForDataPointAxisLevel() {
    if (getDataPointAxis() == -1) {
      throw new DiscoModelException("search for data point, but there is none");
    }

    Vector axisVect = _getAxis(getDataPointAxis());

    for (int i = 0; i < axisVect.size(); i++) {
      // Compared by identity with the shared data points element.
      if (axisVect.elementAt(i) == WorksheetLayoutElementImpl.getDataPointsElement()) { return i; }
    }

    throw new DiscoModelException("Failed to find data point on axis " + getDataPointAxis());
  }

  /**
   * Copies the vector's elements into an array.
   */
  private WorksheetLayoutElement[] _copy(Vector targetVect) {
    WorksheetLayoutElement[] elements = new WorksheetLayoutElement[targetVect.size()];

    targetVect.copyInto(elements);

    return elements;
  }

  /**
   * Rules: the axis and level are either both -1 with no items, or both set with at least one
   * item; and any data points element on X, Y or Z must sit exactly at the recorded axis and
   * level.
   */
  private void _invariant() {
    // basic data point invariant: if one is NONE, they both are
    if (getDataPointAxis() == -1) {
      if (getDataPointAxisLevel() != -1) {
        throw new DiscoModelException("Only half the DataPoint exists");
      } else {
        if (_dataPointItems.size() != 0) {
          throw new DiscoModelException("Data point items, but no data point");
        }
      }
    } else {
      if (getDataPointAxisLevel() == -1) {
        throw new DiscoModelException("DataPoint exists, but level does not");
      } else {
        if (_dataPointItems.size() == 0) {
          throw new DiscoModelException("DataPoint exists, but data point items does not");
        }
      }
    }

    // verify datapoint and data point axis level are where it occurs in items
    _axisInvariant(1);
    _axisInvariant(2);
    _axisInvariant(3);
  }

  private void _axisInvariant(int axis) {
    Vector v = _getAxis(axis);

    for(int i = 0; i < v.size(); i++) {
      if ((WorksheetLayoutElementImpl)v.elementAt(i) == WorksheetLayoutElementImpl.getDataPointsElement()) {
        if (axis != getDataPointAxis()) {
          throw new DiscoModelException("Data point axis is " + _dataPointAxis + " not " + axis);
        } else if (i != getDataPointAxisLevel()) {
          throw new DiscoModelException("Data point level is " + _dataPointAxisLevel + " not " + i);
        }
      }
    }
  }

  /**
   * update the data point location coordinates, and
   * fire the property change.
   */
  private void _updateDataPoint(int axis, int level) {
    // Sets both coordinates together and fires an event for each; no check is made of the values.
    Integer oldAxis = _dataPointAxis;
    Integer oldLevel = _dataPointAxisLevel;

    _dataPointAxis = new Integer(axis);
    _dataPointAxisLevel = new Integer(level);

    firePropertyChange("dataPointAxis",oldAxis,_dataPointAxis);
    firePropertyChange("dataPointAxisLevel",oldLevel,_dataPointAxisLevel);
  }
}
