/*
 * Describes ConditionImpl's bean properties for introspection: editable, simple, expression and
 * npass. matchCase and autoName are not published here. The target class is looked up once and
 * cached, and the built descriptor array is shared statically through getStatic and setStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class ConditionImplBeanInfo extends DiscoBeanInfo
{
    static PropertyDescriptor[] gProperties = null;

    // Cached class instances
    static Class conditionImplClass;

    // Property descriptors
    public void buildPropertyDescriptors(Vector props) throws IntrospectionException
    {
        props.addElement(new PropertyDescriptor("editable", getTargetClass(), 
                                                "isEditable", "setEditable"));

        props.addElement(new PropertyDescriptor("simple", getTargetClass(), 
                                                "isSimple", "setSimple"));

        // No method names are given, so introspection looks for the standard getExpression or
        // isExpression and setExpression.
        props.addElement(new PropertyDescriptor("expression", getTargetClass()));

        // The method names must be given here. The default rule would capitalise "npass" and look
        // for isNpass and setNpass, which do not exist, so introspection would fail.
        props.addElement(new PropertyDescriptor("npass", getTargetClass(), 
                                                "isNPass", "setNPass"));
    }

    // Boilerplate
    public Class getTargetClass()
    {
        return conditionImplClass != null
               ? conditionImplClass
               : (conditionImplClass = classForName("oracle.disco.model.corbaserver.ConditionImpl"));
    }

    public void setStatic(PropertyDescriptor[] props)
    {
        gProperties = props;
    }

    public PropertyDescriptor[] getStatic()
    {
        return gProperties;
    }

    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException me) {
            // Should never happen so let's treat as Fatal
            throw new NoClassDefFoundError(me.getMessage());
        }
    }
}
