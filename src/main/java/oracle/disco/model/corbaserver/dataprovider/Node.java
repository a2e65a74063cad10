package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoValue;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * A node of the layout tree; counts are measured in layout dimensions.
 */
public interface Node
{
	/* ---- Node interface ---- */
	
	public DiscoValue getLabel ();

	/**
	 * A root counts as its own only sibling.
	 */
	public int getNumSiblings (); //how many peers on layout width? (# children of parent)

	public int getNumLeaves(); //In the tree, how many leaf nodes are there?
	public int getNumDescendants();  //In the tree, how many descendants are there below me?
	public int getNumChildren();

	public int getDepth(); //height of the subtree in terms of number of layout dimensions(not worksheet dimensions)
	public int getLevel(); //How many layout dimensions do I have above me in the tree? ie what level am I in the tree?
	
	public Node getParent();

	public Vector getChildren();
	
	public int getIndex (); //what index position is this node on with respect to its siblings of the same parent container?

	public Vector getNodeInfoList();

	public NodeInfo getNodeInfo ();

	/**
	 * Throws when no data exists at this node's aggregation level.
	 */
	public int getDataOffset() throws InvalidLocationException;

	public boolean isDataAvailable();

	public void	addString(StringBuffer buffer, int indent);

	public String toString();

	public WorksheetLayoutElement getMeasure();

	/**
	 * Never returns null; with nothing set, an empty array is returned.
	 */
	public DrillTarget[] getUnavailableDrills(int zone);
}
