/*
 * Keeps a parameter's values in step between a single-line text field and a list-of-values button.
 * Typed text is parsed into the values array when the user presses Enter or focus leaves the
 * field, while a choice made in the button's list rewrites both the array and the field text. One
 * shared listener handles the focus, action and document events for both controls. The allowed
 * values are fetched once per item through a worker and cached, then turned into a list model and
 * a selection model that marks the current values. createLOVButton must run before
 * initializeValues, setItem or setMultivalued, because it creates the two providers those methods
 * use.
 */
package oracle.disco.parameter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.bali.ewt.model.AbstractObjectModel;
import oracle.bali.share.sort.LexiComparator;
import oracle.bali.share.sort.Sort;
import oracle.disco.model.EULItem;
import oracle.disco.model.Item;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.util.ArrayListModel;
import oracle.disco.util.StringParser;

class ParameterValuesHelper {
	
	private static final char _VALUE_OPEN_QUOTE_CHAR = '\'';
	private static final char _VALUE_CLOSE_QUOTE_CHAR = '\'';
	private static final char _VALUE_SEPARATOR_CHAR = ',';
	private static final char _VALUE_SPACER_CHAR = ' ';
    private UIContext _context;
	private transient Listener _listener;
	/**
	 * Starts true; the document listener overwrites it on each edit, and each value update
	 * overwrites it again.
	 */
	private boolean _isValid;
	private Item _item;
	private boolean _isMultivalued;
	/**
	 * Values taken from the list have their quotes passed through doubleUpQuotes; the selection
	 * provider reverses this with doubleQuotesToSingle before it matches them.
	 */
	String[] _values;
	SingleLineTextField _field;
	LOVButton _button;
	ListModelProvider _listModelProvider;
	SelectionListModelProvider _selectionListModelProvider;
	
    /**
     * The helper starts valid and multivalued, and a null context is rejected with
     * IllegalArgumentException.
     */
    public ParameterValuesHelper(UIContext context) {
    	_listener = new Listener();
    	_isValid = true;
    	_isMultivalued = true;
        if (context == null) {
            throw new IllegalArgumentException();
        }
        _context = context;
    }

    public oracle.disco.ui.UIContext getUIContext() {
        return _context;
    }

	/**
	 * Reads the field stored by initializeValues, so it must not be called before that method.
	 */
	public void validateValue() {
    	SingleLineTextField field = _field;
        _updateParamaterValue(field);
	}

	public boolean isValid() {
		return _isValid;
	}

	public String[] getValues() {
		return _values;
	}

	/**
	 * Clearing both caches makes the next opening of the list fetch the new item's values and
	 * rebuild the selection against them.
	 */
	public void setItem(Item item) {
		_item = item;
		_listModelProvider.invalidate();
		_selectionListModelProvider.invalidate();
	}

	public void setMultivalued(boolean multivalued) {
		_isMultivalued = multivalued;
		// The selection mode and the trimming of values depend on this value, so the selection is
		// rebuilt.
		_selectionListModelProvider.invalidate();
	}

	/**
	 * Creates the providers that setItem, setMultivalued and initializeValues depend on, and
	 * registers the shared listener for focus loss on the button.
	 */
	public LOVButton createLOVButton() {
		oracle.disco.ui.UIContext uiContext = getUIContext();
		_listModelProvider = new ListModelProvider();
		_selectionListModelProvider = new SelectionListModelProvider();
		_button = new LOVButton(uiContext, _listener, _listModelProvider, _selectionListModelProvider);
		_button.addFocusListener(_listener);
		return _button;
	}
	
	public void initializeValues(SingleLineTextField field, String[] values) {
        _field = field;
        _values = values;
        // Error dialogs and input disabling during the list fetch are anchored to this field.
        _listModelProvider.setOverComponent(field);
        String valuesText = _getParameterValuesAsString();
        Document document = field.getDocument();
        // The document listener is registered before setText, so writing the formatted values
        // already runs the validity check on them.
        document.addDocumentListener(_listener);
        field.setText(valuesText);
        field.addActionListener(_listener);
        field.addFocusListener(_listener);
	}

