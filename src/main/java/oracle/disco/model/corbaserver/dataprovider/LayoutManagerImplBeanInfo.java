/*
 * Supplies bean metadata for LayoutManagerImpl to the DiscoBeanInfo base: the target class, loaded
 * by name and cached in a static field, a static slot for the descriptor array, and one descriptor
 * for the type property. That descriptor binds getType and setType and names
 * LayoutManagerTypeEditor, so the type can be given as the text table or crosstab.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

public class LayoutManagerImplBeanInfo extends DiscoBeanInfo
{

    static PropertyDescriptor[] gProperties = null;

    public Class getTargetClass() {
        return layoutManagerImplClass == null
            ? layoutManagerImplClass = loadClass("oracle.disco.model.corbaserver.dataprovider.LayoutManagerImpl")
            : layoutManagerImplClass;
    }
    public void setStatic( PropertyDescriptor[] p ) { gProperties = p; }
    public PropertyDescriptor[] getStatic() { return gProperties; }

    /**
     * Adds the descriptor of the "type" property to the list.
     */
    @Override
    public void buildPropertyDescriptors(Vector v) throws IntrospectionException
    {
            PropertyDescriptor pd = null;
            // The PropertyDescriptor constructor throws IntrospectionException if it cannot find a
            // matching getType and setType on the target class, and this method passes that on.
            pd = new PropertyDescriptor("type", getTargetClass(), "getType", "setType");
            // The editor class is loaded by name on first use and cached in
            // layoutManagerTypeEditorClass.
            pd.setPropertyEditorClass(
    layoutManagerTypeEditorClass==null
    ? layoutManagerTypeEditorClass=loadClass("oracle.disco.model.corbaserver.dataprovider.LayoutManagerTypeEditor")
    :layoutManagerTypeEditorClass
    );
            v.addElement(pd);

            
            
    }
static Class layoutManagerImplClass;
static Class layoutManagerTypeEditorClass;
/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so callers of getTargetClass need not
 * catch a checked exception.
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
