/*
 * Exports or prints the worksheets of the active workbook as a worker. runDiscoWorker takes its
 * settings from a parameter array, or from defaults picked by the command name, and asks the
 * session's Export for per-sheet text or binary data inside a transaction. It then writes each
 * sheet to a file, or paginates it as HTML onto an AWT PrintJob, and can add graph GIFs or printed
 * graph pages. During the synchronous commit, an ExportCallbackListener registered on the
 * session's PassThru turns server status messages into progress events, prompts and per-sheet
 * failure lists, and drives a ProgressWorker dialog. Static caches hold the format list and the
 * default export settings, and a static cancel flag is cleared at the end of each run.
 */
package oracle.disco.export;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.FixedAlignmentPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.TextPainter;
import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.print.PrintPaintContext;
import oracle.bali.ewt.print.PrinterUtils;
import oracle.bali.ewt.print.StackPrintGraphics;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.worker.EventThreadWorkerQueue;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.ice.Document;
import oracle.bali.share.io.CompositeReader;
import oracle.bali.share.util.BooleanUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.graph.GraphData;
import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.ParametersMissingException;
import oracle.disco.model.QueryData;
import oracle.disco.model.QueryException;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.BCStatus;
import oracle.disco.model.corbaserver.bcapi.BCTransactionManager;
import oracle.disco.model.corbaserver.bcapi.CallbackListener;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.disco.model.export.BinaryExport;
import oracle.disco.model.export.Export;
import oracle.disco.model.export.FormatInfo;
import oracle.disco.model.export.TextExport;
import oracle.disco.progress.AbstractProgressEventSource;
import oracle.disco.progress.BasicProgressEventSource;
import oracle.disco.progress.ModelProgressEventAdapter;
import oracle.disco.progress.ProgressEventSource;
import oracle.disco.progress.ProgressPane;
import oracle.disco.progress.ProgressReader;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetDataUI;
import oracle.disco.util.StringParser;
import oracle.disco.worker.DiscoWorker;
import oracle.disco.worker.ModelWorkerQueueImpl;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIRowValues;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphPrinter;
import oracle.dss.util.DataSource;

/**
 * Performs exports, print
 */
public class ExportData extends DiscoWorker
{


  // constants
  public static final char EXTENSION_SEPARATOR = '.';
  
  /**
   * Positions in the Object array that runDiscoWorker returns for exports: sheet names, relative
   * file paths and status texts first, then the flag and index slots. The graph-only export fills
   * only the first six positions.
   */
  public static final int RESULT_INDEX_SHEETNAMES = 0;
  public static final int RESULT_INDEX_FILENAMES = 1;
  public static final int RESULT_INDEX_STATUS = 2;
  public static final int RESULT_INDEX_CAN_OPEN_FIRST_SHEET = 3;
  public static final int RESULT_INDEX_CAN_OPEN_FIRST_GRAPH = 4;
  public static final int RESULT_INDEX_FIRST_GRAPH = 5;
  public static final int RESULT_INDEX_IS_SHOW_LOG = 6;

  /**
   * Marker that ends the header part of an exported HTML line; _insertHTMLLinkForGraph places the
   * graph IMG tag directly after it.
   */
  static final String _PRINT_HEADER_END = "<!-- PrintHeaderEnd -->";

  static final String _HTML_TABLE_ROW_END = "</tr>";

  /**
   * Extension of the graph image files written next to each sheet's output, and of the paths used
   * to link or open them.
   */
  static final String _GIF_EXTENSION = "gif";

  /**
   * Key under which the current sheet name goes into the print user properties; the header
   * TextPainter built in runDiscoWorker reads it to draw the name on each page, and printGraph
   * sets it again for graph pages.
   */
  private static final String _WORKSHEET_NAME_PROPERTY = "WorksheetName";

  /**
   * Joins a base file name and a sheet display name, so base "Sales" and sheet "Q1" give
   * "Sales_Q1".
   */
  private static final String _SHEET_SEPARATOR = "_";

  /**
   * Extension by which __getFormatInfos recognises the Excel format among the formats the server
   * reports.
   */
  private static final String _EXCEL_EXTENSION = "xls";

   //for export to HTML 
  private static final String _HTML_EXTENSION = "htm";

  private static final int _READ_SIZE = (1 << 16);

  /**
   * Sheet id for "no single sheet": passed as the sheet id when all sheets go to one file, and
   * used by the listener for a failure of the export as a whole.
   */
  private static final int _NO_SHEET_ID = -1;

  /**
   * Lazily filled cache of the server's export formats, shared by every instance; _sFormatNames
   * holds their display names in the same order.
   */
  private static FormatInfo[] _sFormatInfos = null;

  /**
   * Display names parallel to _sFormatInfos, filled in the same pass by __getFormatInfos.
   */
  private static String[] _sFormatNames = null;

  /**
   * Position of the Excel format in _sFormatInfos, or -1 until __getFormatInfos finds one with the
   * matching extension.
   */
  private static int _sExcelInfoIndex = -1;

   //for export to HTML
  private static int _sHTMLInfoIndex = -1;     

  /**
   * Default settings for the Excel menu command, built on first use and then reused, including any
   * printType change runDiscoWorker makes to them.
   */
  private static ExportInfo _sExcelExportInfo = null;

   //for export to HTML
  private static ExportInfo _sHTMLExportInfo = null;   
 
  /**
   * MessageFormat pattern for a printed page-item label, so heading "Region" becomes "Region:".
   */
  private static final String _PAGE_ITEM_LABEL_FORMAT = "{0}:";

  /**
   * Cancel flag shared by all instances: set by ExportCallbackListener.cancelProgress, read by
   * getGraph, _getSheetTitles and the result logic, and cleared before runDiscoWorker returns.
   */
  private static boolean _exportCanceled = false;


  // inst data
  boolean _activeSheetQueried = false;

  /**
   * Pixel size of the graph as shown for the active sheet; _exportGraph uses it as the GIF size
   * when only the active, already queried sheet is exported and no explicit size was chosen.
   */
  Dimension _activeGraphSize;


  /**
   * Values written into the one-element status array that getGraph and _getGraphForSheet fill in;
   * _exportGraph checks it for the cancel value.
   */
  private static final int _GRAPH_RETRIEVAL_SUCCESS = 1;

  private static final int _GRAPH_RETRIEVAL_FAILURE = -1;

  private static final int _GRAPH_RETRIEVAL_CANCEL = 0;

  private static final int _PRINT_HTML_NO_ERROR = 0;

  private static final int _PRINT_HTML_CANCELLED = 1;


