package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewFormatCallback;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * Marker Text class manages the attributes of a data series/category marker
 * text in Graph (area, bar, line, pie).
 */
public class MarkerText 
			extends BaseGraphComponent
			implements UIMarkerText, FontAttribute, 
			ViewFormatCallback,
			DataviewFontAttribute
{	
  // Default Values Initialization
  protected static final boolean visible = false;
  protected static final int markerTextPlace = 1;
  protected static final String fontTypeface = "SansSerif";
  protected static final Color fontColor = Color.black;
  protected static final int fontStyle = Font.ITALIC;
  protected static final int fontSize = 12;
  protected static final int graphProportionalFontSize = 1000;
  protected static final int markerTextAngleDefault = 90;
  protected static final int markerTextRadiusDefault = 20;
  
  protected static final String ViewFormat_Name = "ViewFormat";
  protected static final String X1ViewFormat_Name = "X1ViewFormat";
  protected static final String Y1ViewFormat_Name = "Y1ViewFormat";
  protected static final String Y2ViewFormat_Name = "Y2ViewFormat";
  protected static final String ZViewFormat_Name = "ZViewFormat";
  protected static final String StockVolumeViewFormat_Name = "StockVolumeViewFormat";
  
  protected GraphFont m_font;
  protected ViewFormat m_viewFormatX1;
  protected ViewFormat m_viewFormatY1;
  protected ViewFormat m_viewFormatY2;
  protected ViewFormat m_viewFormatZ;
  protected ViewFormat m_viewFormatStockVolume;

  /**
   *  Constructor
   */
  public MarkerText(Graph graph) 
  {
    super(graph);

    // The marker text refers to the data-text object of the drawing layer; every font, display and
    // placement call on this class is routed through this identifier.
    m_identObj = m_pfj.getDataText();
    
    // Each axis owns its own ViewFormat, so number formatting for X1, Y1, Y2, Z and stock volume
    // can differ independently.
    m_viewFormatX1 = new ViewFormat();
    m_viewFormatY1 = new ViewFormat();
    m_viewFormatY2 = new ViewFormat();
    m_viewFormatZ = new ViewFormat();
    m_viewFormatStockVolume = new ViewFormat();
    
    // Set ViewFormat Callback
    m_viewFormatX1.setViewFormatCallback(this);
    m_viewFormatY1.setViewFormatCallback(this);
    m_viewFormatY2.setViewFormatCallback(this);
    m_viewFormatZ.setViewFormatCallback(this);
    m_viewFormatStockVolume.setViewFormatCallback(this);
    
    // Set View
    m_viewFormatX1.setView(m_graph);
    m_viewFormatY1.setView(m_graph);
    m_viewFormatY2.setView(m_graph);
    m_viewFormatZ.setView(m_graph);
    m_viewFormatStockVolume.setView(m_graph);
  }

  /**
   * Resets the <code>ViewFormat</code> objects of all axes to their default settings.
   */
  public void resetToDefault()
  {
    // X1 axis
    getViewFormat(0).setNumberType(0);
    getViewFormat(0).setThousandSeparator(',');
    getViewFormat(0).setDecimalSeparator('.');
    getViewFormat(0).setCurrencySymbol("$");
    getViewFormat(0).setLeadingZero(true);
    getViewFormat(0).setDecimalDigit(2);
    getViewFormat(0).setPosNumFmt(0);
    getViewFormat(0).setNegNumFmt(0);
    getViewFormat(0).setPosCurFmt(0);
    getViewFormat(0).setNegCurFmt(0);
    getViewFormat(0).setScaleFactor(0);
    getViewFormat(0).setScaleDownThousands("K");
    getViewFormat(0).setScaleDownMillions("M");
    getViewFormat(0).setScaleDownBillions("B");
    getViewFormat(0).setScaleDownTrillions("T");
    getViewFormat(0).setScaleDownQuadrillions("Q");
    getViewFormat(0).setJavaDateFormat(null);
    getViewFormat(0).setOracleDateFormat("");
  
    // Clearing every Used flag after the values are set marks each attribute as not in use.
    getViewFormat(0).setNumberTypeUsed(false);
    getViewFormat(0).setThousandSeparatorUsed(false);
    getViewFormat(0).setDecimalSeparatorUsed(false);
    getViewFormat(0).setCurrencySymbolUsed(false);
    getViewFormat(0).setLeadingZeroUsed(false);
    getViewFormat(0).setDecimalDigitUsed(false);
    getViewFormat(0).setPosNumFmtUsed(false);
    getViewFormat(0).setNegNumFmtUsed(false);
    getViewFormat(0).setPosCurFmtUsed(false);
    getViewFormat(0).setNegCurFmtUsed(false);
    getViewFormat(0).setScaleFactorUsed(false);
    getViewFormat(0).setScaleDownThousandsUsed(false);
    getViewFormat(0).setScaleDownMillionsUsed(false);
    getViewFormat(0).setScaleDownBillionsUsed(false);
    getViewFormat(0).setScaleDownTrillionsUsed(false);
    getViewFormat(0).setScaleDownQuadrillionsUsed(false);
    getViewFormat(0).setJavaDateFormatUsed(false);
    getViewFormat(0).setOracleDateFormatUsed(false);

    // Y1 axis
    getViewFormat(1).setNumberType(0);
    getViewFormat(1).setThousandSeparator(',');
    getViewFormat(1).setDecimalSeparator('.');
    getViewFormat(1).setCurrencySymbol("$");
    getViewFormat(1).setLeadingZero(true);
    getViewFormat(1).setDecimalDigit(2);
    getViewFormat(1).setPosNumFmt(0);
    getViewFormat(1).setNegNumFmt(0);
    getViewFormat(1).setPosCurFmt(0);
    getViewFormat(1).setNegCurFmt(0);
    getViewFormat(1).setScaleFactor(0);
    getViewFormat(1).setScaleDownThousands("K");
    getViewFormat(1).setScaleDownMillions("M");
    getViewFormat(1).setScaleDownBillions("B");
    getViewFormat(1).setScaleDownTrillions("T");
    getViewFormat(1).setScaleDownQuadrillions("Q");
    getViewFormat(1).setJavaDateFormat(null);
    getViewFormat(1).setOracleDateFormat("");

    getViewFormat(1).setNumberTypeUsed(false);
    getViewFormat(1).setThousandSeparatorUsed(false);
    getViewFormat(1).setDecimalSeparatorUsed(false);
    getViewFormat(1).setCurrencySymbolUsed(false);
    getViewFormat(1).setLeadingZeroUsed(false);
    getViewFormat(1).setDecimalDigitUsed(false);
    getViewFormat(1).setPosNumFmtUsed(false);
    getViewFormat(1).setNegNumFmtUsed(false);
    getViewFormat(1).setPosCurFmtUsed(false);
    getViewFormat(1).setNegCurFmtUsed(false);
    getViewFormat(1).setScaleFactorUsed(false);
    getViewFormat(1).setScaleDownThousandsUsed(false);
    getViewFormat(1).setScaleDownMillionsUsed(false);
    getViewFormat(1).setScaleDownBillionsUsed(false);
    getViewFormat(1).setScaleDownTrillionsUsed(false);
    getViewFormat(1).setScaleDownQuadrillionsUsed(false);
    getViewFormat(1).setJavaDateFormatUsed(false);
    getViewFormat(1).setOracleDateFormatUsed(false);

    // Y2 axis
    getViewFormat(2).setNumberType(0);
    getViewFormat(2).setThousandSeparator(',');
    getViewFormat(2).setDecimalSeparator('.');
    getViewFormat(2).setCurrencySymbol("$");
    getViewFormat(2).setLeadingZero(true);
    getViewFormat(2).setDecimalDigit(2);
    getViewFormat(2).setPosNumFmt(0);
    getViewFormat(2).setNegNumFmt(0);
    getViewFormat(2).setPosCurFmt(0);
    getViewFormat(2).setNegCurFmt(0);
    getViewFormat(2).setScaleFactor(0);
    getViewFormat(2).setScaleDownThousands("K");
    getViewFormat(2).setScaleDownMillions("M");
    getViewFormat(2).setScaleDownBillions("B");
    getViewFormat(2).setScaleDownTrillions("T");
    getViewFormat(2).setScaleDownQuadrillions("Q");
    getViewFormat(2).setJavaDateFormat(null);
    getViewFormat(2).setOracleDateFormat("");

    getViewFormat(2).setNumberTypeUsed(false);
    getViewFormat(2).setThousandSeparatorUsed(false);
    getViewFormat(2).setDecimalSeparatorUsed(false);
    getViewFormat(2).setCurrencySymbolUsed(false);
    getViewFormat(2).setLeadingZeroUsed(false);
    getViewFormat(2).setDecimalDigitUsed(false);
    getViewFormat(2).setPosNumFmtUsed(false);
    getViewFormat(2).setNegNumFmtUsed(false);
    getViewFormat(2).setPosCurFmtUsed(false);
    getViewFormat(2).setNegCurFmtUsed(false);
    getViewFormat(2).setScaleFactorUsed(false);
    getViewFormat(2).setScaleDownThousandsUsed(false);
    getViewFormat(2).setScaleDownMillionsUsed(false);
    getViewFormat(2).setScaleDownBillionsUsed(false);
    getViewFormat(2).setScaleDownTrillionsUsed(false);
    getViewFormat(2).setScaleDownQuadrillionsUsed(false);
    getViewFormat(2).setJavaDateFormatUsed(false);
    getViewFormat(2).setOracleDateFormatUsed(false);

    // Z axis
    getViewFormat(3).setNumberType(0);
    getViewFormat(3).setThousandSeparator(',');
    getViewFormat(3).setDecimalSeparator('.');
    getViewFormat(3).setCurrencySymbol("$");
    getViewFormat(3).setLeadingZero(true);
    getViewFormat(3).setDecimalDigit(2);
    getViewFormat(3).setPosNumFmt(0);
    getViewFormat(3).setNegNumFmt(0);
    getViewFormat(3).setPosCurFmt(0);
    getViewFormat(3).setNegCurFmt(0);
    getViewFormat(3).setScaleFactor(0);
    getViewFormat(3).setScaleDownThousands("K");
    getViewFormat(3).setScaleDownMillions("M");
    getViewFormat(3).setScaleDownBillions("B");
    getViewFormat(3).setScaleDownTrillions("T");
    getViewFormat(3).setScaleDownQuadrillions("Q");
    getViewFormat(3).setJavaDateFormat(null);
    getViewFormat(3).setOracleDateFormat("");

    getViewFormat(3).setNumberTypeUsed(false);
    getViewFormat(3).setThousandSeparatorUsed(false);
    getViewFormat(3).setDecimalSeparatorUsed(false);
    getViewFormat(3).setCurrencySymbolUsed(false);
    getViewFormat(3).setLeadingZeroUsed(false);
    getViewFormat(3).setDecimalDigitUsed(false);
    getViewFormat(3).setPosNumFmtUsed(false);
    getViewFormat(3).setNegNumFmtUsed(false);
    getViewFormat(3).setPosCurFmtUsed(false);
    getViewFormat(3).setNegCurFmtUsed(false);
    getViewFormat(3).setScaleFactorUsed(false);
    getViewFormat(3).setScaleDownThousandsUsed(false);
    getViewFormat(3).setScaleDownMillionsUsed(false);
    getViewFormat(3).setScaleDownBillionsUsed(false);
    getViewFormat(3).setScaleDownTrillionsUsed(false);
    getViewFormat(3).setScaleDownQuadrillionsUsed(false);
    getViewFormat(3).setJavaDateFormatUsed(false);
    getViewFormat(3).setOracleDateFormatUsed(false);

    // StockVolume axis
    getViewFormat(4).setNumberType(0);
    getViewFormat(4).setThousandSeparator(',');
    getViewFormat(4).setDecimalSeparator('.');
    getViewFormat(4).setCurrencySymbol("$");
    getViewFormat(4).setLeadingZero(true);
    getViewFormat(4).setDecimalDigit(2);
    getViewFormat(4).setPosNumFmt(0);
    getViewFormat(4).setNegNumFmt(0);
    getViewFormat(4).setPosCurFmt(0);
    getViewFormat(4).setNegCurFmt(0);
    getViewFormat(4).setScaleFactor(0);
    getViewFormat(4).setScaleDownThousands("K");
    getViewFormat(4).setScaleDownMillions("M");
    getViewFormat(4).setScaleDownBillions("B");
    getViewFormat(4).setScaleDownTrillions("T");
    getViewFormat(4).setScaleDownQuadrillions("Q");
    getViewFormat(4).setJavaDateFormat(null);
    getViewFormat(4).setOracleDateFormat("");

    getViewFormat(4).setNumberTypeUsed(false);
    getViewFormat(4).setThousandSeparatorUsed(false);
    getViewFormat(4).setDecimalSeparatorUsed(false);
    getViewFormat(4).setCurrencySymbolUsed(false);
    getViewFormat(4).setLeadingZeroUsed(false);
    getViewFormat(4).setDecimalDigitUsed(false);
    getViewFormat(4).setPosNumFmtUsed(false);
    getViewFormat(4).setNegNumFmtUsed(false);
    getViewFormat(4).setPosCurFmtUsed(false);
    getViewFormat(4).setNegCurFmtUsed(false);
    getViewFormat(4).setScaleFactorUsed(false);
    getViewFormat(4).setScaleDownThousandsUsed(false);
    getViewFormat(4).setScaleDownMillionsUsed(false);
    getViewFormat(4).setScaleDownBillionsUsed(false);
    getViewFormat(4).setScaleDownTrillionsUsed(false);
    getViewFormat(4).setScaleDownQuadrillionsUsed(false);
    getViewFormat(4).setJavaDateFormatUsed(false);
    getViewFormat(4).setOracleDateFormatUsed(false);

  }

  /**
   * Returns the GraphFont component of the object.
   */
  public GraphFont getGraphFont()
  {
    // The font is created lazily and shared by getGraphFont, getUIGraphFont, setFont and getFont,
    // so all of them act on one GraphFont.
    if (m_font == null)
    {
      m_font = new GraphFont(m_graph, m_identObj);
    }

    return m_font;
  }

  public DataviewFont getDataviewFont()
  {
    return getGraphFont();
  }

  /**
   * Returns the UIGraphFont component of the object.
   */
  public UIGraphFont getUIGraphFont()
  {
    if (m_font == null)
    {
      m_font = new GraphFont(m_graph, m_identObj);
    }

    return m_font;
  }

  // UIMarkerText Interface Implementation
  /**
   * Selects marker text object for series <code>seriesIndex</code> and point <code>pointIndex</code> in order to enable
   * the use of font interface methods.
   *
   * @param seriesIndex the series index
   * @param pointIndex the point index
   * @return true if the selection is successful.
   */
  public boolean selectObject( int seriesIndex, int pointIndex )
  {
    // Negative indices are rejected without touching the current selection.
    if ((seriesIndex >= 0 ) && ( pointIndex >= 0 ))
    {
      // A copy is made so m_identObj stays the generic data-text identifier and is not bound to
      // one series and point.
      IdentObj dataText = new IdentObj(m_identObj);
      dataText.setSeriesID(seriesIndex);
      dataText.setGroupID(pointIndex);
      m_pfj.setSelection(dataText);
      // Success is judged by whether the drawing layer actually adopted the requested selection,
      // not merely by the call completing.
      if (dataText.equals(m_pfj.getSelectionID()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns absolute size of font.
   * @return true if absolute size of font is used for text; otherwise, false.
   */
  public boolean isFontSizeAbsolute()
  {
    return m_pfj.getFontSizeAbsolute( m_identObj );
  }

  /**
   * Sets absolute size of font.
   * @param absFontSize true if absolute size of font is used for text.
   */
  public void setFontSizeAbsolute( boolean absFontSize )
  {
    m_pfj.setFontSizeAbsolute(m_identObj, absFontSize );
  }

  /**
   *  Sets the font for the UIMarkerText.
   *
   *  @param font the <code>Font</code> that contains
   *  all of the font's rendering information
   *
   *  @see java.awt.Font
   */
  public void setFont( Font font )
  {
    // Check for existence of a m_font. Create one if there is not currently one.
    if (m_font == null)
    {
      m_font = new GraphFont(m_graph, m_identObj);
    }
    m_font.setFont(font);
  }

  /**
   *   Reads out current font object
   *
   *   @return The Font used by the UIMarkerText.
   */
  public Font getFont()
  {
    // Check for existence of a m_font. Create one if there is not currently one.
    if (m_font == null)
    {
      m_font = new GraphFont(m_graph, m_identObj);
    }
    return m_font.getFont();
  }

  /**
   *  Returns the angle used for placing the marker text
   *  (used with MarkerTextPlace = MTP_CUSTOM).
   *
   *  @return the angle where the marker text will be placed
   */
  public int getMarkerTextAngleDefault()
  {
    return m_pfj.getDataTextAngleDefault();
  }

  /**
   *  Sets the angle used for placing the marker text
   *  (used with MarkerTextPlace = MTP_CUSTOM).
   *
   *  @param angle the angle where the marker text will be placed
   */
  public void setMarkerTextAngleDefault( int angle )
  {
    // Accepts 0 through 360 inclusive; anything else is logged and the stored angle is kept.
    if ((angle >= 0) && ( angle <= 360))
    {
      m_pfj.setDataTextAngleDefault( angle );
    }
    else
    {
      m_graph.getErrorHandler().log("invalid value for MarkerTextAngleDefault",
                                    this.getClass().getName(),
                                    "setMarkerTextAngleDefault(int angle)");
    }
  }

  /**
   *  Returns the marker text placement specifier.
   */
  public int getMarkerTextPlace()
  {
    return m_pfj.getDataTextPosition();
  }

  /**
   *  Sets the marker text placement specifier.
   */
  public void setMarkerTextPlace( int place )
  {
    // Accepts 0 through 5, the same range that convertMarkerTextPlaceToString names; anything else
    // is logged and ignored.
    if ((place >= 0) && (place <= 5))
    {
      m_pfj.setDataTextPosition(place);
    }
    else
    {
      m_graph.getErrorHandler().log("invalid placement",
                                    "oracle.dss.graph.MarkerText",
                                    "setMarkerTextPlace(int place)");
    }
  }

  /**
   *  Returns the radius used for placing the marker text
   *  (used with MarkerTextPlace = MTP_CUSTOM).
   */
  public int getMarkerTextRadiusDefault()
  {
    return m_pfj.getDataTextRadiusDefault();
  }

  /**
   *  Sets the radius used for placing the marker text
   *  (used with MarkerTextPlace = MTP_CUSTOM).
   *
   *  @param radius the radius at which the marker text will be placed
   */
  public void setMarkerTextRadiusDefault( int radius )
  {
    // Accepts 0 through 100 inclusive; anything else is logged and the stored radius is kept.
    if ((radius >= 0) && (radius <= 100))
    {
      m_pfj.setDataTextRadiusDefault(radius);
    }
    else
    {
      m_graph.getErrorHandler().log("invalid value for MarkerTextRadiusDefault",
                                    this.getClass().getName(),
                                    "setMarkerTextRadiusDefault(int dist)");
    }
  }

  /**
   * Returns the view format object.
   *
   * @return <code>ViewFormat</code> object
   * @param value the axis ID: X1 , Y1, Y2, Z, or StockVolume
   */
  public ViewFormat getViewFormat(int value)
  {
    // Indices outside 0..4 return null, and callers that dereference the result then throw
    // NullPointerException.
    ViewFormat viewFormat = null;

    switch (value)
    {
      case 0: // X1
          viewFormat = m_viewFormatX1;
          break;
      case 1: // Y1
          viewFormat = m_viewFormatY1;
          break;
      case 2: // Y2
          viewFormat = m_viewFormatY2;
          break;
      case 3: // Z
          viewFormat = m_viewFormatZ;
          break;
      case 4: // StockVolume
          viewFormat = m_viewFormatStockVolume;
          break;
    }

    return viewFormat;
  }

  /**
   * Sets the View format object.
   *
   *  @param  viewFormat  a  <code>ViewFormat</code> object
   *  @param  value  the axis ID: X1 , Y1, Y2, Z, or StockVolume
   */
  public void setViewFormat(ViewFormat viewFormat, int value)
  {
    switch (value)
    {
      case 0: // X1
            // The passed format is cloned, so later changes to the caller's object do not affect
            // this axis; the clone must be re-registered with callback and view because it is a
            // new object. A null viewFormat throws NullPointerException here.
            m_viewFormatX1 = (oracle.dss.dataView.managers.ViewFormat) viewFormat.clone();
            m_viewFormatX1.setViewFormatCallback(this);
            m_viewFormatX1.setView(m_graph);
            break;
      case 1: // Y1
            m_viewFormatY1 = (oracle.dss.dataView.managers.ViewFormat) viewFormat.clone();
            m_viewFormatY1.setViewFormatCallback(this);
            m_viewFormatY1.setView(m_graph);
            break;
      case 2: // Y2
            m_viewFormatY2 = (oracle.dss.dataView.managers.ViewFormat) viewFormat.clone();
            m_viewFormatY2.setViewFormatCallback(this);
            m_viewFormatY2.setView(m_graph);
            break;
      case 3: // Z
            m_viewFormatZ = (oracle.dss.dataView.managers.ViewFormat) viewFormat.clone();
            m_viewFormatZ.setViewFormatCallback(this);
            m_viewFormatZ.setView(m_graph);
            break;
      case 4: // StockVolume
            m_viewFormatStockVolume = (oracle.dss.dataView.managers.ViewFormat) viewFormat.clone();
            m_viewFormatStockVolume.setViewFormatCallback(this);
            m_viewFormatStockVolume.setView(m_graph);
            break;
      default:
             // An invalid index is only logged, yet the recalculation below still runs.
             m_graph.getErrorHandler().log("invalid value",
                                                "oracle.dss.graph.MarkerText",
                                                "setViewFormat(ViewFormat viewFormat, int value)");
    }
    // Need to recalculate for chart to render correctly
    m_pfj.needRecalc();
  }

  // ViewFormatCallback Implementation
  /**
   * Callback to notify MarkerText object about the specific format attribute that has
   * been changed.
   *
   *  @param  id         the axis ID: X1 , Y1, Y2, Z, or StockVolume
   *  @param  attribute  the ViewFormat attribute name
   *  @param  oldValue   the old value of the attribute
   *  @param  newValue   the new value of the attribute
   */
  public void formatChanged(int id, String attribute, Object oldValue, Object newValue)
  {
    // Every format change, on any axis and for any attribute, simply forces a full recalculation;
    // the arguments are not inspected.
    m_pfj.needRecalc();
  }

  /**
   * Returns whether the marker text object is visible.
   * @return true if marker text object is visible.
   */
  public boolean isVisible()
  {
    return m_pfj.getDisplay( m_identObj);
  }

  /**
   * Sets the visibility of the marker text object.
   * @param toVisible true to make marker text object visible.
   */
  public void setVisible( boolean toVisible )
  {
    m_pfj.setDisplay( m_identObj, toVisible );
  }

  /**
   * Method to convert markerTextPlace Int into String.
   * @param place is an integer value of the marker text place enumeration
   *
   * @return The XML string form of the marker text place settings
   */
  protected String convertMarkerTextPlaceToString( int place )
  {
    // Values outside 0..5 map to the empty string; read back through convertMarkerTextPlaceToInt
    // that becomes 0, so an invalid placement round-trips as MTP_CUSTOM.
    String placeStr = "";
    switch (place)
    {
      case 0:
        placeStr = "MTP_CUSTOM";
        break;
      case 1:
        placeStr = "MTP_OUTSIDE_MAX";
        break;
      case 2:
        placeStr = "MTP_ON_MAXEDGE";
        break;
      case 3:
        placeStr = "MTP_INSIDE_MAX";
        break;
      case 4:
        placeStr = "MTP_CENTER";
        break;
      case 5:
        placeStr = "MTP_INSIDE_MIN";
        break;
      default:      
    }
    return placeStr;
  }
  
  /**
   * Method to convert markerTextPlace String into Int.
   * @param placeStr is a String value of the marker text place enumeration
   *
   * @return The integer form of the placement 
   */
  protected int convertMarkerTextPlaceToInt( String placeStr )
  {
    // Unmatched names, including the empty string, fall through to 0, the same value as
    // "MTP_CUSTOM". A null placeStr throws NullPointerException.
    int place = 0;
    if( placeStr.equals("MTP_CUSTOM") )
      place = 0;
    else if( placeStr.equals("MTP_OUTSIDE_MAX") )
      place = 1;
    else if( placeStr.equals("MTP_ON_MAXEDGE") )
      place = 2;
    else if( placeStr.equals("MTP_INSIDE_MAX") )
      place = 3;
    else if( placeStr.equals("MTP_CENTER") )
      place = 4;
    else if( placeStr.equals("MTP_INSIDE_MIN") )
      place = 5;
    return place;
  }
  
  /**
   * Method to get an XML object containing the ViewFormat on the X1 axis.
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getX1ViewFormatXML(boolean defaults)
  {
    ObjectNode currentNode = new ObjectNode(X1ViewFormat_Name);
    boolean addNode = false;
    
		// The null check is bypassed when defaults is true, so a null format on this axis would
		// then throw at the getXML call.
		if (defaults 
				|| (getViewFormat(0) != null))
    {
      // A null result from the format means nothing to write, and then the whole axis wrapper is
      // omitted by returning null.
      if (getViewFormat(0).getXML(defaults) != null)
			{
				currentNode.addProperty(
						getViewFormat(0).getXML(defaults));
				addNode = true;
			}
    } 
    
    if( addNode )
      return currentNode;
    return null;
  }
  
  /**
   * Method to get an XML object containing the ViewFormat on the Y1 axis.
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getY1ViewFormatXML(boolean defaults)
  {
    ObjectNode currentNode = new ObjectNode(Y1ViewFormat_Name);
    boolean addNode = false;
    
		if (defaults 
				|| (getViewFormat(1) != null))
    {
      if (getViewFormat(1).getXML(defaults) != null)
			{
				currentNode.addProperty(
						getViewFormat(1).getXML(defaults));
				addNode = true;
			}
    }  
    
    if( addNode )
      return currentNode;
    return null;
  }
  
  /**
   * Method to get an XML object containing the ViewFormat on the Z axis.
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getZViewFormatXML(boolean defaults)
  {
    ObjectNode currentNode = new ObjectNode(ZViewFormat_Name);
    boolean addNode = false;
    
		if (defaults 
				|| (getViewFormat(3) != null))
    {
      if (getViewFormat(3).getXML(defaults) != null)
			{
				currentNode.addProperty(
						getViewFormat(3).getXML(defaults));
				addNode = true;
			}
    }  
    
    if( addNode )
      return currentNode;
    return null;
  }
    
  /**
   * Method to get an XML object containing the ViewFormat on the Y2 axis.
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getY2ViewFormatXML(boolean defaults)
  {
    ObjectNode currentNode = new ObjectNode(Y2ViewFormat_Name);
    boolean addNode = false;
    
    if( defaults || (getViewFormat(2) != null))
    {
      if (getViewFormat(2).getXML(defaults) != null)
			{
				currentNode.addProperty(
						getViewFormat(2).getXML(defaults));
				addNode = true;
			}
    }  
    
    if( addNode )
      return currentNode;
    return null;
  }
  
  /**
   * Method to get an XML object containing the ViewFormat on the StockVolume axis.
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getStockVolumeViewFormatXML(boolean defaults)
  {
    ObjectNode currentNode = new ObjectNode(StockVolumeViewFormat_Name);
    boolean addNode = false;
    
		if (defaults 
				|| (getViewFormat(4) != null))
    {
      if (getViewFormat(4).getXML(defaults) != null)
			{
				currentNode.addProperty(
						getViewFormat(4).getXML(defaults));
				addNode = true;
			}
    }  
    
    if( addNode )
      return currentNode;
    return null;
  }

  /**
   * Method to set the X1 ViewFormat using the information in the XML structure.
   * @param xmlObject     The information of the X1 ViewFormat in XML stored in an ObjectNode object
   */
  protected void setX1ViewFormatXML( ObjectNode xmlObject )
  {
    // Looks for the axis wrapper first, then the nested "ViewFormat" node; a missing level leaves
    // the axis format unchanged. A null xmlObject throws NullPointerException.
    ObjectNode drawArea = xmlObject.getPropertyValueAsObjectNode(X1ViewFormat_Name, true);
    if( drawArea != null )
    {
      ObjectNode viewFormat = drawArea.getPropertyValueAsObjectNode(ViewFormat_Name, true);
      if( viewFormat != null )
        getViewFormat(0).setXML(viewFormat);
    }
  }
  
  /**
   * Method to set the Y1 ViewFormat using the information in the XML structure.
   * @param xmlObject     The information of the Y1 ViewFormat in XML stored in an ObjectNode object
   */
  protected void setY1ViewFormatXML( ObjectNode xmlObject )
  {
    ObjectNode drawArea = xmlObject.getPropertyValueAsObjectNode(Y1ViewFormat_Name, true);
    if( drawArea != null )
    {
      ObjectNode viewFormat = drawArea.getPropertyValueAsObjectNode(ViewFormat_Name, true);
      if( viewFormat != null )
        getViewFormat(1).setXML(viewFormat);
    }
  }

  /**
   * Method to set the Y2 ViewFormat using the information in the XML structure.
   * @param xmlObject     The information of the Y2 ViewFormat in XML stored in an ObjectNode object
   */
  protected void setY2ViewFormatXML( ObjectNode xmlObject )
  {
    ObjectNode drawArea = xmlObject.getPropertyValueAsObjectNode(Y2ViewFormat_Name, true);
    if( drawArea != null )
    {
      ObjectNode viewFormat = drawArea.getPropertyValueAsObjectNode(ViewFormat_Name, true);
      if( viewFormat != null )
        getViewFormat(2).setXML(viewFormat);
    }
  }
  
  /**
   * Method to set the Z ViewFormat using the information in the XML structure.
   * @param xmlObject     The information of the Z ViewFormat in XML stored in an ObjectNode object
   */
  protected void setZViewFormatXML( ObjectNode xmlObject )
  {
    ObjectNode drawArea = xmlObject.getPropertyValueAsObjectNode(ZViewFormat_Name, true);
    if( drawArea != null )
    {
      ObjectNode viewFormat = drawArea.getPropertyValueAsObjectNode(ViewFormat_Name, true);
      if( viewFormat != null )
        getViewFormat(3).setXML(viewFormat);
    }
  }  
   
  /**
   * Method to set the StockVolume ViewFormat using the information in the XML structure.
   * @param xmlObject     The information of the StockVolume ViewFormat in XML stored in an ObjectNode object
   */
  protected void setStockVolumeViewFormatXML( ObjectNode xmlObject )
  {
    ObjectNode drawArea = xmlObject.getPropertyValueAsObjectNode(StockVolumeViewFormat_Name, true);
    if( drawArea != null )
    {
      ObjectNode viewFormat = drawArea.getPropertyValueAsObjectNode(ViewFormat_Name, true);
      if( viewFormat != null )
        getViewFormat(4).setXML(viewFormat);
    }
  }
  
  /**
   * This method will get the XML components and make the necessary
   * adjustments so that the XML will be loaded into the property object.
   * @param xmlObject       The XML object in ObjectNode format
   */
  protected void setXML( ObjectNode xmlObject )
  {
    // Properties absent from the node leave the current values untouched, so a partial document
    // only overrides what it names.
    PropertyNode property = xmlObject.getProperty("visible");

    if( property != null )
      setVisible( property.getValueAsBoolean() );

    property = xmlObject.getProperty("fontSizeAbsolute");
    if( property != null )
      setFontSizeAbsolute( property.getValueAsBoolean() );
    
    // The string goes through convertMarkerTextPlaceToInt, so an unknown name loads as 0
    // (MTP_CUSTOM) instead of being logged as invalid.
    property = xmlObject.getProperty("markerTextPlace");
    if( property != null )
      setMarkerTextPlace( convertMarkerTextPlaceToInt(property.getValueAsString()) );
    
    property = xmlObject.getProperty("markerTextAngleDefault");
    // Passes through setMarkerTextAngleDefault, so an out-of-range angle from XML is logged and
    // ignored instead of stored.
    if( property != null )
      setMarkerTextAngleDefault( property.getValueAsInteger() );

    property = xmlObject.getProperty("markerTextRadiusDefault");
    // Passes through setMarkerTextRadiusDefault, so a radius outside 0..100 is logged and ignored.
    if( property != null )
      setMarkerTextRadiusDefault( property.getValueAsInteger() );
    
    // getGraphFont creates the font on first use, so loading font XML works even when no font
    // existed yet.
    ObjectNode objectNode = xmlObject.getPropertyValueAsObjectNode("GraphFont", true);
    if( objectNode != null )
      getGraphFont().setXML(objectNode);
    
    // Each axis format lives in a wrapper node named after its axis, with the actual format nested
    // under "ViewFormat"; both levels must be present or that axis is left unchanged.
    objectNode = xmlObject.getPropertyValueAsObjectNode(X1ViewFormat_Name, true);
    if( objectNode != null )
      if( objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true) != null )
        getViewFormat(0).setXML(objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true));

    objectNode = xmlObject.getPropertyValueAsObjectNode(Y1ViewFormat_Name, true);
    if( objectNode != null )
      if( objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true) != null )
        getViewFormat(1).setXML(objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true));

    objectNode = xmlObject.getPropertyValueAsObjectNode(Y2ViewFormat_Name, true);
    if( objectNode != null )
      if( objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true) != null )
        getViewFormat(2).setXML(objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true));

    // Index 3 is the Z axis; the order of these blocks mirrors getViewFormat's index mapping, not
    // the order used by getXML.
    objectNode = xmlObject.getPropertyValueAsObjectNode(ZViewFormat_Name, true);
    if( objectNode != null )
      if( objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true) != null )
        getViewFormat(3).setXML(objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true));

    objectNode = xmlObject.getPropertyValueAsObjectNode(StockVolumeViewFormat_Name, true);
    if( objectNode != null )
      if( objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true) != null )
        getViewFormat(4).setXML(objectNode.getPropertyValueAsObjectNode(ViewFormat_Name, true));
  }

  /**
   * This method will be used to pass xml to MarkerText
   * @param defaults		If true, returns all xml; if false, returns
		 *										  xml that differs from defaults 
		 * @return ObjectNode     The xml or null
   */
  protected ObjectNode getXML( boolean defaults )
  {
    // Child order follows the order of the checks below: scalar properties first, then font, then
    // X1, Y1, Y2, Z and stock-volume formats.
    ObjectNode currentNode = new ObjectNode("MarkerText");

   		boolean addNode = false;
    ObjectNode subNode;
    
		// Omitted unless visibility differs from the default of hidden, so a hidden marker text
		// writes no "visible" property when defaults is false.
		if (defaults || this.isVisible() != visible)
		{
			currentNode.addProperty("visible", this.isVisible());
			addNode = true;
		}

		// Written whenever absolute font sizing is off, not when it differs from a stored default;
		// with defaults false, an absolute-size font writes nothing here.
		if (defaults || !this.isFontSizeAbsolute())
		{
			currentNode.addProperty( "fontSizeAbsolute" , this.isFontSizeAbsolute());
			addNode = true;
		}
		
		// Compared against markerTextPlace (1, MTP_OUTSIDE_MAX), so only a non-default placement
		// is written when defaults is false.
		if (defaults || this.getMarkerTextPlace() 
				!= markerTextPlace)
		{
			currentNode.addProperty( "markerTextPlace" , 
					this.convertMarkerTextPlaceToString(this.getMarkerTextPlace()));
			addNode = true;
		}

		// Written only when the angle differs from 90, unless all values are requested.
		if (defaults || this.getMarkerTextAngleDefault() != markerTextAngleDefault)
		{
			currentNode.addProperty( "markerTextAngleDefault" , this.getMarkerTextAngleDefault());
			addNode = true;
		}
		
		// Written only when the radius differs from 20, unless all values are requested.
		if (defaults || this.getMarkerTextRadiusDefault() != markerTextRadiusDefault)
		{
			currentNode.addProperty( "markerTextRadiusDefault" , this.getMarkerTextRadiusDefault());
			addNode = true;
		}
		
    // The font writes itself against the default typeface, style, size, color and proportional
    // size declared at the top of this class, and may return null when nothing differs.
    subNode = this.getGraphFont().getXML(fontTypeface, fontStyle, fontSize,
																							fontColor, graphProportionalFontSize, defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
    subNode = this.getX1ViewFormatXML(defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
    subNode = this.getY1ViewFormatXML(defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
    subNode = this.getY2ViewFormatXML(defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
    subNode = this.getZViewFormatXML(defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
    subNode = this.getStockVolumeViewFormatXML(defaults);
    if (subNode != null)
		{
				currentNode.addProperty(subNode);
				addNode = true;
		}
		
		// Returning null instead of an empty node lets the caller drop the whole MarkerText
		// element when nothing differs from the defaults.
		if (addNode == true)
    {
			return currentNode;
    }
		else
		{
			return null;
		}
    
  }
}
