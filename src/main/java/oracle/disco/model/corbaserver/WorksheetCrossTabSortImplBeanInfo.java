/*
 * Describes WorksheetCrossTabSortImpl as a bean with two properties: defaultDirection, edited
 * through a sort-direction editor class, and sortedItemRef, which can only be written. The target
 * and editor classes are loaded by name on first use and cached in static fields. setStatic and
 * getStatic keep the built descriptor array in the static gProperties.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class WorksheetCrossTabSortImplBeanInfo extends DiscoBeanInfo
{
    static PropertyDescriptor[] gProperties = null;
	

    public WorksheetCrossTabSortImplBeanInfo()
    {
    }


    public Class getTargetClass()
    {
        Class clazz = (worksheetCrossTabSortImplClass != null)?worksheetCrossTabSortImplClass:(worksheetCrossTabSortImplClass = loadClass("oracle.disco.model.corbaserver.WorksheetCrossTabSortImpl"));

        return clazz;
    }


    public void setStatic(PropertyDescriptor[] properties)
    {
        gProperties = properties;
    }


    public PropertyDescriptor[] getStatic()
    {
        return gProperties;
    }


    public void buildPropertyDescriptors(Vector properties) throws IntrospectionException
    {
        PropertyDescriptor descriptor = null;

        descriptor = new PropertyDescriptor("defaultDirection", getTargetClass());
        descriptor.setPropertyEditorClass((crossTabSortDirectionEditorClass != null) ? crossTabSortDirectionEditorClass : (crossTabSortDirectionEditorClass = loadClass("oracle.disco.model.corbaserver.CrossTabSortDirectionEditor")));
        properties.addElement(descriptor);
        // The null read method makes sortedItemRef write-only. It maps to setSortedItemRef, whose
        // UUID is resolved later in setContext.
        properties.addElement(new PropertyDescriptor("sortedItemRef", getTargetClass(), null, "setSortedItemRef"));
    }


    static Class loadClass(String name)
    {
        Class clazz = null;
        
        try
        {
            clazz = Class.forName(name);   
        }
        catch (ClassNotFoundException cnfe)
        {
            // A missing class is reported as NoClassDefFoundError, which is unchecked, so callers
            // of getTargetClass need no checked exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        
        return clazz;
    }
    
    
    static Class worksheetCrossTabSortImplClass = null;

    static Class crossTabSortDirectionEditorClass = null;
}
