package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * This panel is used as a sub-panel of the OptionsDialog.<br> 
 * It allows the user to set the options from the Options dialog box.
 *
 * @see OptionsDialog
 */
public class AdvancedPanel extends JPanel implements OptionsTab, FocusListener
{
  
  /**
   * Creates the Advanced panel.
   */
  public AdvancedPanel( UIContext uiContext, 
                        Dictionary props )
  {
    _context         = uiContext;
    _userProperties  = props;
  }
  
  /**
   * Clean up the object when it's no longer needed.
   */
  public void cleanUp()
  {
    // Each listener is removed only if the panel was built, since the boxes stay null until the
    // first show.
    if( automaticCheckBox != null )
    {
      automaticCheckBox.removeFocusListener( this );
    }
    if( fanTrapCheckBox != null )
    {
      fanTrapCheckBox.removeFocusListener( this );
    }
    if( multiJoinCheckBox != null )
    {
      multiJoinCheckBox.removeFocusListener( this );
    }
    // Fields and context are cleared, so the panel cannot be shown or saved again after cleanUp.
    removeAll();
    automaticCheckBox = null;
    fanTrapCheckBox = null;
    multiJoinCheckBox = null;
    _userProperties  = null;
    _context         = null;
  }
  
  /**
   * Returns the component that we want to get the focus when initially
   * viewing a tabbed pane that contains this panel.<br>
   * The automatic check box is initially the default focused component.
   */
  public Component getInitialFocusComponent() 
  {
    return automaticCheckBox;
  }
  
