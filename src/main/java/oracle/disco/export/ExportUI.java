package oracle.disco.export;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.AppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.SpawningWorkerStatus;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.help.WizardHelpProviderImpl;
import oracle.disco.model.QueryData;
import oracle.disco.model.Session;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.corbaserver.bcapi.BCTransactionManager;
import oracle.disco.model.export.FormatInfo;
import oracle.disco.parameter.ParameterValuesPane;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.MinimumSizeLayout;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.worker.DiscoWorker;
import oracle.disco.worker.DiscoWorkerStatusListener;
import oracle.discoverer.corba.EDCIConstant;
import oracle.dss.graph.Graph;

public class ExportUI extends DiscoWorker
{
  private transient Wizard _exportWizard;

  // Information stored here survives from one invocation of the "ExportUI"
  // worker to another.
  private ExportInfo _exportInfo = new ExportInfo();

  private static final String _EMPTY_STRING = "";

  // This key is used as a ClientProperty that maps parameters pages
  // to the corresponding ParameterValuesPane.  Its value is an Integer that
  // identifies the ParameterInfo that corresponds to that page and parameters
  // pane.
  private static final String _PARAMETER_INDEX_KEY = "ParameterIndex";

  // Key identifying a parameters pane's corresponding WizardPage.  Its value
  // is a WizardPage.
  private static final String _WIZARD_PAGE_KEY = "WizardPage";

  // Number of wizard pages that precede the parameter pages.  Parameter
  // pages have page indices of this value or greater.
  private static final int _PAGES_BEFORE_PARAMETERS_COUNT = 0;

  private static final int _PATH_DIRECTORY_INDEX = 0;
  private static final int _PATH_FILENAME_INDEX = 1;
  private static final int _PATH_EXTENSION_INDEX = 2;

  private transient String _validatedPath;
  private static final String _FILES_EXIST_SEPARATOR = ",";

  // The maximum number of out-file names that can be added to the "file
  // overwrite" dialog's message.  This prevents the message from growing too
  // large to be legible.
  private static final int _MAX_FILES_TO_BE_DISPLAYED = 10;

  // Transient since it does not need to be serialized.
  private transient Listener _listener = new Listener();
  private transient boolean  _parametersValid = false;
  private transient Vector   _parameterInfos = new Vector();

  private transient boolean _succeeded = true;

  private transient JCheckBox _autoOpenBox;

  // State handed to the export worker by ExportFinishWorker.
  private boolean[] _sheetGraphs = new boolean[1];
  private boolean   _currentSheetQueried = true;
  private transient Dimension _activeGraphSize = new Dimension();

