package oracle.dss.util.xml;

import oracle.dss.util.BIBaseException;

/**
 * Business Intelligence Vendor XML Exception.
 * <p>
 * This class represents a general XML error.
 * <p>
 **/

public abstract class BIXMLException extends BIBaseException {
  /****************************************************************************
   * Create a BIXML exception.
   */
  public BIXMLException( String err_msg, Exception ex ){
    // Abstract common base, so callers can catch any of the XML read failures in one clause.
    super( err_msg, ex );
  }
}
