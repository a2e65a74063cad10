package oracle.bali.dbUI.constraintComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.bali.dbUI.constraint.DCBetweenExpression;
import oracle.bali.dbUI.constraint.DCComparisonExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DCExpression;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.util.LocaleUtils;

/**
 * The base class for the selection criterion  (<code>ConstraintComponent</code>)
 * to create a simple query item.
 * <PRE>
 * The input data is next item.
 *     item     condition      value(1)      value(2)
 *     ---------------------------------------------
 *     COLUMN1  [= v] [text]
 *     COLUMN2  [is not null v]
 *     COLUMN3  [between v]   [text]        [text]
 *     ...
 * </PRE>
 */
public class BaseConstraintComponent extends LWComponent 
                              implements ConstraintComponent, Accessible
{
    /**
     * Condition IDs start at 1, while combo indices start at 0. The two numberings are mapped by
     * convertConditionToSelection and convertSelectionToCondition.
     */
    private static final int _BASE_CONDITION = 1;
    
    /**
     * Constant for "=", the first condition.
     */
    public static final int CONDITION_EQUAL_TO              = _BASE_CONDITION;
    /**
     * Constant for "!=" , the second condition.
     */
    public static final int CONDITION_NOT_EQUAL_TO          = CONDITION_EQUAL_TO + 1;
    /**
     * Constant for "is null" .
     */
    public static final int CONDITION_IS_NULL               = CONDITION_NOT_EQUAL_TO + 1;
    /**
     * Constant for "is not null".
     */
    public static final int CONDITION_IS_NOT_NULL           = CONDITION_IS_NULL + 1;
    /**
     * Constant for "between".
     */
    public static final int CONDITION_BETWEEN               = CONDITION_IS_NOT_NULL + 1;
    /**
     * Constant for "not between".
     */
    public static final int CONDITION_NOT_BETWEEN           = CONDITION_BETWEEN + 1;
    
    /**
     * The biggest ID of the condition.
     * This is used only internally.
     */
    protected static final int RESERVED_ID_MAX = 100;

    private static final String _EQUAL_KEY      = "EQUAL";
    private static final String _NOT_EQUAL_KEY  = "NOT_EQUAL";
    private static final String _BETWEEN_KEY    = "BETWEEN";
    private static final String _NOT_BETWEEN_KEY   = "NOT_BETWEEN";
    private static final String _NULL_KEY       = "IS_NULL";
    private static final String _NOT_NULL_KEY   = "IS_NOT_NULL";
    private static final String _AND_KEY        = "AND";

    private static final int    _EQUAL_INDEX    = 0;
    private static final int    _NOT_EQUAL_INDEX = _EQUAL_INDEX + 1;
    private static final int    _NULL_INDEX     = _NOT_EQUAL_INDEX + 1;
    private static final int    _NOT_NULL_INDEX = _NULL_INDEX + 1;
    private static final int    _BETWEEN_INDEX  = _NOT_NULL_INDEX + 1;
    private static final int    _NOT_BETWEEN_INDEX = _BETWEEN_INDEX + 1;
    
    private static final int    _DEFAULT_COUNT  = 2;
    private static final int    _NULL_COUNT     = 2;

    // widget
    private JComboBox         _choice = new Choice(this);
    /**
     * This runs during field initialization, before the constructor body. An override therefore
     * runs before its own subclass's fields are initialized.
     */
    private Component           _value = createValueComponent();
    private int                 _choiceWidth;
    private int                 _valueWidth;
    private LWComponent         _between;
    private JLabel              _label;
    private Component           _betweenValue;
    private boolean             _allowBetween;
    
    private DataDescriptor      _descriptor;
    private DataConstraint      _oldValue;

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    /**
     * Create an default base constraint component.
     * <TABLE BORDER=1>
     *   <TR><TH>Function</TH><TH>SQL Operation</TH></TR>
     *   <TR><TD>equal to</TD>     <TD>=</TD></TR>
     *   <TR><TD>not equal to</TD> <TD>&lt;&gt;</TD></TR>
     *   <TR><TD>is null</TD>      <TD>is null</TD></TR>
     *   <TR><TD>is not null</TD>  <TD>is not null</TD></TR>
     * </TABLE>
     */
    public BaseConstraintComponent()
    {
        setLayout(new BaseLayoutManager());
        add(BaseLayoutManager.CONDITION, _choice);
        add(BaseLayoutManager.VALUE, _value);

        _value.validate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // method

    // maps a comparison operand (3 is equal) and whether the compared value
    // is the null constant to a condition.
    private int _convertOperandToCondition(
        int           operand,
        boolean       isNull)
    {
        int condition = -1;

        if (isNull)
        {
            if (operand == 3)
            {
                condition = CONDITION_IS_NULL;
            }
            else
            {
                condition = CONDITION_IS_NOT_NULL;
            }
        }
        else // not null
        {
            if (operand == 3)
            {
                condition = CONDITION_EQUAL_TO;
            }
            else
            {
                condition = CONDITION_NOT_EQUAL_TO;
            }
        }
        
        return condition;
    }
    
    private String _getBetweenLabel(Locale locale)
    {
        String label = null;
        
        label = ResourceBundle.getBundle("oracle.bali.dbUI.resource.DBUIBundle", locale)
            .getString(_AND_KEY);
        
        return label;
    }
    // get a DCConstant from either side of a comparison expression.
    private DCConstant _getValue(DCComparisonExpression expression)
    {
        DataConstraint      left = expression.getConstraint(0);
        DataConstraint      right = expression.getConstraint(1);
        
        // The left side is checked first, so when both sides are constants the left one is shown.
        // When neither side is a constant, the value field is cleared.
        if (left instanceof DCConstant)
        {
            return (DCConstant)left;
        }
        else if (right instanceof DCConstant)
        {
            return (DCConstant)right;
        }
        
        return null;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // protected method

    /**
     * Converts the condition value to the item index of the condition
     * combo box.
     * Returns -1 when a condition is not supported by this component.
     */
    protected int convertConditionToSelection(int condition)
    {
        int selection = -1;
        
        switch (condition)
        {
            case CONDITION_EQUAL_TO:
                selection = _EQUAL_INDEX;
                break;
            case CONDITION_NOT_EQUAL_TO:
                selection = _NOT_EQUAL_INDEX;
                break;
            case CONDITION_IS_NULL:
                selection = getBaseNullIndex();
                break;
            case CONDITION_IS_NOT_NULL:
                selection = getBaseNullIndex() + 1;
                break;
            case CONDITION_BETWEEN:
                selection = getBaseBetweenIndex();
                break;
            case CONDITION_NOT_BETWEEN:
                selection = getBaseBetweenIndex() + 1;
                break;
        }
        
        return selection;
    }

    /**
     * Converts the item index of a condition combo box to the condition
     * value. Returns -1 when the index is not found in the combo box.
     */
    protected int convertSelectionToCondition(int selection)
    {
        int condition = -1;

        if (selection == -1) return condition;
        
        switch (selection)
        {
            case _EQUAL_INDEX:
                condition = CONDITION_EQUAL_TO;
                break;
            case _NOT_EQUAL_INDEX:
                condition = CONDITION_NOT_EQUAL_TO;
                break;
            // further checks for indexes depend on whether null is allowed,
            // as the between indexes shift with it.
        }

        int baseNullIndex = getBaseNullIndex();
        int baseBetweenIndex = getBaseBetweenIndex();

        // Only indices 0 and 1 are fixed. Any higher index must be resolved against the current
        // null setting, because the same index means a different condition with and without the
        // null rows.
        if (condition == -1) // Look deeper
        {
            if (isNullAllowed())
            {
                if (selection == baseNullIndex)
                {
                    condition =  CONDITION_IS_NULL;
                }
                else if (selection == baseNullIndex + 1)
                {
                    condition =  CONDITION_IS_NOT_NULL;
                }
                else if (selection == baseBetweenIndex)
                {
                    condition =  CONDITION_BETWEEN;
                }
                else if (selection == baseBetweenIndex + 1)
                {
                    condition =  CONDITION_NOT_BETWEEN;
                }
            }
            else
            {
                if (selection == baseBetweenIndex)
                {
                    condition =  CONDITION_BETWEEN;
                }
                else if (selection == baseBetweenIndex + 1)
                {
                    condition =  CONDITION_NOT_BETWEEN;
                }
            }
        }
        
        return condition;
    }

    /**
     * Returns a value component of this class.
     */
    protected Component createValueComponent()
    {
        JTextComponent value = new JTextField(10);
        value.getDocument().addDocumentListener(new Dirty());
        return value;
    }
    
    /**
     * Notifies the dirty state to this component.
     */
    protected void dataConstraintChanged()
    {
        // _oldValue is updated after firing, so the next event reports this constraint as its old
        // value.
        DataConstraint newValue = getDataConstraint();
        fireDataConstraintChanged(_oldValue, newValue);
        _oldValue = newValue;
    }
    
    /**
     * Fire property change event.
     */
    protected void fireDataConstraintChanged(Object oldValue, Object newValue)
    {
        firePropertyChange("dataConstraint", oldValue, newValue);
    } 
    
    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
        {
            // The context is created lazily and cached in the inherited accessibleContext field.
            accessibleContext =
                new JComponent.AccessibleJComponent()
                {
                };
        }
        return accessibleContext;
    } 
    
    protected int getBaseBetweenIndex()
    {
        // Combo indices shift with the null rows. With nulls allowed the list is =, !=, is null,
        // is not null, between, not between, so between sits at index 4. Without nulls it is =,
        // !=, between, not between, so between sits at index 2.
        if (isNullAllowed()) return _NOT_NULL_INDEX + 1;
        else return _NOT_EQUAL_INDEX + 1;
    }
    
    protected int getBaseNullIndex()
    {
        return _NOT_EQUAL_INDEX + 1;
    }
    
    protected String getBetweenLabel()
    {
        return _getBetweenLabel(LocaleUtils.getDefaultableLocale(this));
    }
    
    /**
     * Gets Between value component.
     */
    protected Component getBetweenValueComponent()
    {
        return _betweenValue;
    }
    
    /**
     * Creates an DataConstraint from a between text component. This can return null.
     */
    protected DataConstraint getBetweenValueDataConstraint(Component between, DataDescriptor descriptor, int condition)
    {
        return getValueDataConstraint(between, descriptor, condition);
    }
    
    protected String[] getChoiceValues(Locale locale)
    {
        ResourceBundle bundle = 
            ResourceBundle.getBundle("oracle.bali.dbUI.resource.DBUIBundle", locale);
        
        String[] values = null;
        
        int count = getItemCount();
        boolean nullCondition = isNullAllowed();
        boolean between       = isBetweenAllowed();
        values = new String[count];
        
        // The fixed indices here must match convertConditionToSelection and
        // convertSelectionToCondition.
        values[_EQUAL_INDEX] = bundle.getString(_EQUAL_KEY);
        values[_NOT_EQUAL_INDEX] = bundle.getString(_NOT_EQUAL_KEY);

        if (nullCondition)
        {
            int nullIndex = getBaseNullIndex();
            values[nullIndex] = bundle.getString(_NULL_KEY);
            values[nullIndex + 1] = bundle.getString(_NOT_NULL_KEY);
        }
        
        if (between)
        {
            int betweenIndex = getBaseBetweenIndex();
            values[betweenIndex] = bundle.getString(_BETWEEN_KEY);
            values[betweenIndex + 1] = bundle.getString(_NOT_BETWEEN_KEY);
        }
        
        return values;
    }

    /**
     * Gets this component.  You can use this convenience method instead of
     * the cast.
     */
    public Component getComponent()
    {
        return this;
    }
    
    /**
     * Gets a condition combo box of this class.
     * @return JComboBox from valid condition values in ConstraintComponent.
     */
    public JComboBox getConditionComponent()
    {
        return _choice;
    }
    
    /**
     * Gets the preferred width of the condition part.
     */
    public int getConditionPreferredWidth()
    {
        return _choice.getPreferredSize().width;
    }
    
    /**
     * Gets the width of the condition part.
     * Returns the width set by setConditionWidth(int); when none is set,
     * caches the value returned by getConditionPreferredWidth().
     */
    public int getConditionWidth()
    {
        // A width of 0 means unset. Passing 0 to setConditionWidth restores the preferred width on
        // the next call.
        if (_choiceWidth == 0) _choiceWidth = getConditionPreferredWidth();
        return _choiceWidth;
    }
    
    /**
     * Gets the existing DataConstraint from the current item.  This can return
     * <code>null</code> for no restriction (all values are allowed).
     */
    public DataConstraint getDataConstraint()
    {
        return getDataConstraint(getDataDescriptor(), getTestCondition());
    }
    
    /**
     * returns the dataConstraint with a specific condition and descriptor.
     * this will convert null to is null and not null, and between and
     * not between.
     */
    protected DataConstraint getDataConstraint(DataDescriptor descriptor, int condition)
    {
        DCExpression            dataConstraint = null;
        
        // There is no constraint without a descriptor to build the variable side from.
        if (descriptor == null) return null;

        Component               value = getValueComponent();
        DataConstraint          valueDC = getValueDataConstraint(value, descriptor, condition);
        DataConstraint          itemDC = getItemDataConstraint(descriptor, condition);
        
        // A condition outside these cases, such as -1 when nothing is selected, leaves the result
        // null.
        switch (condition)
        {
            case CONDITION_EQUAL_TO:
            case CONDITION_IS_NULL:
                // Operand 3 serves both "=" and "is null", and 4 serves both "!=" and "is not
                // null". The value side carries the null constant for the null cases.
                dataConstraint = new DCComparisonExpression(itemDC, valueDC, 3);
                break;
            case CONDITION_NOT_EQUAL_TO:
            case CONDITION_IS_NOT_NULL:
                dataConstraint = new DCComparisonExpression(itemDC, valueDC, 4);
                break;
            case CONDITION_BETWEEN:
            case CONDITION_NOT_BETWEEN:
                Component             valueSecond = getBetweenValueComponent();
                DataConstraint        valueSecondDC = getBetweenValueDataConstraint(valueSecond, descriptor, condition);
                // Between uses operand 1 and not between uses 2, matching the check in
                // parseConstraint.
                int                   operand = (condition == CONDITION_BETWEEN)?
                    1 : 2;
                
                dataConstraint = new DCBetweenExpression(itemDC, valueDC, valueSecondDC, operand);
                break;
        }
        
        return dataConstraint;
    }
    
    /**
     * Gets the DataDescriptor of the current item. This method returns 
     * a DataDescriptor the initState method sets.
     */
    public DataDescriptor getDataDescriptor()
    {
        return _descriptor;
    }
    
    /**
     * Returns the number of the condition the combo box contains.
     */
    protected int getItemCount()
    {
        // The two equality rows are always present; the null and between pairs add 2 each. For
        // example, with both allowed the count is 2 + 2 + 2 = 6.
        int count = _DEFAULT_COUNT;
        boolean nullCondition = isNullAllowed();
        boolean between = isBetweenAllowed();

        if (nullCondition) count += _NULL_COUNT;
        if (between)       count += _NULL_COUNT;
        
        return count;
    }
    
    /**
     * Creates an DataConstraint from a item component.
     */
    protected DataConstraint getItemDataConstraint(DataDescriptor descriptor, int condition)
    {
        if (descriptor == null) return null;
        return new DCVariable(descriptor);
    }
    
    /**
     * Returns the negation of a condition.
     * The negation of CONDITION_EQUAL_TO is CONDITION_NOT_EQUAL_TO.
     */
    protected int getNotCondition(int condition)
    {
        switch (condition)
        {
            case CONDITION_EQUAL_TO:
                condition = CONDITION_NOT_EQUAL_TO;
                break;
            case CONDITION_NOT_EQUAL_TO:
                condition = CONDITION_EQUAL_TO;
                break;
            case CONDITION_IS_NULL:
                condition = CONDITION_IS_NOT_NULL;
                break;
            case CONDITION_IS_NOT_NULL:
                condition = CONDITION_IS_NULL;
                break;
            case CONDITION_BETWEEN:
                condition = CONDITION_NOT_BETWEEN;
                break;
            case CONDITION_NOT_BETWEEN:
                condition = CONDITION_BETWEEN;
                break;
        }
        
        return condition;
    }
    
    /**
     * Gets the condition value in int.
     * getTestCondition() calls convertSelectionToCondition(int).
     */
    public int getTestCondition()
    {
        int value = convertSelectionToCondition(_choice.getSelectedIndex());
        return value;
    }
    
    /**
     * Gets the value component of this class. This method returns the object 
     * that is a JTextField when createValueComponent() creates.
     */
    protected Component getValueComponent()
    {
        return _value;
    }
    
    /**
     * Creates an DataConstraint from a Value text component.
     */
    protected DataConstraint getValueDataConstraint(Component value, DataDescriptor descriptor, int condition)
    {
        // Null conditions ignore the text and always yield the null constant.
        if (isNull(condition))
        {
            return DCConstant.getNullConstant();
        }

        String constant = null;
        
        // Only JTextField values are read. A subclass whose createValueComponent returns another
        // type must override this method, or the value side is null.
        if (value instanceof JTextField)
        {
            constant = ((JTextField)value).getText();
            return new DCConstant(constant);
        }
        
        return null;
    }

    /**
     * Gets the current theorical width of the value part.
     * When the value component is invisible, returns 0.
     */
    public int getValuePreferredWidth()
    {
        int             width = 0;
        Component       valueComponent = getValueComponent();
        
        // A hidden value part, as for the null conditions, reports 0. The layout then skips
        // placing the value and between parts.
        if (valueComponent.isVisible())
        {
            width = getValueComponent().getPreferredSize().width;

            if (isBetween(getTestCondition()))
            {
                width += _between.getPreferredSize().width;
            }
        }
        
        return width;
    }
    
    /**
     * Gets the width of the value part.
     */
    public int getValueWidth()
    {
        // A cached value of 0 is recomputed on every call. testConditionChanged and updateLayout
        // clear it to force this.
        if (_valueWidth == 0) _valueWidth = getValuePreferredWidth();
        return _valueWidth;
    }
    
    protected void initBetweenValueComponent(Component value, Object displayValue)
    {
        initValueComponent(value, displayValue);
    }
    
    /**
     * Initializes this component using a DataDescriptor of a item and a 
     * DataConstraint.
     * When the DataConstraint is an UnaryExpression, this assumes that 
     * a "NOT" operation is applied to the wrapped constraint, and the
     * negated condition is selected.
     * 
     * @param descriptor describes the name, type, and so on of a field in your table. 
     * @param constraint describes a constraint that can be one of the item.
     */
    public void initState(DataDescriptor descriptor,  DataConstraint constraint)
    {
        boolean               not = false;
        
        if ((constraint != null)
            && (constraint instanceof DCUnaryExpression))
        {
            DCUnaryExpression   notExpression = (DCUnaryExpression)constraint;
            
            constraint = notExpression.getConstraint(0);
            not = true;
        }
        
        // The descriptor must be stored before the choices are rebuilt, because isNullAllowed
        // reads it to decide which rows exist.
        _descriptor = descriptor;
        // The stripped inner constraint, not the unary wrapper, becomes the "old" value for the
        // next change event.
        _oldValue = constraint;
        
        // The choices are rebuilt before parsing, because setTestCondition validates against the
        // current null and between settings and selects an index in this list.
        updateChoiceValues(LocaleUtils.getDefaultableLocale(this));
        
        parseConstraint(constraint);
        
        // The negation is applied only after parsing has selected the plain condition. For
        // example, NOT(x = c) first selects "=" and then switches to "!=".
        if (not)
        {
            int testCondition = getTestCondition();
            
            testCondition = getNotCondition(testCondition);
            setTestCondition(testCondition);
        }
        
        updateLayout();
    }

    protected void initValueComponent(Component value, Object displayValue)
    {
        if (value instanceof JTextField)
        {
            String text = (displayValue == null)? null : displayValue.toString();
            ((JTextField)value).setText(text);
        }
    }
    
    protected boolean isBetween(int condition)
    {
        return ((condition == CONDITION_BETWEEN)
            || (condition == CONDITION_NOT_BETWEEN));
    }

    /**
     * Returns whether this supports the between operator.
     */
    public boolean isBetweenAllowed()
    {
        return _allowBetween;
    }
    
    protected boolean isConditionValid(int condition)
    {
        if ((condition == CONDITION_EQUAL_TO)
        || (condition == CONDITION_NOT_EQUAL_TO)) return true;

        if (isNullAllowed()
            && ((condition == CONDITION_IS_NULL)
                || (condition == CONDITION_IS_NOT_NULL)))
        {
            return true;
        }
        
        if (isBetweenAllowed()
            && ((condition == CONDITION_BETWEEN)
                || (condition == CONDITION_NOT_BETWEEN)))
        {
            return true;
        }
        
        return false;
    }
    
    protected boolean isNull(int condition)
    {
        return ((condition == CONDITION_IS_NULL)
            || (condition == CONDITION_IS_NOT_NULL));
    }
    
    protected boolean isNullAllowed()
    {
        DataDescriptor descriptor = getDataDescriptor();

        // Without a descriptor no null rows exist, so before initState only the equality
        // conditions (and between, if allowed) are offered.
        return (descriptor == null)? false : descriptor.isNullAllowed();
    }
    
    /**
     * Parses the data constraint to set the values of this.  The constraint cannot
     * contain not operations, as those were stripped out by initState.
     */
    protected void parseConstraint(DataConstraint constraint)
    {
        if (constraint == null)
        {
            setTestCondition(CONDITION_EQUAL_TO);
            initValueComponent(getValueComponent(), null);
        }
        else if (constraint instanceof DCComparisonExpression)
        {
            DCComparisonExpression          expression =
                (DCComparisonExpression)constraint;
            DCConstant                      value;
            Object                          displayValue;
            int                             operand = expression.getOperand();
            
            value = _getValue(expression);
            displayValue = (value == null)? null : value.getValue();
            
            initValueComponent(getValueComponent(), displayValue);
            // The null test is by identity, so only the shared null constant counts as null.
            // Operand 3 maps to "=" or "is null"; any other operand maps to "!=" or "is not null".
            setTestCondition(_convertOperandToCondition(operand, value == DCConstant.getNullConstant()));
        }
        else if (constraint instanceof DCBetweenExpression)
        {
            // This guard throws before any part of the expression is read, so a between constraint
            // can only be parsed after setBetweenAllowed(true).
            clearBetween:
            {
                if (isBetweenAllowed())
                {
                    break clearBetween;
                }
                else
                {
                    throw new IllegalStateException("between is not allowed");
                }
            }
            
            DCBetweenExpression             expression =
                (DCBetweenExpression)constraint;
            DCConstant                      value;
            Object                          displayValue;
            DataConstraint                  constantConstraint;
            int                             operand = expression.getOperand();
            
            constantConstraint = expression.getFirstConstraint();
            value = (constantConstraint instanceof DCConstant)?
                (DCConstant)constantConstraint : null;
            displayValue = (value == null)? null : value.getValue();

            initValueComponent(getValueComponent(), displayValue);

            constantConstraint = expression.getSecondConstraint();
            value = (constantConstraint instanceof DCConstant)?
                (DCConstant)constantConstraint : null;
            displayValue = (value == null)? null : value.getValue();
            
            initBetweenValueComponent(getBetweenValueComponent(), displayValue);
            
            // operand 1 is between, anything else not between
            setTestCondition(
                (operand == 1)?
                                 CONDITION_BETWEEN : CONDITION_NOT_BETWEEN);
        }
        else
        {
            throw new IllegalArgumentException("Illegal DataConstraint " + constraint);
        }
    }

    /**
     * This method is not invoked automatically in this class.
     * This class assumes that the manager invokes this method.
     */
    public void requestFocus()
    {
        _choice.requestFocus();
    }
    
    /**
     * Sets whether this supports the between operator.
     */
    public void setBetweenAllowed(boolean betweenAllowed)
    {
        if (betweenAllowed != _allowBetween)
        {
            _allowBetween = betweenAllowed;
            
            // The between panel is built once, on the first enable, and kept afterwards. Disabling
            // only hides it.
            if (betweenAllowed && (_between == null))
            {
                _between = new LWComponent();
                _between.setLayout(new BorderLayout(BaseLayoutManager.HINSET, 0));
                // The label text is resolved from the component's locale at creation time.
                _label = new JLabel(getBetweenLabel());
                _betweenValue = createValueComponent();
                _between.add("Center", _label);
                _between.add("East", _betweenValue);
                add(BaseLayoutManager.BETWEEN, _between);
                _between.setVisible(isBetween(getTestCondition()));
                _betweenValue.validate();
                invalidate();
            }
            else if (!betweenAllowed && (_between != null))
            {
                _between.setVisible(false);
                invalidate();
            }
            
            // adding or removing the between changes the outstanding
            // options.  update this now.
            updateChoiceValues(LocaleUtils.getDefaultableLocale(this));
        }
    }

    /**
     * Sets the width of the condition component.
     */
    public void setConditionWidth(int width)
    {
        if (_choiceWidth != width)
        {
            _choiceWidth = width;
            invalidate();
        }
    }
    
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _choice.setEnabled(enabled);
        getValueComponent().setEnabled(enabled);
        
        // The between value follows the enabled state only while a between condition is selected.
        if (isBetween(getTestCondition()))
        {
            getBetweenValueComponent().setEnabled(enabled);
        }
    }
    
    /**
     * Sets the condition of this object.
     */
    public void setTestCondition(int condition)
    {
        // This rejects conditions whose rows are not in the current list, for example "is null"
        // when the descriptor does not allow nulls.
        if (isConditionValid(condition) == false)
        {
            throw new IllegalArgumentException("condition " + condition + " is invalid.");
        }

        int conditionIndex = convertConditionToSelection(condition);

        _choice.setSelectedIndex(conditionIndex);
        testConditionChanged(condition);
    }
    
    /**
     * Sets the width of the value component.
     */
    public void setValueWidth(int width)
    {
        if (_valueWidth != width)
        {
            _valueWidth = width;
            invalidate();
        }
    }
    
    /**
     * Notifies the condition of a constraint is changed.
     * Invalidates the value width and parents.
     */
    protected void testConditionChanged(int condition)
    {
        _valueWidth = 0;
        invalidate();
    }
    
    protected void updateChoiceValues(Locale locale)
    {
        int               selectedIndex = _choice.getSelectedIndex();

        // Clearing and refilling the combo model can change its selection and fire the Choice item
        // listener during the rebuild.
        _choice.removeAllItems();
        
        String[] values = getChoiceValues(locale);
        for (int i = 0; i < values.length; i++)
        {
            _choice.addItem(values[i]);
        }
        
        // The old index is only reinterpreted against the new list to reset the cached value
        // width. It is not selected again here.
        if ((selectedIndex != -1) && (selectedIndex < values.length))
        {
            int condition = convertSelectionToCondition(selectedIndex);
            testConditionChanged(condition);
        }
    }
    
    // this is called when the condition is changed.  it should layout
    // the appropriate pieces, changing the initial layout (and forcing a
    // new layout).
    void updateLayout()
    {
        int         testCondition = getTestCondition();
        boolean     between = isBetween(testCondition);
        boolean     relayout = false;
        
        if (_between != null)
        {
            if (_between.isVisible() != between)
            {
                _between.setVisible(between);
                _valueWidth = 0;
                relayout = true;
            }
        }
        
        // The value field is hidden for "is null" and "is not null", which take no operand.
        boolean visible = !isNull(testCondition);
        Component component = getValueComponent();
        
        if (component.isVisible() != visible)
        {
            component.setVisible(visible);
            _valueWidth = 0;
        }
        
        // Only a between visibility change invalidates here. A value-only visibility change just
        // clears the cached width.
        if (relayout) invalidate();
    }

    // inner class implementation
    /**
     * private class for choice component
     */
    private static class Choice
        extends JComboBox
        implements ItemListener
    {
        /**
         * This is a static nested class, so it keeps an explicit back reference. It is created in
         * a field initializer, before the outer constructor body runs.
         */
        private final BaseConstraintComponent this$0;
        
        public Choice(BaseConstraintComponent component)
        {
            this$0 = component;
            this.setEditable(false);
            addItemListener(this);
        }
        
        // item listener
        public void itemStateChanged(ItemEvent ev)
        {
            // Only the SELECTED half of a selection change is handled, so each switch is processed
            // once rather than also on DESELECTED.
            if (ev.getStateChange() == ItemEvent.SELECTED)
            {
                setPopupVisible(false);
                // The layout is updated before the event is fired, so property listeners see the
                // value parts already shown or hidden for the new condition.
                this$0.updateLayout();
                this$0.dataConstraintChanged();
                
                int  selection = getSelectedIndex();
                int  condition = this$0.convertSelectionToCondition(selection);

                // This resets the cached value width after the change, so the next layout measures
                // for the new condition.
                this$0.testConditionChanged(condition);
            }
        }
    }
    
    private class Dirty
        implements DocumentListener
    {
        Dirty()
        {
        }
        
        public void changedUpdate(DocumentEvent E)
        {
            // Every document edit, of any kind, builds a fresh constraint and fires a
            // dataConstraint property change.
            dataConstraintChanged();
        }
        
        public void insertUpdate(DocumentEvent E)
        {
            dataConstraintChanged();
        }
        
        public void removeUpdate(DocumentEvent E)
        {
            dataConstraintChanged();
        }
    }
}
