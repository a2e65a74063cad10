package oracle.disco.model;

/**
 * Supporting interface used to transmit a specially formatted formula to be
 * displayed when a calculation is involved.
 *
 */
public interface FormulaDisplayString {
    /**
     * Return a special formatted string for displaying in a formula field.
     *
     * @return the formatted string
     */
    public String getFormulaDisplayString();
}
