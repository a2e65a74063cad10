package oracle.xml.parser.v2;

import org.w3c.dom.Document;

/**
 * Stand-in for the database maker's XML parser's document type, which may not be had here:
 * the DOM document that {@link DOMParser#getDocument} returns. The JDK's own document stands
 * behind it.
 */
public interface XMLDocument extends Document
{
}
