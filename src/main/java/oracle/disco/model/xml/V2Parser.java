/*
 * Adapts a wrapped DOMParser to the Parser abstraction by delegating every call to one parser
 * instance; getDocument returns the result of that instance's most recent parse.
 */
package oracle.disco.model.xml;

import java.io.IOException;
import java.net.URL;

import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class V2Parser extends Parser
{
	private DOMParser _impl;

	public V2Parser()
	{
		// Defaults are validation on and warnings shown, with errors going to standard error; an
		// IOException from setErrorStream is ignored so construction does not fail on it.
		_impl = new DOMParser();
    	/* Set the error stream for the XML parser*/
    	try
    	{
			_impl.setErrorStream(System.err);
    	}
		catch (IOException ioe) { /* do nothing */ }
       	_impl.setValidationMode(true);
		_impl.showWarnings(true);
	}

	public void setValidationMode(boolean mode)
	{
		_impl.setValidationMode(mode);
	}

	public void showWarnings(boolean mode)
	{
		_impl.showWarnings(mode);
	}

	public void parse(URL url) throws SAXException, IOException
	{
		_impl.parse(url);
	}

	public Document getDocument()
	{
		return _impl.getDocument();
	}

	public void setBaseURL(URL url)
	{
		_impl.setBaseURL(url);
	}

	public void parse(InputSource is)
		throws SAXException, IOException
	{
		_impl.parse(is);
	}
}
