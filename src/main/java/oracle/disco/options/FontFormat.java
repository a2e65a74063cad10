package oracle.disco.options;

import java.awt.Color;
import java.util.StringTokenizer;

import oracle.bali.ewt.chooser.font.FontPane;

public class FontFormat {
    private String _sName;
    /**
     * Point size, written as the pitch attribute. setFormat(String) parses it with
     * Integer.valueOf, so a non-numeric pitch makes the whole parse fall back to the defaults.
     */
    private int _iSize;
    private boolean _bBold;
    private boolean _bItalic;
    private boolean _bUnderline;
    private boolean _bStrikeThrough;
    /**
     * Colours are stored as given, but only their red, green and blue parts survive a round trip
     * through toString and setFormat(String).
     */
    private Color _cForeground;
    private Color _cBackground;
    /**
     * Holds "left", "right", "center", "full" or "default" after any setFormat call: the string
     * parser rejects other values, and the pane path maps unknown codes to "center".
     */
    private String _sAlignH;
    /**
     * Holds "top", "middle" or "bottom", under the same rule as the horizontal value.
     */
    private String _sAlignV;
    private boolean _bWordWrap;
    static final String SPACE = " ";
    static final String OPENTAG = "<";
    static final String CLOSETAG = ">";
    static final String EQUALS = "=";
    static final String SLASH = "/";
    static final String QUOTES = "\"";
    static final String COMMA = ",";
    static final String TRUE = "true";
    static final String FALSE = "false";
    static final String FONTFORMAT = "fontFormat";
    static final String FONTNAME = "fontName";
    static final String PITCH = "pitch";
    static final String BOLD = "bold";
    static final String ITALIC = "italic";
    static final String UNDERLINE = "underline";
    static final String STRIKETHROUGH = "strikethrough";
    static final String VALIGN = "valign";
    static final String LEFT = "left";
    static final String RIGHT = "right";
    static final String CENTER = "center";
    static final String FULL = "full";
    static final String DEFAULT = "default";
    static final String HALIGN = "halign";
    static final String TOP = "top";
    static final String MIDDLE = "middle";
    static final String BOTTOM = "bottom";
    static final String FOREGROUND = "foreground";
    static final String BACKGROUND = "background";
    static final String WORDWRAP = "wordWrap";

    public FontFormat() {
        setFormat();
    }

    public FontFormat(FontPane pane) {
        setFormat(pane);
    }

    /**
     * The Color references are shared rather than copied, which is harmless because java.awt.Color
     * is immutable; the strings get fresh instances.
     */
    public FontFormat(FontFormat format) {
        _sName = new String(format._sName);
        _iSize = format._iSize;
        _bBold = format._bBold;
        _bItalic = format._bItalic;
        _bUnderline = format._bUnderline;
        _bStrikeThrough = format._bStrikeThrough;
        _cForeground = format._cForeground;
        _cBackground = format._cBackground;
        _sAlignH = new String(format._sAlignH);
        _sAlignV = new String(format._sAlignV);
        _bWordWrap = format._bWordWrap;
    }

    public FontFormat(String text) {
        setFormat(text);
    }

    /**
     * Restores the defaults. setFormat(String) also leaves this state behind after a failed parse.
     */
    public void setFormat() {
        _sName = "Dialog";
        _iSize = 10;
        _bBold = false;
        _bItalic = false;
        _bUnderline = false;
        _bStrikeThrough = false;
        _cForeground = Color.black;
        _cBackground = Color.white;
        _sAlignH = "center";
        _sAlignV = "middle";
        _bWordWrap = true;
    }

    /**
     * The style is a bit mask: 1 is bold, 2 italic, 4 underline and 8 strikethrough, so a style of
     * 5 gives bold and underline only. Alignment codes not listed in the switches fall back to
     * "center" and "middle".
     */
    public void setFormat(FontPane pane) {
        _sName = pane.getFontName();
        _iSize = pane.getFontSize();
        _cForeground = pane.getFontColor();
        _cBackground = pane.getFontBackgroundColor();
        int fontStyle = pane.getFontStyle();
        int alignH = pane.getFontHorizontalAlignment();
        int alignV = pane.getFontVerticalAlignment();
        _bBold = (fontStyle & 0x1) == 1;
        _bItalic = (fontStyle & 0x2) == 2;
        _bUnderline = (fontStyle & 0x4) == 4;
        _bStrikeThrough = (fontStyle & 0x8) == 8;
        // setFontPane applies the reverse mapping with the same code and string pairs, so the two
        // methods must be changed together.
        switch (alignH) {
        case 2:
            _sAlignH = "left";
            break;
        case 4:
            _sAlignH = "right";
            break;
        case 0:
            _sAlignH = "center";
            break;
        case 100:
            _sAlignH = "full";
            break;
        case 10:
            _sAlignH = "default";
            break;
        default:
            _sAlignH = "center";
        }
        switch (alignV) {
        case 0:
            _sAlignV = "middle";
            break;
        case 1:
            _sAlignV = "top";
            break;
        case 3:
            _sAlignV = "bottom";
            break;
        default:
            _sAlignV = "middle";
        }
    }

