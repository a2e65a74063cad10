package oracle.disco.conditions.constraint;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.constraintComponent.MultiDescriptorComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Condition;
import oracle.disco.model.ExpressionComponent;
import oracle.disco.model.Function;
import oracle.disco.ui.UIContext;

/**
 * A descriptor component that has a drop-down for ranges of detail
 * values
 */
public class DiscoDescriptorComponent
  extends MultiDescriptorComponent implements DiscoConditionsConstants
{
  /**
   * Constructs the component for the given context without a descriptor provider
   */
  public DiscoDescriptorComponent(EditConditionContext context)
  {
    this(context, null);
  }

  public DiscoDescriptorComponent(EditConditionContext context, DataDescriptorProvider provider)
  {
    super(provider);
    _context = context;
  }

  public int getItemSize()
  {
    return getItemPreferredWidth();
  }

  public void setItemSize(int iWidth)
  {
    super.setItemWidth(iWidth);
  }

  public int getConditionSize()
  {
    return ((DiscoConstraintComponent)getConstraintComponent()).getConditionPreferredWidth();
  }

  public void setConditionSize(int iWidth)
  {
    ((DiscoConstraintComponent)getConstraintComponent()).setConditionWidth(iWidth);
  }

  public int getValueSize()
  {
    return ((DiscoConstraintComponent)getConstraintComponent()).getValuePreferredWidth();
  }

  public void setValueSize(int iWidth)
  {
    ((DiscoConstraintComponent)getConstraintComponent()).setValueWidth(iWidth);
  }

  public DiscoConstraintComponent getDiscoConstraintComponent()
  {
    return (DiscoConstraintComponent)getConstraintComponent();
  }

  /**
   * Overridden in order to set up the descriptor selector and
   * constraint component
   */
  public void initState(DataDescriptor desc, DataConstraint constraint)
  {
    // The context is pushed into the provider before each use, because the provider is created
    // with the selector, before a context may be relevant.
    ValueProvider provider = getValueProvider();
    provider.setEditConditionContext(_context);

    // The superclass initializes the descriptor selector and the
    // constraint component itself
    super.initState(desc, constraint);

    if (constraint instanceof DiscoExpression)
    {
      DiscoExpression expression = (DiscoExpression)constraint;
      int iCount = expression.getConstraintCount();
      // An expression with no operands cannot be shown; its first operand is the left side placed
      // in the item field.
      if (iCount < 1)
      {
        throw (new IllegalArgumentException());
      }

      DiscoConstraint comp = (DiscoConstraint)expression.getConstraint(0);
      if (comp instanceof DiscoVariable)
      {
        DiscoVariable var = (DiscoVariable)comp;
        ExpressionComponent expItem = var.getElement();
        provider.addValue(expItem);
      }
      else if (comp instanceof DiscoValue)
      {
        DiscoValue value = (DiscoValue)comp;
        provider.addValue(value);
      }
      else if (comp instanceof DiscoFormulaExpression)
      {
        DiscoFormulaExpression formula = (DiscoFormulaExpression)comp;
        // add the formula text to the item's editable field preceded by '=' (equal sign)
        provider.addValue("=" + formula.getDisplayFormula());
      }
    }
    else if (constraint instanceof DiscoVariable)
    {
      DiscoVariable var = (DiscoVariable)constraint;
      ExpressionComponent expItem = var.getElement();
      provider.addValue(expItem);
    }
    // put the values of the provider in the text field
    provider.showValuesInTextField();
  }

  /**
   * Gets the combo-box that the user chooses the raw data value
   */
  public final JComboBox getDescriptorSelector()
  {
    return super.getDescriptorSelector();
  }

  /**
   * Gets the chosen item.  If no item is selected or non-item
   * is in entry, the null is returned
   * @return The Item instance that the user has chosen or typed in
   */
  public Object getItemValue()
  {
    ValueProvider provider = getValueProvider();
    provider.setEditConditionContext(_context);

    int iType = provider.getValueType(0);
    if (iType < 0)
      return null;
    else if (iType == 1 || iType == 64)
      return (provider.getValue(0));

    return null;
  }

  /**
   * Overridden to return a single DiscoConstraintComponent, created on
   * first use and then reused by this component.
   */
  protected ConstraintComponent getConstraintComponent(DataDescriptor desc)
  {
    // A single constraint component is created once and reused for every descriptor, so the desc
    // of later calls is ignored.
    if (_constraintComp == null)
    {
      _constraintComp =
        (DiscoConstraintComponent)DiscoConstraintCompFactory

         .getCurrentConstraintCompFactory()
          .createConstraintComponent(null, desc, null);
    }
    return _constraintComp;
  }

  /**
   * Creates the combo-box that will display the data sources.
   * The value provider is stored as a client property of the combo-box.
   */
  protected JComboBox createDescriptorSelector()
  {
    ValueProvider provider =
      new ValueProvider(_context, null, this);
    JComboBox combo = provider.getJComboBox();
    // The provider is keyed on its own Class object, which lets getValueProvider find it again
    // from the combo box alone.
    combo.putClientProperty(valueProviderClass != null ? valueProviderClass : (valueProviderClass = loadClass("oracle.disco.conditions.constraint.ValueProvider")), provider);
    Component text = combo.getEditor().getEditorComponent();
    Listener lis = new Listener();
    text.addFocusListener(lis);
    return combo;
  }

  /**
   * Gets the value provider from the drop down combo box for items.
   */
  protected ValueProvider getValueProvider()
  {
    JComboBox combo = getDescriptorSelector();
    Object value = combo.getClientProperty(valueProviderClass != null ? valueProviderClass : (valueProviderClass = loadClass("oracle.disco.conditions.constraint.ValueProvider")));
    return (ValueProvider)value;
  }

  protected DiscoConstraint getDescriptorConstraint()
  {
    ValueProvider provider = getValueProvider();
    provider.setEditConditionContext(_context);

    if (provider.getDiscoConstraintCount() >= 1)
      return provider.getDiscoConstraint(0);
    else
      return null;
  }

  /**
   * Creates a combo box model from the given contents as a vector.  May be
   * overriden to create a more sophisticated combo box model
   */
  protected ComboBoxModel createComboBoxModel(Vector items)
  {
    Object[] array = new Object[items.size()];
    items.copyInto(array);
    return new DefaultComboBoxModel(array);
  }

  /**
   * Overrides the parent to call installActionListener() after
   * setChoiceItems().
   */
  protected void setChoiceItems(Locale locale)
  {
    ValueProvider provider = getValueProvider();      // Uninstall the actionListener
    // The listener is removed while the choices are replaced, so repopulating the list does not
    // fire selection handling, and is put back afterwards.
    provider.uninstallActionListener();
    super.setChoiceItems(locale);

    provider.installActionListener();                // Reinstall the actionListener
  }

  /**
   * Overridden to convert a drop down list selection into a DataConstraint
   */
  public DataConstraint getDataConstraint()
  {
    // A referenced saved condition takes priority over anything entered in the fields.
    if (_referenceCondition != null)
    {
      return DiscoConstraintFactory.createDiscoConstraint(_referenceCondition, null);
    }
    DiscoConstraint itemConstraint = getDescriptorConstraint();
    if (itemConstraint != null)
    {
      int iTestCondition = _constraintComp.getTestCondition();
      if (iTestCondition < 0)
        return null;

      int iCount = _constraintComp.getDataConstraintCount();
      // these two test conditions need at least one value constraint
      if ((iTestCondition == 88 ||
           iTestCondition == 91) &&
           iCount < 1)
        return null;

      Function function = _context.getFunctionForCondition(iTestCondition);
      DiscoExpression expression = new DiscoExpression(function);
      expression.appendConstraint(itemConstraint);
      int iInvalidCondition = -1;

      // Operands are appended after the item operand in order; a single null operand voids the
      // whole expression.
      for (int ii1 = 0; ii1 < iCount; ii1++)
      {
        DiscoConstraint comp = _constraintComp.getDiscoConstraint(ii1);
        if (comp == null)
        {
          iInvalidCondition = ii1;
          break;
        }
        else
        {
          expression.appendConstraint(comp);
        }
      }
      if (iInvalidCondition >= 0)
        return null;

      return expression;
    }
    return null;
  }

  /**
   * Overridden to clear the context's restore nodes when a descriptor
   * is selected in any manner
   */
  protected void selectedDescriptorChanged(boolean userChange)
  {
	  // Only a user change resets the condition reference
	  if (userChange)
	  {
        // Only a user change drops the saved-condition reference; programmatic changes keep it.
        __setConditionReference(null);
	  }
      super.selectedDescriptorChanged(userChange);
	  // Restore nodes are cleared for every selection change, whether or not the user made it.
	  if (_context != null)
	  {
      DiscoConstraintBuilder builder = _context.getConstraintBuilder();
      if (builder != null)
         builder.__clearRestoreNodes();
	  }
  }

  Condition __getConditionReference()
  {
    return _referenceCondition;
  }

  /**
   * Hiding the constraint component while a reference is set means only the item part stays
   * editable. This assumes _constraintComp already exists.
   */
  void __setConditionReference(Condition condition)
  {
    if (condition != _referenceCondition)
    {
      _referenceCondition = condition;
      // Force the change here; this makes the UI more responsive.
      _constraintComp.setVisible(condition == null);
      _constraintComp.invalidate();
    }
  }

  /**
   * Returns the number of pixels between the left edge of the item
   * combo-box and the start of the Condition combo-box.
   */
  int __getItemtoConditionGap()
  {
    return 2;
  }

  /**
   * Gets the <code>DiscoDragComponent</code> that contains
   * this component.  If the component is not located in a
   * drag component, <code>null</code> is returned
   * @returns The first parent of <code>this</code> that is an instance
   * of <code>DiscoDragComponent</code>.
   */
  DiscoDragComponent __getDiscoDragComponent()
  {
    Component comp = getParent();
    // Walks up the parents until a DiscoDragComponent is found, or returns null at the top of the
    // hierarchy.
    while (comp != null && !(comp instanceof DiscoDragComponent))
      comp = comp.getParent();

    return (DiscoDragComponent)comp;
  }

  /**
   * Class Listener
   *   This class implements the FocusListener interface
   */
  public class Listener implements FocusListener
  {
    public void focusGained(FocusEvent e)
    {
      UIContext con = _context.getUIContext();
      boolean isAdv = _context.isAdvancedEdit();
      _context.setHelpText(con.getTranslatedString(isAdv ? _ADVANCED_DESCRIPTOR_HELP :
                                                 _DESCRIPTOR_HELP));
    }

    public void focusLost(FocusEvent e)
    {
      // Outside advanced mode the help text is cleared rather than reset to the item help.
      if (_context.isAdvancedEdit())
        _context.setHelpText(_context.getUIContext().getTranslatedString(_ADVANCED_HELP));
      else
        _context.setHelpText("");
    }
  }

  private EditConditionContext _context;

  private static final String _DESCRIPTOR_HELP = "CONDITIONS.ITEM_HELP";

  private static final String _ADVANCED_HELP = "CONDITIONS.ADVANCED_HELP";

  private static final String _ADVANCED_DESCRIPTOR_HELP = "CONDITIONS.ADVANCED_ITEM_HELP";

  // This reference is used to access the current constraint component; it is
  // used in order to retrieve the DataConstraint.
  private DiscoConstraintComponent _constraintComp;

  // This reference is not NULL only if the current filter is based on saved filter
  private Condition _referenceCondition;

  static Class valueProviderClass;

  static final Class loadClass(String s)
  {
    Class class1;
    try
    {
      class1 = Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    return class1;
  }

}
