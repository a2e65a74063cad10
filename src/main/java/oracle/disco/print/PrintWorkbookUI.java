/*
 * Runs a print wizard for the active workbook and then hands its choices to the print workers. The
 * wizard lets the user pick the current or all worksheets, and table, graph or both. It also
 * offers graph fit options and supervised or unsupervised mode, plus one parameter page for each
 * exported sheet that has parameters. All choices land in the shared _exportInfo, which Listener
 * updates as controls change. When the wizard finishes, a SpawnPrintWorker is queued behind the
 * GetPrintJobUI worker. It applies the edited parameters, optionally vetoes UI property changes,
 * and queues PrintData. A PrintStatusListener then lifts the veto and restores the active sheet.
 */
package oracle.disco.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.SpawningWorkerStatus;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.export.ExportData;
import oracle.disco.export.ExportDataUI;
import oracle.disco.export.ExportInfo;
import oracle.disco.export.ExportParameterController;
import oracle.disco.export.ExportWorksheetParameter;
import oracle.disco.export.GraphDetector;
import oracle.disco.help.WizardHelpProviderImpl;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.QueryData;
import oracle.disco.model.QueryException;
import oracle.disco.model.Session;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.corbaserver.bcapi.BCTransactionManager;
import oracle.disco.parameter.ParameterValuesPane;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.MinimumSizeLayout;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;
import oracle.disco.worker.DiscoWorkerStatusListener;
import oracle.discoverer.corba.EDCIConstant;

public class PrintWorkbookUI  extends DiscoWorker
{
 
  /**
   * The fields are also initialised at their declarations; the constructor creates the navigation
   * listener that runDiscoWorker later attaches to the wizard.
   */
  public PrintWorkbookUI()
  {
    _parametersValid = false;
    _parameterInfos  = new Vector();
    wizardNavigationListener = new WizardNavigationListener();
  }

  /**
   * Builds and shows the wizard dialog, then returns null. The printing itself runs later in
   * SpawnPrintWorker, and only when the dialog reports it was finished.
   */
  public Object runDiscoWorker( InvocationContext ctx ) throws Throwable
  {
    UIContext uiCtx = getUIContext();
    _exportInfo  = new ExportInfo();
    
    // Defaults must be in _exportInfo before the pages are built, because the wizard controls
    // start in states that match these values.
    _initExportInfo(uiCtx);
    // Recorded before the wizard opens; PrintData receives it, and PrintStatusListener uses it to
    // decide whether to restore the active sheet afterwards.
    _currentSheetQueried = _isCurrentSheetQueried();
    Wizard wizard = _getPrintWizard();

		// The user must finish, not just close, the wizard when any exported sheet has parameters;
		// _addParametersPages repeats this check after it rebuilds the list.
		if(_getParameterInfos().size() > 0)
      wizard.setMustFinish(true);
		else
      wizard.setMustFinish(false);
       
    wizard.addWizardListener(wizardNavigationListener);
		wizard.setCurrentPageIndex(0);
    wizard.selectPage(wizard.getPageAt(0));
    // Clearing the flag makes _addParametersPages rebuild the parameter list and insert fresh
    // parameter pages.
    _parametersValid = false;
    _addParametersPages();
    
    // The wizard help provider is installed only while the dialog is up and is cleared again right
    // after it returns.
    HelpUtils.setDefaultHelpProvider(
                    new WizardHelpProviderImpl(uiCtx, wizard));

    //show wizard
    Frame owner = uiCtx.getSessionUI().getFrame();
    boolean finished = DiscoUIUtils.showWizardDialog(wizard,
                                          _getNewWizardTitle(),
                                          owner,
                                          uiCtx);
    HelpUtils.setDefaultHelpProvider(null);

    Workbook wb  = uiCtx.getActiveWorkbookUI().getWorkbook();

    if (finished)
    {
      // The spawned worker receives the print job through the SpawningWorkerStatus handed to
      // GetPrintJobUI; it reads a PrintJob as its default parameter.
      SpawnPrintWorker  worker = new SpawnPrintWorker(this,uiCtx);
      Object            result = null;
      SpawningWorkerStatus cw  = new SpawningWorkerStatus(worker,
                                                  result,null,null);
       uiCtx.queueWorker(uiCtx.getWorker("GetPrintJobUI"),cw);
    }
    return null;
  }

  /**
   * Second stage of printing, run on the model worker queue once a print job exists; reaches back
   * into the wizard object for its collected state.
   */
  private static class SpawnPrintWorker extends DiscoWorker
  {
    private PrintWorkbookUI printWorkbookUI;

    public SpawnPrintWorker( PrintWorkbookUI x, UIContext ctx )
    {
      printWorkbookUI = x;
      setUIContext(ctx);
      setWorkerQueue(ctx.getModelWorkerQueue());
    }

