package oracle.disco.export;

import java.awt.Dimension;
import java.io.File;

import oracle.disco.model.export.FormatInfo;

/**
 *  This class contain all information that can be set for export worksheet or 
 *  workbook and othe print options.
 */
public class ExportInfo implements Cloneable
{
  /**
   * Values for exportMode.
   */
  public static final int EXPORT_CURRENT_WORKSHEET = 0;
  public static final int EXPORT_CURRENT_WORKBOOK = 1;

  /**
   * Values for printType.
   */
  public static final int PRINT_TABLE = 0;
  public static final int PRINT_GRAPH = 1;
  public static final int PRINT_TABLE_GRAPH = 2;

  /**
   * Values for exportGraphSize; graphDimension matters only with the specify-size option.
   */
  public static final int EXPORT_GRAPH_CURRENT_SIZE = 0;
  public static final int EXPORT_GRAPH_SPECIFY_SIZE = 1;
  
  //checkboxes
  /**
   * :DESCRIPTION: EXPORT_GRAPH_CURRENT_SIZE or EXPORT_GRAPH_SPECIFY_SIZE
   * :TYPE: int
   */
  public int exportGraphSize = EXPORT_GRAPH_CURRENT_SIZE;
  /**
   * :DESCRIPTION: Graph dimension
   * :TYPE: Dimension
   */
  public Dimension graphDimension = new Dimension();
  
  /**
   * :DESCRIPTION: First Sheet index which has graph so that it can be used when graph only
   * export.
   * For export manager internal use only
   * :TYPE: Not to be set from UI
   */
  public int _firstExportGraphSheetIndex = -1;
  /**
   * :DESCRIPTION: Not to setit in UI, internal use only
   * :TYPE: Not to be set from UI
   */
  public int _firstExportSheetIndex = -1;
  //end checkboxes
  
  /**
   * :DESCRIPTION: WYSIWYG for printing
   * :TYPE: Radio buttons, all
   */
  public int printType = PRINT_TABLE;
  
  /**
   * :DESCRIPTION: This should be grayed out for EXPORT_GRAPH_SPECIFY_SIZE
   * :TYPE: check buttons, PRINT
   */
  public boolean isPreserveHtWidthRatio = true;
  
  /**
   * :DESCRIPTION: This should be grayed out for EXPORT_GRAPH_SPECIFY_SIZE
   * :TYPE: check buttons, PRINT
   */
  public boolean isPreserveFontSize = true;
  // Advanced options
  /**
   * :DESCRIPTION: Put this "Worksheet: " + worksheet name before the table data only worksheet option selected and more than one worksheet selected
   * :TYPE: Check button, PRINT, ADVANCED, worksheet
   */
  public boolean isPrintWorksheetTitle = false;
  /**
   * :DESCRIPTION: Page item with value
   * :TYPE: Check button, PRINT, ADVANCED, worksheet
   */
  public boolean isPrintPageItem = true;
  
  // for export only
  /** worksheet or workbook */
  public int exportMode = EXPORT_CURRENT_WORKSHEET;
  
  // for all types of export
  /** export destination */
  public File exportDirectory = new File(System.getProperty("user.home"));
  /** export filename */
  public String baseFileName = "";
  
  /** recurring or supervised */
  public boolean isSupervised = true;
  /** Skip long running queries */
  public boolean skipLongQueries = true;

  /**
   * :DESCRIPTION: Not to put in the layout dialog, used by export manager directly
   * :TYPE: 
   */
  public FormatInfo formatInfo;
  
  /**
   * :DESCRIPTION: Open first exported sheet in application
   * :TYPE: Ignored for unsupervised export
   */
  public boolean openFirstSheet = true;
  
  /**
   * :DESCRIPTION: open first exported graph in application
   * :TYPE: Ignored for unsupervised export
   */
  public boolean openFirstGraph = false;
  
  /**
   * Defaults are set by the field initialisers. The export directory starts at the user's home
   * directory.
   */
  public ExportInfo()
  {
  }
  
  public  Object clone()
  {
    try
    {
      // This is a shallow copy, so graphDimension, exportDirectory and formatInfo are shared with
      // the original.
      ExportInfo copy = (ExportInfo)super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // This cannot be reached, because the class implements Cloneable.
      throw new IllegalStateException(); // should never get here
    }
  }
}
