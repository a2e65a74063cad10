package oracle.disco.conditions.constraint;

import java.util.Vector;

import oracle.disco.model.Condition;
import oracle.disco.model.ExpressionComponent;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.corbaserver.SessionImpl;

/**
 * Turns a parsed node description (a vector of string fields) into a DiscoConstraint, resolving
 * item and function ids against the session's model.
 */
public class DiscoConstraintFactory
{
  /**
   * The session is cast to SessionImpl when ids are resolved, so any other Session implementation
   * fails with ClassCastException there.
   */
  DiscoConstraintFactory(Session session)
  {
    _session = session;
  }

  /**
   * Field 0 is always the node type code; the fields after it depend on the type. Non-numeric
   * codes or ids throw NumberFormatException, and a missing field throws
   * ArrayIndexOutOfBoundsException.
   */
  DiscoConstraint createConstraint(Vector fieldList, DiscoConstraint parent)
  {
    DiscoConstraint constraint = null;
    int fieldCount = fieldList.size();
    String strNodeType = (String)fieldList.elementAt(0);
    int nodeType = Integer.parseInt(strNodeType);
    switch (nodeType)
    {
      // Filter, parameter and item-reference nodes all resolve through the same "ii" id prefix;
      // nodeType is passed on but not used to pick a different lookup.
      case ExpressionEditFilterNode:
      case ExpressionEditParamNode:
      case ExpressionEditItemRefNode:
        {
          String strItem = (String)fieldList.elementAt(1);
          int item = Integer.parseInt(strItem);
          constraint = _createElementNode(item, nodeType, parent);
        }
        break;
      case ExpressionEditFormulaNode:
        {
          String formula = (String)fieldList.elementAt(1);
          constraint = _createFormulaNode(formula, parent);
        }
        break;
      case ExpressionEditOperatorNode:
        {
          String strFunction = (String)fieldList.elementAt(1);
          int function = Integer.parseInt(strFunction);
          constraint = _createFunctionNode(function, parent);
        }
        break;
      case ExpressionEditValueNode:
        {
          String strValueType = (String)fieldList.elementAt(1);
          int valueType = Integer.parseInt(strValueType);
          // Value nodes need at least three fields: type code, value text and an optional fourth
          // field holding the format mask.
          String value = (String)fieldList.elementAt(2);
          String strFormat = null;
          if (fieldCount >= 4)
            strFormat = (String)fieldList.elementAt(3);
          constraint = _createValueNode(valueType, value, parent, strFormat);
        }
        break;
      // Types 0, 9, 10 and 11 are declared below but have no case here, so they also land in this
      // exception.
      default:
        throw (new IllegalArgumentException("Unknown node type: " + nodeType));


    }
    return constraint;
  }


  /************************************************************

      Create an appropriate DiscoConstraint object for the given
      element.  This may be:
        a DiscoVariable, for an Item, Condition or Parameter.
        a DiscoExpression for a Function

      @param element An expression component -- an Item, Condition, Function or parameter.

  ************************************************************/

  public static DiscoConstraint createDiscoConstraint(ExpressionComponent element,
                                                      DiscoConstraint parent)
  {
    // Only these four component kinds map to a constraint. Function is tested first inside, since
    // it becomes an expression rather than a variable.
    if (element instanceof Item ||
        element instanceof Condition ||
        element instanceof Parameter ||
        element instanceof Function
       )
    {
      if (element instanceof Function)
        return new DiscoExpression((Function)element, parent);
      else
        return new DiscoVariable(parent, element);
    }
    else
      throw (new IllegalArgumentException("Element not supported" + element.getDisplayName()));
  }


  /************************************************************

      Create a DiscoValue component with a specific class.
      @param value  The value, as a string -- can be null
      @param valueClass  The class of the value.
      @param formatMask The format mask -- required for dates.
      @param parent  The parent of the constraint.
  ************************************************************/

