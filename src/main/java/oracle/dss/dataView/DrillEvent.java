package oracle.dss.dataView;

/**
 * This class is used to notify listeners of a drill event on a DrillComponent. Users can drill up/down on the Drill
 * Component in the Dataview
 *
 */
public class DrillEvent extends DataviewEvent
{
	/**
	 * Public constructor.
	 *
	 * @param source the source originating the event.
	 * @param edge the edge.
	 * @param depth the depth.
	 * @param index the index.
	 * @param drillType the drill type.
	 */
	public DrillEvent(Object source, int edge, int depth, int index, int drillType)
	{
		// All four values are stored as given, with no range checks.
		super(source);
		_edge = edge;
		_depth = depth;
		_index = index;
		_type = drillType;
	}
	/**
	 * Fields default to -1 but are always overwritten by the constructor.
	 */
	private int _edge = -1;

	/**
	 * Gets the fixed edge where the drill occured.
	 */
	public int getEdge()
	{
		return(_edge);
	}

	private int _depth = -1;

	/**
	 * Gets the depth where the drill occured.
	 */
	public int getDepth()
	{
		return(_depth);
	}

	private int _index = -1;

	/**
	 * Gets the index where the drill occured.
	 */
	public int getIndex()
	{
		return(_index);
	}

	private int _type = -1;

	/**
	 * Gets the drill Type either indicating drill up or down or across.
	 */
	public int getDrillType()
	{
		return(_type);
	}
}
