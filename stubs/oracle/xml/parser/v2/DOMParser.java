package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stand-in for the database maker's XML DOM parser, which may not be had here. It parses
 * with the JDK's XML parser: validating against the document's DTD (or one set with
 * {@link #setDoctype}) when the validation mode is on, else without reading an external DTD.
 * The first error ends the parse with an {@link XMLParseException}; warnings go to the error
 * stream when they are shown.
 */
public class DOMParser
{
    private boolean _validating;
    private boolean _showWarnings;
    private PrintStream _errors = System.err;
    private URL _baseURL;
    private DTD _doctype;
    private Document _document;

    public void setErrorStream(OutputStream out) throws IOException
    {
        _errors = new PrintStream(out, true);
    }

    public void setValidationMode(boolean validating)
    {
        _validating = validating;
    }

    public void showWarnings(boolean show)
    {
        _showWarnings = show;
    }

    /**
     * @param url the base against which relative references of a source with no URL resolve
     */
    public void setBaseURL(URL url)
    {
        _baseURL = url;
    }

    public void parse(URL url) throws SAXException, IOException
    {
        parse(new InputSource(url.toString()));
    }

    public void parse(Reader reader) throws SAXException, IOException
    {
        parse(new InputSource(reader));
    }

    public void parse(InputSource source) throws SAXException, IOException
    {
        if (source.getSystemId() == null && _baseURL != null)
            source.setSystemId(_baseURL.toString());
        if (_validating && _doctype != null)
            source = _withDoctype(source);
        _document = _builder(_validating).parse(source);
    }

    /**
     * Reads a DTD, which {@link #getDoctype} then returns.
     * @param base the URL against which the DTD's relative references resolve
     */
    public void parseDTD(InputStream in, String base) throws SAXException, IOException
    {
        // The DTD is read as UTF-8 whatever encoding its text declaration names, unlike an XML
        // parser.
        DTD dtd = new DTD(_read(new InputStreamReader(in, "UTF-8")));
        // the DTD is checked as the internal subset of an empty document
        InputSource check = new InputSource(new StringReader("<!DOCTYPE d [" + dtd._text + "]><d/>"));
        check.setSystemId(base);
        _builder(false).parse(check);
        _doctype = dtd;
    }

    public DTD getDoctype()
    {
        return _doctype;
    }

    public void setDoctype(DTD dtd)
    {
        _doctype = dtd;
    }

    /**
     * @return the document of the last parse
     */
    public XMLDocument getDocument()
    {
        final Document document = _document;
        return (XMLDocument)Proxy.newProxyInstance(XMLDocument.class.getClassLoader(),
                                                   new Class[] { XMLDocument.class },
                                                   new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                try
                {
                    return method.invoke(document, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
            }
        });
    }

    private DocumentBuilder _builder(boolean validating) throws SAXException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validating);
        try
        {
            if (!validating)
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                                   false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler()
            {
                public void warning(SAXParseException e)
                {
                    if (_showWarnings)
                        _errors.println(e.getSystemId() + ":" + e.getLineNumber() + ": " + e.getMessage());
                }

                public void error(SAXParseException e) throws SAXException
                {
                    throw new XMLParseException(e);
                }

                public void fatalError(SAXParseException e) throws SAXException
                {
                    throw new XMLParseException(e);
                }
            });
            return builder;
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
    }

    /**
     * The source's text with the set DTD as the internal subset of a DOCTYPE put before the
     * root element, unless the text has a DOCTYPE of its own.
     */
    private InputSource _withDoctype(InputSource source) throws IOException
    {
        Reader in = source.getCharacterStream();
        if (in == null)
        {
            // The bytes are read as UTF-8 whatever encoding the document declares, unlike an XML
            // parser, which follows the declaration.
            InputStream bytes = source.getByteStream();
            in = new InputStreamReader(bytes != null ? bytes : new URL(source.getSystemId()).openStream(),
                                       "UTF-8");
        }
        StringBuffer text = new StringBuffer(_read(in));
        if (text.indexOf("<!DOCTYPE") < 0)
        {
            int at = text.indexOf("<");
            while (at >= 0 && at + 1 < text.length() && "?!".indexOf(text.charAt(at + 1)) >= 0)
                at = text.indexOf("<", at + 1);
            if (at >= 0)
            {
                int end = at + 1;
                while (end < text.length() && "/> \t\r\n".indexOf(text.charAt(end)) < 0)
                    end++;
                text.insert(at, "<!DOCTYPE " + text.substring(at + 1, end) + " [" + _doctype._text + "]>");
            }
        }
        InputSource result = new InputSource(new StringReader(text.toString()));
        result.setSystemId(source.getSystemId());
        return result;
    }

    private static String _read(Reader in) throws IOException
    {
        StringBuffer text = new StringBuffer();
        char[] buffer = new char[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            text.append(buffer, 0, n);
        in.close();
        return text.toString();
    }
}
