/*
 * Supplies data descriptors that stand for dialog-launching actions in the condition editor, along
 * with the static helpers that show those dialogs. Each static getter keeps one shared descriptor
 * per action key and rebuilds it whenever a different context asks for it. Each select helper
 * builds three parallel models (display strings, icons and a selection model) whose rows line up
 * with a candidate array, and hands them to _showSelectDialog. That method translates the title
 * and prompt, shows a ValuesPane dialog, disposes it and reports whether OK was pressed. The
 * helper then maps the selected row indices back into the candidate array. The helpers return null
 * on cancel, an empty array when OK is pressed with nothing selected, and the chosen elements
 * otherwise.
 */
package oracle.disco.conditions.constraint;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintBuilder.ConstraintBuilder;
import oracle.bali.dbUI.constraintBuilder.ConstraintBuilderComp;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.calculations.EditCalculationUI;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Condition;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.parameter.EditParameterUI;
import oracle.disco.parameter.ValuesPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.util.SingleValueListModel;

/**
 * A LaunchingDescriptor is just a pointer to a constraint method to be invoked.
 */
public class LaunchingDescriptor
  extends DataDescriptor
{
    /**
     * Returns the LaunchingDescriptor for creating a calculation
     */
    public static LaunchingDescriptor getCreateCalculationDescriptor(EditConditionContext context)
    {
        // The cached instance is kept only while it was built for this exact context object; the
        // test is identity (!=), not equals, so any other context, even an equal one, replaces the
        // shared static instance.
        if ((_createCalculationDescriptor == null) ||
            (_createCalculationDescriptor.getContext() != context))
        {
            // Only the key is stored here; its display text is translated later, through this
            // context, the first time getDisplayName is called.
            _createCalculationDescriptor =
                new LaunchingDescriptor(context, _CREATE_CALCULATION_NAME);
        }

        return _createCalculationDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for selecting conditions
     */
    public static LaunchingDescriptor getSelectConditionDescriptor(EditConditionContext context)
    {
        // Same identity-based caching as the other getters, kept in its own static field so each
        // action has at most one live descriptor at a time.
        if ((_selectConditionDescriptor == null) ||
            (_selectConditionDescriptor.getContext() != context))
        {
            _selectConditionDescriptor =
                new LaunchingDescriptor(context, _SELECT_CONDITION_NAME);
        }

        return _selectConditionDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for copying conditions
     */
    public static LaunchingDescriptor getCopyConditionDescriptor(EditConditionContext context)
    {
        if ((_copyConditionDescriptor == null) ||
            (_copyConditionDescriptor.getContext() != context))
        {
            _copyConditionDescriptor =
                new LaunchingDescriptor(context, _COPY_CONDITION_NAME);
        }

        return _copyConditionDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for selecting an item.
     */
    public static LaunchingDescriptor getSelectItemDescriptor(EditConditionContext context)
    {
        if ((_selectItemDescriptor == null) ||
            (_selectItemDescriptor.getContext() != context))
        {
            _selectItemDescriptor =
                new LaunchingDescriptor(context, _SELECT_ITEM_NAME);
        }

        return _selectItemDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for selecting multiple values for
     * criteria.
     */
    public static LaunchingDescriptor getSelectMultipleValuesDescriptor(EditConditionContext context)
    {
        // Alternating between two contexts creates a fresh descriptor on every switch, because
        // only the most recent one is kept.
        if ((_selectMultipleValuesDescriptor == null) ||
            (_selectMultipleValuesDescriptor.getContext() != context))
        {
            _selectMultipleValuesDescriptor =
                new LaunchingDescriptor(context, _SELECT_MULTIPLE_VALUES_NAME);
        }

        return _selectMultipleValuesDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for selecting a parameter.
     */
    public static LaunchingDescriptor getSelectParameterDescriptor(EditConditionContext context)
    {
        if ((_selectParameterDescriptor == null) ||
            (_selectParameterDescriptor.getContext() != context))
        {
            _selectParameterDescriptor =
                new LaunchingDescriptor(context, _SELECT_PARAMETER_NAME);
        }

        return _selectParameterDescriptor;
    }


    /**
     * Returns the LaunchingDescriptor for creating a new parameter.
     */
    public static LaunchingDescriptor getNewParameterDescriptor(EditConditionContext context)
    {
        if ((_newParameterDescriptor == null) ||
            (_newParameterDescriptor.getContext() != context))
        {
            _newParameterDescriptor =
                new LaunchingDescriptor(context, _NEW_PARAMETER_NAME);
        }

        return _newParameterDescriptor;
    }
    
    
    /**
     * Displays the "Create Calculation" dialog.
     * @param editConditionContext The context that the dialog will be 
     * launched from
     * @return the formula of the new calculation
     */
    public static String createACalculation(EditConditionContext editConditionContext)
    {   
        // The calculation editor is built from the context's UI context, workbook and worksheet;
        // the returned string is whatever newCalculationFormula yields.
        EditCalculationUI editCalculationUI = new EditCalculationUI(editConditionContext.getUIContext(),
                                                                    editConditionContext.getWorkbook(),
                                                                    editConditionContext.getWorksheet());
        
        return editCalculationUI.newCalculationFormula();
    }

    /**
     * Display a dialog for selecting an item.
     */
    public static Item[] selectAnItem(EditConditionContext context)
    {
        // The order of this array defines row indices: strings[i] and icons[i] are built from
        // candidates[i], so a selected row number indexes straight back into candidates.
        Item[] candidates = context.getAllEditorItems();
        String[] strings = new String[candidates.length];
        
        for (int i = 0; i < candidates.length; i++)
        {
            strings[i] = candidates[i].getFormulaDisplayString();
        }
        
        // Rows show each item's formula display string rather than the Item itself.
        ImmutableListModel listModel = new ImmutableListModel(strings);
        
        // Look up an icon for each candidate
        Icon[] icons = new Icon[candidates.length];
        
        for (int i = 0; i < candidates.length; i++)
        {
            icons[i] = DiscoUIUtils.getIconForElement(candidates[i], true);
        }
        
        ImmutableListModel iconListModel = new ImmutableListModel(icons);
        
        DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
        // With single selection, the minimum selected index is the only selected row.
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (_showSelectDialog(context,
                              listModel,
                              listSelectionModel,
                              iconListModel,
                              _SELECT_ITEM_DIALOG_TITLE,
                              _SELECT_ITEM_DIALOG_PROMPT))
        {
            // Swing returns -1 here when the selection is empty, so pressing OK with no row chosen
            // yields an empty array rather than null.
            int index = listSelectionModel.getMinSelectionIndex();
            
            if (index < 0)
            {
                return new Item[0];
            }
            
            return new Item[] { candidates[index] };
        }
        
        // A null result means the dialog was closed without OK, which callers can tell apart from
        // an empty selection.
        return null;
    }
    
    
    /**
     * Display a dialog for selecting a parameter
     */
    public static Parameter[] selectAParameter(EditConditionContext context,
                                               Item item)
    {
        // Candidates are the parameters the context reports for the given item; with none, the
        // dialog shows an empty list.
        Parameter[] candidates = context.getParametersForItem(item);
        String[] strings = new String[candidates.length];
        
        for (int i = 0; i < candidates.length; i++)
        {
            strings[i] = candidates[i].getDisplayName();
        }
        
        ImmutableListModel listModel = new ImmutableListModel(strings);
      
        Icon icon = DiscoUIUtils.getIcon(11);
        // Instead of a per-row icon array, the icon model is built from one icon and the row
        // count, so it has as many rows as the string model.
        SingleValueListModel iconListModel = new SingleValueListModel(icon, strings.length);
        
        DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (_showSelectDialog(context,
                              listModel,
                              listSelectionModel,
                              iconListModel,
                              _SELECT_PARAMETER_DIALOG_TITLE,
                              _SELECT_PARAMETER_DIALOG_PROMPT))
        {
            int index = listSelectionModel.getMinSelectionIndex();
            
            if (index < 0)
            {
                return new Parameter[0];
            }
            
            return new Parameter[] { candidates[index] };
        }
        
        return null;
    }
        
    
    /**
     * Creates a new Parameter based on the specified item and function
     */
    public static Parameter newParameter(EditConditionContext context,
                                         Item item,
                                         Function function)
    {
        EditParameterUI editParameterUI = new EditParameterUI(context.getUIContext(),
                                                              context.getWorkbook(),
                                                              context.getWorksheet());
        
        // The result of newParameter is cast to Parameter, so a non-Parameter result would throw
        // ClassCastException.
        return (Parameter) editParameterUI.newParameter(item, function);
    }


    /**
     * Creates a new Parameter based on the specified name and function
     */
    public static Parameter newParameter(EditConditionContext context,
                                         String name,
                                         Function function)
    {
        EditParameterUI editParameterUI = new EditParameterUI(context.getUIContext(),
                                                              context.getWorkbook(),
                                                              context.getWorksheet());
        
        // Same as the item-based overload, but the new parameter is seeded from a name instead of
        // an item.
        return (Parameter) editParameterUI.newParameter(name, function);
    }

    
    /**
     * Display a dialog for copying a condition.
     */
    public static void copyACondition(EditConditionContext context,
                                      Condition targetCondition,
                                      ConstraintComponent constraintComponent)
    {
        // Cancel (null) and an empty selection both end here, leaving the constraint builder
        // untouched.
        Condition[] conditions = selectACondition(context, targetCondition);
        if ((conditions == null) || (conditions.length == 0))
        {
            return;
        }
    
        // The chosen condition is turned into a DataConstraint and parsed by the builder into a
        // component; if parsing yields null, nothing is replaced.
        DataConstraint constraint = context.getDataConstraint(conditions[0]);
        ConstraintBuilder constraintBuilder = context.getConstraintBuilder();
        
        ConstraintBuilderComp targetConstraintBuilderComp = constraintBuilder.parseConstraint(constraint);
        if (targetConstraintBuilderComp == null)
        {
            return;
        }
        
        // Put the copied condition's component in place of the given component
        constraintBuilder.replaceConstraintComponent(targetConstraintBuilderComp, constraintComponent);
    }
    
    /**
     * Display a dialog for selecting a condition.
     */
    public static Condition[] selectACondition(EditConditionContext context,
                                               Condition targetCondition)
    {
        // Conditions come from the expression editor, in its order; row i of the dialog is
        // conditions[i].
        Condition[] conditions = context.getExpressionEditor().getConditions();
        
        String[] strings = new String[conditions.length];
        
        for (int i = 0; i < conditions.length; i++)
        {
            strings[i] = conditions[i].getDisplayName();
        }
        
        ImmutableListModel listModel = new ImmutableListModel(strings);
      
        Icon icon = DiscoUIUtils.getIcon(8);
        SingleValueListModel iconListModel = new SingleValueListModel(icon, strings.length);
        
        DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        if (_showSelectDialog(context,
                              listModel,
                              listSelectionModel,
                              iconListModel,
                              _SELECT_CONDITION_DIALOG_TITLE,
                              _SELECT_CONDITION_DIALOG_PROMPT))
        {
            int index = listSelectionModel.getMinSelectionIndex();
            
            if (index < 0)
            {
                return new Condition[0];
            }
            
            return new Condition[] { conditions[index] };
        }
        
        return null;
    }
    
    /**
     * Display a dialog for selecting multiple values.
     */
    public static String[] selectMultipleValues(EditConditionContext context,
                                                String[] candidates,
                                                String[] previousValues)
    {
        // Candidates are shown in the order given, so a row index is also an index into
        // candidates.
        ImmutableListModel listModel = new ImmutableListModel(candidates);

        Icon icon = DiscoUIUtils.getIcon(7);
        SingleValueListModel iconListModel = new SingleValueListModel(icon, candidates.length);
        
        DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
        // Multiple-interval mode lets the user pick any set of rows, including rows that are not
        // next to each other.
        listSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
        // Highlight the previous values
        for (int i = 0; i < previousValues.length; i++)
        {
            // Each previous value is matched by equals to its first occurrence; values not among
            // the candidates are skipped. Example: candidates {"A","B","C"} and previous {"C","X"}
            // preselect only row 2.
            int index = _contains(candidates, previousValues[i]);
            
            if (index >= 0)
            {
                listSelectionModel.addSelectionInterval(index, index);
            }
        }
        
        // A null title and prompt skip translation in _showSelectDialog and go to the dialog as
        // null.
        if (_showSelectDialog(context,
                              listModel,
                              listSelectionModel,
                              iconListModel,
                              null,
                              null))
        {
            // Indices come back in ascending order, so the result follows candidate order, not the
            // order of previousValues. Example: rows 0 and 2 selected give {"A","C"}.
            int[] selectedIndices = _getSelectedIndices(listSelectionModel);
            
            String[] selectedValues = new String[selectedIndices.length];
            
            for (int i = 0; i < selectedValues.length; i++)
            {
                selectedValues[i] = candidates[selectedIndices[i]];
            }
            
            return selectedValues;
        }
        
        // Cancel returns null even though rows were preselected; OK with every row cleared returns
        // an empty array.
        return null;
    }
    
    // ------------- PRIVATE METHODS ------------------------------------------
    
    private static int _contains(Object[] array, Object object)
    {
        // Linear scan that calls equals on each array element, so the array must hold no nulls; a
        // null object matches nothing, because equals(null) returns false.
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equals(object))
            {
                return i;
            }
        }
        
        // -1 signals absence; callers test for index >= 0.
        return -1;
    }
    
    private static int[] _getSelectedIndices(ListSelectionModel listSelectionModel)
    {
        // An empty selection reports -1, which takes the empty-array path at the end.
        int minIndex = listSelectionModel.getMinSelectionIndex();
        
        if (minIndex != -1)
        {
            //  Loop over the selection model between the minimum
            //  and maximum selected indices, adding any indices that
            //  are selected to the indices vector.
            int maxIndex = listSelectionModel.getMaxSelectionIndex();
            // maxIndex is only an initial capacity hint; the vector grows as needed.
            Vector indices = new Vector(maxIndex);

            // Scans every row from min to max inclusive and keeps only the selected ones. Example:
            // selection {1,4} checks rows 1 to 4 and keeps 1 and 4.
            for (int i = minIndex; i <= maxIndex; i++)
            {
                if (listSelectionModel.isSelectedIndex(i))
                {
                    indices.addElement(IntegerUtils.getInteger(i));
                }
            }

            //  Transcribe the indices from the vector to their
            //  final resting place, the return value array.
            int[] retValue = new int[indices.size()];

            for (int i = 0; i < retValue.length; i++)
            {
                // Unboxes the stored Integers into the result array, keeping ascending order.
                retValue[i] = ((Integer)(indices.elementAt(i))).intValue();
            }

            return retValue;
        }
        
        return new int[0];
    }
    
    private static boolean _showSelectDialog(EditConditionContext context,
                                             ListModel listModel,
                                             ListSelectionModel listSelectionModel,
                                             ListModel iconModel,
                                             String title,
                                             String prompt)
    {
        // Title and prompt are resource keys; only non-null keys are translated.
        if (title != null)
        {
            title = context.getUIContext().getTranslatedString(title);
        }
        
        if (prompt != null)
        {
            prompt = context.getUIContext().getTranslatedString(prompt);
        }
        
        ValuesPane valuesPane = new ValuesPane(context.getUIContext(),
                                               listModel,
                                               listSelectionModel,
                                               iconModel,
                                               prompt);
      
        // The constraint builder's parent frame owns the dialog, and the builder is also passed
        // when showing it.
        DiscoConstraintBuilder constraintBuilder = context.getConstraintBuilder();
        
        // The listener's flag starts false and only an OK action sets it, so closing the window
        // any other way reports cancel.
        Pressed pressed = new Pressed();
        
        JDialog dialog = ValuesPane.createDialog(WindowUtils.parentFrame(constraintBuilder),
                                                 pressed,
                                                 DiscoUIUtils.getWindowCloser(),
                                                 valuesPane,
                                                 title,
                                                 "2getdat4.htm#1014507");   
        
    
        // The dialog is shown through the shared UI helper and then disposed.
        DiscoUIUtils.showDialog(dialog, constraintBuilder, context.getUIContext());

        // Be good citizens and dispose our dialog
        dialog.dispose();
    
        // The answer is read from the listener, whose state outlives the disposed dialog.
        return pressed.isOK();
    }
    
    /**
     * Package-private; the static getters create instances through this constructor.
     */
    LaunchingDescriptor(EditConditionContext context, String nameKey)
    {
        _context = context;
        _nameKey = nameKey;
    }
    
    public EditConditionContext getContext()
    {
        return _context;
    }

    // -------------------	DATADESCRIPTOR METHODS ------------------------
    public String getName()
    {
        // Returns the raw resource key, not translated text.
        return _nameKey;
    }
    
    public String getDisplayName(Locale locale)
    {
        // The text is translated once per instance and cached in _name; the locale argument is not
        // consulted, and translation always goes through the context's UI context.
        if (_name == null)
        {
            _name = _context.getUIContext().getTranslatedString(_nameKey);
        }
        
        return _name;
    }
    
    public Class getDataType()
    {
        // The static cache is shared by all instances; on first use it is filled by loading this
        // class by its own name.
        if (_dataType != null)
        {
            return _dataType;
        }
        
        _dataType = loadClass("oracle.disco.conditions.constraint.LaunchingDescriptor");
        
        return _dataType;
    }
    
    public boolean isNullAllowed()
    {
        return true;
    }
    
    public Object getMetaData(Object metaKey)
    {
        return null;
    }
      
    public String toString()
    {
        // Passing null is harmless, because getDisplayName ignores the locale.
        return getDisplayName(null);
    }
    
    /**
     * Fixed at construction; getters compare against it when deciding whether to rebuild the
     * cached descriptor.
     */
    private EditConditionContext _context;
    /**
     * Lazily filled cache of the translated display name, null until the first getDisplayName
     * call.
     */
    private String _name;
    private String _nameKey;

    /**
     * One shared instance per action, each replaced whenever a different context asks for it.
     */
    private static LaunchingDescriptor _createCalculationDescriptor;
    private static LaunchingDescriptor _selectConditionDescriptor;
    private static LaunchingDescriptor _copyConditionDescriptor;
    private static LaunchingDescriptor _selectItemDescriptor;
    private static LaunchingDescriptor _selectMultipleValuesDescriptor;
    private static LaunchingDescriptor _selectParameterDescriptor;
    private static LaunchingDescriptor _newParameterDescriptor;
    
    /**
     * These are resource keys given to getTranslatedString; the first seven also serve as
     * descriptor names returned by getName.
     */
    private static final String _CREATE_CALCULATION_NAME = "CONDITIONS.CREATE_CALCULATION";
    private static final String _SELECT_CONDITION_NAME = "CONDITIONS.SELECT_CONDITION";
    private static final String _COPY_CONDITION_NAME = "CONDITIONS.COPY_CONDITION";
    private static final String _SELECT_ITEM_NAME = "CONDITIONS.SELECT_ITEM";
    private static final String _SELECT_MULTIPLE_VALUES_NAME = "CONDITIONS.SELECT_MULTIPLE_VALUES";
    private static final String _SELECT_PARAMETER_NAME = "CONDITIONS.SELECT_PARAMETER";
    private static final String _NEW_PARAMETER_NAME = "CONDITIONS.NEW_PARAMETER";
    private static final String _SELECT_ITEM_DIALOG_TITLE = "CONDITIONS.SELECT_ITEM_DIALOG_TITLE";
    private static final String _SELECT_ITEM_DIALOG_PROMPT = "CONDITIONS.SELECT_ITEM_DIALOG_PROMPT";
    private static final String _SELECT_PARAMETER_DIALOG_TITLE = "CONDITIONS.SELECT_PARAMETER_DIALOG_TITLE";
    private static final String _SELECT_PARAMETER_DIALOG_PROMPT = "CONDITIONS.SELECT_PARAMETER_DIALOG_PROMPT";
    private static final String _SELECT_CONDITION_DIALOG_TITLE = "CONDITIONS.SELECT_CONDITION_DIALOG_TITLE";
    private static final String _SELECT_CONDITION_DIALOG_PROMPT = "CONDITIONS.SELECT_CONDITION_DIALOG_PROMPT";
    
    /**
     * Package-visible static cache of the class returned by getDataType.
     */
    static Class _dataType;
    
    static Class loadClass(String name)
    {
        try
        {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked error, so
            // callers need no throws clause.
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnf)
        {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
    
    // HELPER CLASSES
    
    /**
     *  A simple immutable list model.
     *  The elements of the model are Object.
     */
    private static class ImmutableListModel extends AbstractListModel
    {
        /**
         *  Initialize with an array of elements.
         */
        public ImmutableListModel(Object[] objects)
        {
            // Keeps the array passed in; the model never fires change events, so the array must
            // not change while a list is showing it.
            _objects = objects;
        }

        public int getSize()
        {
            return _objects.length;
        }

        public Object getElementAt(int index)
        {
            // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
            return _objects[index];
        }
        
        // ----------------------- INSTANCE VARIABLES -----------------------
        private Object[] _objects;
    }

    /**
     * Just a listener for whether the dialog is OKed or cancelled.
     * Invoked when the OK button is pressed.
     */
    private static class Pressed implements ActionListener
    {
        /**
         * Set the _changeOKed member to be a direct indication of whether
         * the dialog was OKed or cancelled.
         */
        public void actionPerformed(ActionEvent event)
        {
            // The event source is cast to Component, so the listener must only be attached to
            // component sources.
            Component component = (Component)event.getSource();

            // Only the "OK" action command counts; any other command leaves the flag false and the
            // window as it is.
            if ("OK".equals(event.getActionCommand()))
            {
                _changeOKed = true;
                // After the OK is recorded, the window containing the pressed component is hidden.
                DiscoUIUtils.hideParentWindow(component);
            }
        }

        public boolean isOK()
        {
            // Stays true once set; each dialog gets a fresh Pressed, so no result carries over
            // between dialogs.
            return _changeOKed;
        }
 
        // --------------------- INSTANCE VARIABLES ---------------------------
        private transient boolean _changeOKed = false;
    }
}
