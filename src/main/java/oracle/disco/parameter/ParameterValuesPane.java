/*
 * Builds a Swing pane in which the user edits the values of a set of worksheet parameters, one
 * grid row each: a prompt label, a text field and either a list-of-values button or empty glue.
 * Text typed in a field is parsed as a comma-separated list, and the field is counted valid while
 * at least one value parses. Listeners keep a running valid count and fire a property change when
 * the all-valid state flips. Values reach the parameter when Enter is pressed, when validateParams
 * runs, or when a list selection is committed. A button and its text field find each other, and
 * their parameter and models, through client properties set while the rows are built.
 */
package oracle.disco.parameter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.bali.ewt.model.AbstractObjectModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.LexiComparator;
import oracle.bali.share.sort.Sort;
import oracle.disco.model.EULItem;
import oracle.disco.model.Item;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.Parameter;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.ArrayListModel;
import oracle.disco.util.StringParser;

/**
 * Edits go into this pane's own array of parameters, which getModifiedWorksheetParameters hands
 * back as is.
 */
public class ParameterValuesPane extends JComponent implements Accessible {
	/**
	 * Property name fired by _setParameterValid, with the old and new all-valid states as values.
	 */
	public static final String _ALL_PARAMETERS_VALID_PROPERTY = "AllParametersAreValid";

	/**
	 * Translation keys passed to UIContext.getTranslatedString for the description border title
	 * and the list-of-values warning and timeout dialogs.
	 */
	private static final String _DESCRIPTION_LABEL_STRING = "COMMON.DESCRIPTION";
	private static final String _LOV_WARNING_STRING = "PARAMS.LOV_WARNING";
	private static final String _LOV_WARNING_DIALOG_STRING = "PARAMS.LOV_WARNING_DIALOG";
	private static final String _LOV_TIMEOUT_STRING = "PARAMS.LOV_TIMEOUT";
	private static final String _LOV_TIMEOUT_DIALOG_STRING = "PARAMS.LOV_TIMEOUT_DIALOG";
	/**
	 * Used only by _convertParameterValuesToString to build display text such as 'a', 'b'.
	 */
	private static final char _VALUE_OPEN_QUOTE_CHAR = '\'';
	private static final char _VALUE_CLOSE_QUOTE_CHAR = '\'';
	private static final char _VALUE_SEPARATOR_CHAR = ',';
	private static final char _VALUE_SPACER_CHAR = ' ';
	/**
	 * Client property keys that link the row components to their parameter, models and partner;
	 * _VALID_KEY is both the key and the marker value stored under it.
	 */
	private static final String _PARAMETER_KEY = "Parameter";
	private static final String _LISTMODEL_KEY = "ListModel";
	private static final String _SELECTED_KEY = "SelectionListModel";
	private static final String _PARAMETER_BUDDY_KEY = "buddy";
	private static final String _VALID_KEY = "valid parameter";
	private static final String _FIELD_KEY = "field";
	/**
	 * Each row holds _NUM_COLUMNS components in the order label, field, button or glue, so the
	 * text field of row n is component n * _NUM_COLUMNS + _FIELD_COLUMN.
	 */
	private static final int _PREFERRED_TEXT_COLUMNS = 20;
	private static final int _FIELD_COLUMN = 1;
	private static final int _NUM_COLUMNS = 3;
	private static final WorksheetParameter[] _EMPTY_PARAMETERS = new WorksheetParameter[0];

	private JPanel _parametersPane;
	private MultiLineLabel _description;
	/**
	 * Never null: setWorksheetParameters stores _EMPTY_PARAMETERS when given null.
	 */
	private WorksheetParameter[] _parameters = _EMPTY_PARAMETERS;
	private UIContext _context;
	private transient Listener _listener = new Listener();
	/**
	 * Overwritten by every _getParameterValues call and read by AssignedInWorkbookScope.
	 */
	private transient boolean _paramValueEntered = false;
	/**
	 * Indexed like _parameters; it stays null until _updateUI first runs, so validateParams needs
	 * setWorksheetParameters to have been called.
	 */
	private SingleLineTextField[] _textfields;
	/**
	 * Number of rows whose text field currently carries the valid marker; it is compared with
	 * _parameters.length.
	 */
	private transient int _validCount;
	private JComponent _focus;
	/**
	 * _updateUI sets this to true before each row's value fetch, and the next _getParameterValues
	 * call clears it.
	 */
	private boolean _firstFetch = true;

