package oracle.disco.model.dataprovider;

import oracle.disco.model.WorksheetLayoutElement;

/**
 * The rows or the columns of a query result.
 */
public interface DataEdge
{
    /**
     * Edge type of the columns.
     */
    public static final int COLUMNS_EDGE = 0;

    /**
     * Edge type of the rows.
     */
    public static final int ROWS_EDGE = 1;

    /**
     * @return the level items on the edge, in order; never null
     */
    public Object[] getLevelItems();

    /**
     * @return the measures on the edge in their displayed order; never null
     */
    public WorksheetLayoutElement[] getMeasures();

    /**
     * @return the level of the element on the edge
     * @throws IllegalArgumentException if the element is not on the edge
     */
    public int getLevelOf(WorksheetLayoutElement element);

    /**
     * @return COLUMNS_EDGE or ROWS_EDGE
     */
    public int getEdgeType();
}
