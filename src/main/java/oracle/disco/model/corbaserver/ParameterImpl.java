/*
 * Holds a parameter's prompt, linked item, default value strings, multivalued and wildcard flags,
 * scope and formula display string, and reports most changes as property-change events. Setters
 * that check isOnline refuse to change anything while the element is online and call readOnlyState
 * instead. During a merge, preMerge empties the values and addStringValue appends each incoming
 * one. setRef stores an item reference that setContext later resolves to an item and then clears.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Item;
import oracle.disco.model.Parameter;

//-----------------------------------------------------------------------------
/**
 * Implementation of a {@link Parameter}.
 *
 */
//-----------------------------------------------------------------------------


public class ParameterImpl extends DiscoElementImpl implements Parameter, DiscoSpecialMerge
{
  private String _prompt;
  private Item   _item;
  private String[] _values;
  private Boolean _multivalued;
  private Boolean _wildcard;
  private Integer _scope;

  private String _ref; // only used for merging
  private String _formulaDisplayString;


  public
  ParameterImpl()
  {
    _prompt = new String();
    _values = new String[0];
    _multivalued = Boolean.FALSE;
    _formulaDisplayString = new String();
    _wildcard = Boolean.FALSE;
    _scope = new Integer(941); // workbook scope
  }

  public String
  getPrompt()
  {
    return _prompt;
  }

  public void
  setPrompt(String prompt)
  {
    // While online, the prompt stays unchanged and no event fires; the other online-checked
    // setters use the same guard.
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    String old = _prompt;
    _prompt = prompt;
    firePropertyChange("prompt", old, _prompt);
  }

  public Item
  getItem()
  {
    return _item;
  }

  public void
  setItem(Item item)
  {
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    Item old = _item;
    _item = item;
    firePropertyChange("item", old, _item);
  }

  public String[]
  getDefaultValueStrings()
  {
    // Returns a copy so callers cannot alter the stored array; the result is an empty array when
    // no values are set.
    String[] res = new String[_values.length];
    System.arraycopy(_values, 0, res, 0, _values.length);
    return res;
  }

  public void
  setDefaultValueStrings(String[] vals)
  {
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    // The old array is copied first so listeners see the previous values while _values is replaced
    // by a fresh copy of vals; a null vals throws NullPointerException.
    String[] oldVals = new String[_values.length];
    System.arraycopy(_values, 0, oldVals, 0, _values.length);
    _values = new String[vals.length];
    System.arraycopy(vals, 0, _values, 0, vals.length);
    firePropertyChange("defaultValues", oldVals, _values);
  }

  public boolean
  isMultivalued()
  {
    return _multivalued.booleanValue();
  }

  public void
  setMultivalued(boolean multiple)
  {
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    Boolean old = _multivalued;
    _multivalued = (multiple ? Boolean.TRUE : Boolean.FALSE);
    firePropertyChange("multivalued", old, _multivalued);
  }

  public boolean
  isWildcardParameter()
  {
    return _wildcard.booleanValue();
  }

  public void
  setWildcardParameter(boolean wildcard)
  {
    // Unlike the other setters, this one skips the online check and fires no event.
    _wildcard=new Boolean(wildcard);
  }


  public void
  setScope(int scope)
  {
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    //only workbook (941) and worksheet (942) scopes are accepted
    if (( scope > 940) && (scope < 943))
    {
      // Reached only for 941 or 942; any other value, such as 943, goes to the else branch and
      // throws with the scope unchanged.
      Integer old = _scope;
      _scope = new Integer(scope);
      firePropertyChange("scope",old,_scope);
    }
    else
      throw new IllegalArgumentException("Parameter Scope " + " " + scope
                                         +" out of range");
  }

  public int
  getScope()
  { return _scope.intValue(); }

  public void
  setRef(String ref)
  {
    _ref = ref;
  }

  //resolve Ref
  public void setContext(DiscoContext cont)
  {
    super.setContext(cont);
    // Runs after super.setContext so the lookup happens under the new context; a reference that
    // cannot be found throws IllegalArgumentException, and on success _ref is cleared so later
    // calls do not resolve it again.
    if (_ref != null)
    {
      ItemImpl item = (ItemImpl)getDiscoElement(_ref);
      if (item == null)
      {
        throw new IllegalArgumentException("Parameter - Failed to find Item from Ref in XML Update");
      }
      _item = item;
      _ref = null;
    }
  }

  public Object
  copy()
  {
    return protectedCopy();
  }

  protected Object
  protectedCopy()
  {
    // Copies the values array again so the copy and this parameter never share it.
    ParameterImpl ret = (ParameterImpl)super.protectedCopy();
    ret._values = new String[_values.length];
    System.arraycopy(_values, 0, ret._values, 0, _values.length);
    return ret;
  }

  public String
  getFormulaDisplayString()
  {
    return _formulaDisplayString;
  }

  public void
  setFormulaDisplayString(String formula)
  {
    if (isOnline() == true)
    {
      readOnlyState();
      return;
    }
    //no event;
    _formulaDisplayString = formula;
  }

  /**
   * Append a string value to the array of string values for this parameter
   * @param value The new value.
   */
  public void
  addStringValue(String value)
  {
    // Grows the array by one on each call, so adding a third value to two gives a length-3 array
    // with the new value last; there is no online check and no event fires.
    String old[] = _values;
    _values = new String[old.length+1];
    System.arraycopy(old,0,_values,0,old.length);
    _values[old.length] = value;
  }

  public void preMerge()
  {
    // preMerge for Parameter clears the array, the merge
    // then appends the new values from the server.
    _values = new String[0];
  }

  public void postMerge()
  {
    //nop
  }
}