	protected class AccessibleParameterValuesPane extends AccessibleJComponent {
		protected AccessibleParameterValuesPane() {
		}
	}

	/**
	 * Fetches an item's list of values on first demand, caches the array and wraps it in an
	 * ArrayListModel.
	 */
	private class ListModelProvider extends AbstractObjectModel {
		private EULItem _item;
		private transient Component _overComponent;
		/**
		 * Set false when a fetch fails or is declined, so getValues returns the cached null
		 * without asking again; actionPerformed sets it back to true after each button action,
		 * which allows another try.
		 */
		private transient boolean _itemsAvailable = true;
		private transient String[] _values;
		private transient ArrayListModel _listModel;

		public ListModelProvider(EULItem eulitem) {
			if (eulitem == null) {
				throw new IllegalArgumentException();
			}
			_item = eulitem;
		}

		public void setOverComponent(Component component) {
			_overComponent = component;
		}

		public void setItemsAvailable(boolean available) {
			_itemsAvailable = available;
		}

		public boolean getItemsAvailable() {
			return _itemsAvailable;
		}

		/**
		 * The fetch runs at most once while it succeeds. A warning can lead to a retry with the
		 * continue flag set, a timeout shows a message, and any other failure is reported. In each
		 * of these cases _values stays null and the flag turns false.
		 */
		public String[] getValues() {
			UIContext uicontext = getUIContext();
			if (_itemsAvailable && _values == null) {
				if (_item.hasValues()) {
					boolean continueLOV = false;
					boolean retry = false;
					// Input over the target component is blocked while the worker runs; the
					// finally block below re-enables it after each attempt.
					DiscoUIUtils.setInputEnabled(_overComponent, false);
					do {
						try {
							// Blocks until the worker returns; the second argument tells it
							// whether to continue past the warning limit.
							_values = (String[]) _context.runWorkerAndWait(
									"Get EULItem Values", new Object[] { _item,
											new Boolean(continueLOV) });
							retry = false;
						} catch (LOVWarnException lovwarnexception) {
							int i = DiscoUIUtils.showOptionPane(uicontext,
									_overComponent, uicontext
											.getTranslatedString(_LOV_WARNING_STRING),
									uicontext
											.getTranslatedString(_LOV_WARNING_DIALOG_STRING),
									0, 2);
							// Only an index 0 answer retries; any other answer ends the loop with
							// _values still null.
							if (i == 0) {
								retry = true;
								continueLOV = true;
							}
						} catch (LOVTimeoutException lovtimeoutexception) {
							DiscoUIUtils.showOptionPane(uicontext,
									_overComponent, uicontext
											.getTranslatedString(_LOV_TIMEOUT_STRING),
									uicontext
											.getTranslatedString(_LOV_TIMEOUT_DIALOG_STRING),
									-1, 0);
							retry = false;
						} catch (Throwable throwable) {
							DiscoUIUtils.reportException(_context, _overComponent, throwable, "");
							retry = false;
						} finally {
							DiscoUIUtils.setInputEnabled(_overComponent, true);
						}
					} while (retry);
				} else {
					// An item without values yields an empty list, which counts as available.
					_values = new String[0];
				}
				_itemsAvailable = _values != null;
			}
			return _values;
		}

		/**
		 * Returns null while no values are available; the model is built on the first call that
		 * has values and reused after that.
		 */
		public Object getObject() {
			if (_listModel == null) {
				String[] as = getValues();
				if (as != null) {
					_listModel = new ArrayListModel(as);
				}
			}
			return _listModel;
		}
	}

