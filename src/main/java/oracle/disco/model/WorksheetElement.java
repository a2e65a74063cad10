/*
 * A marker type with no members of its own: a query element that belongs to a worksheet, and the
 * argument type of Worksheet's element add, update and remove.
 */
package oracle.disco.model;

public interface WorksheetElement extends QueryElement
{
}
