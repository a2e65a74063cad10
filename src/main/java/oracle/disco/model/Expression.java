package oracle.disco.model;

/**
 * Representation of an expression.
 *
 */
public interface Expression extends DiscoElement {
    /**
     * The canonical form property constant.
     */
    public static final String PC_CANONICAL_FORM = "canonicalForm";

    /**
     * The display formula property constant.
     */
    public static final String PC_DISPLAY_FORMULA = "displayFormula";

    /**
     * The items property constant.
     */
    public static final String PC_ITEMS = "items";

    /**
     * Canonical type for <code>Function</code> objects.
     */
    public static final int CT_FUNCTION = 1;

    /**
     * Canonical type for <code>DiscoValue</code> objects.
     */
    public static final int CT_VALUE = 5;

    /**
     * Canonical type for <code>Item</code> objects.
     */
    public static final int CT_ITEM = 6;

    /**
     * Canonical type for <code>Condition</code> objects.
     */
    public static final int CT_CONDITION = 7;

    /**
     * Canonical type for <code>Parameter</code> objects.
     */
    public static final int CT_PARAMETER = 8;

    /**
     * Return the canonical form for this expression.
     *
     * @return The canonical form for this expression
     */
    public String getCanonicalForm();

    /**
     * Set the canonical form for this expression.
     *
     * @param canonicalForm The canonical form for this expression
     */
    public void setCanonicalForm(String canonicalForm);

    /**
     * Return the display formula for this expression.
     *
     * @return The display formula for this expression
     */
    public String getDisplayFormula();

    /**
     * Set the display formula for this expression.
     *
     * @param displayFormula The display formula for this expression
     */
    public void setDisplayFormula(String displayFormula);

    /**
     * Return the items in this expression.
     *
     * @return The items in this expression
     */
    public Item[] getItems();

    /**
     * Return the expression element for a certain canonical form.
     *
     * @param type The type of object to return
     * @param canonicalId The canonical id to find the object for
     *
     * @return The expression element
     */
    public DiscoElement getObjectFromCanonicalForm(int type, long canonicalId);

    /**
     * Return the canonical type for the given element.
     *
     * @param element The element to find a canonical type for
     * @return The canonical type for the given element
     */
    public int getCanonicalType(DiscoElement element);

    /**
     * Return the canonical id for the given element.
     *
     * @param element The element to find a canonical id for
     * @return The canonical id for the given element
     */
    public long getCanonicalId(DiscoElement element);

    /**
     * True if this expression is based on the item in the argument
     *
     * @param item The item to test this expression (calculation) for.
     * The item is tested to see if it is referenced or contributes to this
     * expression.
     *
     * @return True if this expression is based on the item, false otherwise.
     */
    public boolean isBasedOn(Item item);

    /**
     * True if this expression is based on the worksheet item in the argument
     *
     * @param wsitem The worksheet item to test this expression for.
     * The calculation is tested to see if it contains a reference
     * to that worksheet item.
     *
     * @return True if the expression is based on the worksheet item,
     * false otherwise.
     */
    public boolean isBasedOn(WorksheetItem wsitem);
}
