package oracle.disco.util;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

//-------------------------------------------------------------------------------------------
/**
* This class provides a standard implementation of the MutableComboBoxModel
* interface.  Additionally, it allows the caller to combine the results
* of add/remove vector element calls so that redraw notifications are
* entirely to listeners (ie list views) of this interface.  Any listener
* of this interface should only receive one changed notification.  <p>
*/
public class EnhancedDefaultComboBoxModel extends AbstractListModel
implements MutableComboBoxModel, Serializable
{
    private Vector		objects;
    private Object		selectedObject;

    /**
    *	Constructs an empty DefaultComboBoxModel object.
    */
    public EnhancedDefaultComboBoxModel()
    {
        objects = new Vector();
    }


    /**
    *	Constructs a DefaultComboBoxModel object initialized with
    *	an array of objects.
    *
    *	@param items  an array of Object objects
    */
    public EnhancedDefaultComboBoxModel(Object items[])
    {
        objects = new Vector();
        objects.ensureCapacity(items.length);

        int		i, c;
        for ( i = 0, c = items.length;i < c;i++ )
            objects.addElement(items[i]);

        if ( getSize() > 0 )
        {
            selectedObject = getElementAt(0);
        }
    }


    /**
    *	Constructs a DefaultComboBoxModel object initialized with
    *	a vector.
    *
    *	The initial selected item will be the first element in the vector.
    *
    *	@exception NullPointerException if vector parameter is null
    *	@param v  a vector to provide the model's initial data
    */
    public EnhancedDefaultComboBoxModel(Vector v)
    {
        // The caller's vector is used directly, not copied, so later changes made to it bypass the
        // listener notifications.
        objects = v;
        if ( getSize() > 0 )
        {
            selectedObject = getElementAt(0);
        }
    }


    // implements javax.swing.MutableComboBoxModel
    public void setSelectedItem(Object anObject)
    {
        // Changes and notifies only when the selection really differs according to equals. The
        // range -1 to -1 signals a change of selection, not of list contents.
        if ((selectedObject != null && !selectedObject.equals( anObject )) ||
            selectedObject == null && anObject != null)
        {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }


    // implements javax.swing.MutableComboBoxModel
    public Object getSelectedItem()
    {
        return selectedObject;
    }


    // implements javax.swing.ListModel
    public int getSize()
    {
        return objects.size();
    }


    // implements javax.swing.ListModel
    public Object getElementAt(int index)
    {
        if ( index >= 0 && index < objects.size() )
            return objects.elementAt(index);
        else
            return null;
    }


    /**
    *	Returns the index-position of the specified object in the list.
    *
    *	@param anObject
    *	@return an integer representing the index position, where 0 is
    *		the first position
    */
    public int getIndexOf(Object anObject)
    {
        return objects.indexOf(anObject);
    }


    // implements javax.swing.MutableComboBoxModel
    public void addElement(Object anObject)
    {
        objects.addElement(anObject);
        fireIntervalAdded(this, objects.size()-1, objects.size()-1);
        // Automatically selects the first non-null element added to an empty model with no
        // selection.
        if ( objects.size() == 1 && selectedObject == null && anObject != null )
        {
            setSelectedItem( anObject );
        }
    }

   /**
    * Adds the specified elements to the object vector, and notifies
    * any listeners.
    */
    public void addElements(Vector objectsToAdd)
    {
         // All elements are appended before one fireIntervalAdded for the whole range, so
         // listeners get a single notification; none is fired when objectsToAdd is empty.
         int lowerBoundary = objects.size();
         for(int index = 0; index < objectsToAdd.size(); index++)
            objects.addElement(objectsToAdd.elementAt(index));

         if (objects.size() > lowerBoundary)
            fireIntervalAdded(this, lowerBoundary,
            objects.size()-1);

         // objectsToAdd.elementAt(0) is only read when the model was empty and the size is now 1,
         // meaning exactly one element was added, so it cannot go out of range.
         if ( lowerBoundary == 0 && objects.size() == 1 && selectedObject == null &&
                  objectsToAdd.elementAt(0) != null )
         {
            setSelectedItem( objectsToAdd.elementAt(0) );
         }
    }


    // implements javax.swing.MutableComboBoxModel
    public void insertElementAt(Object anObject,int index)
    {
        objects.insertElementAt(anObject,index);
        // Unlike addElement, this never changes the selection.
        fireIntervalAdded(this, index, index);
    }


    // implements javax.swing.MutableComboBoxModel
    public void removeElementAt(int index)
    {
        // The removed element is compared by identity, and the neighbour is selected before
        // removal so that the indexes used are still valid. For example, removing index 0 selects
        // the element at index 1, or null if it was the only one.
        if ( getElementAt(index) == selectedObject )
        {
            if ( index == 0 )
            {
                setSelectedItem( getSize() == 1 ? null : getElementAt( index+1 ) );
            }
            else
            {
                setSelectedItem( getElementAt( index-1 ) );
            }
        }

        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }


    // implements javax.swing.MutableComboBoxModel
    public void removeElement(Object anObject)
    {
        int index = objects.indexOf(anObject);
        if ( index != -1 )
        {
            removeElementAt(index);
        }
    }


    /**
    *	Empties the list.
    */
    public void removeAllElements()
    {
        if ( objects.size() > 0 )
        {
            int firstIndex = 0;
            int lastIndex = objects.size()-1;
            objects.removeAllElements();
            // The selection is cleared directly, without a separate fireContentsChanged; the
            // interval-removed event is the only notification.
            selectedObject = null;
            fireIntervalRemoved(this, firstIndex, lastIndex);
        }
    }
}
