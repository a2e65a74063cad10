package oracle.disco.util;

import javax.swing.AbstractListModel;

/**
  Simple list model where every element in the list is the same Object.
  The size of the list is arbitrary, but it should be a quite large
  value.
  <p>Having this optimization allows there to be no space or time
   penalty for having very large list sizes, even the maximum integer.</p>
*/
public class SingleValueListModel
    extends AbstractListModel
{
    /**
        Specify the content and size of the list
    */
    public SingleValueListModel( Object content, int size )
    {
        // A size of zero is allowed and gives an empty list.
        if ( size < 0 )
        {
            throw new IllegalArgumentException();
        }
        _content = content;
        _size = size;
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getSize()
     */
    public int getSize()
    {
        return _size;
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getElementAt(int)
     */
    public Object getElementAt(int index)
    {
        if ( index < 0 || index >= getSize() )
        {
            throw new IllegalArgumentException();
        }
        // Every valid index returns the same object, so size costs no memory; out-of-range indexes
        // throw instead of returning null.
        return _content;
    }

    private int _size;
    private Object _content;
}
