/*
 * Keeps a row height and column width, plus two flag bits that record which of them were set
 * explicitly. The setters store a value and set its flag, setRowHeightUsed and setColumnWidthUsed
 * change only the flag, and clearUsedBits resets both flags. merge copies only flagged values from
 * another instance. clone and equals both rely on these flags.
 */
package oracle.dss.dataView.managers;

import java.util.BitSet;

import oracle.dss.rules.Mergeable;

/**
* Reserved for Internal Use.
*/
public class ViewSizing implements Mergeable{

  protected int m_rowHeight;
  protected int m_columnWidth;
  /**
   * Bit 0 marks the row height as set and bit 1 marks the column width; merge, equals and
   * isAnythingOverridden all read these bits.
   */
  protected BitSet m_propertyUsedFlags;
  
  private static final int RowHeightPropertyBit = 0;
  private static final int ColumnWidthPropertyBit = 1;
  
  private static final int NumberOfPropertyBits = 2;
  
  private static BitSet NoBitsSet;
  static{
    NoBitsSet = new BitSet();
    for(int i = 0; i < NumberOfPropertyBits; i++){
      NoBitsSet.clear(i);
    }
  }
  
  /**
   * Returns true as soon as either flag is set, even if the stored value equals the constructor
   * default.
   */
  public boolean isAnythingOverridden(){
    if(m_propertyUsedFlags.equals(NoBitsSet))
      return false;
    else
      return true;
  }
  
  public Object clone(){
    // The copy starts with both values but no flags. merge then sets the flag, and the value
    // again, for each property flagged here.
    ViewSizing viewSizingClone = new ViewSizing(m_rowHeight, m_columnWidth);
    viewSizingClone.merge(this);
    return viewSizingClone;
  }

  public ViewSizing(){
    this(10,10);
  }
  
  public ViewSizing(int rowHeight, int columnWidth){
    m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);
    // ANDing with the empty set leaves no flag set, so constructor values count as defaults rather
    // than overrides.
    m_propertyUsedFlags.and(NoBitsSet);
    this.m_rowHeight = rowHeight;
    this.m_columnWidth = columnWidth;
  }
  
  public void setRowHeight(int rowHeight){
    setRowHeightUsed(true);
    this.m_rowHeight = rowHeight;
  }
  
  public int getRowHeight(){
    return m_rowHeight;
  }

  public boolean isRowHeightUsed(){
    return m_propertyUsedFlags.get(RowHeightPropertyBit);
  }
  
  public void setRowHeightUsed(boolean value){
    if(value)
      m_propertyUsedFlags.set(RowHeightPropertyBit);
    else
      m_propertyUsedFlags.clear(RowHeightPropertyBit);
  }

  public void setColumnWidth(int columnWidth){
    setColumnWidthUsed(true);
    this.m_columnWidth = columnWidth;
  }
  
  public int getColumnWidth(){
    return m_columnWidth;
  }

  public boolean isColumnWidthUsed(){
    return m_propertyUsedFlags.get(ColumnWidthPropertyBit);
  }
  
  public void setColumnWidthUsed(boolean value){
    if(value)
      m_propertyUsedFlags.set(ColumnWidthPropertyBit);
    else
      m_propertyUsedFlags.clear(ColumnWidthPropertyBit);
  }
 
  /**
   * For example, if the argument flags only a column width of 40, this instance's column width
   * becomes 40 and its column flag is set. The row height and row flag stay as they were. An
   * argument that is not a ViewSizing leaves this instance unchanged.
   */
  public void merge(Mergeable mergeable){
    ViewSizing viewSizingToMerge = null;
    try{
      viewSizingToMerge = (ViewSizing)mergeable;
    }
    catch(ClassCastException exc){
      return;
    }
    if(viewSizingToMerge.isRowHeightUsed())
      setRowHeight(viewSizingToMerge.getRowHeight());
    if(viewSizingToMerge.isColumnWidthUsed())
      setColumnWidth(viewSizingToMerge.getColumnWidth());
  }
  
  public boolean equals(Object object){
    if(object == null)
      return false;
    ViewSizing viewSizingObject = null;
    try{
      viewSizingObject = (ViewSizing)object;
    }
    catch(ClassCastException exc){
      return false;
    }
    // Flags are compared before values, so two instances with the same sizes but different flags
    // are not equal.
    if(!m_propertyUsedFlags.equals(viewSizingObject.m_propertyUsedFlags))
      return false;
    if(getRowHeight() != viewSizingObject.getRowHeight())
      return false;
    if(getColumnWidth() != viewSizingObject.getColumnWidth())
      return false;
    return true;
  }
 
  public void clearUsedBits(){
    m_propertyUsedFlags.and(NoBitsSet);
  }
}
