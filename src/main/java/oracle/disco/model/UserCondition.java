/*
 * Adds setters for the expression, case matching and automatic naming to an element that is a
 * workbook element, a condition and nameable.
 */
package oracle.disco.model;

public interface UserCondition extends WorkbookElement, Condition, NameableElement
{
    public static final String PC_EXPRESSION ="expression";
    public static final String PC_MATCH_CASE ="matchCase";
    public static final String PC_AUTO_NAME ="autoName";
    public void setExpression(Expression expression);
    public void setMatchCase(boolean matchCase);
    public void setAutoName(boolean autoName);
}