	/**
	 * Builds the selection model for a button's list, marking the rows whose values equal the
	 * parameter's current values.
	 */
	private class SelectionListModelProvider extends AbstractObjectModel {
		private WorksheetParameter _parameter;
		private ListModelProvider _listModel;
		private transient DefaultListSelectionModel _selection;

		public SelectionListModelProvider(WorksheetParameter worksheetparameter, ListModelProvider listmodelprovider) {
			if (worksheetparameter == null || listmodelprovider == null) {
				throw new IllegalArgumentException();
			} else {
				_parameter = worksheetparameter;
				_listModel = listmodelprovider;
				return;
			}
		}

		/**
		 * Called after the text field's values are stored, so the next getObject rebuilds the
		 * selection from them.
		 */
		public void invalidate() {
			_selection = null;
		}

		public Object getObject() {
			if (_selection == null) {
				DefaultListSelectionModel defaultlistselectionmodel = new DefaultListSelectionModel();
				// A single-valued parameter allows only one selected row.
				defaultlistselectionmodel.setSelectionMode(_parameter.isMultivalued() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
						: ListSelectionModel.SINGLE_SELECTION);
				// Falls back to default values when the parameter has none. As a side effect it
				// stores them in the parameter and updates _paramValueEntered.
				String[] chosen = _getParameterValues(_parameter);
				int i = chosen.length;
				if (i > 0) {
					String[] values = _listModel.getValues();
					int j = values.length;
					// indirectQSort returns index permutations in lexical order and leaves the
					// arrays as they are, so values[valueOrder[k]] is the kth smallest value.
					int[] valueOrder = Sort.indirectQSort(values, j, LexiComparator.getComparator());
					int[] chosenOrder = Sort.indirectQSort(chosen, i, LexiComparator.getComparator());
					// Both lists are walked in sorted order, so the search resumes where the last match ended
					int k = 0;
					int l = 0;
					while (l < i) {
						String s = chosen[chosenOrder[l]];
						// The stored strings hold doubled quotes; they are turned back into single
						// ones to compare with the raw list values.
						s = StringParser.getDefaultStringParser().doubleQuotesToSingle(s);
						int searchStart = k;
						while (k < j && !s.equals(values[valueOrder[k]])) {
							k++;
						}
						if (k < j) {
							int row = valueOrder[k];
							defaultlistselectionmodel.addSelectionInterval(row,
									row);
							k++;
						} else {
							// A missing value gives up no candidates. For example, with values
							// A,B,C and chosen A,Bz,C: A matches at k=0, the search for Bz runs
							// off the end and resets to k=1, and C then matches at k=2.
							k = searchStart;
						}
						l++;
					}

				}
				_selection = defaultlistselectionmodel;
			}
			return _selection;
		}


	}

	/**
	 * A single instance serves as focus listener for every field and button, as action listener
	 * for both, and as document listener for each field's document.
	 */
	private class Listener implements FocusListener, ActionListener, DocumentListener {
		/**
		 * Shows the focused component's parameter description and scrolls the component into view
		 * in the grid.
		 */
		public void focusGained(FocusEvent event) {
			JComponent jcomponent = (JComponent) event.getComponent();
			_description.setText(_getParameter(jcomponent).getDescription());
			_parametersPane.scrollRectToVisible(jcomponent.getBounds());
		}

		public void focusLost(FocusEvent event) {
			_description.setText(null);
		}

		/**
		 * Enter in a field commits its text only while the field is valid. A button event commits
		 * the list selection only when the values were fetched and the list is not empty.
		 */
		public void actionPerformed(ActionEvent event) {
			Object obj = event.getSource();
			if (obj instanceof SingleLineTextField) {
				SingleLineTextField singlelinetextfield = (SingleLineTextField) obj;
				if (_isParameterValid(singlelinetextfield)) {
					_updateParamaterValue(singlelinetextfield);
				}
			} else {
				LOVButton lovbutton = (LOVButton) obj;
				ListModelProvider listmodelprovider = _getListModelProvider(lovbutton);
				if (listmodelprovider.getItemsAvailable() && _getListModel(lovbutton) != null) {
					if (_getListModel(lovbutton).getSize() != 0) {
						_updateParamaterValue(lovbutton);
					}
				}
				// Re-arms the provider, so a fetch that failed can be tried again on the next
				// button action.
				listmodelprovider.setItemsAvailable(true);
			}
		}