    public Object runDiscoWorker( InvocationContext ctx ) throws Throwable
    {
      UIContext uiCtx = getUIContext();

      PrintJob pjob = (PrintJob)
                      WorkerUtils.getDefaultParameter(ctx);
      Transaction tr = null;

      // graph-only printing (print type 1) runs without an export transaction
      if(printWorkbookUI._exportInfo.printType !=  1)
        tr = ((BCTransactionManager)
          printWorkbookUI._getActiveWorkbook().getTransactionManager()).
                           startTransaction(EDCIConstant.kExportInterface);
           
      // Edited parameter values are pushed to the model and waited for, so the print sees them;
      // any failure ends this worker and rolls back the export transaction.
      try
      {
        uiCtx.runWorkerAndWait(new PrintParameterSetter(printWorkbookUI, uiCtx),
                                printWorkbookUI._parameterInfos);
      }
      catch(DiscoParamsValidationException _e)
      {
        // A parameter validation failure is reported in an OK-only error dialog, and the print is
        // abandoned by returning null.
        String _okButton = uiCtx.getTranslatedString("COMMON.OK");
        Object[] buttons = { _okButton };
        String _msg = _e.getMessage() + ". " +
        uiCtx.getTranslatedString("PRINT.ERROR_FAILURE");
        JOptionPane _optPane = new JOptionPane (_msg,
              JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION);

        _optPane.setOptions(buttons);
        _optPane.setInitialValue(buttons[0]);

        DiscoUIUtils.showOptionPane(uiCtx,uiCtx.getSessionUI().getUI(),
                    uiCtx.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                    _optPane);
        System.out.println("_e.getMessage() " + _e.getMessage());

        // tr is null for graph-only printing, since no transaction was started in that case.
        if (tr != null)
          tr.rollback();
        return null;
      }
      catch(Throwable t)
      {
        // Other failures also roll back, and are then rethrown so the worker reports them.
        if (tr != null)
          tr.rollback();
        throw t;
      }

      // Listeners are vetoed only for non-table printing of all worksheets. PrintStatusListener
      // lifts the veto again when the print succeeds or fails.
      if( printWorkbookUI._isDisconnectListeners() )
        printWorkbookUI._disconnectListeners();

      Frame owner = uiCtx.getSessionUI().getFrame();

      // Bound to printWorkbookUI, so its callbacks reach that wizard's export info and UI context.
      PrintStatusListener listener = printWorkbookUI.new PrintStatusListener();

      // Graph-only printing with parameters uses its own export transaction, committed inside
      // GraphParameterSetter.
      if(printWorkbookUI._exportInfo.printType ==  1 &&
        (printWorkbookUI._parameterInfos.size() > 0))
      {

        Transaction gtr = ((BCTransactionManager)
          printWorkbookUI._getActiveWorkbook().getTransactionManager()).
                           startTransaction(EDCIConstant.kExportInterface);

        // The array order must match GraphParameterSetter's unpacking: export info, exported sheet
        // count, then the transaction.
        uiCtx.queueWorker(new GraphParameterSetter(printWorkbookUI, uiCtx),
               new Object[] {
                              printWorkbookUI._exportInfo,
                              new Integer(printWorkbookUI._sheetCount),
                              gtr},
                          null);
      }

      // PrintData gets a fixed-position array: the export info, owner frame, transaction (null for
      // graph-only), print job, two unused slots and the current-sheet-queried flag.
      uiCtx.queueWorker("PrintData",
          new Object[] { printWorkbookUI._exportInfo ,
                         owner,
                         tr,
                         pjob,
                         null,
                         new Boolean(printWorkbookUI._currentSheetQueried),
                         null
                       }, listener);
      return null;
    }
  }

  /**
   * True only when content other than the plain table is printed for all worksheets. For example,
   * printType 1 with exportMode 1 gives true, while printType 0 with exportMode 1 gives false.
   */
  private boolean _isDisconnectListeners()
  {
    boolean disconnectListeners = false;
    if(_exportInfo.printType == 0)
      disconnectListeners = false;
    if(_exportInfo.printType != 0  &&
       _exportInfo.exportMode == 1)
      disconnectListeners = true;
    return disconnectListeners;
  }

  /**
   * Sets the UI context's veto on UI property changes; _reconnectListeners clears it.
   */
  private void _disconnectListeners()
  {
    getUIContext().setVetoUIPropertyChanges(true);
  }

  private void _reconnectListeners()
  {
    getUIContext().setVetoUIPropertyChanges(false);
  }

  /**
   * False when the active worksheet's query status is one of the two listed codes or when its
   * worksheet UI holds no query data; otherwise true.
   */
  private boolean _isCurrentSheetQueried()
  {
    boolean isCurrentSheetQueried = true;
    // Needs an active worksheet with a data UI; there is no null check on either lookup.
    WorksheetInfo wsi = _getActiveWorkbook().getActiveWorksheetInfo();
    QueryData qd      = getUIContext().getActiveWorksheetUI().
                                  getWorksheetDataUI().getWorksheetData();
    int worksheetQueryCurrent = wsi.getWorksheetQueryCurrent();
    if(worksheetQueryCurrent == 902 ||
      worksheetQueryCurrent == 901  ||
      qd == null)
      isCurrentSheetQueried = false;
    return isCurrentSheetQueried;
  }

  /**
   * True when the active worksheet has at least one graph layout.
   */
  private boolean _isGraphExistsForWorksheet()
  {
    boolean isGraphExists = false;
    WorksheetInfo wsi = _getActiveWorkbook().getActiveWorksheetInfo();
    if(wsi.getWorksheet().getGraphLayouts().length > 0)
      isGraphExists = true;

    return isGraphExists;
  }

  /**
   * Returns 1 when some sheet has a graph. When no sheet has one, it returns 0 if all sheets
   * loaded and -1 if some sheet did not load or detection failed. UI property changes are vetoed
   * while the detector runs.
   */
  private int _isGraphExistsForWorkbook()
  {
    int isGraphExists = 1;
    _disconnectListeners();
    Workbook wb = _getActiveWorkbook();
    WorksheetInfo[] allWorksheets = wb.getWorksheetInfos();
    Object[] results = null;
    WorksheetInfo activeWorksheetInfo = wb.getActiveWorksheetInfo();
    Object[] arguments = new Object[] { allWorksheets,
                                        activeWorksheetInfo };
    GraphDetector gd        = new GraphDetector(getUIContext());
    try
    {
      // Runs the detector synchronously over every worksheet, passing the active sheet too; the
      // veto set above stays on for the whole run.
      results = (Object[]) getUIContext().runWorkerAndWait(gd, arguments);
    }
    catch(Throwable _e)
    {
      // A failed detection clears the veto before returning -1, the same value as for unloaded
      // sheets.
      System.err.println(_e);
      _reconnectListeners();
      return -1;
    }

    // The detector returns a two-element array: whether any sheet has graphs, then whether all
    // sheets loaded.
    Boolean hasGraphs       = ((Boolean)results[0]).booleanValue();
    Boolean allSheetsLoaded = ((Boolean)results[1]).booleanValue();

    // For example, hasGraphs false and allSheetsLoaded false gives -1. _setGraphPrintMode treats
    // any non-zero result as graphs present, so the graph options stay enabled when detection is
    // inconclusive.
    if(!hasGraphs)
    {
      isGraphExists = 0;
      if(!allSheetsLoaded)
        isGraphExists = -1;
    }
    _reconnectListeners();
    return isGraphExists;
  }

  /**
   * Print always starts supervised, skips long queries, uses the HTML format info and does not
   * open the first sheet first.
   */
  private void _initExportInfo(UIContext uiCtx)
  {
    _exportInfo.isSupervised        = true;
    _exportInfo.openFirstSheet      = false;
    _exportInfo.skipLongQueries     = true;
    _exportInfo.formatInfo          = ExportData.getHTMLFormatInfo(uiCtx);

    String displayName = uiCtx.getActiveWorkbookUI().
                                    getWorkbook().getDisplayName();
    // The base file name is the workbook's display name without a trailing .DIS.
    _exportInfo.baseFileName  = _stripDISExtension(displayName);
  }

