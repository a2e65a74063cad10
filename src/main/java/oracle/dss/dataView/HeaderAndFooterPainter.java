package oracle.dss.dataView;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class offers an easy way to create a header or footer that is painted
 * relative to a Dataview.  There is complete flexibility to paint header and
 * footers anyway you like.
 */

public class HeaderAndFooterPainter
{
  /**
   * The content types are bit values, but only one type is held at a time; the isShow methods test
   * single bits.
   */
  public final static int NONE = 0;
  /** The date is displayed.*/
  public final static int DATE = 1;
  /** The page number is displayed.*/
  public final static int PAGE_NUMBER = 2;
  /** The string array is displayed.*/
  public final static int STRINGS = 4;

  private Dataview _view;
  /**
   * Headers or Footers can be placed at the top, bottom, or as a watermark in the center of the page.
   * This headerOrFooterID indicates where it should be placed.
   */
  private int _headerOrFooterID;
  /**
   * Headers or Footers can be aligned left, center, or right.  This variable indicates the
   * horizontal alignment.
   */
  private int _hAlignment;
  private int _contentType;
  private String[] _string;

  //for CustomHeaderAndFooterCallack
  private String[] _callbackString;

  private int _pageNum;
  private int _maximumHeight;

  /**
   * We don't allow the proportion of surrounding margin/displaying text height to be changed.
   */
  private final int MARGIN = 18;

  private static final String m_constructor = "HeaderAndFooterPainter(Dataview view, int headerOrFooterID, Font font, Object[] content, int contentType)";
  private static final String m_method_setcontenttype = "setContentType(int contentType)";
  private static final String m_method_sethorizontalalignment = "setHorizontalAlignment(int hAlignment)";
  private static final String m_method_paint = "paint(Graphics g, int x, int y, int width, int height, CustomHeaderAndFooterCallback callback, int physPageNum)";
  private static final String m_method_calcmaximumheight = "calcMaximumHeight (Graphics g, CustomHeaderAndFooterCallback callback)";

  private String currentDate;
  private Font defaultFont;

  /**
   * Constructor that takes the following parameters.
   *
   * @param view The instance of the Dataview.  This parameter can be null.  Most of the time the HeaderAndFooterPainter
   * will be created and then passed in to either the setHeaders and/or setFooters methods on the Dataview to show
   * headers and/or footers. This parameter provides information about the Dataview that is useful to the
   * painting of the Headers and Footers.
   *
   * @param headerOrFooterID Default header/footers are created and painted at the top and bottom of the
   * page, a watermark is created and painted in the center of the page.  This parameter indicates
   * the location, Header, Footer or Watermark, of the header or footer.
   *
   * @param font The default font to use when painting the strings passed into the HeaderAndFooterPainter.
   *
   * @param content A layered array containing the strings that will be painted and the order of painting. Each String
   * represents one line of text.
   *
   * @param contentType This parameter indicates whether a date, page number, or strings will be printed.
   */
  public HeaderAndFooterPainter(Dataview view, int headerOrFooterID, Font font, Object[] content, int contentType)
  {
     initialize(view, headerOrFooterID, font, content, contentType);
  }
 // constructor based on a single string and content flags
  public HeaderAndFooterPainter(boolean isHeader, Font font, String text, boolean isString, boolean isDate,boolean isPage)
  {
     int headerOrFooterID;
     if (isHeader)
     {
       // 2 is the centre position for headers and 32 is the centre position for footers, so both
       // get centre alignment in initialize.
       headerOrFooterID = 2;
     }
     else // footer
     {
       headerOrFooterID = 32;
     }

     String content[] = new String[1];
     content[0] = text;
     int contentType;
     // When several flags are set, strings win over date, and date wins over page number.
     if (isString)
     {
       contentType = HeaderAndFooterPainter.STRINGS;
     }
     else if (isDate)
     {
       contentType = HeaderAndFooterPainter.DATE;
     }
     else if (isPage)
     {
       contentType = HeaderAndFooterPainter.PAGE_NUMBER;
     }
     else
     {
       contentType = HeaderAndFooterPainter.NONE;
     }
      initialize(null, headerOrFooterID, font, content, contentType);

  }

