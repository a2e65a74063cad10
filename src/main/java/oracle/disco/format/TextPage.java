/*
 * Builds a text-format chooser with a category list on the left, a detail panel on the right and a
 * preview panel below. Picking a category in the left list rebuilds the right panel: categories 0
 * and 1 show a wrapped description, and category 2 shows a second list of five text choices.
 * getFormatMask and setFormatMask translate between the two list selections and a FormatMask's
 * type and value, using types 0, 1 and 8 and three one-letter mask strings. Each selection change
 * in either list refreshes the preview with a fixed sample string showing the chosen case.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.model.OneDListModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.FormatMask;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * This component provides a way to choose a format for text. It allows
 * a user to choose no formatting, default formatting or a text mask
 * (uppercase, lowercase or capitalized).
 * This component also has a preview area which updates based on the
 * current selection.
 */
public class TextPage extends LWComponent implements Accessible
{
    /**
     * Property name passed by _fireFormatEvent to firePropertyChange.
     */
    public static final String PROPERTY_FORMAT = "format";
    
    /**
     * Mask strings that getFormatMask writes with type 8 and that setFormatMask compares against
     * to choose sub-list rows 2, 3 and 4.
     */
    private static final String _UPPERCASEMASK = "U";
    private static final String _LOWERCASEMASK = "l";
    private static final String _CAPITALISEDMASK = "C";
    
    /**
     * Holds the object given to setSample; the preview itself shows fixed strings chosen only from
     * the list selections.
     */
    private Object _sample;
    private JPanel _sampleComponent;
    private MultiLineLabel _topLabel;
    private JLabel   _typeLabel;
    private JList    _list; // List containing the text format categories
    /**
     * Holds the sub-list built by _setTextComponent, so it stays null until category 2 has been
     * selected at least once.
     */
    private JList _txtList;
    /**
     * Set to the category index on every selection change in _list.
     */
    private int _parentIndex;
    private JPanel _selectedComponent;
    private JPanel _right;
    private PropertyChangeListener _textFormatListener;
    /**
     * getFormat and getModel return null while this is null.
     */
    private OneDListModel _listModel;
    private DiscoFontPreviewArea _previewArea;
    private FormatMask _formatMask;
    
