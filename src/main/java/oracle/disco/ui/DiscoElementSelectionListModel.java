package oracle.disco.ui;

import java.util.Vector;

import javax.swing.Icon;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetItem;

public abstract class DiscoElementSelectionListModel extends SelectionListModel
{

  /***********************
   *  CONSTRUCTORS
   ***********************/
  public DiscoElementSelectionListModel(DiscoElement[] discoElements)
  {
    this(discoElements,true);
  }

  public DiscoElementSelectionListModel(DiscoElement[] discoElements, 
                                        boolean uniformIcons)
  {
    if (discoElements == null)
    {
      throw new IllegalArgumentException();
    }

    // Seven spare slots leave room for a few later addElement calls before the vector grows; the
    // array's own elements are copied, so later changes to the array do not reach the model.
    _elements = new Vector(discoElements.length + 7);
    for (int i=0; i<discoElements.length; i++)
    {
      _elements.addElement(discoElements[i]);
    }   
    // _rowCount is kept separately from _elements.size() and every mutator must update both;
    // adoptElements is the one place it is reset from the new vector.
    _rowCount = _elements.size();
    _uniformIcons = uniformIcons;
  }

  public DiscoElementSelectionListModel(boolean uniformIcons)
  {
    _elements = new Vector(7);
    _rowCount = 0;
    _uniformIcons = uniformIcons;
  }


  /***********************
   *  PUBLIC/PROTECTED METHODS
   ***********************/
  /**
   * Provide text descriptions of DiscoElements if different from names
   * @param discoElement
   */
  public String getDescription(DiscoElement discoElement)
  {
    return discoElement.getDescription();
  }

  public DiscoElement[] getDiscoElements()
  {
    DiscoElement[] discoElements = new DiscoElement[_elements.size()];
    _elements.copyInto(discoElements);
    return discoElements;
  }

  /**
   * Advanced method to set your own _elements vector.
   * This method will attempt to send out change events whenever the
   * number of elements change.
   * Note:
   *  This method does not check the contents of the vector for null
   *  elements.
   */
  public void adoptElements(Vector elements)
  {
    int oldRowCount = getRowCount();

    _elements = elements;
    int newRowCount = _elements.size();

    if (oldRowCount > 0)
    {
      // Row count drops to 0 before the removal event so listeners see an empty model while the
      // old rows are reported gone; 2004 then reports the new rows.
      _rowCount = 0; // temporary
      fireModelEvent(2005, 0, oldRowCount);
    }
    _rowCount = newRowCount;
    if (newRowCount > 0)
    {
      fireModelEvent(2004, 0, newRowCount);
    }
  }

  /**
   * Adds another discoitem to the end of the table
   * @param discoElement
   */
  public final void addElement(DiscoElement discoElement)
  {
    addElement(discoElement, -1);  // add to the end of the list
  }

  public void addElement(DiscoElement discoElement, int absoluteRowNumber)
  {
    if (discoElement == null)
    {
      throw new IllegalArgumentException("adding null element to model");
    }

    if (absoluteRowNumber < 0)  // any negative row means the last row
    {
      // For a list of 3, any negative row gives 3, which appends; a positive row past size makes
      // insertElementAt throw before the count or events change.
      absoluteRowNumber = _elements.size(); 
    }
    _elements.insertElementAt(discoElement, absoluteRowNumber);
    _rowCount++;

    // tell the proxy that a row has been added
    fireModelEvent(2004,
                   absoluteRowNumber,
                   1);
    // tell the proxy that the UI needs to be recalculated
    // from this row down
    fireModelEvent(2006,
                   absoluteRowNumber,
                   _elements.size()-absoluteRowNumber);
  }


  /**
   * Removes the DiscoElement from the table (if found).
   * @param discoElement
   */
  public final void removeElement(DiscoElement discoElement)
  {
    // indexOf returns -1 when the element is absent, which removeRow rejects with
    // IllegalArgumentException.
    removeRow(_elements.indexOf(discoElement));
  }

