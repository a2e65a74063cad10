package oracle.disco;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.disco.util.StringParser;

/**
 * One entry of the start's parameter table: a parameter's name, the keys of its type and
 * description in the ParamInfoBundle, its type, and how a string value of it is parsed.
 * Keys that start with "." are relative to the parameter's name, so ".Desc" of "AppTitle" is
 * "AppTitle.Desc". A value is parsed by the StringParser method named for the parameter, or
 * else for its type; a type with no method keeps the string as it is.
 */
public class ParameterInfo
  implements Cloneable
{
  public String paramName;
  public String typeDescKey;
  public String descKey;
  public Class  paramType;
  public Object parseParam1;
  public Object parseParam2;
  public Object defaultValue;

  /**
   * @param paramName the parameter's name
   * @param typeDescKey the bundle key of its type's description
   * @param descKey the bundle key of its description
   * @param paramType the type of its value, or null where parseMethodName is given
   * @param parseMethodName the StringParser method that parses it, or null to use its type's
   * @param parseParam1 the second argument of the parse method
   * @param parseParam2 the third argument of the parse method
   * @param defaultValue its value when none is given
   */
  public ParameterInfo(
    String paramName,
    String typeDescKey,
    String descKey,
    Class  paramType,
    String parseMethodName,
    Object parseParam1,
    Object parseParam2,
    Object defaultValue)
  {
    this.paramName = paramName;
    // The keys are resolved once, here, so changing paramName later does not change them.
    this.typeDescKey = _getKey(paramName, typeDescKey);
    this.descKey = _getKey(paramName, descKey);
    this.paramType = paramType;
    this.parseParam1 = parseParam1;
    this.parseParam2 = parseParam2;
    this.defaultValue = defaultValue;
    _parseMethodName = parseMethodName;
  }

  /**
   * Names the StringParser method that parses the values of a type.
   */
  public static void addParseMethodName(Class type, String methodName)
  {
    // The table is shared by every ParameterInfo, and a second name for the same type replaces the
    // first. Hashtable throws NullPointerException for a null type or name.
    _sParseMethodNames.put(type, methodName);
  }

  /**
   * Parses a string value of this parameter.
   *
   * @return the value, or null if the string is no value of this parameter
   */
  public Object getValue(StringParser parser, String value)
  {
    String methodName = _parseMethodName;
    // A method named for the parameter itself wins over the one named for its type.
    if (methodName == null && paramType != null)
    {
      methodName = (String)_sParseMethodNames.get(paramType);
    }
    if (methodName == null)
    {
      // With no method, the string is returned as it is, never null.
      return value;
    }

    try
    {
      // Only a public method of the parser's runtime class taking exactly (String, Object, Object)
      // is found. Any other signature ends in "Cannot parse".
      Method method = parser.getClass().getMethod(methodName, _PARSE_ARGUMENT_TYPES);
      return method.invoke(parser, new Object[]{value, parseParam1, parseParam2});
    }
    catch (InvocationTargetException e)
    {
      // The parse method threw, so the value is rejected. The null returned cannot be told apart
      // from a failed lookup.
      System.err.println("Bad value for parameter " + paramName + ":" + value
                         + " (" + e.getTargetException() + ")");
    }
    catch (Exception e)
    {
      System.err.println("Cannot parse parameter " + paramName + " with "
                         + methodName + ":" + e);
    }
    return null;
  }

  public Object clone()
  {
    try
    {
      // The copy is shallow: parseParam1, parseParam2 and defaultValue are shared with the clone.
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot happen, since this class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }

  private static String _getKey(String paramName, String key)
  {
    // A null key stays null. Only keys starting with "." are joined to the name.
    if (key != null && key.startsWith("."))
    {
      return paramName + key;
    }
    return key;
  }

  private static final Class[] _PARSE_ARGUMENT_TYPES =
    {String.class, Object.class, Object.class};

  private static Hashtable _sParseMethodNames = new Hashtable();

  private String _parseMethodName;
}