  /**
   * Runs one export or print; the steps must happen in order: resolve settings, build names,
   * register the listener, start the export, commit, then read the data per output file and
   * assemble the results.
   */
  public Object runDiscoWorker(InvocationContext ctx) throws Throwable
  {
    UIContext uiCtx = getUIContext();

    // Printing is chosen by the command name alone; it selects page output instead of files and
    // makes the method return null.
    boolean print = "PrintData".equals(getCommand());
    
    WorksheetInfo activeSheetInfo = uiCtx.getActiveWorkbookUI().getActiveWorksheetUI().
        getWorksheetInfo();

    // Make sure the export formats are loaded.
    __getFormatInfos(uiCtx);

    // get params

    ExportInfo exportInfo = null;

    Component centerOver = null;

    
    Transaction trans = null;

    
    PrintJob job = null;

    
    boolean[] selected = null;

    // Parameter layout: 0 ExportInfo, 1 component to centre dialogs over, 2 an existing
    // Transaction or null, 3 PrintJob, 4 per-sheet selected flags, 5 Boolean for "active sheet
    // already queried", 6 active graph size. Slot 5 is unboxed directly, so it must hold a
    // Boolean.
    Object[] params = (Object[]) WorkerUtils.getDefaultParameter(ctx, null);

    if (params != null)
    {
      exportInfo = (ExportInfo) params[0]; 
      centerOver = (Component) params[1]; 
      trans      = (Transaction)params[2]; 
      job        = (PrintJob) params[3]; 
      selected   = (boolean[]) params[4]; 
      _activeSheetQueried = ((Boolean)params[5]).booleanValue(); 
      _activeGraphSize    = ((Dimension)params[6]); 
    }

    
    // Counted before any defaults are chosen, so a run without parameters counts no graphs; in
    // mode 1 with selected {true,false,true} the count is 2.
    int graphCount =_initGraphCount(exportInfo, print,selected);


    //
    // -- Prepare exports
    //

    boolean showFirstSheet = false;

    // Without parameters the command name picks a cached default ExportInfo; the menu commands
    // also open the first written file afterwards.
    if (exportInfo == null)
    {
      String command = getCommand();

      if ("Export to Excel UI".equals(command))
      {
        exportInfo = _getExcelExportInfo();
        showFirstSheet = true;
      }
      else if ("Export to HTML UI".equals(command))
      {
        exportInfo = _getHTMLExportInfo();
        showFirstSheet = true;
      }
      else if ("PrintData".equals(command))
      {
        // Printing gets its PrintJob from a dialog worker; a null job, from a cancelled or failed
        // dialog, ends the run with UserCanceledException.
        exportInfo = _getHTMLExportInfo();
        job = getPrintJob(getUIContext());
        if(job==null) throw new UserCanceledException();
      }
      else
        throw new IllegalArgumentException();

      // When the active sheet has at least one graph layout, the graph goes along with the sheet
      // (printType 2); since the ExportInfo is the cached static one, this value stays for later
      // runs.
      if(_isGraphExistsForActiveSheet())
        exportInfo.printType = 2;
    }

    if (centerOver == null)
    {
      // Default is to center over the session frame.
      centerOver = uiCtx.getSessionUI().getFrame();
    }

    // Mode 0 yields only the position of the active sheet; any other mode yields every sheet
    // position 0..n-1.
    int[] indices = getExportIndices(uiCtx, exportInfo.exportMode);

    int numSheets = indices.length;

    // With base "Sales" and sheets "Q1","Q2", a multi-file workbook export gives
    // "Sales_Q1","Sales_Q2", while a single-file format gives just "Sales".
    String[] baseFileNames = _getBaseFileNames(exportInfo, indices);

    // When true, the whole workbook goes into one file, read with sheet id _NO_SHEET_ID in one
    // pass of the output loop.
    boolean singleFile = exportInfo.exportMode == 1
        && !exportInfo.formatInfo.isMultifileExport();

    // Every sheet of the workbook, indexed by sheet position rather than by position in indices.
    WorksheetInfo[] workbookInfos = _getWorksheetInfos();

    // One title slot per exported sheet; entries stay null unless titles are fetched below, and
    // printGraph skips the title when its slot is null.
    Document[] printHeaders = new Document[numSheets];


    // -- get sheet titles when only graphs are handled
    if ( exportInfo.printType == 1 &&
         exportInfo.isPrintWorksheetTitle )
    {
      // Empty documents are created first so that _getSheetTitles can fill them; if that run is
      // cancelled they stay empty.
      printHeaders = new Document[numSheets];

      for(int i = 0; i < numSheets; i++)
      {
        printHeaders[i] = new Document();
        printHeaders[i].htmlClear();             
      }

      _getSheetTitles(printHeaders,exportInfo, uiCtx, trans, indices); 
    }

    // Graph-only output skips the worksheet data export: printing draws each graph on its own
    // page, exporting writes a GIF per sheet. No transaction, listener or progress dialog is set
    // up on this path.
    if (exportInfo.printType == 1)
    {
       // -- only graphs are handled
      Object result = null;
      if ( print )
         _printOnlyGraphs ( job, exportInfo, indices, workbookInfos, uiCtx, printHeaders );
      else
      {
          result=_exportOnlyGraphs( exportInfo, indices, workbookInfos, uiCtx, selected );
      }

      activeSheetInfo.getWorksheet();
      return result;
    }
          
      
    // -- workbook or single sheet with graphs
    //get a transaction manager 
    TransactionManager tm = uiCtx.getSession().getTransactionManager();


    // Note, transaction 'trans' may be guaranteed, if so, it is non-null.

    Transaction transaction = trans;
    // A caller-supplied transaction is reused; otherwise a new one is started, and committing it
    // below is what runs the export.
    if (transaction == null) 
      transaction = tm.startTransaction();

    //
    // File names.  We add the extension here instead of Export due to the
    // alternative extensions mechanism.  We use the base file names to avoid
    // having to remove extensions for each sheet.

    int numNames = baseFileNames.length;

    // Relative path per exported sheet, with no directory; used for result rows and to find all
    // rows that share one output file when an error is reported.
    String[] filePaths = new String[numSheets];

    String extension = exportInfo.formatInfo.getExtension();
    
    // Relative file name of each sheet; when only one base name exists,
    // all sheets share it.
    for (int i = 0; i < numSheets; i++)
    {
      // Base names {"Sales"} with extension "xls" give "Sales.xls" for every sheet;
      // {"Sales_Q1","Sales_Q2"} give "Sales_Q1.xls" and "Sales_Q2.xls". With an empty directory no
      // separator is added.
      String fullPath = __getFullPath("", (numNames == 1) ? baseFileNames[0]
          : baseFileNames[i], extension);
      filePaths[i] = fullPath;
    }


     // create callback listener and progress worker
    PassThru passThru = _getPassThru(uiCtx);
    
    
    // The listener and the progress worker refer to each other: the listener retitles the dialog
    // through the worker, and the worker uses the listener as its event source and UI context, so
    // both links are made before the worker is queued.
    ExportCallbackListener cbListener =  new ExportCallbackListener(this, centerOver, exportInfo, print);
    
    ProgressWorker pw = new ProgressWorker(cbListener);
    cbListener.setProgressWorker(pw);
    

    // Unregistered before return
    passThru.addCallbackListener(cbListener);

    // Queued rather than run: the dialog is built on the event thread while this worker carries on
    // and blocks in synchronousDo.
    uiCtx.queueWorker(pw);

    // get headers for sheets printed together with their graphs
    if ( exportInfo.printType == 2 &&
         exportInfo.isPrintWorksheetTitle   )
    {
      // For sheets printed with their graphs, titles come from a separate title-only export
      // committed in the current transaction; a new export-interface transaction is then started
      // for the main export because the first has been committed.
      printHeaders = new Document[numSheets];     

      for(int i = 0; i < numSheets; i++)          
      {
        printHeaders[i] = new Document();    
        printHeaders[i].htmlClear();             
      }


      _getSheetTitles(printHeaders,exportInfo, uiCtx, transaction, indices);   
      
      // Reset transaction since we use a different one for printing.
      transaction = ((BCTransactionManager)_getActiveWorkbook().getTransactionManager())
          .startTransaction(EDCIConstant.kExportInterface);
    }

    // -- call Export worker
    //
    int kind = exportInfo.exportMode == 0 ? 1201 : 1202;

    // Both booleans depend on isSupervised: an unsupervised run passes true for
    // showCommitFailDialog and, unless long queries are skipped, true for sheetsNeedData.
    boolean showCommitFailDialog = !exportInfo.isSupervised;

    boolean sheetsNeedData = !exportInfo.isSupervised && !exportInfo.skipLongQueries;

    // For exports, the paths denote output files.  Printing passes none.

    String[] paths = (!print) ? filePaths : (String[]) null;

    // All three per-sheet flag arrays are true for the main export; _getSheetTitles passes false,
    // true, false for its title-only run.
    boolean[] sheetFlags1 = new boolean[numSheets];
    boolean[] sheetFlags2 = new boolean[numSheets];
    boolean[] sheetFlags3 = new boolean[numSheets];

    for (int i = 0; i < numSheets; i++)
    {
      sheetFlags1[i] = true;
      sheetFlags2[i] = true;
      sheetFlags3[i] = true;
    }

    // Printing passes null paths and a final argument of 1; exporting passes the relative file
    // paths and 0. The data is read only after the commit and synchronousDo below, the same order
    // _getSheetTitles follows.
    _getExport(uiCtx)
        .startExport(
            kind,
            exportInfo.formatInfo.getFormatId(),
            System.getProperty("line.separator"),
            showCommitFailDialog,
            sheetsNeedData,
            sheetFlags1, sheetFlags2, sheetFlags3,
            paths,
            print ? 1 : 0);
                                                               
    //
    // -- return results
    //

    // Note, some sheets may succeed while others fail.  This result contains multiple rows,
    // one per sheet.

    String[] sheetNames = new String[numSheets];

    // Status text per sheet: the success string after a good commit, replaced by a per-sheet error
    // or the whole-export failure reason.
    String[] statusResults = new String[numSheets];

    // Relative GIF path of each sheet's graph, used as the IMG source in the sheet's HTML and as
    // the path of graph rows in the results.
    String[] imgLinkPaths = new String[numSheets];  

    // Status message returned by _exportGraph per sheet, compared below with the translated
    // success string.
    String[] imgStatus = new String[numSheets];

    // In workbook mode a single file names each graph base_sheet.gif, for example "Sales_Q1.gif";
    // multi-file output uses the sheet's own base name, which already carries the sheet suffix.
    if (exportInfo.exportMode != 0)
    {
      for (int i = 0; i < numSheets; i++)
      {
        if(singleFile)
          statusResults[i]=statusResults[0];

        sheetNames[i] = workbookInfos[i].getDisplayName();
       
        // Graph img file name
        if ( exportInfo.printType == 2 )       
        {          
          if(singleFile)

             imgLinkPaths[i] = __getFullPath("", 
             baseFileNames[0]+_SHEET_SEPARATOR+
                           workbookInfos[i].getDisplayName(), _GIF_EXTENSION); 
          else
             imgLinkPaths[i] = __getFullPath("", baseFileNames[i], _GIF_EXTENSION);   
        }


      }
    }
    else
    {
      // sheet-mode, only one file name
      sheetNames[0] = workbookInfos[indices[0]].getDisplayName();


      // Mode 0 fills only slot 0; the name is read through indices[0] because the active sheet may
      // sit at any position.
      imgLinkPaths[0] = __getFullPath("", baseFileNames[0], _GIF_EXTENSION); 
    }

    Document printDoc = null;

    Document headerDoc = null;             

    Dictionary userProperties = null;      

     // Painter for each page of output.
    FixedAlignmentPainter headerPainter = null;      

    // Draws the page number at the bottom of each printed page, with the total when the paint
    // context supplies one.
    FooterPainter footerPainter = null;

    boolean oneExportPassed = false;

    int successGraphCount = 0;

    // True only when synchronousDo returns without a QueryException; it selects the per-file
    // branch below instead of the whole-failure branch.
    boolean txCommitSuccess = false;

    boolean isImportError = false;


    try
    {
      // The listener's failure lists are read only after synchronousDo returns, so they hold every
      // status message of this run; a QueryException leaves txCommitSuccess false.
      transaction.commit(false);           
      
      try
      {
        
         ((BCTransactionManager)uiCtx.getSession().getTransactionManager())
                 .synchronousDo();     
               
        txCommitSuccess = true;
      } 
      catch (QueryException e)    
      {
      } 

      // Every sheet starts with the success text; entries are overwritten below for sheets the
      // listener reported as failed.
      String SUCCESSFUL_EXPORT_STR = uiCtx.getTranslatedString("EXPORT.SUCCESSFUL_EXPORT");
      
      Vector failedSheetIDs = cbListener.getFailedSheetIDs();

      Vector failedSheetErrors = cbListener.getFailedSheetReasons();

      if (txCommitSuccess)
      {
        oneExportPassed = true;
        
        for (int i = 0; i < numSheets; i++)
        {
          statusResults[i] = SUCCESSFUL_EXPORT_STR;
        } 

        if (failedSheetIDs.size() > 0)
        {
          isImportError = true;
        }

        // Each failure pairs a sheet id with a DCIRowValues whose first string is the message;
        // _NO_SHEET_ID entries are skipped. Mode 0 puts the message in slot 0, mode 1 in the slot
        // equal to the sheet id, which matches because indices are 0..n-1 there.
        for (int i = 0; i < failedSheetIDs.size(); i++)
        {
          int index = ((Integer) failedSheetIDs.elementAt(i)).intValue();

          String errMsg = ((DCIRowValues) failedSheetErrors.elementAt(i)).stringValues()[0];
         

          if (index != _NO_SHEET_ID)
          {
            if (exportInfo.exportMode == 0)
            {
              System.err.println("Adding status 0, single sheet " + errMsg);
              statusResults[0] = errMsg;
              oneExportPassed = false;
            }
            else
            {
              System.err.println("Adding status sheet " + index + errMsg);
              statusResults[index] = errMsg;

              if (index == 0)
              {
                oneExportPassed = false;
              }

            }
          }
        }

         // -- good path for setting print report attributes
        String dir = null;
        // Printing lays out each sheet in one offscreen Document held in a packed frame by
        // _createPrintingProxy; exporting instead needs the target directory.
        if (print)
        {
          printDoc = new Document();
          _createPrintingProxy(printDoc);
          // Shared by all sheets of the run, so the page number stored under PAGE_KEY carries over
          // from one sheet's pages to the next.
          userProperties = new Hashtable(13);         

               // Used in printing a report header or footer.
          headerPainter = new FixedAlignmentPainter(new TextPainter(_WORKSHEET_NAME_PROPERTY), 1.0f, 0.0f, false);
          footerPainter = new FooterPainter(this);  

        }
        else
        {
          // The directory may be empty; then the first written file is resolved against the
          // working directory and exportInfo.exportDirectory is replaced by that absolute
          // directory.
          dir = exportInfo.exportDirectory.getPath();
        }

        // Set once the graph of a sheet exported to its own file succeeded.
        boolean sheetGraphExported = false;
                
        // One pass per output file, so a single-file export runs once with sheet id _NO_SHEET_ID
        // while a multi-file export runs once per sheet.
        for (int i = 0; i < numNames; i++)
        {
          // For example, indices {0,1,2} in a multi-file export give sheet ids 0, 1 and 2; a
          // single file gives -1.
          int sheetID = singleFile ? _NO_SHEET_ID : indices[i];

          // graph export starts
          if ( !print && exportInfo.printType != 0 ) 
          {
            // A single file has only one pass, so every sheet's graph is written in it, each named
            // base_sheet.gif; the first success records position j as the first graph.
            if(singleFile)
            {
              for ( int j = 0; j < numSheets; j ++)      
              { 
                 String imgFilePath = __getFullPath(dir, baseFileNames[i]+_SHEET_SEPARATOR+
                                                  workbookInfos[j].getDisplayName(), _GIF_EXTENSION);
                                                  
                // export gif status returned for each sheet graph  
                imgStatus[j] = _exportGraph(exportInfo, workbookInfos[indices[j]], imgFilePath, uiCtx);       //export graph          
                    
                // Success is recognised by comparing the returned message with the translated
                // success string; any other text is an error message.
                if(imgStatus[j].equals(uiCtx.getTranslatedString("EXPORT.GRAPH_SUCCESS")))     // graph successful exported           
                { 
                  successGraphCount++; 
                  if( exportInfo._firstExportGraphSheetIndex == -1)
                    exportInfo._firstExportGraphSheetIndex = j;                                  
                }
              }
            }
            else
            {
              // In multi-file output the GIF shares the sheet file's base name, for example
              // "Sales_Q1.gif" beside "Sales_Q1.htm"; success lets the sheet's HTML link the
              // image.
              String imgFilePath = __getFullPath(dir, baseFileNames[i], _GIF_EXTENSION);

              imgStatus[i] = _exportGraph(exportInfo, workbookInfos[indices[i]], imgFilePath, uiCtx);       //export graph                                                
                    
              if(imgStatus[i].equals(uiCtx.getTranslatedString("EXPORT.GRAPH_SUCCESS"))) 
              {                        
                successGraphCount++;        
                if( exportInfo._firstExportGraphSheetIndex == -1)            
                  exportInfo._firstExportGraphSheetIndex = sheetID;                
                sheetGraphExported = true;
              }
            }  
          }   
          // graph export ends


            // We don't want to export a blank file.

          boolean isOutputBlank = _isExportOutputBlank(sheetID, exportInfo, _getExport(uiCtx));

          // A sheet with data counts as a passed export and, if first, becomes the sheet
          // __showFirstSheet opens; blank output produces no file at all.
          if (!isOutputBlank)
          {
            oneExportPassed = true;

            if(exportInfo._firstExportSheetIndex == -1)
              exportInfo._firstExportSheetIndex = sheetID;
          }

          // Write data.
          //

          String sheetFilePath = null;

          if (!print)
          {
            // Absolute or directory-relative target, such as dir "/tmp/out", base "Sales" and
            // extension "htm" giving "/tmp/out/Sales.htm".
            sheetFilePath = __getFullPath(dir, baseFileNames[i], extension);
          }
          
          File fileObj = null;

          try
          {
            if (sheetFilePath != null && !isOutputBlank)
            {
              fileObj = new File(sheetFilePath);
             
              // For example, relative "Sales.xls" resolving to "/home/u/Sales.xls" gives
              // "/home/u/" by cutting the relative part off the end; later sheets and
              // __showFirstSheet then use that directory.
              if (dir.length() == 0)
              {
                String path = fileObj.getAbsolutePath();
                dir = path.substring(0, path.length() - sheetFilePath.length());
                exportInfo.exportDirectory = new File(dir);
              }
            }

            if (print) // print
            {
            
              // Cleared before each sheet so that every sheet's HTML is paginated on its own.
              printDoc.htmlClear();
                      
              // paginate stuff
              ProgressEventSource[] prsrc = new ProgressEventSource[1];   

              // In workbook mode the dialog title shows the sheet name with its number out of the
              // total, via _getDialogTitle.
              if (exportInfo.exportMode == 1)
                pw.setTitle(_getDialogTitle(exportInfo, true, i));

              // Loads the sheet's HTML into printDoc and returns a separate Document for a title
              // found in the first line, or null; prsrc[0] receives the progress source used while
              // printDoc is laid out. The title document also needs a proxy frame to be measured.
              headerDoc =  _printHTMLData(uiCtx, printDoc, sheetID,  prsrc); 
              if(headerDoc != null) _createPrintingProxy(headerDoc);

              // Lets the header painter draw this sheet's name on each page.
              userProperties.put(_WORKSHEET_NAME_PROPERTY, sheetNames[i]);

              String progressTitle = uiCtx.getTranslatedString("EXPORT.PRINTING_PROGRESS_STRING");

              String progressFormat = uiCtx.getTranslatedString("EXPORT.PRINT_PROGRESS_SHEET_FORMAT");

              Graph graph = null;

              // Starting size, which getGraph replaces with the layout's pixel size when it builds
              // a graph.
              Dimension size = new Dimension(400, 400);

              PageItem[] pageItems = null;

              int[] statusDummy = new int[1];

              // Graph and page items are fetched only when the graph goes with the sheet; with a
              // null graph printWorksheet prints no graph page.
              if (exportInfo.printType == 2 )    // Print graph after the worksheet 
              {
                   // Get Graph             
                graph = _getGraphForSheet(uiCtx, exportInfo, workbookInfos[sheetID], size, statusDummy);
                pageItems = getPageitems(uiCtx, workbookInfos[sheetID]);
              }

              // Name drawn with the graph page, passed through printWorksheet to printGraph.
              String sheetName = workbookInfos[sheetID].getDisplayName();          

               // Print these with the header and footer panes.
              printWorksheet(printDoc,
                          userProperties,
                          true,
                          job, 
                          headerPainter,         
                          footerPainter,         
                          null, 
                          headerDoc, 
                          0.5, // topMargin,           
                          0.25, // leftMargin,      
                          0.5, // bottomMargin,        
                          0.25, // rightMargin,       
                          pw,
                          prsrc[0],
                          progressTitle,
                          progressFormat,
                          exportInfo,     
                          uiCtx, 
                          graph, 
                          pageItems,
                          sheetName,
                          printHeaders[i]);  
                        
               // A new title document is made for each sheet, so each is disposed here; the
               // finally block disposes only one left over by an exception.
               if(headerDoc != null) 
                {
                    _disposePrintingProxy(headerDoc);
                    headerDoc= null;
                }
                   
            }  

            else if (_exportCanceled || isOutputBlank)
            {}
            else
            {
              // Validates if that filepath points to a read-only file.
              if (_isFileReadOnly(fileObj))
              {                
                // Assembles the error message and display it.
                String message = DiscoUIUtils.formatString(uiCtx
                    .getTranslatedString("EXPORT.FILE_READ_ONLY_ERROR"),
                    uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"),
                    baseFileNames[i]);

                // A read-only target gives its message to every row whose relative path equals
                // this one, so in single-file output all sheets report it; a dialog appears only
                // for supervised runs.
                isImportError = true;

                for (int j = 0; j < statusResults.length; j++)       
                {
                  if(filePaths[i].compareTo(filePaths[j]) == 0)
                      statusResults[j] = message;
                }
                  
                if (exportInfo.isSupervised)
                  showErrorDialog(false, message, getUIContext()
                      .getTranslatedString("COMMON.DISCOVERER_TITLE"),
                      JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
              }
              else
              //Continues export process if file is not read-only.
              {
              
                // Textual formats are written line by line; the others as raw bytes.
                if (exportInfo.formatInfo.isTextualFormat())
                {
                  // For HTML, we need to check the extension before calling the
                  // writeText

                  if (exportInfo.formatInfo.getExtension().equals(_HTML_EXTENSION)
                      && sheetGraphExported)
                  {
                    // The image link goes only into HTML files, and only once a sheet's graph has
                    // been exported.
                    String imgTag = workbookInfos[i].getDisplayName();             
                    _writeTextData(_getExport(uiCtx), fileObj, sheetID,exportInfo,imgTag, imgLinkPaths[i]);
                  }
                  else
                  {
                    _writeTextData(_getExport(uiCtx), fileObj, sheetID, null, null, null );
                  }
                }
                else
                {
                  // Written in blocks read from the server until it reports no more data.
                  _writeBinaryData(_getExport(uiCtx), fileObj, sheetID);
                }
              }   
            }
          }
          catch (Throwable e)
          {
            // Any failure in writing this file marks an error. Missing-file and I/O errors give a
            // translated message to every row sharing the path; other exceptions give their
            // localised text to row i only.
            isImportError = true;

            if (e instanceof FileNotFoundException)
            {
              String message = DiscoUIUtils.formatString(uiCtx
              .getTranslatedString("EXPORT.FILE_NOT_FOUND_FORMAT"),
              baseFileNames[i],
              uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));
              
              for (int j = 0; j < statusResults.length; j++)       
              {
                if(filePaths[i].compareTo(filePaths[j]) == 0)
                    statusResults[j] = message;
              }              
              
              if (exportInfo.isSupervised)
                showErrorDialog(false, message, getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")
                ,JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
              // The file could not be opened, so the partial-file deletion below is skipped.
              continue;
            }
            else if (e instanceof IOException)
            {
              String message = DiscoUIUtils.formatString(uiCtx
              .getTranslatedString("EXPORT.WRITE_ERROR"),
              baseFileNames[i],
              uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));

              for (int j = 0; j < statusResults.length; j++)       
              {
                if(filePaths[i].compareTo(filePaths[j]) == 0)
                    statusResults[j] = message;
              }   
              
              if (exportInfo.isSupervised)
                showErrorDialog(false, message, getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")
                ,JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
            }
            else
            {
              statusResults[i] = e.getLocalizedMessage();            
            }
            
            // if status was set to a failure case delete the file
            if(fileObj != null && fileObj.exists())
            {
              // Removes partial output so that a failed sheet leaves no truncated file.
              fileObj.delete();
            }  
          }
        }
      }
      else
      {   
        // Whole-export failure: the commit raised a QueryException.
        System.err.println("The export operation failed");

        isImportError = true;

            // The export failed as a whole; a valid failure carries a single
            // entry without a sheet id.
        if (!(failedSheetIDs.size() == 1      
              && failedSheetErrors.size() == 1
              && ((Integer) failedSheetIDs.elementAt(0)).intValue() == _NO_SHEET_ID))
        {
          // Diagnostic output when the listener lists do not hold the single whole-export entry
          // described above.
          System.err.println("num sheet ids: " + failedSheetIDs.size());
          System.err.println("num sheet errors:" + failedSheetErrors.size());

          if (failedSheetIDs.size() > 0)
            System.err.println("first sheet id "
              + failedSheetIDs.elementAt(0));

          System.err.println("Invalid error message for export failure");
        }

           // Replace all status with the real reason for the failure.
        for (int i = 0; i < numSheets; i++)
        {
          // Every row gets the first recorded reason; if the listener recorded nothing,
          // elementAt(0) throws ArrayIndexOutOfBoundsException.
          statusResults[i] = ((DCIRowValues) failedSheetErrors
              .elementAt(0)).stringValues()[0];
        }
      }

         // Done exporting, now remove the dialog, if any.
      pw.hide();                                            
      
    }
    finally 
    {
      // Runs on success and on any exception: ends the print job, disposes proxy frames, hides the
      // dialog and unregisters the listener from the session's PassThru so later server messages
      // do not reach this run.
      if(job!=null)
          job.end();
          
      if(printDoc != null)
          _disposePrintingProxy(printDoc);    

      if(headerDoc != null)
          _disposePrintingProxy(headerDoc);   

      if(pw != null)
          pw.hide();     
      
      passThru.removeCallbackListener(cbListener);      
    }

    // No results for print
    //
    Object[] results = null;

    // Printing returns no results; the static cancel flag is cleared here because the end of the
    // method is not reached.
    if (print)
    {

      // Reset static setting
      _exportCanceled = false;

      activeSheetInfo.getWorksheet();
      return results;
    }

    else  // -- after export
    {

      // Starts false and becomes true only in the graph-success branch below; it feeds
      // openFirstGraph and the graph-open slot of the results.
      boolean isExportSuccess = false;

      exportInfo.openFirstGraph = isExportSuccess;

      int firstExportedGraph = 0; 

      //error Condition, error/cancellation
      if (_exportCanceled || !txCommitSuccess     
            || (graphCount > 0 && successGraphCount < 1  )   
           )   
      {  
          // This branch is reached when the run was cancelled, the commit failed, or graphs were
          // expected but none was written; cancelling clears both success flags.
          if (_exportCanceled)
          {
            isExportSuccess = false;
            oneExportPassed = false;      
          }

          // After a good commit, a cancel replaces every sheet status with the generic export
          // error text.
          if ( txCommitSuccess && _exportCanceled  )
            for (int i = 0; i < sheetNames.length; i++)
            {
               statusResults[i] = uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT");
            }  

          // create the sheet names, paths, and status arrays
          int numResults = numSheets;

          // One extra row per expected graph: three sheets with two selected give five rows.
          if (exportInfo.printType != 0)
          {
            numResults += graphCount;
          }
          String finalSheets[] = new String[numResults];
          String finalPaths[] = new String[numResults];
          String finalStatus[] = new String[numResults];

          int count = 0;
          for (int i = 0; i < sheetNames.length; i++)
          {
            finalSheets[count] = sheetNames[i];
            finalPaths[count] = filePaths[i];  
            finalStatus[count] = statusResults[i];

            // Rows interleave: a sheet row, then its graph row if selected. Sheets A, B with
            // selected {true,false} give A (file), A (gif), B (file).
            if (selected[i] && exportInfo.printType != 0)
            {
              count++;
              finalSheets[count] = sheetNames[i];
              finalPaths[count] = imgLinkPaths[i];
              
              // A graph row shows the graph's own status only when the commit succeeded and every
              // graph failed; otherwise it repeats the sheet's status, such as the cancel message.
              if(graphCount > 0 && successGraphCount < 1
                  && txCommitSuccess)
              {
                finalStatus[count] = imgStatus[i];
              }
              else
              {
                finalStatus[count] = statusResults[i];
              }
            }

            count++;
          } // for i = 0...

          // The first-graph slot is fixed at 0 in this branch.
          results = new Object[]
          {
              finalSheets, finalPaths, finalStatus, 
              BooleanUtils.getBoolean(oneExportPassed), BooleanUtils.getBoolean(isExportSuccess), 
              new Integer(0), BooleanUtils.getBoolean(isImportError)                      
          };
          exportInfo.openFirstGraph = isExportSuccess;
            
          // Delete all exported files if canceled.
          if (_exportCanceled)
             _deleteExportedFiles(finalPaths, exportInfo.exportDirectory.getPath());
                
      }

      
      else if ( !print && exportInfo.printType != 0 && successGraphCount > 0 )
      {
              // Get a full list of sheet names, file paths, and statuses,
              // with an extra entry for each exported graph.

              int additionalEntries = successGraphCount;
            
              // Sized by successful graphs, one row right after each sheet whose GIF was written:
              // sheets A, B, C with only B's graph written give A, B, B (gif), C.
              String[] finalSheets = new String[additionalEntries + numSheets];
              String[] finalPaths  = new String[additionalEntries + numSheets];
              String[] finalStatus = new String[additionalEntries + numSheets];
              int index = 0;

              for(int i = 0; i < sheetNames.length; i++)
              {
                finalSheets[index] = sheetNames[i];
                finalPaths[index] =  filePaths[i];  
                finalStatus[index] = statusResults[i];

                // isExportSuccess becomes true when at least one graph was written and the run was
                // not cancelled; it decides whether the first graph is opened.
                if(imgStatus[i].equals(uiCtx.getTranslatedString("EXPORT.GRAPH_SUCCESS")))   
                {
                   if(!_exportCanceled)
                     isExportSuccess = true;

                   index ++;
                   finalSheets[index] = sheetNames[i];
                   finalPaths[index] = imgLinkPaths[i];
                   finalStatus[index] = imgStatus[i];
                }
                index++;
              }
              results = new Object[]          
              {                  
                finalSheets, finalPaths, finalStatus, 
                BooleanUtils.getBoolean(oneExportPassed), BooleanUtils.getBoolean(isExportSuccess),
                new Integer(firstExportedGraph), BooleanUtils.getBoolean(isImportError)
              };
              exportInfo.openFirstGraph = isExportSuccess;
       }
       else
       {
          // No graph rows apply here, so the per-sheet arrays are returned as built.
          results = new Object[]
          {
            sheetNames, filePaths, statusResults, BooleanUtils.getBoolean(oneExportPassed),
            BooleanUtils.getBoolean(isExportSuccess), new Integer(firstExportedGraph),
            BooleanUtils.getBoolean(isImportError)
          };
       }
    }

    // Only the menu commands set this; __showFirstSheet queues a worker to open the first written
    // file and, if allowed, the first graph.
    if(showFirstSheet)
    {
      __showFirstSheet(uiCtx, exportInfo);
    }

    
    // Reset static  for next export
    _exportCanceled = false;   
    
    activeSheetInfo.getWorksheet();
    
    return results;
  }

  /**
   * Inspects only the first block at depth 0: text counts as blank when its first line is empty,
   * binary when it has no bytes.
   */
  private boolean _isExportOutputBlank(int sheetID, ExportInfo info, Export export)
  {
    boolean isBlank = false;

    if (info.formatInfo.isTextualFormat())
    {
      TextExport textExport = export.getTextExport(sheetID, 0);
      textExport.getData();
      if (textExport.getData()[0].length() == 0)
      {
        isBlank = true;
      }
    }
    else
    {
      if (export.getBinaryExport(sheetID, 0).getData().length == 0)
      {
        isBlank = true;
      }
    }

    return isBlank;
  }

   // Number of graphs expected from an export; printing expects none.

  private int _initGraphCount(ExportInfo info, boolean print, boolean[] selected)
  {
    // Printing, or a run without an export info, expects no graphs. Mode 0 expects one, and other
    // modes one per selected sheet.
    int count = 0;

    if (print || info == null)
    {
      return count;
    }

    if (info.exportMode != 0)
    {
      for (int i = 0; i < selected.length; i++)
      {
        if (selected[i])
        {
          count++;
        }
      }
      return count;
    }

    count++;
    return count;
  }

  /**
   * The paths already carry their extension, so an empty extension adds nothing; paths with no
   * file are skipped.
   */
  private void _deleteExportedFiles(String[] paths, String dir)
  {
    for (int i = 0; i < paths.length; i++)
    {
      String fullPath = __getFullPath(dir, paths[i], "");
      File fileObj = new File(fullPath);
      if (fileObj.exists())
      {
        fileObj.delete();
      }
    }
  }

   // determine if a graph exists for the active sheet

  private boolean _isGraphExistsForActiveSheet()
  {
    // Looks at the workbook's active worksheet; any graph layout at all counts as a graph.
    boolean isGraphEXists = false;

    Workbook workbook = _getActiveWorkbook();
    WorksheetInfo activeWorksheetInfo = workbook.getActiveWorksheetInfo();
    Worksheet worksheet = activeWorksheetInfo.getWorksheet();

    GraphLayout[] graphLayouts = worksheet.getGraphLayouts();

    if (graphLayouts.length > 0)
    {
      isGraphEXists = true;
    }

    return isGraphEXists;
  }

  /**
   * Prints one graph per page, each page starting from its own graphics; sheets whose graph cannot
   * be retrieved are skipped. The job is ended in finally, so the caller returns without ending it
   * again.
   */
  private void _printOnlyGraphs(PrintJob job, ExportInfo info,
      int[] indices, WorksheetInfo[] workbookInfos, UIContext uiCtx, Document[] printHeader)
  {

    try
    {

      // Retrieve the printer resolution and page dimensions.
      int resolution = job.getPageResolution();
      Dimension pageSize = job.getPageDimension();

      // Initialize the margins.
      Hashtable userProperties = new Hashtable(13);
      // Margins are inches times resolution; at 72 dpi, 0.5 in gives 36 px top and bottom and 0.25
      // in gives 18 px on each side, so a 612x792 page leaves 576x720.
      int topMargin = (int) (((double) resolution) * 0.5);
      int bottomMargin = topMargin;
      int leftMargin = (int) (((double) resolution) * 0.25);

      // Determine the actual content dimension
      int paintWidth = pageSize.width - leftMargin - leftMargin;
      int paintHeight = pageSize.height - topMargin - bottomMargin;
      userProperties
          .put(PrinterUtils.PAGE_DIMENSION_KEY, new Dimension(paintWidth, paintHeight));

      for (int i = 0; i < indices.length; i++)
      {
        Dimension size = new Dimension(400, 400); 
        PageItem[] pageItems = null;
        int[] status = new int[1];

        int index = indices[i];
        Graph graph = _getGraphForSheet(uiCtx, info, workbookInfos[index], size, status);
          
        // Page items are fetched only when the settings ask for them; otherwise printGraph prints
        // none.
        if(info.isPrintPageItem)
        {                
          pageItems = getPageitems(uiCtx, workbookInfos[index]);
        }

        if (graph != null)
        {
          String sheetName = workbookInfos[index].getDisplayName();
        
          PrintPaintContext pc = new PrintPaintContext(graph, userProperties);

          // See if we've been at this page before.
          int pageNumber = 1;
          Integer p = (Integer) userProperties.get(PrinterUtils.PAGE_KEY);
          if(p != null)
            pageNumber = p.intValue() + 1;

          // Sets up the paint context for this page with fresh graphics from the job, which begins
          // a new printed page.
          pc.updatePage(_getPrintGraphics(job, graph), pageNumber, 1,
                      pageNumber);
           
          printGraph(graph, userProperties, pc, topMargin, leftMargin, 
                     paintWidth, paintHeight, info, job, uiCtx, pageItems, sheetName, printHeader[i]);
        } 
      }// end for
    }
    finally
    {
      if (job != null)
      {
        job.end();
      }
    }
  }  

  /**
   * Reuses the on-screen graph bean only for an active-sheet export already queried; otherwise
   * getGraph queries the sheet and builds a new one. Any Throwable sets the failure status, is
   * reported by dialog or stderr, and yields null.
   */
  private Graph _getGraphForSheet(UIContext uiCtx, ExportInfo info,
                                  WorksheetInfo sheetInfo, Dimension size,
                                  int[] status)
  {


    Graph result = null;

    
    try
    {
            // If only the active sheet is exported and it has been queried,
            // then it is ok to get the last graph bean used in the active graph
            // UI.

      if (info.exportMode == 0 && _activeSheetQueried)
      {
        result = getActiveGraph(uiCtx);
      }
      else
      {
        result = getGraph(uiCtx, sheetInfo, size, status);
      }
    }
    catch (Throwable t)
    {
      status[0] = _GRAPH_RETRIEVAL_FAILURE;

      String message = DiscoUIUtils.formatString(uiCtx
          .getTranslatedString("PRINT.ERROR_GRAPH_PRINT"), sheetInfo
          .getDisplayName());

      if (info.isSupervised)
      {
        showErrorDialog(  false, message, 
        getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")
        , JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
      }
      else
      {
        System.err.println(message);
      }
    }

    return result;
  }

  /**
   * Returns null when the active sheet has no graph view data UI.
   */
  public static Graph getActiveGraph(UIContext uiCtx)
  {
    Graph graph = null;

    GraphDataUI dataUI = (GraphDataUI) uiCtx.getActiveWorksheetUI()
        .getWorksheetDataUI().getDataUI(WorksheetDataUI.GRAPH_VIEW);
    if (dataUI != null)
    {
      graph = dataUI.getGraphData().getGraphBean();
    }

    return graph;
  }

  /**
   * Writes one GIF per sheet and, for HTML format, a wrapper page whose path replaces the GIF in
   * the results. Rows are kept only for selected sheets; oneExportPassed stays false and the
   * graph-open slot is true once any graph was written.
   */
  private Object _exportOnlyGraphs(ExportInfo info, 
      int[] indices, WorksheetInfo[] workbookInfos, 
        UIContext uiCtx, boolean[] selected)
  {
    int numberSheets = 0;

    boolean oneExportPassed = false;

    boolean openFirstSheet = false;

    int firstExportedGraph = 0;

     // Get the base file path names
    String[] baseFilenames = __getBaseFileNames(info, indices, workbookInfos);
             
    String dir = info.exportDirectory.getPath();
    String[] imgLinkPaths = new String[indices.length];
    String[] imgStatus = new String[indices.length];

    for (int i = 0;i < indices.length; i++)
    {
        int index = indices[i];
        // Determine the graph file path for each sheet.
        String imgFilePath = __getFullPath(dir, baseFilenames[i], _GIF_EXTENSION); 
        
        // Relative path kept for result rows and as the IMG source of the wrapper page, which is
        // written in the same directory.
        imgLinkPaths[i] = __getFullPath("", baseFilenames[i], _GIF_EXTENSION); 
        
        // export gif status returned for each sheet graph
        imgStatus[i] = _exportGraph(info, workbookInfos[index], imgFilePath, uiCtx);       //export graph 
        
        
        if(imgStatus[i].equals(uiCtx.getTranslatedString("EXPORT.GRAPH_SUCCESS")))      
        {
          numberSheets++;         
          // The first successful graph records its position i in indices, both for the results and
          // for _showExportedGraph.
          if(numberSheets == 1)     // get the index of the first exported graph
          {                     
            firstExportedGraph = i;                   
            info._firstExportGraphSheetIndex = i;           
          }    

          if(info.formatInfo.getExtension().equals(_HTML_EXTENSION))     
          {
            // For example, base "Sales" in "/out" gives image "/out/Sales.gif" and page
            // "/out/Sales.htm", which links "Sales.gif".
            String imgpath = __getFullPath(dir, baseFilenames[i], _HTML_EXTENSION);   
            // generate a simple html file with the gif image file in it.
            _generateHTMLFile(imgLinkPaths[i], imgpath, uiCtx, info);          
             
            imgLinkPaths[i] = __getFullPath("", baseFilenames[i], _HTML_EXTENSION);
          }         

         }
    
    } 

    if(numberSheets > 0)
    {       
       openFirstSheet = true;  
    }  

     // Return the results of the selected sheets
    
    int index = 0;

    // The result arrays are sized by the number of selected sheets and filled in order for the
    // selected sheets.
    int numberSelected = 0;
    // The selected array must have one entry per index; selected {true,false,true} gives two
    // result rows.
    for (int i = 0; i < indices.length; i++)
    {
      if (selected[i])
        numberSelected++;
    }

    String[] finalResults = new String[numberSelected];

    String[] finalPaths = new String[numberSelected];

    String[] finalStatus = new String[numberSelected];


    for ( int i = 0; i < indices.length; i++)
    {   
      if(selected[i])
      {
        // With a single index the name is read through indices[0]; with several, position i equals
        // the sheet position.
        if(indices.length == 1)   
          finalResults[index] = workbookInfos[indices[0]].getDisplayName();
        else
          finalResults[index] = workbookInfos[i].getDisplayName();
           
        finalPaths[index] = imgLinkPaths[i];  
        finalStatus[index] = imgStatus[i];
    
        index++;
      }
    }

    return new Object[]
       {
          finalResults, 
          finalPaths,           
          finalStatus,           
          BooleanUtils.getBoolean(oneExportPassed),   
          BooleanUtils.getBoolean(openFirstSheet), new Integer(firstExportedGraph)
       };      
  }


    // Generate HTML Files

  private boolean _generateHTMLFile(String filePath, String targetURL, UIContext uiCtx, ExportInfo info)
  {
        // Writes "<html>" plus an IMG tag for filePath plus "</html>" into targetURL. Errors are
        // reported by dialog only for supervised runs, and the method returns true in every case.
        File fileObj = null;
        
        try
        {
          if (targetURL != null)
          {
            fileObj = new File(targetURL);
          }
            
            // Check to see if the file is read only
          if(!_isFileReadOnly( fileObj ))
          {              
            FileWriter oRawWriter = new FileWriter( fileObj );
            BufferedWriter oWriter = new BufferedWriter( oRawWriter );                 
            StringBuffer htmlString = new StringBuffer("<html>");
            htmlString.append(_getGIFLink("", filePath));
            htmlString.append("</html>");
            oWriter.write(htmlString.toString());              
            oWriter.close();            
          }  
          else          
          {            
             String message = DiscoUIUtils.formatString(uiCtx.getTranslatedString("EXPORT.FILE_READ_ONLY_ERROR"),
                uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"),
                targetURL);

             if (info.isSupervised)          
                showErrorDialog(false, message,  getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")  
                   ,JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
          }             
        }
        catch (Throwable e)
        {
          if (e instanceof FileNotFoundException)          
          {            
             String message = DiscoUIUtils.formatString(uiCtx
             .getTranslatedString("EXPORT.FILE_NOT_FOUND_FORMAT"),
             targetURL,
             uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));

             if (info.isSupervised)
                showErrorDialog(false, message,  getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")
                 ,JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
          }
          else
          {
            if (e instanceof IOException)          
            {
               String message = DiscoUIUtils.formatString(uiCtx
               .getTranslatedString("EXPORT.WRITE_ERROR"),
               targetURL,
               uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));

               if (info.isSupervised)
                  showErrorDialog(false, message,  getUIContext().getTranslatedString("COMMON.DISCOVERER_TITLE")
                   ,JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
            }
                  
            // if status was set to a failure case delete the file        
            if(fileObj != null && fileObj.exists())          
              fileObj.delete();
          }
        }
      
        return true;
    }





  /**
   * Returns a status text: the success string, the failure string, a formatted file error, or an
   * empty string when no graph bean was produced. The GIF comes from a copy of the graph so that
   * sizing does not touch the original.
   */
  private String _exportGraph(ExportInfo info, WorksheetInfo wsInfo
                                                                                     , String targetURL, UIContext uiCtx)
  {
    int[] status = new int[1];
    status[0] = _GRAPH_RETRIEVAL_SUCCESS;
    Dimension size = new Dimension(400, 400);
    String message = "";
    File fileObj = null;
    String dir = info.exportDirectory.getPath();

    wsInfo.getWorksheetQueryCurrent();

    try
    {
        Graph bean = _getGraphForSheet(uiCtx, info, wsInfo, size, status);          
                        
        // A cancelled retrieval sets the generic error text; getGraph returns a null bean then, so
        // nothing is written.
        if (status[0] == _GRAPH_RETRIEVAL_CANCEL)
        {
          message = uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT");
        }  


        if (bean != null)
        {
              // Determine the target output filename
            if (targetURL != null)
            {
              fileObj = new File(targetURL);
              
              // Same empty-directory rule as runDiscoWorker: the GIF's absolute path minus the
              // relative part becomes the export directory.
              if( dir.length() == 0)              
              {
                String imgFilepath = fileObj.getAbsolutePath();
                String firstPartImgFilePath = imgFilepath.substring(0, imgFilepath.length() - targetURL.length());
                info.exportDirectory = new File(firstPartImgFilePath);               
              }                
            }
          
          if(!_isFileReadOnly( fileObj ))     
          {  
            // The copy is rebuilt from the original's data source, token substitution and XML, so
            // size and font changes below stay off the on-screen bean.
            Graph newBean = new Graph(bean.getGraphModel().getDataSource());
            newBean.setTokenSubstitution(bean.getTokenSubstitution());
            newBean.setXML(bean.getXML(false), false);
            DataSource dataSource = bean.getGraphModel().getDataSource();
            newBean.getGraphModel().setDataSource(dataSource);
            if(!info.isPreserveFontSize)
            {
              newBean.setScaleFontSizeForGIF(-1);
            }
            
            // Size choice: exportGraphSize 1 uses the chosen dimension; otherwise an already
            // queried active-sheet export uses the displayed size, and any other case uses the
            // size filled in by getGraph or the 400x400 default.
            if(info.exportGraphSize == 1)
            {
              newBean.setImageSize(info.graphDimension); 
            }
            else
            {
                if(info.exportMode == 0 && _activeSheetQueried)
                {
                  newBean.setImageSize(_activeGraphSize); 
                }
                else
                {
                  newBean.setImageSize(size);     
                }  
            }
          
            // Success is assumed before writing; any exception from the GIF writer replaces it
            // with the failure text.
            message = uiCtx.getTranslatedString("EXPORT.GRAPH_SUCCESS");
          
            FileOutputStream stream = new FileOutputStream(fileObj);
            try
            {
              newBean.exportToGIFWithException(stream);
            }        
            catch (Exception e)
            {
             message = uiCtx.getTranslatedString("EXPORT.GRAPH_FAILURE");
             System.err.println(e);    
            }
            catch (Throwable t)   
            {
             message = uiCtx.getTranslatedString("EXPORT.GRAPH_FAILURE");
             System.err.println(t);  
            } 
            finally
            {          
              // Runs after the write either way: the copy is detached from the shared data source
              // and the stream is closed.
              newBean.getGraphModel().setDataSource(null);
              stream.close();
            }
          }
          else  
          {
                // Assembles the error message and display it.
              String graphMessage = DiscoUIUtils.formatString(uiCtx
                  .getTranslatedString("EXPORT.FILE_READ_ONLY_ERROR"), uiCtx
                  .getTranslatedString("EXPORT.ERROR_EXPORT"), targetURL);
              message = graphMessage;

              if (info.isSupervised)
                showErrorDialog(false, graphMessage, getUIContext()
                    .getTranslatedString("COMMON.DISCOVERER_TITLE"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
          }
        }
    }
    catch (Throwable e)
    {
        // Opening a missing path gives the file-not-found text without deletion; an I/O error
        // gives the write-error text; anything else gives its localised message, and both of the
        // latter delete a partly written file.
        if (e instanceof FileNotFoundException)
        {
          String graphMessage = DiscoUIUtils.formatString(uiCtx
          .getTranslatedString("EXPORT.FILE_NOT_FOUND_FORMAT"), targetURL,
          uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));
          message = graphMessage;

          if (info.isSupervised)
            showErrorDialog(false, graphMessage, getUIContext()
            .getTranslatedString("COMMON.DISCOVERER_TITLE")
            , JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
        }
        else
        {
          if (e instanceof IOException)
          {
            String graphMessage = DiscoUIUtils.formatString(uiCtx
            .getTranslatedString("EXPORT.WRITE_ERROR"), targetURL,
            uiCtx.getTranslatedString("EXPORT.ERROR_EXPORT"));
            message = graphMessage;

            if (info.isSupervised)
              showErrorDialog(false, graphMessage, getUIContext()
              .getTranslatedString("COMMON.DISCOVERER_TITLE")
              , JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, uiCtx);
          }
          else
          {
               // Resource error message doesn't work yet, so use the
               // exception 'localizedMessage'
            message = e.getLocalizedMessage();
          }

            // if status was set to a failure case, delete the file
          if(fileObj != null && fileObj.exists())
          {
            fileObj.delete();
          }  
        }
    }

    return message;
  }

  /**
   * Parses the first line of the sheet's text data at depth 0 for its HTML title; returns null
   * when there is none, otherwise a non-focusable Document holding the title.
   */
  private Document _getTitleForSheet(UIContext uiCtx, int sheetID)
  {
    Document titleDoc = null;

    String title = (String) WorksheetDataUI.parseTitleHTML(
        _getExport(uiCtx).getTextExport(sheetID, 0).getData()[0], new Point())[1];

    if (title != null)
    {
      titleDoc = new Document(2);
      titleDoc.setFocusTraversable(false);
      titleDoc.htmlAppend(title);
    }

    return titleDoc;
  }

   // Opens the first exported sheet and, if requested, the first exported graph.

  static void __showFirstSheet(UIContext uiCtx, ExportInfo info)
  {
    WorksheetInfo[] workbookInfos = _getActiveWorkbook(uiCtx).getWorksheetInfos();
    String[] baseFileNames = __getBaseFileNames(info,
        getExportIndices(uiCtx, info.exportMode), workbookInfos);

    String baseName;
    // With one base name (single file or a single sheet) the name is taken at 0; otherwise the
    // first sheet that had data is used, and an index of -1 there would throw.
    if (baseFileNames.length > 1)
    {
      baseName = baseFileNames[info._firstExportSheetIndex];
    }
    else
    {
      baseName = baseFileNames[0];
    }

    // The sheet is opened when it comes no later than the first graph, or when no graph was
    // written, as long as the run was not graph-only and openFirstSheet is set. First sheet 0 and
    // first graph 2 open the sheet.
    if ((info._firstExportGraphSheetIndex != -1
        && info._firstExportSheetIndex <= info._firstExportGraphSheetIndex
        || info._firstExportGraphSheetIndex == -1)
        && info.printType != 1 && info.openFirstSheet)
    {
      String path = __getFullPath(info.exportDirectory, baseName, info.formatInfo.getExtension());
      String encodedPath = StringParser.getDefaultStringParser().encodeForURL(path, true);

      try
      {
        // "/tmp/a.htm" gives "file:/tmp/a.htm" and is kept; a path without a leading slash, such
        // as "C:/a.htm", gives "file:C:/a.htm" and is rebuilt as "file:/C:/a.htm".
        URL url = new URL("file:" + encodedPath);
        if (!url.toString().startsWith("file:/"))
        {
          url = new URL("file:/" + encodedPath);
        }
        System.out.println("url - " + url);
        uiCtx.queueWorker("ShowFileDocumentUI", new Object[]{url, "_blank"}, null);
      }
      catch (MalformedURLException e)
      {
        System.err.println("Bad sheet url:" + encodedPath);
      }
    }

    // The graph is opened when graphs were requested, openFirstGraph is set, and either the graph
    // comes no later than the first sheet or sheets are not being opened.
    if (info.printType != 0
        && (info.openFirstGraph && info._firstExportGraphSheetIndex <= info._firstExportSheetIndex
            || info.openFirstGraph && !info.openFirstSheet))
    {
      _showExportedGraph(uiCtx, info, baseFileNames, workbookInfos);
    }
  }

  /**
   * Rebuilds the first graph's file name. Single-file workbook exports add the sheet suffix (the
   * first-graph sheet for graph-only, sheet 0 for sheet-with-graph); HTML graph-only runs open the
   * wrapper page instead of the GIF.
   */
  private static void _showExportedGraph(UIContext uiCtx, ExportInfo info,
      String[] baseFileNames, WorksheetInfo[] workbookInfos)
  {
    String baseName;
    if (baseFileNames.length > 1)
    {
      baseName = baseFileNames[info._firstExportGraphSheetIndex];
    }
    else
    {
      baseName = baseFileNames[0];
    }

    if (info.exportMode == 1)
    {
      if (!info.formatInfo.isMultifileExport())
      {
        if (info.printType == 1)
        {
          DiscoElement element = workbookInfos[info._firstExportGraphSheetIndex];
          baseName = baseName + _SHEET_SEPARATOR + element.getDisplayName();
        }
        else if (info.printType == 2)
        {
          baseName = baseName + _SHEET_SEPARATOR + workbookInfos[0].getDisplayName();
        }
      }
      else if (info.printType == 1)
      {
        baseName = baseFileNames[info._firstExportGraphSheetIndex];
      }
    }

    String extension = info.formatInfo.getExtension().equals(_HTML_EXTENSION)
        && info.printType != 2 ? _HTML_EXTENSION : _GIF_EXTENSION;
    String path = __getFullPath(info.exportDirectory, baseName, extension);
    String encodedPath = StringParser.getDefaultStringParser().encodeForURL(path, true);

    try
    {
      URL url = new URL("file:" + encodedPath);
      if (!url.toString().startsWith("file:/"))
      {
        url = new URL("file:/" + encodedPath);
      }
      System.out.println("url - " + url);
      uiCtx.queueWorker("ShowFileDocumentUI", new Object[]{url, "_blank"}, null);
    }
    catch (MalformedURLException e)
    {
      System.err.println("Bad sheet url:" + encodedPath);
    }
  }

  /**
   * Mode 0 finds the active sheet by display name, so with duplicate names the first match wins;
   * no match throws IllegalStateException.
   */
  public static int[] getExportIndices(UIContext uiCtx, int exportMode)
  {
    WorksheetInfo[] workbookInfos = _getActiveWorkbook(uiCtx).getWorksheetInfos();
    int numSheets = workbookInfos.length;

    if (exportMode == 0)
    {
      // Only the active sheet.
      String activeName = uiCtx.getActiveWorksheetUI().getWorksheet().getDisplayName();
      for (int i = 0; i < numSheets; i++)
      {
        if (activeName.equals(workbookInfos[i].getDisplayName()))
        {
          return new int[]{i};
        }
      }
      throw new IllegalStateException();
    }

    int[] indices = new int[numSheets];
    for (int i = 0; i < numSheets; i++)
    {
      indices[i] = i;
    }
    return indices;
  }

  /**
   * Runs the format worker once and caches the result for every later call; a worker failure
   * becomes IllegalStateException. Excel and HTML positions are recorded by extension, the last
   * match winning if two share one.
   */
  static FormatInfo[] __getFormatInfos(UIContext uiCtx)
  {
    if (_sFormatInfos == null)
    {
      FormatInfo[] formatInfos;
      try
      {
        formatInfos = (FormatInfo[]) uiCtx.runWorkerAndWait("getExportFormatInfos");
      }
      catch (Throwable t)
      {
        throw new IllegalStateException(t.toString());
      }

      int numFormats = formatInfos.length;
      String[] formatNames = new String[numFormats];

      for (int i = 0; i < numFormats; i++)
      {
        FormatInfo formatInfo = formatInfos[i];
        String extension = formatInfo.getExtension();
        formatNames[i] = formatInfo.getDisplayName();

        if (_EXCEL_EXTENSION.equals(extension))
        {
          _sExcelInfoIndex = i;
        }
        else if (_HTML_EXTENSION.equals(extension))
        {
          _sHTMLInfoIndex = i;
        }
      }

      _sFormatInfos = formatInfos;
      _sFormatNames = formatNames;
    }

    return _sFormatInfos;
  }

  /**
   * Fills the name cache through __getFormatInfos when it is still empty.
   */
  static String[] __getFormatNames(UIContext uiCtx)
  {
    if (_sFormatNames == null)
    {
      __getFormatInfos(uiCtx);
    }

    return _sFormatNames;
  }

  static String __getFullPath(File dir, String name, String extension)
  {
    return __getFullPath(dir.getPath(), name, extension);
  }

  /**
   * Adds a separator only when the directory is non-empty and lacks one, and the extension only
   * when non-empty: ("/out","Sales","xls") gives "/out/Sales.xls"; ("","Sales","") gives "Sales".
   */
  static String __getFullPath(String dir, String name, String extension)
  {
    String path = dir;
    int length = dir.length();

    if (length > 0 && path.charAt(length - 1) != File.separatorChar)
    {
      path = path + File.separator;
    }

    String fullPath = path + name;

    if (extension.length() != 0)
    {
      fullPath = fullPath + EXTENSION_SEPARATOR + extension;
    }

    return fullPath;
  }

  static String[] __getBaseFileNames(ExportInfo info, int[] indices, WorksheetInfo[] workbookInfos)
  {
    return __getBaseFileNames(info.baseFileName, info.exportMode, info.formatInfo, indices, workbookInfos);
  }

  /**
   * A single-file workbook export shares one name; otherwise each sheet gets base plus "_" plus
   * its display name, except that a single sheet keeps the bare base name.
   */
  static String[] __getBaseFileNames(String baseFileName, int exportMode, FormatInfo formatInfo,
      int[] indices, WorksheetInfo[] workbookInfos)
  {
    if (exportMode == 1 && !formatInfo.isMultifileExport())
    {
      return new String[]{baseFileName};
    }

    int numSheets = indices.length;
    String[] names = new String[numSheets];

    for (int i = 0; i < numSheets; i++)
    {
      int index = indices[i];
      String name = baseFileName;

      if (numSheets != 1)
      {
        name = baseFileName + _SHEET_SEPARATOR + workbookInfos[index].getDisplayName();
      }

      names[i] = name;
    }

    return names;
  }

  /**
   * Any failure of the dialog worker returns null, which runDiscoWorker treats as a cancel.
   */
  public static PrintJob getPrintJob(UIContext uiCtx)
  {
    try
    {
      return (PrintJob) uiCtx.runWorkerAndWait("GetPrintJobUI");
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Puts the document into a packed frame, not shown here, so it gets a native peer and can lay
   * out and measure itself; _disposePrintingProxy finds the frame again through the document.
   */
  private void _createPrintingProxy(Document doc)
  {
    doc.setPreferredSize(new Dimension(10, 10));
    JFrame proxy = new JFrame();
    proxy.getContentPane().add(doc, BorderLayout.CENTER);
    proxy.pack();
  }

  /**
   * Clears the content first, then disposes the frame that holds the document.
   */
  private void _disposePrintingProxy(Document doc)
  {
    doc.htmlClear();
    WindowUtils.getWindow(doc).dispose();
  }

  private static Workbook _getActiveWorkbook(UIContext uiCtx)
  {
    return uiCtx.getActiveWorkbookUI().getWorkbook();
  }

  private Workbook _getActiveWorkbook()
  {
    return _getActiveWorkbook(getUIContext());
  }

  private String[] _getBaseFileNames(ExportInfo info, int[] indices)
  {
    return __getBaseFileNames(info, indices, _getWorksheetInfos());
  }

  /**
   * depth is a byte offset: blocks of 4000 and 1000 bytes are fetched at depth 0 and then 4000,
   * stopping when the server reports no more data. The stream is closed even if a write fails.
   */
  private static void _writeBinaryData(Export export, File fileObj, int sheetID) throws Exception
  {
    OutputStream stream = new BufferedOutputStream(new FileOutputStream(fileObj));

    try
    {
      int depth = 0;
      boolean moreData;

      do
      {
        BinaryExport binaryExport = export.getBinaryExport(sheetID, depth);
        moreData = binaryExport.getHasMoreData();
        byte[] data = binaryExport.getData();
        stream.write(data);
        depth += data.length;
      }
      while (moreData);
    }
    finally
    {
      stream.close();
    }
  }

  /**
   * depth counts characters of the lines already written and is the offset of the next block. Only
   * the file's very first line can receive the graph link.
   */
  private void _writeTextData(Export export, File fileObj, int sheetID, ExportInfo info,
      String imgTag, String imgLinkPath) throws Exception
  {
    int depth = 0;
    Writer writer = new BufferedWriter(new FileWriter(fileObj));
    boolean firstLine = true;

    try
    {
      TextExport textExport;

      do
      {
        textExport = export.getTextExport(sheetID, depth);
        int numLines = textExport.getData().length;

        for (int i = 0; i < numLines; i++)
        {
          String line = textExport.getData()[i];
          depth += line.length();

          // Insert the graph image into the first line of the HTML.
          if (firstLine)
          {
            firstLine = false;
            if (imgTag != null && imgLinkPath != null)
            {
              // The linked first line is also prefixed with "<center>".
              String linkedLine = _insertHTMLLinkForGraph(info, line, imgTag, imgLinkPath);
              line = "<center>" + linkedLine;
            }
          }

          writer.write(line);
        }
      }
      while (textExport.getHasMoreData());
    }
    finally
    {
      writer.close();
    }
  }

  /**
   * "A<!-- PrintHeaderEnd -->B" becomes "A<!-- PrintHeaderEnd -->" plus the IMG tag plus "B". Any
   * exception, such as a line too short for the cut positions, returns the line unchanged.
   */
  private String _insertHTMLLinkForGraph(ExportInfo info, String line, String imgTag, String imgLinkPath)
  {
    String original = line;
    StringBuffer buffer;

    try
    {
      int headerEnd = line.indexOf(_PRINT_HEADER_END) + _PRINT_HEADER_END.length();
      buffer = new StringBuffer(line.substring(0, headerEnd));
      buffer.append(_getGIFLink(imgTag, imgLinkPath));
      int last = line.length() - 1;
      buffer.append(line.substring(headerEnd, last));
      buffer.append(line.charAt(last));
    }
    catch (Exception e)
    {
      return original;
    }

    return buffer.toString();
  }

    // retrieve GIF Link for print

  private String _getGIFLink(String targetURL, String graphFilePath) 
  {     
    StringBuffer imgstr = null; 
        
       
    // Produces `<IMG SRC="path" ALIGN = "center"></IMG>`, with the path inserted as it stands.
    imgstr = new StringBuffer("<IMG SRC=\"");         
    imgstr.append(graphFilePath);    
    imgstr.append("\" ALIGN = \"center\"></IMG>");         
      
    return imgstr.toString();
  }   

  /**
   * Gathers every text block into one CompositeReader; only the first line of the first block goes
   * through _parseHTMLStart, which removes the title and sets table header depths. totalSize sizes
   * the progress reader that loads printDoc, and progressSourceRef[0] receives its event source.
   */
  private Document _printHTMLData(UIContext uiCtx, Document printDoc,
      int sheetID, ProgressEventSource[] progressSourceRef) throws Exception
  {
    int depth = 0;
    boolean moreData = true;

    new DCITableHolder();
    CompositeReader cReader = new CompositeReader();
    int totalSize = 0;
    boolean needHeaders = true;
    Document headerDoc = null;

    // Retrieve all the data.
    while (moreData)
    {
      TextExport textData = _getExport(uiCtx).getTextExport(sheetID, depth);
      int numLines = textData.getData().length;

      // Append each line to the composite reader.
      for (int i = 0; i < numLines; i++)
      {
        String line = textData.getData()[i];

        // Look for a title in the first line of the data
        if ((i == 0) && needHeaders)
        {
          Integer[] lengthPtr = new Integer[1];

          headerDoc = _parseHTMLStart(line, printDoc, cReader, lengthPtr);

          totalSize += lengthPtr[0].intValue();

          // Data from subsequent blocks just needs to be merged into the
          // composite reader.
        }
        else
        {
          cReader.appendReader(new StringReader(line));
          totalSize += line.length();
        }

        depth += line.length();
      }

      // Determine if more data is available.
      moreData = textData.getHasMoreData();
      // From the second block on, every line is appended unparsed.
      needHeaders = false;
    }

    // Set up the progress dialog.
    AbstractProgressEventSource aSource = new AbstractProgressEventSource();
    String progressTitle = uiCtx
        .getTranslatedString("WORKSHEETDATAUI.FORMATING_PROGRESS");
    ProgressReader progressReader = new ProgressReader(
        cReader, aSource, totalSize, progressTitle, null);

    // Load the document with the reader.
    printDoc.htmlAppend(new BufferedReader(progressReader), "text/html");
    progressSourceRef[0] = aSource;

    return headerDoc;
  }

  /**
   * parseTitleHTML returns the rest of the line as a Reader, the title String or null, and an
   * Integer length; the Point receives the table header depths given to the print document.
   */
  private Document _parseHTMLStart(String line, Document doc,
      CompositeReader cReader, Integer[] lengthRef)
  {
    Point p = new Point();

    Object[] data = WorksheetDataUI.parseTitleHTML(line, p);
    Document headerDoc = null;

    String title = (String) data[1];

    if (title != null)
    {
      headerDoc = new Document();
      headerDoc.htmlAppend(title);
    }

    cReader.appendReader((Reader) data[0]);
    doc.setTableHeaderDepths(p.x, p.y);

    lengthRef[0] = (Integer) data[2];

    return headerDoc;
  }

  private static PassThru _getPassThru(UIContext uiCtx)
  {
    return ((BCSession)uiCtx.getSessionUI().getSession()).getPassThru();
  }

  private static Export _getExport(UIContext uiCtx)
  {
    return uiCtx.getSessionUI().getSession().getExport();
  }

  /**
   * Returns null when no reported format has the Excel extension.
   */
  private FormatInfo _getExcelFormatInfo()
  {
    FormatInfo[] formatInfos = __getFormatInfos(getUIContext());
    FormatInfo result = null;

    if (_sExcelInfoIndex != -1)
    {
      result = formatInfos[_sExcelInfoIndex];
    }

    return result;
  }
 /**
  * Returns null when no reported format has the HTML extension.
  */
 public static FormatInfo getHTMLFormatInfo(UIContext uiCtx)        
  {
    FormatInfo[] formatInfos = __getFormatInfos(uiCtx);
    FormatInfo result = null;

    if (_sHTMLInfoIndex != -1)
    {
      result = formatInfos[_sHTMLInfoIndex];
    }

    return result;
  }

  /**
   * Built once; the base file name comes from the workbook active at the first call and is reused
   * afterwards.
   */
  private ExportInfo _getExcelExportInfo()
  {
    if (_sExcelExportInfo == null)
    {
      ExportInfo info = new ExportInfo();
      
 
      info.baseFileName = ExportDataUI.stripDISExtension(_getActiveWorkbook()
          .getDisplayName());
      info.isSupervised = false;
      info.formatInfo = _getExcelFormatInfo();
      info.printType = 2;
      _sExcelExportInfo = info;
    }

    return _sExcelExportInfo;
  }

   /**
    * Same caching as the Excel defaults, using the HTML format.
    */
   private ExportInfo _getHTMLExportInfo()         //create HTML exportInfo 
  {
    if (_sHTMLExportInfo == null)
    {
      ExportInfo info = new ExportInfo();
      

      info.baseFileName = ExportDataUI.stripDISExtension(_getActiveWorkbook()              
          .getDisplayName() );
      info.isSupervised = false;
      info.formatInfo = getHTMLFormatInfo(getUIContext());               
      info.printType = 2;
      _sHTMLExportInfo = info;
    }

    return _sHTMLExportInfo;
  }

  private WorksheetInfo[] _getWorksheetInfos()
  {
    return _getActiveWorkbook().getWorksheetInfos();
  }

  private String _getSheetName(int index)
  {
    return _getWorksheetInfos()[index].getDisplayName();
  }

    // Graphics for one printed page, set up with the component's colour and font.

  private static Graphics _getPrintGraphics(PrintJob job, Component sizeBean)
  {
    // Each call asks the PrintJob for graphics, which begins a new page; disposing the graphics
    // ends the page. Colour and font are copied from the given component.
    Graphics g = new StackPrintGraphics(job.getGraphics());

    g.setColor(sizeBean.getForeground());
    g.setFont(sizeBean.getFont());

    return g;
  }



    // Print the HTML data

  public static void printWorksheet(Document printDoc,
      Dictionary userProperties, boolean pageWrapAcross, PrintJob job,
      Painter headerPainter, Painter footerPainter, Painter pageItemPainter,
      Document headerDoc, double topMargin, double leftMargin,
      double bottomMargin, double rightMargin, ProgressWorker pw, ProgressEventSource source,
      String progressTitle, String progressMessagePattern, ExportInfo info, UIContext uiCtx,
      Graph graph, PageItem[] pageItems, String sheetName, Document titleDoc)     
  {
    // When the user preference "general_print_headers_once" is true, header depths are set to zero
    // so table headers print only once instead of on every page.
    Dictionary prefs = uiCtx.getSessionUI().getSession().getUser().getUserProperties();

     // Table headers are not repeated on each page if the user prints them only once.
    boolean printHeadersOnce = false;
     if(prefs.get("general_print_headers_once") != null)
        printHeadersOnce = ((Boolean)prefs.get("general_print_headers_once")).booleanValue();
    
     if(printHeadersOnce)
        printDoc.setTableHeaderDepths(0,0);

    
      BasicProgressEventSource adapter = new BasicProgressEventSource();

      // Margins are inches times resolution: at 72 dpi, 0.5 and 0.25 give 36 and 18 px, so a
      // 612x792 page leaves 576x720.
      int resolution = job.getPageResolution();

       // Calculate the page margins in pixels.
      int topMarginPixels = (int) (topMargin * ((double) resolution));
      int leftMarginPixels = (int) (leftMargin * ((double) resolution));
      int bottomMarginPixels = (int) (bottomMargin * ((double) resolution));
      int rightMarginPixels = (int) (rightMargin * ((double) resolution));

      Dimension size = job.getPageDimension();
      int width = size.width - leftMarginPixels - rightMarginPixels;
      int height = size.height - topMarginPixels - bottomMarginPixels;

      userProperties.put(PrinterUtils.PAGE_DIMENSION_KEY, new Dimension(width,
          height));

      // Set up the dummy graphics and paint context.
      Graphics graphics = _getPrintGraphics(job, printDoc);
      PrintPaintContext pc = new PrintPaintContext(printDoc, userProperties);

      // See if we've been at this page before.
      int pageNumber = 1;
      Integer p = (Integer) userProperties.get(PrinterUtils.PAGE_KEY);
      if(p != null)
        pageNumber = p.intValue() + 1;
      // The paint context receives the page number plus a column and row; rows start at the
      // continued page number.
      int topRow = pageNumber;
      int leftCol = 1;
      pc.updatePage(graphics, pageNumber, leftCol, topRow);

       // Determine header and footer height.
      int headerHeight = 0;
      int footerHeight = 0;

      if (headerPainter != null)
      {
        // Header, title document and footer heights come off the content height: 720 minus 20, 40
        // and 15 leaves 645.
        headerHeight = headerPainter.getPreferredSize(pc).height;
      }

      if (footerPainter != null)
      {
        footerHeight = footerPainter.getPreferredSize(pc).height;
      }

       // Size the header document.
      //
      int headerDocHeight = 0;

      if (headerDoc != null)
      {
        headerDoc.setSize(width, height);
        headerDoc.validate();
        headerDocHeight = headerDoc.getDocumentSize(pc, userProperties).height;
      }

       // Calculate the content dimension.
      int paintableWidth = width;
      int paintableHeight = height -
          headerHeight -
          headerDocHeight -
          footerHeight;

      userProperties.put(PrinterUtils.CONTENT_DIMENSION_KEY, new Dimension(
          paintableWidth, paintableHeight));

      // Note progress event source assumed to be updated while the document is
      // sized.
      pw.setProgressEventSource(source); 

      // Size the doc with the content dimension.
      printDoc.setSize(paintableWidth, paintableHeight);
      printDoc.validate();

      // Retrieve the document size to facilitate worksheet printing.
      Dimension printSize = printDoc.getDocumentSize(pc, userProperties);

      pw.setProgressEventSource(adapter); 

      // Page counters advanced within a row of pages
      int xCounter = 1;
      int yCounter = 0;

      // Page counters advanced when starting the next row of pages
      int xReset = 0;

      int yReset = 1;

      int numRows = printSize.height;

      int numCols = printSize.width;

      if (!pageWrapAcross)
      {
        xCounter = 0;
        yCounter = 1;

        xReset = 1;

        yReset = 0;

        numRows = printSize.width;
        numCols = printSize.height;
      }
                                                                                                                                 
      // Do the printing.
      // 

      int totalYPosition = 0;
      int xPosition = 0;
      int yPosition = 0;

      String worksheetName = (String) userProperties.get(_WORKSHEET_NAME_PROPERTY);

      // Falls back to built-in English text when no translation exists.
      String headerAlert = uiCtx.getTranslatedString("PRINT.HEADERS_TOO_BIG");
      String warningMessage = (headerAlert != null)? 
        DiscoUIUtils.formatString(headerAlert, worksheetName) :
        "The worksheet \"" + worksheetName + "\" exceeds the " +
            "printable area.\n\n" +
            "Select <Continue> to print without repeating headers" +
            "on each page.\n\n" +
            "Select <Cancel> and either reduce the number " +
            "of items in the worksheet," +
            "adjust the layout or adjust the scaling " +
            "to fit the output to the page.\n\n";

      String cont = uiCtx.getTranslatedString("COMMON.CONTINUE");
      if(cont == null) cont = "Continue";            
      String cancel = uiCtx.getTranslatedString("COMMON.CANCEL");

      Object[] options = {cont, cancel};

      boolean interrupted = false;

      // Outer loop over rows of pages, inner loop over pages within a row; each fragment's bounds
      // tell how far the next page starts.
      while (totalYPosition < numRows)
      {
        // Update the progress
        String pageNumberString = String.valueOf(pageNumber);
        String progressMessage = DiscoUIUtils.formatString(
            progressMessagePattern,
            pageNumberString);
        adapter.updateProgress(null, progressTitle, progressMessage, null);

        // Print each row of pages.
        //
        int totalXPosition = 0;
        Rectangle docBounds = null;    

        while (totalXPosition < numCols)
        {
          // Retrieve page bounds
          docBounds = printDoc.getPageBounds(pc, userProperties, xPosition,
              yPosition, paintableWidth, paintableHeight);

          // Warn user that the repeated headers leave no room for the
          // next page.
          if (!printHeadersOnce)     
          {
            // If a page starting after this one would advance by zero or less, repeated headers
            // leave no room and printing could not progress; the user either continues without
            // repeated headers or cancels.
            if ( pageWrapAcross )      
            {
               if ( printDoc.getPageBounds (pc, userProperties, 
                  xPosition + docBounds.x, yPosition,
                  paintableWidth, paintableHeight ).x <= 0 )
               {

                  int ret = JOptionPane.showOptionDialog(
                      uiCtx.getSessionUI().getFrame(),
                      warningMessage,
                      uiCtx.getTranslatedString(
                          "COMMON.DISCOVERER_TITLE"), JOptionPane.OK_CANCEL_OPTION,
                     JOptionPane.QUESTION_MESSAGE,
                      null,     // don't use a custom Icon
                      options,  // the titles of buttons
                      options[1]);  // the title of the default button

                  // 1 is the second option, Cancel, and -1 means the dialog was closed; both hide
                  // the progress dialog and stop every remaining page.
                  if (ret == 1 || ret == -1)
                  {
                      pw.hide();            
                      interrupted = true;
                      break;     // We need to get out of this inner loop as well.

                  }
                  else         
                  {
                      // Retry the page without repeated headers.
                      printDoc.setTableHeaderDepths(0,0);  
                      // Re-computes the same page with headers no longer repeated, without
                      // advancing the position.
                      continue;
                  }
               }
            }
            else
            {
               if ( printDoc.getPageBounds (pc, userProperties, 
                  xPosition, yPosition + docBounds.y,
                  paintableWidth, paintableHeight ).y <= 0 )
               {
                  int ret = JOptionPane.showOptionDialog(
                        uiCtx.getSessionUI().getFrame(),
                        warningMessage,
                        uiCtx.getTranslatedString(
                            "COMMON.DISCOVERER_TITLE"), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,     // don't use a custom Icon
                        options,  // the titles of buttons
                        options[1]);  // the title of the default button

                  if (ret == 1 || ret == -1)
                  {
                     pw.hide();         
                     interrupted = true;
                     break;  // We need to get out of this inner loop as well.

                  }  
                  else
                  {
                      // Retry the page without repeated headers.
                      printDoc.setTableHeaderDepths(0,0);   
                      continue;
                  }               
               }
            }
          }

          // Print the header and footer.
          //
          if (headerHeight != 0)
          {
            // Header at the top margin across the full width; footer just above the bottom margin.
            headerPainter.paint(pc, graphics, leftMarginPixels, topMarginPixels, width,
                headerHeight);
          }

          if (footerHeight != 0)
          {
            footerPainter.paint(pc,
                graphics,
                leftMarginPixels,
                size.height - bottomMarginPixels - footerHeight,
                width,
                footerHeight);
          }

          // Print the header document, if any.
          //
          if (headerDocHeight != 0)
          {
            // Translated into place and back, so later drawing keeps page coordinates.
            graphics.translate(leftMarginPixels, topMarginPixels + headerHeight);
            graphics.setClip(0, 0, width, headerDocHeight);
            headerDoc.printPage(pc, userProperties, graphics);
            graphics.translate(-leftMarginPixels, -(topMarginPixels
                + headerHeight));
          }

          // Print the document fragment
          //
          graphics.translate(leftMarginPixels, topMarginPixels + headerHeight
              + headerDocHeight);
          // Clips to the fragment, then shifts by the fragment offset so the document region at
          // (xPosition, yPosition) lands in the content area.
          graphics.setClip(0, 0, docBounds.width, docBounds.height);
          graphics.translate(-xPosition, -yPosition);
          printDoc.printPage(pc, userProperties, graphics);
          if (pageItemPainter != null)
          {
            graphics.setClip(xPosition, yPosition, docBounds.width,
                docBounds.height);
            pageItemPainter.paint(pc, graphics, xPosition, yPosition,
                docBounds.width, docBounds.height);
          }
          // Recalculate the document offsets.
          if (pageWrapAcross)
          {
            // Advances by the fragment width; the total is compared with numCols to decide whether
            // another page follows in this row.
            xPosition += docBounds.x;
            totalXPosition = xPosition;
          }
          else
          {
            yPosition += docBounds.y;
            totalXPosition = yPosition;
          }

          // Flip pages.
          if (totalXPosition < numCols)
          {
            // A new page: disposing the graphics ends the current page and fresh graphics begin
            // the next.
            leftCol += xCounter;
            topRow += yCounter;
            pageNumber++;

            graphics.dispose();
            graphics = _getPrintGraphics(job, printDoc);
            pc.updatePage(graphics, pageNumber, leftCol, topRow);
          }
        }

        // A cancel from the header warning stops the row loop as well.
        if( interrupted) break;    //break from rows printing

        // Start down the next row.
        if (pageWrapAcross)
        {
          // Next row: back to the left edge, and down by the height of the last fragment.
          xPosition = 0;
          leftCol = 1;
          yPosition += docBounds.y;
          totalYPosition = yPosition;
        }
        else
        {
          yPosition = 0;
          topRow = 1;
          xPosition += docBounds.x;
          totalYPosition = xPosition;
        }

        // Increment page number and flip pages.
        if (totalYPosition < numRows)
        {
          leftCol += xReset;
          topRow += yReset;
          pageNumber++;
          graphics.dispose();
          graphics = _getPrintGraphics(job, printDoc);
          pc.updatePage(graphics, pageNumber, leftCol, topRow);
        }
      }      

      // The graph page is printed only when not cancelled; the last sheet page is ended first so
      // the graph gets its own page. PAGE_KEY is stored in both cases.
      if(!interrupted)       
      {
        // Print graph after worksheet is printed.
        graphics.dispose();


        if (info.printType == 2 && graph != null)      
        {
          printGraph(graph, userProperties, pc, topMarginPixels, leftMarginPixels,
                         width, height, info, job, uiCtx, pageItems, sheetName, titleDoc);             
        }   
      }
      // Update the user properties dictionary, so that the user can pick up
      // where he left off for other print jobs.
      //
      userProperties.put(PrinterUtils.PAGE_KEY, IntegerUtils
          .getInteger(pageNumber));

      // Tell everyone this process is done.
      adapter.progressDone();
    }

 
  /**
   * Draws one page: the title document at the top if requested, then the page items left to right
   * with wrapping, then the graph scaled into the remaining height. Failures are reported by
   * dialog or stderr instead of thrown.
   */
  public static void printGraph(Graph graph, Dictionary userProperties, PrintPaintContext pc, int topMarginPixels, 
    int leftMarginPixels, int paintableWidth, int paintableHeight, ExportInfo info, PrintJob job, UIContext uiCtx,
    PageItem[] pageItems, String sheetName, Document titleDoc)   
  {      
      
    Graphics graphics = _getPrintGraphics(job, graph);


    userProperties.put(PrinterUtils.CONTENT_DIMENSION_KEY, new Dimension(
      paintableWidth, paintableHeight));         
  
    userProperties.put(_WORKSHEET_NAME_PROPERTY, sheetName);   
    int titleDocHeight = 0;   

    // Height taken by the page items
    int yMax = 0;
    int xCurr = 0;

    // See if we've been at this page before.
    int pageNumber = 1;
    Integer p = (Integer) userProperties.get(PrinterUtils.PAGE_KEY);
    if(p != null)
      pageNumber = p.intValue() + 1; 

    // Page number continues from PAGE_KEY when present, else 1.
    pc.updatePage(graphics, pageNumber , 1, pageNumber);
    
    if(info.isPrintWorksheetTitle && titleDoc != null)
    {
      // Same proxy technique as _createPrintingProxy, so the title can be laid out and measured
      // before printing.
      titleDoc.setPreferredSize(new Dimension(10, 10)); 
      JFrame proxy = new JFrame();
      proxy.getContentPane().add(titleDoc, BorderLayout.CENTER);
      proxy.pack(); 
      // Determine header document height.
      titleDoc.setSize(paintableWidth, paintableHeight );
      titleDoc.validate();
      titleDocHeight = titleDoc.getDocumentSize(pc, userProperties).height; 
      


        // Print header document, if set.
        graphics.translate(leftMarginPixels, topMarginPixels);
        graphics.setClip(0, 0, paintableWidth, titleDocHeight);
        titleDoc.printPage(pc, userProperties, graphics);
        graphics.translate(-leftMarginPixels, -(topMarginPixels));    
    }
     

    if((info.isPrintPageItem) && pageItems != null)
    {
        
        int itemsLength = pageItems.length;
        if(itemsLength > 0)
        {
          PageItem p1 = null;
          Dimension d = null;
          int x = 0;
          int y = 0;

          for(int i=0; i<itemsLength; i++)
          {
            p1 = pageItems[i];
            p1.setSize(paintableWidth, paintableHeight);
            p1.validate();
            p1.getDocumentSize(pc, userProperties);
          
            JFrame proxy = new JFrame();
            proxy.getContentPane().add(p1, BorderLayout.CENTER);
            proxy.pack();  
            d = proxy.getSize();
          
            // Items sit bottom-aligned to the current line's bottom yMax. Items 100x20 then 80x30
            // with width 150: the first goes at the top-left with yMax 20; the second makes xCurr
            // 180, over 150, so it wraps with yMax 50 and y 20 below the title.
            if(i == 0)
            {
              yMax = d.height;
              xCurr = d.width;
              x = leftMarginPixels;
              y =  topMarginPixels + titleDocHeight;
            } 
            else      
            {
              xCurr = xCurr + d.width;     
              x =   leftMarginPixels + xCurr - d.width; 
              y =  topMarginPixels + titleDocHeight + yMax - d.height ;  

              // Wrap to the next line of page items.
              if(xCurr > paintableWidth)   
              {
                xCurr = d.width;
                yMax =  yMax + d.height;  
                x =  leftMarginPixels;
                y =  topMarginPixels + titleDocHeight + yMax -d.height;
              }    
            }
            graphics.translate(x, y);
            graphics.setClip(0, 0, d.width, d.height);
            p1.printPage(pc, userProperties, graphics);    
            graphics.translate(-x,-y); 
          }
        }      
    }

    int logicalPage[] = new int[1];

    try
    {
        GraphPrinter printer = new GraphPrinter(graph);
        printer.startPrint();                        

        // Preserving the height-width ratio selects fit-to-page scaling, otherwise
        // fit-to-full-page.
        int scaleType = (info.isPreserveHtWidthRatio) ? GraphPrinter.SCALE_TO_FIT_PAGE
                                                    : GraphPrinter.SCALE_TO_FIT_FULL_PAGE;
          
        // The graph takes the height left after title and page items: 720 minus 50 and 40 leaves
        // 630.
        int graphHeight = paintableHeight - ( yMax + titleDocHeight );    
       
        printer.setViewDimension(new Dimension(paintableWidth, graphHeight));

        printer.setPrintScaleType(scaleType);          
        printer.setLogicalPage(logicalPage);

        // Prepare the graphics clip and translate information and print.
        if(!info.isPreserveFontSize)       
        printer.setScaleFontSize(-1);  
        
        graphics.translate(leftMarginPixels, topMarginPixels + yMax + titleDocHeight);
        graphics.setClip(0, 0, paintableWidth, graphHeight );
        printer.printPage(graphics);     


        graphics.dispose();
        printer.endPrint();
    }     
    catch ( Throwable t )           
    {  
        String message = null;    
          
        // Mode 0 reports the current graph, mode 1 names the sheet; any other mode leaves the
        // message null.
        if (info.exportMode  == 0)       
              message = uiCtx.getTranslatedString("PRINT.ERROR_CURRENT_GRAPH_PRINT");        
        else
        if (info.exportMode  == 1)              
              message =  DiscoUIUtils.formatString(uiCtx.getTranslatedString("PRINT.ERROR_GRAPH_PRINT"), sheetName);          

        if (info.isSupervised)             
          showErrorDialog(false, message, uiCtx.getTranslatedString("COMMON.DISCOVERER_TITLE"), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE
            , uiCtx);   
        else 
          System.err.println(message + t.getMessage());      
    }           
  }   


  /**
   * Builds one PageItem per page-item entry, pairing entry i with the i-th Z-axis layout element
   * and showing only its current value; returns null when there are none.
   */
  public static PageItem[] getPageitems(UIContext uiCtx, WorksheetInfo wsInfo)
  {
      Worksheet workbookWS  = wsInfo.getWorksheet();
      WorksheetLayout wsLtView = workbookWS.getLayout();

      WorksheetPageItemData[] pageItemData = workbookWS.getWorksheetPageItemData();
      
      int numPageItems = pageItemData.length;
     
      if(numPageItems == 0) return null;

      PageItem[] pageItemList = new PageItem[numPageItems];

      WorksheetLayoutElement[] wsElements = wsLtView.getZAxisItems();   
    
      for(int i = 0; i<numPageItems; i++)
      {
         WorksheetPageItemData currPageItemData = pageItemData[i];
        
         String[] pageItemDataValues = currPageItemData.getAvailableValues();

         int currPageItemDataIndex = currPageItemData.getCurrentIndex();    
         String[] currPageItemDataValue = {pageItemDataValues[currPageItemDataIndex]};

         WorksheetLayoutElement currElement = wsElements[i];
         String heading = currElement.getHeading();  

         String displayText;
         // Data-point elements get a fixed translated label; the others get "heading:".
         if(currElement.isDataPointsElement())
            displayText = uiCtx.getTranslatedString("CROSSTABLAYOUT.SINGLE_DATA_POINT");    
         else
         {   
            Object[] messageArgs = {heading};    
            MessageFormat format = new MessageFormat(_PAGE_ITEM_LABEL_FORMAT);
            displayText = format.format(messageArgs);  
         }
         
         pageItemList[i] = new PageItem(displayText, new ArrayOneDModel(currPageItemDataValue) );
      }        
        
      return pageItemList;   
  }





  /**
   * Runs the worksheet query and builds a GraphData from the first graph layout; without a layout
   * it returns null with a success status. A cancel after the query returns null with the cancel
   * status, and a missing-parameter or query failure sets the failure status.
   */
  public static Graph getGraph(UIContext uiCtx, WorksheetInfo wsInfo, 
      Dimension size, int[] status)
  {
    Graph result = null;

    status[0] = _GRAPH_RETRIEVAL_SUCCESS;

    Worksheet worksheet = wsInfo.getWorksheet();

    Workbook workbook = uiCtx.getActiveWorkbookUI().getWorkbook();

    try
    {
      ModelWorkerQueueImpl fixedmq = new ModelWorkerQueueImpl();       
      
      QueryData qd = worksheet.doQuery(true);
     
      GraphLayout[] glayouts = worksheet.getGraphLayouts();

      if (glayouts.length != 0 && glayouts[0] != null)   
      {
        if ( _exportCanceled ) // Show status with cancelled message
        {
          status[0] = _GRAPH_RETRIEVAL_CANCEL;
          return result;
        } 

        glayouts[0].getGraphXMLProperties("");                 

        GraphData graphData = new GraphData(qd, glayouts[0], fixedmq, worksheet, workbook, null
                                                        ,  uiCtx.getSession().getLocaleInfo()
                                                         );
                    
        graphData.setLocale(uiCtx.getSession().getLocaleInfo());      

        int worksheetQueryCurrent = worksheet.getWorksheetInfo().getWorksheetQueryCurrent();

        // Data is pushed into the graph only for these query states; an exception there is printed
        // and the bean is still returned.
        if (worksheetQueryCurrent == 902     
          || worksheetQueryCurrent == 901    
            )
        {
          try
          {
            qd.getDataProviderResultSet();     

            graphData.getGraphDataAccess().setQueryResults(qd);
            graphData.refreshData(qd);
          }
          catch (Exception e)
          {
            System.out.println(e);
          }
        }

        result = graphData.getGraphBean();        
        // Overwrites the caller's size with the layout's pixel dimensions.
        size.setSize(glayouts[0].getWidthPixels(), glayouts[0].getHeightPixels());
      }
     }   
    catch (ParametersMissingException e)
    {
      System.out.println(e);
      status[0] = _GRAPH_RETRIEVAL_FAILURE;
    }
    catch (QueryException e)
    {
      System.out.println(e);
      status[0] = _GRAPH_RETRIEVAL_FAILURE;
     
    }
  
    return result;
  }

   // Retrieve sheet titles for all sheets

  private void _getSheetTitles (Document[] titleDoc, ExportInfo exportInfo, UIContext uiCtx, Transaction trans, 
      int[] indices)
  {
    int numSheets = indices.length;
    

    // For graph-only runs the caller's transaction is replaced by a new export-interface
    // transaction before the title-only export starts.
    if ( exportInfo.printType == 1 )     
    {  
        trans = ((BCTransactionManager)_getActiveWorkbook().getTransactionManager())
            .startTransaction(EDCIConstant.kExportInterface);
    }

    int kind = exportInfo.exportMode == 0 ? 1201 : 1202;

    boolean showCommitFailDialog = !exportInfo.isSupervised;

    boolean sheetsNeedData = !exportInfo.isSupervised && !exportInfo.skipLongQueries;

    // Title-only run: flags false, true, false per sheet and no paths; the commit is waited for,
    // and its errors are only printed.
    boolean[] s1 = new boolean[numSheets];
    boolean[] s2 = new boolean[numSheets];
    boolean[] s3 = new boolean[numSheets];


    for(int i=0; i<numSheets; i++)
    {
      s1[i] = false;    
      s2[i] = true;    
      s3[i] = false;    
    }  

    _getExport(uiCtx).startExport(
        kind,
        exportInfo.formatInfo.getFormatId(),
        System.getProperty("line.separator"),
        showCommitFailDialog,
        sheetsNeedData,
        s1, s2, s3, 
        null,
        "PrintData".equals(getCommand()) ? 1 : 0); 

    trans.commit(false);

    try
    {
      ((BCTransactionManager)uiCtx.getSession().getTransactionManager()).synchronousDo();
    }
    catch (Throwable t)
    {
      System.err.println(t);
    }

    if (!_exportCanceled)
    {

      for (int i = 0; i < numSheets; i++)
      {
        // Slot i is filled from the sheet at indices[i]; after a cancel the caller's empty
        // documents stay.
        titleDoc[i] = _getTitleForSheet(uiCtx, indices[i]);             
      }
    }
  }

    
  /**
   * Runs the confirm-dialog worker and waits; returns the chosen option as an Integer, or null
   * when the worker fails.
   */
  public static Integer showErrorDialog ( boolean isModal , String message, String title,
                                                                int optionType, int messageType, UIContext uiCtx )  
  {
    
    Integer result = null; 
    Object[] params = {
          uiCtx.getSessionUI().getFrame(), message,
              title, IntegerUtils.getInteger(optionType), IntegerUtils.getInteger(messageType) }; 
    try
    { result = (Integer )uiCtx.runWorkerAndWait("ShowConfirmDialog", params); }
    catch (Throwable t) {}
    return result;            
  }  

  /**
   * index is a sheet position, used both for the name and for the count: index 1 of 3 sheets shows
   * "2" and "3".
   */
  private String _getDialogTitle(ExportInfo exportInfo, boolean printing, int index)
  {
    String title = null;
    String sheetName = _getSheetName(index);
    UIContext uiCtx = getUIContext();

    if (exportInfo.exportMode == 0)
    {
      String pattern = printing ? "EXPORT.PRINT_PROGRESS_SHEET_FORMAT" :
          "EXPORT.EXPORT_PROGRESS_SHEET_FORMAT";
      title = DiscoUIUtils.formatString(uiCtx, pattern, sheetName);
    }
    else
    {
      int numSheets = _getWorksheetInfos().length;

      String pattern = printing ? "EXPORT.PRINT_PROGRESS_SHEETS_FORMAT" :
          "EXPORT.EXPORT_PROGRESS_SHEETS_FORMAT";
      title = DiscoUIUtils.formatString
      (
        uiCtx, 
        pattern, 
        sheetName, 
        String.valueOf(index + 1), 
        String.valueOf(numSheets)
      );
    }

    return title;
  }

   // Check to see if the file is read-only.

  private static boolean _isFileReadOnly(File fileObj)
  {
    // Only an existing file that cannot be written counts; a missing file returns false so
    // creating it is attempted.
    if (fileObj.exists())
    {
      if (!fileObj.canWrite())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }






  /**
   * Receives the server's status callbacks during the commit and turns them into progress events
   * for the dialog, prompts and error dialogs, and the parallel failure lists that runDiscoWorker
   * reads afterwards.
   */
  private static class ExportCallbackListener extends ModelProgressEventAdapter      
      implements CallbackListener 
  {
       private ExportData exportData;
       
       
       private ExportInfo _exportInfo;

       /**
        * Sheet the server last reported in a progress message; used to name the sheet in prompts
        * and to record row-limit errors.
        */
       private int _sheetIDExporting;

       /**
        * Sheet already warned about the row limit, so the dialog appears at most once in a row for
        * the same sheet.
        */
       private int _numRowsExceededSheetID;

       private boolean _isPrinting;  

       private Component _centerOver;  

       private ProgressWorker _progress;  

       /**
        * Parallel to _failedSheetReasons: Integer sheet ids and DCIRowValues messages at the same
        * positions.
        */
       private Vector _failedSheetIDs; 

       private Vector _failedSheetReasons;

       //Progress Hooks
       private long _estimate;

       
       /**
        * Set when event 702 arrives; elapsed seconds since then go with each progress event.
        */
       private long _startTime;  

       public ExportCallbackListener(      
        ExportData data,       
        Component centerOver,    
        ExportInfo exportInfo,  
        boolean printing  
        )
      {
          super();
          
          exportData = data;
          
          _sheetIDExporting = _NO_SHEET_ID;

          _numRowsExceededSheetID = _NO_SHEET_ID;

          _failedSheetIDs = new Vector(); 

          _failedSheetReasons = new Vector();
            
          _centerOver =  centerOver;
          
          _exportInfo = exportInfo;  

          _isPrinting = printing;    

      }

      /**
       * Sets the shared static flag that the export, graph retrieval and title fetch check, then
       * cancels as the base class does.
       */
      public void cancelProgress()    
      {
          _exportCanceled = true;      
          super.cancelProgress();
      }  

      public Component getCenterOver() 
      {
           return _centerOver;
      }   


      public UIContext getUIContext()    
      {
         return exportData.getUIContext();
      }  

      /**
       * Parent frame of the centring component, used to own the progress dialog.
       */
      public Frame getFrame()    
      {
          return WindowUtils.parentFrame(getCenterOver());        
      }  

      public void setProgressWorker(ProgressWorker worker)    
      {
           _progress =  worker;
      }  

      /**
       * The lists are returned directly and _handleExportFailure can replace them, so they must be
       * fetched after the commit completes, as runDiscoWorker does.
       */
      public Vector getFailedSheetIDs()  {return _failedSheetIDs;}
      public Vector getFailedSheetReasons() {return _failedSheetReasons;}
    

      // CallbackListener interface

      public void postStatus(BCStatus status)
      {
        // Dispatch on the message id sent by the export server.
        int messageId = status.getMessageId().value();  

        // Maps server message ids to handlers; ids 37 to 43 each become one progress event id, and
        // unlisted ids are ignored.
        switch (messageId)      
        {      
          case 30:  
            _handleQueryPrediction(status);
            break;
          case 31:  
            _handleQueryPredictionOK(status); 
            break;
          case 35:
            _handleExportFailure(status);
            break;       
          case 36:
            _handleNumRowsFetched(status); 
            break;
          case 37:      
            _updateProgress(status, 702);  
            break;
          case 38:
            _updateProgress(status, 703); 
            break;
          case 39:      
            _updateProgress(status, 701);
            break;
          case 40:     
            _updateProgress(status, 704);
            break;     
          case 41:      
            _updateProgress(status, 705);
            break;   
          case 42:    
            _updateProgress(status, 706); 
            break;  
          case 43:     
            _updateProgress(status, 707); 
            break;    
          case 59:  
            _handleStatusInfo(status);
            break;
          case 281:  
            _handleExportRowsExceeded(status); 
            break;     
          case 451:
            _handleExportProgress(status);
            break;
          case 452:        
            _handleExportError(status);
            break;      
          default: 
            break;             
        }        
      }

      /**
       * The first row holds the sheet id for the title; an optional second row holds the rows
       * fetched. Both are parsed as integers, so non-numeric text throws NumberFormatException.
       */
      private void _handleExportProgress(BCStatus status)
      {
        DCIRow[] messageInfo = status.getMessageInfo();  
        
        int info = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 0, 0));

        _setProgressTitle(info);

        int rowsFetched = 0;

        if (messageInfo.length > 1)
        {
          rowsFetched = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 1,0));
        }

        String evt = _isPrinting ? "EXPORT.PRINTING_PROGRESS_STRING": "EXPORT.EXPORT_PROGRESS_STRING";
        String msg = getUIContext().getTranslatedString(evt);

        fireProgressEvent(0, rowsFetched, msg, "", true);        
      }


      /**
       * Adds the estimate and elapsed whole seconds: a start 4500 ms ago reports 4.
       */
      protected void fireProgressEvent(int eventType, int value, boolean increment)
      {
        fireProgressEvent(eventType, _estimate, 
                          (System.currentTimeMillis() - _startTime)/1000L, 
                          increment, value);
      }

      /**
       * The dialog appears once per sheet and only for supervised runs, but the error is recorded
       * each time, replacing any earlier message for that sheet.
       */
      private void _handleExportRowsExceeded(BCStatus status)
      {
        String errMsg = null;

        UIContext uiContext = getUIContext();
        
        errMsg = uiContext.getTranslatedString("OPTIONS.CACHE_INCOMPLETE");
        
        if( _numRowsExceededSheetID != _sheetIDExporting && _exportInfo.isSupervised)
        {
            int sheetID = _sheetIDExporting;
            String sheetName = exportData._getWorksheetInfos()[sheetID].getDisplayName();
            
            String prefix = _isPrinting ? 
                "EXPORT.PRINT_PROGRESS_SHEET_FORMAT" :     
                "EXPORT.EXPORT_PROGRESS_SHEET_FORMAT";       

            String title = DiscoUIUtils.formatString(uiContext, prefix, sheetName);
            ExportData.showErrorDialog(true, errMsg,title,
                               JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, uiContext);
                                
             _numRowsExceededSheetID = _sheetIDExporting;
        }
        _addErrorStatusMessage(_sheetIDExporting, errMsg);
      }

      /**
       * Stores the server's estimate from the first row and fires event 709.
       */
      private void _handleQueryPredictionOK(BCStatus status)
      {
        _estimate = Long.parseLong( CorbaConversionHelper.getTextData(status.getMessageInfo(), 0, 0) );

        fireProgressEvent(709, 0, true);
      }

      /**
       * A second row carries the sheet id, updating both the tracked sheet and the dialog title;
       * event 702 restarts the clock and is sent as non-incremental.
       */
      private void _updateProgress(BCStatus status, int evt)      
      {
              DCIRow[] messageInfo = status.getMessageInfo();        
             
              if (messageInfo.length > 1)
              {
                _setSheetIDExporting(Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 1,0)));   
                int info = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 1,0));
                _setProgressTitle(info);
              }
              boolean increment = true;    
              if( evt == 702 ) {          
                _startTime = System.currentTimeMillis();
                increment = false;      
              }  
              fireProgressEvent(evt, 0, increment);      
      }

      /**
       * Applies only when the first row is named as the sheet-id row; column i pairs the sheet id
       * in row 0 with its message in row 1.
       */
      private void _handleStatusInfo(BCStatus status)      
      {
          DCIRow[] messageInfo = status.getMessageInfo();
            
            if((messageInfo.length > 1) && CorbaConversionHelper.getRowName(messageInfo,0)==EDCIConstant.kSheetID)
            {
                int count = CorbaConversionHelper.getTextDataArray(messageInfo, 0).length;
                
                for(int i=0; i<count; i++)
                    _addErrorStatusMessage(CorbaConversionHelper.stringToInt(CorbaConversionHelper.getTextData(messageInfo, 0,i)),
                        CorbaConversionHelper.getTextData(messageInfo, 1,i));
            }
      }

      /**
       * Replaces both lists with a single entry, _NO_SHEET_ID with the second row's values,
       * dropping earlier per-sheet failures; runDiscoWorker's failure branch expects this shape.
       */
      private void _handleExportFailure(BCStatus status)      
      {
            DCIRow[] messageInfo = status.getMessageInfo();

            if(messageInfo.length > 1)
            {
                _failedSheetIDs = new Vector();
                _failedSheetIDs.addElement(new Integer(_NO_SHEET_ID));

                _failedSheetReasons = new Vector();

                _failedSheetReasons.addElement(messageInfo[1].mValues);
            }
      }

      /**
       * Asks the user whether to go on; Yes sends command 102, while No, a closed dialog or a
       * failed dialog sends 103.
       */
      private void _handleQueryPrediction(BCStatus status)
      {
        String sheetName = "";
        if(_sheetIDExporting != _NO_SHEET_ID)
        {
            sheetName = exportData._getWorksheetInfos()[_sheetIDExporting].getDisplayName();
        }

        UIContext uiContext = getUIContext();
        String msg = DiscoUIUtils.formatString(uiContext, "EXPORT.ESTIMATE_EXCEEDED_FORMAT", sheetName);
        String title = uiContext.getTranslatedString("EXPORT.ESTIMATE_EXCEEDED_DIALOG");
        Integer result = ExportData.showErrorDialog(true, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, uiContext);     

        if(result!=null && (result.intValue()==JOptionPane.YES_OPTION))
            status.setCommand(102);
        else
            status.setCommand(103);

      }      

      /**
       * The first row holds the rows fetched and an optional second row the sheet id for the
       * title.
       */
      private void _handleNumRowsFetched(BCStatus status)
      {
          DCIRow[] messageInfo = status.getMessageInfo();

          if (messageInfo.length > 1)
          {
            int info = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 1, 0));
            _setProgressTitle(info);        
          }  

