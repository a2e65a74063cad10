/*
 * One layout edge: its level and measure node lists, level count, type, a cursor over it, and a
 * text dump.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

public interface EdgeInfo {

    public Vector getLevelItemNodeInfos();

    public Vector getMeasureNodeInfos();

    public int getNumLevels();

    public EdgeCursor getCursor();

    public int getType();

    public void addString(StringBuffer s, int indentLevel);

    public String toString();
}