  /**
   * Runs the "ExportUI" worker.  The default parameter of
   * <code>context</code> is either <i>null</i> or an <code>Object[]</code>
   * with these elements; a <i>null</i> element leaves the corresponding
   * <code>ExportInfo</code> field unchanged:
   *
   * <TABLE WIDTH="85%" BORDER=3 CELLPADDING=5 CELLSPACING=2>
   * <TR ALIGN=CENTER VALIGN=CENTER>
   * <TD WIDTH="5%"> Index </TD>
   * <TD WIDTH="80%"> Meaning </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 0 </TD>
   * <TD> <code>Integer</code> <i>exportMode</i>, one of <code>ExportInfo</code>'s export modes. </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 1 </TD>
   * <TD> <code>String</code> file extension identifying the output format. </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 2 </TD>
   * <TD> <code>String</code> file name; it is read but not applied. </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 3 </TD>
   * <TD> <code>Boolean</code> <i>isSupervised</i>. </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 4 </TD>
   * <TD> <code>Boolean</code> <i>skipLongQueries</i>. </TD>
   * </TR>
   * <TR ALIGN=LEFT VALIGN=TOP>
   * <TD> 5 </TD>
   * <TD> <code>Boolean</code> <i>openFirstSheet</i>. </TD>
   * </TR>
   * </TABLE>
   * <br>
   *
   * <p>When a parameter <i>null</i> is given, only the base file name is
   * initialized.</p>
   *
   * <p>This "ExportUI" worker then queues the "ExportData" or
   * "PrintData" worker.</p>
   *
   * @param context a "ExportUI" worker <i>context</i>
   * @return null
   * @throws Throwable UserCanceledException if the wizard is cancelled
   */
  public Object runDiscoWorker(InvocationContext context) throws Throwable
  {
    UIContext uiContext = getUIContext();
    boolean isPrint = _isPrintExport();

    // Initialize export settings.
    String baseFileName = _stripDISExtension(_getActiveWorkbook().getDisplayName());
    _exportInfo.baseFileName = baseFileName;

    _exportInfo.isSupervised = false;

    // Reset the graph flag for the active sheet.
    _sheetGraphs[0] = false;

    //Is active Sheet contain queried data? - boolean value
    _currentSheetQueried = _isCurrentSheetQueried();

    if (_isGraphExistsForActiveSheet())  //Graph Exists for this sheet
    {
       //set print type flag in exportInfo
      _exportInfo.printType = 2;
      _sheetGraphs[0] = true;
      if (_currentSheetQueried)
      {
        //Get the active graph size
        _activeGraphSize = (getActiveGraph(uiContext)).getImageSize();
      }
    }

    // Set initial values from command.
    String command = getCommand();
    if ("Export to Excel UI".equals(command))
    {
      _exportInfo.formatInfo = _getFormatInfos()[0];
    }
    else if ("Export to HTML UI".equals(command) ||
             "PrintData UI".equals(command))
    {
      _exportInfo.formatInfo = ExportData.getHTMLFormatInfo(uiContext);
    }

    // Set values from worker parameters.  NOTE: This must be done AFTER
    // setting command-based values.
    _parseParameters((Object[]) WorkerUtils.getDefaultParameter(context, null));

    // Forget any previously confirmed destination path.
    _validatedPath = null;

    if (!isPrint)//for Export
    {
      _exportInfo.exportDirectory = new File(System.getProperty("user.home"));
      String destinationPath = ExportData.__getFullPath(_exportInfo.exportDirectory,
                                                        _exportInfo.baseFileName,
                                                        _exportInfo.formatInfo.getExtension());

      // For export the overwrite check runs before the wizard, against the user's home directory
      // and the active workbook's base name; returning here ends the worker without throwing,
      // unlike a wizard cancel.
      if (!_isOverwriteOK(new File(destinationPath)))
      {
        System.out.println("User choose NOT to overwrite. Export cancelled");
        return null;
      }
    }

    // The copy is restored if the wizard is cancelled, so changes made while the wizard ran do not
    // survive into the next invocation.
    ExportInfo oldExportInfo = (ExportInfo)_exportInfo.clone();


    Wizard wizard;
    Frame  frame;

    // The wizard is shown only when some exported sheet has a parameter with no value; otherwise
    // _succeeded stays true and no parameter infos are carried over from an earlier run.
    _succeeded = true;
    _parameterInfos = new Vector();
    if (_getParameterInfos().size() > 0)
    {
      // Show the wizard that collects parameter values; it lasts until it
      // is finished or cancelled.
      _exportWizard = null;
      wizard = _getExportWizard();

      _parametersValid = false;
      _parameterInfos.removeAllElements();
      _addParametersPages();

      // Pages were just added from index _PAGES_BEFORE_PARAMETERS_COUNT up, so this is the first
      // parameter page; the size check above guarantees it exists.
      WizardPage firstPage = (WizardPage)_getExportWizard()
        .getPageAt(_PAGES_BEFORE_PARAMETERS_COUNT);
      firstPage.addWizardValidateListener(_listener);

      // Listen to wizard navigation.
      wizard.addWizardListener(new WizardNavigationListener(this));

      // Default to the first page.
      wizard.setCurrentPageIndex(_PAGES_BEFORE_PARAMETERS_COUNT);
      // Later pages are filled lazily by the validate listener as the user advances, but the first
      // page must be filled here because no advance event reaches it.
      _updateParametersPage(firstPage);

      frame = _getSessionFrame();

      // Set up HELP for wizard but remove it when done.
      WizardHelpProviderImpl wizardHelpProvider = new WizardHelpProviderImpl(uiContext, wizard);
      HelpUtils.setDefaultHelpProvider(wizardHelpProvider);

      // Show the wizard and get confirmation if finish button pushed.
      _succeeded = DiscoUIUtils.showWizardDialog(
        wizard, uiContext.getTranslatedString((isPrint) ?
        "EXPORT.PRINT_DIALOG" : "EXPORT.EXPORT_DIALOG"), frame, uiContext);

      // Remove wizard help provider.
      HelpUtils.setDefaultHelpProvider(null);
    }


    // Queue the finishing worker; printing first asks for a print job.
    if (_succeeded)
    {
      ExportFinishWorker update =
        new ExportFinishWorker(this, uiContext);

      Worker            worker;
      SpawningWorkerStatus status;

      // Printing goes through "GetPrintJobUI" first; the SpawningWorkerStatus then runs
      // ExportFinishWorker, whose default parameter is the PrintJob. For export, the finish worker
      // runs directly and its PrintJob is null.
      if (isPrint)
      {
        worker = uiContext.getWorker("GetPrintJobUI");
        status = new SpawningWorkerStatus(update, null, null, null);
      }
      else
      {
        worker = update;
        status = null;
      }

      uiContext.queueWorker(worker, status);
    }
    else // cancelled
    {
      // Restoring the copy and throwing marks the worker as cancelled rather than succeeded.
      _exportInfo = oldExportInfo;
      throw new UserCanceledException(this);
    }

    return null;
  }

  private FormatInfo[] _getFormatInfos()
  {
    return ExportData.__getFormatInfos(getUIContext());
  }
  private boolean _isPrintExport()
  {
    return "PrintData UI".equals(getCommand());
  }
  private Session _getSession()
  {
    UIContext uiContext = getUIContext();

    return uiContext.getSessionUI().getSession();
  }
  private Workbook _getActiveWorkbook()
  {
    UIContext uiContext = getUIContext();
    return uiContext.getActiveWorkbookUI().getWorkbook();
  }

