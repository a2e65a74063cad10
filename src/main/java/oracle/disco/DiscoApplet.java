/*
 * Starts the Discoverer client either as a browser applet, through start, stop and destroy, or as
 * a standalone program through main. Both paths build one option dictionary from the static
 * ParameterInfo table: table defaults first, then an optional defaults properties file, then
 * values from applet tags, VM properties or command-line arguments. They then instantiate a model
 * factory and create a UIContext whose Exit worker calls a static exit method named by string. The
 * session UI is then shown in its own JFrame or placed inside the applet. Static fields such as
 * _sUIContext and _sVisibleApplets are shared by every applet instance in the JVM: start and the
 * start button create a UI only while _sUIContext is null, and on exit the start button is
 * re-enabled or handed to the last showing applet. Menus, toolbar and images come from tables
 * indexed by the MenuSet option.
 */
package oracle.disco;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;
import com.ms.util.SystemVersionManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.layout.EqualRowLayout;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.painter.JPaintContext;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.EventThreadWorkerQueue;
import oracle.bali.ewt.worker.FixedMethodWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.AppsLanguageMap;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.MultipleModelFactory;
import oracle.disco.model.Workbook;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SessionUI;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorkbookUI;
import oracle.disco.util.StringParser;
import oracle.disco.worker.DiscoWorker;

/**
 * An applet-based program for graphic user interaction with the Discoverer
 * database.
 */
