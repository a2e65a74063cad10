package oracle.disco.conditions.constraint;

import java.util.Vector;

/**
 * Reads a condition's canonical form and hands its nodes to a ConstraintDirector. A node is
 * its fields in brackets, "[type,field,...]", followed, for a function, by its arguments in
 * parentheses, "[1,81]([6,42],[5,2,100])", as the nodes' generateCanonicalForm write them. A
 * formula node (type 12) takes the rest of its brackets as the formula.
 */
public class ConstraintParser
{
  public ConstraintParser(ConstraintDirector director)
  {
    _director = director;
  }

  public void setParseString(String parseString)
  {
    _text = parseString;
    _pos = 0;
  }

  /**
   * @exception IllegalArgumentException if the text is no canonical form
   */
  public void parse()
  {
    // Empty or blank text adds no node, so the director's constraint stays null.
    _skipBlanks();
    if (_pos < _text.length())
    {
      _parseNode();
      _skipBlanks();
    }
    // Only one root node: text after it fails.
    if (_pos != _text.length())
      _fail("Unexpected text");
  }

  private void _parseNode()
  {
    _expect('[');
    Vector fields = new Vector();
    StringBuffer field = new StringBuffer();
    while (true)
    {
      if (_pos >= _text.length())
        _fail("Unclosed node");
      // Nothing escapes inside brackets, so the first ']' always ends the node.
      char c = _text.charAt(_pos++);
      if (c == ']')
      {
        // The last field is added even when empty: "[5,2,]" gives a value of "".
        fields.addElement(field.toString());
        break;
      }
      else if (c == ',' &&
               !(fields.size() >= 1 && _FORMULA_NODE.equals(fields.elementAt(0))))
      {
        fields.addElement(field.toString());
        field.setLength(0);
      }
      else
      {
        field.append(c);
      }
    }
    _director.addNode(_joinValue(fields));

    _skipBlanks();
    if (_pos < _text.length() && _text.charAt(_pos) == '(')
    {
      _pos++;
      _director.startArguments();
      _skipBlanks();
      // "()" is allowed; startArguments and endArguments are still called.
      if (_pos < _text.length() && _text.charAt(_pos) != ')')
      {
        while (true)
        {
          _parseNode();
          _skipBlanks();
          // Arguments are separated by commas. A trailing comma makes the next _parseNode expect
          // '[' and fail.
          if (_pos < _text.length() && _text.charAt(_pos) == ',')
          {
            _pos++;
            _skipBlanks();
          }
          else
            break;
        }
      }
      _expect(')');
      _director.endArguments();
    }
  }

  /**
   * A value node is [5,type,value] or, for a date, [5,type,value,mask]; a value that held
   * commas is joined again.
   */
  private static Vector _joinValue(Vector fields)
  {
    if (fields.size() <= 3 || !_VALUE_NODE.equals(fields.elementAt(0)))
      return fields;
    // A date keeps its last field as the mask, so only the fields between the type and the mask
    // are joined. "[5,2,1,000]" gives the value "1,000".
    boolean date = _DATE_TYPE.equals(fields.elementAt(1));
    int end = date ? fields.size() - 1 : fields.size();
    // A date with four fields has one value and a mask, so there is nothing to join.
    if (end <= 3)
      return fields;
    StringBuffer value = new StringBuffer((String)fields.elementAt(2));
    for (int i = 3; i < end; i++)
      value.append(',').append(fields.elementAt(i));
    Vector joined = new Vector();
    joined.addElement(fields.elementAt(0));
    joined.addElement(fields.elementAt(1));
    joined.addElement(value.toString());
    if (date)
      joined.addElement(fields.lastElement());
    return joined;
  }

  private void _expect(char c)
  {
    if (_pos >= _text.length() || _text.charAt(_pos) != c)
      _fail("Expected '" + c + "'");
    _pos++;
  }

  private void _skipBlanks()
  {
    while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos)))
      _pos++;
  }

  private void _fail(String reason)
  {
    // The message carries the position and the whole text.
    throw new IllegalArgumentException(reason + " at " + _pos + " in " + _text);
  }

  private static final String _VALUE_NODE = "5";
  private static final String _FORMULA_NODE = "12";
  private static final String _DATE_TYPE = "4";

  private ConstraintDirector _director;
  private String _text;
  private int _pos;
}