		/**
		 * Every insertion and removal recomputes the field's validity from its whole text.
		 */
		public void insertUpdate(DocumentEvent documentevent) {
			_updateValidity(documentevent);
		}

		public void removeUpdate(DocumentEvent documentevent) {
			_updateValidity(documentevent);
		}

		public void changedUpdate(DocumentEvent documentevent) {
		}

		/**
		 * A field is valid when its text parses to at least one value, so empty text is invalid.
		 * The document finds its field through the property set in _updateUI.
		 */
		private void _updateValidity(DocumentEvent documentevent) {
			Document document = documentevent.getDocument();
			String s = null;
			try {
				s = document.getText(0, document.getLength());
			} catch (BadLocationException badlocationexception) {
				// Reading the range 0 to getLength() stays inside the document, so this exception
				// is not expected here.
				throw new IllegalStateException();
			}
			String[] as = _parseParametersValues(s);
			JComponent jcomponent = (JComponent) document.getProperty(_FIELD_KEY);
			boolean isValid = as.length != 0;
			if (isValid) {
				WorksheetParameter worksheetparameter = _getParameter(jcomponent);
				if (worksheetparameter.getItem() != null && _isNumberParameter(worksheetparameter)) {
				}
			}
			_setParameterValid(jcomponent, isValid);
		}

		/**
		 * Tries to parse each string as the given wrapper type and returns false on the first
		 * NumberFormatException; a type outside the five listed counts as valid.
		 */
		private boolean _areValidNumbers(Class class1, String[] as) {
			int i = 0;
			do {
				if (i >= as.length) {
					break;
				}
				String s = as[i];
				try {
					if ((integerClass != null ? integerClass
							: (integerClass = loadClass("java.lang.Integer"))).equals(class1)) {
						Integer.parseInt(s);
					} else if ((longClass != null ? longClass
							: (longClass = loadClass("java.lang.Long"))).equals(class1)) {
						Long.parseLong(s);
					} else if ((shortClass != null ? shortClass
							: (shortClass = loadClass("java.lang.Short"))).equals(class1)) {
						Short.parseShort(s);
					} else if ((doubleClass != null ? doubleClass
							: (doubleClass = loadClass("java.lang.Double"))).equals(class1)) {
						Double.valueOf(s);
					} else if ((floatClass != null ? floatClass
							: (floatClass = loadClass("java.lang.Float"))).equals(class1)) {
						Float.valueOf(s);
					} else {
						return true;
					}
				} catch (NumberFormatException numberformatexception) {
					return false;
				}
				i++;
			} while (true);
			return true;
		}
	}

	/**
	 * The parameter grid sits in a scroll pane in the centre, with a four-row description label
	 * below it.
	 */
	public ParameterValuesPane(UIContext uicontext) {
		if (uicontext == null) {
			throw new IllegalArgumentException();
		}
		_context = uicontext;
		setLayout(DiscoUIUtils.createBorderGapLayout());
		_parametersPane = new JPanel();
		DiscoUIUtils.setPreferredGridGapLayout(_parametersPane, 0, 3, -1, 1);
		_parametersPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		_description = DiscoUIUtils.createDescriptionLabel(_context, WordWrapper.getTextWrapper(), null);
		_description.setPreferredRows(4);
		_description.setBorder(BorderFactory.createTitledBorder(uicontext.getTranslatedString(_DESCRIPTION_LABEL_STRING)));
		add(new BugfixJScrollPane(_parametersPane), "Center");
		add(_description, "South");
	}

	public UIContext getUIContext() {
		return _context;
	}

	/**
	 * Created lazily on first request, then reused.
	 */
	public AccessibleContext getAccessibleContext() {
		if (accessibleContext == null) {
			accessibleContext = new AccessibleParameterValuesPane();
		}
		return accessibleContext;
	}

