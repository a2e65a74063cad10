/*
 * Builds a layout tree through add, which links each child NodeImpl to its parent with its
 * position, and stores labels, NodeInfo entries, drill lists and measures by type. Depth, leaf
 * count, descendant count and level are worked out recursively on first request and kept in
 * fields, so children added afterwards do not change them. A missing measure is looked up through
 * the first NodeInfo of this node and of its ancestors.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;

public class NodeImpl extends LayoutContainer implements Node
{
	private Label _label;

	/**
	 * Marks a metric not worked out yet; computed metrics are zero or more, so -1 cannot clash
	 * with them.
	 */
	private static int NOT_CACHED = -1;

	/**
	 * -1 means no data at this node, which makes getDataOffset throw and isDataAvailable return
	 * false.
	 */
	private int _dataOffset;
	
	private Node _parent = null;

	private Vector _children = new Vector ();

	private Vector _nodeInfoList = new Vector ();
	
	private WorksheetLayoutElement  _measure;

	private int _index;

	private int _numChildren;
	
	private int _numDescendants;

	private int _numLeaves;

	private int _depth;

	private int _level;

	private DrillListImpl _unavailableDrillList;

	public NodeImpl()
	{
		_numLeaves = NOT_CACHED;
		_numDescendants = NOT_CACHED;
		
		_numChildren = 0;
		_index = 0;

		_level = -1;

		_dataOffset = -1;

		_depth = NOT_CACHED;
	}

	private int _max (int a, int b)
	{
		if (a > b) return a;
		return b;
	}

	public boolean add (Object child) 
	{ 
		if (child instanceof NodeImpl)
		{
			NodeImpl c = (NodeImpl) child;

			// The index is the child count before this add, so the first child gets 0 and the
			// second gets 1.
			c._index = _numChildren++;
			c._parent = (Node) this;
			_children.addElement (child);
		}
		else if (child instanceof NodeInfo)
		{
			_nodeInfoList.addElement (child);
		}
		else if (child instanceof Label)
		{
			_label = (Label) child;
		}
		else if (child instanceof DrillListImpl)
		{
			_unavailableDrillList = (DrillListImpl) child;
		}
		else if (child instanceof MeasureImpl)
		{
			_measure = ((MeasureImpl) child).getMeasure ();
		}
		else throw new DiscoModelException ("Unkown type to NodeImpl add: "+child.getClass ().getName ());
		
		return true;
	}

	public DiscoValue getLabel () 
	{ 
		if (_label == null) return null;
		return _label.getValue(); 
	}

	public NodeInfo	getNodeInfo ()
	{
		if (_nodeInfoList.size () <= 0) return null;
		return (NodeInfo) _nodeInfoList.elementAt (0);
	}

	public Vector getNodeInfoList ()
	{
		return (Vector) _nodeInfoList.clone ();
	}

	public WorksheetLayoutElement getMeasure ()
	{
		if (_measure == null)
		{
			// Walks up from this node and keeps the first measure reference found. If none is
			// found, the field stays null and the next call walks again.
			Node p = this;
			while (p != null)
			{
				NodeInfo ni = p.getNodeInfo ();
				if ((ni != null) && (ni.isMeasure()))
				{
					_measure = (WorksheetLayoutElement) ni.getRef ();
					break;
				}
				p = p.getParent ();
			}
		}
		return _measure;
	}

	// Get/Set dataOffset

	public void setDataOffset(int i) throws DiscoModelException 
	{ 
		_dataOffset = i;
	}

	public int getDataOffset() throws InvalidLocationException
	{ 
		if (_dataOffset == -1)
			throw new InvalidLocationException("No Data at this aggregation level");

		return _dataOffset; 
	}

	public boolean isDataAvailable()
	{
		if(_dataOffset == -1) return false;
		return true;
	}

	public int getDepth ()
	{
		if (_depth == this.NOT_CACHED)
		{
			// A childless node has depth 1 and each parent adds one to its deepest child, so in a
			// root, child and grandchild chain the root reports 3.
			_depth = 1;
			Vector children = (Vector) getChildren ();
			int numChildren = children.size ();
			for (int i = 0; i < numChildren; i++)
			{
				_depth = _max(_depth, ((Node) children.elementAt (i)).getDepth () + 1);
			}
		}
		return _depth;
	}

	public int getNumSiblings () 
	{ 
		// A root counts as its own only sibling.
		if (_parent == null) return 1;
		return _parent.getNumChildren(); 
	}

	public int getNumLeaves ()
	{
		if (_numLeaves == NOT_CACHED)
		{
			Vector children = (Vector) getChildren ();
			int numChildren = children.size ();
			// Leaves are summed over the children, so a root with two childless children reports
			// 2, while a childless node reports 1.
			_numLeaves = 0;
			if (numChildren != 0)
			{
				for (int i = 0; i < numChildren; i++)
				{
					_numLeaves += (((Node) children.elementAt (i)).getNumLeaves ());
				}
			}
			else _numLeaves = 1;		//a node without children counts as one leaf
		}

		return _numLeaves;
	}

	public int getNumDescendants ()
	{
		if (_numDescendants == NOT_CACHED)
		{
			Vector children = (Vector) getChildren ();
			int numChildren = children.size ();
			// Starts from the number of direct children and adds each child's descendants, so a
			// root with two children, one of which holds three, reports 5.
			_numDescendants = numChildren;
			for (int i = 0; i < numChildren; i++)
			{
				_numDescendants += ((Node) children.elementAt (i)).getNumDescendants ();
			}
		}

		return _numDescendants;
	}

	public int getNumChildren () 
	{ 
		return _numChildren; 
	}

	public int getLevel () 
	{ 
		if (_level == NOT_CACHED) 
		{
			if (_parent == null) 
			{
				_level = 0;
			}
			else 
			{
				// One more than the parent's level, so the root is 0 and its children are 1.
				_level = _parent.getLevel () + 1;
			}
			return _level;
		}
		else return _level;
	}


	public Node getParent() 
	{ 
		return _parent; 
	}

	public Vector getChildren() 
	{ 
		return _children; 
	}

	public int getIndex ()
	{
		return _index;
	}
		
	//@overrides
	public void addString(StringBuffer buffer, int indent) 
	{
		int i;

		addIndent(buffer, indent);

		buffer.append(":      " +
				"index " + getIndex() +
				" "  +
				"NumDescendants " + getNumDescendants() +
				" " +
				"NumLeaves " + getNumLeaves() +
				" depth "+ getDepth() +
				" level"+getLevel()+
				"\n");

		for (i = 0; i < _nodeInfoList.size(); ++i)
		{
			((NodeInfo)_nodeInfoList.elementAt(i)).addString(buffer, indent + 1);
		}

		for (i = 0; i < _children.size(); ++i)
		{
			((Node)_children.elementAt(i)).addString(buffer, indent + 2);
		}

		addIndent(buffer, indent);
		buffer.append("<\\Node>" + "\n");
	}

	public DrillTarget[] getUnavailableDrills(int zone)
	{
		// Returns an empty array, not null, when no drill list was added.
		if (_unavailableDrillList != null)
			return _unavailableDrillList.getDrills(zone);
		else
			return new DrillTargetImpl[0];
	}

}
