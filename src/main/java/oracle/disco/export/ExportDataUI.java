/*
 * Runs the export wizard for the active workbook and then starts the export it describes.
 * runDiscoWorker builds the pages: sheets and content, file format and path, report template,
 * graph size, one page per parameterised sheet, and supervision. It shows the dialog and, on
 * finish, queues ExportFinishWorker. That worker applies edited parameter values, may start a
 * graph-only export, and queues the "ExportData" worker, whose ExportStatusListener queues
 * ShowExportResults and then RestoreActiveSheet. Widget events and page validation go through one
 * Listener, which writes every choice into the shared _exportInfo that the pages and workers read;
 * _updatePage refreshes a page from _exportInfo just before it is shown.
 */
package oracle.disco.export;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.AppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.SpawningWorkerStatus;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.graphUI.GraphDataUI;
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
import oracle.disco.model.export.FormatInfo;
import oracle.disco.parameter.ParameterValuesPane;
import oracle.disco.ui.BaseImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.MinimumSizeLayout;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.ui.WorksheetUI;
import oracle.disco.worker.DiscoWorker;
import oracle.disco.worker.DiscoWorkerStatusListener;
import oracle.discoverer.corba.EDCIConstant;
import oracle.dss.graph.Graph;

/**
 * Runs as a worker, and its fields outlive one run, so the next run can reuse the chosen format.
 * The widget fields point at the pages of the wizard built most recently.
 */
public class ExportDataUI extends DiscoWorker
{

    private static final String _EMPTY_STRING              = "";
    /**
     * A format whose extension equals this value makes the report template page visible; every
     * other extension hides it (see _setFormatIndex).
     */
    private static final String _REPORTS_EXTENSION         = "rdf";

    /**
     * Goes between the existing file names listed in the overwrite warning built by
     * _isOverwriteOK.
     */
    private static final String _FILES_EXIST_SEPARATOR     = ",";
    /**
     * Client-property keys that tie a ParameterValuesPane to its position in _parameterInfos and
     * to its WizardPage. _getParameterInfo and propertyChange read these back from event sources.
     */
    private static final String _PARAMETER_INDEX_KEY       = "ParameterIndex";
    private static final String _WIZARD_PAGE_KEY           = "WizardPage";

    private static final int _SECTION_GAP          = 20;
    private static final int _SECTION_INDENT       = 10;
    /**
     * Column count of the path text field on the format page, so about this many characters of a
     * long path are visible at once.
     */
    private static final int _DISPLAYED_PATH_LENGTH = 30;

    /**
     * Positions in the three-element array returned by _parsePath: directory with trailing
     * separator, base name without extension, and extension without the dot.
     */
    private static final int _PATH_DIRECTORY_INDEX = 0;
    private static final int _PATH_FILENAME_INDEX  = 1;
    private static final int _PATH_EXTENSION_INDEX = 2;

    /**
     * Caps two things: how many existing file names the overwrite warning lists, and the number of
     * result rows above which the results grid limits its visible rows.
     */
    private static final int _MAX_FILES_TO_BE_DISPLAYED = 10;

    private static final int DEFAULT_TABLE_WIDTH   = 450;
    private static final int DEFAULT_TABLE_HEIGHT  = 200;
    /**
     * Extra space added to the widest data cell when _setColumnWidth sizes a column; the header
     * width does not get this margin.
     */
    private static final int COLUMN_TRAILING_SPACE = 20;

    // image resources
    private static Icon _sExportWizardIcon = null;
    /**
     * Shared by all instances and loaded on first request in _getWizardIcon, so every wizard
     * opened later reuses the same two icons.
     */
    private static Icon _sExportWizardGraphIcon =null;


    // *************************************************************************
    // Transient Data
    // *************************************************************************

    private transient ExportInfo _exportInfo;

    // Wizard and file labels
    private transient Wizard       _exportWizard;
    private transient JLabel       _saveFilesLabel;
    private transient JLabel       _multipleFilesLabel;

    // Export Content Page
    private transient JRadioButton _currentSheetButton;
    private transient JRadioButton _allSheetsButton;

    // Export File Page
    private transient JComboBox           _formatPicker;
    private transient SingleLineTextField   _fileField;

    private transient WizardPage _formatPage;
    private transient WizardPage _reportsPage;
    private transient WizardPage _supervisedPage;

    // Supervised Page
    private transient JCheckBox     _skipLongQueriesBox;
    private transient JRadioButton  _supervisedButton;

    // Browse and Results Pages
    private transient JCheckBox _autoOpenBox;
    private transient JButton   _browseButton;

    /**
     * Absolute path the user has already agreed to overwrite, so _isOverwriteOK does not ask again
     * when the same path is validated. Cleared at the start of each run.
     */
    private transient String  _validatedPath;
    /**
     * True while the parameter pages match the current set of exported sheets. Cleared at each run
     * and by _setExportMode, so that _addParametersPages rebuilds them.
     */
    private transient boolean _parametersValid = false;
    /**
     * Holds one ParameterInfo for each exported sheet that has parameters, in page order. The
     * index stored on each pane under _PARAMETER_INDEX_KEY points into this vector, so it must not
     * be rebuilt while old pages are still attached.
     */
    private transient Vector  _parameterInfos  = new Vector();

    // Listeners
    private transient ExportDataUI.Listener                _listener                  = new Listener();
    /**
     * A new instance is added to each wizard this object builds, and it removes itself on finish
     * or cancel.
     */
    private transient ExportDataUI.WizardNavigationListener wizardNavigationListener = new WizardNavigationListener();

    //Graph Export Implementation
    private transient WizardPage _contentPage;
    private transient WizardPage _graphPropertiesPage;

    private static final int _CONTENT_PAGE_INDENT         = 7;    
    private static final int GRAPH_DIMENSION_FIELD_LENGTH =5;
    private static final String _EXPORT_WIZARD_IMAGE="export";
    private static final String _EXPORT_WIZARD_GRAPH_IMAGE="exportgraph";
    private static final String _OPENING_BRACKET="(";
    private static final String _CLOSING_BRACKET=")";
    private static final String _GIF_FILE_EXTENSION="gif";  

    private transient JRadioButton _unsupervisedButton;
    private transient JRadioButton _buttonBoth;
    private transient JRadioButton _buttonTable;
    private transient JRadioButton _buttonGraph;

    private transient MultiLineLabel _supervisedExplanationLabel;
    private transient MultiLineLabel _unsupervisedExplanationLabel;

    private transient ButtonGroup _groupSupervised;    
    private transient ButtonGroup _buttonGroupGraph;
   
    //Graph size radio buttons and their group
    private transient JRadioButton _currentSizeButton;
    private transient JRadioButton _specifyButton;
    private transient ButtonGroup  _graphSizeGroup;

    //Height and width fields and their labels
    private transient JLabel        _heightLabel;
    private transient NumberTextField _heightField;
    private transient JLabel        _heightUnitLabel;
    private transient JLabel        _widthLabel;
    private transient NumberTextField _widthField;
    private transient JLabel        _widthUnitLabel;
    private transient JCheckBox _preserveAspectRatioBox;
    private transient JCheckBox _preserveFontSizeBox;
    private transient Document _heightFieldDoc;
    private transient Document _widthFieldDoc;
    
    /**
     * Height divided by width of the active sheet's graph. The document listeners use it to derive
     * one dimension from the other while aspect ratio is preserved; .75 applies until
     * _setGraphAspectRatio runs.
     */
    private transient double _graphAspectRatio=.75;
    /**
     * Size of the active sheet's graph, or a 400 by 400 placeholder when the sheet is not queried.
     * It prefills the specify-size fields and is the fallback when a field is cleared.
     */
    private transient Dimension _graphSize = new Dimension();
    /**
     * Set only when the active sheet is queried; passed as the last element of the "ExportData"
     * worker's arguments.
     */
    private transient Dimension _activeGraphSize = new Dimension();
    /**
     * True whenever graph detection returns something other than 0, so the undetermined result -1
     * also counts as having graphs.
     */
    boolean _workbookHasGraph=false;
   
    /**
     * Number of sheets chosen for export, last written by _getParameterInfos; GraphParameterSetter
     * sizes its per-sheet layout arrays with it.
     */
    private transient int _sheetCount;
    /**
     * One flag per worksheet, indexed like getWorksheetInfos, filled by _isGraphExistsForWorkbook;
     * the code indexes it with _activeSheetIndex.
     */
    private boolean [] _sheetGraphs;
    private int _activeSheetIndex;
    /**
     * False when the active sheet has no worksheet data or its query state is one of two specific
     * codes; _setGraphAspectRatio then uses its placeholder size instead of reading the graph.
     */
    private boolean _currentSheetQueried=true;
    // *************************************************************************
    // Public API
    // *************************************************************************
    
    public Object runDiscoWorker( InvocationContext context ) throws Throwable
    {
        // Prepares _exportInfo, builds and shows the wizard, then either queues the export or
        // restores the earlier settings. The steps are ordered: graph detection and argument
        // parsing must come before the pages are created, because the content page reads
        // _sheetGraphs and the format page reads the chosen format.
        UIContext uiContext = getUIContext();

        //Retrieve the previously used export info
        ExportInfo lastExportInfo;
        // Only the format carries over from the previous run. Every other setting starts from a
        // fresh ExportInfo, so sheet scope, path and supervision reset each time.
        if (_exportInfo != null)
        {
            lastExportInfo = _exportInfo;
            _exportInfo = new ExportInfo();
            _exportInfo.formatInfo = lastExportInfo.formatInfo;
        }
        else
        {
            _exportInfo = new ExportInfo();
        }

        //On first use, choose the default format
        if (_exportInfo.formatInfo == null)
        {
            // The first run, with no carried format, defaults to the first format ExportData
            // lists.
            _exportInfo.formatInfo = _getFormatInfos()[0];
        }
        //set the active sheet number and whether it is queried
        _activeSheetIndex=_getActiveWorkbook().getActiveSheetIndex();
        // Graph detection fills _sheetGraphs before any page exists, because _createContentPage
        // and _setGraphAspectRatio index it with _activeSheetIndex.
        _currentSheetQueried=_isCurrentSheetQueried();
        _workbookHasGraph=_isGraphExistsForWorkbook()!=0;
        // Initialize with supplied arguments, if any
        Object[] args = (Object[]) WorkerUtils.getDefaultParameter(context, null);
        // Null arguments mean an interactive start, and only the base file name is derived; see
        // _parseParameters.
        _parseParameters(args);

        // Instantiate the wizard and its pages
        Wizard exportWizard = _getExportWizard();
        // Fetches the parameters of the sheets to be exported just to set the wizard's must-finish
        // flag; _addParametersPages sets the same flag again when it builds the pages.
        if (_getParameterInfos().size() > 0) {
            exportWizard.setMustFinish(true);
        } else {
            exportWizard.setMustFinish(false);
        }
        // This listener retitles the dialog as pages change and collects parameter values on
        // finish.
        exportWizard.addWizardListener(wizardNavigationListener);
        
        //clone the exportinfo before we change it
        ExportInfo oldExportinfo= (ExportInfo) _exportInfo.clone();
        // Initialize the export directory we default to
        if (!_isDirectoryValid(_exportInfo.exportDirectory.getPath())) {
            // Replaces the stored directory with the user's home directory when it is not an
            // existing directory. This runs after the snapshot above, so cancelling brings back
            // the directory as it was.
            _exportInfo.exportDirectory =
                new File(System.getProperty("user.home"));
        }

        // Initialize the wizard content
        exportWizard.setCurrentPageIndex(0);
        // Each run starts on the first page, and a path approved in an earlier run is asked about
        // again.
        exportWizard.selectPage(exportWizard.getPageAt(0));
        _validatedPath = null;
        // Fills the format combo and the path field from _exportInfo, joining directory, base name
        // and the format's extension.
        _updateFormatPage();

        Frame parentFrame = _getSessionFrame();

        // Override the standard help provider, as we show help contextual to
        // the current page
        HelpUtils.setDefaultHelpProvider(new WizardHelpProviderImpl(uiContext,
            exportWizard));

        // Rebuild the parameter pages
        _parametersValid = false;
        // The flag is cleared first so that _addParametersPages recomputes the parameter pages for
        // this run's sheet set instead of keeping the cached ones.
        _addParametersPages();

        // Run the wizard
        boolean ok = DiscoUIUtils.showWizardDialog(exportWizard,
                                                   _getNewWizardTitle(),
                                                   parentFrame, uiContext);

        // Clean up
        HelpUtils.setDefaultHelpProvider(null);
        // On finish the export runs later on the model queue through ExportFinishWorker. On cancel
        // the snapshot replaces _exportInfo and UserCanceledException tells the caller the worker
        // did not complete.
        if (ok)
        {
            //Export good
            uiContext.queueWorker(new ExportFinishWorker(this, uiContext),
                                  null);
        }
        else
        {
            //Export cancelled
            //Restore the previous form
            _exportInfo=oldExportinfo;
            throw new UserCanceledException(this);
        }

        return null;
    }

    // Helpers *****************************************************************

    private FormatInfo[] _getFormatInfos()
    {
        return ExportData.__getFormatInfos(getUIContext());
    }

    private Session _getSession()
    {
        return getUIContext().getSessionUI().getSession();
    }

    private Workbook _getActiveWorkbook()
    {
        return getUIContext().getActiveWorkbookUI().getWorkbook();
    }

    /**
     * Reads an optional six-element argument array: export mode (Integer), format extension,
     * export path, supervised, skip long queries, and open first sheet (Booleans). A null element
     * keeps the current value. Without arguments the base file name comes from the workbook name,
     * with any .DIS suffix removed.
     */
    private void _parseParameters( Object[] args )
    {
        if (args != null)
        {
            Integer exportMode  = (Integer) args[0];
            String  formatExt   = (String) args[1];
            String  exportPath  = (String) args[2];
            Boolean supervised  = (Boolean) args[3];
            Boolean skipQueries = (Boolean) args[4];
            Boolean openFirst   = (Boolean) args[5];

            if (exportMode != null)
            {
                _exportInfo.exportMode = exportMode.intValue();
            }

            // Starts from the current format. An extension that matches no format gives -1, and
            // the format is left unchanged.
            int formatIndex = _exportInfo.formatInfo.getFormatIndex();

            if (formatExt != null)
            {
                formatIndex = _getFormatIndex(formatExt);
            }

            if (formatIndex != -1)
            {
                _exportInfo.formatInfo = _getFormatInfos()[formatIndex];
            }

            if (exportPath != null)
            {
                // Parsing the path may change the base name, the directory, and (through the
                // extension) the format chosen just above.
                _updateDirectoryAndFile(exportPath);
            }

            if (supervised != null)
            {
                _exportInfo.isSupervised = supervised.booleanValue();
            }

            if (skipQueries != null)
            {
                _exportInfo.skipLongQueries = skipQueries.booleanValue();
            }

            if (openFirst != null)
            {
                _exportInfo.openFirstSheet = openFirst.booleanValue();
            }
        }
        else
        {
            String baseFileName =
                stripDISExtension (_getActiveWorkbook().getDisplayName());
            _exportInfo.baseFileName = baseFileName;
        }
    }

    private Frame _getSessionFrame()
    {
        return getUIContext().getSessionUI().getFrame();
    }

    // Export Wizard ***********************************************************

