/*
 * Describes the bean properties of TotalImpl for java.beans introspection.
 * buildPropertyDescriptors appends one descriptor per property to the caller's vector: the six
 * boolean flags, label, totalType with a custom editor class, and write-only descriptors for the
 * five reference setters. The target and editor classes are loaded by name once and cached in
 * static fields, and the built array can be kept in gProperties through setStatic and getStatic.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class TotalImplBeanInfo extends DiscoBeanInfo {
  
  /**
   * Static, so one array is shared by every instance; null until setStatic stores one.
   */
  static PropertyDescriptor[] gProperties = null;
  static java.lang.Class targetClass;
  
  // for totalType introspection
  static Class worksheetTotalTypeEditorClass;
  
  public TotalImplBeanInfo() {}
  
  public Class getTargetClass() {
    // Loads TotalImpl by name on first use and caches it in the static field for later calls.
    if (targetClass != null) { return targetClass; }
    else { return targetClass=classForName("oracle.disco.model.corbaserver.TotalImpl"); }
  }
  
  public void setStatic(PropertyDescriptor[] value) {
    gProperties = value;
  }
  
  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }
  
  public void buildPropertyDescriptors(Vector v) 
    throws IntrospectionException {
    /*
     * introspect class to get property descriptors
     */
    
    v.addElement(new PropertyDescriptor("allDataPoints", getTargetClass(), "isAllDataPoints", "setAllDataPoints"));
    // Boolean properties use "is" getters, so the read method names are passed explicitly.
    v.addElement(new PropertyDescriptor("active", getTargetClass(), "isActive", "setActive"));
    v.addElement(new PropertyDescriptor("autoName", getTargetClass(), "isAutoName", "setAutoName"));
    v.addElement(new PropertyDescriptor("allGroupSortedItems", getTargetClass(), "isAllGroupSortedItems", "setAllGroupSortedItems"));
    v.addElement(new PropertyDescriptor("acrossAllPageItems", getTargetClass(), "isAcrossAllPageItems", "setAcrossAllPageItems"));
    v.addElement(new PropertyDescriptor("suppressedForSingleRow", getTargetClass(), "isSuppressedForSingleRow", "setSuppressedForSingleRow"));
    
    // No read method is given, so these reference properties are write-only; their strings are
    // resolved later inside TotalImpl.
    v.addElement(new PropertyDescriptor("itemRef", getTargetClass(), null, "setItemRef"));
    v.addElement(new PropertyDescriptor("breakdownRef", getTargetClass(), null, "setBreakdownRef"));
    v.addElement(new PropertyDescriptor("functionRef", getTargetClass(), null, "setFunctionRef"));
    
    // Editor class for totalType
    PropertyDescriptor pd = new PropertyDescriptor("totalType", getTargetClass());
    // totalType uses the default getTotalType and setTotalType names; its editor class is loaded
    // by name on first use and then reused from the static field.
    pd.setPropertyEditorClass(worksheetTotalTypeEditorClass != null ? worksheetTotalTypeEditorClass : (worksheetTotalTypeEditorClass=classForName("oracle.disco.model.corbaserver.WorksheetTotalTypeEditor")));
    v.addElement(pd);
    
    // Also write-only: only the setters exist for the two repository references.
    v.addElement(new PropertyDescriptor("dataFormatRepositoryRef", getTargetClass(), null, "setDataFormatRepositoryRef"));
    v.addElement(new PropertyDescriptor("headingFormatRepositoryRef", getTargetClass(), null, "setHeadingFormatRepositoryRef"));
    // Label is the one string property with both read and write methods.
    v.addElement(new PropertyDescriptor("label", getTargetClass(), "getLabel","setLabel"));
  }
  
  static java.lang.Class classForName(String className) {
    // ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers need no
    // checked handling; the message is that of the original exception.
    try { return java.lang.Class.forName(className); }
    catch (java.lang.ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
