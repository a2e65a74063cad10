package oracle.disco.model.xml;

import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.DiscoElementDirectory;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

import org.w3c.dom.Element;

public class ElementFactory 
  extends ElementToClassMapper
{
  private static final String _ELEMENTREF    = "elementRef";
  private static final String _ID           = "id";

  /**
   * Create an object factory 
   *
   * @param cache, this is an application provided area to get the
   *               references via @link getObject
   */

  public ElementFactory(Hashtable cache) 
  {    
    this(cache, _DEFAULT_BASE_PACKAGE);
  }


  /** 
    *
    * Allows arbitrary package mappings from Element.getTagName to class names in
    * preference to the default of oracle.disco.model.corbaserver.
    * Class mappings are inferred by camelCase for the tag name.
    */ 
 
  public ElementFactory(Hashtable cache, String mapTarget) 
  {
    super(mapTarget);
    fCache = cache;
  }

  /**
   * veto elements that are treated as simple properties rather
   * than mapped to classes
   */

  protected void _vetoElements() {

    // veto any element with the specified name and pass
    // a dummy reason over

    String reason = "";

    vetoElement("description", reason);
    vetoElement("pasteString", reason);
    vetoElement("name", reason);
    vetoElement("userPrivilege",reason);
    vetoElement("displayFormula", reason);
    vetoElement("canonicalForm", reason);
    vetoElement("items", reason);
    vetoElement("position", reason);
    vetoElement("title", reason);
    vetoElement("heading", reason);
    vetoElement("headingFormat", reason);	
    vetoElement("dataFormat", reason);
    vetoElement("xAxisItems", reason);
    vetoElement("zAxisItems", reason);
    vetoElement("value", reason);
    vetoElement("dataPoints", reason);
    vetoElement("yAxisItems", reason);
    vetoElement("prompt", reason);
    vetoElement("defaultValue", reason);
    vetoElement("sortLocationString", reason);
    vetoElement("formulaDisplayString", reason);
    vetoElement("totalDisplayName", reason);

    // doesnt need to be materialised in preference to elementRef
    vetoElement("elementRef", reason);

    vetoElement("label", reason);
    vetoElement("graphXMLProperties", reason);
    vetoElement("graphXMLPropertiesDTD", reason);
    vetoElement("y1AxisSeries", reason);
    vetoElement("y2AxisSeries", reason);
    vetoElement("singletonSeries", reason);
    vetoElement("dimensionValues", reason);

    vetoElement("database", reason);
    vetoElement("responsibility", reason);
    vetoElement("securityGroup", reason);
    vetoElement("folderRefs", reason);
    vetoElement("formatMaskString", reason);
    vetoElement("exceptionFormats", reason);
    vetoElement("developerKey", reason);

    vetoElement("workbookDateCreated", reason);
    vetoElement("workbookDateModified", reason);

    vetoElement("npassSupported", reason);
    vetoElement("materializedViewSupported", reason);
    vetoElement("numberOfBusinessAreasAccessible", reason);
  }


  /**
   * if we find same ID we return the cache value
   * @param e XML element used for object lookup.
   * @return the cached object for the element's id (the discoverer
   * element always uses the id "discoverer"), or null if there is
   * none or the element is an elementRef.
   */

  public Object getObject(Element e) 
    {
      // An elementRef is never treated as reused, so build() resolves it through createObject()
      // and skips the merge hooks.
      if(_ELEMENTREF.equals(e.getTagName())) {
        return null;
      }

      Object o;
      String id = e.getAttribute(_ID);

      if ("discoverer".equals(e.getTagName()))
		  {
          // The root always uses this fixed key, so every document builds into the same root
          // object.
          id = "discoverer";
		  }
      if (id != null && id.length() > 0)
      {
        o = fCache.get(id);
      }
      else
      {
        o = null;
      }

      return o;
    }



    public Object createObject(Element e) 
    {
      Object o = null;
      String className = null;

      try {
        // An elementRef found in the cache is returned as is, and no new object is built.
        o = _getElementRef(e);

        if(o == null)
        {
          o = _constructObject(e);
        }
      } 
      catch (ClassNotFoundException cnfe) {

        String element = e.getTagName();

        Log.writeln(LogKey.WARNINGS, "Warning: Unnecessary HTTP server hit: Class " + element 
                    + " should be pre-cached in Element Factory");
 
        // Vetoing makes later elements with this tag map to null without another class lookup, so
        // they are handled as simple properties.
        vetoElement(element, "Dynamically added");
       
      } catch (NoSuchMethodError nsme) {
        throw new DiscoModelException(nsme, "ElementFactory, createObject. Class " + className);

      } catch (Exception exc) {
        throw new DiscoModelException(exc, "ElementFactory, createObject. Class " + className);
      }

      return o;
    }

    /**
     * create an instance of the class.
     * @param e is an element
     * @return an object
     */
    private Object _constructObject(Element e) throws ClassNotFoundException
    {
        Class type = mapClass(e);
        
        if(type == null) return null;

        try {

            Object obj = type.newInstance();

            if(obj instanceof DiscoElementDirectory){
                ((DiscoElementDirectory) obj).setDirectory(fCache);
            }

            if(obj instanceof DiscoElementImpl) {
                
                String id  = e.getAttribute(_ID);
                if ("discoverer".equals(e.getTagName())) {
				    id = "discoverer";				
                }
              // The first object stored under an id stays in the cache; later ones are returned
              // but not cached.
              if (id.length() > 0 && fCache.containsKey(id))              
              {
                 Log.writeln(LogKey.XML, "***----> XML ElementFactory re-creating obj " + id);
              }
              else
              {
                // With an empty id, the object is stored under the empty key.
                fCache.put(id, obj);                
              }
            }
            
            return obj;

        } catch (Exception exc) {
            // Reflection failures are wrapped unchecked, so createObject() reports them as
            // DiscoModelException.
            throw new RuntimeException("Unexpected : " + exc);
        }
    }

   
    private Object _getElementRef ( Element e ) {
        // an elementRef is resolved from the cache by its id
        Object result = null;

        if( _ELEMENTREF.equals(e.getTagName()) ) {

            String id = e.getAttribute(_ID);
            // An unknown id returns null, and createObject() then builds an object for the
            // elementRef tag.
            result = fCache.get(id);
        }
        return result;
    }

    /**
     * the cache
     */
    private Hashtable fCache;
    private static String _DEFAULT_BASE_PACKAGE  = "oracle.disco.model.corbaserver.";
}
