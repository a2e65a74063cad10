package oracle.disco.conditions.constraint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.text.JTextComponent;

import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Condition;
import oracle.disco.model.EULItem;
import oracle.disco.model.ExpressionComponent;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;

/**
 * The editable combo box where a condition's item or values are typed or chosen. The text
 * holds the values separated by commas: an item by its name, a parameter as ":name", a formula
 * as "=formula", and otherwise a value, in single quotes where it is text. Choosing a value from
 * the list sets it, or adds it where several values are allowed; choosing one of the list's
 * LaunchingDescriptors opens its dialog. Each value turns into a DiscoConstraint: a DiscoVariable
 * for an item, condition or parameter, a DiscoFormulaExpression or a DiscoValue of the item's
 * type. A change in the number of values fires "constraintCount".
 * <p>
 * getValueType answers with the kind of a value: ITEM (an item chosen), PARAMETER, STRING,
 * NUMBER, DATE, FORMULA, ITEM_NAME (an item typed by name) or CONDITION.
 */
public class ValueProvider
{
  /**
   * Each kind is a distinct bit (1 to 128), so kinds can be or-ed into a mask. getValueType
   * returns a single one.
   */
  public static final int ITEM = 1;
  public static final int PARAMETER = 2;
  public static final int STRING = 4;
  public static final int NUMBER = 8;
  public static final int DATE = 16;
  public static final int FORMULA = 32;
  public static final int ITEM_NAME = 64;
  public static final int CONDITION = 128;

  /**
   * @param constraintComp the component whose values this provides, or null
   * @param descriptorComp the component whose item this provides, or null
   */
  public ValueProvider(EditConditionContext context,
                       DiscoConstraintComponent constraintComp,
                       DiscoDescriptorComponent descriptorComp)
  {
    _context = context;
    _constraintComp = constraintComp;
    _descriptorComp = descriptorComp;
    _changeSupport = new SwingPropertyChangeSupport(this);

    _combo = new JComboBox();
    _combo.setEditable(true);
    // Every change of the text, typed or set, goes through TextListener and recounts the values.
    _getEditor().getDocument().addDocumentListener(new TextListener());
    _chooser = new Chooser();
    installActionListener();
    // The item's values are loaded when the list first opens, not here.
    _combo.addPopupMenuListener(new ValueLoader());
  }

  public JComboBox getJComboBox()
  {
    return _combo;
  }

  public void setEditConditionContext(EditConditionContext context)
  {
    _context = context;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _changeSupport.removePropertyChangeListener(listener);
  }

  public boolean isSingleConstraintMode()
  {
    return _single;
  }

  /**
   * In single mode a value chosen from the list replaces the values; otherwise it is added.
   */
  public void setSingleConstraintMode(boolean single)
  {
    _single = single;
  }

  /**
   * While blocked, choices in the list, as a refilled list makes, are not acted on.
   */
  public void setActionEventBlockEnabled(boolean block)
  {
    _blocked = block;
  }

  public void installActionListener()
  {
    // Removing first keeps a second call from registering the chooser twice.
    _combo.removeActionListener(_chooser);
    _combo.addActionListener(_chooser);
  }

  public void uninstallActionListener()
  {
    _combo.removeActionListener(_chooser);
  }

  public void clearValues()
  {
    // The objects are cleared before the text, so the recount caused by the text change finds none
    // of them.
    _values.removeAllElements();
    _setText("");
  }

  /**
   * Adds a value: an ExpressionComponent, a DiscoValue or DiscoVariable, or text as it would
   * be typed; the text field shows it with the values added before.
   */
  public void addValue(Object value)
  {
    if (value instanceof DiscoVariable)
    {
      // A DiscoVariable is kept as its element, so the text shows the element's name and
      // _findAdded can match it.
      value = ((DiscoVariable)value).getElement();
    }
    // Duplicates are kept here, unlike in _setValues.
    _values.addElement(value);
    showValuesInTextField();
  }

