/*
 * Sends a worksheet format's font, colour, alignment and number-mask settings to the element
 * server as one update. elementUpdateServer first runs the transaction and active-worksheet
 * checks, then passes the child format to _internalUpdateFormat. That method asks two builders for
 * an attribute-only element each: a fontFormat string and a FormatMask string. It places them,
 * with the format's server id, in a two-row table sent through SetData on the format interface.
 * The small mapping helpers turn integer alignment and mask-type codes into attribute words, and
 * throw DiscoModelException for unknown codes before anything is sent.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoColor;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoColorImpl;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.corbaserver.FormatImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Implementation class for a disco element server request. This request
 * updates the specified disco element on the element server:
 * Update WorksheetFormat  - column and header format. 
 *
 * The status of the server call is returned by the element server request.
 *
 */
public class DsrWorksheetUpdateFormat extends DsrDiscoElement
{
    //////////////////////////////////////////////////////////////////////////
    // NAME
    //   DsrWorksheetUpdateFormat
    //
    // DESCRIPTION
    //   Update Format - DSR object. Information to update server object 
    //   - a format. 
    //
    // PUBLIC FUNCTIONS
    //   elementUpdateServer()
    //
    // PRIVATE FUNCTIONS      
    //   _internalUpdateFormat(String, Format)
    //   _getFontColorAlignString(Format) : String
    //   _getFormatMaskString(Format) : String
    //   _getHorizAlignment(Format) : String
    //   _getVertAlignment(Format) : String
    //   _getFormatType(FormatMask) : String
    //
    ////////////////////////////////////////////////////////////////////////////

    private static final EDCIConstant _INTERFACENAME
	    = EDCIConstant.kFormatInterface;

    // Common Strings
    private static final String SPACE = " ";
    /**
     * Markup pieces that both builders join into strings of the form name="value", separated by
     * single spaces.
     */
    private static final String OPENTAG = "<";
    private static final String CLOSETAG = ">";
    private static final String EQUALS = "=";
    private static final String SLASH = "/";
    private static final String QUOTES = "\"";
    private static final String COMMA = ",";

    // General Booleans as Strings
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    // Font String Constants
    private static final String FONTFORMAT = "fontFormat";
    private static final String FONTNAME = "fontName";
    private static final String PITCH = "pitch";
    private static final String BOLD = "bold";
    private static final String ITALIC = "italic";
    private static final String UNDERLINE = "underline";
    private static final String STRIKETHROUGH = "strikethrough";
    private static final String VALIGN = "valign";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String CENTER = "center";
    private static final String FULL = "full";
    private static final String DEFAULT = "default";
    private static final String HALIGN = "halign";
    private static final String TOP = "top";
    private static final String MIDDLE = "middle";
    private static final String BOTTOM = "bottom";
    private static final String FOREGROUND = "foreground";
    private static final String BACKGROUND = "background";
    private static final String SHOWGRBAR = "showGraphicBar";
    private static final String GRBARCOLOR = "graphicBarColor";
    private static final String PRECISION = "precision";
    private static final String USENEGFORMAT = "useNegativeFormat";
    private static final String NEGFORMATCOLOR = "negativeFormatColor";
    private static final String USEBRACKETS = "useBrackets";
    private static final String USEHUNDREDSEP = "useHundredSeperate";
    private static final String USECURRENCY = "useCurrency";
    private static final String WORDWRAP = "wordWrap";

    // FormatMask String Constants
    private static final String TYPE = "type";
    private static final String NUMBERFORMAT = "NumberFormatMask";
    private static final String DATEFORMAT = "DateFormatMask";
    private static final String STRINGFORMAT = "TextFormatMask";
    private static final String MASKSTRING = "maskString";

    private static final String FORMATMASK = "FormatMask";

