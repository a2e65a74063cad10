/*
 * Stand-in for the application server (see README): the formats of sheet items, as the client's
 * Format dialog sets them (a font element and a FormatMask element, see its
 * DsrWorksheetUpdateFormat), written into the model and applied to the cells the client shows.
 */
package appserver;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import org.xml.sax.InputSource;

/**
 * A format is numbered twice its sheet item's id, plus one for the heading's; its font and mask
 * are Book.SheetItem.formats at twice that (mod 4) and the next one.
 */
public class Formats
{
  private Formats()
  {
  }

  /** The attributes of the element the XML holds; none for null. */
  static Map attributes(String xml)
  {
    Map map = new HashMap();
    if (xml == null)
      return map;
    try
    {
      Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
      NamedNodeMap attributes = e.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
        map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    catch (Exception e)
    {
      // not a format the client sends: the defaults stay
    }
    return map;
  }

  static String get(Map map, String name, String otherwise)
  {
    String value = (String) map.get(name);
    return value == null ? otherwise : value;
  }

  /**
   * A cell's HTML: the value as its mask has it (the text given where there is no mask), in the
   * format's font and size.
   */
  static String cell(Book.SheetItem si, boolean heading, Object value, String text)
  {
    String font = si == null ? null : si.formats[heading ? 2 : 0];
    String mask = get(attributes(si == null ? null : si.formats[heading ? 3 : 1]), "maskString", "");
    if (mask.length() > 0 && value instanceof Number)
      text = number(mask, ((Number) value).doubleValue());
    else if (mask.length() > 0 && value instanceof Date)
      text = new SimpleDateFormat(datePattern(mask), Locale.US).format((Date) value);
    StringBuffer sb = new StringBuffer(ModelXml.escape(text));
    if (font == null)
      return sb.toString();
    Map f = attributes(font);
    String[][] tags = { { "bold", "b" }, { "italic", "i" }, { "underline", "u" }, { "strikethrough", "s" } };
    for (int i = 0; i < tags.length; i++)
      if ("true".equals(f.get(tags[i][0])))
        sb.insert(0, "<" + tags[i][1] + ">").append("</" + tags[i][1] + ">");
    return "<font face=\"" + ModelXml.escape(get(f, "fontName", "Dialog")) + "\" color=\""
      + _color(get(f, "foreground", "0,0,0")) + "\" style=\"font-size: " + get(f, "pitch", "10") + "pt\">"
      + sb + "</font>";
  }

  /** The attributes of a cell's tag: its format's background colour and alignment. */
  static String cellAttributes(Book.SheetItem si, boolean heading)
  {
    Map f = attributes(si == null ? null : si.formats[heading ? 2 : 0]);
    if (f.isEmpty())
      return "";
    String align = get(f, "halign", "default");
    return " bgcolor=\"" + _color(get(f, "background", "255,255,255")) + "\" valign=\""
      + get(f, "valign", "top") + "\"" + ("default".equals(align) ? "" : " align=\"" + align + "\"");
  }

  /** A colour as the client sends it ("r,g,b") in HTML's form. */
  private static String _color(String text)
  {
    String[] rgb = text.split(",");
    String color = "#";
    for (int i = 0; i < 3; i++)
      color += Integer.toHexString(0x100 | Integer.parseInt(rgb[i % rgb.length].trim())).substring(1);
    return color;
  }

  /** The digits a numeric mask shows after its decimal point (D or .). */
  static int precision(String mask)
  {
    String upper = mask.toUpperCase();
    int point = upper.indexOf('D') >= 0 ? upper.indexOf('D') : upper.indexOf('.');
    int digits = 0;
    for (int i = point + 1; point >= 0 && i < upper.length(); i++)
      if (upper.charAt(i) == '9' || upper.charAt(i) == '0')
        digits++;
    return digits;
  }

  /**
   * A number as a numeric mask has it: 9 a digit (always shown after the point), 0 a digit
   * always shown, G (or ,) the group separator, D (or .) the decimal point, L (or $) the currency
   * sign, a closing PR negative numbers in brackets; FM and other text as is.
   */
  static String number(String mask, double value)
  {
    StringBuffer pattern = new StringBuffer();
    String upper = mask.toUpperCase().replaceAll("FM", "");
    boolean brackets = upper.endsWith("PR");
    if (brackets)
      upper = upper.substring(0, upper.length() - 2);
    boolean decimals = false;
    for (int i = 0; i < upper.length(); i++)
    {
      char c = upper.charAt(i);
      // the digits after the point are all shown
      decimals |= c == 'D' || c == '.';
      pattern.append(c == '9' ? (decimals ? "0" : "#") : c == 'G' ? "," : c == 'D' ? "." : c == 'L' ? "$"
                     : (c == '0' || c == ',' || c == '.' || c == '$') ? String.valueOf(c)
                     : "'" + c + "'");
    }
    String p = pattern.toString();
    // a digit before the point is always shown, as the database does
    int point = p.indexOf('.') < 0 ? p.length() : p.indexOf('.');
    int last = p.lastIndexOf('#', point - 1);
    if (p.substring(0, point).indexOf('0') < 0 && last >= 0)
      p = p.substring(0, last) + "0" + p.substring(last + 1);
    return new DecimalFormat(brackets ? p + ";(" + p + ")" : p, new DecimalFormatSymbols(Locale.US)).format(value);
  }

  /** A date mask (YYYY, MON, DD, HH24, MI, ...) as a SimpleDateFormat pattern. */
  static String datePattern(String mask)
  {
    String[][] parts = { { "YYYY", "yyyy" }, { "YY", "yy" }, { "MONTH", "MMMM" }, { "MON", "MMM" },
                         { "MM", "MM" }, { "DDD", "DDD" }, { "DD", "dd" }, { "DAY", "EEEE" },
                         { "DY", "EEE" }, { "HH24", "HH" }, { "HH", "hh" }, { "MI", "mm" },
                         { "SS", "ss" }, { "AM", "a" }, { "PM", "a" } };
    StringBuffer sb = new StringBuffer();
    String upper = mask.toUpperCase();
    for (int i = 0; i < upper.length(); )
    {
      int p = 0;
      while (p < parts.length && !upper.startsWith(parts[p][0], i))
        p++;
      if (p < parts.length)
      {
        sb.append(parts[p][1]);
        i += parts[p][0].length();
      }
      else
      {
        char c = mask.charAt(i++);
        sb.append(Character.isLetter(c) ? "'" + c + "'" : String.valueOf(c));
      }
    }
    return sb.toString();
  }
}
