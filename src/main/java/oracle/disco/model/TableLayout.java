package oracle.disco.model;

/**
  * Layout of a table worksheet.
  *
  */
public interface TableLayout extends WorksheetLayout
{
    /**
     * Property-change names fired when these layout settings change.
     */
    public static final String PC_HIDE_DUPLICATE_ROWS = "hideDuplicateRows";
    public static final String PC_ROW_NUMBERS_SHOWN  = "rowNumbersShown";

    /**
      * Returns whether all rows that are duplicates should be hidden.
      * Rows are duplicate if all their dimension values are the same
      * as the previous row.
      */
	boolean isHideDuplicateRows() ;

    /**
     * Sets whether duplicate rows should be suppressed.
     * Duplicate rows are those whose dimension values are
     * identical to the previous row.
     */
	void setHideDuplicateRows ( boolean hideDuplicateRows );

    /**
     * Returns whether row numbers are shown or not
     */
	boolean isRowNumbersShown() ;

}
