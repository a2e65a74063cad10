package oracle.bali.ewt.olaf;

/**
 * The Oracle look and feel as named for use in a browser.
 */
public class BrowserLookAndFeel extends OracleLookAndFeel
{
  public BrowserLookAndFeel()
  {
  }

  /**
   * Differs from OracleLookAndFeel only in name, ID and description.
   */
  public String getName()
  {
    return "Browser";
  }

  public String getID()
  {
    return "Browser";
  }

  public String getDescription()
  {
    return "The Oracle Look and Feel for browsers";
  }
}
