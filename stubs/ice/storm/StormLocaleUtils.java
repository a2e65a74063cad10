package ice.storm;

import java.util.Locale;

/**
 * Stand-in for the locale settings of the ICEbrowser engine, which is not available here. The
 * viewports made afterwards take the locale.
 */
public class StormLocaleUtils
{
  public static void setLocale(Locale locale)
  {
    _locale = locale;
  }

  static Locale getLocale()
  {
    return _locale;
  }

  private static Locale _locale = Locale.getDefault();
}
