package oracle.disco.model.export;

import java.util.Vector;

import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.LOVTimeoutException;

/**
 * Export.java -- Interface allowing the user to do an export of an open model.
 */
public interface Export {

    /** file extension for Excel exports */
    public static final String EXCEL_EXTENSION = "xls";
    /** file extension for HTML exports */
    public static final String HTML_EXTENSION = "htm";

    /** the purpose of the export */
    public static final int PURPOSE_EXPORT = 0;
    /** the purpose of the export */
    public static final int PURPOSE_PRINT = 1;

    /** 
     * Used as the scope argument in startExport to indicate that
     * this object should not be used.
     */
    public static final int EXPORT_SCOPE_LOWER_BOUND = 1200;

    /**
     * Used as the scope argument in startExport to indicate that
     * only the active spreadsheet should be exported.
     */
    public static final int EXPORT_SCOPE_ACTIVE_SHEET_ONLY = 1201;

    /**
     * Used as the scope argument in startExport to indicate that
     * the entire workbook should be exported.
     * 
     * @see #startExport
     */
    public static final int EXPORT_SCOPE_WORKBOOK = 1202;

    /**
     * Exclusive upper bound: valid scopes lie strictly between the lower and upper bound
     * constants, 1201 and 1202.
     */
    public static final int EXPORT_SCOPE_UPPER_BOUND = 1203;
    
    /**
     * The corresponding sheet id value for all parameters, XML, PrinterSetup and metadata
     */
    public static final int NO_SHEET_ID = -1;

    /** 
     * Used to obtain the export formats information
     * 
     * @return FormatInfo objects
     */
    public FormatInfo[] getFormatInfos();

    /**
     * Start and prepare an export. This is first step required before calling
     * getTextExport() or getBinaryExport().
     * 
     * @param formatIndex the format index for the format to be exported
     * @param filename a file name to be used for the export
	 * @param reportTitle the report title
	 * @param hideHeadersFlag indicates whether the report headings need to be hidden in each page's header, in the report export;
	 * @param hideFootersFlag indicates whether the report totals need to be hidden in page's footers, in the report export;
	 * @param hideColumnsFlags indicates which columns to hide
	 * @param hideRowsFlags indicates which section (index) to hide (true) / show (false) by index starting with 0 starting from the first, starting from the left, starting from the top
	 * @param hideTotalsForSections indicates which section (index) to hide (true) / show (false) by index starting with 0 starting from the first, starting from the left, starting from the top
     * @param names the names to give to the worksheet.  This array should have one 
     *  element per Datablock in the report.  It can be null if multiple exports
     *  are not used; however, otherwise each element should contain a name (or be null) 
     *  to indicate that no name is to be applied.
     * @param purposeOfTheExport indicates if the export is made for actual printing, or only exporting etc.
     */	
	public void startExport(int formatIndex,
	                        final String filename,
							String reportTitle,
							boolean hideHeadersFlag,
							boolean hideFootersFlag,
							boolean[] hideColumnsFlags,
							boolean[] hideRowsFlags,
							boolean[] hideTotalsForSections,
							String[] names,
							int purposeOfTheExport);

    /**
     * Start and prepare an export. This is first step required before calling
     * getTextExport() or getBinaryExport().
     * 
     * @param formatIndex the format index for the format to be exported
     * @param filename a file name to be used for the export
     * @param reportTitle the report title
     * @param hideHeadersFlag indicates whether the report headings need to be hidden in each page's header, in the report export;
     * @param hideFootersFlag indicates whether the report totals need to be hidden in page's footers, in the report export;
     * @param hideColumnsFlags indicates which columns to hide
     * @param hideRowsFlags indicates which section (index) to hide (true) / show (false) by index starting with 0 starting from the first, starting from the left, starting from the top
     * @param hideTotalsForSections indicates which section (index) to hide (true) / show (false) by index starting with 0 starting from the first, starting from the left, starting from the top
     * @param names the names to give to the worksheet.  This array should have one 
     *  element per Datablock in the report.  It can be null if multiple exports
     *  are not used; however, otherwise each element should contain a name (or be null) 
     *  to indicate that no name is to be applied.
     */
    public void startExport(int formatIndex,
	                        final String filename,
							String reportTitle,
							boolean hideHeadersFlag,
							boolean hideFootersFlag,
							boolean[] hideColumnsFlags,
							boolean[] hideRowsFlags,
							boolean[] hideTotalsForSections,
							String[] names);

    /**
     * Returns the export data in binary format.  Used for retrieving one
     * big chunk of data, which can be saved in a file for subsequent
     * viewing.
     * 
     * @param sheetID specifies the sheet ID for which binary data is requested.
     * Use NO_SHEET_ID constant to receive data that applies to the whole export, 
     * for example global metadata.
     * @param pageNum the page of data to retrieve at a time.
     */
    public BinaryExport getBinaryExport(int sheetID, int pageNum);

    /**
     * Returns a page of export data in text format.
     * 
     * @param sheetID specifies the sheet ID for which text data is requested.
     * Use NO_SHEET_ID constant to receive data that applies to the whole export, 
     * for example global metadata.
     * @param pageNum the page of data to retrieve at a time.
     */
    public TextExport getTextExport(int sheetID, int pageNum);

    /**
     * Retrieve the parameter names, labels, types, values, lengths and LOV values for
     * export purposes.
     * @param sheetId id of the sheet whose parameters are listed
     * @param paramNames a Vector in which parameter names will be put
     * @param paramLabels a Vector in which parameter labels will be put
     * @param paramTypes a Vector in which parameter types will be put
     * @param paramValues a Vector in which parameter values will be put
     * @param paramLengths a Vector in which parameter lengths (that is, parameter widths)
     *  will be put
     * @param paramLovs a Vector in which parameter lists of values will be put
     * @param paramEnabled a Vector in which parameter enabled states will be put
     * @param paramVisible a Vector in which parameter visibility states will be put
     */
    public void getParameterList(int sheetId,
                                 Vector paramNames,
                                 Vector paramLabels,
                                 Vector paramTypes,
                                 Vector paramValues,
                                 Vector paramLengths,
                                 Vector paramLovs,
                                 Vector paramEnabled,
                                 Vector paramVisible);

    /** 
     * List of Values - Get a list of values for a parameter.
     * 
     * @param sheetId id of the sheet, for which a list of values will be obtained
     * @param paramIndex the index of a parameter beginning at 0
     * @return a String array containing the list of values, or null if none
     *  are available for this parameter
     */
    public String[] getListOfValues(int sheetId, int paramIndex) throws LOVTimeoutException;
    
    /**
     * Set a user selected value for a parameter.
     * 
     * @param changedParameterIndex the index of the parameter whose value changed.
     * @param parametersToBeRefreshed the indexes of the parameters to be refreshed.
     * @param lastValuesSet the values, in export format, to set
     * @exception DiscoParamsValidationException if the
     *  parameter value is not valid (invalid format,
     *  invalid range, etc.).
     */
    public void setValue(int changedParameterIndex, int[] parametersToBeRefreshed, String[] lastValuesSet) throws DiscoParamsValidationException;
}
