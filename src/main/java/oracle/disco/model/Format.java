package oracle.disco.model;

/**
 * Representation of a worksheet element format.
 *
 */
public interface Format extends WorksheetElement {
    // Property constants
    /**
     * The background color property constant.
     */
    public static final String PC_BACKGROUND_COLOR = "backgroundColor";

    /**
     * The font property constant.
     */
    public static final String PC_FONT = "font";

    /**
     * The foreground color property constant.
     */
    public static final String PC_FOREGROUND_COLOR =
            "foregroundColor";

    /**
     * The graphic bar color property constant.
     */
    public static final String PC_GRAPHIC_BAR_COLOR =
            "graphicBarColor";

    /**
     * The graphic bar visible property constant.
     */
    public static final String PC_GRAPHIC_BAR_VISIBLE =
            "graphicBarVisible";

    /**
     * The strike out property constant.
     */
    public static final String PC_STRIKE_OUT = "strikeOut";

    /**
     * The underline property constant.
     */
    public static final String PC_UNDERLINE = "underline";

    /**
     * The word wrap property constant.
     */
    public static final String PC_WORD_WRAP = "wordWrap";

    /**
     * The horizontal alignment property constant.
     */
    public static final String PC_HORIZONTAL_ALIGNMENT =
            "horizontalAlignment";

    /**
     * The vertical alignment property constant.
     */
    public static final String PC_VERTICAL_ALIGNMENT =
            "verticalAlignment";

    // Constants
    /**
     * The lower bound of the valid horizontal alignment constants.
     */
    public static final int HORIZONTAL_ALIGNMENT_LOWER_BOUND = 0;

    /**
     * A left horizontal alignment constant.
     */
    public static final int HORIZONTAL_ALIGNMENT_LEFT =
            HORIZONTAL_ALIGNMENT_LOWER_BOUND + 1;

    /**
     * A center horizontal alignment constant.
     */
    public static final int HORIZONTAL_ALIGNMENT_CENTER =
            HORIZONTAL_ALIGNMENT_LOWER_BOUND + 2;

    /**
     * A right horizontal alignment constant.
     */
    public static final int HORIZONTAL_ALIGNMENT_RIGHT =
            HORIZONTAL_ALIGNMENT_LOWER_BOUND + 3;

    /**
     * A default horizontal alignment constant.
     */
    public static final int HORIZONTAL_ALIGNMENT_DEFAULT =
            HORIZONTAL_ALIGNMENT_LOWER_BOUND + 4;

    /**
     * The upper bound of the valid horizontal alignment constants.
     */
    public static final int HORIZONTAL_ALIGNMENT_UPPER_BOUND =
            HORIZONTAL_ALIGNMENT_LOWER_BOUND + 5;

    // Constants
    /**
     * The lower bound of the valid vertical alignment constants.
     */
    public static final int VERTICAL_ALIGNMENT_LOWER_BOUND = 0;

    /**
     * A top vertical alignment constant.
     */
    public static final int VERTICAL_ALIGNMENT_TOP =
            VERTICAL_ALIGNMENT_LOWER_BOUND + 1;

    /**
     * A center vertical alignment constant.
     */
    public static final int VERTICAL_ALIGNMENT_CENTER =
            VERTICAL_ALIGNMENT_LOWER_BOUND + 2;

    /**
     * A bottom vertical alignment constant.
     */
    public static final int VERTICAL_ALIGNMENT_BOTTOM =
            VERTICAL_ALIGNMENT_LOWER_BOUND + 3;

    /**
     * The upper bound of the valid vertical alignment constants.
     */
    public static final int VERTICAL_ALIGNMENT_UPPER_BOUND =
            VERTICAL_ALIGNMENT_LOWER_BOUND + 4;

    /**
     * Return the format mask of this format.
     *
     * @return The format mask of this format
     */
    public FormatMask getFormatMask();

    /**
     * Return the font of this format.
     *
     * @return The font of this format
     */
    public DiscoFont getFont();

    /**
     * Set the font for the format.
     *
     * @param discoFont The font of the format
     */
    public void setFont(DiscoFont discoFont);

    /**
     * Check if strikeout is set.
     *
     * @return True if strikeout is set, false if not
     */
    public boolean isStrikeout();

    /**
     * Set if strikeout is set.
     *
     * @param strikeout True if strikeout is set, false if not
     */
    public void setStrikeout(boolean strikeout);

    /**
     * Check if underline is set.
     *
     * @return True if underline is set, false if not
     */
    public boolean isUnderline();

    /**
     * Set if underline is set.
     *
     * @param underline True if underline is set, false if not
     */
    public void setUnderline(boolean underline);

    /**
     * Get the value of the horizontal alignment.
     *
     * @return The value of the horizontal alignment
     */
    public int getHorizontalAlignment();

    /**
     * Set the value of the horizontal alignment.
     *
     * @param horizontalAlignment The value of the horizontal alignment
     */
    public void setHorizontalAlignment(int horizontalAlignment);

    /**
     * Get the value of the vertical alignment.
     *
     * @return The value of the vertical alignment
     */
    public int getVerticalAlignment();

    /**
     * Set the value of the vertical alignment.
     *
     * @param verticalAlignment The value of the vertical alignment
     */
    public void setVerticalAlignment(int verticalAlignment);

    /**
     * Check if the word wrap is set.
     *
     * @return True if the word wrap is set, false if not
     */
    public boolean isWordWrap();

    /**
     * Set if the word wrap is set.
     *
     * @param wordWrap True if the word wrap is set, false if not
     */
    public void setWordWrap(boolean wordWrap);

    /**
     * Check if the graphic bars are visible.
     *
     * @return True if the bars are visible, false if not
     */
    public boolean isGraphicBarVisible();

    /**
     * Set the visibility of the graphic bars.
     *
     * @param graphicBarVisible True if the bars are visible, false if not
     */
    public void setGraphicBarVisible(boolean graphicBarVisible);

    /**
     * Return the foreground color of this format.
     *
     * @return The foreground color of this format
     */
    public DiscoColor getForegroundColor();

    /**
     * Set the foreground color for the format.
     *
     * @param discoColor The foreground color of the format
     */
    public void setForegroundColor(DiscoColor discoColor);

    /**
     * Return the background color of this format.
     *
     * @return The background color of this format
     */
    public DiscoColor getBackgroundColor();

    /**
     * Set the background color for the format.
     *
     * @param discoColor The background color of the format
     */
    public void setBackgroundColor(DiscoColor discoColor);

    /**
     * Return the color of the graphic bar of this format.
     *
     * @return The color of the graphic bar of this format
     */
    public DiscoColor getGraphicBarColor();

    /**
     * Set the color of the graphic bar for the format.
     *
     * @param discoColor The color of the graphic bar of the format
     */
    public void setGraphicBarColor(DiscoColor discoColor);

    /**
     * Create a copy of this object.
     *
     * @return A copy of the object
     */
    public Object copy();
}
