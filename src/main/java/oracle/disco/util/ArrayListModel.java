/*
 * Serves a fixed array as a Swing list model; a null array acts as an empty list of size zero.
 */
package oracle.disco.util;

import javax.swing.AbstractListModel;

/**
 * ListModel for a list with fixed contents.
 */

public class ArrayListModel extends AbstractListModel {
  public ArrayListModel(Object[] contents) {
    _contents = contents;
  }

  public int getSize() {
    return (_contents != null) ? _contents.length : 0;
  }

  public Object getElementAt(int index) { return _contents[index]; }

  private Object[] _contents;
}
