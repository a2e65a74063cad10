/*
 * Describes TotalListImpl for bean introspection: its class is looked up by name and cached in a
 * static field after the first lookup, property descriptors are stored and read back statically,
 * and no properties are added.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

public class TotalListImplBeanInfo extends DiscoBeanInfo {

    //begin static stuff
    static PropertyDescriptor[] gProperties = null;
    //end static stuff

    static Class targetClass = null;

    public Class getTargetClass() {
        if (targetClass != null) {
           return targetClass;
        }
        targetClass = classForName("oracle.disco.model.corbaserver.dataprovider.TotalListImpl");
        return targetClass;
    }

    public void setStatic(PropertyDescriptor[] d) {
        gProperties = d;
    }

    public PropertyDescriptor[] getStatic() {
        return gProperties;
    }

    /**
     * Left empty, so TotalListImpl contributes no property descriptors of its own.
     */
    public void buildPropertyDescriptors(Vector result) throws IntrospectionException {
    }

    /**
     * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (java.lang.ClassNotFoundException excp) {
            throw new NoClassDefFoundError(excp.getMessage());
        }
    }
}
