/*
 * A marker type with no members of its own: a total that is also a worksheet element, returned by
 * WorksheetPercentage's total getters.
 */
package oracle.disco.model;

public interface WorksheetPercentageTotal extends WorksheetElement, Total
{

}
