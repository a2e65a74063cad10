package oracle.disco.util;

import oracle.disco.model.FormulaDisplayString;

/**
  Overrides DiscoElementComparator to do a case insensitive comparison on
  the formulas of two DiscoElements. 
 */
public class FormulaInsensitiveComparator extends DiscoElementComparator
{

    /**
    *  Returns an instance of the comparator. The method is called since
    *  only one instance of the comparator is necessary to do sorting.
    *  The constructor is protected
    *  to force it.
    */
  public static FormulaInsensitiveComparator getFormulaInsensitiveComparator()
  {
    // The singleton is created lazily without synchronization, so concurrent first calls may each
    // build an instance; since the comparator holds no state, any instance works.
    if (_sComparator == null)
    {
      _sComparator = new FormulaInsensitiveComparator();
    }
    return _sComparator;
  }
  
  protected FormulaInsensitiveComparator()
  {
  }

  protected String objectToString(Object o)
  {
    if (o != null)
        return ((FormulaDisplayString)o).getFormulaDisplayString();
    return null;
  }

  protected int compare(String s1, String s2)
  {
    // Both strings must be non-null, or this throws NullPointerException. toUpperCase uses the
    // default locale.
    return s1.toUpperCase().compareTo(s2.toUpperCase());
  }

  private static FormulaInsensitiveComparator _sComparator = null;
}