    // Default format mask attributes
    private static final String DEFAULTSTRING 
            = "showGraphicBar=\"false\" graphicBarColor=\"0,0,0\" " +
            "useNegativeFormat=\"false\" " +
            "negativeFormatColor=\"0,0,0\" " +
            "useBrackets=\"false\"";

    /**
     * When true, both string builders print the finished element to standard output before
     * returning it; nothing else reads it.
     */
    private static boolean _debug = false;

    /**
     * The transaction and active-worksheet checks come before any format data is read, so neither
     * builder runs until both checks have been called. The status returned is whatever SetData
     * gives back, passed up without inspection.
     */
    public EDCIModelStatus elementUpdateServer()
	    throws DiscoValidationException, DCCORBAException 
    {

	withinTransaction(_INTERFACENAME);

	// Ensure the parent worksheet is active
	WorksheetImpl parent = (WorksheetImpl)getParent();
	parent.checkWorksheetActive();

	// The child must be a FormatImpl; any other child type fails this cast with a
	// ClassCastException before anything is built.
	FormatImpl format = (FormatImpl)getChild();

	String formatIdOnServer = format.getIdOnServer();

	EDCIModelStatus fatalError = null;

	fatalError = _internalUpdateFormat(formatIdOnServer, format);

	return fatalError;

    }  // elementUpdateServer()        


    /**
     * Both strings are built before the row table exists, so a DiscoModelException from an
     * unrecognised alignment or mask type leaves the server untouched. Row 0 carries the id typed
     * as a long; row 1 carries both strings as one string array under kFormatXMLInformation.
     */
    private EDCIModelStatus _internalUpdateFormat(String formatIdOnServer, 
						  Format format)
	throws DCCORBAException 
    {

	// The order is fixed: slot 0 holds the font element and slot 1 the mask element, and row 1
	// sends them in that order.
	String[] args = new String[2];

	args[0] = this._getFontColorAlignString(format);

	args[1] = this._getFormatMaskString(format);

	// Exactly two rows, indices 0 and 1, are filled below; a new row needs a larger array.
	DCIRow[] it = new DCIRow[2];

	// Add Server Id -- 
	CorbaConversionHelper.addRow(it, 0, 
		EDCIConstant.kFormatIDs, EDCIConstant.kDCILong,
		formatIdOnServer);

	// Add XML Format Strings
	// args[0] is the font/colour/alignment XML, args[1] the format mask XML
	CorbaConversionHelper.addRow(it, 1,
		EDCIConstant.kFormatXMLInformation, EDCIConstant.kDCIString,
		args);

	EDCIModelStatus fatalError = null;

	// The status object from the action interface is returned as it stands.
	fatalError = getActionInterface().SetData(_INTERFACENAME, it);

	return fatalError;

    }  // _internalUpdateFormat(String, Format)


