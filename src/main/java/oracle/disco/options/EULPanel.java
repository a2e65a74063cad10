package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Dictionary;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * This panel is used as a sub-panel of the OptionsDialog.<br>
 * It allows the user to set the EUL options from within the 
 * Options dialog box.
 *
 * @see OptionsDialog
 */
public class EULPanel extends JPanel implements OptionsTab, FocusListener
{
  
  /**
   * Creates the EUL panel.
   */
  public EULPanel( UIContext uiContext,
                   Dictionary userProps )
  {
    _context         = uiContext;
    _userProperties  = userProps;
  }
  
  /**
   * Clean up the object when it's no longer needed.
   */
  public void cleanUp()
  {
    if( eulCombo != null )
    {
      eulCombo.removeFocusListener( this );
    }
    removeAll();
    eulCombo = null;  
    _userProperties  = null;
    _context         = null;
  }
  
  /**
   * Returns the component that we want to get the focus when initially
   * viewing a tabbed pane that contains this panel.<br>
   * The EUL combo box is initially the default focused component.
   */
  public Component getInitialFocusComponent() 
  {
      return eulCombo;
  }
  
  /**
   * When the dialog where this panel is displayed becomes visible,
   * initialize all fields.<br>
   * This panel controls the initialization of its subcomponents.
   */
  public void setVisible( boolean isVisible )
  {
    if( !bInit && isVisible )
    {

        bInit = true;
        
        // Build the GUI
        _initPanel();
        
        // All subcomponents of the panel must have
        // been initialized before coming here
        _setInitialValues();
        
        eulCombo.requestFocus();      
    }
    super.setVisible( isVisible );
  }
  
  /**
   * Initializes the panel.
   */
  private void _initPanel()
  {
    // This call sets up the gaps that are used in this app. If
    // you need to change a gap setting, you should do it here
    setLayout( DiscoUIUtils.createBorderGapLayout() );
    
    // Put a 10 pixel border around the whole pane
    this.setBorder( BorderFactory.createEmptyBorder( EDGE_SPACE, 
                                                     EDGE_SPACE, 
                                                     EDGE_SPACE, 
                                                     EDGE_SPACE ) );

    // Create a panel to hold all the elements on the pane, laid out
    // as a single column grid
    JPanel mainPane = new JPanel();
    // A single-column grid with room for eight rows holds the section from title to the combo row.
    mainPane.setLayout( new PreferredGridLayout( mainPane, 
                                                 8, 
                                                 1, 
                                                 0, 
                                                 0, 
                                                 -1, 
                                                 0 ) );  
    
    // Create a panel that will hold the label for the eul combo box (on the left)
    // combo box on the right. We'll use this to position these two elements
    // next to each other.
    JPanel eulPanel = new JPanel();
    // A one-row grid of three cells: label, spacer strut and combo box.
    eulPanel.setLayout( new PreferredGridLayout( eulPanel, 
                                                 1, 
                                                 3, 
                                                 0, 
                                                 0, 
                                                 -1, 
                                                 2 ) );
    // Create the labels
    JComponent  access1Label       = new JLabel( _context.getTranslatedString( "OPTIONS.EUL_ACCESS" ) );
    JSeparator  separator          = new JSeparator();
    
    MultiLineLabel access2Label    = DiscoUIUtils.createMultiLineLabel( WordWrapper.getTextWrapper(), 
                                                                        _context.getTranslatedString( "OPTIONS.ACCESS" ) );    
    access2Label.setPreferredRows( 4 );
    MultiLineLabel eulLabel        = DiscoUIUtils.createMultiLineLabel( WordWrapper.getTextWrapper(), 
                                                                        _context.getTranslatedString( "OPTIONS.SET_EUL" ) );
    eulLabel.setPreferredRows( 2 );
    
    JLabel label = new JLabel( StringUtils.stripMnemonic( _context.getTranslatedString( "OPTIONS.SELECT_EUL" ) ) );
    // The mnemonic is decoded from the same translated string that is stripped for the label text,
    // and setLabelFor makes it focus the combo.
    label.setDisplayedMnemonic( StringUtils.getMnemonicKeyCode( _context.getTranslatedString("OPTIONS.SELECT_EUL" ) ) );
    eulCombo = new JComboBox();
    eulCombo.addFocusListener( this );
    label.setLabelFor( eulCombo );
    
    // Margin the text elements
    Border border = BorderFactory.createEmptyBorder( 0, EDGE_SPACE, 
                                                     0, EDGE_SPACE );

    // Border the labels
    access1Label.setBorder( BorderFactory.createEmptyBorder( 0, EDGE_SPACE, 
                            1, EDGE_SPACE ) );
    access2Label.setBorder( border );    
    eulLabel.setBorder( border );    
    eulPanel.setBorder( border );
    
    // Left align the components, then add them into the container in order sequence
    access1Label.setAlignmentX( 0.0f );
    access2Label.setAlignmentX( 0.0f );
    eulLabel.setAlignmentX( 0.0f );
    label.setAlignmentX( 0.0f );
    eulCombo.setAlignmentX( 0.0f );
    
    mainPane.add( access1Label );
    mainPane.add( separator );
    mainPane.add( Box.createVerticalStrut( POST_LINE_SPACE ) );
    mainPane.add( access2Label );
    mainPane.add( Box.createVerticalStrut( POST_TEXT_SPACE ) );
    mainPane.add( eulLabel );
    mainPane.add( Box.createVerticalStrut( POST_TEXT_SPACE ) );
     
    // Add the label and the eul combo box to the eul panel
    eulPanel.add( label );
    eulPanel.add( Box.createHorizontalStrut( LABEL_COMBO_SPACE ) );
    // The strut keeps a fixed 10 pixel gap between the label and the combo.
    eulPanel.add( eulCombo );
    
    // Add the eul panel to the main pane
    mainPane.add( eulPanel );

    // Put this in the main panel for this feature
    add( mainPane, BorderLayout.NORTH );
  }
  
