package oracle.disco.format;

import oracle.disco.model.FormatMask;
import oracle.disco.ui.UIContext;

/**
 * The "Percent" category of the number formats, for values that are percentages already.
 */
public class PercentNumberComponent extends NumberFormatComponent
{
  public PercentNumberComponent(String name, UIContext context)
  {
    super(name, context, true);
  }

  /**
   * The mask and samples are the plain number ones; only this type marks the percentage.
   */
  protected int getMaskType()
  {
    return FormatMask.PERCENT_TYPE;
  }
}
