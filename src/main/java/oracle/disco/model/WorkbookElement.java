/*
 * A marker type with no members of its own: a query element that belongs to a workbook, and the
 * argument type of Workbook's add, update and remove.
 */
package oracle.disco.model;

public interface WorkbookElement extends QueryElement
{
}
