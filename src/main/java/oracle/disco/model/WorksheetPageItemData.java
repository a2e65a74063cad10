/*
 * The page item state of a worksheet: the layout element used as a page item, the values it can
 * take, and a current index that can be changed.
 */
package oracle.disco.model;

public interface WorksheetPageItemData extends DiscoElement
{
/**
 * The current index and the available values have separate change names, so a listener can tell
 * which one changed.
 */
public static final String PC_ITEM = "item";
public static final String PC_AVAILABLE_VALUES = "availableValues";
public static final String PC_CURRENT_INDEX = "currentIndex";

	public WorksheetLayoutElement getItem();	
  	
  	public int getCurrentIndex();
  	
  	public void setCurrentIndex(int index); 
  	
  	public String []getAvailableValues();
  		
}
