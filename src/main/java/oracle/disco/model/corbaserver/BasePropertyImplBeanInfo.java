/*
 * Supplies JavaBeans property descriptors for BasePropertyImpl: key, type and value. Each class
 * object is looked up by name on first use and cached in a static field. The built descriptor
 * array is kept in a static field, so every instance shares it through getStatic and setStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * BeanInfo class for {@link BasePropertyImpl}
 *
 * @see DiscoBeanInfo
 * @see BasePropertyImpl
 */
public class BasePropertyImplBeanInfo extends DiscoBeanInfo
{
    static PropertyDescriptor[] gProperties = null;

    // Cached class instances
    static Class basePropertyImplClass;
    static Class classEditorClass;

    // Property descriptors
    public void buildPropertyDescriptors(Vector props)
        throws IntrospectionException
    {
        props.addElement(new PropertyDescriptor("key", getTargetClass()));

        PropertyDescriptor type = new PropertyDescriptor("type", getTargetClass());
        // The type property is edited through ClassEditor, which maps a fixed set of tag names to
        // Class values.
        type.setPropertyEditorClass(classEditorClass != null
                                    ? classEditorClass
                                    : (classEditorClass = classForName("oracle.disco.model.corbaserver.ClassEditor")));
        props.addElement(type);

         // Passing a null read method makes value write-only to introspection; it can only be set,
         // through setValue.
         props.addElement(new PropertyDescriptor("value", getTargetClass(), null, "setValue"));
   }

    // Boilerplate
    public Class getTargetClass()
    {
        return basePropertyImplClass != null
               ? basePropertyImplClass
               : (basePropertyImplClass = classForName("oracle.disco.model.corbaserver.BasePropertyImpl"));
    }

    public void setStatic(PropertyDescriptor[] props)
    {
        gProperties = props;
    }

    public PropertyDescriptor[] getStatic()
    {
        return gProperties;
    }

    /**
     * A missing class becomes a NoClassDefFoundError, which is an Error rather than a checked
     * exception, so callers such as getTargetClass need no handling for it.
     */
    static Class classForName(String name)
    {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException _x) {
            // Should never happen so let's treat as Fatal
            throw new NoClassDefFoundError(_x.getMessage());
        }
    }
}