	/**
	 * The array is cloned and each element replaced by its copy() result before the rows are
	 * rebuilt.
	 */
	public void setWorksheetParameters(WorksheetParameter[] aworksheetparameter) {
		if (aworksheetparameter != null) {
			WorksheetParameter[] aworksheetparameter1 = (WorksheetParameter[]) aworksheetparameter.clone();
			for (int i = 0; i < aworksheetparameter1.length; i++) {
				aworksheetparameter1[i] = (WorksheetParameter) aworksheetparameter1[i].copy();
			}
			_parameters = aworksheetparameter1;
		} else {
			_parameters = _EMPTY_PARAMETERS;
		}
		_updateUI();
	}

	public WorksheetParameter[] getModifiedWorksheetParameters() {
		return _parameters;
	}

	public JComponent getInitialFocusComponent() {
		return _focus;
	}

	/**
	 * With zero parameters both sides are 0, so this returns true.
	 */
	public boolean getAllParametersAreValid() {
		if (_validCount != _parameters.length) {
			return false;
		}
		return true;
	}

	/**
	 * Commits every field's text into its parameter as Enter would, but without the validity check
	 * that actionPerformed applies.
	 */
	public void validateParams() {
		for (int i = 0; i < _textfields.length; i++) {
			_updateParamaterValue(_textfields[i]);
		}
	}

	/**
	 * Removes this pane's listeners from the old components before clearing the grid, then builds
	 * one row per parameter and restores focus if the pane had it.
	 */
	private void _updateUI() {
		UIContext uicontext = getUIContext();
		Container container = _parametersPane;
		boolean hadFocus = hasFocus() || SwingUtilities.findFocusOwner(this) != null;
		int i = container.getComponentCount();
		for (int j = 0; j < i; j++) {
			Component component = container.getComponent(j);
			if (component instanceof SingleLineTextField) {
				SingleLineTextField singlelinetextfield = (SingleLineTextField) component;
				singlelinetextfield.removeActionListener(_listener);
				singlelinetextfield.getDocument().removeDocumentListener(_listener);
			}
			component.removeFocusListener(_listener);
		}
		container.removeAll();
		// The count restarts at zero; each setText below fires insertUpdate, which marks fields
		// with non-empty text valid and counts them again.
		_validCount = 0;
		int k = _parameters.length;
		_textfields = new SingleLineTextField[k];
		int focusIndex = -1;
		for (int i1 = 0; i1 < k; i1++) {
			WorksheetParameter worksheetparameter = _parameters[i1];
			Item eulitem = worksheetparameter.getItem();
			SingleLineTextField singlelinetextfield1 = new SingleLineTextField("", _PREFERRED_TEXT_COLUMNS);
			EULItem eulitem1 = null;
			if (eulitem instanceof EULItem) {
				eulitem1 = (EULItem) (eulitem);
			}
			Component jcomponent;
			if (eulitem1 != null && eulitem1.hasValues()) {
				ListModelProvider listmodelprovider = new ListModelProvider(eulitem1);
				SelectionListModelProvider selectionlistmodelprovider = new SelectionListModelProvider(worksheetparameter, listmodelprovider);
				LOVButton lovbutton = new LOVButton(uicontext, _listener, listmodelprovider, selectionlistmodelprovider);
				listmodelprovider.setOverComponent(this);
				lovbutton.putClientProperty(_LISTMODEL_KEY, listmodelprovider);
				lovbutton.putClientProperty(_SELECTED_KEY, selectionlistmodelprovider);
				lovbutton.putClientProperty(_PARAMETER_KEY, worksheetparameter);
				lovbutton.putClientProperty(_PARAMETER_BUDDY_KEY, singlelinetextfield1);
				lovbutton.addFocusListener(_listener);
				singlelinetextfield1.putClientProperty(_PARAMETER_BUDDY_KEY, lovbutton);
				jcomponent = lovbutton;
			} else {
				jcomponent = Box.createGlue();
			}
			// Setting this here makes the fetch on the next line double the quotes in this
			// parameter's values.
			_firstFetch = true;
			String s = _getParameterValuesAsString(worksheetparameter);
			// Must run after the fetch above, because AssignedInWorkbookScope reads the
			// _paramValueEntered flag that the fetch sets. Focus goes to the first row whose
			// parameter is not workbook-scoped with its own value.
			if (!focusAssigned(focusIndex) && !AssignedInWorkbookScope(worksheetparameter)) {
				focusIndex = i1;
					_focus = singlelinetextfield1;
			}
			singlelinetextfield1.putClientProperty(_PARAMETER_KEY, worksheetparameter);
			Document document = singlelinetextfield1.getDocument();
			document.putProperty(_FIELD_KEY, singlelinetextfield1);
			// Added before setText so that the initial text is counted in _validCount.
			document.addDocumentListener(_listener);
			singlelinetextfield1.setText(s);
			singlelinetextfield1.addActionListener(_listener);
			singlelinetextfield1.addFocusListener(_listener);
			JLabel jlabel = new JLabel(worksheetparameter.getPrompt());
			jlabel.setLabelFor(singlelinetextfield1);
			singlelinetextfield1.getAccessibleContext().setAccessibleName(worksheetparameter.getPrompt());
			singlelinetextfield1.getAccessibleContext().setAccessibleDescription(worksheetparameter.getDescription());
			container.add(jlabel);
			container.add(singlelinetextfield1);
			container.add(jcomponent);
			_textfields[i1] = singlelinetextfield1;
		}

		// Focus is only moved back into the pane when it was inside before the rebuild and some
		// row qualified.
		if (hadFocus && k > 0 && focusIndex != -1) {
			// Each parameter occupies one row of _NUM_COLUMNS components; focus its text field
			Component component1 = container.getComponent(focusIndex * _NUM_COLUMNS + _FIELD_COLUMN);
			component1.requestFocus();
		}
		revalidate();
	}