  private void _parseParameters(Object[] parameters)
  {
    // With no parameters only the base name is reset; export mode, flags and the format chosen
    // from the command are left as they are.
    if (parameters == null)
    {
      // Initialize export settings/data.
      String baseFileName = _stripDISExtension(_getActiveWorkbook().getDisplayName());
      _exportInfo.baseFileName = baseFileName;
      return;
    }

    Object parameter;
    // A non-null array must hold at least six entries; indices 0 to 5 are read without a length
    // check.
    parameter = parameters[0];
    if (parameter != null)
    {
      _exportInfo.exportMode = (Integer)parameter;
    }

    // This reads formatInfo, so the command-based format chosen in runDiscoWorker must already be
    // set; for a command other than Excel, HTML or print, formatInfo is only what an earlier run
    // left behind.
    int     formatIndex = _exportInfo.formatInfo.getFormatIndex();
    String  formatName  = (String)parameters[1];
    // Only a non-null extension can change the format; with a null entry the current format's
    // index is kept, and an unknown extension (-1) leaves the format unchanged.
    if (formatName != null)
    {
      formatIndex = _getFormatIndex(formatName);
    }
    if (formatIndex != -1)
    {
      _exportInfo.formatInfo = _getFormatInfos()[formatIndex];
    }

    // The file name is read but not applied.
    String fileName = (String)parameters[2];

    parameter = parameters[3];
    if (parameter != null)
    {
      _exportInfo.isSupervised = (Boolean)parameter;
    }

    parameter = parameters[4];
    if (parameter != null)
    {
      _exportInfo.skipLongQueries = (Boolean)parameter;
    }

    parameter = parameters[5];
    if (parameter != null)
    {
      _exportInfo.openFirstSheet = (Boolean)parameter;
    }
  }
  private Frame _getSessionFrame()
  {
    UIContext uiContext = getUIContext();
    Frame     frame = uiContext.getSessionUI().getFrame();
    return frame;
  }

  private Wizard _getExportWizard()
  {
    if (_exportWizard == null)
    {
      _exportWizard = new Wizard();
    }

    return _exportWizard;
  }

  // Updates the given wizard page, if any.
  private void _updatePage(WizardPage page)
  {
    if (page != null)
      _updateParametersPage(page);
  }

  // Synchronizes the wizard's parameter pages with the current parameter
  // infos, adding or removing pages as needed.
  private void _addParametersPages()
  {
    // _parametersValid stays true until something clears it, so repeated calls do no work.
    if (_parametersValid)
      return;

    Wizard           wizard = _getExportWizard();
    // Compare the old count with the new count after reloading the
    // collection to find out if parameter pages must be added or removed.
    int              oldLen = _parameterInfos.size();

    Session          session = _getSession();
    Workbook         activeWorkbook = _getActiveWorkbook();
    TransactionManager transactionManager =
      activeWorkbook.getTransactionManager();
    _parameterInfos = _getParameterInfos();

    int newLen = _parameterInfos.size();
    // Only the count is compared; when the count is the same, existing pages keep their indices
    // and are refilled by _updateParametersPage because every new ParameterInfo starts with
    // isValid false.
    int diff   = newLen - oldLen;

    if (diff != 0)
    {
      // Add or remove parameter pages if parameters were changed.
      if (diff > 0)
      {
        WizardPage refPage = null;

        // insert new parameter pages before refPage
        for (int i = newLen - 1; i >= oldLen; i--)
        {
          ParameterInfo info = (ParameterInfo)_parameterInfos.elementAt(i);
          WizardPage    page = _createParametersPage(i);

          wizard.addPage(page, refPage);
          refPage = page;
        }
      }
      else // diff < 0
      {
        // remove old parameter pages.
        for (int i = oldLen - 1; i >= newLen; i--)
        {
          // Using the info index as the page index holds only while _PAGES_BEFORE_PARAMETERS_COUNT
          // is zero.
          WizardPage page = wizard.getPageAt(i);
          _detachParametersPage(page);
          wizard.removePage(page);
        }
      }
    }

    _parametersValid = true;
  }

  private void _updateParametersPage(WizardPage page)
  {
    ParameterValuesPane pane = _getParametersPane(page);
    ParameterInfo       info = _getParameterInfo(pane);

    // isValid means the page already shows this info, so the prompt and parameters are not reset
    // when the user comes back to a page.
    if (!info.isValid)
    {
      // Set page prompt, which may be different for each page.
      BaseImagePanel bip = (BaseImagePanel)page.getContent();
      bip.setText(DiscoUIUtils.formatString(getUIContext(),
        "EXPORT.PARAMETERS_PAGE_PROMPT_FORMAT", info.sheetName));

      // Set parameters to be edited, which may be different for each page.
      pane.setWorksheetParameters(info.parameters);

      // Set page's "canAdvance" status based on its edited parameters.
      page.setCanAdvance(pane.getAllParametersAreValid());

      // Mark state of page as valid.
      info.isValid = true;
    }
  }
  private void _detachParametersPage(WizardPage page)
  {
    JComponent component = _getParametersPane(page);

    component.putClientProperty(_WIZARD_PAGE_KEY, null);
    component.removePropertyChangeListener(_listener);
    page.removeWizardValidateListener(_listener);
  }

  private Vector _getParameterInfos()
  {
    Workbook         wb = _getActiveWorkbook();
    WorksheetInfo[]  allInfos = wb.getWorksheetInfos();
    int[]            exportIndices = _getExportSheets();
    int              numInfos = exportIndices.length;
    Vector           retval = new Vector();
    
    // Collect the exported sheets that have parameters, at least one of
    // which has no value.
    Session         session = _getSession();
    TransactionManager transactionManager = _getActiveWorkbook().getTransactionManager();
    for (int i = 0; i < numInfos; i++)
    {
      int sheetIndex = exportIndices[i];
      ExportParameterController controller = new
        ExportParameterController(session, transactionManager, sheetIndex);
      WorksheetParameter[]    parameters = controller.getParameters();
      boolean found = false;
      for (int j = 0; j < parameters.length; j++)
      {
        String[] values = parameters[j].getValueStrings();
        // found is never reset within a sheet, so a single empty parameter is enough.
        if (values.length == 0) 
        {
          found = true;
        }
      }
      if (parameters.length != 0 && found) 
      {
        ParameterInfo pi = new ParameterInfo();
        pi.sheetName = allInfos[sheetIndex].getDisplayName();
        pi.sheetIndex = sheetIndex;
        pi.parameters = parameters;
        pi.isValid    = false;
        retval.addElement(pi);
      }
    }

    return retval;
  }

