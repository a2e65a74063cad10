package oracle.disco.model.corbaserver.dataprovider;

import java.beans.PropertyDescriptor;
import java.util.Vector;

import oracle.disco.model.corbaserver.DiscoBeanInfo;

/**
 * Bean info for NodeImpl, which exposes the dataOffset property.
 */
public class NodeImplBeanInfo extends DiscoBeanInfo 
{ 
   /**
    * Shared by every instance of this class.
    */
   static PropertyDescriptor[] gProperties = null;
   static Class targetClass;

   public Class getTargetClass()
   {
      // The target class is looked up once and cached.
      if (targetClass != null) return targetClass;
      targetClass = classForName("oracle.disco.model.corbaserver.dataprovider.NodeImpl"); 
      return targetClass;
   } 

   public void setStatic (PropertyDescriptor[] v)
   {
      gProperties = v;
   }

   public PropertyDescriptor[] getStatic ()
   {
      return gProperties;
   }


   /** 
    * Adds the property descriptors of the target class to the given vector.
    */ 
   public void buildPropertyDescriptors(Vector pds)
   throws java.beans.IntrospectionException 
   {	 
      
     /* 
      * Property Descriptor "dataOffset"  
      */ 
     pds.addElement(new PropertyDescriptor("dataOffset", getTargetClass())); 
            
   } 

   /**
    * Loads the named class; a missing class is reported as NoClassDefFoundError.
    */
   static Class classForName(String name)
   {
      // Turns the checked exception into an error so callers need not declare it.
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
