/*
 * Logs every property change it is registered for to standard output, tagged with the name given
 * to the constructor.
 */
package oracle.disco.model.test;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class testListener
   implements PropertyChangeListener
{
    private String _name;
    
    public testListener(String name)
    {
        _name = name;
    }
   
    /**
     * Null values print as null; others use toString(), so listener "a" seeing x go from 1 to 2
     * prints " SDC - change on a of x from 1 to 2".
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        String name     = e.getPropertyName();
        Object o        = e.getOldValue();
        String oldValue = null;
        if (o != null)
            oldValue = o.toString();
        
        Object n        = e.getNewValue();
        
        String newValue = null;
        if (n != null)
            newValue = n.toString();
        System.out.println(" SDC - change on " + _name + " of " + name + " from " + oldValue + " to " + newValue);
    }
    
}