	/**
	 * Parses the field text and stores it in the parameter, then invalidates the button's
	 * selection model so it rebuilds. The field text is replaced only when extra values were
	 * dropped.
	 */
	private void _updateParamaterValue(SingleLineTextField singlelinetextfield) {
		String s = singlelinetextfield.getText();
		String[] as = _parseParametersValues(s);
		WorksheetParameter worksheetparameter = _getParameter(singlelinetextfield);
		// For a single-valued parameter, parsed values [x, y] are cut to [x] after the user is
		// warned.
		boolean valuesDropped = !worksheetparameter.isMultivalued() && as.length > 1;
		if (valuesDropped) {
			String warning = DiscoUIUtils
					.formatString(_context, "PARAMS.MULTIVALUE_IGNORE_WARN",
							worksheetparameter.getDisplayName());
			DiscoUIUtils
					.showOptionPane(
							_context,
							this,
							warning,
							_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
							-1, 2);
			as = new String[] { as[0] };
		}
		worksheetparameter.setValueStrings(as);
		if (valuesDropped) {
			// Rebuilds the field text from the stored value so that it shows only the kept value.
			s = _getParameterValuesAsString(worksheetparameter);
		}
		LOVButton lovbutton = (LOVButton) _getParameterBuddy(singlelinetextfield);
		if (lovbutton != null) {
			SelectionListModelProvider selectionlistmodelprovider = _getSelectionModelProvider(lovbutton);
			selectionlistmodelprovider.invalidate();
		}
		_updateParameterValidity(singlelinetextfield, s, valuesDropped);
	}

