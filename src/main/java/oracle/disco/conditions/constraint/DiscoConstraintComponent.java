/*
 * Edits a single condition using a chooser of condition codes and one or two value combo boxes,
 * each paired with a ValueProvider stored on the combo as a client property. The condition code
 * picks how many constraints are produced: none for codes 89 and 90, two for 92 and 93 (the second
 * read from the between combo), and the provider's own count for 88 and 91. Each value combo fills
 * its list lazily through DeferredComboModel, which reloads only when the data descriptor of the
 * enclosing descriptor component changes. A shared Listener switches code 81 to 88 and code 82 to
 * 91 when several values arrive, and updates help text on focus changes.
 */
package oracle.disco.conditions.constraint;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import oracle.bali.dbUI.constraint.DCExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintComponent.BaseConstraintComponent;
import oracle.bali.dbUI.constraintComponent.MultiDescriptorComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.share.Assert;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Condition;
import oracle.disco.model.EULItem;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.EnhancedDefaultComboBoxModel;
import oracle.disco.util.ImmutableComboBoxModel;

/**
 *  The constraint editor component for a condition.  It includes a
 *  condition combo box and a value combo box backed by a value provider.
 *
 *  This class doesn't do much other than act as a container of sorts and
 *  initialize its components and their listeners.
 *  
 *  @see ValueProvider
 *  @see BaseConstraintComponent
 */    
