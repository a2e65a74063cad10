/*
 * Holds the details for one layout node, set through setters and through add for a drill list, and
 * prints itself as a one-line tag.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Format;
import oracle.disco.model.dataprovider.DrillTarget;

public class NodeInfoImpl extends LayoutContainer implements NodeInfo
{

	private DiscoElement _ref = null;

	private Format _format = null;

	private boolean _isMeasure = false;

	private boolean _isTotal = false;

	private boolean _isDrillable = false;

	/**
	 * Starts at 0 until setDataOffset is called.
	 */
	private int _dataOffset;

	private DrillListImpl _drills = null;

	public NodeInfoImpl ()
	{
	}

	public void setId (String id)
	{
	}

	public void setModelref (DiscoElement e)
	{
		_ref = e;
	}
	
	public DiscoElement getRef ()
	{
		return _ref;
	}

	public boolean getIsDrillable ()
	{
		return _isDrillable;
	}

	public void setIsDrillable (boolean isDrillable)
	{
		_isDrillable = isDrillable;
	}

	public boolean add (Object child) 
	{ 
		// Only a DrillListImpl is accepted, and a later one replaces the earlier one; other types
		// raise DiscoModelException.
		if (child instanceof DrillListImpl)
		{
			_drills = (DrillListImpl) child;
			return true;
		}
		else throw new DiscoModelException ("Unkown type to NodeInfoImpl add: "+child.getClass ().getName ());
	}

	public void setFormat(Format f)
	{
		_format = f;
	}

	public Format getFormat() 
	{
		return _format;
	}

	/**
	 * Maps the three known type names to the two flags. Detail clears both, measure sets only
	 * isMeasure, and total sets only isTotal; any other string leaves the flags unchanged.
	 */
	public void setType(String s)
	{
		if ("detail".equals(s))
		{
			_isMeasure = false;
			_isTotal = false;
		}

		if ("measure".equals(s))
		{
			_isMeasure = true;
			_isTotal = false;
		}

		if ("total".equals(s))
		{
			_isMeasure = false;
			_isTotal = true;
		}
	}

	public boolean isMeasure()
	{
		return _isMeasure;
	}

	public void setMeasure(boolean b)
	{
		_isMeasure = b;
	}

	public boolean isTotal()
	{
		return _isTotal;
	}

	public void setTotal(boolean b)
	{
		_isTotal = b;
	}

	public int getDataOffset()
	{
		return _dataOffset;
	}

	public void setDataOffset(int dataOffset)
	{
		_dataOffset = dataOffset;
	}

	public void addString(StringBuffer buffer, int indent)
	{
		addIndent(buffer, indent);
		buffer.append("<NodeInfo" +
				"  isMeasure="+isMeasure()+
				" isTotal="+isTotal()+"/>"
				+"\n");
	}

	public DrillTarget[] getDrills(int zone)
	{
		// Without a drill list an empty array is returned, never null.
		if (_drills != null)
			return _drills.getDrills(zone);
		else
			return new DrillTargetImpl[0];
	}

}