  /**
   * When the dialog where this panel is displayed becomes visible,
   * initialize all fields.<br>
   * This panel controls the initialization of its subcomponents.
   */
  public void setVisible( boolean isVisible )
  {
    // The GUI is built lazily on the first show only; later shows reuse the existing components,
    // so values edited but not saved stay on screen.
    if( !bInit && isVisible )
    {
      bInit = true;
      
      // Build the GUI
      _initPanel();
      
      // All subcomponents of the panel must have
      // been initialized before coming here
      _setInitialValues();
      
      // Focus goes to the first check box after it has been built and filled;
      // getInitialFocusComponent returns null before the first show.
      automaticCheckBox.requestFocus();      
    }
    // The parent call runs on every call, including hide and repeat shows.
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
    
    // Fixed 5x4 size keeps each separator thin inside the vertical box.
    Dimension separatorDim = new Dimension( 5, 4 );    
    
    // This panel will contain all the vertical box elements
    Box verticalBox = Box.createVerticalBox();    
     
    automaticCheckBox = new JCheckBox( 
                     StringUtils.stripMnemonic( 
                            _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_CHECK" ) ) 
                     );
     
    // Initialize the Fan Trap check box
    fanTrapCheckBox = new JCheckBox( 
                    StringUtils.stripMnemonic( 
                            _context.getTranslatedString( "OPTIONS.FANTRAP_CHECK" ) ) 
                    );

    // Initialize the Multi Join Path check box
    multiJoinCheckBox = new JCheckBox( 
                    StringUtils.stripMnemonic( 
                            _context.getTranslatedString( "OPTIONS.MULTIJOIN_CHECK" ) ) 
                    );
    
    automaticCheckBox.addFocusListener( this );
    fanTrapCheckBox.addFocusListener( this );
    multiJoinCheckBox.addFocusListener( this );
    
    // Initialize the labels for the title for the Automatic panel
    JComponent label = new JLabel( _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_TITLE" ) );
    
    // Initialize the separator
    JComponent separator = new JSeparator();
     separator.setMinimumSize( separatorDim );
     separator.setPreferredSize( separatorDim );
    
    // Set mnemonic for activating the Automatic Querying check box
    automaticCheckBox.setMnemonic( 
                    StringUtils.getMnemonicKeyCode( 
                            _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_CHECK" ) 
                    ) 
    );

    // Create a multi-line label to go above the Automatic Querying check box
    MultiLineLabel autoText = DiscoUIUtils.createMultiLineLabel( 
                   WordWrapper.getTextWrapper(), 
                   _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_TEXT" ) 
                   ); 
    
    // Each description wraps to at most 3 rows and shrinks to 1 when space is short; the full text
    // is repeated as a tooltip for clipped cases.
    autoText.setPreferredRows( 3 );
    autoText.setMinimumRows( 1 );
    autoText.setMaximumRows( 3 );
    autoText.setToolTipText( _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_TEXT" ) );    

    // Initialize the labels for the title for the Fan Trap panel
    JComponent fanTrapLabel = new JLabel( _context.getTranslatedString( "OPTIONS.FANTRAP_TITLE" ) );
      
    // Initialize the separator
    JComponent fanTrapSeparator = new JSeparator();
    fanTrapSeparator.setMinimumSize( separatorDim );
    fanTrapSeparator.setPreferredSize( separatorDim );
    
    // Set mnemonic for activating the Fan Trap check box
    fanTrapCheckBox.setMnemonic( 
                    StringUtils.getMnemonicKeyCode( 
                            _context.getTranslatedString( "OPTIONS.FANTRAP_CHECK" ) 
                    ) 
    );
    
    // Create a multi-line label to go above the Fan Trap check box
    MultiLineLabel fanTrapText = DiscoUIUtils.createMultiLineLabel( 
                   WordWrapper.getTextWrapper(), 
                   _context.getTranslatedString( "OPTIONS.FANTRAP_TEXT" ) 
                   );    
    
    fanTrapText.setPreferredRows( 3 );
    fanTrapText.setMinimumRows( 1 );
    fanTrapText.setMaximumRows( 3 );
    fanTrapText.setToolTipText( _context.getTranslatedString( "OPTIONS.FANTRAP_TEXT" ) );    
    
    // Initialize the labels for the title for the Multi Join Path panel
    JComponent multiJoinLabel = new JLabel( 
                    _context.getTranslatedString( "OPTIONS.MULTIJOIN_TITLE" ) 
                    );
    
    // Initialize the separator
    JComponent multiJoinSeparator = new JSeparator();
    multiJoinSeparator.setMinimumSize( separatorDim );
    multiJoinSeparator.setPreferredSize( separatorDim );
    
    // Set mnemonic for activating the Multi Join Path check box
    multiJoinCheckBox.setMnemonic( 
                    StringUtils.getMnemonicKeyCode( 
                            _context.getTranslatedString( "OPTIONS.MULTIJOIN_CHECK" ) 
                    ) 
    );
    
    // Create a multi-line label to go above the Multi Join Path check box
    MultiLineLabel multiJoinText = DiscoUIUtils.createMultiLineLabel( 
                   WordWrapper.getTextWrapper(), 
                   _context.getTranslatedString( "OPTIONS.MULTIJOIN_TEXT" ) 
                   );    
    
    multiJoinText.setPreferredRows( 3 );
    multiJoinText.setMinimumRows( 1 );
    multiJoinText.setMaximumRows( 3 );
    multiJoinText.setToolTipText( _context.getTranslatedString( "OPTIONS.MULTIJOIN_TEXT" ) );    
    
    // Margin the text elements
    Border border = BorderFactory.createEmptyBorder( 0, EDGE_SPACE, 
                                                     0, EDGE_SPACE );

    // Border the labels
    autoText .setBorder( border );    
    fanTrapText .setBorder( border );
    multiJoinText .setBorder( border );
    label.setBorder( border );
    fanTrapLabel.setBorder( border );
    multiJoinLabel.setBorder( border );
    // The same side margins on labels, text and check boxes keep all rows indented alike.
    automaticCheckBox.setBorder( border );
    fanTrapCheckBox.setBorder( border );
    multiJoinCheckBox.setBorder( border );
    
    // Left align the components, then add them into the box container in order sequence
    label.setAlignmentX( 0.0f );
    autoText.setAlignmentX( 0.0f );
    automaticCheckBox.setAlignmentX( 0.0f );
    fanTrapLabel.setAlignmentX( 0.0f );
    fanTrapText.setAlignmentX( 0.0f );
    fanTrapCheckBox.setAlignmentX( 0.0f );
    multiJoinLabel.setAlignmentX( 0.0f );
    multiJoinText.setAlignmentX( 0.0f );
    multiJoinCheckBox.setAlignmentX( 0.0f );    
    
    // Order here is the visual order: title, separator, description, check box, then a gap before
    // the next section.
    verticalBox.add( label );
    verticalBox.add( separator );
    verticalBox.add( Box.createVerticalStrut( POST_LINE_SPACE ) );
    verticalBox.add( autoText );
    verticalBox.add( Box.createVerticalStrut( POST_TEXT_SPACE ) );
    verticalBox.add( automaticCheckBox );
    verticalBox.add( Box.createVerticalStrut( POST_CHECKBOX_SPACE ) );
    verticalBox.add( fanTrapLabel );
    verticalBox.add( fanTrapSeparator );
    verticalBox.add( Box.createVerticalStrut( POST_LINE_SPACE ) );
    verticalBox.add( fanTrapText );
    verticalBox.add( Box.createVerticalStrut( POST_TEXT_SPACE ) );
    verticalBox.add( fanTrapCheckBox );
    verticalBox.add( Box.createVerticalStrut( POST_CHECKBOX_SPACE ) );
    verticalBox.add( multiJoinLabel );
    verticalBox.add( multiJoinSeparator );
    verticalBox.add( Box.createVerticalStrut( POST_LINE_SPACE ) );
    verticalBox.add( multiJoinText );
    verticalBox.add( Box.createVerticalStrut( POST_TEXT_SPACE ) );
    verticalBox.add( multiJoinCheckBox );
    
    // Put the box into the top of this panel
    this.add( verticalBox, BorderLayout.NORTH );    
  }
  
  /**
   * Set the initial values of this panel's fields to the values
   * stored in user properties.
   */
  private void _setInitialValues()
  {
    // Initialize the check boxes with the current values
    Boolean isFanTrap   = ( Boolean )_userProperties.get( "database_fan_trap_detect" );
    // Each property must be present and a Boolean; a missing key gives a NullPointerException at
    // booleanValue and another type a ClassCastException.
    Boolean isAuto      = ( Boolean )_userProperties.get( "database_auto_query" );
    Boolean isMultiJoin = ( Boolean )_userProperties.get( "database_multi_join_path" );

    if( isFanTrap.booleanValue() == true )
    {
      fanTrapCheckBox.setSelected( true );
    }
    else
    {
      fanTrapCheckBox.setSelected( false );
    }
    if( isAuto.booleanValue() == true )
    {
      automaticCheckBox.setSelected( true );
    }
    else
    {
      automaticCheckBox.setSelected( false );
    }
    if( isMultiJoin.booleanValue() == true )
    {
      multiJoinCheckBox.setSelected( true );
    }
    else
    {
      multiJoinCheckBox.setSelected( false );
    }
  }
  
  /**
   * Saves selected fields in the user properties.
   */
  public void updateUserProperties()
  {
    // Nothing is written unless the panel was shown, so untouched user properties keep their
    // values.
    if( bInit )
    {
      // Set the user properties with the check box states from the UI
      boolean val; 

      val = fanTrapCheckBox.isSelected();
      _userProperties.put( "database_fan_trap_detect", new Boolean( val ) );
    
      val = automaticCheckBox.isSelected();
      _userProperties.put( "database_auto_query", new Boolean( val ) );      

      val = multiJoinCheckBox.isSelected();
      _userProperties.put( "database_multi_join_path", new Boolean( val ) );      
    }
  }

  /**
   * Returns the options page ID.
   */
  public Integer getOptionsId()
  {
    // The page ID identifies this tab to the options dialog.
    return OptionsPanel.ADVANCED_PAGE;
  }
  
  /**
   * Displays the appropriate context-sensitive help message for 
   * the component that just got the focus.
   */
  public void focusGained( FocusEvent e )
  {    
    // The status help text for each box is the same string as its description label.
    if( e.getComponent() == automaticCheckBox )
    {
      DiscoUIUtils.setStatusForDialog( automaticCheckBox,
                                      _context.getTranslatedString( "OPTIONS.AUTO_QUERYING_TEXT" ) );
    }
    else if( e.getComponent() == fanTrapCheckBox )
    {
      DiscoUIUtils.setStatusForDialog( fanTrapCheckBox,
                                      _context.getTranslatedString( "OPTIONS.FANTRAP_TEXT" ) );
    }
    else if( e.getComponent() == multiJoinCheckBox )
    {
      DiscoUIUtils.setStatusForDialog( multiJoinCheckBox,
                                      _context.getTranslatedString( "OPTIONS.MULTIJOIN_TEXT" ) );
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

  // Check box objects    
  JCheckBox automaticCheckBox;
  JCheckBox fanTrapCheckBox;
  JCheckBox multiJoinCheckBox;
    
  // The user properties
  private Dictionary _userProperties;
  
  // Cache of the UIContext object
  UIContext _context;
  
  // Static vars for setting up layout
  private static int POST_CHECKBOX_SPACE = 10;
  /**
   * Spacing in pixels: 3 after a separator, 4 after a description, 10 after a check box before the
   * next section.
   */
  private static int POST_LINE_SPACE = 3;
  private static int POST_TEXT_SPACE = 4;
  private static int EDGE_SPACE = 10;
}