	/**
	 * Replaces the values with whatever the field text parses to, without rewriting the text.
	 */
	private void _updateParamaterValue(SingleLineTextField field) {
		String text = field.getText();
		String[] values = _parseParametersValues(text);
		boolean isMultivalued = _isMultivalued;
		boolean updateText = !isMultivalued && values.length > 1;
		// truncating to a single value is disabled; the typed text is kept as is
		boolean insertValue = false;
		if (insertValue) {
			values = new String[] { values[0] };
		}
		_values = values;
		if (insertValue) {
			text = _getParameterValuesAsString();
		}
		// The selection is rebuilt lazily from the new values the next time the list asks for it.
		_selectionListModelProvider.invalidate();
		_updateParameterValidity(field, text, insertValue);
	}
	
	/**
	 * Takes the values from the indices selected in the list, in ascending index order, and writes
	 * them back to the field in formatted form.
	 */
	private void _updateParamaterValue(LOVButton button) {
        ArrayListModel listModel = _getListModel();
        DefaultListSelectionModel model = _getSelectionModel();
        Vector values = new Vector();
        int minIndex = model.getMinSelectionIndex();
        // A min index of -1 means nothing is selected, so the values become an empty array.
        if (minIndex != -1) {
            int maxIndex = model.getMaxSelectionIndex();
            for (int index = minIndex; index <= maxIndex; index++) {
                if (model.isSelectedIndex(index)) {
                    String value = (String) listModel.getElementAt(index);
                    values.addElement(StringParser.getDefaultStringParser().doubleUpQuotes(value));
                }
            }
        }

        String[] array = new String[values.size()];
        values.copyInto(array);
        _values = array;
        // When the field text is set here, the document listener fires first; the validity
        // computed below then replaces its result.
        _updateParameterValidity(_field, _getParameterValuesAsString(), true);
	}
	
	/**
	 * An empty numeric value list ends up valid here, because _areValidNumbers returns true for
	 * zero values, although the document listener marks empty text invalid.
	 */
	private void _updateParameterValidity(SingleLineTextField field, String text, boolean updateText) {
		if (updateText) {
			field.setText(text);
		}
		// A numeric parameter's values are checked as the document listener checks them; no value
		// at all stays valid, as a parameter needs no default value.
		_setParameterValid(!_isNumberParameter()
				|| _listener._areValidNumbers(_item.getType(), _parseParametersValues(text)));
	}
	
    private void _setParameterValid(boolean isValid) {
        if (isValid() != isValid) {
            _isValid = isValid;
        }
    }

    private static String[] _parseParametersValues(String expr) {
        return StringParser.getDefaultStringParser().parseCommaSeparatedList(expr);
    }
    
    /**
     * Keeps only the first value when the parameter is single-valued, e.g. ["a","b"] gives ["a"];
     * the stored array itself is left unchanged.
     */
    private String[] _getParameterValues() {
        String[] values = _values;
        if (values.length > 1 && !_isMultivalued) {
            String[] oneValue = {
                values[0]
            };
            return oneValue;
        }
        return values;
    }
    
    private boolean _isNumberParameter() {
    	Item item = _item;
    	if (item == null) {
    		return false;
    	}
        // True for Integer, Long, Double and any other subclass of Number.
        return numberClass.isAssignableFrom(item.getType());
    }

