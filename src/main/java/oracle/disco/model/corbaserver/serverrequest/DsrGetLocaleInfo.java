/*
 * Reads the server's locale settings through the locale interface and collects them in a new
 * LocaleInfoImpl. xmlUpdateServer first takes the maybe-transaction step for the edit-sheet query
 * wizard interface. It then makes one GetData call with no criteria, walks every reply row and
 * dispatches on the row name, splitting locale codes into language and country. No constructor
 * binds a context, so setContext must run first.
 */
package oracle.disco.model.corbaserver.serverrequest;

import java.util.Locale;

import oracle.disco.model.LocaleInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.LocaleInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiLocaleInfo;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrGetLocaleInfo extends DsrCorbaXML implements DsiLocaleInfo
{

	private LocaleInfoImpl _localeInfo;
	private static final EDCIConstant _interfaceName= EDCIConstant.kLocaleInterface;

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
	      maybeWithinTransaction(EDCIConstant.kEditSheetQueryWizardInterface);

		DCICriterion[] criteria = new DCICriterion[0];
		
		DCITableHolder destData_p = new DCITableHolder();
		
		
		EDCIModelStatus stsReturn = getActionInterface().GetData(_interfaceName,
															   criteria,
															   destData_p);
		_extractLocaleInfoFromTable(destData_p);
		return stsReturn;

	}

	public LocaleInfo getLocaleInfo()
	{
		return _localeInfo;
	}

	private void _extractLocaleInfoFromTable(DCITableHolder destData_p)
	{
		// Each call replaces the previous result rather than merging into it.
		_localeInfo = new LocaleInfoImpl();

		
		// Rows with other names are ignored, and a setting whose row is absent keeps whatever
		// value LocaleInfoImpl starts with.
		for (int i = 0,iSz =  destData_p.value.length; i < iSz; i++) {
			//Get the identifier
			switch(CorbaConversionHelper.getRowName(destData_p.value,i).value())
			{
				case 724: // current locale
				{

					String supportedLocale = "";
					supportedLocale =  CorbaConversionHelper.getTextData(destData_p.value,i,0);
					
					Locale locale = new Locale("","");
					
					locale = _constructLocaleFromCode(supportedLocale);
					
					_localeInfo.setLocale(locale);
				}
				break;						
				case 725: // supported locales
				{
					String[] supportedLocaleName = new String[1];
					supportedLocaleName[0] = "";
					// Each entry of the row becomes one Locale in the same position, so a row of
					// "en_US" and "fr" gives Locale("en","US") and Locale("fr","").
					supportedLocaleName =  CorbaConversionHelper.getTextDataArray(destData_p.value,i);				

					Locale locale[] = new Locale[supportedLocaleName.length];
					if(supportedLocaleName!=null && supportedLocaleName.length>0){
						for(int j=0,jSz = supportedLocaleName.length;j<jSz;j++){
							locale[j] = _constructLocaleFromCode(supportedLocaleName[j]);
						}
					}
					
					_localeInfo.setSupportedLocales(locale);
				}
				break;
				case 726: // NLS sort
				{
					_localeInfo.setNLSSort(CorbaConversionHelper.getTextData(destData_p.value,i,0));
				}
				break;
				case 727: // NLS date format
				{
					_localeInfo.setNLSDateFormat(CorbaConversionHelper.getTextData(destData_p.value,i,0));
				}
				break;
				case 728: // NLS date language
				{
					_localeInfo.setNLSDateLanguage(CorbaConversionHelper.getTextData(destData_p.value,i,0));
				}
				break;
				case 729: // NLS numeric characters
				{
					_localeInfo.setNLSNumericCharacters(CorbaConversionHelper.getTextData(destData_p.value,i,0));
				}
				break;
			}
		}
	}

	/**
	 * Splits at the first underscore only: "en_US" gives language "en" and country "US",
	 * "zh_Hant_TW" gives "zh" and "Hant_TW", and a code without an underscore becomes the language
	 * with an empty country. Null input throws NullPointerException.
	 */
	private Locale _constructLocaleFromCode(String localecode){
		String language = "";
		String country = "";
		if(localecode.indexOf("_",0)!=-1){
			language = localecode.substring(0,localecode.indexOf("_",0));
			country = localecode.substring(localecode.indexOf("_",0)+1);
		}else{
			language = localecode;
		}
		return new Locale(language,country);
	}	
}
