/*
 * Keeps the base class's masks and patterns unchanged, tags them with the number mask type and
 * offers the 1000 separator choice.
 */
package oracle.disco.format;

import oracle.disco.model.FormatMask;
import oracle.disco.ui.UIContext;

/**
 * The "Number" category of the number formats.
 */
public class GeneralNumberComponent extends NumberFormatComponent
{
  public GeneralNumberComponent(String name, UIContext context)
  {
    super(name, context, true);
  }

  protected int getMaskType()
  {
    return FormatMask.NUMBER_TYPE;
  }
}
