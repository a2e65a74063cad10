package oracle.disco.model;

/**
 * Representation of a worksheet element format mask.
 *
 */
public interface FormatMask extends WorksheetElement {
    /**
     * Null type.
     */
    public static final int NULL_TYPE = 0;

    /**
     * Default type.
     */
    public static final int DEFAULT_TYPE = 1;

    /**
     * Number type.
     */
    public static final int NUMBER_TYPE = 2;

    /**
     * Currency type.
     */
    public static final int CURRENCY_TYPE = 3;

    /**
     * Percent type.
     */
    public static final int PERCENT_TYPE = 4;

    /**
     * Scientific type.
     */
    public static final int SCIENTIFIC_TYPE = 5;

    /**
     * Date type.
     */
    public static final int DATE_TYPE = 6;

    /**
     * Time type.
     */
    public static final int TIME_TYPE = 7;

    /**
     * Text type.
     */
    public static final int TEXT_TYPE = 8;

    /**
     * Custom type.
     */
    public static final int CUSTOM_TYPE = 9;

    /**
     * The value property constant.
     */
    public static final String PC_VALUE = "value";

    /**
     * The type property constant.
     */
    public static final String PC_TYPE = "type";

    /**
     * The precision property constant.
     */
    public static final String PC_PRECISION = "precision";

    /**
     * The negative mask color property constant.
     */
    public static final String PC_NEGATIVE_MASK_COLOR =
            "negativeMaskColor";

    /**
     * The is currency property constant.
     */
    public static final String PC_IS_CURRENCY = "isCurrency";

    /**
     * The has brackets property constant.
     */
    public static final String PC_HAS_BRACKETS = "hasBrackets";

    /**
     * The has grand separators property constant.
     */
    public static final String PC_HAS_GRAND_SEPERATOR =
            "hasGrandSeperator";

    /**
     * The has negative mask property constant.
     */
    public static final String PC_HAS_NEGATIVE_MASK =
            "hasNegativeMask";

    /**
     * Return the value of this mask.
     *
     * @return The value of this mask
     */
    public String getValue();

    /**
     * Set the value of this mask.
     *
     * @param value The value of this mask
     */
    public void setValue(String value);

    /**
     * Return the type of this mask.
     *
     * @return One of the type constants
     */
    public int getType();

    /**
     * Set the type of this mask.
     *
     * @param type One of the type constants
     */
    public void setType(int type);

    /**
     * Return the precision for this mask.
     *
     * @return The precision for this mask
     */
    public int getPrecision();

    /**
     * Set the precision for this mask.
     *
     * @param precision The precision for this mask
     */
    public void setPrecision(int precision);

    /**
     * Return the negative mask color.
     *
     * @return The negative mask color
     */
    public DiscoColor getNegativeMaskColor();

    /**
     * Set the negative mask color.
     *
     * @param negativeMaskColor The negative mask color
     */
    public void setNegativeMaskColor(DiscoColor negativeMaskColor);

    /**
     * Check if the mask will use a negative mask.
     *
     * @return True if the mask will use a negative mask, false if not
     */
    public boolean getHasNegativeMask();

    /**
     * Set if the mask will use a negative mask.
     *
     * @param hasNegativeMask True if the mask will use a negative mask,
     * false if not
     */
    public void setHasNegativeMask(boolean hasNegativeMask);

    /**
     * Check if the mask will use a currency symbol.
     *
     * @return True if the mask will use a currency symbol, false if not
     */
    public boolean getIsCurrency();

    /**
     * Set if the mask will use a currency symbol.
     *
     * @param isCurrency True if the mask will use a currency symbol, false if not
     */
    public void setIsCurrency(boolean isCurrency);

    /**
     * Check if the mask will use brackets.
     *
     * @return True if the mask will use brackets, false if not
     */
    public boolean getHasBrackets();

    /**
     * Set if the mask will use brackets.
     *
     * @param hasBrackets True if the mask will use brackets, false if not
     */
    public void setHasBrackets(boolean hasBrackets);

    /**
     * Check if the mask will use a group separator.
     *
     * @return True if the mask will use a group separator, false if not
     */
    public boolean getHasGroupSeparator();

    /**
     * Set if the mask will use a group separator.
     *
     * @param hasGroupSeparator True if the mask will use a group separator,
     * false if not
     */
    public void setHasGroupSeparator(boolean hasGroupSeparator);

    /**
     * Create a copy of this object.
     *
     * @return A copy of the object
     */
    public Object copy();
}
