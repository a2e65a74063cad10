/*
 * A format choice with no editor of its own: a wrapped label of explanatory text sits in a
 * fixed-size panel, and the component carries an optional format mask. An instance named with the
 * translated "none" label drops any mask and reports type 0; any other instance copies its stored
 * mask out as type 1. getDisplayString previews the mask through _getFormattedString, which uses a
 * static UIContext that every constructor overwrites, so all instances share the last one set.
 */
package oracle.disco.format;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.UIContext;
import oracle.sql.DATE;

public class FixedDateComponent implements FormatComponent
{

  public FixedDateComponent(String name, UIContext context)
  {
    _name = name;
    _context = context;
    _createUI();
  }

  public Format getFormat()
  {
    // Creates a new SimpleDateFormat on each call, with a two-digit day, abbreviated month name
    // and four-digit year.
    _format = new SimpleDateFormat("dd-MMM-yyyy");
    return _format;
  }

  public void setText(String s)
  {
    // This is a reference comparison, so equal text held in a different String object still resets
    // the label and repaints.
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

  public void setFormatMask(FormatMask formatmask)
  {
    // The instance is identified by comparing its name with the translated none label on every
    // call.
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

  public String getDisplayString()
  {
    String s = new String("");

    if (_formatMask != null) // user-provided format
    {
      // apply mask to arbitrary sample data
       String mask = _formatMask.getValue();
       // An empty mask falls back to the fixed date pattern; a non-empty mask goes through the
       // model formatter.
       if (mask == null || mask.length() == 0)
         s = getFormat().format(new Double(1234));
       else
         s = _getFormattedString(mask);
     }
      else
         s = getFormat().format(new Date());

    return s;

  }

  public Component getComponent()
  {
    return _component;
  }

  public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
  {
    // Listener support is created lazily, so removing a listener before any add does nothing.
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
    // The panel asks for 190 by 193 pixels, and the label fills the single grid cell below an
    // 18-pixel top border.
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
    String mask = (String)formatMask;
    
    // time-only masks get a fixed sample string

    if (mask.equals("HH:MI:SS")) 
       return "20:34";
    else if (mask.equals("0HH:MI:SS"))
       return "00:20:34";

    // A default DATE value is the sample; the mask is set on a model FormatMask and formatted with
    // the session locale.
    DATE result = new DATE();
    DiscoValue dval = _context.getModelFactory().createDiscoValue();
    dval.setData(result);
    
    // Create format mask
    FormatMask fm = _context.getModelFactory().createFormat().getFormatMask(); 
    fm.setValue(mask);
    fm.setType(9);

    formatted = DataFormatter.format(dval, fm, l);
   
    return formatted;
  }
  
  /**
   * Static, so the most recent constructor call decides the context for every instance.
   */
  private static UIContext _context;
  private Object _sample;
  private PropertyChangeSupport _support;
  private JPanel _component;
  private MultiLineLabel _label;
  private String _name;
  private SimpleDateFormat _format;
  private FormatMask _formatMask;

}
