/*
 * Stand-in for the application server (see README): the functions it offers (operators,
 * aggregates and a few row functions), listed in the model and evaluated by Expr.
 */
package appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The function table. The ids of the comparison and logical operators are the operator codes the
 * client's condition editor works with (81 "=", 98 AND, ...).
 */
public class Functions
{
  /** Category function types, as the client's FunctionTypeEditor names them. */
  public static final String[][] CATEGORIES = {
    { "602", "comparison", "Comparison" },
    { "604", "logicalOp", "Logical" },
    { "603", "arithmetic", "Arithmetic" },
    { "605", "aggregate", "Aggregate" },
    { "606", "singleRowChar", "String" },
    { "611", "singleRowNumber", "Numeric" },
    { "610", "singleRowDate", "Date" },
  };

  /** id, name, category type, min args, max args (-1 any), return type tag, paste string. */
  public static final Object[][] TABLE = {
    { "81", "=", "602", "2", "-1", "boolean" },
    { "82", "<>", "602", "2", "-1", "boolean" },
    { "83", ">", "602", "2", "2", "boolean" },
    { "84", "<", "602", "2", "2", "boolean" },
    { "85", "<=", "602", "2", "2", "boolean" },
    { "86", ">=", "602", "2", "2", "boolean" },
    { "87", "LIKE", "602", "2", "2", "boolean" },
    { "100", "NOT LIKE", "602", "2", "2", "boolean" },
    { "88", "IN", "602", "2", "-1", "boolean" },
    { "91", "NOT IN", "602", "2", "-1", "boolean" },
    { "89", "IS NULL", "602", "1", "1", "boolean" },
    { "90", "IS NOT NULL", "602", "1", "1", "boolean" },
    { "92", "BETWEEN", "602", "3", "3", "boolean" },
    { "93", "NOT BETWEEN", "602", "3", "3", "boolean" },
    { "98", "AND", "604", "2", "-1", "boolean" },
    { "99", "OR", "604", "2", "-1", "boolean" },
    { "101", "NOT", "604", "1", "1", "boolean" },
    { "110", "+", "603", "2", "2", "float" },
    { "111", "-", "603", "1", "2", "float" },
    { "112", "*", "603", "2", "2", "float" },
    { "113", "/", "603", "2", "2", "float" },
    { "1", "SUM", "605", "1", "1", "float" },
    { "73", "COUNT", "605", "1", "1", "float" },
    { "76", "MAX", "605", "1", "1", "" },
    { "77", "MIN", "605", "1", "1", "" },
    { "107", "AVG", "605", "1", "1", "float" },
    { "78", "STDDEV", "605", "1", "1", "float" },
    { "80", "VARIANCE", "605", "1", "1", "float" },
    { "117", "COUNT_DISTINCT", "605", "1", "1", "float" },
    { "130", "UPPER", "606", "1", "1", "string" },
    { "131", "LOWER", "606", "1", "1", "string" },
    { "132", "LENGTH", "606", "1", "1", "float" },
    { "133", "CONCAT", "606", "2", "2", "string" },
    { "134", "SUBSTR", "606", "2", "3", "string" },
    { "140", "ROUND", "611", "1", "2", "float" },
    { "141", "ABS", "611", "1", "1", "float" },
    { "150", "ADD_MONTHS", "610", "2", "2", "date" },
    { "151", "TO_CHAR", "610", "1", "2", "string" },
  };

  public static final int AND = 98;
  public static final int OR = 99;
  public static final int EQUALS = 81;
  public static final int SUM = 1;
  public static final int COUNT = 73;
  public static final int MAX = 76;
  public static final int MIN = 77;
  public static final int STDDEV = 78;
  public static final int VARIANCE = 80;
  public static final int AVG = 107;
  public static final int COUNT_DISTINCT = 117;

  /** Types of items and calculations, for return types that follow their argument. */
  public interface TypeOf
  {
    int typeOf(int id);
  }

  public static Object[] find(int id)
  {
    for (int i = 0; i < TABLE.length; i++)
      if (Integer.parseInt((String) TABLE[i][0]) == id)
        return TABLE[i];
    return null;
  }

  public static Object[] find(String name)
  {
    for (int i = 0; i < TABLE.length; i++)
      if (((String) TABLE[i][1]).equalsIgnoreCase(name))
        return TABLE[i];
    return null;
  }

  public static int id(String name)
  {
    Object[] f = find(name);
    if (f == null)
      throw new Expr.BadExpression("Unknown function " + name);
    return Integer.parseInt((String) f[0]);
  }

  public static String name(int id)
  {
    Object[] f = find(id);
    return f == null ? String.valueOf(id) : (String) f[1];
  }

