/*
 * Lists FormatMaskImpl's properties for JavaBeans introspection in the same way as the format bean
 * info. It builds one PropertyDescriptor per property and attaches editor classes for type and
 * negativeMaskColor. Classes are loaded by name once and cached in static fields.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FormatMaskImplBeanInfo extends DiscoBeanInfo {
  static PropertyDescriptor[] gProperties = null;
  static Class formatMaskImplClass;
  static Class formatMaskTypeEditorClass;
  static Class formatColorEditorClass;

  public Class getTargetClass() {
    if (formatMaskImplClass != null) {
      return formatMaskImplClass;
    } else {
      formatMaskImplClass = classForName("oracle.disco.model.corbaserver.FormatMaskImpl");
      return formatMaskImplClass;
    }
  }

  public void setStatic(PropertyDescriptor[] pds) {
    gProperties = pds;
  }

  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector v) throws IntrospectionException {
     PropertyDescriptor pd = null;
     // A name-only descriptor resolves getValue and setValue, and likewise getPrecision,
     // getHasNegativeMask, getIsCurrency and getHasBrackets with their setters.
     v.addElement(new PropertyDescriptor("value", getTargetClass()));
     // type is registered with a setter only, so it is write-only here even though getType exists;
     // hasGroupSep and defaultScale are write-only too.
     pd = new PropertyDescriptor("type", getTargetClass(), null, "setType");
     pd.setPropertyEditorClass((formatMaskTypeEditorClass != null) ?
	       formatMaskTypeEditorClass :
	       (formatMaskTypeEditorClass =
		classForName("oracle.disco.model.corbaserver.FormatMaskTypeEditor")));
     v.addElement(pd);
     v.addElement(new PropertyDescriptor("precision", getTargetClass()));
     v.addElement(new PropertyDescriptor("hasNegativeMask", getTargetClass()));
     pd = new PropertyDescriptor("negativeMaskColor", getTargetClass());
     pd.setPropertyEditorClass((formatColorEditorClass != null) ?
	       formatColorEditorClass :
	       (formatColorEditorClass =
		classForName("oracle.disco.model.corbaserver.FormatColorEditor")));
     v.addElement(pd);
     v.addElement(new PropertyDescriptor("isCurrency", getTargetClass()));
     v.addElement(new PropertyDescriptor("hasBrackets", getTargetClass()));
     // Named hasGroupSep, so setHasGroupSeparator must be given explicitly.
     v.addElement(new PropertyDescriptor("hasGroupSep", getTargetClass(),
           null, "setHasGroupSeparator"));
     v.addElement(new PropertyDescriptor("defaultScale", getTargetClass(),
	       null, "setDefaultScale"));
  }

  /**
   * Same conversion as in FormatImplBeanInfo: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String className) {
      try {
      	  return Class.forName(className);
      } catch (ClassNotFoundException e) {
      	  throw new NoClassDefFoundError(e.getMessage());
      }
  }

}