    /**
     * Builds one element with an explicit closing tag and no content. For example, a 10-point bold
     * Arial font with no colours set and codes 1 and 2 gives <fontFormat fontName="Arial"
     * pitch="10" bold="true" italic="false" underline="false" strikethrough="false"
     * foreground="0,0,0" background="255,255,255" halign="left" valign="middle"
     * wordWrap="false"></fontFormat>.
     */
    private static String _getFontColorAlignString(Format format) {

	String fontName, hAlign, vAlign;

	boolean bold, italic, strikeout, underline, wordWrap;

	DiscoFont font = format.getFont();

	fontName = font.getName();
	
	int pitch = font.getSize();

	bold = font.isBold();

	italic = font.isItalic();

	// Bold and italic come from the font object, but strikeout and underline are read from the
	// format itself.
	strikeout = format.isStrikeout();

	underline = format.isUnderline();

	DiscoColor fgColor = format.getForegroundColor();
	// A missing foreground colour is written as black, 0,0,0, so the attribute always holds three
	// comma-separated components.
	if (fgColor == null) {
	    fgColor = new DiscoColorImpl(0, 0, 0);
	}

	DiscoColor bgColor = format.getBackgroundColor();
	// A missing background colour is written as white, 255,255,255.
	if (bgColor == null) {
	    bgColor = new DiscoColorImpl(255, 255, 255);
	}

	// Both alignment lookups can throw for unrecognised codes; they run before the buffer is
	// started, so no partial string is produced.
	hAlign = _getHorizAlignment(format);

	vAlign = _getVertAlignment(format);

	wordWrap = format.isWordWrap();

	StringBuffer sb = new StringBuffer();

	// Attributes are appended in a fixed order, each followed by a single space except the last,
	// which is followed directly by the closing bracket.
	sb.append(OPENTAG)
	  .append(FONTFORMAT)
	  .append(SPACE)
	  .append(FONTNAME)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(fontName)
	  .append(QUOTES)
	  .append(SPACE)
	  .append(PITCH)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(pitch)
	  .append(QUOTES)
	  .append(SPACE)
	  .append(BOLD)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(bold))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(ITALIC)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(italic))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(UNDERLINE)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(underline))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(STRIKETHROUGH)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(strikeout))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(FOREGROUND)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(fgColor.getRed())
	  .append(COMMA)
	  .append(fgColor.getGreen())
	  .append(COMMA)
	  .append(fgColor.getBlue())
	  .append(QUOTES)
	  .append(SPACE)
	  .append(BACKGROUND)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(bgColor.getRed())
	  .append(COMMA)
	  .append(bgColor.getGreen())
	  .append(COMMA)
	  .append(bgColor.getBlue())
	  .append(QUOTES)
	  .append(SPACE)
	  .append(HALIGN)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(hAlign)
	  .append(QUOTES)
	  .append(SPACE)
	  .append(VALIGN)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(vAlign)
	  .append(QUOTES)
	  .append(SPACE)
	  .append(WORDWRAP)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(wordWrap))
	  .append(QUOTES)
	  .append(CLOSETAG)
	  .append(OPENTAG)
	  .append(SLASH)
	  .append(FONTFORMAT)
	  .append(CLOSETAG);
	 
	if (_debug) {
	    System.out.println(sb.toString());
	}

	return sb.toString();

    } // _getFontColorAlignString(Format)


    /**
     * Builds the FormatMask element. Its type comes from _getFormatType and maskString from the
     * mask value after XML conversion. The graphic-bar, negative-format and bracket settings
     * follow. A typical result is <FormatMask type="Number" maskString="..."
     * showGraphicBar="false" graphicBarColor="0,0,0" useNegativeFormat="false"
     * negativeFormatColor="0,0,0" useBrackets="false"></FormatMask>.
     */
    private String _getFormatMaskString(Format format) {

	StringBuffer sb = new StringBuffer();

	FormatMask formatMask = format.getFormatMask();

	String formatString = formatMask.getValue();

	// The raw mask value is wrapped in a DiscoValueImpl and converted to its XML form. Its
	// toString result, not the raw value, is what goes between the quotes.
	DiscoValueImpl value = new DiscoValueImpl(formatString);
    
	value.convertToXml();
	 
	String maskString = value.toString();

	boolean gBarVisible = format.isGraphicBarVisible();

	DiscoColor gBarColor = format.getGraphicBarColor();
	// A missing graphic-bar colour is written as black, 0,0,0.
	if (gBarColor == null) {
	    gBarColor = new DiscoColorImpl(0, 0, 0);
	}

	formatMask.getPrecision();

	boolean useNegFormat = formatMask.getHasNegativeMask();

	DiscoColor negFormatColor = formatMask.getNegativeMaskColor();
	// A missing negative-mask colour is likewise written as black, 0,0,0.
	if (negFormatColor == null) {
	    negFormatColor = new DiscoColorImpl(0, 0, 0);
	}

	boolean useBrackets = formatMask.getHasBrackets();

	formatMask.getHasGroupSeparator();

	formatMask.getIsCurrency();

	// The type lookup runs inside the append chain, so an unknown mask type throws
	// DiscoModelException partway through building.
	sb.append(OPENTAG)
	  .append(FORMATMASK)
	  .append(SPACE)
	  .append(TYPE)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getFormatType(formatMask))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(MASKSTRING)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(maskString)
	  .append(QUOTES)
	  .append(SPACE)
	  .append(SHOWGRBAR)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(gBarVisible))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(GRBARCOLOR)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(gBarColor.getRed())
	  .append(COMMA)
	  .append(gBarColor.getGreen())
	  .append(COMMA)
	  .append(gBarColor.getBlue())
	  .append(QUOTES)
	  .append(SPACE)
	  .append(USENEGFORMAT)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(useNegFormat))
	  .append(QUOTES)
	  .append(SPACE)
	  .append(NEGFORMATCOLOR)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(negFormatColor.getRed())
	  .append(COMMA)
	  .append(negFormatColor.getGreen())
	  .append(COMMA)
	  .append(negFormatColor.getBlue())
	  .append(QUOTES)
	  .append(SPACE)
	  .append(USEBRACKETS)
	  .append(EQUALS)
	  .append(QUOTES)
	  .append(_getXMLRepresentation(useBrackets))
	  .append(QUOTES)
	  .append(CLOSETAG)
	  .append(OPENTAG)
	  .append(SLASH)
	  .append(FORMATMASK)
	  .append(CLOSETAG);

	if (_debug) {
	    System.out.println(sb.toString());
	}

	return sb.toString();

    } // _getFormatMaskString(Format)


    /**
     * Maps horizontal alignment codes: 1 gives left, 2 center, 3 right and 4 default. Any other
     * code, such as 0 or 5, throws DiscoModelException.
     */
    private static String _getHorizAlignment(Format format) {

	int horizAlign = format.getHorizontalAlignment();

	switch (horizAlign) {
	    case 1:
		return LEFT;
	    case 2:
		return CENTER;
	    case 3:
		return RIGHT;
	    case 4:
		return DEFAULT;
	    default:
		throw new DiscoModelException(
			"Unrecognised horizontal alignment " + horizAlign);
	} // switch(horizAlign)

    } // _getHorizAlignment(Format)


    /**
     * Maps vertical alignment codes: 1 gives top, 2 middle and 3 bottom. Any other code throws
     * DiscoModelException.
     */
    private static String _getVertAlignment(Format format) {

	int vertAlign = format.getVerticalAlignment();

	switch (vertAlign) {
	    case 1:
		return TOP;
	    case 2:
		return MIDDLE;
	    case 3:
		return BOTTOM;
	    default:
		throw new DiscoModelException(
			"Unrecognised vertical alignment " + vertAlign);
	} // switch(vertAlign)

    } // _getVertAlignment(Format)


    /**
     * Maps mask type codes 0 to 9 to names. For example, 3 gives "Currency" and 6 gives "Date",
     * while 10 or a negative code throws DiscoModelException.
     */
    private static String _getFormatType(FormatMask mask) {
	
	int type = mask.getType();

	switch (type) {
	    case 0:
		return "None";
	    case 1:
		return "Default";
	    case 2:
		return "Number";
	    case 3:
		return "Currency";
	    case 4:
		return "Percent";
	    case 5:
		return "Scientific";
	    case 6:
		return "Date";
	    case 7:
		return "Time";
	    case 8:
		return "Text";
	    case 9:
		return "Custom";
	    default:
		throw new DiscoModelException(
			"Unrecognised Format Mask Type " + type);
	}

    } // _getFormatType(FormatMask)


    /**
     * Writes booleans as the lowercase words true and false used in every flag attribute.
     */
    private static String _getXMLRepresentation(boolean value) {
	
	return (value ? TRUE : FALSE);

    } // _getXMLRepresentation(boolean)

} // class DsrWorksheetUpdateFormat
