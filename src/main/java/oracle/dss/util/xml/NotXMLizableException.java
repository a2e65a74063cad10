package oracle.dss.util.xml;

import oracle.dss.util.BIBaseException;

/**
 * Exception indicating that an object is not XMLizable.
 **/

public class NotXMLizableException extends BIBaseException {
  /****************************************************************************
   * Create a NotXMLizable exception.
   */
  public NotXMLizableException(){
    // Both message and cause may be null.
    super( null, null );
  }

  /****************************************************************************
   * Create a NotXMLizable exception.
   */
  public NotXMLizableException( String err_msg ){
    super( err_msg, null );
  }

  /****************************************************************************
   * Create a NotXMLizable exception.
   */
  public NotXMLizableException( String err_msg, Exception ex ){
    super( err_msg, ex );
  }
}