    /**
     * Builds the style mask from the four flags, so bold plus strikethrough gives 1 | 8 = 9.
     */
    public void setFontPane(FontPane pane) {
        pane.setFontName(_sName);
        pane.setFontSize(_iSize);
        pane.setFontColor(_cForeground);
        pane.setFontBackgroundColor(_cBackground);
        pane.setFontStyle(0 | (_bBold ? 1 : 0)
                    | (_bItalic ? 2 : 0)
                    | (_bUnderline ? 4 : 0)
                    | (_bStrikeThrough ? 8 : 0));
        // These are independent ifs, and at most one of them matches. A value outside the known
        // set leaves the pane's alignment unchanged.
        if (_sAlignH.compareTo("left") == 0)
            pane.setFontHorizontalAlignment(2);
        if (_sAlignH.compareTo("right") == 0)
            pane.setFontHorizontalAlignment(4);
        if (_sAlignH.compareTo("center") == 0)
            pane.setFontHorizontalAlignment(0);
        if (_sAlignH.compareTo("full") == 0)
            pane.setFontHorizontalAlignment(100);
        if (_sAlignH.compareTo("default") == 0)
            pane.setFontHorizontalAlignment(10);
        if (_sAlignV.compareTo("top") == 0)
            pane.setFontVerticalAlignment(1);
        if (_sAlignV.compareTo("middle") == 0)
            pane.setFontVerticalAlignment(0);
        if (_sAlignV.compareTo("bottom") == 0)
            pane.setFontVerticalAlignment(3);
    }

    /**
     * Parses the form written by toString(); on any mismatch the defaults
     * are restored and false is returned.
     */
    public boolean setFormat(String text) {
        // Every failure ends in the catch block. This covers NoSuchElementException from a
        // truncated string, NumberFormatException from pitch or a colour part,
        // IllegalArgumentException from a colour component outside 0..255, and the explicit
        // mismatches.
        try {
            // With returnDelims set to true, each '<', space, '=' and quote comes back as its own
            // token. For example, "<fontFormat fontName=" yields "<", "fontFormat", " ",
            // "fontName" and "=".
            StringTokenizer tokenizer =
                new StringTokenizer(text, "< =\"", true);
            if (!("<").equals(tokenizer.nextToken()))
                throw new Exception();
            if (!("fontFormat").equals(tokenizer.nextToken()))
                throw new Exception();
            // Attributes must appear in exactly this order with single spaces between them, as
            // toString writes them. Reordered attributes or extra whitespace make the parse fail.
            _sName = _getValueToken(tokenizer, "fontName");
            _iSize = (Integer.valueOf(_getValueToken(tokenizer, "pitch"))).intValue();
            _bBold = _getValueToken(tokenizer, "bold").compareTo("true") == 0;
            _bItalic = _getValueToken(tokenizer, "italic").compareTo("true") == 0;
            _bUnderline = _getValueToken(tokenizer, "underline").compareTo("true") == 0;
            _bStrikeThrough = _getValueToken(tokenizer, "strikethrough").compareTo("true") == 0;
            String foreground = _getValueToken(tokenizer, "foreground");
            // Each colour is a decimal "r,g,b" triple, such as "255,255,255" for white. Any tokens
            // after the third are ignored.
            StringTokenizer rgbTokenizer = new StringTokenizer(foreground, ",");
            Integer red = new Integer(rgbTokenizer.nextToken());
            Integer green = new Integer(rgbTokenizer.nextToken());
            Integer blue = new Integer(rgbTokenizer.nextToken());
            _cForeground =
                new Color(red.intValue(), green.intValue(), blue.intValue());
            String background = _getValueToken(tokenizer, "background");
            rgbTokenizer = new StringTokenizer(background, ",");
            red = new Integer(rgbTokenizer.nextToken());
            green = new Integer(rgbTokenizer.nextToken());
            blue = new Integer(rgbTokenizer.nextToken());
            _cBackground =
                new Color(red.intValue(), green.intValue(), blue.intValue());
            _sAlignH = _getValueToken(tokenizer, "halign");
            _sAlignV = _getValueToken(tokenizer, "valign");
            _bWordWrap = _getValueToken(tokenizer, "wordWrap").compareTo("true") == 0;
            // The delimiter set is switched to ">" alone, and it stays that way for the next
            // calls. So the tail "></fontFormat>" splits into ">", "</fontFormat" and ">".
            if (!(">").equals(tokenizer.nextToken(">")))
                throw new Exception();
            if (!("</fontFormat").equals(tokenizer.nextToken()))
                throw new Exception();
            if (!(">").equals(tokenizer.nextToken()))
                throw new Exception();
            // Alignment values are checked only after the whole string has been read. A bad value
            // throws, so the defaults then replace everything already assigned.
            if (_sAlignH.compareTo("left") != 0 &&
                _sAlignH.compareTo("right") != 0 &&
                _sAlignH.compareTo("center") != 0 &&
                _sAlignH.compareTo("full") != 0 &&
                _sAlignH.compareTo("default") != 0)
                throw new Exception();
            if (_sAlignV.compareTo("top") != 0 && _sAlignV.compareTo("middle") !=
                0 && _sAlignV.compareTo("bottom") != 0)
                throw new Exception();
            return true;
        } catch (Exception e) {
            // This overwrites every field set before the failure, so a failed parse never leaves a
            // mix of parsed and default values.
            setFormat();
        }
        return false;
    }

