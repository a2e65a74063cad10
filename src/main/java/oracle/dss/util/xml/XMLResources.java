package oracle.dss.util.xml;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class XMLResources extends ListResourceBundle {
  static final Object[][] resources =
    {
    {"DTD cannot be found",
     "BIB-2019 DTD file cannot be found"
    }
  };

    static ResourceBundle bundle = new XMLResources() ;
    protected Object[][] getContents() { return resources; }

    /**
     * Returns the string for the key from the default bundle.
     * @param key resource key
     * @return the resource string, or the key if it cannot be found
     */
    public static String getResourceString(String key ) {
	// Looks the key up in this class's own table; it has a single entry.
	return getResourceString(key, bundle);
    }

    /**
     * Returns the string for the key from the given bundle.
     * @param key resource key
     * @param bundle the bundle to look in
     * @return the resource string, or the key if it cannot be found
     */
    public static String getResourceString(String key ,
					   ResourceBundle bundle ) {
	String str ;
        // A null bundle or a missing key returns the key itself, so callers always get a non-null
        // string for a non-null key.
        if ( bundle == null )
            return key;

	try {
	    str = bundle.getString( key ) ;
	}
	catch(MissingResourceException e){
	    e.printStackTrace();
	    str = key ;
	}
	    return str ;
    }

  public XMLResources() {
  }
}