public class DiscoConstraintComponent
          extends BaseConstraintComponent
          implements DiscoConditionsConstants
{    
    public DiscoConstraintComponent(EditConditionContext context)
    {
        _context = context;
        // Enabling the between option gives the component a second value combo, which codes 92 and
        // 93 use for their second value.
        setBetweenAllowed(true);
    }    
    
    public void initState (DataDescriptor descriptor, DataConstraint constraint)
    {
        // set the data descriptors for our combo models to be lazily updated
        JComboBox combo = (JComboBox) getValueComponent();
        if (combo != null)
        {
            ValueProvider valueProvider = getValueProvider(getValueComponent());
            valueProvider.setEditConditionContext(_context);
            ((DeferredComboModel) combo.getModel()).setDataDescriptor(descriptor);
        }

        combo = (JComboBox) getBetweenValueComponent();
        if (combo != null)
        {
            ValueProvider valueProvider = getValueProvider(getValueComponent());
            valueProvider.setEditConditionContext(_context);
            ((DeferredComboModel) combo.getModel()).setDataDescriptor(descriptor);
        }

        // The models and providers are prepared first, so a reload triggered while the superclass
        // parses the constraint already sees the context and descriptor.
        super.initState(descriptor, constraint);
    }
    
    public DataDescriptor getDataDescriptor ()
    {
        // The descriptor belongs to the enclosing descriptor component, so a component outside one
        // yields null, and DeferredComboModel then lists only the fixed launching entries.
        MultiDescriptorComponent descrComp = getDescriptorComponent();
        if (descrComp != null)
        {
            return descrComp.getDataDescriptor();
        }
        
        return null;
    }
    
    public void dataConstraintChanged ()
    {
        super.dataConstraintChanged();
    }

    /**
     *  Returns the enclosing descriptor component, or null if this
     *  component is not placed inside one.
     */
    public DiscoDescriptorComponent getDescriptorComponent ()
    {
        Container parent = getComponent().getParent();
        if (parent instanceof DiscoDescriptorComponent)
        {
            return (DiscoDescriptorComponent) parent;
        }
        
        return null;
    }

    public Component getValueComponent ()
    {
        return super.getValueComponent();
    }

    protected Component createValueComponent()
    {
        // Each value combo gets its own provider and its own DeferredComboModel, which replaces
        // the provider's default model.
        ValueProvider provider = new ValueProvider(_context, this, null);
        JComboBox combo = provider.getJComboBox();

        DeferredComboModel model = new DeferredComboModel(combo);
        combo.setModel(model);
        
        // One listener handles the provider's constraintCount changes and focus events from both
        // the editor field and the condition chooser.
        Listener listener = new Listener ();
        provider.addPropertyChangeListener(listener);        
        combo.getEditor().getEditorComponent().addFocusListener(listener);
        // the provider is stored on the combo so it can be found again later
        combo.putClientProperty(ValueProvider.class, provider);
        
        getConditionComponent().addFocusListener(listener);
        
        return combo;
    }                       
    
    protected ValueProvider getValueProvider (Component comp)
    {
        return (ValueProvider) ((JComboBox) comp).getClientProperty(ValueProvider.class);
    }    
 
    protected int getItemCount()
    {
        // The item count follows the context's condition strings, the same array that
        // getChoiceValues returns.
        return _context.getConditionStrings().length;
    }

    protected boolean isBetween(int condition)
    {
        switch(condition)
        {
            case 92:
            case 93:
                return true;

            default:
                return false;
        }
    }

    protected boolean isNull(int condition)
    {
        switch (condition)
        {
            case 89:
            case 90:
                return true;

            default:
                return false;
        }
    }

    protected boolean isNullAllowed()
    {
        return true;
    }

    /**
     *  convenience method to determine whether this condition means
     *  the constraint builder will have multiple constraints.
     */
    protected boolean isIn(int condition)
    {
        switch (condition)
        {
            case 88:
            case 91:
                return true;

            default:
                return false;
        }
    }

    protected boolean isLike(int condition)
    {
        switch (condition)
        {
            case 87:
            case 100:
                return true;
            default:
                return false;
        }
    }

    public DataConstraint getDataConstraint()
    {
        return null;
    }

    protected int getNotCondition (int condition)
    {
        return EditConditionContext.getNotCondition(condition);
    }
    
    /**
     * The count comes from the condition code alone, except for IN-style codes. For example, 89
     * gives 0, 92 gives 2, 87 gives 1, and 88 gives whatever number of values the provider holds.
     */
    public int getDataConstraintCount()
    {
        int condition = getTestCondition();
        boolean isEmpty = isNull(condition);
        if (isEmpty)
            return 0;

        boolean isBetween = isBetween(condition);
        if (isBetween)
            return 2;

        boolean isIn = isIn(condition);
        if (!isIn)
            return 1;

        ValueProvider valueProvider = getValueProvider(getValueComponent());
        int count = valueProvider.getDiscoConstraintCount();
        return count;               
    }
    
    public DiscoConstraint getDiscoConstraint (int index)
    {        
        ValueProvider valueProvider =
              getValueProvider(getValueComponent());
        int condition = getTestCondition();
        boolean isIn = isIn(condition);
        // For codes outside 88 and 91, index 0 comes from the main value combo and index 1 from
        // the between combo. Any other index yields null.
        if (!isIn)
        {
            switch (index)
            {
                case 0:
                    boolean isLike = isLike(condition);
                    // Codes 87 and 100 ask the provider for the constraint with an extra argument,
                    // while other single-value codes use the one-argument form.
                    if (isLike)
                        return valueProvider.getDiscoConstraint(0, 4);
                    else
                        return valueProvider.getDiscoConstraint (0);

                case 1:
                    JComboBox    betweenCombo = (JComboBox) getBetweenValueComponent ();
                    ValueProvider betweenValProvider = getValueProvider(betweenCombo);
                    return betweenValProvider.getDiscoConstraint (0);
                    
                default:
                    return null;
            }
        }
        
        // IN-style codes map the index directly onto the provider's list of values.
        return valueProvider.getDiscoConstraint(index);
    }

    protected String[] getChoiceValues(Locale locale)
    {
        return _context.getConditionStrings();
    }
    
    protected int convertConditionToSelection(int condition)
    {
        return _context.convertConditionToSelection(condition);
    }
    
    protected int convertSelectionToCondition(int selection)
    {
        return _context.convertSelectionToCondition(selection);
    }
    
    protected boolean isConditionValid(int condition)
    {
        // Only codes from 81 through 105 inclusive are accepted. For example, 80 and 106 are
        // rejected.
        if (condition < 81 ||
            condition > 105)
        {
            return false;
        }
        else                                   
            return true;
    }

    protected boolean isSingleSelectionCondition(int condition)
    {
        // Codes 81, 82, 88 and 91 allow several values. The result controls the provider's
        // single-constraint mode and whether the multiple-values entry is offered.
        switch (condition)
        {
            case 88:
            case 91:
            case 81:
            case 82:
                return false;

            default:
                return true;
        }
    }


    protected void testConditionChanged (int condition)
    {
        super.testConditionChanged(condition);

        // Restore nodes are cleared on every condition change, before any switch of the code.
        DiscoConstraintBuilder builder = _context.getConstraintBuilder();
        if (builder != null)
            builder.__clearRestoreNodes();
        
        // A switch from 81 to 88, or from 82 to 91, happens when the provider already holds more
        // than one value. The method then returns without touching the combo's mode or items.
        if (condition == 81)
        {
            ValueProvider valProv = getValueProvider(getValueComponent());
            int count = valProv.getDiscoConstraintCount();
            if (count > 1)
            {
                setTestCondition(88);
                return;
            }
        }

        else if (condition == 82)
        {
            ValueProvider valProv = getValueProvider(getValueComponent());
            int count = valProv.getDiscoConstraintCount();
            if (count > 1)
            {
                setTestCondition(91);
                return;
            }
        }

        JComboBox combo = (JComboBox) getValueComponent ();
        ValueProvider valueProvider =
            getValueProvider(combo);
        DeferredComboModel model = (DeferredComboModel) combo.getModel();
                      

        boolean isSingleSel = isSingleSelectionCondition(condition);
        boolean wasSingle = valueProvider.isSingleConstraintMode ();
        valueProvider.setSingleConstraintMode (isSingleSel);
        
        // The item list is rebuilt only when the selection mode flips, because the multiple-values
        // entry in DeferredComboModel depends on that mode.
        if (wasSingle != isSingleSel) // have to update items list
            model.updateComboBoxValues ();
        
        if (condition == 92 ||
            condition == 93)
        {
            // set the single/multiple selection mode on the between combo
            // and update its values so that it can take its edit text field
            // display mode into account.
            JComboBox betweenCombo = (JComboBox) getBetweenValueComponent();
            // Clearing the between combo's text before the reload stops a stale second value from
            // carrying over into the newly chosen condition.
            betweenCombo.setSelectedItem("");            
            ValueProvider betweenProvider = getValueProvider(betweenCombo);
            betweenProvider.setSingleConstraintMode(isSingleSel);
            model = (DeferredComboModel) betweenCombo.getModel();
            model.updateComboBoxValues();
        }        
    }
    
    protected void initValueComponent (Component comp, Object value)
    {
        JComboBox combo = (JComboBox) comp;
        // A null value only clears the selection, and the provider's values are kept.
        if (value == null)
        {
            combo.setSelectedItem(null);
            return;
        }
         
        DiscoExpression expr = (DiscoExpression) value;
        int condition = getTestCondition ();
        int count = expr.getConstraintCount ();
        
        ValueProvider valueProvider = getValueProvider(combo);
        DeferredComboModel model = (DeferredComboModel) combo.getModel();
        // The order matters here. The models and providers are flushed and the condition is
        // reapplied before the expression's values are added, so the values land in a combo
        // configured for the current code.
        model.initComboBoxValues (); // flush old values from combo box
        valueProvider.clearValues();
        testConditionChanged (condition);  // ensures editor/chooser is configured properly
        
        if (isIn(condition)) // is IN or NOT IN
        {
            // Values are read from index 1 onward. For example, an expression with a count of 4
            // adds constraints 1, 2 and 3.
            for (int i=1; i<count; ++i)
            {
                _addValue (valueProvider, expr.getConstraint (i));
            }
        }        
        else if (isBetween(condition))
        {
            // the first value is for the first choice combo box and the 2nd is
            // for the combo box on the "and" label
            _addValue (valueProvider, expr.getConstraint (1));
            
            combo = (JComboBox) getBetweenValueComponent();
            model = (DeferredComboModel) combo.getModel();
            model.initComboBoxValues(); // flush old values from combo box
            valueProvider = getValueProvider(combo);
            valueProvider.clearValues();                
            _addValue (valueProvider, expr.getConstraint (2));
            valueProvider.showValuesInTextField();
        }
        else  // EQUALS, NOT EQUAL, GREATER THAN, etc.
        {
            // For other codes a value is loaded only when the count is exactly 2. Any other count
            // leaves the combo empty.
            if (count==2)
                _addValue (valueProvider, expr.getConstraint (1));           
        }
    }    
    
    protected void parseConstraint (DataConstraint constraint)
    {
        JComboBox combo = (JComboBox) getValueComponent ();
        if (constraint == null)
        {
            // With no constraint, the code is reset to 81 and the value cleared.
            // dataConstraintChanged is not fired in this case.
            setTestCondition(81);
            initValueComponent (combo, null);
        }
        else if (constraint instanceof DiscoVariable)
        {
            DiscoVariable var = (DiscoVariable) constraint;
            Condition condition = (Condition) var.getElement ();
            // A variable constraint sets a condition reference on the enclosing descriptor
            // component, so this branch needs the component to sit inside one.
            getDescriptorComponent().__setConditionReference(condition);
        }           
        else
        {
            // Any other constraint is cast to DiscoExpression, and its operand becomes the test
            // condition.
            DCExpression expr = (DiscoExpression) constraint;
            int operand = expr.getOperand ();
            setTestCondition(operand);
            initValueComponent(combo, constraint);
        }

       if (constraint != null)
           dataConstraintChanged ();
    }

    protected String getBetweenLabel()
    {
        UIContext context = _context.getUIContext();
        return context.getTranslatedString (_BETWEEN_LABEL);
    }
    
    /**
     *  Reloads the condition strings into the condition chooser and
     *  re-applies the currently selected condition.
     */
    protected void updateChoiceValues (Locale locale)
    {
        JComboBox combo = getConditionComponent();
        // The old selection index is kept so that the same condition can be reapplied to the new
        // model. An index of -1, or one beyond the new array's length, is skipped.
        int selection = combo.getSelectedIndex();
        String[] values = getChoiceValues(locale);
        ComboBoxModel model = new ImmutableComboBoxModel(values);
        combo.setModel (model);

        if (selection != -1  && selection < values.length)
        {
            int condition = convertSelectionToCondition(selection);
            testConditionChanged(condition);
        }
    }

    int __getConditionToValueGap ()
    {
        return 2; 
    }
    
    /**
     *  At specific times we want to update the values of our combo boxes
     *  no matter what their current models say.  This method makes that
     *  possible by hiding some implementation details that lie beyond our
     *  subclass.
     */
    void __reloadComboValues ()
    {    
        JComboBox combo = (JComboBox) getValueComponent ();
        if (combo != null)
        {
            DeferredComboModel comboModel = (DeferredComboModel) combo.getModel();
            comboModel.updateComboBoxValues ();
        }
        
        combo = (JComboBox) getBetweenValueComponent ();
        if (combo != null)
        {
            // A visible between combo is rebuilt now. A hidden one only has its last descriptor
            // reset, so it reloads on its next getSize, and only if the current descriptor is not
            // null.
            if (combo.isVisible())
            {
                DeferredComboModel comboModel = (DeferredComboModel) combo.getModel();          
                comboModel.updateComboBoxValues ();
            }
            else
            {
                DeferredComboModel comboModel = (DeferredComboModel) combo.getModel();          
                comboModel.initComboBoxValues ();
            }
        }
    }
    
    private void _addValue (ValueProvider valueProvider, DataConstraint constraint)
    {
        // Values and variables go to the provider as they are. A formula expression is shown as
        // text with a leading "=", and any other constraint type is ignored.
        if (constraint instanceof DiscoValue)
        {
            DiscoValue dv = (DiscoValue) constraint;
            valueProvider.addValue (dv);
        }
        else if (constraint instanceof DiscoVariable)
        {
            DiscoVariable dv = (DiscoVariable) constraint;
            valueProvider.addValue (dv);
        }
        else if (constraint instanceof DiscoFormulaExpression)
        {
            DiscoFormulaExpression formula = (DiscoFormulaExpression) constraint;
            valueProvider.addValue (new StringBuffer("=").append(formula.getDisplayFormula()).toString ());
        }            
    }

    class Listener implements  PropertyChangeListener, FocusListener
    {
        public void propertyChange (PropertyChangeEvent event)
        {
            String evt = event.getPropertyName();
            // Only constraintCount events with more than one value act here. Codes 81 and 82
            // switch to 88 and 91, and for any other code the value is asserted to be 88 or 91.
            if (evt.equals("constraintCount"))
            {
                Integer i = (Integer) event.getNewValue ();
                int count = i.intValue ();
                if (count > 1)
                {
                    int condition = getTestCondition();
                    if (condition==81)
                    {
                        setTestCondition (88);
                        return;
                    }
                    else if (condition == 82)
                    {
                        setTestCondition (91);
                        return;
                    }
                    else
                        Assert.assert__2 (isIn(condition),
                                "Got more than one value on a value provider that was not set to EQUALS, NOT_EQUAL, IN, NOT_IN");
                }
            }
        }

        public void focusGained (FocusEvent event)
        {
            UIContext context = _context.getUIContext();
            Component comp = (Component) event.getSource ();
            // The condition chooser gets its own help text. Focus on any value editor picks help
            // text by the descriptor's data type.
            if (comp == getConditionComponent())
            {
                String tag = _CONDITION_HELP;
                if (_context.isAdvancedEdit())
                    tag = _ADVANCED_CONDITION_HELP;
                _context.setHelpText(context.getTranslatedString(tag));
                return;
            } 

            String tag = _STRING_VALUE_HELP;
            boolean isAdvancedEdit = _context.isAdvancedEdit();
            
            DataDescriptor descr = getDataDescriptor ();
            // String is the default type, so a missing or non-Disco descriptor falls into the
            // string help text.
            Class dataType = String.class;
            if (descr != null && descr instanceof DiscoDataDescriptor)
            {
                DiscoDataDescriptor dataDescr = (DiscoDataDescriptor) descr;
                dataType = dataDescr.getDataType();
            }

            if (dataType == String.class)
            {
                tag = _STRING_VALUE_HELP;
                if (isAdvancedEdit) tag = _ADVANCED_STRING_VALUE_HELP;
                _context.setHelpText(context.getTranslatedString(tag));
            }
            else if (dataType == Float.class)
            {    
                tag = _FLOAT_VALUE_HELP;
                if (isAdvancedEdit) tag = _ADVANCED_FLOAT_VALUE_HELP;
                _context.setHelpText(context.getTranslatedString(tag));
            }
            else  // date type
            {
                // Every type other than String and Float is treated as a date here, and the item's
                // format mask is substituted into the translated help text.
                DiscoDataDescriptor discoDescr = (DiscoDataDescriptor) descr;
                Item item = discoDescr.getItem();
                String mask = item.getFormatMaskString ();
                tag = _DATE_VALUE_HELP;
                if (isAdvancedEdit) tag = _ADVANCED_DATE_VALUE_HELP;
                String helpText = context.getTranslatedString(tag);
                _context.setHelpText (DiscoUIUtils.formatString(helpText, mask));
            }
        }

        public void focusLost (FocusEvent event)
        {
            // In advanced edit, losing focus restores the general advanced help text. Otherwise
            // the help text is cleared.
            if (_context.isAdvancedEdit())
            {
                _context.setHelpText(_context.getUIContext().getTranslatedString(_ADVANCED_HELP));
            }
            else
            {
                _context.setHelpText("");
            }
        }
    }

    class DeferredComboModel extends EnhancedDefaultComboBoxModel
    {
        public DeferredComboModel(JComboBox combo)
        {
            super();
            _combo = combo;
        }
        
        /**
         * Each size query first checks for a changed descriptor, so the list fills on the first
         * query after the descriptor changes instead of when it is set.
         */
        public int getSize()
        {
            maybeUpdateComboBoxValues();
            return super.getSize(); 
        }
        
        public void setDataDescriptor(DataDescriptor dd)
        {
            _lastDescriptor = dd;
        }
        
        public void initComboBoxValues()
        {
            // Forgetting the last descriptor forces a reload on the next getSize, unless the
            // current descriptor is also null.
            _lastDescriptor = null;
        }
        
        public void maybeUpdateComboBoxValues()
        {
            DataDescriptor dd = getDataDescriptor();
            if (dd != _lastDescriptor)
            {
                // The descriptor is recorded before the reload, so a getSize call made during the
                // update does not start a second reload.
                _lastDescriptor = dd;
                updateComboBoxValues();
            }
        }
        
        public void updateComboBoxValues()
        { 
            // The re-entrancy flag makes calls that arrive while the list is being rebuilt return
            // at once.
            if (_inUpdate)  
                return;
            _inUpdate = true;
            
            int appendSpacer = 0;
            String[] values = null;
            Object currVal = _combo.getSelectedItem();
            Vector items = new Vector(17);
            // Items appear in a fixed order: create-calculation and select-item, then
            // select-multiple-values if the item has values and the code allows several, then
            // select-parameter if the item has parameters, then new-parameter, the item's values,
            // and a spacer.
            items.addElement(LaunchingDescriptor.getCreateCalculationDescriptor(_context));
            items.addElement(LaunchingDescriptor.getSelectItemDescriptor(_context));
            
            DataDescriptor descr = getDataDescriptor();
            if (descr != null && descr instanceof DiscoDataDescriptor)
            {
                DiscoDataDescriptor dd = (DiscoDataDescriptor) descr;
                Item item = dd.getItem ();
                if (item instanceof EULItem &&
                    ((EULItem) item).hasValues())
                {
                    values = _context.getValuesForItem ((EULItem)item, null);
                    boolean singleSel = isSingleSelectionCondition(getTestCondition());
                    if (!singleSel)
                        items.addElement(LaunchingDescriptor.getSelectMultipleValuesDescriptor(_context));

                    // A spacer is appended when the item reports that it has values but the
                    // context returns none.
                    if (values == null)
                        appendSpacer = 1;
                }

                Parameter[] params = _context.getParametersForItem(item);
                if (params != null && params.length != 0)
                    items.addElement(LaunchingDescriptor.getSelectParameterDescriptor(_context));
            }
            
            items.addElement(LaunchingDescriptor.getNewParameterDescriptor(_context));

            if (values != null)
            {
                items.ensureCapacity(items.size() + values.length);
                for (int i=0; i<values.length; ++i)
                    items.addElement(values[i]);
            }
            
            if (appendSpacer!=0)
                items.addElement ("  ");  // spacer entry

            ValueProvider valueProvider = getValueProvider(_combo);
            // Action events are blocked while the list is replaced and the previous selection
            // restored, so the rebuild does not look like a user choice.
            if (valueProvider != null)
                valueProvider.setActionEventBlockEnabled(true);

            removeAllElements();
            addElements(items);
            _combo.setSelectedItem(currVal);
            
            if (valueProvider != null)
                valueProvider.setActionEventBlockEnabled(false);
            
            _inUpdate = false;
        }
        
        private JComboBox _combo;
        private DataDescriptor _lastDescriptor;
        private boolean     _inUpdate = false;
    }

    private EditConditionContext _context;

    /**
     * These keys are looked up through the UI context's getTranslatedString to produce help text
     * and the between label.
     */
    private static final String _CONDITION_HELP = "CONDITIONS.CONDITION_HELP";
    private static final String _STRING_VALUE_HELP = "CONDITIONS.STRING_VALUE_HELP";
    private static final String _FLOAT_VALUE_HELP = "CONDITIONS.FLOAT_VALUE_HELP";
    private static final String _DATE_VALUE_HELP = "CONDITIONS.DATE_VALUE_HELP";
    private static final String _ADVANCED_HELP          = "CONDITIONS.ADVANCED_HELP";
    private static final String _ADVANCED_CONDITION_HELP = "CONDITIONS.ADVANCED_CONDITION_HELP";
    private static final String _ADVANCED_STRING_VALUE_HELP = "CONDITIONS.ADVANCED_STRING_VALUE_HELP";
    private static final String _ADVANCED_FLOAT_VALUE_HELP = "CONDITIONS.ADVANCED_FLOAT_VALUE_HELP";
    private static final String _ADVANCED_DATE_VALUE_HELP = "CONDITIONS.ADVANCED_DATE_VALUE_HELP";
    private static final String _BETWEEN_LABEL = "CONDITIONS.BETWEEN_LABEL";
}
