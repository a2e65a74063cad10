/*
 * Describes WorksheetLayoutElementImpl's bean properties for introspection. The target class is
 * resolved by name once and cached in a static field, and one static descriptor array is shared
 * through setStatic. A missing class surfaces as NoClassDefFoundError.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class WorksheetLayoutElementImplBeanInfo extends DiscoBeanInfo
{
   // Bean class is resolved lazily and cached
   public Class getTargetClass () {
	   if (worksheetLayoutElementImplClass != null) return worksheetLayoutElementImplClass;
	   else {
		   worksheetLayoutElementImplClass = classForName ("oracle.disco.model.corbaserver.WorksheetLayoutElementImpl");
		   return worksheetLayoutElementImplClass;
	   }
   }
   
   public void setStatic(PropertyDescriptor pds[])
   {
	   gProperties = pds;
   }
   
   public PropertyDescriptor[] getStatic()
   {
	   return gProperties;  
   }
   
   public void buildPropertyDescriptors(Vector pds) throws IntrospectionException
   {
   		pds.addElement(new PropertyDescriptor("hidden",getTargetClass(),"isHidden","setHidden"));
   		// For heading and position, the two-argument form derives getHeading/setHeading and
   		// getPosition/setPosition.
   		pds.addElement(new PropertyDescriptor("heading",getTargetClass()));
   		pds.addElement(new PropertyDescriptor("position",getTargetClass()));
   		// The reference properties are write-only: a null read method is passed because the class
   		// defines only setters for them.
   		pds.addElement(new PropertyDescriptor("dataFormatRepositoryRef",getTargetClass(),null,"setDataFormatRepositoryRef"));
   		pds.addElement(new PropertyDescriptor("headingFormatRepositoryRef",getTargetClass(),null,"setHeadingFormatRepositoryRef"));
   }
   
   static PropertyDescriptor[] gProperties = null;
   static Class worksheetLayoutElementImplClass;
      
   static Class classForName(String className)
   {
	   try {
		   return Class.forName (className);
	   }
	   catch (ClassNotFoundException e)
	   {
			throw new NoClassDefFoundError(e.getMessage());
	   }
   }
}
