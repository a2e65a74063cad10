package oracle.disco.resource;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A bundle with no entries, the base of the locale bundles that only hand every lookup on to
 * their parent bundle.
 */
public class EmptyBundle
  extends ResourceBundle
{
  protected Object handleGetObject(String key)
  {
    // Null for every key, so getObject always falls through to the parent bundle.
    return null;
  }

  public Enumeration getKeys()
  {
    return (parent != null) ? parent.getKeys() : new Vector().elements();
  }
}
