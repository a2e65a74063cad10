/*
 * Describes FormatImpl's editable properties for JavaBeans introspection, as a DiscoBeanInfo
 * subclass. buildPropertyDescriptors adds one PropertyDescriptor per property to the given vector.
 * It names accessor methods explicitly where the property name differs from them, and it attaches
 * editor classes for the alignments and colors. Classes are loaded by name on first use and kept
 * in static fields shared by all instances.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FormatImplBeanInfo extends DiscoBeanInfo {
  /**
   * Descriptor array stored by setStatic and returned by getStatic, shared by every instance of
   * this class.
   */
  static PropertyDescriptor[] gProperties = null;
  static Class formatImplClass;
  static Class formatHorizontalAlignmentEditorClass;
  static Class formatVerticalAlignmentEditorClass;
  static Class formatColorEditorClass;

  /**
   * Loads FormatImpl by name on the first call and returns the cached Class on later calls.
   */
  public Class getTargetClass() {
    if (formatImplClass != null) {
      return formatImplClass;
    } else {
      formatImplClass =
        classForName("oracle.disco.model.corbaserver.FormatImpl");
      return formatImplClass;
    }
  }

  public void setStatic(PropertyDescriptor[] pds) {
    gProperties = pds;
  }

  public PropertyDescriptor[] getStatic() {
    return gProperties;
  }

  public void buildPropertyDescriptors(Vector v) throws IntrospectionException {
    PropertyDescriptor pd;

    // The property is named hAlign, so the getter and setter names must be given explicitly; each
    // editor class is loaded once and then reused.
    pd = new PropertyDescriptor("hAlign",
        getTargetClass(), "getHorizontalAlignment", "setHorizontalAlignment");
    pd.setPropertyEditorClass((formatHorizontalAlignmentEditorClass != null) ?
      formatHorizontalAlignmentEditorClass :
      (formatHorizontalAlignmentEditorClass =
       classForName("oracle.disco.model.corbaserver.FormatHorizontalAlignmentEditor")));
    v.addElement(pd);
    pd = new PropertyDescriptor("vAlign",
        getTargetClass(), "getVerticalAlignment", "setVerticalAlignment");
    pd.setPropertyEditorClass((formatVerticalAlignmentEditorClass != null) ?
      formatVerticalAlignmentEditorClass :
      (formatVerticalAlignmentEditorClass =
        classForName("oracle.disco.model.corbaserver.FormatVerticalAlignmentEditor")));
    v.addElement(pd);
    // A null read method makes this property write-only; the same holds for fontName, bold, italic
    // and formatMaskRef.
    v.addElement(new PropertyDescriptor("fontSize",
        getTargetClass(), null, "setFontSize"));
    v.addElement(new PropertyDescriptor("fontName",
        getTargetClass(), null, "setFontName"));
    pd = new PropertyDescriptor("foreColor",
        getTargetClass(), "getForegroundColor", "setForegroundColor");
    pd.setPropertyEditorClass((formatColorEditorClass != null) ?
      formatColorEditorClass :
      (formatColorEditorClass =
       classForName("oracle.disco.model.corbaserver.FormatColorEditor")));
    v.addElement(pd);
    pd = new PropertyDescriptor("backColor",
        getTargetClass(), "getBackgroundColor", "setBackgroundColor");
    pd.setPropertyEditorClass((formatColorEditorClass != null) ?
      formatColorEditorClass :
      (formatColorEditorClass =
       classForName("oracle.disco.model.corbaserver.FormatColorEditor")));
    v.addElement(pd);
    // Given only a name, introspection looks for getGraphicBarColor and setGraphicBarColor.
    pd = new PropertyDescriptor("graphicBarColor", getTargetClass());
    pd.setPropertyEditorClass((formatColorEditorClass != null) ?
      formatColorEditorClass :
      (formatColorEditorClass =
       classForName("oracle.disco.model.corbaserver.FormatColorEditor")));
    v.addElement(pd);
    v.addElement(new PropertyDescriptor("bold",
        getTargetClass(), null, "setBold"));
    v.addElement(new PropertyDescriptor("italic",
        getTargetClass(), null, "setItalic"));
    // The two-argument form finds the boolean getter isStrikeout, and likewise isUnderline and
    // isWordWrap.
    v.addElement(new PropertyDescriptor("strikeout", getTargetClass()));
    v.addElement(new PropertyDescriptor("underline", getTargetClass()));
    v.addElement(new PropertyDescriptor("wordWrap", getTargetClass()));
    v.addElement(new PropertyDescriptor("graphicBar",
        getTargetClass(), "isGraphicBarVisible", "setGraphicBarVisible"));
    v.addElement(new PropertyDescriptor("formatMaskRef",
        getTargetClass(), null, "setFormatMaskRef"));
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers need
   * no throws clause; the lazy initializers above rely on this.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