  /**
   * The suffix match ignores case. "Sales.dis" becomes "Sales", and a name without the suffix
   * comes back unchanged.
   */
  private String _stripDISExtension(String wkbName)
  {
    String fileName = wkbName;
    String suffix = ".DIS";
    if (wkbName.toUpperCase().endsWith(suffix))
      fileName = fileName.substring(0, fileName.length() - suffix.length());
    return fileName;
  }

  /**
   * Builds the fixed pages in the order content, graph properties, supervised; parameter pages are
   * later placed right before the supervised page.
   */
  private Wizard _getPrintWizard()
	{
		Wizard wizard = new Wizard();
		wizard.addPage(_createPrintContentPage());
    WizardPage graphPage = _createGraphPropertiesPage();
    wizard.addPage(graphPage);
    wizard.addPage(_createSupervisedPage());
		wizard.setCurrentPageIndex(0);
		wizard.setMustFinish(false);

		_printWizard = wizard;

    // printType was already set while the content page was built, so the graph page is hidden when
    // the table is the only content.
    if(_exportInfo.printType == 0)
      graphPage.setVisible(false);
    if(_exportInfo.printType == 2)
      graphPage.setVisible(true);

		return _printWizard;
	}

	/**
	 * Builds the page for choosing the worksheets and the content. It also sets the initial
	 * printType, depending on whether the active worksheet has a graph.
	 */
	private WizardPage _createPrintContentPage()
	{
		UIContext uiCtx = getUIContext();
    Container container = _createStackedContainer(22);

		JLabel label = new JLabel();
    _setLabelText(uiCtx, label, "PRINT.PAGE_PROMPT");

		_buttonCurSheet = new JRadioButton();
		_setButtonText(uiCtx, _buttonCurSheet, "PRINT.CURRENT_WORKSHEET");
		_buttonCurSheet.setSelected(true);

		_buttonAllSheet = new JRadioButton();
		_setButtonText(uiCtx, _buttonAllSheet, "PRINT.ALL_WORKSHEETS");
    // Only the All button listens for worksheet scope. Choosing Current deselects All through the
    // button group, and that deselect event does the switching back.
    _buttonAllSheet.addItemListener(_listener);

		_buttonGroupSheet = new ButtonGroup();
		_buttonGroupSheet.add(_buttonCurSheet);
		_buttonGroupSheet.add(_buttonAllSheet);

		Container container_workSheet = _createLabeledSection(uiCtx,
												"PRINT.WORKSHEET_SECTION", _buttonCurSheet);
		Container wrapper = _createStackedContainer(0);
		wrapper.add(_buttonCurSheet);
		wrapper.add(_buttonAllSheet);
		container_workSheet.add(wrapper);

    boolean isGraphExists = _isGraphExistsForWorksheet();

    // With a graph, Both is preselected and printType is 2. Without one, Table is preselected,
    // printType is 0, and Both and Graph are disabled further down.
    if(isGraphExists)
    {
		  // Listeners are attached after these initial selections are made, so no item event fires
		  // here; that is why printType is set directly.
		  _buttonBoth = new JRadioButton("", true);
      _exportInfo.printType = 2;
      _buttonTable  = new JRadioButton();
    }
    else
    {
      _buttonBoth   = new JRadioButton();
      _buttonTable  = new JRadioButton("", true);
      _exportInfo.printType =  0;
    }

		_setButtonText(uiCtx, _buttonBoth, "PRINT.BOTH_GRAPH_TABLE");
    _buttonBoth.addItemListener(_listener);

		_setButtonText(uiCtx, _buttonTable, "PRINT.TABLE");
    _buttonTable.addItemListener(_listener);

		_buttonGraph = new JRadioButton();
    _buttonGraph.addItemListener(_listener);
		_setButtonText(uiCtx, _buttonGraph, "PRINT.GRAPH");


		_buttonGroupGraph = new ButtonGroup();
		_buttonGroupGraph.add(_buttonBoth);
		_buttonGroupGraph.add(_buttonTable);
		_buttonGroupGraph.add(_buttonGraph);

    if(!isGraphExists)
    {
      _buttonBoth.setEnabled(false);
      _buttonGraph.setEnabled(false);
    }

		Container container_content = _createStackedContainer(0);
		container_content.add(_buttonBoth);
		container_content.add(_buttonTable);
    container_content.add(_buttonGraph);

		Container container_contentSection = _createLabeledSection(uiCtx,
												"PRINT.CONTENT_SECTION", _buttonBoth);
		container_contentSection.add(container_content);

		container.add(label);
		container.add(container_workSheet);
		container.add(container_contentSection);

		BaseImagePanel bigPanel = new BaseImagePanel(null, null, container);
		bigPanel.setLayout(new MinimumSizeLayout(bigPanel.getLayout(), 4));

		bigPanel.setName(getUIContext().getTranslatedString(
		                                     "PRINT.WIZARD_TITLE_CONTENT"));

		// The label string identifies the page; _updatePage, for instance, recognises parameter
		// pages by their label.
		_printContentPage =
			new WizardPage(bigPanel, "Print:Select Objects");

    // The side image is shown only when the user's general_show_dialog_bitmaps property is true.
    Icon wizardIcon = _areGraphicsShown() ? _getWizardIcon(_PRINT_WIZARD_IMAGE) : null;
    bigPanel.setIcon(wizardIcon);
    // Validation on this page lets the following parameter page be filled in before it is shown.
    _printContentPage.addWizardValidateListener(_listener);
		return _printContentPage;
	}

