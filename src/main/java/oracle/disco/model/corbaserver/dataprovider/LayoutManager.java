package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;

/**
 * Represents the indexing in the table or the crosstab.
 */
public interface LayoutManager
{
	
    public static final int CROSSTAB = 0;
	public static final int TABLE = 1;

    /**
     * Returns the number of edges in the layout.
     * @return the number of edges for CROSSTAB, otherwise 2.
     */
    public int getNumEdges();

    /**
     * Returns an cursor to the <tt>EdgeInfo</tt> of
     * the i'th axis.
     * @throws DiscoModelException An <tt>EdgeInfo</tt> does not exist for the i'th axis.
     */
    public EdgeCursor getCursor(int axis) throws DiscoModelException;

    /**
     * Returns CROSSTAB or TABLE.
     */
    public int getType();

    public void addString(StringBuffer sb, int tabDepth);

    public String toString();
}