  /** Aggregate ids are those the client's FunctionIdMap knows (SUM 1, COUNT 73, ...). */
  public static boolean isAggregate(int id)
  {
    return id == SUM || id == COUNT || id == MAX || id == MIN || id == STDDEV || id == VARIANCE
           || id == AVG || id == COUNT_DISTINCT;
  }

  public static int returnType(Expr e, Area area, TypeOf items)
  {
    Object[] f = find(e.id);
    String type = f == null ? "" : (String) f[5];
    if ("float".equals(type) && !(e.id == 111 && e.args.size() == 2))
      return Area.NUMBER;
    if ("string".equals(type))
      return Area.TEXT;
    if ("date".equals(type))
      return Area.DATE;
    if ("boolean".equals(type))
      return Area.TEXT;
    if (e.id == 111 && e.args.size() == 2
        && ((Expr) e.args.get(0)).type(area, items) == Area.DATE
        && ((Expr) e.args.get(1)).type(area, items) == Area.DATE)
      return Area.NUMBER;
    return e.args.isEmpty() ? Area.TEXT : ((Expr) e.args.get(0)).type(area, items);
  }

  // ------------------------------------------------------------- evaluation

  static Object call(Expr e, Expr.Scope scope)
  {
    if (find(e.id) == null)
      throw new Expr.BadExpression("Unknown function " + e.id);
    if (isAggregate(e.id))
      return _aggregate(e, scope);
    switch (e.id)
    {
      case AND:
        for (int i = 0; i < e.args.size(); i++)
          if (!((Expr) e.args.get(i)).test(scope))
            return Boolean.FALSE;
        return Boolean.TRUE;
      case OR:
        for (int i = 0; i < e.args.size(); i++)
          if (((Expr) e.args.get(i)).test(scope))
            return Boolean.TRUE;
        return Boolean.FALSE;
      case 101:
        return Boolean.valueOf(!((Expr) e.args.get(0)).test(scope));
    }
    List a = new ArrayList();
    for (int i = 0; i < e.args.size(); i++)
    {
      Object v = ((Expr) e.args.get(i)).eval(scope);
      if (v instanceof List)
        a.addAll((List) v);
      else
        a.add(v);
    }
    Object x = Expr.first(a);
    switch (e.id)
    {
      case 81:
      case 88:
        return Boolean.valueOf(x != null && _in(x, a));
      case 82:
      case 91:
        return Boolean.valueOf(x != null && !_in(x, a));
      case 83:
        return _cmp(a, 1, 1);
      case 84:
        return _cmp(a, -1, -1);
      case 85:
        return _cmp(a, -1, 0);
      case 86:
        return _cmp(a, 0, 1);
      case 87:
        return Boolean.valueOf(x != null && _like(Area.format(x), Area.format(a.get(1))));
      case 100:
        return Boolean.valueOf(x != null && !_like(Area.format(x), Area.format(a.get(1))));
      case 89:
        return Boolean.valueOf(x == null);
      case 90:
        return Boolean.valueOf(x != null);
      case 92:
        return Boolean.valueOf(x != null && Area.compare(x, a.get(1)) >= 0
                               && Area.compare(x, a.get(2)) <= 0);
      case 93:
        return Boolean.valueOf(x != null && (Area.compare(x, a.get(1)) < 0
                                             || Area.compare(x, a.get(2)) > 0));
    }
    for (int i = 0; i < a.size(); i++)
      if (a.get(i) == null)
        return null;
    switch (e.id)
    {
      case 110:
        return _num(_d(x) + _d(a.get(1)));
      case 111:
        if (a.size() == 1)
          return _num(-_d(x));
        if (x instanceof Date && a.get(1) instanceof Date)
          return _num((((Date) x).getTime() - ((Date) a.get(1)).getTime()) / 86400000.0);
        return _num(_d(x) - _d(a.get(1)));
      case 112:
        return _num(_d(x) * _d(a.get(1)));
      case 113:
        return _d(a.get(1)) == 0 ? null : _num(_d(x) / _d(a.get(1)));
      case 130:
        return Area.format(x).toUpperCase();
      case 131:
        return Area.format(x).toLowerCase();
      case 132:
        return _num(Area.format(x).length());
      case 133:
        return Area.format(x) + Area.format(a.get(1));
      case 134:
      {
        String s = Area.format(x);
        int from = Math.max(0, Math.min(s.length(), (int) _d(a.get(1)) - 1));
        int to = a.size() > 2 ? Math.min(s.length(), from + (int) _d(a.get(2))) : s.length();
        return s.substring(from, Math.max(from, to));
      }
      case 140:
      {
        double scale = Math.pow(10, a.size() > 1 ? _d(a.get(1)) : 0);
        return _num(Math.round(_d(x) * scale) / scale);
      }
      case 141:
        return _num(Math.abs(_d(x)));
      case 150:
      {
        Calendar c = Calendar.getInstance();
        c.setTime((Date) x);
        c.add(Calendar.MONTH, (int) _d(a.get(1)));
        return c.getTime();
      }
      case 151:
        if (x instanceof Date && a.size() > 1)
          return new SimpleDateFormat(_javaMask(Area.format(a.get(1)))).format((Date) x);
        return Area.format(x);
    }
    throw new Expr.BadExpression("Unknown function " + e.id);
  }

