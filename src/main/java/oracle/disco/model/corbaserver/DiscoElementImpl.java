package oracle.disco.model.corbaserver;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.NameableElement;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetElement;

/** super class for all Disco model elements.  The main purpose of this
 * class is to add an ID and some common methods used for both
 * folders and workbooks.
 */
public class DiscoElementImpl extends DiscoPropertyChangeImpl  implements DiscoElement
{
    // 
    // Constants
    //

    public static final String IDPREFIX_WORKBOOK = "wb";
    public static final String IDPREFIX_FUNCTION = "fn";
    public static final String IDPREFIX_ITEM = "ii";
    public static final String IDPREFIX_FOLDER = "fl";
    public static final String IDPREFIX_FUNCTION_CATEGORY = "fc";

    //
    // Private data
    //
    
    /// this is the "name" of the workbook as far as the user is concerned
    private String _name = new String();
    private String _description = new String();
    /// This is a String that is unique to this instance of EyeOnData.  The
    /// value of ID will be either a folder#, a workbook#, a report# or report version#.
    /// The direct translation of the ID (without prefix) can be assumed to be
    /// the id of the element in the server.
    private String _id;

    /**
     * Every id starts with a two-character type prefix such as "wb" or "fl". getIdOnServer strips
     * exactly this many characters, so "fl42" maps to server id "42".
     */
    static private final int _PREFIX_LENGTH = 2;

    /** Simple Constructor
     */
    public DiscoElementImpl()
    {
    }
    
   //
   // Client methods
   //

   /** set the displayed name of this element
    */
   public void setDisplayName(String name) 
   {
      // When online, the field is never written here. A copy takes the new name and is handed to
      // the owning worksheet through _updateProperty. Only offline does the field change and a
      // "displayName" event fire.
      if (isOnline())
      {
         if (this instanceof NameableElement) 
         {
            // The copy has no property-change support, so setting the name on it sends no events
            // to this element's listeners.
            DiscoElementImpl newElement = (DiscoElementImpl)protectedCopy();
            newElement.setDisplayName(name);
            _updateProperty(newElement); /* scotty.. transport please */
         }
         else
            throw new IllegalStateException("setDisplayName only accessible via a NameableElement");
      }
      else 
      {
         String oldName = _name;
         _name = name;
         firePropertyChange("displayName", oldName, _name);
      }        
   }

   public String getDisplayName() { return _name; }
   public void setDescription(String description) 
   {
      // The description uses the same online/offline split as setDisplayName.
      if (isOnline())
      {
         if (this instanceof NameableElement) 
         {
            DiscoElementImpl newElement = (DiscoElementImpl)protectedCopy();
            newElement.setDescription(description);
            _updateProperty(newElement); /* scotty.. transport please */
         }
         else
            throw new IllegalStateException("setDisplayName only accessible via a NameableElement");
      }
      else 
      {
         String oldDescription = _description;
         _description = description;
         firePropertyChange("description", oldDescription, _description);
      }        
   }
   
   public String getDescription() { return _description; }

   /** set the id of this element
    */
    public void setId(String id)
    {
        // Once online the id is not assigned; readOnlyState is called instead.
        if (isOnline()) {
            // DiscoContext impl
            readOnlyState();
        }
        else {
            // Ids shorter than the prefix would break the substring in getIdOnServer, so they are
            // rejected. A null id throws NullPointerException here.
            if (id.length() < _PREFIX_LENGTH) {
                throw new IllegalArgumentException("id too short " + id);
            }

            String oldId = _id;
            _id = id;
            firePropertyChange("id", oldId, _id);
        }
    }

    /** return the id of this element.  Throws if no id has been set yet.
     */
    public String getId()
    {
        // getId never returns null. Callers that only need to test for an id use isIdUndefined.
        if (_id == null) 
            throw new IllegalStateException("Element " + this + " has no id.  Elements only get an id after they have been added to the model");
        return _id;
    }

    public boolean isIdUndefined()
    {
        if (_id != null)
            return false;
        return true;
    }

    /** Get the id value that will match the same element on the server.
     */
    public String getIdOnServer()
    {
        if (_id == null) 
            throw new IllegalStateException("Element has no id.  Elements only get an id after they have been added to the model");
        // "wb17" yields "17".
        return _id.substring(_PREFIX_LENGTH);
    }

    /** This method is used to indicate equality between beans in a local disco model.
     */
    public boolean equals(Object  obj)
    {
        boolean equal = false;
        if (obj instanceof DiscoElementImpl)
        {
            // The same instance is equal even without an id. Two distinct elements must both have
            // an id, otherwise getId throws. Ids include the prefix, so elements of different
            // classes are equal when their full ids match.
            if (obj == this)
                equal = true;
            else
            {
                String id = getId();
                if (id != null)
                    equal = id.equals(((DiscoElementImpl)obj).getId());
            }
        }
      
        return equal;
    }

