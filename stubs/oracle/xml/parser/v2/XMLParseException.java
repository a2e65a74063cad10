package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

/**
 * Stand-in for the database maker's XML parser's exception, which may not be had here:
 * the error that ended a parse, with its place. The parser stops at its first error, so
 * it holds one message, number 0; the type of a message is {@link #ERROR}.
 */
public class XMLParseException extends SAXParseException
{
    public static final int ERROR = 1;

    XMLParseException(SAXParseException e)
    {
        super(e.getMessage(), e.getPublicId(), e.getSystemId(), e.getLineNumber(),
              e.getColumnNumber(), e);
    }

    public String getMessage(int index)
    {
        return getMessage();
    }

    public int getLineNumber(int index)
    {
        return getLineNumber();
    }

    public int getColumnNumber(int index)
    {
        return getColumnNumber();
    }

    public int getMessageType(int index)
    {
        return ERROR;
    }
}
