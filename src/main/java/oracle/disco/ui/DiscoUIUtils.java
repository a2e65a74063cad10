package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultFocusManager;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.graphics.JoiningIcon;
import oracle.bali.ewt.graphics.SpacingIcon;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.TextWrapper;
import oracle.bali.ewt.util.MenuUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.DiscoCalcsValidationException;
import oracle.disco.model.DiscoColor;
import oracle.disco.model.DiscoConditionValidationException;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.EULItem;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.util.ArrayListModel;
import oracle.disco.util.ClientDiscoElementImpl;
import oracle.disco.util.ImmutableComboBoxModel;
import oracle.discoverer.corba.DCCORBAException;

/**
 * Collection of utilities for UI code
 */
public final class DiscoUIUtils
{
  //----------------------------------------------------------------------
  //   CONSTANTS
  //----------------------------------------------------------------------
  // Icon indexes
  public final static int NEW_WORKBOOK_ICON        = 14;
  public final static int ITEM_ICON               =  1;
  public final static int CONDITION_ICON          =  8;
  public final static int OPEN_FOLDER_ICON        =  2;
  public final static int CLOSED_FOLDER_ICON      =  3;
  public final static int BUSINESS_AREA_ICON      =  0;
  public final static int DATABASE_ICON           = 15;
  public final static int WAIT_ICON               = 22;
  public final static int SCHEDULED_ICON          = 16;
  public final static int FIND_ICON               = 21;
  public final static int ALL_ITEMS_ICON          = 13;
  public final static int ALL_ACTIVE_ICON         = 23;
  public final static int DESELECTED_ICON         = 24;
  public final static int SELECTED_ICON           = 25;

  /** Item information icons */
  public final static int DOWN_ARROW_ICON         = 12;
  public final static int AGGREGATE_ICON          =  5;
  public final static int DATA_POINT_ICON         =  4;
  public final static int CALCULATION_ICON        =  6;
  public final static int VALUE_ICON              =  7;
  public final static int PARAMETER_ICON          = 11;
  public final static int TOTAL_ICON              = 10;
  public final static int FUNCTION_ICON           =  9;

  /** Sheet type icons. */
  public final static int SHEET_TYPE_TABLE        = 26;
  public final static int SHEET_TYPE_CROSSTAB     = 27;

  /** Sheet creation constants */
  public final static int CREATE_TABLE            = 17;
  public final static int CREATE_CROSSTAB         = 18;
  public final static int CREATE_PAGE_DETAIL_TABLE   = 19;
  public final static int CREATE_PAGE_DETAIL_CROSSTAB = 20;

  /** Keys for drag images. */
  public static final String SINGLE_ITEM_DRAG_IMAGE = "singleitemdrag";
  public static final String MULTI_ITEM_DRAG_IMAGE = "multiitemdrag";


  /** Class name for a calculation. */
  public static final String CALCULATION = "oracle.disco.model.Calculation";

  /** Class name for a condition. (abstract) */
  public static final String CONDITION = "oracle.disco.model.Condition";

  /** Class name for an EUL condition. */
  public static final String EULCONDITION =
    "oracle.disco.model.EULCondition";

  /** Class name for a user condition. */
  public static final String USERCONDITION =
    "oracle.disco.model.UserCondition";

  /** Class name for a worksheet condition. (abstract) */
  public static final String WORKSHEET_CONDITION =
    "oracle.disco.model.WorksheetCondition";

  /** Class name for a worksheet EUL condition. */
  public static final String WORKSHEET_EULCONDITION =
    "oracle.disco.model.WorksheetEULCondition";

  /** Class name for a worksheet user condition. */
  public static final String WORKSHEET_USERCONDITION =
    "oracle.disco.model.WorksheetUserCondition";

  /** Class name for a worksheet EUL item. (abstract) */
  public static final String WORKSHEET_ITEM =
    "oracle.disco.model.WorksheetEULItem";

  /** Class name for a EUL item. (abstract) */
  public static final String EULITEM = "oracle.disco.model.EULItem";

  /** Class name for a folder. */
  public static final String FOLDER = "oracle.disco.model.Folder";

  /** Class name for a worksheet table sort. */
  public static final String WORKSHEET_TABLE_SORT =
                              "oracle.disco.model.WorksheetTableSort";

  /** Class name for a worksheet crosstab sort. */
  public static final String WORKSHEET_CROSSTAB_SORT =
                              "oracle.disco.model.WorksheetCrossTabSort";

  /** Class name for a worksheet total. */
  public static final String WORKSHEET_TOTAL =
                              "oracle.disco.model.WorksheetTotal";

  /** Class name for a discoverer function (or conversion). */
  public static final String FUNCTION = "oracle.disco.model.Function";

  /** Class name for a discoverer admin parameter. */
  public static final String PARAMETER = "oracle.disco.model.Parameter";

  /** Class name for a discoverer worksheet parameter. */
  public static final String WORKSHEET_PARAMETER =
    "oracle.disco.model.WorksheetParameter";

  /** Class name for a discoverer worksheet percentage. */
  public static final String WORKSHEET_PERCENTAGE =
    "oracle.disco.model.WorksheetPercentage";

  /** Default border gap width */
  public final static int HGAP = 5;
  public final static int VGAP = 5;

    /** Indicate that no chooser element is selected */
  public static final int SELECTED_INDEX_NONE = -1;

  //----------------------------------------------------------------------
  //   PUBLIC DATA MEMBERS
  //----------------------------------------------------------------------
  public static final Border UNTITLED_GROUP_BORDER =
    BorderFactory.createTitledBorder((String)null);
  /**
   * Top 0, left 6, bottom 8, right 5 px.
   */
  public static final Border FRAME_MARGIN =
    BorderFactory.createEmptyBorder(0,HGAP+1,VGAP+3,HGAP);
  public static final Border TAB_MARGIN =
    BorderFactory.createEmptyBorder(2*VGAP,2*VGAP,2*VGAP,2*HGAP);
  public static final Border DIALOG_MARGIN =
    BorderFactory.createEmptyBorder(HGAP+1,HGAP+1,VGAP+3,HGAP);
  /**
   * Margin with extra room on the right for a vertical scrollbar.
   */
  public static final Border SCROLLPANE_VSB_MARGIN =
    BorderFactory.createEmptyBorder(2*VGAP, 2*VGAP, 2*VGAP, 4*HGAP);
  /**
   * These layout instances are shared. Any change to one affects every container that uses it.
   */
  public static final FlowLayout FLOW_LAYOUT_LEFT =
    new FlowLayout(FlowLayout.LEFT, HGAP, VGAP);
  public static final FlowLayout FLOW_LAYOUT_CENTER =
    new FlowLayout(FlowLayout.CENTER, HGAP, VGAP);
  public static final FlowLayout FLOW_LAYOUT_RIGHT =
    new FlowLayout(FlowLayout.RIGHT, HGAP, VGAP);

