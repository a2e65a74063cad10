package oracle.disco.format;

import oracle.disco.model.FormatMask;
import oracle.disco.ui.UIContext;

/**
 * The "Scientific" category of the number formats: one digit, the decimal places and the
 * exponent, as "9.99EEEE" masks it.
 */
public class ScientificNumberComponent extends NumberFormatComponent
{
  public ScientificNumberComponent(String name, UIContext context)
  {
    // False hides the separator checkbox, and the separator then counts as off in the mask.
    super(name, context, false);
  }

  protected int getMaskType()
  {
    return FormatMask.SCIENTIFIC_TYPE;
  }

  protected String createMask(int decimals, boolean separator, boolean brackets)
  {
    // One leading digit, then the decimals: two decimals give "9.99EEEE", or "9.99EEEEPR" with
    // brackets.
    StringBuffer mask = new StringBuffer("9");
    if (decimals > 0)
    {
      mask.append('.');
      for (int i = 0; i < decimals; i++)
        mask.append('9');
    }
    mask.append("EEEE");
    if (brackets)
      mask.append("PR");
    return mask.toString();
  }

  protected String createPattern(int decimals, boolean separator)
  {
    // False keeps a checked but hidden separator out of the pattern; two decimals give "0.00E00".
    return super.createPattern(decimals, false) + "E00";
  }
}
