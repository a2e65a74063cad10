/*
 * A drop-down button that shows a list of values and lets the user toggle their selection in a
 * shared selection model. The value list and the selection model are both fetched from ObjectModel
 * providers each time they are needed, so the button always works on the providers' current
 * objects. Pressing it builds a popup of the values, with empty strings shown as a translated null
 * label and, in multiselect mode, a leading select-multiple entry. If the popup does not fit, a
 * ValuesPane dialog is opened instead. Each toggle from the popup fires an action event to the
 * caller's listeners.
 */
package oracle.disco.parameter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.model.ObjectModel;
import oracle.bali.ewt.util.WindowUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.ArrayListModel;
import oracle.disco.util.CompoundListModel;
import oracle.disco.util.SingleValueListModel;

public class LOVButton extends JButton
{
  /**
   * The context and both providers are required; actionListener may be null. The select-multiple
   * leader model is static and built once from the first instance's context, so every button uses
   * that context's translation; its second entry is null.
   */
  public
  LOVButton(UIContext context,
            ActionListener actionListener,
            ObjectModel listModelProvider,
            ObjectModel selectionListModelProvider)
  {
    if (context == null ||
        listModelProvider == null ||
        selectionListModelProvider == null)
    {
      throw new IllegalArgumentException();
    }
    _context = context;
    _listModelProvider = listModelProvider;
    _selectionListModelProvider = selectionListModelProvider;
    
    if (_SELECT_MULTIPLE_MODEL == null)
    {
      String multiselectMsg = _context.getTranslatedString(
                                       "CONDITIONS.SELECT_MULTIPLE_VALUES");
      _SELECT_MULTIPLE_MODEL = new ArrayListModel(new String[]
                                                      {multiselectMsg, null});
    } 
      
    setIcon(_ARROW_ICON);    
    if (actionListener != null)
    { 
      addActionListener(actionListener);
    }
    addActionListener(new Pressed());
  }
  
  public UIContext
  getUIContext()
  {
    return _context;
  }

  /**
   * Fires with this button as the source and its current action command, so a popup selection
   * notifies listeners as if the button had been pressed.
   */
  void fireActionPerformed()
  {
    fireActionPerformed(new ActionEvent(this,
                                        ActionEvent.ACTION_PERFORMED,
                                        getActionCommand()));
  }

  /**
   * Returns null when the provider has no list, which Pressed treats as nothing to show.
   */
  private ListModel
  _getListModel()
  {
    ListModel lm = (ListModel)_listModelProvider.getObject();
    return lm != null ? new NullValueTranslatingListModel(lm) : null;
  }
  
  /**
   * A view over the provider's list, whose elements must be Strings. An empty string is displayed
   * as the translated null-value label; for example, "" at index 2 reads as the PARAMS.NULL_VALUE
   * text. Size and listeners pass straight through.
   */
  private class NullValueTranslatingListModel implements ListModel
  {
    public
    NullValueTranslatingListModel(ListModel lm)
    {
      _lm = lm;
    }
      
    public Object
    getElementAt(int i)
    {
      String elem = (String)_lm.getElementAt(i);
      return elem.length() == 0 ?
                      _context.getTranslatedString("PARAMS.NULL_VALUE") :
                      elem;
    }
    
    public int
    getSize()
    {
      return _lm.getSize();
    }
    
    public void
    addListDataListener(ListDataListener listener)
    {
      _lm.addListDataListener(listener);
    }

    public void
    removeListDataListener(ListDataListener listener)
    {
      _lm.removeListDataListener(listener);
    }
    
    private ListModel _lm;
  }

  
  
  private DefaultListSelectionModel
  _getSelectionModel()
  {
    return (DefaultListSelectionModel)_selectionListModelProvider.getObject();
  }
  
  /**
   * The dialog edits this copy, so the live selection changes only if the dialog is accepted.
   */
  private DefaultListSelectionModel
  _getClonedSelectionModel()
  {
    try
    {
      return (DefaultListSelectionModel)(_getSelectionModel().clone());
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException();
    }
  }
  
  /**
   * Clears the target, then adds each selected index between the source's min and max one at a
   * time. For example, a source of {2,4} gives a target of {2,4} with 3 left unselected. An empty
   * source (min -1) leaves the target cleared.
   */
  private void
  _copySelectionModel(ListSelectionModel from,
                      ListSelectionModel to)
  {
    int minindex = from.getMinSelectionIndex();
    to.clearSelection();
    if (minindex == -1)
      return;
    final int maxindex = from.getMaxSelectionIndex();
    for (int i = minindex; i <= maxindex; ++i)
    {
      if (from.isSelectedIndex(i))
      {
        to.addSelectionInterval(i, i);
      }
    }
  }
  
  /**
   * Any mode other than SINGLE_SELECTION, that is single-interval or multiple-interval, counts as
   * multiselect.
   */
  private boolean
  _isMultiselect()
  {
    return _getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
  }
  