    // printType: 0 = table only, 1 = graph only, 2 = table and graph
    private Wizard _getExportWizard()
    {
        // Page positions matter: _getNewWizardTitle assumes the reports page at index 2 and the
        // graph properties page at index 3. The parameter pages are placed before the supervised
        // page later.
        Wizard exportWizard = new Wizard();
        exportWizard.addPage(_createContentPage());
        exportWizard.addPage(_createFormatPage());
        exportWizard.addPage(_createReportsPage());

        WizardPage graphPropertiesPage=_createGraphPropertiesPage();
        //add the graph properties page
        exportWizard.addPage(graphPropertiesPage);

        // add the supervised page; parameter pages are inserted before it
        exportWizard.addPage(_createSupervisedPage());
        // _createContentPage has just set printType to 2 when the active sheet has graph layouts
        // and to 0 otherwise; the graph page's visibility follows it.
        _exportWizard = exportWizard;
        // graph properties page is hidden for table only export
        if(_exportInfo.printType == 0)
            graphPropertiesPage.setVisible(false);
        if(_exportInfo.printType == 2)
            graphPropertiesPage.setVisible(true);
        return _exportWizard;
    }

    //Update the format page where the format and path are set
    private void _updateFormatPage()
    {
        // Selecting the stored format also swaps the extension in the path field and sets whether
        // the reports page is shown; the field is then overwritten with the full stored path.
        _setFormatIndex(_exportInfo.formatInfo.getFormatIndex());
        if (_fileField != null)
        {
            String path = ExportData.__getFullPath(_exportInfo.exportDirectory,
                                                   _exportInfo.baseFileName,
                                                   _exportInfo.formatInfo.getExtension());
            _fileField.setText(path);
        }
    }

    //update the export content page 'export all sheets' bullet point
    private void _updateContentPage()
    {
        // Re-applying the stored mode re-selects the matching radio button and refreshes the
        // save-file label and the multiple-files label.
        _setExportMode(_exportInfo.exportMode);      
    }

    //Update the graph properties page
    private void _updateGraphPropertiesPage()
    {
        //only relevant when a specific graph size is requested
        if (_exportInfo.exportGraphSize == 1)
        {
            //when all sheets are exported the aspect ratio checkbox is disabled and deselected
            if (_exportInfo.exportMode == 1)
           { 
               // In all-sheets mode the aspect ratio cannot be kept, so the box is cleared and
               // disabled and the stored flag set to false directly.
               _preserveAspectRatioBox.setSelected(false);
               _preserveAspectRatioBox.setEnabled(false);
               _exportInfo.isPreserveHtWidthRatio=false;
               return;
            }
            //set aspect ratio so it is enabled and selected if it is disabled
            if(!_preserveAspectRatioBox.isEnabled())
            {
               // A box that was disabled by an all-sheets visit is selected again when it comes
               // back. setSelected fires an item event even on a disabled box, so the listener
               // updates the stored flag. A box that was already enabled keeps the user's choice.
               _preserveAspectRatioBox.setSelected(true);
            }
            _preserveAspectRatioBox.setEnabled(true);
        }
    }

     //Update the page where the supervision mode is set
    private void _updateSupervisedPage()
    {
        // Syncs the radio pair and the skip box with _exportInfo; the box can be null only before
        // the supervised page has been created.
        _setSupervised(_exportInfo.isSupervised);
        if (_skipLongQueriesBox != null)
        {
            _skipLongQueriesBox.setSelected(_exportInfo.skipLongQueries);
        }
    }

    /**
     * Called with the page about to be shown, and matches it by identity against the fixed pages.
     * Any other page is a parameter page, so a new fixed page added without a branch here would be
     * treated as a parameter page.
     */
    private void _updatePage( WizardPage page )
    {
        //set the info in the page before displaying it
        if (page != null)
        {   
            //if format page
            if (page == _formatPage)
            {
              _updateFormatPage();
            }
            //if reports page, do nothing
            else if (page == _reportsPage)
            {
                // Nothing
            }

            //if content page
            else if (page == _contentPage)
            {  
               _updateContentPage();                
            }

            //if graph properties page
            else if (page == _graphPropertiesPage)
            {   
                 _updateGraphPropertiesPage();                
            }

            //if supervise page
            else if (page == _supervisedPage)
            {
                _updateSupervisedPage();
            }
            else
            {
                // Parameter Values
                _updateParametersPage(page);
            }
        }
    }

    /**
     * Removes one page for each entry in _parameterInfos, each time taking the page right before
     * the supervised page. It therefore relies on the parameter pages being contiguous just before
     * it, and it must run before _parameterInfos is replaced.
     */
    private void _removeParametersPages()
    {
        for (int i = _parameterInfos.size() - 1; i >= 0; i--)
        {
            WizardPage parameterPage =
                _exportWizard.getPreviousPage(_supervisedPage);
            _detachParametersPage(parameterPage);
            _exportWizard.removePage(parameterPage);
        }
    }

    /**
     * Rebuilds _parameterInfos for the sheets now selected and inserts one page per entry,
     * anchored on the supervised page. Callers that change the sheet set must remove the old pages
     * first, because this method only adds pages.
     */
    private void _addParametersPages()
    {
        // Use of the _parameterValid caches parameters
        if (_parametersValid)
        {
            // Skipped while the cached pages still match; export mode changes and each run clear
            // the flag.
            return;
        }

        // Retrieve the parameters of the sheets to export
        _parameterInfos.removeAllElements();
        Session session = _getSession();
        TransactionManager tm =
            _getActiveWorkbook().getTransactionManager();
         _parameterInfos = _getParameterInfos();
        if (_parameterInfos.size() > 0) {
            _exportWizard.setMustFinish(true);
        } else {
            _exportWizard.setMustFinish(false);
        }

        int numParameterPages = _parameterInfos.size();

        // Create the new wizard pages for export parameters
        if (numParameterPages > 0)
        {
            WizardPage parameterPage;
            WizardPage prevPage = _supervisedPage;

            for (int i = 0; i < numParameterPages; i++)
            {
                ParameterInfo parameterInfo =
                    (ParameterInfo) _parameterInfos.elementAt(i);
                parameterPage = _createParametersPage(i);
                // Every page uses the supervised page as its anchor. wizardFinished and
                // _removeParametersPages find these pages at the indices directly before the
                // supervised page.
                _exportWizard.addPage(parameterPage, prevPage);
            }
        }

        // Set even when no sheet has parameters, so an empty result is also cached until the sheet
        // set changes.
        _parametersValid = true;
    }

    /**
     * Fills a parameter page the first time it is about to be shown. isValid marks the entry as
     * loaded, so later visits keep the values the user has edited instead of reloading them.
     */
    private void _updateParametersPage( WizardPage parameterPage )
    {
        //parameterPage is the instance returned by createParametersPage.
        ParameterValuesPane pvPane =
            _getParametersPane(parameterPage);
        ParameterInfo parameterInfo = _getParameterInfo(pvPane);
        if (!parameterInfo.isValid)
        {
            ((BaseImagePanel) parameterPage.getContent()).setText(DiscoUIUtils.formatString(getUIContext(),
               "EXPORT.PARAMETERS_PAGE_PROMPT_FORMAT",
               parameterInfo.sheetName));
            pvPane.setWorksheetParameters(parameterInfo.parameters);
            // The page can advance only while every parameter is valid; propertyChange keeps this
            // up to date as the user edits.
            parameterPage.setCanAdvance(pvPane.getAllParametersAreValid());
            parameterInfo.isValid = true;
        }
    }

    /**
     * Undoes the links made by _createParametersPage, so a removed or finished page no longer
     * reacts to pane events and no longer validates through the shared listener.
     */
    private void _detachParametersPage( WizardPage parameterPage )
    {
        ParameterValuesPane pvPane =
            _getParametersPane(parameterPage);
        pvPane.putClientProperty(_WIZARD_PAGE_KEY, null);
        pvPane.removePropertyChangeListener(_listener);
        parameterPage.removeWizardValidateListener(_listener);
    }

    /**
     * Asks an ExportParameterController about each sheet chosen for export and keeps only sheets
     * that have at least one parameter, so the result can be shorter than the sheet list. For
     * example, exporting sheets 0, 2 and 5 where only sheet 2 has parameters gives one entry with
     * sheetIndex 2. It also stores the exported sheet count in _sheetCount.
     */
    private Vector _getParameterInfos()
    {
        WorksheetInfo[] allWsInfos =
            _getActiveWorkbook().getWorksheetInfos();
        int[] exportIndices = _getExportSheets();
        int numSheets = exportIndices.length;
        _sheetCount=numSheets;
        
        Vector parameterInfos = new Vector();
        Session session = _getSession();
        TransactionManager tm =
            _getActiveWorkbook().getTransactionManager();

        for (int i = 0; i < numSheets; i++)
        {
            int wsIndex = exportIndices[i];
            WorksheetParameter[] parameters =
                new ExportParameterController(session, tm, wsIndex).getParameters();
            
            if (parameters.length != 0)
            {
                ParameterInfo parameterInfo = new ParameterInfo();
                // exportIndices holds workbook-wide worksheet positions, so it indexes the full
                // info array directly.
                parameterInfo.sheetName = allWsInfos[wsIndex].getDisplayName();
                parameterInfo.sheetIndex = wsIndex;
                parameterInfo.parameters = parameters;
                //mark parameter page as invalid
                parameterInfo.isValid = false;
                parameterInfos.addElement(parameterInfo);
            }
        }

        return parameterInfos;
    }

    /**
     * Builds a page around a ParameterValuesPane. The pane carries its index into _parameterInfos
     * and then its own page, so one listener can find the right ParameterInfo and page from an
     * event's source.
     */
    private WizardPage _createParametersPage( int parameterIndex )
    {
        //create panel
       ParameterValuesPane pvPane =
            new ParameterValuesPane(getUIContext());
      pvPane.putClientProperty(_PARAMETER_INDEX_KEY,
                                 IntegerUtils.getInteger(parameterIndex));
        pvPane.addPropertyChangeListener(_listener);
        BaseImagePanel imagePanel = _createWizardContent(getUIContext(),
                                               null, pvPane);
        imagePanel.setLayout(new MinimumSizeLayout(imagePanel.getLayout(), 4));
        imagePanel.setName(getUIContext().getTranslatedString("PARAMS.VALUES_DIALOG_STRING"));
        //create new wizard page with this panel
      WizardPage parameterPage =
            new WizardPage(imagePanel,
                           "Export:Parameter Page");
      parameterPage.addWizardValidateListener(_listener);
      pvPane.putClientProperty(_WIZARD_PAGE_KEY, parameterPage);

        return parameterPage;
    }

    private int[] _getExportSheets()
    {
        // Returns workbook-wide positions of the sheets the current export mode covers: the active
        // sheet for mode 0, all sheets for mode 1.
        return ExportData.getExportIndices(getUIContext(),
                                           _exportInfo.exportMode);
    }
    /**
     * Builds the graph size page: a current-size / specify pair, height and width number fields
     * with unit labels, and preserve-aspect-ratio and preserve-font-size boxes. Everything under
     * "specify" starts disabled until _setGraphSizeOptions enables it.
     */
    private WizardPage  _createGraphPropertiesPage()
    {
        UIContext uiContext = getUIContext();
        //create a gridlayout stacked container for the graph size options
        Container graphsizeContainerStacked = _createStackedContainer(0);

        //create the first radio button in group, set as selected and listen
        _currentSizeButton = new JRadioButton();
        _setButtonText(uiContext, _currentSizeButton, "EXPORT.GRAPH_CURRENT_SIZE");
        _currentSizeButton.setSelected(true);
        // Only the current-size button listens. Choosing "specify" reaches itemStateChanged as
        // this button's deselection, so _setGraphSizeOptions receives false.
        _currentSizeButton.addItemListener(_listener);
        
        _specifyButton = new JRadioButton();
         _setButtonText(uiContext, _specifyButton, "EXPORT.GRAPH_SPECIFY_SIZE");
        _graphSizeGroup=new ButtonGroup();
        
        _graphSizeGroup.add(_currentSizeButton);
        _graphSizeGroup.add(_specifyButton);         
 
        //Create a stacked container for the options activated by specifyButton
        Container specifyContainerStacked= _createStackedContainer(5);
        
        //Specify height and width fields view
        //Create grid container 
        Container specifyDimension = new JPanel();
        // Lays out two rows of label, number field and unit label.
        specifyDimension.setLayout(new PreferredGridLayout(specifyDimension,
                                                    2, 3, 2, 5, -1, 0));
        //create a label and accompanying text field and unit label and add to container
         JLabel heightLabel = new JLabel();
        _setLabelText(uiContext, heightLabel, "EXPORT.GRAPH_SPECIFY_HEIGHT");
        _heightField = new NumberTextField();
        _heightField.setColumns(GRAPH_DIMENSION_FIELD_LENGTH);      
        //get the height field document to remove listener when programmatically changing value        
        _heightFieldDoc=_heightField.getDocument();
        heightLabel.setLabelFor(_heightField);
        JLabel heightUnitLabel = new JLabel();        
        _setLabelText(uiContext, heightUnitLabel, "EXPORT.GRAPH_SIZE_UNIT");  
        specifyDimension.add(heightLabel);
        specifyDimension.add(_heightField);
        specifyDimension.add(heightUnitLabel); 
        _heightField.setEnabled(false);
        
        //create a label and accompanying text field and unit label and add to container
        JLabel widthLabel = new JLabel();
        _setLabelText(uiContext, widthLabel, "EXPORT.GRAPH_SPECIFY_WIDTH");
        _widthField = new NumberTextField();
        _widthField.setColumns(GRAPH_DIMENSION_FIELD_LENGTH); 
        //get the width field document to remove listener when programmatically changing value        
        _widthFieldDoc=_widthField.getDocument();
        widthLabel.setLabelFor(_widthField);
        JLabel widthUnitLabel = new JLabel();
        _setLabelText(uiContext, widthUnitLabel, "EXPORT.GRAPH_SIZE_UNIT");        
         specifyDimension.add(widthLabel);
        specifyDimension.add(_widthField);
        specifyDimension.add(widthUnitLabel); 
         _widthField.setEnabled(false);
        
        //Create a container for the 2 checkboxes and add to specify container
        Container graphCheckboxContainer = _createStackedContainer(0);
        _preserveAspectRatioBox = new JCheckBox();
        _setButtonText(uiContext, _preserveAspectRatioBox, "EXPORT.GRAPH_PRESERVE_ASPECT_RATIO");
        _preserveAspectRatioBox.addItemListener(_listener);
        // The listener is attached first, so this selection fires an item event. That event sets
        // isPreserveHtWidthRatio and, with the fields empty, sets graphDimension to _graphSize.
        _preserveAspectRatioBox.setSelected(true);
        _preserveAspectRatioBox.setEnabled(false);

        _preserveFontSizeBox = new JCheckBox();
        _setButtonText(uiContext, _preserveFontSizeBox, "EXPORT.GRAPH_PRESERVE_FONT_SIZE"); 
        _preserveFontSizeBox.addItemListener(_listener);
        // The same event path sets _exportInfo.isPreserveFontSize to true.
        _preserveFontSizeBox.setSelected(true);
        _preserveFontSizeBox.setEnabled(false);
        graphCheckboxContainer.add(_preserveAspectRatioBox);
        graphCheckboxContainer.add(_preserveFontSizeBox);

        specifyContainerStacked.add(_createIndentedComponent(specifyDimension,20));
        specifyContainerStacked.add(_createIndentedComponent(graphCheckboxContainer,20));

        //add the current size, specify radio buttons and specifyContainerStacked activated by specify radio button
        graphsizeContainerStacked.add(_currentSizeButton);
        graphsizeContainerStacked.add(_specifyButton);
        graphsizeContainerStacked.add(specifyContainerStacked);  

       //create a section with a label for the scale size option inside a stacked container
        String sectionLabelTranslationKey="EXPORT.GRAPH_SCALE_SECTION";        
        Container graphScaleSectionContainer =_createLabeledSection(uiContext,sectionLabelTranslationKey,_specifyButton,false);
        graphScaleSectionContainer.add(graphsizeContainerStacked);

        //Create a base panel and add the section
        BaseImagePanel graphPropertiesContent=new BaseImagePanel(null,
                                                    null, graphScaleSectionContainer);
        // The side image appears only when the user setting enables dialog bitmaps.
        Icon currentIcon=_areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_GRAPH_IMAGE) :
            null;
        graphPropertiesContent.setIcon(currentIcon);
        graphPropertiesContent.setLayout(new MinimumSizeLayout(graphPropertiesContent.getLayout(),
          4));
        graphPropertiesContent.setName(uiContext.getTranslatedString("PRINT.WIZARD_TITLE_GRAPH"));
 
