/*
 * Describes the bean properties of WorksheetPercentageImpl. These are four boolean properties with
 * is-getters and setters, the type code with a tag editor, and four write-only properties that
 * take element ids. The target class and the editor class are loaded by name on first use and
 * cached in static fields shared by every instance. The descriptor array given to setStatic is
 * held in a static field too.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * <code>BeanInfo</code> subclass for
 * <code>WorksheetPercentageImpl</code>
 * see superclass for details
 */
public class WorksheetPercentageImplBeanInfo
  extends DiscoBeanInfo

{
  //~ Static/instance variables ------------------------------------------------

  static PropertyDescriptor[] gProperties = null;

  static Class worksheetPercentageImplClass;

  //~ Methods ------------------------------------------------------------------

  public Class getTargetClass()
  {
    // The first call loads the class by name, and later calls reuse the cached Class.
    if (worksheetPercentageImplClass != null)
      return worksheetPercentageImplClass;

    worksheetPercentageImplClass =
      loadClass("oracle.disco.model.corbaserver.WorksheetPercentageImpl");
    return worksheetPercentageImplClass;
  }

  public void setStatic(PropertyDescriptor[] pDescs)
  {
    gProperties = pDescs;
  }

  public PropertyDescriptor[] getStatic()
  {

    return gProperties;
  }

  public void buildPropertyDescriptors(Vector pVec)
    throws IntrospectionException
  {
    // Each boolean property names an is-prefixed read method, matching the boolean getters of the
    // implementation.
    pVec.addElement(new PropertyDescriptor("acrossAllPageItems",
                                           getTargetClass(),
                                           "isAcrossAllPageItems",
                                           "setAcrossAllPageItems"));
    
    pVec.addElement(new PropertyDescriptor("active",
                                           getTargetClass(),
                                           "isActive",
                                           "setActive"));
    pVec.addElement(new PropertyDescriptor("dataPoint",
                                           getTargetClass(),
                                           "isDataPoint",
                                           "setDataPoint"));
    pVec.addElement(new PropertyDescriptor("aggregate",
                                           getTargetClass(),
                                           "isAggregate",
                                           "setAggregate"));
    // Id properties have no read method; they only store ids, which setContext turns into the item
    // and the breakdown.
    pVec.addElement(new PropertyDescriptor("itemRef",
                                           getTargetClass(),
                                           null,
                                           "setItemRef"));
    pVec.addElement(new PropertyDescriptor("breakdownRef",
                                           getTargetClass(),
                                           null,
                                           "setBreakdownRef"));

    // The two-argument constructor finds the read and write methods by bean naming rules, here
    // getType and setType.
    PropertyDescriptor lDesc =
      new PropertyDescriptor("type",
                             getTargetClass());

    // The editor lets type be written and read as grand, grandBottom, grandRight or subtotal
    // instead of 1, 2, 4 or 8. It is loaded on the first build and cached.
    lDesc.setPropertyEditorClass((
                                 worksheetPercentageTypeEditorClass !=
                                 null)
                                 ? worksheetPercentageTypeEditorClass
                                 :
                                 (worksheetPercentageTypeEditorClass =
                                  loadClass("oracle.disco.model.corbaserver.WorksheetPercentageTypeEditor")));  
    
    pVec.addElement(lDesc);
    
    // Ids stored through these two setters are resolved by getSubtotalTotal and
    // getPercentOfGrandTotal on their first call, not in setContext.
    pVec.addElement(new PropertyDescriptor("subTotalRef",
            getTargetClass(),
            null,
            "setSubtotalTotalRef"));
    pVec.addElement(new PropertyDescriptor("percentOfGrandTotalRef",
            getTargetClass(),
            null,
            "setPercentOfGrandTotalRef"));
    
    
  }

  static Class worksheetPercentageTypeEditorClass;
  //~ Methods ------------------------------------------------------------------

  /**
   * helper to load class referenced by classname as string
   */
  static Class loadClass(String pName)
  {
    Class lClass = null;
    try
    {
      // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no
      // handler for it.
      lClass = Class.forName(pName);
    }
    catch (ClassNotFoundException lDexc)
    {
      throw new NoClassDefFoundError(lDexc.getMessage());
    }
    return lClass;
  }
}