	/**
	 * Builds the graph fitting and extra-components page; every checkbox starts selected and feeds
	 * its state into _exportInfo through the shared listener.
	 */
	private WizardPage _createGraphPropertiesPage()
  {
    UIContext uiCtx = getUIContext();
    Container container = _createStackedContainer(22);

    Container adjustWidthHeightPanel = _createStackedContainer(0);

    _buttonPreserveHeight = new JCheckBox();
    _setButtonText(uiCtx, _buttonPreserveHeight,
                    "PRINT.PRESERVE_RATIO_HEIGHT_WIDTH");

    _buttonPreserveHeight.setSelected(true);
    _buttonPreserveHeight.addItemListener(_listener);

    _buttonPreserveFont = new JCheckBox();
    _setButtonText(uiCtx, _buttonPreserveFont, "PRINT.PRESERVE_FONT");

    _buttonPreserveFont.setSelected(true);
    _buttonPreserveFont.addItemListener(_listener);

    adjustWidthHeightPanel.add(_buttonPreserveHeight);
    adjustWidthHeightPanel.add(_buttonPreserveFont);
    Container adjustWidthHeightSection = _createLabeledSection(uiCtx,
		 "PRINT.FIT_GRAPH_SECTION", _buttonPreserveHeight);

    adjustWidthHeightSection.add(adjustWidthHeightPanel);

    Container additionalComponentsPanel = _createStackedContainer(0);

    _sheetTitleBox = new JCheckBox();
    _setButtonText(uiCtx, _sheetTitleBox, "PRINT.WORKSHEET_TITLE");

    // The worksheet title flag is written explicitly so it matches the preselected box.
    _exportInfo.isPrintWorksheetTitle = true;
    _sheetTitleBox.setSelected(true);
    _sheetTitleBox.addItemListener(_listener);

    _pageItemBox = new JCheckBox();
    _setButtonText(uiCtx, _pageItemBox, "PRINT.PAGE_ITEM");

    _pageItemBox.setSelected(true);
    _pageItemBox.addItemListener(_listener);

    additionalComponentsPanel.add(_sheetTitleBox);
    additionalComponentsPanel.add(_pageItemBox);
    Container additionalComponentsSection = _createLabeledSection(uiCtx,
      "PRINT.ADDITIONAL_COMPONENTS_SECTION", _sheetTitleBox);

    additionalComponentsSection.add(additionalComponentsPanel);

    container.add(adjustWidthHeightSection);
    container.add(additionalComponentsSection);

    BaseImagePanel bigPanel = new BaseImagePanel(null, null, container);
    Icon wizardIcon = _areGraphicsShown() ? _getWizardIcon(_PRINT_WIZARD_GRAPH_IMAGE) : null;


    bigPanel.setIcon(wizardIcon);

    bigPanel.setLayout(new MinimumSizeLayout(bigPanel.getLayout(), 4));

    bigPanel.setName(getUIContext().getTranslatedString(
                                     "PRINT.WIZARD_TITLE_GRAPH"));

    _graphPropertiesPage =
      new WizardPage(bigPanel, "Print:Define Graph Details");

    _graphPropertiesPage.addWizardValidateListener(_listener);

    return _graphPropertiesPage;
  }

  /**
   * Builds the supervised/unsupervised choice. Supervised is preselected and the skip-long-queries
   * box stays disabled until unsupervised mode is chosen.
   */
  private WizardPage _createSupervisedPage()
  {
    UIContext uiCtx = getUIContext();
    Container container = _createStackedContainer(7);

    Container containerSupervised = _createStackedContainer(3);

    String explanationKey = "PRINT.SUPERVISED_EXPLANATION";
    String unsupervisedKey = "PRINT.UNSUPERVISED_EXPLANATION";
    String sectionKey = "PRINT.SUPERVISED_SECTION";

    _buttonSupervised = new JRadioButton();
    _setButtonText(uiCtx, _buttonSupervised, "EXPORT.SUPERVISED");
    _buttonSupervised.setSelected(true);
    // Only the supervised button listens; picking unsupervised deselects it through the group,
    // which calls _setSupervised(false).
    _buttonSupervised.addItemListener(_listener);

    _labelSupervised = new MultiLineLabel(WordWrapper.getTextWrapper(),
                        uiCtx.getTranslatedString(explanationKey));

    _labelSupervised.setPreferredRows(2);
    containerSupervised.add(_buttonSupervised);
    containerSupervised.add(_createIndentedComponent(_labelSupervised));

    Container sectionContainer = _createLabeledSection(uiCtx,
                                            sectionKey,
                                            _buttonSupervised);
    sectionContainer.add(containerSupervised);

    // The variable is reused for the unsupervised block, which is added beneath the labelled
    // section rather than inside it.
    containerSupervised = _createStackedContainer(3);

    _buttonUnsupervised = new JRadioButton();
    _setButtonText(uiCtx, _buttonUnsupervised, "EXPORT.UNSUPERVISED");

    _labelUnsupervised = new MultiLineLabel(WordWrapper.getTextWrapper(),
                        uiCtx.getTranslatedString(unsupervisedKey));

    _labelUnsupervised.setPreferredRows(2);
    _skipLongQueriesBox = new JCheckBox();
    _setButtonText(uiCtx, _skipLongQueriesBox, "EXPORT.SKIP_SHEETS");
    _skipLongQueriesBox.setSelected(true);
    _skipLongQueriesBox.setEnabled(false);
    _skipLongQueriesBox.addItemListener(_listener);

    containerSupervised.add(_buttonUnsupervised);
    containerSupervised.add(
                        _createIndentedComponent(_labelUnsupervised));
    containerSupervised.add(_createIndentedComponent(_skipLongQueriesBox));

    _groupSupervised = new ButtonGroup();
    _groupSupervised.add(_buttonSupervised);
    _groupSupervised.add(_buttonUnsupervised);
    container.add(sectionContainer);
		container.add(containerSupervised);

    BaseImagePanel bigPanel = new BaseImagePanel(null, null, container);
    Icon wizardIcon = _areGraphicsShown() ? _getWizardIcon(_PRINT_WIZARD_IMAGE) : null;
    
    bigPanel.setIcon(wizardIcon);

		bigPanel.setLayout(new MinimumSizeLayout(bigPanel.getLayout(), 4));

    bigPanel.setName(getUIContext().getTranslatedString(
                                             "PRINT.WIZARD_TITLE_SUPERVISE"));
    _supervisedPage =
		new WizardPage(bigPanel, "Print:Supervise");
    return _supervisedPage;
  }

  /**
   * Loads each icon on first use and caches it on this instance. The "printgraph" name has its own
   * slot; every other name shares the general print icon slot.
   */
  private Icon _getWizardIcon( String st )
  {
    Icon icon = null;
    if(st.equals(_PRINT_WIZARD_GRAPH_IMAGE))
    {
      if(_sPrintWizardGraphIcon == null)
        _sPrintWizardGraphIcon = DiscoUIUtils.createDiscoImageIcon(st);
      icon = _sPrintWizardGraphIcon;
    }
    else
    {
      if (_sPrintWizardIcon == null)
        _sPrintWizardIcon = DiscoUIUtils.createDiscoImageIcon(st);
      icon = _sPrintWizardIcon;
    }
    return icon;
  }

