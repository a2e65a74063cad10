/*
 * Describes WorksheetImpl as a bean with four properties, building their descriptors in a fixed
 * order. The target class is loaded by name on first use and cached in a static field. setStatic
 * and getStatic keep the built descriptors in the static gProperties.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class WorksheetImplBeanInfo extends DiscoBeanInfo
{
    static PropertyDescriptor[] gProperties = null;
	

    public WorksheetImplBeanInfo()
    {
    }


    public Class getTargetClass()
    {
        Class clazz = (worksheetImplClass != null)?worksheetImplClass:(worksheetImplClass = loadClass("oracle.disco.model.corbaserver.WorksheetImpl"));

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
        // "enabled" names its accessors explicitly as isEnabled and setEnabled.
        properties.addElement(new PropertyDescriptor("enabled", getTargetClass(), "isEnabled", "setEnabled"));
        properties.addElement(new PropertyDescriptor("title", getTargetClass()));
        // The null read method makes ref write-only, through setRef.
        properties.addElement(new PropertyDescriptor("ref", getTargetClass(), null, "setRef"));
		// The property name folderRefs differs from its accessors, which are getFolders and
		// setFolders.
		properties.addElement(new PropertyDescriptor("folderRefs", getTargetClass(), "getFolders", "setFolders"));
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
            // ClassNotFoundException is turned into NoClassDefFoundError, keeping only its
            // message.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        
        return clazz;
    }
    
    
    static Class worksheetImplClass = null;
}
