package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.util.Locale;

/**
 * Utilities for locales and reading directions. Reading directions are 0
 * (default), 1 (left to right) and 2 (right to left); alignments are 1
 * (left) and 2 (right).
 */
public final class LocaleUtils
{
  /**
   * The Arabic locale.
   */
  public static final Locale ARABIC = new Locale("ar", "");

  private LocaleUtils()
  {
  }

  /**
   * Returns the locale of the component, or the default locale when the
   * component has none of its own or is null.
   */
  public static Locale getDefaultableLocale(Component component)
  {
    if (component != null)
    {
      try
      {
        // Throws when neither the component nor any parent has a locale.
        return component.getLocale();
      }
      catch (IllegalComponentStateException e)
      {
        // no locale set on it nor on its parents
      }
    }

    // Reached for null and for a component with no locale up its parents.
    return Locale.getDefault();
  }

  /**
   * Returns the alignment of text for the reading direction: right for
   * right to left, else left.
   */
  public static int getAlignmentForReadingDirection(int readingDirection)
  {
    // Reading directions 0 and 1 both give left (1); only 2 gives right.
    return (readingDirection == 2) ? 2 : 1;
  }
}