	/**
	 * Gathers the selected rows in ascending index order, doubles their quotes, stores them and
	 * always rewrites the field text; an empty selection gives empty text, which makes the field
	 * invalid.
	 */
	private void _updateParamaterValue(LOVButton lovbutton) {
		ArrayListModel slm = _getListModel(lovbutton);
		DefaultListSelectionModel dlsm = _getSelectionModel(lovbutton);
		Vector vector = new Vector();
		int i = dlsm.getMinSelectionIndex();
		if (i != -1) {
			int j = dlsm.getMaxSelectionIndex();
			for (int k = i; k <= j; k++) {
				if (dlsm.isSelectedIndex(k)) {
					String s = (String) slm.getElementAt(k);
					s = StringParser.getDefaultStringParser().doubleUpQuotes(s);
					vector.addElement(s);
				}
			}

		}
		String[] as = new String[vector.size()];
		vector.copyInto(as);
		WorksheetParameter worksheetparameter = _getParameter(lovbutton);
		worksheetparameter.setValueStrings(as);
		// No default fallback here, so clearing the selection leaves the field empty instead of
		// showing defaults.
		String s1 = _getPureParameterValuesAsString(worksheetparameter);
		SingleLineTextField singlelinetextfield = (SingleLineTextField) _getParameterBuddy(lovbutton);
		_updateParameterValidity(singlelinetextfield, s1, true);
	}

	/**
	 * The replaceText flag decides whether the field text is replaced; validity always follows whether s is
	 * nonempty.
	 */
	private void _updateParameterValidity(SingleLineTextField singlelinetextfield, String s, boolean replaceText) {
		if (replaceText) {
			singlelinetextfield.setText(s);
		}
		_setParameterValid(singlelinetextfield, s.length() != 0);
	}

	/**
	 * Does nothing when the state is unchanged, so repeated events cannot count a field twice. For
	 * example, with 3 parameters and a count of 2, marking the third valid makes the count 3 and
	 * fires false to true.
	 */
	private void _setParameterValid(JComponent jcomponent, boolean isValid) {
		if (_isParameterValid(jcomponent) == isValid) {
			return;
		}
		boolean wasAllValid = getAllParametersAreValid();
		String s = null;
		if (isValid) {
			_validCount++;
			s = _VALID_KEY;
		} else {
			_validCount--;
		}
		// A null value removes the client property, which clears the marker that _isParameterValid
		// checks.
		jcomponent.putClientProperty(_VALID_KEY, s);
		boolean isAllValid = getAllParametersAreValid();
		if (wasAllValid != isAllValid) {
			firePropertyChange(_ALL_PARAMETERS_VALID_PROPERTY, wasAllValid, isAllValid);
		}
	}


	private static String[] _parseParametersValues(String s) {
		return StringParser.getDefaultStringParser()
				.parseCommaSeparatedList(s);
	}

	private String[] _getParameterValues(WorksheetParameter worksheetparameter) {
		return _getParameterValues(worksheetparameter, true);
	}

	/**
	 * Records whether the parameter had values of its own and may substitute defaults. On the
	 * first fetch after _firstFetch is set it doubles quotes. It writes the result back into the
	 * parameter.
	 */
	private String[] _getParameterValues(WorksheetParameter worksheetparameter, boolean useDefaults) {
		String[] valueStrings = worksheetparameter.getValueStrings();
		if (valueStrings.length == 0)
			_paramValueEntered = false;
		else
			_paramValueEntered = true;
		if (valueStrings.length == 0 && useDefaults) {
			valueStrings = worksheetparameter.getDefaultValueStrings();
		}
		// Only the first fetch for each parameter, made while the pane is built, doubles the quotes; later fetches return the
		// stored strings as they are, since those have already been doubled.
		if (_firstFetch) {
			_firstFetch = false;
			String [] stringArray = new String[valueStrings.length];
			for (int i=0; i < valueStrings.length; i++) {
				stringArray[i] = StringParser.getDefaultStringParser().doubleUpQuotes(valueStrings[i]);
			}
			valueStrings = stringArray;
		}
		worksheetparameter.setValueStrings(valueStrings);
		return valueStrings;
	}

	/**
	 * True when the data type is Number or a subclass of it; a null type counts as non-numeric.
	 */
	private static boolean _isNumberParameter(
			WorksheetParameter worksheetparameter) {
		Class class1 = worksheetparameter.getDataType();
		if (class1 != null) {
			Class class2 = numberClass != null ? numberClass
					: (numberClass = loadClass("java.lang.Number"));
			if (class2.isAssignableFrom(class1)) {
				return true;
			}
		}
		return false;
	}

