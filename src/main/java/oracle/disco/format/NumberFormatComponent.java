/*
 * Builds a panel with a decimal places combo box, a 1000 separator check box and a two-row list
 * for negative numbers. It turns the current choice into an Oracle number mask written into a
 * FormatMask, and into a DecimalFormat for the samples. Subclasses fix the mask type and may
 * override createMask and createPattern, which the base class calls for every mask and format it
 * makes. setFormatMask loads a mask of the category's own type into the controls, with _updating
 * muting events while it does so. Any user change repaints the negative list and fires a format
 * property change to the registered listeners.
 */
package oracle.disco.format;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.UIContext;

/**
 * A number format category of the format dialog: decimal places, a 1000 separator where the
 * category has one, and negative numbers with a minus sign or in brackets. The choice becomes
 * an Oracle number mask, such as "999G999G990D99PR", with the category's mask type.
 */
abstract class NumberFormatComponent implements FormatComponent
{
  /**
   * With separatorShown false the check box is hidden, and masks and formats ignore it even though
   * it stays selected.
   */
  NumberFormatComponent(String name, UIContext context, boolean separatorShown)
  {
    _name = name;
    _context = context;
    _separatorShown = separatorShown;
    _createUI();
  }

  /**
   * The mask type of the category, one of FormatMask's.
   */
  protected abstract int getMaskType();

  /**
   * The mask of the category for the choice.
   */
  protected String createMask(int decimals, boolean separator, boolean brackets)
  {
    // Both starts hold eleven 9s, so with the 0 below the mask has twelve integer digits either
    // way; (2, true, true) gives 999G999G999G990D99PR.
    StringBuffer mask = new StringBuffer(separator ? "999G999G999G99" : "99999999999");
    // The 0 keeps a leading zero before the decimal sign, as 0.50 rather than .50.
    mask.append('0');
    if (decimals > 0)
    {
      mask.append('D');
      for (int i = 0; i < decimals; i++)
        mask.append('9');
    }
    if (brackets)
      mask.append("PR");
    return mask.toString();
  }

  /**
   * The Java pattern that formats like the mask, for the samples.
   */
  protected String createPattern(int decimals, boolean separator)
  {
    // For (2, true) this gives #,##0.00, whose 0 matches the mask's leading zero.
    StringBuffer pattern = new StringBuffer(separator ? "#,##0" : "0");
    if (decimals > 0)
    {
      pattern.append('.');
      for (int i = 0; i < decimals; i++)
        pattern.append('0');
    }
    return pattern.toString();
  }

  public void setLabelText(String text)
  {
    _label.setText(text);
  }

  public void setSample(Object sample)
  {
    _sample = sample;
  }

  /**
   * The value the negative number choices are shown with.
   */
  public void setListSample(Object sample)
  {
    _listSample = sample;
    _negatives.repaint();
  }

  public Format getFormat()
  {
    // The list's selected index decides brackets, since index 1 holds the bracket choice.
    return _getFormat(_negatives.getSelectedIndex() == _BRACKETS);
  }

  public Component getComponent()
  {
    return _component;
  }

  public String getName(LocaleInfo localeInfo)
  {
    return _name;
  }

  public void setFormatMask(FormatMask formatMask)
  {
    // A mask of another category, or no mask, leaves the controls as they are.
    if (formatMask == null || formatMask.getType() != getMaskType())
      return;
    // Set first so that the selections below fire no format change through _changed.
    _updating = true;
    // The precision is clamped to the combo's range of 0 to 10: 14 selects 10 and -1 selects 0.
    _decimals.setSelectedIndex(Math.max(0, Math.min(formatMask.getPrecision(), _MAX_DECIMALS)));
    _separator.setSelected(formatMask.getHasGroupSeparator());
    _negatives.setSelectedIndex(formatMask.getHasBrackets() ? _BRACKETS : _MINUS);
    _updating = false;
  }

  public void getFormatMask(FormatMask formatMask)
  {
    int decimals = _decimals.getSelectedIndex();
    // The check box starts selected, so a hidden one must not add group separators to the mask.
    boolean separator = _separatorShown && _separator.isSelected();
    boolean brackets = _negatives.getSelectedIndex() == _BRACKETS;
    formatMask.setType(getMaskType());
    formatMask.setValue(createMask(decimals, separator, brackets));
    formatMask.setPrecision(decimals);
    formatMask.setHasGroupSeparator(separator);
    formatMask.setHasBrackets(brackets);
    formatMask.setIsCurrency(getMaskType() == FormatMask.CURRENCY_TYPE);
  }

  public String getDisplayString()
  {
    // Without a sample the display string is empty rather than a formatted value.
    return (_sample != null) ? getFormat().format(_sample) : "";
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _support.removePropertyChangeListener(listener);
  }