  // Creates the wizard page for the parameter info at infoIndex.
  private WizardPage _createParametersPage(int infoIndex)
  {

    // Create parameter pane that will be embedded in page.
    JComponent childPane = new ParameterValuesPane(getUIContext());
    // The index ties the pane to its entry in _parameterInfos; it stays correct only while entries
    // are not reordered.
    childPane.putClientProperty(_PARAMETER_INDEX_KEY,
                                IntegerUtils.getInteger(infoIndex));
    childPane.addPropertyChangeListener(_listener);

    // Combine with prompt.
    JComponent content = _createWizardContent(getUIContext(),
                                              null,
                                              childPane);
    // The number 4 is passed to MinimumSizeLayout as given.
    content.setLayout(new MinimumSizeLayout(content.getLayout(), 4));

    // Create wizard page.
    WizardPage page = (_isPrintExport())?
      new WizardPage(content, "Print Parameter Page") : new WizardPage(content, "Parameter Page");

    page.addWizardValidateListener(_listener);
    // This back-reference lets propertyChange find the page whose "canAdvance" it must update;
    // _detachParametersPage clears it.
    childPane.putClientProperty(_WIZARD_PAGE_KEY, page);
    return page;
  }

  private int[] _getExportSheets()
  {
    UIContext uiContext = getUIContext();
    return ExportData.getExportIndices(uiContext, _exportInfo.exportMode);
  }

  private void _showResultsDialog(
    String[] sheetNames, String[] fileNames, String[] extensions,
    boolean openFirstSheet, boolean openFirstGraph, int firstGraphSheetIndex)
  {
    // Keep the values used to open the first sheet when the OK button
    // is pressed.
    _exportInfo.openFirstSheet = openFirstSheet;
    _exportInfo.openFirstGraph = openFirstGraph;
    _exportInfo._firstExportGraphSheetIndex = firstGraphSheetIndex;
    
    int count = sheetNames.length;
    // The three arrays are columns of one table, so they must all have the same length.
    if (count != fileNames.length || count != extensions.length)
    {
      throw new IllegalArgumentException();
    }

    // Create "OK" buttons for dialog.
    DialogButtonBar buttonBar = new DialogButtonBar();
    UIContext       uiContext = getUIContext();

    JButton helpButton = uiContext.createPushButton("Help UI",
      "5share3.htm#1011907"); // $NON-NLS-1$
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);

    JButton okButton = DiscoUIUtils.createButton(
      uiContext.getTranslatedString("COMMON.OK"), null, null,
      DiscoUIUtils.getWindowCloser());

    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        if (_exportInfo.openFirstSheet || _exportInfo.openFirstGraph)
        {
          ExportData.__showFirstSheet(getUIContext(), _exportInfo);
        }

