package oracle.disco.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.ewt.spinBox.SpinBox;
import oracle.bali.ewt.spinBox.SpinBuddy;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 *  QueryPanel is a panel that allows the user to specify various query settings.
 */
public class QueryPanel extends JPanel implements ActionListener, FocusListener, OptionsTab {


    //Defined values
    private final static int _MAX_SUMMARY_DAYS  = 999;
    private final static int _MAX_LIMIT_ROWS    = 999999;
    private final static int _MAX_RETRIEVE_ROWS = 999999;
    private final static int _SPIN_WIDTH = 70;


    //Instance variables
    ButtonGroup useSummaryDataGroup;
    JRadioButton alwaysUseSummaryButton;
    JRadioButton recentSummaryButton;
    JRadioButton neverUseSummaryButton;
    JRadioButton useWhenNotStaleButton;


    JCheckBox predictedTimeCheckBox;
    JCheckBox preventTimeCheckBox;
    JCheckBox limitDataCheckBox;

    NumericSpinBox summarySpin;

    MinuteEditor predictSpin;
    MinuteEditor preventSpin;
    NumericSpinBox limitSpin;
    NumericSpinBox retrieveSpin;
    MinuteEditor cancelListSpin;
    
    
    //Don't use the event handler until we're visible
    boolean bInit = false;  

    /** _userProperties stores the current user settings as a Dictionary. */
    private Dictionary _userProperties; 

    /** _adminProperties stores the administrator defaults as a Dictionary. */
    private Dictionary _adminProperties; 

    /** Container for the current UI context. */
    UIContext _context;  
    

    // These constants are used for the Layout of the panel
    private static final int GRID_VGAP         = 4;
    private static final int UNIT_LEFT         = 4;
    private static final int GRID_H_STRUT      = 10;
    private static final int EDGE              = 10;
    private static final int ABOVE_QUERY       = 15;
    private static final int ABOVE_SPIN        = 4;
    private static final int LINE_GAP          = 1;   //Visual line spacing to use between components in the same group

    private static final int SPIN_HEIGHT = 26;
    
    boolean _materializedViews; // boolean flag to set GUI based on materialized view support

    /** 
     *  The constructor, which takes as arguments the master UIContext for the BC, and administrator
     *  and user properties dictionaries.
     */
    public QueryPanel(UIContext context, Dictionary userProperties, Dictionary adminProperties) {
        _materializedViews = context.getSession().getUser().isMaterializedViewSupported();
        _context = context;
        _userProperties = userProperties;
        _adminProperties = adminProperties;
    }


    /**
     *  setVisible is overridden to enable delayed layout and initialization.
     *  We only want to do this stuff the first time - not each time the cards container gets to this card.
     */
    public void setVisible(boolean bVisible) {
        // Building the components is deferred to the first time the card is shown; every other
        // method that touches a control relies on bInit being true, which is why cleanUp and
        // updateUserProperties return early when it is false.
        if (!bInit && bVisible) {
            bInit = true;              //Only do this stuff once.
            // Order matters: the controls must exist before listeners are attached, admin
            // maximums are applied after the loaded user values so they clamp them, and the spin
            // enabled state is derived last, from the check boxes the admin may have forced on.
            _initPanel();              //Do our component creation and initialization.
            _eventHandling();          //Handle events after the initialization of the controls
            _setInitialValues();       //Set the initial values of all components
            _setMaxValues();           //Set the maximum values of the spins
            _setSpinState();           //Spin buttons are enabled only if the check boxes are checked
            
            alwaysUseSummaryButton.requestFocus();  //Set the first focus on this panel
        }
        super.setVisible(bVisible);
    }  

