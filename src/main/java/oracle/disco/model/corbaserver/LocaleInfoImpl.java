/*
 * A plain holder of a session's locale data. Each field is read and written through a matching
 * getter and setter, with no checks, copying or change events.
 */
package oracle.disco.model.corbaserver;

import java.util.Locale;

import oracle.disco.model.LocaleInfo;

/**
 * The locale of a session, the locales the server supports and the session's NLS settings.
 */
public class LocaleInfoImpl implements LocaleInfo
{
   private Locale _locale;
   /**
    * Starts as an empty array, so a new instance reports no supported locales rather than null.
    * The setter stores whatever array it gets, null included.
    */
   private Locale[] _supportedLocales = new Locale[0];
   /**
    * The NLS strings stay null until they are set.
    */
   private String _nlsSort;
   private String _nlsDateFormat;
   private String _nlsDateLanguage;
   private String _nlsNumericCharacters;

   /**
    * Leaves the locale null; createLocaleInfo in ModelFactoryImpl uses this form.
    */
   public LocaleInfoImpl()
   {
   }

   public LocaleInfoImpl(Locale locale)
   {
      _locale = locale;
   }

   public Locale getLocale()
   {
      return _locale;
   }

   public void setLocale(Locale locale)
   {
      _locale = locale;
   }

   public Locale[] getSupportedLocales()
   {
      return _supportedLocales;
   }

   public void setSupportedLocales(Locale[] locales)
   {
      _supportedLocales = locales;
   }

   public String getNLSSort()
   {
      return _nlsSort;
   }

   public void setNLSSort(String sort)
   {
      _nlsSort = sort;
   }

   public String getNLSDateFormat()
   {
      return _nlsDateFormat;
   }

   public void setNLSDateFormat(String format)
   {
      _nlsDateFormat = format;
   }

   public String getNLSDateLanguage()
   {
      return _nlsDateLanguage;
   }

   public void setNLSDateLanguage(String language)
   {
      _nlsDateLanguage = language;
   }

   public String getNLSNumericCharacters()
   {
      return _nlsNumericCharacters;
   }

   public void setNLSNumericCharacters(String characters)
   {
      _nlsNumericCharacters = characters;
   }
}
