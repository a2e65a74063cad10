package oracle.bali.share.collection;

/**
 * A key that is equal only to itself, printed as its name.
 */
public class StringKey
{
  /**
   * equals and hashCode are not overridden, so two keys with the same name are different keys.
   */
  public StringKey(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }

  private String _name;
}