    /** avoid exception when comparing a vector that contains nulls to an array of
      * DiscoElements.
      */
    protected static boolean isVectorEqualToArray(Vector v, DiscoElement[] array)
    {
        // A null vector counts as an empty list, but a null array is rejected.
        if (array == null)
            throw new IllegalArgumentException("null Array passed to compareVectorToArray");

        if (v == null)
            return (array.length == 0);

        if (v.size() != array.length)
            return false;
        
        for (int i = 0; i < array.length; i++)
        {
            // Order matters, and a null slot matches only a null slot at the same index.
            if (array[i] == null)
                { if (v.elementAt(i) != null) return false; }
            else if (array[i].equals((DiscoElement)v.elementAt(i)) == false)
                return false;
        }
        return true;
    }

    /** A method used to compare elements that comes from the model (server)
     */
    public boolean modelEquals(Object obj)
    {
        boolean equal = equals(obj);
        if (equal == false)
        {   
            if (obj instanceof DiscoElementImpl)
            {
                // This falls back to the id without its prefix, so "wb5" and "fl5" are
                // model-equal.
                String id1 = getIdOnServer();
                if (id1 != null)
                    equal = id1.equals(((DiscoElementImpl)obj).getIdOnServer());
            }
        }
      
        return equal;
    }


   //
   // package methods
   //

    protected void checkNull(Object value)
    {
        if (value == null)
            throw new NullPointerException();
    }

    /**
     * This throws on the first null entry. A null array throws from the loop itself.
     */
    protected void checkNull(Object[] values)
    {
        for (Object value : values) 
        {
            if (value == null)
                throw new NullPointerException();
        }
    }

   private void _updateProperty(DiscoElementImpl newElement)
   {
      /* hand the modified copy to the owning worksheet */      
      if (this instanceof WorksheetElement)
      {
          // Only a WorksheetElement whose context is a Worksheet can be updated. Validation
          // failures are rethrown unchecked as DiscoModelException.
          DiscoContext context = getContext();
          if (context instanceof Worksheet)
          {
              try {
                  ((Worksheet)context).update((WorksheetElement)newElement);
              }
              catch (DiscoValidationException dve) {
                  throw new DiscoModelException(dve);
              }
          }
          else {
              context.invalidState("DiscoElement is not owned by Worksheet");
              // if invalid states are logged instead of thrown, then this code will
              // need to be watched. 
          } 
      }
      else
      {
          throw new IllegalStateException("Trying to change a property only accessible via WorksheetElement");
      }
   }


    /** dump the name and, if introspect is set, the bean properties
     */
    public void dump(boolean introspect)
    {
        System.out.println(getDisplayName());
        if (introspect == false ) return;

        PropertyDescriptor[] properties = null;
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(getClass());        
            properties = beanInfo.getPropertyDescriptors();

            for (int i = 0; i < properties.length; i++) {
                Class propertyClass = properties[i].getPropertyType();
                Method propertyMethod = properties[i].getReadMethod();

                if (propertyClass != null && propertyMethod != null) {
                    try {
                        // Read methods are invoked with no arguments. For DiscoElement array
                        // properties, the name of each non-null member is printed. A failing
                        // getter prints a line and the loop continues with the next property.
                        Object propValue = propertyMethod.invoke(this, (java.lang.Object [])null);
                        if (propValue != null) {
                            if (propValue instanceof DiscoElement[]) {
                                DiscoElement[] array = (DiscoElement[])propValue;
                                System.out.println("\tArray " + properties[i].getDisplayName() + " size = " + array.length);
                                for (int j = 0; j < array.length; j++) {
                                    if (array[j] != null) 
                                        System.out.println("\t\t " + array[j].getDisplayName());
                                }
                            }
                            else {
                                System.out.println("\t" + properties[i].getDisplayName() + " = " + propValue.toString());
                            }
                        }
                    }
                    catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ite) {
                        System.out.println("got a nassty exception getting this prop...");
                    }
                }
            }
        }
        catch (IntrospectionException ie) {
            // cannot get info about this eoddata.  what to do.
            System.out.println("Cannot Introspect this class...");
        }
    }

    /** dump utility */
    public void dumpVector(Vector v)
    {
        Enumeration e = v.elements();
        while (e.hasMoreElements())
            System.out.println(e.nextElement());
    }

    public String toString()
    {
        // Before an id is set, this prints "null" for it.
        return super.toString() + "(" + _name + ", " + _id + ")";
    }

    /** Xml tag attributes "id".
     */
    public String getXMLAttributes()
    {
        // When there is no id this is empty. Otherwise it ends in a space so more attributes can
        // follow, as in id="wb3" .
        String str = new String("");
        if (_id != null)
           str = new StringBuffer("id=\"").append(_id).append("\" ").toString();
        return str;
    }

    /** Xml tag element body "name and "description"
     */
    public String getXMLBody()
    {
       StringBuffer sb = new StringBuffer("");
        
        // name
        sb.append("<name>");
        // Name and description are appended with markup characters escaped. A null value appears as the text null.
        sb.append(__escapeXml(getDisplayName()));
        sb.append("</name>");
    
        // description
        sb.append("<description>");
        sb.append(__escapeXml(getDescription()));
        sb.append("</description>");

        return sb.toString();
    }

    /** Escape XML markup characters; null is returned as null.
     */
    static String __escapeXml(String s)
    {
        if (s == null)
            return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


}