    /**
     * Consumes one ` name="value"` sequence and returns the value. The expected name must match
     * exactly, so the caller's order of calls defines the accepted attribute order.
     */
    private String _getValueToken(StringTokenizer tokenizer, String name) throws Exception {
        if (!(" ").equals(tokenizer.nextToken()))
            throw new Exception();
        if (!name.equals(tokenizer.nextToken()))
            throw new Exception();
        if (!("=").equals(tokenizer.nextToken()))
            throw new Exception();
        if (!("\"").equals(tokenizer.nextToken()))
            throw new Exception();
        // The quote is the only delimiter here, so the value may contain spaces, '<' or '=' but
        // not a quote. For pitch="10", this returns "10".
        String value = tokenizer.nextToken("\"");
        // This switches the delimiters to quote, space and equals and requires the closing quote.
        // Those delimiters also serve the leading space and '=' of the next attribute.
        if (!"\"".equals(tokenizer.nextToken("\" =")))
            throw new Exception();
        return value;
    }

    /**
     * With the defaults, this builds <fontFormat fontName="Dialog" pitch="10" bold="false"
     * italic="false" underline="false" strikethrough="false" foreground="0,0,0"
     * background="255,255,255" halign="center" valign="middle" wordWrap="true"></fontFormat>,
     * which setFormat(String) accepts.
     */
    public String toString() {
        String result = "";
        result = result + "<fontFormat" + " " + "fontName" + "=" + "\"" + _sName + "\"" + " ";
        result = result + "pitch" + "=" + "\"" + _iSize + "\"" + " ";
        result = result + "bold" + "=\"" + (_bBold ? "true" : "false");
        // Each boolean's closing quote is written at the start of the next statement, so the
        // quotes stay balanced only while these lines keep their order.
        result = result + "\" " + "italic" + "=\"" + (_bItalic
                                               ? "true" : "false");
        result = result + "\" " + "underline" + "=\"" + (_bUnderline
                                                  ? "true" : "false");
        result = result + "\" " + "strikethrough" + "=\"" +
            (_bStrikeThrough ? "true" : "false");
        result = result + "\" " + "foreground" + "=\"" + _cForeground.getRed() +
            "," + _cForeground.getGreen() + "," + _cForeground.getBlue() +
            "\"";
        result = result + " " + "background" + "=\"" + _cBackground.getRed() + "," +
            _cBackground.getGreen() + "," + _cBackground.getBlue() +
            "\"";
        result = result + " " + "halign" + "=\"" + _sAlignH + "\"";
        result = result + " " + "valign" + "=\"" + _sAlignV + "\"";
        result = result + " " + "wordWrap" + "=\"" + (_bWordWrap
                                               ? "true" : "false");
        // This closes the wordWrap value. The parser then expects ">" immediately, with no space.
        result = result + "\"";
        result = result + ">";
        result = result + "</fontFormat" + ">";
        return result;
    }

    public String getName() {
        return new String(_sName);
    }

    public int getSize() {
        return _iSize;
    }

    public boolean getBold() {
        return _bBold;
    }

    public boolean getItalic() {
        return _bItalic;
    }

    public boolean getUnderline() {
        return _bUnderline;
    }

    public boolean getStrikeThrough() {
        return _bStrikeThrough;
    }

    /**
     * The one-int Color constructor ignores the alpha bits of getRGB, so the returned copy is
     * always opaque.
     */
    public Color getForeground() {
        return new Color(_cForeground.getRGB());
    }

    /**
     * The same copy rule applies as for the foreground: the result is opaque, with the stored red,
     * green and blue.
     */
    public Color getBackground() {
        return new Color(_cBackground.getRGB());
    }

    /**
     * Returns a fresh copy of one of the five horizontal values that setFontPane and the parser
     * recognise.
     */
    public String getHorizontalAlignment() {
        return new String(_sAlignH);
    }

    public String getVerticalAlignment() {
        return new String(_sAlignV);
    }

    public boolean getWordWrap() {
        return _bWordWrap;
    }
}
