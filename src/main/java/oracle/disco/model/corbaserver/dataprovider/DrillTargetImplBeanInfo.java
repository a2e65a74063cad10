/*
 * Describes DrillTargetImpl's bean properties for DiscoBeanInfo. buildPropertyDescriptors fills
 * the given vector with one descriptor per property, and setStatic/getStatic keep a descriptor
 * array in a static field shared by every instance. Six of the seven properties name only a
 * setter, so they can be assigned by name but not read back through these descriptors. Only type
 * has both getter and setter, and it is tied to DrillTargetTypeEditor for text conversion. Both
 * classes are resolved by name through class$ and cached in static fields.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

public class DrillTargetImplBeanInfo extends DiscoBeanInfo {
    /**
     * Static, so a call to setStatic on any instance replaces the array seen by all of them.
     */
    static PropertyDescriptor[]                           gProperties = null;
    static java.lang.Class class$oracle$disco$model$corbaserver$dataprovider$DrillTargetImpl;
    static java.lang.Class class$oracle$disco$model$corbaserver$dataprovider$DrillTargetTypeEditor
        ;

    /**
     * If the class cannot be found, class$ reports it as NoClassDefFoundError.
     */
    public Class getTargetClass() {
        // the class is looked up by name and cached on first use
        return (class$oracle$disco$model$corbaserver$dataprovider$DrillTargetImpl
               != null
               ? class$oracle$disco$model$corbaserver$dataprovider$DrillTargetImpl
               : (class$oracle$disco$model$corbaserver$dataprovider$DrillTargetImpl =
                      class$("oracle.disco.model.corbaserver.dataprovider.DrillTargetImpl")));
    }

    public void setStatic(PropertyDescriptor[] p) {
        gProperties = p;
    }

    public PropertyDescriptor[] getStatic() {
        return gProperties;
    }

    public void buildPropertyDescriptors(Vector props)
        throws IntrospectionException {
        // Each named setter must exist on DrillTargetImpl with one parameter, or the
        // PropertyDescriptor constructor throws IntrospectionException, which this method passes
        // on. Explicit method names let a property name such as level differ from its setter,
        // setLevelInHierarchy.
        props.addElement(new PropertyDescriptor("id", getTargetClass(), null,
                                                "setId"));
        props.addElement(new PropertyDescriptor("level", getTargetClass(),
                                                null, "setLevelInHierarchy"));
        props.addElement(new PropertyDescriptor("targetName", getTargetClass(),
                                                null, "setTargetName"));
        props.addElement(new PropertyDescriptor("qualifiedTargetName",
                                                getTargetClass(), null,
                                                "setQualifiedTargetName"));
        props.addElement(new PropertyDescriptor("hierarchyName",
                                                getTargetClass(), null,
                                                "setHierarchyName"));
        props.addElement(new PropertyDescriptor("qualifiedItemName",
                                                getTargetClass(), null,
                                                "setQualifiedItemName"));

        // setType on DrillTargetImpl rejects values outside 1 to 3 with DiscoModelException, and
        // the editor maps exactly those values to words.
        PropertyDescriptor desc =
            new PropertyDescriptor("type", getTargetClass(), "getType",
                                   "setType");

        desc.setPropertyEditorClass((class$oracle$disco$model$corbaserver$dataprovider$DrillTargetTypeEditor
                                    != null
                                    ? class$oracle$disco$model$corbaserver$dataprovider$DrillTargetTypeEditor
                                    : (class$oracle$disco$model$corbaserver$dataprovider$DrillTargetTypeEditor =
                                           class$("oracle.disco.model.corbaserver.dataprovider.DrillTargetTypeEditor"))));
        props.addElement(desc);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * the callers need no throws clause.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
