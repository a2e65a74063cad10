/*
 * Supplies bean metadata for LabelImpl to the DiscoBeanInfo base: the target class, loaded by name
 * on first use and cached in a static field, and a static slot for the property descriptor array.
 * buildPropertyDescriptors adds nothing to the list it is given.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

public class LabelImplBeanInfo extends DiscoBeanInfo
{

    static PropertyDescriptor[] gProperties = null;

    public Class getTargetClass() {
        return labelImplClass == null
            ? labelImplClass = loadClass("oracle.disco.model.corbaserver.dataprovider.LabelImpl")
            : labelImplClass;
    }
    /**
     * gProperties is a single static array shared by every instance of this class.
     */
    public void setStatic( PropertyDescriptor[] p ) { gProperties = p; }
    public PropertyDescriptor[] getStatic() { return gProperties; }

    @Override
    public void buildPropertyDescriptors(Vector v) throws IntrospectionException
    {
       
    }
static Class labelImplClass;
/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so getTargetClass declares no checked
 * exception.
 */
static Class loadClass( String className )
{
 try {
    return Class.forName( className );
 }
 catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
 }
}
}