  /** Global definition for escape keystroke */
  public static final KeyStroke ESCAPE_KEYSTROKE =
    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);

  /** Global definition for F1 keystroke */
  public static final KeyStroke F1_KEYSTROKE     =
    KeyStroke.getKeyStroke(KeyEvent.VK_F1,0);

  /** Global definition for Help keystroke */
  public static final KeyStroke HELP_KEYSTROKE     =
    KeyStroke.getKeyStroke(KeyEvent.VK_HELP,0);

  /** Lock obj for synchronisation and filtering */
  static Object _lockObj=new Object();

  //----------------------------------------------------------------------
  //   PRIVATE DATA MEMBERS
  //----------------------------------------------------------------------
  // Number of icons in each collection
  private final static int _NUM_TREE_ICONS  = 13;
  /**
   * These counts must match both the number of icons in each strip image and the index constants
   * above. Changing one without the others shifts every later index.
   */
  private final static int _NUM_MISC_ICONS  = 13;
  private final static int _NUM_SHEET_TYPE_ICONS  = 2;
  /**
   * Top 8, left 10, bottom 0, right 10 px above and around the button row.
   */
  private final static Border _DIALOG_BUTTON_MARGIN =
    BorderFactory.createEmptyBorder(HGAP+3,HGAP+5,0,HGAP+5);
  private final static int _ICON_GAP = 3;

  private static ActionListener _sWindowCloser;
  private static Hashtable _sIconHash = null;

  /**
   * Map to specify Icon image indexes based on class name.
   */
  private static final Object[] _ICON_MAP =
  {
    CONDITION,                 IntegerUtils.getInteger(CONDITION_ICON),
    EULCONDITION,              IntegerUtils.getInteger(CONDITION_ICON),
    USERCONDITION,             IntegerUtils.getInteger(CONDITION_ICON),
    WORKSHEET_CONDITION,       IntegerUtils.getInteger(CONDITION_ICON),
    WORKSHEET_EULCONDITION,    IntegerUtils.getInteger(CONDITION_ICON),
    WORKSHEET_USERCONDITION,   IntegerUtils.getInteger(CONDITION_ICON),
    FOLDER,                    IntegerUtils.getInteger(OPEN_FOLDER_ICON),
    WORKSHEET_TABLE_SORT,      IntegerUtils.getInteger(ITEM_ICON),
    WORKSHEET_CROSSTAB_SORT,   IntegerUtils.getInteger(ITEM_ICON),
    WORKSHEET_TOTAL,           IntegerUtils.getInteger(TOTAL_ICON),
    WORKSHEET_PERCENTAGE,      IntegerUtils.getInteger(DATA_POINT_ICON),
    FUNCTION,                  IntegerUtils.getInteger(FUNCTION_ICON),
    PARAMETER,                 IntegerUtils.getInteger(PARAMETER_ICON),
    WORKSHEET_PARAMETER,       IntegerUtils.getInteger(PARAMETER_ICON)
  };

  //
  // Vertical space in pixels subtracted from the screen height when
  // checking whether a popup menu fits.
  //
  private final static int _stdTaskBarSize = 150;

  private static final String _HOURS_SEPARATOR = ":";
  private static final String _MINUTES_SEPARATOR = ":";

  // Tree strip icon cache
  private static IconStrip _sTreeIconStrip = null;
  // Misc icon cache
  private static IconStrip _sMiscIconStrip = null;
  // Sheet type icon cache
  private static IconStrip _sSheetTypeIconStrip = null;

  // Drag Icon strip
  private static IconStrip _sDragIconStrip = null;

  // Cached special menu items, see getSpecialMenuItem()
  private static JCheckBoxMenuItem _legendMenuItem = null;
  private static JCheckBoxMenuItem _pageItemsMenuItem = null;
  private static JCheckBoxMenuItem _graphToolBarMenuItem = null;
  private static JCheckBoxMenuItem _fitToWindowMenuItem = null;
  private static JRadioButtonMenuItem _floatMenuItem = null;
  private static JRadioButtonMenuItem _hideMenuItem = null;
  private static JRadioButtonMenuItem _rightOfDataMenuItem = null;
  private static JRadioButtonMenuItem _leftOfDataMenuItem = null;
  private static JRadioButtonMenuItem _belowOfDataMenuItem = null;
  private static JRadioButtonMenuItem _aboveOfDataMenuItem = null;
  private static JMenuItem _editGraphMenuItem = null;

  //----------------------------------------------------------------------
  //   PUBLIC METHODS
  //----------------------------------------------------------------------
  /**
   * Creates a MultiLineLabel for Discoverer Applet.
   *
   * @param wrapper The controller to use for wrapping lines
   * @param text The text to be rendered
   *
   * @return A MultiLineLabel for use in the Discoverer Applet environment
   */
  public static MultiLineLabel
  createMultiLineLabel(
    TextWrapper wrapper,
    String text
  )
  {
    return new DiscoMultiLineLabel(wrapper, text);
  }

  /**
   * Creates a MultiLineLabel for Discoverer Applet to display descriptions.
   *
   * @param context The context object
   * @param wrapper The controller to use for wrapping lines
   * @param text The text to be rendered
   *
   * @return A MultiLineLabel for use in the Discoverer Applet environment
   */
  public static MultiLineLabel
  createDescriptionLabel(
    UIContext context,
    TextWrapper wrapper,
    String text
  )
  {
    DiscoMultiLineLabel mll;
    mll = new DiscoMultiLineLabel(wrapper, text);
    mll.setIsDescription(context, true);

    return mll;
  }

  /**
   * Creates a gap layout (BorderLayout).
   *
   * @return A BorderLayout with hgap and vgap set to HGAP and VGAP respectively
   *
   * @see #HGAP
   * @see #VGAP
   */
  public static BorderLayout createBorderGapLayout()
  {
    return new BorderLayout(HGAP,VGAP);
  }

  /**
   * Creates a gap layout (GridLayout).
   *
   * @return A GridLayout with hgap and vgap set to HGAP and VGAP respectively
   *
   * @see #HGAP
   * @see #VGAP
   */
  public static GridLayout createGridGapLayout(
    int rows,
    int columns
  )
  {
    return new GridLayout(rows,columns,HGAP,VGAP);
  }

  /**
   * Sets a preferred grid gap layout with a single row.
   *
   * @see #HGAP
   * @see #VGAP
   */
  public static void setPreferredGridGapLayout(Container container)
  {
    setPreferredGridGapLayout(container,1,0);
  }

  /**
   * Creates a preferred grid gap layout
   */
  public static void setPreferredGridGapLayout(
    Container container,
    int rows,
    int columns
  )
  {
    container.setLayout(
      new PreferredGridLayout(container,rows,columns,HGAP,VGAP)
    );
  }

  /**
   * Creates a preferred grid gap layout.
   */
  public static void setPreferredGridGapLayout(
    Container container,
    int rows,
    int columns,
    int horizontalFill,
    int verticalFill)
  {
    container.setLayout(
      new PreferredGridLayout(container,rows,columns,HGAP,VGAP,
                              horizontalFill, verticalFill)
    );
  }

  /**
   * Sets the background of a component to 'dark' look if one is defined.
   *
   * @param component The component to set background for
   */
  public static void setDarkLook(
    Component component
  )
  {
    Color color = UIManager.getColor(LookAndFeel.DARK_LOOK);
    if(color != null) component.setBackground(color);
  }

  /**
   * Returns a generic action listener that closes an enclosing
   * window of a component.
   *
   * @return The action listener
   */
  public static ActionListener getWindowCloser()
  {
    // The closer is created lazily and shared. It holds no state, so one instance serves every
    // window.
    if(_sWindowCloser == null) _sWindowCloser = new WindowCloser();
    return _sWindowCloser;
  }

  /**
   * Sets the text of a dialog status field if it has one
   */
  public static void setStatusForDialog(
    Component component,
    String text,
    boolean isTemporary
  )
  {
    Window window = SwingUtilities.windowForComponent(component);
    // This is a no-op unless the component sits in a JDialog whose content pane is a
    // DiscoContentPane, as built by createDialog with buttons.
    if(window instanceof JDialog)
    {
      Container pane = ((JDialog)window).getContentPane();
      if(pane instanceof DiscoContentPane)
      {
        DiscoContentPane cp = (DiscoContentPane)pane;
        // A temporary status resets the bar first, so the new text replaces what was there.
        if(isTemporary) cp.resetText();
        cp.setStatusText(text);
      }
    }
  }

  /**
   * Sets the text of a dialog status field if it has one.
   * Forces any existing status to be temporary.
   */
  public static void setStatusForDialog(
    Component component,
    String text
  )
  {
    setStatusForDialog(component, text, true);
  }

  /**
   * Creates a dialog with the specified parameters.
   */
  public static JDialog
  createDialog(
    Frame frame,
    String title,
    boolean isModal,
    Container content
  )
  {
    JDialog dialog = new ConstrainedDialog(frame, title, isModal);
    dialog.setContentPane(content);
    return dialog;
  }

  /**
   * Creates a dialog with the appropriate margins and proportions
   * for the platform.
   *
   * @param frame The parent frame
   * @param title The Title of the dialog
   * @param isModal Whether or not the dialog is modal
   * @param content The UI component for the default dialog content
   * @param buttons The JPanel containing the buttons for the default dialog
   * @param spread The space between "major" objects in the dialog
   *
   * @return The newly created JDialog
   */
  public static JDialog
  createDialog(
    Frame frame,
    String title,
    boolean isModal,
    Component content,
    JComponent buttons,
    int spread
  )
  {
    // Create default panel with border
    DiscoContentPane pane = new DiscoContentPane();
    pane.setBorder(DIALOG_MARGIN);

    // Add base dark look
    DiscoUIUtils.setDarkLook(pane);

    // Create parent container, set spacing
    Container parent = new JPanel(new MinimumSizeLayout(new BorderLayout(), spread));
    parent.add(content, BorderLayout.CENTER);

    // Wrap everything except tabbed panes in a gray pane
    JComponent scrollPaneStand = (JComponent)parent;
    // Tabbed panes are added without the GrayPane wrapper; every other content is wrapped.
    if(!(content instanceof JTabbedPane))
    {
      scrollPaneStand = (JComponent)new GrayPane(parent);
    }

    // Add the container to the center of the panel
    pane.add(scrollPaneStand, BorderLayout.CENTER);

    if(buttons != null)
    {
      // Set proper margins
      buttons.setBorder(_DIALOG_BUTTON_MARGIN);
      pane.add(buttons, BorderLayout.SOUTH);
    }

    return createDialog(frame, title, isModal, pane);
  }


  /**
   * Runs a wizard as a dialog.
   */
  public static boolean
  showWizardDialog(
    BaseWizard wizard,
    String title,
    Frame frame,
    UIContext context
  )
  {
    WizardDialog dialog = new WizardDialog(wizard,frame,true);
    RegainFocuser focuser = new RegainFocuser();
    dialog.addWindowListener(focuser);
    Container content = dialog.getContentPane();
    // This wraps the wizard's existing layout so the content pane can add minimum size handling
    // with a spread of 4.
    content.setLayout(new MinimumSizeLayout(content.getLayout(),4));

    dialog.setTitle(title);
    boolean status = false;

    // The stack records the open modal windows for disableActiveWindow and closeAllDialogs. The
    // pop sits in finally so an exception from runDialog cannot leave a stale entry.
    _activeWindowStack.push(dialog);
    dialog.addComponentListener(ScreenLimiter.getScreenLimiter());
    dialog.addComponentListener(DiscoUIUtils.getMinimumSizeConstrainer());
    ReactivateFocuser.createReactivateFocuser();
    // The connection state is sampled before showing, so UITimeoutDestroyException is thrown only
    // if the connection is lost while the dialog is up. It is thrown after the dialog has been
    // disposed.
    boolean alive = context.isAppServerConnected();
    try
    {
      status = dialog.runDialog();
    }
    finally
    {
      _activeWindowStack.pop();
    }
    dialog.removeComponentListener(ScreenLimiter.getScreenLimiter());
    dialog.removeComponentListener(DiscoUIUtils.getMinimumSizeConstrainer());
    dialog.removeWindowListener(focuser);
    dialog.dispose();
    if(alive && !context.isAppServerConnected())
      throw new UITimeoutDestroyException();

    return status;
  }

  /**
   * Shows a dialog.
   */
  public static void
  showDialog(
    Dialog dialog,
    Component parent,
    UIContext context
  )
  {
    dialog.pack();
    if(parent != null) WindowUtils.centerWindow(dialog, parent);

    // Same stack discipline as showWizardDialog: push before the blocking setVisible and pop in
    // finally.
    _activeWindowStack.push(dialog);

    RegainFocuser focuser = new RegainFocuser();
    dialog.addWindowListener(focuser);

    ReactivateFocuser.createReactivateFocuser();

    boolean appServerConnected = context.isAppServerConnected();
    try
    {
      dialog.setVisible(true);
    }
    finally
    {
      _activeWindowStack.pop();
    }

    // This check runs before the focus listener is removed, so when it throws, the RegainFocuser
    // stays attached to the dialog.
    if(appServerConnected && !context.isAppServerConnected())
      throw new UITimeoutDestroyException();

    dialog.removeWindowListener(focuser);
  }

  /**
   * Shows a dialog that is a JDialog.
   * Sets up default behavior for JDialog.
   */
  public static void showDialog(
    JDialog dialog,
    Component parent,
    JButton defaultButton,
    Component initialFocusComponent,
    UIContext context)
  {
    if(defaultButton != null)
    {
      dialog.getRootPane().setDefaultButton(defaultButton);
    }

    if(initialFocusComponent != null)
    {
      dialog.addWindowListener(new InitialFocuser(initialFocusComponent));
    }

    showDialog(dialog, parent, context);
  }

  /**
   * Shows a JDialog with the given content pane.  Sets the default button
   * and initial focus based on the content.
   *
   * @param frame The parent frame
   * @param title The title of the dialog
   * @param content The content pane of the dialog
   * @param defButton The default button for the dialog
   * @param def the default component
   * @param context The context object
   */
  public static void showDialog(
    Frame frame,
    String title,
    Container content,
    JButton defButton,
    Component def,
    UIContext context)
  {
    _showAndDisposeDialog(
      createDialog(frame, title, true, content),
        content, frame, defButton, def, context);
  }

  /**
   * Shows a JDialog from the given parameters.  Sets the default button
   * and initial focus based on the content.
   *
   * @param frame The parent frame
   * @param title The title of the dialog
   * @param content The component to display on the screen
   * @param buttons The panel holding the buttons, if any
   * @param defButton The default button for the dialog
   * @param def the default component
   * @param defaultSpread The space between major items in the dialog
   * @param context The context object
   */
  public static void showDialog(
    Frame frame,
    String title,
    Component content,
    JComponent buttons,
    JButton defButton,
    Component def,
    int defaultSpread,
    UIContext context)
  {
    _showAndDisposeDialog(
      createDialog(frame, title, true, content, buttons, defaultSpread),
        content, frame, defButton, def, context);
  }

  /**
   * Shows a JDialog from the given parameters.  Forces the default button.
   *
   * @param frame The parent frame
   * @param title The title of the dialog
   * @param content The component to display on the screen
   * @param buttons The panel holding the buttons, if any
   * @param defButton The default button for the dialog
   * @param father Father window for dialog
   * @param defaultSpread The space between major items in the dialog
   * @param context The context object
   */
  public static void showDialog(
    Frame frame,
    String title,
    Component content,
    JComponent buttons,
    JButton defButton,
    Component focus,
    int defaultSpread,
    Component father,
    UIContext context)
  {
    JDialog dialog = DiscoUIUtils.createDialog(
      frame, title, true, content, buttons, defaultSpread);
    // The content component, not the focus argument, gets initial focus here. The dialog is
    // disposed once the modal show returns.
    showDialog(dialog, father, defButton, content, context);
    dialog.dispose();
  }

  /**
   * Shows an option pane on the screen.
   *
   * @param context The context object
   * @param parent The parent component
   * @param title The title for the option pane
   * @param pane The option pane
   *
   */
  public static int showOptionPane(
          UIContext context,
          Component parent,
          String title,
          JOptionPane pane)
  {
        // Create the dialog
        pane.setLocale(context.getLocale());
        // The message must be a String (or null), because the cast here happens outside the try
        // block.
        pane.getAccessibleContext().setAccessibleName((String) pane.getMessage());
        Window window = pane.createDialog(parent,title);
        RegainFocuser focuser = new RegainFocuser();
        window.addWindowListener(focuser);
        ReactivateFocuser.createReactivateFocuser();
        try
        {
          context.runWorkerAndWait("Show Window UI", (Object)window);
          window.removeWindowListener(focuser);
          // Determine results
          Object value = pane.getValue();
          if(value != null)
          {
            // An Integer value is one of the standard option constants and is returned as is. Any
            // other value is matched against the options array by equals() and reported as its
            // index.
            if(value instanceof Integer) return ((Integer)value).intValue();

            // Determine value in the event that setInitialValue() was used
            Object[] options = pane.getOptions();
            for(int i = 0 ; i < options.length ; i++)
            {
              if(options[i].equals(value)) return i;
            }
          }
        }
        catch(Throwable t) { throw new IllegalStateException(t.toString()); }

      // This is reached when the pane has no value (for example, it was closed) or the value
      // matches no option.
      return JOptionPane.CLOSED_OPTION;
  }

  /**
   * Shows an option dialog on the screen.
   *
   * @param context The context object
   * @param parent The parent component
   * @param message The message in the option pane
   * @param title The title for the option pane
   * @param optionType int indicating the option to be displayed
   * @param messageType int indication the message type
   *
   */
  public static int showOptionPane(
          UIContext context,
          Component parent,
          String message,
          String title,
          int optionType,
          int messageType)
  {
        ReactivateFocuser.createReactivateFocuser();
        try
        {
          // The worker must return an Integer. The option and message types are passed boxed in
          // the order parent, message, title, optionType, messageType.
          return ((Integer)context.runWorkerAndWait("ShowConfirmDialog",
                   new Object[]{parent, message, title,
                                IntegerUtils.getInteger(optionType),
                                IntegerUtils.getInteger(messageType)
                                })).intValue();
        }
        catch(Throwable t)
        {
          throw new IllegalStateException(t.toString());
        }
  }

  /**
   * Shows an message dialog on the screen.
   *
   * @param context The context object
   * @param parent The parent component
   * @param message The message in the option pane
   * @param title The title for the option pane
   * @param messageType int indication the message type
   *
   */
  public static void showOptionPane(
          UIContext context,
          Component parent,
          String message,
          String title,
          int messageType)
  {
        ReactivateFocuser.createReactivateFocuser();
        try
        {
          // The fourth slot is null because a message dialog has no option type. The argument
          // layout otherwise matches ShowConfirmDialog.
          context.runWorkerAndWait("ShowMessageDialog",
                   new Object[]{parent, message, title, null,
                                IntegerUtils.getInteger(messageType)
                                });
        }
        catch(Throwable t)
        {
          throw new IllegalStateException(t.toString());
        }
  }

  /**
   * Registers a close operation for a component that hides the enclosing
   * window when the "escape" key is pressed.
   *
   * @param component The component to register the key actions to
   */
  public static void registerCancelClosesWindow(
    JComponent component
  )
  {
    registerEscapeCancel(component, null, DiscoUIUtils.getWindowCloser());
  }

  /**
   * Registers a close operation for a component to perform the given
   * listener when the "escape" key is pressed.
   *
   * @param component The component to add the listener to
   * @param command The ActionCommand to supply with the event
   * @param listener The listener to add
   */
  public static void registerEscapeCancel(
    JComponent component,
    String command,
    ActionListener listener
  )
  {
    // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the window. A null command
    // gives events with a null action command.
    component.registerKeyboardAction(listener,
      command,
      ESCAPE_KEYSTROKE,
      JComponent.WHEN_IN_FOCUSED_WINDOW
    );
  }

  /**
   * Registers the help key strokes to click the given button
   * regardless of where the focus is on the active window.
   *
   * @param button The button to register the actions for
   */
  public static void registerHelpKeystrokes(
    JButton button
  )
  {
    registerHelpKeystrokes(
      button,
      button.getActionCommand(),
      new HelpKeyListener(button)
    );
  }

  public static void registerHelpKeystrokes(
    JComponent component,
    String command,
    ActionListener listener
  )
  {
    // F1 and the Help key are both bound so either one triggers help from anywhere in the focused
    // window.
    component.registerKeyboardAction(listener,
      command,
      F1_KEYSTROKE,
      JComponent.WHEN_IN_FOCUSED_WINDOW
    );
    component.registerKeyboardAction(listener,
      command,
      HELP_KEYSTROKE,
      JComponent.WHEN_IN_FOCUSED_WINDOW
    );
  }

  public static void unregisterHelpKeystrokes(
    JComponent component
  )
  {
    component.unregisterKeyboardAction(F1_KEYSTROKE);
    component.unregisterKeyboardAction(HELP_KEYSTROKE);
  }

  /**
   * Returns the icon index for the given element.
   */
  public static int getIconIndexForElement(DiscoElement element)
  {
    // Client-side elements supply their own index and skip the class name table.
    if(element instanceof ClientDiscoElementImpl)
    {
      return ((ClientDiscoElementImpl)element).getIconIndex();
    }

    if(_sIconHash == null) _populateImageHashTable();
    int index = -1;
    /*
     * Get icon index through the interfaces of the element; the first
     * interface with a known icon wins.
     */
    Class elementClass = element.getClass();
    //get all interfaces implemented by this class.
    Class[] interfaces = elementClass.getInterfaces();
    for( int indx=0; indx<interfaces.length; indx++)
    {
      //get the class name.
      String elClass = interfaces[indx].getName();
      Integer ind_;
      if((ind_ = (Integer)_sIconHash.get(elClass) ) != null)
      {
        index = ind_.intValue();
        break;
      }
    }

    // The type-based fallbacks apply only when no interface matched. Admin calculations are tested
    // before aggregate and data point, so an aggregate admin calculation gets CALCULATION_ICON.
    if(index < 0)
    {
      if(element instanceof Item)
      {
        Item item = (Item)element;
        if(item instanceof EULItem && ((EULItem) item).isAdminCalculation())
        {
          index = CALCULATION_ICON;
        }
        else if(item.isAggregate())
        {
          index = AGGREGATE_ICON;
        }
        else if(item.isDataPoint())
        {
          index = DATA_POINT_ICON;
        }
        else
        {
          index = ITEM_ICON;
        }
      }
      else if(element instanceof WorksheetItem)
      {
        WorksheetItem item = (WorksheetItem)element;
        if(element instanceof WorksheetEULItem &&
              ((WorksheetEULItem) element).isAdminCalculation())
        {
          index = CALCULATION_ICON;
        }
        else if(item.isAggregate())
        {
          index = AGGREGATE_ICON;
        }
        else if(item.isDataPoint())
        {
          index = DATA_POINT_ICON;
        }
        else
        {
          index = ITEM_ICON;
        }
      }
      else if(element instanceof WorksheetPercentage)
     {
       index = DATA_POINT_ICON;
      }
      else if(element instanceof WorksheetTotal)
      {
        index = TOTAL_ICON;
      }
      else if(element instanceof Parameter)
      {
        index = PARAMETER_ICON;
      }
    }
    // The result is -1 when nothing matched. getIconForElement turns that into a null icon.
    return index;
  }

  /**
   * Returns the icon object for the given element.
   */
  public static Icon getIconForElement(DiscoElement element, boolean isActive)
  {
    Icon icon = null;
    int index = getIconIndexForElement(element);
    // The index is -1 only when getIconIndexForElement found no match. getIcon can still return
    // null for indexes beyond the last strip.
    if(index >= 0)
    {
      icon = getIcon(index,isActive);
    }
    return icon;
  }

  /**
   * Get an icon from one of the three icon strips
   * Assumes number of rows and columns per strip is static for the life
   * of the program... can be changed if necessary
   *
   * @param index The index of the icon desired
   *
   * @return The selected icon
   */
  public static Icon getIcon(int index)
  {
    return(DiscoUIUtils.getIcon(index,true));
  }

  /**
   * Get an icon from one of the three icon strips
   * Assumes number of rows and columns per strip is static for the life
   * of the program... can be changed if necessary
   *
   * @param index The index of the icon desired
   * @param isActive Whether the active or the inactive variant is wanted
   *
   * @return The selected icon
   */
  public static Icon getIcon(int index, boolean isActive)
  {

    // Icon indexes form one range across three strips: 0-12 come from the tree strip, 13-25 from
    // the misc strip and 26-27 from the sheet type strip. For example, FIND_ICON 21 becomes misc
    // index 21-13 = 8, and SHEET_TYPE_CROSSTAB 27 becomes sheet type index 27-13-13 = 1. Any index
    // of 28 or more returns null.
    if(index < _NUM_TREE_ICONS)
    {
      if(_sTreeIconStrip == null)
      {
        Image iconStripImage = createDiscoImage("treeStrip");
        _sTreeIconStrip = new IconStrip(iconStripImage,
               _NUM_TREE_ICONS, 2);
      }

      // The tree strip has two rows: row 0 holds the active variants and row 1 the inactive ones.
      return(_sTreeIconStrip.getIcon(index, ((isActive) ? 0 : 1)));
    }
    else
    {
      // The index is rebased into the misc strip, so 13 maps to its first icon.
      index -= _NUM_TREE_ICONS;

      if(index < _NUM_MISC_ICONS)
      {
        if(_sMiscIconStrip == null)
        {
          Image iconStripImage = createDiscoImage("miscStrip");
          _sMiscIconStrip = new IconStrip(iconStripImage,
               _NUM_MISC_ICONS, 1);
        }

        // The misc strip has a single row, so isActive has no effect on these icons.
        return(_sMiscIconStrip.getIcon(index,0));

      }
      else
      {
        // The index is rebased again, into the sheet type strip, which has active and inactive
        // rows like the tree strip.
        index -= _NUM_MISC_ICONS;
        if(index < _NUM_SHEET_TYPE_ICONS)
        {
          if(_sSheetTypeIconStrip == null)
          {
            Image iconStripImage = createDiscoImage("sheetTypeStrip");
            _sSheetTypeIconStrip = new IconStrip(iconStripImage,
               _NUM_SHEET_TYPE_ICONS, 2);
          }

          return(_sSheetTypeIconStrip.getIcon(index, ((isActive) ? 0 : 1)));
        }
      }
    }

    return null;
  }

  /**
   * Returns an image icon for a "disco" UI element.
   */
  public static Icon createDiscoImageIcon(String name)
  {
    return (new ImageIcon(DiscoUIUtils.createDiscoImage(name)));
  }

  /**
   * Returns an disco UI element.
   */
  public static Image createDiscoImage(String name)
  {
    // The DiscoApplet class is loaded once and cached. Images are looked up as resources named
    // "image/<name>.gif" relative to that class.
    Class clazz = (_discoAppletClass != null) ? _discoAppletClass :
          (_discoAppletClass = loadClass("oracle.disco.DiscoApplet"));
    Image image = ImageUtils.getImageResource(
      clazz,
      new StringBuffer("image/").append(name).append(".gif").toString()
    );
    return image;
  }

  public static Component createImageComponent(String name)
  {
    return new JLabel(DiscoUIUtils.createDiscoImageIcon(name));
  }

  /**
   * Creates a combined icon for a radio button.
   */
  public static Icon createCombinedRadioIcon(Icon icon)
  {
    // The result is laid out as: radio button icon, 3 px gap, the given icon, then 3 px of
    // trailing space before the button text.
    return(new JoiningIcon(new JoiningIcon(
      UIManager.getIcon("RadioButton.icon"), icon, _ICON_GAP),
      new SpacingIcon(_ICON_GAP, 0)
    ));
  }

  /**
   * Creates a combo box with a list of disco elements.
   *
   * @param elements The list of elements to suggest
   *
   * @return The initialized combo box
   */
  public static JComboBox
  createDiscoElementComboBox(
    DiscoElement [] elements,
    boolean isMutable
  )
  {
    JComboBox combo = null;
    ComboBoxModel model = null;
    // Create model

    if(isMutable)
    {
      model = new DefaultComboBoxModel(elements);
    }
    else
    {
      model = new ImmutableComboBoxModel(elements);
    }

    // Create combo box
    combo = new JComboBox(model);

    // Set custom renderer
    combo.setRenderer(new DiscoListCellRenderer());

    return combo;
  }

  /**
   * Convenience method for creating combo boxes that do not
   * allow modifications to the data model.
   *
   * @param elements The elements to initialize the combo box with
   *
   * @return A freshly created combo box object
   */
  public static JComboBox createDiscoElementComboBox(
    DiscoElement [] elements
  )
  {
    return createDiscoElementComboBox(elements,false);
  }

  /**
   * Returns true if the given popup menu could be displayed within
   * the enclosing parent container. Returns false if the menu exceeds
   * container bounds.
   *
   * @param menu The menu to check
   * @param parent The invoking AWT component
   *
   * @return True if the menu will fit, false otherwise
   */
  public static boolean willPopupFit(
      JPopupMenu menu,
      Component parent
    )
  {
    Window window = WindowUtils.getWindow(parent);

    // Decide whether or not the popup can be shown properly
    Dimension menuSize = menu.getPreferredSize();
    Insets insets = null;
    Dimension size = null;

    if(window instanceof Dialog)
    {
      // Find usable window sizes
      size = window.getSize();
      insets = window.getInsets();
      size.width -= insets.left + insets.right;
      size.height -= insets.top + insets.bottom;
    }
    else
    {
      // Find limitation across full screen dimensions
      size = parent.getToolkit().getScreenSize();
    }

    // In both cases _stdTaskBarSize (150 px) is taken off the height. Inside a dialog this still
    // applies on top of the inset-reduced size.
    if((menuSize.width > size.width) ||
        (menuSize.height > (size.height - _stdTaskBarSize)))
    {
      return(false);
    }
    else
    {
      return(true);
    }
  }

  /**
   * Shows a popup menu in a controlled area on the screen.
   *
   * @param menu The menu to show
   * @param parent The invoking AWT component
   * @param x The X location of the mouse event for the popup menu
   * @param y The Y location of the mouse event for the popup menu
   */
  public static void showPopupMenu(
      JPopupMenu menu,
      Component parent,
      int x,
      int y
    )
  {
    Window window = WindowUtils.getWindow(parent);

    // Decide whether or not the popup can be shown properly
    Dimension menuSize = menu.getPreferredSize();
    Point p = null;
    Insets insets = null;
    Point screenPosition = null;
    Dimension size = null;

    if(window instanceof Dialog)
    {
      // Find usable window sizes
      size = window.getSize();
      insets = window.getInsets();
      size.width -= insets.left + insets.right;
      size.height -= insets.top + insets.bottom;

      // Find location on "application" area space
      p = SwingUtilities.convertPoint(parent, x, y, window);
      p.x -= insets.left;
      p.y -= insets.top;
    }
    else
    {
      // Find limitation across full screen dimensions
      size = window.getToolkit().getScreenSize();

      // Find location on "screen" space
      screenPosition = parent.getLocationOnScreen();
      p = new Point(x + screenPosition.x, y + screenPosition.y);
    }

     // Keep the menu within the visible region
     int xlimit = size.width - menuSize.width;
     int ylimit = size.height - menuSize.height;
     // Too far right: open the menu to the left of the point if there is
     // room, otherwise move it against the right edge
     if(p.x > xlimit)
     {
       // If there is room, the menu flips to open leftward from the point. Otherwise it is pushed
       // against the right edge.
       if(p.x > menuSize.width)
       {
         p.x -= menuSize.width;
       }
       else
       {
         p.x = xlimit;
       }
     }

     // Too far down: move it up against the bottom edge
     if(p.y > ylimit)
     {
       p.y = ylimit;
     }

     // Never start above or left of the origin
     if(p.x < 0)
     {
       p.x = 0;
     }
     if(p.y < 0)
     {
       p.y = 0;
     }


    // The adjusted point is converted back into the parent's coordinates, because
    // MenuUtils.showPopupMenu takes coordinates relative to the invoker.
    if(window instanceof Dialog)
    {
      // Find absolute X and Y points for this component
      Point absolutePoint = SwingUtilities.convertPoint(window,
        p.x + insets.left,
        p.y + insets.top,
        parent);
      x = absolutePoint.x;
      y = absolutePoint.y;
    }
    else
    {
      x = p.x - screenPosition.x;
      y = p.y - screenPosition.y;
    }

    menu.setInvoker(parent);
    menu.setLightWeightPopupEnabled(true);

    MenuUtils.showPopupMenu(menu, parent, x, y);
  }

  /**
   * Creates an indexed popup menu from an array of items.
   */
  public static JPopupMenu
  createIndexedPopupMenu(
    Object [] items,
    int defaultSelection,
    ListSelectionListener listener
  )
  {
    return(
      createIndexedPopupMenu(
        new ArrayListModel(items),
        defaultSelection,
        listener
      )
    );
  }

  /**
   * Creates an indexed popup menu with a single default selection.
   */
  public static JPopupMenu
  createIndexedPopupMenu(
    ListModel items,
    int defaultSelection,
    ListSelectionListener listener
  )
  {
    // Create selection model
    DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
    selectionModel.addSelectionInterval(defaultSelection, defaultSelection);

    // Create the popup menu... send it out
    return(createIndexedPopupMenu(items, selectionModel, listener));
  }

  /**
   * Creates a popup menu that will set the given selection index if an
   * item is chosen from the menu. It will remove itself as a listener
   * to the selection if the menu is closed with no selection (i.e. selection
   * index == -1).
   *
   * @param items The items to display to the menu
   * @param selectionModel The model holding the initially selected items
   * @param listener The listener to register
   *
   * @return The menu that will be displayed
   */
  public static JPopupMenu
  createIndexedPopupMenu(
    ListModel items,
    ListSelectionModel selectionModel,
    ListSelectionListener listener
  )
  {
    // Create the object to manually handle the popup
    MenuPopper popper = new MenuPopper(listener);

    // Create the popup menu... add the needed information
    JPopupMenu popup = new JPopupMenu();

    // We do this twice... find the index for the separator
    // (aka the null item) and queue the list
    int count = items.getSize();
    // Only the last null element counts as the separator. Items before it are plain menu items;
    // items after it are toggle items whose selected state comes from the selection model. With no
    // null element this stays at -1, so every item becomes a toggle item.
    int separatorIndex = -1;

    // Find the separator index
    for(int i = 0 ; i < count ; i++)
    {
      if(items.getElementAt(i) == null)
      {
        separatorIndex = i;
      }
    }

    // Add the items
    for(int i = 0 ; i < count ; i++)
    {
      Object element = items.getElementAt(i);
      String name = ((element != null) ? element.toString() : null);

      // An element whose toString() is empty also becomes a separator, but it does not move
      // separatorIndex.
      if(name == null || name.length() == 0)
      {
        popup.addSeparator();
      }
      else
      {
        JMenuItem mi = null;
        if(i < separatorIndex)
        {
          mi = popup.add(name);
        }
        else
        {
          // Adjust for separator
          boolean selected = selectionModel.isSelectedIndex(
            (i - separatorIndex) - 1
          );

          // Any mode other than single selection gets check boxes, because several of these items
          // can be on at once. Single selection gets radio items.
          if(selectionModel.getSelectionMode() != ListSelectionModel.
                SINGLE_SELECTION)
          {
            mi = new JCheckBoxMenuItem(name,selected);
          }
          else
          {
            mi = new JRadioButtonMenuItem(name,selected);
          }

          popup.add(mi);
        }

        // Set the action command
        mi.setActionCommand(String.valueOf(i));
        mi.addActionListener(popper);
      }
    }

    // Add selection listener to the popup so that canceled
    // requests to pull down the menu can go through
    popup.addPopupMenuListener(popper);
    return popup;
  }

  /**
   * Creates a menu from the given array of strings
   */
  public static JMenu createMenu(
    UIContext context,
    String  title,
    Object [] ids,
    Object [] args,
    WorkerStatusListener listener,
    MouseListener ml)
  {
    String menuTitle = null;
    int mnemonic = 0;
    // A null title gives a menu with no text and mnemonic 0, which means no mnemonic.
    if(title != null)
    {
      menuTitle = StringUtils.stripMnemonic(title);
      mnemonic = StringUtils.getMnemonicKeyCode(title);
    }

    JMenu menu = new JMenu(menuTitle);
    menu.setMnemonic(mnemonic);

    // Add stuff if we can...
    if(ids.length > 0)
    {
      addItemsToMenu(context,menu,ids, args, listener, ml);
    }
    else
    {
      menu.setEnabled(false);
    }

    return menu;
  }

  /**
   * Adds the given Actions to a tool bar.
   *
   */
  public static void addItemsToToolBar(
    UIContext context,
    JToolBar toolbar,
    Object [] ids,
    Object [] args,
    WorkerStatusListener[] listener,
    MouseListener ml)

  {

    for(int i = 0 ; i < ids.length ; i++)
    {
      Object id = ids[i];
      if(id != null)
      {
        Component item = null;
        if(id instanceof Component)
        {
          item = (Component)id;
        }
        else if(id instanceof String)
        {
          Worker worker = context.getWorker((String)id);
          if(worker != null)
          {
            item =
              WorkerUIUtils.createToolBarButton(
               worker,
               (args != null)?args[i]:InvocationContext.UNDEFINED,
               (listener != null)?listener[i]:null
              );
            ((AbstractButton)item).setMnemonic(0);
          }
          else { throw new IllegalArgumentException("Unknown worker:"+id); }
        }
        else
        {
          throw new IllegalArgumentException();
        }

        if(ml != null)
          item.addMouseListener(ml);

        toolbar.add(item);
      }
        else
      {
        toolbar.addSeparator();
      }
    }
  }
  

  public static void addItemsToMenu(
    UIContext context,
    JMenu menu,
    Object [] ids,
    Object [] args,
    WorkerStatusListener listener,
    MouseListener ml)
  {
    // All radio items built in one call share this group, so exactly one graph placement can be
    // selected per menu.
    ButtonGroup radioGroup = new ButtonGroup();

    for(int i = 0 ; i < ids.length ; i++)
    {
      Object id = ids[i];
      if(id != null)
      {
        JMenuItem item = null;
        if(id instanceof JMenuItem)
        {
          item =  (JMenuItem)id;
        }
        else if(id instanceof String)
        {
          Worker worker = context.getWorker((String)id);
          if(worker != null)
          {
            // args, when given, must be parallel to ids and at least as long. Separator slots are
            // skipped but still use an index.
            Object arg = (args != null)?args[i]:InvocationContext.UNDEFINED;
            if(id.equals("Show Legend"))
            {
              item = DiscoWorkerUIUtils.
                        createCheckBoxMenuItem(worker,arg,listener);
              // Only the item from the most recent call is kept for each special id. Building
              // another menu replaces what getSpecialMenuItem returns.
              _legendMenuItem = (JCheckBoxMenuItem)item;
            }
            else if(id.equals("Show PageItems"))
            {
              item = DiscoWorkerUIUtils.
                        createCheckBoxMenuItem(worker,arg,listener);
              _pageItemsMenuItem = (JCheckBoxMenuItem)item;
            }
            else if(id.equals("Show Toolbar"))
            {
              item = DiscoWorkerUIUtils.
                        createCheckBoxMenuItem(worker,arg,listener);
              _graphToolBarMenuItem = (JCheckBoxMenuItem)item;
            }
            else if(id.equals("Fit To Window"))
             {
              item = DiscoWorkerUIUtils.
                        createCheckBoxMenuItem(worker,arg,listener);
              _fitToWindowMenuItem = (JCheckBoxMenuItem)item;
            }
            else if(id.equals("Float Graph"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _floatMenuItem = (JRadioButtonMenuItem)item;
            }
            else if(id.equals("Hide Graph"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _hideMenuItem = (JRadioButtonMenuItem)item;
            }
            else if(id.equals("Split Graph Right"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _rightOfDataMenuItem = (JRadioButtonMenuItem)item;
            }
            else if(id.equals("Split Graph Left"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _leftOfDataMenuItem = (JRadioButtonMenuItem)item;
            }
            else if(id.equals("Split Graph Below"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _belowOfDataMenuItem = (JRadioButtonMenuItem)item;
            }
            else if(id.equals("Split Graph Above"))
            {
              item = DiscoWorkerUIUtils.
                        createRadioMenuItem(worker,arg,listener);
              radioGroup.add(item);
              _aboveOfDataMenuItem = (JRadioButtonMenuItem)item;
			      }
            else if(id.equals("Edit Graph Wrap"))
            {
              item = DiscoWorkerUIUtils.createMenuItem(worker,arg,listener);
              _editGraphMenuItem = item;
            }
            else
            {
              item = DiscoWorkerUIUtils.createMenuItem(worker,arg,listener);
            }
          }
          else { throw new IllegalArgumentException("Unknown worker:"+id); }
        }
        else
          throw new IllegalArgumentException();

        if(ml != null)
          item.addMouseListener(ml);

        menu.add(item);
      }
      else
        menu.addSeparator();
    }
  }

  /**
   * Accessor to a JMenuItems on the menu popup.
   * Used to handle cancel request of popup menu.
   */
  public static JMenuItem getSpecialMenuItem(String key)
  {
    // The keys must be the same literal ids tested in addItemsToMenu. Any other key, or one whose
    // item was never built, returns null.
    if(key.equals("Show Legend"))
    {
      return _legendMenuItem;
    }
    else if(key.equals("Fit To Window"))
    {
      return _fitToWindowMenuItem;
    }
    else if(key.equals("Show Toolbar"))
    {
      return _graphToolBarMenuItem;
    }
    else if(key.equals("Show PageItems"))
    {
      return _pageItemsMenuItem;
    }
    else if(key.equals("Float Graph"))
    {
      return _floatMenuItem;
    }
    else if(key.equals("Hide Graph"))
    {
      return _hideMenuItem;
    }
    else if(key.equals("Split Graph Right"))
    {
      return _rightOfDataMenuItem;
    }
    else if(key.equals("Split Graph Left"))
    {
      return _leftOfDataMenuItem;
    }
    else if(key.equals("Split Graph Below"))
    {
      return _belowOfDataMenuItem;
    }
    else if(key.equals("Split Graph Above"))
    {
      return _aboveOfDataMenuItem;
    }
    else if(key.equals("Edit Graph Wrap"))
    {
      return _editGraphMenuItem;
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates a button for a dialog. The third argument, a tooltip string or an icon, is not
   * shown.
   *
   */
  public static JButton
  createButton(
    String label,
    String actionCommand,
    Object toolTip,
    ActionListener l
  )
  {
    int mnemonic = 0;

    if(label != null)
    {
      mnemonic = StringUtils.getMnemonicKeyCode(label);
      label = StringUtils.stripMnemonic(label);
    }

    JButton b = new JButton(label);
    b.setActionCommand(actionCommand);
    b.setMnemonic(mnemonic);
    if(l != null) b.addActionListener(l);

    return b;
  }

  /**
   * Formats a string like MessageFormat.format() with the given arguments.
   *
   * @param pattern The message pattern.  Follows standard formatting rules.
   * @param arguments The arguments to format with
   *
   * @return The formatted string
   */
  public static String formatString(
    String pattern,
    Object[] arguments
  )
  {
    // Standard MessageFormat rules apply, so a single apostrophe in a pattern quotes text and
    // braces must be balanced.
    MessageFormat format = new MessageFormat(pattern);
    return format.format(arguments);
  }

  /**
   * Formats a string like MessageFormat.format() with a single argument.
   *
   * @param pattern The message pattern.  Follows standard formatting rules.
   * @param argument The argument to format with
   *
   * @return The formatted string
   */
  public static String formatString(
    String pattern,
    String argument
  )
  {
    return formatString(pattern, new String[] { argument });
  }

  /**
   * Formats a string like MessageFormat.format() with two arguments.
   *
   * @param pattern The message pattern.  Follows standard formatting rules.
   * @param argument1 The first argument to format with
   * @param argument2 The second argument to format with
   *
   * @return The formatted string
   */
  public static String formatString(
    String pattern,
    String argument1,
    String argument2
  )
  {
    return formatString(pattern, new String [] { argument1, argument2 });
  }

  /**
   * Formats a string like MessageFormat.format() with three arguments.
   *
   * @param pattern The message pattern.  Follows standard formatting rules.
   * @param argument1 The first argument to format with
   * @param argument2 The second argument to format with
   * @param argument3 The third argument to format with
   *
   * @return The formatted string
   */
  public static String formatString(
    String pattern,
    String argument1,
    String argument2,
    String argument3
  )
  {
    return (formatString(pattern,
      new String [] { argument1, argument2,argument3 }));
  }

  /**
   * Formats a localized MessageFormat-style message using the given
   * array of arguments.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param arguments The arguments need to format
   *
   * @return The formatted string
   */
  public static String formatString(
    UIContext context,
    String key,
    String[] arguments
  )
  {
    // Translate the given string
    String result = context.getTranslatedString(key);

    return (formatString(result, arguments));
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * given argument.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argument An argument need to format
   *
   * @return The formatted string
   */
  public static String formatString(
    UIContext context,
    String key,
    String argument
  )
  {
    return formatString(context, key, new String [] { argument });
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * two given arguments.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argument1 The first argument to need to format
   * @param argument2 The second argument to need to format
   *
   * @return The formatted string
   */
  public static String formatString(
    UIContext context,
    String key,
    String argument1,
    String argument2
  )
  {
    return (formatString(context, key, new String [] { argument1, argument2 }));
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * three given arguments.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argument1 The first argument to need to format
   * @param argument2 The second argument to need to format
   * @param argument3 The third argument to need to format
   *
   * @return The formatted string
   */
  public static String formatString(
    UIContext context,
    String key,
    String argument1,
    String argument2,
    String argument3
  )
  {
    return (
      formatString(context, key,
        new String [] { argument1, argument2,argument3 }));
  }

  /**
   * Formats a localized MessageFormat-style message using the given array of argument keys.
   * This method expects the arguments to be keys that need to be transalted as well.
   *
   * @param context The context object (i.e. to gain access to the current bundle.
   * @param key The key in the Bundle to be translated
   * @param argKeys An arguments array holding argument keys for formatting.
   *
   * @return The formatted string
   */

  public static String formatStringKeys(
          UIContext context,
          String key,
          String[] argKeys)
  {
    // Load up the localised versions of the arguments
    String[] arguments = new String [argKeys.length];
    // Every argument is itself a bundle key and is translated before formatting.
    for(int i = 0 ; i < arguments.length ; i++)
    {
      arguments[i] = context.getTranslatedString(argKeys[i]);
    }

    return (
      formatString(
        context,
        key,
        arguments)
    );
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * given argument.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argumentKey An argument key need to format
   *
   * @return The formatted string
   */
  public static String formatStringKeys(
          UIContext context,
          String key,
          String argumentKey
      )
  {
    return formatStringKeys(context, key, new String [] {argumentKey });
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * two given arguments.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argumentKey1 The first argument to need to format
   * @param argumentKey2 The second argument to need to format
   *
   * @return The formatted string
   */
  public static String formatStringKeys(
          UIContext context,
          String key,
          String argumentKey1,
          String argumentKey2
          )
  {
    return (
            formatStringKeys(context, key,
                         new String [] { argumentKey1, argumentKey2 }));
  }

  /**
   * Formats a localized MessageFormat-style message using the
   * three given arguments.
   *
   * @param context The context object (i.e. to gain access to the
   *          current bundle.
   * @param key The key in the Bundle to be translated
   * @param argumentKey1 The first argument to need to format
   * @param argumentKey2 The second argument to need to format
   * @param argumentKey3 The third argument to need to format
   *
   * @return The formatted string
   */
  public static String formatStringKeys(
     UIContext context,
     String key,
     String argumentKey1,
     String argumentKey2,
     String argumentKey3)
  {
    return (
         formatStringKeys(context, key,
                      new String [] { argumentKey1, argumentKey2,argumentKey3 }));
  }

  /**
   * Returns the "hh:mm:ss" string representation for the given time value.
   *
   * @param seconds The value to generate the time string for
   *
   * @return The time string
   */
  public static String getTimeString(
    long seconds
  )
  {
    // Generate hours / minutes / seconds
    long hours = seconds / 3600;
    long remainder = seconds - (hours * 3600);
    long minutes = remainder / 60;
    long secs = remainder - (minutes * 60);

    // Generate the time string "quickly"
    StringBuffer buff = new StringBuffer(8);

    // Hours
    _padNumber(hours, buff);
    buff.append(hours);
    buff.append(_HOURS_SEPARATOR);
    // Minutes
    _padNumber(minutes, buff);
    buff.append(minutes);
    buff.append(_MINUTES_SEPARATOR);
    // Seconds
    _padNumber(secs, buff);
    buff.append(secs);

    return buff.toString();
  }

  /**
   * Formats time in a variable-length string using localized formats
   * chosen by whether each of the hours, minutes and seconds is 0, 1 or more.
   *
   * @param context The context object, for name resolution
   * @param time The time to format, in seconds
   *
   * @return The formatted string
   */
  public static String getLongTimeString(
    UIContext context,
    long time
  )
  {
    // Choice limits for zero, one and many
    double [] doubles = new double [] { 0.0, 1.0, 2.0 };

    // Load pre-formatted hours
    String [] hourFormats = new String [] {
      context.getTranslatedString("TIME.0_HOUR_FORMAT"),
      context.getTranslatedString("TIME.1_HOUR_FORMAT"),
      context.getTranslatedString("TIME.N_HOUR_FORMAT")
    };
    // Load pre-formatted separators
    String [] separatorFormats = new String [] {
      context.getTranslatedString("TIME.NO_HM_SEPARATOR"),
      context.getTranslatedString("TIME.HS_SEPARATOR"),
      context.getTranslatedString("TIME.HMS_SEPARATOR")
    };
    // Load pre-formatted minutes
    String [] minuteFormats = new String [] {
      context.getTranslatedString("TIME.0_MINUTE_FORMAT"),
      context.getTranslatedString("TIME.1_MINUTE_FORMAT"),
      context.getTranslatedString("TIME.N_MINUTE_FORMAT")
    };
    // Load pre-formatted seconds
    String [] secondFormats = new String [] {
      context.getTranslatedString("TIME.0_SECOND_FORMAT"),
      context.getTranslatedString("TIME.1_SECOND_FORMAT"),
      context.getTranslatedString("TIME.N_SECOND_FORMAT")
    };

    // Load up formatters for the format values
    ChoiceFormat hformat = new ChoiceFormat(doubles, hourFormats);
    ChoiceFormat sformat = new ChoiceFormat(doubles, separatorFormats);
    ChoiceFormat mformat = new ChoiceFormat(doubles, minuteFormats);
    ChoiceFormat secformat = new ChoiceFormat(doubles, secondFormats);

    MessageFormat format = new MessageFormat(context.
      getTranslatedString("TIME.FORMAT"));
    // setFormat counts format elements in the order they appear in the TIME.FORMAT pattern. The
    // first four elements of that pattern therefore become the hour, separator, minute and second
    // choices.
    format.setFormat(0, hformat);
    format.setFormat(1, sformat);
    format.setFormat(2, mformat);
    format.setFormat(3, secformat);

    // Generate hours / minutes / seconds
    long hours = time / 3600;
    long remainder = time - (hours * 3600);
    long minutes = remainder / 60;
    long seconds = remainder - (minutes * 60);

    // Separator choice: 0 without hours, 1 with hours only,
    // 2 with hours and minutes
    int params = 0;
    // The separator choice is 0 when there are no hours, 1 when there are hours but no minutes,
    // and 2 when there are both. For example, 3660 s gives hours 1, minutes 1, seconds 0 and
    // params 2, while 3605 s gives params 1.
    if(hours != 0)
    {
      params++;
      if(minutes != 0) params++;
    }

    Number [] message = new Number[8];
    message[0] = new Long(hours);
    message[1] = IntegerUtils.getInteger(params);
    // The int cast is lossless, because minutes and seconds are always below 60 here.
    message[2] = IntegerUtils.getInteger((int)minutes);
    message[3] = IntegerUtils.getInteger((int)seconds);

    // The same values again for the plain number arguments
    message[4] = message[0];
    message[5] = message[1];
    message[6] = message[2];
    message[7] = message[3];

    return format.format(message);
  }

  /**
   * Returns the string representation for the largest-length time string
   * value.
   *
   * @param context The context object, for name resolution
   *
   * @return The time string
   */
  public static String getLongestTimeString(
    UIContext context
  )
  {
    return context.getTranslatedString("TIME.LONGEST");
  }

  /**
   * Append leading zeros to the stringbuffer.
   */
  private static void _padNumber(long num, StringBuffer buff)
  {
    // This adds at most one zero, which is enough for two-digit fields. Values of 10 or more are
    // left as they are.
    if(num < 10) buff.append('0');
  }

  /**
   * Hides a dialog based on a reference to a component.
   */
  public static void hideParentWindow(
    Component component
  )
  {
    // Handle window or child position
    Window window =
    ((component instanceof Window)
          ?((Window)component)
          :SwingUtilities.windowForComponent(component));

    // If we found a window, hide it
    if(window != null) window.setVisible(false);
  }

  /**
   * Reports an exception to the given component.
   *
   * @param context The context object
   * @param component The component to display the exception on
   * @param e The throwable exception object
   * @param defaultMessage The default message if the exception
   *          has no message or is not recognized
   */
  public static void reportException(
    UIContext context,
    Component component,
    Throwable e,
    String defaultMessage
  )
  {
    String message = "";

    // We need a component to work off
    if(component == null)
    {
      // With no component given, the dialog is attached to the currently active window.
      component = WindowUtils.getActiveWindow();
    }

    // The checks run in order and the first matching instanceof wins, so the more specific
    // exception types must stay ahead of DiscoValidationException and DiscoModelException.
    if(e instanceof DiscoCalcsValidationException)
    {
      DiscoCalcsValidationException exception =
        (DiscoCalcsValidationException)e;

      message = exception.getMessage();
      if(message == null || message.length() == 0)
      {
        // Format issue
        switch(exception.getReason())
        {
          case 201:
          {
            message = context.getTranslatedString("CALCS.ERROR_UNRELATED");
          }
          break;

          case 202:
          {
            message = context.getTranslatedString("CALCS.ERROR_AGGREGATION");
          }
          break;

          case 203:
          {
            message = context.getTranslatedString("CALCS.ERROR_FORMULA");
          }
          break;

          case 204:
          {
            message = context.getTranslatedString("CALCS.ERROR_INVALID_NAME");
          }
          break;

          case 205:
          {
            message = context
              .getTranslatedString("CALCS.ERROR_DUPLICATE_NAME");
          }
          break;
        }
      }
    }
    else if(e instanceof DiscoParamsValidationException)
    {
      DiscoParamsValidationException exception =
         (DiscoParamsValidationException)e;

       // There is no default case here, so an unlisted reason leaves "" and defaultMessage is
       // used.
       switch(exception.getReason())
       {
         case 401:
         {
           message = DiscoUIUtils.formatString(context,
                 "PARAMS.ERROR_DUPLICATE_NAME",exception.getMessage());
         }
         break;

         case 402:
         {
           message = DiscoUIUtils.formatString(context,
                 "PARAMS.ERROR_DEFAULT_VALUE",exception.getMessage());
         }
         break;

         case 403:
         {
           message = exception.getMessage();
         }
         break;
       }
    }
    else if(
          e instanceof DiscoConditionValidationException) {
      DiscoConditionValidationException exception =
         (DiscoConditionValidationException)e;

       switch(exception.getReason())
       {
         case 301:
         {
           message = context.getTranslatedString("CONDITIONS.ERROR_UNRELATED");
         }
         break;

         case 303:
         {
           message = context
             .getTranslatedString("CONDITIONS.ERROR_INVALID_NAME");
         }
         break;

         case 304:
         {
           message = context
             .getTranslatedString("CONDITIONS.ERROR_DUPLICATE_NAME");
         }
         break;

         // Unlisted condition reasons show the exception's own message, which may still be empty
         // and fall back to defaultMessage.
         default: { message = exception.getMessage(); }
       }
    }
    else if(e instanceof DiscoValidationException)
    {
      message = e.getMessage();

      // Fall back on any message we can report
      if(message == null || message.length() == 0)
      {
        message = e.toString();
      }
      if(message == null || message.length() == 0)
      {
        message = "DiscoValidationException";
      }
    }
    else if(e instanceof DiscoNetworkException)
    {
      message = context.getTranslatedString("ERROR.DISCO_NETWORK_EXC");
    }
    else if(e instanceof DiscoServerException)
    {
      DiscoServerException exception = (DiscoServerException)e;
      message = exception.getMessage();
      // Fallback order: the server exception's message, then the wrapped exception's message, then
      // the CORBA reason, then a generic translated text.
      if(
           (message == null || message.length() == 0))
      {
        message = exception.getException().getMessage();
      }

      if( (message == null || message.length() == 0) &&
         exception.getException() instanceof DCCORBAException )
      {

        message = ((DCCORBAException)exception.getException()).mReason;
      }

      if(message == null || message.length() == 0)
      {
        message = context.getTranslatedString("ERROR.DISCO_SERVER_EXC");
      }
    }
    else if(e instanceof DiscoModelException)
    {
      message = context.getTranslatedString("ERROR.DISCO_GENERAL_EXC");
    }
    else if(e != null)
    {
      message = e.getMessage();

      if(message == null || message.length() == 0)
      {
        message = e.toString();
      }
    }

    // This is the last fallback, covering a null e and every branch that produced nothing.
    if(message == null || message.length() == 0) message = defaultMessage;

    showOptionPane(
      context,
      component,
      message,
      context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
      JOptionPane.DEFAULT_OPTION,
      JOptionPane.ERROR_MESSAGE
    );
  }

  /**
   * Reports a problem on the session frame.
   *
   * @param context The context object
   * @param key The translation key
   */
  public static void reportWarning(
    UIContext context,
    String key
  )
  {
    reportRawWarning(context, context.getTranslatedString(key));
  }


  /**
   * Reports a problem on the session frame, with the message already translated.
   *
   * @param context The context object
   * @param message  The meassage translatedd
   */
  public static void reportRawWarning(
    UIContext context,
    String message
  )
  {
    showOptionPane(context,
      context.getSessionUI().getFrame(),
      message,
      context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
      JOptionPane.DEFAULT_OPTION,
      JOptionPane.WARNING_MESSAGE
    );
  }

  /**
   * Disables the active window owned by the given component.
   *
   * @param context The context object of the call
   *
   * @return The active window before disabling
   */
  public static Window disableActiveWindow(
    UIContext context
  )
  {
    Window active = null;
    if(_activeWindowStack.isEmpty() == true)
    {
      Component comp = context.getSessionUI().getUI();
      active = SwingUtilities.windowForComponent(comp);
    }
    else
    {
      // With modal dialogs open, the topmost dialog is disabled. Otherwise the session UI's window
      // is disabled.
      active = (Window)_activeWindowStack.peek();
    }

    if(active != null)
    {
      // The caller must later call setInputEnabled(window, true) on the returned window to release
      // the reference count taken here.
      setInputEnabled(active,false);
      return active;
    }
    else
    {
      return null;
    }
  }

  /**
   * Sets the given components containing frame to receive
   * input.
   */
  public static void
  setInputEnabled(
    Component component,
    boolean enabled
  )
  {
    //create a filtering focusManager to handle mnemonic
    JRootPane rootPane = SwingUtilities.getRootPane(component);
    if(rootPane != null)
    {
      // Adjust the internal counter
      synchronized(_lockObj)
      {
        // Disabling is reference counted. Each disable registers the root pane once more and
        // increments _disabledCount. An enable only counts when the pane is currently filtered, so
        // an extra enable on an unfiltered pane changes nothing.
        if(enabled == true)
        {
          // If the root pane is currently being filtered...
          if(_manager != null && _manager.isRootFiltered(rootPane))
          {
            _manager.unregisterRootPaneToFilter(rootPane);

            // Adjust counter... if the counter fall to 0,
            // reset the current manager
            _disabledCount--;
            // Once the last disabled pane is released, the focus manager that was current before
            // the first disable is put back and the filter is dropped.
            if(_disabledCount == 0)
            {
              FocusManager.setCurrentManager(_cachedManager);
              _manager = null;
              _cachedManager = null;
            }
          }
        }
        else
        {
          // Manage focus manager initialization
          if(_disabledCount == 0 && _manager == null)
          {
            _cachedManager = FocusManager.getCurrentManager();
            _manager = new Consumer();
            FocusManager.setCurrentManager(_manager);
          }

          // Handle the modification
          _manager.registerRootPaneToFilter(rootPane);
          _disabledCount++;
        }
      }
    }

  }

  /**
   * Shows a dialog and disposes it before control is returned.
   *
   * @param dialog The dialog to show
   * @param content The content component
   * @param parent The parent component that will be passed to showDialog
   * @param button The default button that will be passed to showDialog
   * @param focus The default focus component to pass to showDialog
   * @param context The context object
   */
  private static void _showAndDisposeDialog(
    JDialog dialog,
    Component content,
    Component parent,
    JButton button,
    Component focus,
    UIContext context
  )
  {
    // Set initial focus if it is not set
    if(focus == null) focus = content;

    // Show the dialog
    showDialog(dialog, parent, button, focus, context);

    // Release the dialog
    dialog.dispose();
  }

  /**
   * Fills names and indexes into a hash table
   */
  private static void _populateImageHashTable()
  {
    _sIconHash = new Hashtable(_NUM_MISC_ICONS);

    // load up item list
    // does not support hierarchical icon information (item with the same
    // interface as parent does)
    for(int i = 0; i < _ICON_MAP.length/2; i++)
    {
      int X = i*2;
      _sIconHash.put(_ICON_MAP[X], _ICON_MAP[X+1]);
    }
  }

  /**
   * Sets the cursor on the given component and all of its descendants.
   */
  public static void updateCursor(Component stopAt, Cursor cursor)
  {
    // The cursor is set on the component itself and then on every descendant, because children
    // keep their own cursors.
    stopAt.setCursor(cursor);
    if(stopAt instanceof Container)
    {
      Component [] components = ((Container)stopAt).getComponents();

      // Process array of components... setting as necessary
      int length = components == null ? 0 : components.length;
      for(int i = 0 ; i < length ; i++)
      {
        updateCursor(components[i], cursor);
      }
    }
  }


   /**
    * Returns a component listener that keeps a component between its
    * minimum and maximum sizes.
    */
   public static ComponentListener getMinimumSizeConstrainer()
   {
     return SizeConstrainer.getMinimumSizeConstrainer();
   }



  /**
   * Prevents instantiation.
   */
  private DiscoUIUtils()
  {
  }

  //----------------------------------------------------------------------
  //   INNER CLASS DEFINITIONS
  //----------------------------------------------------------------------
  /**
   * An AWT/Swing component listener that does nothing.
   */
  public static class ScreenLimiter extends ComponentAdapter
  {
    private static final ComponentListener _INSTANCE = new ScreenLimiter();

    /**
     * Returns the single instance of the listener.
     */
    public static ComponentListener getScreenLimiter()
    {
      return(_INSTANCE);
    }

    /**
     * Resizing is deliberately a no-op here. Size limits are enforced by SizeConstrainer.
     */
    public void componentResized(ComponentEvent e) {}
  }


  private static class DiscoMultiLineLabel extends MultiLineLabel
  {
    private boolean _isDescription = false;
    private String _noDescriptionLabel;

    public DiscoMultiLineLabel(
      TextWrapper wrapper,
      String text
    )
    {
      super(wrapper, text);
    }

    /**
     * Marks the label as showing a description.
     * Note that the translation context is explicitly required.
     *
     * @param isDescription If set to true, empty text is replaced by a
     *   translated "no description" label.
     */
    public void setIsDescription(UIContext context,boolean isDescription)
    {
      _isDescription = isDescription;

      // Pre-populate text available labels if this is part of a description
      if(_isDescription && _noDescriptionLabel == null)
      {
        _noDescriptionLabel = context
          .getTranslatedString("COMMON.DESCRIPTION_NONE");
      }

    }

    /**
     * The label is not focus traversable.
     */
    public boolean isFocusTraversable()
    {
      return(false);
    }


    /**
     * Standard override to switch text.
     */
    public void setText(String text)
    {
      // Handle description switches
      // If the text was not set, set a "no description available"
      // label in place of the text. This will be translated
      if(_isDescription && text != null && text.length() == 0)
      {
        super.setText(_noDescriptionLabel);
      }
      else
      {
        super.setText(text);
      }

    }

    /**
     * Standard override to switch text.
     */
    public void setToolTipText(String text)
    {
      // Handle description switches
      // If the text was not set, set a "no description available"
      // label in place of the text. This will be translated
      if(_isDescription && text != null && text.length() == 0)
      {
        super.setToolTipText(_noDescriptionLabel);
      }
      else
      {
        super.setToolTipText(text);
      }
    }
  }

  public static class UITimeoutDestroyException extends RuntimeException
  {
  }

  /**
   * Restores focus to the previously focused component when the
   * window is reactivated without a focus owner.
   */
  static public class ReactivateFocuser extends WindowAdapter
  {
    private Component _focusComponent;

    /**
     * This captures the focus owner of whatever window is active now, before a new window opens.
     * On that window's next activation focus goes back there if nothing else holds it. The
     * listener then removes itself, so it acts once.
     */
    public static void createReactivateFocuser()
    {
      Window window = WindowUtils.getActiveWindow();
      if(window != null) window.
        addWindowListener(new ReactivateFocuser(window));
    }

    private ReactivateFocuser() {}

    /**
     * Remembers the current focus owner of the window.
     *
     * @param window The window whose focus owner is saved
     */
    private ReactivateFocuser(Window window)
    {
      _focusComponent = window.getFocusOwner();
    }

    public void windowDeactivated(WindowEvent w) { }

    public void windowActivated(WindowEvent e)
    {
      if((e.getWindow().getFocusOwner()==null) &
             (_focusComponent!=null ))
        _focusComponent.requestFocus();
      e.getWindow().removeWindowListener(this);
    }
  }


  static public class RegainFocuser extends WindowAdapter
  {
    private Component _focusComponent;

    public void windowActivated(WindowEvent e)
    {
      // The focus owner saved at deactivation is restored on the next activation and then cleared,
      // so each deactivation gives at most one restore.
      if((_focusComponent!=null))
      {
        _focusComponent.requestFocus();
        _focusComponent=null;
      }
    }
    public void windowDeactivated(WindowEvent e)
    {
      _focusComponent=e.getWindow().getFocusOwner();
    }
  }

  static public class InitialFocuser extends WindowAdapter
  {
    private Component _focusComponent;

    public InitialFocuser(Component focusComponent)
    {
      // Argument checking
      if(focusComponent == null) throw new IllegalArgumentException();

      // Save the argument
      _focusComponent = focusComponent;
    }

    /**
     * This is a one-shot listener: focus is set when the window first opens, then the listener
     * detaches.
     */
    public void windowOpened(WindowEvent e)
    {
      // Handle the initial focus setting
      _focusComponent.requestFocus();
      e.getWindow().removeWindowListener(this);
    }
  }

  private static class ConstrainedDialog extends JDialog
  {
    public ConstrainedDialog(Frame frame,String title,boolean isModal)
    {
      // These listeners are shared singletons. Adding and removing them matches by identity, which
      // is why dispose can detach exactly what the constructor attached.
      super(frame, title, isModal);
      addComponentListener(ScreenLimiter.getScreenLimiter());
      addComponentListener(DiscoUIUtils.getMinimumSizeConstrainer());
    }

    public void dispose()
    {
      // The shared listeners are detached after the window is disposed. Repeated dispose calls
      // just remove listeners that are already gone.
      super.dispose();
      removeComponentListener(ScreenLimiter.getScreenLimiter());
      removeComponentListener(DiscoUIUtils.getMinimumSizeConstrainer());
    }
  }

  /**
   * Dialog content pane with a hidden status bar at the top.
   */
  private static class DiscoContentPane extends JPanel
  {
    private LabelStatusBar _status = new LabelStatusBar();

    public DiscoContentPane()
    {
      super(new BorderLayout());
      // The status bar starts hidden. Only setStatusText and resetText, called through
      // setStatusForDialog, touch it.
      _status.setVisible(false);
      add(_status, BorderLayout.NORTH);
    }

    public void resetText()
    {
      if(_status != null) _status.resetText();
    }

    public void setStatusText(String text)
    {
      if(_status != null) _status.setText(text);
    }
  }

  /**
   * A component listener that keeps a resized window between its
   * minimum (or preferred) size and its maximum size.
   */
  private static class SizeConstrainer extends ComponentAdapter
  {
    private static SizeConstrainer _sMinimumInstance =
      new SizeConstrainer(false);
    private static SizeConstrainer _sPreferredInstance =
      new SizeConstrainer(true);

    private boolean _isPreferred;

    private SizeConstrainer(boolean isPreferred)
    {
      _isPreferred = isPreferred;
    }

    public static SizeConstrainer getMinimumSizeConstrainer()
    {
      return _sMinimumInstance;
    }

    public static SizeConstrainer getPreferredSizeConstrainer()
    {
      return _sPreferredInstance;
    }

    public void componentResized(ComponentEvent e)
    {
      Component component = e.getComponent();
      // Width and height are clamped separately. Example: minimum 300x200, maximum 800x600,
      // current 250x400 gives 300x400. If the lower size is above the maximum, the lower size wins
      // because it is checked first.
      Dimension lowerSize = _isPreferred ?
        component.getPreferredSize() : component.getMinimumSize();
      Dimension maximumSize = component.getMaximumSize();
      Dimension size = component.getSize();

      int width = size.width;
      if(width < lowerSize.width)
      {
        width = lowerSize.width;
      }
      else if(width > maximumSize.width)
      {
        width = maximumSize.width;
      }

      int height = size.height;
      if(height < lowerSize.height)
      {
        height = lowerSize.height;
      }
      else if(height > maximumSize.height)
      {
        height = maximumSize.height;
      }

      if(width != size.width || height != size.height)
      {
        // Only windows are ever resized here, and only when neither x nor y is 0. A window at
        // either screen edge keeps its size.
        if(component instanceof Window)
        {
          Point location = component.getLocation();
          System.out.println(size);
          System.out.println();
          // Only resize windows that are away from both screen edges
          if(location.x != 0 && location.y != 0)
          {
            component.setSize(width, height);
          }
        }
      }
    }
  }

  /**
   * A list cell renderer that shows disco elements with their icons.
   */
  public static class DiscoListCellRenderer 
          extends DefaultListCellRenderer
  {
    /**
     * The icon cache is per renderer and keyed by element. _NOT_FOUND marks elements already
     * looked up without an icon, because a Hashtable cannot hold null values; a plain null
     * therefore means "not looked up yet".
     */
    private Hashtable _icons = new Hashtable(31);
    private static final Object _NOT_FOUND = new Object();

    /**
     * For the list that will be rendered, this method will
     * set an icon if the list can find one for the element.
     * The icon will be cached for fast access at a later time.
     *
     * @param list The parent list
     * @param object The value to render
     * @param index The index of the element in the list
     * @param isSelected If the element is selected
     * @param hasFocus If the element has focus
     */
    public Component getListCellRendererComponent(
      JList list,
      Object object,
      int index,
      boolean isSelected,
      boolean hasFocus
    )
    {
      // Set rendering attributes
      super.getListCellRendererComponent(
        list, object, index, isSelected, hasFocus);

      // Render... set icon on valid elements
      if(object == null)
      {
        setIcon(null);
        setText("");
      }
      else if(object instanceof DiscoElement)
      {
        // Cast to correct type
        DiscoElement element = (DiscoElement)object;
        // Set the name
        setText(element.getDisplayName());
        // Look up the cached icon
        Object o = _icons.get(element);
        if(o == _NOT_FOUND)
        {
          setIcon(null);
        }
        else
        {
          Icon icon = (Icon)o;
          if(icon == null)
          {
            icon = DiscoUIUtils.getIconForElement(element, true);
            if(icon != null)
            {
              _icons.put(element,icon);
              setIcon(icon);
            }
            else
            {
              _icons.put(element,_NOT_FOUND);
              setIcon(null);
            }
          }
          else
          {
            setIcon(icon);
          }
        }
      }
      else if(object instanceof String)
      {
        // Set the name without changing the icon
        setText((String)object);
      }

      return this;
    }

    /**
     * Adds to the preferred size to compensate for the icon.
     */
    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();
      Icon icon = getIcon();
      if(icon != null)
      {
        size.width += icon.getIconWidth() + getIconTextGap();
      }
      // Pad by 30 pixels, capped at 200
      size.width = Math.min(200,size.width+30);

      return size;
    }
  }


  /**
   * Returns the class associated with the given string name.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // This converts the checked ClassNotFoundException into an unchecked error so callers need
      // no throws clause. Only the message is kept.
      throw (NoClassDefFoundError) new NoClassDefFoundError(
        e.getMessage());
    }
  }

  /**
   * A listener class that clicks the given button.
   */
  private static class HelpKeyListener implements ActionListener
  {
    private JButton _button;

    public HelpKeyListener(JButton button)
    {
      _button = button;
    }

    public void actionPerformed(ActionEvent e)
    {
      // doClick runs the button's own listeners, so help keys behave exactly like pressing the
      // button.
      _button.doClick();
    }
  }

  /**
   * An ActionListener that hides the window containing the event source.
   */
  private static class WindowCloser implements ActionListener
  {
    public void actionPerformed(ActionEvent w)
    {
      // Cast out component
      Object source = w.getSource();
      // Only component sources are handled. Other sources are ignored.
      if(source instanceof Component)
      {
        DiscoUIUtils.hideParentWindow((Component)source);
      }
    }
  }


  /**
   * A popup menu listener that lets the source of the event know
   * what popup menu occured.
   */
  private static class MenuPopper
    implements ActionListener, PopupMenuListener
  {
    // Save these items
    private ListSelectionModel _model;
    private ListSelectionListener _listener;

    public MenuPopper(ListSelectionListener listener)
    {
      // Each popper has its own single-selection model. The caller's listener only ever sees this
      // model, not the one passed to createIndexedPopupMenu.
      ListSelectionModel model = new DefaultListSelectionModel();
      model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Register the listener for the final selection
      model.addListSelectionListener(listener);

      // Set components
      _listener = listener;
      _model = model;
    }

    public void actionPerformed(ActionEvent e)
    {
      int selection = -1;

      // The action command holds the item index
      try
      {
        // The command is the index set by createIndexedPopupMenu. If it does not parse, -1 is
        // reported, the same as a cancel.
        selection = Integer.decode(e.getActionCommand()).intValue();
      }
      catch(NumberFormatException nfe)
      {
        System.err.println("Unable to convert popup menu index:"+
          nfe);
      }

      // Notify listener that the selection is made
      _finish(selection);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
      // Announce nothing selected
      _finish(-1);
    }

    private void _finish(int selection)
    {
      if(_listener != null)
      {
        // Notify the listener of the final selection
        _model.setSelectionInterval(selection, selection);

        // Stop listening once the selection is delivered
        _model.removeListSelectionListener(_listener);
      }
    }
  }

  // Cache information
  private static Class _discoAppletClass = null;

  /**
   * The filtering manager that consumes input for disabled root panes,
   * and the focus manager it replaced.
   */
  private static FocusManager _cachedManager = null;
  private static Consumer _manager = null;
  private static int _disabledCount = 0;

  private static Stack _activeWindowStack = new Stack();

  /**
   * While true, every consumed key event is printed to standard output.
   */
  private static final boolean DEBUG = true;

  private static class Consumer
    extends DefaultFocusManager
    implements MouseListener, MouseMotionListener
  {
    private Vector _filteredRootPanes = new Vector(7);

    public void registerRootPaneToFilter(JRootPane rootPane)
    {
      // If the root pane is being set for the first time,
      // register listeners
      if(isRootFiltered(rootPane) == false)
      {
        // The glass pane is made visible and given mouse listeners so it sits over the content and
        // receives its mouse events. The wait cursor is set on the whole tree, because child
        // components keep their own cursors.
        Component glassPane = rootPane.getGlassPane();
        glassPane.setVisible(true);
        rootPane.getTopLevelAncestor().setCursor(
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DiscoUIUtils.updateCursor(rootPane,
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Add filter against mouse movements
        glassPane.addMouseListener(this);
        glassPane.addMouseMotionListener(this);
      }

      // Register the panes in the order requested
      _filteredRootPanes.addElement(rootPane);
    }

    public void unregisterRootPaneToFilter(JRootPane rootPane)
    {
      // Remove one registration of this root pane
      _filteredRootPanes.removeElement(rootPane);

      // Set unfiltered on the component
      if(isRootFiltered(rootPane) == false)
      {
        rootPane.getTopLevelAncestor().setCursor(
          Cursor.getDefaultCursor());
        Component glassPane = rootPane.getGlassPane();
        glassPane.setVisible(false);
        DiscoUIUtils.updateCursor(rootPane, Cursor.getDefaultCursor());
        glassPane.removeMouseListener(this);
        glassPane.removeMouseMotionListener(this);
      }
    }

    public boolean isRootFiltered(Component rootPane)
    {
      return(_filteredRootPanes.contains(rootPane));
    }

    public void processKeyEvent(Component component, KeyEvent e)
    {
      // Consume the filter if we are to consume this event
      JRootPane rootPane = SwingUtilities.getRootPane(component);
      if(rootPane != null && _filteredRootPanes.contains(rootPane))
      {
        // Consuming key events on a disabled root pane blocks typing and mnemonics while it is
        // filtered. Panes that are not filtered get normal focus handling.
        e.consume();

        if(DEBUG)
        {
          System.out.println(
            new StringBuffer("KeyEvent consumed = ").
              append(e.toString()).toString());
        }
      }
      else
      {
        super.processKeyEvent(component, e);
      }
    }


    public final void mouseMoved(MouseEvent e) { _filterIfNecessary(e); }

    public final void mouseDragged(MouseEvent e) { _filterIfNecessary(e); }

    public final void mouseEntered(MouseEvent e) { _filterIfNecessary(e); }

    public final void mouseExited(MouseEvent e) { _filterIfNecessary(e); }

    public final void mousePressed(MouseEvent e) { _filterIfNecessary(e); }

    public final void mouseReleased(MouseEvent e) { _filterIfNecessary(e); }

    public final void mouseClicked(MouseEvent e) { _filterIfNecessary(e); }

    private void _filterIfNecessary(MouseEvent me)
    {
      // Consume for valid event
      Component component = me.getComponent();

      // Only events whose own component is a filtered root pane are consumed.
      if(_filteredRootPanes.contains(component))
      {
        me.consume();
      }
     }

    public void _setCursor(Cursor cursor, Container comp)
    {
      comp.setCursor(cursor);
    }
  }

  public static Font convertDiscoFontToAwt(DiscoFont discoFont)
  {
    Font font;
    String name = discoFont.getName();
    int size = discoFont.getSize();
    boolean bold = discoFont.isBold();
    boolean italics = discoFont.isItalic();
    int styleConstants = 0;
    // The style is built by adding 1 for bold and 2 for italic, which match Font.BOLD and
    // Font.ITALIC; 3 means both.
    if(bold == true) styleConstants++;
    if(italics == true) styleConstants+=2;
    // A null name falls back to the "Dialog" logical font and a size of 0 to 10 pt. Other sizes,
    // including negative ones, pass through unchanged.
    if(name == null) name = new String("Dialog");
    if(size == 0) size = 10;
    font = new Font(name, styleConstants,  size);
    return(font);
  }

  public static Color convertDiscoColorToAwt(DiscoColor discoColor)
  {
    Color newColor = null;
    int red = discoColor.getRed();
    int green = discoColor.getGreen();
    int blue = discoColor.getBlue();
    newColor = new Color(red,green,blue);
    return(newColor);
  }

  public static void closeAllDialogs(UIContext ctx)
  {
    // The loop only ends when the stack is empty. Each "Dispose Window UI" run must make the
    // blocked show call return and pop its entry, or this loop repeats on the same window.
    // Exceptions from the worker are swallowed.
    while(!_activeWindowStack.isEmpty())
    {
      Window activeWin = (Window)_activeWindowStack.peek();
      try
      {
        ctx.runWorkerAndWait("Dispose Window UI",activeWin);
      }
      catch(Throwable t) { }
    }
  }

}