        // Don't need to do anything else; the dialog closes itself.
      }
    });

    buttonBar.add(okButton, DialogButtonBar.CONSTRAINT_YES);

    // Each row holds the sheet name, the file name and the status of one
    // export operation.
    String[][] rows = new String[sheetNames.length][];
    for (int i = 0; i < count; i++)
    {
      String[] row = new String[] { sheetNames[i], fileNames[i], extensions[i] };
      rows[i] = row;
    }

    Frame frame = _getSessionFrame();
    String title = uiContext.getTranslatedString("EXPORT.LOG_DIALOG");

    DiscoUIUtils.showDialog(
      frame, title, _createResultsContent(rows, openFirstSheet || openFirstGraph),
      buttonBar, okButton, null, 1,
      uiContext);

    uiContext.removePushButton("Help UI", helpButton);
  }


  private JComponent _createResultsContent(String[][] rows, boolean openFirstSheet)
  {
    UIContext  uiContext = getUIContext();
    JComponent message;
    Grid       grid;
    Container  p;
    JComponent sp;

    // Create spreadsheet to contain all the results.
    String[] headers = new String[]
    {  uiContext.getTranslatedString("EXPORT.SHEETNAME_COLUMN"),
       uiContext.getTranslatedString("EXPORT.FILENAME_COLUMN"),
       uiContext.getTranslatedString("EXPORT.STATUS_COLUMN")
    };
    SpreadTable spreadTable = new SpreadTable(
      new ArrayTwoDModel(rows), new ArrayOneDModel(headers), null);
    grid = spreadTable.getGrid();
    grid.setGridSelectionManager(
      GeneralGridSelectionManager.getNullGridSelectionManager() );

    // Set column widths.
    spreadTable.getColumnGeometryManager().setItemSize(0, 100);
    spreadTable.getColumnGeometryManager().setItemSize(1, 150);
    spreadTable.getColumnGeometryManager().setItemSize(2, 300);
    // When there are more rows than the display limit, the preferred height is capped at that many
    // rows and the rest scroll.
    if (grid.getRowCount() > _MAX_FILES_TO_BE_DISPLAYED)
      grid.setPreferredRowsOnScreen(_MAX_FILES_TO_BE_DISPLAYED);

    // Set up panel used for auto-open check box.
    p = new JPanel(DiscoUIUtils.createBorderGapLayout());

    // Create check box with a translated, mnemonic-aware label.
    JCheckBox autoOpen = new JCheckBox();
    autoOpen.setEnabled(openFirstSheet);
    // This clears only openFirstSheet; openFirstGraph keeps its value, so the OK button may still
    // open a graph.
    if (!openFirstSheet)
    {
      // Nothing can be opened, so don't auto-open.
      _exportInfo.openFirstSheet = false;
    }
    _setButtonText(uiContext, autoOpen, "EXPORT.AUTO_OPEN");
    autoOpen.setSelected(openFirstSheet);
    autoOpen.addItemListener(_listener);
    _autoOpenBox = autoOpen;

    String locationText = DiscoUIUtils.formatString(uiContext, "EXPORT.LOCATION_FORMAT",
                     _exportInfo.exportDirectory.getPath());

    sp = new EWTScrollPane(spreadTable, 20, 30);
    sp.setPreferredSize(new Dimension(DEFAULT_TABLE_WIDTH, DEFAULT_TABLE_HEIGHT));
    // Only the status column is sized to its content; columns 0 and 1 keep the fixed widths set
    // above.
    _setColumnWidth(2, spreadTable);
    p.add(new JLabel(locationText), "North");
    p.add(sp, "Center");
    p.add(autoOpen, "South");
    message = _createWizardContent(uiContext,
                                  "EXPORT.RESULTS_DIALOG_PROMPT",
                                  p);
    Icon icon = (_areGraphicsShown())? _getWizardIcon() : null;
    ((BaseImagePanel)message).setIcon(icon);
    return message;

  } // end _createResultContent

  private static final int COLUMN_TRAILING_SPACE = 20;
  private static final int DEFAULT_TABLE_WIDTH = 450;
  private static final int DEFAULT_TABLE_HEIGHT = 200;

  // Sets the width of the specified column in the result dialog so that all text is displayed.
  private void _setColumnWidth(int columnIndex, SpreadTable spreadTable)
  {
    int columnContentWidth = 0;
    int columnWidth;
    Appearance appearance;
    ImmInsets insets;

    int rows;
    TwoDModel model;
    Grid grid;
    PaintContext pcontext;
    BorderPainter borderPainter;
    AppearanceManager appearanceManager;

    grid = spreadTable.getGrid();
    // The returned painter is not used.
    grid.getColumnPainter(columnIndex);
    appearanceManager = grid.getAppearanceManager();

    // Find max. column width. Make a fake label, which will have the same master
    // as the column.
    rows = grid.getRowCount();
    model = grid.getModel();
    for (int row = 0; row < rows; row++)
    {
      columnWidth =0;
      pcontext = grid.getCellPaintContext(columnIndex, row);
      String value = (String)model.getData(columnIndex, row);
      JLabel label = new JLabel(value);
      int labelWidth = label.getMinimumSize().width;

      // Get border width.
      appearance = appearanceManager.getCellPaintingAppearance(columnIndex, row);
      borderPainter = appearance.getBorderPainter();
      if (borderPainter != null)
      {
        insets = borderPainter.getInsets(pcontext);
        // Border insets are counted only when the cell has a border painter; the appearance insets
        // are always added.
        columnWidth += insets.left + insets.right;
      }

      // Get label width.
      insets = appearance.getInsets();
      labelWidth += insets.left + insets.right;

      // Take the overall maximum.
      columnWidth += labelWidth;
      if (columnWidth > columnContentWidth)
        columnContentWidth = columnWidth;
    }

    Header header = spreadTable.getColumnHeader();
    PaintContext hpcontext = header.getItemPaintContext(columnIndex);
    String headerText = (String) header.getModel().getData(columnIndex);
    JLabel headerLabel = new JLabel(headerText);

    int headerWidth = headerLabel.getMinimumSize().width;
    Appearance headerAppearance  = header.getItemAppearance(columnIndex);
    insets = headerAppearance.getInsets();
    headerWidth += insets.left + insets.right;
    insets = header.getHeaderItemBorderPainter().getInsets(hpcontext);
    headerWidth += insets.left + insets.right
      + header.getPainter(columnIndex).getPreferredSize(hpcontext).width;

    // add trailing space which could be used for row resizing.
    columnContentWidth += COLUMN_TRAILING_SPACE;
    if (headerWidth > columnContentWidth)
    {
      columnContentWidth = headerWidth;
    }
    spreadTable.setColumnWidth(columnIndex, columnContentWidth);
  }

  private int _getFormatIndex(String extension)
  {
    FormatInfo[] infos = _getFormatInfos();
    for (int i = 0, len = infos.length; i < len; i++)
    {
      if (infos[i].getExtension().equals(extension))
      {
        return i;
      }
    }
    return -1;
  }


  private boolean _outputsMultipleFiles()
  {
    UIContext uiContext = getUIContext();

    int[]     sheetIndices = ExportData.getExportIndices(
                               uiContext, _exportInfo.exportMode);
    String[]  baseNames = ExportData.__getBaseFileNames(_exportInfo, sheetIndices,
                              _getActiveWorkbook().getWorksheetInfos());

    if (baseNames.length <= 1)
    {
      return false;
    }

    return true;
  }


  private ParameterInfo _getParameterInfo(ParameterValuesPane pane)
  {
    // Get parameter information for page that is showing.
    Integer i = (Integer)pane.getClientProperty(_PARAMETER_INDEX_KEY);
    ParameterInfo info = (ParameterInfo)_parameterInfos.elementAt(i.intValue());

    return info;
  }

  private boolean _isOverwriteOK(File destinationFile)
  {
    String destinationPath = destinationFile.getAbsolutePath();
    // A path the user has already confirmed is not asked about again; runDiscoWorker clears
    // _validatedPath on each run, and nothing shown here sets it.
    if (_validatedPath != null && _validatedPath.equals(destinationPath))
      return true;

    UIContext  uiContext = getUIContext();
    String[]   pathElements = _parsePath(destinationPath);
    String     directoryPath = pathElements[_PATH_DIRECTORY_INDEX];
    String     overwriteFileName = pathElements[_PATH_FILENAME_INDEX];
    String     overwriteFileExtension = pathElements[_PATH_EXTENSION_INDEX];
    int[]      sheetIndices = ExportData.getExportIndices(uiContext, _exportInfo.exportMode);
    // One destination name is expanded into one base name per exported sheet; each is checked in
    // the same directory with the same extension.
    String[]   baseExportNames = ExportData.__getBaseFileNames(
      overwriteFileName, _exportInfo.exportMode, _exportInfo.formatInfo,
      sheetIndices, _getActiveWorkbook().getWorksheetInfos());

    // Collect the base names whose files already exist.
    // NOTE: assumes extension is the same for all base export names!!!
    String[] entriesToExport = new String[baseExportNames.length];
    int      pathCount = 0;
    for (int i = 0, len = baseExportNames.length; i < len; i++)
    {
      String baseName = baseExportNames[i];
      String testPath = ExportData.__getFullPath(directoryPath, baseName,
        overwriteFileExtension);
      File   testFile = new File(testPath);
      if (testFile.exists())
      {
        entriesToExport[pathCount] = baseName;
        pathCount++;
      }
    }

    if (pathCount > 0)
    {
      Object[] options = new String[]
      {
        uiContext.getTranslatedString("COMMON.YES"),
        uiContext.getTranslatedString("COMMON.NO")
      };

      String text = null;
      // For several existing files up to _MAX_FILES_TO_BE_DISPLAYED names are listed, one per
      // line, with commas between them and "..." after them if more exist. Example: 12 existing
      // files list 10 names followed by "...".
      if (pathCount != 1)
      {
        // List the files that already exist in the directory.
        StringBuffer fpaths = new StringBuffer();
        // Limit the number of files listed in dialog's message.
        int fcount = _MAX_FILES_TO_BE_DISPLAYED;
        if (pathCount < _MAX_FILES_TO_BE_DISPLAYED)
          fcount = pathCount;

        for (int i = 0; i < fcount; i++)
        {
          String fpath = ExportData.__getFullPath("", entriesToExport[i],
            overwriteFileExtension);
          fpaths.append(fpath);
          if ((i + 1) < fcount)
            fpaths.append(_FILES_EXIST_SEPARATOR);
          fpaths.append('\n');
        }
        if (pathCount > fcount)
          fpaths.append("...");
        text = DiscoUIUtils.formatString(uiContext,
          "EXPORT.FILES_EXIST_FORMAT", fpaths.toString(), directoryPath);
      }
      else // pathCount == 1
      {
        text = DiscoUIUtils.formatString(uiContext,
          "EXPORT.FILE_EXISTS_FORMAT",
          ExportData.__getFullPath(directoryPath, entriesToExport[0],
          overwriteFileExtension));
      }
      JOptionPane pane = new JOptionPane(text, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
      pane.setOptions(options);
      // Confirmation dialog, so default to No.
      pane.setInitialValue(options[1]);
      // Index 0 is the "Yes" option; a closed dialog or "No" counts as refusing to overwrite.
      if (DiscoUIUtils.showOptionPane(uiContext, _getExportWizard(),
                uiContext.getTranslatedString("EXPORT.OVERWRITE_FILE_DIALOG"),
                pane) == 0)
      {
        // Overwrite Yes!!
        return true;
      }
      return false;  // No, don't overwrite.
    }
    // No files already exist.
    return true;
  }
  private static final String[] _parsePath(String path)
  {
    String filePathDirectory = _EMPTY_STRING;
    String filePath = _EMPTY_STRING;
    String filePathExtension = _EMPTY_STRING;
    if (path != null)
    {
      // Only the platform separator is looked for, so on Windows a path written with forward
      // slashes is read as having no directory.
      int lastSlashIndex = path.lastIndexOf(File.separator);
      if (lastSlashIndex == -1)
        filePath = path;
      else
      {
        // The directory keeps its trailing separator. Example: "/a/b.txt" gives "/a/", "b", "txt";
        // a trailing dot such as "b." gives name "b" and an empty extension.
        filePathDirectory = path.substring(0, lastSlashIndex + 1);
        if (path.length() - 1 != lastSlashIndex)
          filePath = path.substring(lastSlashIndex + 1);
      }
      int lastDotIndex = filePath.lastIndexOf('.');
      if (lastDotIndex != -1)
      {
        if (filePath.length() - 1 != lastDotIndex)
          filePathExtension = filePath.substring(lastDotIndex + 1);
        filePath = filePath.substring(0, lastDotIndex);
      }
    }
    return new String[]{filePathDirectory, filePath, filePathExtension};
  }

  private static void _setButtonText(UIContext uiContext, AbstractButton button, String menuKey)
  {
    String translatedText = uiContext.getTranslatedString(menuKey);
    int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(translatedText);
    String labelText = StringUtils.stripMnemonic(translatedText);

    button.setText(labelText);
    button.setMnemonic(mnemonicKeyCode);
  }
  private BaseImagePanel _createWizardContent(UIContext uiContext, String key,
                                              Component contentPane)
  {
    String text = _EMPTY_STRING;
    if (key != null)
    {
      text = uiContext.getTranslatedString(key);
    }
    return new BaseImagePanel(null, text, contentPane);
  }

  private Icon _getWizardIcon()
  {
    if (_isPrintExport())
    {
      if (_sPrintWizardIcon == null)
      _sPrintWizardIcon = DiscoUIUtils.createDiscoImageIcon("print");
      return _sPrintWizardIcon;
    }
    else
    {
      if (_sExportWizardIcon == null)
      _sExportWizardIcon = DiscoUIUtils.createDiscoImageIcon("export");
      return _sExportWizardIcon;
    }
  }
  private boolean _areGraphicsShown()
  {
    Session   currentSession = _getSession();

    // The cast to Boolean is unboxed, so a missing property would throw a NullPointerException.
    return (Boolean) currentSession.getUser().getUserProperties().get(
             "general_show_dialog_bitmaps");
  }
  /**
   * Checks if filename has a .dis extension.  If so, strips the extension.
   * @param fileName
   */
  private String _stripDISExtension(String fileName)
  {
       //strip off .dis extension, if present
       if (fileName.toUpperCase().endsWith(".DIS"))
      {
            int index = fileName.length()-4;
            fileName = fileName.substring(0,index);
      }
      return fileName;
  }


  //Stores parameters for worksheet that may have parameter values.
  private static class ParameterInfo
  {
    public String                  sheetName;
    public int                     sheetIndex;
    public WorksheetParameter[]    parameters;
    /**
     * modifiedParameters is what ExportParameterSetter passes on, cast to
     * ExportWorksheetParameter[]; WizardNavigationListener assigns it when the wizard finishes.
     */
    public WorksheetParameter[]    modifiedParameters;
    public boolean                 isValid;
  }

  /**
   * Takes the values of the parameter pages when the wizard finishes; on cancel the pages are
   * dropped, to be built again on the next run. Either way it stops listening.
   */
  private static class WizardNavigationListener extends WizardAdapter
  {
    WizardNavigationListener(ExportUI exportUI)
    {
      _exportUI = exportUI;
    }

    public void wizardFinished(WizardEvent we)
    {
      Wizard wizard = _exportUI._getExportWizard();
      int numParams = _exportUI._parameterInfos.size();
      for (int i = 0; i < numParams; i++)
      {
        WizardPage page = wizard.getPageAt(_PAGES_BEFORE_PARAMETERS_COUNT + i);
        ParameterValuesPane pane = _getParametersPane(page);
        pane.validateParams();
        ParameterInfo info = (ParameterInfo)_exportUI._parameterInfos.elementAt(i);
        info.modifiedParameters = pane.getModifiedWorksheetParameters();
        _exportUI._detachParametersPage(page);
      }
      wizard.removeWizardListener(this);
    }

    public void wizardCanceled(WizardEvent we)
    {
      Wizard wizard = _exportUI._getExportWizard();
      int numParams = _exportUI._parameterInfos.size();
      for (int i = numParams - 1; i >= 0; i--)
      {
        WizardPage page = wizard.getPageAt(_PAGES_BEFORE_PARAMETERS_COUNT + i);
        _exportUI._detachParametersPage(page);
        wizard.removePage(page);
      }
      _exportUI._parameterInfos.removeAllElements();
      wizard.removeWizardListener(this);
    }

    private ExportUI _exportUI;
  }

  private static ParameterValuesPane _getParametersPane(WizardPage page)
  {
    BaseImagePanel bip = (BaseImagePanel)page.getContent();

    return (ParameterValuesPane)bip.getContentPane();
  }

  private static Icon _sExportWizardIcon;
  private static Icon _sPrintWizardIcon;


  // ExportStatusListener listens to the worker that performs the export.
  // When that worker succeeds it shows the results dialog or opens the
  // first sheet.
  private class ExportStatusListener extends DiscoWorkerStatusListener
  {
    public void workerSucceeded(InvocationContext context)
    {
      if (!_isPrintExport())
      {
        // The worker's main result holds, in order: sheet names, file names, statuses,
        // openFirstSheet, openFirstGraph, the first graph sheet index and whether several files
        // were written.
        Object[] mainResult = (Object[])WorkerUtils.getMainResult(context);
        Boolean  openFirstSheet =  (Boolean)mainResult[3];
        Boolean  openFirstGraph =  (Boolean)mainResult[4]; //boolean value
        int      firstGraphSheetIndex =  (Integer)mainResult[5]; //Graph Sheet Index
        boolean  multipleFileReport = ((Boolean)mainResult[6]).booleanValue();

        if (multipleFileReport)//display status
        {
           _showResultsDialog((String[])mainResult[0], (String[])mainResult[1], (String[])mainResult[2],
           openFirstSheet.booleanValue(), openFirstGraph.booleanValue(), firstGraphSheetIndex);
        }
        else
        {
          // With a single file no dialog is shown, so the settings in _exportInfo decide whether a
          // sheet or graph is opened.
          if (_exportInfo.openFirstSheet ||  _exportInfo.openFirstGraph)
          {
            ExportData.__showFirstSheet(getUIContext(), _exportInfo);
          }
        }
      } // end if export
    }
  } // end ExportStatusListener


  // Runs once the wizard has finished: queues the parameter setter and then
  // the worker that exports or prints the data.
  private static class ExportFinishWorker extends DiscoWorker
  {
    private ExportUI exportUI;

    public ExportFinishWorker(ExportUI p_exportUI, UIContext uiContext)
    {
      this.exportUI = p_exportUI;
      setUIContext(uiContext);
      setWorkerQueue(uiContext.getModelWorkerQueue());
    }

    public Object runDiscoWorker(InvocationContext context) throws Throwable
    {
      System.out.println();

      UIContext uiContext = getUIContext();
      PrintJob  printJob = (PrintJob)WorkerUtils.getDefaultParameter(context);

      Workbook wb = exportUI._getActiveWorkbook();
      BCTransactionManager transactionManager =
        (BCTransactionManager) wb.getTransactionManager();

      Transaction             transaction;
      // The transaction is started here and handed to the export or print worker within its
      // parameter array.
      transaction =
        transactionManager.startTransaction(EDCIConstant.kExportInterface);

      // Choose the worker that generates the output.
      String exportWorker = (exportUI._isPrintExport())? "PrintData" : "ExportData";

      //Queue export parameters worker
      uiContext.queueWorker(new ExportParameterSetter(exportUI, uiContext),
                            exportUI._parameterInfos, null);
      ExportStatusListener statusListener = exportUI.new ExportStatusListener();
      uiContext.queueWorker(exportWorker, new Object[]{exportUI._exportInfo,
                            exportUI._getSessionFrame(), transaction, printJob,
                            exportUI._sheetGraphs,
                            new Boolean(exportUI._currentSheetQueried),
                            exportUI._activeGraphSize},
                            statusListener);

      return null;
    }


  } // end ExportFinishWorker

  // Command to set export parameters before initiating the "ExportData" or
  // similar worker that actually generates the export data.
  private static class ExportParameterSetter extends DiscoWorker
  {
    private ExportUI exportUI;


    public ExportParameterSetter(ExportUI p_exportUI, UIContext uiContext)
    {
      this.exportUI = p_exportUI;
      setUIContext(uiContext);
      setWorkerQueue(uiContext.getModelWorkerQueue());
    }

    public Object runDiscoWorker(InvocationContext context) throws Throwable
    {
      Vector parameterInfos = (Vector)WorkerUtils.getDefaultParameter(context);
      int len               = parameterInfos.size();
      // When no sheet needed parameters there is nothing to update.
      if (len == 0)
        return null;

      Session  session      = exportUI._getSession();
      Workbook activeWorkbook = exportUI._getActiveWorkbook();
      TransactionManager transactionManager =
        activeWorkbook.getTransactionManager();
      for (int i = 0; i < len; i++)
      {
        ParameterInfo info = (ParameterInfo)parameterInfos.elementAt(i);
        ExportParameterController controller = new
          ExportParameterController(session, transactionManager, info.sheetIndex);
        controller.updateParameters((ExportWorksheetParameter[])info.modifiedParameters);
      }

      return null;
    }
  }


  // _listener for various change events that the page might get.
  private class Listener
    implements ItemListener, PropertyChangeListener, WizardValidateListener
  {
    // for auto-open check box...
    public void itemStateChanged(ItemEvent evt)
    {
      Component source = (Component)evt.getSource();
      boolean   state = evt.getStateChange() == ItemEvent.SELECTED;

      if (_autoOpenBox == source)
      {
        _exportInfo.openFirstSheet = state;
      }
      return;
    }

    public void wizardValidatePage(WizardEvent evt)
    {
      int eid = evt.getID();

      // Only handle the page-advancing event.
      if (eid != 2000)
        return;
      WizardPage page = (WizardPage)evt.getPage();
      // Do not update page if event is cancelled.
      if (!((Cancelable)evt).isCancelled() )
      _updatePage(_getExportWizard().getNextPage(page));

      return;
    }

    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
      String              pname = evt.getPropertyName();
      ParameterValuesPane pane;
      WizardPage          page;

      if ("AllParametersAreValid".equals(pname))
      {
        pane = (ParameterValuesPane)evt.getSource();
        page = (WizardPage)pane.getClientProperty(_WIZARD_PAGE_KEY);
        // The page can advance only once its pane reports that every parameter is valid.
        page.setCanAdvance(pane.getAllParametersAreValid());
      }
      // else do nothing.
      return;
    }
  }

  //Determining if the current worksheet is queried - returns boolean
  private boolean _isCurrentSheetQueried()
  {
    boolean namedQuerySheet   = true;
    Workbook workbook   = _getActiveWorkbook();
    WorksheetInfo worksheetInfo =  workbook.getActiveWorksheetInfo();
    QueryData q = getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getWorksheetData();

    int queryCurrent = worksheetInfo.getWorksheetQueryCurrent();

    // Query states 902 and 901, or missing data, count as not queried.
    if (queryCurrent == 902
                     || queryCurrent == 901
                     || q == null)
      namedQuerySheet = false;

    return namedQuerySheet;
  }

  /**
    * Provides to the caller the graph object associated with the active graph
    * sheet.
    */
  public static Graph getActiveGraph(UIContext uiContext)
  {
    Graph  newGraph = null;

    // Returns null when the active worksheet has no graph data UI.
    GraphDataUI graphDataUI = (GraphDataUI)
       uiContext.getActiveWorksheetUI().getWorksheetDataUI().getDataUI(WorksheetDataUI.GRAPH_VIEW);

    if (graphDataUI != null)
    {
      newGraph = graphDataUI.getGraphData().getGraphBean();
    }
    return newGraph;
  }

  //Find out if the active sheet has at least one graph layout
  private boolean _isGraphExistsForActiveSheet()
  {

    boolean graphExistsInSheet = false;
    Workbook workbook   = _getActiveWorkbook();
    WorksheetInfo worksheetInfo =  workbook.getActiveWorksheetInfo();
    if (worksheetInfo.getWorksheet().getGraphLayouts().length > 0)//size > 0
    graphExistsInSheet = true;

    return graphExistsInSheet;
  }


} // end ExportUI
