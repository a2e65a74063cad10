package oracle.disco.conditions.constraint;

/**
 * The comparison operators of conditions, by the server ids of their functions. A condition
 * holds one of them as the operand of its DiscoExpression.
 */
public interface DiscoConditionsConstants
{
  /**
   * The values are the server's function ids, not a range: 94 to 97 are unused, and NOT_LIKE and
   * NOT come after AND and OR.
   */
  public static final int CONDITION_EQUAL = 81;
  public static final int CONDITION_NOT_EQUAL = 82;
  public static final int CONDITION_GREATER = 83;
  public static final int CONDITION_LESS = 84;
  public static final int CONDITION_LESS_EQUAL = 85;
  public static final int CONDITION_GREATER_EQUAL = 86;
  public static final int CONDITION_LIKE = 87;
  public static final int CONDITION_IN = 88;
  public static final int CONDITION_IS_NULL = 89;
  public static final int CONDITION_IS_NOT_NULL = 90;
  public static final int CONDITION_NOT_IN = 91;
  public static final int CONDITION_BETWEEN = 92;
  public static final int CONDITION_NOT_BETWEEN = 93;
  public static final int CONDITION_AND = 98;
  public static final int CONDITION_OR = 99;
  public static final int CONDITION_NOT_LIKE = 100;
  public static final int CONDITION_NOT = 101;
}