  private void initialize(Dataview view, int headerOrFooterID, Font defaultFont, Object[] content, int contentType)
  {
    _view = view;
    _headerOrFooterID = headerOrFooterID;

    // alignment values: 2 = left, 0 = center, 4 = right
    switch (headerOrFooterID)
    {
      // IDs 1, 2 and 4 are header positions and 16, 32 and 64 are footer positions, for left,
      // centre and right alignment.
      case 1:
      case 16:
        _hAlignment = 2;
        break;
      case 2:
      case 32:
        _hAlignment = 0;
        break;
      case 4:
      case 64:
        _hAlignment = 4;
        break;
      default:
        _hAlignment = 2;
        // An unknown ID falls back to the left header position.
        _headerOrFooterID = 1;
        if(_view != null)
        {
          _view.getErrorHandler().log("invalid headerOrFooterID", getClass().getName(), m_constructor);
        }
    }

    // A pure String array is kept without copying; mixed arrays drop their non-String elements.
    if(verifyObjArray(content))
      _string = fastcopy(content);
    else
      _string = convertObjToStringArray(content, m_constructor);

    if (defaultFont == null)
      this.defaultFont = new Font("sansserif", Font.PLAIN, 10);
    else
      this.defaultFont = defaultFont;

    _contentType = contentType;

    // The date is captured once, here, as text; it is not refreshed on each paint.
    switch (contentType)
    {
      case HeaderAndFooterPainter.NONE:
      case HeaderAndFooterPainter.PAGE_NUMBER:
      case HeaderAndFooterPainter.STRINGS:
        break;
      case HeaderAndFooterPainter.DATE:
        initDate();
        break;
      default:
        _contentType = HeaderAndFooterPainter.NONE;
        if(_view != null)
        {
          _view.getErrorHandler().log("invalid contentType", getClass().getName(), m_constructor);
        }
    }
  }

  /**
   * Sets a string to be displayed as the (header or footer).
   */
  public void setString(String string)
  {
     _string = new String[1];
     _string[0] = string;
  }
  /**
   * Gets a string.  Returns null if no String to  be displayed.
   */
  public String getString()
  {
    if (_string == null)
    {
      return null;
    }
    return _string[0];
  }

  /**
   * sets whether a String object is to be painted or not.
   */
  public void setShowString(boolean newValue)
  {
    if (newValue)
    {
      _contentType = HeaderAndFooterPainter.STRINGS;
    }
    else
    {
      _contentType = HeaderAndFooterPainter.NONE;
    }
  }
  /**
   * Indicates whether a String object is to be painted or not.
   */
  public boolean isShowString()
  {
    // Tests a single bit of the content type, so DATE (1) and PAGE_NUMBER (2) never report that
    // strings are shown.
    if ((_contentType & HeaderAndFooterPainter.STRINGS) <= 0)
    {
      return false;
    }
    return true;
  }

  /**
   * sets whether a date is to be painted or not.
   */
  public void setShowDate(boolean newValue)
  {
    if (newValue)
    {
      this.initDate();//get current date each time this is called based on this default locale
      _contentType = HeaderAndFooterPainter.DATE;
    }
    else
    {
      this.currentDate = null;//clean up resources
      _contentType = HeaderAndFooterPainter.NONE;
    }
  }
  /**
   * Indicates whether a date is to be painted or not.
   */
  public boolean isShowDate()
  {
    if ((_contentType & HeaderAndFooterPainter.DATE) <= 0)
    {
      return false;
    }
    return true;
  }

  /**
   * Sets whether a page number is to be painted or not.
   */
  public void setShowPageNumber(boolean newValue)
  {
    if (newValue)
    {
      _contentType = HeaderAndFooterPainter.PAGE_NUMBER;
    }
    else
    {
      _contentType = HeaderAndFooterPainter.NONE;
    }
  }
  /**
   * Indicates whether page number is to be painted or not.
   */
  public boolean isShowPageNumber()
  {
    if ((_contentType & HeaderAndFooterPainter.PAGE_NUMBER) <= 0)
    {
      return false;
    }
    return true;
  }

