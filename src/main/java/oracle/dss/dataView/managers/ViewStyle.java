/*
 * Holds a display style for view content: colors and alignments are stored in the Appearance
 * superclass, while underline, strike-through, word wrap, border settings and the font parts are
 * kept in fields here. The property setters mark the property's bit in m_propertyUsedFlags as
 * explicitly set. When the value changes, they also report the old and new values to a
 * ViewStyleCallback, if one is registered and m_bUseCallback is true. merge copies in only the
 * properties whose used bit is set in another style, with notifications muted, so styles can be
 * layered. Styles are filled from a backslash-separated style string by initWithString, read from
 * and written to an ObjectNode by setXML and getXML, and compared through createDifferencesBitSet.
 * The font exists both as name, size, bold and italic fields and as a cached Font that each part
 * setter drops and getFont rebuilds.
 */
package oracle.dss.dataView.managers;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.BitSet;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIManager;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.graphics.Appearance;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.DataviewUtils;
import oracle.dss.rules.Mergeable;
import oracle.dss.rules.MergeableXML;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Two separate numberings are in use. The private *PropertyBit positions index
 * m_propertyUsedFlags, while the public ids such as BACKGROUND or FONT go to styleChanged and into
 * differences BitSets. They are not in the same order: bottom border style is bit 13 but id 1. A
 * new property therefore needs an entry in both tables.
 */
