package oracle.dss.util.xml;

/**
 * Business Intelligence Vendor XML SAX Exception.
 * <p>
 * This class represents an SAX error.
 * <p>
 **/

public class BISAXException extends BIXMLException {
  /****************************************************************************
   * Create a BISAX exception.
   */
  public BISAXException( String err_msg, Exception ex ){
    // Wraps a SAX-level failure; the readers here pass a null cause and keep only the message.
    super( err_msg, ex );
  }
}
