/*
 * Stand-in for the application server (see README): expressions in the client's canonical form,
 * parsed and evaluated against the rows of a query.
 *
 * Canonical form, as the client writes it: "[1,fn](arg,...)" calls function fn, "[6,id]" is an
 * item or calculation, "[7,id]" a condition, "[8,id]" a parameter, "[5,type,value]" a value
 * (type 1 text, 2 number, 4 date followed by ",mask"), "[12,formula]" a typed formula.
 */
package appserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed expression node.
 */
public class Expr
{
  public static final int FUNCTION = 1;
  public static final int VALUE = 5;
  public static final int ITEM = 6;
  public static final int CONDITION = 7;
  public static final int PARAMETER = 8;
  public static final int FORMULA = 12;

  public int kind;
  /** Function, item, condition or parameter id. */
  public int id;
  /** A value node's value, a formula node's text. */
  public Object value;
  public int valueType;
  public String mask;
  public final List args = new ArrayList();

  /** What an expression refers to while it is evaluated. */
  public interface Scope
  {
    /** The value of item or calculation id in the current row, or over the group. */
    Object item(int id, Scope scope);
    /** Whether condition id holds. */
    boolean condition(int id, Scope scope);
    /** The value of parameter id, a List when it has several values. */
    Object parameter(int id);
    /** The rows of the current group, each a Scope, or null outside an aggregate query. */
    List group();
  }

  /** A canonical form that can't be parsed or evaluated. */
  public static class BadExpression extends RuntimeException
  {
    public BadExpression(String message)
    {
      super(message);
    }
  }

  // ---------------------------------------------------------------- parsing

  public static Expr parse(String canonical)
  {
    int[] pos = { 0 };
    Expr e = _parse(canonical.trim(), pos);
    if (pos[0] != canonical.trim().length())
      throw new BadExpression("Unexpected text at " + pos[0] + " in " + canonical);
    return e;
  }

  private static Expr _parse(String s, int[] pos)
  {
    if (pos[0] >= s.length() || s.charAt(pos[0]) != '[')
      throw new BadExpression("Expected [ at " + pos[0] + " in " + s);
    int comma = s.indexOf(',', pos[0]);
    if (comma < 0)
      throw new BadExpression("Bad node in " + s);
    Expr e = new Expr();
    e.kind = Integer.parseInt(s.substring(pos[0] + 1, comma).trim());
    int start = comma + 1;
    if (e.kind == VALUE || e.kind == FORMULA)
    {
      int end = _valueEnd(s, start);
      String body = s.substring(start, end);
      pos[0] = end + 1;
      if (e.kind == FORMULA)
      {
        e.value = body;
        return e;
      }
      int c = body.indexOf(',');
      e.valueType = Integer.parseInt(body.substring(0, c).trim());
      String text = body.substring(c + 1);
      try
      {
        if (e.valueType == 2)
          e.value = Area.parse(Area.NUMBER, text);
        else if (e.valueType == 4)
        {
          int m = text.lastIndexOf(',');
          e.mask = m < 0 ? null : text.substring(m + 1);
          e.value = Area.parse(Area.DATE, m < 0 ? text : text.substring(0, m));
        }
        else
          e.value = text;
      }
      catch (ParseException ex)
      {
        throw new BadExpression("Bad value " + text);
      }
      catch (NumberFormatException ex)
      {
        throw new BadExpression("Bad number " + text);
      }
      return e;
    }
    int close = s.indexOf(']', start);
    if (close < 0)
      throw new BadExpression("Unclosed node in " + s);
    e.id = Integer.parseInt(s.substring(start, close).trim());
    pos[0] = close + 1;
    if (e.kind == FUNCTION && pos[0] < s.length() && s.charAt(pos[0]) == '(')
    {
      pos[0]++;
      while (true)
      {
        e.args.add(_parse(s, pos));
        if (pos[0] >= s.length())
          throw new BadExpression("Unclosed arguments in " + s);
        char ch = s.charAt(pos[0]++);
        if (ch == ')')
          break;
        if (ch != ',')
          throw new BadExpression("Expected , or ) in " + s);
      }
    }
    return e;
  }

  /** A value runs to the first "]" that ends the node: one followed by ",", ")" or the end. */
  private static int _valueEnd(String s, int from)
  {
    for (int i = s.indexOf(']', from); i >= 0; i = s.indexOf(']', i + 1))
    {
      if (i + 1 == s.length() || s.charAt(i + 1) == ',' || s.charAt(i + 1) == ')')
        return i;
    }
    throw new BadExpression("Unclosed value in " + s);
  }

  /** Writes this node back in canonical form. */
  public String toString()
  {
    StringBuffer sb = new StringBuffer("[").append(kind).append(',');
    if (kind == VALUE)
    {
      sb.append(valueType).append(',');
      sb.append(valueType == 1 ? String.valueOf(value) : Area.format(value));
      if (valueType == 4 && mask != null)
        sb.append(',').append(mask);
      return sb.append(']').toString();
    }
    if (kind == FORMULA)
      return sb.append(value).append(']').toString();
    sb.append(id).append(']');
    if (args.size() > 0)
    {
      sb.append('(');
      for (int i = 0; i < args.size(); i++)
        sb.append(i > 0 ? "," : "").append(args.get(i));
      sb.append(')');
    }
    return sb.toString();
  }

  /** The ids of the items and calculations this expression refers to, in order. */
  public void collectItems(List ids)
  {
    if (kind == ITEM && !ids.contains(new Integer(id)))
      ids.add(new Integer(id));
    for (int i = 0; i < args.size(); i++)
      ((Expr) args.get(i)).collectItems(ids);
  }

  /** Whether this expression aggregates over the rows of a group. */
  public boolean isAggregate()
  {
    if (kind == FUNCTION && Functions.isAggregate(id))
      return true;
    for (int i = 0; i < args.size(); i++)
      if (((Expr) args.get(i)).isAggregate())
        return true;
    return false;
  }

  // ------------------------------------------------------------- evaluation

  public Object eval(Scope scope)
  {
    switch (kind)
    {
      case VALUE:
        return value;
      case ITEM:
        return scope.item(id, scope);
      case CONDITION:
        return Boolean.valueOf(scope.condition(id, scope));
      case PARAMETER:
        return scope.parameter(id);
      case FUNCTION:
        return Functions.call(this, scope);
      default:
        throw new BadExpression("Typed formulas can't be evaluated: " + value);
    }
  }

  public boolean test(Scope scope)
  {
    return Boolean.TRUE.equals(eval(scope));
  }

  /** The type (Area.TEXT, NUMBER or DATE) of this expression's values. */
  public int type(Area area, Functions.TypeOf items)
  {
    switch (kind)
    {
      case VALUE:
        return valueType == 2 ? Area.NUMBER : valueType == 4 ? Area.DATE : Area.TEXT;
      case ITEM:
        return items.typeOf(id);
      case FUNCTION:
        return Functions.returnType(this, area, items);
      default:
        return Area.TEXT;
    }
  }

  static Object first(List values)
  {
    return values.isEmpty() ? null : values.get(0);
  }

}
