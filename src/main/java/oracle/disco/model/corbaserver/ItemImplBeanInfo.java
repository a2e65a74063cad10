/*
 * Describes the bean properties of ItemImpl for the model XML and keeps the target class, the
 * editor class and the descriptor array in static fields shared by every instance. getTargetClass
 * and buildPropertyDescriptors load their classes by name on first use through
 * EULItemImplBeanInfo.loadClass, then reuse the cached Class. setStatic and getStatic store and
 * return the descriptor array held in gProperties.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * BeanInfo class for {@link ItemImpl}: the item properties of the model XML.
 *
 * @see DiscoBeanInfo
 */
public class ItemImplBeanInfo extends DiscoBeanInfo
{
   /**
    * Null until setStatic stores a descriptor array.
    */
   static PropertyDescriptor[] gProperties = null;
   static Class itemImplClass;
   static Class classEditorClass;

   public Class getTargetClass()
   {
      // Lazy cache: the first call loads ItemImpl by name and keeps it, and later calls return the
      // stored Class.
      if (itemImplClass != null)
         return itemImplClass;
      else
         return itemImplClass = EULItemImplBeanInfo.loadClass("oracle.disco.model.corbaserver.ItemImpl");
   }

   public void setStatic(PropertyDescriptor[] p)
   {
      gProperties = p;
   }

   public PropertyDescriptor[] getStatic()
   {
      return gProperties;
   }

   /**
    * The Class-valued "type" is edited through ClassEditor, as a function's returnType is.
    */
   public void buildPropertyDescriptors(Vector descriptors) throws IntrospectionException
   {
      PropertyDescriptor type = new PropertyDescriptor("type", getTargetClass());
      type.setPropertyEditorClass(classEditorClass != null
                                  ? classEditorClass
                                  : (classEditorClass = EULItemImplBeanInfo.loadClass("oracle.disco.model.corbaserver.ClassEditor")));
      descriptors.addElement(type);
      // npass needs its accessors named, because introspection would look for isNpass and
      // setNpass; the aggregate and dataPoint pairs are named the same way.
      descriptors.addElement(new PropertyDescriptor("aggregate", getTargetClass(), "isAggregate", "setAggregate"));
      descriptors.addElement(new PropertyDescriptor("dataPoint", getTargetClass(), "isDataPoint", "setDataPoint"));
      descriptors.addElement(new PropertyDescriptor("npass", getTargetClass(), "isNPass", "setNPass"));
      // The remaining properties use the default getX and setX names derived from each property
      // name.
      descriptors.addElement(new PropertyDescriptor("formatMaskString", getTargetClass()));
      descriptors.addElement(new PropertyDescriptor("formulaDisplayString", getTargetClass()));
      descriptors.addElement(new PropertyDescriptor("availableAggregates", getTargetClass()));
      descriptors.addElement(new PropertyDescriptor("availableTotals", getTargetClass()));
   }
}
