/*
 * Keeps a number mask as a string, plus the settings it can be built from: type, precision,
 * currency, brackets, group separators and default scale. A setting change can mark the mask
 * dirty; this happens for the type, precision, currency, brackets and group-separator setters,
 * only while getState is nonzero and the type is 2, 3 or 4. The next getValue then rebuilds the
 * string with _generateFormatMask and drops the cached DecimalFormat. All setters except
 * setJavaFormatMask and setDefaultScale throw DiscoModelException when isOnline is true and fire
 * property change events.
 */
package oracle.disco.model.corbaserver;

import java.text.DecimalFormat;

import oracle.disco.model.DiscoColor;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.FormatMask;

/**
 * Implementation of class FormatMask
 */
public class FormatMaskImpl extends DiscoElementImpl
  implements FormatMask
{
  private int _type;
  /**
   * Number of digit positions before the decimal point in a generated mask; 9 by default.
   */
  private int _defaultScale;
  private String _value;
  private int _precision;
  private DiscoColor _negativeMaskColor;
  private boolean _isCurrency;
  private boolean _hasBrackets;
  private boolean _hasGroupSep;
  private boolean _hasNegativeMask;
  /**
   * Set when a setting that feeds the generated mask changes; only getValue clears it, after
   * rebuilding.
   */
  private boolean _maskDirty;
  /**
   * Cached DecimalFormat that goes in and out only as clones; getJavaFormatMask hides it while the
   * mask is dirty.
   */
  private DecimalFormat _javaFormatMask;

  public FormatMaskImpl()
  {
    _value = null;
    _type = 0;
    _precision = 0;
    _defaultScale = 9;
    _negativeMaskColor = null;
    _isCurrency = false;
    _hasBrackets = false;
    _hasGroupSep = false;
    _hasNegativeMask = false;
    _maskDirty = false;
  }

  /**
   * Constructs a format mask out of the specified value.
   *
   * @param mask   Mask string
   */
  public FormatMaskImpl(String mask)
  {
    _value = mask;
    // A mask given as a string starts with type 9, whereas the no-argument constructor uses type
    // 0.
    _type = 9;
    _precision = 0;
    _defaultScale = 9;
    _negativeMaskColor = null;
    _isCurrency = false;
    _hasBrackets = false;
    _hasGroupSep = false;
    _hasNegativeMask = false;
    _maskDirty = false;
  }

  /**
   * Rebuilds first when dirty, so the returned string matches the current settings. The cached
   * DecimalFormat is discarded because it was made for the old string.
   */
  public String getValue() 
  {
    if (_maskDirty)
    {
      _generateFormatMask();
      _javaFormatMask = null;
      _maskDirty = false;
    }
    return _value;
  }

  /**
   * Does not clear the dirty flag; if the flag is set, the next getValue replaces this string with
   * a generated one.
   */
  public void setValue(String mask) 
  {
    if (isOnline())
      throw new DiscoModelException("Set value not yet supported on FormatMask");
    String oldValue = _value;
    _value = mask;
    firePropertyChange("value", oldValue, mask);
  }

  public void setJavaFormatMask(DecimalFormat javaFormatMask)
  {
    if (javaFormatMask != null)
      _javaFormatMask = (DecimalFormat) javaFormatMask.clone();
    else
      _javaFormatMask = null;
  }

  /**
   * Returns null while the mask is dirty or when none was set; otherwise returns a clone the
   * caller may change freely.
   */
  public DecimalFormat getJavaFormatMask() 
  { 
    if ((!_maskDirty) && (_javaFormatMask != null))
      return (DecimalFormat) _javaFormatMask.clone();
    return null;
  }

  public int getType()
  {
    return _type;
  }

  public void setType(int type)
  {
    if (isOnline())
      throw new DiscoModelException("Set Type not yet supported on FormatMask");

    int oldType = _type;
    _type = type;

    // The event fires before the dirty check, and the check tests the new type.
    firePropertyChange("type", new Integer(oldType), new Integer(_type));

    // With state 0 nothing is marked dirty, so the stored value string stays as it is.
    if (getState() != 0) 
    {
      if ((_type == 2) ||
          (_type == 3) ||
          (_type == 4))
      {
         _maskDirty = true;
      }
    }
  }

  public int getPrecision()
  {
    return _precision;
  }

  public void setPrecision(int precision)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");
    int oldPrecision = _precision;
    _precision = precision;
    firePropertyChange("precision", 
        new Integer(oldPrecision), new Integer(_precision));

    if (getState() != 0) 
    {
      if ((_type == 2) ||
          (_type == 3) ||
          (_type == 4))
      {
         _maskDirty = true;
      }
    }
  }

  public DiscoColor getNegativeMaskColor()
  {
    return _negativeMaskColor;
  }

  /**
   * Neither this setter nor setHasNegativeMask marks the mask dirty, because _generateFormatMask
   * uses neither setting.
   */
  public void setNegativeMaskColor(DiscoColor color)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");

    DiscoColor oldStatus = _negativeMaskColor;
    _negativeMaskColor = color;
    firePropertyChange("negativeMaskColor", oldStatus, _negativeMaskColor);
  }

  public boolean getIsCurrency()
  {
    return _isCurrency;
  }

  public void setIsCurrency(boolean isCurrency)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");

    boolean oldStatus = _isCurrency;
    _isCurrency = isCurrency;
    firePropertyChange("isCurrency", 
        new Boolean(oldStatus), new Boolean(_isCurrency));

    if (getState() != 0) 
    {
      if ((_type == 2) ||
          (_type == 3) ||
          (_type == 4))
      {
         _maskDirty = true;
      }
    }

  }

  public boolean getHasBrackets()
  {
    return _hasBrackets;
  }

  public void setHasBrackets(boolean hasBrackets)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");

    boolean oldStatus = _hasBrackets;
    _hasBrackets = hasBrackets;
    firePropertyChange("hasBrackets", 
        new Boolean(oldStatus), new Boolean(_hasBrackets));

    if (getState() != 0) 
    {
      if ((_type == 2) ||
          (_type == 3) ||
          (_type == 4))
      {
         _maskDirty = true;
      }
    }

  }

  public boolean getHasGroupSeparator()
  {
    return _hasGroupSep;
  }

  public void setHasGroupSeparator(boolean hasGroupSep)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");

    boolean oldStatus = _hasGroupSep;
    _hasGroupSep = hasGroupSep;
    firePropertyChange("hasGrandSeperator", 
        new Boolean(oldStatus), new Boolean(_hasGroupSep));

    if (getState() != 0) 
    {
      if ((_type == 2) ||
          (_type == 3) ||
          (_type == 4))
      {
         _maskDirty = true;
      }
    }

  }

  public boolean getHasNegativeMask()
  {
    return _hasNegativeMask;
  }

  public void setHasNegativeMask(boolean hasNegMask)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on FormatMask");

    boolean oldStatus = _hasNegativeMask;
    _hasNegativeMask = hasNegMask;
    firePropertyChange("hasNegativeMask", 
        new Boolean(oldStatus), new Boolean(_hasNegativeMask));
  }

  /**
   * Sets the default scale.
   */
  public void setDefaultScale(int scale)
  {
    // No online check, event or dirty flag; the new scale takes effect the next time the mask is
    // rebuilt because of another setting.
    _defaultScale = scale;
  }

  public Object copy()
  {
    return protectedCopy();
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("<formatMask");
    buf.append(" type=");
    buf.append(_type);
    buf.append(" precision=");
    buf.append(_precision);
    buf.append(" negativeMaskColor=");
    buf.append(_negativeMaskColor);
    buf.append(" isCurrency=");
    buf.append(_isCurrency);
    buf.append(" hasBrackets=");
    buf.append(_hasBrackets);
    buf.append(" hasGrandSep=");
    buf.append(_hasGroupSep);
    buf.append(" hasNegativeMask=");
    buf.append(_hasNegativeMask);
    buf.append(">");
    // A null value prints as the text null.
    buf.append(_value); 
    buf.append("</formatMask>");
    return buf.toString();
  }

  /**
   * Builds the mask from letters: an optional L, then _defaultScale digits ending in 0, with G
   * after every group of three digits counted from the right when separators are on. Then come D
   * and one 9 per precision digit, and PR for brackets. For example, with scale 9, separators on
   * and precision 2, the loop emits 999G999G99 and the result is 999G999G990D99.
   */
  private void _generateFormatMask() 
  {
    if ((_type == 2) ||
        (_type == 3) ||
        (_type == 4))
    {
      StringBuffer buf = new StringBuffer();

      if (_isCurrency) buf.append("L");
      /* build the before digits */
      int beforeDigitsCount = _defaultScale;

      // A scale of 1 or less runs no iterations, leaving just 0 before the decimal part.
      for (int i = beforeDigitsCount; i > 1; i--)
      {
        buf.append("9");
        if (_hasGroupSep && (i != 1) && ((i-1) % 3) == 0) 
          buf.append("G");
      }
      buf.append("0");

      /* build the decimal point */
      if (_precision > 0)
        buf.append("D");

      /* build the digits after the decimal point */
      for (int i = 0; i < _precision; i++)
      {
         buf.append("9");
      }

      if (_hasBrackets) buf.append("PR");
      _value = buf.toString();
    }
    else
    {
      // Reached if the type moved outside 2 to 4 after the flag was set; _value then stays
      // unchanged.
      System.out.println("Can't generate format mask for type " + _type);
    }
  }

}
