/*
 * Describes the Document bean to bean introspection: a display name, icons per size and colour
 * kind, four method descriptors found by reflection and a list of properties with their bound
 * flags. The Document class is resolved once into the shared static documentClass, and String is
 * resolved the same lazy way when method descriptors are first built. Lookups that fail become
 * Errors, so a renamed or removed accessor on Document shows up when an introspector first queries
 * this class.
 */
package oracle.bali.ice;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Info for the ICE Browser document.  This is how IDEs "see" the
 * bean at design time.
 */
public class DocumentBeanInfo extends SimpleBeanInfo 
{
  /**
   * Resolved at class load, reusing documentClass if already set, else loading it and caching it
   * there.
   */
  private static final Class beanClass = (DocumentBeanInfo.documentClass != null)
      ? DocumentBeanInfo.documentClass
      : (DocumentBeanInfo.documentClass = classForName("oracle.bali.ice.Document"));
  static Class documentClass;
  static Class stringClass;

  /**
   * A missing class becomes NoClassDefFoundError, an unchecked error, so static initializers and
   * callers need no try blocks.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public BeanDescriptor getBeanDescriptor() 
  {
    // No customizer class is supplied.
    BeanDescriptor bd = new BeanDescriptor(beanClass, null);
    bd.setDisplayName("HTML Document");
    return bd;
  }

  public int getDefaultPropertyIndex() 
  {
    // Index 0 of getPropertyDescriptors, which is currentFrame.
    return 0;
  }

  public EventSetDescriptor[] getEventSetDescriptors() 
  {
    // Null tells the Introspector to find event sets by reflection instead.
    return null;
  }

  public Image getIcon(int iconKind) 
  {
    // loadImage resolves each name as a resource relative to this class.
    if (iconKind == ICON_COLOR_16x16)
      return loadImage("ibicon16.gif");
    if (iconKind == ICON_MONO_16x16)
      return loadImage("ibicon16s.gif");
    if (iconKind == ICON_MONO_32x32)
      return loadImage("ibicon32s.gif");
    // Every kind not matched above, including ICON_COLOR_32x32, gets the 32-pixel colour icon.
    return loadImage("ibicon32.gif");
  }

  public MethodDescriptor [] getMethodDescriptors() 
  {
    try {
      MethodDescriptor clear
              = new MethodDescriptor(beanClass.getMethod("htmlClear", null));
      MethodDescriptor interrupt
              = new MethodDescriptor(beanClass.getMethod("htmlInterrupt", null));
      // Selects the htmlAppend(String, String) overload, the string plus progress-text form.
      MethodDescriptor append_1
              = new MethodDescriptor(beanClass.getMethod("htmlAppend",
              new Class[]{ (stringClass != null) ? stringClass
              : (stringClass = classForName("java.lang.String")),
              (stringClass != null) ? stringClass
              : (stringClass = classForName("java.lang.String"))
      }));
      // Selects gotoLocation(String), not the URL or three-argument forms.
      MethodDescriptor gotoLoc
              = new MethodDescriptor(beanClass.getMethod("gotoLocation",
              new Class[]{ (stringClass != null) ? stringClass
              : (stringClass = classForName("java.lang.String"))
      }));
      return new MethodDescriptor[]
              {
                      clear, interrupt, append_1, gotoLoc
              };
    } catch (Exception e) {
      e.printStackTrace();
      // A missing method is printed and rethrown as an Error, failing introspection outright.
      throw new Error("Missing method: " + e.getMessage());
    }
  }
 

  public PropertyDescriptor [] getPropertyDescriptors() 
  {
    try {
      // Each two-argument descriptor needs get or is and set methods with matching names on
      // Document, or it throws IntrospectionException.
      PropertyDescriptor version = new PropertyDescriptor("version",
                      beanClass);

      PropertyDescriptor name = new PropertyDescriptor("name",
                      beanClass);

      PropertyDescriptor currentFrame = new PropertyDescriptor("currentFrame",
                      beanClass);

      PropertyDescriptor currentLocation = new PropertyDescriptor("currentLocation",
                      beanClass);

      // getDocumentBase returns a URL, so the String accessors are named explicitly for this
      // property.
      PropertyDescriptor documentBase = new PropertyDescriptor("documentBase",
                      beanClass, "getDocumentBaseString", "setDocumentBaseString");

      PropertyDescriptor documentTitle = new PropertyDescriptor("documentTitle",
                      beanClass);

      PropertyDescriptor statusString = new PropertyDescriptor("statusString",
                      beanClass);

      PropertyDescriptor parsingProgress = new PropertyDescriptor("parsingProgress",
                      beanClass);

      PropertyDescriptor encoding = new PropertyDescriptor("encoding",
                      beanClass);

      PropertyDescriptor proportionalFont = new PropertyDescriptor("proportionalFont",
                      beanClass);

      PropertyDescriptor fixedFont = new PropertyDescriptor("fixedFont",
                      beanClass);

      PropertyDescriptor scrollMode = new PropertyDescriptor("scrollMode",
                      beanClass);

      // Bound marks properties whose changes are announced as property change events.
      currentFrame.setBound(true);
      currentLocation.setBound(true);
      documentBase.setBound(true);
      documentTitle.setBound(true);
      statusString.setBound(true);
      parsingProgress.setBound(true);
      proportionalFont.setBound(true);
      fixedFont.setBound(true);
      scrollMode.setBound(true);

      version.setBound(false);


      // Order matters: getDefaultPropertyIndex refers to the first entry.
      return new PropertyDescriptor[] {
              currentFrame, currentLocation, documentBase, encoding, documentTitle,
              statusString, parsingProgress, proportionalFont, fixedFont, scrollMode, version, name
      };
    } catch (Exception e) {
      e.printStackTrace();
      // Any introspection failure becomes an Error carrying the exception text.
      throw new Error(e.toString());
    }
  }
}
