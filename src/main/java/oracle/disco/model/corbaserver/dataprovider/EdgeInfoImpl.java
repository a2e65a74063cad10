/*
 * Holds one edge's contents as they are added. Levels and node infos go into an ordered list,
 * while a measure list and a tree root are each kept singly, so a later add replaces an earlier
 * one. getCursor picks the cursor from what was added: a list cursor over the items when there is
 * no tree root, otherwise a tree cursor that is also given this object. addString writes an
 * indented dump of the same contents.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.dataprovider.MeasureLevel;
import oracle.disco.model.dataprovider.RootLevel;

public class EdgeInfoImpl extends LayoutContainer implements EdgeInfo {
    private int                               _type;
    /**
     * Keeps NodeInfo, RootLevel and MeasureLevel entries in the order they were added.
     */
    private Vector                            _items = new Vector();
    private MeasureList                       _measureList = null;
    private Node                              _treeRoot;

    public boolean add(Object obj) {
        if (obj instanceof NodeInfo) {
            _items.addElement(obj);
        } else if (obj instanceof RootLevel) {
            _items.addElement(obj);
        } else if (obj instanceof MeasureLevel) {
            _items.addElement(obj);
        } else if (obj instanceof MeasureList) {
            _measureList = (MeasureList) obj;
        } else if (obj instanceof Node) {
            _treeRoot = (Node) obj;
        } else {
            // Any other type is rejected with DiscoModelException naming its class.
            throw new DiscoModelException("Unknown type to ItemListImpl add: " +
                obj.getClass().getName());
        }
        return true;
    }

    public Vector getLevelItemNodeInfos() {
        // Vector.clone is shallow: callers may add or remove entries without changing this edge,
        // but the elements themselves are shared.
        return (Vector) _items.clone();
    }

    public Vector getMeasureNodeInfos() {
        // Without a measure list a new empty Vector is returned rather than null.
        if (_measureList == null) {
            return new Vector();
        } else
            return _measureList.getMeasures();
    }

    public int getType() {
        return _type;
    }

    public void setType(int type) {
        _type = type;
    }

    public EdgeCursor getCursor() {
        if (_treeRoot == null) {
            return new EdgeItemListCursor(_items);
        } else {
            return new EdgeTreeCursor(_treeRoot, this);
        }
    }

    public void addString(StringBuffer buf, int indentLevel) {
        addIndent(buf, indentLevel);
        buf.append("<EdgeInfo>\n");
        for (int i = 0; i < _items.size(); ++i) {
            if (_items.elementAt(i) instanceof NodeInfo) {
                ((NodeInfo) _items.elementAt(i)).addString(buf,
                                                           indentLevel + 1);
            } else if (_items.elementAt(i) instanceof RootLevel) {
                RootLevel level = (RootLevel) _items.elementAt(i);
                addIndent(buf, indentLevel + 1);
                buf.append(level.toString());
            } else if (_items.elementAt(i) instanceof MeasureLevel) {
                MeasureLevel level = (MeasureLevel) _items.elementAt(i);
                addIndent(buf, indentLevel + 1);
                buf.append(level.toString());
            }
        }

        // The tree, if any, is written after the flat items.
        if (_treeRoot != null)
            _treeRoot.addString(buf, indentLevel + 1);
        addIndent(buf, indentLevel);
        buf.append("<\\EdgeInfo>\n");

    }

    /**
     * Get the number of level items of the EdgeInfoImpl object
     *
     * @return    The number of level items
     */
    public int getNumLevels() {
        // Counts every entry in _items, including RootLevel and MeasureLevel entries, not only
        // NodeInfo ones.
        return _items.size();
    }
}
