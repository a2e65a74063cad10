package oracle.dss.util.xml;

/**
 * Business Intelligence Vendor XML Exception.
 * <p>
 * This class represents an IO exception while parse or write a XML document.
 * <p>
 **/

public class BIIOException extends BIXMLException {
  /****************************************************************************
   * Create a BIIO exception.
   */
  public BIIOException( String err_msg, Exception ex ){
    // Wraps an I/O failure met while reading or writing XML; the cause may be null.
    super( err_msg, ex );
  }
}
