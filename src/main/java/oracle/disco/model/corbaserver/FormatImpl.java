/*
 * Holds the display settings of a format (font, strikeout, underline, word wrap, graphic bar,
 * alignments and colors) and its number mask, starting from fixed defaults. Every setter first
 * calls isOnline and throws DiscoModelException when it is true, so values can change only while
 * the element is offline. Most setters then report the change through firePropertyChange with the
 * old and new values. The mask comes from one of two places: an element id given through
 * setFormatMaskRef and looked up on the first getFormatMask call, or a new empty mask. toString
 * writes all settings as a format element that wraps the mask's own toString output.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoColor;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;

/**
 * Implementation of the Format interface. 
 */
public class FormatImpl extends DiscoElementImpl 
  implements Format
{
  /**
   * Owned by this format: getFont hands out copies, while setFontSize, setFontName, setBold and
   * setItalic change this instance in place.
   */
  private DiscoFont _font              = new DiscoFontImpl();
  private Boolean _strikeout           = Boolean.FALSE;
  private Boolean _underline           = Boolean.FALSE;
  private Boolean _wordWrap            = Boolean.FALSE;
  private Boolean _graphicBarVisible   = Boolean.FALSE;
  /**
   * Both alignments default to 2, which toString writes as center.
   */
  private Integer _horizontalAlignment = new Integer(2);
  private Integer _verticalAlignment   = new Integer(2);
  private DiscoColor _foregroundColor  = new DiscoColorImpl(0,0,0);
  private DiscoColor _backgroundColor  = new DiscoColorImpl(255,255,255);
  /**
   * Null until set; while it is null, toString leaves out the graphicBarColor attribute.
   */
  private DiscoColor _graphicBarColor;
  private FormatMask _formatMask;
  /**
   * Id of an element to use as the mask; getFormatMask reads it once and then clears it.
   */
  private String _formatMaskRef;

  /**
   * Initializes all format properties to defaults.
   */
  public FormatImpl()
  {
  }

  /**
   * Resolves the mask lazily. With no id pending, a new empty FormatMaskImpl is created and kept.
   * With an id, getDiscoElement looks it up and the id is cleared whatever the result. If the
   * lookup returns null, the id is already gone, so the next call creates an empty mask.
   */
  public FormatMask getFormatMask() 
  {
    if (_formatMask == null)
    {
      if (_formatMaskRef == null)
      {
        _formatMask = new FormatMaskImpl();
      }
      else
      {
        _formatMask = (FormatMask)
          getDiscoElement(_formatMaskRef);
        // only try once
        _formatMaskRef = null;
      }
    }
    return _formatMask;
  }
  /**
   * Takes effect only while no mask has been resolved; once getFormatMask has stored a mask, a
   * later id is kept but never read.
   */
  public void setFormatMaskRef(String nelemIDRef) {
    _formatMaskRef = nelemIDRef;
  }

  /**
   * Returns a copy, so changing the result leaves this format unchanged; use setFont or the font
   * setters below to change the font.
   */
  public DiscoFont getFont()
  {
    return _font.copy();
  }

  public void setFont(DiscoFont font)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    DiscoFont oldValue = _font;
    // Stores the given font itself, not a copy, so later changes the caller makes to that object
    // show through this format.
    _font = font;
    firePropertyChange("font", oldValue, font); 
  }

  public boolean isStrikeout()
  {
    return _strikeout.booleanValue();
  }

  public void setStrikeout(boolean b)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    Boolean oldValue = _strikeout;
    // Maps the flag to the shared Boolean constants; the event name is strikeOut, with a capital
    // O, unlike the getter.
    _strikeout = b? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("strikeOut", oldValue, _strikeout);
  }

  public boolean isUnderline()
  {
    return _underline.booleanValue();
  }

  public void setUnderline(boolean b)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    Boolean oldValue = _underline;
    _underline = b? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("underline", oldValue, _underline);
  }

  public int getHorizontalAlignment()
  {
    return _horizontalAlignment.intValue();
  }

  public void setHorizontalAlignment(int i)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    // Validates before any state changes, so a bad value throws IllegalArgumentException, keeps
    // the old alignment and fires no event.
    checkFormatHorizontalAlignment(i); 
    Integer oldValue = _horizontalAlignment;
    _horizontalAlignment = new Integer(i);
    firePropertyChange("horizontalAlignment", oldValue, _horizontalAlignment);
  } 

  public int getVerticalAlignment()
  {
    return _verticalAlignment.intValue();
  }

  public void setVerticalAlignment(int i)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    // Same order as the horizontal setter; only 1 to 3 pass the check.
    checkFormatVerticalAlignment(i); 
    Integer oldValue = _verticalAlignment;
    _verticalAlignment = new Integer(i);
    firePropertyChange("verticalAlignment", oldValue, _verticalAlignment);
  } 

  public boolean isWordWrap()
  {
    return _wordWrap.booleanValue();
  }

  public void setWordWrap(boolean wraps)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    Boolean oldValue = _wordWrap;
    _wordWrap = (wraps == true)? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("wordWrap", oldValue, _wordWrap);
  }

  public boolean isGraphicBarVisible()
  {
    return _graphicBarVisible.booleanValue();
  }

  public void setGraphicBarVisible(boolean visible)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    Boolean oldValue = _graphicBarVisible;
    _graphicBarVisible = (visible == true)? Boolean.TRUE : Boolean.FALSE;
    firePropertyChange("graphicBarVisible", oldValue, _graphicBarVisible);
  }

  public DiscoColor getForegroundColor()
  {
    // Returns the stored color object itself, not a copy as getFont does.
    return _foregroundColor;
  }

  public void setForegroundColor(DiscoColor color)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    DiscoColor oldValue = _foregroundColor;
    _foregroundColor = color;
    firePropertyChange("foregroundColor", oldValue, _foregroundColor);
  }

  public DiscoColor getBackgroundColor()
  {
    return _backgroundColor;
  }

  public void setBackgroundColor(DiscoColor color)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    DiscoColor oldValue = _backgroundColor;
    _backgroundColor = color;
    firePropertyChange("backgroundColor", oldValue, _backgroundColor);
  }

  public DiscoColor getGraphicBarColor()
  {
    return _graphicBarColor;
  }

  public void setGraphicBarColor(DiscoColor color)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    DiscoColor oldValue = _graphicBarColor;
    _graphicBarColor = color;
    firePropertyChange("graphicBarColor", oldValue, _graphicBarColor);
  }

  /**
   * Valid values are 1 to 4; both bounds in the test are exclusive, so 0 and 5 throw.
   */
  public static void checkFormatHorizontalAlignment(int hAlign) {
    if ((hAlign <= 0) || (hAlign >= 5)) {
      throw new IllegalArgumentException("Format HorizontalAlignment " +
          hAlign + " out of range");
    }
  }

  /**
   * Valid values are 1 to 3; for example, 3 passes and 4 throws.
   */
  public static void checkFormatVerticalAlignment(int vAlign) {
    if ((vAlign <= 0) || (vAlign >= 4)) {
      throw new IllegalArgumentException("Format VerticalAlignment " +
          vAlign + " out of range");
    }
  }

  public void setFontSize(int size)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    // Changes the owned font in place; unlike setFont, no property change event is fired.
    _font.setSize(size);
  }

  public void setFontName(String name)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    _font.setName(name);
  }

  public void setBold(boolean bold)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    _font.setBold(bold);
  }

  public void setItalic(boolean italic)
  {
    if (isOnline())
      throw new DiscoModelException("Set methods not yet supported on formats");
    _font.setItalic(italic);
  }

  public Object copy()
  {
    // Calls getFormatMask first, so a pending id is resolved or a default mask is created on this
    // object before copying. The copy then gets its own mask and font from their copy methods. The
    // colors are carried over as protectedCopy leaves them.
    FormatImpl f = (FormatImpl)protectedCopy();
    f._formatMask = (FormatMask) getFormatMask().copy();
    f._font = _font.copy();
    return f;
  }

  public String toString()
  {
    // Builds the element attribute by attribute; Boolean fields print as true or false, and colors
    // print through their own toString.
    StringBuffer buf = new StringBuffer();
    buf.append("<format");
    DiscoFont font = getFont();
    buf.append(" fontName=\"");
    buf.append(font.getName());
    buf.append("\"");
    buf.append(" fontSize=\"");
    buf.append(font.getSize());
    buf.append("\"");
    buf.append(" bold=\"");
    buf.append(font.isBold());
    buf.append("\"");
    buf.append(" italic=\"");
    buf.append(font.isItalic());
    buf.append("\"");
    buf.append(" underline=\"");
    buf.append(_underline);
    buf.append("\"");
    buf.append(" strikeout=\"");
    buf.append(_strikeout);
    buf.append("\"");
    buf.append(" wordWrap=\"");
    buf.append(_wordWrap);
    buf.append("\"");
    buf.append(" graphicBarVisible=\"");
    buf.append(_graphicBarVisible);
    buf.append("\"");
    buf.append(" halign=\"");
    // Only 1 to 4 are named; any other value would leave the halign attribute empty, which the
    // setter's check keeps out.
    switch (_horizontalAlignment.intValue()) {
      case 1: buf.append("left"); break;
      case 2: buf.append("center"); break;
      case 3: buf.append("right"); break;
      case 4: buf.append("default"); break;
    }
    buf.append("\"");
    buf.append(" valign=\"");
    switch (_verticalAlignment.intValue()) {
      case 1: buf.append("top"); break;
      case 2: buf.append("center"); break;
      case 3: buf.append("bottom"); break;
    }
    buf.append("\"");
    buf.append(" foreColor=\"");
    buf.append(_foregroundColor);
    buf.append("\"");
    buf.append(" backColor=\"");
    buf.append(_backgroundColor);
    buf.append("\"");
    if (_graphicBarColor != null) {
      buf.append(" graphicBarColor=\"");
      buf.append(_graphicBarColor);
      buf.append("\"");
    }
    buf.append(">");
    // getFormatMask may create or look up the mask here, so printing can change this object's
    // state.
    buf.append(getFormatMask().toString());
    buf.append("</format>");
    return buf.toString();
  }

}