          int numRowsFetched = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 0, 0));

          fireProgressEvent(708, numRowsFetched, true);
      }

      /**
       * Shows the error at once, prefixed by the sheet name when a sheet id is given; it is not
       * added to the failure lists.
       */
      private void _handleExportError(BCStatus status)
      {
        DCIRow[] messageInfo = status.getMessageInfo();
            
            int sheetID = Integer.parseInt(CorbaConversionHelper.getTextData(messageInfo, 0 ,0));

            String prefix = "";
            if(sheetID != _NO_SHEET_ID)
            {
                WorksheetInfo[] wsInfos = exportData._getWorksheetInfos();
                String sheetName = wsInfos[sheetID].getDisplayName();

                prefix = sheetName + " :\n";
            }
            
            String errMsg = prefix + CorbaConversionHelper.getTextData(messageInfo, 1, 0);
           
            UIContext uiContext = getUIContext();
                  
            String title = uiContext.getTranslatedString(_isPrinting? 
                                    "EXPORT.PRINT_ERROR_DIALOG": "EXPORT.EXPORT_ERROR_DIALOG");

            ExportData.showErrorDialog(
                true, errMsg, title, 
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, uiContext);              
      }

      /**
       * Does nothing until the progress worker has been set.
       */
      private void _setProgressTitle(int sheetID)
      {
          if (_progress != null)
              _progress.setTitle(exportData._getDialogTitle(_exportInfo,_isPrinting, sheetID));   
      }

      private void _setSheetIDExporting(int index)
      {
          _sheetIDExporting = index;
      }

      /**
       * Replaces the message of a sheet already listed, otherwise appends: failing sheet 2 twice
       * leaves one entry holding the second message.
       */
      private void _addErrorStatusMessage(int sheetID, String msg)
      {
          System.err.println("sheet "+sheetID+" failed: "+msg);   
          
          DCIRowValues errMsgs = new DCIRowValues();
          errMsgs.stringValues(new String[]{msg});

          for(int i=0; i<_failedSheetIDs.size(); i++)
          {
              if(((Integer)_failedSheetIDs.elementAt(i)).intValue()==sheetID)
              {
                  _failedSheetReasons.setElementAt(errMsgs,i);
                  return;
              }
          }

          _failedSheetIDs.addElement(new Integer(sheetID));
          _failedSheetReasons.addElement(errMsgs);

      }
      
  }
  
    /**
     * Runs on the event-thread queue and shows a non-modal progress dialog, unless hide was called
     * before it ran; the stored title is used when the dialog is created later.
     */
    private static class ProgressWorker extends DiscoWorker      
    {

      private ProgressEventSource _progressSource;
      private ExportCallbackListener _eventSource;

      /**
       * Cleared by hide so that a run still waiting on the queue creates no dialog.
       */
      private transient boolean _showDialog = true;

      private transient String _dialogTitle = ""; 

      private transient JDialog _progressDialog;

      private transient ProgressPane _progressPane;

      public ProgressWorker(ExportCallbackListener eventSource)
      {
         
         setWorkerQueue(EventThreadWorkerQueue.getEventThreadWorkerQueue());
         _eventSource = eventSource;
      }
      
      /**
       * Also forwards the source to a pane that already exists.
       */
      public void setProgressEventSource(ProgressEventSource source)  
      {
          _progressSource = source;
          if (_progressPane != null)        
              _progressPane.setProgressEventSource(_progressSource);
      }  
      
      
      /**
       * Stops a pending run from showing the dialog, queues a UI worker to hide an existing one,
       * and tells the listener that progress is done.
       */
      public void hide()  
      {
          _showDialog = false;   
          
          if(_progressDialog != null)    
              _eventSource.getUIContext().queueWorker("Hide Window UI",_progressDialog,null);
          _eventSource.progressDone();
           
      }  

      /**
       * Stored for a dialog not yet created; an existing dialog is retitled through a queued UI
       * worker.
       */
      public void setTitle(String title)  
      {
         _dialogTitle = title;  
         if(_progressDialog != null)  
            _eventSource.getUIContext().queueWorker("SetWindowTitleUI",
            new Object []{_progressDialog, title},null);
      }  

      public Object runDiscoWorker(InvocationContext uicontext)   
      throws Throwable      
      { 
          if(_showDialog)
          {  
              UIContext uiCtx = _eventSource.getUIContext();    

              _progressPane = new ProgressPane(uiCtx);    

              // The listener is the pane's event source unless another source was set before the
              // dialog was built.
              if(_progressSource == null)       
                  _progressPane.setProgressEventSource(_eventSource);    

              JDialog dialog = ProgressPane.createDialog( uiCtx,  
                                    _eventSource.getFrame(),      
                                    _dialogTitle, 
                                    _progressPane
                                    );    
              DiscoUIUtils.showDialog(dialog, _eventSource.getCenterOver(), uiCtx);  


             // Note this instance is not modal.    
              _progressDialog = dialog;   
          }  
          
          return null;  
      }  
    }

   /**
    * Formats the footer from the page number under PAGE_KEY, adding the total when the paint
    * context has a page count.
    */
   private static class FooterPainter extends TextPainter    
   {

     private ExportData exportData;

     public FooterPainter(ExportData index) 
     {
       super(PrinterUtils.PAGE_KEY);
       
       exportData = index;        
     }

     protected String getStringData(PaintContext pc) 
     {

       UIContext uiContext = exportData.getUIContext();

       // Create the page message.
       String footerMessage = super.getStringData(pc);   

       Integer totalPages = (Integer) pc.getPaintData(PrinterUtils.
                                                      PAGE_COUNT_KEY);  
       if (totalPages != null) 
       {        
           String pattern = "EXPORT.FOOTER_PAGES_FORMAT";         
           return DiscoUIUtils.formatString  
         (
           uiContext, 
           pattern, 
           footerMessage,
           totalPages.toString()
         );
       } 
       else 
       {
         // No page count available.           
         String pattern = "EXPORT.FOOTER_PAGE_FORMAT";         
         return DiscoUIUtils.formatString  
         (
           uiContext, 
           pattern, 
           footerMessage
         );
       }
     }
   } 
}
