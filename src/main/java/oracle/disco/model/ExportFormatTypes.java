package oracle.disco.model;

/**
 * The ExportFormatTypes interface provides the common methods of export
 * format objects.
 *
 */

public interface ExportFormatTypes {
    /**
     *  Get Export Format's Name
     *
     *  @return String Name
     */
    public String getExportName();

    /**
     *  Get Export Format's Extension (if the format has an extension)
     *
     *  @return String Extension
     */
    public String getExportExtension();

    /**
     *  Get Export Format's Format ID
     *
     *  @return String FormatID
     */
    public String getExportId();

    /**
     *  Get Export Format's Type - Used for Query Mgr (true) or for
     *  a Report (false)
     *
     *  @return boolean isQueryMgr
     */
    public boolean getExportType();


    /**
     *  Get Export Format's Multi File setting - permits this format to
     *  export to one or multiple files.
     *
     *  @return boolean isMultiFile
     */
    public boolean getExportMultiFile();

    /**
     *  Get Export Format's MIME type.
     *
     *  @return String MIMEType
     */
    public String getExportMimeType();

    /**
     *  Set Export Format's Name
     *
     *  @param exportName Name
     */
    public void setExportName(String exportName);

    /**
     *  Set Export Format's Extension (if the format has an extension)
     *
     *  @param exportExtension Extension
     */
    public void setExportExtension(String exportExtension);

    /**
     *  Set Export Format's Format ID
     *
     *  @param exportId FormatID
     */
    public void setExportId(String exportId);

    /**
     *  Set Export Format's Type - Used for Query Mgr (true) or for
     *  a Report (false)
     *
     *  @param exportType isQueryMgr
     */
    public void setExportType(boolean exportType);


    /**
     *  Set Export Format's Multi File setting.
     *
     *  @param exportMultiFile isMultiFile
     */
    public void setExportMultiFile(boolean exportMultiFile);

    /**
     *  Set Export Format's MIME type.
     *
     *  @param exportMimeType MIMEType
     */
    public void setExportMimeType(String exportMimeType);

}
