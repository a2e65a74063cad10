/*
 * Sends the client's locale and NLS settings to the server's locale interface in one
 * send-and-receive call, then rebuilds its LocaleInfo from the rows the server returns.
 * xmlUpdateServer turns the held LocaleInfo into five string rows, and _extractLocaleInfoFromTable
 * replaces the held object with a new LocaleInfoImpl filled from the reply, using
 * _constructLocaleFromCode to parse the locale code. getLocaleInfo therefore returns the caller's
 * object before a successful call and the server's view after it.
 */
package oracle.disco.model.corbaserver.serverrequest;

import java.util.Locale;

import oracle.disco.model.DiscoLocaleException;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.LocaleInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiLocaleInfo;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetLocaleInfo class implements the Dsr for setting LocaleInfo which in turn 
* sends the server LocaleInfo 
* 
*/
public class DsrSetLocaleInfo extends DsrCorbaXML implements DsiLocaleInfo
{
  /**
   * Holds the caller's LocaleInfo until xmlUpdateServer succeeds, then the values parsed from the
   * server reply.
   */
  private LocaleInfo _localeInfo;
  private static final EDCIConstant _interfaceName = EDCIConstant.kLocaleInterface;

  /**
   * The DsrSetLocaleInfo constructor constructs the Request with the proper Locale Info.
   */ 
  public DsrSetLocaleInfo(LocaleInfo p_localeInfo)
  {
    _localeInfo = p_localeInfo;
  }

   /**
   * This method sends the Locale Info to the CORBA server via rows built with
   * CorbaConversionHelper.addRow, and reads back the Locale Info the server returns.
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException, DiscoLocaleException
  {
    outsideTransaction();

    // Builds the locale code as the language, plus an underscore and the country when the country
    // is non-empty: Locale("en","US") gives "en_US", Locale("fr") gives "fr".
    String localeString = _localeInfo.getLocale().getLanguage();
    if(!_localeInfo.getLocale().getCountry().equals(""))
    localeString += "_" + _localeInfo.getLocale().getCountry();

    
    // Sized for the five addRow calls below; each row carries one string value.
    DCIRow [] dcirows = new DCIRow[5];
    CorbaConversionHelper.addRow( dcirows, 0, EDCIConstant.kCurrentLocale, EDCIConstant.kDCIString, 
                                  localeString);
    CorbaConversionHelper.addRow( dcirows, 1, EDCIConstant.kNlsSort, EDCIConstant.kDCIString, 
                                  _localeInfo.getNLSSort());
    CorbaConversionHelper.addRow( dcirows, 2, EDCIConstant.kNlsDateFormat, EDCIConstant.kDCIString, 
                                  _localeInfo.getNLSDateFormat());
    CorbaConversionHelper.addRow( dcirows, 3, EDCIConstant.kNlsDateLanguage, EDCIConstant.kDCIString, 
                                  _localeInfo.getNLSDateLanguage());
    CorbaConversionHelper.addRow( dcirows, 4, EDCIConstant.kNlsNumericCharacters, EDCIConstant.kDCIString, 
                                  _localeInfo.getNLSNumericCharacters());

    DCITableHolder dcitableholder = new DCITableHolder();
    try
    {
      // The reply table is parsed only if this call returns normally, so a thrown exception leaves
      // _localeInfo unchanged.
      EDCIModelStatus rc =  getActionInterface().SendReceiveData(_interfaceName, dcirows, dcitableholder);
      _extractLocaleInfoFromTable(dcitableholder);
      return rc;
    }
    catch(DCCORBAException corbaEx)
    {
      // A missing-message-file error code becomes a DiscoLocaleException carrying the server's
      // reason; every other CORBA error is rethrown unchanged.
      if(corbaEx.mErrorCode ==EDCIConstant.kDcmresMsgFileNotFound)
      throw new DiscoLocaleException(corbaEx.mReason);
      else
      throw(corbaEx);
    }
  }

  /**
   * This method retrieves the Locale Information for the service.
   */ 
  public LocaleInfo getLocaleInfo()
  {
    return _localeInfo;
  }
    
  /**
   * This method extracts the Locale Information from the service.
   */   
  private void _extractLocaleInfoFromTable(DCITableHolder tableholder)
  {
    // Starts from a new LocaleInfoImpl, so a setting the reply does not include stays at that
    // object's default rather than keeping the value that was sent.
    _localeInfo = new LocaleInfoImpl();
    int rowCount = tableholder.value.length;
    int rowIndex;
    for(rowIndex=0;rowIndex<rowCount;rowIndex++)
    {
      EDCIConstant rowName = CorbaConversionHelper.getRowName( tableholder.value, rowIndex);
      // Rows are matched on the numeric value of their name constant; a row that matches no case
      // is skipped, and only column 0 of a matched row is read.
      switch(rowName.value())
      {
        case 724:
          String language = CorbaConversionHelper.getTextData(tableholder.value, rowIndex, 0);
          _localeInfo.setLocale(_constructLocaleFromCode(language));
          break;
        case 726:
          _localeInfo.setNLSSort(CorbaConversionHelper.getTextData(tableholder.value, rowIndex, 0));
          break;
        case 727:
          _localeInfo.setNLSDateFormat(CorbaConversionHelper.getTextData(tableholder.value, rowIndex, 0));
          break;
        case 728:
          _localeInfo.setNLSDateLanguage(CorbaConversionHelper.getTextData(tableholder.value, rowIndex, 0));
          break;
        case 729:
          _localeInfo.setNLSNumericCharacters(CorbaConversionHelper.getTextData(tableholder.value, rowIndex, 0));
          break;
      }
    }
  }	

  /**
   * This method construts the Locale and returns it.
   */  
  private Locale _constructLocaleFromCode(String localeCode)
  {
    String language = ""; String country = "";
    // Splits at the first underscore only: "en_US" gives language "en" and country "US", "zh_TW_X"
    // gives "zh" and "TW_X", and a code with no underscore becomes the language with an empty
    // country.
    if(localeCode.indexOf("_", 0) != -1)
    {
      language = localeCode.substring(0, localeCode.indexOf("_", 0));
      country = localeCode.substring(localeCode.indexOf("_", 0) + 1);
    }
    else
    {
      language = localeCode;
    }
    Locale object = new Locale(language, country);
    return object;
  }
}
