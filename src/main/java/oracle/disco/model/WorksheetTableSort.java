/*
 * A sort on a table layout: the item being sorted, its direction, its grouping mode, and the
 * spacing and line width shown between groups, each change reported under its own PC_ name.
 */
package oracle.disco.model;

public interface WorksheetTableSort extends WorksheetElement
{
	public static final String PC_SORT_ITEM = "sortItem";
	public static final String PC_DIRECTION = "direction";
	public static final String PC_GROUP_SORT = "groupSort";
	public static final String PC_NUM_SPACE = "numSpace";
	public static final String PC_LINE_WIDTH = "lineWidth";

	/**
	 * The direction bounds lie one outside the valid values, so a direction d is valid when
	 * DIRECTION_LOWER_BOUND < d < DIRECTION_UPPER_BOUND, which accepts only 0 and 1.
	 */
	public static final int DIRECTION_LOWER_BOUND = -1;
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int DIRECTION_UPPER_BOUND = 2;

	/**
	 * Grouping modes, consecutive from 0 to 2; these have no bound constants, unlike the
	 * directions.
	 */
	public static final int GROUP_SORT_NONE = 0;
	public static final int GROUP_SORT = 1;
	public static final int GROUP_SORT_PAGE_BREAK = 2;


	public WorksheetLayoutElement getSortItem();

	public void setSortItem(WorksheetLayoutElement sortItem);

	public int getDirection();

	public void setDirection(int direction);

	public int getGroupSort();

	public void setGroupSort(int groupSort);

	public int getNumSpace();

	public void setNumSpace(int numSpace);

	public int getLineWidth();

	public void setLineWidth(int lineWidth);

	/**
	 * The hidden flag for the sorted item is set here on the sort, apart from the layout element's
	 * own setHidden.
	 */
	public void setItemHidden(boolean isItemHidden);

	public boolean isItemHidden();
}
