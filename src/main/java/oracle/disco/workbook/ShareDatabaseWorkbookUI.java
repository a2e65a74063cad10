/*
 * Builds and runs a two-tab dialog that grants and revokes users' access to database workbooks:
 * one tab picks a workbook and moves users between available and shared lists, the other picks a
 * user and moves workbooks. Creating the user combo model starts a server request for workbook
 * names, ids, all users and both grant lists. When it succeeds, the response is parsed into four
 * Hashtables (workbook id to users, user to workbook ids, id to name, name to id) that both tabs
 * read and update. A shuttle move or removal sends a grant or revoke to the server through
 * runWorkerAndWait("Set Data"). Only on success are the Hashtables and the other tab's lists
 * changed; on failure a warning is shown and the pickers are restored. OK and Cancel each send one
 * more operation code before hiding the dialog, and runDiscoWorker must call _initVariables before
 * any panel is built.
 */
package oracle.disco.workbook;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.sort.Comparator;
import oracle.bali.share.sort.Sort;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.BCHelper;
import oracle.disco.util.ShareElementInsensitiveComparator;
import oracle.disco.util.ShareListPicker;
import oracle.disco.worker.DiscoWorker;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;

import org.omg.CORBA.Any;

/**
 * This class is responsible for creating and handling all the events associated with the 
 * share database workbook UI 
 *
 */
public class ShareDatabaseWorkbookUI extends DiscoWorker
{
    // Class variables
    private JComboBox              _workbookList;       // Workbook list combo box
    /**
     * Populated by WorkbookListModel; its item events drive the workbook-to-users tab.
     */
    private JComboBox              _workbookChoice;     // JComboBox for workbook selection
    private JComboBox              _userChoice;         // JComboBox for user selection
    private JButton                _helpButton;         // Help button
    /**
     * Keys are workbook ids as decimal strings; values are String[] of user names kept in
     * _userList order, because additions go through _createMergedArray and removals through
     * _extractSortedArray, which both preserve that order.
     */
    private Hashtable              _wrkbk2UserList;     // Hashtable containing mapping between a workbook-> users             
    /**
     * Keys are user names; values are String[] of workbook ids in arrival order, not sorted. After
     * a removal on either tab, removed ids are set to null inside the array, so readers must skip
     * null slots.
     */
    private Hashtable              _usr2wrkbkList;      // Hashtable containing mapping between a user-> workbooks
    /**
     * Filled alongside _wrkbkNamestowrkbkId by pairing the two server arrays index by index; the
     * user-to-workbooks tab shows names while the server and _usr2wrkbkList use ids.
     */
    private Hashtable              _wrkbkIdtowrkbkNames;// Hashtable containing mapping between a workbookId-> workbookName
    /**
     * Converts workbook names from the user-to-workbooks pickers back to ids before a server call;
     * if two workbooks share a name, the later put overwrites the earlier id.
     */
    private Hashtable              _wrkbkNamestowrkbkId;// Hashtable containing mapping between a workbookName->workbookId
    /**
     * Holds the selected workbook's id as a decimal string, the form used as a key in
     * _wrkbk2UserList and sent to the server.
     */
    private String                 _comboBoxSelectionString;// String holding the current selection in the workbook JComboBox
    /**
     * The selected user name, used as a key in _usr2wrkbkList and sent as the single user in
     * user-tab requests.
     */
    private String                 _comboBoxUserString; // String holding the current selection in the User JComboBox
    /**
     * Display name of the selected workbook; inserted into or removed from the user-to-workbooks
     * pickers when a workbook-tab change affects the user selected there.
     */
    private String                 _workbookInfo;       // Display name of the selected workbook
    /**
     * Set true after a shuttle change reaches the server, and false after a failed change or after
     * OK or Cancel completes.
     */
    private boolean                _isShareExecuted = false;// Set when a share change has been applied
    private JList                  _availableList;      // For the User availables list
    private JList                  _sharedList;         // For the User shared list
    /**
     * Shows the description of the workbook picked in the workbook combo box.
     */
    private MultiLineLabel         _description;        // Multiline Label containing the description for the workbook
    /**
     * Shows the description of the single workbook selected in either list of the
     * user-to-workbooks tab; it is cleared when the selection is not exactly one item.
     */
    private MultiLineLabel         _userDescription;        // Multiline Label containing the description for the userworkbook
    private JButton                _okButton;           // OK button for the UI
    private JButton                _addButton;          // Add button for the UI
    private JButton                _removeButton;       // Remove button for the UI
    private UIContext              _context;            // UI context
    private JTabbedPane            _sharedTabbedPane ;  // Tabbedpane containing user and workbooks 

    private static final int       _PREFERRED_COLUMNS = 45;
    private final int              _DIALOG_WIDTH      = 311;
    private final int              _DIALOG_HEIGHT     = 247;

    /**
     * Action command strings that EventHandler.actionPerformed compares against to tell the OK and
     * Cancel buttons (and Escape) apart.
     */
    private static final String    _OK_COMMAND        = "OK";
    private static final String    _CANCEL_COMMAND    = "Cancel";
    private static final String    _ADD_COMMAND       = "Add";
    private static final String    _REMOVE_COMMAND    = "Remove";

    /**
     * Shuttle for the user-to-workbooks tab; its items are workbook names.
     */
    private Shuttle                _shuttleUW;         // For user->workbook from the shuttle list 
    /**
     * Shuttle for the workbook-to-users tab; its items are user names.
     */
    private Shuttle                _shuttleWU;         // For workbook->User from the shuttle list
    /**
     * Shared users of the selected workbook, in _userList order, not re-sorted.
     */
    private JList                  _workbookTouserList;// For workbook->User to the Java list
    private JList                  _workbookFromuserList;// For workbook->User from the Java list
    /**
     * Workbook names shared with the selected user, sorted by the case-insensitive comparator,
     * which _bSearch relies on when inserting.
     */
    private JList                  _userToWorkbookList;// For user->workbook to the Java list
    private JList                  _userFromWorkbookList;// For user->workbook from the Java list
    /**
     * Every user the server reported, in the order received. The merge and extract helpers walk
     * this array in that order, so grant arrays must follow the same order. It starts empty so the
     * user combo reports size 0 until the response arrives.
     */
    private String[]               _userList           = new String[0];// String holding the list of sorted users
    /**
     * All workbook ids, sorted with the case-insensitive comparator after the id-to-name maps are
     * built; _processWorkbookAvailableList merges against this order.
     */
    private String[]               _workbookIdList     = new String[0];// String holding the list of sorted workbook Ids
    /**
     * Kept in a field so valueChanged can look up a workbook's description by display name from
     * the user-to-workbooks tab.
     */
    private WorkbookListModel      _wbListModel;       // For the Discoverer workbook list

    /*
     * Default constructor for ShareDatabaseWorkbookUI 
     */
    public ShareDatabaseWorkbookUI() 
    {
    }

