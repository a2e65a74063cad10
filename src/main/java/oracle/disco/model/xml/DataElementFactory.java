package oracle.disco.model.xml;

import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.DiscoContext;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.corbaserver.dataprovider.LayoutContainer;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

import org.w3c.dom.Element;

/**
 * Element factory for the dataprovider package. Elements carrying an
 * idref attribute are resolved from the cache; others are created and
 * cached under their id.
 */
public class DataElementFactory extends ElementFactory {

    /**
     * Attribute that names the cache key under which a newly created object is stored.
     */
    private static final String ID             = "id";
    private static final String IDREF          = "idref";
    private static final String DISCO_REL_PATH = "dataprovider.";

    /**
     * Unused in this class.
     */
    private static final int DISCO_REL_PATH_LEN = DISCO_REL_PATH.length();

    private static final String _BASE_PACKAGE = "oracle.disco.model.corbaserver.dataprovider.";
    private static final String MODELREF      = "modelref";

    private Hashtable   _fcache;
    private Discoverer       _disco;  // managed object model
 
    public DataElementFactory(Hashtable fcache, Discoverer disco) 
    {
        super(fcache, _BASE_PACKAGE);
        _disco  = disco;
        _fcache = fcache;
    }

    // no elements are vetoed for the dataprovider package
    protected void _vetoElements() {

    }
    
    public Object getObject(Element e) {

        Object o;
        
        String idref = null;

        idref = e.getAttribute(IDREF);

        // getAttribute gives an empty string, not null, when the attribute is absent, so empty
        // means this element defines an object instead of referring to one.
        if(idref.length() != 0)
        {
            o = _fcache.get(idref);

            if(o == null)
            {
                // A dangling idref is fatal, because a later element refers to an object the
                // document never defined before it.
                throw new DiscoModelException("Cannot find reference for " +
                                              idref + " - XML must be invalid");
            }
        } else {
            o = createObject(e);
        }

        return o;
    }


    public Object createObject(Element e) 
    {
        // objects are allocated using package
        // oracle.disco.model.corbaserver.dataprovider

        Object o = null;
        String className = null;

        try {
            String id = e.getAttribute(ID);

            o = _constructObject(e);

            // Objects without an id are built but not cached, so nothing can refer to them later.
            if(id.length() > 0)
                _fcache.put(id, o);

        } catch (ClassNotFoundException cnfe) {

            // Unlike the base factory, this does not veto the element, so each later occurrence
            // looks up the class again and returns null.
            String tag = e.getNodeName();
 
            Log.writeln(LogKey.WARNINGS, "Warning: Unnecessary HTTP server "
                                         + "hit: Class " + tag 
                                         + " should be pre-cached in Element Factory");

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

            // The context is set before the object is returned or cached, so property setters
            // already see the session.
            if(obj instanceof DiscoContext) {
                ((DiscoContext) obj).setContext(_disco.getSession());
            }

            if(obj instanceof LayoutContainer) {
              ((LayoutContainer)obj).setModel(_disco);
            }
            
            return obj;

        } catch (Exception exc) {
            throw new RuntimeException("Unexpected : " + exc);
        }
    }

    /**
     * map an elements name to a class name.
     */
    protected String mapName(String name, String basePackage) {
         // special mapping for dataProvider - create the discoValue impl
         // in preference to the Discovalue obj
    
         if(name.equals("discoValue")) {
             // The result carries no base package; it names a class outside the dataprovider
             // package directly.
             return "oracle.disco.model.corbaserver.DiscoValueImpl";
         }
         else {
             return super.mapName(name, basePackage);
         }
    }
}
