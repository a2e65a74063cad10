package oracle.disco.model.corbaserver;

import java.util.Locale;

//-----------------------------------------------------------------------------
/**
 * Interface representing a ResourceManager for use in a DiscoSession.
 *
 */
//-----------------------------------------------------------------------------

public
interface Resources
{
  /**
   * Get the 'active' Locale.
   */
  public Locale getLocale();

  /**
   * Set the 'active' Locale, which is used for calls to
   * getTranslatedString.
   */
  public void setLocale(Locale l);


  /**
   *  Returns the translated string for a specified English string in
   *  accordance with the specified locale.
   */
  public String getTranslatedString(String t);
}