	/**
	 * The pane's client property holds its position in _parameterInfos, set when the page was
	 * created. The pages and the vector must therefore be rebuilt together.
	 */
	private ParameterInfo _getParameterInfo(ParameterValuesPane pvp)
	{
			int index = ((Integer)pvp.getClientProperty(_PARAMETER_INDEX_KEY)).intValue();
			return (ParameterInfo)_parameterInfos.elementAt(index);
	}

	/**
	 * Reads the user property as a Boolean and unboxes it directly, so the property has to be
	 * present.
	 */
	private boolean _areGraphicsShown()
	{
    Session session = getUIContext().getSessionUI().getSession();
  	boolean areGraphicsShown = ((Boolean)session.getUser().getUserProperties().
  	                               get("general_show_dialog_bitmaps")).booleanValue();
	  return areGraphicsShown;
	}

	/**
	 * The translated text may carry a mnemonic marker; it is stripped from the shown text and used
	 * as the label's displayed mnemonic.
	 */
	private static void _setLabelText( UIContext context,
          													 JLabel label, String key )
	{
		String text = context.getTranslatedString(key);
		int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(text);
		label.setText(StringUtils.stripMnemonic(text));
		label.setDisplayedMnemonic(mnemonicKeyCode);
	}

	/**
	 * Matches the structure built in _createParametersPage: a BaseImagePanel whose content pane is
	 * the ParameterValuesPane.
	 */
	private static ParameterValuesPane _getParametersPane( WizardPage page )
	{
		BaseImagePanel contentImagePanel = (BaseImagePanel)page.getContent();
		return (ParameterValuesPane)contentImagePanel.getContentPane();
	}

	private BaseImagePanel _createWizardContent( UIContext context,
																							 String titleKey,
																							 Component component )
	{
		String title =
			(titleKey == null)
			? _EMPTY_STRING
				: context.getTranslatedString(titleKey);
		return new BaseImagePanel(null, title, component);
	}

	private static void _addIndentedComponent( Container container,
																						 Component comp )
	{
		container.add(_createIndentedComponent(comp));
	}

	/**
	 * Wraps the component in a row made of a fixed horizontal strut _SECTION_INDENT wide, the
	 * component and trailing glue, so it sits indented to the left.
	 */
	private static Component _createIndentedComponent( Component comp )
	{
		Container container = new JPanel();
		DiscoUIUtils.setPreferredGridGapLayout(container, 1, 0, -1, 2);
		Component strut = Box.createHorizontalStrut(_SECTION_INDENT);
		Component filler = Box.createGlue();
		container.add(strut);
		container.add(comp);
		container.add(filler);
		return container;
	}

	/**
	 * Returns a stacked container holding a heading label and a separator; callers add the section
	 * body below. The label is tied to the given component so its mnemonic moves focus there.
	 */
	private static JComponent _createLabeledSection( UIContext context,
																									 String labelKey,
																									 Component component )
	{
		JLabel label = new JLabel();
		_setLabelText(context, label, labelKey);
		if (component != null)
		{
			label.setLabelFor(component);
		}
		JComponent container = _createStackedContainer(0);
		container.add(label);
		final JSeparator separator = new JSeparator();
		container.add(separator);
		return container;
	}

	private static JComponent _createStackedContainer()
	{
		return _createStackedContainer(5);
	}

	/**
	 * Stacking panel whose spacing comes from baseGap; the pages use 22, 7, 3 or 0.
	 */
	private static JComponent _createStackedContainer( int baseGap )
	{
		JPanel container = new JPanel();
		container.setLayout(
			new PreferredGridLayout(
				container,
				0,
				1,
				0,
				baseGap,
				-1,
				0));
		return container;
	}

	/**
	 * Breaks the two-way link between pane and page, so the detached pane no longer toggles the
	 * page's advance state.
	 */
	private void _detachParametersPage( WizardPage parametersPage )
	{
		ParameterValuesPane pvp = _getParametersPane(parametersPage);
		pvp.putClientProperty(_WIZARD_PAGE_KEY, null);
		pvp.removePropertyChangeListener(_listener);
		parametersPage.removeWizardValidateListener(_listener);
	}

	private Workbook _getActiveWorkbook()
	{
		return getUIContext().getActiveWorkbookUI().getWorkbook();
	}

	private static void _setButtonText( UIContext context,
																AbstractButton button, String key )
	{
		String text = context.getTranslatedString(key);
		int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(text);
		button.setText(StringUtils.stripMnemonic(text));
		button.setMnemonic(mnemonicKeyCode);
	}

  /**
   * Accepts only 0 (current worksheet) or 1 (all worksheets); any other value throws
   * IllegalArgumentException.
   */
  private void _setExportMode( int mode )
 	{
 		if (mode != 0 &&
 			mode != 1)
 		{
 			throw new IllegalArgumentException();
 		}
 		if (mode != _exportInfo.exportMode)
 		{
 			_exportInfo.exportMode = mode;
 		}
 	}


	/**
	 * Only parameter pages need preparing before display; any other page, or a null, is ignored.
	 */
	private void _updatePage( WizardPage wizardPage )
	{
    if (wizardPage != null && wizardPage.getLabel().equals("Print:Parameter Page"))
			_updateParametersPage(wizardPage);
	}

	/**
	 * The window is null until the wizard is inside its dialog, and the title is then left alone.
	 */
	private void _setWizardTitle()
	{
		WizardDialog dialog =
			(WizardDialog)SwingUtilities.windowForComponent(_printWizard);
		if (dialog != null)
		{
			dialog.setTitle(_getNewWizardTitle());
		}
	}

  /**
   * Builds the title from the page position, the page count and the page name, leaving out the
   * hidden graph page. For example, with 3 fixed pages, 2 parameter pages and the graph page
   * hidden, the supervised page at index 2 becomes position 2 of 4. The first page always stays
   * position 1.
   */
  private String _getNewWizardTitle()
	{
    WizardPage page = _printWizard.getSelectedPage();
		if (page == null)
			return null;
		UIContext context = getUIContext();
		String pageTitle = page.getContent().getName();
		int position = page.getIndex() + 1;
		int count = _printWizard.getPageCount();
    if(!_graphPropertiesPage.isVisible())
    {
      count--;
      if(position > 1)
        position--;
    }

		Object[] args = new Object[3];
		args[0] = new Integer(position);
		args[1] = new Integer(count);
		args[2] = pageTitle;

		String wizardTitle = context.getTranslatedString("PRINT.WIZARD_TITLE");
		return new MessageFormat(wizardTitle).format(args);
	}