  /**
   * Shows the values added in the text field.
   */
  public void showValuesInTextField()
  {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < _values.size(); i++)
    {
      if (i > 0)
      {
        // The space after the separator is dropped again by the trim in _getEntries.
        text.append(_SEPARATOR).append(' ');
      }
      text.append(_getText(_values.elementAt(i)));
    }
    _setText(text.toString());
  }

  public int getDiscoConstraintCount()
  {
    // Counts what the text holds now, typed values included, not _values.
    return _getEntries().size();
  }

  /**
   * The kind of the value at index, -1 where there is none.
   */
  public int getValueType(int index)
  {
    Vector entries = _getEntries();
    if (index < 0 || index >= entries.size())
    {
      return -1;
    }
    return _getType(entries.elementAt(index));
  }

  /**
   * The item, parameter or condition at index, or its text for other values.
   */
  public Object getValue(int index)
  {
    Vector entries = _getEntries();
    if (index < 0 || index >= entries.size())
    {
      return null;
    }
    Object entry = entries.elementAt(index);
    if (entry instanceof String)
    {
      Object element = _resolve((String)entry);
      // Text that names nothing comes back as it was typed, quotes included.
      return (element != null) ? element : entry;
    }
    return entry;
  }

  public DiscoConstraint getDiscoConstraint(int index)
  {
    return getDiscoConstraint(index, -1);
  }

  /**
   * The constraint of the value at index; with STRING as type a value that is typed is taken
   * as text whatever it reads as.
   */
  public DiscoConstraint getDiscoConstraint(int index, int type)
  {
    Vector entries = _getEntries();
    if (index < 0 || index >= entries.size())
    {
      return null;
    }
    Object entry = entries.elementAt(index);
    if (entry instanceof ExpressionComponent)
    {
      return DiscoConstraintFactory.createDiscoConstraint((ExpressionComponent)entry, null);
    }
    if (entry instanceof DiscoConstraint)
    {
      // The same instance that was added, not a copy.
      return (DiscoConstraint)entry;
    }

    String text = (String)entry;
    // With STRING as type, "=..." and ":name" are taken as literal text.
    if (type != STRING)
    {
      if (text.startsWith(_FORMULA_PREFIX))
      {
        // The prefix is dropped: "=SUM(x)" gives the formula "SUM(x)".
        return DiscoConstraintFactory.createDiscoConstraint(text.substring(1), null);
      }
      Object element = _resolve(text);
      if (element != null)
      {
        return DiscoConstraintFactory.createDiscoConstraint((ExpressionComponent)element, null);
      }
    }

    Item item = _getItem();
    // With no item on the condition, every value is text.
    Class valueType = (type == STRING || item == null) ? String.class : item.getType();
    // Quotes are removed only when the value has one at each end.
    String value = _unquote(text);
    if (valueType == Float.class)
    {
      try
      {
        // Only checks that the value reads as a number; the value is passed on as text. Callers
        // must handle the null returned when it does not read as one.
        Float.valueOf(value);
      }
      catch (NumberFormatException e)
      {
        // Not a number where the item holds numbers
        return null;
      }
    }
    // A mask is asked for only for types other than String and Float. In that case item is never
    // null, because without an item the type is String.
    String mask = (valueType == String.class || valueType == Float.class) ?
                    null : item.getFormatMaskString();
    return DiscoConstraintFactory.createDiscoConstraint(value, valueType, mask, null);
  }

  /**
   * The values of the text: the objects added where their text still stands, else the
   * strings typed.
   */
  private Vector _getEntries()
  {
    Vector entries = new Vector();
    String text = _getEditor().getText();
    int start = 0;
    boolean quoted = false;
    // Runs one step past the end with a separator in place of a character, so the last token is
    // closed.
    for (int i = 0; i <= text.length(); i++)
    {
      char c = (i < text.length()) ? text.charAt(i) : _SEPARATOR;
      if (c == '\'')
      {
        // Commas inside single quotes stay in the value: "'a,b', 'c'" gives "'a,b'" and "'c'",
        // quotes kept.
        quoted = !quoted;
      }
      else if (c == _SEPARATOR && (!quoted || i == text.length()))
      {
        String token = text.substring(start, i).trim();
        start = i + 1;
        // Empty tokens are skipped: "a,,b" gives two values, and "" gives none.
        if (token.length() > 0)
        {
          entries.addElement(_findAdded(token));
        }
      }
    }
    return entries;
  }

  private Object _findAdded(String token)
  {
    for (int i = 0; i < _values.size(); i++)
    {
      Object value = _values.elementAt(i);
      // Strings in _values are never matched, since the token is already that text. The first
      // object added with this display text wins.
      if (!(value instanceof String) && token.equals(_getText(value)))
      {
        return value;
      }
    }
    return token;
  }

  private int _getType(Object entry)
  {
    if (entry instanceof Item)
    {
      return ITEM;
    }
    if (entry instanceof Parameter)
    {
      return PARAMETER;
    }
    if (entry instanceof Condition)
    {
      return CONDITION;
    }
    if (entry instanceof DiscoValue)
    {
      Class type = ((DiscoValue)entry).getDataType();
      // A DiscoValue of any type other than Float or String counts as DATE.
      return (type == Float.class) ? NUMBER : (type == String.class) ? STRING : DATE;
    }
    String text = (String)entry;
    if (text.startsWith(_FORMULA_PREFIX))
    {
      return FORMULA;
    }
    Object element = _resolve(text);
    if (element instanceof Parameter)
    {
      return PARAMETER;
    }
    if (element instanceof Item)
    {
      // ITEM_NAME tells an item typed by name from one chosen from the list (ITEM).
      return ITEM_NAME;
    }
    Item item = _getItem();
    // The kind of a typed value follows the item's type, not the text: "abc" on a Float item
    // counts as NUMBER.
    if (item == null || item.getType() == String.class)
    {
      return STRING;
    }
    // Any item type other than String or Float counts as DATE.
    return (item.getType() == Float.class) ? NUMBER : DATE;
  }

  /**
   * The parameter or item that typed text names, or null.
   */
  private Object _resolve(String text)
  {
    // Without a context nothing resolves, and all text counts as values.
    if (_context == null)
    {
      return null;
    }
    if (text.startsWith(":"))
    {
      // The lookup is given the text with its ':'.
      return _context.getParameterForString(text);
    }
    return _context.getItemForString(text);
  }

  private static String _getText(Object value)
  {
    if (value instanceof Parameter)
    {
      // Parameters are tested before other ExpressionComponents, so they show with ':'. Typed
      // back, that text resolves as a parameter again.
      return ":" + ((Parameter)value).getDisplayName();
    }
    if (value instanceof ExpressionComponent)
    {
      return ((ExpressionComponent)value).getDisplayName();
    }
    if (value instanceof DiscoConstraint)
    {
      return ((DiscoConstraint)value).getDisplayFormula();
    }
    return value.toString();
  }

  private static String _unquote(String text)
  {
    // At least two characters are needed, so a lone "'" stays as it is.
    if (text.length() >= 2 && text.charAt(0) == '\'' && text.charAt(text.length() - 1) == '\'')
    {
      return text.substring(1, text.length() - 1);
    }
    return text;
  }

  /**
   * The item whose values these are: the one the condition is on.
   */
  private Item _getItem()
  {
    if (_constraintComp == null)
    {
      return null;
    }
    DataDescriptor descriptor = _constraintComp.getDataDescriptor();
    // Only a DiscoDataDescriptor yields an item.
    return (descriptor instanceof DiscoDataDescriptor) ?
             ((DiscoDataDescriptor)descriptor).getItem() : null;
  }

  private JTextComponent _getEditor()
  {
    return (JTextComponent)_combo.getEditor().getEditorComponent();
  }

  private void _setText(String text)
  {
    // Setting the selection fires action events, which Chooser must ignore. The previous state is
    // restored, so an outer block stays in force.
    boolean blocked = _blocked;
    _blocked = true;
    // Both are set, so the combo's selected item and its editor agree.
    _combo.setSelectedItem(text);
    _getEditor().setText(text);
    _blocked = blocked;
  }

  /**
   * Takes what was chosen from the list.
   */
  private void _choose(Object chosen)
  {
    if (chosen instanceof LaunchingDescriptor)
    {
      _launch(((LaunchingDescriptor)chosen).getName());
    }
    else if (chosen instanceof DiscoDataDescriptor)
    {
      _setValues(new Object[]{((DiscoDataDescriptor)chosen).getItem()});
    }
    else if (chosen instanceof String && ((String)chosen).trim().length() > 0)
    {
      String value = (String)chosen;
      Item item = _getItem();
      // A value of the list is a value of the item; text is quoted
      if (item != null && item.getType() == String.class && !value.startsWith("'"))
      {
        value = "'" + value + "'";
      }
      _setValues(new Object[]{value});
    }
  }

  /**
   * Opens the dialog that a LaunchingDescriptor names and takes what it gives.
   */
  private void _launch(String name)
  {
    Object[] chosen = null;
    Item item = _getItem();
    if (_CREATE_CALCULATION.equals(name))
    {
      String formula = LaunchingDescriptor.createACalculation(_context);
      // The "=" prefix makes the calculation read back as FORMULA.
      chosen = (formula != null) ? new Object[]{_FORMULA_PREFIX + formula} : null;
    }
    else if (_SELECT_ITEM.equals(name))
    {
      chosen = LaunchingDescriptor.selectAnItem(_context);
    }
    else if (_SELECT_PARAMETER.equals(name))
    {
      chosen = LaunchingDescriptor.selectAParameter(_context, item);
    }
    else if (_NEW_PARAMETER.equals(name))
    {
      Parameter parameter = LaunchingDescriptor.newParameter(
        _context, item, _context.getFunctionForCondition(_constraintComp.getTestCondition()));
      if (parameter != null)
      {
        _context.registerNewParameter(parameter);
        chosen = new Object[]{parameter};
      }
    }
    else if (_SELECT_CONDITION.equals(name))
    {
      Condition[] conditions = LaunchingDescriptor.selectACondition(_context,
                                                                     _context.getCondition());
      if (conditions != null && conditions.length > 0)
      {
        // Only the first condition chosen becomes the descriptor's reference; all of them become
        // values.
        _descriptorComp.__setConditionReference(conditions[0]);
        chosen = conditions;
      }
    }
    else if (_COPY_CONDITION.equals(name))
    {
      // Copying chooses no value, so the text is reset below.
      LaunchingDescriptor.copyACondition(_context, _context.getCondition(), _descriptorComp);
    }
    else if (_SELECT_MULTIPLE_VALUES.equals(name) && item instanceof EULItem)
    {
      // Without loaded candidates the dialog is not opened, and the text is left as it is.
      String[] candidates = _context.getValuesForItem((EULItem)item, null);
      Vector previous = new Vector();
      Vector entries = _getEntries();
      for (int i = 0; i < entries.size(); i++)
      {
        if (entries.elementAt(i) instanceof String)
        {
          // Only typed values, unquoted, are preselected in the dialog; items and parameters are
          // not.
          previous.addElement(_unquote((String)entries.elementAt(i)));
        }
      }
      String[] previousValues = new String[previous.size()];
      previous.copyInto(previousValues);
      String[] values = (candidates != null) ?
        LaunchingDescriptor.selectMultipleValues(_context, candidates, previousValues) : null;
      if (values != null)
      {
        // The values chosen replace all values. Text values are quoted again.
        _values.removeAllElements();
        for (int i = 0; i < values.length; i++)
        {
          _values.addElement((item.getType() == String.class) ? "'" + values[i] + "'" : values[i]);
        }
        showValuesInTextField();
      }
      // Returns here, skipping the reset below, because showValuesInTextField already set the
      // text.
      return;
    }

    if (chosen != null && chosen.length > 0)
    {
      _setValues(chosen);
    }
    else
    {
      // Nothing chosen: the text stays as it was
      _setText(_getEditor().getText());
    }
  }

  private void _setValues(Object[] chosen)
  {
    // In single mode, or with no constraint component, the chosen values replace all values.
    if (_single || _constraintComp == null)
    {
      _values.removeAllElements();
    }
    else
    {
      // The values typed so far stay, and the chosen ones are added
      Vector entries = _getEntries();
      _values.removeAllElements();
      for (int i = 0; i < entries.size(); i++)
      {
        _values.addElement(entries.elementAt(i));
      }
    }
    for (int i = 0; i < chosen.length; i++)
    {
      // Uses equals, so a chosen value equal to one already there is not added twice.
      if (!_values.contains(chosen[i]))
      {
        _values.addElement(chosen[i]);
      }
    }
    showValuesInTextField();
  }

  private class Chooser implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Only "comboBoxChanged" is acted on; "comboBoxEdited", fired on Enter in the editor, is
      // ignored.
      if (_blocked || !"comboBoxChanged".equals(e.getActionCommand()))
      {
        return;
      }
      Object chosen = _combo.getSelectedItem();
      // A selected index of -1 means typed text, not a choice from the list.
      if (chosen != null && _combo.getSelectedIndex() >= 0)
      {
        // Blocks the events that _setText and _choose cause while handling this one.
        _blocked = true;
        try
        {
          // The list put its choice in the text: the values are those the text held before
          if (_listText != null)
          {
            _setText(_listText);
          }
          _choose(chosen);
        }
        finally
        {
          _blocked = false;
        }
      }
    }
  }

  /**
   * Loads the values of the condition's item in the background when the list first opens, and
   * fills the list once they are there.
   */
  private class ValueLoader extends WorkerStatusAdapter implements PopupMenuListener
  {
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
      // Saved before a choice from the list overwrites the editor's text.
      _listText = _getEditor().getText();
      Item item = _getItem();
      // A load starts only when the item has values and none are loaded yet. The second call, with
      // this as listener, starts it.
      if (_context != null && item instanceof EULItem && ((EULItem)item).hasValues() &&
          _context.getValuesForItem((EULItem)item, null) == null)
      {
        _context.getValuesForItem((EULItem)item, this);
      }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
      _listText = null;
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }

    public void workerSucceeded(InvocationContext ctx)
    {
      _constraintComp.__reloadComboValues();
    }
  }

  /**
   * Fires "constraintCount" when the number of values typed changes, and tells the constraint
   * component of each change of the values.
   */
  private class TextListener implements DocumentListener
  {
    public void insertUpdate(DocumentEvent e)
    {
      _countChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
      _countChanged();
    }

    public void changedUpdate(DocumentEvent e)
    {
      _countChanged();
    }

    private void _countChanged()
    {
      int count = getDiscoConstraintCount();
      // "constraintCount" fires only when the count changes, but the component hears of every
      // edit.
      if (count != _count)
      {
        Integer old = new Integer(_count);
        _count = count;
        _changeSupport.firePropertyChange("constraintCount", old, new Integer(count));
      }
      if (_constraintComp != null)
      {
        _constraintComp.dataConstraintChanged();
      }
    }

    /**
     * Starts at 0, matching an empty text.
     */
    private int _count;
  }

  private static final char _SEPARATOR = ',';
  private static final String _FORMULA_PREFIX = "=";

  private static final String _CREATE_CALCULATION = "CONDITIONS.CREATE_CALCULATION";
  private static final String _SELECT_CONDITION = "CONDITIONS.SELECT_CONDITION";
  private static final String _COPY_CONDITION = "CONDITIONS.COPY_CONDITION";
  private static final String _SELECT_ITEM = "CONDITIONS.SELECT_ITEM";
  private static final String _SELECT_MULTIPLE_VALUES = "CONDITIONS.SELECT_MULTIPLE_VALUES";
  private static final String _SELECT_PARAMETER = "CONDITIONS.SELECT_PARAMETER";
  private static final String _NEW_PARAMETER = "CONDITIONS.NEW_PARAMETER";

  private EditConditionContext _context;
  private DiscoConstraintComponent _constraintComp;
  private DiscoDescriptorComponent _descriptorComp;
  private SwingPropertyChangeSupport _changeSupport;
  private JComboBox _combo;
  private Chooser _chooser;
  private Vector _values = new Vector();
  /**
   * True by default, so a chosen value replaces the values until multiple mode is set.
   */
  private boolean _single = true;
  private boolean _blocked;
  private String _listText;
}