    /**
     * Static, so every instance reads the context passed to the most recently constructed
     * TextPage.
     */
    private static UIContext _context;
    /**
     * Builds all three panels, but no category is selected yet, so the right panel stays empty
     * until a selection or a focus event fills it.
     */
    public TextPage(UIContext context)
    {
        _context = context;
        
        this.setBorder(new EmptyBorder(10, 10, 32, 10));
        
        // One Listener handles both selection and focus events for _list; it is stored as a
        // PropertyChangeListener, so it is cast back to add it.
        _textFormatListener = new Listener(this);
        
      // Create the category list
      DefaultListModel fmtModel = new DefaultListModel();
      // Row order fixes the indices 0 (none), 1 (default) and 2 (text) that every switch on
      // _list's selection relies on.
      fmtModel.addElement(_context.getTranslatedString("FORMAT.NONE"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.DEFAULT"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.TEXT"));
      
      
      // Create a label for the model box.
      JLabel fmtLabel = 
            new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("FORMAT.CATEGORIES")));
      fmtLabel.setHorizontalAlignment(SwingConstants.LEFT);
      
      // Create a list to hold the model names and a scroll pane to scroll.
      _list = new JList();
      _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      _list.setBorder(new EmptyBorder(0, 2, 2, 2));
      _list.addListSelectionListener((Listener) _textFormatListener);
      // When the list gains focus with nothing selected, this listener selects row 0, which then
      // rebuilds the right panel through valueChanged.
      _list.addFocusListener((Listener) _textFormatListener);
      _list.setCellRenderer(new TextListRenderer(this));
      
      _list.setModel(fmtModel);
      fmtLabel.setLabelFor(_list);
      fmtLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("FORMAT.CATEGORIES")));
      
      JComponent fmtScroller = new BugfixJScrollPane(_list);
      fmtScroller.setPreferredSize(new Dimension(129, 193));
      
        javax.swing.JPanel left = new JPanel(DiscoUIUtils.createBorderGapLayout());
        left.setBorder(new EmptyBorder(0, 0, 36, 0));
        
      // Put the label and the list in the left panel.
      left.add(fmtLabel, BorderLayout.NORTH);
      left.add(fmtScroller, BorderLayout.CENTER);
      
       // Create the right panel
      _right = new JPanel(DiscoUIUtils.createBorderGapLayout());
      _right.setPreferredSize(new Dimension(268, 253));
        _right.setBorder(new EmptyBorder(0, 15, 36, 0));
      
      // Grid layout: left list at column 0, right panel at column 1, both in row 0; the sample
      // panel is later added at row 2 spanning both columns.
      this.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.WEST;
      this.add(left, gbc);
      
      gbc.gridx = 1;
      gbc.gridy = 0;
      this.add(_right, gbc);
        
        // sample component toggled in setSampleVisible method
        _sampleComponent = new JPanel(new BorderLayout(5, 3));
        _sampleComponent.setBorder(new EmptyBorder(0, 0, 0, 70));
        String previewString = _context.getTranslatedString("FORMAT.EXAMPLE");

        JLabel label = new JLabel(previewString);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        _previewArea = 
                new DiscoFontPreviewArea();
      _previewArea.setPreferredSize(new Dimension(275, 50));
      // The preview shows only text, without a baseline.
      _previewArea.setBaselineVisible(false);
      
      
      _previewArea.setVisible(true);
      _previewArea.show();
      _sampleComponent.add(BorderLayout.NORTH, label);
      _sampleComponent.add(BorderLayout.CENTER, _previewArea);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        this.add(_sampleComponent, gbc); 
        
    }

    /**
   * Writes the format presently represented by the settings of this
   * chooser into the given format mask.
   */
     public void getFormatMask(FormatMask formatMask)
    {
        // Keeps the given mask and writes into it from the two selections; for example, category 2
        // with sub-list row 3 gives type 8 and value "l". If no category is selected (-1), the
        // mask is left unchanged.
        _formatMask = formatMask;
        
        switch(_list.getSelectedIndex())
        {
            case 0: // NONE
                _formatMask.setType(0);
                return;
                
            case 1: // default
                _formatMask.setType(1);
                _formatMask.setValue("");
                return;
                
            case 2: // text
            // _txtList exists here because selecting category 2 ran _setTextComponent.
            if (_txtList.getSelectedIndex() == 0)
            {
                // Sub-list rows 0 and 1 reuse types 0 and 1, the same as the top-level none and
                // default categories, without writing a value.
                _formatMask.setType(0);
                return;
            }
            else if (_txtList.getSelectedIndex() == 1)
            {
                _formatMask.setType(1);
                return;
            }
            else if (_txtList.getSelectedIndex() == 2)
            {
                _formatMask.setType(8);
                _formatMask.setValue(_UPPERCASEMASK);
                return;
            }
            else if (_txtList.getSelectedIndex() == 3)
            {
                _formatMask.setType(8);
                _formatMask.setValue(_LOWERCASEMASK);
                return;
            }
            else
            if (_txtList.getSelectedIndex() == 4)
            {
                _formatMask.setType(8);
                _formatMask.setValue(_CAPITALISEDMASK);
                return;
            }
        }
        
    }

  /**
   * Sets the current format for this chooser from the given format mask
   * and selects the matching entries in the lists. Unknown types select
   * the first entry.
   */
  public void setFormatMask(FormatMask formatMask)
  {    
    _formatMask = formatMask;
    int formatIndex = 0;
    int txtListIdx = 0;
    // The mask string is read before the switch, so getValue must return non-null even for types 0
    // and 1.
    String mask = _formatMask.getValue().toString();
    
    // For example, type 8 with value "C" gives formatIndex 2 and txtListIdx 4. Type 8 with an
    // unmatched value keeps txtListIdx 0, and any other type falls through with both indices at 0.
    switch (_formatMask.getType())
    {
        case 0:
            formatIndex = 0;
            txtListIdx = 0;
            break;
            
        case 1:
            formatIndex = 1;
            txtListIdx = 1;
            break;
            
        case 8:
            formatIndex = 2;
        if (mask.equals(_UPPERCASEMASK))
            txtListIdx = 2;
        else
        if (mask.equals(_LOWERCASEMASK))
            txtListIdx = 3;
        else
        if (mask.equals(_CAPITALISEDMASK))
            txtListIdx = 4;
            
    }
    
    // Selecting a new category fires valueChanged, which rebuilds the right panel and, for index
    // 2, creates _txtList. That is why the sub-list selection is applied only after this call.
    _list.setSelectedIndex(formatIndex);
    if (_txtList!= null)
        _txtList.setSelectedIndex(txtListIdx);
    
    // Refreshes the preview explicitly from the final state of both lists.
    _updateSampleLabel();
  }
    
    /** 
    * Sets the object used as an example for the format.
    *@param obj The object that we use as an example for the format
    */
    public void setSample(Object obj)
  {
    // Compares by identity, so refreshing the preview happens only when a different object is
    // passed.
    if (_sample != obj)
    {
      _sample = obj;
      _updateSampleLabel();
    }
  }
  
  public Object getSample()
  {
    return _sample;
  }
  
  
  /**
   * Determines whether or not the sample field is set visible.
   */
  public void setSampleVisible(boolean vis)
  {
    _sampleComponent.setVisible(vis);
    // Revalidation is needed so that the layout reclaims or restores the sample panel's row after
    // its visibility changes.
    revalidate();
    repaint();
  }
  
  /**
   * Returns true if the sample area is visible.
   */
  public boolean isSampleVisible()
  {
    return _sampleComponent.isVisible();
  }
    
    /**
     * Returns -1 when no category is selected.
     */
    public int getSelectedIndex()
    {
        return _list.getSelectedIndex();
    }
    
    public void setSelectedIndex(int idx)
    {
        _list.setSelectedIndex(idx);
    }
    
   /**
    * Returns the format of the selected category, or null if none is selected or no model of
    * format components is set.
   */
    public Format getFormat()
    {
      int i = getSelectedIndex();
      // Returns null when nothing is selected or _listModel is not set, as the categories here
      // are plain strings. Otherwise it reads the element at the same index from _listModel.
      return (i != -1 && _listModel != null) ? _getFormatComponent(i).getFormat() : null;
    }

    /**
     * Forwards the given styling to the preview; note that margin is passed as the vertical
     * alignment.
     */
    public void updatePreviewArea(Font currentFont, Color fontColor, Color backgroundColor, int halignment, int margin, int fontStyle)
    {
        _previewArea.setCurrentFont(currentFont);
        _previewArea.setFontColor(fontColor);
        _previewArea.setFontBackgroundColor(backgroundColor);
        _previewArea.setFontHorizontalAlignment(halignment);
        _previewArea.setFontVerticalAlignment(margin);
        _previewArea.setFontStyle(fontStyle);
        _previewArea.show();
    }
  
  /**
   * Helper method returning the underlying OneDModel, or null if there is none
   */
  public OneDModel getModel()
  {
    // Delegates to the list model when one is set.
    if ( _listModel == null )
      return null;
    else
      return _listModel.getModel();
  }
  
   /**
    * Creates the accessible context on first request and reuses it afterward.
    */
   public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
        {
              accessibleContext = new AccessibleFormatChooser();
        }
        return accessibleContext;
    }
            
    /**
     * Adds nothing to the inherited JComponent accessibility support.
     */
    private class AccessibleFormatChooser extends JComponent.AccessibleJComponent
    {
    
        AccessibleFormatChooser()
    {
       super();
    }
    }
    
    
  private FormatComponent _getFormatComponent(int index)
  {
    // Elements must be FormatComponent instances, or the cast fails.
    Object o = _listModel.getElementAt(index);
    return (FormatComponent)o;
  }
    
    /**
     * Shared handler for _list that updates the right panel on selection and picks a default row
     * on focus; propertyChange does nothing.
     */
    private static class Listener extends FocusAdapter 
        implements ListSelectionListener,PropertyChangeListener
    {
        
        public void valueChanged(ListSelectionEvent lse)
        {
            // Stores the index first so that _parentIndex matches the selection before the panel
            // is rebuilt.
            this.owner._parentIndex = this.owner._list.getSelectedIndex();
            this.owner._updateSelectedComponent();
        }
        
        public void propertyChange(PropertyChangeEvent pce)
        {
        }
        
        public void focusGained(FocusEvent focusevent)
        {
            if(this.owner.getSelectedIndex() == -1)
            {
                ListModel listmodel = this.owner._list.getModel();
                // Treats a missing model as empty, so focus on an empty list selects nothing.
                int i = listmodel == null ? 0 : listmodel.getSize();
                if(i > 0)
                    this.owner.setSelectedIndex(0);
            }
        }
        
        Listener(TextPage tFormat)
        {
            this.owner = tFormat;
        }
        
        private TextPage owner;
    }
    
    /**
     * Paints rows in fixed colours, blue with white text when selected and white with black text
     * otherwise, regardless of the look and feel; the focus flag is not used.
     */
    private static class TextListRenderer 
    extends DefaultListCellRenderer
    {
        public TextListRenderer(TextPage sCellRenderer)
        {
            setOpaque(true);
            this.owner = sCellRenderer;
        }
        
        public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
        {
            if(flag)
            {
                setBackground(Color.blue);
                setForeground(Color.white);
            } else
            {
                setBackground(Color.white);
                setForeground(Color.black);
            }
            setText(obj.toString());
            return this;
        }
        
        private TextPage owner;
    }  
              
    
    /**
     * Rebuilds _right for the selected category: index 0 or 1 shows the description label with
     * category-specific text, and index 2 shows the sub-list. If nothing is selected (-1), the
     * panel is left as it is.
     */
    private void _updateSelectedComponent()
    {        
        int idx = _list.getSelectedIndex();

        if (idx != -1)
        {
            if (idx == 0) // NONE
            {
                _setPlainComponent(_right);
                // _topLabel is guaranteed to exist here because _setPlainComponent creates it on
                // first use.
                _topLabel.setText(_context.getTranslatedString("FORMAT.TEXT_NONE"));
            }
            else if (idx == 1) // DEFAULT
            {
                _setPlainComponent(_right);
                _topLabel.setText(_context.getTranslatedString("FORMAT.TEXT_DEFAULT"));
            }
            else if ( idx == 2 ) // TEXT/ALPHANUMERIC
            {
                _setTextComponent(_right);
            }
            
            // Add listener
            _right.addPropertyChangeListener(_textFormatListener);
            
        }

        // possibly change example as well
        if ( _sampleComponent.isVisible() )
        {
            // Refreshes the preview only while the sample panel is shown.
            _updateSampleLabel();
        }
        
        revalidate();
        repaint();
    }
    
    private JPanel _setPlainComponent(JPanel panel)
    {
        // Clears whatever the previous category put in the panel before adding the label.
        panel.removeAll();
        
        // The label is created once and reused, while its wrapping and row limits are reapplied on
        // every rebuild.
        if (_topLabel == null)
            _topLabel = new MultiLineLabel();
        _topLabel.setTextWrapper(WordWrapper.getTextWrapper());
        _topLabel.setPreferredRows(3);
        _topLabel.setMinimumRows(1);
        _topLabel.setMaximumRows(5);
        _topLabel.setBorder(new EmptyBorder(18,0,0,0));
        
        
        panel.add(_topLabel, BorderLayout.NORTH);
                
        return panel;
    }
    
    /**
     * Builds a fresh sub-list each time category 2 is chosen, so any earlier sub-list selection is
     * lost until setFormatMask or a user choice sets it again.
     */
    private JPanel _setTextComponent(JPanel panel)
    {
        panel.removeAll();
        
        String  c = _context.getTranslatedString("FORMAT.CUSTOM_TYPE");
        
        _typeLabel = new JLabel(StringUtils.stripMnemonic(c));
        JList list = new JList();
        _typeLabel.setLabelFor(list);
        _typeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("FORMAT.CUSTOM_TYPE")));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Separate listener instances handle selection and focus; both act on the owner's
        // _txtList.
        list.addListSelectionListener(new TextPage.TextListListener(this));
        list.addFocusListener(new TextPage.TextListListener(this));
        list.setCellRenderer(new TextPage.TextComponentRenderer(this));
        
      // These five rows give indices 0 to 4, which getFormatMask, setFormatMask and
      // _updateSampleLabel map to types and preview strings.
      DefaultListModel fmtModel = new DefaultListModel();
      fmtModel.addElement(_context.getTranslatedString("FORMAT.NONE"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.DEFAULT"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.TEXT_UPPERCASE"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.TEXT_LOWERCASE"));
      fmtModel.addElement(_context.getTranslatedString("FORMAT.TEXT_CAPITALIZED"));
       
      list.setModel(fmtModel);
      
      
      JComponent fmtScroller = new BugfixJScrollPane(list);
      fmtScroller.setPreferredSize(new Dimension(140, 60));
      
        javax.swing.JPanel c1 = new JPanel(new BorderLayout());
        c1.add(fmtScroller);
        c1.setBorder(new EmptyBorder(0, 0, 0, 70));
        
      _txtList = new JList();
      // _txtList must point to the list just shown, because the listeners and getFormatMask read
      // the selection through this field.
      _txtList = list;
        
        panel.add(_typeLabel, BorderLayout.NORTH);
        panel.add(c1, BorderLayout.CENTER);
        
        return panel;
    }
     
  /**
   * Uses the same fixed selected and unselected colours as TextListRenderer.
   */
  private static class TextComponentRenderer extends DefaultListCellRenderer 
  {
    public  TextComponentRenderer(TextPage owner) 
    {
       setOpaque(true);
       this.owner = owner;
    }
    
    public Component getListCellRendererComponent(
       JList list, 
       Object value,
       int index, 
       boolean isSelected, 
       boolean cellHasFocus)
   {
     if (isSelected) 
     {
         setBackground(Color.blue);
         setForeground(Color.white);
     } 
     else 
     {
         setBackground(Color.white);
         setForeground(Color.black);
     }
     setText(value.toString());
     return this;
    }
    
    private TextPage owner;
  }
  
  
  /**
   * Listener for the sub-list: it refreshes the preview on selection and selects row 0 on focus if
   * nothing is selected.
   */
  private static class TextListListener extends FocusAdapter implements ListSelectionListener
  {
    private TextPage owner;
    
    TextListListener(TextPage format)
    {
        super();
        owner = format;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        owner._updateSampleLabel();
    }
    
    public void focusGained(FocusEvent e)
    {
      // Reads the owner's current _txtList, which is the list this listener was attached to until
      // the next rebuild.
      if (owner._txtList.getSelectedIndex() == -1)
      {
        ListModel model = owner._txtList.getModel();
        int c = 0;
        if (model != null)
        {
          c = model.getSize();
        }
        if (c > 0)
        {
          owner._txtList.setSelectedIndex(0);
        }
      }
    }
  }
    
    private void _fireFormatEvent(Format oldFormat, Format newFormat)
  {
    // Notifies listeners registered for PROPERTY_FORMAT with the old and new format.
    firePropertyChange(PROPERTY_FORMAT, oldFormat, newFormat);
  }
    
    private void _updateSampleLabel()
    {
        // Chooses a fixed preview string from the two selections. Category 0 or 1, or sub-list row
        // 0 or 1, shows mixed case; row 2 shows upper case, row 3 lower case and row 4 an initial
        // capital only. No selection leaves the preview unchanged.
        int idx = _list.getSelectedIndex();
        
        
        if ( idx == 0 ) // NONE
            
        {
            _previewArea.setPreviewText("AaBbCcYyZz");
            _previewArea.setVisible(true);
            _previewArea.show();
            return;
        }
        
        else if ( idx == 1 ) // DEFAULT
        {
            _previewArea.setPreviewText("AaBbCcYyZz");
            _previewArea.setVisible(true);
            _previewArea.show();
            return;
        }
        
        else if ( idx == 2 ) // TEXT
        {
            // If the sub-list has no selection (-1), none of the branches match, so the preview
            // keeps its previous text.
            int txtListIdx = _txtList.getSelectedIndex();
            if (txtListIdx == 0)
            {
                _previewArea.setPreviewText("AaBbCcYyZz");
                _previewArea.setVisible(true);
                _previewArea.show();
            }
            else if (txtListIdx == 1)
            {
                _previewArea.setPreviewText("AaBbCcYyZz");
                _previewArea.setVisible(true);
                _previewArea.show();
            }
            else if (txtListIdx == 2)
            {
                // Upper-case sample for the "U" mask.
                _previewArea.setPreviewText("AABBCCYYZZ");
                _previewArea.setVisible(true);
                _previewArea.show();
            }
            else if (txtListIdx == 3)
            {
                _previewArea.setPreviewText("aabbccyyzz");
                _previewArea.setVisible(true);
                _previewArea.show();
            }
            else if (txtListIdx == 4)
            {
                // Only the first letter is capital, matching the "C" mask.
                _previewArea.setPreviewText("Aabbccyyzz");
                _previewArea.setVisible(true);
                _previewArea.show();
            }
            
            return;
        }
        
    }
 
}
