package oracle.bali.ice;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of the applets that share a code base, from the code
 * base and the archives of their ARCHIVE attribute. The applets' threads run
 * in a thread group of the loader's own.
 */
class BrowserClassLoader extends URLClassLoader
{
  /**
   * codeBase may be null, for applets whose classes are all in archives.
   */
  BrowserClassLoader(URL codeBase)
  {
    // With no code base the loader starts with no URLs; later archives are then its only source.
    // Classes not found here are asked of this class's own loader first.
    super((codeBase == null) ? new URL[0] : new URL[] { codeBase },
          BrowserClassLoader.class.getClassLoader());
    _codeBase = codeBase;
    _threadGroup = new ThreadGroup("applets " + codeBase);
  }

  Image getImage(URL url)
  {
    return new BrowserURLLoader(url).getImage();
  }

  ThreadGroup getThreadGroup()
  {
    return _threadGroup;
  }

  /**
   * Adds the archives, whose names are relative to the code base, to the
   * places classes are loaded from. A malformed name is skipped.
   */
  void setArchiveList(String[] archiveList)
  {
    for (int i = 0; i < archiveList.length; i++)
    {
      try
      {
        // With a null code base, names must be absolute URLs, or they are skipped as malformed.
        addURL(new URL(_codeBase, archiveList[i]));
      }
      catch (MalformedURLException e)
      {
      }
    }
  }

  private URL _codeBase;
  private ThreadGroup _threadGroup;
}
