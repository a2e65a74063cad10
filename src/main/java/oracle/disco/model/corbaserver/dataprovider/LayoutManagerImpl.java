/*
 * Builds the axis layout of a table or a crosstab from EdgeInfo and MetaData children added during
 * XML parsing, and hands out an EdgeCursor for each axis. The type must be set before edges are
 * added, because add files each edge according to the current type. A table keeps only its type-0
 * edge. A crosstab puts type -3 in a separate measure slot and puts other edges at the Vector
 * index equal to their type. getCursor reads the same slots, and addString writes the metadata and
 * edges as indented text.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class LayoutManagerImpl extends LayoutContainer
    implements LayoutManager
{
    /**
     * Crosstab edges indexed by edge type; skipped types are padded with null until an edge fills
     * them.
     */
    private Vector _edgeInfos;
    private EdgeInfo _tableEdge;
    private EdgeInfo _measureEdge;
    private MetaData _metaData;
    /**
     * Defaults to 0, which is CROSSTAB, until setType is called.
     */
    private int _type;
    
    public LayoutManagerImpl()
    {
        _edgeInfos = new Vector();
        _tableEdge = null;
        _measureEdge = null;
        _metaData = null;
    }

    public boolean add(Object obj)
    {
        if (obj instanceof MetaData)
        {
            _metaData = (MetaData)obj;
        }

        else if (obj instanceof EdgeInfo)
        {
            EdgeInfo ei = (EdgeInfo)obj;

            /* If it is a table, stick it in the table, else it is a
               crosstab, so stick it where it belongs. */
            if (_type == TABLE)
            {
                // Table edges of any other type are dropped without error.
                if (ei.getType() == 0)
                {
                    _tableEdge = ei;
                }
            }
            else
            {
                /* If it is a measure edge (type -3), then it goes in the
                   "special" measure edge slot, else it goes into the
                   list, sorted by type (i.e. where it would appear in
                   an iterator on the vector) */
                if (ei.getType() == -3)
                {
                    _measureEdge = ei;
                }
                else if (ei.getType() < _edgeInfos.size())
                {
                    // A later edge of the same type replaces the earlier one. Negative types other
                    // than -3 also reach this branch, and setElementAt throws
                    // ArrayIndexOutOfBoundsException for them.
                    _edgeInfos.setElementAt(ei, ei.getType());
                }

                else if (ei.getType() == _edgeInfos.size())
                {
                    _edgeInfos.addElement(ei);
                }
                else
                {
                    /* Pad the vector with nulls up to the edge's slot */
                    for (int i=_edgeInfos.size();i<ei.getType();i++)
                    {
                        // For example, with size 1 and type 3, slots 1 and 2 get null and the edge
                        // is appended at index 3.
                        _edgeInfos.addElement(null);
                    }
                    _edgeInfos.addElement(ei);
                }
            }
        }
        else
        {
            // A null argument throws NullPointerException while the message is built.
            throw new DiscoModelException("Unkown type to LayoutManagerImpl add: " 
                                         + obj.getClass().getName());
        }

        return true;
    }

    public int getType()
    {
        return _type;
    }

    public void setType(int type)
        throws DiscoModelException
    {
        // Edges already added stay where they were filed; changing the type later does not move
        // them.
        _type = type;
    }

    public int getNumEdges()
    {
        // A crosstab counts padded null slots but not the measure edge; every other type reports
        // 2.
        return (_type == CROSSTAB) ? _edgeInfos.size() : 2;
    }

    public EdgeCursor getCursor(int axis)
        throws DiscoModelException
    {
        if (_type == TABLE)
        {
            if (axis == 0)
            {
                // Throws NullPointerException if no type-0 edge was added.
                return _tableEdge.getCursor();
            }
            throw new DiscoModelException("DataProvider: Request for Axis Tree " + axis + 
                                          " out of bounds (0-" + _edgeInfos.size() + ")"); 
        }
        else
        {
            EdgeCursor ec = null;

            /* -3 is the measure edge */
            if (axis == -3)
            {
                if (_measureEdge != null)
                {
                    return _measureEdge.getCursor();
                }
                else
                {
                    throw new DiscoModelException("DataProvider request for"
                                                +" Measure Axis"
                                                +" - No measure Axis is defined");
                }

            }
            else if (axis < 0 || axis >= _edgeInfos.size())
            {
                throw new DiscoModelException("DataProvider: Request for Axis Tree " + axis + 
                                              " out of bounds (0-" + _edgeInfos.size() + ")"); 
            }
            else
            {
                // A padded null slot throws NullPointerException on this call, so the null check
                // below only catches a cursor that comes back null.
                ec = ((EdgeInfo)_edgeInfos.elementAt(axis)).getCursor();
            }
            
            if (ec != null)
            {
                return ec;
            }
            throw new DiscoModelException("DataProvider: Request for non-existant " + "Axis Tree" + axis); 
        }
    }
    
    public void addString(StringBuffer sb, int tabDepth)
    {
        addIndent(sb,tabDepth);
        sb.append("<LayoutManager type=" + _type + ">\n");
        // Output order is metadata, then the table edge, then the crosstab edges by index; the
        // measure edge is not written.
        if (_metaData != null)
        {
            _metaData.addString(sb, tabDepth+1);
        }
        if (_tableEdge != null)
        {
            _tableEdge.addString(sb, tabDepth+1);
        }
        // A padded null slot throws NullPointerException here.
        for (int i=0;i<_edgeInfos.size();i++)
        {
            ((EdgeInfo)_edgeInfos.elementAt(i)).addString(sb, tabDepth+1);
        }
        addIndent(sb,tabDepth);
        sb.append("<\\LayoutManager>\n");
    }
}
