/*
 * Describes EdgeInfoImpl's bean properties for DiscoBeanInfo, exposing type with EdgeTypeEditor
 * attached as its property editor. Classes are resolved by name through class$ and cached in
 * static fields. setStatic/getStatic share one descriptor array across all instances.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

public class EdgeInfoImplBeanInfo extends DiscoBeanInfo {
    static PropertyDescriptor[]                           gProperties = null;
    static java.lang.Class class$oracle$disco$model$corbaserver$dataprovider$EdgeInfoImpl;
    static java.lang.Class class$oracle$disco$model$corbaserver$dataprovider$EdgeTypeEditor
        ;

    public Class getTargetClass() {
        // the class is looked up by name and cached on first use
        return (class$oracle$disco$model$corbaserver$dataprovider$EdgeInfoImpl
               != null
               ? class$oracle$disco$model$corbaserver$dataprovider$EdgeInfoImpl
               : (class$oracle$disco$model$corbaserver$dataprovider$EdgeInfoImpl =
                      class$("oracle.disco.model.corbaserver.dataprovider.EdgeInfoImpl")));
    }

    public void setStatic(PropertyDescriptor[] p) {
        gProperties = p;
    }

    public PropertyDescriptor[] getStatic() {
        return gProperties;
    }

    public void buildPropertyDescriptors(Vector props)
        throws IntrospectionException {
        // The two-argument PropertyDescriptor finds getType and setType by naming convention.
        // EdgeInfoImpl defines both for int, and a missing one would raise IntrospectionException.
        PropertyDescriptor desc;

        //for type
        desc = new PropertyDescriptor("type", getTargetClass());
        props.addElement(desc);
        // The editor still applies after the descriptor is in the vector, because the vector holds
        // the same object.
        desc.setPropertyEditorClass((class$oracle$disco$model$corbaserver$dataprovider$EdgeTypeEditor
                                    != null
                                    ? class$oracle$disco$model$corbaserver$dataprovider$EdgeTypeEditor
                                    : (class$oracle$disco$model$corbaserver$dataprovider$EdgeTypeEditor =
                                           class$("oracle.disco.model.corbaserver.dataprovider.EdgeTypeEditor"))));
        props.addElement(desc);
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, so getTargetClass and its callers need no
     * checked handling.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
