/*
 * A number format choice with no editor: it shows explanatory text in a wrapped label and carries
 * an optional mask. It is handled the same way as the date component, with the instance named as
 * translated "none" dropping its mask and reporting type 0. Previews format the fixed sample 1234
 * through _getFormattedString, which handles two time masks as fixed text and scientific masks
 * through _getFormattedExpString. It replaces the leading characters with the locale currency
 * symbol for masks starting with L. All of these static helpers use a UIContext that every
 * constructor overwrites.
 */
package oracle.disco.format;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.UIContext;
import oracle.sql.NUMBER;


public class FixedNumberComponent implements FormatComponent
{

  public FixedNumberComponent(String name, UIContext context)
  {
    _name = name;
    _context = context;
    _createUI();
  }

  public Format getFormat()
  {
    // Creates a new default-locale number format on each call; in an English locale, 1234 appears
    // as 1,234.
    _format = NumberFormat.getNumberInstance();
    return _format;
  }

  public void setText(String s)
  {
    // This is a reference comparison, so equal text held in another String object still triggers
    // relayout.
    if (_label.getText() != s)
    {
      _label.setText(s);
      if (_component != null)
      {
        _component.revalidate();
        _component.repaint();
        _component.getAccessibleContext().setAccessibleDescription(s);
      }
    }
  }

  public Component getContentComponent()
  {
    return null;
  }

  public void setSample(Object obj)
  {
    if (_sample != obj)
    {
      _sample = obj;
    }
  }

  public Object getSample()
  {
    return _sample;
  }

  public String getText()
  {
    return _label.getText();
  }

  public String getName(LocaleInfo localeinfo)
  {
    return _name;
  }

  public Component getComponent()
  {
    return _component;
  }

  public void setFormatMask(FormatMask formatmask)
  {
    // The instance is recognised by comparing its name with the translated none label.
    if (_name.equals(_context.getTranslatedString("FORMAT.NONE")))
       _formatMask = null;
    else
       _formatMask = formatmask;
  }

  public void getFormatMask(FormatMask formatmask)
  {
    if (_name.equals(_context.getTranslatedString("FORMAT.NONE")))
       formatmask.setType(0);
    else
    {
       // If no mask has been stored, the caller's mask is left unchanged.
       if (_formatMask != null)
       {
         formatmask.setType(1);
         formatmask.setValue(_formatMask.getValue());
       }
    }     
  }

  public String getDisplayString()
  {
    String s = new String("");

    // The stored _sample is not used here; every preview formats 1234.
    if (_formatMask != null)
    {
       String mask = _formatMask.getValue();

          if (mask == null || mask.length() == 0)
            s = getFormat().format(new Double(1234)); // number
          else
            s = _getFormattedString(mask);
    }
    else
       s = getFormat().format(new Double(1234));

    return s;
  }

  public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
  {
    if (_support == null)
    {
      _support = new PropertyChangeSupport(this);
    }
    _support.addPropertyChangeListener(propertychangelistener);
  }

  public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
  {
    if (_support != null)
    {
      _support.removePropertyChangeListener(propertychangelistener);
    }
  }

  private void _createUI()
  {
    _label = new MultiLineLabel();
    _label.setTextWrapper(WordWrapper.getTextWrapper());
    _label.setPreferredRows(3);
    _label.setMinimumRows(1);
    _label.setMaximumRows(5);
    
    _component = new JPanel();
    Dimension dim = new Dimension(190, 193); 
    _component.setPreferredSize(dim);
    GridBagLayout gridbaglayout = new GridBagLayout();
    _component.setLayout(gridbaglayout);
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.fill = GridBagConstraints.BOTH;
    gridbagconstraints.insets = new Insets(0, 0, 0, 0);
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.weighty = 1.0D;
    gridbagconstraints.anchor = GridBagConstraints.WEST;
    _label.setBorder(new EmptyBorder(18, 0, 0, 0));
    _component.add(_label, gridbagconstraints);
  }