    /**
     * Entry point called by the worker framework. It builds the button bar and tabbed content,
     * wires Escape to Cancel and shows the dialog over the session frame; all server work happens
     * in listeners, so it returns null.
     */
    public Object runDiscoWorker(InvocationContext ic) throws Throwable 
    {
        // Must come first: it fetches the UI context and creates the Hashtables, JLists and combo
        // boxes that the panel builders below configure and register listeners on.
        _initVariables();
        String title = _context.getTranslatedString("WORKBOOK.SHARE_DATABASE_WORKBOOK_DIALOG_STRING");  
        EventHandler handler = new EventHandler();
        ShareActionButtonListener actionButtonListener = new ShareActionButtonListener();
        // Also creates _okButton, which showDialog needs below, so the buttons are built before
        // the dialog is shown.
        DialogButtonBar dbb = _createDialogButtons(_context, handler);
        JTabbedPane content = _createShareUI(_context, actionButtonListener);
        // Escape anywhere in the tab content fires the Cancel command on the same handler, so it
        // sends the same cancel request as the Cancel button.
        DiscoUIUtils.registerEscapeCancel(content, _CANCEL_COMMAND, handler);
        DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(), title, content, dbb, _okButton,
                                _sharedTabbedPane, 3, _context);
        return null;
    }
    
    /**
     * Replaces the shared state with fresh, empty objects. The two grant Hashtables are replaced
     * again with sized tables once the server response is parsed.
     */
    private void _initVariables() 
    {
        _context = getUIContext();
        _sharedTabbedPane = new JTabbedPane();
        _wrkbk2UserList   = new Hashtable();
        _usr2wrkbkList    = new Hashtable();
        _wrkbkIdtowrkbkNames = new Hashtable();
        _wrkbkNamestowrkbkId = new Hashtable();
        _comboBoxSelectionString = new String();
        _comboBoxUserString = new String();
        _workbookInfo = new String();
        _workbookTouserList = new JList();
        _workbookFromuserList = new JList();
        _userToWorkbookList = new JList();
        _userFromWorkbookList = new JList();
        _workbookChoice = new JComboBox();
        _workbookChoice.putClientProperty("minimumColumns", new Integer(1));
        _userChoice = new JComboBox();
        _userChoice.putClientProperty("minimumColumns", new Integer(1));
    }


    /**
     * Builds the Help, Cancel and OK buttons. Cancel and OK send their command strings to
     * eventHandler, which sends a request to the server and then hides the dialog.
     */
    private DialogButtonBar _createDialogButtons(UIContext context, EventHandler eventHandler) 
    {
        DialogButtonBar dbb = new DialogButtonBar();
        context.getWorker("Help UI");
        // The HelpContext passed in reports the selected tab's title, so help follows whichever
        // tab is showing.
        _helpButton = context.createPushButton("Help UI", new HelpContext());
        dbb.add(_helpButton, DialogButtonBar.CONSTRAINT_HELP);
        dbb.add(_helpButton, DialogButtonBar.CONSTRAINT_HELP);
        JButton Button = DiscoUIUtils.createButton(context.getTranslatedString("COMMON.CANCEL"),
                                                   _CANCEL_COMMAND, 
                                                   context.getTranslatedString("WORKBOOK.SHARE_CANCEL_TOOLTIP_STRING"),
                                                   eventHandler);
        dbb.add(Button, DialogButtonBar.CONSTRAINT_CANCEL);
        // Escape on the Cancel button itself also routes to the Cancel command.
        DiscoUIUtils.registerEscapeCancel(Button, _CANCEL_COMMAND, eventHandler);
        _okButton = DiscoUIUtils.createButton(context.getTranslatedString("WORKBOOK.SHARE_OK_BUTTON_STRING"),
                                              _OK_COMMAND, null, eventHandler);
        _okButton.setEnabled(true);
        dbb.add(_okButton);
        return dbb;
    }


    /**
     * Tab 0 is workbook-to-users and tab 1 is user-to-workbooks. shuttleItemsMoved and
     * shuttleItemsRemoved branch on getSelectedIndex with exactly these indices, so reordering the
     * tabs would swap which branch handles a shuttle event.
     */
    private JTabbedPane _createShareUI(UIContext context, ShareActionButtonListener actionButtonListener) 
    {
        Icon nullIcon = null;
        
        // Clearing first means a second call rebuilds the two tabs instead of appending
        // duplicates.
        _sharedTabbedPane.removeAll();
        _sharedTabbedPane.addTab(context.getTranslatedString("WORKBOOK.SHARE_WORKBOOK_USER_TAB_STRING"),
                                 nullIcon, 
                                 _createWork2UserPanel(actionButtonListener), 
                                 context.getTranslatedString("WORKBOOK.SHARE_WORKBOOK_USER_TAB_TOOLTIP"));

        _sharedTabbedPane.addTab(context.getTranslatedString("WORKBOOK.SHARE_USER_WORKBOOK_TAB_STRING"),
                                 nullIcon, 
                                 _createUser2WorkbookPanel(actionButtonListener), 
                                 context.getTranslatedString("WORKBOOK.SHARE_USER_WORKBOOK_TAB_TOOLTIP"));

        _sharedTabbedPane.setSelectedIndex(0);
        // All four lists report selection changes, but valueChanged acts only on the two
        // user-to-workbooks lists.
        _workbookTouserList.addListSelectionListener(actionButtonListener);
        _workbookFromuserList.addListSelectionListener(actionButtonListener);
        _userToWorkbookList.addListSelectionListener(actionButtonListener);
        _userFromWorkbookList.addListSelectionListener(actionButtonListener);
        return _sharedTabbedPane;
    }    

    /**
     * Lays out the workbook-to-users tab: a labelled workbook combo, a user shuttle under a
     * heading, and a description box. Picking a workbook fires itemStateChanged, which refills
     * both sides of the shuttle.
     */
    private JPanel _createWork2UserPanel(ShareActionButtonListener actionButtonListener) 
    {
        JPanel outerPanel = new JPanel(new BorderLayout(0, 10));
        outerPanel.setBorder(DiscoUIUtils.TAB_MARGIN);
        
        outerPanel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
        
        // Workbooks Combo Box
        _wbListModel = new WorkbookListModel(this, getUIContext(), EDCIConstant.kSaveDiscovererWorkbookList);
        // A model change is reported through fireContentsChanged. JComboBox answers that by
        // checking whether the selected item changed and firing ItemEvents, which reach the
        // listener added below.
        _workbookChoice.setModel(_wbListModel);
        _workbookChoice.setEditable(false);
        // Item listener to handle the combo box action
        _workbookChoice.addItemListener(actionButtonListener);
        // itemStateChanged tells the two combo boxes apart by this exact literal, so the text must
        // match the one tested there.
        _workbookChoice.setActionCommand("Workbook Choice");
        
        JPanel mainPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        JPanel choicePanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        JLabel showLabel = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_SHOW_LABEL_STRING")));
        showLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_SHOW_LABEL_STRING")));
        showLabel.setLabelFor(_workbookChoice);
        choicePanel.add(showLabel, BorderLayout.WEST);
        // The empty second grid cell keeps the combo box to half the row width.
        JPanel c1 = new JPanel(new GridLayout(1, 2));
        c1.add(_workbookChoice);
        c1.add(new JPanel());
        choicePanel.add(c1, BorderLayout.CENTER);
        mainPanel.add(choicePanel, BorderLayout.CENTER);

        // Shuttle List
        _shuttleWU = new Shuttle();
        // Both pickers use UserListPicker with sorting off, so the users keep the order
        // _populateList gives them (_userList order).
        _buildShuttleUserFromList(_shuttleWU);
        _buildShuttleUserToList(_shuttleWU);
        _shuttleWU.setButtonsShown(5);
        
        // Moves and removals on this shuttle reach shuttleItemsMoved and shuttleItemsRemoved,
        // which handle them in the tab-0 branch.
        _shuttleWU.addShuttleListener(actionButtonListener);

        // Description Panel
        _description = DiscoUIUtils.createDescriptionLabel(_context, WordWrapper.getTextWrapper(),null);
        _description.setBorder(BorderFactory.createTitledBorder(_context.getTranslatedString("WORKBOOK.SHARE_DESCRIPTION_TITLE_STRING")));
        _description.setPreferredRows(4);

        JPanel ShareActionPanel = new JPanel(new BorderLayout(0,5));
        JPanel ListPanel = new JPanel(new BorderLayout());
        JPanel shuttleHeader = new JPanel((new GridLayout(2,0)));
        JLabel shuttleHeading = new JLabel(_context.getTranslatedString("WORKBOOK.SHARE_USER_TITLE"));
        JSeparator labelUnderLiner = new JSeparator();
        shuttleHeader.add(shuttleHeading,BorderLayout.NORTH);
        shuttleHeader.add(labelUnderLiner,BorderLayout.SOUTH);
        ListPanel.add(shuttleHeader,BorderLayout.NORTH);
        ListPanel.add(_shuttleWU,BorderLayout.CENTER);
        ShareActionPanel.add(mainPanel,BorderLayout.NORTH);
        ShareActionPanel.add(ListPanel,BorderLayout.CENTER);
        ShareActionPanel.add(_description,BorderLayout.SOUTH);

        //Add panels to outerpanel
        outerPanel.add(ShareActionPanel, BorderLayout.CENTER); 
        // Moves keyboard focus from the shuttle to the description box.
        _shuttleWU.setNextFocusableComponent(_description);
        return outerPanel;
    }
    /**
     * Lays out the user-to-workbooks tab, mirroring the workbook tab with a user combo, a workbook
     * shuttle and a description box.
     */
    private JPanel _createUser2WorkbookPanel(ShareActionButtonListener actionButtonListener) 
    {
        JPanel outerPanel = new JPanel(new BorderLayout(0, 10));
        outerPanel.setBorder(DiscoUIUtils.TAB_MARGIN);
        
        outerPanel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
        
        // User List
        EventHandler handler = new EventHandler();
        // Constructing UserListModel starts the asynchronous server request. Its success callback
        // fills the Hashtables and selects index 0 in both combos, so _createShareUI builds the
        // workbook tab first to give _workbookChoice its model and _description before this point.
        _userChoice.setModel(new UserListModel());
        _userChoice.setEditable(false);
        // Item listener to handle the combo box action
        _userChoice.addItemListener(actionButtonListener);
        // Matched literally in itemStateChanged to route selections to
        // _populateUserToWorkbookPanel.
        _userChoice.setActionCommand("User Choice");
        
        JPanel mainPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        JPanel choicePanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        JLabel showLabel = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_USER_LABEL_STRING")));
        showLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_USER_LABEL_STRING")));
        showLabel.setLabelFor(_userChoice);
        choicePanel.add(showLabel, BorderLayout.WEST);
        JPanel c1 = new JPanel(new GridLayout(1, 2));
        c1.add(_userChoice);
        c1.add(new JPanel());
        choicePanel.add(c1, BorderLayout.CENTER);
        mainPanel.add(choicePanel, BorderLayout.CENTER);

        // Shuttle List
        _shuttleUW = new Shuttle();
        // Both pickers here use ShareListPicker with sorting on, so workbook names are displayed
        // in sorted order.
        _buildShuttleFromList(_shuttleUW);
        _buildShuttleToList(_shuttleUW);
        
        // Events from this shuttle are handled in the tab-1 branch of the shuttle handlers.
        _shuttleUW.addShuttleListener(actionButtonListener);
        _shuttleUW.setButtonsShown(5);
        
        // Description Panel
        
        _userDescription = DiscoUIUtils.createDescriptionLabel(_context, WordWrapper.getTextWrapper(),null);
        _userDescription.setBorder(BorderFactory.createTitledBorder(_context.getTranslatedString("WORKBOOK.SHARE_DESCRIPTION_TITLE_STRING")));
        _userDescription.setPreferredRows(4);

        JPanel ShareActionPanel = new JPanel(new BorderLayout(0,5));
        ShareActionPanel.add(mainPanel,BorderLayout.NORTH);
        JPanel ListPanel = new JPanel(new BorderLayout());
        JPanel shuttleHeader = new JPanel((new GridLayout(2,0)));
        JLabel shuttleHeading = new JLabel(_context.getTranslatedString("WORKBOOK.SHARE_WORKBOOK_TITLE"));
        JSeparator labelUnderLiner = new JSeparator();
        shuttleHeader.add(shuttleHeading,BorderLayout.NORTH);
        shuttleHeader.add(labelUnderLiner,BorderLayout.SOUTH);
        ListPanel.add(shuttleHeader,BorderLayout.NORTH);
        ListPanel.add(_shuttleUW,BorderLayout.CENTER);
        ShareActionPanel.add(ListPanel,BorderLayout.CENTER);
        ShareActionPanel.add(_userDescription,BorderLayout.SOUTH);
        

        //Add panels to outerpanel
        outerPanel.add(ShareActionPanel, BorderLayout.CENTER); 
        // Moves keyboard focus from the shuttle to the user description box.
        _shuttleUW.setNextFocusableComponent(_userDescription);
        return outerPanel;
    }

    private void _initWorkbookList() 
    {
        DCICriterion[] criterions = new DCICriterion[1];
        // Fetching The list of workbooks
        Any any        = BCHelper.createAny(getUIContext());
        any.type(EDCIConstantHelper.type());
        criterions[0] = new DCICriterion(EDCIConstant.kSaveDiscovererWorkbookList, any);
        // Filter on the Discoverer workbook type
        EDCIConstantHelper.insert(any,EDCIConstant.kDiscovererWorkBookType);  
    }

    /**
     * Sets up the available-workbooks side of the user-to-workbooks shuttle and its mnemonic
     * heading. setLabelFor ties the mnemonic key to _userFromWorkbookList.
     */
    private void _buildShuttleFromList(Shuttle shuttle) 
    {
        ListPicker picker = new ShareListPicker(_userFromWorkbookList);
        picker.setItemsSorted(true);
        shuttle.setFromPicker(picker);
        
        // The label
        JLabel availableHeading = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_AVAILABLE_TITLE_STRING")));
        availableHeading.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_AVAILABLE_TITLE_STRING")));
        availableHeading.setLabelFor(_userFromWorkbookList);
        shuttle.add(availableHeading, "FromHeader");
    }

    /**
     * Sets up the shared-workbooks side of the same shuttle, labelled with the shared-title
     * string.
     */
    private void _buildShuttleToList(Shuttle shuttle) 
    {
        ListPicker picker = new ShareListPicker(_userToWorkbookList);
        picker.setItemsSorted(true);
        shuttle.setToPicker(picker);
        
        // The label
        JLabel sharedHeading = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_SHARED_TITLE_STRING")));
        sharedHeading.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_SHARED_TITLE_STRING")));
        sharedHeading.setLabelFor(_userToWorkbookList);
        shuttle.add(sharedHeading, "ToHeader");
    }

    /**
     * Sets up the available-users side of the workbook-to-users shuttle. Sorting is off because
     * _populateList already supplies users in _userList order.
     */
    private void _buildShuttleUserFromList(Shuttle shuttle) 
    {
        ListPicker picker = new UserListPicker(this,_workbookFromuserList);
        picker.setItemsSorted(false);
        shuttle.setFromPicker(picker);
        
        // The label
        JLabel availableHeading = new JLabel( StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_AVAILABLE_TITLE_STRING") ));
        availableHeading.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_AVAILABLE_TITLE_STRING")));
        availableHeading.setLabelFor(_workbookFromuserList);
        shuttle.add(availableHeading, "FromHeader");
    }

    /**
     * Sets up the shared-users side; like the available side, it keeps the given order.
     */
    private void _buildShuttleUserToList(Shuttle shuttle) 
    {
        ListPicker picker = new UserListPicker(this,_workbookTouserList);
        picker.setItemsSorted(false);
        shuttle.setToPicker(picker);
        
        // The label
        JLabel sharedHeading = new JLabel(StringUtils.stripMnemonic(_context.getTranslatedString("WORKBOOK.SHARE_SHARED_TITLE_STRING")));
        sharedHeading.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("WORKBOOK.SHARE_SHARED_TITLE_STRING")));
        sharedHeading.setLabelFor(_workbookTouserList);
        shuttle.add(sharedHeading, "ToHeader");
    }
    /**
     * Given an array of strings, which contains unique elements in sorted order, and another sorted array
     * of strings, returns a sorted array with elements in the first array but not in the second array.
     */
    protected String[] _extractSortedArray( String [] arrayA, String [] arrayB ) {
      // Uses the whole of arrayB. An empty arrayB gives endB = -1, so the result has arrayA's
      // length and is a straight copy of arrayA.
      return _extractSortedArray( arrayA, arrayB, 0, arrayB.length - 1 );
    }
    
    // As above, using only the elements of arrayB from startB to endB
    protected String[] _extractSortedArray( String [] arrayA, String [] arrayB, int startB, int endB ) {
      // The result size assumes every element of arrayB in range occurs in arrayA. Example:
      // A={a,b,c,d}, B={b,d} gives size 2. The loop copies a, skips b, copies c and then stops
      // because the result is full, giving {a,c}.
      String [] arrayR    = new String[ arrayA.length - ( endB - startB + 1 ) ];
      int ix_A = 0;  // Index into A
      int ix_B = startB;  // Index into B
      int ix_R = 0;  // Index into result
  
      // Walks both arrays in step, skipping an A element when it equals the current B element; the
      // loop ends when the result is full or B's range is used up.
      while (ix_R < arrayR.length && ix_B <= endB) {
        if (arrayA[ix_A].equals(arrayB[ix_B])) {
          ix_A++;
          ix_B++;
        } else {
          arrayR[ix_R++] = arrayA[ix_A++];
        }
      }
      while (ix_R < arrayR.length) arrayR[ix_R++] = arrayA[ix_A++];
      // Any A elements left after B is exhausted were appended by the copy loop just above.
      return arrayR;
    }
    
    // Given two arrays, return a new array with all entries of both. Array elements will be in the order
    // they're in in the 'order' argument. The order argument is assumed to be a superset of both arrays.
    protected String[] _createMergedArray( String [] arrayA, String [] vectorB, String [] order) {
      // Example: order={a,b,c,d,e}, A={b,d}, B={a,c}. The first key a matches B and is copied.
      // Nothing else matches a, so ix_O moves to b, which matches A. Then c matches B, and B runs
      // out. The leftover A element d is appended, giving {a,b,c,d}.
      String [] arrayR;
      int ix_A  = 0;  // Index into A
      int ix_B  = 0;  // Index into B
      int ix_O  = 0;  // Index into order
      int ix_R  = 0;  // Index into R
      int size_A = arrayA.length;
      int size_B = vectorB.length;
      // The result is sized to hold both inputs. A value present in both arrays is copied twice,
      // once from each side, because the key stays the same after a match.
      arrayR = new String[size_A + size_B];
      String keyO = null;
      boolean stopped = false;

      // ix_O advances only when neither array's head matches the current key. This lets the same
      // key match the other array on the next pass.
      while  ( !stopped ) {
        if (ix_A >= size_A) {
            stopped = true;
            break;
        }
        if (ix_B >= size_B) {
            stopped = true;
            break;
        }
        keyO = order[ix_O];
        
        if (keyO.equals(arrayA[ix_A])) {
          arrayR[ix_R++] = arrayA[ix_A++];
        }
        else if (keyO.equals(vectorB[ix_B])) {
          arrayR[ix_R++] = vectorB[ix_B++];
        }
        else ix_O++;
      }
      // Whichever array still has entries is appended in its own order, without consulting order.
      if (ix_A == size_A)
      {
        while (ix_B < size_B) arrayR[ix_R++] = vectorB[ix_B++];
      }
      else
      {
        while (ix_A < size_A) arrayR[ix_R++] = arrayA[ix_A++];
      }

      return arrayR;
    }     
    /**
     * Find a string that doesn't have toFind preceded by non-dup escapeChar
     * Assumes the string is "normalized", meaning any non-dup escapeChars that aren't 
     * intended to affect substrings have already been changed to be dup escapeChars.
     */
    protected int _findUnescapedString( String origString, String toFind, char escapeChar ) {
      // Searches from the start of the string. Example with escape '\\' and text a\,b,c: the comma
      // at 2 follows one backslash and is skipped; the comma at 4 follows b and is returned.
      return _findUnescapedString(origString, toFind, escapeChar, 0);
    }
    
    // As above, starting from in string position
    protected int _findUnescapedString( String origString, String toFind, char escapeChar, int inPos) {
      // Stays -1 if no unescaped occurrence is found, which is the value callers test for.
      int pos = -1;
      
      boolean more = true;
      while ( more ) {
        pos = origString.indexOf( toFind, inPos );
    
        if ( pos == -1 ) {
          
          more = false;  // There's no more of 'em
          
        } else {
    
          // Where there's one, check more backwards to see if there are an even number of
          // escape characters between this pos and the last.  If there are an even number,
          // this one isn't really escaped, and we're done!
          
          boolean evenChars = true;
          
          // Counts the unbroken run of escape characters directly before the match. Two
          // backslashes flip the flag twice, so the comma after them is treated as unescaped.
          for ( int y=pos-1; y>=0; y--)
          {
            if ( origString.charAt(y) == escapeChar )
            {
              evenChars = !evenChars;
            } else break;
          }
          if ( evenChars )
          {
            more = false;
            
          } else {
            // An escaped match restarts the search one past it, so the loop ends once indexOf
            // finds nothing or an even-escaped match.
            inPos = pos + 1;
          }
        }
      } // More
    
      return pos;
    }
    /**
     * Return a copy of origString with all non-dup escapeChar characters removed.
     *
     */
    protected String _removeEscapeChar(String origString, char escapeChar) {
      // A null input returns null rather than throwing.
      if (origString == null) {
          return null;
      }
      StringBuffer outerBuffer = new StringBuffer(origString.length());
      int start = 0;
      int nextEscape = -1;
      
      boolean more = true;
      while (more) {
          // Each pass copies the text up to the next escape character and decides from the
          // following character what to keep.
          nextEscape = origString.indexOf(escapeChar, start);
          if (nextEscape == -1) {
              more = false;
              outerBuffer.append(origString.substring(start));
          } else {
              // A doubled escape keeps one escape character and skips both. Example: a\\b becomes
              // a\b.
              if (origString.charAt(nextEscape + 1 ) == escapeChar) {
                  outerBuffer.append( origString.substring(start, nextEscape+1) );
                  start = nextEscape + 2;
              } else {
                  // A single escape is dropped, and the character after it starts the next copied
                  // segment, so a\,b becomes a,b.
                  outerBuffer.append( origString.substring(start, nextEscape) );
                  start = nextEscape+1;
              }
          }
      }
      return outerBuffer.toString();
    }    

    /**
     * Binary search over a list sorted by c that returns an insertion index. When key is found at
     * j, it returns j+1, so a new copy goes after the equal element. Example: list {b,d,f}, key c:
     * j=1 (d) is greater, so b=0 and j=0; b is less, so a=1 and j=0; the loop ends and 1 is
     * returned.
     */
    private int _bSearch(DefaultListModel list, Object key, Comparator c) 
    {
        int                  a = 0;         // Max and Min index in the search
        int                  b = list.getSize() - 1;
        // An empty list gives b = -1 and j = -1. The loop never runs, and 0 is returned.
        int                  j = (b != -1 ?b/2 : -1); // Middle index
       
        while (j >= a) 
        {
          Object compareTo = list.elementAt(j);

          int           compRes = c.compare(key, compareTo);

          if ( compRes == 0 )                    // The middle element is equal to what we
          {                                      // are looking for
            break;                               // Break, leaving j where it is
          }

          // Key before the middle element: the upper bound drops below it.
          if ( compRes < 0 )               // Is key less than the middle element?
          {                                      // Move up the table
            b = j - 1;                           // B equals one less than the middle element
          } else {                               // Otherwise move down the table
            a = j + 1;                           // A equals one greater than the middle element
          }
          j = (a + b) / 2;                          // J is now the middle element of A and B
          // Once the upper bound reaches -1 the key is before every element. Without forcing j to
          // -1, (0 + -1) / 2 truncates to 0 and the result would be 1 instead of 0. Example: list
          // {b}, key a returns 0.
          if (b == -1) {
              j = -1;
              break;
          }
        }
    
        // In case the element was not found, we want to insert it here, which is one more than j.
        return j + 1;                          // Return the index of the middle element
    }
    /**
     * Shows the shared warning message over the session frame after a server update fails.
     */
    private void _showErrorMessage( )
    {
        DiscoUIUtils.showOptionPane(_context,_context.getSessionUI().getFrame(),_context.getTranslatedString("WORKBOOK.SHARE_WARNING_MESSAGE"),
                                        _context.getTranslatedString("COMMON.DISCOVERER_TITLE"),JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);

    }

    // Class defining the User Picker
    private static class UserListPicker extends ListPicker
    {
        /**
         * Link back to the dialog that created this picker.
         */
        private ShareDatabaseWorkbookUI owner;

        UserListPicker(ShareDatabaseWorkbookUI ui,JList list)
        {
            super(list);
            this.owner = ui;
            owner = ui;
        }

        /**
         * Reports success for added items without inserting them into its list. The workbook-tab
         * lists are rebuilt by _populateList in the shuttle handlers.
         */
        public boolean addSelectedItems( Transferable [] items )
        {
            return true;
        }

    }


    // Class defining the workbook list
    private static class WorkbookListModel extends BCWorkbookListModel implements ComboBoxModel 
    {
        private ShareDatabaseWorkbookUI owner;
        /**
         * Currently selected combo item; null until setSelectedItem or setSelectedIndex is called.
         */
        private Object _currentValue;
        /**
         * The list contents come from BCWorkbookListModel using the given selection type; this
         * class adds combo-box selection and description lookup.
         */
        public WorkbookListModel(ShareDatabaseWorkbookUI ui, UIContext context, EDCIConstant workbookselectionType) 
        {   
            super(context,workbookselectionType);
            this.owner = ui;
            owner = ui;
        }
        // ComboBox model methods
        public void setSelectedItem(Object newValue) 
        {
            // Firing contents-changed with -1,-1 makes JComboBox re-read the selection and fire
            // ItemEvents, which is how the workbook tab is refilled.
            _currentValue = newValue;
            _updateList();
        }
        /**
         * Used by workerSucceeded with index 0 to pick the first workbook once the grant data is
         * loaded.
         */
        public void setSelectedIndex(int index) 
        {
            _currentValue = getElementAt(index);
            _updateList();
        }
        public Object getSelectedItem() 
        {
            return _currentValue;
        }
        /**
         * Linear search by display name; the first matching workbook wins, and null is returned
         * when no name matches. valueChanged passes names taken from the user-to-workbooks lists.
         */
        public String getWorkbookDescription(String name)
        {
            for (int i = 0; i < (int)this.getSize() ; i++)
            {
                if (((WorkbookInfo)this.getElementAt(i)).getDisplayName().equals(name)){
                    return ((WorkbookInfo)this.getElementAt(i)).getDescription();
                }
            }
            return null;
        }
        private void _updateList()
        {
            fireContentsChanged(this, -1, -1);
        }
        
    }

    /* Private class - for the User list */
    private class UserListModel extends AbstractListModel implements ComboBoxModel, WorkerStatusListener
    {
        /**
         * Raw "workbookId:user,user" strings from the server, released after
         * _processwrkbk2UserList parses them.
         */
        private String[]    _wrkbk2UsersGranteeList; // Raw workbook -> users grant entries
        /**
         * Raw "user:workbookId,workbookId" strings from the server, released after
         * _processUser2wrkbkList parses them.
         */
        private String[]    _users2wrbksGranteeList; // Raw user -> workbooks grant entries

        /**
         * Selected user name; itemStateChanged reads it back as a String.
         */
        private Object _currentValue;

        /**
         * Starts the fetch. Results arrive later through workerSucceeded or workerFailed, because
         * this object is passed to BCHelper.getData as the status listener.
         */
        public UserListModel() 
        {
            // Fetch the list asynchronously
            _getUserList();
        }

        /**
         * Reads the dialog's _userList directly. It holds no users until the response is unpacked,
         * so the combo is empty before then.
         */
        public int getSize() 
        {
            if (ShareDatabaseWorkbookUI.this._userList != null)
            return ShareDatabaseWorkbookUI.this._userList.length;
            else return 0;
        }
        public Object getElementAt(int index) 
        {
            if (ShareDatabaseWorkbookUI.this._userList !=null)
            return ShareDatabaseWorkbookUI.this._userList[index];
            else return (Object)null;
        }
        public void setSelectedItem(Object newValue) 
        {
            _currentValue = newValue;
            fireContentsChanged(this, -1, -1);
        }
        public void setSelectedIndex(int index) 
        {
            _currentValue = getElementAt(index);
            fireContentsChanged(this, -1, -1);
        }
        public Object getSelectedItem() 
        {
            return _currentValue;
        }

        // WorkerStatusListener methods
        public void workerPrepared(InvocationContext context) 
        {
        }
        public void workerPrerun(InvocationContext context) 
        {
        }

        /**
         * Order matters. Unpacking fills _userList, the id list and the name maps. Parsing then
         * builds both grant Hashtables. Only then does selecting index 0 on each combo fire
         * itemStateChanged, which reads those tables to fill both tabs.
         */
        public void workerSucceeded(InvocationContext context) 
        {
            _unpackResponse(WorkerUtils.getMainResult(context));
            _processwrkbk2UserList();
            _processUser2wrkbkList();
            try 
            {
                // JComboBox.setSelectedIndex throws IllegalArgumentException for an index beyond
                // the list, which happens here when the server returned no workbooks.
                ShareDatabaseWorkbookUI.this._workbookChoice.setSelectedIndex(0);
            }
            catch (IllegalArgumentException ex)
            {
                //No workbooks available.
            }
            // Selecting the first user fills the user-to-workbooks tab for that user.
            ShareDatabaseWorkbookUI.this._userChoice.setSelectedIndex(0);
        }

        /**
         * Logs the failure and reports whatever _userList holds. If nothing was loaded it is
         * empty, and _gotList then fires nothing.
         */
        public void workerFailed(InvocationContext context) 
        {
            System.err.println("Failed to retrieve the user list");
            _gotList(ShareDatabaseWorkbookUI.this._userList);
        }

        /**
         * Fires one interval-added event for the whole array. Example: 3 users fire indices 0 to
         * 2; an empty array fires nothing.
         */
        private void _gotList(String[] list) 
        {
            int size = list.length;
            if (size > 0) 
                fireIntervalAdded(this, 0, size - 1);
        }

        /**
         * Asks the workbook interface for four data sets in one call: workbook info, all users,
         * and the two grant lists. The same Any object is passed in all four criteria and is set
         * to the workbook type each time.
         */
        private void _getUserList() 
        {
            
            DCICriterion[] criterions = new DCICriterion[4];
            Any any = BCHelper.createAny(getUIContext());
            any.type(EDCIConstantHelper.type());
            criterions[0] = new DCICriterion(EDCIConstant.kShareWorkbookInfo, any);
            EDCIConstantHelper.insert(any, EDCIConstant.kDiscovererWorkBookType); 
            criterions[1] = new DCICriterion(EDCIConstant.kShareAllUsers, any);
            EDCIConstantHelper.insert(any, EDCIConstant.kDiscovererWorkBookType); 
            criterions[2] = new DCICriterion(EDCIConstant.kShareWrkbkToUserGrantInfo, any);
            EDCIConstantHelper.insert(any, EDCIConstant.kDiscovererWorkBookType); 
            criterions[3] = new DCICriterion(EDCIConstant.kShareUserToWrkbkGrantInfo, any);
            EDCIConstantHelper.insert(any, EDCIConstant.kDiscovererWorkBookType); 
            
            // Returns without waiting; the answer is delivered to this model's
            // WorkerStatusListener methods.
            BCHelper.getData(getUIContext(), this, EDCIConstant.kWrkbkInterface, criterions); 
        }

        /**
         * Locates each needed row in the returned table by its constant and extracts it as a text
         * array. A missing user, name or id array is replaced by an empty one so later loops run
         * zero times.
         */
        private void _unpackResponse(Object response) 
        {
        

            DCITableHolder holder   = (DCITableHolder)response;
            

            // Get the rows and columns we care about
            int wbnColNum = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkBookName);
            int wbiColNum = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkBookId);
            int wrkbkDescNum  = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkbookDesc);
            int allUsersNum = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kAllUsers);
            int wrkbk2UsrGrantNum = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWrkBk2UsrGrant);
            int usr2wrkbkGrantNum = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kUsr2WrkbkGrant);

            // Get the lists of parameters
            ShareDatabaseWorkbookUI.this._userList = CorbaConversionHelper.getTextDataArray(holder.value, allUsersNum);
    
            // With no users, the combo stays empty and the merge and extract helpers work against
            // an empty array.
            if (ShareDatabaseWorkbookUI.this._userList == null)
            {
                System.err.println("No users available!");
                ShareDatabaseWorkbookUI.this._userList = new String[0];
            }
            
            ShareElementInsensitiveComparator comparator;
            comparator = ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
    
            // Initialize workbook list
            String[] workbookNameArray = null;
            workbookNameArray = CorbaConversionHelper.getTextDataArray(holder.value, wbnColNum);
            if (workbookNameArray ==null )
            {
                workbookNameArray = new String[0];
            }
            
            // Ids and names arrive as parallel arrays; index i of one describes the same workbook
            // as index i of the other.
            ShareDatabaseWorkbookUI.this._workbookIdList = CorbaConversionHelper.getTextDataArray(holder.value, wbiColNum);
            if (ShareDatabaseWorkbookUI.this._workbookIdList ==null )
            {
                ShareDatabaseWorkbookUI.this._workbookIdList = new String[0];
            }
            // Must run before the sort below. It pairs names and ids by index, and sorting the ids
            // first would attach names to the wrong ids.
            _processwrkbkIdtowrkbkNames(workbookNameArray);
            
            // Sorts the ids in place with the case-insensitive comparator;
            // _processWorkbookAvailableList's merge assumes this order.
            Sort.qSort( ShareDatabaseWorkbookUI.this._workbookIdList, ShareDatabaseWorkbookUI.this._workbookIdList.length ,comparator );
           
            
               
            // These may be null if the server sent no grants; both parsing methods return early in
            // that case, leaving the empty tables from _initVariables.
            _wrkbk2UsersGranteeList = CorbaConversionHelper.getTextDataArray(holder.value, wrkbk2UsrGrantNum);
            _users2wrbksGranteeList = CorbaConversionHelper.getTextDataArray(holder.value, usr2wrkbkGrantNum);
        }
        // Process the Workbook name to Id list
        private void _processwrkbkIdtowrkbkNames(String[] workbookNameArray)
        {
            // Assumes the names array is at least as long as the ids array, since name i is read
            // for each id i.
            for (int i=0; i < ShareDatabaseWorkbookUI.this._workbookIdList.length ;i++)
            {
                ShareDatabaseWorkbookUI.this._wrkbkIdtowrkbkNames.put(ShareDatabaseWorkbookUI.this._workbookIdList[i], workbookNameArray[i]);
                ShareDatabaseWorkbookUI.this._wrkbkNamestowrkbkId.put(workbookNameArray[i], ShareDatabaseWorkbookUI.this._workbookIdList[i]);
            }
        }

        // Process the workbook to users list
        private void _processwrkbk2UserList()
        {
            // Parses entries like 42:ann,bo\,b into key 42 with users {ann, bo,b}. The id is split
            // at the first colon without escape handling, while users are split at unescaped
            // commas and then unescaped.
            Object            value = null;
            Object            nextChar = null;
            String            workbookId = new String();
            
            // With no grant data the table from _initVariables is kept, and lookups fall back to
            // empty arrays.
            if (_wrkbk2UsersGranteeList == null) {
                return;
            }
            //Setting initial capacity to ensure hashtable has
            //reasonable size of empty entries needed to hold elements.
             int hashtableSize=Math.max(_wrkbk2UsersGranteeList.length*4/3+3,50);
             // The capacity is length*4/3+3, with a minimum of 50. Example: 90 entries give 123,
             // whose threshold at load factor 0.75 is 92, so no rehash happens; 10 entries give
             // 50.
             ShareDatabaseWorkbookUI.this._wrkbk2UserList = new Hashtable(hashtableSize,Float.parseFloat("0.75f"));
            
            boolean getNextCharacter;
            for( int i=0;  i< _wrkbk2UsersGranteeList.length; i++ )
            {
                String wrkbk2UsersGranteeValue = _wrkbk2UsersGranteeList[i];
            
                // group key
                int dct2 = wrkbk2UsersGranteeValue.indexOf(':');
                // An entry with no colon, or with nothing after it, is skipped. That workbook gets
                // no key, and readers substitute an empty array.
                if (dct2 == -1 || (dct2 == wrkbk2UsersGranteeValue.length() - 1) ) 
                {
                // There's either no ':', or there's nothing after it
                    continue;
                }
                workbookId = wrkbk2UsersGranteeValue.substring(0, dct2);
                Vector sVector = new Vector();
                getNextCharacter = true;
                int previousEdge = dct2+1;

                while(getNextCharacter)
                {
                    // Searches for the next comma not preceded by an odd run of backslashes,
                    // starting just after the previous separator.
                    int newEdge = 
                        _findUnescapedString(wrkbk2UsersGranteeValue,",", '\\', previousEdge);

                    if (newEdge == -1)
                    {
                        // If no more grant, finish
                        nextChar = wrkbk2UsersGranteeValue.substring(previousEdge);
                        // The text after the last separator is the final user. Each user is
                        // unescaped before it is stored.
                        sVector.addElement(_removeEscapeChar((String)nextChar,'\\'));
                        getNextCharacter = false;

                    } else 
                    {
                        nextChar = wrkbk2UsersGranteeValue.substring(previousEdge, newEdge);
                        sVector.addElement(_removeEscapeChar((String)nextChar,'\\'));
                        // Continues one past the separator, so an empty user between two commas is
                        // stored as an empty string.
                        previousEdge = newEdge + 1;
                    }
                }
                String [] sStringArray       = new String[sVector.size()];
                sVector.copyInto(sStringArray);
                // A repeated workbook id in the raw list replaces the earlier entry.
                ShareDatabaseWorkbookUI.this._wrkbk2UserList.put(workbookId, sStringArray);
                value = null;
            }
            _wrkbk2UsersGranteeList = null;
        }

        // Process and convert the User to workbook list into a Hashtable
        private void _processUser2wrkbkList()
        {
            // Parses entries like a\:b:7,9. The escape-aware colon search gives user a:b after
            // unescaping. The ids after the colon are split on plain commas by StringTokenizer and
            // are not unescaped.
            Object            value      = null;

            Object            nextChar   = null;
            String            userId     = new String();
            int               newEdge    = 0;

            // With no grant data the table from _initVariables is kept.
            if (_users2wrbksGranteeList == null) return;

            //Setting initial capacity to ensure hashtable has
            //reasonable size of empty entries needed to hold elements.
            int hashtableSize=Math.max(_users2wrbksGranteeList.length*4/3+3,50);
            // Same sizing rule as the workbook-to-users table: length*4/3+3, with a minimum of 50.
            ShareDatabaseWorkbookUI.this._usr2wrkbkList = new Hashtable(hashtableSize,Float.parseFloat("0.75f"));

            boolean getNextCharacter;
            
            for( int i=0; i< _users2wrbksGranteeList.length; i++ )
            {
                int dct2;
                String users2wrbksGranteeValue = _users2wrbksGranteeList[i];
            
                // group key
            
                dct2 = _findUnescapedString(users2wrbksGranteeValue,":",'\\' );
            
                // An entry with no unescaped colon, or ending in one, is skipped, so that user has
                // no key.
                if (dct2 == -1 || (dct2 == users2wrbksGranteeValue.length() - 1) ) {
                    // There's either no ':', or there's nothing after it
                    continue;
                }
    
                userId = users2wrbksGranteeValue.substring(0, dct2);
                // Removes the escape characters from the user name, so it matches the plain names
                // in _userList and the user combo.
                userId = _removeEscapeChar(userId, '\\');

                String workbookList = users2wrbksGranteeValue.substring(dct2+1);
                String[] sStringArray;
        
                if (workbookList.length() > 0) 
                {
                    // StringTokenizer skips empty tokens, so 1,,2 yields {1,2}.
                    StringTokenizer aToken= new StringTokenizer(workbookList, ",");
                
                    sStringArray = new String[aToken.countTokens()];
                    int count = 0;

                    while (aToken.hasMoreTokens())
                    {
                        sStringArray[count] = aToken.nextToken();
                        count += 1;
                    }
                } else 
                {
                    sStringArray = new String[0];
                }
        
                // A user listed twice keeps only the last entry's workbooks.
                ShareDatabaseWorkbookUI.this._usr2wrkbkList.put(userId, sStringArray);
                value = null;
                nextChar = null;
                dct2 = 0;
            }
            // The raw strings are no longer needed once the table is built.
            _users2wrbksGranteeList = null;
        }
    } // End of UserList Class


    // Event Handler for the Share UI

    private class EventHandler implements ActionListener 
    {
        // Action listener method
        public void actionPerformed(ActionEvent event) 
        {
            // Both commands send one request, show the warning if it failed, and hide the dialog
            // whether or not the request succeeded.
            boolean    flag = false;
            String     action = event.getActionCommand();        
            if (action.equals(_OK_COMMAND)) 
            {
                flag = _oKShareAction();
                if (flag)
                {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                } else 
                {
                    _showErrorMessage();
                }

                // Hides the window that holds the button that fired the event.
                DiscoUIUtils.hideParentWindow((Component)event.getSource());
            } else if (action.equals(_CANCEL_COMMAND)) 
            {
                flag = _cancelShareAction();
                if (flag)
                {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                } else 
                {
                    _showErrorMessage();
                }

                DiscoUIUtils.hideParentWindow((Component)event.getSource());
            }
        }

        /**
         * Sends a one-row request whose only value is operation mode 592, typed as a long, and
         * blocks until the worker finishes. Any Throwable is printed and turned into false.
         */
        private boolean _oKShareAction() 
        {
            boolean            success = true;
            DCIRow[]           row = new DCIRow[1];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(592);

            // Row 0 carries the operation mode; this request has no workbook or user rows.
            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
                e.getMessage();
                System.err.println(e.getMessage());        
                success = false;
            }
            return success;
        }        
        
        /**
         * Same shape as _oKShareAction, but sends operation mode 594.
         */
        private boolean _cancelShareAction() 
        {
            boolean            success = true;
            DCIRow[]           row = new DCIRow[1];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(594);

            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
                e.getMessage();
                System.err.println(e.getMessage());        
                success = false;
            }
            return success;
        }
    }


    /* To process Events: Combo box from discoverer, the JavaList, and the top level panel */
    private class ShareActionButtonListener extends WorkerStatusAdapter implements ShuttleListener, ItemListener,
    ListSelectionListener
    {
        //Implement ItemListener
        public void itemStateChanged(ItemEvent e) 
        {
            // Handles only the SELECTED half of a selection change; the DESELECTED event for the
            // old item is ignored.
            if (e.getStateChange() == ItemEvent.SELECTED ) 
            {
                // The test compares references with the same string literal given to
                // setActionCommand. Java interns literals, so the two match, but a command string
                // built at run time would not.
                if (((JComboBox)e.getSource()).getActionCommand() == "Workbook Choice" )
                {
                    // The workbook id is turned into its decimal string, the form used for keys in
                    // _wrkbk2UserList and values in _usr2wrkbkList.
                    Integer workbookId = new Integer (((LocalWorkbookInfo)((JComboBox)e.getSource()).getSelectedItem()).getWorkbookId());
                    ShareDatabaseWorkbookUI.this._comboBoxSelectionString = workbookId.toString();
                    String displayName =((LocalWorkbookInfo)((JComboBox)e.getSource()).getSelectedItem()).getDisplayName();
                    ShareDatabaseWorkbookUI.this._workbookInfo = displayName;
                
                    // The selected item is cast to LocalWorkbookInfo, so the workbook model must
                    // hold that type.
                    DiscoElement comp = (LocalWorkbookInfo)((JComboBox)e.getSource()).getSelectedItem();
                    ShareDatabaseWorkbookUI.this._description.setText(comp.getDescription());
                    // Rebuilds both sides of the workbook-to-users shuttle for the new workbook.
                    this._populateWorkbookTouserpanel();
                }
                else if(((JComboBox)e.getSource()).getActionCommand() == "User Choice" )
                {
                    // Rebuilds both sides of the user-to-workbooks shuttle for the new user.
                    ShareDatabaseWorkbookUI.this._comboBoxUserString = (String)((JComboBox)e.getSource()).getSelectedItem();
                    this._populateUserToWorkbookPanel();
                }
            }
        }

        // Implement ShuttleListener Interface
        public void shuttleItemsMoved(ShuttleEvent e) 
        {
            // Moved items are read as plain strings: user names on tab 0, workbook names on tab 1.
            Transferable[] items;    // to store the data transferred from the Shuttle
            items = e.getItems();    // Get the data into local memory
            String[] newUserArray = new String[items.length];
            String userString = new String();
            for (int i = 0 ; i < items.length; i++) 
            {
                try 
                {
                    // If an item cannot be read as a string, the stack trace is printed and its
                    // slot stays null.
                    newUserArray[i] = (String)items[i].getTransferData( DataFlavor.stringFlavor);
                }catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
            }

            // For the workbook->User tab
            if (ShareDatabaseWorkbookUI.this._sharedTabbedPane.getSelectedIndex() == 0) 
            {
                // Tab 0 grants the selected workbook to the moved users. The user list is merged
                // in _userList order, but the merge is stored only after the server accepts the
                // grant.
                String[] existingArray;

                // get the users for a particular workbook
                existingArray = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(ShareDatabaseWorkbookUI.this._comboBoxSelectionString);

                // There should always be an entry for this workbook. If there isn't, there's a bug somewhere.
                if (existingArray == null) 
                {
                    // A workbook with no grant entry is treated as having no shared users.
                    existingArray = new String[] {};  // Making the mistake be harmless
                }
                //Creating an array with all users
                int index=0;
                // Set when the user chosen on the other tab is among the moved users, so that
                // tab's pickers must change too.
                boolean isCurrentUserSelected=false;
                
                // Example: _userList {ann,bo,cy}, existing {cy}, moved {ann} gives {ann,cy}. The
                // moved users must appear in _userList in the same relative order.
                String[]    sAllUserListWithWorkbooksAndReset = (String[])_createMergedArray(existingArray, newUserArray, ShareDatabaseWorkbookUI.this._userList);
                for (int i = 0; i < newUserArray.length; i++) 
                {
                    if (newUserArray[i].equals(ShareDatabaseWorkbookUI.this._comboBoxUserString) )
                    {
                        isCurrentUserSelected = true;
                        break;
                    }
                }
                // Add this to the server
                String workbookToAdd[] = new String[1];
                // One workbook id is sent with the whole array of moved users.
                workbookToAdd[0] = ShareDatabaseWorkbookUI.this._comboBoxSelectionString;
                // Operation 588 is sent with workbook-tab moves.
                if (_addWorkbooktoUserinfo (workbookToAdd,newUserArray) )
                {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = true;
                    //add the current workbookId and the new userarray to the hashtable
                    ShareDatabaseWorkbookUI.this._wrkbk2UserList.put(ShareDatabaseWorkbookUI.this._comboBoxSelectionString, sAllUserListWithWorkbooksAndReset);
                    // Shows the merged list in the To picker in _userList order.
                    _populateList(sAllUserListWithWorkbooksAndReset, ShareDatabaseWorkbookUI.this._workbookTouserList, false);
                    for (int i = 0; i < newUserArray.length;i++)
                    {
                        String[] newWorkbookArray = null;
                        // Get the workbooks associated with the current user
                        newWorkbookArray = (String[]) ShareDatabaseWorkbookUI.this._usr2wrkbkList.get(newUserArray[i]);
                        // A user with no entry yet starts from an empty workbook array.
                        if (newWorkbookArray == null) 
                        {
                            //new workbook
                            newWorkbookArray = new String[] {};
                        }
                        // Grows each moved user's workbook array by one. Example: {3,7} plus the
                        // current id 9 gives {3,7,9}.
                        String[] bigNewArray =  new String[newWorkbookArray.length + 1];
                        if (newWorkbookArray.length != 0)
                        {
                            System.arraycopy(newWorkbookArray, 0, bigNewArray, 0, newWorkbookArray.length);
                        }
                        bigNewArray[newWorkbookArray.length] = ShareDatabaseWorkbookUI.this._comboBoxSelectionString;
                        // A new array replaces the old one, so other references to the old array
                        // are left unchanged.
                        ShareDatabaseWorkbookUI.this._usr2wrkbkList.put(newUserArray[i] , bigNewArray);
                        newWorkbookArray = null;
                    }
                    // if the current user is selected, we should add the new workbook in the "To" picker of "U-> W" tab.
                    // And remove it from the "From" picker
                    if (isCurrentUserSelected){
                        // Keeps the user tab consistent without refetching: the workbook name goes
                        // into the To list at its sorted position and leaves the From list.
                        DefaultListModel toListModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userToWorkbookList.getModel();
                        // _bSearch needs the To list already sorted by the same comparator, which
                        // _populateList ensures for workbook lists.
                        index = _bSearch(toListModel, ShareDatabaseWorkbookUI.this._workbookInfo, ShareElementInsensitiveComparator.getShareElementInsensitiveComparator());
                        toListModel.insertElementAt(ShareDatabaseWorkbookUI.this._workbookInfo,index);
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._userFromWorkbookList.getModel()).removeElement(ShareDatabaseWorkbookUI.this._workbookInfo);

                    }

                    return;
                } else {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                    _showErrorMessage();
                    // On failure the From picker is rebuilt as all users minus the existing shared
                    // ones, undoing the shuttle's visual move.
                    String[] sAllUserList = _extractSortedArray(ShareDatabaseWorkbookUI.this._userList, existingArray);   
                    _populateList(sAllUserList, ShareDatabaseWorkbookUI.this._workbookFromuserList, false);               
                    _populateList(existingArray, ShareDatabaseWorkbookUI.this._workbookTouserList, false);               
                    return;
                }             
            } else if (ShareDatabaseWorkbookUI.this._sharedTabbedPane.getSelectedIndex() == 1) 
            {
                // For User -> workbook tab
                String[] existingUserArray = null;
                // get the current workbook for a particular user
                existingUserArray = (String[]) ShareDatabaseWorkbookUI.this._usr2wrkbkList.get(ShareDatabaseWorkbookUI.this._comboBoxUserString);
                // Tab 1 grants the moved workbooks to the selected user. A user with no entry is
                // treated as having no workbooks.
                if (existingUserArray == null) 
                {
                    existingUserArray = new String[] {};  // Making the mistake be harmless
                }
                //expand the current workbook Array to contain the new workbooks as per newWorkbookidArray
                String[] sWorkbookListWithUSer = new String[existingUserArray.length + newUserArray.length];
                 // newWorkbook Array is array comprising the workbookIds of the workbook names in the NewUserArray
                String[] newWorkbookIdArray = new String[newUserArray.length];
                // Index of the moved workbook that equals the workbook-tab selection, or -1 if
                // none does; it decides whether tab 0 must be refreshed.
                int isCurrentWorkbookSelected = -1;
                String str = new String();
                // Gets the workbookIds from the workbookNames
                for (int count=0; count < newUserArray.length; count++)
                {
                    // Converts each moved workbook name back to its id, since the server and the
                    // Hashtables use ids.
                    newWorkbookIdArray[count] = (String )ShareDatabaseWorkbookUI.this._wrkbkNamestowrkbkId.get(newUserArray[count]);
                    if (newWorkbookIdArray[count].equals(ShareDatabaseWorkbookUI.this._comboBoxSelectionString) ) 
                    {
                        isCurrentWorkbookSelected = count;
                    }
                }
                //Merge the existingWorkbookArray with the newWorkbookIdArray resulting in sWorkbookListWithUSer
                System.arraycopy(existingUserArray,0,sWorkbookListWithUSer, 0,existingUserArray.length);
                // New ids are appended after the existing ones without sorting. Example: {3} plus
                // {7,1} gives {3,7,1}.
                System.arraycopy(newWorkbookIdArray,0,sWorkbookListWithUSer, existingUserArray.length,newWorkbookIdArray.length);
                // Add this to the server with the current userId
                String isUserAdditionSuccessful[] = new String[1];
                // Initiating the isUserAdditionSuccessful with the current userId
                isUserAdditionSuccessful[0] = ShareDatabaseWorkbookUI.this._comboBoxUserString;
                // Operation 589 is sent with the new workbook ids and the single current user.
                if (_addUsertoWorkbookinfo(newWorkbookIdArray,isUserAdditionSuccessful))
                {

                    // The concatenated array replaces the user's entry, but only after the server
                    // call succeeds.
                    ShareDatabaseWorkbookUI.this._isShareExecuted = true;
                    // And put this array in the UsertoWorkbook hash table for the workbooks added
                    ShareDatabaseWorkbookUI.this._usr2wrkbkList.put(ShareDatabaseWorkbookUI.this._comboBoxUserString,sWorkbookListWithUSer);
                    // Adds the current user to each affected workbook's user list, merged in
                    // _userList order so _extractSortedArray can later remove it.
                    for (int count =0; count < newWorkbookIdArray.length; count++)
                    {
                        // Get users already existing for a particular workbook
                        String[] currentUserArray = null;
                        // Now add the users to a particular workbook
                        currentUserArray = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(newWorkbookIdArray[count]);
                        if (currentUserArray == null) 
                        {
                            currentUserArray = new String[] {};  // Making the mistake be harmless
                        }
                        //Merge the currentUserArray with the isUserAdditionSuccessful resulting in cUserArrayAfterAddition
                        String[]    cUserArrayAfterAddition = (String[])_createMergedArray(currentUserArray, isUserAdditionSuccessful, ShareDatabaseWorkbookUI.this._userList);
                        // Stores a new array for each workbook, which replaces the previous array
                        // in the table.
                        ShareDatabaseWorkbookUI.this._wrkbk2UserList.put(newWorkbookIdArray[count],cUserArrayAfterAddition);
                    }
                    // If the workbook selected on the workbook tab was added, refresh its "To" picker
                    // and remove the current user from its "From" picker
                    if (isCurrentWorkbookSelected >=0 )
                    {
                        // Re-reads the freshly merged list so tab 0's To picker shows the current
                        // user in _userList order.
                        String[] temp = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(newWorkbookIdArray[isCurrentWorkbookSelected]);
                        _populateList(temp, ShareDatabaseWorkbookUI.this._workbookTouserList, false);
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._workbookFromuserList.getModel()).removeElement(ShareDatabaseWorkbookUI.this._comboBoxUserString);

                    }
                    return;
                } else {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                    _showErrorMessage();
                    // Put all the newWorkbookList back into the "UserFromWorkbook" Java Picker
                    DefaultListModel fromListModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userFromWorkbookList.getModel();
                    // The comparator is the one that sorted this list, so the sorted position
                    // stays correct.
                    ShareElementInsensitiveComparator comparator = ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
                    for (int index = 0; index < newUserArray.length; index++)
                    {
                        // Puts each moved name back at its sorted position in the From list and
                        // removes it from the To list, reversing the shuttle move.
                        int pos = _bSearch(fromListModel,newUserArray[index],comparator);
                        fromListModel.insertElementAt(newUserArray[index],pos);
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._userToWorkbookList.getModel()).removeElement(newUserArray[index]);
                    }
                    fromListModel = null;
                    comparator = null;
                    return;
                }
            }
        }


        /**
         * Mirror of shuttleItemsMoved for revocations: on tab 0, users are removed from the
         * selected workbook, and on tab 1, workbooks are removed from the selected user. State
         * changes only after the server confirms.
         */
        public void shuttleItemsRemoved(ShuttleEvent e) 
        {
            // Removed items are read as strings, as in shuttleItemsMoved.
            Transferable[] items;    // to store the data transferred from the Shuttle
            items = e.getItems();    // Get the data into local memory
            String[] newUserArray = new String[items.length];
            int index = 0;

            // A failed read prints the trace and leaves that slot null.
            for (int i = 0 ; i < items.length; i++) 
            {
                try 
                {
                    newUserArray[i] = (String)items[i].getTransferData( DataFlavor.stringFlavor);

                }catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
                
            }

            // For the Workbook -> User tab
            if (ShareDatabaseWorkbookUI.this._sharedTabbedPane.getSelectedIndex() == 0) 
            {
                // The workbook's current shared users, in _userList order.
                String[] existingArray;

                // get the users for a particular workbook
                existingArray = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(ShareDatabaseWorkbookUI.this._comboBoxSelectionString);

                // There should always be an entry for this workbook. If there isn't, there's a bug somewhere.
                if (existingArray == null) 
                {
                    existingArray = new String[] {};  // Making the mistake be harmless
                    System.err.println("Internal error: 'To' picker is not in sync with variable ShareDatabaseWorkbookUI._wrkbk2UserList");
                }
                String[] sAllUserListWithWorkbooksAndReset = null;
                // Set when the user chosen on the other tab is among the removed users.
                boolean isCurrentWorkbookSelected = false;
                try {
                    // Expects the removed users to be present in existingArray in the same
                    // relative order. If the extraction throws, the shared list is kept unchanged
                    // and a message is printed.
                    sAllUserListWithWorkbooksAndReset = (String[])_extractSortedArray(existingArray,newUserArray);
                } catch (Exception ex)
                {
                    sAllUserListWithWorkbooksAndReset = existingArray;
                    System.err.println("Internal error: unexpected ShuttleEvent in ShareDatabaseWorkbookUI$ShareActionButtonListener");
                }
                // Scans the removed users for the one selected on the user tab.
                for (int i = 0; i < newUserArray.length; i++) 
                {
                    if (newUserArray[i].equals(ShareDatabaseWorkbookUI.this._comboBoxUserString) )
                    {
                        isCurrentWorkbookSelected = true;
                        break;
                    }
                }
                // Remove this on the server
                String workbookToRemove[] = new String[1];
                // One workbook id is revoked for all removed users.
                workbookToRemove[0] = ShareDatabaseWorkbookUI.this._comboBoxSelectionString;
                // Operation 590 is sent with workbook-tab removals.
                if (_removeWorkbookinfotoUser(workbookToRemove,newUserArray))
                {
                    ShareDatabaseWorkbookUI.this._isShareExecuted = true;
                    //take out the current workbookId and the new userarray from hashtable
                    ShareDatabaseWorkbookUI.this._wrkbk2UserList.put(ShareDatabaseWorkbookUI.this._comboBoxSelectionString, sAllUserListWithWorkbooksAndReset);

                    // The From picker is rebuilt as all users minus the remaining shared users.
                    // Example: {ann,bo,cy} minus {cy} gives {ann,bo}.
                    String[] sAllUserList = _extractSortedArray(ShareDatabaseWorkbookUI.this._userList, sAllUserListWithWorkbooksAndReset);
                    _populateList(sAllUserList, ShareDatabaseWorkbookUI.this._workbookFromuserList, false);                
                    // Nulls out the current workbook id in each removed user's array in place. The
                    // array keeps its length, and readers skip null slots.
                    for (int i = 0; i < newUserArray.length;i++)
                    {
                        // Get the workbooks associated with the current user
                        String[] newWorkbookArray;
                        newWorkbookArray = (String[]) ShareDatabaseWorkbookUI.this._usr2wrkbkList.get(newUserArray[i]);
                        if (newWorkbookArray == null) 
                        {
                            //new workbook
                            newWorkbookArray = new String[] {};
                        }
                        // A user holding the workbook id more than once has every copy cleared.
                        for (int k=0; k < newWorkbookArray.length; k++)
                        {
                            if (newWorkbookArray[k] != null)
                            {
                                if (newWorkbookArray[k].equals(ShareDatabaseWorkbookUI.this._comboBoxSelectionString)) {
                                    newWorkbookArray[k] = null;
                                }
                            }
                        }
                        // The same array object is stored back, so the table entry is unchanged by
                        // this put.
                        ShareDatabaseWorkbookUI.this._usr2wrkbkList.put(newUserArray[i] , newWorkbookArray);
                    }
                    // Keeps the user tab consistent: the workbook name returns to the From list at
                    // its sorted position and leaves the To list.
                    if (isCurrentWorkbookSelected){
                        // _bSearch relies on this list being sorted by the same comparator.
                        DefaultListModel fromListModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userFromWorkbookList.getModel();
                        int pos = _bSearch(fromListModel, ShareDatabaseWorkbookUI.this._workbookInfo, ShareElementInsensitiveComparator.getShareElementInsensitiveComparator());
                        fromListModel.insertElementAt(ShareDatabaseWorkbookUI.this._workbookInfo,pos);
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._userToWorkbookList.getModel()).removeElement(ShareDatabaseWorkbookUI.this._workbookInfo);
                    }

                    return;
                } else { // need to set all the elements taken away from "From" picker back in it if DB update is unsuccessful
                    // On failure the To picker is restored from the unchanged shared list.
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                    _showErrorMessage();
                    _populateList(existingArray, ShareDatabaseWorkbookUI.this._workbookTouserList, false);               
                    // With fewer existing users than removed items, the From picker is rebuilt
                    // from scratch. Otherwise only the last occurrence of each removed user is
                    // deleted from it, scanning the removed users from last to first.
                    if (existingArray.length < newUserArray.length)
                    {// to ensure no duplicate enteries in the "From" picker in case of failure
                        String[] sAllUserList = null;
                        sAllUserList = _extractSortedArray(ShareDatabaseWorkbookUI.this._userList, existingArray);
                        _populateList(sAllUserList, ShareDatabaseWorkbookUI.this._workbookFromuserList, false);
                    } else { // take the removed items back out of the "From" picker
                        // Counts down as matches are removed; nothing later reads it.
                        int remItems = newUserArray.length; // to ensure all the removed accounted for
                        for (int i= newUserArray.length -1; i >=0; i--)
                        {
                            DefaultListModel fromListModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._workbookFromuserList.getModel();
                            // lastIndexOf targets the copy the shuttle appended to the list,
                            // leaving the earlier copy in place.
                            index = fromListModel.lastIndexOf(newUserArray[i]);
                            if (index >= 0)
                            {
                                fromListModel.removeElementAt(index);
                                remItems--;
                                index--;
                            }
                            fromListModel = null;
                        }
                    }
                }
            } else if (ShareDatabaseWorkbookUI.this._sharedTabbedPane.getSelectedIndex() == 1) 
            {
                // For User -> workbook tab
                String[] existingUserArray = null;
                // get the current workbook for a particular user
                existingUserArray = (String[]) ShareDatabaseWorkbookUI.this._usr2wrkbkList.get(ShareDatabaseWorkbookUI.this._comboBoxUserString);
                // Tab 1 revokes the removed workbooks from the selected user. A user with no entry
                // is treated as having none.
                if (existingUserArray == null) 
                {
                    existingUserArray = new String[] {};  // Making the mistake be harmless
                }
                 // newWorkbook Array is array comprising the workbookIds of the workbook names in the NewUserArray
                String[] newWorkbookIdArray = new String[newUserArray.length];
                // Index of the removed workbook that equals the workbook-tab selection, or -1 if
                // none does.
                int isCurrentWorkbookSelected = -1;
                // Gets the workbookIds from the workbookNames
                for (int count=0; count < newUserArray.length; count++)
                {
                    newWorkbookIdArray[count] = (String )ShareDatabaseWorkbookUI.this._wrkbkNamestowrkbkId.get(newUserArray[count]);
                    if (newWorkbookIdArray[count].equals(ShareDatabaseWorkbookUI.this._comboBoxSelectionString) ) 
                    {
                        isCurrentWorkbookSelected = count;
                    }
                }
                // Looking for the indices in the existing Array corresponding to the newWorkbookArray
                int [] foundIndices = new int[newUserArray.length];
                // Counts how many removed ids were found in the user's array; ids not found are
                // skipped, so only the first indexPtr slots of foundIndices are valid.
                int  indexPtr = 0;
                // For each removed id, only its first occurrence in the user's array is recorded.
                for (int i=0; i < newWorkbookIdArray.length ;i++)
                {
                    for (int j=0; j< existingUserArray.length; j++)
                    {
                        if (newWorkbookIdArray[i].equals(existingUserArray[j]))
                        {
                            foundIndices[indexPtr++] = j;
                            break;
                        }
                    }
                }

                // Remove this on the server with the current userId
                String isUserRemovalSuccessful[] = new String[1];
                // Initiating the isUserRemovalSuccessful with the current userId
                isUserRemovalSuccessful[0] = ShareDatabaseWorkbookUI.this._comboBoxUserString;
                // Operation 591 is sent with the removed ids and the single current user.
                if (_removeUsertoWorkbookinfo  (newWorkbookIdArray,isUserRemovalSuccessful))
                {
                    // State is changed only after the server confirms.
                    ShareDatabaseWorkbookUI.this._isShareExecuted = true;
                    for (int i=0; i < indexPtr; i++)
                    {
                        // Nulls slots in existingUserArray, which is the array held in
                        // _usr2wrkbkList, so the table entry changes without a put. Null slots are
                        // skipped by _populateList and treated as empty by
                        // _processWorkbookAvailableList.
                        existingUserArray[foundIndices[i]] = null;
                    }

                    // Drops the current user from each revoked workbook's user list.
                    for (int count =0; count < newWorkbookIdArray.length; count++)
                    {
                        // Get users already existing for a particular workbook
                        String[] currentUserArray;
                        String[] compressedUserArray;
                        // Now remove the users to a particular workbook
                        currentUserArray = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(newWorkbookIdArray[count]);
                        if (currentUserArray == null) 
                        {
                            currentUserArray = new String[] {};  // Making the mistake be harmless
                        }
                        //Creating the compressed array
                        compressedUserArray = _extractSortedArray(currentUserArray,isUserRemovalSuccessful,0,0);

                        // The new list came from _extractSortedArray with startB and endB both 0,
                        // so it removes just the one user. Example: {ann,bo,cy} minus {bo} gives
                        // {ann,cy}.
                        ShareDatabaseWorkbookUI.this._wrkbk2UserList.put(newWorkbookIdArray[count],compressedUserArray);
                    }
                    // If the workbook selected on the workbook tab was removed, take the current user out of
                    // its "To" picker and refresh its "From" picker
                    if (isCurrentWorkbookSelected >=0 )
                    {
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._workbookTouserList.getModel()).removeElement(ShareDatabaseWorkbookUI.this._comboBoxUserString);

                        // Rebuilds tab 0's From picker as all users minus the updated shared list
                        // for the workbook selected there.
                        String[] temp = (String[]) ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(newWorkbookIdArray[isCurrentWorkbookSelected]);
                        String[] tempUndescorsedUserList = null;
                        tempUndescorsedUserList = _extractSortedArray(ShareDatabaseWorkbookUI.this._userList,temp);
                        _populateList(tempUndescorsedUserList, ShareDatabaseWorkbookUI.this._workbookFromuserList, false);

                    }
                    return;
                } else {
                    // On failure the shuttle's removal is undone on this tab's pickers.
                    ShareDatabaseWorkbookUI.this._isShareExecuted = false;
                    _showErrorMessage();
                    // Put back all the newWorkbookList Into the "UserToWorkbook" Java Picker
                    DefaultListModel toListModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userToWorkbookList.getModel();
                    // Uses the comparator that sorted the To list, so _bSearch returns the right
                    // position.
                    ShareElementInsensitiveComparator comparator = ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
                    // Each name goes back into the To list at its sorted position and is removed
                    // from the From list.
                    for (int k = 0; k < newUserArray.length; k++)
                    {
                        // Example: To list {Budget,Sales} and name Plan gives position 1.
                        int pos = _bSearch(toListModel,newUserArray[k],comparator);
                        toListModel.insertElementAt(newUserArray[k],pos);
                        pos = -1;
                        ((DefaultListModel)ShareDatabaseWorkbookUI.this._userFromWorkbookList.getModel()).removeElement(newUserArray[k]);
                    }
                }
            }
        } // end of function for shuttle items removed
        /**
         * Reordering carries no sharing meaning, so it is ignored.
         */
        public void shuttleItemsReordered(ShuttleEvent e) 
        {
        }

        // Helper methods for the class
        private void _populateWorkbookTouserpanel()
        {
            // Fills tab 0 for the selected workbook: the To list gets its shared users and the
            // From list gets every other user, both in _userList order.
            String[] newArray;

            // get the list of users for the selected workbook
            newArray = (String[])ShareDatabaseWorkbookUI.this._wrkbk2UserList.get(ShareDatabaseWorkbookUI.this._comboBoxSelectionString);
            // A workbook with no grant entry shows no shared users and every user as available.
            if (newArray == null) 
            {
                newArray = new String[] {};  // Making the mistake be harmless
            }
            String[] sAvailableUserList = null;
            // Must be computed from the same array that fills the To list, so that no user appears
            // in both lists.
            sAvailableUserList = _processUserAvailableList(newArray);
            _populateList(newArray, ShareDatabaseWorkbookUI.this._workbookTouserList, false);
            _populateList(sAvailableUserList, ShareDatabaseWorkbookUI.this._workbookFromuserList, false);
            // Selects the first available user; any exception from that is ignored.
            try 
            {
                ShareDatabaseWorkbookUI.this._workbookFromuserList.setSelectedIndex(0);
            }catch (Exception e)
            {
                return;
            }
        
        }
        
        private void _populateUserToWorkbookPanel()
        {
            // Fills tab 1 for the selected user: workbook ids are turned into names and sorted for
            // both lists.
            String[] newArray = null;
            // get the current workbook for a particular user
            newArray = (String[]) ShareDatabaseWorkbookUI.this._usr2wrkbkList.get(ShareDatabaseWorkbookUI.this._comboBoxUserString);
            if (newArray == null) 
            {
                newArray = new String[] {};  // Making the mistake be harmless
            }
            // Extracting the workbook names from the workbook IDs
            String[] sAvailableWorkbookList = null;
            // Computes the ids the user does not hold; _populateList turns them into names.
            sAvailableWorkbookList = _processWorkbookAvailableList(newArray);
            // The true flag makes _populateList map ids to names and sort them.
            _populateList(newArray, ShareDatabaseWorkbookUI.this._userToWorkbookList, true);
            _populateList(sAvailableWorkbookList, ShareDatabaseWorkbookUI.this._userFromWorkbookList, true);        
            try 
            {
                ShareDatabaseWorkbookUI.this._userFromWorkbookList.setSelectedIndex(0);
            }catch (Exception e)
            {
                return;
            }
        }

        /**
         * Replaces the list's model with a new DefaultListModel. With isWorkbook false, the
         * entries are added in the given order and nulls are skipped. With isWorkbook true, ids
         * become names, are sorted case-insensitively, and blanks are dropped.
         */
        private void _populateList( String[] existingIdArray, JList DisplayList, boolean isWorkbook)
        {
            //create a new List
            DefaultListModel existingList = new DefaultListModel();
            // Holds names compacted to the front; trailing slots stay null when ids were null.
            String existingnameArray[] = new String[existingIdArray.length];
            int j = 0;
            // Example: ids {7,null,3} with 7 mapped to Sales and 3 to Budget give names
            // {Sales,Budget,null}. The null becomes a blank, the array is sorted, and the list
            // shows Budget then Sales.
            if (isWorkbook)
            {
                for (int i = 0; i < existingIdArray.length; i++)
                {
                    if (existingIdArray[i] != null && existingIdArray[i] != "" )
                    {
                        existingnameArray[j] = (String)ShareDatabaseWorkbookUI.this._wrkbkIdtowrkbkNames.get(existingIdArray[i]);
                        j++;
                    }
                }
                // Blanks replace nulls so the comparator in the sort below never receives null.
                // This covers trailing slots and ids with no name in the map.
                for (int i = 0; i < existingnameArray.length; i++)
                {
                    if (existingnameArray[i] == null )
                    {
                        existingnameArray[i] = "";
                    }
                }
                // sort the array
                ShareElementInsensitiveComparator comparator;
                comparator = ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
                
                // Sorting gives the order that _bSearch later relies on when inserting into these
                // lists.
                Sort.qSort( existingnameArray, existingnameArray.length ,comparator );
                // Insert all elements in the new list
                for (int i = 0; i < existingnameArray.length ; i++)
                {
                    if (existingnameArray[i] != null && existingnameArray[i] != "" )
                    {
                        existingList.addElement(existingnameArray[i]);
                    }
                    
                }
                comparator = null;
            } else 
            {
                // User lists are taken as given, so callers must pass them in _userList order.
                for (int i = 0; i < existingIdArray.length; i++)
                {
                    if (existingIdArray[i] != null && existingIdArray[i] != "" )
                    {
                        existingList.addElement(existingIdArray[i]);
                    }
                }

            }
            existingIdArray = null;
            existingnameArray = null;
            // Now assigning model to the List
            DisplayList.setModel(existingList);
            existingList = null;
            j=0;
        }
            
        /**
         * Returns all users minus the shared ones. Non-empty entries are compacted to the front
         * first, and only that range is passed to _extractSortedArray.
         */
        private String[] _processUserAvailableList(String[] existingIdArray)
        {
            int i = 0;
            int emptyCount = 0;
            String[] sUnDescorsedUserList = new String[existingIdArray.length];
            int j=0;
            // Example: shared {ann,null,cy} and _userList {ann,bo,cy,di} compact to {ann,cy,null}
            // with emptyCount 1. Extraction over indices 0 to 1 then gives {bo,di}.
            for (i=0;i < existingIdArray.length; i++)
            {
                if (existingIdArray[i] != null && existingIdArray[i] != "")
                {
                    sUnDescorsedUserList[j] = existingIdArray[i];
                    j++;
                } else {
                    emptyCount++;
                }
    
            }
            // Remove the shared users from the full user list
            String userSortedAvailbleList[] = _extractSortedArray(ShareDatabaseWorkbookUI.this._userList, sUnDescorsedUserList, 0, existingIdArray.length - emptyCount - 1);
            // The shared users must appear in _userList and in the same order, or the extraction
            // misaligns.
            return (userSortedAvailbleList);
        }
            
        /**
         * Returns the workbook ids the user does not hold. The user's ids are sorted with the
         * comparator that sorted _workbookIdList, and the two sorted arrays are then walked
         * together.
         */
        private String[] _processWorkbookAvailableList(String[] existingIdArray)
        {
            int i = 0;
            // Sized for every workbook, so slots past the last one filled stay null, and
            // _populateList skips them.
            String sWorkbookList[] = new String[ShareDatabaseWorkbookUI.this._workbookIdList.length];
            String sUnDescorsedList[] = new String[existingIdArray.length];
            int j=0 ;
            // Null ids are turned into blanks and counted in j. The loop below starts at j because
            // the blanks sort first.
            for (i=0; i < existingIdArray.length ;i++)
            {
                if (existingIdArray[i] != null)
                {
                    sUnDescorsedList[i] = existingIdArray[i];
                } else {
                    sUnDescorsedList[i] = "";
                    j++;
                }
            }
            // sort the array
            Comparator comparator;
            comparator = ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
            
            // Sorts a copy, so the user's array in _usr2wrkbkList keeps its order.
            Sort.qSort( sUnDescorsedList, sUnDescorsedList.length ,comparator );
    
            int resultIndex = 0;
            int index = 0;
            // The empty entries sort first, so skip them
            int unIndex = j;
            // Example: all ids {1,2,3,4} and held {3,null,1} sort to {blank,1,3} with j=1. The
            // walk skips 1, emits 2, skips 3, then the tail adds 4, giving {2,4,null,null}.
            while (index < ShareDatabaseWorkbookUI.this._workbookIdList.length && unIndex < sUnDescorsedList.length)
            {
                // A smaller id from the full list is not held and is emitted. An equal id is held
                // and skipped on both sides. A larger id means the held id has no match in the
                // full list.
                int compare = ((Comparator)comparator).compare(ShareDatabaseWorkbookUI.this._workbookIdList[index], sUnDescorsedList[unIndex]);
                if (compare < 0)
                {
                    sWorkbookList[resultIndex++] = ShareDatabaseWorkbookUI.this._workbookIdList[index++];
                }
                else if (compare == 0)
                {
                    index++;
                    unIndex++;
                }
                else    
                {
                    unIndex++;
                }
            }
            // Ids beyond the last held one are all available.
            while (index < ShareDatabaseWorkbookUI.this._workbookIdList.length)
            {
                sWorkbookList[resultIndex++] = ShareDatabaseWorkbookUI.this._workbookIdList[index++];
            }
            comparator = null;
            sUnDescorsedList = null;
            // The result still contains trailing nulls, which _populateList skips.
            return (sWorkbookList);
                
       }
    
       /**
        * Sends operation 588 with three rows: the mode as a long, the workbook ids as longs, and
        * the user names as strings. It blocks until the worker returns and reports false after any
        * Throwable.
        */
       private boolean _addWorkbooktoUserinfo (String[] workbookList, String[] userList)
       {
            //now add these changes in the DB
            boolean            success = true;
            // Rows are filled by position: 0 holds the mode, 1 the workbook ids and 2 the users.
            DCIRow[]           row = new DCIRow[3];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(588);

            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            CorbaConversionHelper.addRow(row, 1, EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, workbookList);
            CorbaConversionHelper.addRow(row, 2, EDCIConstant.kEULUsers,EDCIConstant.kDCIString, userList);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                // Runs on the calling thread and waits, so the shuttle handler can decide on the
                // table updates from the result.
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
               success   = false;
                e.getMessage();
                System.err.println(e.getMessage());        
            }
            return success;
       }

       /**
        * Same request shape as _addWorkbooktoUserinfo, but with operation 589; it is used for
        * moves on the user-to-workbooks tab.
        */
       private boolean _addUsertoWorkbookinfo (String[] workbookList, String[] userList)
       {
            boolean            success = true;
            //now add these changes in the DB
            DCIRow[]           row = new DCIRow[3];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(589);

            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            CorbaConversionHelper.addRow(row, 1, EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, workbookList);
            CorbaConversionHelper.addRow(row, 2, EDCIConstant.kEULUsers,EDCIConstant.kDCIString, userList);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
               success   = false;
                e.getMessage();
                System.err.println(e.getMessage());        
            }
            return success;
       }
        
        /**
         * Same request shape, with operation 591; it is used for removals on the user-to-workbooks
         * tab.
         */
        private boolean _removeUsertoWorkbookinfo (String[] workbookList, String[] userList)
       {
            //now remove these changes in the DB
            boolean            success = true;
            DCIRow[]           row = new DCIRow[3];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(591);

            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            CorbaConversionHelper.addRow(row, 1, EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, workbookList);
            CorbaConversionHelper.addRow(row, 2, EDCIConstant.kEULUsers,EDCIConstant.kDCIString, userList);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
                success = false;
                e.getMessage();
                System.err.println(e.getMessage());        
            }
            return success;
       }

        /**
         * Same request shape, with operation 590; it is used for removals on the workbook-to-users
         * tab.
         */
        private boolean _removeWorkbookinfotoUser (String[] workbookList, String[] userList)
       {
            //now remove these changes in the DB
            boolean            success = true;
            DCIRow[]           row = new DCIRow[3];

            String[]           mOperation = new String[1];
            mOperation[0] = String.valueOf(590);

            CorbaConversionHelper.addRow(row, 0, EDCIConstant.kWrkbkMgmtOperationMode, EDCIConstant.kDCILong, mOperation);

            CorbaConversionHelper.addRow(row, 1, EDCIConstant.kWorkBookId, EDCIConstant.kDCILong, workbookList);
            CorbaConversionHelper.addRow(row, 2, EDCIConstant.kEULUsers,EDCIConstant.kDCIString, userList);

            Object[]           args = new Object[2];
            args[0] = EDCIConstant.kWrkbkInterface;
            args[1] = row;

            try 
            {
                getUIContext().runWorkerAndWait("Set Data", args);
            } catch (Throwable e) 
            {
                success = false;
                e.getMessage();
                System.err.println(e.getMessage());        
            }
            return success;
       }
       /**
        * Updates the user tab's description box from the list that changed. Exactly one selected
        * name is looked up through _wbListModel by display name, and any other selection count
        * clears the box.
        */
       public void valueChanged(ListSelectionEvent e)
       {

            // Selections in the workbook-to-users lists are ignored.
            if ((JList)e.getSource() == ShareDatabaseWorkbookUI.this._userFromWorkbookList      //   From -> userworkbooks selected
             || (JList)e.getSource() == ShareDatabaseWorkbookUI.this._userToWorkbookList) {    //   To -> userworkbooks selected
                Object[] selectedValues;
                DefaultListModel listModel;
                if ((JList)e.getSource() == ShareDatabaseWorkbookUI.this._userFromWorkbookList) 
                {
                    selectedValues = ShareDatabaseWorkbookUI.this._userFromWorkbookList.getSelectedValues();
                    listModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userFromWorkbookList.getModel();
                } else 
                {
                    selectedValues = ShareDatabaseWorkbookUI.this._userToWorkbookList.getSelectedValues();
                    listModel = (DefaultListModel)ShareDatabaseWorkbookUI.this._userToWorkbookList.getModel();
                }

                // Zero or several selected workbooks clear the description.
                if (selectedValues.length != 1) 
                {
                    // No single workbook is selected, so clear the description
                    ShareDatabaseWorkbookUI.this._userDescription.setText(null);
                } else 
                { 
                    // Passes null when no workbook has that name, which clears the text.
                    ShareDatabaseWorkbookUI.this._userDescription.setText(ShareDatabaseWorkbookUI.this._wbListModel.getWorkbookDescription((String)selectedValues[0]));
                }
            }
        }

    }
    /**
     * Help context for the Help button; as an inner class it reads the dialog's live tabbed pane.
     */
    public class HelpContext implements HelpConstants 
    {
        public HelpContext() 
        {
        }

        public String getContextString() 
        {
           // The help context is the title of the selected tab
           String  tabHelpString = new String();
           
           // Returns the title of the tab showing when help is asked for.
           tabHelpString = ShareDatabaseWorkbookUI.this._sharedTabbedPane.getTitleAt(ShareDatabaseWorkbookUI.this._sharedTabbedPane.getSelectedIndex());
           return tabHelpString;
        }

    }
    
    
}
