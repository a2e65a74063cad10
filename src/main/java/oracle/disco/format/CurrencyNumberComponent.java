package oracle.disco.format;

import oracle.disco.model.FormatMask;
import oracle.disco.ui.UIContext;

/**
 * The "Currency" category of the number formats: numbers after the local currency symbol, the
 * "L" of the mask.
 */
public class CurrencyNumberComponent extends NumberFormatComponent
{
  public CurrencyNumberComponent(String name, UIContext context)
  {
    super(name, context, true);
  }

  protected int getMaskType()
  {
    return FormatMask.CURRENCY_TYPE;
  }

  protected String createMask(int decimals, boolean separator, boolean brackets)
  {
    // The "L" goes in front of the digits, so two decimals with a separator give
    // "L999G999G999G990D99".
    return "L" + super.createMask(decimals, separator, brackets);
  }

  protected String createPattern(int decimals, boolean separator)
  {
    // The sign of the locale's currency
    return "\u00A4" + super.createPattern(decimals, separator);
  }
}
