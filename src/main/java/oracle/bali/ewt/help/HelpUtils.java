package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Help of components: a component may carry a help ID, help set and help
 * provider; help for it is shown by the provider of the component or of
 * its nearest ancestor that has one, else by the default provider.
 */
public final class HelpUtils
{
  private HelpUtils()
  {
  }

  /**
   * Sets the provider used where a component has none; null for none.
   */
  public static void setDefaultHelpProvider(HelpProvider provider)
  {
    // The default is read at each showHelp, so a change applies to later calls.
    _sDefaultProvider = provider;
  }

  public static HelpProvider getDefaultHelpProvider()
  {
    return _sDefaultProvider;
  }

  /**
   * Shows the help of the component.
   *
   * @throws HelpUnavailableException if no provider is found
   */
  public static void showHelp(Component component)
    throws HelpUnavailableException
  {
    HelpProvider provider = null;

    // Walks up the parents and stops at the first component with a provider; components that are
    // not JComponents never have one.
    for (Component c = component; (c != null) && (provider == null);
         c = c.getParent())
    {
      provider = getHelpProvider(c);
    }

    if (provider == null)
      provider = _sDefaultProvider;

    if (provider == null)
      throw new HelpUnavailableException("No help provider for " + component);

    // The component asked for is passed on, not the ancestor the provider was found on.
    provider.showHelp(component);
  }

  public static void setHelpID(Component component, String helpID)
  {
    _put(component, _HELP_ID, helpID);
  }

  public static String getHelpID(Component component)
  {
    return (String)_get(component, _HELP_ID);
  }

  public static void setHelpProvider(Component component, HelpProvider provider)
  {
    _put(component, _HELP_PROVIDER, provider);
  }

  public static HelpProvider getHelpProvider(Component component)
  {
    return (HelpProvider)_get(component, _HELP_PROVIDER);
  }

  public static void setHelpSet(Component component, Object helpSet)
  {
    _put(component, _HELP_SET, helpSet);
  }

  public static Object getHelpSet(Component component)
  {
    return _get(component, _HELP_SET);
  }

  /**
   * Only JComponents hold client properties; on other components a set is ignored and a get
   * returns null.
   */
  private static void _put(Component component, Object key, Object value)
  {
    if (component instanceof JComponent)
      ((JComponent)component).putClientProperty(key, value);
  }

  private static Object _get(Component component, Object key)
  {
    if (component instanceof JComponent)
      return ((JComponent)component).getClientProperty(key);

    return null;
  }

  /**
   * These are client property keys; putting a null value removes the property.
   */
  private static final Object _HELP_ID = "EWTHelpID";
  private static final Object _HELP_PROVIDER = "EWTHelpProvider";
  private static final Object _HELP_SET = "EWTHelpSet";

  private static HelpProvider _sDefaultProvider;
}