	private String _getPureParameterValuesAsString(WorksheetParameter worksheetparameter) {
		String[] as = _getParameterValues(worksheetparameter, false);
		return _convertParameterValuesToString(worksheetparameter, as);
	}

	private String _getParameterValuesAsString(WorksheetParameter worksheetparameter) {
		String[] as = _getParameterValues(worksheetparameter);
		return _convertParameterValuesToString(worksheetparameter, as);
	}

	/**
	 * Joins values with a comma and a space. Non-numeric values are quoted, and numeric ones are
	 * quoted only when empty: numeric [1, "", 3] gives 1, '', 3 and text [a, b] gives 'a', 'b'. No
	 * values give an empty string.
	 */
	private String _convertParameterValuesToString(WorksheetParameter worksheetparameter, String[] as) {
		StringBuffer stringbuffer = new StringBuffer();
		int i = as.length;
		if (i > 0) {
			boolean quoteValues = !_isNumberParameter(worksheetparameter);
			int j = 0;
			do {
				String s = as[j];
				if (quoteValues || s.length() == 0) {
					stringbuffer.append(_VALUE_OPEN_QUOTE_CHAR);
				}
				stringbuffer.append(s);
				if (quoteValues || s.length() == 0) {
					stringbuffer.append(_VALUE_CLOSE_QUOTE_CHAR);
				}
				if (++j >= i) {
					break;
				}
				stringbuffer.append(_VALUE_SEPARATOR_CHAR);
				stringbuffer.append(_VALUE_SPACER_CHAR);
			} while (true);
		}
		return stringbuffer.toString();
	}

	/**
	 * Client property lookups return null when the property is missing, for example the buddy of a
	 * field that has no button.
	 */
	private static WorksheetParameter _getParameter(JComponent jcomponent) {
		return (WorksheetParameter) jcomponent.getClientProperty(_PARAMETER_KEY);
	}

	private static ListModelProvider _getListModelProvider(JComponent jcomponent) {
		return (ListModelProvider) jcomponent.getClientProperty(_LISTMODEL_KEY);
	}

	/**
	 * Returns null when the provider has no values to wrap.
	 */
	private static ArrayListModel _getListModel(JComponent jcomponent) {
		return (ArrayListModel) _getListModelProvider(jcomponent)
				.getObject();
	}

	private static SelectionListModelProvider _getSelectionModelProvider(
			JComponent jcomponent) {
		return (SelectionListModelProvider) jcomponent
				.getClientProperty(_SELECTED_KEY);
	}

	private static DefaultListSelectionModel _getSelectionModel(
			JComponent jcomponent) {
		return (DefaultListSelectionModel) _getSelectionModelProvider(jcomponent)
				.getObject();
	}

	private static JComponent _getParameterBuddy(JComponent jcomponent) {
		return (JComponent) jcomponent
				.getClientProperty(_PARAMETER_BUDDY_KEY);
	}

	/**
	 * A field is valid exactly when the marker set by _setParameterValid is present.
	 */
	private static boolean _isParameterValid(JComponent jcomponent) {
		if (jcomponent.getClientProperty(_VALID_KEY) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Focus is counted as assigned once a row index has been recorded.
	 */
	private boolean focusAssigned(int focusIndex) {
		if (focusIndex != -1)
			return true;
		return false;
	}

	private boolean AssignedInWorkbookScope(WorksheetParameter worksheetparameter) {
		// The result also depends on the last value read by _getParameterValues.
		if (worksheetparameter.getScope() == Parameter.SCOPE_WORKBOOK && _paramValueEntered == true)
			return true;
		return false;
	}

	/**
	 * Filled in lazily by loadClass on first use and then reused.
	 */
	static Class numberClass;
	static Class integerClass;
	static Class longClass;
	static Class shortClass;
	static Class doubleClass;
	static Class floatClass;

	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
	 * same message.
	 */
	static Class loadClass(String s) {
		Class class1;
		try {
			class1 = Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}
}
