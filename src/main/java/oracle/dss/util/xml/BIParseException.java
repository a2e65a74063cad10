package oracle.dss.util.xml;

/**
 * Business Intelligence Vendor XML Parse Exception.
 * <p>
 * This class represents an XML parsing error.
 * <p>
 **/

public class BIParseException extends BIXMLException {
  /****************************************************************************
   * Create a BIParse exception.
   */
  public BIParseException( String              err_msg,
                           String              public_id,
                           String              sys_id,
                           int                 line,
                           int                 col,
                           int                 type,
                           Exception           ex ){
    // Keeps the parser's location and type so callers can report where parsing failed; the line
    // and column come straight from the parser.
    super( err_msg, ex );
    this.m_pubId = public_id;
    this.m_sysId = sys_id;
    this.m_line  = line;
    this.m_col   = col;
    this.m_type  = type;
  }

  /**
   * Get the public id of an XML parsing error.
   */
  public String getPublicId(){
    return m_pubId;
  }

  /**
   * Get the system id of an XML parsing error.
   */
  public String getSysId(){
    return m_sysId;
  }

  /**
   * Get the line number of an XML parsing error.
   */
  public int getLineNumber(){
    return m_line;
  }

  /**
   * Get the column number of an XML parsing error.
   */
  public int getColumnNumber(){
    return m_col;
  }

  /**
   * Get the error type of an XML parsing error.
   */
  public int getType(){
    return m_type;
  }


  // Private data

  private String              m_pubId;
  private String              m_sysId;
  private int                 m_line;
  private int                 m_col;
  private int                 m_type;
}
