package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.dbUI.constraint.DCComparisonExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;

/** This constraint component is used to describe
    binary comparisons, such as <, >, <=, etc.
*/
public abstract class ComparisonConstraintComp extends BaseConstraintComponent
{
  /**
   * Condition codes 100-103 are public and are mapped to combo indices 2-5; other codes are
   * delegated to the base class.
   */
  public static final int CONDITION_GREATER_THAN = 100;
  public static final int CONDITION_LESS_THAN = 101;
  public static final int CONDITION_GREATER_THAN_OR_EQUAL_TO = 102;
  public static final int CONDITION_LESS_THAN_OR_EQUAL_TO = 103;

  public ComparisonConstraintComp()
  {
    // Every comparison editor allows the "between" option, which needs a second value component.
    setBetweenAllowed(true);
  }

  //========================
  // Instance methods
  //========================

  /** Maps the comparison conditions to their choice indices.
  */
  protected int convertConditionToSelection(int condition)
  {
    int selection = -1;

    switch (condition)
    {
    case CONDITION_GREATER_THAN:          selection = _GREATER_INDEX; break;
    case CONDITION_LESS_THAN:             selection = _LESS_INDEX; break;
    case CONDITION_GREATER_THAN_OR_EQUAL_TO: selection = _GREATER_OR_EQUAL_INDEX; break;
    case CONDITION_LESS_THAN_OR_EQUAL_TO: selection = _LESS_OR_EQUAL_INDEX; break;
    default: selection = super.convertConditionToSelection(condition);
    }

    return selection;
  }

  /** Maps the comparison choice indices to their conditions.
  */
  protected int convertSelectionToCondition(int selection)
  {
    int condition = -1;

    switch (selection)
    {
    case _GREATER_INDEX:          condition = CONDITION_GREATER_THAN; break;
    case _LESS_INDEX:             condition = CONDITION_LESS_THAN; break;
    case _GREATER_OR_EQUAL_INDEX: condition = CONDITION_GREATER_THAN_OR_EQUAL_TO; break;
    case _LESS_OR_EQUAL_INDEX:    condition = CONDITION_LESS_THAN_OR_EQUAL_TO; break;
    default: condition = super.convertSelectionToCondition(selection);
    }

    return condition;
  }

  /** Subclasses must call this method when overriding.
  */
  protected int getBaseBetweenIndex()
  {
    // The base between and null entries come after the four comparison entries, so their indices
    // shift by _STRING_COUNT. Subclasses adding entries must keep these offsets consistent.
    return super.getBaseBetweenIndex() + _STRING_COUNT;
  }

  /** Subclasses must call this method when overriding.
  */
  protected int getBaseNullIndex()
  {
    // Shift the base index by the number of comparison strings
    // added by this class.
    //
    return super.getBaseNullIndex() + _STRING_COUNT;
  }

  /** Subclasses must call this method when overriding.
  */
  protected String[] getChoiceValues(Locale locale)
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.bali.dbUI.resource.DBUIBundle", locale);

    String strings[] = super.getChoiceValues(locale);

    // Writes into the array sized by the superclass; that array must have at least _STRING_COUNT
    // slots beyond the base entries, which getItemCount guarantees.
    strings[_GREATER_INDEX] = bundle.getString(_GREATER_KEY);
    strings[_LESS_INDEX] = bundle.getString(_LESS_KEY);
    strings[_GREATER_OR_EQUAL_INDEX] = bundle.getString(_GREATER_OR_EQUAL_KEY);
    strings[_LESS_OR_EQUAL_INDEX] = bundle.getString(_LESS_OR_EQUAL_KEY);

