/*
 * Collects NodeInfo items in insertion order and exposes them as a copied Vector, as a cursor, or
 * as an indented text block.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class ItemListImpl extends LayoutContainer implements ItemList
{
    private Vector _items;

    public ItemListImpl()
    {
        _items = new Vector();
    }

    public boolean add(Object obj)
    {
        // Any other type throws; a null argument throws NullPointerException from getClass while
        // the message is built.
        if (obj instanceof NodeInfo)
        {
            _items.addElement(obj);
        }
        else
        {
            throw new DiscoModelException("Unknown type to ItemListImpl add: " 
                                         + obj.getClass().getName());
        }
        return true;
    }
    
    public Vector getItems()
    {
        // The clone is shallow: callers may add or remove entries without changing this list, but
        // the NodeInfo objects are shared.
        return (Vector) _items.clone();
    }

    public EdgeItemListCursor getCursor()
    {
        return new EdgeItemListCursor(_items);
    }

    public void addString(StringBuffer s, int tabDepth)
    {
        addIndent(s,tabDepth);
        s.append("<ItemList>\n");
        for (int i=0;i<_items.size();i++)
        {
            ((NodeInfo) _items.elementAt(i)).addString(s,tabDepth+1);
        }
        addIndent(s,tabDepth);
        s.append("<\\ItemList>\n");
    }

}
