/*
 * Lets a user build an "in collection" or "not in collection" test: a combo box picks the sense,
 * and a multi-select list shows the candidate objects, whose selected rows become the test set.
 * The candidates live in the first _objectCount slots of _fullArray, which line up row for row
 * with the list model, so a selected row maps straight back to its object. getDataConstraint turns
 * the combo index and the selection into a DCCollectionExpression with operand 5 or 6. initState
 * reads such an expression, optionally wrapped in a unary negation, back into the same controls.
 */
package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bali.dbUI.constraint.DCBinaryExpression;
import oracle.bali.dbUI.constraint.DCCollectionExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.util.ArrayCollection;
import oracle.bali.dbUI.util.Collection;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.util.LocaleUtils;

public class CollectionConstraintComp extends LWComponent
implements ConstraintComponent, Accessible
{
  public CollectionConstraintComp()
  {
    this(null);
  }



  public CollectionConstraintComp(Collection collection)
  {
    super();

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    setLayout(gbl);

    gbc.insets = new Insets(2, 1, 2, 1);
    gbc.anchor = GridBagConstraints.WEST;
    // RELATIVE makes the combo the next-to-last cell of its row, so the scroll pane, given
    // REMAINDER below, closes the same row and its weights give it the spare space.
    gbc.gridwidth = GridBagConstraints.RELATIVE;

    _choice = new JComboBox();
    _choice.setEditable(false);
    gbl.setConstraints(_choice, gbc);
    add(_choice);

    gbc.insets = new Insets(2, 1, 2, 2);
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 2.0;
    gbc.weighty = 2.0;

    _list = new JList();
    _list.setVisibleRowCount(4);
    _list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _scrollPane = new JScrollPane(_list);
    gbl.setConstraints(_scrollPane, gbc);
    add(_scrollPane);

    // _list and _choice must exist before these calls, since one replaces the list model and the
    // other fills the combo; adding the first item to an empty combo selects it, so a new
    // component starts at index 0, "in collection".
    _setCollection(collection);
    _setLocaleText(LocaleUtils.getDefaultableLocale(this));
  }



  public Collection getCollection()
  {
    return _getCollection();
  }



  public Component getComponent()
  {
    return this;
  }



  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleJComponent() {};
    }

    return accessibleContext;
  }



  /** get the data constraint that defines the currently configured state
   */
  public DataConstraint getDataConstraint()
  {
    // Without a descriptor there is no variable to test, so callers get null instead of a
    // constraint.
    if (_descriptor == null)
    {
      return null;
    }

    // Only the selected rows go into the constant, not the whole candidate collection.
    DCConstant constant = new DCConstant(getTestCollection());
    DCVariable variable = new DCVariable(_descriptor);
    // 5: in collection, 6: not in collection
    int operand = isInCollection() ? 5 : 6;

    return new DCCollectionExpression(variable, constant, operand);
  }



  public DataDescriptor getDataDescriptor()
  {
    return _descriptor;
  }



  public Collection getTestCollection()
  {
    // Each selected row index is mapped to its object through _getObject; with candidates [a, b,
    // c] and rows 0 and 2 selected, the result holds [a, c].
    int selected[] = _list.getSelectedIndices();

    if (selected == null)
    {
      return null;
    }

    Object array[] = new Object[selected.length];

    for (int i = 0; i < selected.length; i++)
    {
      array[i] = _getObject(selected[i]);
    }

    return new ArrayCollection(array);
  }



  /** initialize the component state to match the specified data constraint
   *  @param descriptor the descriptor of the metadata to compare
   *  @param dataConstraint initialization state
   */
  public void initState(
    DataDescriptor descriptor, DataConstraint dataConstraint)
  {
    // The descriptor is stored before the early return, so it is kept even when the constraint
    // argument is null.
    _descriptor = descriptor;

    if (dataConstraint == null)
    {
      // A null constraint resets to no selection and the "in collection" sense.
      setTestCollection(null);
      setInCollection(true);
      return;
    }

    boolean negated = false;

    if (dataConstraint instanceof DCUnaryExpression)
    {
      // Only the first child of a unary expression is examined, and the wrapper is treated as a
      // negation.
      DCUnaryExpression unary = (DCUnaryExpression)dataConstraint;

      dataConstraint = unary.getConstraint(0);
      negated = true;
    }

    if (!(dataConstraint instanceof DCCollectionExpression))
    {
      throw new IllegalArgumentException("dataConstraint " + dataConstraint +
                                         " is invalid!");
    }

    DCCollectionExpression dataConstraintImpl = (DCCollectionExpression)dataConstraint;
    // Any operand other than 5 counts as "not in".
    boolean inCollection =
      dataConstraintImpl.getOperand() == 5;

    // Elements of the constraint's collection that are not among the current candidates get no
    // selection, because setTestCollection skips them.
    setTestCollection(_getCollection(dataConstraintImpl));

    // ignore the fact that the dataConstraint is negated:
    // just change the in <-> out operand

    if (negated)
    {
      // Example: NOT(x not in C) has operand 6, so inCollection starts false and flips to true
      // here.
      inCollection = !inCollection;
    }

    setInCollection(inCollection);
  }



  public boolean isInCollection()
  {
    // Index 0 means "in collection"; index 1, or no selection at -1, reads as "not in".
    return _choice.getSelectedIndex() == 0;
  }



  public boolean isMultipleSelection()
  {
    return _list.getSelectionModel().getSelectionMode() ==
      ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
  }



  public void requestFocus()
  {
    _choice.requestFocus();
  }



  public void setCollection(Collection collection)
  {
    _setCollection(collection);
  }



  public void setInCollection(boolean value)
  {
    // These indices follow the order in which _updateChoice adds the EQUAL and NOT_EQUAL strings.
    int index = value ? 0 : 1;
    _choice.setSelectedIndex(index);
  }



  public void setLocale(Locale locale)
  {
    super.setLocale(locale);

    // Rebuilding the combo text keeps the current in/not-in choice, because _updateChoice restores
    // the selected index.
    _setLocaleText(getLocale());
  }



  public void setMultipleSelection(boolean enable)
  {
    _list.getSelectionModel().setSelectionMode(enable ?
      ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
  }



  public void setTestCollection(Collection collection)
  {
    // The old selection is cleared first, so only the given collection is reflected; null leaves
    // nothing selected.
    _list.getSelectionModel().clearSelection();

    if (collection == null)
    {
      return;
    }

    Enumeration enumeration = collection.getEnumeration();

    while (enumeration.hasMoreElements())
    {
      // _getIndex returns the first equal candidate, so when candidates repeat, only the first
      // copy's row is selected.
      int index = _getIndex(enumeration.nextElement());
      
      if (index != -1)
      {
        // addSelectionInterval extends the current selection, so every matched element stays
        // selected.
        _list.addSelectionInterval(index, index);
      }
    }
  }



  //======================
  // private methods
  //======================

  private Collection _getCollection()
  {
    // Copies only the filled prefix: a _fullArray of length 4 holding 3 candidates yields exactly
    // 3 elements.
    Object array[] = new Object[_objectCount];

    System.arraycopy(_fullArray, 0, array, 0, _objectCount);

    return new ArrayCollection(array);
  }



  private Collection _getCollection(DCBinaryExpression binaryExpression)
  {
    DataConstraint constraint1 = binaryExpression.getConstraint(0);
    DataConstraint constraint2 = binaryExpression.getConstraint(1);
    Collection collection = null;

    // The constant may sit on either side, and the left one wins if both are constants; null comes
    // back if neither is. The value is cast to Collection.
    if (constraint1 instanceof DCConstant)
    {
      collection = (Collection)((DCConstant)constraint1).getValue();
    }
    else if (constraint2 instanceof DCConstant)
    {
      collection = (Collection)((DCConstant)constraint2).getValue();
    }

    return collection;
  }



  private int _getIndex(Object object)
  {
    for (int i = 0; i < _objectCount; i++)
    {
      if (_fullArray[i].equals(object))
      {
        return i;
      }
    }

    return -1;
  }



  private Object _getObject(int index)
  {
    // An index at or past _objectCount yields null instead of reading a stale slot.
    return index >= _objectCount ? null : _fullArray[index];
  }



  private void _setCollection(Collection collection)
  {
    // Resetting the count reuses the existing array; slots past the new count keep old objects but
    // are never read.
    _objectCount = 0;

    if (collection != null)
    {
      for (Enumeration enumeration = collection.getEnumeration();
           enumeration.hasMoreElements();)
      {
        // Capacity doubles when full, starting from 1: five candidates grow it through 1, 2, 4 and
        // 8.
        if (_objectCount == _fullArray.length)
        {
          Object newArray[] = new Object[_fullArray.length * 2];

          System.arraycopy(_fullArray, 0, newArray, 0, _objectCount);

          _fullArray = newArray;
        }

        _fullArray[_objectCount] = enumeration.nextElement();
        _objectCount++;
      }
    }

    // A fresh model replaces the old one, dropping any earlier selection; each row shows its
    // candidate's toString, in _fullArray order.
    DefaultListModel dlm = new DefaultListModel();

    for (int i = 0; i < _objectCount; i++)
    {
      dlm.addElement(_fullArray[i].toString());
    }

    _list.setModel(dlm);
  }



  private void _setLocaleText(Locale locale)
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.bali.dbUI.resource.DBUIBundle", locale);

    _updateChoice(bundle);
  }



  private void _updateChoice(ResourceBundle bundle)
  {
    // The index is saved because removeAllItems clears the selection; -1, as on the first call, is
    // not restored.
    int selectedIndex = _choice.getSelectedIndex();

    _choice.removeAllItems();
    _choice.addItem(bundle.getString(_EQUAL_KEY));
    _choice.addItem(bundle.getString(_NOT_EQUAL_KEY));

    if (selectedIndex != -1)
    {
      _choice.setSelectedIndex(selectedIndex);
    }
  }



  //=================================
  // private instance variables
  //=================================

  private static final String _EQUAL_KEY = "EQUAL";
  private static final String _NOT_EQUAL_KEY = "NOT_EQUAL";
  /**
   * Grows but never shrinks; only the first _objectCount entries are valid.
   */
  private Object _fullArray[] = new Object[1];
  private int _objectCount;
  private JComboBox _choice;
  private JList _list;
  private JScrollPane _scrollPane;
  private DataDescriptor _descriptor;
}