  private static final Icon _ARROW_ICON = DiscoUIUtils.createDiscoImageIcon("downarrow");
  private static ArrayListModel _SELECT_MULTIPLE_MODEL = null;
  
  private UIContext _context;
  private ObjectModel _listModelProvider;
  private ObjectModel _selectionListModelProvider;

  /**
   * Serves as the button's action listener, the popup's selection listener and the values dialog's
   * action listener.
   */
  private class Pressed implements ActionListener,  ListSelectionListener
  {
    public void actionPerformed(ActionEvent ae)
    {
      Component source = (Component)ae.getSource();
      
      // This listener is handed to ValuesPane.createDialog, and an "OK" command from there marks
      // the change as accepted before the window hides.
      if ("OK" == ae.getActionCommand())
      {
        _changeOKed = true;
        DiscoUIUtils.hideParentWindow(source);
        return;
      }
      
      // The button is disabled while the popup is built, so repeated presses do nothing. The
      // finally block re-enables it on every exit, including the returns for a null or empty list.
      LOVButton.this.setEnabled(false);
      try
      {
        ListModel listModel = _getListModel();
        if (listModel == null)
        {
          return;
        }
        if (listModel.getSize() == 0)
        {
          return;
        }
        // Prepending the leader entries shifts every value index by the leader size, which
        // valueChanged undoes.
        if (_isMultiselect())
        {
          listModel = new CompoundListModel(_SELECT_MULTIPLE_MODEL,
                                            listModel);
        }
        JPopupMenu popupMenu = DiscoUIUtils.createIndexedPopupMenu(listModel,
                                                                   _getSelectionModel(),
                                                                   this);
        Component c = LOVButton.this;
        if (DiscoUIUtils.willPopupFit(popupMenu, c) == false)
        {
          _launchSelectMultipleDialog();
        }
        else
        {
          final Dimension d = c.getSize();
          DiscoUIUtils.showPopupMenu(popupMenu, c, d.width, d.height);
        }
      }
      finally
      {
        LOVButton.this.setEnabled(true);
      }
    }
    
    public void
    valueChanged(ListSelectionEvent lse)
    {
      int selIndex = lse.getFirstIndex();
    
      if (selIndex == -1)
        return;
    
      boolean done = false;
      // With two leader entries, popup index 0 opens the dialog, index 1 returns without firing,
      // and index 5 toggles value 3.
      if (_isMultiselect())
      {
        final int offset = _SELECT_MULTIPLE_MODEL.getSize();
        if (selIndex < offset)
        {  // user selected a leader item
          if (selIndex == 0)
          { // "Select Multiple Values" chosen.  Launch the dialog.
            _launchSelectMultipleDialog();
          }
          else
          {  // other leader items are ignored
            return;
          }
          done = true;
        }
        else
        {
          selIndex -= offset;
        }
      }
    
      if (done == false)
      {
        DefaultListSelectionModel m = _getSelectionModel();
        if (m.isSelectedIndex(selIndex))
        {
          m.removeSelectionInterval(selIndex, selIndex);
        }
        else
        {
          m.addSelectionInterval(selIndex, selIndex);
        }
      }
    
      // fire an action to notify the server that the
      // selection has changed.
      AbstractButton b = LOVButton.this;
      // This listener is removed while firing, so the synthetic action does not reach
      // actionPerformed and reopen the popup; only the other listeners see it.
      b.removeActionListener(this);
      LOVButton.this.fireActionPerformed();
      b.addActionListener(this);
    }
    
    private void
    _launchSelectMultipleDialog()
    {
      // The dialog gets the cloned selection and a SingleValueListModel sized to the value count.
      // The result is copied back only if an OK action arrived, and the flag is then reset for the
      // next launch.
      DefaultListSelectionModel cloned = _getClonedSelectionModel();
      ListModel lm = _getListModel();
                                          
      SingleValueListModel svlm = new SingleValueListModel(
                                   DiscoUIUtils.getIcon(7), 
                                   lm.getSize());
      ValuesPane valuesPane =
                   new ValuesPane(getUIContext(),
                                  lm,
                                  cloned,
                                  svlm);
  
      JDialog dialog = ValuesPane.createDialog(
                                  WindowUtils.parentFrame(LOVButton.this),
                                  this,
                                  DiscoUIUtils.getWindowCloser(),
                                  valuesPane);
                                                
      DiscoUIUtils.showDialog(dialog, LOVButton.this, getUIContext());
      dialog.dispose();
      
      if (_changeOKed)
      {
        _copySelectionModel(cloned,
                            _getSelectionModel());
        _changeOKed = false;
      }
    }
    
    /**
     * Set by an OK action from the dialog and consumed in _launchSelectMultipleDialog.
     */
    private transient boolean _changeOKed = false;
  }
}
