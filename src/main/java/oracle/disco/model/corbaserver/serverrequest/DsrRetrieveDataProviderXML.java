/*
 * Fetches a data provider's layout and format metadata from the display interface as two raw XML
 * strings, then builds a LayoutManager and a FormatEngine from them on demand. xmlUpdateServer
 * must run first. Its GetData call either fills _layoutXML and _formatXML or records a
 * NoRowsException for one of three server error codes. Both getters rethrow that recorded
 * exception before parsing anything, so callers learn of an empty result only when they ask for
 * the parsed objects.
 */
package oracle.disco.model.corbaserver.serverrequest;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.dataprovider.FormatEngine;
import oracle.disco.model.corbaserver.dataprovider.LayoutManager;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataProviderXML;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.xml.DataElementFactory;
import oracle.disco.model.xml.DiscovererBuilder;
import oracle.disco.model.xml.FormatElementFactory;
import oracle.disco.model.xml.Parser;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * Purpose: Retrieves data provider layout and format Meta data XML
 */
public class DsrRetrieveDataProviderXML extends DsrCorbaXML
  implements DsiRetrieveDataProviderXML
{

  public DsrRetrieveDataProviderXML(Server pServer, Session pSession)
  {
    setContext(pServer, pSession);
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    outsideTransaction();
    return _retrieveXML();
  }


  /**
   * Sends one GetData request and keeps the reply text unparsed, leaving parsing to the getters.
   * Returns the server status, or null when a no-rows error was captured instead.
   */
  private EDCIModelStatus _retrieveXML()
    throws DCCORBAException
  {
    // Criterion 0 asks for the structured-results data flavor, packed as an EDCIConstant Any;
    // criterion 1 passes the metadata flag as the CORBA long 1.
    DCICriterion aC[] = new DCICriterion[2];
    Any dfl = createAny();
    dfl.type(EDCIConstantHelper.type());
    EDCIConstantHelper.insert(dfl, EDCIConstant.kDataProviderStructuredResults);
    aC[0] = new DCICriterion(EDCIConstant.kDataProviderDataFlavor, dfl);
    aC[1] = new DCICriterion(EDCIConstant.kDataProviderMetadata, _toAny(1));

    DCITableHolder dr = new DCITableHolder();

		// marking the fact that we have not yet touched the model.
		EDCIModelStatus mstat = null;
		
    try
		{
			// getting the processing done on the server side.
			mstat = getActionInterface().GetData(EDCIConstant.kDisplayInterface,
			                             aC,dr);
		}
		catch (DCCORBAException e)
		{
			// the server reports an empty result set as an exception.
			// catch those that are just plain old no rows errors and
			// keep them as a no rows exception for the caller.
    	if(e.mErrorCode.value() == 9)
    	{
    		// Error codes 9, 10 and 11 become NoRowsException numbers 1301, 1303 and 1302, so a
    		// code 10 failure is recorded as 1303; any other code propagates unchanged.
    		_rowsException = new NoRowsException(1301, e.mReason);
    	}
    	else if (e.mErrorCode.value() == 10)
    	{
    		_rowsException = new NoRowsException(1303, e.mReason);
    	}
    	else if(e.mErrorCode.value() == 11)
    	{
    		_rowsException = new NoRowsException(1302, e.mReason);
    	} 	
			else throw e;	
		}
		// GetData threw when an exception was recorded, so the reply table is read only when none
		// was.
		if (_rowsException == null ) {
			// Each XML string is the text at value index 0 of the row found by name:
			// kDataProviderData for the layout, kDataProviderFormats for the formats.
			int nrTypeIndex  = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kDataProviderData);
			_layoutXML = CorbaConversionHelper.getTextData(dr.value, nrTypeIndex, 0);

			int nrTypeIndex2  = CorbaConversionHelper.getRowNumber(dr.value, EDCIConstant.kDataProviderFormats);
			_formatXML = CorbaConversionHelper.getTextData(dr.value, nrTypeIndex2, 0);

			Log.writeln(LogKey.DATAPROVIDER_RAW_XML,"DataProvider Layout XML: " + _layoutXML);
			Log.writeln(LogKey.DATAPROVIDER_RAW_XML,"DataProvider Format XML: " + _formatXML);
		}
		return mstat;
  }
  
  /**
   * Builds the layout tree from _layoutXML, which _retrieveXML must already have filled; the
   * factory gets the session's model and a fresh Hashtable on each call, and validation is
   * switched off before parsing.
   */
  private LayoutManager processEdges() throws DiscoModelException, IOException
  {
    Object		obj = null;
    Discoverer    disco = getSession().getModel();
    DiscovererBuilder builder = new DiscovererBuilder( new DataElementFactory(new Hashtable(), disco) );
    Parser		parser = Parser.makeParser();

	try
	{
		parser.setValidationMode(false);

		parser.parse(new InputSource(new StringReader(_layoutXML)));
		obj = builder.process(parser.getDocument());
	}
    
    catch (org.xml.sax.SAXException e3)
      {
        throw new DiscoModelException(e3);
      }
      catch (IOException e1)
      {
        throw new DiscoModelException(e1);
      }
      catch (Exception e)
      {
        // Runtime failures are printed and then wrapped too, so they leave the method as
        // DiscoModelException just like parse and read errors.
        System.out.println(e);
        e.printStackTrace();
        throw new DiscoModelException(e);
      }

    // The builder returns a plain Object; a result other than a LayoutManager is reported as a
    // construction failure.
    if (obj instanceof LayoutManager)
        return (LayoutManager) obj;
      else
        throw new DiscoModelException("LayoutManager construction failed");
  }

  /**
   * Cached result of processEdges; it stays null until a build succeeds, so a failed build is
   * retried on the next call.
   */
  LayoutManager _layoutManager;
  public LayoutManager getLayoutManager() throws DiscoModelException, IOException, NoRowsException
  {
    // rethrow the no rows error from the fetch
  	if (_rowsException != null) throw _rowsException;

    if (_layoutManager == null) _layoutManager = processEdges();
    return _layoutManager;
  }
  
  private Any _toAny(int pInt)
  { 
    Any returnme = createAny();
    returnme.insert_long(pInt);
    return returnme;
  }
  private Any _toAny(String pInt)
  {
    Any returnme = createAny();
    returnme.insert_string(pInt);
    return returnme;
  }

  /**
   * To process the format Meta data and return the FormatEngine object.
   */
  public FormatEngine getFormatEngine() throws DiscoModelException, IOException, NoRowsException
  {

// the format XML is held until it is requested and parsed only then;
// a no rows error from the fetch is rethrown here.
		if (_rowsException != null) throw _rowsException;
	
		// Unlike the layout, the format result is not cached: each call reparses _formatXML and
		// builds a new object, and the cast relies on the document producing a FormatEngine.
		return (FormatEngine) _processFormatXML();
  }

  /**
   * Uses a FormatElementFactory that, unlike the layout factory, gets no model; the built object
   * is returned without a type check.
   */
  private Object _processFormatXML() throws DiscoModelException, IOException{

    	Object		obj = null;

 		DiscovererBuilder	builder = new DiscovererBuilder( new FormatElementFactory(new Hashtable()) );
    	Parser		parser = Parser.makeParser();
    	
		try
		{
			parser.setValidationMode(false);

			parser.parse(new InputSource(new StringReader(_formatXML)));

			obj =  builder.process(parser.getDocument());
		}
		catch (org.xml.sax.SAXException e3)
	      {
	        throw new DiscoModelException(e3);
	      }
	      catch (IOException e1)
	      {
	        throw new DiscoModelException(e1);
	      }
    	catch (Exception e)
	     {
	        System.out.println(e);
	        e.printStackTrace();
	        throw new DiscoModelException(e);
	      }
		return obj;
	 }
  
 	 private URL _createURL(String pURL) throws MalformedURLException
	 {
		 URL		url = null;

		try
		{
	        url = new URL(pURL);
		}
       	catch (MalformedURLException e)
		{
			pURL = new File(pURL).getAbsolutePath();
			String sep = System.getProperty("file.separator");
			if(sep.length() == 1)
			{
				char sepc = sep.charAt(0);

				if(sepc != '/')
				{
					pURL = pURL.replace(sepc, '/');
				}
				if(pURL.charAt(0) != '/')
				{
					pURL = "/" +pURL;
				}
			}
	        pURL = "file://" +pURL;
    	    url = new URL(pURL);
		}
		return url;
    }

    /**
     * Raw layout XML from the last successful fetch; null before xmlUpdateServer has filled it.
     */
    private String		_layoutXML;
    private String		_formatXML;
    /**
     * Recorded by _retrieveXML for the three no-rows error codes and rethrown by both getters.
     */
    private NoRowsException _rowsException;
}