    /**
     * Joins the values with ", ", wrapping each one in single quotes unless the parameter is
     * numeric. For example, ["a","b"] gives "'a', 'b'", numeric ["1","2"] gives "1, 2", and an
     * empty array gives "".
     */
    private String _getParameterValuesAsString() {
    	String[] values = _values;
    	StringBuffer buffer = new StringBuffer();
    	int valueCount = values.length;
    	if (valueCount > 0) {
    		char openQuote;
    		char closeQuote;
    		char separator;
    		char spacer;
    		boolean quoteValues;
    		boolean isNumberParameter = _isNumberParameter();
    		if (isNumberParameter) {
    			quoteValues = false;
    		} else {
    			quoteValues = true;
    		}
    		openQuote = _VALUE_OPEN_QUOTE_CHAR;
    		closeQuote = _VALUE_CLOSE_QUOTE_CHAR;
    		separator = _VALUE_SEPARATOR_CHAR;
    		spacer = _VALUE_SPACER_CHAR;
    		int index = 0;
    		do {
    			String value = values[index];
    			boolean isEmptyValue = value.length() == 0;
    			// An empty value is quoted even for a numeric parameter, so it stays visible as ''
    			// and is not lost between separators.
    			if (quoteValues || isEmptyValue) {
    				buffer.append(openQuote);
    			}
    			buffer.append(value);
    			if (quoteValues || isEmptyValue) {
    				buffer.append(closeQuote);
    			}
    			if (++index >= valueCount) {
    				break;
    			}
    			buffer.append(separator);
    			buffer.append(spacer);
    		} while (true);
    	}
    	return buffer.toString();
    }
    
    private ArrayListModel _getListModel() {
    	return (ArrayListModel) _listModelProvider.getObject();
    }

    private DefaultListSelectionModel _getSelectionModel() {
    	return (DefaultListSelectionModel) _selectionListModelProvider.getObject();
    }

    /**
     * Loaded when the class is initialised; the five classes below are loaded on their first use
     * in _areValidNumbers.
     */
    static Class numberClass = loadClass("java.lang.Number");

	static Class integerClass;
	static Class longClass;
	static Class shortClass;
	static Class doubleClass;
	static Class floatClass;

    private class Listener implements FocusListener, ActionListener, DocumentListener {
		 
		Listener() {
	        super();
	    }

		public void focusGained(FocusEvent focusEvent) {
	    }

	    /**
	     * Only focus leaving the text field reparses its text; focus leaving the button changes
	     * nothing.
	     */
	    public void focusLost(FocusEvent focusEvent) {
	        JComponent focusedComponent = (JComponent) focusEvent.getComponent();
	        if (focusedComponent instanceof SingleLineTextField) {
	            SingleLineTextField field = (SingleLineTextField) focusedComponent;
	            _updateParamaterValue(field);
	        }
	    }

	    /**
	     * Enter in the text field reparses it; any other source is treated as the LOV button
	     * closing its list.
	     */
	    public void actionPerformed(ActionEvent actionEvent) {
			Object source = actionEvent.getSource();
			if (source instanceof SingleLineTextField) {
				_updateParamaterValue((SingleLineTextField) source);
				return;
			}
			LOVButton button = (LOVButton) source;
			ParameterValuesHelper.ListModelProvider listModelProvider = _listModelProvider;
			// If the last fetch failed, no list model exists, so the selection is not read.
			if (listModelProvider.getItemsAvailable()) {
				_updateParamaterValue(button);
			}
			// Reset so that the next opening of the list tries the fetch again.
			listModelProvider.setItemsAvailable(true);
	    }

	    // Listener implements DocumentListener
	    public void insertUpdate(DocumentEvent event) {
	        _updateValidity(event);
	    }

	    public void removeUpdate(DocumentEvent event) {
	        _updateValidity(event);
	    }

	    public void changedUpdate(DocumentEvent event) {
	    }