  /**
   * For all sheets, the whole workbook is checked and an inconclusive -1 counts as a graph.
   * Otherwise only the active sheet is checked. With no graph, content is forced to Table and the
   * graph page is hidden.
   */
  private void _setGraphPrintMode( boolean allSheets )
  {
    boolean isGraphExists = false;
    if(allSheets)
    {
      if(_isGraphExistsForWorkbook()!=0)
        isGraphExists = true;
    }
    else
    {
      isGraphExists = _isGraphExistsForWorksheet();
    }

    if(isGraphExists)
    {
      _buttonBoth.setEnabled(true);
      _buttonGraph.setEnabled(true);
      // Re-applies the still-selected content button to printType and graph page visibility.
      _setPrintContentSelection();
    }
    else
    {
      _buttonBoth.setEnabled(false);
      _buttonGraph.setEnabled(false);
      _buttonTable.setSelected(true);
      _exportInfo.printType =  0;
      _graphPropertiesPage.setVisible(false);
    }
  }

  /**
   * At most one of the three buttons is selected because they share a group, so only one branch
   * takes effect.
   */
  private void _setPrintContentSelection()
  {
    if (_buttonBoth.isSelected())
    {
      _exportInfo.printType = 2;
      _graphPropertiesPage.setVisible(true);
    }
    if (_buttonGraph.isSelected())
    {
      _exportInfo.printType = 1;
      _graphPropertiesPage.setVisible(true);
    }
    if (_buttonTable.isSelected())
    {
      _exportInfo.printType = 0;
      _graphPropertiesPage.setVisible(false);
    }
  }

  /**
   * The null checks allow calls before the supervised page exists. Unsupervised mode enables the
   * skip-long-queries box and supervised mode disables it.
   */
  private void _setSupervised( boolean supervised )
  {
    _exportInfo.isSupervised = supervised;

    if (_buttonSupervised != null)
    {
      if (_buttonSupervised.isSelected() != supervised)
        _buttonSupervised.setSelected(supervised);
    }

    if (_skipLongQueriesBox != null)
    {
      _skipLongQueriesBox.setEnabled(!supervised);
    }
  }

  /**
   * Removes one page per entry, each time the one just before the supervised page. It relies on
   * _parameterInfos still holding the old list, so it must run before that list is rebuilt.
   */
  private void _removeParametersPages()
	{
		int paramSize = _parameterInfos.size();
		for (int i = 0; i < paramSize; i++)
		{
			WizardPage previousPage =
				_printWizard.getPreviousPage(_supervisedPage);
			_detachParametersPage(previousPage);
			_printWizard.removePage(previousPage);
		}
	}

  /**
   * Does nothing while _parametersValid is set; otherwise it rebuilds the list for the current
   * export mode and inserts one page per sheet with parameters.
   */
  private void _addParametersPages()
	{
		if (_parametersValid)
			return;
		_parameterInfos.removeAllElements();
		Session session = getUIContext().getSessionUI().getSession();
		TransactionManager tm = _getActiveWorkbook().getTransactionManager();
		_parameterInfos = _getParameterInfos();
    if(_parameterInfos.size() > 0)
      _printWizard.setMustFinish(true);
		else
      _printWizard.setMustFinish(false);

		int paramSize = _parameterInfos.size();
		if (paramSize > 0)
		{
			// Every page is inserted relative to the supervised page. wizardFinished expects entry
			// i at the supervised index minus the count plus i.
			WizardPage lastPage = _supervisedPage;
			for (int i = 0; i < paramSize; i++)
			{
				ParameterInfo pi = (ParameterInfo)_parameterInfos.elementAt(i);
				WizardPage paramPage = _createParametersPage(i);
				_printWizard.addPage(paramPage, lastPage);
			}
		}
		_parametersValid = true;
	}

  /**
   * The pane stores its list index and its page as client properties. These let the shared
   * listener map pane events back to the page and to the ParameterInfo.
   */
  private WizardPage _createParametersPage( int i )
	{
		ParameterValuesPane pvp = new ParameterValuesPane(getUIContext());
		pvp.putClientProperty(_PARAMETER_INDEX_KEY, IntegerUtils.getInteger(i));
		pvp.addPropertyChangeListener(_listener);
		BaseImagePanel contentPanel =
			_createWizardContent(getUIContext(), null, pvp);
		contentPanel.setLayout(new MinimumSizeLayout(contentPanel.getLayout(), 4));
		contentPanel.setName(getUIContext().getTranslatedString("PARAMS.VALUES_DIALOG_STRING"));
		WizardPage result =
			new WizardPage(contentPanel, "Print:Parameter Page");
		result.addWizardValidateListener(_listener);
		pvp.putClientProperty(_WIZARD_PAGE_KEY, result);
		return result;
	}

	/**
	 * Walks the sheets chosen by the current export mode and keeps only those whose controller
	 * reports parameters. _sheetCount records every exported sheet, including those without
	 * parameters.
	 */
	private java.util.Vector _getParameterInfos()
	{
		Workbook workbook = _getActiveWorkbook();
		WorksheetInfo[] worksheets = workbook.getWorksheetInfos();
		int[] indices = ExportData.getExportIndices(getUIContext(),_exportInfo.exportMode);
		int size = indices.length;
    _sheetCount = size;
		java.util.Vector result = new java.util.Vector();
		Session session = getUIContext().getSessionUI().getSession();
		TransactionManager tm =
			getUIContext().getActiveWorkbookUI().getWorkbook().
			getTransactionManager();
		for (int j = 0; j < size; j++)
		{
			int index = indices[j];
			ExportParameterController controller =
				new ExportParameterController(session, tm, index);
			WorksheetParameter[] params = controller.getParameters();
			if (params.length != 0)
			{
				ParameterInfo pi = new ParameterInfo();
				pi.sheetName = worksheets[index].getDisplayName();
				pi.sheetIndex = index;
				pi.parameters = params;
				// isValid false means the page has not yet been filled in; _updateParametersPage
				// sets it once done.
				pi.isValid = false;
				result.addElement(pi);
			}
		}
		return result;
  }

