/*
 * Pairs a combo box of data descriptors with a constraint editor that ConstraintCompFactory builds
 * for whichever descriptor is selected, and MultiLayoutManager places the two side by side. The
 * combo's entries come from a DataDescriptorProvider, plus at most one off-list entry for a
 * remembered descriptor the provider does not list; setChoiceItems rebuilds them whenever the
 * provider reports a change. A selection, made by the user or by dropping a DataDescriptor onto
 * the combo, flows through selectedItemChanged into selectedDescriptorChanged, which may swap in a
 * new editor, and then out as dataDescriptor and dataConstraint property changes. A single Update
 * listener hears both the provider and the current editor, and _ignoreSelectionChanges mutes the
 * combo while its model is being replaced.
 */
package oracle.bali.dbUI.constraintComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;

import oracle.bali.dbUI.constraint.DCExpression;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.DataDescriptorProvider;
import oracle.bali.dbUI.dnd.DBUIDataFlavors;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetContext;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.FixedBorderPainter;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * MultiDescriptorComponent wraps the ConstraintComponents created by
 * ConstraintCompFactory.
 */
public class MultiDescriptorComponent extends LWComponent
                                      implements ConstraintComponent, Accessible
{
    //-------------------------------------------------------------------------
    public static final String PROPERTY_DATA_DESCRIPTOR = "dataDescriptor";


    //-------------------------------------------------------------------------
    public MultiDescriptorComponent() {
        // A null provider matches the field's initial null, so setDataDescriptorProvider does
        // nothing and the combo keeps no provider entries until a real provider is set.
        this(null);
    }

    public MultiDescriptorComponent(DataDescriptorProvider descriptorProvider) {
        Item itemListener = new Item();
        // The combo must exist before the item listener and drop targets are attached; the default
        // selector is a non-editable DescriptorCombo.
        _item = createDescriptorSelector();
        _item.addItemListener(itemListener);

        DescriptorDropListener listener = new DescriptorDropListener();
        // The combo and its editor component each get a drop target sharing one listener, so a
        // descriptor dropped on either part is handled the same way.
        new DropTarget(_item,listener);
        new DropTarget(_item.getEditor().getEditorComponent(),listener);

        // The table must exist before setChoiceItems runs, although that method replaces it with a
        // fresh one.
        _hashTable = new Hashtable();
        setLayout(new MultiLayoutManager());
        add(MultiLayoutManager.ITEM, _item);
        _propListen = new Update();
        // The first editor is built for no descriptor; selectedDescriptorChanged replaces it once
        // a descriptor is chosen.
        _constraintComponent = getConstraintComponent(null);
        // _propListen re-fires the editor's dataConstraint changes from this component.
        _constraintComponent.addPropertyChangeListener(_propListen);
        add("component", _constraintComponent.getComponent());
        setBackground(UIManager.getColor("control"));
        // The provider is set last because its setChoiceItems call needs the combo, the table and
        // the editor already in place.
        setDataDescriptorProvider(descriptorProvider);
    }


    //-------------------------------------------------------------------------
    public void setDataDescriptorProvider(DataDescriptorProvider dDP) {
        // Setting the same provider again is ignored; otherwise _propListen moves from the old
        // provider to the new one, so only the current provider's changes reach updateItems.
        if (_provider != dDP) {
            if (_provider != null)
                _provider.removePropertyChangeListener(_propListen);
            _provider = dDP;
            if (_provider != null)
                _provider.addPropertyChangeListener(_propListen);

            // The list is rebuilt at once so its entries reflect the new provider.
            Locale dLocale = LocaleUtils.getDefaultableLocale(this);
            setChoiceItems(dLocale);
        }
    }

    public DataDescriptorProvider getDataDescriptorProvider() {
        return this._provider;
    }

    // fires a property change message for the dataConstraint
    public void fireDataConstraintChange() {
        // _oldValue holds the constraint last reported, so each event carries the previous and
        // current constraint; initState resets it to the constraint being edited.
        DataConstraint dc = getDataConstraint();
        firePropertyChange(
            "dataConstraint",
            _oldValue,
            dc);

        _oldValue = dc;
    }    
    
    //-------------------------------------------------------------------------
    // From ConstraintComponent interface

    public Component getComponent() {
        return this;
    }

    public DataConstraint getDataConstraint() {
        // Always read from the editor installed now, so the result follows any editor swap made by
        // selectedDescriptorChanged.
        return getConstraintComponent().getDataConstraint();
    }
    
    public DataDescriptor getDataDescriptor(){
        return this._selectedDescriptor;
    }

    public void initState(DataDescriptor descriptor, DataConstraint constraint) {
        _oldValue = constraint;
        // Kept so setChoiceItems can show it as an off-list entry and _findDescriptor can return
        // it when the provider lacks it.
        _originalDescriptor = descriptor;
        this._selectedDescriptor = descriptor;
        _initState(constraint, LocaleUtils.getDefaultableLocale(this));
    }

    //-------------------------------------------------------------------------
    public void setSelectedDescriptor(DataDescriptor descriptor) {
        // selectedItemChanged then re-reads the combo and keeps this descriptor only if the
        // combo's index maps to none; because its comparison starts from the value just set, the
        // editor is not swapped in that case.
        _selectedDescriptor = descriptor;
        selectedItemChanged();
    }

    //-------------------------------------------------------------------------
    public Dimension getMinimumSize() {
        // Reports only the combo's minimum, not the layout's, so the editor beside it is not
        // counted.
        return _item.getMinimumSize();
    }

    public void requestFocus() {
        _item.requestFocus();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling spreads to the combo and the editor installed now so the whole row changes
        // state together.
        _item.setEnabled(enabled);
        getConstraintComponent().getComponent().setEnabled(enabled);
    }

    //-------------------------------------------------------------------------

    public void paintComponent(Graphics g) {
        Dimension ds = getSize();

        // The full bounds are filled with the paint context's background so gaps between the two
        // children are painted.
        g.setColor(getPaintContext().getPaintBackground());
        g.fillRect(0, 0, ds.width, ds.height);
    }

    public BorderPainter getBorderPainter() {
        // One FixedBorderPainter with arguments 1, 0, 1, 1 is created on first use and shared by
        // every instance through the static field.
        if (_sBorderPainter == null) {
            _sBorderPainter = new FixedBorderPainter(1, 0, 1, 1);
        }
        return _sBorderPainter;
    }

    //-------------------------------------------------------------------------
    // from Accessible
    public AccessibleContext getAccessibleContext() {
        // Created on first request and reused afterwards.
        if (accessibleContext == null) {
            accessibleContext = new JComponent.AccessibleJComponent() {
            };
        }

        return accessibleContext;
    }

    //-------------------------------------------------------------------------
    protected ConstraintComponent getConstraintComponent() {
        return _constraintComponent;
    }

    protected ConstraintComponent
        getConstraintComponent(DataDescriptor descriptor) {
        // Each call asks the factory for an editor for the given descriptor, passing null for its
        // other two arguments; selectedDescriptorChanged compares the result by identity to decide
        // whether to swap.
        ConstraintCompFactory factory = ConstraintCompFactory.getConstraintCompFactory();
        return factory.createConstraintComponent(null, descriptor, null);
    }

    //-------------------------------------------------------------------------
    protected int getItemPreferredWidth() {
        return _item.getPreferredSize().width;
    }

    protected void setItemWidth(int width) {
        // Invalidating only on a real change lets the next layout pass pick up the new width
        // without needless relayouts.
        if (_itemWidth != width) {
            _itemWidth = width;
            invalidate();
        }
    }

    protected int getItemWidth() {
        // Zero means not yet set, so the first request fixes the width at the combo's preferred
        // width and MultiLayoutManager uses it from then on; a zero passed to setItemWidth is
        // replaced the same way.
        if (_itemWidth == 0)
            _itemWidth = getItemPreferredWidth();
        return _itemWidth;
    }

    //-------------------------------------------------------------------------
    // convenience method to handle Choice Selection changes
    protected void selectedItemChanged() {
        // Model changes made inside setChoiceItems fire item events; returning here keeps them
        // from altering the selection or firing events.
        if (_ignoreSelectionChanges) return; // we're programmatically setting items

        DataDescriptor oldDescriptor = _selectedDescriptor;
        DataDescriptor newDescriptor = null;

        int index = _item.getSelectedIndex();
        // With the blank row present, combo index 0 is the blank and provider entries start at 1;
        // selecting the blank yields -1, so no new descriptor is chosen and the current one is
        // kept.
        if (_blankRow) index--; // skip the leading blank row

        if (_provider != null && index >= 0) {

            int dc = _provider.getDescriptorCount();

            // Example: with 3 provider descriptors, shifted indices 0 to 2 are provider entries
            // and index 3 is the off-list entry appended by setChoiceItems.
            if (index < dc) // within the range of possible descriptors
                newDescriptor = _provider.getDescriptor(index);
            else if (index == dc) {     // we might have an off-list selection
                if (_selectedDescriptorAfterChange != null)
                    newDescriptor = _selectedDescriptorAfterChange;
                else
                    newDescriptor = _originalDescriptor;
            }
            else if (index == dc+1)         // we should have an off-list selection
                newDescriptor = _originalDescriptor;
        }
        
        // preserve the select descriptor
        if (newDescriptor == null) newDescriptor = this._selectedDescriptor;     

        _selectedDescriptor = newDescriptor;
        selectedDescriptorChanged(oldDescriptor != _selectedDescriptor);
        // A dataDescriptor event is fired even when the descriptor did not change;
        // fireDataDescriptorChange supplies the previous value it recorded.
        fireDataDescriptorChange();           
    }

    //-------------------------------------------------------------------------
    // convenience method to handle a change to underlying type
    protected void selectedDescriptorChanged(boolean changed) {
        // Unchanged selections skip the factory call entirely.
        if (changed) {
            ConstraintComponent newConstraintComponent =
                getConstraintComponent(_selectedDescriptor);
            if (newConstraintComponent != _constraintComponent) {
                // The listener moves with the editor so a discarded editor's events are no longer
                // re-fired, and the new editor goes in under the "component" name
                // MultiLayoutManager expects.
                _constraintComponent.removePropertyChangeListener(_propListen);
                remove(_constraintComponent.getComponent());
                _constraintComponent = newConstraintComponent;
                _constraintComponent.addPropertyChangeListener(_propListen);
                add("component", _constraintComponent.getComponent());
                invalidate();
            }
        }
    }  
    
    //-------------------------------------------------------------------------
    protected void setChoiceItems(Locale dLocale) {
        // Set first and cleared only at the end so the model replacement below neither runs
        // selectedItemChanged nor fires dataConstraint events.
        _ignoreSelectionChanges = true;

        // save off the initial value of the selected descriptor
        DataDescriptor oldDescriptor = _selectedDescriptor;
        // Only an initial capacity: the provider's count with room for the off-list and blank
        // entries, or 37 without a provider.
        Vector choices = new Vector((_provider != null ?
                                     _provider.getDescriptorCount() + 7 : 37));
        boolean selectedFound = false;
        boolean originalFound = false;

        // Maps each distinct display name to the index of the first choice that used it.
        _hashTable = new Hashtable();

        if (_provider != null) {
            String selectedDescName =
                this._selectedDescriptorAfterChange == null ? "" : 
                this._selectedDescriptorAfterChange.getName();
            String originalDescName =
                this._originalDescriptor == null ? "" : 
                this._originalDescriptor.getName();
                                    
            // fill in the Choice items
            for (int i = 0; i < _provider.getDescriptorCount(); i++) {
                DataDescriptor dData = _provider.getDescriptor(i);
                String name = dData.getDisplayName(dLocale);

                // handle dups
                Object dup = _hashTable.get(name);

                // When display names clash, both entries show getName instead: if "Salary" sits at
                // index 0 and a later descriptor also displays "Salary", index 0 is rewritten to
                // the first descriptor's name and the later one is added under its own name.
                if (dup != null) {
                    int dupIndex = ((Integer)dup).intValue();
                    String dupName =
                        _provider.getDescriptor(dupIndex).getName();
                    choices.removeElementAt(dupIndex);
                    choices.insertElementAt(dupName, dupIndex);
                    name = dData.getName();
                }

                choices.addElement(name);

                // Only the first owner of a display name is recorded, so every later duplicate
                // resolves back to that index.
                if (dup == null)
                    _hashTable.put(name, new Integer(i));

                // see if this guy is responsible for the selected item
                if (dData.getName().equals(selectedDescName))
                    selectedFound = true;
                else
                // see if this guy is responsible for the original item
                if (dData.getName().equals(originalDescName))
                    originalFound = true;
            }
        }

        // add the off-list item if the provider doesn't list it
        if ((selectedFound == false) && (this._selectedDescriptorAfterChange != null)) {
            // At most one off-list entry is appended, landing at index getDescriptorCount: the
            // remembered selection if the provider lacks it, otherwise the original descriptor if
            // the provider lacks that.
            String name = this._selectedDescriptorAfterChange.getDisplayName(dLocale);

            // handle dups
            Object dup = _hashTable.get(name);

            if (dup != null) {
                int dupIndex = ((Integer)dup).intValue();
                // The clashing entry is looked up through the provider by its recorded index and
                // rewritten to its name, as in the loop above.
                String dupName =
                    _provider.getDescriptor(dupIndex).getName();
                choices.removeElementAt(dupIndex);
                choices.insertElementAt(dupName, dupIndex);
                name =
                    this._selectedDescriptorAfterChange.getName();
            }

            choices.addElement(name);

            if (dup == null)
                _hashTable.put(name, new Integer(choices.size() - 1));
        }
        else 
        if ((originalFound == false) && (this._originalDescriptor != null)) {
            String name = this._originalDescriptor.getDisplayName(dLocale);

            // handle dups
            Object dup = _hashTable.get(name);

            if (dup != null) {
                int dupIndex = ((Integer)dup).intValue();
                String dupName =
                    _provider.getDescriptor(dupIndex).getName();
                choices.removeElementAt(dupIndex);
                choices.insertElementAt(dupName, dupIndex);
                name = this._originalDescriptor.getName();
            }

            choices.addElement(name);

            if (dup == null)
                _hashTable.put(name, new Integer(choices.size() - 1));
        }

        // A null selection falls back to the descriptor remembered by updateItems.
        if (this._selectedDescriptor == null)
            this._selectedDescriptor = this._selectedDescriptorAfterChange;

        String item = "";

        if (_selectedDescriptor != null) {
            // The string to select must match what the list shows.
            item = _selectedDescriptor.getDisplayName(dLocale);

            Object dup = _hashTable.get(item);

            // If the display name is shared and its first entry was rewritten to a name, the
            // descriptor's own name is selected instead.
            if (dup != null &&
                !(((String)choices.elementAt(((Integer)dup).intValue())).equals(item)))
                item = _selectedDescriptor.getName();
        }
        else if (!_item.isEditable()) {
            // The first item is a blank line to tell the user to choose
            // a data object type
            choices.insertElementAt(item, 0);
        }

        // copy the choices into the Choice list ...

        ComboBoxModel model = createComboBoxModel(choices);
        // Must agree with whether the blank was inserted above, since selectedItemChanged shifts
        // indices by it.
        _blankRow = _selectedDescriptor == null && !_item.isEditable();
        // Item events fired by the new model and selection are ignored here because
        // _ignoreSelectionChanges is still true.
        _item.setModel(model);
        _item.setSelectedItem(item);
        // needed because the stuff above doesn't actually result in
        // a call to selectedItemChanged() !

        selectedDescriptorChanged(oldDescriptor != _selectedDescriptor);
        // Cleared last, after the editor swap, so later user selections are handled again.
        _ignoreSelectionChanges = false;
    }

    //-------------------------------------------------------------------------
    protected JComboBox createDescriptorSelector() {
        // Overridable; the default combo is non-editable, which lets setChoiceItems add the blank
        // first row when nothing is selected.
        return new DescriptorCombo(this);
    }

    protected JComboBox getDescriptorSelector() {
        return _item;
    }

    //-------------------------------------------------------------------------
    protected void fireDataDescriptorChange() {     
        // _oldDescriptorValue tracks the descriptor last reported, so each event carries the
        // previous and current descriptor.
        DataDescriptor dd = getDataDescriptor();
        firePropertyChange(
            PROPERTY_DATA_DESCRIPTOR,
            _oldDescriptorValue,
            dd);
        _oldDescriptorValue = dd;
    }
    
    //-------------------------------------------------------------------------
    protected ComboBoxModel createComboBoxModel(Vector items) {
        // Wraps the vector in a default model; subclasses may supply another.
        return new DefaultComboBoxModel(items);
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

        // Basically we allow drags that carry a data descriptor
    boolean acceptDrag(DropTargetDragEvent event) {
        // A null flavor list is accepted; otherwise the drag must offer the data descriptor
        // flavor.
        DataFlavor[] flavors = event.getCurrentDataFlavors();

              //Accept the drop if we support any of the flavors
        if (flavors == null)
            return true;        // accept if no flavors listed

        return TransferUtils.
                supportsDataFlavor(flavors,
                                   DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR);
    }

    void dragEnter(Component c) {
        // Set colors and show that there was a trip into the drop range
        _background = c.getBackground();
        _foreground = c.getForeground();
        c.setBackground(_foreground);
        c.setForeground(_background);

    }

    void dragExit(Component c) {
        // Make sure to put colors back
        c.setForeground(_foreground);
        // Restores the colours saved by dragEnter.
        c.setBackground(_background);
    }

    /**
     * Handle assigning the data descriptor so that it will be valid.
     */
    void drop(Component c,DataDescriptor descriptor) {
        // The display name is tried first; it may not be in the list if duplicates were rewritten
        // to names.
        String name = descriptor.getDisplayName(LocaleUtils.getDefaultableLocale(this));
        
        // Make sure the name exists in the descriptor list.
        _item.setSelectedItem(name);
        Object dup = _hashTable.get(name);
        // Mirrors setChoiceItems: if the display name is shared and its first entry was rewritten,
        // the descriptor's own name is what the list shows.
        if((dup != null) && (!(((String)_item.getItemAt(((Integer)dup).intValue())).equals(name))))
            name = descriptor.getName();

        _item.setSelectedItem(name);
            
        // Maps the combo's index back to a descriptor; if neither name was in the list, the combo
        // keeps its old index and so its old descriptor.
        selectedItemChanged();
        // The constraint event follows the descriptor event fired inside selectedItemChanged.
        this.fireDataConstraintChange();        
    }
    

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    // Private


    void updateItems() {
        // remember the current descriptor, because of the "off-list" item
        _selectedDescriptorAfterChange = _selectedDescriptor;
        // Copying the selection first lets setChoiceItems keep it as an off-list entry if the
        // provider no longer lists it, and lets selectedItemChanged map that entry back.
        Locale dLocale = LocaleUtils.getDefaultableLocale(this);
        setChoiceItems(dLocale);
    }

    private void _initState(DataConstraint constraint, Locale dLocale) {

        // With no constraint, the editor is rebuilt for the current descriptor, the list refilled,
        // and the installed editor then given null.
        if (constraint == null) {
            selectedDescriptorChanged(true);
            setChoiceItems(dLocale);            
            _initConstraintComponent(constraint);
            return;
        }


        // Only the first DCVariable directly inside a DCExpression is used; a bare DCVariable
        // constraint or one nested deeper leaves var null.
        DCVariable var = null;
        
        if (constraint instanceof DCExpression) {
            DCExpression expression = (DCExpression)constraint;

            int count = expression.getConstraintCount();

            for (int i = 0; i < count; i++) {
                DataConstraint dc = expression.getConstraint(i);
                if (dc instanceof DCVariable) {
                    var = (DCVariable)dc;
                    break;
                }
            }

        }

        // fall back to the descriptor named by the constraint's variable
        if (_selectedDescriptor == null && var != null)
            _selectedDescriptor = _findDescriptor(var.getVariable());

        // Forced to true so a fresh editor is built even when the descriptor is unchanged; the
        // order editor, then list, then constraint ensures the constraint reaches whichever editor
        // is installed last.
        selectedDescriptorChanged(true);        
        
        setChoiceItems(dLocale);    
        
        _initConstraintComponent(constraint);   
    }

    private void _initConstraintComponent(DataConstraint constraint) {
        // The editor gets the resolved descriptor together with the constraint.
        _constraintComponent.initState(_selectedDescriptor, constraint);
    }

    private DataDescriptor _findDescriptor(Object var) {
        // Only a DataDescriptor variable yields a name; anything else leaves it null, which no
        // descriptor's name equals.
        String name =
            (var instanceof DataDescriptor) ? ((DataDescriptor)var).getName() : null;

        // Searched in order: original descriptor, remembered selection, then the provider's list,
        // so an unlisted descriptor can still be found.
        if (_originalDescriptor != null &&
            _originalDescriptor.getName().equals(name)) 
            return _originalDescriptor;

        if (_selectedDescriptorAfterChange != null &&
            _selectedDescriptorAfterChange.getName().equals(name))
            return _selectedDescriptorAfterChange;

        if (_provider == null) return null;

        for (int i = 0; i < _provider.getDescriptorCount(); i++) {
            DataDescriptor var_d = _provider.getDescriptor(i);
            if (var_d.getName().equals(name))
                return var_d;
        }

        return null;
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    private class Item implements ItemListener {
         /**
          * Item events arrive for both deselection and selection, so this can run twice per
          * change; the second run finds the same descriptor and leaves the editor alone.
          */
         public void itemStateChanged(ItemEvent event) {
             if (event.getSource() == _item)
                 selectedItemChanged();
                 
            // Item events caused by rebuilds in setChoiceItems are not reported as constraint
            // changes.
            if(!_ignoreSelectionChanges) {
                fireDataConstraintChange();                
            }                 
         }
     }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    private class Update implements PropertyChangeListener {
        /**
         * This listener sits on both the provider and the current editor, so any property other
         * than dataConstraint is treated as a provider change that rebuilds the list.
         */
        public void propertyChange(PropertyChangeEvent event) {
            if(
                "dataConstraint".equals(event.getPropertyName())) {             
                fireDataConstraintChange();                
            }
            else {            
                updateItems(); // property change from the DataDescriptorProvider
            }
        }
     }
     
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

    private class DescriptorDropListener implements DropTargetListener{

        public void dragEnter(DropTargetDragEvent event) {
            if (acceptDrag(event)) {
                // The highlight goes on the component under the drag, which may be the combo or
                // its editor component.
                MultiDescriptorComponent.this.dragEnter(event.getDropTargetContext().getComponent());
            }
            else
                event.rejectDrag();
        }


        public void dragOver(DropTargetDragEvent event) {
            if (!acceptDrag(event))
                event.rejectDrag();
        }

        public void dropActionChanged(DropTargetDragEvent event) {
        }

        public void dragExit(DropTargetEvent event) {
            // Restores the colours on the same component that dragEnter highlighted.
            MultiDescriptorComponent.this.dragExit(event.getDropTargetContext().getComponent());
        }

        public void drop(DropTargetDropEvent event) {
            // Get the target and classes
            
            Component c = event.getDropTargetContext().getComponent();            
            
            // Colours are restored first so the highlight from dragEnter ends whatever the drop's
            // outcome.
            MultiDescriptorComponent.this.dragExit(c);

          // Get the drop context
            DropTargetContext context = event.getDropTargetContext();

            // Accept our own action
            event.acceptDrop(DnDConstants.ACTION_MOVE);

            // Extract the transferable
            Transferable transferable = event.getTransferable();

            try {
                // try the data descriptor flavor
                Object transferData =
                    transferable.getTransferData(DBUIDataFlavors.DATA_DESCRIPTOR_FLAVOR);
                if (transferData instanceof DataDescriptor) {
                    // Success is reported as soon as a DataDescriptor arrives, and the combo is
                    // then updated through drop.
                    context.dropComplete(true);
                    MultiDescriptorComponent.this.drop(c,(DataDescriptor)transferData);
                } else {
                    // tell the DnD system that we failed
                    context.dropComplete(false);
                }
            } catch (Exception e) {
                // Any failure while fetching the data, such as an unsupported flavor or an I/O
                // error, ends the drop as failed.
                context.dropComplete(false);
            }


        }


    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    public static class DescriptorCombo extends JComboBox {

        public DescriptorCombo(MultiDescriptorComponent owner) {
            _owner = owner;
            _owner = owner;
            // Kept non-editable, which setChoiceItems relies on to add the blank first row when
            // nothing is selected.
            setEditable(false);
        }

        public void setPopupVisible(boolean bool) {
            super.setPopupVisible(bool);
        }

        private MultiDescriptorComponent _owner;
    }

    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    private PropertyChangeListener _propListen;
    /**
     * The descriptor given to initState; it can appear as the off-list entry.
     */
    private DataDescriptor _originalDescriptor;
    /**
     * Set by updateItems to remember the selection across a list rebuild.
     */
    private DataDescriptor _selectedDescriptorAfterChange;
    /**
     * The descriptor that picks the current editor; changed through selectedItemChanged,
     * setSelectedDescriptor and initState.
     */
    private DataDescriptor _selectedDescriptor;
    private DataDescriptorProvider _provider;
    /**
     * Display name to index of the first choice using it; rebuilt by every setChoiceItems call.
     */
    private Hashtable _hashTable;
    private ConstraintComponent _constraintComponent;


    private boolean _ignoreSelectionChanges = false;

    /**
     * True when the current combo model starts with the blank row.
     */
    private boolean _blankRow = false;

    /**
     * The descriptor combo; package-visible and set once in the constructor.
     */
    JComboBox _item;
    /**
     * Zero until getItemWidth or setItemWidth fixes it.
     */
    private int _itemWidth;
    /**
     * Colours saved by dragEnter for dragExit to restore.
     */
    private Color _background;
    private Color _foreground;
    /**
     * Last values reported, used as the old value of the next property change event.
     */
    private DataConstraint _oldValue;
    private DataDescriptor _oldDescriptorValue;
    
    /**
     * Shared by all instances, created lazily in getBorderPainter.
     */
    private static BorderPainter _sBorderPainter;

   private static final String _sDEFAULT_VALUE = "";
}
