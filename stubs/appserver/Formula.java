/*
 * Stand-in for the application server (see README): formulas as the user types them (a
 * calculation's formula, e.g. "Amount * 2" or "SUM(Amount)"), parsed into expressions, and
 * expressions written back as such formulas for the model's display formulas.
 */
package appserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses and writes formulas. Names are the business area's item names (a name with spaces may
 * be written as is or in double quotes, and may be qualified by its folder's name), the
 * workbook's calculations and, after a colon, its parameters; functions are called by name.
 */
public class Formula
{
  private final Area _area;
  private final Book _book;
  private final String _s;
  private int _pos;

  private Formula(Area area, Book book, String text)
  {
    _area = area;
    _book = book;
    _s = text;
  }

  // ---------------------------------------------------------------- writing

  /** How a writer writes the leaves of an expression (values, items, conditions, parameters). */
  public interface Leaves
  {
    String leaf(Expr e);
  }

  /** An expression as the user would type it. */
  public static String display(final Area area, final Book book, Expr e)
  {
    return write(e, new Leaves()
    {
      public String leaf(Expr e)
      {
        switch (e.kind)
        {
          case Expr.VALUE:
            if (e.valueType == 2)
              return Area.format(e.value);
            return "'" + Area.format(e.value).replaceAll("'", "''") + "'";
          case Expr.ITEM:
            return _name(area, book, e.id);
          case Expr.CONDITION:
          {
            Book.Part c = book == null ? null : book.part(book.conditions, e.id);
            return c == null ? String.valueOf(e.id) : c.name;
          }
          case Expr.PARAMETER:
          {
            Book.Part p = book == null ? null : book.part(book.parameters, e.id);
            return ":" + (p == null ? String.valueOf(e.id) : p.name);
          }
          default:
            return String.valueOf(e.value);
        }
      }
    }, false);
  }

