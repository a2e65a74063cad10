/*
 * Builds a Swing panel for choosing or entering a date format mask, made of a single-selection
 * list of masks, an edit field, and Delete and Add buttons. initList takes the caller's mask
 * vector. createTheList builds a matching vector of sample strings formatted from a DATE, then
 * appends masks saved in the user properties as one '!'-separated string. setModel then builds the
 * visible list model. Three sequences stay index-aligned: _maskList, _dfltModel and _listModel, so
 * each add or delete touches all three and also rewrites the stored string. Selection changes and
 * button actions fire a "custom" property change to registered listeners.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.sql.DATE;

public class CustomDateComponent implements FormatComponent
{

  /**
   * Rows below this index can't be deleted, because Listener enables the Delete button only for a
   * selected index of 22 or more.
   */
  public final int FIXED_LIST_SIZE = 22;

  /**
   * Key under which the user properties hold saved masks as one string, each mask followed by '!',
   * such as "A!B!".
   */
  public final String REGISTRY_NUMBER_MASK_STRING = "generic Date Masks";

  /**
   * Only stores the name and context; no list data or widgets exist until initList and
   * getComponent run.
   */
  public CustomDateComponent(
    String name,
    UIContext context
  ) 
  {
    _name = name;
    _context = context;
  }

  /**
   * Keeps the caller's vector itself as _maskList, so later adds and deletes change that same
   * vector. It needs at least two elements, because createTheList reads element 1 directly and
   * setModel pairs indexes 0 and 1 with the None and Default rows.
   */
  public void initList(Vector maskList) 
  {
    _maskList = maskList;
    createTheList();
    setModel();
  }
  
  /**
   * Appends one sample string per _maskList entry to _dfltModel, in the same order. Row 0 is
   * formatted with an empty mask rather than element 0, and row 1 uses element 1 without a
   * validity check. A second call appends to the existing vector rather than clearing it.
   */
  public void createTheList()
  {
    if (_dfltModel == null)
    {
      _dfltModel = new Vector();
    }

    String maskZero = "";
    String fmtdString = getFormattedString(maskZero);
    _dfltModel.addElement(fmtdString);

    String maskOne = (String)_maskList.elementAt(1);
    fmtdString = getFormattedString(maskOne);
    _dfltModel.addElement(fmtdString);

    // From index 2 on, masks that fail isValidMask get an empty sample row, since they stay in
    // _maskList and setModel still shows them, so the three sequences stay in step.
    for (int i = 2; i < _maskList.size(); i++)
    {
      String maskToTest = (String)_maskList.elementAt(i);
      if (isValidMask(maskToTest))
      {
        fmtdString = getFormattedString(maskToTest);
        _dfltModel.addElement(fmtdString);
      }
      else
      {
        _dfltModel.addElement("");
      }
    }
    // Saved masks go after the caller's masks, so their indexes start at the caller's original
    // vector size.
    createFromRegistryEntries();
  }

  /**
   * Walks every property key to find the mask key, then splits its value on '!'. StringTokenizer
   * skips empty tokens, so "A!B!" yields A and B with no trailing empty mask. Each saved mask is
   * appended to both _maskList and _dfltModel without a validity check. If the key is absent,
   * nothing changes.
   */
  public void createFromRegistryEntries()
  {
    boolean bMasksExist = false;

    String registryKey = new String();
    // Mask delimiter is "!"
    String delimeter = new String("!");
    String entireMaskString = new String();

    _registry = _context.getUser().getUserProperties();

    Enumeration e = _registry.keys();
    while( e.hasMoreElements())
    {
      registryKey = (String)e.nextElement();
      if (registryKey.equals(REGISTRY_NUMBER_MASK_STRING))
      {
        bMasksExist = true;
        entireMaskString = (String)_registry.get(registryKey);
      }
    }

    if (bMasksExist)
    {
      StringTokenizer st = new StringTokenizer(entireMaskString, delimeter);
      while (st.hasMoreTokens()) 
      {
        String mk = st.nextToken() ;
        _maskList.addElement(mk);
        String fmtdString = getFormattedString(mk);
        _dfltModel.addElement(fmtdString);
      }
    }
    else
    {
      return;
    }
  }

  /**
   * Appends the new mask plus '!' to the stored string and hands the whole dictionary back through
   * updateUserProperties. For example, "A!" becomes "A!B!", or "B!" is written when no entry
   * exists. There is no duplicate check here; the Add handler calls this only for masks not
   * already in _maskList.
   */
  public void makeRegistryEntry(String newCustomMask)
  {

    boolean bDateMasksExist = false;
    String registryKey = new String();
    // Mask delimiter is "!"
    String delimeter = new String("!");
    String entireMaskString = new String();

    _registry = _context.getUser().getUserProperties();
    // Both fields now refer to the same dictionary, so the remove and put below edit what was just
    // read.
    _properties = _registry;

    Enumeration e = _registry.keys();
    while( e.hasMoreElements())
    {
      registryKey = (String)e.nextElement();
      if (registryKey.equals(REGISTRY_NUMBER_MASK_STRING))
      {
        bDateMasksExist = true;
        entireMaskString = (String)_registry.get(registryKey);
      }
    }

    if (bDateMasksExist)
    {
      StringBuffer sb = new StringBuffer(entireMaskString);
      sb.append(newCustomMask);
      sb.append(delimeter);
      String newString = sb.toString();
      _properties.remove(REGISTRY_NUMBER_MASK_STRING);
      _properties.put(REGISTRY_NUMBER_MASK_STRING, newString);
    }
    else
    {
      StringBuffer sb = new StringBuffer("");
      sb.append(newCustomMask);
      sb.append(delimeter);
      String newString = sb.toString();
      _properties.put(REGISTRY_NUMBER_MASK_STRING, newString);
    }
    _context.getUser().updateUserProperties(_properties);
  }

  /**
   * Rebuilds the stored string from each token that differs from deletedMask, so every copy of
   * that mask is dropped. For example, "A!B!A!" minus A gives "B!". The result replaces the old
   * value and is handed back through updateUserProperties.
   */
  public void removeFromRegistry(String deletedMask)
  {

    String registryKey = new String();
    // Mask delimiter is "!"
    String delimeter = new String("!");
    String entireMaskString = new String();
    StringBuffer sb = new StringBuffer("");

    _registry = _context.getUser().getUserProperties();
    _properties = _registry;

    Enumeration e = _registry.keys();
    while( e.hasMoreElements())
    {
      registryKey = (String)e.nextElement();

      if (registryKey.equals(REGISTRY_NUMBER_MASK_STRING))
      {
       entireMaskString = (String)_registry.get(registryKey);
      }
    }

    StringTokenizer st = new StringTokenizer(entireMaskString, delimeter);
    while (st.hasMoreTokens()) 
    {
      String mk = st.nextToken() ;
      if (mk.equals(deletedMask))
      {
        continue;
      }
      else
      {
        sb.append(mk);
        sb.append(delimeter);
      }
    }
    String newString = sb.toString();
    _properties.remove(REGISTRY_NUMBER_MASK_STRING);
    _properties.put(REGISTRY_NUMBER_MASK_STRING, newString);
    _context.getUser().updateUserProperties(_properties);
  }

  /**
   * Makes the sample shown for a mask by formatting a new DATE through DataFormatter with the
   * session locale. If formatting throws anything, the loop appends only empty strings, so the
   * result is an empty string.
   */
  public String getFormattedString(String nPhrase)
  {
    LocaleInfo li = _context.getSession().getLocaleInfo();
                                                                                
    // Date Type used to format this value...
    DATE oValue = new DATE();
    DiscoValue dataval = _context.getModelFactory().createDiscoValue();
    dataval.setData(oValue);
                                                                                
    FormatMask fmask = _context.getModelFactory().createFormat().getFormatMask();
    fmask.setValue(nPhrase);
    // Same mask type that getFormatMask sets for rows from index 2 on.
    fmask.setType(9);
                                                                                
    String tmpFmt = new String();
                                                                                
    try {
      tmpFmt = DataFormatter.format(dataval,fmask,li);
    }
    catch(Throwable t)
    {
      int length = nPhrase.length()-1;
      StringBuffer nullString = new StringBuffer("");
      for (int i=0; i<=length; i++)
      {
        nullString.append("");
      }
      tmpFmt = nullString.toString();
    } 
    return tmpFmt;
  }

  /**
   * Asks DataFormatter whether the string is a valid mask for the DATE class under the session
   * locale, and passes that answer straight through.
   */
  public boolean isValidMask(String someCustomString)
  {
    LocaleInfo li = _context.getSession().getLocaleInfo();

    Class clzz = new DATE().getClass();
    if (DataFormatter.isValid(someCustomString, clzz, li))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
     

  /**
   * Copies the current selection into the caller's mask. Row 0 gives type 0, row 1 gives type 1,
   * and any other row gives type 9. The value is the _maskList entry at the same index, so a row
   * must be selected before this is called.
   */
  public void getFormatMask (FormatMask mask)
  {
    _formatMask = mask;

    if (_list.getSelectedIndex() == 0)
    {
      _formatMask.setType(0);
    }
    else if (_list.getSelectedIndex() == 1)
    {
      _formatMask.setType(1);
    }
    else
    {
      _formatMask.setType(9);
    }

    String maskToSend = (String)_maskList.elementAt(_list.getSelectedIndex());
    _formatMask.setValue(maskToSend);
  }
                                                                               
  /**
   * Reverses getFormatMask: types 0 and 1 select the two fixed rows, and otherwise the first
   * _maskList index equal to the mask value is selected. An unknown value leaves the selection as
   * it was. _list is used directly, so getComponent must have run.
   */
  public void setFormatMask (FormatMask mask)
  {
    _formatMask = mask;
    String maskStringToMatch = _formatMask.getValue();
                                                                               
    if (mask.getType() == 0)
    {
      _list.setSelectedIndex(0);
      return;
    }

    if (mask.getType() == 1)
    {
      _list.setSelectedIndex(1);
      return;
    }

    if (_maskList.contains(maskStringToMatch))
    {
      int index = _maskList.indexOf(maskStringToMatch);
      _list.setSelectedIndex(index);
    }
  }

  /**
   * The locale argument is ignored; the name given to the constructor is returned.
   */
  public String getName(
    LocaleInfo li
  )
  {
    return _name;
  }

  /**
   * Builds the panel on the first call and caches it, so later calls return the same instance. The
   * left side stacks the label, the scrolled list and the edit field in a one-column grid. The
   * right side puts a filler above a vertical button bar. The list gets _listModel only if
   * setModel already ran; otherwise setModel attaches it later through _list.
   */
  public Component getComponent() {
    if (_component == null) {
      _component = new JPanel();

      _component.setLayout(DiscoUIUtils.createBorderGapLayout());

      /*
       * the inner/left component
       */
      JPanel tmpComp = new JPanel();
      tmpComp.setLayout(
        new PreferredGridLayout(tmpComp,0,1,4,4,1,0)
      );
      tmpComp.setPreferredSize(new Dimension(183, 193));

      String lblTxt = _context.getTranslatedString("FORMAT.CUSTOM_TYPE");
      JLabel lbl = new JLabel(StringUtils.stripMnemonic(lblTxt));
      JList list = new JList();
      // One Listener instance handles both the selection and the focus events of the list.
      Listener l = new Listener(this);
      lbl.setLabelFor(list);

      lbl.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(
        _context.getTranslatedString("FORMAT.CUSTOM_TYPE")));

      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.addListSelectionListener(l);
      list.setVisibleRowCount(_PREFERRED_LIST_ROWS+3);
      list.setBorder(new EmptyBorder(0, 2, 2, 2));
      list.addFocusListener(l);
      list.setCellRenderer(new myListRenderer(this));

      if (_listModel != null)
      {
        list.setModel(_listModel);
      }

      lbl.setLabelFor(list);
      _list = list;

      JComponent scroll = new BugfixJScrollPane(list);
      scroll.setPreferredSize(new Dimension(183, 40));
      JPanel pnl = new JPanel(new BorderLayout());
      pnl.add("Center", scroll);

      String edTxt = _context.getTranslatedString("FORMAT.CUSTOM_EDIT_TYPE");
      JLabel edLbl = new JLabel(StringUtils.stripMnemonic(edTxt));
      // The key listener enables Add on any key; the action listener attached here has an empty
      // body, so pressing Enter adds nothing.
      _txtField = new SingleLineTextField(18);
      _txtField.addActionListener(new CustomFieldListener());
      _txtField.addKeyListener(new CustomKeyListener(this));
      edLbl.setLabelFor(_txtField);
      edLbl.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(edTxt));

      JPanel edTxtPanel = new JPanel();
      edTxtPanel.setLayout(
        new PreferredGridLayout(edTxtPanel,1,2,4,4,-1,1)
      );
      edTxtPanel.add(edLbl);
      edTxtPanel.add(_txtField);

      /*
       * Now add the different sides to the main component
       */
      tmpComp.add(lbl);
      tmpComp.add(pnl);
      tmpComp.add(edTxtPanel);

      /*
       * the outer/right panel
       */
      JPanel rightSide = new JPanel();
      rightSide.setLayout(new BorderLayout());

      JPanel buttonFill = new JPanel();
      buttonFill.setPreferredSize(new Dimension(30, 95));
      rightSide.add("Center", buttonFill);

      ButtonBar buttonBar = new ButtonBar(1);
      buttonBar.setBorder(new EmptyBorder(0, 6, 0, 0));
      _handler = new Handler();

      /***
       * add the delete and add buttons
       **/
      JButton tmpButt;
      tmpButt = new MinSizeButton (
        this,
        _context.getTranslatedString("FORMAT.CUSTOM_DELETE"),
        _DELETE_LABEL,
        _handler
      );
      _deleteButton = tmpButt;
      tmpButt.getPreferredSize();
      tmpButt.getMinimumSize();
      // Delete and Add start disabled; Listener and CustomKeyListener enable them later.
      tmpButt.setEnabled(false);
      buttonBar.add(tmpButt);


      tmpButt = new MinSizeButton(
        this,
        _context.getTranslatedString("FORMAT.CUSTOM_ADD"),
        _ADD_LABEL,
        _handler
      );
      _addButton = tmpButt;


      tmpButt.setEnabled(false);
      buttonBar.add(tmpButt);

      rightSide.add("South", buttonBar);

      /**
       * Now add the LEFT and RIGHT components to the main component
       **/
      _component.add("Center", tmpComp);
      _component.add("East", rightSide);

      // Selecting row 0 fires Listener.valueChanged, which copies that mask into the edit field
      // and sets the button states.
      _list.setSelectedIndex(0);
    }

    return _component;
  }

  /**
   * The support object is created on the first add, so until then fireFormatEvent and ldListener
   * send nothing.
   */
  public void addPropertyChangeListener(
    PropertyChangeListener listener
  ) {
    if (_support == null) {
      _support = new PropertyChangeSupport(this);
    }

    _support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(
    PropertyChangeListener listener
  ) {
    if (_support != null) {
      _support.removePropertyChangeListener(listener);
    }
  }

  /**
   * Returns no Format; results reach callers through getFormatMask and getDisplayString.
   */
  public Format getFormat() 
  {
    return null;
  }

  /**
   * Returns the sample string for the selected row from _dfltModel, which relies on it being
   * index-aligned with the list. Returns null when the list or model isn't built yet, or when
   * nothing is selected.
   */
  public String getDisplayString() 
  {
    if ((_list == null) ||
        (_listModel == null))
    {
      return null;
    }
    else 
    {
      int selIndex = _list.getSelectedIndex();
      if (selIndex != -1)
      {
        String displayString = (String)_dfltModel.elementAt(selIndex);
        return displayString;
      }
      else
        return null;
    }
  }
  /**
   * Sets list elements from the mask list.
   */
  public void setModel() {
    // Replaces the model on each call. Rows 0 and 1 show the translated None and Default labels
    // instead of the first two masks, and every later row shows its mask text, so a list index
    // equals its _maskList index.
    _listModel = new DefaultListModel();
    _listModel.addElement(_context.getTranslatedString("FORMAT.NONE"));
    _listModel.addElement(_context.getTranslatedString("FORMAT.DEFAULT"));
    for (int i = 2; i < _maskList.size(); i++)  
    _listModel.addElement((String)_maskList.elementAt(i));
    
    if (_list != null) {
      _list.setModel(_listModel); 
    }
  }

  public DefaultListModel getModel()
  {
    if (_listModel == null)
    {
      return null;
    }
    else
    {
      return _listModel;
    }
  }

  protected Component getContentComponent() {
    return _content;
  }

  /**
   * Its action command is the untranslated label key, so Handler can tell Delete from Add in any
   * language. The mnemonic is read from the text before stripMnemonic changes it.
   */
  private static class MinSizeButton extends JButton 
  {
    private CustomDateComponent owner;

    public MinSizeButton (
      CustomDateComponent ownerObject,
      String text, 
      String command,
      ActionListener listener
    ) {
      owner = ownerObject;
      owner = ownerObject;
      int mnemonicKey = StringUtils.getMnemonicKeyCode(text);
      text = StringUtils.stripMnemonic(text);
      setText(text);
      setActionCommand(command);
      setMnemonic(mnemonicKey);
      addActionListener(listener);
    }

    /**
     * Takes the larger of the two widths and the smaller of the two heights. For example, a normal
     * preferred size of 40x24 with a minimum of 30x20 gives a minimum of 55x20 and a preferred
     * size of 55x20.
     */
    public Dimension getPreferredSize() {
      Dimension d1 = super.getPreferredSize();
      Dimension d2 = getMinimumSize();

      return
        new Dimension(
          d1.width > d2.width ? d1.width : d2.width,
          d1.height > d2.height ? d2.height : d1.height
      );
    }

    /**
     * Raises the width to at least 55 and caps the height at 28, so a 30x32 minimum becomes 55x28.
     */
    public Dimension getMinimumSize() {
      Dimension d = super.getMinimumSize();
      return
        new Dimension(
          d.width < _BUTTON_MIN_WIDTH ? _BUTTON_MIN_WIDTH : d.width,
          d.height < _BUTTON_MIN_HEIGHT ? d.height : _BUTTON_MIN_HEIGHT
      );
    }
  } /* end class MinSizeButton */

  /**
   * Forwards only contents-changed events, as a "custom" change with null values; added and
   * removed intervals are ignored.
   */
  public class ldListener implements ListDataListener
  {
	  public ldListener()
	  {

	  }

    public void contentsChanged (ListDataEvent e)
	  {
	    if ((e.getType() == ListDataEvent.CONTENTS_CHANGED)
           && (_support != null))
      {
        _support.firePropertyChange("custom", null, null);
      }
	  }

	  public void intervalAdded (ListDataEvent e)
	  {
    }
  
	  public void intervalRemoved (ListDataEvent e)
	  {
    }
  }

  /**
   * Handles both buttons through their action commands; the property-change method only reads the
   * property name.
   */
  private class Handler implements
    PropertyChangeListener,
    ActionListener
  {
    public void propertyChange (
      PropertyChangeEvent e
    ) {
      String name = e.getPropertyName();
    }

    public void actionPerformed (
      ActionEvent e
    ) {
      String command = e.getActionCommand();
      Object src = e.getSource();
      // Removes the selected entry from all three aligned sequences, selects the row above, and
      // drops the mask from the stored string. Delete is enabled only at index 22 or more, so the
      // row above exists.
      if (command.equals(_DELETE_LABEL) )
      {
        int lenVec = _maskList.size();
        int i = _list.getSelectedIndex();
        String extract = (String)_maskList.elementAt(i);
        _maskList.removeElementAt(i);
        _dfltModel.removeElementAt(i);
        _listModel.removeElementAt(i);
        _storeSelectedIndex = i - 1;
        _list.setSelectedIndex(_storeSelectedIndex);
        removeFromRegistry(extract);
        _support.firePropertyChange("custom", null, null);
      }
      else if (command.equals(_ADD_LABEL))
      {
        int lastIndexSaved = _maskList.size() -1;
        String s = _txtField.getText().trim();

        if (s.equals(""))
        {
          return;
        }
        else
        {
          if ((_maskList.contains(s)))
          {
            int index = _maskList.indexOf(s);
            _list.setSelectedIndex(index);
            _support.firePropertyChange("custom", null, null);
            return;
          }
          else
          {
            _maskList.addElement(s);
            String fmted = getFormattedString(s);
            _dfltModel.addElement(fmted);
          }

          _listModel.addElement(s);
          _storeSelectedIndex = lastIndexSaved +1;
          _list.setSelectedIndex(_storeSelectedIndex);
          makeRegistryEntry(s);

          _support.firePropertyChange("custom", null, null);
        }
      }
    }
  } /* end class Handler */

  /**
   * Paints each row as an opaque label, white on blue when selected and black on white otherwise;
   * cellHasFocus is not used.
   */
  static class myListRenderer extends JLabel
                              implements ListCellRenderer
  {
    private CustomDateComponent owner;

	  public myListRenderer (
      CustomDateComponent ownerObject 
    ) {
      owner = ownerObject;
      owner = ownerObject;
      setOpaque(true);
	  }

	  public Component getListCellRendererComponent (JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus)
    {
      if (isSelected)
      {
        setBackground(Color.blue);
        setForeground(Color.white);
        // Records the painted selected row into the shared static index.
        _storeSelectedIndex = index;
      } 
      else 
      {
         setBackground(Color.white);
         setForeground(Color.black);
      }

      // Rows in _listModel are the translated labels or mask strings, so toString gives the text
      // as stored.
      setText(value.toString());

      return this;

    }
  }

  /**
   * Ties list selection and focus to the edit field, the buttons and the "custom" notifications.
   */
  private static class Listener extends FocusAdapter
                                implements ListSelectionListener
  {
    private CustomDateComponent owner;

    /**
     * Fires once when the change is final, then mirrors the selected mask into the edit field. Add
     * is disabled until a key is pressed, and Delete is enabled only for index 22 or higher, so
     * row 21 disables it and row 22 enables it. Listeners are notified again at the end.
     */
    public void valueChanged (
      ListSelectionEvent e
    ) {
      if (!e.getValueIsAdjusting())
      {
        fireFormatEvent (null, null);
      } 

      // Reads the list's current selection, which is the one that raised this event.
      int i = owner._list.getSelectedIndex();
      if (i == -1)
      {
        return;
      }
      Object extracted = owner._maskList.elementAt(i);
      String s = extracted.toString();
      owner._txtField.setText(s);
      owner._addButton.setEnabled(false);

      if (i > owner.FIXED_LIST_SIZE -1)
      {
        owner._deleteButton.setEnabled(true);
      }
      else owner._deleteButton.setEnabled(false);

      fireFormatEvent(null, null);
    }

    /**
     * If nothing is selected and the model has rows, selects row 0 so the field and buttons
     * reflect a mask, then notifies listeners.
     */
    public void focusGained (
      FocusEvent e
    ) {
      if (owner._list.getSelectedIndex() == -1) {
        DefaultListModel model = owner.getModel();
        int size = (model == null) ? 0 : model.getSize();
        if (size > 0) {
          owner._list.setSelectedIndex(0);
        }
      }

      fireFormatEvent(null, null);
    }

    /**
     * Checks _support for null because it exists only after addPropertyChangeListener.
     */
    protected void fireFormatEvent(
      Format oldFmt,
      Format newFmt
    ) {
      if (owner._support != null) {
        owner._support.firePropertyChange("custom", oldFmt, newFmt);
      }
    }

    Listener(
      CustomDateComponent ownerObject
    ) {
      owner = ownerObject;
      owner = ownerObject;
    }
  } /* end class Listener */

  /**
   * Width floor and height cap used by MinSizeButton.getMinimumSize.
   */
  private static final int _BUTTON_MIN_WIDTH = 55;
  private static final int _BUTTON_MIN_HEIGHT = 28;
  /**
   * getComponent shows three more rows than this.
   */
  private static final int _PREFERRED_LIST_ROWS = 8;
  /**
   * Translation keys that also serve as the action commands Handler compares against.
   */
  private static final String _ADD_LABEL = "FORMAT.CUSTOM_ADD";
  private static final String _DELETE_LABEL = "FORMAT.CUSTOM_DELETE";

  /**
   * Visible rows, with the same length and order as _maskList.
   */
  private DefaultListModel  _listModel;
  private Component _content;
  private JList _list;
  private PropertyChangeSupport _support;
  private JPanel _component;
 
  private String _name;
  /**
   * Static, so one selected index is shared by every instance; the renderer writes it while
   * painting a selected cell, and delete and add set it to the row they select.
   */
  private static int _storeSelectedIndex = 0;
  private Handler _handler;
  private JButton _deleteButton;
  private JButton _addButton;
  /**
   * Sample string for each _maskList index, read by getDisplayString.
   */
  private Vector _dfltModel;
  /**
   * The caller's mask vector plus saved masks; source for getFormatMask and the edit field.
   */
  private Vector _maskList;
  private JTextField _txtField;

  private FormatMask _formatMask;
  /**
   * After makeRegistryEntry or removeFromRegistry, this holds the same user-properties dictionary
   * as _properties.
   */
  private Dictionary _registry;
  private Dictionary _properties;
  private UIContext _context;

  public class CustomFieldListener implements ActionListener
  {
    public CustomFieldListener()
    {
    }

    public void actionPerformed(ActionEvent ae)
    {
    }
  }

  /**
   * Any pressed or typed key enables Add, even one that leaves the text unchanged; Listener
   * disables it again on the next selection change.
   */
  public static class CustomKeyListener extends KeyAdapter
  {
    private CustomDateComponent owner;

    public CustomKeyListener(
      CustomDateComponent ownerObject
    ) {
      owner = ownerObject;
      owner = ownerObject;
    }

    public void keyPressed(
      KeyEvent ke
    ) {
      owner._addButton.setEnabled(true);
    }

    public void keyTyped(
      KeyEvent ke
    ) {
      owner._addButton.setEnabled(true);
    }
  }
} /* end class CustomDateComponent */
