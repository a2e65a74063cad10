package oracle.apps.fnd.common;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the RCS header of every class that records itself, by package, so the versions of the
 * classes loaded can be told apart.
 */
public class VersionInfo
{
  /**
   * Records the RCS header of a class under its package.
   *
   * @param rcsId the class's RCS header
   * @param pkg the class's package
   * @return true, so the call can initialise a static final field
   */
  public static synchronized boolean recordClassVersion(String rcsId, String pkg)
  {
    Vector ids = (Vector)_sVersions.get(pkg);
    // The lookup and the put happen together under the class lock, so two classes of one package
    // cannot each create a list.
    if (ids == null)
    {
      ids = new Vector();
      _sVersions.put(pkg, ids);
    }
    // A header recorded twice for one package is kept once.
    if (!ids.contains(rcsId))
      ids.addElement(rcsId);
    return true;
  }

  private static Hashtable _sVersions = new Hashtable();
}