public class DiscoApplet
  extends JApplet
{
  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------

  public static final String EXIT = "Exit";

  // Menu title keys
  private static final String _FILE_MENU_TITLE_KEY = "MENU.FILE_TITLE";
  private static final String _EDIT_MENU_TITLE_KEY = "MENU.EDIT_TITLE";
  private static final String _SHEET_MENU_TITLE_KEY = "MENU.SHEET_TITLE";
  private static final String _TOOLS_MENU_TITLE_KEY = "MENU.TOOLS_TITLE";
  private static final String _GRAPH_MENU_TITLE_KEY = "MENU.GRAPH_TITLE";
  private static final String _DISPLAY_GRAPH_MENU_TITLE_KEY =
    "MENU.DISPLAY_GRAPH_TITLE";
  private static final String _HELP_MENU_TITLE_KEY = "MENU.HELP_TITLE";
  /**
   * This key is both a menu title and an entry in the user-edition File list, and _MENU_PARENTS
   * maps menu index 0 to the File title, so the two tables must name the same nesting when either
   * is changed.
   */
  private static final String _MANAGE_WORKBOOKS_MENU_TITLE_KEY =
    "MENU.MANAGE_WORKBOOKS_TITLE";

  // Menu Sets
  private static final int _USER_EDITION_MENU_SET = 0;
  /**
   * Each per-set table (_APPLET_NAME_KEYS, the image name arrays, _TOOLBAR_WORKERS,
   * _MENU_CONTENTS, _MENU_PARENTS) has exactly two rows indexed by these values, so the parsed
   * MenuSet option must be 0 or 1.
   */
  private static final int _VIEWER_MENU_SET = 1;

  // Applet name key used for default title
  private static final String[] _APPLET_NAME_KEYS =
    {
      "APPLET.USER_EDITION",
      "APPLET.VIEWER_MODE",
    };

  // Default brand images
  private static final String _USER_EDITION_IMAGE = "DiscovererLogo";
  private static final String _VIEWER_MODE_IMAGE = "ViewerLogo";
  /**
   * Indexed by menu set; _updateMenuSetImageOptions uses it only when no BrandImage option was
   * supplied, so a viewer-mode start without BrandImage gets "ViewerLogo".
   */
  private static final String[] _BRAND_IMAGE_NAMES =
    {
      _USER_EDITION_IMAGE,
      _VIEWER_MODE_IMAGE,
    };
  
  // Default Connect images
  private static final String _USER_EDITION_CONNECT_IMAGE = "DiscovererConnect";
  private static final String _VIEWER_MODE_CONNECT_IMAGE = "ViewerConnect";
  /**
   * Same lookup as _BRAND_IMAGE_NAMES, but for the ConnectImage option.
   */
  private static final String[] _CONNECT_IMAGE_NAMES =
    {
      _USER_EDITION_CONNECT_IMAGE,
      _VIEWER_MODE_CONNECT_IMAGE,
    };
  
  // Source element identifier
  private static final String[][] _TOOLBAR_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "New Workbook Wrap",
        "Open WorkBook Wizard UI",
        "Save Workbook UI",
        "PrintData UI",
        null,
        "New Sheet UI",
        "Duplicate Table UI",
        "Duplicate Crosstab UI",
        "Edit Sheet UI",
        "Layout UI",
        null,
        "Refresh Worksheet UI",
        null,
        "Graph Toolbar Worker",
        null,
        "Sort UI",
        "Totals UI",
        "Percentages UI",
        "Calculations UI",
        "Conditions UI",
        null,
        "Export to HTML UI", 
        "Export to Excel UI",
      },
      // _VIEWER_MENU_SET
      {
        "Open WorkBook Wizard UI",
        "PrintData",
        null,
        "Layout UI",
        "Sort UI",
        "Refresh Worksheet UI",
        null,
        "Export to Excel UI",
      },
    };

  // Source element identifier
  private static final Object[][] _WORKBOOK_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "Share Workbooks UI",
        "Delete Workbooks UI",
        "Rename Workbooks UI",
        "Edit Workbook Properties UI",
      },
      // _VIEWER_MENU_SET
      new Object[0],
    };

  // Source element identifiers
  private static final Object[][] _FILE_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "New Workbook Wrap",
        "Open WorkBook Wizard UI",
        "Close WorkBook",
        null,
        "Save Workbook UI",
        "Save Workbook As UI",
        null,
        "Print Workbook UI",
        null,
        "Export Data UI",
        "Export to HTML UI",
        "Export to Excel UI",
        null,
        _MANAGE_WORKBOOKS_MENU_TITLE_KEY,
        "Connect Wizard UI",
        null,
        "Exit UI",
      },
      // _VIEWER_MENU_SET
      {
        "Open WorkBook Wizard UI",
        "Close WorkBook",
        null,
        "Print Workbook UI",
        null,
        "Export Data UI",
        "Export to Excel UI",
        "Export to HTML UI",
        null,
        "Connect Wizard UI",
        null,
        "Exit UI",
      },
    };

  // Source element identifier
  private static final Object[][] _EDIT_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      { "UndoUI" },
      // _VIEWER_MENU_SET
      { "Undo", "Redo" },
    };

  // Source element identifiers
  private static final Object[][] _SHEET_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "New Sheet UI",
        "Edit Sheet UI",
        "Duplicate Table UI",
        "Duplicate Crosstab UI",
        null,
        "Layout UI",
        "Format UI",
        null,
        "Rename Sheet UI",
        "Delete Sheet UI",
        "Reorder Sheets UI",
        null,
        "Parameter Values UI",
        null,
        "Refresh Worksheet UI",
        "Show SQL UI",
      },
      // _VIEWER_MENU_SET
      {
        "Layout UI",
        null,
        "Parameter Values UI",
        null,
        "Refresh Worksheet UI",
      },
    };

  // Source element identifiers
  private static final Object[][] _TOOLS_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "Conditions UI",
        "Sort UI",
        "Totals UI",
        "Percentages UI",
        "Calculations UI",
        "Parameters UI",
        null,
        "Options UI",
      },
      // _VIEWER_MENU_SET
      {
        "Sort UI",
        null,
        "Options UI",
      },
    };

  // Source element identifiers
  private static final Object[][] _DISPLAY_GRAPH_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "Float Graph",
        "Split Graph Right",
        "Split Graph Left",
        "Split Graph Below",
        "Split Graph Above",
        null,
        "Hide Graph",
      },
      // _VIEWER_MENU_SET
      new Object[0],
    };

  // Source element identifiers
  private static final Object[][] _GRAPH_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "New Graph Wrap",
        "Edit Graph Wrap",
        "Delete Graph",
        null,
        _DISPLAY_GRAPH_MENU_TITLE_KEY,
        null,
        "Fit To Window",
        null,
        "Show Legend",
        "Show Toolbar",
        "Show PageItems",
      },
      // _VIEWER_MENU_SET
      new Object[0],
    };

  // Source element identifiers
  private static final Object[][] _HELP_MENU_WORKERS =
    {
      // _USER_EDITION_MENU_SET
      {
        "Help Topics UI",
        null,
        "Manuals UI",
        null,
        "About UI",
      },
      // _VIEWER_MENU_SET
      {
        "Help Topics UI",
        null,
        "Manuals UI",
        null,
        "About UI",
      },
    };

  // Menu contents, indexed first by menu set, then by top-level menu,
  // then by menu item
  private static final Object[][][] _MENU_CONTENTS =
    {
      // _USER_EDITION_MENU_SET
      {
        _WORKBOOK_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _FILE_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _EDIT_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _SHEET_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _TOOLS_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _DISPLAY_GRAPH_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _GRAPH_MENU_WORKERS[_USER_EDITION_MENU_SET],
        _HELP_MENU_WORKERS[_USER_EDITION_MENU_SET],
      },
      // _VIEWER_MENU_SET
      {
        _WORKBOOK_MENU_WORKERS[_VIEWER_MENU_SET],
        _FILE_MENU_WORKERS[_VIEWER_MENU_SET],
        _EDIT_MENU_WORKERS[_VIEWER_MENU_SET],
        _SHEET_MENU_WORKERS[_VIEWER_MENU_SET],
        _TOOLS_MENU_WORKERS[_VIEWER_MENU_SET],
        _DISPLAY_GRAPH_MENU_WORKERS[_VIEWER_MENU_SET],
        _GRAPH_MENU_WORKERS[_VIEWER_MENU_SET],
        _HELP_MENU_WORKERS[_VIEWER_MENU_SET],
      },
    };

  // The mapping of top-level menu items to parent menus.
  private static final String[][] _MENU_PARENTS =
    {
      // _USER_EDITION_MENU_SET
      {
        _FILE_MENU_TITLE_KEY,
        null,
        null,
        null,
        null,
        _GRAPH_MENU_TITLE_KEY,
        null,
        null,
      },
      // _VIEWER_MENU_SET
      {
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
      },
    };

  /**
   * The eight titles line up by position with each row of _MENU_CONTENTS and _MENU_PARENTS, so
   * entry 0 titles the workbook list and entry 5 the display-graph list. Inserting a menu means
   * inserting at the same index in all three tables for both menu sets. Null entries in the worker
   * lists are passed to SessionUI as they are.
   */
  private static final String[] _MENU_TITLES =
    {
      _MANAGE_WORKBOOKS_MENU_TITLE_KEY,
      _FILE_MENU_TITLE_KEY,
      _EDIT_MENU_TITLE_KEY,
      _SHEET_MENU_TITLE_KEY,
      _TOOLS_MENU_TITLE_KEY,
      _DISPLAY_GRAPH_MENU_TITLE_KEY,
      _GRAPH_MENU_TITLE_KEY,
      _HELP_MENU_TITLE_KEY,
    };

  // Valid values for parameter FrameDisplayStyle
  private static final int _LAUNCHED_FRAME_STYLE = 0;
  /**
   * _restartApplet handles this style exactly like _LAUNCHED_FRAME_STYLE: an enabled start button,
   * a UI in its own frame, and exit through launchedAppletExit.
   */
  private static final int _SEPARATE_FRAME_STYLE = 1;
  /**
   * Only this style places the session component inside the applet's content pane, exits through
   * embeddedAppletExit and makes stop run Exit UI for the applet's own context.
   */
  private static final int _EMBEDDED_FRAME_STYLE = 2;
  // Shows the start button without launching the UI
  private static final int _DOWNLOAD_FRAME_STYLE = 3;

  /**
   * Sentinel checked in _showAppFrame: a width or height equal to it is replaced by the
   * corresponding dimension of the packed frame.
   */
  private static final int _DEFAULT_SIZE = 0;

  // Default application window size, in pixels; zero means the packed size.
  private static final int _DEFAULT_WINDOW_WIDTH = _DEFAULT_SIZE;
  /**
   * With both defaults in effect, _showAppFrame packs the frame, keeps the packed width and sets
   * the height to 440 pixels.
   */
  private static final int _DEFAULT_WINDOW_HEIGHT = 440;

  /**
   * Master table built by the static initializer. _initParameterInfo clones each entry into
   * _sParamInfoDictionary, so later default and context changes land on the clones and not on
   * these entries.
   */
  private static ParameterInfo[] _sParamInfoTable = null;

  /**
   * Resource key for the message that is formatted with the found VM version string and the
   * required one.
   */
  private static final String _MS_JVM_MISMATCH_KEY = "CONNECT.JVM_MISSMATCH";
  private static final String _WARNING_TITLE_KEY = "COMMON.DISCOVERER_TITLE";

  /**
   * Build numbers below this stop the program in _checkMicrosoftVM. For example, build 3167 is
   * reported as "Microsoft VM 5.0.0.3167" because it is at least 3000, and because 3167 < 3186 the
   * error dialog is shown.
   */
  private static final int _MIN_MICROSOFT_VM_BUILD = 3186;

  /**
   * Separates name from value both in "Name=value" command-line arguments and in the "ParameterN"
   * applet values read by _getAppletWorksheetParams.
   */
  private static final char _TOKEN_EQUALITY = '=';
  /**
   * A command-line argument starting with this character sets a Boolean parameter to true;
   * "-UseLocator" stores Boolean.TRUE under UseLocator.
   */
  private static final char _TOKEN_TRUE = '-';
  /**
   * Component name given to the start button created in _createStartButton.
   */
  private static final String _START_BUTTON_NAME = "StartButton";
  /**
   * Option key under which the launching applet is stored in its UIContext; _appletExit reads it
   * to re-enable that applet's button, and _setLookAndFeel uses it as the dialog parent.
   */
  private static final String _DISCO_APPLET_KEY = "DiscoAppletKey";
  /**
   * Column indexes of each row returned by getParameterInfo: name, type description, description.
   * main reuses the name index for its two-value output.
   */
  private static final int _PARAM_NAME_INDEX = 0;
  private static final int _PARAM_TYPE_DESCRIPTION_INDEX = 1;
  private static final int _PARAM_DESCRIPTION_INDEX = 2;
  /**
   * Column count of a help row, matching the three indexes above.
   */
  private static final int _PARAM_INFO_LENGTH = 3;

  private static final boolean _debugLookAndFeel = false;

  //----------------------------------------------------------------------------
  // MEMBERS
  //----------------------------------------------------------------------------
  private static transient String[][]          _sParameterHelpInfo;
  /**
   * Maps each parameter name to its ParameterInfo. It is replaced on every _initParameterInfo
   * call, and every parse, default, help and context lookup reads it, so it must be built before
   * any parameter is parsed.
   */
  private static transient Dictionary           _sParamInfoDictionary;
  /**
   * Non-null while a UI is running. start and ButtonHandler launch a new UI only when it is null;
   * _createUIContext sets it and _appletExit clears it.
   */
  private static transient UIContext            _sUIContext;  // Scope is for all applets 
  /**
   * Created once by reflection from the ModelFactory option of the first launch; each later launch
   * only asks it for a new ModelFactory.
   */
  private static transient MultipleModelFactory _sMultipleModelFactory;
  /**
   * Applets between start and stop, in start order. The scans over it run newest to oldest while
   * holding its lock.
   */
  private static Vector    _sVisibleApplets = new Vector();
  /**
   * Merged options of this applet, set by start. _getFrameStyle reads it, so stop and destroy rely
   * on start having run.
   */
  private transient Dictionary _appletParameters;
  /**
   * Created lazily by _createStartButton; it stays null for an applet whose first start embeds the
   * UI.
   */
  private transient JButton    _startButton;
  /**
   * Context launched by this applet. stop compares it with _sUIContext to tell whether this applet
   * owns the running UI, and destroy treats null as never launched.
   */
  private transient UIContext  _context;

  /**
   * Class objects filled by the static initializer through classForName. _loadAppParameters
   * compares booleanClass by identity with a ParameterInfo type, so these must be set before the
   * parameter table is built.
   */
  static Class booleanClass;
  static Class classClass;
  static Class imageClass;
  static Class integerClass;
  static Class localeClass;
  static Class stringClass;
  static Class urlClass;
  /**
   * Resolved lazily in _createUIContext as the class whose static exit method the Exit worker
   * calls.
   */
  static Class discoAppletClass;
  /**
   * Loaded by _initParameterInfo so StringParser is available before any value is parsed.
   */
  static Class stringParserClass;

  //----------------------------------------------------------------------------
  // nested ButtonHandler Class
  //----------------------------------------------------------------------------
  private class ButtonHandler
    extends WorkerStatusAdapter
    implements ActionListener
  {
    //----------------------------------------------------------------------------
    // public methods
    //----------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
      // If Oracle Discoverer UI already exists, then just make the start button
      // disabled on the current Java HTML page again.
      if (_sUIContext != null)
      {
        // The running UI belongs to another applet, so this one only redisplays its button as
        // disabled instead of starting a second UI.
        System.out.println("Bypassing initialization routine as there already exists a UI");
        _setStartButtonEnabled(false);
      }
      else
      {
        // Otherwise go through the normal middle tier connect process
        _launchUI(false, "launchedAppletExit", this, this);
      }
    }

    /**
     * The handler is passed to _launchUI both as the work parameter and as the status listener of
     * "Connect Through". When the connect worker fails, the launch is undone as a non-embedded
     * exit: the button comes back or the start moves to the last visible applet, and the shared
     * context is disconnected and cleared.
     */
    public void workerFailed(InvocationContext ic)
    {
      _appletExit(ic, false);
    }
  }

  //----------------------------------------------------------------------------
  // nested Exiter Class
  //----------------------------------------------------------------------------
  private static class Exiter
    extends WindowAdapter
  {
    /**
     * Context whose Exit UI worker runs when the frame is closed.
     */
    private UIContext _context;

    public Exiter(UIContext context)
    {
      _context = context;
    }

    /**
     * The frame uses DO_NOTHING_ON_CLOSE, so this synchronous Exit UI run is what actually closes
     * the session. Any throwable is dropped so nothing escapes the window event.
     */
    public void windowClosing(WindowEvent e)
    {
      try {_context.runWorkerAndWait("Exit UI", null);} catch(Throwable ex){}
    }

    public void windowClosed(WindowEvent e)
    {
    }
  }

  //----------------------------------------------------------------------------
  // nested TitleSetter Class
  //----------------------------------------------------------------------------
  private static class TitleSetter
    implements PropertyChangeListener
  {
    /**
     * Handles two kinds of source. When the UIContext's active workbook UI changes, the listener
     * moves from the old to the new WorkbookUI, so only the active workbook can retitle the frame.
     * A WorkbookUI change of display name or ownership recomputes the title through _setTitle.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
      Object source = e.getSource();
      String propertyName = e.getPropertyName();
      Object oldValue = e.getOldValue();
      Object newValue = e.getNewValue();
      if(source instanceof UIContext)
      {
        if("activeWorkbookUI".equals(propertyName))
        {
          WorkbookUI oldUI = (WorkbookUI)oldValue;
          WorkbookUI newUI = (WorkbookUI)newValue;
          if(oldUI != null)
          {
            // Without this removal, renaming a workbook that is no longer active would still
            // rewrite the frame title.
            oldUI.removePropertyChangeListener(this);
          }
          if(newUI != null)
          {
            newUI.addPropertyChangeListener(this);
          }
          _setTitle((UIContext)source);
        }
      }
      else if(source instanceof WorkbookUI)
      {
        if("displayName".equals(propertyName)
           || "ownedByCurrentUser".equals(propertyName))
        {
          _setTitle(((WorkbookUI)source).getUIContext());
        }
      }
    }
  }

  //----------------------------------------------------------------------------
  // applet lifecycle
  //----------------------------------------------------------------------------
  public void init()
  {
  }

  /**
   * Builds this applet's option dictionary in a required order. _initParameterInfo comes first
   * because it replaces the dictionary that the following default and context updates modify.
   * Defaults are then merged with the applet tag values, and the applet's locale is set from the
   * result.
   */
  private Dictionary _startApplet()
  {
    JPaintContext.setAppletsAlwaysActive(true);
    // The document base is the parse context for DefaultParameters, BrandImage and ConnectImage,
    // so relative URLs in those tags resolve against the page.
    URL documentBase = getDocumentBase();
    // Initialize all applet relative URL contexts on the applet document base
    _initParameterInfo(getLocale(), documentBase);
    // Update DrillOutDir constant to be applet relative
    _setParameterDefault("DrillOutDir", getCodeBase().toString());
    // Update BrandImage constant to be applet relative
    _setParameterContexts("BrandImage", documentBase, null);
    // Update ConnectImage constant to be applet relative
    _setParameterContexts("ConnectImage", documentBase, null);
    // Load & convert applet parameters
    Dictionary appletParameters =
      _getParameters(_createAppletParameters(StringParser.getDefaultStringParser()));

    // "Applet" parameter is initialized to the currently executing applet instance
    appletParameters.put("Applet", this);

    // "Codebase" parameter is the applet's code base
    appletParameters.put("Codebase", getCodeBase().toString());

    // Adds the "Parameter" map for the workbook after the merge, so it never comes from defaults
    // or the defaults file.
    _getAppletWorksheetParams(appletParameters);

    // Initialize the image options to defaults
    _initBrandImages(appletParameters);
    // These fill BrandImage and ConnectImage only when absent, choosing the image by the merged
    // MenuSet.
    _initConnectImage(appletParameters);
    // Map the NLS language (without character set) to a Locale
    String lang = (String)appletParameters.get("NLSLang");
    // The character-set part is dropped before mapping: a value in the form LANG_TERR.CHARSET is
    // mapped as LANG_TERR.
    if(lang != null)
    {
      if(lang.indexOf('.') != -1)
      {
        lang = lang.substring(0, lang.indexOf('.'));
      }
      // When the mapping gives null, the Locale from the tag or the table default stays in place.
      Locale defaultLocale = _mapNLSLangToLocale(lang);
      if(defaultLocale != null)
      {
        // A mapped NLSLang overrides any explicit Locale parameter.
        appletParameters.put("Locale", defaultLocale);
      }
    }

    // Apply the configured Locale to the Applet
    setLocale(_getLocale(appletParameters));
    return appletParameters;
  }

  /**
   * In the non-embedded styles the start button is shown enabled first; when launch is true,
   * _launchUI disables it again immediately.
   */
  private void _initApplet(boolean embedded, boolean launch, String exitMethod)
  {
    if(embedded == false)
    {
      _setStartButtonEnabled(true);
    }
    if(launch)
    {
      _launchUI(embedded, exitMethod, null, null);
    }
  }

  /**
   * Returns null until _createStartButton has run; callers check for null.
   */
  private JButton _getStartButton()
  {
    return _startButton;
  }

  /**
   * One button per applet, created once. Its ButtonHandler launches the UI on click and undoes the
   * launch when the connect worker fails.
   */
  private JButton _createStartButton()
  {
    if(_startButton == null)
    {
      JButton sb = new JButton();
      sb.setName(_START_BUTTON_NAME);
      sb.setFocusPainted(false);
      sb.setBorder(new EmptyBorder(0, 0, 0, 0));
      sb.setIcon(new ImageIcon(DiscoUIUtils.createDiscoImage("start1")));
      sb.setDisabledIcon(new ImageIcon(DiscoUIUtils.createDiscoImage("start2")));
      sb.addActionListener(new ButtonHandler());
      _startButton = sb;
    }
    return _startButton;
  }

  /**
   * The first call replaces the whole content pane with a dark single-row layout holding only the
   * button; later calls only toggle its enabled state.
   */
  private void _setStartButtonEnabled(boolean enable)
  {
    Container cp = getContentPane();
    JButton sb = _getStartButton();
    if(sb == null)
    {
      cp.removeAll();
      cp.setLayout(new EqualRowLayout());
      DiscoUIUtils.setDarkLook(cp);
      sb = _createStartButton();
      sb.setBackground(Color.black);
      cp.add(sb);
      getRootPane().revalidate();
    }
    sb.setEnabled(enable);
  }

  /**
   * Disables the button, creates the model factory and UIContext, shows a frame or embeds the
   * session component, checks the VM, and queues "Connect Through". When the factory fails, an
   * error dialog is shown and the method returns with no context created.
   */
  private void _launchUI(
    boolean embedded,
    String exitMethod,
    Object workParam,
    WorkerStatusListener sl)
  {
    if(embedded == false)
    {
      _setStartButtonEnabled(false);
    }

    // Model factory initialization can fail so must not allow exception to
    // propogate out of the Applet spec defined methods
    ModelFactory modelFactory = null;
    // Failure here is caught as Throwable so that neither reflection errors nor factory errors
    // leave the applet lifecycle method.
    try
    {
      modelFactory = _instantiateModelFactory(_appletParameters);
    }
    catch(Throwable t)
    {
      // In the non-embedded styles the button is re-enabled so the user can retry.
      _showModelFactoryInstantiationError(_appletParameters, this);
      if(!embedded)
      {
        _setStartButtonEnabled(true);
      }
    }
    if(modelFactory != null)
    {
      // _createUIContext also registers the Exit worker, bound to exitMethod.
      _context = _createUIContext(_appletParameters, modelFactory, exitMethod);
      _sUIContext = _context;
      if(!embedded)
      {
        // Must precede _showAppFrame, because _setLookAndFeel reads this option as the parent of
        // its dialogs. _appletExit later reads it to find this applet.
        _context.putOption(_DISCO_APPLET_KEY, this);
        _showAppFrame(_context);
      }
      else
      {
        // In the embedded style no frame is made and the look-and-feel selection in _showAppFrame
        // is not run; the session component fills the applet's center.
        JComponent uiComp = _createSessionUIComponent(_context.getSessionUI());
        getContentPane().add(uiComp, BorderLayout.CENTER);
      }
      // Start the connection process
      _checkMicrosoftVM();
      // Only the ButtonHandler path supplies both values, so only a button launch gets the
      // workerFailed callback.
      if(workParam != null && sl != null)
      {
        _context.queueWorker("Connect Through", workParam, sl);
      }
      else
      {
        _context.queueWorker("Connect Through");
      }
    }
  }

  //----------------------------------------------------------------------------
  // public methods
  //
  public void start()
  {
    // Ask the Internet Explorer security policy for system permission
    try
    {
      // Failure is only logged; start continues without the permission.
      PolicyEngine.assertPermission(PermissionID.SYSTEM);
    }
    catch(Throwable t)
    {
      System.out.println("Could not assertPermission PermissionID.SYSTEM for IE");
      System.out.println("This can cause \"Warning : Applet Window\" "
                         + "to be displayed when running with IE");
    }
    // Registered before the launch so _disableAllOtherButtons and getLastVisibleApplet see this
    // applet.
    _sVisibleApplets.addElement(this);
    // _restartApplet reads FrameDisplayStyle from these parameters, so they must be loaded first.
    _appletParameters = _startApplet();
    if(_sUIContext == null)
    {
      _restartApplet(true);
    }
    else
    {
      // A UI already exists, so this applet only shows a disabled start button.
      _setStartButtonEnabled(false);
    }
  }

  /**
   * Other applets' buttons are disabled first, so the launching applet is the only one whose
   * button can be enabled. With launch false, as in the hand-off from destroy, a launched-style
   * applet shows an enabled button and waits. The embedded style launches anyway, and the download
   * style never launches. A frame style outside 0–3 only disables the other buttons.
   */
  private void _restartApplet(boolean launch)
  {
    _disableAllOtherButtons();
    switch(_getFrameStyle())
    {
      case _LAUNCHED_FRAME_STYLE:
        _initApplet(false, launch, "launchedAppletExit");
        break;
      case _SEPARATE_FRAME_STYLE:
        _initApplet(false, launch, "launchedAppletExit");
        break;
      case _EMBEDDED_FRAME_STYLE:
        _initApplet(true, true, "embeddedAppletExit");
        break;
      case _DOWNLOAD_FRAME_STYLE:
        _initApplet(false, false, "launchedAppletExit");
        break;
    }
  }

  /**
   * The two blocks exclude each other through _isEmbedded. An embedded applet exits only the
   * context it launched itself. A non-embedded applet exits whatever shared UI is running, even
   * one launched by another applet. When the Exit UI worker throws, _appletExit is called directly
   * with the matching embedded flag.
   */
  public void stop()
  {
    _sVisibleApplets.removeElement(this);
    if(_context != null && _sUIContext == _context && _isEmbedded())
    {
      try
      {
        _context.runWorkerAndWait("Exit UI");
      }
      catch(Throwable t)
      {
        _appletExit(_context, true);
      }
    }
    // Read after the first block so the value reflects any clearing done there.
    UIContext sharedContext = _sUIContext;
    if(sharedContext != null && !_isEmbedded())
    {
      try
      {
        sharedContext.runWorkerAndWait("Exit UI");
      }
      catch(Throwable t)
      {
        _appletExit(sharedContext, false);
      }
    }
  }

  //
  // public void destroy()
  //
  // If this applet never launched a UI and its start button is enabled,
  // hands the start over to the last visible applet.
  //
  public void destroy()
  {
    // By the applet lifecycle, stop has already removed this applet from _sVisibleApplets, so the
    // hand-off can only reach another showing applet.
    DiscoApplet oldLastApplet = null;
    if(_context == null && _startButton != null && _startButton.isEnabled())
    {
      oldLastApplet = getLastVisibleApplet();
    }
    if(oldLastApplet != null)
    {
      oldLastApplet._restartApplet(false);
    }
  }

  /**
   * Runs under the vector's lock. Applets that have no button yet, such as embedded ones, are
   * skipped.
   */
  private void _disableAllOtherButtons()
  {
    synchronized(_sVisibleApplets)
    {
      for(int i = _sVisibleApplets.size() - 1; i >= 0; i--)
      {
        DiscoApplet a = (DiscoApplet)_sVisibleApplets.elementAt(i);
        if(a != this)
        {
          AbstractButton startButton = a._getStartButton();
          if(startButton != null)
          {
            startButton.setEnabled(false);
          }
        }
      }
    }
  }

  /**
   * Returns the most recently started applet that is still showing, or null. For example, with A,
   * B and C started in that order and C not showing, the result is B.
   */
  private static DiscoApplet getLastVisibleApplet()
  {
    DiscoApplet last = null;
    synchronized(_sVisibleApplets)
    {
      for(int i = _sVisibleApplets.size() - 1; i >= 0; i--)
      {
        DiscoApplet a = (DiscoApplet)_sVisibleApplets.elementAt(i);
        if(a.isShowing())
        {
          last = a;
          break;
        }
      }
      return last;
    }
  }

  public String getAppletInfo()
  {
    return "Oracle Discoverer";
  }

  /**
   * Built on first call from _sParamInfoDictionary, in Hashtable enumeration order rather than
   * table order, with text in the default locale of that moment. The cached array is reused
   * afterwards. _createAppletParameters uses its names to know which applet tags to read.
   */
  public String[][] getParameterInfo()
  {
    return _getParameterHelpInfo();
  }

  /**
   * Uses the JVM default locale, not the Locale option.
   */
  private static ResourceBundle _getParamBundle()
  {
    return ResourceBundle.getBundle("oracle.disco.resource.ParamInfoBundle",
                                    Locale.getDefault());
  }

  /**
   * With the single argument "?", prints one usage line per parameter and exits. Otherwise it runs
   * the same option and model-factory steps as an applet launch and shows the application frame.
   * Its exit worker calls applicationExit, which ends the JVM.
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equals("?"))
    {
      ResourceBundle bundle = _getParamBundle();
      // The "?" path runs before _initParameterInfo, so it reads the static table directly; the
      // dictionary does not exist yet.
      ParameterInfo[] appParamInfos = _sParamInfoTable;
      System.out.println(bundle.getString("USAGE"));
      Format outputFormat = new MessageFormat(bundle.getString("DESC_OUTPUT_FORMAT"));
      // Two format arguments: the parameter name and its translated description.
      String values[] = new String[2];
      for(int i = 0; i < appParamInfos.length; ++i)
      {
        values[_PARAM_NAME_INDEX] = appParamInfos[i].paramName;
        String descKey = appParamInfos[i].descKey;
        try
        {
          values[1] = bundle.getString(descKey);
        }
        catch(MissingResourceException mre)
        {
          System.err.println(
            "Unknown parameter description key for "
            + values[_PARAM_NAME_INDEX]
            + ":" + descKey);
        }
        System.out.println(outputFormat.format(values));
      }
      System.exit(0);
      return;
    }

    // Relative DefaultParameters values are resolved against the working directory.
    URL userDir = _getUserDirURL();
    Locale defaultLocale = Locale.getDefault();
    _initParameterInfo(defaultLocale, userDir);

    Dictionary initOptions =
      _getParameters(_loadAppParameters(StringParser.getDefaultStringParser(), args));
    // "Arguments" value keeps a copy of the raw command line arguments
    initOptions.put("Arguments", args.clone());

    // Initialize the image options to defaults
    _initBrandImages(initOptions);
    // As in _startApplet, images are filled only when absent, chosen by MenuSet.
    _initConnectImage(initOptions);

    // Model factory initialization can fail so must not allow exception to
    // propogate out of main
    ModelFactory modelFactory = null;
    // A failure shows the error dialog without a parent and exits with status -1.
    try
    {
      modelFactory = _instantiateModelFactory(initOptions);
    }
    catch(Throwable t)
    {
      System.err.println("Model Factory instantiation "
                         + "failed with:" + t);
      _showModelFactoryInstantiationError(initOptions, null);
      System.exit(-1);
    }
    if(modelFactory != null)
    {
      // Update the default locale now the properties have been set.
      Locale.setDefault(_getLocale(initOptions));

      // Unlike the applet path, main neither stores an applet under _DISCO_APPLET_KEY nor calls
      // _checkMicrosoftVM.
      UIContext context =
        _createUIContext(initOptions, modelFactory, "applicationExit");

      // Show the application frame
      _showAppFrame(context);

      // Start the connection process
      context.queueWorker("Connect Through");
    }
  }

  /**
   * Builds a file URL ending in '/', so relative names resolve inside the directory. For example,
   * C:\work\disco becomes "file:C:/work/disco/". A malformed result is logged and null is
   * returned.
   */
  private static URL _getUserDirURL()
  {
    String userDirS = System.getProperty("user.dir");
    StringBuffer buf = new StringBuffer(userDirS);
    char fileSep = File.separatorChar;
    for(int i = 0; i < buf.length(); i++)
    {
      if(buf.charAt(i) == fileSep)
      {
        buf.setCharAt(i, '/');
      }
    }
    buf.append('/');

    URL userDir = null;
    try
    {
      userDir = new URL("file:" + buf);
    }
    catch(MalformedURLException e)
    {
      System.err.println("Bad user directory:" + userDirS);
    }
    return userDir;
  }

  /**
   * The Locale entry has a table default, so after _getParameters it is present unless a null
   * value was merged over it.
   */
  private static Locale _getLocale(Dictionary initOptions)
  {
    return (Locale)initOptions.get("Locale");
  }

  /**
   * Only the first call reads the ModelFactory option. Later calls reuse the same
   * MultipleModelFactory even when a different class name is configured. A bad class name throws,
   * and both callers catch Throwable.
   */
  private static ModelFactory _instantiateModelFactory(Dictionary initOptions)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    if(_sMultipleModelFactory == null)
    {
      _sMultipleModelFactory =
        (MultipleModelFactory)
          Class.forName((String)initOptions.get("ModelFactory")).newInstance();
    }
    return _sMultipleModelFactory.createModelFactory();
  }

  /**
   * VM system properties are read first for every known name, and command-line arguments then
   * overwrite them. For example, "-UseLocator" stores Boolean.TRUE and "DebugLevel=3" is parsed
   * through its ParameterInfo. "-X" for a non-Boolean X falls through to the '=' check, and an
   * argument starting with '=' is ignored because tokIdx must be above 0.
   */
  private static Dictionary _loadAppParameters(StringParser stringParser, String[] args)
  {
    Dictionary initOptions = new Hashtable();
    ParameterInfo[] appParamInfos = _sParamInfoTable;

    for(int i = 0; i < appParamInfos.length; ++i)
    {
      // First process parameters that have been set as VM properties.
      String paramName = appParamInfos[i].paramName;
      String paramValue = System.getProperty(paramName);
      if(paramValue != null)
      {
        _convertAndAddValue(initOptions, stringParser, paramName, paramValue);
      }
    }

    for(int i = 0; i < args.length; ++i)
    {
      String arg = args[i];
      int len = arg != null ? arg.length() : 0;

      // Look for true-valued boolean arguments in the form:
      // -BooleanParameter
      boolean handled = false;
      // Only names whose ParameterInfo type is Boolean take this form; anything else is tried as
      // Name=value.
      if(len > 0 && arg.charAt(0) == _TOKEN_TRUE)
      {
        String paramName = arg.substring(1);
        ParameterInfo paramInfo = _getParameterInfo(paramName);
        if(paramInfo != null && paramInfo.paramType == booleanClass)
        {
          initOptions.put(paramName, Boolean.TRUE);
          handled = true;
        }
      }
      if(!handled)
      {
        int tokIdx = arg.indexOf(_TOKEN_EQUALITY);
        // Look for arguments in the form
        // Parameter=value
        if(tokIdx > 0 && tokIdx < len)
        {
          _convertAndAddValue(initOptions,
                              stringParser,
                              arg.substring(0, tokIdx),
                              arg.substring(tokIdx+1));
        }
      }
    }

    return initOptions;
  }

  /**
   * Reads an applet tag for each name listed by getParameterInfo; tags with other names are never
   * read here.
   */
  private Dictionary _createAppletParameters(StringParser stringSrc)
  {
    Dictionary initOptions = new Hashtable();
    String[][] parameterInfo = getParameterInfo();
    for(int i=0; i<parameterInfo.length; ++i)
    {
      String referenceName = parameterInfo[i][_PARAM_NAME_INDEX];
      String referenceValue = getParameter(referenceName);
      if(referenceValue != null)
      {
        _convertAndAddValue(initOptions, stringSrc, referenceName, referenceValue);
      }
    }
    return initOptions;
  }

  /**
   * Reads Parameter1, Parameter2 and so on until the first missing index. Values without '=' or
   * starting with '=' are skipped without ending the scan. For example, "Region=West", "bad" and
   * then nothing give {Region=West}. Values stay raw strings, and the map is stored only when
   * non-empty.
   */
  private void _getAppletWorksheetParams(Dictionary rootInitOptions)
  {
    boolean done = false;
    Dictionary paramMap = new Hashtable();
    int i = 1; // Applet parameters starts from integer value 1
    while(!done)
    {
      String nParamValue = getParameter("Parameter" + i);
      if(nParamValue != null)
      {
        int idx = nParamValue.indexOf(_TOKEN_EQUALITY);
        if(idx > 0)
        {
          paramMap.put(nParamValue.substring(0, idx),
                       nParamValue.substring(idx+1));
        }
      }
      else
      {
        done = true;
      }
      ++i;
    }
    if(!paramMap.isEmpty())
    {
      rootInitOptions.put("Parameter", paramMap);
    }
  }

  /**
   * An unknown name is logged and dropped. A value that parses to null is not stored, so the
   * default survives when the dictionaries are merged.
   */
  private static void _convertAndAddValue(Dictionary initOptions,
                                          StringParser stringSrc,
                                          String paramName,
                                          String paramValue)
  {
    ParameterInfo paramInfo = (ParameterInfo)_sParamInfoDictionary.get(paramName);
    if(paramInfo != null)
    {
      Object parsedValue = paramInfo.getValue(stringSrc, paramValue);
      if(parsedValue != null)
      {
        initOptions.put(paramName, parsedValue);
      }
    }
    else
    {
      System.err.println("Unknown parameter:" + paramName
                         + _TOKEN_EQUALITY + paramValue);
    }
  }

  /**
   * The dictionary can change size only through _initParameterInfo; the row count is fixed when
   * this is first built.
   */
  private static String[][] _getParameterHelpInfo()
  {
    if(_sParameterHelpInfo == null)
    {
      ResourceBundle bundle = _getParamBundle();
      Dictionary paramDict = _sParamInfoDictionary;
      int nParams = paramDict.size();
      String[][] helpInfo = new String[nParams][];
      Enumeration enumerate = paramDict.keys();
      for(int i = 0; i < nParams; ++i)
      {
        String[] descEntry = new String[3];
        String paramName = (String)enumerate.nextElement();
        ParameterInfo paramInfo = (ParameterInfo)paramDict.get(paramName);
        descEntry[_PARAM_NAME_INDEX] = paramName;
        descEntry[_PARAM_TYPE_DESCRIPTION_INDEX] =
          bundle.getString(paramInfo.typeDescKey);
        descEntry[_PARAM_DESCRIPTION_INDEX] =
          bundle.getString(paramInfo.descKey);
        helpInfo[i] = descEntry;
      }
      _sParameterHelpInfo = helpInfo;
    }
    return _sParameterHelpInfo;
  }

  /**
   * Precedence rises from table defaults to the defaults file to the supplied values, because
   * later merges overwrite earlier keys. The file location is read from the supplied values, so
   * the file itself cannot name another file. File entries are merged as the strings
   * Properties.load read, without ParameterInfo conversion. An unreadable file is logged and
   * skipped.
   */
  private static Dictionary _getParameters(Dictionary unmergedParameters)
  {
    Properties defaultsFile = null;
    URL defaultParamUrl = (URL)unmergedParameters.get("DefaultParameters");
    if(defaultParamUrl != null)
    {
      try
      {
        InputStream in = defaultParamUrl.openStream();
        defaultsFile = new Properties();
        defaultsFile.load(in);
      }
      catch(IOException e)
      {
        System.err.println("Open of Default Parameter:" + defaultParamUrl
                           + " failed with:" + e);
      }
    }

    Dictionary mergedParameters = _createDefaultParameters();
    if(defaultsFile != null)
    {
      _mergeDictionaries(mergedParameters, defaultsFile);
    }
    _mergeDictionaries(mergedParameters, unmergedParameters);
    return mergedParameters;
  }

  /**
   * Every source key overwrites the target's value for that key.
   */
  private static void _mergeDictionaries(Dictionary mergeTarget,
                                         Dictionary mergeSrc)
  {
    int nParams = mergeSrc.size();
    Enumeration enumerate = mergeSrc.keys();
    for(int i = 0; i < nParams; ++i)
    {
      Object key = enumerate.nextElement();
      mergeTarget.put(key, mergeSrc.get(key));
    }
  }
  
  //
  // private void _checkMicrosoftVM()
  //
  // Exits when running on a Microsoft VM older than the minimum supported build.
  //
  private static void _checkMicrosoftVM()
  {
    Object unusedSV = null;
    Properties props = System.getProperties();
    String vendor = props.getProperty("java.vendor");
    System.out.println("java.vendor =" + vendor);
    // Only a vendor string containing "MICROSOFT" in any case leads to the build check.
    if(vendor.toUpperCase().indexOf("MICROSOFT") != -1)
    {
      String microsoftVMBuild = null;
      boolean errorOccurred = false;
      try
      {
        String sysClassName = "com.ms.util.SystemVersionManager";
        // Probes for the class first, so a missing class lands in the catch block.
        Class.forName(sysClassName);
        microsoftVMBuild =
          SystemVersionManager.getVMVersion().getProperty("BuildIncrement");
      }
      catch(Throwable t)
      {
        // A java.lang.ClassNotFoundException is thrown if sysClassName unknown
        microsoftVMBuild = "0";
        // When the build cannot be read, the version check is skipped and the launch continues.
        errorOccurred = true;
        if(t instanceof ClassNotFoundException)
        {
          System.out.println("ClassNotFoundException occurred in checking MS VM build!");
        }
        else
        {
          System.out.println("Exception checking MS VM build: "
                              + "could be development environment!");
        }
      }
      System.out.println("Using Microsoft VM build " + microsoftVMBuild);
      if
      (
        !errorOccurred
        && Integer.parseInt(microsoftVMBuild) < _MIN_MICROSOFT_VM_BUILD
      )
      {
        String mVersionString;
        // Builds below 3000 are named as 4.79.0 versions and the rest as 5.0.0 versions; the
        // minimum is always shown as a 5.0.0 build.
        if(Integer.parseInt(microsoftVMBuild) < 3000)
        {
          mVersionString = "Microsoft VM 4.79.0." + microsoftVMBuild;
        }
        else
        {
          mVersionString = "Microsoft VM 5.0.0." + microsoftVMBuild;
        }
        int opt = JOptionPane.OK_OPTION;
        // getUIContext must already be set; _launchUI calls this check only after
        // _createUIContext. After the dialog, exit uses OK_OPTION, whose value is 0.
        DiscoUIUtils.showOptionPane(getUIContext(),
                                    null,
                                    DiscoUIUtils.
                                      formatString(getUIContext(),
                                                   _MS_JVM_MISMATCH_KEY,
                                                   mVersionString,
                                                   "Microsoft VM 5.0.0."
                                                   + _MIN_MICROSOFT_VM_BUILD),
                                    getUIContext().
                                      getTranslatedString(_WARNING_TITLE_KEY),
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
        System.exit(opt);
      }
    }
  }

  /* Create a UIContext with the supplied initialization options
   * and register an Exit worker which calls the static DiscoApplet
   * method named methodName.
   */
  private static UIContext _createUIContext(Dictionary initOptions,
                                            ModelFactory modelFactory,
                                            String methodName)
  {
    UIContext context = new UIContext(modelFactory, initOptions);

    // AppTitle default value is applet name
    if(context.getOption("AppTitle") == null)
    {
      // Without an AppTitle, the translated applet name for the menu set is used; viewer mode (1)
      // uses APPLET.VIEWER_MODE.
      context.putOption("AppTitle",
                        context.getTranslatedString(_APPLET_NAME_KEYS[
                          _getMenuSetIndex(initOptions)
                        ]));
    }
    // methodName must name one of the public static exit methods below that take an
    // InvocationContext: applicationExit, launchedAppletExit or embeddedAppletExit.
    FixedMethodWorker exitWorker =
      new FixedMethodWorker(discoAppletClass != null ? discoAppletClass :
                            (discoAppletClass = classForName("oracle.disco.DiscoApplet")),
                            methodName);
    // The exit method runs through the event-thread worker queue.
    AbstractWorker.setWorkerQueue(exitWorker,
                                  EventThreadWorkerQueue.getEventThreadWorkerQueue());
    context.putWorker(EXIT, exitWorker);
    // Overwrites any previous shared context; the callers check _sUIContext beforehand.
    _sUIContext = context;
    return context;
  }

  /**
   * Null when no UI is running.
   */
  public static UIContext getUIContext()
  {
    return _sUIContext;
  }

  /**
   * Shared by the frame and embedded paths. The menu set chooses the parent, content and toolbar
   * rows, so both paths get the same menus.
   */
  private static JComponent _createSessionUIComponent(SessionUI sessionUI)
  {
    UIContext context = sessionUI.getUIContext();
    JComponent sessionComponent = sessionUI.getUI();
    sessionComponent.setBorder(DiscoUIUtils.FRAME_MARGIN);
    DiscoUIUtils.setDarkLook(sessionComponent);

    int menuSetIndex = _getMenuSetIndex(context.getOptions());
    sessionUI.setMenus(_MENU_TITLES,
                       _MENU_PARENTS[menuSetIndex],
                       _MENU_CONTENTS[menuSetIndex]);
    sessionUI.setToolBar(_TOOLBAR_WORKERS[menuSetIndex]);
    sessionUI.setBrandImage(context.getImageOption("BrandImage"));
    return sessionComponent;
  }

  private static void _initBrandImages(Dictionary initOptions)
  {
    _updateMenuSetImageOptions(initOptions, "BrandImage", _BRAND_IMAGE_NAMES);
  }
  
  private static void _initConnectImage(Dictionary initOptions)
  {
    _updateMenuSetImageOptions(initOptions, "ConnectImage", _CONNECT_IMAGE_NAMES);
  }

  /**
   * Only fills a missing option. The image name is chosen by MenuSet, which must therefore be
   * merged before this is called.
   */
  private static void _updateMenuSetImageOptions(Dictionary initOptions,
                                                 String optionName,
                                                 String[] imageNameTable)
  {
    if(initOptions.get(optionName) == null)
    {
      initOptions.put(
        optionName,
        DiscoUIUtils
          .createDiscoImage(imageNameTable[_getMenuSetIndex(initOptions)]));
    }
  }

  /**
   * MenuSet has a table default, so it is an Integer unless a value replaced it during merging.
   */
  private static int _getMenuSetIndex(Dictionary initOptions)
  {
    return ((Integer)initOptions.get("MenuSet")).intValue();
  }

  /**
   * The prompt outranks LookAndFeelName: answering yes selects the system look and feel, and no
   * keeps the Oracle one. A name of "system" or "native" selects the system look and feel, a name
   * ending in BrowserLookAndFeel the browser one, and a name containing "ORACLE" in any case the
   * Oracle one. Any other name is tried as a class name.
   */
  private static void _setLookAndFeel(UIContext context)
  {
    String lookAndFeelName = (String)context.getOption("LookAndFeelName");
    String lookAndFeelColor = (String)context.getOption("LookAndFeelColor");
    boolean useOracleLAF = true;
    String userLAF = null;
    if(((Boolean)context.getOption("PromptForLookAndFeel")).booleanValue())
    {
      if(DiscoUIUtils.showOptionPane(context,
                                     (DiscoApplet)context.getOption(_DISCO_APPLET_KEY),
                                     context.getTranslatedString("LOOKANDFEEL.PROMPT"),
                                     context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
      {
        useOracleLAF = false;
        userLAF = UIManager.getSystemLookAndFeelClassName();
      }
    }
    else if(lookAndFeelName != null)
    {
      useOracleLAF = false;
      if(lookAndFeelName.equalsIgnoreCase("system")
         || lookAndFeelName.equalsIgnoreCase("native"))
      {
        userLAF = UIManager.getSystemLookAndFeelClassName();
      }
      else if(lookAndFeelName.endsWith("BrowserLookAndFeel"))
      {
        // Select the Browser look and feel
        userLAF =
          "oracle.bali.ewt.olaf.BrowserLookAndFeel";
      }
      else if(lookAndFeelName.toUpperCase().indexOf("ORACLE") != -1)
      {
        // Select the Oracle look and feel with the color scheme below
        useOracleLAF = true;
      }
      else
      {
        userLAF = lookAndFeelName;
      }
    }
    // The static initializer already installs the Oracle look and feel with Titanium, so it is
    // reinstalled only when another look and feel is current or another color scheme is asked for.
    if
    (
      useOracleLAF
      &&
      (
        // OracleLookAndFeel is not current
        !UIManager.getLookAndFeel().getClass().getName()
          .equals("oracle.bali.ewt.olaf.OracleLookAndFeel")
        // or a color scheme other than the default was requested
        || (lookAndFeelColor != null && !lookAndFeelColor.equalsIgnoreCase(
              "Titanium"
            ))
      )
    )
    {
      // A null color can occur only when the option was merged as null, since its table default is
      // Titanium.
      if(lookAndFeelColor == null)
      {
        lookAndFeelColor = "Titanium";
      }
      _useOracleLookAndFeel(lookAndFeelColor);
    }
    else if(!useOracleLAF)
    {
      if(userLAF != null)
      {
        try
        {
          // When the class cannot be installed, the translated LOOKANDFEEL.ERROR message names it
          // in an error dialog, and the frame is still built.
          UIManager.setLookAndFeel(userLAF);
        }
        catch(Throwable t)
        {
          DiscoUIUtils.showOptionPane(context,
                                      (DiscoApplet)context.getOption(_DISCO_APPLET_KEY),
                                      DiscoUIUtils.formatString(context,
                                                                "LOOKANDFEEL.ERROR",
                                                                userLAF),
                                      context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }

  /**
   * Generate an initial Frame loaded with the Discoverer Workbook UI content pane.
   * Use static methods, so standalone apps work as well as applets.
   */
  private static void _showAppFrame(UIContext context)
  {
    // The look and feel is set before any frame component exists, so the new components use it.
    // Errors are printed so that the frame still appears.
    try
    {
      _setLookAndFeel(context);
    }
    catch(Exception unexpected)
    {
      System.out.println(unexpected);
    }

    JFrame frame = new JFrame();
    TitleSetter titleSetter = new TitleSetter();

    // Registered before the session component is built, so a change of active workbook from then
    // on updates the title.
    context.addPropertyChangeListener(titleSetter);
    if(context.getActiveWorkbookUI() != null)
    {
      context.getActiveWorkbookUI().addPropertyChangeListener(titleSetter);
    }

    JComponent uiComp = _createSessionUIComponent(context.getSessionUI());

    frame.setIconImage(DiscoUIUtils.createDiscoImage("title"));
    frame.setContentPane(uiComp);
    frame.setLocale(context.getLocale());
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    _setTitle(context);

    // Keep the frame within the screen; a size of zero means the packed size.
    Integer width = (Integer)context.getOption("WindowWidth");
    Integer height = (Integer)context.getOption("WindowHeight");
    int windowWidth = width.intValue();
    int windowHeight = height.intValue();
    frame.addComponentListener(DiscoUIUtils.ScreenLimiter.getScreenLimiter());
    // A zero width or height is replaced by the packed frame's value. With the defaults (0, 440),
    // the packed width and a height of 440 are used.
    if(windowWidth == _DEFAULT_SIZE || windowHeight == _DEFAULT_SIZE)
    {
      frame.pack();
      Dimension frameSize = frame.getSize();
      if(windowWidth == _DEFAULT_SIZE)
      {
        windowWidth = frameSize.width;
      }
      if(windowHeight == _DEFAULT_SIZE)
      {
        windowHeight = frameSize.height;
      }
    }
    frame.setSize(windowWidth, windowHeight);
    // Centered after the final size is set, so the centering uses the real dimensions.
    WindowUtils.centerWindow(frame);
    // The frame does nothing on close itself, so this Exiter's Exit UI run is what closes the
    // session.
    frame.addWindowListener(new Exiter(context));
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.show();
  }

  private static Locale _mapNLSLangToLocale(String nlsLang)
  {
    return AppsLanguageMap.mapNLSLangToLocale(nlsLang);
  }

  /**
   * Every call replaces the dictionary with fresh clones of the table entries, which discards
   * defaults and contexts set for a previous applet. The DefaultParameters context is then pointed
   * at the document base or user directory given here.
   */
  private static void _initParameterInfo(Locale locale, URL defaultParamDir)
  {
    // Initialize context location from Applet or Application mode
    ParameterInfo []paramInfoTables = _sParamInfoTable;
    Hashtable paramInfoDictionary = new Hashtable();
    // Make sure the StringParser class is loaded before parameters are parsed
    if(stringParserClass == null)
    {
      stringParserClass = classForName("oracle.disco.util.StringParser");
    }
    for(int j = 0; j < paramInfoTables.length; ++j)
    {
      ParameterInfo paramInfo = paramInfoTables[j];
      paramInfoDictionary.put(paramInfo.paramName, paramInfo.clone());
    }
    _sParamInfoDictionary = paramInfoDictionary;

    // Relative DefaultParameters URLs are resolved against this base.
    _setParameterContexts("DefaultParameters", defaultParamDir, null);
  }

  /**
   * Entries whose default is null are left out, so reading such a key returns null until a value
   * is supplied.
   */
  private static Dictionary _createDefaultParameters()
  {
    // Apply default parameters to guarantee all keys present
    Hashtable defaultParameters = new Hashtable();
    Dictionary paramInfoDictionary = _sParamInfoDictionary;
    int max = paramInfoDictionary.size();
    Enumeration enumerate = paramInfoDictionary.keys();
    for(int i = 0; i < max; ++i)
    {
      Object key = enumerate.nextElement();
      Object defaultValue = ((ParameterInfo)paramInfoDictionary.get(key)).defaultValue;
      if(defaultValue != null)
      {
        defaultParameters.put(key, defaultValue);
      }
    }
    return defaultParameters;
  }

  /**
   * The color scheme is set before installing. An UnsupportedLookAndFeelException is ignored, and
   * the current look and feel is kept.
   */
  private static void _useOracleLookAndFeel(String colorScheme)
  {
    OracleLookAndFeel.setColorScheme(colorScheme);
    try
    {
      UIManager.setLookAndFeel(new OracleLookAndFeel());
    }
    catch(UnsupportedLookAndFeelException unexpected)
    {
    }
  }

  private static ParameterInfo _getParameterInfo(Object paramName)
  {
    return (ParameterInfo)_sParamInfoDictionary.get(paramName);
  }

  /**
   * These parse contexts, such as a base URL, go to the dictionary clone. The name must exist in
   * the dictionary, and the change lasts until the next _initParameterInfo.
   */
  private static void _setParameterContexts(Object paramName,
                                            Object parseParam1,
                                            Object parseParam2)
  {
    ParameterInfo paramInfo = _getParameterInfo(paramName);
    paramInfo.parseParam1 = parseParam1;
    paramInfo.parseParam2 = parseParam2;
  }

  /**
   * Takes effect only when called before _getParameters builds the defaults, as _startApplet does
   * for DrillOutDir.
   */
  private static void _setParameterDefault(Object paramName,
                                           Object defaultValue)
  {
    _getParameterInfo(paramName).defaultValue = defaultValue;
  }

  /**
   * Without an active workbook the title is the translated product title. For a workbook "Sales"
   * owned by another user U, the title is APPLET.TITLE_FORMAT filled with that title and
   * "U.Sales"; the owner prefix is added only for workbooks the current user does not own.
   */
  private static void _setTitle(UIContext context)
  {
    String windowTitle = context.getTranslatedString("COMMON.DISCOVERER_TITLE");
    WorkbookUI wui = context.getActiveWorkbookUI();
    if(wui != null)
    {
      Workbook wb = wui.getWorkbook();
      if(wb != null)
      {
        String owner = "";
        if(!wb.isOwnedByCurrentUser())
        {
          owner = wb.getOwnerName() + ".";
        }
        windowTitle =
          DiscoUIUtils.formatString(context,
                                    "APPLET.TITLE_FORMAT",
                                    windowTitle,
                                    owner + wb.getDisplayName());
      }
    }
    context.getSessionUI().getFrame().setTitle(windowTitle);
  }

  /**
   * Exit for the standalone program: it disposes the frame, disconnects, and ends the JVM with
   * status 0.
   */
  public static void applicationExit(InvocationContext ic)
  {
    Worker w = ic.getWorker();
    UIContext context = DiscoWorker.getUIContext(w);

    _disposeSessionFrame(w);
    context.disconnect();
    System.exit(0);
  }

  public static void launchedAppletExit(InvocationContext ic)
  {
    _appletExit(ic, false);
  }

  public static void embeddedAppletExit(InvocationContext ic)
  {
    _appletExit(ic, true);
  }

  /**
   * Embedded sessions have no frame of their own, so only the non-embedded path disposes one.
   */
  private static void _appletExit(InvocationContext ic, boolean embedded)
  {
    Worker w = ic.getWorker();
    UIContext context = DiscoWorker.getUIContext(w);

    if(!embedded)
    {
      _disposeSessionFrame(w);
    }
    _appletExit(context, embedded);
  }

  /**
   * For a non-embedded session, the launching applet's button is re-enabled when the applet is
   * still showing; otherwise the start passes to the last showing applet. Clearing _sUIContext
   * lets start and the buttons launch again, and the hand-off comes last, after the disconnect.
   */
  private static void _appletExit(UIContext context, boolean embedded)
  {
    DiscoApplet oldLastApplet = null;
    if(!embedded)
    {
      DiscoApplet discoApplet = (DiscoApplet)context.getOption(_DISCO_APPLET_KEY);
      if(discoApplet.isShowing())
      {
        discoApplet._setStartButtonEnabled(true);
      }
      else
      {
        oldLastApplet = getLastVisibleApplet();
      }
      // With _context cleared, destroy treats this applet as one that has not launched a UI.
      discoApplet._context = null;
    }
    context.disconnect();
    _sUIContext = null;
    if(oldLastApplet != null)
    {
      oldLastApplet._restartApplet(false);
    }
  }

  /** Disposes the session frame of the worker's UI context. */
  private static void _disposeSessionFrame(Worker worker)
  {
    // Assumes the session UI has a frame, which only the non-embedded paths create.
    UIContext context = DiscoWorker.getUIContext(worker);
    context.getSessionUI().getFrame().dispose();
  }

  /**
   * The message uses the bundle for the Locale option. parent is null when called from main, and
   * the applet when called from _launchUI.
   */
  private static void _showModelFactoryInstantiationError(Dictionary initOptions,
                                                          Component parent)
  {
    ResourceBundle bundle = UIContext.getBundle(_getLocale(initOptions));
    JOptionPane.showMessageDialog(
      parent,
      bundle.getString("APPLET.MODELFACTORY_INSTANTIATION_ERROR"),
      bundle.getString("APPLET.ERROR_DIALOG"),
      JOptionPane.ERROR_MESSAGE);
  }

  /**
   * FrameDisplayStyle has a table default, so this is always an Integer once start has run.
   */
  private int _getFrameStyle()
  {
    return ((Integer)_appletParameters.get("FrameDisplayStyle")).intValue();
  }

  private boolean _isEmbedded()
  {
    if(_getFrameStyle() == _EMBEDDED_FRAME_STYLE)
    {
      return true;
    }
    return false;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so that the static
   * initializer and lazy field setup can call it without a try block.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Static initializer sets up the look and feel, the parse methods and the
  // parameter table shared by all applet instances in the JVM.
  static {
    // Installed when the class loads, so every component made later starts with the Oracle look
    // and feel in Titanium.
    _useOracleLookAndFeel("Titanium");

    // Each registration tells ParameterInfo which parse method converts text to values of that
    // class.
    ParameterInfo.addParseMethodName(booleanClass != null? booleanClass :
                                     (booleanClass = classForName("java.lang.Boolean")),
                                     "parseBoolean");
    ParameterInfo.addParseMethodName(classClass != null? classClass :
                                     (classClass = classForName("java.lang.Class")),
                                     "parseClass");
    ParameterInfo.addParseMethodName(imageClass != null? imageClass :
                                     (imageClass = classForName("java.awt.Image")),
                                     "parseImage");
    ParameterInfo.addParseMethodName(integerClass != null? integerClass :
                                     (integerClass = classForName("java.lang.Integer")),
                                     "parseInteger");
    ParameterInfo.addParseMethodName(localeClass != null? localeClass :
                                     (localeClass = classForName("java.util.Locale")),
                                     "parseLocale");
    // String values need no parse method, so the class is only loaded for use as a parameter type.
    if(stringClass == null)
    {
      stringClass = classForName("java.lang.String");
    }
    ParameterInfo.addParseMethodName(urlClass != null? urlClass :
                                     (urlClass = classForName("java.net.URL")),
                                     "parseURL");

    // The table must be built after the class fields above are set, because entries capture them
    // as types. Entries with a null type and parseEnumeration yield Integers that are compared
    // with the _FRAME_STYLE and _MENU_SET constants.
    _sParamInfoTable =
      new ParameterInfo[]
    {
      // AppTitle : application window title
      new ParameterInfo("AppTitle", "Type.String",".Desc", stringClass, null, null, null, null),
      // AutoConnect=UserName:Password:DatabaseName
      new ParameterInfo("AutoConnect", "Type.String", ".Desc", stringClass, null, null, null, null),
      // BrandImage=AbsoluteOrRelativeURL
      // By default relative to the applet document base.
      new ParameterInfo("BrandImage", "Type.URL", ".Desc", imageClass, null, null, null, null),
      // cabbase : location of CAB files
      new ParameterInfo("cabbase", "Type.URL", ".Desc", urlClass, null, null, null, null),
      // Connect=UserName:Password:DatabaseName
      new ParameterInfo("Connect", "Type.String", ".Desc", stringClass, null, null, null, null),
      // ConnectImage=AbsoluteOrRelativeURL
      // Picture used in the connect dialog; by default relative to the applet
      // document base.
      new ParameterInfo("ConnectImage", "Type.URL", ".Desc", imageClass, null, null, null, null),
      // DebugLevel=Level : message debugging level, default is no debugging
      new ParameterInfo("DebugLevel", "Type.PositiveInteger", ".Desc", integerClass, null, null, null,
                        IntegerUtils.getInteger(0)),
      // DefaultParameters=URL of a default parameter file to load.
      // Relative to the applet document base or the user directory.
      new ParameterInfo("DefaultParameters", "Type.URL", ".Desc", urlClass, null, null, null, null),
      // DrillOutDir=AbsolutePathOrRelativeURL
      // Where the Drill Out HTMLs are generated; in applet mode the default is
      // the code base.
      new ParameterInfo("DrillOutDir", "Type.DirectoryName", ".Desc", stringClass, null, null, null, null),
      // FrameDisplayStyle=launched|separate|embedded|download
      // launched : UI in its own frame, started from the applet
      // separate : UI in its own frame, started from the applet
      // embedded : UI inside the HTML page
      // download : start button only, no UI is launched
      new ParameterInfo(
      "FrameDisplayStyle",
      ".Type",
      ".Desc",null,"parseEnumeration", new String[]
        {
        // Order must match values!
        "launched", "separate", "embedded", "download"
        }
        , null, IntegerUtils.getInteger(_LAUNCHED_FRAME_STYLE)),

      // HELPDIR=Directory containing the help files
      new ParameterInfo("HELPDIR", "Type.DirectoryName", ".Desc", stringClass, null,
                        null, null, null),
      // Locale=Locale ID used as default
      new ParameterInfo("Locale", ".Type", ".Desc", localeClass, null, null, null,
                        Locale.getDefault()),
      // Locator=Locator name
      new ParameterInfo("Locator","Type.String", ".Desc", stringClass, null, null, null, "OracleDiscovererLocator"),
      // LogKeys=Keys used for logging and tracing
      new ParameterInfo("LogKeys", ".Type", ".Desc", stringClass, null, null, null, null),
      // Responsibility=Apps responsibility
      new ParameterInfo("Responsibility", "Type.String", ".Desc", stringClass, null, null, null,null),
      // Ticket=Apps security ticket
      new ParameterInfo("Ticket", "Type.String", ".Desc", stringClass, null, null, null, null),
      // AppsFNDNAM = Default database for apps server connect
      new ParameterInfo("AppsFNDNAM", "Type.String",".Desc", stringClass, null, null, null, null),
      // AppsGWYUID = Default gateway user for apps server connect
      new ParameterInfo("AppsGWYUID", "Type.String", ".Desc", stringClass, null, null, null, null),
      // ShowUserTypeChoice=true|false Show option to connect as an Apps user
      new ParameterInfo("ShowUserTypeChoice","Type.Boolean", ".Desc", booleanClass, null,null, null, null),
      // DefaultUserTypeIsApps = true|false Select the Apps user type by default
      new ParameterInfo("DefaultUserTypeIsApps","Type.Boolean", ".Desc", booleanClass, null,null, null, null),
   
      // MenuSet=userEdition|viewer
      // The menu set parameter controls the application menu items and toolbar.
      new ParameterInfo("MenuSet", ".Type", ".Desc", null, "parseEnumeration",
                                      new String[]{"userEdition", "viewer"},
                                      null, IntegerUtils.getInteger(_USER_EDITION_MENU_SET)),
      // EUL= Name of the EUL to use
      new ParameterInfo("EUL", "Type.String", ".Desc", stringClass, null, null, null, null),
      // ModelFactory=Java class name of the model factory
      new ParameterInfo("ModelFactory", "Type.JavaClass", ".Desc", stringClass, null, null, null,
                        "oracle.disco.model.corbaserver.MultipleModelFactoryImpl"),
      // org.omg.CORBA.ORBClass = Java class of the CORBA ORB
      new ParameterInfo("org.omg.CORBA.ORBClass", "Type.JavaClass", ".Desc", classClass, null, null, null, null),
      // Password=Password of the user
      new ParameterInfo("Password", "Type.String", ".Desc", stringClass, null, null, null, null),
      // QAHtmlOutput=File name for QA HTML output
      new ParameterInfo("QAHtmlOutput", "Type.FileName", ".Desc", stringClass, null, null, null, null),
      // Session=Session name
      new ParameterInfo("Session", "Type.String", ".Desc", stringClass, null, null, null,
                        "OracleDiscovererSession"),
      // WindowWidth and WindowHeight : size of the application window,
      // zero means the packed size
      new ParameterInfo("WindowWidth", "Type.DefaultInteger", ".Desc", integerClass, null, null, null,
                        IntegerUtils.getInteger(_DEFAULT_WINDOW_WIDTH)),
      new ParameterInfo("WindowHeight","Type.DefaultInteger", ".Desc", integerClass, null, null,null,
                        IntegerUtils.getInteger(_DEFAULT_WINDOW_HEIGHT)),
      // Username=User name
      new ParameterInfo("Username", "Type.String", ".Desc", stringClass, null, null, null, null),
      // WorkbookName=Name of the workbook to open
      new ParameterInfo("WorkbookName", "Type.String", ".Desc", stringClass, null, null, null,null),
      // WorkbookId=Id of the workbook to open
      new ParameterInfo("WorkbookId", "Type.String", ".Desc", stringClass, null, null, null, null),
      // WorkbookSource=Source of the workbook
      new ParameterInfo("WorkbookSource", ".Type", ".Desc", stringClass, null, null, null,null),
      // WorksheetName=Name of the worksheet to open
      new ParameterInfo("WorksheetName","Type.String", ".Desc", stringClass, null, null,null, null),
      // WorksheetId=Id of the worksheet to open
      new ParameterInfo("WorksheetId", "Type.String", ".Desc", stringClass, null, null, null, null),
      new ParameterInfo("UseLocator","Type.Boolean", ".Desc", booleanClass, null, null,null, Boolean.FALSE),
      new ParameterInfo("ORBalwaysProxy","Type.Boolean", ".Desc", booleanClass, null, null,null, Boolean.FALSE),
      new ParameterInfo("ORBalwaysTunnel", "Type.Boolean", ".Desc", booleanClass, null, null,null, Boolean.FALSE),
      new ParameterInfo("ORBenableSSL", "Type.Boolean", "ORBalwaysTunnel.Desc", booleanClass, null, null,null, Boolean.FALSE),
      // VMType : type of the Java VM
      new ParameterInfo("VMType", ".Type", ".Desc", stringClass, null, null,null, "Netscape"),
      // DebugXMLOutput=File name for XML debug trace output
      new ParameterInfo("DebugXMLOutput", "Type.FileName", ".Desc", stringClass, null, null, null, null),
      // ----------------- NLS Parameters ------------------- //
      // NLS_LANG = <language>_<territory>.<character set>
      new ParameterInfo("NLSLang", "Type.String", ".Desc", stringClass, null, null, null, null),
      // NLS_SORT = Collating-sequence name or binary
      new ParameterInfo("NLSSort", "Type.String", ".Desc", stringClass, null, null,null, null),
      // NLS_DATE_FORMAT Any valid date format mask
      new ParameterInfo("NLSDateFormat","Type.String", ".Desc", stringClass, null, null,null, null),
      // NLS_DATE_LANGUAGE The language to use for the spelling of day and month
      // names and date abbreviations (AM, PM, AD, and BC).
      new ParameterInfo("NLSDateLanguage","Type.String", ".Desc", stringClass, null, null,null, null),
      // NLS_NUMERIC_CHARACTERS Characters that specify the group separator
      // and the decimal character.
      new ParameterInfo("NLSNumericCharacters","Type.String",".Desc", stringClass, null, null,null, null),
        
      // --------------- Look and Feel Parameters ------------------- //
     
      // PromptForLookAndFeel = Prompt user to accept system native LookAndFeel
      new ParameterInfo("PromptForLookAndFeel", "Type.Boolean",".Desc", 
                        booleanClass, null, null, null, Boolean.FALSE),
      // LookAndFeelName = Name of custom LookAndFeel
      new ParameterInfo("LookAndFeelName", "Type.String",".Desc",  
                         stringClass, null, null,null, null),
      // LookAndFeelColor= Name of L&f color scheme
      new ParameterInfo("LookAndFeelColor", "Type.String",".Desc", 
                         stringClass, null, null, null, "Titanium")
    };
  }
}
