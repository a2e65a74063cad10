/*
 * Describes ParameterImpl's bean properties for introspection. Some properties map to a normal
 * getter and setter pair. defaultValue has only addStringValue as its writer and item has only
 * setRef, so setting them appends a value or stores a reference to be resolved later. The target
 * and editor classes are loaded by name on first use and cached in static fields. The descriptor
 * array is also held in a static field shared by all instances.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class ParameterImplBeanInfo extends DiscoBeanInfo {
    static PropertyDescriptor[] gProperties = null;
    static Class parameterImplClass;
    static Class parameterScopeTypeEditorClass;
    
    public Class getTargetClass(){
        return parameterImplClass!=null?parameterImplClass:(parameterImplClass = loadClass("oracle.disco.model.corbaserver.ParameterImpl"));
    }
    
    public void setStatic(PropertyDescriptor[] props) {
        gProperties = props;
    }
    
    public PropertyDescriptor[] getStatic() {
        return gProperties;
    }
    
    public void buildPropertyDescriptors(Vector res) throws IntrospectionException {
        res.addElement(new PropertyDescriptor("multivalued", getTargetClass(), "isMultivalued", "setMultivalued"));
        res.addElement(new PropertyDescriptor("prompt", getTargetClass()));
        res.addElement(new PropertyDescriptor("formulaDisplayString", getTargetClass()));
        res.addElement(new PropertyDescriptor("defaultValue", getTargetClass(), null, "addStringValue"));
        res.addElement(new PropertyDescriptor("item", getTargetClass(), null, "setRef"));
        res.addElement(new PropertyDescriptor("wildcardParam", getTargetClass(), "isWildcardParameter", "setWildcardParameter"));
        // Resolved through getScope and setScope, with an editor that turns the scope numbers into
        // text tags.
        PropertyDescriptor sc = new PropertyDescriptor("scope", getTargetClass());
        sc.setPropertyEditorClass(parameterScopeTypeEditorClass != null ? parameterScopeTypeEditorClass : (parameterScopeTypeEditorClass = loadClass("oracle.disco.model.corbaserver.ParameterScopeTypeEditor")));
        res.addElement(sc);
    }
    
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Turns a missing class into an Error, so callers need not handle a checked exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