        //create the wizard page
        _graphPropertiesPage=new WizardPage(graphPropertiesContent,"Export:Define Graph Details");      
        _graphPropertiesPage.addWizardValidateListener(_listener);   


        return _graphPropertiesPage;
    }
    
    
    /**
     * Builds the first page: current sheet or all sheets, then table-and-graph, table, or graph.
     * The initial content choice depends on whether the active sheet has graph layouts and sets
     * _exportInfo.printType to match, which _getExportWizard reads right after.
     */
    private WizardPage _createContentPage()
    {
        UIContext uiContext = getUIContext();

        //Container stacked and offset by 22
        Container container = _createStackedContainer(22);

        JLabel indentedLabel = new JLabel();
        _setLabelText(uiContext, indentedLabel, "EXPORT.PAGE_PROMPT");


        // First section of page: Worksheet selection
        _currentSheetButton = new JRadioButton();
        _setButtonText(uiContext, _currentSheetButton, "PRINT.CURRENT_WORKSHEET");
        _currentSheetButton.setSelected(true);

        _allSheetsButton = new JRadioButton();
        _setButtonText(uiContext, _allSheetsButton, "PRINT.ALL_WORKSHEETS");
        // Only the all-sheets button listens; going back to the current sheet arrives as its
        // deselection and sets export mode 0.
        _allSheetsButton.addItemListener(_listener);

        ButtonGroup sheetButtonGroup = new ButtonGroup();
        sheetButtonGroup.add(_currentSheetButton);
        sheetButtonGroup.add(_allSheetsButton);

        //Create a section with a label for our two radio buttons
        String sectionLabelTranslationKey = "EXPORT.WORKSHEET_SECTION";
        Container worksheetsSection = _createLabeledSection(uiContext,
                                                         sectionLabelTranslationKey,
                                                         _currentSheetButton,
                                                         false);

        //Create a stacked container for our radio buttons
        Container radioButtonContainerStacked = _createStackedContainer(0);

        radioButtonContainerStacked.add(_currentSheetButton);
        radioButtonContainerStacked.add(_allSheetsButton);
        worksheetsSection.add(radioButtonContainerStacked);

        // Second section of page: Content selection
        
        //Disable graph based buttons if worksheet does not have a graph and selects table only
        boolean worksheetHasGraph=_isGraphExistsForWorksheet();
        // No item listener is attached yet, so printType is set directly here rather than through
        // itemStateChanged.
        if(worksheetHasGraph ==true)
        {
            _buttonBoth=new JRadioButton("",true);            
            _exportInfo.printType=2;
            _buttonTable=new JRadioButton();
            // The ratio is taken from the active sheet's graph, using the _sheetGraphs flags
            // filled before the wizard was built.
            _setGraphAspectRatio();
        }
        else
        {
            _buttonBoth=new JRadioButton();
             _buttonTable=new JRadioButton("",true);
            _exportInfo.printType=0;
        }
       
        _setButtonText(uiContext, _buttonBoth, "PRINT.BOTH_GRAPH_TABLE");
        _buttonBoth.addItemListener(_listener);

        _setButtonText(uiContext, _buttonTable, "PRINT.TABLE");
        _buttonTable.addItemListener(_listener);

        _buttonGraph = new JRadioButton();
        _buttonGraph.addItemListener(_listener);

        _setButtonText(uiContext, _buttonGraph, "PRINT.GRAPH");

        _buttonGroupGraph = new ButtonGroup();
        _buttonGroupGraph.add(_buttonBoth);
        _buttonGroupGraph.add(_buttonTable);
        _buttonGroupGraph.add(_buttonGraph);
        // Without a graph on the active sheet only "table" can be chosen; _setGraphPrintMode
        // re-enables the graph options when the scope changes to a workbook that has graphs.
        if(worksheetHasGraph ==false)
        {
            _buttonBoth.setEnabled(false);
            _buttonGraph.setEnabled(false);
        }

      //Create a stacked container for our third set of radio buttons
        Container radioButtonContainerStacked1 = _createStackedContainer(0);

        //Add to container the radio buttons
        radioButtonContainerStacked1.add(_buttonBoth);
        radioButtonContainerStacked1.add(_buttonTable);
        radioButtonContainerStacked1.add(_buttonGraph);

        //Create a section with a label for our three radio buttons
        Container contentSection = _createLabeledSection(uiContext,
                                                         "EXPORT.CONTENT_SECTION",
                                                         _buttonBoth,
                                                         false);

        contentSection.add(radioButtonContainerStacked1);

        container.add(indentedLabel);
        container.add(worksheetsSection);
        container.add(contentSection);
        BaseImagePanel contentWizardContent=new BaseImagePanel(null,
                                                    null,container);

        // These focus listeners let focusGained put a section description in the page's status
        // text.
        _currentSheetButton.addFocusListener(_listener);
        _buttonBoth.addFocusListener(_listener);
        _buttonTable.addFocusListener(_listener);

        contentWizardContent.setLayout(new MinimumSizeLayout(contentWizardContent.getLayout(), 4));

        contentWizardContent.setIcon(_areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_IMAGE) :
                                   null);

        contentWizardContent.setName(uiContext.getTranslatedString("PRINT.WIZARD_TITLE_CONTENT"));


        _contentPage=new WizardPage(contentWizardContent,"Export:Select Objects");

        _contentPage.addWizardValidateListener(_listener);

        _contentPage.setInitialFocus(_currentSheetButton);
        return _contentPage;
    }
    /**
     * Builds the file page: a combo with the export format names, a path field with a browse
     * button, and a note shown only when several files will be written. The typed path is checked
     * only when the page is left, in wizardValidatePage.
     */
    private WizardPage  _createFormatPage()
    {
        UIContext uiContext = getUIContext();

        //make the format page a stacked container
        Container container = _createStackedContainer(25);

        //create the format combo box
        String[] formatNames = ExportData.__getFormatNames(uiContext);
        _formatPicker = new JComboBox(formatNames);
        // Choosing a format calls _setFormatIndex through itemStateChanged, which swaps the
        // extension in the path field.
        _formatPicker.addItemListener(_listener);
        //create labeled section for combo box inside stacked container
        JComponent formatTypeSection = _createLabeledSection(uiContext,
                                                       "EXPORT.FORMAT_TYPE",
                                                       _formatPicker,
                                                       false);
        //create grid container
        Container formatTypePickerContainerGrid = new JPanel();
        formatTypePickerContainerGrid.setLayout(new PreferredGridLayout(formatTypePickerContainerGrid,
                                                    0, 1, 0, 10, -1, -1));
        formatTypePickerContainerGrid.add(_formatPicker);
        //create container with specific gap:
        Container formatContainerStacked = _createStackedContainer(10);
        //add labeled section(with file format) and file picker grid to stacked container 
     
        formatContainerStacked.add(formatTypeSection);
        formatContainerStacked.add(formatTypePickerContainerGrid);
        
        //save file title
        _saveFilesLabel = new JLabel();
        _setLabelText(uiContext, _saveFilesLabel, "EXPORT.SAVE_FILE_SECTION");

        //create a file text field with a browse button to its right
        Container fileGrid = new JPanel(DiscoUIUtils.createBorderGapLayout());  
        //create file field(text field)and add attributes(e.g column number) 
        SingleLineTextField singleLineTextField = new SingleLineTextField();
        singleLineTextField.setColumns(_DISPLAYED_PATH_LENGTH);
        // Losing focus reparses the typed path into directory, base name and format.
        singleLineTextField.addFocusListener(_listener);
        _fileField=singleLineTextField;
        
        //create browse button and add attributes 
        _browseButton = new JButton();        
        _setButtonText(uiContext, _browseButton, "EXPORT.BROWSE_BUTTON");
        _browseButton.addActionListener(_listener);                
        // Shown or hidden by _updateMultipleFilesLabelVisibility whenever the mode or format
        // changes.
        _multipleFilesLabel = new JLabel(uiContext.getTranslatedString("EXPORT.MULTIPLE_FILES"));

        //add to file grid the file picker and the browse button on the right
        fileGrid.add(_fileField, "Center");         
        fileGrid.add(_browseButton,"East");  
        fileGrid.add(_multipleFilesLabel, "South");
        //create labeled section with a go to component(e.g for shortcuts) and label marked section
        Component sectionShortcutComponent = _fileField;
        JComponent fileSection = _createLabeledSection(uiContext,
                                                       "EXPORT.SAVE_FILE_SECTION",
                                                      sectionShortcutComponent,
                                                       false);
        //add the grid with file picker and browse button to the labeled section
        Container fileContainerStacked = _createStackedContainer(10);
        fileContainerStacked.add(fileSection);
        fileContainerStacked.add(fileGrid);

        //add the labeled section to the stacked container
        container.add(formatContainerStacked);
        container.add(fileContainerStacked);

        //create basic panel with wizard layout
        BaseImagePanel formatWizardContent=new BaseImagePanel(null,
                                                    null, container);

        formatWizardContent.setLayout(new MinimumSizeLayout(formatWizardContent.getLayout(),
          4));

        Icon currentIcon=_areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_IMAGE) :
            null;
        formatWizardContent.setIcon(currentIcon);

        formatWizardContent.setName(uiContext.getTranslatedString("EXPORT.WIZARD_TITLE_FORMAT"));

        //create the wizard page
        _formatPage = new WizardPage(formatWizardContent,"Export:Define File Details");

        //add wizard listener 
        _formatPage.addWizardValidateListener(_listener);
        //set the focus to the format picker
        _formatPage.setInitialFocus(_formatPicker);

        return _formatPage;
    }

    /**
     * Builds the report template page with no-template, predefined and custom options, the last
     * two each with a combo under them. The page is visible only while the chosen format's
     * extension matches _REPORTS_EXTENSION.
     */
    private WizardPage _createReportsPage()
    {
        UIContext uiContext = getUIContext();
        //Stacked container offset by 20
        Container container = _createStackedContainer(20);

        // First section of page: No Report Template
        JRadioButton noTemplateButton = new JRadioButton();
       _setButtonText(uiContext, noTemplateButton, "EXPORT.NO_TEMPLATE");

        // Second section of page: Predefined Report Template
        //Create a stacked container of radio button and combobox
        Container predefinedReportTemplateContainer = _createStackedContainer();
        JRadioButton predefinedButton = new JRadioButton();
        _setButtonText(uiContext, predefinedButton, "EXPORT.PREDEFINED_TEMPLATE");
       JComboBox predefinedFilesPicker = new JComboBox();
        //Add radio button and combobox to the container
        predefinedReportTemplateContainer.add(predefinedButton);
        _addIndentedComponent(predefinedReportTemplateContainer, predefinedFilesPicker);

        // Third section of page: Custom Report Template
        Container customReportTemplateContainer = _createStackedContainer();
         JRadioButton customButton = new JRadioButton();
        _setButtonText(uiContext, customButton, "EXPORT.CUSTOM_TEMPLATE");
       JComboBox customFilesPicker = new JComboBox();
        //Add radio button and combobox to the container
        customReportTemplateContainer.add(customButton);
        _addIndentedComponent(customReportTemplateContainer, customFilesPicker);

        // Section
        String sectionLabelTranslationKey = "EXPORT.REPORTS_PAGE_PROMPT";
        JComponent reportsSection = _createLabeledSection(uiContext,
                                                          sectionLabelTranslationKey,
                                                          noTemplateButton,
                                                          true);

        _addIndentedComponent(reportsSection, noTemplateButton);
        _addIndentedComponent(reportsSection, predefinedReportTemplateContainer);
        _addIndentedComponent(reportsSection, customReportTemplateContainer);

        container.add(reportsSection);

        BaseImagePanel reportsWizardContent =
            _createWizardContent(uiContext, null, container);

        reportsWizardContent.setLayout(new MinimumSizeLayout(reportsWizardContent.getLayout(),
          4));

        Icon currentIcon =
            _areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_IMAGE) : null;
        reportsWizardContent.setIcon(currentIcon);

        _reportsPage = new WizardPage(reportsWizardContent,"Reports Page");

        return _reportsPage;

    }

    /**
     * Builds the supervision page: supervised and unsupervised options, each with a wrapped
     * explanation, and a skip-long-queries box under "unsupervised" that is enabled only while
     * that option is chosen.
     */
    private WizardPage  _createSupervisedPage()
    {
        UIContext uiContext = getUIContext();

        //Container stacked by 7
        Container  container= _createStackedContainer(_CONTENT_PAGE_INDENT);

        //Supervised option container
        Container supervisedContainer = _createStackedContainer(3);   
        
        String supervisedDescriptionKey="EXPORT.SUPERVISED_DESCRIPTION";
        String unsupervisedExplanationKey="EXPORT.EXPORT_UNSUPERVISED_EXPLANATION";
        String supervisedTypeKey="EXPORT.SUPERVISED_TYPE";
        _supervisedButton =new JRadioButton();
        _setButtonText(uiContext, _supervisedButton, "EXPORT.SUPERVISED");
        _supervisedButton.setSelected(true);
        // Only the supervised button listens; choosing "unsupervised" reaches _setSupervised as
        // this button's deselection with false.
        _supervisedButton.addItemListener(_listener);
        _supervisedExplanationLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),uiContext.getTranslatedString(supervisedDescriptionKey));
        _supervisedExplanationLabel.setPreferredRows(2);

        supervisedContainer.add(_supervisedButton);
        Component supervisedIndentedContainer= _createIndentedComponent(_supervisedExplanationLabel, 0);
        supervisedContainer.add(supervisedIndentedContainer);       

        Component unsupervisedIndentedLabel=null;

        //create a labeled section with label
        Component sectionComponent = _supervisedButton;
        JComponent contentType = _createLabeledSection(uiContext, supervisedTypeKey, sectionComponent, false);        
        //put the supervised button into the container inside the section
        contentType.add(supervisedContainer); 
        
        //create an unsupervised option container
        Container unsupervisedOptionContainer = _createStackedContainer(3);  
        //create radio button and add title
       _unsupervisedButton = new JRadioButton();
        _setButtonText(uiContext, _unsupervisedButton, "EXPORT.UNSUPERVISED");
        _supervisedExplanationLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),uiContext.getTranslatedString(unsupervisedExplanationKey));
        _supervisedExplanationLabel.setPreferredRows(2);
        //create a checkbox for skip long queries
       _skipLongQueriesBox = new JCheckBox();
        _setButtonText(uiContext,_skipLongQueriesBox, "EXPORT.SKIP_SHEETS");
        _skipLongQueriesBox.setSelected(true);
        // Starts disabled to match the supervised default; _setSupervised enables it whenever
        // supervision is off.
        _skipLongQueriesBox.setEnabled(false);
        _skipLongQueriesBox.addItemListener(_listener);
        // Add components to the unsupervised container
       unsupervisedOptionContainer.add(_unsupervisedButton);                
        unsupervisedIndentedLabel = _createIndentedComponent(_supervisedExplanationLabel, 0);
        unsupervisedOptionContainer.add(unsupervisedIndentedLabel);
        unsupervisedOptionContainer.add(_createIndentedComponent(_skipLongQueriesBox, 0));
        
       //put the supervised and unsupervised radio buttons into a button group
        _groupSupervised =new ButtonGroup();
        _groupSupervised.add(_supervisedButton);
        _groupSupervised.add(_unsupervisedButton);

       //add the supervised and unsupervised buttons with the explanation labels
      container.add(contentType);      
       container.add(unsupervisedOptionContainer);

      //create base content panel
            BaseImagePanel supervisedWizardContent=new  BaseImagePanel(null,
                                                    null, container);

      supervisedWizardContent.setLayout(new MinimumSizeLayout(supervisedWizardContent.getLayout(),
          4));

      Icon currentIcon=_areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_IMAGE) :
            null;
      supervisedWizardContent.setIcon(currentIcon);

            supervisedWizardContent.setName(uiContext.getTranslatedString("PRINT.WIZARD_TITLE_SUPERVISE"));

            _supervisedPage = new WizardPage(supervisedWizardContent,"Export:Supervise");  

            _supervisedPage.setInitialFocus(_supervisedButton);

      return _supervisedPage;
    }

    /**
     * Shows a table with one row per exported sheet (sheet, file, status) and, on OK, opens the
     * first exported sheet or graph if requested. The three arrays must have the same length;
     * otherwise IllegalArgumentException is thrown before any UI is built.
     */
    private void _showResultsDialog(String sheetNames[], String fileNames[],
                                    String statuses[],
                                    boolean openFirstSheet,
                                    boolean openFirstGraph,
                                    int printType)
    {
        
         // Stored first so that the OK action and the auto-open checkbox both work on these
         // values.
         _exportInfo.openFirstSheet = openFirstSheet;
         _exportInfo.openFirstGraph = openFirstGraph;

        int numSheets = sheetNames.length;
        if(numSheets != fileNames.length || numSheets !=statuses.length)
        {
           throw new IllegalArgumentException();
        }

        DialogButtonBar buttonBar= new DialogButtonBar();

       UIContext uiContext = getUIContext();

        JButton helpButton =
            uiContext.createPushButton("Help UI", "5share3.htm#1011907");
        buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);

        JButton okButton =
            DiscoUIUtils.createButton(
        uiContext.getTranslatedString("COMMON.OK"), null, null,
                DiscoUIUtils.getWindowCloser());
       // The flags are read when OK is clicked, so a change made with the auto-open checkbox in
       // the dialog counts.
       okButton.addActionListener(new ActionListener()
        {


            public void actionPerformed( ActionEvent e )
            {
                if (_exportInfo.openFirstSheet || _exportInfo.openFirstGraph)
                {
                   //default to the first sheet if none was recorded
                   if(_exportInfo._firstExportSheetIndex==-1)
                      _exportInfo._firstExportSheetIndex=0;
                    ExportData.__showFirstSheet(
                        ExportDataUI.this.getUIContext(), _exportInfo);
                }
            }
        });

        buttonBar.add(okButton, DialogButtonBar.CONSTRAINT_YES);

        // Builds one row per sheet in the same order as the arrays.
        String[][] rowValues = new String[sheetNames.length][];
        for (int i = 0; i < numSheets; i++)
        {
            rowValues[i] = new String[] { sheetNames[i], fileNames[i],
                                          statuses[i] };
        }
        // Input to the session frame is disabled by ExportFinishWorker under the same condition,
        // so it is re-enabled before the modal results dialog appears.
        if(_isDisconnectListeners())
        {
           DiscoUIUtils.setInputEnabled(_getSessionFrame(),true);
        }
            String title =
                uiContext.getTranslatedString("EXPORT.LOG_DIALOG");
            JComponent content =
            _createResultsContent(rowValues,
                                  openFirstSheet || openFirstGraph);

        DiscoUIUtils.showDialog(_getSessionFrame(), title, content,
                      buttonBar, okButton,
                                okButton, JOptionPane.INFORMATION_MESSAGE,
                                uiContext);
       //remove the help button
       uiContext.removePushButton("Help UI",helpButton);
    }

    /**
     * Builds the results panel: a label with the export directory, a read-only three-column table
     * in a scroll pane, and an auto-open checkbox that is enabled and checked only when something
     * can be opened.
     */
    private JComponent _createResultsContent( String rowValues[][],
                                              boolean enableOpenFirst )
    {
        UIContext uiContext = getUIContext();
        String columnNames[] =
        {
            uiContext.getTranslatedString("EXPORT.SHEETNAME_COLUMN"),
            uiContext.getTranslatedString("EXPORT.FILENAME_COLUMN"),
            uiContext.getTranslatedString("EXPORT.STATUS_COLUMN")
        };

        TwoDModel twoDModel = new ArrayTwoDModel(rowValues);
        ArrayOneDModel oneDModel = new ArrayOneDModel(columnNames);
        SpreadTable table = new SpreadTable(twoDModel, oneDModel, null);

        Grid grid = table.getGrid();
        // With a null selection manager no rows can be selected, which keeps the table
        // display-only.
        grid.setGridSelectionManager(GeneralGridSelectionManager.
                                     getNullGridSelectionManager());
        // Starting widths for sheet, file and status; the status column is refitted to its
        // contents by _setColumnWidth below.
        table.getColumnGeometryManager().setItemSize(0, 100);
       table.getColumnGeometryManager().setItemSize(1, 150);
       table.getColumnGeometryManager().setItemSize(2, 300);


       // For example, 14 result rows exceed the cap of 10, so the grid asks for 10 visible rows
       // and scrolls the rest.
       if (grid.getRowCount() > _MAX_FILES_TO_BE_DISPLAYED)
        {
            grid.setPreferredRowsOnScreen(10);
        }

       //Create a new panel
        Container resultContainer = new JPanel(DiscoUIUtils.createBorderGapLayout());

        //Create the auto open checkbox
        JCheckBox openFirstSheetBox = new JCheckBox();    
        openFirstSheetBox.setEnabled(enableOpenFirst);
        // When nothing can be opened the stored flag is also cleared, so it agrees with the
        // disabled, unchecked box.
        if (!enableOpenFirst){
            _exportInfo.openFirstSheet = false;
        }
        _setButtonText(uiContext, openFirstSheetBox, "EXPORT.AUTO_OPEN");
        openFirstSheetBox.setSelected(enableOpenFirst);
        openFirstSheetBox.addItemListener(_listener);
        _autoOpenBox=openFirstSheetBox;

        //translation key
        String locationLabelKey ="EXPORT.LOCATION_FORMAT";
        //Translate and format message
         String directoryObject= DiscoUIUtils.formatString(uiContext,locationLabelKey,_exportInfo.exportDirectory.getPath());
        JLabel locationLabel = new JLabel(directoryObject);

        //Create scrollPane, scroll bars as needed
        JComponent scrollPane = new EWTScrollPane(table, 20, 30);

        //Default initial table width/height
        scrollPane.setPreferredSize(new Dimension(DEFAULT_TABLE_WIDTH,
                                                  DEFAULT_TABLE_HEIGHT));
        _setColumnWidth(2, table);
        resultContainer.add(locationLabel, "North");
        resultContainer.add(scrollPane, "Center");
        resultContainer.add(openFirstSheetBox, "South");

        //Add instruction label
        BaseImagePanel results =
            _createWizardContent(uiContext, "EXPORT.RESULTS_DIALOG_PROMPT",
                                 resultContainer);
        Icon currentIcon =
            _areGraphicsShown() ? _getWizardIcon(_EXPORT_WIZARD_IMAGE) : null;
        results.setIcon(currentIcon);

        return results;
    }
    //Sets the width of column columnIndex to fit its cells and header
    private void _setColumnWidth( int columnIndex, SpreadTable table)
    {
        //Initialise
        int preferredWidth = 0;
        int columnWidthMargin = COLUMN_TRAILING_SPACE;

        //Get frequently-accessed values
        Grid grid = table.getGrid();
        grid.getColumnPainter(columnIndex);
        PaintContext paintContext;
        AppearanceManager appearanceManager =grid.getAppearanceManager();
        // Each data cell's width is its label's minimum width plus the appearance insets plus any
        // border-painter insets, and the widest row sets the column's base width.
        int numRows = grid.getRowCount();
        TwoDModel twoDModel = grid.getModel();

         
        for (int row=0;row<numRows;row++)
        {
            int prefColumnWidth = 0;
            paintContext = grid.getCellPaintContext(columnIndex, row);
            // The model is read as (column, row).
            String cellValue=(String) twoDModel.getData(columnIndex,row);   
            JLabel editorComponent = new JLabel(cellValue);
            Dimension size = editorComponent.getMinimumSize();
            Appearance appearance =
            appearanceManager.getCellPaintingAppearance(columnIndex, row);
            BorderPainter borderPainter =
            appearance.getBorderPainter() ;
            if (borderPainter!= null)
            {
               ImmInsets insets =borderPainter.getInsets(paintContext);
               prefColumnWidth += insets.left + insets.right;
            }
                
            ImmInsets insets =appearance.getInsets();
            prefColumnWidth +=size.width+ insets.left + insets.right;
            if (prefColumnWidth > preferredWidth)
                preferredWidth = prefColumnWidth;
        }

        /* Also look at the column header... */
        Header columnHeader = table.getColumnHeader();
        paintContext = columnHeader.getItemPaintContext(columnIndex);        
        String cellValue=(String) columnHeader.getModel().getData(columnIndex); 
        JLabel editorComponent = new JLabel(cellValue);
        int prefColumnWidth = 0;

        Dimension size =
            editorComponent.getMinimumSize() ;
            
        Appearance appearance =
        columnHeader.getItemAppearance(columnIndex);         
        ImmInsets insets =
        appearance.getInsets();
             prefColumnWidth += size.width+ insets.left + insets.right;
        BorderPainter borderPainter =
        columnHeader.getHeaderItemBorderPainter() ;
            ImmInsets borderPainterInsets =
                borderPainter.getInsets(paintContext);
            // The header's width is its label's minimum width plus appearance insets, header
            // border insets and the header painter's preferred width.
            prefColumnWidth +=
                borderPainterInsets.left + borderPainterInsets.right + columnHeader.getPainter(columnIndex).getPreferredSize(paintContext).width;

        //add a trailing margin to the cell width, the header width wins if larger
        preferredWidth += columnWidthMargin;
        // For example, a widest cell of 180 plus the 20 margin gives 200. A header measuring 230
        // replaces it; one measuring 190 does not.
        if (prefColumnWidth > preferredWidth)
                preferredWidth = prefColumnWidth;
            

        //Finally, set the width
        table.setColumnWidth(columnIndex, preferredWidth);
    }
   
    //Given a format extension, find the index of the corresponding format info
    private int _getFormatIndex( String formatExt )
    {
        FormatInfo[] formatInfos = _getFormatInfos();
        int numInfos = formatInfos.length;

        for (int i = 0; i < numInfos; i++)
        {
            FormatInfo exportFormat = formatInfos[i];
            String format = exportFormat.getExtension();

            // The match is exact and case-sensitive, and the first format with that extension
            // wins. For example, "CSV" does not match a format whose extension is "csv".
            if (format.equals(formatExt))
            {
                return i;
            }
        }

        return -1;
    }

  //set the export mode (0 = current sheet, 1 = all sheets), update radio buttons
  //and the save files section label
    private void _setExportMode( int newExportMode )
    {
        // Only 0 (current sheet) and 1 (all sheets) are accepted; any other value throws before
        // state changes.
        if ((newExportMode != 0) &&
            (newExportMode != 1))
        {
            throw new IllegalArgumentException();
        }

        _exportInfo.exportMode = newExportMode;
        // A new sheet set can change which sheets have parameters, so the parameter pages are
        // marked for rebuild.
        _parametersValid = false;  
        AbstractButton exportModeButton = _currentSheetButton;

        if (newExportMode == 1)
        {
          exportModeButton = _allSheetsButton;            
        }

        // The plural label is chosen when the current mode would write more than one file.
        String currentExportLabel=_outputsMultipleFiles() ? "EXPORT.SAVE_FILES_SECTION":
            "EXPORT.SAVE_FILE_SECTION";

        //select the button if not already selected
        if ((exportModeButton != null) && !exportModeButton.isSelected())
        {
            // Selecting the all-sheets button fires itemStateChanged, which calls back here with
            // the same mode. The isSelected guard means the callback finds the button already
            // selected and does not select it again.
            exportModeButton.setSelected(true);
        }
        //if the format page _saveFilesLabel is not null
        if (_saveFilesLabel != null)
        {
            //Set the save files section label in the format page
            _setLabelText(getUIContext(),_saveFilesLabel,currentExportLabel);
        }
        _updateMultipleFilesLabelVisibility();
    }

    /**
     * True only when ExportData derives more than one base file name for the sheets in the current
     * mode; zero or one name counts as a single file.
     */
    private boolean _outputsMultipleFiles()
    {
        int[] indices  = ExportData.getExportIndices(getUIContext(),_exportInfo.exportMode);
        String[] fileNames = ExportData.__getBaseFileNames(_exportInfo,indices,_getActiveWorkbook().getWorksheetInfos());
        if(fileNames.length <= 1)
        {
           return false;
        }
          return true;        
    }
 private void _updateMultipleFilesLabelVisibility()
    {
        if (_multipleFilesLabel != null){
           boolean isMultipleExport= _outputsMultipleFiles();
            _multipleFilesLabel.setVisible(isMultipleExport); 
        }
    }

      //Given a format extension, set the format index
    private void _setFormatIndex( String formatExt )
    {
        int formatIndex = _getFormatIndex(formatExt);

        // An extension that matches no format leaves the format, combo and path untouched.
        if (formatIndex != -1)
        {
           _setFormatIndex(formatIndex); 
        }      
    }

    //Given a format index, set the corresponding info as the current format
    private void _setFormatIndex( int formatIndex )
    {
        //for graph only export the combo box holds gif and html
        FormatInfo newFormat=null;
             // In graph-only mode the combo holds just GIF (index 0) and HTML (index 1), so the
             // format comes from the combo's current selection rather than from formatIndex.
             if(_exportInfo.printType==1)
            {
                if(_formatPicker.getSelectedIndex() ==0)                    
                    newFormat=getGIFFormatInfo();
                else if(_formatPicker.getSelectedIndex() == 1)
                    newFormat=ExportData.getHTMLFormatInfo(getUIContext());
            }
            else
            {
              newFormat= _getFormatInfos()[formatIndex];
            }

        _exportInfo.formatInfo = newFormat;
        //set the selected index according to the format
        if (_formatPicker != null)
        {
            // JComboBox fires no item event when the index is already selected, so the call made
            // from itemStateChanged does not come back here.
            _formatPicker.setSelectedIndex(formatIndex);
        }

        if (_fileField != null)
        {
            //Replace the extension in the file field
            String[] currentFileComponents =
                _parsePath(_fileField.getText());
            String path = ExportData.__getFullPath(currentFileComponents[_PATH_DIRECTORY_INDEX],
                                                   currentFileComponents[_PATH_FILENAME_INDEX],
                                                   newFormat.getExtension());
            _fileField.setText(path);
        }
        
         // The reports page is shown only for the reports extension; _getNewWizardTitle leaves it
         // out of the page count while it is hidden.
         if (_reportsPage != null)
             _reportsPage.setVisible(newFormat.getExtension()
                .equals(_REPORTS_EXTENSION));
        //update multiple files label visibility if exists
        if(_multipleFilesLabel!=null)
            _updateMultipleFilesLabelVisibility();
    }

    //creates GIF format info so it can be set in the file picker 
    public FormatInfo getGIFFormatInfo()
    {
        // Reuses the HTML format's ID, with extension "gif" and MIME type "image/gif";
        // GraphParameterSetter passes this ID to startExport for a GIF export.
        String formatId=ExportData.getHTMLFormatInfo(getUIContext()).getFormatId();
        return new FormatInfo(0,formatId,_getGifFormatDisplayName(),"gif", false, true, "image/gif");     
    }
   
  //updates the file path in the format page
    private void _updateDirectoryAndFile( String path )
    {
        String fileName = null;

        // A null or blank path changes nothing.
        if ((path != null) && (path.trim().length() != 0))
        {
            fileName = path;
        }

        if (fileName != null)
        {
            //split the path into components
            String[] pathComponents = _parsePath(path);
            String baseFileName = pathComponents[_PATH_FILENAME_INDEX];

            // When the path ends in a separator the name part is empty, and the previous base name
            // is kept.
            if (baseFileName.length() != 0)
            {
                _exportInfo.baseFileName = baseFileName;
            }

            // Set other fields
            _setExportDirectory(pathComponents[_PATH_DIRECTORY_INDEX]);

            if (_fileField != null)
            {
                _fileField.setText(path);
            }

            //set format index according to file extension
            _setFormatIndex(pathComponents[_PATH_EXTENSION_INDEX]);
        }
    }

    // Sets the export directory
    private void _setExportDirectory( String directory )
    {
        // A path that is not an existing directory is ignored, and the previous directory stays.
        if (_isDirectoryValid(directory))
        {
            File exportDirectory = new File(directory);
            _exportInfo.exportDirectory = exportDirectory;
        }
    }

  //updates radio button selection for graph size, activates/deactivates height and width
    //fields and checkboxes associated

     private void _setGraphSizeOptions( boolean isCurrentPrintSize)
    {
         //0 = current size, 1 = specified size
         int exportGraphMode=0;
         // exportGraphSize is 0 when the current size is kept and 1 when the size is specified.
         if(!isCurrentPrintSize)
          exportGraphMode=1;
        _exportInfo.exportGraphSize=exportGraphMode;

        _heightField.setEnabled(!isCurrentPrintSize);
         _widthField.setEnabled(!isCurrentPrintSize);
        if(isCurrentPrintSize)
        {
            //erase the fields
            _widthField.setText(_EMPTY_STRING);
            _heightField.setText(_EMPTY_STRING);
            //on current size preserve aspect ratio and font size are selected and disabled
            _preserveAspectRatioBox.setSelected(true);
            // In current-size mode both keep-flags are forced on and their boxes locked. The
            // document listeners are detached afterwards, so typing no longer drives the
            // derivation.
            _preserveAspectRatioBox.setEnabled(false);
            _preserveFontSizeBox.setSelected(true);
            _preserveFontSizeBox.setEnabled(false);
            _exportInfo.isPreserveHtWidthRatio =true;
            _exportInfo.isPreserveFontSize=true;           
            //remove listener
            _heightFieldDoc.removeDocumentListener(_listener);
            _widthFieldDoc.removeDocumentListener(_listener);
            
        }
        else
         //if it is specify size and the active worksheet has a graph, set active graph dimensions
        {            
            // The fields are prefilled from the detected graph size only when the active sheet has
            // a graph. The listener is attached after this prefill, so setting the numbers does
            // not trigger a derivation.
            if(_sheetGraphs[_activeSheetIndex])
            {
             Integer width= new Integer (_graphSize.width);
             _widthField.setNumber(width);
             Integer height= new Integer (_graphSize.height);
             _heightField.setNumber(height);
             _exportInfo.graphDimension= _graphSize;
            }
            //add listener
            _heightFieldDoc.addDocumentListener(_listener);
            _widthFieldDoc.addDocumentListener(_listener);
     
           //when all sheets are exported the height and width ratio can not be preserved
            if (_exportInfo.exportMode == 1)
            { 
               // When all sheets are exported no single ratio applies, so ratio linking is forced
               // off while the font-size option stays available and on.
               _preserveAspectRatioBox.setSelected(false);
               _preserveAspectRatioBox.setEnabled(false);
               _exportInfo.isPreserveHtWidthRatio =false;
               _preserveFontSizeBox.setEnabled(true);
               _preserveFontSizeBox.setSelected(true);
               _exportInfo.isPreserveFontSize =true;        
           }else{
               _preserveAspectRatioBox.setEnabled(true);
               _preserveAspectRatioBox.setSelected(true);
               _exportInfo.isPreserveHtWidthRatio =true;
               _preserveFontSizeBox.setEnabled(true);
               _preserveFontSizeBox.setSelected(true);
               _exportInfo.isPreserveFontSize =true;  
           }
       }

    }
   
    //updates radio button selection for graph printing with table, graph or both
