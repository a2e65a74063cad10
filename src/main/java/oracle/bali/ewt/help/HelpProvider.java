package oracle.bali.ewt.help;

import java.awt.Component;

/**
 * Shows the help of components.
 */
public interface HelpProvider
{
  /**
   * Shows the help of the component.
   */
  public void showHelp(Component component) throws HelpUnavailableException;
}