  protected UIContext getUIContext()
  {
    return _context;
  }

  /**
   * The symbols of the session's locale, or of the default locale without a session.
   */
  protected DecimalFormatSymbols getSymbols()
  {
    // A new DecimalFormatSymbols is built on each call, read from the session's locale at that
    // moment.
    return (_context.getSession() != null) ?
      new DecimalFormatSymbols(_context.getSession().getLocaleInfo().getLocale()) :
      new DecimalFormatSymbols();
  }

  private Format _getFormat(boolean brackets)
  {
    String pattern = createPattern(_decimals.getSelectedIndex(),
                                   _separatorShown && _separator.isSelected());
    // DecimalFormat takes only the prefix and suffix of the negative subpattern, so
    // #,##0.00;(#,##0.00) formats -1234.5 as (1,234.50).
    if (brackets)
      pattern = pattern + ";(" + pattern + ")";
    return new DecimalFormat(pattern, getSymbols());
  }

  private void _changed()
  {
    // With a null old value, PropertyChangeSupport fires even when the new format equals the last
    // one.
    if (!_updating)
      _support.firePropertyChange(PROPERTY_FORMAT, null, getFormat());
  }

  private void _createUI()
  {
    Listener listener = new Listener();
    _label = new JLabel();

    // The entries run from 0 to 10, so a selected index is also the number of decimal places.
    String[] places = new String[_MAX_DECIMALS + 1];
    for (int i = 0; i <= _MAX_DECIMALS; i++)
      places[i] = String.valueOf(i);
    _decimals = new JComboBox(places);
    // The initial selections come before the listeners are added, so building the panel fires no
    // events.
    _decimals.setSelectedIndex(_DEFAULT_DECIMALS);
    _decimals.addActionListener(listener);

    _separator = new JCheckBox(
      StringUtils.stripMnemonic(_context.getTranslatedString("FORMAT.THOUSAND_SEPARATOR")));
    _separator.setMnemonic(
      StringUtils.getMnemonicKeyCode(_context.getTranslatedString("FORMAT.THOUSAND_SEPARATOR")));
    _separator.setSelected(true);
    _separator.addActionListener(listener);
    _separator.setVisible(_separatorShown);

    // Index 0 (FALSE) is the minus choice and index 1 (TRUE) the bracket choice, matching _MINUS
    // and _BRACKETS; the renderer reads the Boolean.
    _negatives = new JList(new Object[]{Boolean.FALSE, Boolean.TRUE});
    _negatives.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _negatives.setSelectedIndex(_MINUS);
    _negatives.setCellRenderer(new NegativeRenderer());
    _negatives.addListSelectionListener(listener);

    _component = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    // gridx 0 with the default relative gridy puts each added component in its own row of a single
    // column.
    c.gridx = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1.0;
    c.insets = new Insets(0, 0, 4, 0);
    _component.add(_label, c);
    _component.add(_createLabel("FORMAT.DECIMAL", _decimals), c);
    _component.add(_decimals, c);
    _component.add(_separator, c);
    _component.add(_createLabel("FORMAT.NEGATIVE_NUMBER", _negatives), c);
    // Only the negative list, added last, takes the extra height.
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1.0;
    _component.add(_negatives, c);
  }

  private JLabel _createLabel(String key, Component labeled)
  {
    String text = _context.getTranslatedString(key);
    JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(labeled);
    return label;
  }

  /**
   * Shows each negative number choice with the list sample.
   */
  private class NegativeRenderer extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
      // Each row formats the list sample with the current decimals and separator, with or without
      // brackets.
      String text = (_listSample != null) ?
        _getFormat(Boolean.TRUE.equals(value)).format(_listSample) : "";
      return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
  }

  private class Listener implements ActionListener, ListSelectionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Changing the decimals or the separator changes every row's text, so the list is repainted.
      _negatives.repaint();
      _changed();
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Events from a selection still being dragged are skipped; only the settled one fires.
      if (!e.getValueIsAdjusting())
        _changed();
    }
  }

  /**
   * List indexes of the two negative number choices.
   */
  private static final int _MINUS = 0;
  private static final int _BRACKETS = 1;
  private static final int _MAX_DECIMALS = 10;
  private static final int _DEFAULT_DECIMALS = 2;

  private String _name;
  private UIContext _context;
  private boolean _separatorShown;
  /**
   * The value getDisplayString formats.
   */
  private Object _sample;
  /**
   * The value the negative list rows are drawn with.
   */
  private Object _listSample;
  /**
   * True only while setFormatMask sets the controls.
   */
  private boolean _updating;
  private PropertyChangeSupport _support = new PropertyChangeSupport(this);

  private JPanel _component;
  private JLabel _label;
  private JComboBox _decimals;
  private JCheckBox _separator;
  private JList _negatives;
}