  public void removeRow(int rowNumber)
  { 
    if (rowNumber < 0) 
    { 
        throw new IllegalArgumentException("removing element not in datasource"); 
    } 

    _elements.removeElementAt(rowNumber); 
    _rowCount--; 

    // tell the proxy that a row has been removed 
    fireModelEvent(2005, 
                   rowNumber, 
                   1); 
  } 

  public int getRowCount()
  {
    return _rowCount;
  }

  public DiscoElement getDiscoElement(int rowNumber)
  {
    return (DiscoElement) _elements.elementAt(rowNumber);
  }

  public int getRow(DiscoElement discoElement)
  {
    int found = -1;
    // Matching uses modelEquals rather than equals, so updateElement can replace a stored element
    // with a different instance the model treats as equal.
    int max = getRowCount();
    
    for (int i = 0; i < max; i++)
    {
      if (discoElement.modelEquals(getDiscoElement(i)))
      {
        found = i;
        break;
      }
    }
    return found;
  }

  public void updateElement(DiscoElement discoElement)
  {
    int rowNumber = getRow(discoElement);
    if (rowNumber < 0)
    {
      throw new IllegalArgumentException(
        "element not in data source: " + discoElement);
    }

    _elements.setElementAt(discoElement,rowNumber);

    fireModelEvent(2006,rowNumber,1);
  }

  public void invalidateElements() 
  { 
    int max = getRowCount(); 
    // No refresh event is fired for an empty model.
    if (max > 0)
      fireModelEvent(2006, 0, max); 
  } 

  public abstract boolean isElementActive(DiscoElement discoElement);

  public abstract void setElementActive(DiscoElement discoElement,
                                        boolean active);

  public abstract boolean isElementDisplayed(DiscoElement discoElement,
                                             WorksheetItem worksheetItem);
  /**
   * Returns true, if the Discoelement can be enabled.
   * 
   */
  public boolean isElementEnabled(DiscoElement discoElement)
  {
    return true;
  }

  /**
   * Returns true, if the row or Discoelement can enabled.
   * 
   */
  public boolean isEnabled(int row)
  {
    return isElementEnabled(getDiscoElement(row));
  }

  /**
   * Returns whether the element in the given row is active.
   */
  protected Boolean getCheckData(int row) 
  { 
    if (isElementActive(getDiscoElement(row)))
    {
      return Boolean.TRUE;
    } 
    else
    {
      return Boolean.FALSE;
    }
    
  } 

  /** 
   * Callback method for the checked item. 
   * In a Checked model , this method can change enable(true) or disable(false)
   * an Element
   */ 
  protected void setCheckData(int row, Boolean value) 
  { 
    DiscoElement discoElement = getDiscoElement(row);
    // Check changes on elements that are not enabled are ignored.
    if (isElementEnabled(discoElement))
    { 
        setElementActive(discoElement,value.booleanValue());
    }     
  } 

  protected Icon getIconData(int row)
  { 
    // rows are always shown with the enabled icon
    boolean enabled = true; 

    if (_uniformIcons)
    {
      return (enabled ? _getUniformEnabledIcon() : _getUniformDisabledIcon());
    }
    return DiscoUIUtils.getIconForElement(getDiscoElement(row),enabled);
  }

  protected String getNameData(int row)
  {
      return getDiscoElement(row).getDisplayName();
  }

  private Icon _getUniformEnabledIcon()
  {
    // The uniform icon is taken from row 0 on first use and cached, so asking for it on an empty
    // model throws; it is transient and is looked up again after deserialization.
    if (_enabledUniformIcon == null)
    {
      _enabledUniformIcon = DiscoUIUtils.getIconForElement(getDiscoElement(0),true);
    }
    return _enabledUniformIcon;
  }

  private Icon _getUniformDisabledIcon()
  {
    if (_disabledUniformIcon == null)
    {
      _disabledUniformIcon = DiscoUIUtils.getIconForElement(getDiscoElement(0),false);
    }
    return _disabledUniformIcon;
  }

  /***********************
   *  DATA MEMBERS
   ***********************/
  private Vector _elements;
  private int _rowCount;
  private boolean _uniformIcons;
  private transient Icon _enabledUniformIcon;
  private transient Icon _disabledUniformIcon;
 }