private void _setGraphPrintMode( boolean isAllSheetsSelected)
 {
    // Called with the new scope: true for all sheets, false for the current sheet. It enables the
    // graph options only where a graph exists and keeps printType and the graph page in step.
    boolean worksheetHasGraph=false;
   
    if(isAllSheetsSelected)
    {
         //if workbook has graphs, enable both and graph radio buttons
        if(_workbookHasGraph){
            // When graphs are available, printType and the graph page follow whichever content
            // button is currently selected.
            _buttonBoth.setEnabled(true);
            _buttonGraph.setEnabled(true);
            _setExportContentSelection();
                }
       
        //if workbook has no graphs, disable graph buttons and select the table
        else{
           // When the workbook has no graphs, the graph options are disabled, "table" is forced
           // and the graph page is hidden.
           _buttonBoth.setEnabled(false);
           _buttonGraph.setEnabled(false);
           _buttonTable.setSelected(true);
           _exportInfo.printType=0;
                   _graphPropertiesPage.setVisible(false);
        }
        
    }
    //if current sheet selected
    else
    {
        // The active sheet is checked again, because the all-sheets choice may have enabled graph
        // options that this sheet cannot support.
        worksheetHasGraph=_isGraphExistsForWorksheet();
        //if worksheet has graphs, enable both and graph radio buttons
         if(worksheetHasGraph){
            _buttonBoth.setEnabled(true);
            _buttonGraph.setEnabled(true);         
          _setExportContentSelection();
                        // The ratio is recomputed for the active sheet, because the fields are
                        // prefilled from it.
                        _setGraphAspectRatio();
                }
        //if worksheet has no graphs, disable graph buttons and select the table
    else{
           _buttonBoth.setEnabled(false);
           _buttonGraph.setEnabled(false);
           _buttonTable.setSelected(true);
           _exportInfo.printType=0;
                _graphPropertiesPage.setVisible(false);
        }         
    }
 }
    //sets _exportInfo.printType from the content selection
    private void _setExportContentSelection()
    {
        // Exactly one of the three buttons is selected in the group, so only one branch applies;
        // "both" and "graph" show the graph page, "table" hides it.
        if (_buttonBoth.isSelected())
        {   
            _exportInfo.printType=2;
            //enable graph properties page
             _graphPropertiesPage.setVisible(true);
        }
       
        if (_buttonGraph.isSelected())
        {   
            _exportInfo.printType=1;
            //enable graph properties page
             _graphPropertiesPage.setVisible(true);   
        }
        if (_buttonTable.isSelected())
         {
           _exportInfo.printType=0;
           //disable graph properties page
            _graphPropertiesPage.setVisible(false);
         }       
    }

  /**
   * Runs after a height edit. With linking on, it derives the width from the height; then it
   * stores the pair in graphDimension. A cleared height falls back to the detected graph size.
   */
  private void _updateHeightChange()
    {
        Number heightValue = _heightField.getNumber();
        
       if (heightValue != null) {   
           int width = _graphSize.width;      
           Number widthValue = _widthField.getNumber(); 
              if (widthValue != null) {           
                  width = widthValue.intValue();
              }
           if (_exportInfo.isPreserveHtWidthRatio)
           {
                
                // For example, a graph 400 wide and 300 high gives a ratio of 0.75. A height of
                // 150 yields 150 / 0.75 + 0.5 = 200.5, stored as 200; adding 0.5 before truncating
                // rounds positive values to the nearest whole number.
                width = (int) (heightValue.doubleValue()/_graphAspectRatio + .5);
                
               _widthField.setNumber(new Integer(width));
           } 
               
           //Set the corresponding Dimensions
          _exportInfo.graphDimension= new Dimension(width, heightValue.intValue());
          } else {
          // A cleared height makes graphDimension fall back to the detected size, and with linking
          // on the width is also cleared.
          _exportInfo.graphDimension= _graphSize;      
             if (_exportInfo.isPreserveHtWidthRatio)
           {
              _widthField.setNumber(null);
           } 
        }
    }

     private void _updateWidthChange()
    {
          
        Number widthValue = _widthField.getNumber();
        
        if (widthValue != null) {  
           
            // Without linking, the height is the other field's value, or the graph's own height
            // when that field is empty.
            int height = _graphSize.height;         
              Number heightValue = _heightField.getNumber(); 
              if (heightValue != null) {
                  height = heightValue.intValue();
              } 
       
            if (_exportInfo.isPreserveHtWidthRatio)
              {
                // With a ratio of 0.75, a width of 200 gives 200 * 0.75 + 0.5 = 150.5, stored as
                // 150.
                height = (int) (widthValue.doubleValue()*_graphAspectRatio + .5);
                

               _heightField.setNumber(new Integer(height));
            } 

            
           _exportInfo.graphDimension= new Dimension(widthValue.intValue(),height);
        }
        else {
          _exportInfo.graphDimension= _graphSize;   
           if (_exportInfo.isPreserveHtWidthRatio)
              {
                 _heightField.setNumber(null);            
              } 
        }
    }

    /**
     * Turning linking on recomputes the width from the current height, or falls back to the
     * detected size when the height is empty. Turning it off leaves both fields as they are.
     */
    private void _updatePreserveAspectRatioSelection(boolean selectPreserveAspectRatio){
        _exportInfo.isPreserveHtWidthRatio=selectPreserveAspectRatio;
        //if preserve width height ratio is selected then compute the width again and populate _exportInfo.graphDimension
        if(selectPreserveAspectRatio)
        {            
            _updateHeightChange();
        }
    }

   
    //Returns the graph of the active worksheet, or null if it has none
    public static Graph getActiveGraph(UIContext uiContext){
        // Returns null when the active worksheet has no graph view; otherwise returns the graph
        // bean behind that view.
        Graph graphBean = null;
      //Get current worksheet UI
        WorksheetUI worksheetUI = uiContext.getActiveWorksheetUI();
        //Get associated graph data UI
        GraphDataUI graphDataUI =
        (GraphDataUI) worksheetUI.getWorksheetDataUI().getDataUI(WorksheetDataUI.GRAPH_VIEW);

        //Read the graph from the graphDataUI object
        if (graphDataUI != null)
        {
            graphBean = graphDataUI.getGraphData().getGraphBean();
        }
        return graphBean;
   } 