  /**
   * apply mask to sample and return result as string
   */
  private static String _getFormattedString(String formatMask) 
  {
    LocaleInfo l = _context.getSession().getLocaleInfo();
    String formatted = null;
    // The mask must be non-empty, because charAt(0) below would throw; getDisplayString only calls
    // this method after checking the length.
    String mask = (String)formatMask;
    if (mask.equals("HH:MI:SS")) 
       return "20:34";
    else if (mask.equals("0HH:MI:SS"))
       return "00:20:34";

    // Any mask containing EEEE goes to the scientific path before the general formatter is used.
    if (mask.indexOf("EEEE") != -1) // scientific
    {
    	return _getFormattedExpString(mask);
    }
    
    // The sample NUMBER 1234 is formatted with the mask and the session locale.
    NUMBER result = new NUMBER(1234);
    DiscoValue dval = _context.getModelFactory().createDiscoValue();
    dval.setData(result);
    
    // Create format mask
    FormatMask fm = _context.getModelFactory().createFormat().getFormatMask(); 
    fm.setValue(mask);
    fm.setType(9);
    formatted = DataFormatter.format(dval, fm, l);
    
    // masks with a leading currency symbol get the locale's symbol
    if (mask.charAt(0) == 'L')
      formatted = _getModifiedValueString(formatted);
    return formatted;
  }

  /**
   * replaces the leading characters of the formatted value with the locale's currency symbol
   */
  private static String _getModifiedValueString(String value)
  {
     // Takes the locale's currency symbol and replaces
     // the first two characters of the value with it. The trim calls discard their results, so no
     // whitespace is removed.
     DecimalFormat decimalformat = (DecimalFormat)NumberFormat.getCurrencyInstance(_context.getSession().getLocaleInfo().getLocale());
     decimalformat.setMinimumFractionDigits(0);
     String currencyString = decimalformat.getDecimalFormatSymbols().getCurrencySymbol();

     currencyString.trim();
     value.trim();

     // Drops the first two characters of the formatted value and prepends the symbol; for example,
     // symbol "$" and value "xy1234" give "$1234", while a value shorter than two characters
     // throws.
     return (new StringBuffer(String.valueOf(currencyString))).append(value.substring(2, value.length())).toString();  
  }

  /**
   * A mask that fails validation is formatted normally; a valid one is assembled by hand as the
   * scientific form of 1234.
   */
  private static String _getFormattedExpString(String formatMask)
  {
     // if mask is not valid --> return formatted with provided input
     if (!_isValidMask(formatMask))
     {
	    LocaleInfo l = _context.getSession().getLocaleInfo();
	    String formatted = null;
	    String mask = (String)formatMask;
   	    NUMBER result = new NUMBER(1234);
   	    DiscoValue dval = _context.getModelFactory().createDiscoValue();
   	    dval.setData(result);
     
   	    // Create format mask
   	    FormatMask fm = _context.getModelFactory().createFormat().getFormatMask(); 
   	    fm.setValue(mask);
        fm.setType(9);
   	    formatted = DataFormatter.format(dval, fm, l);
   	    return formatted;
     }

     String exponentValue = "1";
     // Uses the locale's decimal separator, so the base is "1." or "1," depending on the locale.
     String decimal = String.valueOf((new DecimalFormatSymbols(_context.getSession().getLocaleInfo().getLocale())).getDecimalSeparator());
     String base = (new StringBuffer(String.valueOf(exponentValue))).append(decimal).toString();
     String exponent = "E+03";
     
     String stringBase = formatMask;
     String mantissa = "";
     
     // With no '.' in the mask, no fraction digits are shown, so the result is base plus E+03, for
     // example 1.E+03.
     if (stringBase.indexOf('.') == -1)
        mantissa = "";
     else
     {
       // The fraction digits are those between '.' and the first 'E', and their count picks 2, 23,
       // 234, or 234 padded with zeros; for example, 9.99999EEEE has five digits, so the result is
       // 1.23400E+03.
       mantissa = stringBase.substring(formatMask.indexOf('.') + 1, formatMask.indexOf('E'));
       if (mantissa.length() == 1)
    	 mantissa = "2";
	   else if (mantissa.length() == 2)
    	 mantissa = "23";
       else if (mantissa.length() == 3)
    	 mantissa = "234";
	   else if (mantissa.length() > 3)
       {
    	  String num = "234";
          for (int i = 0; i < mantissa.length() - 3; i++)
    	    num = (new StringBuffer(String.valueOf(num))).append('0').toString();
		  mantissa = num;
	   }
     }
     return (new StringBuffer(String.valueOf(base))).append(mantissa).append(exponent).toString();
  }

  private static boolean _isValidMask(String mask)
  {
    LocaleInfo l = _context.getSession().getLocaleInfo();
    // Validity is checked for the NUMBER class under the session locale.
    return DataFormatter.isValid(mask, (new NUMBER()).getClass(), l);
  }


  /**
   * Static, so it is shared by all instances and set by the most recent constructor call.
   */
  private static UIContext _context;
  private NumberFormat _format;
  private Object _sample;
  private PropertyChangeSupport _support;
  private JPanel _component;
  private MultiLineLabel _label;
  private String _name;
  private FormatMask _formatMask;
}