public class ViewStyle extends Appearance implements MergeableXML,
        Serializable, Cloneable {

    // debug flags
    private boolean DEBUG = false;

    /*
     * border style ints
     */
    public static final int BORDER_STYLE_NOT_USED = 0;
    /**
     * The four border style setters accept only values from BORDER_STYLE_NOT_USED (0) to
     * BORDER_STYLE_NO_LINE (7) and ignore anything else. processLineStyle accepts only 0 to 6, so
     * NO_LINE cannot be set from a style string.
     */
    public static final int BORDER_STYLE_SOLID = 1;
    public static final int BORDER_STYLE_DASH = 2;
    public static final int BORDER_STYLE_DOT = 3;
    public static final int BORDER_STYLE_DOT_DASH = 4;
    public static final int BORDER_STYLE_DASH_DOT_DOT = 5;
    public static final int BORDER_STYLE_DOUBLE = 6;
    public static final int BORDER_STYLE_NO_LINE = 7;

    // alignments compared against in getXML
    protected int horizontalAlignment = 0;
    /**
     * These are baselines, not this style's alignments. getXML(boolean, int, int) stores them, and
     * every later getXML call compares the current alignment against them to decide whether to
     * write it. They keep the last values given, starting at 0, until that overload is called
     * again.
     */
    protected int verticalAlignment = 0;

    /**
     * The static defaults below share names with constructor parameters, which shadow them inside
     * the long constructors. getXML uses some of them as baselines: a value equal to its default
     * is left out unless includeAll is true. For example, a border width of 1 is not written.
     */
    protected static final boolean underline = false;

    protected static final boolean doubleUnderline = false;

    protected static final boolean strikeThrough = false;

    protected static final boolean wordWrapEnabled = false;

    /**
     * getXML compares getBorderColor() against this black through borderColor.equals. A style
     * whose border color is still black therefore writes neither borderColor nor, unless its used
     * bit is set, borderColorUsed.
     */
    protected static final Color borderColor = Color.black;

    protected static final int borderWidth = 1;

    protected static final int borderLeftStyle = 0;

    protected static final int borderRightStyle = 0;

    protected static final int borderTopStyle = 0;

    protected static final int borderBottomStyle = 0;

    /**
     * These match defaultFont (Dialog, 12). getXML writes fontName or fontSize only when the
     * style's value differs from them, or when includeAll is true.
     */
    protected static final String fontName = "Dialog";

    protected static final int fontSize = 12;

    protected static final boolean fontBold = false;

    protected static final boolean fontItalic = false;

    protected static final boolean backgroundUsed = false;

    protected static final boolean foregroundUsed = false;

    protected static final boolean selectBackgroundUsed = false;

    protected static final boolean selectForegroundUsed = false;

    protected static final boolean horizontalAlignmentUsed = false;

    protected static final boolean verticalAlignmentUsed = false;

    protected static final boolean underlineUsed = false;

    protected static final boolean doubleUnderlineUsed = false;

    protected static final boolean strikeThroughUsed = false;

    protected static final boolean wordWrapEnabledUsed = false;

    protected static final boolean borderColorUsed = false;

    protected static final boolean borderWidthUsed = false;

    protected static final boolean borderLeftStyleUsed = false;

    protected static final boolean borderRightStyleUsed = false;

    protected static final boolean borderTopStyleUsed = false;

    protected static final boolean borderBottomStyleUsed = false;

    protected static final boolean fontNameUsed = false;

    protected static final boolean fontSizeUsed = false;

    protected static final boolean fontBoldUsed = false;

    protected static final boolean fontItalicUsed = false;

    //
    // string values for border styles and alignments in the XML
    //
    protected static final String border_style_not_used = "BORDER_STYLE_NOT_USED";

    /**
     * These names are the XML spelling of the BORDER_STYLE_* ints. setXML and getXML map between
     * the two, one name per int from 0 to 7. setXML skips a name that matches none of them,
     * leaving that side's style unchanged.
     */
    protected static final String border_style_solid = "BORDER_STYLE_SOLID";

    protected static final String border_style_dash = "BORDER_STYLE_DASH";

    protected static final String border_style_dot = "BORDER_STYLE_DOT";

    protected static final String border_style_dot_dash = "BORDER_STYLE_DOT_DASH";

    protected static final String border_style_dash_dot_dot = "BORDER_STYLE_DASH_DOT_DOT";

    protected static final String border_style_double = "BORDER_STYLE_DOUBLE";

    protected static final String border_style_no_line = "BORDER_STYLE_NO_LINE";

    /**
     * LEFT, CENTER and RIGHT are written for the Java alignment values 2, 0 and 4. TOP and BOTTOM
     * are written for 1 and 3. CENTER serves both horizontal and vertical alignment.
     */
    protected static final String left = "LEFT";

    protected static final String center = "CENTER";

    protected static final String right = "RIGHT";

    protected static final String top = "TOP";

    protected static final String bottom = "BOTTOM";

    // XML frag values
    protected static final String NAME_VIEWSTYLE = "ViewStyle";

    /**
     * These are the property names of the XML node. Each value property has a matching *Used name
     * further down that records whether the property was explicitly set.
     */
    protected static final String a_background = "background";

    protected static final String a_foreground = "foreground";

    protected static final String a_selectBackground = "selectBackground";

    protected static final String a_selectForeground = "selectForeground";

    protected static final String a_horizontalAlignment = "horizontalAlignment";

    protected static final String a_verticalAlignment = "verticalAlignment";

    protected static final String a_underline = "underline";

    protected static final String a_doubleUnderline = "doubleUnderline";

    protected static final String a_strikeThrough = "strikeThrough";

    protected static final String a_wordWrapEnabled = "wordWrapEnabled";

    protected static final String a_borderColor = "borderColor";

    protected static final String a_borderWidth = "borderWidth";

    protected static final String a_borderLeftStyle = "borderLeftStyle";

    protected static final String a_borderRightStyle = "borderRightStyle";

    protected static final String a_borderTopStyle = "borderTopStyle";

    protected static final String a_borderBottomStyle = "borderBottomStyle";

    protected static final String a_fontName = "fontName";

    protected static final String a_fontSize = "fontSize";

    protected static final String a_fontBold = "fontBold";

    protected static final String a_fontItalic = "fontItalic";

    /**
     * The *Used entries are read by setXML after the values. They overwrite the used bits that the
     * value setters just turned on, so a stored false restores a property as not overridden.
     */
    protected static final String a_backgroundUsed = "backgroundUsed";

    protected static final String a_foregroundUsed = "foregroundUsed";

    protected static final String a_selectBackgroundUsed = "selectBackgroundUsed";

    protected static final String a_selectForegroundUsed = "selectForegroundUsed";

    protected static final String a_horizontalAlignmentUsed = "horizontalAlignmentUsed";

    protected static final String a_verticalAlignmentUsed = "verticalAlignmentUsed";

    protected static final String a_underlineUsed = "underlineUsed";

    protected static final String a_doubleUnderlineUsed = "doubleUnderlineUsed";

    protected static final String a_strikeThroughUsed = "strikeThroughUsed";

    protected static final String a_wordWrapEnabledUsed = "wordWrapEnabledUsed";

    protected static final String a_borderColorUsed = "borderColorUsed";

    protected static final String a_borderWidthUsed = "borderWidthUsed";

    protected static final String a_borderLeftStyleUsed = "borderLeftStyleUsed";

    protected static final String a_borderRightStyleUsed = "borderRightStyleUsed";

    protected static final String a_borderTopStyleUsed = "borderTopStyleUsed";

    protected static final String a_borderBottomStyleUsed = "borderBottomStyleUsed";

    protected static final String a_fontNameUsed = "fontNameUsed";

    protected static final String a_fontSizeUsed = "fontSizeUsed";

    protected static final String a_fontBoldUsed = "fontBoldUsed";

    protected static final String a_fontItalicUsed = "fontItalicUsed";

    //
    // Colors and alignments are kept in Appearance; the remaining
    // style properties are kept here.
    //
    protected boolean m_underline;

    /**
     * The border and text-decoration fields start at false or 0 unless a constructor or setter
     * changes them. Each field is reported to the callback under its own public id.
     */
    protected boolean m_doubleUnderline;

    protected boolean m_strikeThrough;

    protected boolean m_wordWrapEnabled;

    /**
     * The default constructor relies on these initializers for the black border color and width 1.
     * The two long constructors replace both with their arguments.
     */
    protected Color m_borderColor = Color.black;

    protected int m_borderWidth = 1;

    /**
     * The setters keep these values within 0 to 7. The long constructors store their arguments
     * without that range check.
     */
    protected int m_borderLeftStyle;

    protected int m_borderRightStyle;

    protected int m_borderTopStyle;

    protected int m_borderBottomStyle;

    /**
     * These font parts are the source of truth for the font. Any part setter sets m_font to null,
     * and getFont then rebuilds the font from these four fields.
     */
    protected String m_fontName;

    protected int m_fontSize;

    protected boolean m_fontBold;

    protected boolean m_fontItalic;

    /**
     * This is the cached font. It stays null until getFont builds it, and setFont stores the
     * caller's Font here directly.
     */
    protected Font m_font;

    // for the callback
    protected ViewStyleCallback m_vsCallback;

    // for the reference to the DataView
    protected Dataview m_view;

    // for defaults
    protected static Color defaultForeground;

    /**
     * These are process-wide caches filled on first use by the getDefault* methods. They are read
     * once from UIManager and then kept for every later ViewStyle.
     */
    protected static Color defaultBackground;

    protected static Color defaultSelectForeground;

    protected static Color defaultSelectBackground;

    // keeps track of which properties have been explicitly set on this
    // ViewStyle and which ones have not.
    protected BitSet m_propertyUsedFlags;

    //
    // The m_vsCallback is only notified of changes when this is true.
    //
    protected boolean m_bUseCallback = true;

    /**
     * Return true if there is anything overriden
     */
    public boolean isAnythingOverridden() {
        // BitSet.equals compares only which bits are set, so the result is true exactly when at
        // least one used bit is on. NoBitsSet stays empty because each constructor clears it.
        if (m_propertyUsedFlags.equals(NoBitsSet))
            return false;
        else
            return true;
    }

    /**
     * The copy is rebuilt through the Font constructor. The alignments are converted to Java
     * values here and back to justify codes inside that constructor. The copy gets no callback and
     * no view, because the constructor sets neither. Calling getFont here may first rebuild this
     * style's cached font.
     */
    public Object clone() {
        ViewStyle vs = new ViewStyle(
                (Color) super.getBackground(),
                (Color) super.getForeground(),
                getFont(),
                DataviewUtils.convertHorizAlignToJava(getHorizontalJustify()),
                DataviewUtils.convertVertAlignToJava(getVerticalJustify()),
                m_underline,
                m_doubleUnderline,
                m_strikeThrough,
                m_wordWrapEnabled,
                m_borderColor,
                m_borderWidth,
                m_borderLeftStyle,
                m_borderRightStyle,
                m_borderTopStyle,
                m_borderBottomStyle,
                (Color) super.getSelectBackground(),
                (Color) super.getSelectForeground());
        // Superclass attributes
        vs.setInsets(getInsets());
        // The reading direction, insets and border painter are not constructor parameters, so they
        // are copied through the Appearance setters afterwards.
        vs.setReadingDirection(getReadingDirection());
        vs.setBorderPainter(getBorderPainter());
        // setPropertyUsedFlags clones the BitSet. Setting a used bit on the copy therefore leaves
        // this style's flags unchanged.
        vs.setPropertyUsedFlags(getPropertyUsedFlags());
        return vs;
    }

    /**
     * Builds a style from the UI defaults and defaultFont with no used bits set, so merging it
     * into another style changes nothing.
     */
    public ViewStyle() {
        // Clears the shared static NoBitsSet, which isAnythingOverridden compares against, in the
        // range of all property bits.
        for (int i = 0; i < NumberOfPropertyBits; i++)
            NoBitsSet.clear(i);

        m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);

        // The Appearance setters are called directly instead of the overriding setters here. That
        // way the defaults set no used bits and send no callback.
        super.setBackground(getDefaultBackground());
        super.setForeground(getDefaultForeground());
        super.setSelectBackground(getDefaultSelectBackground());
        super.setSelectForeground(getDefaultSelectForeground());

        // These are Appearance justify codes, not the Java alignment values that
        // setHorizontalAlignment and setVerticalAlignment take.
        super.setHorizontalJustify(3);
        super.setVerticalJustify(1);

        m_underline = underline;
        m_doubleUnderline = doubleUnderline;
        m_strikeThrough = strikeThrough;
        m_wordWrapEnabled = wordWrapEnabled;
        // The font parts are read from defaultFont, giving Dialog, size 12, neither bold nor
        // italic, so the cache and the parts agree from the start.
        m_font = defaultFont;
        m_fontName = defaultFont.getName();
        m_fontSize = defaultFont.getSize();
        m_fontBold = defaultFont.isBold();
        m_fontItalic = defaultFont.isItalic();

        // The Appearance font is set directly rather than through the overriding setFont, so the
        // font used bit stays clear.
        super.setFont(m_font);

    }

    /**
     * Wraps an existing Appearance. Its colors, font, justify codes, insets, reading direction and
     * border painter are taken over, and the border fields keep their initializer values. The used
     * flags are created empty at the end, so none of the copied values count as overrides.
     */
    public ViewStyle(Dataview view, Appearance appearance) {

        for (int i = 0; i < NumberOfPropertyBits; i++)
            NoBitsSet.clear(i);

        // Stored first so the view is known before any font work below.
        m_view = view;

        // The colors go straight into Appearance, so no used bits are set and no callback runs.
        super.setForeground(appearance.getForeground());
        super.setBackground(appearance.getBackground());
        super.setSelectForeground(appearance.getSelectForeground());
        super.setSelectBackground(appearance.getSelectBackground());

        // Falls back to Dialog 12 when the appearance has no font, so the part fields below never
        // read from null.
        m_font = appearance.getFont();
        if (m_font == null)
            m_font = defaultFont;

        super.setFont(m_font);

        m_fontName = m_font.getName();
        m_fontSize = m_font.getSize();
        m_fontBold = m_font.isBold();
        m_fontItalic = m_font.isItalic();

        // The justify values are passed unchanged because both sides use Appearance codes. No
        // conversion through DataviewUtils is needed, unlike the long constructors.
        setSelectFont(appearance.getSelectFont());

        setHorizontalJustify(appearance.getHorizontalJustify());
        setVerticalJustify(appearance.getVerticalJustify());

        setInsets(appearance.getInsets());
        setReadingDirection(appearance.getReadingDirection());
        setBorderPainter(appearance.getBorderPainter());

        // Created only after the Appearance-level setters have run.
        m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);

    }

    /**
     * Takes the font as parts and Java alignment values. m_font is left null, so the getFont call
     * below builds it. For example, "Dialog", 14, bold and italic builds new Font("Dialog",
     * Font.BOLD | Font.ITALIC, 14), which has style 3.
     */
    public ViewStyle(Color background, Color foreground, String fontName,
            int fontSize, boolean fontBold, boolean fontItalic,
            int horizontalAlignment, int verticalAlignment, boolean underline,
            boolean doubleUnderline, boolean strikeThrough,
            boolean wordWrapEnabled, Color borderColor, int borderWidth,
            int borderLeftStyle, int borderRightStyle, int borderTopStyle,
            int borderBottomStyle, Color selectBackground,
            Color selectForeground) {
        for (int i = 0; i < NumberOfPropertyBits; i++)
            NoBitsSet.clear(i);

        super.setBackground(background);
        super.setForeground(foreground);
        super.setSelectBackground(selectBackground);
        super.setSelectForeground(selectForeground);

        // The alignment arguments are Java values and are converted to the Appearance justify
        // codes by DataviewUtils.
        super
                .setVerticalJustify(DataviewUtils
                        .convertVertAlignToEWT(verticalAlignment));
        super
                .setHorizontalJustify(DataviewUtils
                        .convertHorizAlignToEWT(horizontalAlignment));

        m_underline = underline;
        m_doubleUnderline = doubleUnderline;
        m_strikeThrough = strikeThrough;
        m_wordWrapEnabled = wordWrapEnabled;
        m_borderColor = borderColor;
        m_borderWidth = borderWidth;
        m_borderLeftStyle = borderLeftStyle;
        m_borderRightStyle = borderRightStyle;
        m_borderTopStyle = borderTopStyle;
        m_borderBottomStyle = borderBottomStyle;
        m_fontName = fontName;
        m_fontSize = fontSize;
        m_fontBold = fontBold;
        m_fontItalic = fontItalic;

        // m_view is still null here, so getFont builds a plain new Font from the parts instead of
        // asking a view's font list.
        super.setFont(getFont());

        m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);

    }

    /**
     * Same as the parts constructor, but the font is given whole and its parts are read from it. A
     * null font throws NullPointerException at font.getName().
     */
    public ViewStyle(Color background, Color foreground, Font font,
            int horizontalAlignment, int verticalAlignment, boolean underline,
            boolean doubleUnderline, boolean strikeThrough,
            boolean wordWrapEnabled, Color borderColor, int borderWidth,
            int borderLeftStyle, int borderRightStyle, int borderTopStyle,
            int borderBottomStyle, Color selectBackground,
            Color selectForeground) {
        for (int i = 0; i < NumberOfPropertyBits; i++)
            NoBitsSet.clear(i);

        super.setBackground(background);
        super.setForeground(foreground);
        super.setSelectBackground(selectBackground);
        super.setSelectForeground(selectForeground);

        super
                .setVerticalJustify(DataviewUtils
                        .convertVertAlignToEWT(verticalAlignment));
        super
                .setHorizontalJustify(DataviewUtils
                        .convertHorizAlignToEWT(horizontalAlignment));

        m_underline = underline;
        m_doubleUnderline = doubleUnderline;
        m_strikeThrough = strikeThrough;
        m_wordWrapEnabled = wordWrapEnabled;
        m_borderColor = borderColor;
        m_borderWidth = borderWidth;
        m_borderLeftStyle = borderLeftStyle;
        m_borderRightStyle = borderRightStyle;
        m_borderTopStyle = borderTopStyle;
        m_borderBottomStyle = borderBottomStyle;

        // Appearance gets the same Font object that is cached in m_font.
        super.setFont(font);

        m_font = font;
        m_fontName = font.getName();
        m_fontSize = font.getSize();
        m_fontBold = font.isBold();
        m_fontItalic = font.isItalic();

        m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);

    }

    /**
     * Returns the live BitSet, not a copy, so changes made by the caller alter this style's flags.
     * clearUsedBits swaps in a new set, after which a set obtained earlier no longer tracks this
     * style.
     */
    public BitSet getPropertyUsedFlags() {
        return m_propertyUsedFlags;
    }

    /**
     * Stores a clone, so the caller's BitSet and this style's flags stay independent. A null
     * argument throws NullPointerException.
     */
    public void setPropertyUsedFlags(BitSet bs) {
        m_propertyUsedFlags = (BitSet) bs.clone();
    }

    //
    // View reference get/set
    //
    public Dataview getView() {
        return m_view;
    }

    /**
     * When a view is set, getFont asks its font list to build the font. scaleStyle needs a view to
     * scale anything.
     */
    public void setView(Dataview v) {
        m_view = v;
    }

    //
    // builds a ViewStyle from a style string, see initWithString
    //
    public ViewStyle(String theString) {
        // Defaults come first. initWithString then clears all used bits, so only the tokens in the
        // string mark properties as used.
        this();
        initWithString(theString);
    }

    /**
     * Sets the used bit even when the color is unchanged. Colors are compared by reference, so an
     * equal but separate Color object still counts as a change and is reported.
     */
    public void setBackground(Color p) {
        setBackgroundUsed(true);

        Color pOld = super.getBackground();

        // This comparison with != also means that setting the same Color instance again sends no
        // notification.
        if (pOld != p) {
            super.setBackground(p);
            // m_bUseCallback is false while merge and initWithString run, so those bulk updates
            // send no per-property notifications.
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BACKGROUND,
                            "Background", pOld, p);
            }
        }
    }

    public Color getBackground() {
        return (Color) super.getBackground();
    }

    public boolean isBackgroundUsed() {
        return m_propertyUsedFlags.get(BackgroundPropertyBit);
    }

    /**
     * Only the flag is touched; the stored color stays as it is. setXML and merge depend on the
     * flag and the value being separate.
     */
    public void setBackgroundUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BackgroundPropertyBit);
        else
            m_propertyUsedFlags.clear(BackgroundPropertyBit);
    }

    /**
     * Works like setBackground, reporting under FOREGROUND with the name "Foreground".
     */
    public void setForeground(Color p) {
        setForegroundUsed(true);

        Color pOld = (Color) super.getForeground();

        if (pOld != p) {
            super.setForeground(p);
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.FOREGROUND,
                            "Foreground", pOld, p);
            }
        }
    }

    public Color getForeground() {
        return (Color) super.getForeground();
    }

    public boolean isForegroundUsed() {
        return m_propertyUsedFlags.get(ForegroundPropertyBit);
    }

    public void setForegroundUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(ForegroundPropertyBit);
        else
            m_propertyUsedFlags.clear(ForegroundPropertyBit);
    }

    /**
     * Works like setBackground, reporting under SELECTBACKGROUND. The used bit is 19, while the
     * public id is also 19.
     */
    public void setSelectBackground(Color p) {
        setSelectBackgroundUsed(true);

        Color pOld = super.getSelectBackground();

        if (pOld != p) {
            super.setSelectBackground(p);
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(
                            ViewStyle.SELECTBACKGROUND,
                            "SelectBackground", pOld, p);
            }
        }
    }

    public Color getSelectBackground() {
        return (Color) super.getSelectBackground();
    }

    public boolean isSelectBackgroundUsed() {
        return m_propertyUsedFlags.get(SelectBackgroundPropertyBit);
    }

    public void setSelectBackgroundUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(SelectBackgroundPropertyBit);
        else
            m_propertyUsedFlags.clear(SelectBackgroundPropertyBit);
    }

    /**
     * Works like setBackground, reporting under SELECTFOREGROUND. Both numberings use 20 for this
     * property.
     */
    public void setSelectForeground(Color p) {
        setSelectForegroundUsed(true);

        Color pOld = super.getSelectForeground();

        if (pOld != p) {
            super.setSelectForeground(p);
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(
                            ViewStyle.SELECTFOREGROUND,
                            "SelectForeground", pOld, p);
            }
        }
    }

    public Color getSelectForeground() {
        return (Color) super.getSelectForeground();
    }

    public boolean isSelectForegroundUsed() {
        return m_propertyUsedFlags.get(SelectForegroundPropertyBit);
    }

    public void setSelectForegroundUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(SelectForegroundPropertyBit);
        else
            m_propertyUsedFlags.clear(SelectForegroundPropertyBit);
    }

    //
    // alignment values here are the Java ones; they are converted to and
    // from the Appearance justify values
    //
    public void setHorizontalAlignment(int p) {
        // The value p is a Java alignment. For example, the style string token ha0 and the XML
        // value LEFT both arrive here as 2.
        setHorizontalAlignmentUsed(true);

        // The old value is converted back from the stored justify code, so the comparison and the
        // callback both use Java values.
        int pOld = getHorizontalAlignment();

        if (pOld != p) {

            // Only the Appearance justify code is stored; no separate Java value is kept.
            super.setHorizontalJustify(DataviewUtils
                    .convertHorizAlignToEWT(p));

            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(
                            ViewStyle.HORIZONTALALIGNMENT,
                            "HorizontalAlignment", new Integer(pOld),
                            new Integer(p));
            }
        }
    }

    /**
     * Converts on every call, so the result is always in step with the Appearance justify code,
     * even when that code was set through Appearance directly.
     */
    public int getHorizontalAlignment() {
        return DataviewUtils.convertHorizAlignToJava(
                super.getHorizontalJustify());
    }

    public boolean isHorizontalAlignmentUsed() {
        return m_propertyUsedFlags.get(HorizontalAlignmentPropertyBit);
    }

    public void setHorizontalAlignmentUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(HorizontalAlignmentPropertyBit);
        else
            m_propertyUsedFlags.clear(HorizontalAlignmentPropertyBit);
    }

    public void setVerticalAlignment(int p) {
        setVerticalAlignmentUsed(true);

        int pOld = getVerticalAlignment();

        if (pOld != p) {

            // Java values 1, 0 and 3 are written as TOP, CENTER and BOTTOM by getXML.
            super.setVerticalJustify(DataviewUtils.convertVertAlignToEWT(p));

            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.VERTICALALIGNMENT,
                            "VerticalAlignment", new Integer(pOld), new Integer(
                                    p));
            }
        }
    }

    /**
     * Returns the Java value for the stored justify code. createDifferencesBitSet and getXML
     * compare this value.
     */
    public int getVerticalAlignment() {
        return DataviewUtils.convertVertAlignToJava(super.getVerticalJustify());
    }

    public boolean isVerticalAlignmentUsed() {
        return m_propertyUsedFlags.get(VerticalAlignmentPropertyBit);
    }

    public void setVerticalAlignmentUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(VerticalAlignmentPropertyBit);
        else
            m_propertyUsedFlags.clear(VerticalAlignmentPropertyBit);
    }

    /**
     * Booleans are compared by value, so the callback runs only on a real change. The used bit is
     * still set when the value is unchanged.
     */
    public void setUnderline(boolean p) {
        setUnderlineUsed(true);

        if (m_underline != p) {
            boolean pOld = m_underline;
            m_underline = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.UNDERLINE, "Underline",
                            new Boolean(pOld), new Boolean(p));
            }
        }
    }

    public boolean isUnderline() {
        return m_underline;
    }

    public boolean isUnderlineUsed() {
        return m_propertyUsedFlags.get(UnderlinePropertyBit);
    }

    /**
     * Affects only the flag. getXML writes underlineUsed from this bit, separately from the
     * underline value.
     */
    public void setUnderlineUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(UnderlinePropertyBit);
        else
            m_propertyUsedFlags.clear(UnderlinePropertyBit);
    }

    public void setDoubleUnderline(boolean p) {
        setDoubleUnderlineUsed(true);

        if (m_doubleUnderline != p) {
            boolean pOld = m_doubleUnderline;
            m_doubleUnderline = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.DOUBLEUNDERLINE,
                            "DoubleUnderline", new Boolean(pOld), new Boolean(p));
            }
        }
    }

    public boolean isDoubleUnderline() {
        return m_doubleUnderline;
    }

    public boolean isDoubleUnderlineUsed() {
        return m_propertyUsedFlags.get(DoubleUnderlinePropertyBit);
    }

    public void setDoubleUnderlineUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(DoubleUnderlinePropertyBit);
        else
            m_propertyUsedFlags.clear(DoubleUnderlinePropertyBit);
    }

    public void setStrikeThrough(boolean p) {
        setStrikeThroughUsed(true);

        if (m_strikeThrough != p) {
            boolean pOld = m_strikeThrough;
            m_strikeThrough = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.STRIKETHROUGH,
                            "StrikeThrough", new Boolean(pOld), new Boolean(p));
            }
        }
    }

    public boolean isStrikeThrough() {
        return m_strikeThrough;
    }

    public boolean isStrikeThroughUsed() {
        return m_propertyUsedFlags.get(StrikeThroughPropertyBit);
    }

    public void setStrikeThroughUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(StrikeThroughPropertyBit);
        else
            m_propertyUsedFlags.clear(StrikeThroughPropertyBit);
    }

    /**
     * Works like setUnderline. The used bit is 7 and the callback id is WORDWRAPENABLED (18).
     */
    public void setWordWrapEnabled(boolean p) {
        setWordWrapEnabledUsed(true);

        if (m_wordWrapEnabled != p) {
            boolean pOld = m_wordWrapEnabled;
            m_wordWrapEnabled = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.WORDWRAPENABLED,
                            "WordWrapEnabled", new Boolean(pOld),
                            new Boolean(p));
            }
        }
    }

    public boolean isWordWrapEnabled() {
        return m_wordWrapEnabled;
    }

    public boolean isWordWrapEnabledUsed() {
        return m_propertyUsedFlags.get(WordWrapEnabledPropertyBit);
    }

    public void setWordWrapEnabledUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(WordWrapEnabledPropertyBit);
        else
            m_propertyUsedFlags.clear(WordWrapEnabledPropertyBit);
    }

    /**
     * Unlike the other color setters, this one keeps the value in a field here. After a change it
     * calls setBorder so that border state can be rebuilt.
     */
    public void setBorderColor(Color p) {
        setBorderColorUsed(true);

        if (m_borderColor != p) {
            Color pOld = m_borderColor;
            m_borderColor = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERCOLOR,
                            "BorderColor", pOld, p);
            }
            // Runs after the callback and only when the color actually changed. In this class
            // setBorder does nothing.
            setBorder();
        }
    }

    public Color getBorderColor() {
        return m_borderColor;
    }

    public boolean isBorderColorUsed() {
        return m_propertyUsedFlags.get(BorderColorPropertyBit);
    }

    public void setBorderColorUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderColorPropertyBit);
        else
            m_propertyUsedFlags.clear(BorderColorPropertyBit);
    }

    /**
     * There is no range check, so any int, including 0 or a negative number, is stored and
     * reported.
     */
    public void setBorderWidth(int p) {
        setBorderWidthUsed(true);
        if (m_borderWidth != p) {
            int pOld = m_borderWidth;
            m_borderWidth = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERWIDTH,
                            "BorderWidth", new Integer(pOld), new Integer(p));
            }
            setBorder();
        }
    }

    public int getBorderWidth() {
        return m_borderWidth;
    }

    public boolean isBorderWidthUsed() {
        return m_propertyUsedFlags.get(BorderWidthPropertyBit);
    }

    public void setBorderWidthUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderWidthPropertyBit);
        else
            m_propertyUsedFlags.clear(BorderWidthPropertyBit);
    }

    /**
     * An out-of-range value returns before the used bit is set, so a rejected 8 leaves both the
     * value and the flag as they were.
     */
    public void setBorderLeftStyle(int p) {

        // out-of-range styles are ignored
        if (p < ViewStyle.BORDER_STYLE_NOT_USED
                || p > ViewStyle.BORDER_STYLE_NO_LINE)
            return;

        // The bit is set for any in-range value, even when it equals the current style.
        setBorderLeftStyleUsed(true);
        if (m_borderLeftStyle != p) {
            int pOld = m_borderLeftStyle;
            m_borderLeftStyle = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERLEFTSTYLE,
                            "BorderLeftStyle", new Integer(pOld),
                            new Integer(p));
            }
            setBorder();
        }
    }

    public int getBorderLeftStyle() {
        return m_borderLeftStyle;
    }

    public boolean isBorderLeftStyleUsed() {
        return m_propertyUsedFlags.get(BorderLeftStylePropertyBit);
    }

    public void setBorderLeftStyleUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderLeftStylePropertyBit);
        else
            m_propertyUsedFlags.clear(BorderLeftStylePropertyBit);
    }

    /**
     * Same rules as setBorderLeftStyle for the right side, reporting under BORDERRIGHTSTYLE.
     */
    public void setBorderRightStyle(int p) {

        // out-of-range styles are ignored
        if (p < ViewStyle.BORDER_STYLE_NOT_USED
                || p > ViewStyle.BORDER_STYLE_NO_LINE)
            return;

        setBorderRightStyleUsed(true);
        if (m_borderRightStyle != p) {
            int pOld = m_borderRightStyle;
            m_borderRightStyle = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERRIGHTSTYLE,
                            "BorderRightStyle", new Integer(pOld), new Integer(
                                    p));
            }
            setBorder();
        }
    }

    public int getBorderRightStyle() {
        return m_borderRightStyle;
    }

    public boolean isBorderRightStyleUsed() {
        return m_propertyUsedFlags.get(BorderRightStylePropertyBit);
    }

    public void setBorderRightStyleUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderRightStylePropertyBit);
        else
            m_propertyUsedFlags.clear(BorderRightStylePropertyBit);
    }

    /**
     * Same rules as setBorderLeftStyle for the top side, reporting under BORDERTOPSTYLE.
     */
    public void setBorderTopStyle(int p) {

        // out-of-range styles are ignored
        if (p < ViewStyle.BORDER_STYLE_NOT_USED
                || p > ViewStyle.BORDER_STYLE_NO_LINE)
            return;

        setBorderTopStyleUsed(true);
        if (m_borderTopStyle != p) {
            int pOld = m_borderTopStyle;
            m_borderTopStyle = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERTOPSTYLE,
                            "BorderTopStyle", new Integer(pOld),
                            new Integer(p));
            }
            setBorder();
        }
    }

    public int getBorderTopStyle() {
        return m_borderTopStyle;
    }

    public boolean isBorderTopStyleUsed() {
        return m_propertyUsedFlags.get(BorderTopStylePropertyBit);
    }

    public void setBorderTopStyleUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderTopStylePropertyBit);
        else
            m_propertyUsedFlags.clear(BorderTopStylePropertyBit);
    }

    /**
     * Same rules as setBorderLeftStyle for the bottom side, reporting under BORDERBOTTOMSTYLE.
     */
    public void setBorderBottomStyle(int p) {

        // out-of-range styles are ignored
        if (p < ViewStyle.BORDER_STYLE_NOT_USED
                || p > ViewStyle.BORDER_STYLE_NO_LINE)
            return;

        setBorderBottomStyleUsed(true);
        if (m_borderBottomStyle != p) {
            int pOld = m_borderBottomStyle;
            m_borderBottomStyle = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.BORDERBOTTOMSTYLE,
                            "BorderBottomStyle", new Integer(pOld), new Integer(
                                    p));
            }
            setBorder();
        }

    }

    public int getBorderBottomStyle() {
        return m_borderBottomStyle;
    }

    public boolean isBorderBottomStyleUsed() {
        return m_propertyUsedFlags.get(BorderBottomStylePropertyBit);
    }

    public void setBorderBottomStyleUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(BorderBottomStylePropertyBit);
        else
            m_propertyUsedFlags.clear(BorderBottomStylePropertyBit);
    }

    /**
     * Compares fonts by reference. On a change, the four part setters each set their own used bit,
     * null the cache and may send their own notifications, before the single FONT notification at
     * the end.
     */
    public void setFont(Font p) {
        setFontUsed(true);

        if (m_font != p) {
            Font pOld = m_font;

            // The font is split into parts so that later part setters and getXML work from the
            // fields rather than the Font.
            if (p != null) {
                setFontName(p.getName());
                setFontSize(p.getSize());
                setFontBold(p.isBold());
                setFontItalic(p.isItalic());
            } else {
                // With a null font the parts become "", 0, false and false, and m_font stays null.
                // The next getFont then builds new Font("", Font.PLAIN, 0).
                setFontName("");
                setFontSize(0);
                setFontBold(false);
                setFontItalic(false);
            }
            // Assigned after the part setters because each of them clears m_font. Assigning it
            // earlier would make getFont rebuild a font instead of returning p itself.
            m_font = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.FONT, "Font", pOld, p);
            }
        }
    }

    /**
     * Builds the font from the parts only when the cache is empty. With a view the font comes from
     * the view's font list; without one a new Font is created. Either result is kept until a part
     * setter or setFont replaces it.
     */
    public Font getFont() {

        // the font is rebuilt lazily after one of its properties changed
        if (m_font == null) {
            // The view is consulted only at rebuild time, so setting a view does not change a font
            // that is already cached.
            if (m_view != null)
                m_font = m_view.getFontList().getFont(
                        getFontName(),
                        getFontStyle(),
                        getFontSize());
            else
                m_font = new Font(
                        getFontName(),
                        getFontStyle(),
                        getFontSize());
        }
        return m_font;
    }

    public boolean isFontUsed() {
        return m_propertyUsedFlags.get(FontPropertyBit);
    }

    public void setFontUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(FontPropertyBit);
        else
            m_propertyUsedFlags.clear(FontPropertyBit);
    }

    /**
     * Clears the cached font only when the name changes, so getFont rebuilds it with the new name.
     */
    public void setFontName(String p) {
        setFontNameUsed(true);

        // The null check keeps equals from being called on a null name. If the current name is
        // null, any value counts as a change, including null itself.
        if (m_fontName == null || !m_fontName.equals(p)) {
            String pOld = m_fontName;
            m_font = null;
            m_fontName = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback
                            .styleChanged(ViewStyle.FONTNAME, "FontName", pOld, p);
            }
        }
        m_fontName = p;
    }

    public String getFontName() {
        return m_fontName;
    }

    public boolean isFontNameUsed() {
        return m_propertyUsedFlags.get(FontNamePropertyBit);
    }

    public void setFontNameUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(FontNamePropertyBit);
        else
            m_propertyUsedFlags.clear(FontNamePropertyBit);
    }

    /**
     * A new size drops the cached font. For example, changing 12 to 14 makes the next getFont
     * build a size-14 font.
     */
    public void setFontSize(int p) {
        setFontSizeUsed(true);

        if (m_fontSize != p) {
            int pOld = m_fontSize;
            m_font = null;
            m_fontSize = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.FONTSIZE, "FontSize",
                            new Integer(pOld), new Integer(p));
            }
        }
    }

    public int getFontSize() {
        return m_fontSize;
    }

    /**
     * Combines the flags into a Font style int. Bold alone gives Font.BOLD (1), italic alone
     * Font.ITALIC (2), both give 3, and neither gives 0 (plain).
     */
    public static int fontStyle(boolean isBold, boolean isItalic) {
        int iStyle = 0;
        if (isBold)
            iStyle |= Font.BOLD;
        if (isItalic)
            iStyle |= Font.ITALIC;
        return iStyle;
    }

    /**
     * Built from the bold and italic fields, not from m_font, so it is correct even while the
     * cache is empty.
     */
    public int getFontStyle() {
        return ViewStyle.fontStyle(m_fontBold, m_fontItalic);
    }

    public boolean isFontSizeUsed() {
        return m_propertyUsedFlags.get(FontSizePropertyBit);
    }

    public void setFontSizeUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(FontSizePropertyBit);
        else
            m_propertyUsedFlags.clear(FontSizePropertyBit);
    }

    /**
     * A change drops the cached font, so the bold flag and the Font built by getFont stay in step.
     */
    public void setFontBold(boolean p) {
        setFontBoldUsed(true);

        if (m_fontBold != p) {
            boolean pOld = m_fontBold;
            m_font = null;
            m_fontBold = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.FONTBOLD, "FontBold",
                            new Boolean(pOld), new Boolean(p));
            }
        }
    }

    public boolean isFontBold() {
        return m_fontBold;
    }

    public boolean isFontBoldUsed() {
        return m_propertyUsedFlags.get(FontBoldPropertyBit);
    }

    public void setFontBoldUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(FontBoldPropertyBit);
        else
            m_propertyUsedFlags.clear(FontBoldPropertyBit);
    }

    /**
     * Same as setFontBold for italic. The used bit is 17 and the callback id is FONTITALIC (10).
     */
    public void setFontItalic(boolean p) {
        setFontItalicUsed(true);

        if (m_fontItalic != p) {
            boolean pOld = m_fontItalic;
            m_font = null;
            m_fontItalic = p;
            if (m_bUseCallback) {
                if (m_vsCallback != null)
                    m_vsCallback.styleChanged(ViewStyle.FONTITALIC,
                            "FontItalic", new Boolean(pOld), new Boolean(p));
            }
        }
    }

    public boolean isFontItalic() {
        return m_fontItalic;
    }

    public boolean isFontItalicUsed() {
        return m_propertyUsedFlags.get(FontItalicPropertyBit);
    }

    public void setFontItalicUsed(boolean bValue) {
        if (bValue)
            m_propertyUsedFlags.set(FontItalicPropertyBit);
        else
            m_propertyUsedFlags.clear(FontItalicPropertyBit);
    }

    /**
     * @param mergeable
     *            Object with which to merge. This includes only the
     *            things explicitly set in the other ViewStyle.
     */
    public void merge(Mergeable mergeable) {
        // The argument is cast with a try-catch, so any non-ViewStyle leaves this style unchanged.
        ViewStyle vsNew = null;
        try {
            vsNew = (ViewStyle) mergeable;
        } catch (ClassCastException ce) {
            return;
        }

        // set the flag which determines whether the callback is invoked.
        // this stops unnecessary invoking of the callback.
        m_bUseCallback = false;

        // Now, we only set values if they are used.
        if (vsNew.isBackgroundUsed()) {
            // Values are copied through this style's own setters, so every copied property also
            // becomes used here. Properties not used in the other style keep both their value and
            // their used flag.
            setBackground(vsNew.getBackground());
        }
        if (vsNew.isForegroundUsed()) {
            setForeground(vsNew.getForeground());
        }
        if (vsNew.isHorizontalAlignmentUsed()) {
            setHorizontalAlignment(vsNew.getHorizontalAlignment());
        }
        if (vsNew.isVerticalAlignmentUsed()) {
            setVerticalAlignment(vsNew.getVerticalAlignment());
        }
        if (vsNew.isUnderlineUsed()) {
            setUnderline(vsNew.isUnderline());
        }
        if (vsNew.isDoubleUnderlineUsed()) {
            setDoubleUnderline(vsNew.isDoubleUnderline());
        }
        if (vsNew.isStrikeThroughUsed()) {
            setStrikeThrough(vsNew.isStrikeThrough());
        }
        if (vsNew.isWordWrapEnabledUsed()) {
            setWordWrapEnabled(vsNew.isWordWrapEnabled());
        }
        if (vsNew.isBorderColorUsed()) {
            setBorderColor(vsNew.getBorderColor());
        }
        if (vsNew.isBorderWidthUsed()) {
            setBorderWidth(vsNew.getBorderWidth());
        }
        if (vsNew.isBorderLeftStyleUsed()) {
            setBorderLeftStyle(vsNew.getBorderLeftStyle());
        }
        if (vsNew.isBorderRightStyleUsed()) {
            setBorderRightStyle(vsNew.getBorderRightStyle());
        }
        if (vsNew.isBorderTopStyleUsed()) {
            setBorderTopStyle(vsNew.getBorderTopStyle());
        }
        if (vsNew.isBorderBottomStyleUsed()) {
            setBorderBottomStyle(vsNew.getBorderBottomStyle());
        }
        // The font parts are merged before the whole font. If the other style also has its font
        // used, setFont below overwrites the name, size, bold and italic with that font's parts.
        if (vsNew.isFontNameUsed()) {
            setFontName(vsNew.getFontName());
        }
        if (vsNew.isFontSizeUsed()) {
            setFontSize(vsNew.getFontSize());
        }
        if (vsNew.isFontBoldUsed()) {
            setFontBold(vsNew.isFontBold());
        }
        if (vsNew.isFontItalicUsed()) {
            setFontItalic(vsNew.isFontItalic());
        }
        // vsNew.getFont() may build the other style's font lazily from its parts before it is
        // copied.
        if (vsNew.isFontUsed()) {
            setFont(vsNew.getFont());
        }
        // m_bUseCallback is set back to true afterwards, whatever its value was before the merge.
        if (vsNew.isSelectBackgroundUsed()) {
            setSelectBackground(vsNew.getSelectBackground());
        }
        if (vsNew.isSelectForegroundUsed()) {
            setSelectForeground(vsNew.getSelectForeground());
        }

        // turn the callback back on
        m_bUseCallback = true;

    }

    /**
     * @param o
     *            ViewStyle Object which is being compared to this.
     * @return boolean As to whether or not the two are the same.
     */
    public boolean equals(Object o) {

        // Equality needs the same used bits and the same values for every property id. Two styles
        // that look identical but differ in which properties count as overridden are not equal.
        if (o == null)
            return false;

        // The class check is done by catching ClassCastException, so a non-ViewStyle argument
        // gives false.
        ViewStyle vsNew = null;
        try {
            vsNew = (ViewStyle) o;
        } catch (ClassCastException ce) {
            return false;
        }

        // Compares only the set bits, so BitSets of different capacity but with the same bits on
        // are equal.
        if (!m_propertyUsedFlags.equals(vsNew.m_propertyUsedFlags))
            return false;

        // Calling createDifferencesBitSet may rebuild the cached font on either style as a side
        // effect.
        BitSet bs = ViewStyle.createDifferencesBitSet(this, vsNew);
        // Walks the whole capacity of the BitSet; any set bit means at least one property id
        // differs.
        for (int i = 0; i < bs.size(); i++) {
            if (bs.get(i) == true) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies a style string on top of the current values. All used bits are cleared first, so
     * afterwards only the properties named in the string count as overrides. Values not named keep
     * their earlier contents, now unmarked. Tokens that match no rule are skipped.
     */
    public void initWithString(String theString) {
        // set the flag which determines whether the callback is invoked.
        // this stops unnecessary invoking of the callback.
        m_bUseCallback = false;

        // first, let's clear all the used bits
        clearUsedBits();

        // tokens are separated by backslashes:
        // b, b1 / b0 - bold on / off
        // cx(R,G,B) -this tells a certain color that is used based on x
        // x can be b for background, f for foreground, or l for lines
        // fs(size) -this gives the font size
        // ff"font" -this specifies the font name
        // i, i1 / i0 - italic on / off
        // ls(x,y)
        // x=0 None
        // 1 Solid
        // 2 Dash
        // 3 Dot
        // 4 Dot-Dash
        // 5 Dash-Dot-Dot
        // 6 Double
        // y= 1 All sides
        // 2 Top Only
        // 3 Bottom Only
        // 4 Left Only
        // 5 Right Only
        // ha(pos) -this specifies the horizontal justification of text
        // va(pos) -this specifies the vertical justification of text
        // u, u1 / u0 - underline on / off
        StringTokenizer st = new StringTokenizer(theString, "\\", false);

        if (DEBUG)
            System.err.println("String in iws is " + theString);

        String curString = null;
        // For example, the string b\fs14\cb(255,0,0) yields the tokens b, fs14 and cb(255,0,0),
        // which set bold, a font size of 14 and a red background.
        while (st.hasMoreTokens()) {
            curString = st.nextToken();
            if (DEBUG)
                System.err.println("iws(): Next token is " + curString);

            // StringTokenizer does not return empty tokens, so this guard only protects the
            // charAt(0) below.
            if (curString == null || curString.length() < 1)
                continue;
            switch (curString.charAt(0)) {
            case 'b':
                // Only the exact tokens b, b1 and b0 act; any other token starting with b, such as
                // bx, is ignored.
                if (curString.equals("b") || curString.equals("b1")) {
                    setFontBold(true);
                }
                // This will turn OFF bold.
                else if (curString.equals("b0")) {
                    setFontBold(false);
                }
                break;
            case 'c':
                // At least three characters are needed: the c, a target letter and the bracket
                // part. This guarantees that charAt(1) and substring(2) exist.
                if (curString.length() >= 3) {
                    // RGBColor returns either exactly three Integers in 0..255 or null, so the
                    // Color built below always gets valid components.
                    Vector vColor = RGBColor(curString.substring(2));
                    if (DEBUG)
                        System.err
                                .println("iws(): Got the Vector of Integers");
                    if (vColor != null && vColor.size() == 3) {
                        if (DEBUG)
                            System.err.println("iws(): Vector passes test");
                        Color theColor = new Color((
                                (Integer) vColor.elementAt(0)).intValue(),
                                ((Integer) vColor.elementAt(1)).intValue(),
                                ((Integer) vColor.elementAt(2)).intValue());

                        if (DEBUG)
                            System.err
                                    .println("iws(): Casing to see which area to set the color for - character is "
                                            + curString.charAt(1));
                        // The target letter is read only after the color has been parsed. A token
                        // with a valid color but an unknown letter, such as cz(1,2,3), changes
                        // nothing.
                        switch (curString.charAt(1)) {
                        case 'b':
                            setBackground(theColor);
                            break;
                        case 'f':
                            if (DEBUG)
                                System.err.println("Setting Foreground color");
                            setForeground(theColor);
                            break;
                        case 'l':
                            setBorderColor(theColor);
                            break;
                        default:
                            break;
                        }
                    }
                }
                break;
            case 'f':
                {
                    // Both font tokens need at least one character after the two-letter prefix.
                    if (curString.length() >= 3) {
                        switch (curString.charAt(1)) {
                        case 'f':
                            // String Specific
                            if (curString.length() >= 5) {
                                // At least five characters are needed: ff, both quotes and at
                                // least one name character. For example, ff"Dialog" sets the name
                                // Dialog, while ff"" or an unquoted name is ignored.
                                String fontName = curString.substring(2);
                                if (fontName.charAt(0) == '"'
                                        && fontName.charAt(fontName.length() - 1) == '"') {
                                    fontName = fontName.substring(1,
                                            fontName.length() - 1);
                                    setFontName(fontName);
                                }
                            }
                            break;
                        // The rest of the token must parse as an int. fs14 sets 14, fsx is
                        // ignored, and fs-3 is accepted as -3 because no range is checked.
                        case 's':
                            // Number Specific
                            String sub = curString.substring(2);
                            Integer size = null;
                            try {
                                size = new java.lang.Integer(sub);
                            } catch (NumberFormatException nfe) {
                                break;
                            }
                            setFontSize(size.intValue());
                            break;
                        default:
                            break;
                        }
                    }
                }
                break;
            // ha0, ha1 and ha2 map to the Java values 2, 0 and 4, which getXML writes as LEFT,
            // CENTER and RIGHT. Only an exact token matches, so at most one of the three tests
            // acts.
            case 'h':
                if (curString.equals("ha0")) {
                    setHorizontalAlignment(2);
                }
                if (curString.equals("ha1")) {
                    setHorizontalAlignment(0);
                }
                if (curString.equals("ha2")) {
                    setHorizontalAlignment(4);
                }
                break;
            case 'i':
                // Font is italic
                if (curString.equals("i") || curString.equals("i1")) {
                    setFontItalic(true);
                }
                // Font is not italic
                else if (curString.equals("i0")) {
                    setFontItalic(false);
                }
                break;
            // The shortest accepted token is ls(1,1), seven characters. The text inside the
            // brackets, such as 1,1, is passed on.
            case 'l':
                // This is a line style
                if (curString.length() >= 7 && curString.charAt(1) == 's'
                        && curString.charAt(2) == '('
                        && curString.charAt(curString.length() - 1) == ')') {
                    // Now extract out the inside part and process that
                    curString = curString
                            .substring(3, curString.length() - 1);
                    processLineStyle(curString);
                }
                break;
            // Works like the bold case: u and u1 turn underline on, u0 turns it off.
            case 'u':
                // Underlined
                if (curString.equals("u") || curString.equals("u1")) {
                    setUnderline(true);
                }
                // Not Underlined
                else if (curString.equals("u0")) {
                    setUnderline(false);
                }
                break;
            // va0, va1 and va2 map to 1, 0 and 3, which getXML writes as TOP, CENTER and BOTTOM.
            case 'v':
                if (curString.equals("va0")) {
                    setVerticalAlignment(1);
                }
                if (curString.equals("va1")) {
                    setVerticalAlignment(0);
                }
                if (curString.equals("va2")) {
                    setVerticalAlignment(3);
                }
                break;
            default:
                // Unknown Type
                break;
            }
        }

        // The parsed changes were applied without any notification, so a listener is not told what
        // this call changed.
        m_bUseCallback = true;
    }

    public void clearUsedBits() {
        // Replaces the set instead of clearing it in place, so a BitSet returned earlier by
        // getPropertyUsedFlags keeps its old bits.
        m_propertyUsedFlags = new BitSet(NumberOfPropertyBits);
    }

    /**
     * Passing null removes the listener; every setter checks for null before notifying.
     */
    public void setViewStyleCallback(ViewStyleCallback vsc) {
        m_vsCallback = vsc;
    }

    public ViewStyleCallback getViewStyleCallback() {
        return m_vsCallback;
    }

    //
    // helper processLineStyle for initWithString
    //
    private void processLineStyle(String str) {
        // The argument is the text between the brackets of an ls token, for example 3,2, which
        // sets the top border to dot style.
        if (DEBUG)
            System.err.println("pls: string is " + str);
        if (str == null)
            return;
        // The shortest usable text is three characters, a digit, a comma and a digit.
        if (str.length() < 3)
            return;
        // Get the line style and the border id
        StringTokenizer st = new StringTokenizer(str, ",", false);
        int styleNum = 0;
        int borderID = 0;
        // Only the first two comma-separated numbers are read; more, as in 1,1,9, are ignored. A
        // space around a number causes NumberFormatException, and the token is dropped.
        try {
            styleNum = (new Integer(st.nextToken())).intValue();
            borderID = (new Integer(st.nextToken())).intValue();
        } catch (NoSuchElementException nsee) {
            if (DEBUG)
                System.err.println("pls: No such element exception");
            return;
        } catch (NumberFormatException nfe) {
            if (DEBUG)
                System.err.println("pls: Number format exception");
            return;
        }
        // Check the bounds
        if (borderID < 1 || borderID > 5)
            return;
        // The style range ends at 6, so the no-line style (7) cannot be set from a style string.
        if (styleNum < 0 || styleNum > 6)
            return;

        // The side codes are 1 for all sides, then 2 top, 3 bottom, 4 left and 5 right.
        // Out-of-range values have already been rejected, so the default branch is not reached.
        switch (borderID) {
        // 1 All sides
        case 1:
            // Each of the four setters sets its own used bit and calls setBorder separately.
            setBorderTopStyle(styleNum);
            setBorderBottomStyle(styleNum);
            setBorderRightStyle(styleNum);
            setBorderLeftStyle(styleNum);
            break;
        // 2 Top Only
        case 2:
            setBorderTopStyle(styleNum);
            break;
        // 3 Bottom Only
        case 3:
            setBorderBottomStyle(styleNum);
            break;
        // 4 Left Only
        case 4:
            setBorderLeftStyle(styleNum);
            break;
        // 5 Right Only
        case 5:
            setBorderRightStyle(styleNum);
            break;
        default:
            break;
        }
        return;
    }

    //
    // helper RGBColor for initWithString
    //
    private Vector RGBColor(String str) {
        // Parses a bracketed list such as (255,128,0) into a Vector of three Integers. A missing
        // component counts as 0, and any malformed or out-of-range input yields null.
        if (DEBUG)
            System.err.println("RGBColor, String is : " + str);
        if (str == null)
            return null;
        if (str.length() < 3)
            return null;
        // The brackets must enclose the text, and with the length check at least one character
        // must sit between them.
        if (str.charAt(0) != '(' || str.charAt(str.length() - 1) != ')')
            return null;
        str = str.substring(1, str.length() - 1);
        if (DEBUG)
            System.err.println("RGB: About to tokenize " + str);
        // Commas come back as tokens so that an empty component shows up as a comma where a number
        // would be. For example, 255,,0 yields the tokens 255, comma, comma and 0.
        StringTokenizer st = new StringTokenizer(str, ",", true);
        Integer red = null;
        Integer green = null;
        Integer blue = null;
        try {
            if (st.hasMoreTokens()) {
                String nextToken = st.nextToken();
                // A leading comma means red is absent. For example, (,5,6) gives red 0, then green
                // 5 and blue 6.
                if (nextToken.equals(",")) {
                    // No RED value specified
                    red = new java.lang.Integer(0);
                } else {
                    // A non-numeric value throws NumberFormatException, which is caught below and
                    // makes the result null.
                    red = new java.lang.Integer(nextToken);
                    if (st.hasMoreTokens()
                            && !(st.nextToken().equals(",")))
                        throw new NoSuchElementException();
                }

                // Tracing 255,,0: red takes 255 and its comma, then the second comma stands for a
                // missing green (0), and 0 becomes blue, giving (255,0,0).
                if (st.hasMoreTokens()) {
                    nextToken = st.nextToken();
                    if (nextToken.equals(",")) {
                        // No GREEN value specified
                        green = new java.lang.Integer(0);
                    } else {
                        green = new java.lang.Integer(nextToken);
                        if (st.hasMoreTokens()
                                && !(st.nextToken().equals(",")))
                            throw new NoSuchElementException();
                    }
                    // Any components after blue are ignored, so (1,2,3,4) gives (1,2,3).
                    if (st.hasMoreTokens()) {
                        nextToken = st.nextToken();
                        if (nextToken.equals(",")) {
                            // No BLUE value specified
                            blue = new java.lang.Integer(0);
                        } else {
                            blue = new java.lang.Integer(nextToken);
                        }
                    } else {
                        // A trailing comma after green, as in (1,2,), leaves nothing for blue, so
                        // blue becomes 0.
                        blue = new java.lang.Integer(0);
                    }
                } else {
                    // No GREEN or BLUE value specified
                    green = new java.lang.Integer(0);
                    // A single value such as (255) sets only red, giving (255,0,0).
                    blue = new java.lang.Integer(0);
                }
            } else {
                // ERROR-No R, G, or B
                if (DEBUG)
                    System.err.println("RGB: ERROR - NO R, G, or B");
                return null;
            }
        } catch (NoSuchElementException nsee) {
            return null;
        } catch (NumberFormatException nfe) {
            return null;
        }
        if (DEBUG)
            System.err
                    .println("RGB Checking to make sure we have non null Integers");
        if (red != null && green != null && blue != null) {
            if (DEBUG)
                System.err.println("RGB: making sure they are valid");
            // Each component must be in 0..255. A negative value such as -1 parses but is rejected
            // here, giving null.
            if (red.intValue() >= 0 && red.intValue() <= 255
                    && green.intValue() >= 0 && green.intValue() <= 255
                    && blue.intValue() >= 0 && blue.intValue() <= 255) {
                if (DEBUG)
                    System.err
                            .println("RGB putting them in a vecotr and returning");
                Vector retVec = new Vector();
                retVec.addElement(red);
                retVec.addElement(green);
                retVec.addElement(blue);
                return retVec;
            }
        }
        return null;
    }

    /**
     * Returns a clone, so the result is a separate ViewStyle typed as Appearance.
     */
    public Appearance copy() {
        return (Appearance) clone();
    }

    // does nothing here
    protected void setBorder() {
    }

    /**
     * Return a scaled version of this ViewStyle. Method will use a scaled font
     * that is passed in
     * 
     * @param font
     *            the scaled font
     */
    public ViewStyle scaleStyle(Font font) {
        // The copy is always made. Without a view it is returned unscaled and the font argument is
        // unused.
        ViewStyle ret = (ViewStyle) this.copy();

        // The view is required for both the zoom factor and the font scaling.
        if (m_view != null) {
            ret.m_bUseCallback = false;
            // Notifications on the copy are muted during scaling. The copy has no callback from
            // clone anyway, so this matters only to subclasses that supply one.
            int zoom = m_view.getZoomFactor();

            // First the font
            Font sFont = m_view.scaleFont(font, zoom);
            // setFont marks the font and its parts as used in the copy, and so does setBorderWidth
            // for the width below.
            ret.setFont(sFont);

            // Border width
            ret
                    .setBorderWidth(DataviewUtils.scaleByZoom(
                            getBorderWidth(), zoom));

            // Select font
            ret.setSelectFont(sFont);

            // The same scaled font is also used for the select font, so selected text scales in
            // step with normal text.
            ret.m_bUseCallback = true;
        }
        // The original style is never changed; only the copy carries the scaled font and width.
        return ret;
    }

    /**
     * On first use, reads the look-and-feel control color from UIManager. If that key has no
     * color, it falls back to white and caches the result for the life of the class.
     */
    public static Color getDefaultBackground() {
        if (defaultBackground == null) {
            defaultBackground = UIManager
                    .getColor(LookAndFeel.CONTROL);

            // UIManager.getColor returns null for an unknown or unset key, which this check
            // covers.
            if (defaultBackground == null)
                defaultBackground = Color.white;

        }

        return defaultBackground;
    }

    /**
     * Same lazy pattern for the control text color, with black as the fallback.
     */
    public static Color getDefaultForeground() {

        if (defaultForeground == null) {
            defaultForeground = UIManager
                    .getColor(LookAndFeel.CONTROL_TEXT);

            if (defaultForeground == null)
                defaultForeground = Color.black;
        }

        return defaultForeground;
    }

    /**
     * Same lazy pattern for the text highlight color, with blue as the fallback.
     */
    public static Color getDefaultSelectBackground() {
        if (defaultSelectBackground == null) {
            defaultSelectBackground = UIManager
                    .getColor(LookAndFeel.TEXT_HIGHLIGHT);

            if (defaultSelectBackground == null)
                defaultSelectBackground = Color.blue;
        }

        return defaultSelectBackground;
    }

    /**
     * Same lazy pattern for the highlight text color, with white as the fallback.
     */
    public static Color getDefaultSelectForeground() {

        if (defaultSelectForeground == null) {
            defaultSelectForeground = UIManager
                    .getColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT);

            if (defaultSelectForeground == null)
                defaultSelectForeground = Color.white;
        }

        return defaultSelectForeground;
    }

    /**
     * Returns the shared Dialog plain 12 font that the default constructor and the Appearance
     * constructor fall back on.
     */
    public static Font getDefaultFont() {
        return defaultFont;
    }

    //
    // bit positions in m_propertyUsedFlags
    //
    private static final int BackgroundPropertyBit = 0;

    /**
     * Bit positions run from 0 to 20 with no gaps, and NumberOfPropertyBits (21) must stay one
     * above the highest. The constructors clear NoBitsSet only up to that count.
     */
    private static final int ForegroundPropertyBit = 1;

    private static final int HorizontalAlignmentPropertyBit = 2;

    private static final int VerticalAlignmentPropertyBit = 3;

    private static final int UnderlinePropertyBit = 4;

    private static final int DoubleUnderlinePropertyBit = 5;

    private static final int StrikeThroughPropertyBit = 6;

    private static final int WordWrapEnabledPropertyBit = 7;

    private static final int BorderColorPropertyBit = 8;

    private static final int BorderWidthPropertyBit = 9;

    private static final int BorderLeftStylePropertyBit = 10;

    private static final int BorderRightStylePropertyBit = 11;

    private static final int BorderTopStylePropertyBit = 12;

    private static final int BorderBottomStylePropertyBit = 13;

    private static final int FontNamePropertyBit = 14;

    private static final int FontSizePropertyBit = 15;

    private static final int FontBoldPropertyBit = 16;

    private static final int FontItalicPropertyBit = 17;

    /**
     * The whole-font bit is separate from the four part bits. setFont sets it together with all
     * four part bits, and merge checks it last.
     */
    private static final int FontPropertyBit = 18;

    private static final int SelectBackgroundPropertyBit = 19;

    private static final int SelectForegroundPropertyBit = 20;

    //
    // size of m_propertyUsedFlags
    //
    protected static int NumberOfPropertyBits = 21;

    // helper static BitSet to provide non-null BitSet operations for
    // equals method.
    // all bits will not be set.
    private static BitSet NoBitsSet = new BitSet();

    //
    // default font
    //
    private static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

    //
    // property ids passed to the callback and used in the differences BitSets
    //
    public static final int BACKGROUND = 0;

    /**
     * Public property ids run from 0 to 20. They are used as the first argument of styleChanged
     * and as positions in the differences BitSets; they are not used in m_propertyUsedFlags.
     */
    public static final int BORDERBOTTOMSTYLE = 1;

    public static final int BORDERCOLOR = 2;

    public static final int BORDERLEFTSTYLE = 3;

    public static final int BORDERRIGHTSTYLE = 4;

    public static final int BORDERTOPSTYLE = 5;

    public static final int BORDERWIDTH = 6;

    public static final int DOUBLEUNDERLINE = 7;

    public static final int FONT = 8;

    public static final int FONTBOLD = 9;

    public static final int FONTITALIC = 10;

    public static final int FONTNAME = 11;

    public static final int FONTSIZE = 12;

    public static final int FOREGROUND = 13;

    public static final int HORIZONTALALIGNMENT = 14;

    public static final int STRIKETHROUGH = 15;

    public static final int UNDERLINE = 16;

    public static final int VERTICALALIGNMENT = 17;

    public static final int WORDWRAPENABLED = 18;

    public static final int SELECTBACKGROUND = 19;

    public static final int SELECTFOREGROUND = 20;

    /**
     * One past the highest id, so 21. It sizes the differences BitSets and is the exclusive upper
     * bound for createDifferencesBitSet(int).
     */
    protected static final int VIEWSTYLE_END = SELECTFOREGROUND + 1;

    //
    // the following methods are helper methods to various "merge" types
    // of helpers.
    //

    /**
     * Creates a differences BitSet with only the given position set.
     * 
     * @param iPosition
     *            property id to set; ignored when out of range.
     * @return BitSet with at most the given position set.
     */
    public static BitSet createDifferencesBitSet(int iPosition) {
        // For example, an argument of 8 (FONT) gives a set with only bit 8 on. An argument of -1
        // or 21 gives an empty set.
        BitSet bsReturn = new BitSet(VIEWSTYLE_END);
        // Out-of-range positions are skipped rather than passed to BitSet.set, which would throw
        // on a negative index.
        if (iPosition > -1 && iPosition < VIEWSTYLE_END)
            bsReturn.set(iPosition);
        return bsReturn;
    }

    /**
     * Creates a BitSet of the property ids in which two ViewStyles differ.
     * 
     * @param vsThis
     *            ViewStyle which is "this"
     * @param vsFrom
     *            ViewStyle which is from previous level
     * @return BitSet representing all of the locations where there are
     *         differences
     */
    public static BitSet createDifferencesBitSet(ViewStyle vsThis,
            ViewStyle vsFrom) {
        // Sets the id of each property whose value differs; the used flags are not compared here.
        // Objects are compared with null-aware equals, so two nulls count as equal. If two styles
        // differ only in bold, FONTBOLD (9) is set, and FONT (8) as well, because Font.equals also
        // compares style.
        BitSet bsReturn = new BitSet(VIEWSTYLE_END);

        // compare the fields from this
        if ((vsThis.getBackground() != null && !vsThis.getBackground().equals(
                vsFrom.getBackground()))
                || (vsThis.getBackground() == null && vsFrom.getBackground() != null))
            bsReturn.set(BACKGROUND);

        // if it's not equal, count the difference
        if (vsThis.getBorderBottomStyle() != vsFrom.getBorderBottomStyle())
            bsReturn.set(BORDERBOTTOMSTYLE);

        // if it's not equal, count the difference
        if ((vsThis.getBorderColor() != null && !vsThis.getBorderColor()
                .equals(vsFrom.getBorderColor()))
                || (vsThis.getBorderColor() == null && vsFrom.getBorderColor() != null))
            bsReturn.set(BORDERCOLOR);

        // if it's not equal, count the difference
        if (vsThis.getBorderLeftStyle() != vsFrom.getBorderLeftStyle())
            bsReturn.set(BORDERLEFTSTYLE);

        // if it's not equal, count the difference
        if (vsThis.getBorderRightStyle() != vsFrom.getBorderRightStyle())
            bsReturn.set(BORDERRIGHTSTYLE);

        // if it's not equal, count the difference
        if (vsThis.getBorderTopStyle() != vsFrom.getBorderTopStyle())
            bsReturn.set(BORDERTOPSTYLE);

        // if it's not equal, count the difference
        if (vsThis.getBorderWidth() != vsFrom.getBorderWidth())
            bsReturn.set(BORDERWIDTH);

        // if it's not equal, count the difference
        if (vsThis.isDoubleUnderline() != vsFrom.isDoubleUnderline())
            bsReturn.set(DOUBLEUNDERLINE);

        // if it's not equal, count the difference
        if ((vsThis.getFont() != null && !vsThis.getFont().equals(
                vsFrom.getFont()))
                || (vsThis.getFont() == null && vsFrom.getFont() != null))
            bsReturn.set(FONT);

        // if it's not equal, count the difference
        if (vsThis.isFontBold() != vsFrom.isFontBold())
            bsReturn.set(FONTBOLD);

        // if it's not equal, count the difference
        if (vsThis.isFontItalic() != vsFrom.isFontItalic())
            bsReturn.set(FONTITALIC);

        // if it's not equal, count the difference
        if ((vsThis.getFontName() != null && !vsThis.getFontName().equals(
                vsFrom.getFontName()))
                || (vsThis.getFontName() == null && vsFrom.getFontName() != null))
            bsReturn.set(FONTNAME);

        // if it's not equal, count the difference
        if (vsThis.getFontSize() != vsFrom.getFontSize())
            bsReturn.set(FONTSIZE);

        // if it's not equal, count the difference
        if ((vsThis.getForeground() != null && !vsThis.getForeground().equals(
                vsFrom.getForeground()))
                || (vsThis.getForeground() == null && vsFrom.getForeground() != null))
            bsReturn.set(FOREGROUND);

        // if it's not equal, count the difference
        if (vsThis.getHorizontalAlignment() != vsFrom.getHorizontalAlignment())
            bsReturn.set(HORIZONTALALIGNMENT);

        // if it's not equal, count the difference
        if (vsThis.isStrikeThrough() != vsFrom.isStrikeThrough())
            bsReturn.set(STRIKETHROUGH);

        // if it's not equal, count the difference
        if (vsThis.isUnderline() != vsFrom.isUnderline())
            bsReturn.set(UNDERLINE);

        // if it's not equal, count the difference
        if (vsThis.getVerticalAlignment() != vsFrom.getVerticalAlignment())
            bsReturn.set(VERTICALALIGNMENT);

        // if it's not equal, count the difference
        if (vsThis.isWordWrapEnabled() != vsFrom.isWordWrapEnabled())
            bsReturn.set(WORDWRAPENABLED);

        // if it's not equal, count the difference
        if ((vsThis.getSelectBackground() != null && !vsThis
                .getSelectBackground().equals(vsFrom.getSelectBackground()))
                || (vsThis.getSelectBackground() == null && vsFrom
                        .getSelectBackground() != null))
            bsReturn.set(SELECTBACKGROUND);

        // if it's not equal, count the difference
        if ((vsThis.getSelectForeground() != null && !vsThis
                .getSelectForeground().equals(vsFrom.getSelectForeground()))
                || (vsThis.getSelectForeground() == null && vsFrom
                        .getSelectForeground() != null))
            bsReturn.set(SELECTFOREGROUND);

        // An empty result means every compared value matches. equals turns that into true only
        // after the used flags have matched too.
        return bsReturn;
    }

    /**
     * Reads each property present in the node through the public setters. Those setters set used
     * bits and, because callbacks are not muted here, may notify. The *Used entries are applied
     * afterwards and overwrite those bits, so the order of the two blocks matters. Absent
     * properties keep their current values. The method always returns true.
     */
    public boolean setXML(ObjectNode node) {

        PropertyNode prop = null;

        // Colors are stored as # followed by hex digits. For example, #ff0000 parses to 16711680,
        // which new Color(int) reads as red.
        prop = node.getProperty(a_background);
        if (prop != null) {
            setBackground(new Color(hexStringToInt(prop.getValueAsString())));
        }

        prop = node.getProperty(a_foreground);
        if (prop != null)
            setForeground(new Color(hexStringToInt(prop.getValueAsString())));

        prop = node.getProperty(a_selectBackground);
        if (prop != null)
            setSelectBackground(new Color(hexStringToInt(prop
                    .getValueAsString())));

        prop = node.getProperty(a_selectForeground);
        if (prop != null)
            setSelectForeground(new Color(hexStringToInt(prop
                    .getValueAsString())));

        // Text other than LEFT, CENTER or RIGHT is ignored, leaving the alignment and its used bit
        // unchanged.
        prop = node.getProperty(a_horizontalAlignment);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.left))
                setHorizontalAlignment(2);
            else if (val.equals(ViewStyle.center))
                setHorizontalAlignment(0);
            else if (val.equals(ViewStyle.right))
                setHorizontalAlignment(4);
        }

        prop = node.getProperty(a_verticalAlignment);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.top))
                setVerticalAlignment(1);
            else if (val.equals(ViewStyle.center))
                setVerticalAlignment(0);
            else if (val.equals(ViewStyle.bottom))
                setVerticalAlignment(3);
        }

        // getXML writes these booleans only when true or with includeAll, so an absent entry
        // leaves the current value in place.
        prop = node.getProperty(a_underline);
        if (prop != null)
            setUnderline(prop.getValueAsBoolean());

        prop = node.getProperty(a_doubleUnderline);
        if (prop != null)
            setDoubleUnderline(prop.getValueAsBoolean());

        prop = node.getProperty(a_strikeThrough);
        if (prop != null)
            setStrikeThrough(prop.getValueAsBoolean());

        prop = node.getProperty(a_wordWrapEnabled);
        if (prop != null)
            setWordWrapEnabled(prop.getValueAsBoolean());

        // Uses the same hex format as the other colors, so a border color written by getXML reads
        // back to the same RGB value.
        prop = node.getProperty(a_borderColor);
        if (prop != null)
            setBorderColor(new Color(hexStringToInt(prop.getValueAsString())));

        prop = node.getProperty(a_borderWidth);
        if (prop != null)
            setBorderWidth(prop.getValueAsInteger());

        // Each side maps its name back to the matching BORDER_STYLE_* int, and unmatched text
        // changes nothing.
        prop = node.getProperty(a_borderLeftStyle);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.border_style_not_used))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_NOT_USED);
            else if (val.equals(ViewStyle.border_style_solid))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_SOLID);
            else if (val.equals(ViewStyle.border_style_dash))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_DASH);
            else if (val.equals(ViewStyle.border_style_dot))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_DOT);
            else if (val.equals(ViewStyle.border_style_dot_dash))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_DOT_DASH);
            else if (val.equals(ViewStyle.border_style_dash_dot_dot))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_DASH_DOT_DOT);
            else if (val.equals(ViewStyle.border_style_double))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_DOUBLE);
            else if (val.equals(ViewStyle.border_style_no_line))
                setBorderLeftStyle(ViewStyle.BORDER_STYLE_NO_LINE);
        }

        prop = node.getProperty(a_borderRightStyle);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.border_style_not_used))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_NOT_USED);
            else if (val.equals(ViewStyle.border_style_solid))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_SOLID);
            else if (val.equals(ViewStyle.border_style_dash))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_DASH);
            else if (val.equals(ViewStyle.border_style_dot))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_DOT);
            else if (val.equals(ViewStyle.border_style_dot_dash))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_DOT_DASH);
            else if (val.equals(ViewStyle.border_style_dash_dot_dot))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_DASH_DOT_DOT);
            else if (val.equals(ViewStyle.border_style_double))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_DOUBLE);
            else if (val.equals(ViewStyle.border_style_no_line))
                setBorderRightStyle(ViewStyle.BORDER_STYLE_NO_LINE);
        }

        prop = node.getProperty(a_borderTopStyle);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.border_style_not_used))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_NOT_USED);
            else if (val.equals(ViewStyle.border_style_solid))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_SOLID);
            else if (val.equals(ViewStyle.border_style_dash))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_DASH);
            else if (val.equals(ViewStyle.border_style_dot))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_DOT);
            else if (val.equals(ViewStyle.border_style_dot_dash))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_DOT_DASH);
            else if (val.equals(ViewStyle.border_style_dash_dot_dot))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_DASH_DOT_DOT);
            else if (val.equals(ViewStyle.border_style_double))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_DOUBLE);
            else if (val.equals(ViewStyle.border_style_no_line))
                setBorderTopStyle(ViewStyle.BORDER_STYLE_NO_LINE);
        }

        prop = node.getProperty(a_borderBottomStyle);
        if (prop != null) {
            String val = prop.getValueAsString();
            if (val.equals(ViewStyle.border_style_not_used))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_NOT_USED);
            else if (val.equals(ViewStyle.border_style_solid))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_SOLID);
            else if (val.equals(ViewStyle.border_style_dash))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_DASH);
            else if (val.equals(ViewStyle.border_style_dot))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_DOT);
            else if (val.equals(ViewStyle.border_style_dot_dash))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_DOT_DASH);
            else if (val.equals(ViewStyle.border_style_dash_dot_dot))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_DASH_DOT_DOT);
            else if (val.equals(ViewStyle.border_style_double))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_DOUBLE);
            else if (val.equals(ViewStyle.border_style_no_line))
                setBorderBottomStyle(ViewStyle.BORDER_STYLE_NO_LINE);
        }

        // The name is taken as written, without the quoting used by the style string form.
        prop = node.getProperty(a_fontName);
        if (prop != null)
            setFontName(prop.getValueAsString());

        prop = node.getProperty(a_fontSize);
        if (prop != null)
            setFontSize(prop.getValueAsInteger());

        prop = node.getProperty(a_fontBold);
        if (prop != null)
            setFontBold(prop.getValueAsBoolean());

        prop = node.getProperty(a_fontItalic);
        if (prop != null)
            setFontItalic(prop.getValueAsBoolean());

        // used properties
        prop = node.getProperty(a_backgroundUsed);
        // A stored false clears the bit that setBackground has just set above, so the value is
        // restored but does not count as an override.
        if (prop != null)
            setBackgroundUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_foregroundUsed);
        if (prop != null)
            setForegroundUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_selectBackgroundUsed);
        if (prop != null)
            setSelectBackgroundUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_selectForegroundUsed);
        if (prop != null)
            setSelectForegroundUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_horizontalAlignmentUsed);
        if (prop != null)
            setHorizontalAlignmentUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_verticalAlignmentUsed);
        if (prop != null)
            setVerticalAlignmentUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_underlineUsed);
        if (prop != null)
            setUnderlineUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_doubleUnderlineUsed);
        if (prop != null)
            setDoubleUnderlineUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_strikeThroughUsed);
        if (prop != null)
            setStrikeThroughUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_wordWrapEnabledUsed);
        if (prop != null)
            setWordWrapEnabledUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderColorUsed);
        if (prop != null)
            setBorderColorUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderWidthUsed);
        if (prop != null)
            setBorderWidthUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderLeftStyleUsed);
        if (prop != null)
            setBorderLeftStyleUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderRightStyleUsed);
        if (prop != null)
            setBorderRightStyleUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderTopStyleUsed);
        if (prop != null)
            setBorderTopStyleUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_borderBottomStyleUsed);
        if (prop != null)
            setBorderBottomStyleUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_fontNameUsed);
        if (prop != null)
            setFontNameUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_fontSizeUsed);
        if (prop != null)
            setFontSizeUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_fontBoldUsed);
        if (prop != null)
            setFontBoldUsed(prop.getValueAsBoolean());

        prop = node.getProperty(a_fontItalicUsed);
        if (prop != null)
            setFontItalicUsed(prop.getValueAsBoolean());

        // There is no failure result: a malformed color string surfaces as an exception from
        // hexStringToInt, not as false.
        return true;
    }

    /**
     * The alpha byte is masked off, and no zero padding is added. Blue becomes #ff and black
     * becomes #0, which hexStringToInt still reads back as 255 and 0.
     */
    protected static String toHexString(int i) {
        // Masking to 24 bits keeps the hex at six digits or fewer, so Integer.parseInt in
        // hexStringToInt never sees a value above Integer.MAX_VALUE.
        String str = Integer.toHexString(i & 0x00FFFFFF);
        StringBuffer sb = new StringBuffer("#");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Drops the first character whatever it is, then parses the rest as hex; #ff gives 255. An
     * empty remainder or a non-hex digit throws NumberFormatException, and an empty input throws
     * from substring.
     */
    protected static int hexStringToInt(String s) {
        // strip off the "#" char
        s = s.substring(1);

        // assume it's hex
        return Integer.parseInt(s, 16);
    }

    public ObjectNode getXML(boolean includeAll, int horiz, int vert) {
        // the given alignments are compared against this object's
        // alignments when writing the XML
        horizontalAlignment = horiz;
        // These values stay in the fields, so later calls to getXML(boolean) or getXML(boolean,
        // boolean) keep comparing against them.
        verticalAlignment = vert;

        // For example, with horiz 2 and a current horizontal alignment of 2, no
        // horizontalAlignment entry is written unless includeAll is true.
        return getXML(includeAll);
    }

    /**
     * Passes false for bAlwaysOne, so the result is null when nothing differs from the defaults.
     */
    public ObjectNode getXML(boolean includeAll) {
        return getXML(includeAll, false);
    }

    /**
     * With includeAll, every property and flag is written. Otherwise colors are written when used,
     * alignments when they differ from the stored baselines, booleans when true, and border and
     * font values when they differ from the static defaults. A *Used entry is written when its
     * flag is on or its value is written, so setXML can restore both.
     */
    public ObjectNode getXML(boolean includeAll, boolean bAlwaysOne) {
        // Any entry written turns this on. When it is still off and bAlwaysOne is false, null is
        // returned instead of an empty node.
        boolean atLeastOne = false;

        ObjectNode node = new ObjectNode(ViewStyle.NAME_VIEWSTYLE);

        // Colors, unlike the other values, are written only by their used bit, not by comparison
        // with a default.
        if (includeAll
                || m_propertyUsedFlags.get(BackgroundPropertyBit) == true) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_background, toHexString(
                    getBackground().getRGB()));
        }

        if (includeAll
                || m_propertyUsedFlags.get(ForegroundPropertyBit) == true) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_foreground, toHexString(
                    getForeground().getRGB()));
        }

        if (includeAll
                || m_propertyUsedFlags.get(SelectBackgroundPropertyBit) == true) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_selectBackground, toHexString(
                    getSelectBackground().getRGB()));
        }

        if (includeAll
                || m_propertyUsedFlags.get(SelectForegroundPropertyBit) == true) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_selectForeground, toHexString(
                    getSelectForeground().getRGB()));
        }

        // An alignment other than 2, 0 or 4 still sets atLeastOne, but no entry is added.
        if (includeAll || horizontalAlignment != getHorizontalAlignment()) {
            atLeastOne = true;
            int iAlignment = getHorizontalAlignment();
            if (iAlignment == 2)
                node.addProperty(ViewStyle.a_horizontalAlignment,
                        ViewStyle.left);
            else if (iAlignment == 0)
                node.addProperty(ViewStyle.a_horizontalAlignment,
                        ViewStyle.center);
            else if (iAlignment == 4)
                node.addProperty(ViewStyle.a_horizontalAlignment,
                        ViewStyle.right);
        }

        // Compared against the verticalAlignment baseline field, not against the justify code set
        // by the default constructor.
        if (includeAll || verticalAlignment != getVerticalAlignment()) {
            atLeastOne = true;
            int iAlignment = getVerticalAlignment();
            if (iAlignment == 1)
                node.addProperty(ViewStyle.a_verticalAlignment, ViewStyle.top);
            else if (iAlignment == 0)
                node.addProperty(ViewStyle.a_verticalAlignment,
                        ViewStyle.center);
            else if (iAlignment == 3)
                node.addProperty(ViewStyle.a_verticalAlignment,
                        ViewStyle.bottom);
        }

        // False is not written, since setXML leaves an absent value as it finds it.
        if (includeAll || isUnderline()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_underline, isUnderline());
        }

        if (includeAll || isDoubleUnderline()) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_doubleUnderline,
                            isDoubleUnderline());
        }

        if (includeAll || isStrikeThrough()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_strikeThrough, isStrikeThrough());
        }

        if (includeAll || isWordWrapEnabled()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_wordWrapEnabled, isWordWrapEnabled());
        }

        // The fixed black baseline is used here, not the border color of any parent style.
        if (includeAll || !borderColor.equals(getBorderColor())) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderColor, toHexString(
                    getBorderColor().getRGB()));
        }

        // The width is written as an int, matching setXML's getValueAsInteger read.
        if (includeAll || getBorderWidth() != ViewStyle.borderWidth) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderWidth, getBorderWidth());
        }

        // Every in-range style has a name, so a non-default style from 0 to 7 always produces an
        // entry.
        if (includeAll || getBorderLeftStyle() != ViewStyle.borderLeftStyle) {
            atLeastOne = true;
            int iStyle = getBorderLeftStyle();
            if (iStyle == ViewStyle.BORDER_STYLE_NOT_USED)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_not_used);
            else if (iStyle == ViewStyle.BORDER_STYLE_SOLID)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_solid);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT_DASH)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_dot_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH_DOT_DOT)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_dash_dot_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOUBLE)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_double);
            else if (iStyle == ViewStyle.BORDER_STYLE_NO_LINE)
                node.addProperty(ViewStyle.a_borderLeftStyle,
                        ViewStyle.border_style_no_line);
        }

        if (includeAll || getBorderRightStyle() != ViewStyle.borderRightStyle) {
            atLeastOne = true;
            int iStyle = getBorderRightStyle();
            if (iStyle == ViewStyle.BORDER_STYLE_NOT_USED)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_not_used);
            else if (iStyle == ViewStyle.BORDER_STYLE_SOLID)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_solid);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT_DASH)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_dot_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH_DOT_DOT)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_dash_dot_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOUBLE)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_double);
            else if (iStyle == ViewStyle.BORDER_STYLE_NO_LINE)
                node.addProperty(ViewStyle.a_borderRightStyle,
                        ViewStyle.border_style_no_line);
        }

        if (includeAll || getBorderTopStyle() != ViewStyle.borderTopStyle) {
            atLeastOne = true;
            int iStyle = getBorderTopStyle();
            if (iStyle == ViewStyle.BORDER_STYLE_NOT_USED)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_not_used);
            else if (iStyle == ViewStyle.BORDER_STYLE_SOLID)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_solid);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT_DASH)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_dot_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH_DOT_DOT)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_dash_dot_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOUBLE)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_double);
            else if (iStyle == ViewStyle.BORDER_STYLE_NO_LINE)
                node.addProperty(ViewStyle.a_borderTopStyle,
                        ViewStyle.border_style_no_line);
        }

        if (includeAll
                || getBorderBottomStyle() != ViewStyle.borderBottomStyle) {
            atLeastOne = true;
            int iStyle = getBorderBottomStyle();
            if (iStyle == ViewStyle.BORDER_STYLE_NOT_USED)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_not_used);
            else if (iStyle == ViewStyle.BORDER_STYLE_SOLID)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_solid);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOT_DASH)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_dot_dash);
            else if (iStyle == ViewStyle.BORDER_STYLE_DASH_DOT_DOT)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_dash_dot_dot);
            else if (iStyle == ViewStyle.BORDER_STYLE_DOUBLE)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_double);
            else if (iStyle == ViewStyle.BORDER_STYLE_NO_LINE)
                node.addProperty(ViewStyle.a_borderBottomStyle,
                        ViewStyle.border_style_no_line);
        }

        // The literal Dialog is on the left of equals, so a null font name counts as different and
        // is written.
        if (includeAll
                || ViewStyle.fontName.equals(getFontName()) == false) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontName, getFontName());
        }

        if (includeAll || getFontSize() != ViewStyle.fontSize) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontSize, getFontSize());
        }

        // As with the other booleans, only true is written unless includeAll is set.
        if (includeAll || isFontBold()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontBold, isFontBold());
        }

        if (includeAll || isFontItalic()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontItalic, isFontItalic());
        }

        // These entries record the used bits themselves. setXML applies them after the values, so
        // these flags win over the bits the value setters set.
        if (includeAll || isBackgroundUsed()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_backgroundUsed, isBackgroundUsed());
        }

        if (includeAll || isForegroundUsed()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_foregroundUsed, isForegroundUsed());
        }

        // Writes the bit read directly from m_propertyUsedFlags, the same value
        // isSelectBackgroundUsed returns.
        if (includeAll || isSelectBackgroundUsed()) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_selectBackgroundUsed,
                            m_propertyUsedFlags
                                    .get(SelectBackgroundPropertyBit));
        }

        if (includeAll || isSelectForegroundUsed()) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_selectForegroundUsed,
                            m_propertyUsedFlags
                                    .get(SelectForegroundPropertyBit));
        }

        // The flag is also written, possibly as false, whenever the alignment value itself was
        // written. A reader then clears the bit that setHorizontalAlignment sets.
        if (includeAll || isHorizontalAlignmentUsed()
                || horizontalAlignment != getHorizontalAlignment()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_horizontalAlignmentUsed,
                    isHorizontalAlignmentUsed());
        }

        if (includeAll || isVerticalAlignmentUsed()
                || verticalAlignment != getVerticalAlignment()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_verticalAlignmentUsed,
                    isVerticalAlignmentUsed());
        }

        // For example, underline true but never explicitly set writes underline true and
        // underlineUsed false. setXML then sets the value but leaves it unmarked.
        if (includeAll || isUnderlineUsed() || isUnderline()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_underlineUsed, isUnderlineUsed());
        }

        if (includeAll || isDoubleUnderlineUsed() || isDoubleUnderline()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_doubleUnderlineUsed,
                    isDoubleUnderlineUsed());
        }

        if (includeAll || isStrikeThroughUsed() || isStrikeThrough()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_strikeThroughUsed,
                    isStrikeThroughUsed());
        }

        if (includeAll || isWordWrapEnabledUsed() || isWordWrapEnabled()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_wordWrapEnabledUsed,
                    isWordWrapEnabledUsed());
        }

        // The border color entry and its flag use the same black baseline, so they are written
        // together.
        if (includeAll || isBorderColorUsed()
                || !borderColor.equals(getBorderColor())) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_borderColorUsed,
                            isBorderColorUsed());
        }

        if (includeAll || isBorderWidthUsed()
                || getBorderWidth() != ViewStyle.borderWidth) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_borderWidthUsed,
                            isBorderWidthUsed());
        }

        if (includeAll || isBorderLeftStyleUsed()
                || getBorderLeftStyle() != ViewStyle.borderLeftStyle) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderLeftStyleUsed,
                    isBorderLeftStyleUsed());
        }

        if (includeAll || isBorderRightStyleUsed()
                || getBorderRightStyle() != ViewStyle.borderRightStyle) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderRightStyleUsed,
                    isBorderRightStyleUsed());
        }

        if (includeAll || isBorderTopStyleUsed()
                || getBorderTopStyle() != ViewStyle.borderTopStyle) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderTopStyleUsed,
                    isBorderTopStyleUsed());
        }

        if (includeAll || isBorderBottomStyleUsed()
                || getBorderBottomStyle() != ViewStyle.borderBottomStyle) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_borderBottomStyleUsed,
                    isBorderBottomStyleUsed());
        }

        // Mirrors the fontName test above, so a written name always has a matching fontNameUsed
        // entry.
        if (includeAll || isFontNameUsed()
                || ViewStyle.fontName.equals(getFontName()) == false) {
            atLeastOne = true;
            node
                    .addProperty(ViewStyle.a_fontNameUsed, isFontNameUsed());
        }

        if (includeAll || isFontSizeUsed()
                || getFontSize() != ViewStyle.fontSize) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontSizeUsed, isFontSizeUsed());
        }

        if (includeAll || isFontBoldUsed() || isFontBold()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontBoldUsed, isFontBoldUsed());
        }

        if (includeAll || isFontItalicUsed() || isFontItalic()) {
            atLeastOne = true;
            node.addProperty(ViewStyle.a_fontItalicUsed, isFontItalicUsed());
        }

        // Returns the node when anything was written or when bAlwaysOne asks for a node even if it
        // is empty; otherwise returns null.
        return (atLeastOne == true) ? node : ((bAlwaysOne) ? node : null);
    }

}