	/**
	 * Fills a parameter page the first time it is about to be shown. It sets the heading to the
	 * sheet name, loads the parameters and enables Next only if they are all valid.
	 */
	private void _updateParametersPage( WizardPage page )
	{
		ParameterValuesPane pvp = _getParametersPane(page);
		ParameterInfo pi = _getParameterInfo(pvp);
		if ( ! pi.isValid)
		{

			String pageTitle =
				DiscoUIUtils.formatString(getUIContext(),
					"EXPORT.PARAMETERS_PAGE_PROMPT_FORMAT",	pi.sheetName);

			BaseImagePanel content = (BaseImagePanel)page.getContent();
			content.setText(pageTitle);
			pvp.setWorksheetParameters(pi.parameters);
			page.setCanAdvance(pvp.getAllParametersAreValid());
			pi.isValid = true;
		}
	}

  private class WizardNavigationListener extends WizardAdapter
  {
    public void wizardSelectionChanged( WizardEvent we )
    {
      // update the title bar to reflect new page
      _setWizardTitle();
    }

    /**
     * Before each parameter page is detached, its values are validated and the modified parameters
     * are copied into the matching ParameterInfo for PrintParameterSetter.
     */
    public void wizardFinished( WizardEvent we )
    {
      int paramSize = _parameterInfos.size();
      int index = _supervisedPage.getIndex();

      for (int i = 0; i < paramSize; i++)
        {
          // get parameters page
          WizardPage page = _printWizard.getPageAt((index - paramSize) + i);

          // save modified export controller parameters
          ParameterValuesPane pvp = _getParametersPane(page);

          // Force parameter validation to ensure validators & converters
          // are called for "to-be-saved" values.
          pvp.validateParams();
          ParameterInfo parInfo =
            (ParameterInfo)_parameterInfos.elementAt(i);
          parInfo.modifiedParameters = pvp.getModifiedWorksheetParameters();

          // detach the parameters page
          _detachParametersPage(page);
        }

        // The listener removes itself so the same wizard does not run this handling again.
        _printWizard.removeWizardListener(this);
    }

    public void wizardCanceled( WizardEvent we )
    {
      // On cancel, the inserted parameter pages are taken out and detached, so nothing is kept for
      // printing.
      _removeParametersPages();
      _printWizard.removeWizardListener(this);
    }
    
 }

  /**
   * Per-sheet parameter state: sheetIndex is the workbook sheet position, parameters feed the
   * page, and modifiedParameters is filled on finish.
   */
  private static class ParameterInfo
	{
		public String sheetName;
		public int sheetIndex;
		public WorksheetParameter[] parameters;
		public WorksheetParameter[] modifiedParameters;
		public boolean isValid;
	}

  /**
   * Runs on the model queue and, for each ParameterInfo, writes the sheet's modified parameters
   * through a fresh ExportParameterController. An empty vector does nothing.
   */
  private static class  PrintParameterSetter extends DiscoWorker
  {
    private PrintWorkbookUI printWorkbookUI;

    public PrintParameterSetter(PrintWorkbookUI x, UIContext ctx)
    {
      printWorkbookUI = x;
      setUIContext(ctx);
      setWorkerQueue(ctx.getModelWorkerQueue());
    }

    public Object runDiscoWorker( InvocationContext ctx ) throws Throwable
    {
      java.util.Vector vInfo = (java.util.Vector)
                               WorkerUtils.getDefaultParameter(ctx);
      int ilen =  vInfo.size();
      if(ilen == 0)
        return null;

      Session session = getUIContext().getSessionUI().getSession();
      TransactionManager tm = printWorkbookUI._getActiveWorkbook().getTransactionManager();
      for(int i = 0;i <  ilen;i++)
      {
        ParameterInfo pi = (ParameterInfo)vInfo.elementAt(i);
        ExportParameterController controller =
				             new ExportParameterController(session, tm, pi.sheetIndex);
        
        // The cast requires modifiedParameters to actually hold an ExportWorksheetParameter array.
        controller.updateParameters((ExportWorksheetParameter[])pi.modifiedParameters);
      }
      return null;
    }
	}

  /**
   * Starts an export for graph-only printing with parameters, then commits the given transaction
   * and runs the transaction manager synchronously.
   */
  private static class  GraphParameterSetter extends DiscoWorker
  {
    private PrintWorkbookUI printWorkbookUI;

    public GraphParameterSetter(PrintWorkbookUI x, UIContext ctx)
    {
      printWorkbookUI = x;
      setUIContext(ctx);
      setWorkerQueue(ctx.getModelWorkerQueue());
    }

    public Object runDiscoWorker( InvocationContext ctx ) throws Throwable
    {
      Object[] o = (Object[]) WorkerUtils.getDefaultParameter(ctx);
      ExportInfo info = (ExportInfo) o[0];
      int count = ((Integer)o[1]).intValue();
      Transaction tr = (Transaction) o[2];

      // 1201: current worksheet only, 1202: all worksheets
      int exportType = (info.exportMode == 0) ? 1201 : 1202;

      String[]  names      = { "" };
      // Each array has one slot per exported sheet. Every sheet is included, none is skipped, and
      // the graph flag is false for all.
      boolean[] skipSheets = new boolean[count];
      boolean[] includes   = new boolean[count];
      boolean[] graphs     = new boolean[count];

      for (int j = 0; j < count; j++)
      {
        skipSheets[j] = false;
        includes[j]   = true;
        graphs[j]     = false;
      }
      
      getUIContext().getSessionUI().getSession().getExport().
               startExport(exportType,
                         info.formatInfo.getFormatId(),
                         System.getProperty("line.separator"),
                         true,
                         info.skipLongQueries,
                         skipSheets,
                         includes,
                         graphs,
                         names,
                         1);

      boolean commit = false;
      // The commit call is passed false.
      tr.commit(commit);

      try
      {
        BCTransactionManager tm = (BCTransactionManager)getUIContext().getSession().getTransactionManager();
        // A QueryException here is printed and swallowed, so the worker still returns normally.
        tm.synchronousDo();
      }  
      catch(QueryException e)
      { 
        System.out.println(e);
      }  
      return null;
    }
  }

  /**
   * Cleanup after PrintData, in the order the worker ends. It lifts the UI veto when the same
   * condition that set it still holds, and queues an active-sheet restore when needed.
   */
  private  class PrintStatusListener extends DiscoWorkerStatusListener
  {
    public void workerSucceeded( InvocationContext ctx )
    {
      if(PrintWorkbookUI.this._isDisconnectListeners())
        PrintWorkbookUI.this._reconnectListeners();
      _restoreActiveSheet();
    }

    public void workerFailed( InvocationContext ctx )
    {
      // Failure runs the base failure handling first, then the same cleanup as success.
      super.workerFailed(ctx);
      workerSucceeded(ctx);
    }

