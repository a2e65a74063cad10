package oracle.disco.model;

/**
 * Interface implemented by classes that implement Disco Conditions.
 */
public interface Condition extends DiscoElement, ExpressionComponent
{
  /**
   * PC_EDITABLE
   */
  public static final String PC_EDITABLE = "editable";

  /**
   * PC_SIMPLE
   */
  public static final String PC_SIMPLE = "simple";

  /**
   * PC_EXPRESSION
   */
  public static final String PC_EXPRESSION = "expression";

  /**
   * PC_MATCH_CASE
   */
  public static final String PC_MATCH_CASE = "matchCase";

  /**
   * PC_AUTO_NAME
   */
  public static final String PC_AUTO_NAME = "autoName";

  /**
   * PC_NPASS 
   */
  public static final String PC_NPASS = "npass";

  /**
   * Gets the Expression for this Condition.
   * @return the expression
   */  
  public Expression getExpression();

  /**
   * Returns true if the Condition is editable.
   */
  public boolean isEditable();

  /**
   * Returns true if the condition is a simple Condition rather than a
   * compound Condition.
   */
  public boolean isSimple();

  /**
   * Returns true if this condition matches case.
   */
  public boolean isMatchCase();
    
  /**
   * Returns true if the condition should autoname the columns on which the
   * condition is based.
   */
  public boolean isAutoName();
    
  /**
   * Returns true if the condition is an NPass condition
   * else it returns false
   */
  public boolean isNPass();
}
