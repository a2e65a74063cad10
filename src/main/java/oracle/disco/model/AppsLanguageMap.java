/*
 * Maps an NLS_LANG name, alone or as LANGUAGE_TERRITORY, to a java.util.Locale through a static
 * table of ISO codes. The table is built on the first lookup and then shared by all callers, who
 * only read it.
 */
package oracle.disco.model;

import java.util.Hashtable;
import java.util.Locale;

public class AppsLanguageMap
{
  /**
   * Maps an NLS_LANG value to an ISO Standard Locale
   */
  public static Locale mapNLSLangToLocale(String nlsLang)
  {
    // Double-checked lazy initialisation, locking on the class object; _map is volatile and published only once filled.
    if (null == _map)
    {
      // The lock is the Class object for this class, looked up by name on the first call and
      // cached in _appsLanguageMapClass.
      synchronized (_appsLanguageMapClass != null ? _appsLanguageMapClass : (_appsLanguageMapClass = classForName("oracle.disco.model.AppsLanguageMap")))
      {
        if (null == _map)
        {
          _initializeMap();
        }
      }
    }

    Locale l = null;
    String isoString = null, langCode, ctryCode;

    if (null != nlsLang)
    {
      // Keys are stored in upper case, so "american_america" becomes "AMERICAN_AMERICA" and finds
      // "en_US". A null input or an unknown name leaves l null, and the method returns null.
      isoString = (String)_map.get(nlsLang.toUpperCase());

      if (isoString != null)
      {
        // Table values are either two letters ("fr") or five characters in the form xx_YY. The
        // country is taken from positions 3 to 5, past the underscore.
        langCode = isoString.substring(0,2);

        ctryCode = "";

        if (isoString.length() > 2)
        {
          // Worked example: "en_US" has length 5, so ctryCode is "US" and the result is
          // Locale("en", "US"). "FRENCH" maps to "fr", whose length is 2, so the result is
          // Locale("fr", "") with no country.
          ctryCode = isoString.substring(3,5);
        }

        l = new Locale(langCode, ctryCode);
      }
    }

    return l;
  }