    private void _restoreActiveSheet()
    {
      // The restore runs when the current sheet was not queried before printing, or when all
      // sheets were printed with the veto on.
      if(_currentSheetQueried == false || PrintWorkbookUI.this._isDisconnectListeners())
      {
        UIContext uiContext = PrintWorkbookUI.this.getUIContext();
        uiContext.queueWorker(new ExportDataUI.RestoreActiveSheet(uiContext));
      }
    }
  }

  /**
   * One instance serves every control and page in the wizard: item events update _exportInfo,
   * validation prepares parameter pages, and property changes track parameter validity.
   */
  private class Listener implements ItemListener, PropertyChangeListener,
         WizardValidateListener
  {
   public void itemStateChanged(ItemEvent e)
   {
		   Component source = (Component)e.getSource();
		   boolean stateChecked = (e.getStateChange() == ItemEvent.SELECTED);

		   // Switching worksheet scope first re-checks graph availability, which may reset
		   // printType. It then sets the export mode, rebuilds the parameter pages for the new
		   // sheet set, and finally refreshes the title because the page count changed.
		   if (_buttonAllSheet == source)
		   {
        _setGraphPrintMode(stateChecked);
			  _setExportMode(
			  stateChecked ? 1 : 0);
			  _parametersValid = false;
			  // Removal has to come before _addParametersPages replaces the list, because it
			  // counts pages from the old list's size.
			  _removeParametersPages();
			  _addParametersPages();
			  _setWizardTitle();
		   }
       else if (_buttonPreserveHeight == source)
        _exportInfo.isPreserveHtWidthRatio = stateChecked;
       else if (_buttonPreserveFont == source)
        _exportInfo.isPreserveFontSize = stateChecked;
       else if (_sheetTitleBox  == source)
        _exportInfo.isPrintWorksheetTitle = stateChecked;
       else if (_pageItemBox  == source)
        _exportInfo.isPrintPageItem = stateChecked;
		   else if (_buttonSupervised == source)
       _setSupervised(stateChecked);
		   else if (_skipLongQueriesBox == source)
        _exportInfo.skipLongQueries = stateChecked;
       else if (stateChecked)
       {
        if (_buttonTable == source)
        {
        _exportInfo.printType =  0;
        _graphPropertiesPage.setVisible(false);
          _setWizardTitle();
        }
        if (_buttonGraph == source)
        {
        _exportInfo.printType =  1;
        _graphPropertiesPage.setVisible(true);
          _setWizardTitle();
       }
       if (_buttonBoth == source)
       {
        _exportInfo.printType =  2;
				_graphPropertiesPage.setVisible(true);
          _setWizardTitle();
         }
      }
   }

  /**
   * For validation events with ID 2000, the page after the current one is prepared. From the
   * content page this happens only when the graph page is hidden, because otherwise the next page
   * is the graph page.
   */
  public void wizardValidatePage( WizardEvent we )
	{
		if (we.getID() == 2000)
		{
			WizardPage currentPage = we.getPage();
			if (currentPage == _printContentPage)
			{
        if(!_graphPropertiesPage.isVisible())
          _updatePage(_printWizard.getNextPage(currentPage));
			}
			else
				_updatePage(_printWizard.getNextPage(currentPage));
		}
	}

    /**
     * When a parameter pane's overall validity changes, its page's Next button follows it, found
     * through the page stored on the pane.
     */
    public void propertyChange( PropertyChangeEvent pce )
	{
		if ("AllParametersAreValid".equals(pce.getPropertyName()))
		{
			ParameterValuesPane pvp = (ParameterValuesPane)pce.getSource();
			WizardPage page =
				(WizardPage)pvp.getClientProperty(_WIZARD_PAGE_KEY);
			page.setCanAdvance(pvp.getAllParametersAreValid());
		}
  }

 }

  /**
   * Client property key that links a ParameterValuesPane back to its WizardPage.
   */
  private static final String _WIZARD_PAGE_KEY = "WizardPage";
  private static final java.lang.String _PRINT_WIZARD_IMAGE = "print";
  private static final java.lang.String _PRINT_WIZARD_GRAPH_IMAGE = "printgraph";


  /**
   * True once the parameter pages match the current export mode; cleared to force a rebuild.
   */
  private transient boolean _parametersValid      = false;
  /**
   * One ParameterInfo per exported sheet that has parameters, in the same order as the parameter
   * pages.
   */
  private transient java.util.Vector _parameterInfos  = new java.util.Vector();
  private transient WizardNavigationListener wizardNavigationListener;

  private static final String _PARAMETER_INDEX_KEY = "ParameterIndex";
  private static final String _EMPTY_STRING = "";
  private static final int _SECTION_GAP = 15;
  private static final int _SECTION_INDENT = 10;
  private static final int _CONTENT_PAGE_INDENT = 7;

  private JRadioButton _buttonCurSheet;
  private JRadioButton _buttonAllSheet;
  private ButtonGroup  _buttonGroupSheet;
  private JRadioButton _buttonTable;
  private JRadioButton _buttonGraph;
  private JRadioButton _buttonBoth;
  private ButtonGroup  _buttonGroupGraph;
  private Wizard _printWizard;
	private WizardPage _printContentPage;
	private WizardPage _supervisedPage;
  private WizardPage _graphPropertiesPage;
  private  Icon _sPrintWizardIcon;
  private  Icon _sPrintWizardGraphIcon;
	private JRadioButton _buttonSupervised;
	private MultiLineLabel _labelSupervised;
	private JRadioButton _buttonUnsupervised;
	private MultiLineLabel _labelUnsupervised;
	private JCheckBox _skipLongQueriesBox;
	private ButtonGroup _groupSupervised;
  private JCheckBox _buttonPreserveHeight;
  private JCheckBox _buttonPreserveFont;
  private JCheckBox _sheetTitleBox;
  private JCheckBox _pageItemBox;
	/**
	 * Shared listener for every control and page built here.
	 */
	private Listener _listener = new Listener();
  /**
   * Created anew in each runDiscoWorker call; the wizard writes it, and the nested workers read it
   * when printing.
   */
  private ExportInfo _exportInfo;
	/**
	 * Number of sheets exported in the current mode, set by _getParameterInfos and used to size
	 * GraphParameterSetter's arrays.
	 */
	private transient int _sheetCount;
  private boolean _currentSheetQueried = true;
}