    /**
    *  Clean up our references so that BC gets garbage collected.
    */
    public void cleanUp() {
        // Nothing was created if the panel was never shown, so there are no listeners to remove
        // and the fields are already null.
        if (!bInit) {return;}
        
        // Listeners are removed before the references are dropped so this panel is no longer
        // reachable from the focus listener lists of the buttons and spin buddies.
        alwaysUseSummaryButton.removeFocusListener(this);
        ((Component)limitSpin.getSpinBuddy()).removeFocusListener(this);
        ((Component)retrieveSpin.getSpinBuddy()).removeFocusListener(this);        
        
        removeAll();
        
        useSummaryDataGroup = null;
        alwaysUseSummaryButton = null;
        recentSummaryButton = null;
        neverUseSummaryButton = null;
        useWhenNotStaleButton = null;
        predictedTimeCheckBox = null;
        preventTimeCheckBox = null;
        limitDataCheckBox = null;
        summarySpin = null;
        predictSpin = null;
        preventSpin = null;
        limitSpin = null;
        retrieveSpin = null;
        cancelListSpin = null;
        _userProperties = null;
        _adminProperties = null;
        _context = null;
    }
  

    /**
    * getInitialFocusComponent 
    * 
    * Interface OptionsTab  
    */    
    public Component getInitialFocusComponent() {
        // Returns null until the panel has been shown once, because the button is created lazily
        // in _initPanel.
        return alwaysUseSummaryButton;
    } 
    

    /**
     * Register event handlers
     */
    private void _eventHandling() {

        //Add the spin listeners for the check boxes
        alwaysUseSummaryButton.addActionListener(this);
        // Only the buttons that exist in the current mode get a listener; useWhenNotStaleButton
        // and neverUseSummaryButton are null without materialized view support, and
        // recentSummaryButton is null with it.
        if (_materializedViews) {
            neverUseSummaryButton.addActionListener(this);
            useWhenNotStaleButton.addActionListener(this);
        } else {
            recentSummaryButton.addActionListener(this);
        }
        predictedTimeCheckBox.addActionListener(this);
        preventTimeCheckBox.addActionListener(this);
        limitDataCheckBox.addActionListener(this);

    }


    /**
     * Builds every control and lays them out; called once from setVisible. Which summary controls
     * exist depends on _materializedViews: three radio buttons with it, or two radio buttons plus
     * a day spin without it.
     */
    private void _initPanel() {

        setLayout(DiscoUIUtils.createBorderGapLayout());
        setBorder(BorderFactory.createEmptyBorder(EDGE, EDGE, EDGE, EDGE));

        //Section panels
        Container panelSummaryData = new JPanel();
        Container panelQueryGov = new JPanel();

        panelSummaryData.setLayout(new PreferredGridLayout(panelSummaryData, 3, 1, 0, 0, -1, 0));
        // Four columns with rows added as needed; every row below must supply exactly four
        // components, which is why short rows are padded with struts and the header line is four
        // separators.
        panelQueryGov.setLayout(new PreferredGridLayout(panelQueryGov, 0, 4, 0, 0, -1, LINE_GAP));

        JComponent labelSummaryData = new JLabel(_context.getTranslatedString("OPTIONS.SUMMARY_DATA"));
        JComponent labelQueryGov = new JLabel(_context.getTranslatedString("OPTIONS.QUERY_GOVERNOR"));
        MultiLineLabel labelSummaryDataDesc = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
                                               _context.getTranslatedString("OPTIONS.SUMMARY_DATA_DESC"));
        labelSummaryDataDesc.setPreferredRows(2);
        labelSummaryDataDesc.setMinimumRows(1);
        labelSummaryDataDesc.setMaximumRows(3);



        //Summary data
        useSummaryDataGroup = new ButtonGroup();
        
        JLabel days = null;
        
