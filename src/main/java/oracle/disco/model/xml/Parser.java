package oracle.disco.model.xml;

import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An abstract class that is the basis for all Parsers used within 
 * the Discoverer object model.  This class provides the interface that
 * is used to (1) control how the Parsers work and (2) to interrogate 
 * the parsers after the operation has taken place.  Callers of a parser
 * should use this API as much as possible.  However, some operations
 * on parsers are specific to the parser and may only be used if the
 * parser is known to be of that type.
 */
public abstract class Parser {

    /**
     * sets the DTD validation mode to be used
     */
    public abstract void setValidationMode(boolean val);

    /**
     * sets whether or not warnings should be generated on parse
     */
    public abstract void showWarnings(boolean val);

    /**
     * parse a URL
     */
    public abstract void parse(URL in)
                throws SAXException, IOException;

    /**
     * retrieve the Document from the parser
     */
    public abstract Document getDocument();

    /**
     * set the DTD base URL
     */
    public abstract void setBaseURL(URL url);

    /**
     * Parses from a SAX input source, for content that has no URL; getDocument() then returns the
     * result.
     */
    public abstract void parse(InputSource src)
     throws SAXException, IOException;


    /**
     * create a new parser that can be  used.
     * At present this always creates a V2Parser
     */
    public static Parser makeParser() {
        // Callers get only the Parser type, so anything specific to V2Parser needs a cast.
        return new V2Parser();
    }

}
