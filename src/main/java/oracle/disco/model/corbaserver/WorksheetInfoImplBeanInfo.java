/*
 * Describes WorksheetInfoImpl's bean properties for introspection. The target class and the layout
 * type editor class are loaded by name on first use and cached in static fields. One descriptor
 * array is shared statically through setStatic and getStatic. buildPropertyDescriptors adds one
 * descriptor per property.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 *
 * BeanInfo for WorksheetInfoImpl.
 *
 */
 
public class WorksheetInfoImplBeanInfo extends DiscoBeanInfo
{
   // Bean class is resolved lazily and cached
   public Class getTargetClass () {
	   if (worksheetInfoImplClass != null) return worksheetInfoImplClass;
	   else {
		   worksheetInfoImplClass = classForName ("oracle.disco.model.corbaserver.WorksheetInfoImpl");
		   return worksheetInfoImplClass;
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
   		// Explicit method names are needed where a property name differs from its accessors:
   		// dataValid maps to isWorksheetDataValid, whereas the two-argument form would look for
   		// isDataValid and throw IntrospectionException.
   		pds.addElement(new PropertyDescriptor("worksheetCurrent",getTargetClass(),"isWorksheetCurrent","setWorksheetCurrent"));
   		pds.addElement(new PropertyDescriptor("worksheetDataCurrent",getTargetClass(),"isWorksheetDataCurrent","setWorksheetDataCurrent"));
   		pds.addElement(new PropertyDescriptor("dataValid",getTargetClass(),"isWorksheetDataValid","setWorksheetDataValid"));
   		pds.addElement(new PropertyDescriptor("initialState",getTargetClass(),"isWorksheetInInitialState","setWorksheetInInitialState"));
   		pds.addElement(new PropertyDescriptor("htmlCurrent",getTargetClass(),"isWorksheetHTMLCurrent","setWorksheetHTMLCurrent"));
   		pds.addElement(new PropertyDescriptor("position",getTargetClass(),"getPosition","setPosition"));
   		// This form derives getLayoutType and setLayoutType from the property name, and the editor
   		// class is resolved only once.
   		PropertyDescriptor pd = new PropertyDescriptor("layoutType",getTargetClass());
   		pd.setPropertyEditorClass(layoutTypeEditorClass != null
           ? layoutTypeEditorClass
           : (layoutTypeEditorClass = classForName("oracle.disco.model.corbaserver.LayoutTypeEditor")));
   		pds.addElement(pd);
   		pds.addElement(new PropertyDescriptor("batchMode",getTargetClass(),"isBatchMode","setBatchMode"));
   		pds.addElement(new PropertyDescriptor("developerKey",getTargetClass(),"getDeveloperKey","setDeveloperKey"));
   }
   
   static PropertyDescriptor[] gProperties = null;
   static Class worksheetInfoImplClass;
   static Class layoutTypeEditorClass;
   
   static Class classForName(String className)
   {
	   try {
		   return Class.forName (className);
	   }
	   catch (ClassNotFoundException e)
	   {
			// Turns the checked exception into an Error, so getTargetClass and
			// buildPropertyDescriptors need no extra throws clause.
			throw new NoClassDefFoundError(e.getMessage());
	   }
   }
}
