/*
 * Lists UserImpl's bean properties for the DiscoBeanInfo base. It resolves the target class lazily
 * by name and keeps the built descriptor array in a static field shared through setStatic and
 * getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class UserImplBeanInfo extends DiscoBeanInfo
{

    static PropertyDescriptor[] gProperties = null;
    static Class targetClass;

    public UserImplBeanInfo()
    {
    }

	public Class getTargetClass()
    {
        if (targetClass != null)
        {
            return targetClass;
        } else
        {
            targetClass = UserImplBeanInfo.classForName("oracle.disco.model.corbaserver.UserImpl");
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
        v.addElement(new PropertyDescriptor("adminProperty", getTargetClass(), null, "setAdminProperty"));
        v.addElement(new PropertyDescriptor("userProperty", getTargetClass(), null, "setUserProperty"));
        // The two-argument constructor finds the getter and setter by bean naming, such as getName
        // and setName; PropertyDescriptor throws IntrospectionException if either method is
        // missing.
        v.addElement(new PropertyDescriptor("numberOfBusinessAreasAccessible", getTargetClass()));
        v.addElement(new PropertyDescriptor("name", getTargetClass()));
        // Each write through userPrivilege ORs one more bit into the privilege mask instead of
        // replacing it.
        v.addElement(new PropertyDescriptor("userPrivilege", getTargetClass(), null, "setUserPrivilege"));
        v.addElement(new PropertyDescriptor("database", getTargetClass(), null, "setDatabase"));
        // Explicit method names are needed because the default names derived from npassSupported
        // would be isNpassSupported and setNpassSupported, which do not match isNPassSupported and
        // setNPassSupported.
        v.addElement(new PropertyDescriptor("npassSupported", getTargetClass(), "isNPassSupported", "setNPassSupported"));
        v.addElement(new PropertyDescriptor("isApps", getTargetClass(), null, "setIsApps"));
        v.addElement(new PropertyDescriptor("responsibility", getTargetClass(), null, "setResponsibility"));
        v.addElement(new PropertyDescriptor("securityGroup", getTargetClass(), null, "setSecurityGroup"));
        v.addElement(new PropertyDescriptor("materializedViewSupported", getTargetClass(), "isMaterializedViewSupported", "setMaterializedViewSupported"));
    }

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
