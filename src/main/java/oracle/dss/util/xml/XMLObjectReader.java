package oracle.dss.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import oracle.dss.util.persistence.ObjectScope;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Read objects from an input stream (an input XML stream or .DTD stream).
 * <p>
 * This is a wrapper of the
 * <code>DOMParser</code> class to read objects from an input XML document.
 * <p>
 * An object reader uses
 * {@link java.io.InputStreamReader}, modeled after other
 * {@link java.io.Reader} classes which comprise the Java I/O library.
 * The Reader internally performs UTF8 decoding and byte-to-character
 * conversion.
 * <p>
 **/

public class XMLObjectReader extends Reader {

  /****************************************************************************
   * Create a reader to read from a string.
   *
   * @param  str the input string
   */
  public XMLObjectReader( String str ){
    // The string is read through a StringReader; no byte decoding takes place.
    this( new StringReader( str ) );
  }

  /****************************************************************************
   * Create an object reader.
   *
   * @param  reader An input Reader
   */
  public XMLObjectReader( Reader reader ){
    // Passing the reader to super makes it the lock object that readObjectNode synchronizes on.
    super( reader );
    this.reader = reader;
    parser = new DOMParser();
    // Warnings follow the validation flag as it is at construction; later setValidationMode calls
    // do not change them.
    parser.showWarnings( isValidate );
  }

  /****************************************************************************
   * Create an object reader.
   *
   * @param  in  An input stream
   */
  public XMLObjectReader( InputStream in ){
    try {
      // This constructor never chains to the Reader(Object) constructor, so lock is this object
      // rather than the stream.
      this.reader = new InputStreamReader( in, "UTF8" );

    } catch( Exception ex ) {
      // This exception should not happen if the Java Virtual Machine is
      // a standard one which provides required encodings, including UTF8
      this.reader = new InputStreamReader( in );
    }
    parser = new DOMParser();
    parser.showWarnings( isValidate );
  }

  /****************************************************************************
   * Set the parser with the validation mode or not.
   *
   * @param  val true to validate an XML document
   */
  public void setValidationMode( boolean val ){
    // Takes effect at the next readObjectNode, where the parser mode is set from it.
    isValidate = val;
  }


  /****************************************************************************
   * Set the .DTD resource.
   *
   * @param  dtd_rsc The resource of a .DTD document
   * @param  base The base path for the DTD which is used to identify
   *              the .DTD file for relative locations of entities in the
   *	          DTD. e.g. general entities.
   */
  public void setDTD( String dtd_rsc, String base )
    throws BIIOException, BIParseException, BISAXException{
    InputStream in =  this.getClass().getResourceAsStream( dtd_rsc );
    if( in == null ){
      // A null stream means the .DTD resource cannot be found
      throw new BIIOException( XMLResources.getResourceString( "DTD cannot be found" ), null );
    }

    try {
      // The DTD itself is parsed without validation; the resource path resolves relative to this
      // class's package unless it starts with "/".
      parser.setValidationMode( false );

      parser.parseDTD( in, base );
      dtd = parser.getDoctype();

    } catch (IOException ex) {
      throw new BIIOException( ex.getLocalizedMessage(), null );
    } catch (XMLParseException ex) {
      throw new BIParseException( ex.getMessage( 0 ),
                                  ex.getPublicId(),
                                  ex.getSystemId(),
                                  ex.getLineNumber( 0 ),
                                  ex.getColumnNumber( 0 ),
                                  ex.getMessageType( 0 ),
                                  null );
    } catch (SAXException ex) {
      throw new BISAXException( ex.getLocalizedMessage(), null );
    }
  }


  /****************************************************************************
   * Parse the XML document and get its top-level object node.
   *
   * @return the object node built from the document element
   *
   * @exception BIIOException BI IO exception
   * @exception BIParseException XML parsing error
   * @exception BISAXException XML SAX error
   */
  public ObjectNode readObjectNode()
    throws BIIOException, BIParseException, BISAXException{

    ObjectNode node;

    try {
      synchronized (lock) {
        // The stored DTD is applied only when validating; without validation it is ignored.
        parser.setValidationMode( isValidate );

        if (isValidate && dtd != null){
          parser.setDoctype(dtd);
        }

        parser.parse(reader);

        doc = parser.getDocument();

        // The document element is detached from its document before the object node wraps it.
        Element top = (Element)doc.removeChild( doc.getDocumentElement() );

        node = new ObjectNode( new ObjectScope(), top );

        // The reader is closed after one parse, so each instance yields one object node; a second
        // call reads from a closed reader.
        close();

      }
    } catch (IOException ex) {
      throw new BIIOException( ex.getLocalizedMessage(), null );
    } catch (XMLParseException ex) {
      // Line and column come from the parser's first message here too, matching setDTD, though
      // through different accessors.
      throw new BIParseException( ex.getLocalizedMessage(),
                                  ex.getPublicId(),
                                  ex.getSystemId(),
                                  ex.getLineNumber(),
                                  ex.getColumnNumber(),
                                  ex.getMessageType( 0 ),
                                  null );
    } catch (SAXException ex) {
      throw new BISAXException( ex.getLocalizedMessage(), null );
    }

    return node;
  }



  //-------------------------------------------------------------------------
  // Implementing the Reader class abstract methods
  //
  //-------------------------------------------------------------------------
  /**
   * This method reads data in a block to a character buffer.
   * Unlike the readObjectNode method, which will read only one object node,
   * a repeated use of this method will read the whole XML stream.
   *
   * @param  cbuf A character buffer as the read data buffer
   * @param  off An offset of the buffer to where the data read from the input
   *             stream is to be stored
   * @param  len A length to read the character buffer
   * @return int Number of characters read.
   *
   */
  public int read( char[] cbuf, int off, int len ) throws IOException {
    return reader.read( cbuf, off, len );
  }

  //-------------------------------------------------------------------------
  // Closes the input stream.
  //
  //-------------------------------------------------------------------------
  public void close() throws IOException {
    reader.close();
  }

  private Reader     reader;
  private DOMParser  parser;
  private XMLDocument doc;
  private DTD dtd;

  private boolean isValidate = false;

}
