/*
 * Describes FormatExpressionImpl as a bean with three properties that can only be written: arg1,
 * arg2 and functionRef. The target class is loaded on first use and then cached statically.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FormatExpressionImplBeanInfo extends DiscoBeanInfo
{
    static PropertyDescriptor[] gProperties = null;

    static Class formatExpressionImplClass;

    public Class getTargetClass()
    {
        return (formatExpressionImplClass != null ? formatExpressionImplClass : 
                (formatExpressionImplClass = loadClass("oracle.disco.model.corbaserver.FormatExpressionImpl")));
    }

    public void setStatic(PropertyDescriptor[] properties)
    {
        gProperties = properties;
    }

    public PropertyDescriptor[] getStatic()
    {
        return gProperties;
    }
    
    public void buildPropertyDescriptors(Vector proplist) throws IntrospectionException
    {
        // A null read method makes each property write-only, so bean tools can set these
        // properties but cannot read them back through the descriptor.
        proplist.addElement(new PropertyDescriptor("arg1", getTargetClass(), null, "setArg1"));
        proplist.addElement(new PropertyDescriptor("arg2", getTargetClass(), null, "setArg2"));
        proplist.addElement(new PropertyDescriptor("functionRef", getTargetClass(), null, "setFunctionRef"));
    }
    
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            // An unresolvable class name becomes NoClassDefFoundError instead of a checked
            // exception.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