        if (_materializedViews) {
            alwaysUseSummaryButton = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_ALWAYS")));
            useWhenNotStaleButton = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_WHEN_NOT_STALE")));
            neverUseSummaryButton = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_NEVER")));        

 

            alwaysUseSummaryButton.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_ALWAYS")));
            useWhenNotStaleButton.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_WHEN_NOT_STALE")));
            neverUseSummaryButton.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.MATERIALIZED_VIEW_NEVER")));  
            
            // Selecting the first button before grouping gives the group a default choice in case
            // the stored behavior value matches no case in _setInitialValues.
            alwaysUseSummaryButton.setSelected(true);
            useSummaryDataGroup.add(alwaysUseSummaryButton);
            useSummaryDataGroup.add(useWhenNotStaleButton);
            useSummaryDataGroup.add(neverUseSummaryButton);             
            
        } else {
            alwaysUseSummaryButton = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.SUMMARY_ALWAYS")));
            recentSummaryButton = new JRadioButton(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.SUMMARY_RECENT")));
            summarySpin = new NumericSpinBox(0, _MAX_SUMMARY_DAYS);                                    
            days = new JLabel(_context.getTranslatedString("OPTIONS.DAYS"));
            days.setLabelFor(summarySpin);                    

            alwaysUseSummaryButton.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.SUMMARY_ALWAYS")));
            recentSummaryButton.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.SUMMARY_RECENT")));   
            
            alwaysUseSummaryButton.setSelected(true);
            useSummaryDataGroup.add(alwaysUseSummaryButton);
            useSummaryDataGroup.add(recentSummaryButton);                    
        }
        
        alwaysUseSummaryButton.addFocusListener(this);
        



        
        //Query governor checkboxes and spin buttons
        predictedTimeCheckBox = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.QUERY_WARN")));
        predictSpin = new MinuteEditor();
        predictSpin.getAccessibleContext().setAccessibleName(predictedTimeCheckBox.getText());  //Set accessibility name for this control

        preventTimeCheckBox = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.QUERY_PREVENT")));
        preventSpin = new MinuteEditor();
        preventSpin.getAccessibleContext().setAccessibleName(preventTimeCheckBox.getText());  //Set accessibility name for this control

        limitDataCheckBox = new JCheckBox(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.QUERY_LIMIT_DATA")));
        // Uses _MAX_RETRIEVE_ROWS rather than _MAX_LIMIT_ROWS; both are 999999, so the range is
        // the same.
        limitSpin = new NumericSpinBox(1, _MAX_RETRIEVE_ROWS);                                    
        limitSpin.getAccessibleContext().setAccessibleName(limitDataCheckBox.getText());  //Set accessibility name for this control

        retrieveSpin = new NumericSpinBox(1, _MAX_RETRIEVE_ROWS);                                    
        cancelListSpin = new MinuteEditor();

        //Remove the enter key binding from the limit and retrieve spin buddies.
        KeyStroke enter_keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        ((JTextField)limitSpin.getSpinBuddy()).getKeymap().removeKeyStrokeBinding(enter_keystroke);
        ((JTextField)retrieveSpin.getSpinBuddy()).getKeymap().removeKeyStrokeBinding(enter_keystroke);                
        
        //Add focus listeners to the spinbuddies so typed text is synced with the spin value
        ((Component)limitSpin.getSpinBuddy()).addFocusListener(this);
        ((Component)retrieveSpin.getSpinBuddy()).addFocusListener(this);        
        

        predictedTimeCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.QUERY_WARN")));
        preventTimeCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.QUERY_PREVENT")));
        limitDataCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.QUERY_LIMIT_DATA")));
        
        //Set the heights and preferred widths of the spin buttons
        Dimension spinSize = new Dimension(_SPIN_WIDTH, SPIN_HEIGHT);
        if (!_materializedViews) {
            summarySpin.setPreferredSize(spinSize);            
        }
        predictSpin.setPreferredSize(spinSize);
        preventSpin.setPreferredSize(spinSize);
        cancelListSpin.setPreferredSize(spinSize);
        limitSpin.setPreferredSize(spinSize);
        retrieveSpin.setPreferredSize(spinSize);
        
        //Spin labels
        JLabel retrieveLabel = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.QUERY_RETRIEVE_DATA")));
        JLabel cancelListLabel = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("OPTIONS.QUERY_CANCEL_LIST")));

        retrieveLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.QUERY_RETRIEVE_DATA")));
        cancelListLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("OPTIONS.QUERY_CANCEL_LIST")));

        //Set the labels as accessible and the labelfor accessible of the spin buttons
        retrieveLabel.setLabelFor(retrieveSpin);        
        cancelListLabel.setLabelFor(cancelListSpin);

        
        JComponent mins1Label = new JLabel(_context.getTranslatedString("OPTIONS.MINS_SECS"));
        JComponent mins2Label = new JLabel(_context.getTranslatedString("OPTIONS.MINS_SECS"));
        JComponent rows1Label = new JLabel(_context.getTranslatedString("OPTIONS.ROWS"));
        JComponent rows2Label = new JLabel(_context.getTranslatedString("OPTIONS.ROWS"));
        JComponent mins3Label = new JLabel(_context.getTranslatedString("OPTIONS.MINS_SECS"));        
        Border unitSpacingBorder = BorderFactory.createEmptyBorder(0, UNIT_LEFT, 0, GRID_H_STRUT);
        mins1Label.setBorder(unitSpacingBorder);
        mins2Label.setBorder(unitSpacingBorder);
        rows1Label.setBorder(unitSpacingBorder);
        rows2Label.setBorder(unitSpacingBorder);
        mins3Label.setBorder(unitSpacingBorder);

        Border indentGapBorder = BorderFactory.createEmptyBorder(0, GRID_H_STRUT, 0, 0);
        if (_materializedViews) {
            alwaysUseSummaryButton.setBorder(indentGapBorder);
            useWhenNotStaleButton.setBorder(indentGapBorder);
            neverUseSummaryButton.setBorder(indentGapBorder);    
        } else {
            alwaysUseSummaryButton.setBorder(indentGapBorder);
            recentSummaryButton.setBorder(indentGapBorder);                    
        }
        
        labelSummaryData.setBorder(BorderFactory.createEmptyBorder(0, GRID_H_STRUT, LINE_GAP, 0));
        labelQueryGov.setBorder(BorderFactory.createEmptyBorder(ABOVE_QUERY, GRID_H_STRUT, 0, 0));
        labelSummaryDataDesc.setBorder(BorderFactory.createEmptyBorder(UNIT_LEFT, GRID_H_STRUT, 0, 0));
        predictedTimeCheckBox.setBorder(indentGapBorder);
        preventTimeCheckBox.setBorder(indentGapBorder);
        limitDataCheckBox.setBorder(indentGapBorder);
        retrieveLabel.setBorder(indentGapBorder);
        cancelListLabel.setBorder(indentGapBorder);

        //Do some layout in the spin panels to avoid layout problems with the vgap and spinbox heights
        FlowLayout noGapPanelLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
        JPanel panelSummarySpin;

        if (_materializedViews) {
            // No day spin exists in this mode, so the later null checks on _materializedViews must
            // match this one exactly or a NullPointerException follows.
            panelSummarySpin = null;
        } else {
            panelSummarySpin = new JPanel(noGapPanelLayout);
        }        
        
        JPanel panelPredictSpin = new JPanel(noGapPanelLayout);
        JPanel panelPreventSpin = new JPanel(noGapPanelLayout);
        JPanel panelRetrieveSpin = new JPanel(noGapPanelLayout);
        JPanel panelLimitSpin = new JPanel(noGapPanelLayout);
        JPanel panelCancelListSpin = new JPanel(noGapPanelLayout);

        Border gapBorder = BorderFactory.createEmptyBorder(GRID_VGAP, 0, 0, 0);
        if (!_materializedViews) {
            panelSummarySpin.setBorder(gapBorder);
        }
        panelPredictSpin.setBorder(gapBorder);
        panelPreventSpin.setBorder(gapBorder);
        panelRetrieveSpin.setBorder(gapBorder);
        panelLimitSpin.setBorder(gapBorder);
        panelCancelListSpin.setBorder(gapBorder);

        if (!_materializedViews) {
            panelSummarySpin.add(summarySpin);
        }
        panelPredictSpin.add(predictSpin);
        panelPreventSpin.add(preventSpin);
        panelRetrieveSpin.add(retrieveSpin);
        panelLimitSpin.add(limitSpin);
        panelCancelListSpin.add(cancelListSpin);

        //Fill the section panels

        //Summary data header
        panelSummaryData.add(labelSummaryData);
        panelSummaryData.add(new JSeparator());
        panelSummaryData.add(labelSummaryDataDesc);

        //Summary options followed by the query governor section
        if (_materializedViews) {
            panelQueryGov.add(alwaysUseSummaryButton); 
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));

            panelQueryGov.add(useWhenNotStaleButton);
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));

            panelQueryGov.add(neverUseSummaryButton);
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));                 

        } else {        
            panelQueryGov.add(alwaysUseSummaryButton); 
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));

            panelQueryGov.add(recentSummaryButton);
            panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
            // The day spin is wrapped in a zero-gap FlowLayout panel with a top border of
            // GRID_VGAP so its height lines up with the grid rows.
            panelQueryGov.add(panelSummarySpin);  
            panelQueryGov.add(days);
        }
        panelQueryGov.add(labelQueryGov);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));


        panelQueryGov.add(new JSeparator());
        panelQueryGov.add(new JSeparator());
        panelQueryGov.add(new JSeparator());
        panelQueryGov.add(new JSeparator());

        panelQueryGov.add(predictedTimeCheckBox);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));
        panelQueryGov.add(panelPredictSpin);
        panelQueryGov.add(mins1Label);

        panelQueryGov.add(preventTimeCheckBox);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));            
        panelQueryGov.add(panelPreventSpin);
        panelQueryGov.add(mins2Label);

        panelQueryGov.add(limitDataCheckBox);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));            
        panelQueryGov.add(panelLimitSpin);
        panelQueryGov.add(rows1Label);

        panelQueryGov.add(retrieveLabel);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));            
        panelQueryGov.add(panelRetrieveSpin);
        panelQueryGov.add(rows2Label);

        panelQueryGov.add(cancelListLabel);
        panelQueryGov.add(Box.createHorizontalStrut(GRID_H_STRUT));            
        panelQueryGov.add(panelCancelListSpin);
        panelQueryGov.add(mins3Label);


        //Add the section panels to this panel
        add(panelSummaryData, BorderLayout.NORTH);
        add(panelQueryGov, BorderLayout.CENTER);
    }
    

    /**
     * Set the state of the spin buttons
     * They are enabled when the corresponding check box is checked
     */
    private void _setSpinState() {

        _setSummaryState();
        _setPredictState();
        _setPreventState();
        _setLimitState();
    }
    
    /**
     * Set the state of the summary spin
     * 
     */
    private void _setSummaryState() {
        if (!_materializedViews) {            
            summarySpin.setEnabled(recentSummaryButton.isSelected());
        }
    }

    /**
     * Set the state of the predict spin
     * 
     */
    private void _setPredictState() {
        predictSpin.setEnabled(predictedTimeCheckBox.isSelected());
    }

    /**
     * Set the state of the prevent spin
     * 
     */
    private void _setPreventState() {

        preventSpin.setEnabled(preventTimeCheckBox.isSelected());
    }

    /**
     * Set the state of the limit spin
     * 
     */
    private void _setLimitState() {

        limitSpin.setEnabled(limitDataCheckBox.isSelected());
    }

    /**
     * ActionListener interface implementation
     *
     */
    public void actionPerformed(ActionEvent actionEvent) {       
        _setSpinState();
    }


     /**
     *  _setInitialValues sets the initial values for the panel contents.  Called from setVisible.
     */
    private void _setInitialValues() {


        Boolean predictUserEnabled = (Boolean) _userProperties.get("query_prediction_user_enabled");
        Boolean preventUserEnabled = (Boolean) _userProperties.get("query_prevent_time_user_enabled");
        Boolean limitUserEnabled   = (Boolean) _userProperties.get("query_data_limit_user_enabled");
        Integer predictValue = (Integer) _userProperties.get("query_prediction");
        Integer preventValue = (Integer) _userProperties.get("query_prevent_time");
        Integer limitValue   = (Integer) _userProperties.get("query_data_limit");
        Integer retrieveValue = (Integer) _userProperties.get("data_increment");
        Integer cancelListValue = (Integer) _userProperties.get("list_of_values_time");
        
        if (_materializedViews) {
            // Unboxing in the switch throws NullPointerException if the key is absent; 0, 1 and 2
            // map to always, when not stale and never, and any other value leaves the default
            // selection from _initPanel.
            switch ((Integer)_userProperties.get("materialized_view_behavior")) {
                case 0 :
                    alwaysUseSummaryButton.setSelected(true);
                    break;
                case 1:
                    useWhenNotStaleButton.setSelected(true);
                    break;
                case 2:
                    neverUseSummaryButton.setSelected(true);
                    break;
            }        
        } else {
            Boolean summaryUserEnabled   = (Boolean) _userProperties.get("query_summarization_user_enabled");
            Integer summaryValue = (Integer) _userProperties.get("query_summarization");
            summarySpin.setIntValue(summaryValue);            
            // Every Boolean and Integer read here is unboxed without a null check, so each key
            // must be present in the user properties or opening the panel fails.
            if (summaryUserEnabled.booleanValue()) {
                recentSummaryButton.setSelected(true);
            } else {
                // Deselecting a grouped radio button does not move the selection, so
                // alwaysUseSummaryButton keeps the selected state from _initPanel.
                alwaysUseSummaryButton.setSelected(false);
            }     
        }  

        predictedTimeCheckBox.setSelected(predictUserEnabled.booleanValue());
        preventTimeCheckBox.setSelected(preventUserEnabled.booleanValue());
        limitDataCheckBox.setSelected(limitUserEnabled.booleanValue());

        predictSpin.setSeconds(predictValue.intValue());
        preventSpin.setSeconds(preventValue.intValue());        
        cancelListSpin.setSeconds(cancelListValue.intValue());

        limitSpin.setIntValue(limitValue.intValue());
        retrieveSpin.setIntValue(retrieveValue.intValue());
    }


    /**
     *  _setMaxValues sets the max values of the spin controls.
     *  In addition, if the admin has enabled a query governor components, it is set
     *  and disabled.
     */
    private void _setMaxValues() {

        Integer maxPredict = (Integer) _adminProperties.get("query_prediction");
        Integer maxPrevent = (Integer) _adminProperties.get("query_prevent_time");
        Integer maxLimit = (Integer) _adminProperties.get("query_data_limit");
        
        Boolean adminPredictUserEnabled = (Boolean) _adminProperties.get("query_prediction_admin_enabled");
        Boolean adminPreventUserEnabled = (Boolean) _adminProperties.get("query_prevent_time_admin_enabled");
        Boolean adminLimitUserEnabled   = (Boolean) _adminProperties.get("query_data_limit_admin_enabled");

        if (!_materializedViews) {        
            summarySpin.setMaximum(_MAX_SUMMARY_DAYS);
        }

        // A non-positive admin value means no cap. Otherwise the current value is clamped first
        // and then the maximum is set; for example a stored 600 seconds with an admin value of 300
        // shows 300.
        if (maxPredict.intValue() > 0) {
            //Set the maximum value of the seconds edit control    
            predictSpin.setSeconds(predictSpin.getSeconds() > maxPredict.intValue() ? maxPredict.intValue() : predictSpin.getSeconds());
            predictSpin.setMaximum(maxPredict);
        }
    
        if (maxPrevent.intValue() > 0) {
            //Set the maximum value of the seconds edit control   
            preventSpin.setSeconds(preventSpin.getSeconds() > maxPrevent.intValue() ? maxPrevent.intValue() : preventSpin.getSeconds());
            preventSpin.setMaximum(maxPrevent);
        }

        if (maxLimit.intValue() > 0) {    
            //Set the current and maximum value of the spinbox
            limitSpin.setIntValue(limitSpin.getIntValue() > maxLimit.intValue() ? maxLimit.intValue() : limitSpin.getIntValue());
            limitSpin.setMaximum(maxLimit);
        }

        //We currently don't allow admin to specify retrieve rows
        retrieveSpin.setMaximum(_MAX_RETRIEVE_ROWS);

        // An admin-enabled governor forces the check box on and locks it, so the user can still
        // change the value but cannot turn the limit off.
        if (adminPredictUserEnabled.booleanValue()) {
            predictedTimeCheckBox.setSelected(true);
            predictedTimeCheckBox.setEnabled(false);
        }
        
        if (adminPreventUserEnabled.booleanValue()) {
            preventTimeCheckBox.setSelected(true);
            preventTimeCheckBox.setEnabled(false);
        }
        
        if (adminLimitUserEnabled.booleanValue()) {
            limitDataCheckBox.setSelected(true);
            limitDataCheckBox.setEnabled(false);
        }
    }

    
    /**
     * Save user settings from the panel in a user properties dictionary
     * 
     */
    public void updateUserProperties() {
        if (!bInit) {return;}        
        
        // The stored code is 0 for always, 2 for never and 1 for anything else, matching the cases
        // read in _setInitialValues.
        if (_materializedViews) {
            int selected = -1;
            if (alwaysUseSummaryButton.isSelected()) {
                selected = 0;
            } else if (neverUseSummaryButton.isSelected()) {
                selected = 2;
            } else {
                selected = 1;
            }
            _userProperties.put("materialized_view_behavior", new Integer(selected));
            
        } else {        
            // Only the keys for the current mode are written; the other mode's summary keys are
            // left as they were in the dictionary.
            _userProperties.put("query_summarization_user_enabled", new Boolean(recentSummaryButton.isSelected()));
            _userProperties.put("query_summarization", new Integer(summarySpin.getIntValue()));     
        }
        _userProperties.put("query_prediction_user_enabled", new Boolean(predictedTimeCheckBox.isSelected()));
        _userProperties.put("query_prevent_time_user_enabled", new Boolean(preventTimeCheckBox.isSelected()));
        _userProperties.put("query_data_limit_user_enabled", new Boolean(limitDataCheckBox.isSelected()));
        _userProperties.put("query_prediction", new Integer(predictSpin.getSeconds()));
        _userProperties.put("query_prevent_time", new Integer(preventSpin.getSeconds()));
        _userProperties.put("query_data_limit", new Integer(limitSpin.getIntValue())); 
        _userProperties.put("data_increment", new Integer(retrieveSpin.getIntValue())); 
        _userProperties.put("list_of_values_time", new Integer(cancelListSpin.getSeconds()));        
    }    
    


     
    /**
     * Get the id of the panel for navigation in OptionsPanel
     * 
     */
    public Integer getOptionsId() {
        return OptionsPanel.QUERY_GOVERNOR_PAGE;
    }


    /** focusGained interface implementation
    * 
    */  
    public void focusGained(FocusEvent focusEvent) {

        //Only the first summary button shows a status message
        if (focusEvent.getSource() == alwaysUseSummaryButton) {
            DiscoUIUtils.setStatusForDialog(alwaysUseSummaryButton, _context.getTranslatedString("OPTIONS.SUMMARY_DATA_DESC"));
        }
    }

    /** 
     * focusLost interface implementation
     * focusLost is only interested in spinbuddies. User could have entered text 
     * that is inconsistent with the spin and is not yet reflected in the spin value.
     *
     */
    public void focusLost(FocusEvent focusEvent) {

        //Not interested in temporary focus loss
        //Not interested in anything but spin buddies
        if (!focusEvent.isTemporary() && 
            (focusEvent.getComponent() instanceof SpinBuddy)) {
    
            // The buddy's parent is cast to NumericSpinBox, so every spin buddy that has this
            // listener must sit directly inside a NumericSpinBox; a MinuteEditor buddy with this
            // listener would throw ClassCastException here. Only limitSpin and retrieveSpin
            // buddies are registered, which keeps this holding.
            SpinBox spinBox = (NumericSpinBox)(focusEvent.getComponent().getParent());
            ((SpinBuddy)(focusEvent.getComponent())).setValue(spinBox.getValue());
        }

    }
}
