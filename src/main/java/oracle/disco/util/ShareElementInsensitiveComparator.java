package oracle.disco.util;

/**
  Overrides DiscoElementInsensitiveComparator to do a case insensitive comparison for strings.
 */
public class ShareElementInsensitiveComparator extends DiscoElementInsensitiveComparator
{

    /**
    *  Returns an instance of the comparator. The method is called since
    *  only one instance of the comparator is necessary to do sorting.
    *  The constructor is protected
    *  to force it.
    */
  public static ShareElementInsensitiveComparator getShareElementInsensitiveComparator()
  {
    if (_sComparator == null)
    {
      _sComparator = new ShareElementInsensitiveComparator();
    }
    return _sComparator;
  }
  
  protected ShareElementInsensitiveComparator()
  {
  }

  protected String objectToString(Object o)
  {
    if (o != null)
        return (String)o;
    return null;
  }

  private static ShareElementInsensitiveComparator _sComparator = null;
}
