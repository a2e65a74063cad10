/*
 * Stand-in for the application server (see README): reading the rows and criteria the client
 * sends and building the rows it reads back.
 */
package appserver;

import java.util.ArrayList;
import java.util.List;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIRowValues;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;

/**
 * A table of rows under construction, and helpers over received rows and criteria.
 */
public class Rows
{
  private final List _rows = new ArrayList();

  public Rows text(EDCIConstant name, EDCIConstant type, String[] values)
  {
    DCIRow row = new DCIRow();
    row.mName = name;
    row.mType = type;
    row.mValues = new DCIRowValues();
    row.mValues.stringValues(values);
    _rows.add(row);
    return this;
  }

  public Rows text(EDCIConstant name, EDCIConstant type, String value)
  {
    return text(name, type, new String[] { value });
  }

  public Rows text(EDCIConstant name, EDCIConstant type, List values)
  {
    return text(name, type, (String[]) values.toArray(new String[values.size()]));
  }

  public Rows string(EDCIConstant name, String value)
  {
    return text(name, EDCIConstant.kDCIString, value);
  }

  public Rows number(EDCIConstant name, int value)
  {
    return text(name, EDCIConstant.kDCILong, String.valueOf(value));
  }

  public Rows bool(EDCIConstant name, boolean value)
  {
    return text(name, EDCIConstant.kDCIBoolean, value ? "1" : "0");
  }

  public Rows binary(EDCIConstant name, EDCIConstant type, byte[][] values)
  {
    DCIRow row = new DCIRow();
    row.mName = name;
    row.mType = type;
    row.mValues = new DCIRowValues();
    row.mValues.binaryValues(values);
    _rows.add(row);
    return this;
  }

  public Rows add(DCIRow row)
  {
    _rows.add(row);
    return this;
  }

  public int size()
  {
    return _rows.size();
  }

  public DCIRow[] table()
  {
    return (DCIRow[]) _rows.toArray(new DCIRow[_rows.size()]);
  }

  // ------------------------------------------------------- received rows

  /** The first row with this name, or null. */
  public static DCIRow find(DCIRow[] rows, EDCIConstant name)
  {
    for (int i = 0; rows != null && i < rows.length; i++)
      if (rows[i].mName.value() == name.value())
        return rows[i];
    return null;
  }

  /** The text values of the named row; an empty array if it is missing. */
  public static String[] values(DCIRow[] rows, EDCIConstant name)
  {
    DCIRow row = find(rows, name);
    if (row == null || row.mValues.discriminator().value() != 0)
      return new String[0];
    return row.mValues.stringValues();
  }

  /** The first text value of the named row, or null. */
  public static String value(DCIRow[] rows, EDCIConstant name)
  {
    String[] v = values(rows, name);
    return v.length == 0 ? null : v[0];
  }

  public static int intValue(DCIRow[] rows, EDCIConstant name, int otherwise)
  {
    String v = value(rows, name);
    if (v == null || v.trim().length() == 0)
      return otherwise;
    return Integer.parseInt(v.trim());
  }

  public static boolean boolValue(DCIRow[] rows, EDCIConstant name)
  {
    String v = value(rows, name);
    return v != null && ("1".equals(v) || "true".equalsIgnoreCase(v));
  }

  public static boolean has(DCIRow[] rows, EDCIConstant name)
  {
    return find(rows, name) != null;
  }

  // ----------------------------------------------------------- criteria

  public static Any criterion(DCICriterion[] criteria, EDCIConstant name)
  {
    for (int i = 0; criteria != null && i < criteria.length; i++)
      if (criteria[i].mName.value() == name.value())
        return criteria[i].mValue;
    return null;
  }

  public static boolean has(DCICriterion[] criteria, EDCIConstant name)
  {
    return criterion(criteria, name) != null;
  }

  /** A criterion's value as text, whatever its type; null when missing or empty. */
  public static String text(DCICriterion[] criteria, EDCIConstant name)
  {
    Any any = criterion(criteria, name);
    if (any == null)
      return null;
    switch (any.type().kind().value())
    {
      case TCKind._tk_wstring:
        return any.extract_wstring();
      case TCKind._tk_string:
        return any.extract_string();
      case TCKind._tk_long:
        return String.valueOf(any.extract_long());
      case TCKind._tk_boolean:
        return any.extract_boolean() ? "1" : "0";
      case TCKind._tk_enum:
        return String.valueOf(EDCIConstantHelper.extract(any).value());
      default:
        return null;
    }
  }

  public static int intValue(DCICriterion[] criteria, EDCIConstant name, int otherwise)
  {
    String v = text(criteria, name);
    return v == null || v.length() == 0 ? otherwise : Integer.parseInt(v.trim());
  }

  // ------------------------------------------------------------- errors

  public static DCCORBAException error(EDCIConstant code, String reason)
  {
    return new DCCORBAException(code, reason, "", new DCIRow[0]);
  }

  public static DCCORBAException error(int code, String reason)
  {
    return error(EDCIConstant.from_int(code), reason);
  }

  /** A quoted, comma separated list ("'a', 'b'") as its values. */
  public static List unquote(String list)
  {
    List values = new ArrayList();
    if (list == null)
      return values;
    StringBuffer current = null;
    for (int i = 0; i < list.length(); i++)
    {
      char c = list.charAt(i);
      if (current == null)
      {
        if (c == '\'')
          current = new StringBuffer();
        else if (c != ',' && c != ' ')
        {
          int end = list.indexOf(',', i);
          values.add(list.substring(i, end < 0 ? list.length() : end).trim());
          i = end < 0 ? list.length() : end;
        }
      }
      else if (c == '\'')
      {
        if (i + 1 < list.length() && list.charAt(i + 1) == '\'')
        {
          current.append('\'');
          i++;
        }
        else
        {
          values.add(current.toString());
          current = null;
        }
      }
      else
        current.append(c);
    }
    return values;
  }
}