  private static Object _aggregate(Expr e, Expr.Scope scope)
  {
    List group = scope.group();
    if (group == null)
      throw new Expr.BadExpression(name(e.id) + " is not allowed here");
    Expr arg = (Expr) e.args.get(0);
    List values = new ArrayList();
    for (int i = 0; i < group.size(); i++)
    {
      Object v = arg.eval((Expr.Scope) group.get(i));
      if (v != null)
        values.add(v);
    }
    switch (e.id)
    {
      case COUNT:
        return _num(values.size());
      case COUNT_DISTINCT:
        return _num(new HashSet(values).size());
    }
    if (values.isEmpty())
      return null;
    Object best = values.get(0);
    double sum = 0;
    double squares = 0;
    for (int i = 0; i < values.size(); i++)
    {
      Object v = values.get(i);
      if (e.id == MAX && Area.compare(v, best) > 0 || e.id == MIN && Area.compare(v, best) < 0)
        best = v;
      if (e.id != MAX && e.id != MIN)
      {
        sum += _d(v);
        squares += _d(v) * _d(v);
      }
    }
    int n = values.size();
    switch (e.id)
    {
      case SUM:
        return _num(sum);
      case AVG:
        return _num(sum / n);
      case VARIANCE:
      case STDDEV:
        double variance = n < 2 ? 0 : (squares - sum * sum / n) / (n - 1);
        return _num(e.id == STDDEV ? Math.sqrt(variance) : variance);
    }
    return best;
  }

  /** Evaluates aggregate function id over a list of values (for totals). */
  public static Object aggregate(int id, List values)
  {
    Expr e = new Expr();
    e.kind = Expr.FUNCTION;
    e.id = id;
    Expr arg = new Expr();
    arg.kind = Expr.ITEM;
    e.args.add(arg);
    final List scopes = new ArrayList();
    for (int i = 0; i < values.size(); i++)
    {
      final Object v = values.get(i);
      scopes.add(new Expr.Scope()
      {
        public Object item(int id, Expr.Scope s) { return v; }
        public boolean condition(int id, Expr.Scope s) { return false; }
        public Object parameter(int id) { return null; }
        public List group() { return null; }
      });
    }
    return _aggregate(e, new Expr.Scope()
    {
      public Object item(int id, Expr.Scope s) { return null; }
      public boolean condition(int id, Expr.Scope s) { return false; }
      public Object parameter(int id) { return null; }
      public List group() { return scopes; }
    });
  }

  private static boolean _in(Object x, List a)
  {
    for (int i = 1; i < a.size(); i++)
      if (_equal(x, a.get(i)))
        return true;
    return false;
  }

  private static boolean _equal(Object x, Object y)
  {
    if (x == null || y == null)
      return false;
    if (x instanceof Double || y instanceof Double)
      return Area.typeOf(x) == Area.typeOf(y) ? Area.compare(x, y) == 0
                                              : Area.format(x).equals(Area.format(y));
    return Area.compare(x, y) == 0;
  }

  /** True when compare(a0, a1) is lo or hi (each -1, 0 or 1). */
  private static Boolean _cmp(List a, int lo, int hi)
  {
    if (a.get(0) == null || a.get(1) == null)
      return Boolean.FALSE;
    int c = Integer.signum(Area.compare(a.get(0), a.get(1)));
    return Boolean.valueOf(c == lo || c == hi);
  }

  /** SQL LIKE: "%" any run, "_" any one character. */
  static boolean _like(String s, String pattern)
  {
    StringBuffer re = new StringBuffer();
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      if (c == '%')
        re.append(".*");
      else if (c == '_')
        re.append('.');
      else
        re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
    }
    return s.matches(re.toString());
  }

  private static String _javaMask(String mask)
  {
    return mask.replaceAll("YYYY", "yyyy").replaceAll("MON", "MMM").replaceAll("DD", "dd")
               .replaceAll("RR", "yy");
  }

  private static double _d(Object o)
  {
    if (o instanceof Double)
      return ((Double) o).doubleValue();
    if (o instanceof Date)
      return ((Date) o).getTime() / 86400000.0;
    try
    {
      return Double.parseDouble(Area.format(o));
    }
    catch (NumberFormatException e)
    {
      throw new Expr.BadExpression("Not a number: " + o);
    }
  }

  private static Double _num(double d)
  {
    return new Double(d);
  }
}