    return strings;
  }

  /** Override this method to allow the
   *  ComparisonConstraintComp conditions (>, <, >=, <=).
   *  Other conditions are handled by the base implementation.
   */
  protected DataConstraint getDataConstraint(DataDescriptor descriptor,
                                             int condition)
  {
    DataConstraint constraint = null;

    Component value1 = getValueComponent();
    DataConstraint value1DC = getValueDataConstraint(value1, descriptor, condition);
    DataConstraint output = getItemDataConstraint(descriptor, condition);

    // comparison operands: 1 greater, 2 less, 5 greater or equal, 6 less or equal
    switch (condition)
    {
    case CONDITION_GREATER_THAN:
      constraint = new DCComparisonExpression(value1DC, output, 1);
      break;
    case CONDITION_LESS_THAN:
      constraint = new DCComparisonExpression(value1DC, output, 2);
      break;
    case CONDITION_GREATER_THAN_OR_EQUAL_TO:
      constraint = new DCComparisonExpression(value1DC, output, 5);
      break;
    case CONDITION_LESS_THAN_OR_EQUAL_TO:
      constraint = new DCComparisonExpression(value1DC, output, 6);
      break;
    default: constraint = super.getDataConstraint(descriptor, condition);
    }

    return constraint;
  }

  /** get the number of possible choices.  Note: subclasses should override to return a value
      N + super.getItemCount, where N equals the number of new types the subclass allows
      (ie, new conditions).
  */
  protected int getItemCount()
  {
    return super.getItemCount() + _STRING_COUNT;
  }

  /** Returns the negation of the comparison conditions.
  */
  protected int getNotCondition(int condition)
  {
    int notCondition = -1;

    switch (condition)
    {
    // Negation swaps direction and inclusivity, for example NOT(>) becomes <=, so a negated
    // constraint can still be shown as one plain condition.
    case CONDITION_GREATER_THAN: notCondition = CONDITION_LESS_THAN_OR_EQUAL_TO; break;
    case CONDITION_LESS_THAN: notCondition = CONDITION_GREATER_THAN_OR_EQUAL_TO; break;
    case CONDITION_GREATER_THAN_OR_EQUAL_TO: notCondition = CONDITION_LESS_THAN; break;
    case CONDITION_LESS_THAN_OR_EQUAL_TO: notCondition = CONDITION_GREATER_THAN; break;
    default: notCondition = super.getNotCondition(condition);
    }

    return notCondition;
  }

  protected boolean isConditionValid(int condition)
  {
    switch (condition)
    {
    case CONDITION_GREATER_THAN:
    case CONDITION_LESS_THAN:
    case CONDITION_GREATER_THAN_OR_EQUAL_TO:
    case CONDITION_LESS_THAN_OR_EQUAL_TO:
      return true;
    default:
      return super.isConditionValid(condition);
    }
  }

  /** Subclasses can override this method to handle
      more expression types.  Expressions that are not
      comparisons handled here are passed to super.parseConstraint().
   */
  protected void parseConstraint(DataConstraint constraint)
  {
    DCComparisonExpression binaryExp;

    if ((constraint == null) ||
        !(constraint instanceof DCComparisonExpression)
    )
    {
      super.parseConstraint(constraint);
      return;
    }

    int comparisonType = ((DCComparisonExpression)constraint).getOperand();

    // operands 3 and 4 are left to the base implementation
    if (comparisonType == 3 ||
        comparisonType == 4 )
    {
      super.parseConstraint(constraint);
      return;
    }

    binaryExp = (DCComparisonExpression)constraint;
    int condition = -1;
    Object value1 = null;

    switch (binaryExp.getOperand())
    {
    case 1:
      condition = CONDITION_GREATER_THAN; break;
    case 2:
      condition = CONDITION_LESS_THAN; break;
    case 5:
      condition = CONDITION_GREATER_THAN_OR_EQUAL_TO; break;
    case 6:
      condition = CONDITION_LESS_THAN_OR_EQUAL_TO; break;
    default: condition = -1;
    }

    setTestCondition(condition);

    // Intialize the value components with the objects (or nulls) returned.
    //
    DCConstant constant = _getConstant(binaryExp.getConstraint(0), binaryExp.getConstraint(1));

    if (constant != null)
    {
      value1 = constant.getValue();
    }

    initValueComponent(getValueComponent(), value1);
  }

  //======================
  // private methods
  //======================
  private DCConstant _getConstant(DataConstraint constraint1,
                                  DataConstraint constraint2)
  {
    if (constraint1 instanceof DCConstant)
      return (DCConstant)constraint1;
    else if (constraint2 instanceof DCConstant)
      return (DCConstant)constraint2;
    else
      return null;
  }

  //========================
  // Constants
  //========================
  private static final String _GREATER_KEY = "GREATER";
  private static final String _LESS_KEY = "LESS";
  private static final String _GREATER_OR_EQUAL_KEY = "GREATER_OR_EQUAL";
  private static final String _LESS_OR_EQUAL_KEY = "LESS_OR_EQUAL";
  private static final int _GREATER_INDEX = 2;
  private static final int _LESS_INDEX = 3;
  private static final int _GREATER_OR_EQUAL_INDEX = 4;
  private static final int _LESS_OR_EQUAL_INDEX = 5;
  private static final int _STRING_COUNT = 4;
}
