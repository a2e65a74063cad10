package oracle.disco.help;

import oracle.bali.ewt.help.HelpProvider;

/**
 * A help provider that also supplies a lookup key, which HelpUI uses to find the help file.
 */
public interface QuerywizardHelpProvider extends HelpProvider
{
  /**
   * @return the key used to look up the help reference
   */
  public String getClassName();
}
