/*
 * Parses XML from a location string, URL, reader or string into a DOM Document with one reusable
 * Parser, then hands it to a DiscovererBuilder over an ElementFactory built on the supplied cache,
 * returning what its process call yields. Each public entry point parses and then calls the
 * private update(Document). The parser is shared state, so each getDocument reads the document
 * from the parse just before it. Location strings that are not URLs are turned into file URLs.
 */
package oracle.disco.model.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML documents and builds model objects from them.
 */

public class XMLModelUpdate
{
	private Parser mParser;
	private Hashtable mCache;
	private Hashtable fIdCache = new Hashtable();

	public XMLModelUpdate(Hashtable cache, Class parserClass)
	{
	  // A null class selects Parser.makeParser; otherwise the class needs a no-arg constructor and
	  // must be a Parser, and a ClassCastException is wrapped along with instantiation errors.
	  if (parserClass == null)
		  mParser = Parser.makeParser();
	  else {
	  	try {
	  	  mParser = (Parser)parserClass.newInstance();
	  	} catch (Exception e) {
	  	  throw new DiscoModelException(e, "Cant instantiate XML Parser");
	  	}
	  }
	  mCache = cache;
	}

	public Object update(String xmlLocation, boolean isURL)
		throws IOException, SAXException
	{
		mParser.setValidationMode(false);
		URL xmlURL = createURL(xmlLocation);
		// Parse and update failures are wrapped in DiscoModelException, while a
		// MalformedURLException from createURL is thrown before this try and propagates as an
		// IOException.
		try {
			return update(xmlURL);
		} catch (Exception e) {
			throw new DiscoModelException(e);
		}
	}

	/**
	 * Does not set the validation mode, so the parser keeps whatever mode it last had; parse and
	 * model-build times are logged under PERFORMANCE.
	 */
	public Object update(URL xmlURL)
		throws IOException, SAXException
    {
        long start = System.currentTimeMillis();
		mParser.parse(xmlURL);
		long parseend = System.currentTimeMillis();
        Log.writeln(LogKey.PERFORMANCE,"  XML Parse time " + (parseend-start) + " (msecs)");
		long updateStart = System.currentTimeMillis();
		Object result = update(mParser.getDocument());
        Log.writeln(LogKey.PERFORMANCE,"  XML Model update "+(System.currentTimeMillis()-updateStart)+" (msecs)");
		return result;
	}

	public Object update(StringReader reader, boolean isURL)
		throws  IOException, SAXException
	{
		mParser.setValidationMode(false);
		InputSource source = new InputSource(reader);
		URL xmlURL = createURL("/");
		mParser.setBaseURL(xmlURL);
		mParser.parse(source);
		return update(mParser.getDocument());
	}

	public Object updateFromString(String xml, boolean isURL)
		throws IOException, SAXException
	{
		// No base URL is set here, so the parser keeps any base set by an earlier call.
		mParser.setValidationMode(false);
		mParser.parse(new InputSource(new StringReader(xml)));
		return  update(mParser.getDocument());

	}

  private Object update(Document current ) {
    Object result = null;
    DOMProcessor factory = getProcessor(current);
    if (factory != null) {
      result = factory.process(current);
    } else {
      throw new RuntimeException("Unknown Document type");
    }
    return result;
  }

  /**
   * Builds a fresh processor for every document without examining it; all of them share mCache
   * through their ElementFactory.
   */
  private DOMProcessor getProcessor(Document current) {
  	DOMProcessor factory = null;
  	factory = new DiscovererBuilder(new ElementFactory(mCache));
  	return factory;
  }

	private URL createURL( String xmlSource )
		throws MalformedURLException
	{
		URL xmlURL = null;
		try
		{
			xmlURL = new URL( xmlSource );
		}
		catch (MalformedURLException mue)
		{
			String fileSeparator = System.getProperty ("file.separator");
			xmlSource = new File(xmlSource).getAbsolutePath();
			// A separator longer than one character skips the rewriting, but the file prefix is
			// still added.
			if ( fileSeparator.length() == 1)
			{
				char c = fileSeparator.charAt(0);
				// assure valid URL format.
				if ( c != '/' )
					xmlSource = xmlSource.replace(c,'/');
			    // make sure if absent that it gets added.
				if ( xmlSource.charAt(0) != '/')
					xmlSource = '/'+xmlSource;
			}
			xmlSource = "file://"+xmlSource;
			xmlURL = new URL( xmlSource );
		}
		return xmlURL;
	}

}
