/*
 * Supplies bean icons for ICEBrowser by icon type. Any type other than colour 16x16, mono 16x16 or
 * mono 32x32 gets the colour 32x32 icon.
 */
package oracle.bali.ice;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * ICEbrowserBeanInfo: ICEbrowser BeanInfo
 */
public class ICEBrowserBeanInfo extends SimpleBeanInfo
{
   public Image getIcon(int iconType) {
      if (iconType == BeanInfo.ICON_COLOR_16x16) {
         return loadImage("ibicon16.gif");
      } else if (iconType == BeanInfo.ICON_MONO_16x16) {
         return loadImage("ibicon16s.gif");
      } else if (iconType == BeanInfo.ICON_MONO_32x32) {
         return loadImage("ibicon32s.gif");
      } else {
         return loadImage("ibicon32.gif");
      }
   }

   /**
    * Loads ICEBrowser by name once during class initialization and caches it in classICEBrowser.
    */
   private static final Class beanClass =
      (ICEBrowserBeanInfo.classICEBrowser != null
       ? ICEBrowserBeanInfo.classICEBrowser
       : (ICEBrowserBeanInfo.classICEBrowser = ICEBrowserBeanInfo.loadClass("oracle.bali.ice.ICEBrowser")));
   static Class classICEBrowser;
   static Class loadClass(String classname) {
      try {
         return Class.forName(classname);
      } catch(ClassNotFoundException ex) {
         // A missing class surfaces as NoClassDefFoundError, so class initialization fails instead
         // of returning null.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
