/*
 * Describes UserConditionImpl's matchCase and autoName bean properties to the DiscoBeanInfo base.
 * The target class is resolved lazily by name, and the descriptor array is held in a static field
 * that all instances share through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class UserConditionImplBeanInfo extends DiscoBeanInfo
{

    static PropertyDescriptor[] gProperties = null;
    static Class targetClass;

    public UserConditionImplBeanInfo()
    {
    }

	public Class getTargetClass()
    {
        // The class is looked up once and cached in the static field; later calls return the
        // cached Class.
        if (targetClass != null)
        {
            return targetClass;
        } else
        {
            targetClass = UserConditionImplBeanInfo.classForName("oracle.disco.model.corbaserver.UserConditionImpl");
            return targetClass;
        }
    }

	public void setStatic(PropertyDescriptor[] aProperties)
    {
        gProperties = aProperties;
    }

	public PropertyDescriptor[] getStatic()
    {
        return gProperties;
    }

	public void buildPropertyDescriptors(Vector v) throws IntrospectionException
    {
                // construct per property entries
        v.addElement(new PropertyDescriptor("matchCase", getTargetClass(), "isMatchCase", "setMatchCase"));
        v.addElement(new PropertyDescriptor("autoName", getTargetClass(), "isAutoName", "setAutoName"));
    }

    /**
     * A missing class is turned into NoClassDefFoundError, an unchecked Error, so callers need not
     * handle ClassNotFoundException.
     */
    static Class classForName(String cName)
    {
        try
        {
            return Class.forName(cName);
        } catch (ClassNotFoundException cnf)
        {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

}
