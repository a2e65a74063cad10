package oracle.disco.model;

import java.util.Locale;

/**
* Provides locale information for a session.
**/

public interface LocaleInfo 
{

  /**
  * Returns the <code>Locale</code> of this session.
  * @return the <code>Locale</code> of this session.
  **/
  public Locale getLocale();

  /**
  * Returns an array of supported <code>Locale</code>'s
  * @return the array of supported <code>Locale</code>'s.
  **/
  public Locale[] getSupportedLocales();

  /**
  * Returns the NLSSort specified for the session.
  */
  public String getNLSSort();

  /**
  * Returns the NLSDateFormat specified for the session.
  */
  public String getNLSDateFormat();

  /**
  * Returns the NLSDateLanguage specified for the session.
  */
  public String getNLSDateLanguage();

  /**
  * Returns the NLSNumericCharacters specified for the session.
  */
  public String getNLSNumericCharacters();
  
  /**
  * Sets the locale for the session.
  * @param locale the locale of the session.
  */
  public void setLocale(Locale locale);
  
  /**
  * Sets the NLSSort specified for the session.
  * @param sort the sort of the session.
  */
  public void setNLSSort(String sort);

  /**
  * Sets the NLSDateFormat specified for the session.
  * @param format the date format of the session.
  */
  public void setNLSDateFormat(String format);

  /**
  * Sets the NLSDateLanguage specified for the session.
  * @param language the date language of the session.
  */
  public void setNLSDateLanguage(String language);

  /**
  * Sets the NLSNumericCharacters specified for the session.
  * @param characters the numeric characters of the session.
  */
  public void setNLSNumericCharacters(String characters);
}