  /**
   * Sets many strings that will be painted.  The order listed in the array, is the order they will be
   * painted.
   */
  public void setStrings(String[] strings)
  {
    _string = strings;
  }
  /**
   * Gets an array of strings that will be painted.
   */
  public String[] getStrings()
  {
    return _string;
  }
  /**
   * Sets the contentType that indicates the type of information to be painted.
   */
  public void setContentType(int contentType)
  {
    // Invalid values are logged and ignored, keeping the previous content type.
    if (contentType == HeaderAndFooterPainter.DATE
            || contentType == HeaderAndFooterPainter.PAGE_NUMBER
            || contentType == HeaderAndFooterPainter.STRINGS
            || contentType == HeaderAndFooterPainter.NONE)
    {
      _contentType = contentType;
    }
    else
    {
      if(_view != null)
      {
        _view.getErrorHandler().log("invalid content type", getClass().getName(), m_method_setcontenttype);
      }
      return;
    }
    if (_contentType == HeaderAndFooterPainter.DATE)
    {
      this.initDate();
    }
  }
  /**
   * Indicates the content type of information that will be painted (date, number, string).
   */
  public int getContentType()
  {
    return _contentType;
  }
  /**
   * Sets the horizontal alignment of the header or footer: 2 for left, 0 for center, 4 for right.
   */
  public void setHorizontalAlignment(int hAlignment)
  {
    if (hAlignment == 2
            || hAlignment == 0
            || hAlignment == 4)
    {
      _hAlignment = hAlignment;
    }
    else
    {
      if(_view != null)
      {
        _view.getErrorHandler().log("invalid horizontal alignment", getClass().getName(), m_method_sethorizontalalignment);
      }
    }
  }
  /**
   * Indicates the horizontal alignment of the header or footer.
   */
  public int getHorizontalAlignment()
  {
    return _hAlignment;
  }
  /*
   * Sets the page number to paint.
   */
  public void setPageNumber(int pageNum)
  {
    _pageNum=pageNum;
  }
  /**
   * Gets the page number to paint.
   */
   public int getPageNumber() {
    return _pageNum;
  }

  /*
   * Sets the font used to render the header or footer.
   */
  public void setFont(Font newFont)
  {
    defaultFont = newFont;
  }

  /**
   * Gets the font that is used to render the header/footer.
   */
  public Font getFont()
  {
    return defaultFont;
  }

  private void initDate()
  {
    // The shared format instance is cloned before its time zone is set, so the cached instance is
    // not altered.
    DateFormat d = (DateFormat) DateFormat.getDateInstance(DateFormat.SHORT).clone();
    d.setTimeZone(TimeZone.getDefault());
    this.currentDate = d.format(Calendar.getInstance().getTime());
  }

  /**
  * Returns the array as a String[], copying only when it is not one already.
  */
  private String[] fastcopy(Object[] iarray)
  {
    if (iarray == null)
    {
      return null;
    }
    else if (iarray instanceof String[])
    {
      // The same array is returned, not a copy, so later changes by the caller are visible to this
      // painter.
      return((String[]) iarray);
    }

    String[] sarray = new String[iarray.length];
    System.arraycopy(iarray, 0, sarray, 0, iarray.length);
    return(sarray);
  }

  private String[] getText(int pageNum)
  {
    String[] content;
    if (this._contentType == HeaderAndFooterPainter.STRINGS)
    {
      content = this._string;
    }
    else
    {
      content = new String[1];
      if (this._contentType == HeaderAndFooterPainter.DATE)
      {
            content[0] = this.currentDate;
      }
      else if (this._contentType == HeaderAndFooterPainter.PAGE_NUMBER)
      {
            content[0] = String.valueOf( pageNum );
      }
      else
      {
            // With NONE, content becomes null, so nothing is painted and the maximum height is 0
            // unless a callback supplies content.
            content = null;
      }
    }

    return content;

  }

  private boolean verifyObjArray(Object[] objs)
  {
    // A null array counts as valid, so fastcopy returns null for it.
    if((objs instanceof String[])|| objs == null)
      return true;

    for ( int i = 0; i < objs.length; i++ )
    {
      if ( !(objs[i] instanceof String) )
      {
        return false;
      }
    }//for

    return true;
  }

  /**
   * Called with a null array only when verifyObjArray has already returned true, so that case
   * never reaches objs.length.
   */
  private String[] convertObjToStringArray(Object[] objs, String methodName)
  {
    int count = 0;
    Vector newObjs = new Vector();
    for ( int i = 0; i < objs.length; i++ )
    {
      if ( !(objs[i] instanceof String) )
      {
           if(_view != null)
           {
             _view.getErrorHandler().log("Object array contains non-string element", getClass().getName(), methodName);
           }
           // Non-String elements are logged and dropped; if none remain, the result is null rather
           // than an empty array.
           continue;
       }
       newObjs.addElement(objs[i]);
       count++;
    }//for

    if(count > 0)
    {
      String[] result = new String[count];
      newObjs.copyInto(result);
      return result;
    }
    return null;
  }

