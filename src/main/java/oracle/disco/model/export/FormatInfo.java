package oracle.disco.model.export;

/**
 * Object class used to hold the information of an export format
 */
public class FormatInfo {

    /** 
     * Constructor - Instantiate a FormatInfo object
     * @param formatIndex The format index
     * @param formatID The format ID
     * @param displayName  The display name
     * @param extensionUsed  The extension used
     * @param isTextualFormat  Whether this is a textual format
     * @param isMultifileExport  Whether this format exports to multiple files
     * @param mimeType  The mime type string
     */
    public FormatInfo(
        int formatIndex, 
        String formatID,
        String displayName,
        String extensionUsed,
        boolean isTextualFormat,
        boolean isMultifileExport,
        String mimeType) {
        super();
        this.formatIndex = formatIndex;
        this.formatID = formatID;
        this.displayName = displayName;
        this.extension = extensionUsed;
        this.isTextualFormat = isTextualFormat;
        this.isMultifileExport = isMultifileExport;
        this.mimeType = mimeType;
    }
    
    public int getFormatIndex() {
        return formatIndex;
    }

    /**
     * Return the Format ID
     * from this information object.
     * @return The formatID associated
     *  with this format.
     */
    public String getFormatId() {
        return formatID;
    }
    
    /** 
     * Return the display name 
     * of this format to use in UIs.
     * @return the display name
     * of this format
     */
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * Return the extension
     * used for the specified format.
     * @return The extension.
     */
    public String getExtension() {
        return extension;
    }
    
    /**
     * Return true if the format
     * is textual, false otherwise.
     * @return Whether or not this format is textual
     */
    public boolean isTextualFormat() {
        return isTextualFormat;
    }
    
    public boolean isMultifileExport() {
        return isMultifileExport;
    }
    
    /**
     * Return the mime-type
     * used for the specified format.
     * @return The mime-type for this format.
     */
    public String getMimeType() {
        return mimeType;
    }
    
    private final int formatIndex;
    private final boolean isTextualFormat;
    private final boolean isMultifileExport;
    private final String extension;
    private final String mimeType;
    private final String displayName;
    private final String formatID;
}