  public static DiscoConstraint createDiscoConstraint(String value, Class valueClass,
                                                    String formatMask,
                                                    DiscoConstraint parent)
  {
    // The Date class is cached lazily in dateClass; the comparison is by identity, so only
    // java.util.Date itself, not a subclass, demands a mask.
    DiscoValue discoValue = new DiscoValue(parent, value, valueClass);
    if (valueClass == (dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date"))))
    {
      // An empty mask is rejected the same way as null, so a date value cannot be created without
      // a usable format.
      if (formatMask == null || formatMask.length() <= 0)
        throw (new IllegalArgumentException("Dates need the format mask as well"));
      discoValue.setFormatMask(formatMask);
    }
    return discoValue;
  }


  /************************************************************

      Create a DiscoFormulaExpression constraint, containing a formula string.

      @param formula   Text of the formula.
      @param parent    Parent of the constraint component.

  ************************************************************/

  public static DiscoConstraint createDiscoConstraint(String formula, DiscoConstraint parent)
  {
    return new DiscoFormulaExpression(parent, formula);
  }


  /************************************************************

      Create a DiscoValue constraint for the given display text.
      The class of the value is read from the item, and the value
      is set from the text.

      @param text    Text value, in the format to be displayed.
      @param item     Item -- the value in the text taken from the item type.
      @param formatMask   Format mask -- used for dates.
      @param parent  Parent of the value constraint.

  ************************************************************/

  public static DiscoConstraint createDiscoConstraint(String text, Item item, String formatMask,
                                                      DiscoConstraint parent)
  {
    return createDiscoConstraint(text, item.getType(), formatMask, parent);
  }


  /************************************************************

      Create a function constraint from a function id.

  ************************************************************/

  private DiscoConstraint _createFunctionNode(int function, DiscoConstraint parent)
  {
    // Function ids are the "fn" prefix plus the decimal number, so function 12 is looked up as
    // "fn12". A miss returns whatever getDiscoElement gives, and a null then fails in
    // createDiscoConstraint.
    Discoverer model = ((SessionImpl)_session).getModel();

    StringBuffer discoID = new StringBuffer(_MDL_IDPREFIX_FUNCTION);
    discoID.append(function);

    Function fn = (Function)model.getDiscoElement(discoID.toString());
    return createDiscoConstraint(fn, parent);
  }


  /************************************************************

      Create a constraint element node from an element id.
  ************************************************************/

  private DiscoConstraint _createElementNode(int item, int nodeType, DiscoConstraint parent)
  {
    Discoverer model = ((SessionImpl)_session).getModel();

    // Element ids are built the same way with "ii", so item 42 becomes "ii42".
    StringBuffer discoID = new StringBuffer(_MDL_IDPREFIX_ITEM);
    discoID.append(item);

    ExpressionComponent tempItem = (ExpressionComponent)model.getDiscoElement(discoID.toString());
    return createDiscoConstraint(tempItem, parent);
  }


  /************************************************************

      Create a text-formula node from formula string.
  ************************************************************/

  private DiscoConstraint _createFormulaNode(String formula, DiscoConstraint parent)
  {
    return createDiscoConstraint(formula, parent);
  }


  /************************************************************

      Create a value node from type, value and format string.
  ************************************************************/

  private DiscoConstraint _createValueNode(int valueType, String value,
                                           DiscoConstraint parent, String formatMask)
  {
    // The type code is mapped to a class and compared back by code, so the date check here matches
    // the one in the class-based overload.
    Class valueClass = DiscoValue.getType(valueType);
    DiscoValue discoValue = new DiscoValue(parent, value, valueClass);
    if (valueType == DiscoValue.getTypeCode(dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date"))))
    {
      if (formatMask == null || formatMask.length() <= 0)
        throw (new IllegalArgumentException("Dates need the format mask as well"));
      discoValue.setFormatMask(formatMask);
    }
    return discoValue;
  }

  /**
   * Turns a missing class into an Error, since java.util.Date is expected to always be present.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  private static final String _MDL_IDPREFIX_FUNCTION = "fn";
  private static final String _MDL_IDPREFIX_ITEM = "ii";

  /**
   * These codes must match the numbers written in field 0 of the node vectors read by
   * createConstraint.
   */
  static final int ExpressionEditNode         = 0;
  static final int ExpressionEditOperatorNode = 1;

  static final int ExpressionEditValueNode        = 5;
  static final int ExpressionEditItemRefNode      = 6;
  static final int ExpressionEditFilterNode       = 7;
  static final int ExpressionEditParamNode        = 8;
  static final int ExpressionEditSubQueryNode     = 9;
  static final int ExpressionEditColumnRefNode    = 10;
  static final int ExpressionEditSubQueryRefNode  = 11;
  static final int ExpressionEditFormulaNode      = 12;

  private Session _session;

  /**
   * Shared lazily-filled cache; concurrent first use can at worst load the same Class twice.
   */
  static Class dateClass;

}
