package oracle.disco.model;

public interface Total extends DiscoElement, NameableElement
{

    /* ***************
     * PropertyChange values
     * *************** */
   public static final String PC_ITEM = "item";
   /**
    * Property-change names for the matching getters below.
    */
   public static final String PC_BREAKDOWN = "breakdown";
   public static final String PC_FUNCTION = "function";
   public static final String PC_TOTAL_TYPE = "totalType";
   public static final String PC_LABEL = "label";
   public static final String PC_DATA_FORMAT = "dataFormat";
   public static final String PC_HEADING_FORMAT = "headingFormat";
   public static final String PC_ALL_DATA_POINTS = "dataPoints";
   public static final String PC_ACTIVE = "active";
   public static final String PC_AUTO_NAME = "autoName";
   public static final String PC_ALL_GROUP_SORTED_ITEMS = "allGroupSortedItems";
   public static final String PC_ACROSS_ALL_PAGE_ITEMS = "acrossAllPageItems"; 
   public static final String PC_SUPPRESSED_FOR_SINGLE_ROW = "suppressedForSingleRow"; 

   /**
    * Each type uses its own bit, 1, 2 and 4, so they can be tested with a bitwise AND.
    */
   public static final int TOTAL_TYPE_GRAND_TOTAL_BOTTOM = 0x1;
   public static final int TOTAL_TYPE_GRAND_TOTAL_RIGHT = 0x2;
   public static final int TOTAL_TYPE_SUB_TOTAL = 0x4;

   /**
     * returns the item on which the total is being performed
     */
	WorksheetLayoutElement getItem();
    
    /**
     * returns the breakdown of the total, i.e. it returns the
     * dimension (just made up of one dimension item) accross
     * which to apply the totalling function from the RHS
     */
	WorksheetItem getBreakdown();

    /**
     * The totalling function applied across the breakdown.
     */
    Function getFunction();
	int getTotalType();
	String getLabel();
    void setLabel(String name);
	FormatRepository getDataFormatRepository();
	FormatRepository getHeadingFormatRepository();
	boolean isAllDataPoints();
	boolean isActive();
    void setActive(boolean isActive);
	boolean isAutoName();
	boolean isAllGroupSortedItems();
	boolean isAcrossAllPageItems();
	boolean isSuppressedForSingleRow();
}