  /**
   * Writes an expression with its operators in between their arguments; as SQL, a concatenation
   * and a distinct count take SQL's forms.
   */
  public static String write(Expr e, Leaves leaves, boolean sql)
  {
    if (e.kind != Expr.FUNCTION)
      return leaves.leaf(e);
    List a = new ArrayList();
    for (int i = 0; i < e.args.size(); i++)
    {
      Expr arg = (Expr) e.args.get(i);
      String text = write(arg, leaves, sql);
      if (arg.kind == Expr.FUNCTION && _isOperator(arg.id) && arg.args.size() > 1)
        text = "(" + text + ")";
      a.add(text);
    }
    String name = Functions.name(e.id);
    switch (e.id)
    {
      case 81:
      case 82:
        if (a.size() > 2)
          return a.get(0) + (e.id == 81 ? " IN " : " NOT IN ") + _list(a.subList(1, a.size()));
        break;
      case 88:
      case 91:
        return a.get(0) + " " + name + " " + _list(a.subList(1, a.size()));
      case 89:
      case 90:
        return a.get(0) + " " + name;
      case 92:
      case 93:
        return a.get(0) + " " + name + " " + a.get(1) + " AND " + a.get(2);
      case 101:
        return "NOT " + a.get(0);
      case 111:
        if (a.size() == 1)
          return "-" + a.get(0);
        break;
      case 133:
        if (sql)
          return a.get(0) + " || " + a.get(1);
        break;
      case Functions.COUNT_DISTINCT:
        if (sql)
          return "COUNT(DISTINCT " + a.get(0) + ")";
        break;
    }
    if (_isOperator(e.id))
    {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < a.size(); i++)
        sb.append(i > 0 ? " " + name + " " : "").append(a.get(i));
      return sb.toString();
    }
    return name + _list(a);
  }

  private static boolean _isOperator(int id)
  {
    return id >= 81 && id <= 101 || id >= 110 && id <= 113;
  }

  private static String _list(List a)
  {
    StringBuffer sb = new StringBuffer("(");
    for (int i = 0; i < a.size(); i++)
      sb.append(i > 0 ? ", " : "").append(a.get(i));
    return sb.append(')').toString();
  }

  private static String _name(Area area, Book book, int id)
  {
    Area.Item item = area.item(id);
    if (item != null)
      return item.name;
    Book.Part p = book == null ? null : book.part(id);
    return p == null ? String.valueOf(id) : p.name;
  }

  // ---------------------------------------------------------------- parsing

  /** Parses a formula; throws Expr.BadExpression with the reason when it is not one. */
  public static Expr parse(Area area, Book book, String text)
  {
    Formula f = new Formula(area, book, text);
    Expr e = f._or();
    f._skip();
    if (f._pos < text.length())
      throw new Expr.BadExpression("Unexpected \"" + text.substring(f._pos) + "\"");
    return e;
  }

  private Expr _or()
  {
    Expr e = _and();
    while (_word("OR"))
      e = _call(Functions.OR, e, _and());
    return e;
  }

  private Expr _and()
  {
    Expr e = _not();
    while (_word("AND"))
      e = _call(Functions.AND, e, _not());
    return e;
  }

  private Expr _not()
  {
    if (_word("NOT"))
      return _call(101, _not(), null);
    return _compare();
  }

  private Expr _compare()
  {
    Expr e = _add();
    String[] ops = { "<>", "<=", ">=", "!=", "=", "<", ">" };
    int[] ids = { 82, 85, 86, 82, 81, 84, 83 };
    for (int i = 0; i < ops.length; i++)
      if (_symbol(ops[i]))
        return _call(ids[i], e, _add());
    if (_word("IS"))
    {
      boolean not = _word("NOT");
      if (!_word("NULL"))
        throw new Expr.BadExpression("Expected NULL after IS");
      return _call(not ? 90 : 89, e, null);
    }
    boolean not = _word("NOT");
    if (_word("LIKE"))
      return _call(not ? 100 : 87, e, _add());
    if (_word("BETWEEN"))
    {
      Expr low = _add();
      if (!_word("AND"))
        throw new Expr.BadExpression("Expected AND in BETWEEN");
      Expr call = _call(not ? 93 : 92, e, low);
      call.args.add(_add());
      return call;
    }
    if (_word("IN"))
    {
      Expr call = _call(not ? 91 : 88, e, null);
      _expect('(');
      do
        call.args.add(_add());
      while (_symbol(","));
      _expect(')');
      return call;
    }
    if (not)
      throw new Expr.BadExpression("Unexpected NOT");
    return e;
  }

  private Expr _add()
  {
    Expr e = _multiply();
    while (true)
    {
      if (_symbol("||"))
        e = _call(133, e, _multiply());
      else if (_symbol("+"))
        e = _call(110, e, _multiply());
      else if (_symbol("-"))
        e = _call(111, e, _multiply());
      else
        return e;
    }
  }

  private Expr _multiply()
  {
    Expr e = _unary();
    while (true)
    {
      if (_symbol("*"))
        e = _call(112, e, _unary());
      else if (_symbol("/"))
        e = _call(113, e, _unary());
      else
        return e;
    }
  }

  private Expr _unary()
  {
    if (_symbol("-"))
      return _call(111, _unary(), null);
    return _primary();
  }

  private Expr _primary()
  {
    _skip();
    if (_pos >= _s.length())
      throw new Expr.BadExpression("Formula ends too soon");
    char c = _s.charAt(_pos);
    if (c == '(')
    {
      _pos++;
      Expr e = _or();
      _expect(')');
      return e;
    }
    if (c == '\'')
      return _value(1, _quoted('\''));
    if (Character.isDigit(c) || c == '.')
    {
      int start = _pos;
      while (_pos < _s.length() && (Character.isDigit(_s.charAt(_pos)) || _s.charAt(_pos) == '.'))
        _pos++;
      return _value(2, _s.substring(start, _pos));
    }
    if (c == ':')
    {
      _pos++;
      String name = _pos < _s.length() && _s.charAt(_pos) == '"' ? _quoted('"') : _identifier();
      for (int i = 0; _book != null && i < _book.parameters.size(); i++)
      {
        Book.Part p = (Book.Part) _book.parameters.get(i);
        if (p.name.equalsIgnoreCase(name))
        {
          Expr e = new Expr();
          e.kind = Expr.PARAMETER;
          e.id = p.id;
          return e;
        }
      }
      throw new Expr.BadExpression("Unknown parameter " + name);
    }
    int start = _pos;
    String name = c == '"' ? _quoted('"') : _identifier();
    _skip();
    if (c != '"' && _pos < _s.length() && _s.charAt(_pos) == '(')
    {
      Object[] f = Functions.find(name);
      if (f == null)
        throw new Expr.BadExpression("Unknown function " + name);
      Expr e = new Expr();
      e.kind = Expr.FUNCTION;
      e.id = Integer.parseInt((String) f[0]);
      _pos++;
      if (!_symbol(")"))
      {
        do
          e.args.add(_or());
        while (_symbol(","));
        _expect(')');
      }
      return e;
    }
    _pos = start;
    return _item();
  }

  /** The longest item or calculation name at this point, perhaps after a folder's name. */
  private Expr _item()
  {
    List names = new ArrayList();
    List ids = new ArrayList();
    for (int f = 0; f < _area.folders.size(); f++)
    {
      Area.Folder folder = (Area.Folder) _area.folders.get(f);
      for (int i = 0; i < folder.items.size(); i++)
      {
        Area.Item item = (Area.Item) folder.items.get(i);
        names.add(folder.name + "." + item.name);
        ids.add(new Integer(item.id));
        names.add(item.name);
        ids.add(new Integer(item.id));
      }
    }
    for (int i = 0; _book != null && i < _book.calculations.size(); i++)
    {
      Book.Part calc = (Book.Part) _book.calculations.get(i);
      names.add(calc.name);
      ids.add(new Integer(calc.id));
    }
    int best = -1;
    int bestLength = 0;
    for (int i = 0; i < names.size(); i++)
    {
      String name = (String) names.get(i);
      for (int quoted = 0; quoted < 2; quoted++)
      {
        String text = quoted == 1 ? "\"" + name + "\"" : name;
        if (_s.regionMatches(true, _pos, text, 0, text.length()) && text.length() > bestLength
            && (_pos + text.length() == _s.length()
                || !Character.isLetterOrDigit(_s.charAt(_pos + text.length()))))
        {
          best = i;
          bestLength = text.length();
        }
      }
    }
    if (best < 0)
      throw new Expr.BadExpression("Unknown item at \"" + _s.substring(_pos) + "\"");
    _pos += bestLength;
    Expr e = new Expr();
    e.kind = Expr.ITEM;
    e.id = ((Integer) ids.get(best)).intValue();
    return e;
  }

  private Expr _value(int type, String text)
  {
    Expr e = new Expr();
    e.kind = Expr.VALUE;
    e.valueType = type;
    try
    {
      e.value = type == 2 ? (Object) Double.valueOf(text) : text;
    }
    catch (NumberFormatException ex)
    {
      throw new Expr.BadExpression("Bad number " + text);
    }
    return e;
  }

  private Expr _call(int id, Expr a, Expr b)
  {
    Expr e = new Expr();
    e.kind = Expr.FUNCTION;
    e.id = id;
    if ((id == Functions.AND || id == Functions.OR) && a.kind == Expr.FUNCTION && a.id == id)
      e.args.addAll(a.args);
    else
      e.args.add(a);
    if (b != null)
      e.args.add(b);
    return e;
  }

  private void _skip()
  {
    while (_pos < _s.length() && Character.isWhitespace(_s.charAt(_pos)))
      _pos++;
  }

  private boolean _symbol(String symbol)
  {
    _skip();
    if (_s.startsWith(symbol, _pos))
    {
      _pos += symbol.length();
      return true;
    }
    return false;
  }

  private boolean _word(String word)
  {
    _skip();
    if (_s.regionMatches(true, _pos, word, 0, word.length())
        && (_pos + word.length() == _s.length()
            || !Character.isLetterOrDigit(_s.charAt(_pos + word.length()))))
    {
      _pos += word.length();
      return true;
    }
    return false;
  }

  private void _expect(char c)
  {
    if (!_symbol(String.valueOf(c)))
      throw new Expr.BadExpression("Expected " + c);
  }

  private String _identifier()
  {
    int start = _pos;
    while (_pos < _s.length() && (Character.isLetterOrDigit(_s.charAt(_pos)) || _s.charAt(_pos) == '_'))
      _pos++;
    if (start == _pos)
      throw new Expr.BadExpression("Unexpected \"" + _s.substring(_pos) + "\"");
    return _s.substring(start, _pos);
  }

  private String _quoted(char quote)
  {
    StringBuffer sb = new StringBuffer();
    _pos++;
    while (_pos < _s.length())
    {
      char c = _s.charAt(_pos++);
      if (c == quote)
      {
        if (_pos < _s.length() && _s.charAt(_pos) == quote)
          _pos++;
        else
          return sb.toString();
      }
      sb.append(c);
    }
    throw new Expr.BadExpression("Unclosed " + quote);
  }
}
