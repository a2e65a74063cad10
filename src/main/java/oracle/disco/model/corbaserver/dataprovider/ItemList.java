/*
 * Declares access to an ordered list of items, a cursor over them, and an indented text form.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

public interface ItemList
{
    /**
     * Retrieve the member items.
     */
    public Vector getItems();

    public EdgeItemListCursor getCursor(); 

    public void addString(StringBuffer s, int tabDepth);

    public String toString();
}
