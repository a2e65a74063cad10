/*
 * Builds the common editor for one graph axis: a row with a show checkbox, a token Insert combo
 * and a FontButton, then the title text field, a line thickness and colour row, and an options
 * label. The panel registers itself as the listener for each of these widgets and turns every user
 * edit into a property change event (AxisTitle, AxisVisible, LineWidth, AxisColor and the font
 * properties), carrying old and new values from the m_old fields for undo and redo. Font edits
 * from the font dialog are only recorded, in change flags and old/new pairs, until a
 * fontDialogCancelled event either fires them (value not true) or drops them. Text and number
 * formatting come from AxisResource for the graph's locale.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.gui.Insert;
import oracle.dss.util.gui.ViewTextField;

///////////////////////////////////////////////////////////////////////////////////////////
//  This is the Base Axis for the Chart Properties dialog.
///////////////////////////////////////////////////////////////////////////////////////////

public abstract class BaseAxis extends BasePanel implements PropertyChangeListener,
                                       ItemListener, ActionListener, CaretListener
{

  ////////////////////////////////////////
  // First Panel Attributes
  ////////////////////////////////////////

  protected ResourceBundle rBundle;
  /**
   * True while the panel still has to move focus the next time it is shown; the component listener
   * sets it on hide and clears it after one focus move on show.
   */
  boolean isSetFocus = true;

  /**
   * Its checked state is what AxisVisible reports; caretUpdate checks it whenever the title text
   * changes.
   */
  protected JCheckBox m_showAxis;
  /**
   * Combo of token display names from m_token; picking one makes actionPerformed splice that
   * token's text into the title at the caret.
   */
  protected Insert m_insert;

  protected FontButton m_fontButton;

  protected ViewTextField m_axisTitle;
  protected JLabel m_lineLabel;
  protected JLabel m_optionsLabel;
  protected JLabel m_axisLineLabel1;
  protected LineWidth m_lineWidth;
  protected ColorChoice m_colorButton;

  /**
   * m_font is rebuilt when a font name or style change is committed from the font button, and
   * those branches read m_font's current style or name, so it must be non-null before such a
   * commit.
   */
  protected int   m_alignment;
  protected Font  m_font;

  ////////////////////////////////////////
  // Properties saved for Undo and Redo
  ////////////////////////////////////////

  protected Color m_oldAxisColor;
  /**
   * Last title value reported in an AxisTitle event; caretUpdate calls equals on it, so it must be
   * non-null before the title field raises caret events.
   */
  protected String m_oldAxisTitle;
  /**
   * Last selected LineWidth index reported, used as the old value of the next LineWidth event.
   */
  protected int m_oldLineWidth;

  ////////////////////////////////////////

  protected JLabel m_axisLineLabel2;

  // Font properties
  protected boolean m_bFontNameChange = false;
  /**
   * Each flag is raised when the font dialog reports a differing value for its property and
   * cleared when the dialog closes, whether the changes are fired or dropped.
   */
  protected boolean m_bFontStyleChange = false;
  protected boolean m_bFontSizeChange = false;
  protected boolean m_bHorizontalAlignmentChange = false;
  protected boolean m_bFontColorChange = false;
  protected boolean m_bFontBackgroundColorChange = false; 

  /**
   * Old/new pairs hold the most recent values reported by the font dialog; they are only read when
   * the matching flag is set.
   */
  protected String m_oldFontName;
  protected String m_newFontName;

  protected int m_oldFontStyle;
  protected int m_newFontStyle;

  protected int m_oldFontSize;
  protected int m_newFontSize;

  protected int m_oldHAlignment;
  protected int m_newHAlignment;

  protected Color m_oldFontColor;
  protected Color m_newFontColor;

  protected Color m_oldFontBackgroundColor;
  protected Color m_newFontBackgroundColor;  

  /**
   * Supplies the token list for m_insert and maps a chosen display name to the text inserted into
   * the title.
   */
  protected TokenSubstitution m_token;

  /// property strings
  public static final String PROPERTY_LINE_WIDTH = "LineWidth";
  /**
   * These constants, with PROPERTY_LINE_WIDTH, are the property names listeners receive from this
   * panel's firePropertyChange calls.
   */
  public static final String PROPERTY_AXIS_COLOR = "AxisColor";
  public static final String PROPERTY_AXIS_TITLE = "AxisTitle";
  public static final String PROPERTY_AXIS_VISIBLE = "AxisVisible";

  ///NUMBER FORMAT
  protected NumberFormat m_numFormat;

  /////////////////////////////////////////////////////////////
  /**
  * Constructor for creating the Axis panel
  * @param graph  graph to display or graph to edit
  * 
  */
  public BaseAxis(UIGraph graph)
  {
    // BasePanel stores the graph, creates m_label and adds the empty m_mainPanel that the rest of
    // this constructor fills, so m_graph and m_label are usable from here on.
    super(graph);

    // get the resource bundle for this locale - this is so that setLocale
    // will not have to be called explicitly on this object
    updateResourceBundle(graph.getLocale());

    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

    // Line 1: [checkbox] [insert] [font button]
    //
    m_showAxis = new JCheckBox();

    // The token substitution is kept in m_token because actionPerformed later resolves the chosen
    // name through it.
    m_token = graph.getTokenSubstitution();
    m_insert = new Insert(m_token.getListItems());
    m_fontButton = new FontButton();
    // Masks depend on m_graph's graph type, already set by the superclass constructor.
    initTitleFontButton(m_fontButton);

    m_fontButton.setLocale(graph.getLocale());
    m_insert.setLocale(graph.getLocale());

    m_showAxis.setForeground(m_label.getForeground());
    m_insert.setForeground(m_label.getForeground());
    m_fontButton.setForeground(m_label.getForeground());

    JPanel temp = new JPanel();
    temp.setLayout(new BoxLayout(temp,BoxLayout.X_AXIS));
    temp.add(m_showAxis);

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel,BoxLayout.X_AXIS));
    rightPanel.add(Box.createRigidArea(new Dimension(14,0)));
    rightPanel.add(m_insert);
    rightPanel.add(Box.createRigidArea(new Dimension(5,0)));
    rightPanel.add(m_fontButton);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0,0,0));
    buttonPanel.add(rightPanel);

    temp.add(buttonPanel);

    // Fixing preferred, minimum and maximum size stops BoxLayout from changing the row's 35-pixel
    // height, while the screen-wide width lets the row stretch across the whole panel.
    temp.setPreferredSize(new Dimension (getToolkit().getScreenSize().width,35));
    temp.setMinimumSize(temp.getPreferredSize());
    temp.setMaximumSize(temp.getPreferredSize());
    
    // Line2 : [text field]
    //
    m_axisTitle = new ViewTextField();
    m_lineLabel = new JLabel();
    m_optionsLabel = new JLabel();
    
    // make size of text field be considered by layout manager
    m_axisTitle.setPreferredSize(new Dimension (getToolkit().getScreenSize().width, 25));
    m_axisTitle.setMinimumSize(m_axisTitle.getPreferredSize());
    m_axisTitle.setMaximumSize(m_axisTitle.getPreferredSize());

    /////////////////////////////////////////////////////////////
    // Line3 : [Width] [[]] [Color] [[]] [].
    JPanel line3 = new JPanel();
    line3.setLayout(new BoxLayout(line3, BoxLayout.X_AXIS));

    // Line thickness and color
    m_axisLineLabel1 = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Line thickness")));
    m_axisLineLabel1.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Line thickness")));

    line3.add(m_axisLineLabel1);
    line3.add(Box.createRigidArea(new Dimension(5,0)));
    // Its selected index is what LineWidth events report as the width.
    m_lineWidth = new LineWidth();
    m_lineWidth.setForeground(m_label.getForeground());
    m_axisLineLabel1.setLabelFor(m_lineWidth);
    line3.add(m_lineWidth);
    line3.add(Box.createRigidArea(new Dimension(5,0)));
    m_axisLineLabel2 = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Line color")));
    m_axisLineLabel2.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Line color")));
    line3.add(m_axisLineLabel2);
    line3.add(Box.createRigidArea(new Dimension(5,0)));
    // Its selectedColor property change is handled at the top of propertyChange.
    m_colorButton = new ColorChoice();
    m_axisLineLabel2.setLabelFor(m_colorButton);
    line3.add(m_colorButton);
    // Fixed 31-pixel height for the thickness and colour row, again spanning the panel width.
    line3.setPreferredSize(new Dimension (getToolkit().getScreenSize().width,31));
    line3.setMinimumSize(line3.getPreferredSize());
    line3.setMaximumSize(line3.getPreferredSize());
    
    // Add order sets the vertical order: first row, title field, separator, line label, thickness
    // and colour row, a second separator, then the options label followed by an 8-pixel gap.
    m_mainPanel.add(temp);
    m_mainPanel.add(m_axisTitle);
    m_mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
    m_mainPanel.add(createSeparator());
    m_mainPanel.add(Box.createRigidArea(new Dimension(0,2)));
    m_mainPanel.add(m_lineLabel);

    // Add strut to make label a better distance from object...
    m_mainPanel.add(Box.createRigidArea(new Dimension(0,4)));
    m_mainPanel.add(line3);

    m_mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
    m_mainPanel.add(createSeparator());
    m_mainPanel.add(Box.createRigidArea(new Dimension(0,2)));
    m_mainPanel.add(m_optionsLabel);
    m_mainPanel.add(Box.createRigidArea(new Dimension(0,8)));
    
    /////////////////////////////////////////////////////////////
    // set alignment
    temp.setAlignmentX (Component.LEFT_ALIGNMENT);
    m_axisTitle.setAlignmentX (Component.LEFT_ALIGNMENT);
    m_lineLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
    line3.setAlignmentX (Component.LEFT_ALIGNMENT);
    m_optionsLabel.setAlignmentX (Component.LEFT_ALIGNMENT);

    // Every widget reports to this panel; each handler tells events apart by comparing the event
    // source with these fields.
    m_fontButton.addPropertyChangeListener (this);
    m_colorButton.addPropertyChangeListener (this);
    m_lineWidth.addItemListener (this);
    m_showAxis.addItemListener (this);
    m_axisTitle.addCaretListener (this);
    m_insert.addActionListener (this);

    // Focus moves once per showing: hiding rearms the flag, and the first show afterwards calls
    // setFocusComponent and clears it.
    m_mainPanel.addComponentListener(new ComponentAdapter() {
      public void componentHidden(ComponentEvent e) {
          isSetFocus = true;
      }
      public void componentShown(ComponentEvent ce) {
          if (isSetFocus)
          {
            setFocusComponent();
            isSetFocus = false;
          }
      }
    });
  }

  ////////////////////////////////////////////////////////////////////////////////
  /**
  *@param graph  graph to display or graph to edit
  */
  public void setGraph(UIGraph graph)
  {
    // Unlike BasePanel.setGraph, graph must not be null here, since its token substitution is read
    // right after.
    super.setGraph(graph);
    m_token = graph.getTokenSubstitution();
    // The listener is detached while the model is replaced so that any action event raised by the
    // swap cannot reach actionPerformed and insert a token into the title.
    m_insert.removeActionListener(this);
    m_insert.setModel(new DefaultComboBoxModel(m_token.getListItems()));
    m_insert.addActionListener(this);

    // Masks are recomputed because the new graph's type decides whether alignment buttons are
    // offered.
    initTitleFontButton(m_fontButton);
  }

  public void setFocusComponent()
  {
    m_axisLineLabel1.requestFocus();
  }

  ///////////////////////////////////////////////////////////////////////////////
  /**
  * update the ResourceBundle to match the new locale.  This is called by
  * setLocale.
  * @param locale the new Locale to use
  */
  protected void updateResourceBundle(Locale locale)
  {
    // A null locale falls back to the default locale for both the bundle and the number format.
    if (locale != null)
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.AxisResource", locale);
      m_numFormat = NumberFormat.getNumberInstance(locale);
    }
    else
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.AxisResource");
      m_numFormat = NumberFormat.getNumberInstance();
    }

    // Both fraction limits are 2, so every formatted number shows exactly two decimals: in a US
    // locale 3 becomes 3.00 and 2.5 becomes 2.50.
    m_numFormat.setMinimumFractionDigits(2);
    m_numFormat.setMaximumFractionDigits(2);
  }

  /**
   * Style and colour masks match initFontButton; only the alignment mask differs, chosen by graph
   * type.
   */
  protected void initTitleFontButton(FontButton fontButton)
  {
    int alignmentMask = 0;

    // alignment buttons are only offered for graph types above 14
    if (m_graph.getGraphType()>14)
    {
      alignmentMask = 14;
    }

    int styleMask =  7;
    int colorMask =  1;

    fontButton.setAlignmentButtonMask(alignmentMask);
    fontButton.setStyleButtonMask(styleMask);
    fontButton.setColorComponentMask(colorMask);
  }

  /**
   * Same style and colour masks as the title button, but the alignment mask is always 0 whatever
   * the graph type.
   */
  protected void initFontButton(FontButton fontButton)
  { 
    int alignmentMask = 0;   
    int styleMask =  7;
    int colorMask =  1;
 
    fontButton.setStyleButtonMask(styleMask);
    fontButton.setAlignmentButtonMask(alignmentMask);
    fontButton.setColorComponentMask(colorMask);
  }  

  /**
   * Values 0, 2 and 4 come back unchanged and every other value becomes 0; for example 4 gives 4
   * and 3 gives 0.
   */
  protected int convertBaliHAlignmentToSwing(int alignment)
  {
    int localAlignment = 0;
    switch (alignment)
    {
    case 0:
      localAlignment = 0;
      break;
    case 2:
      localAlignment = 2;
      break;
    case 4:
      localAlignment = 4;
      break;
    default:
      break;
    }
    return localAlignment;
  }

  /**
   * Same mapping as convertBaliHAlignmentToSwing: 0, 2 and 4 pass through, anything else such as 1
   * gives 0.
   */
  protected int convertSwingHAlignmentToBali(int alignment)
  {
    int localAlignment = 0;
    if (alignment == 2)
      localAlignment = 2;
    if (alignment == 0)
      localAlignment = 0;
    if (alignment == 4)
      localAlignment = 4;

    return localAlignment;
  }


  //////////////////////////////////////////////////////////////////////////////////
  /**
  *Updates the resource bundle and the insert field to the new locale.
  */
  public void setLocale(Locale locale) {
    // Reloads the bundle and number format so later lookups, such as getPreferredSize, use the new
    // locale.
    super.setLocale(locale);
    updateResourceBundle(locale);
    m_insert.setLocale(locale);
  }

  //////////////////////////////////////////////////////////////////////////////////
  // accessor methods
  //////////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////////
  /**
   * @return Dimension of Axis panel
   * 
   */
  public Dimension getPreferredSize()
  {
    // Size comes only from the bundle, not from the children: with AxisResource's values this is
    // 429 by 342.
    Dimension d = null;
    d = new Dimension(Integer.parseInt(rBundle.getString("PanelWidth")),
                      Integer.parseInt(rBundle.getString("PanelHeight")));
    return d;
  }


  //////////////////////////////////////////////////////////////////////////////////
  // Minimum size equals the preferred size
  //////////////////////////////////////////////////////////////////////////////////
  public Dimension getMinimumSize()
  {
    // Returning the preferred size keeps layouts from shrinking the panel below 429 by 342.
    return getPreferredSize();
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  // CARETLISTENER
  ////////////////////////////////////////////////////////////////////////////////////
  
  public void caretUpdate (CaretEvent event)
  {
    // Caret events also come from plain cursor moves; comparing with m_oldAxisTitle limits events
    // to real text changes. Checking m_showAxis first means an unchecked box fires AxisVisible
    // false to true through itemStateChanged before the AxisTitle event.
    if (event.getSource() == m_axisTitle)
    {
      String newAxisTitle = m_axisTitle.getText();
      if (!m_oldAxisTitle.equals(newAxisTitle))
      {
        m_showAxis.setSelected(true);
        firePropertyChange (PROPERTY_AXIS_TITLE, m_oldAxisTitle, newAxisTitle); 
        m_oldAxisTitle = newAxisTitle;
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // ITEMLISTENER
  ////////////////////////////////////////////////////////////////////////////////////

  public void itemStateChanged (ItemEvent event)
  {
    // A JComboBox selection change raises DESELECTED for the old item and SELECTED for the new
    // one; handling only SELECTED gives one LineWidth event per change.
    if (event.getStateChange() == ItemEvent.SELECTED)
    {
      if (event.getSource() == m_showAxis)
      {
        firePropertyChange (PROPERTY_AXIS_VISIBLE, false, true);
      }
      else if (event.getSource() == m_lineWidth)
      {
        int lineWidth = m_lineWidth.getSelectedIndex();
        // The width reported is the combo index; Component.firePropertyChange sends nothing when
        // the old and new ints are equal.
        firePropertyChange (PROPERTY_LINE_WIDTH, m_oldLineWidth, lineWidth); 
        m_oldLineWidth = lineWidth;
      }
    }
    else if (event.getStateChange() == ItemEvent.DESELECTED)
    {
      if (event.getSource() == m_showAxis)
      {
        firePropertyChange (PROPERTY_AXIS_VISIBLE, true, false);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////
  // PROPERTYCHANGELISTENER
  ////////////////////////////////////////////////////////////////////////////////////
  
  public void propertyChange(PropertyChangeEvent event)
  {
    // The new colour is also set on the LineWidth cells so the thickness choices preview in it;
    // the return keeps colour events out of the font handling below.
    if (event.getSource() == m_colorButton)
    {
      if (event.getPropertyName().equals("selectedColor"))
      {
        Color newColor = m_colorButton.getSelectedColor();
        m_lineWidth.setCellColor (newColor);
        firePropertyChange (PROPERTY_AXIS_COLOR, m_oldAxisColor, newColor); 
        m_oldAxisColor = newColor;
      }
      
      return;
    }
    boolean bFontButton = false;
    if (event.getSource() == m_fontButton)
        bFontButton = true;
    String str = event.getPropertyName();
    
     // A fontDialogCancelled value other than true commits the dialog: each pending property fires
     // its own old/new event, is applied to the title field when the event came from m_fontButton,
     // and has its flag cleared.
     if (str == "fontDialogCancelled" && (((Boolean)event.getNewValue()).booleanValue() != true))
    {
         // Fire property change events....
         if (m_bFontNameChange)
         {
           // Perform undo redo event
           firePropertyChange ( "fontName", m_oldFontName, m_newFontName );
           if (bFontButton)
           {
             // The new font keeps m_font's style and the title field's current size, so only the
             // face changes.
             m_font = new Font (m_newFontName, m_font.getStyle(), m_axisTitle.getFont().getSize());
             m_axisTitle.setFont(m_font);
          }
           m_bFontNameChange = false;
         }
         
         if (m_bFontStyleChange)
         {
           // Perform undo redo event
           firePropertyChange( "fontStyle", m_oldFontStyle, m_newFontStyle );

           if (bFontButton)
           {
             // Style values of 4 and above are shown as underline on the text field; the new Font
             // gets only its bold and italic bits.
             if ( m_newFontStyle >= 4 )
                m_axisTitle.setUnderline(true);
             else
                m_axisTitle.setUnderline(false);
           
             // Example: style 5 sets underline and masks to 5 & 3 = 1, bold; style 4 gives
             // underline with a plain font.
             m_font = new Font (m_font.getName(), m_newFontStyle & (Font.BOLD | Font.ITALIC), m_axisTitle.getFont().getSize() );
             m_axisTitle.setFont(m_font);
          }
           
           m_bFontStyleChange = false;
         }
         
         // Size changes are fired but not applied to the title field, which keeps its size.
         if (m_bFontSizeChange)
         {
           // Perform undo redo event
           firePropertyChange ("fontSize", m_oldFontSize, m_newFontSize );
           m_bFontSizeChange = false;
         }

         if (m_bHorizontalAlignmentChange)
         {
           // Perform undo redo event.
           firePropertyChange ("fontHorizontalAlignment", m_oldHAlignment, m_newHAlignment );

           if (bFontButton)
             m_axisTitle.setHorizontalAlignment (m_newHAlignment);
           
           m_bHorizontalAlignmentChange = false;
         }
         
         if (m_bFontColorChange)
         {
           // Perform undo redo event
           firePropertyChange ("fontColor", m_oldFontColor, m_newFontColor);

           if (bFontButton)
             m_axisTitle.setForeground(m_newFontColor);

           m_bFontColorChange = false;
         }
         
         if (m_bFontBackgroundColorChange)
         {
           // Perform undo redo event.
           firePropertyChange ("fontBackgroundColor", m_oldFontBackgroundColor, m_newFontBackgroundColor);

           if (bFontButton)
             m_axisTitle.setBackground(m_newFontBackgroundColor);
           
           m_bFontBackgroundColorChange = false;
         }

         // Repaint so underline and font changes show at once.
         m_axisTitle.repaint();
      }
      else if (str == "fontDialogCancelled")
      {
         m_bFontNameChange = false;
         m_bFontStyleChange = false;
         m_bFontSizeChange = false;
         m_bHorizontalAlignmentChange = false;
         m_bFontColorChange = false;
         m_bFontBackgroundColorChange = false;
      }

      // Each font property event seen while the dialog is open overwrites its old/new pair, so a
      // later commit fires only the most recent pair reported; the casts require Integer values.
      if (str == "fontHorizontalAlignment")
      {
        Integer oldValue = (Integer) event.getOldValue();
        Integer newValue = (Integer) event.getNewValue();
        
        m_oldHAlignment = oldValue.intValue();
        m_newHAlignment = newValue.intValue();
        
        if (m_oldHAlignment != m_newHAlignment)
          m_bHorizontalAlignmentChange = true;
      }

      if (str == "fontColor")
      {
        m_oldFontColor = (Color) event.getOldValue();
        m_newFontColor = (Color) event.getNewValue();
        // Colours are compared with !=, so two distinct Color instances with the same value still
        // raise the flag.
        if (m_oldFontColor != m_newFontColor)
          m_bFontColorChange = true;
      }

      if (str == "fontBackgroundColor")
      {
        m_oldFontBackgroundColor = (Color) event.getOldValue();
        m_newFontBackgroundColor = (Color) event.getNewValue();
        if (m_oldFontBackgroundColor != m_newFontBackgroundColor)
          m_bFontBackgroundColorChange = true;
      }

      if (str == "fontName")
      {
        m_oldFontName = (String) event.getOldValue();
        m_newFontName = (String) event.getNewValue();
        if (m_oldFontName != m_newFontName)
          m_bFontNameChange = true;
      }

      if (str == "fontStyle")
      {
        m_oldFontStyle = ((Integer) event.getOldValue()).intValue();
        m_newFontStyle = ((Integer) event.getNewValue()).intValue();
        if (m_oldFontStyle != m_newFontStyle)
          m_bFontStyleChange = true;
      }

      if (str == "fontSize")
      {
        m_oldFontSize = ((Integer) event.getOldValue()).intValue();
        m_newFontSize = ((Integer) event.getNewValue()).intValue();
        if (m_oldFontSize != m_newFontSize)
          m_bFontSizeChange = true;
      }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  // ACTIONLISTENER - insert field
  ////////////////////////////////////////////////////////////////////////////////////
  
  public void actionPerformed(ActionEvent ae)
  {
    String itemStr;
    
    if (ae.getSource() == m_insert)
    {
      // The selected item is cast to String; null means nothing is selected and the title is left
      // alone.
      itemStr = (String) m_insert.getSelectedItem();
      if(itemStr != null)
      {
        String itemVal, oldValue, newValue;
        
        oldValue = m_axisTitle.getText();
        
        itemVal = m_token.getToken(itemStr);
        
        // insert the token at the caret position
        newValue = new StringBuffer(oldValue.substring (0, m_axisTitle.getCaretPosition()) + itemVal +   //Token
                                    oldValue.substring (m_axisTitle.getCaretPosition(), oldValue.length())).toString();

        firePropertyChange (PROPERTY_AXIS_TITLE, oldValue, newValue);
        // Updating m_oldAxisTitle before setText means the caret event raised by setText finds no
        // change, so no second AxisTitle event fires and m_showAxis is not touched.
        m_oldAxisTitle = newValue;
                        
        m_axisTitle.setText( newValue);
        
      }
    }
  }

}