  /**
   * Set the initial values of this panel's fields to the values
   * stored in user properties.
   */
  private void _setInitialValues()
  {
    // Initialize the eul combo box by getting
    // the available values and adding them to
    // the eul combo box, and then selecting the
    // default value. If no default value found,
    // select the default value from the session
    String available = (String)_userProperties.get( "eul_available" );
    // eul_available must be a String present in the dictionary; an absent value throws here. Names
    // are comma separated, so "A,B" adds A and B, and empty entries are skipped.
    StringTokenizer tokens = new StringTokenizer( available, "," );
    while( tokens.hasMoreTokens() )
    {
      eulCombo.addItem( tokens.nextToken() );
    }
    String initValue = _getEUL();
    // Selecting a name not in the list leaves the combo's selection unchanged, so the first
    // available name stays shown.
    if( ( initValue != null ) && ( initValue.length() > 0 ) )
    {
      eulCombo.setSelectedItem( initValue );
    } 
  }
  
  /**
   * Gets the default EUL name.
   */
  private String _getEUL()
  {
    // An empty or missing default falls back to the EUL name of the current session.
    String options = (String)_userProperties.get( "eul_default" );

    // If no default is set, then get the value from the session
    if( options == null || (options.length() == 0 ) )
    {
      options = _context.getSessionUI().getSession().getSessionVersionInfo().getEULName();
    }
    return options;    
  }
  
  /**
   * Saves selected fields in the user properties.
   */
  public void updateUserProperties()
  {
    if( bInit && ( eulCombo.getSelectedItem() != null ) )
    {
      // With an empty list there is no selected item, so nothing is saved.
      String name = (String)eulCombo.getSelectedItem();

      // If the selected item is different from the current default EUL,
      // warn the user that a reconnect is needed to use the new EUL
      if( name.compareTo( _getEUL() ) != 0 )
      {
        DiscoUIUtils.showOptionPane( _context, 
                                     this, 
                                     _context.getTranslatedString( "OPTIONS.EUL_RECONNECT_WARNING" ), 
                                     _context.getTranslatedString( "COMMON.DISCOVERER_TITLE" ), 
                                     JOptionPane.DEFAULT_OPTION, 
                                     JOptionPane.WARNING_MESSAGE );
        
        // We need to clear the default EUL in the UIContext so the new selected EUL can be loaded
        _context.clearDefaultEulOption();
      }
      
      // The name is saved even when unchanged.
      _userProperties.put( "eul_default", name );
    }
  }
  
  /**
   * Returns the options page ID.
   */
  public Integer getOptionsId()
  {
    return OptionsPanel.EUL_PAGE;
  }  

  /**
   * Displays the appropriate context-sensitive help message for 
   * the component that just got the focus.
   */
  public void focusGained( FocusEvent e )
  {    
    if( e.getComponent() == eulCombo )
    {
      DiscoUIUtils.setStatusForDialog( eulCombo, _context.getTranslatedString( "OPTIONS.SET_EUL" ) );
    }
    
  } 
  
  /**
   * Catch a focus event -- we do not have to do anything.
   */
  public void focusLost( FocusEvent e )
  {
  }

  // Use this flag to keep track if the GUI has already been initialized or not.
  boolean bInit = false;  

  // The combo box object    
  JComboBox eulCombo;
    
  // The user properties
  private Dictionary _userProperties;
  
  // Cache of the UIContext object
  UIContext _context;

  // The edge space used in this panel
  private static final int EDGE_SPACE = 10;

  // Post line space
  private static final int POST_LINE_SPACE = 6;
  
  // Post text space
  private static final int POST_TEXT_SPACE = 4;
  
  // Label/combo box space
  private static final int LABEL_COMBO_SPACE = 10;
}