	    /**
	     * Runs on every insertion and removal, checking the whole text rather than only the
	     * changed part.
	     */
	    private void _updateValidity(DocumentEvent event) {
	        Document document = event.getDocument();
	        String value = null;
	        try {
	            int length = document.getLength();
	            value = document.getText(0, length);
	        } catch (BadLocationException e) {
	            // getText over exactly 0 to getLength should never be out of range, so a failure
	            // here is reported as an illegal state.
	            throw new IllegalStateException();
	        }
	        String[] values = _parseParametersValues(value);
	        // Text that parses to no values is invalid while the user is typing.
	        boolean isValid = (values.length != 0);
	        if (isValid && _isNumberParameter()) {
	            Class type = _item.getType();
	            isValid = _areValidNumbers(type, values);
	        }
	        _setParameterValid(isValid);
	    }

	    /**
	     * Each value must parse as the item's exact wrapper type; for example, with Integer,
	     * ["12","x"] fails at "x".
	     */
	    private boolean _areValidNumbers(Class type, String[] values) {
	        String[] valueArray = values;
	        int valueCount = valueArray.length;
	        for (int i = 0; i < valueCount; i++) {
	            String value = valueArray[i];
	            try {
	 				if ((integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))).equals(type)) {
						Integer.parseInt(value);
					} else if ((longClass != null ? longClass : (longClass = loadClass("java.lang.Long"))).equals(type)) {
						Long.parseLong(value);
					} else if ((shortClass != null ? shortClass : (shortClass = loadClass("java.lang.Short"))).equals(type)) {
						Short.parseShort(value);
					} else if ((doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double"))).equals(type)) {
						Double.valueOf(value);
					} else if ((floatClass != null ? floatClass : (floatClass = loadClass("java.lang.Float"))).equals(type)) {
						Float.valueOf(value);
	                } else {
	                	// For a Number type that is not one of the five listed, no check is made
	                	// and the values are accepted.
	                	return true;
	                }
	            } catch (NumberFormatException e) {
	                return false;
	            }
	        }
	        return true;
	    }
	}

	/**
	 * Fetches and caches the item's list of values and wraps it as a list model for the button.
	 */
	private class ListModelProvider extends AbstractObjectModel {

		private transient Component _overComponent;
		/**
		 * Becomes false after a fetch that left no list; while false, getValues returns the cached
		 * list without fetching.
		 */
		private transient boolean _itemsAvailable = true;
		private transient String[] _lov;
		private transient ArrayListModel _listModel;
		
        ListModelProvider() {
            super();
        }

	    public void setOverComponent(Component overComponent) {
	        _overComponent = overComponent;
	    }

		public void setItemsAvailable(boolean itemsAvailable) {
			_itemsAvailable = itemsAvailable;
		}

		public boolean getItemsAvailable() {
			return _itemsAvailable;
		}

	    public void invalidate() {
	        _lov = null;
	        _listModel = null;
	    }

	    /**
	     * An item that is not an EULItem or has no values gets an empty list without calling the
	     * worker.
	     */
	    public String[] getValues() {
	        if (_itemsAvailable && _lov == null) { // Cache LOV
	            if (_item == null || !(_item instanceof EULItem) || !((EULItem) _item).hasValues()) {
	                _lov = new String[0];
	            } else {
	                boolean warningAccepted = false;
	                boolean repeat = false;
	                // Input on the field is blocked while the worker runs; the finally block
	                // re-enables it after each attempt.
	                DiscoUIUtils.setInputEnabled(_overComponent, false);
	                do {
	                    try {
	                        _lov = (String[]) _context.runWorkerAndWait("Get EULItem Values",
	                            new Object[] { _item, new Boolean(warningAccepted) });
	                        repeat = false;
	                    } catch (LOVWarnException e) {
	                        int result = DiscoUIUtils.showOptionPane(_context, _overComponent,
	                        		_context.getTranslatedString("PARAMS.LOV_WARNING"),
	                        		_context.getTranslatedString("PARAMS.LOV_WARNING_DIALOG"),
	                            0, 2);
	                        // Choosing the first option on the warning repeats the fetch with
	                        // warningAccepted set to true; any other choice leaves the list null.
	                        if (result == 0) {
	                            warningAccepted = true;
	                            repeat = true;
	                        }
	                    } catch (LOVTimeoutException e) {
	                        DiscoUIUtils.showOptionPane(_context, _overComponent,
                        			_context.getTranslatedString("PARAMS.LOV_TIMEOUT"),
	                        		_context.getTranslatedString("PARAMS.LOV_TIMEOUT_DIALOG"),
	                            -1, 0);
	                        repeat = false;
	                    } catch (Throwable t) {
	                        DiscoUIUtils.reportException(_context, _overComponent, t, "");
	                        repeat = false;
	                    } finally {
                            DiscoUIUtils.setInputEnabled(_overComponent, true);
	                    }
	                } while (repeat);
	            }
	            // A declined warning, a timeout or any other failure leaves _lov null, so the list
	            // is marked unavailable.
	            _itemsAvailable = (_lov != null);
	        }
	        return _lov;
	    }

	    /**
	     * When no values are available, it returns null and tries again on the next call.
	     */
	    public Object getObject() {
	        if (_listModel == null) {
	            String[] values = getValues();
	            if (values != null) {
	                _listModel = new ArrayListModel(values);
	            }
	        }
	        return _listModel;
	    }

	}

	/**
	 * Builds a selection over the list model that marks the entries equal to the current parameter
	 * values.
	 */
	private class SelectionListModelProvider extends AbstractObjectModel {

		private transient DefaultListSelectionModel _selection;
		
        SelectionListModelProvider() {
            super();
        }

		public void invalidate() {
			_selection = null;
		}

		public Object getObject() {
			if (_selection == null) {
				DefaultListSelectionModel selection = new DefaultListSelectionModel();
				// Constant 2 is multiple-interval selection and 0 is single selection, following
				// the Swing ListSelectionModel constants.
				selection.setSelectionMode(_isMultivalued ? 2 : 0);

				String[] parameterValues = _getParameterValues();
				int count = parameterValues.length;
				if (count > 0) {
					String[] listItems = _listModelProvider.getValues();
					int listItemCount = listItems.length;
					// Both arrays are ordered through index permutations and left in place, so the
					// selected indices still refer to the unsorted list.
					int[] listOrder = Sort.indirectQSort(listItems, listItemCount, LexiComparator.getComparator());
					int[] parameterValuesOrder = Sort.indirectQSort(parameterValues, count, LexiComparator.getComparator());
					int itemIndex = 0;
					for (int i = 0; i < count; i++) {
						String currentValue = parameterValues[parameterValuesOrder[i]];
						String normalizedValue = StringParser.getDefaultStringParser().doubleQuotesToSingle(currentValue);
						int originalIndex = itemIndex;
						// Walks the sorted list forward from the last match, as in a merge. For
						// example, with list ["a","b","c"] and values ["c","x"], "c" selects index
						// 2 and "x" matches nothing.
						while (itemIndex < listItemCount && !normalizedValue.equals(listItems[listOrder[itemIndex]])) {
							if (++itemIndex >= listItemCount) {
								break;
							}
						}

						if (itemIndex < listItemCount) {
							int index = listOrder[itemIndex];
							selection.addSelectionInterval(index, index);
							// Moving past the match means a duplicate value cannot select the same
							// entry twice.
							itemIndex++;
						} else {
							// A value with no match rewinds the scan, so later values can still
							// match entries it skipped over.
							itemIndex = originalIndex;
						}
					}

				}
				_selection = selection;
			}
			return _selection;
		}
	}
	
    /**
     * Turns a missing class into NoClassDefFoundError, so the static initialiser and the lazy
     * loads never need to catch the checked exception.
     */
    static Class loadClass(String className) {
        try {
            Class baseClass = Class.forName(className);
            return baseClass;
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError err = new NoClassDefFoundError(e.getMessage());
            throw err;
        }
    }

}