  private static void _initializeMap()
  {
    // This local table hides the static field on purpose. It is filled completely before the
    // single assignment at the end of the method, so a reader on the unsynchronized path never
    // sees a half-built map.
    Hashtable _map = new Hashtable(105);

    // Language only
    _map.put("ARABIC","ar");
    _map.put("BULGARIAN","bg");
    _map.put("CATALAN","ca");
    _map.put("CZECH","cs");
    _map.put("DANISH","da");
    _map.put("GERMAN","de");
    _map.put("GREEK","el");
    _map.put("AMERICAN","en");
    _map.put("ENGLISH","en");
    _map.put("SPANISH","es");
    _map.put("MEXICAN SPANISH","es");
    _map.put("LATIN AMERICAN SPANISH","es");
    _map.put("ESTONIAN","et");
    _map.put("FINNISH","fi");
    _map.put("FRENCH","fr");
    _map.put("CANADIAN FRENCH","fr");
    _map.put("CROATIAN","hr");
    _map.put("HUNGARIAN","hu");
    _map.put("INDONESIAN","in");
    _map.put("ICELANDIC","is");
    _map.put("ITALIAN","it");
    _map.put("HEBREW","iw");
    _map.put("JAPANESE","ja");
    _map.put("KOREAN","ko");
    _map.put("LITHUANIAN","lt");
    _map.put("LATVIAN","lv");
    _map.put("DUTCH","nl");
    _map.put("NORWEGIAN","no");
    _map.put("POLISH","pl");
    _map.put("BRAZILIAN PORTUGUESE","pt");
    _map.put("PORTUGUESE","pt");
    _map.put("ROMANIAN","ro");
    _map.put("RUSSIAN","ru");
    _map.put("SLOVAK","sk");
    _map.put("SOLVENIAN","sl");
    _map.put("SWEDISH","sv");
    _map.put("THAI","th");
    _map.put("TURKISH","tr");
    _map.put("UKRAINIAN","uk");
    _map.put("VIETNAMESE","vi");
    _map.put("SIMPLIFIED CHINESE","zh");
    _map.put("TRADITIONAL CHINESE","zh");

    // Language and territory
    _map.put("ARABIC_UNITED ARAB EMIRATES","ar_AE");
    _map.put("ARABIC_BAHRAIN","ar_BH");
    _map.put("ARABIC_ALGERIA","ar_DZ");
    _map.put("ARABIC_EGYPT","ar_EG");
    _map.put("ARABIC_IRAQ","ar_IQ");
    _map.put("ARABIC_JORDAN","ar_JO");
    _map.put("ARABIC_KUWAIT","ar_KW");
    _map.put("ARABIC_LEBANON","ar_LB");
    _map.put("ARABIC_LIBYA","ar_LY");
    _map.put("ARABIC_MOROCCO","ar_MA");
    _map.put("ARABIC_OMAN","ar_OM");
    _map.put("ARABIC_QATAR","ar_QA");
    _map.put("ARABIC_SAUDI ARABIA","ar_SA");
    _map.put("ARABIC_SYRIA","ar_SY");
    _map.put("ARABIC_TUNISIA","ar_TN");
    _map.put("ARABIC_YEMEN","ar_YE");
    _map.put("BULGARIAN_BULGARIA","bg_BG");
    _map.put("CATALAN_CATALONIA","ca_ES");
    _map.put("CZECH_CZECH REPUBLIC","cs_CZ");
    _map.put("DANISH_DENMARK","da_DK");
    _map.put("GERMAN_AUSTRIA","de_AT");
    _map.put("GERMAN_SWITZERLAND","de_CH");
    _map.put("GERMAN_GERMANY","de_DE");
    _map.put("GREEK_GREECE","el_GR");
    _map.put("AMERICAN_AMERICA","en_US");
    _map.put("ENGLISH_CANADA","en_CA");
    _map.put("ENGLISH_UNITED KINGDOM","en_GB");
    _map.put("SPANISH_SPAIN","es_ES");
    _map.put("MEXICAN SPANISH_MEXICO","es_MX");
    _map.put("LATIN AMERICAN SPANISH_MEXICO","es");
    _map.put("ESTONIAN_ESTONIA","et_EE");
    _map.put("FINNISH_FINLAND","fi_FI");
    _map.put("FRENCH_FRANCE","fr_FR");
    _map.put("CANADIAN FRENCH_CANADA","fr_CA");
    _map.put("FRENCH_SWITZERLAND","fr_CH");
    _map.put("CROATIAN_CROATIA","hr_HR");
    _map.put("HUNGARIAN_HUNGARY","hu_HU");
    _map.put("INDONESIAN_INDONESIA","in_ID");
    _map.put("ICELANDIC_ICELAND","is_IS");
    _map.put("ITALIAN_SWITZERLAND","it_CH");
    _map.put("ITALIAN_ITALY","it_IT");
    _map.put("HEBREW_ISRAEL","iw_IL");
    _map.put("JAPANESE_JAPAN","ja_JP");
    _map.put("KOREAN_KOREA","ko_KR");
    _map.put("LITHUANIAN_LITHUANIA","lt_LT");
    _map.put("LATVIAN_LATVIA","lv_LV");
    _map.put("DUTCH_THE NETHERLANDS","nl_NL");
    _map.put("NORWEGIAN_NORWAY","no_NO");
    _map.put("POLISH_POLAND","pl_PL");
    _map.put("BRAZILIAN PORTUGUESE_BRAZIL","pt_BR");
    _map.put("PORTUGUESE_PORTUGAL","pt_PT");
    _map.put("ROMANIAN_ROMANIA","ro_RO");
    _map.put("RUSSIAN_CIS","ru_RU");
    _map.put("SLOVAK_SLOVAKIA","sk_SK");
    _map.put("SOLVENIAN_SLOVENIA","sl_SI");
    _map.put("SWEDISH_FINLAND","sv_FI");
    _map.put("SWEDISH_SWEDEN","sv_SE");
    _map.put("THAI_THAILAND","th_TH");
    _map.put("TURKISH_TURKEY","tr_TR");
    _map.put("UKRAINIAN_UKRAINE","uk_UA");
    _map.put("VIETNAMESE_VIETNAM","vi_VN");
    _map.put("SIMPLIFIED CHINESE_CHINA","zh_CN");
    _map.put("TRADITIONAL CHINESE_HONG KONG","zh_HK");
    _map.put("TRADITIONAL CHINESE_TAIWAN","zh_TW");

    // This write to the volatile field is what publishes the finished table to other threads.
    AppsLanguageMap._map = _map;


  }

  /**
   * Stays null until the first call to mapNLSLangToLocale.
   */
  private static volatile Hashtable _map = null;
  static Class _appsLanguageMapClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the lock expression in
   * mapNLSLangToLocale needs no try block.
   */
  static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
  }

}