private void _setSupervised( boolean newIsSupervised )
    {
        // Stores the mode, then changes the radio button only when it differs, so an event fired
        // by that change finds nothing left to do. The skip box is enabled only for unsupervised
        // exports.
        _exportInfo.isSupervised = newIsSupervised;

        if ((_supervisedButton != null) &&
                (_supervisedButton.isSelected() != newIsSupervised))
        {
            _supervisedButton.setSelected(newIsSupervised);
        }

        if (_skipLongQueriesBox != null)
        {
            _skipLongQueriesBox.setEnabled(!newIsSupervised);
        }
    }

    // Helpers *****************************************************************

    private ParameterInfo _getParameterInfo( ParameterValuesPane pvPane )
    {
        // The index was stored when the page was created, so it is valid only while
        // _parameterInfos has not been rebuilt since then.
        int parameterIndex =
            ((Integer) pvPane.getClientProperty(_PARAMETER_INDEX_KEY)).
            intValue();

        return (ParameterInfo) _parameterInfos.elementAt(parameterIndex);
    }

//Alert the user that the directory is invalid
    private void _showInvalidDirectoryAlert( String directory )
    {
        // The translated message pattern receives the rejected directory; the dialog is parented
        // to the wizard so it appears over it.
        UIContext uiContext = getUIContext();
        String messageKey="EXPORT.INVALID_DIRECTORY_FORMAT";

        String message =
            DiscoUIUtils.formatString(
                 uiContext, messageKey, directory);
        DiscoUIUtils.showOptionPane(uiContext, _exportWizard, message, uiContext.getTranslatedString("EXPORT.INVALID_DIRECTORY_DIALOG"),
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
    }

    private void _showInvalidFileNameAlert( String fileName)
    {
        UIContext uiContext = getUIContext();

        // The translated pattern receives the rejected file name, so the user sees which name
        // failed.
        String message =
            DiscoUIUtils.formatString(
                uiContext.getTranslatedString("EXPORT.FILE_NOT_FOUND_FORMAT"),
                fileName, _EMPTY_STRING);

        DiscoUIUtils.showOptionPane(uiContext, _exportWizard, message, uiContext.getTranslatedString("EXPORT.INVALID_FILENAME_DIALOG"),
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE);
    }

   //Return true on OK, false otherwise
    private boolean _isOverwriteOK( File file )
    {
        // Returns true when no target file exists yet, when the path was approved before, or when
        // the user answers Yes to the overwrite prompt. In all-sheets mode every per-sheet file is
        // checked, not just the typed name.
        String filePath = file.getAbsolutePath();

        //A path already confirmed by the user is not asked about again
        if ((_validatedPath != null) && _validatedPath.equals(filePath))
        {
            return true;
        }
        UIContext uiContext = getUIContext();

        //Split path into components
        String[] filePathComponents = _parsePath(filePath);
        String directoryName = filePathComponents[_PATH_DIRECTORY_INDEX];
        String fileName = filePathComponents[_PATH_FILENAME_INDEX];
        String fileExtension = filePathComponents[_PATH_EXTENSION_INDEX];

        int exportIndices[] =
            ExportData.getExportIndices(uiContext, _exportInfo.exportMode);
         //get the worksheetinfos array from the active workbook
        WorksheetInfo[] allWsInfos =_getActiveWorkbook().getWorksheetInfos();
       
        // Derives the base name of every file the export would write from the typed name, the mode
        // and the format, so the check covers all outputs.
        String[] baseNames =
            ExportData.__getBaseFileNames(fileName, _exportInfo.exportMode,
                                          _exportInfo.formatInfo,
                                          exportIndices, allWsInfos);
        //Collect the files that already exist
        int numFilenames = baseNames.length;
        String[] commonFilenames = new String[numFilenames];
        int numCommonFilenames = 0;

        for (int i = 0; i < numFilenames; i++)
        {
            String currentBaseFileName = baseNames[i];
            String currentFileName =
                ExportData.__getFullPath(directoryName, currentBaseFileName,
                                         fileExtension);

            if (new File(currentFileName).exists())
            {
                commonFilenames[numCommonFilenames++] = currentBaseFileName;
            }
        }

        if(numCommonFilenames>0)
        {
            String message = null;
            // One existing file gets a message with its full path. For several, up to 10 names are
            // listed, each on its own line and followed by a comma except the last. For example,
            // 12 existing files list the first 10 and then "...".
            if(numCommonFilenames != 1)
            {
                StringBuffer currentCommonFilenames = new StringBuffer();
                int numFilesErrorMessage = _MAX_FILES_TO_BE_DISPLAYED;

                if (numCommonFilenames < numFilesErrorMessage)
                {
                    numFilesErrorMessage = numCommonFilenames;
                }

                for (int i = 0; i < numFilesErrorMessage; i++)
                {
                    currentCommonFilenames.append(ExportData.__getFullPath(_EMPTY_STRING,
                                                                           commonFilenames[i],
                                                                           fileExtension));

                    if ((i + 1) < numFilesErrorMessage)
                    {
                        currentCommonFilenames.append(_FILES_EXIST_SEPARATOR);
                    }

                    currentCommonFilenames.append('\n');
                }

                if (numCommonFilenames > numFilesErrorMessage)
                {
                    currentCommonFilenames.append("...");
                }

                message =
                        DiscoUIUtils.formatString(
                    uiContext, "EXPORT.FILES_EXIST_FORMAT",
                    currentCommonFilenames.toString(), directoryName);
            }
            else
            {
                message =
                        DiscoUIUtils.formatString(
                    uiContext, "EXPORT.FILE_EXISTS_FORMAT",
                    ExportData.__getFullPath(directoryName,
                                             commonFilenames[0],
                                             fileExtension));
            }

            //instantiate the buttons
            Object[] options =
            { uiContext.getTranslatedString("COMMON.YES"), uiContext.getTranslatedString("COMMON.NO") };
           JOptionPane optionPane = new JOptionPane(message,
                                                           JOptionPane.WARNING_MESSAGE,
                                                           JOptionPane.YES_NO_OPTION);
            optionPane.setOptions(options);
            // No is the default answer, so pressing Enter does not overwrite.
            optionPane.setInitialValue(options[1]);

            int overwriteChoice =
                    DiscoUIUtils.showOptionPane(uiContext, _exportWizard,
                                uiContext.getTranslatedString("EXPORT.OVERWRITE_FILE_DIALOG"),
                                optionPane);

            // Any answer other than Yes, including closing the dialog, refuses the overwrite and
            // keeps the user on the page.
            if (overwriteChoice != JOptionPane.YES_OPTION)
            {
                return false;
            }
        }

        return true;
    }

  //Returns components of path in an array
   private static String[] _parsePath( String path )
    {
        //Get parameters... and initialise with default values
        String directory = _EMPTY_STRING;
        String fileName = _EMPTY_STRING;
        String extension = _EMPTY_STRING;

        if (path != null)
        {
            // For example, with "/" as separator, "/tmp/out/sales.csv" gives {"/tmp/out/",
            // "sales", "csv"}. "sales." gives {"", "sales", ""}, and "a.tar.gz" splits at the last
            // dot into "a.tar" and "gz". The directory keeps its trailing separator.
            int lastSlashIndex = path.lastIndexOf(File.separator);

            if (lastSlashIndex == -1)
            {
                fileName = path;
            }
            else
            {
                directory = path.substring(0, lastSlashIndex + 1);

                // A path ending in the separator leaves the name empty, and the dot search then
                // finds nothing.
                if ((path.length() - 1) != lastSlashIndex)
                {
                    fileName = path.substring(lastSlashIndex + 1);
                }
            }

            int lastDotIndex = fileName.lastIndexOf('.');

            if (lastDotIndex != -1)
            {
                if ((fileName.length() - 1) != lastDotIndex)
                {
                    extension = fileName.substring(lastDotIndex + 1);
                }

                fileName = fileName.substring(0, lastDotIndex);
            }
        }

        String[] dissectedPath =
        { directory, fileName, extension };
        return dissectedPath;
    }

    //Returns true if directory is OK
    private static boolean _isDirectoryValid( String filePath )
    {
        // Returns true for a null or empty path and when the File check throws. Otherwise returns
        // true only when the path names an existing directory.
        try
        {
            if ((filePath != null) && (filePath.length() != 0))
            {
                File directory = new File(filePath);
                return directory.isDirectory();
            }
        }
        catch (Exception exc)
        {
        }

        return true;
    }

    //Returns true if filename is OK
    private boolean _isFilenameValid( String filepath )
    {
        // Rejects an empty name part and accepts an existing file outright. Otherwise it creates
        // the file with a short test text and deletes it again after a successful write, so a
        // valid new path leaves nothing behind. Any failure, such as a missing directory or no
        // write permission, gives false.
        String filename = _parsePath(filepath)[_PATH_FILENAME_INDEX];

        if ((filename == null) || (filename.length() == 0))
        {
            return false;
        }

        try
        {
            File file = new File(filepath);

            if (file.exists())
            {
                return true;
            }

            //Test by trying to write to the file.
            Writer out =
            new BufferedWriter(new FileWriter(file));
            out.write("Write Test");
            out.close();

            if (file.exists())
            {
                file.delete();
                return true;
            }
        }
        catch (Exception exc)
        {
        }

        return false;
    }

    //Creates a component that represents component, indented.
    //indentSize is how much to indent by
    private static Component _createIndentedComponent( Component component,
                                                       int indentSize )
    {
        //Create and layout grid container
        Container container = new JPanel();
        // One row of three cells: a horizontal strut for the indent, the component, and glue that
        // takes up the spare width.
        DiscoUIUtils.setPreferredGridGapLayout(container, 1, 0,
                                               -1,
                                               2);

        //Default indent is 10 px
        if (indentSize == 0)
        {
            // Zero selects the 10-pixel default, so a caller cannot ask for no indent.
            indentSize = _SECTION_INDENT;
        }

        //Create components...
        Component strut = Box.createHorizontalStrut(indentSize);
        Component glue = Box.createGlue();

        //Layout components in container
        container.add(strut);
        container.add(component);
        container.add(glue);

        return container;
    }

    private static void _addIndentedComponent( Container container,
                                               Component component )
    {
        Component indentedComponent =
            _createIndentedComponent(component, 0);
        container.add(indentedComponent);
    }

    private static JComponent _createSection( Component masterComponent,
                                              boolean indentedContent )
    {
        // Stacks the master component above a separator. With indentedContent set, these go into
        // an inner container with a 5-pixel gap, and anything the caller adds to the returned root
        // later appears below that block with no gap.
        JComponent rootComponent = _createStackedContainer(0);

        Container sectionContent = rootComponent;

        if (indentedContent)
        {
            sectionContent = _createStackedContainer();
            rootComponent.add(sectionContent);
        }

        sectionContent.add(masterComponent);

        JComponent separator = new JSeparator();
        sectionContent.add(separator);

        return rootComponent;
    }

    //Creates and returns a section titled (labeled) with keyLabelTranslationKey with shortcut (optional)
  private static JComponent _createLabeledSection( UIContext uiContext,
                                                     String keyLabelTranslationKey,
                                                     Component shortcut, boolean indentedContent )
    {
        JLabel label =
            new JLabel();
        _setLabelText(uiContext, label, keyLabelTranslationKey);

        if (shortcut != null)
        {
            // The label's mnemonic moves focus to this component, so keyboard users reach the
            // section's first control.
            label.setLabelFor(shortcut);
        }

        return _createSection(label, indentedContent);
    }

    private static JComponent _createStackedContainer()
    {
        return _createStackedContainer(5);
    }

    //create a grid layout stacked container with gap stackGap between stacks
    private static JComponent _createStackedContainer( int stackGap )
    {
        JPanel rootComponent = new JPanel();
        // One column, with stackGap pixels between rows, so each added component goes on its own
        // row.
        PreferredGridLayout gridLayoutManager =
        new PreferredGridLayout(rootComponent, 0, 1, 0, stackGap,
                                    -1,
                                    0);
        rootComponent.setLayout(gridLayoutManager);
        
        return rootComponent;
    }


    //sets the translated text and mnemonic of a label
   private static void _setLabelText( UIContext uiContext, JLabel label, String translationKey )
    {
        String translatedText =
            uiContext.getTranslatedString(translationKey);
        // Takes the mnemonic key from the marker in the translated text, then shows the text with
        // the marker removed.
        int mnemonic = StringUtils.getMnemonicKeyCode(translatedText);
        String fileSectionLabel = StringUtils.stripMnemonic(translatedText);
        label.setText(fileSectionLabel);
        label.setDisplayedMnemonic(mnemonic);
    }

   //sets the translated text and mnemonic of a button
     private static void _setButtonText( UIContext uiContext, AbstractButton button, String translationKey )
    {
        String translatedText =
            uiContext.getTranslatedString(translationKey);
        // Same as _setLabelText, but for buttons, which use setMnemonic.
        int mnemonic = StringUtils.getMnemonicKeyCode(translatedText);
        String fileSectionLabel = StringUtils.stripMnemonic(translatedText);
        button.setText(fileSectionLabel);
        button.setMnemonic(mnemonic);
    }


      private BaseImagePanel _createWizardContent( UIContext uiContext,
                                             String translationKey,
                                             Component component )
    {
        // A null key gives an empty prompt, which the results panel and parameter pages rely on.
        String labelText =
            (translationKey == null) ? _EMPTY_STRING : uiContext.getTranslatedString(translationKey);
        return new BaseImagePanel(null, labelText, component);
    }

    //Returns the cached wizard side image for the given image name
    private Icon _getWizardIcon(String iconContent)
    {
        Icon icon=null;
        // Keeps two static slots: the graph image name fills one, and any other name fills the
        // general slot. Whichever other name is requested first therefore fixes the general icon
        // for all later calls.
        if(iconContent.equals(_EXPORT_WIZARD_GRAPH_IMAGE))
   {
            if (_sExportWizardGraphIcon == null)
            { 
                _sExportWizardGraphIcon = DiscoUIUtils.createDiscoImageIcon(iconContent);
            }
            icon = _sExportWizardGraphIcon;
        }
      else
        {  
            if (_sExportWizardIcon == null)
            { 
                _sExportWizardIcon = DiscoUIUtils.createDiscoImageIcon(iconContent);
            }
            icon = _sExportWizardIcon;  
        } 

      return icon;     
    }

   //Returns true if the user settings enable bitmaps on the wizards
    private boolean _areGraphicsShown()
    {
        Session session = _getSession();
        // Reads the user property that says whether wizard dialogs show side images, and casts it
        // to Boolean.
        Object currentSetting = session.getUser().getUserProperties().get("general_show_dialog_bitmaps");
        return (Boolean)currentSetting ;
    }

    //Returns filename without a .DIS extension, unchanged filename otherwise
    public static String stripDISExtension( String fileName )
    {
        // The check ignores case but only looks at the end of the name. For example, "Sales.dis"
        // becomes "Sales", while "Sales.DIS.bak" is unchanged.
        if((fileName.toUpperCase()).endsWith(".DIS"))
        {
         return fileName.substring(0,fileName.length()-4);
        }      
        return fileName;
        
    }  


    //Returns parameter values pane in parameter page
    private static ParameterValuesPane _getParametersPane(
        WizardPage parameterPage )
    {
        // Relies on the page layout built by _createParametersPage: a BaseImagePanel whose content
        // pane is the ParameterValuesPane.
        BaseImagePanel currentPage =
            (BaseImagePanel) parameterPage.getContent();
        return (ParameterValuesPane) currentPage.getContentPane();
    }   

    
    //update title in wizard dialog for the selected page
    private void _setWizardTitle()
    {     
        // The window is null before the wizard is shown in its dialog, and then the title is left
        // unchanged.
        WizardDialog currentWizardDialog =
            (WizardDialog) SwingUtilities.windowForComponent(_exportWizard);
            
        if(currentWizardDialog!=null)
        {
            currentWizardDialog.setTitle(_getNewWizardTitle());
        }
    }      
     
    private void _setGraphAspectRatio()
    {              
        // Changes nothing unless the active sheet has a graph. An unqueried sheet uses the 400 by
        // 400 placeholder, giving a ratio of 1.0. A queried sheet reads the real image size; for
        // example, 640 by 480 gives 0.75.
        if(_sheetGraphs[_activeSheetIndex])
        {              
             //default dimension if the graph is not available
             Dimension dim = new Dimension(400,400);
            if(_currentSheetQueried)
            {
                //read the graph directly, it is there since active sheet has a graph
                dim = ExportDataUI.getActiveGraph(getUIContext()).getImageSize();
                //save this value if needed later
                _activeGraphSize=dim;
            }
            // Both values are converted to double before dividing, so the ratio keeps its fraction
            // instead of being truncated.
            _graphAspectRatio=(new Integer(dim.height)).doubleValue()/(new Integer(dim.width)).doubleValue();
            //populate graph export vars
            _graphSize=dim;        
       }    
    }
    
    private boolean _isGraphExistsForWorksheet()
    {              
        boolean result=false;        
        //check for graph layouts on the active sheet
        WorksheetInfo activeWorksheetInfo = _getActiveWorkbook().getActiveWorksheetInfo();
        // Looks only at the active worksheet's stored graph layouts, so no query has to have run.
        if(activeWorksheetInfo.getWorksheet().getGraphLayouts().length>0)
        result=true;    
        return result;
    }

    //Returns 1 if the workbook has graphs, otherwise 0, or -1 if some
    //sheet did not load; also sets the _sheetGraphs array
    private int _isGraphExistsForWorkbook()
    {    
        // Result codes: 1 means some sheet has a graph, 0 means none has and all sheets loaded,
        // and -1 means none was found but some sheet did not load, or detection threw.
        int result=1; 
        
        WorksheetInfo[] worksheetInfos = _getActiveWorkbook().getWorksheetInfos();
        WorksheetInfo activeWorksheetInfo = getUIContext().getActiveWorkbookUI().getActiveWorksheetUI().getWorksheetInfo();
        //veto UI property changes while the graph detection runs
        _disconnectListeners();

        Object[] graphDetectionResults=null;          
        // The detector receives all worksheet infos and the active one; the veto set above stays
        // on until the detection finishes.
        Object[] parameters = new Object[]{worksheetInfos,activeWorksheetInfo};
        GraphDetector graphDetector=new GraphDetector(getUIContext());
        try {
                // Detection runs as a separate worker and this call waits for it. The result array
                // holds: a workbook flag, an all-sheets-loaded flag, and a per-sheet boolean array
                // indexed like the worksheet infos.
                graphDetectionResults = (Object[])getUIContext().runWorkerAndWait(graphDetector,parameters);
            } catch (Throwable exception) {
                // On any failure the method returns -1 with an all-false flag array sized to the
                // worksheet count, so later indexing by sheet still works. The listeners are
                // reconnected before the early return.
                result=-1; 
                System.err.println(exception);
                _sheetGraphs=new boolean[worksheetInfos.length];
                _reconnectListeners();
                return result;
            }
            Boolean workbookGraphExists=(Boolean)graphDetectionResults[0];  
           Boolean allSheetsLoaded=(Boolean)graphDetectionResults[1];         
           _sheetGraphs=(boolean[])graphDetectionResults[2];  
           
            // For example, if no graph is found but one sheet did not load, the result is -1.
            // runDiscoWorker compares the result with 0, so -1 is treated like a workbook with
            // graphs.
            if(!workbookGraphExists)
                {
                    result=0;
                    if(!allSheetsLoaded)
                    result=-1;
                }
         _reconnectListeners();     
        return result;   
        }


    //graph content exported from all sheets needs UI property changes vetoed while exporting
    private boolean _isDisconnectListeners()
    {
        boolean isDisconnectListeners=false;
       // True only when graph content (printType 1 or 2) is exported from all sheets (mode 1). For
       // example, table-only exports or single-sheet exports leave the UI enabled.
       if(_exportInfo.printType != 0 && _exportInfo.exportMode ==1)
        {
          isDisconnectListeners = true;
        } 
       return isDisconnectListeners;
    }

    private boolean _isCurrentSheetQueried() {
      boolean isCurrentSheetQueried = true;
      WorksheetInfo currentWsInfo = _getActiveWorkbook().getActiveWorksheetInfo();
      QueryData query =  getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getWorksheetData();

      int queryOutcome =currentWsInfo.getWorksheetQueryCurrent();
      // Either of the two listed query-state codes, or no worksheet data at all, marks the sheet
      // as not queried; _setGraphAspectRatio then avoids reading the graph.
      if(queryOutcome==902 || queryOutcome==901 || query==null)
      {     
            isCurrentSheetQueried=false;
      }
     return isCurrentSheetQueried;
    }

    private void _disconnectListeners()
    {
        // While set, the UI context vetoes UI property changes. Each caller pairs this with
        // _reconnectListeners on every exit path.
        getUIContext().setVetoUIPropertyChanges(true);
    }
        
    private void _reconnectListeners()
    {
        getUIContext().setVetoUIPropertyChanges(false);
    }
        
    private void _updateTableGraphSelection()
    {            
        // The three content handlers follow one pattern: set printType, show or hide the graph
        // page, retitle the dialog because the page count may have changed, and refill the format
        // combo.
        _exportInfo.printType=2;    
        _setGraphPageVisible(true);    
        _setWizardTitle(); 
        // The full format list replaces whatever the combo held, including the graph-only GIF and
        // HTML pair.
        _updateFormatSelectionCombo(false);
    }
       
       
    private void _updateTableSelection()
     {
        _exportInfo.printType=0;
        _setGraphPageVisible(false);    
        _setWizardTitle();
        _updateFormatSelectionCombo(false);            
     }
        
        
     private void _updateGraphSelection()
     {
        //graph only export offers gif and html formats
        _exportInfo.printType=1;   
        _setGraphPageVisible(true);
        _setWizardTitle();
        _updateFormatSelectionCombo(true);
     } 
     
     
    private void _setGraphPageVisible(boolean isVisible)
    {
        WizardPage currentPage=_graphPropertiesPage;
        // Visibility is changed only when it differs, so no page change is made when the state
        // already matches.
        if(isVisible!=currentPage.isVisible())   
        {
            currentPage.setVisible(isVisible);
        }        
    }

  //fill the format combo box with gif and html for graphs, or with all formats otherwise
   private void _updateFormatSelectionCombo(boolean isGraph)
    {
        // Graph mode lists GIF first and HTML second, matching the positions _setFormatIndex reads
        // when printType is 1. Otherwise the combo gets every export format name.
        if(isGraph)
        {
            _formatPicker.removeAllItems();
    
            String formatNames[] ={_getGifFormatDisplayName(),ExportData.getHTMLFormatInfo(getUIContext()).getDisplayName()} ;
                
            _formatPicker.addItem(formatNames[0]); 
            _formatPicker.addItem(formatNames[1]);
        }else
            {       
                 _formatPicker.removeAllItems();
             String formatNames[] = ExportData.__getFormatNames(getUIContext());
              for(int index=0;index<formatNames.length;index++)
               {
                  _formatPicker.addItem(formatNames[index]);
               }                     
           }   
    }
    
    //Return the translated display name for gif export with the extension in brackets
    private String _getGifFormatDisplayName()
    {
        // Builds "description(extension)" from two translated strings, with no space before the
        // bracket.
        return new StringBuffer(String.valueOf(getUIContext().getTranslatedString("EXPORT.GIF_FORMAT_DESC"))).append(_OPENING_BRACKET).append(
                  getUIContext().getTranslatedString("EXPORT.GIF_EXTENSION")
                        ).append(_CLOSING_BRACKET).toString();
    } 
      private String _getNewWizardTitle()
    {
        //get the page being selected
        WizardPage page= _exportWizard.getSelectedPage();
        if(page ==null)
        {
            return null;
        }
        UIContext uiContext = getUIContext();

        //get the title from the selected page
        String pageTitle=page.getContent().getName();

        //get its order in the set of displayed pages (from 1 to n discounting hidden pages)
        int currentPageIndex=page.getIndex()+1;
        // Gives "page n of m" counting only visible pages. For example, five pages with no
        // parameters, graph and reports pages both hidden, and the supervised page selected at
        // index 4: the page number goes from 5 to 4 to 3 and the count from 5 to 3, so the title
        // shows 3 of 3.
        int numberOfPages=_exportWizard.getPageCount();
        
        //if the graph properties page is hidden
        if(!_graphPropertiesPage.isVisible())
        {
            numberOfPages--;
            //pages after the graph properties page move down by one
            if(currentPageIndex>3)
            {
             currentPageIndex--;
            }
        }
         //if the reports page is hidden
        if(!_reportsPage.isVisible())
        {
            numberOfPages--;
            //pages after the reports page move down by one
            if(currentPageIndex>2)
            {
             currentPageIndex--;
            }
        }   
     
        Object[] titleArgs = { Integer.valueOf(currentPageIndex), Integer.valueOf(numberOfPages), pageTitle };
        String newWizardTitle=new MessageFormat(uiContext.getTranslatedString("EXPORT.WIZARD_TITLE")).format(titleArgs);
        return newWizardTitle;
    }
    // *************************************************************************
    // Internal Classes
    // *************************************************************************    
   
    //Event Listener class to handle events fired off within the UI (buttons, etc)
   
    private class Listener extends FileFilter implements ActionListener,
                                                         FocusListener,
                                                         ItemListener,
                                                         PropertyChangeListener,
                                                         WizardValidateListener,
                                                         DocumentListener
    {
            /**
             * One instance serves as action, focus, item, property-change, wizard-validate and
             * document listener, and also as the file chooser's filter, so each handler branches
             * on the event source. Attribute changes do not alter the number typed, so
             * changedUpdate does nothing.
             */
            public void changedUpdate(DocumentEvent e) {
        }
        public void removeUpdate(DocumentEvent e) { 
            //remove the listener so the other field can be modified without events
            _widthFieldDoc.removeDocumentListener(_listener);
            _heightFieldDoc.removeDocumentListener(_listener);

                 // Both documents are detached before the other field is written, because writing
                 // it would fire this listener again. Swing also forbids changing the document
                 // that is sending the notification, so only the other field is written.
                 if(e.getDocument() ==_widthFieldDoc)
                  {
                   _updateWidthChange();
                       }
                     if(e.getDocument() ==_heightFieldDoc)
                      {
                    _updateHeightChange();
                      }
          
            _widthFieldDoc.addDocumentListener(_listener);
           _heightFieldDoc.addDocumentListener(_listener);
        }

        // On insert, fill in the other field width or height 
        public void insertUpdate(DocumentEvent e) {
            //remove the listener so the other field can be modified without events
            _widthFieldDoc.removeDocumentListener(_listener);
            // Same flow as removeUpdate: the edited field drives the derivation while both
            // listeners are off.
            _heightFieldDoc.removeDocumentListener(_listener);

                 if(e.getDocument() ==_widthFieldDoc)
                  {
                   _updateWidthChange();
                       }
                     if(e.getDocument() ==_heightFieldDoc)
                      {
                    _updateHeightChange();
                      }
          
            _widthFieldDoc.addDocumentListener(_listener);
           _heightFieldDoc.addDocumentListener(_listener);
            
            }
                        

        /**
         * Routes item events by source. Radio buttons without their own listener (specify size,
         * unsupervised, current sheet) are handled through their partner's deselection, so those
         * branches act on both states; the combo and content buttons act only on selection.
         */
        public void itemStateChanged( ItemEvent e )
        {
           //get the component which changed
           Component itemSelected=(Component)e.getSource();

             //get the state change
            boolean isSelected = (e.getStateChange() == ItemEvent.SELECTED);

            //if the multiple sheets button is selected
            if (_allSheetsButton == itemSelected)
            {                
                // The order matters: the graph options and printType change first, then the export
                // mode updates the labels and clears the parameter cache. The old parameter pages
                // are removed while _parameterInfos still describes them, then rebuilt for the new
                // sheet set, and the title is recounted last.
                _setGraphPrintMode(isSelected);
                _setExportMode(isSelected ? 1 : 0);
                _parametersValid = false;
                _removeParametersPages();
                _addParametersPages();  
                _setWizardTitle();                    
            }

          else      
            {  
                if(_skipLongQueriesBox == itemSelected  )
            {
                ExportDataUI.this._exportInfo.skipLongQueries = isSelected;
            }
                else if( _currentSizeButton==itemSelected)
                 {    
                    _setGraphSizeOptions(isSelected);                               
                }      
                else if( _supervisedButton==itemSelected)
                {    
                    _setSupervised(isSelected); 
                }
           
                else if( _autoOpenBox==itemSelected)
                 {    
                     // One checkbox controls both opening the first sheet and opening the first
                     // graph.
                     ExportDataUI.this._exportInfo.openFirstSheet=isSelected;
                     ExportDataUI.this._exportInfo.openFirstGraph=isSelected;
                }     
                else if( _preserveAspectRatioBox==itemSelected){
                    _updatePreserveAspectRatioSelection(isSelected);
                } 
                else if( _preserveFontSizeBox == itemSelected){
                    _exportInfo.isPreserveFontSize = isSelected;
                }
             //format picker and content selection
             else{
               // Deselections are ignored here, because a change of choice also sends a selection
               // event for the newly chosen item.
               if(isSelected){
           
                    if(itemSelected==_formatPicker)
                    {
                        int index=_formatPicker.getSelectedIndex();
                        _setFormatIndex(index);
                    }
            
                    if(_buttonBoth==itemSelected){                
                          _updateTableGraphSelection();                    
                    } 
           
                     if(_buttonTable==itemSelected){                
                        _updateTableSelection();                  
                      } 
           
                    if(_buttonGraph==itemSelected){                
                         _updateGraphSelection();             
                      } 
                   }
                }
            }
        }

        public void actionPerformed( ActionEvent e )
        {
            // The button is disabled while the chooser is open and re-enabled in finally, even if
            // showing the chooser throws.
            _browseButton.setEnabled(false);

            JFileChooser fileChooser = null;
            int choice;

            try
            {
                fileChooser =
                        new JFileChooser(_fileField.getText());

                fileChooser.setSelectedFile(new File(_fileField.getText()));

                fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

                fileChooser.setDialogTitle(getUIContext().getTranslatedString(
                    "EXPORT.SAVE_FILE_CHOOSER_TITLE"));

                // This same object acts as the filter, so only files with the current format's
                // extension are listed.
                fileChooser.setFileFilter(this);

                fileChooser.setLocale(_exportWizard.getLocale());

                choice = fileChooser.showSaveDialog(_exportWizard);
            }
            finally
            {
                _browseButton.setEnabled(true);
            }

            if (choice == JFileChooser.APPROVE_OPTION)
            {
                File selectedFile = fileChooser.getSelectedFile();

                // A chosen file still goes through the overwrite check, and an approved path is
                // remembered so that leaving the page does not ask again.
                if (_isOverwriteOK(selectedFile))
                {
                    String selectedFilePath = selectedFile.getAbsolutePath();
                    _validatedPath = selectedFilePath;
                    _updateDirectoryAndFile(selectedFilePath);
                }
            }
        }

        public void wizardValidatePage( WizardEvent e )
        {
            //If the page is being validated
            if (e.getID() == 2000)
            {
                //The page that is being validated
                WizardPage page = e.getPage();

                //The event can be cancelled to stay on the page
                Cancelable cancelable = (Cancelable) e;

                // The page counts as cancelled unless every check passes, so any failure keeps the
                // user on the format page.
                boolean pageCancelled = true;

                //if the wizard page is the file format page
                if (page == _formatPage)
                {
                    String filePath = _fileField.getText();

                    //Get the filename from the path
                    String[] fileNameComponents =
                            _parsePath(filePath);
                    String directoryName = fileNameComponents[_PATH_DIRECTORY_INDEX];
                    String fileName = fileNameComponents[_PATH_FILENAME_INDEX];

                    // The checks run in this order: file name, directory, overwrite. Only the
                    // first failure shows an alert, and a refused overwrite just stays on the
                    // page.
                    if (_isFilenameValid(filePath))
                    {
                        if (_isDirectoryValid(directoryName))
                        {
                            if (_isOverwriteOK(new File(filePath)))
                            {
                                _validatedPath = filePath;
                                _updateDirectoryAndFile(filePath);
                                pageCancelled = false;
                            }
                        }
                        else
                        {
                            _showInvalidDirectoryAlert(directoryName);
                        }
                    }
                    else
                    {
                        _showInvalidFileNameAlert(fileName);
                    }

                    if (pageCancelled)
                    {
                        cancelable.cancel();
                    }
                }
                else if (page == _reportsPage)
                {
                    // Leaving the reports page rebuilds the parameter pages if the cache has been
                    // cleared.
                    _addParametersPages();
                }

                // The next page is filled from _exportInfo only when leaving succeeds, so it shows
                // current values when it appears.
                if (!cancelable.isCancelled())
                {
                    WizardPage nextPage = _exportWizard.getNextPage(page);
                    _updatePage(nextPage);
                }
            }
        }        
        
        //disable or enable advancing for parameter page 
        public void propertyChange( PropertyChangeEvent e )
        {
            // The pane reports when all its values become valid or invalid, and the matching
            // page's Next is enabled or disabled to match.
            if ("AllParametersAreValid".equals(e.getPropertyName()))
            {
                ParameterValuesPane sourcePane =
                    (ParameterValuesPane) e.getSource();
                WizardPage parameterPage =
                    (WizardPage) sourcePane.getClientProperty(_WIZARD_PAGE_KEY);
                parameterPage.setCanAdvance(sourcePane.
                                            getAllParametersAreValid());
            }
        }

        //if focus is gained for a radio button the status text updated for it
       public void focusGained( FocusEvent e )
        {    
           // "Table" gets the content-section text only when "both" is disabled, because "table"
           // is then the first enabled content button.
           String statusText="";
          
           if(e.getComponent()==_currentSheetButton){   
       
                 statusText=StringUtils.stripMnemonic(getUIContext().getTranslatedString("EXPORT.WORKSHEET_SECTION"));
                 BaseImagePanel contentPage=(BaseImagePanel)_contentPage.getContent();
                 contentPage.setStatusText(statusText); 
           }else if (e.getComponent()==_buttonBoth || (e.getComponent()==_buttonTable && !_buttonBoth.isEnabled()))
           {
                statusText=StringUtils.stripMnemonic(getUIContext().getTranslatedString("EXPORT.CONTENT_SECTION"));             
                BaseImagePanel contentPage=(BaseImagePanel)_contentPage.getContent();
                contentPage.setStatusText(statusText);
           } 
    
       }       

        public void focusLost( FocusEvent e )
        {
            Component component = (Component) e.getSource();

            // Text typed without using Browse is applied when the field loses focus, updating
            // name, directory and format.
            if (component == _fileField)
            {
                _updateDirectoryAndFile(_fileField.getText());
            }
        }

        //Override method in FileFilter to filter the results of the file browse
       public boolean accept( File file )
        {
            // Directories are always accepted so the user can navigate. For files, the extension
            // is lowercased and compared with the format's extension as stored.
            if (file.isDirectory())
            {
                return true;
            }

            String fileExtension = _parsePath(file.getName())[_PATH_EXTENSION_INDEX];
            fileExtension = fileExtension.toLowerCase();
            return _exportInfo.formatInfo.getExtension().equals(fileExtension);
        }

        //Return a description of the current format
       public String getDescription()
        {
            // Shown in the chooser's filter list as the name of the current format.
            return _exportInfo.formatInfo.getDisplayName();
        }

    }


    /**
     * Handles the navigation of the wizard and updates the title
     * for example, "x of y".
     */
    private class WizardNavigationListener extends WizardAdapter
    {
        public void wizardSelectionChanged( WizardEvent we )
        {
            // Every page change retitles the dialog, because the page number depends on which
            // pages are hidden.
            _setWizardTitle();
        }
        
        public void wizardFinished( WizardEvent we )
        {
        // The parameter pages sit directly before the supervised page. For example, with the
        // supervised page at index 6 and two entries, pages 5 and 4 are read, in that order.
        int numParams = _parameterInfos.size();
        int index = _supervisedPage.getIndex();
            
        //the parameter pages sit right before the supervised page
        for(int i = 0; i < numParams; i++)
        {
          WizardPage parmPage = _exportWizard.getPageAt((index - numParams) + i);
          ParameterValuesPane pane = _getParametersPane(parmPage);
                     
          // validateParams must run before getModifiedWorksheetParameters, so the values
          // ExportParameterSetter applies later are the checked ones.
          pane.validateParams();
                    
          ParameterInfo paramInfo = (ParameterInfo)_parameterInfos.elementAt(i);
          paramInfo.modifiedParameters = pane.getModifiedWorksheetParameters();
          _detachParametersPage(parmPage);
                    
        }
        // runDiscoWorker adds this listener to each wizard it builds, so it removes itself once
        // the dialog ends.
        _exportWizard.removeWizardListener(this);
        }
        
        public void wizardCanceled( WizardEvent event )
        {            
            // Cancelling removes the parameter pages so that no stale pages remain in this wizard.
            _removeParametersPages();
            _exportWizard.removeWizardListener(this);
        }
        

    }
        
    // *********************************************************************
    // Inner Classes
    // *********************************************************************
     //represents information about the parameters for a page.
    private static class ParameterInfo
    {
        /**
         * sheetIndex is the workbook-wide worksheet position. modifiedParameters is filled only
         * when the wizard finishes. isValid means the page has been loaded and has nothing to do
         * with the values being valid.
         */
        public String sheetName;
        public int sheetIndex;
        public WorksheetParameter[] parameters;
        public WorksheetParameter[] modifiedParameters;
        public boolean isValid;
    }
    /**
     * Receives the outcome of the "ExportData" worker queued by ExportFinishWorker.
     */
    private class ExportStatusListener
          extends DiscoWorkerStatusListener
    {
      public void workerSucceeded(InvocationContext context)
        { 
          //re-enable the UI when the export succeeded
          if( _isDisconnectListeners()){
              // Undoes the veto and the disabled input that ExportFinishWorker set under the same
              // condition.
              _reconnectListeners();
              DiscoUIUtils.setInputEnabled(_getSessionFrame(),true);
           }
          // The main result is the argument array ShowExportResults expects: sheet names, file
          // names, statuses, two open flags and printType.
          Object[] printResults = (Object[]) WorkerUtils.getMainResult(context);
          UIContext uiContext = ExportDataUI.this.getUIContext();          
            ExportDataUI.ShowExportResults showWorker = new ExportDataUI.ShowExportResults(ExportDataUI.this, uiContext);  
            ExportDataUI.RestoreActiveSheet sheetAgain = new ExportDataUI.RestoreActiveSheet(uiContext);
             //restore active sheet worker will be run after showing the dialog
             SpawningWorkerStatus sheetAgainStatus = new SpawningWorkerStatus(sheetAgain,null, null,null);
              // The results dialog is queued with a spawning status, so the active sheet is
              // refreshed only after the dialog worker has run.
              uiContext.queueWorker(showWorker, printResults, sheetAgainStatus); 
        }
     }
    
    private static class ExportParameterSetter extends DiscoWorker
    {
    /**
     * Runs on the model queue, because it changes worksheet parameters.
     */
    public ExportParameterSetter(ExportDataUI exportDataUI, UIContext uiContext)
    {
    this.exportDataUI = exportDataUI;
    setUIContext(uiContext);
    setWorkerQueue(uiContext.getModelWorkerQueue());
    }    
       public Object runDiscoWorker( InvocationContext c )
               throws Throwable
        {   
        // Receives the ParameterInfo vector; an empty vector ends the worker at once.
        Vector paramInfos = (Vector) WorkerUtils.getDefaultParameter(c);
        int numParams = paramInfos.size();

        if (numParams == 0)
        {
          return null;
        }
         Session session = exportDataUI._getSession();
         TransactionManager tm = exportDataUI._getActiveWorkbook().getTransactionManager();

         for(int i = 0; i < numParams; i++)
         {
           ParameterInfo paramInfo = (ParameterInfo) paramInfos.elementAt(i);
           // Applies each sheet's edited values through its own controller. The cast requires
           // modifiedParameters to hold ExportWorksheetParameter values.
           new ExportParameterController(session, tm,
                                         paramInfo.sheetIndex).updateParameters((ExportWorksheetParameter[]) 
                                                                           paramInfo.modifiedParameters);
         }

        return null;
        }
      
   
    private ExportDataUI exportDataUI;
  }
    
    //Starts a graph export after the parameters are set
    private static class GraphParameterSetter extends DiscoWorker                  
        {public GraphParameterSetter(ExportDataUI exportDataUI, UIContext uiContext)
    {
    // Runs on the model queue and starts the graph-only export once parameter values are in place.
    this.exportDataUI = exportDataUI;
    setUIContext(uiContext);
    setWorkerQueue(uiContext.getModelWorkerQueue());
    }        
       public Object runDiscoWorker( InvocationContext c )
               throws Throwable
        {   
        // The arguments are the ExportInfo, the exported sheet count and an open transaction, in
        // the order ExportFinishWorker builds them.
        Object[] args=(Object[]) WorkerUtils.getDefaultParameter(c);
        //sheetCount is the number of sheets
        ExportInfo exportInfo=(ExportInfo) args[0];
        int sheetCount=(Integer)args[1];
        Transaction transaction=(Transaction)args[2];
        
        //flags for exporting all sheets vs current
        int exportType= 1201;
        if(exportInfo.exportMode ==1)
            {
               // Mode 1 (all sheets) selects 1202; any other mode keeps 1201.
               exportType=1202;
           }      
        
        String[] sheetFileNames=null;
        boolean[] layoutsAsText=new boolean[sheetCount];          
        boolean[] layoutsAsGraphics=new boolean[sheetCount];         
        boolean[] layoutsAsSQL=new boolean[sheetCount];   
        // Every sheet is exported as graphics only, with no text or SQL layouts.
        for(int j=0;j<sheetCount;j++)
        {
         layoutsAsText[j]=false;
         layoutsAsGraphics[j]=true;
         layoutsAsSQL[j]=false;
        }
      
            //always true for graph exports
        boolean failAllOnOneFail=true;
                 
           Session session = getUIContext().getSessionUI().getSession();
          session.getExport().startExport(exportType , exportInfo.formatInfo.getFormatId(), System.getProperty("line.separator"),failAllOnOneFail,
                                        exportInfo.skipLongQueries, layoutsAsText, layoutsAsGraphics,
                                        layoutsAsSQL, sheetFileNames);
                 
           // The transaction is committed and the manager then runs the work synchronously. A
           // QueryException there is printed to standard output and the worker still returns
           // normally.
           transaction.commit(false);
         try{   
        ((BCTransactionManager)getUIContext().getSession().getTransactionManager()).synchronousDo();
         }  catch (QueryException exception){ System.out.println(exception);}              
        return null;
        }     
              
   
            private ExportDataUI exportDataUI;              
  }  
    
    private static class ExportFinishWorker extends DiscoWorker
    {
    /**
     * Runs on the model queue after the wizard finishes.
     */
    public ExportFinishWorker(ExportDataUI exportDataUI, UIContext uiContext)
    {
    this.exportDataUI = exportDataUI;
    setUIContext(uiContext);
    setWorkerQueue(uiContext.getModelWorkerQueue());
    }
    
     
       public Object runDiscoWorker( InvocationContext c )
               throws Throwable
       {
        UIContext uiContext = getUIContext();
        // runDiscoWorker queues this worker with a null parameter, so pjob is null on that path
        // and is passed on as it is.
        PrintJob pjob = (PrintJob) WorkerUtils.getDefaultParameter(c);
            
        Object result=null;          
        Transaction transaction=null;
        //no transaction is started here for graph only export
        if(exportDataUI._exportInfo.printType != 1){
          // Table and table-with-graph exports get a transaction here. Graph-only exports get
          // theirs below, and only when parameters exist.
          BCTransactionManager transactionManager =
              (BCTransactionManager) exportDataUI._getActiveWorkbook().getTransactionManager();
          transaction =
              transactionManager.startTransaction(EDCIConstant.kExportInterface);
      } 
         ExportStatusListener exportStatusListener=exportDataUI. new ExportStatusListener();
        // Listeners are vetoed and input disabled only for exports that _isDisconnectListeners
        // selects. Every exit path below must undo both. Those export each sheet's graph at the
        // size its layout keeps, so the active sheet's graph first keeps its on-screen size there.
        if( exportDataUI._isDisconnectListeners()){
            GraphDataUI graphDataUI = (GraphDataUI) uiContext.getActiveWorksheetUI().getWorksheetDataUI().getDataUI(WorksheetDataUI.GRAPH_VIEW);
            if (graphDataUI != null)
                graphDataUI.persistGraphXML();
            exportDataUI._disconnectListeners();
            DiscoUIUtils.setInputEnabled(exportDataUI._getSessionFrame(),false);
        } 
        try
        {
          // Waits for the parameter values to be applied before the export starts, so the export
          // uses them.
          uiContext.runWorkerAndWait(new  ExportParameterSetter( exportDataUI, uiContext), 
                                     exportDataUI._parameterInfos);
        }
        catch(DiscoParamsValidationException _e){
                String strButtonText=uiContext.getTranslatedString("COMMON.OK");
                                             
                Object[] whatButtons = {strButtonText};  
                String errorText=uiContext.getTranslatedString("EXPORT.ERROR_EXPORT");                              
                     
          // Shows the validation message followed by the translated export error, then undoes the
          // veto, disabled input and transaction before giving up.
          JOptionPane optionPane = new JOptionPane(new StringBuffer(String.valueOf(_e.getMessage())).append(". ").append(errorText).toString(), 
                JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
                    
                    optionPane.setOptions(whatButtons);    
                    optionPane.setInitialValue(whatButtons[0]);
             
                    String title= uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE");
                    DiscoUIUtils.showOptionPane(uiContext, uiContext.getSessionUI().getUI(), title, optionPane);             
                 System.out.println("_e.getMessage() "+_e.getMessage());
                 if( exportDataUI._isDisconnectListeners()){
                     exportDataUI._reconnectListeners();
                      DiscoUIUtils.setInputEnabled(exportDataUI._getSessionFrame(),true);
                  }
                  if (transaction != null)
                  {
                      transaction.rollback();
                  }
                  return null;
              }
        
        catch(Throwable t){
                 // Any other failure gets the same cleanup and is rethrown to the caller.
                 if( exportDataUI._isDisconnectListeners()){
                     exportDataUI._reconnectListeners();
                      DiscoUIUtils.setInputEnabled(exportDataUI._getSessionFrame(),true);
                  }
                  if (transaction != null)
                  {
                      transaction.rollback();
                  }
                  throw t;
              }

        //graph only export with parameters is started through its own worker
        if (exportDataUI._exportInfo.printType == 1 &&  exportDataUI._parameterInfos.size() >0 ){

          Transaction transactionParams=null;
              BCTransactionManager transactionManager =
              (BCTransactionManager) exportDataUI._getActiveWorkbook().getTransactionManager();
            transactionParams =
              transactionManager.startTransaction(EDCIConstant.kExportInterface);
             // Built in the order GraphParameterSetter reads: export info, sheet count, the new
             // transaction.
             Object[] parameters=new Object[]{exportDataUI._exportInfo,new Integer(exportDataUI._sheetCount),transactionParams}; 
         
          uiContext.queueWorker(new GraphParameterSetter( exportDataUI, uiContext), parameters,null);              
       
         }
           // Arguments for the "ExportData" worker: export info, frame, transaction (null for
           // graph-only), print job, per-sheet graph flags, the queried flag and the active graph
           // size.
           Object[] params = new Object[] {exportDataUI._exportInfo,exportDataUI._getSessionFrame(),
                                             transaction,pjob,exportDataUI._sheetGraphs,new Boolean(exportDataUI._currentSheetQueried),exportDataUI._activeGraphSize};
        uiContext.queueWorker("ExportData",params,exportStatusListener);
       
        return null;
        
        }
        private ExportDataUI exportDataUI;
              
 }    
    private static class ShowExportResults extends DiscoWorker
    {
    public ShowExportResults(ExportDataUI exportDataUI, UIContext uiContext)
    {
    this.exportDataUI = exportDataUI;
    setUIContext(uiContext);
    // Runs on the event queue, because it builds and shows a dialog.
    setWorkerQueue(uiContext.getEventWorkerQueue());
    }
             public Object runDiscoWorker( InvocationContext c )
               throws Throwable
        {
              //sheet names, file names, statuses, open first sheet, open first graph, print type
              Object[] args=(Object[]) WorkerUtils.getDefaultParameter(c);
              // Reads the array at positions 3 to 5 for the two open flags and printType;
              // positions 0 to 2 go straight to the dialog.
              Boolean openFirstSheet=(Boolean)args[3];
              Boolean openFirstGraph=(Boolean)args[4];
              int printType=((Integer)(args[5])).intValue();
              exportDataUI._showResultsDialog((String[])args[0], (String[])args[1],(String[])args[2],openFirstSheet.booleanValue(),openFirstGraph.booleanValue(),printType); 
              return null;
    }
    
    private ExportDataUI exportDataUI;
    
    }   
    //refreshes the active worksheet data after the results dialog is displayed
   public static class RestoreActiveSheet extends DiscoWorker
   {     
        /**
         * Runs on the event queue after the results dialog, because ExportStatusListener spawns it
         * from the dialog worker's status.
         */
        public RestoreActiveSheet(UIContext uiContext)
         {            
            setUIContext(uiContext);
            setWorkerQueue(uiContext.getEventWorkerQueue());

         }

       public Object runDiscoWorker( InvocationContext context ) throws Throwable
       {
            WorksheetUI activeWorkbookUI=getUIContext().getActiveWorksheetUI();
            activeWorkbookUI.getWorksheet();
            // Asks the active worksheet's data view to refresh after the export has run.
            activeWorkbookUI.getWorksheetDataUI().refreshWorksheetDataAfterExport();

        return null;                             
           }

    }

}