  /**
   * Calculates the largest height to be painted with the given content type within the given print format. This must
   * be called before the first paint method call.
   */
  protected int calcMaximumHeight(Graphics g, CustomHeaderAndFooterCallback callback, int pageNumber, int [] pageIndecies)
  {
    FontMetrics fm = g.getFontMetrics(this.defaultFont);
    String[] contentBuff = this.getText(pageNumber);
    // Storing the page here lets the short paint overload show this page.
    this._pageNum = pageNumber; //the correct page to show up on the next repaint.

    //get the callback buffer now so we can get the max size now.
    if(callback != null)
    {
      Object[] output;
      output = callback.getDynamicContent(this._headerOrFooterID, contentBuff, pageNumber, pageIndecies);
      if ( verifyObjArray(output))
        _callbackString = fastcopy(output);
      else
        _callbackString = convertObjToStringArray(output, m_method_calcmaximumheight);
      contentBuff = _callbackString;
    }
    else //no callback
     _callbackString = null;

    if (contentBuff != null)
      this._maximumHeight = ((fm.getHeight() * contentBuff.length) - (2*fm.getLeading()))  + MARGIN;
    else
      this._maximumHeight = 0;
    return this._maximumHeight;
  }

   /**
     * Gets the maximum height calculated during the preparing phase.
     */
  public int getMaximumHeight()
  {
    return this._maximumHeight;
  }

  /**
   * Gets the minimum height that can be painted within the given print format.
   */
  public int getMinimumHeight(Graphics g)
  {
    if (_contentType == HeaderAndFooterPainter.NONE)
    {
      return 0;
    }
    FontMetrics fm = g.getFontMetrics(defaultFont);
    // Returns the height of one line without its leading, plus MARGIN; this is 0 when content type
    // is NONE.
    return fm.getHeight() - fm.getLeading() + MARGIN;
  }

  /**
   * Returns the margin that is added to the top and bottom of the header or footer.
   */
  protected int getMargin()
  {
    return MARGIN;
  }

  /**
   * Paints a header or footer.
   */
  public void paint(Graphics g, int x, int y, int width, int height)
  {
      this.paint(g, x, y, width,  height, null,this._pageNum, null);
  }

   /**
     * The paint method to paint a header or footer.
     */
  public void paint(Graphics g, int x, int y, int headerWd, int headerHt, CustomHeaderAndFooterCallback callback, int physPageNum, int [] pageIndecies)
  {
    FontMetrics fm = g.getFontMetrics(defaultFont);
    Font previousFont = g.getFont();
    Color previousColor = g.getColor();
    g.setFont(defaultFont);
    g.setColor(Color.black);   //use java default for now

    Shape saveClip = g.getClip();
    // The clip starts at x 0 rather than x, and is restored at the end.
    g.setClip( 0, y, headerWd,headerHt);

    int baseline = y + fm.getAscent();
    int lineHeight = fm.getHeight();//line height
    // Headers are pushed down by the margin less twice the leading; footers only by twice the
    // leading.
    if(_headerOrFooterID == 1 || _headerOrFooterID == 2 || _headerOrFooterID == 4)
    {
        baseline = baseline + (MARGIN - (2*fm.getLeading()));
    }
    else{
        baseline = baseline + (2*fm.getLeading());
    }
    //update content for the next page.
    String[] contentBuff = this.getText(physPageNum);

    if(callback != null) {
      Object[] output;
      if(this._callbackString==null)//no content was prepared by calcMaximumHeight
      {
        output = callback.getDynamicContent(this._headerOrFooterID, contentBuff, physPageNum, pageIndecies);
        if ( verifyObjArray(output))
          contentBuff = fastcopy(output);
        else
          contentBuff = convertObjToStringArray(output, m_method_paint);
      }
      else//reuse the content prepared by calcMaximumHeight
      {
        contentBuff = this._callbackString;
        // The prepared content is used only once; the next paint calls the callback again unless
        // calcMaximumHeight runs first.
        this._callbackString = null;
      }
    }

    int vPosition = baseline;
    int hPosition = x;
    // Centre and right alignment are measured within the first third of the width, offset from x.
    int partitionWd = headerWd/3;
    if(contentBuff != null)
    {
      for (int i = 0; i < contentBuff.length; i++)
      {
        // A null entry leaves a blank line.
        if(contentBuff[i] == null)
        {
          vPosition += lineHeight;
          continue;
        }
        if (_hAlignment == 2) //left
        {
          hPosition = x;
        }
        else
        {
          int newPosition = 0;
          int len = fm.stringWidth(contentBuff[i]);
          if (_hAlignment == 0) //center
          {
            // Text wider than the partition gives a negative offset and starts left of x.
            newPosition = (partitionWd - len)/2;
          }
          else if (_hAlignment == 4) //right
          {
            newPosition = partitionWd - len;
          }

          hPosition = x + newPosition;
        }
        g.drawString(contentBuff[i], hPosition, vPosition);
        vPosition += lineHeight;
      }
    }

    g.setClip(saveClip);
    g.setFont(previousFont);
    g.setColor(previousColor);
  }
}
