/*
 * Describes FolderImpl as a bean with a single folderType property, edited by FolderTypeEditor.
 * Classes are loaded by name on first use and then cached in static fields.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FolderImplBeanInfo extends DiscoBeanInfo
{
    /**
     * Held statically, so every instance of this bean info stores and returns the same descriptor
     * array.
     */
    static PropertyDescriptor[] gProperties = null;

    static Class folderImplClass;
    static Class folderTypeEditorClass;

    public Class getTargetClass()
    {
        return (folderImplClass != null ? 
            folderImplClass : 
            (folderImplClass = loadClass("oracle.disco.model.corbaserver.FolderImpl")));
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
        // Links the folderType property to getFolderType and setFolderType and attaches the editor
        // that shows it by name.
        PropertyDescriptor pd = new PropertyDescriptor("folderType", 
            getTargetClass(), "getFolderType", "setFolderType");
        pd.setPropertyEditorClass(folderTypeEditorClass != null ? 
            folderTypeEditorClass : 
            (folderTypeEditorClass = loadClass("oracle.disco.model.corbaserver.FolderTypeEditor")));
        proplist.addElement(pd);
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            // A missing class is reported as NoClassDefFoundError, an Error, so callers catching
            // Exception do not catch it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
