package oracle.bali.ewt.util;

import java.awt.event.KeyEvent;
import java.util.Locale;

/**
 * Utilities for label strings. In a label, "&amp;" marks the next
 * character as the mnemonic, and "&amp;&amp;" stands for one "&amp;".
 */
public final class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * Returns the label without its mnemonic marker, "&amp;&amp;" turned to
   * "&amp;".
   */
  public static String stripMnemonic(String label)
  {
    // Returns the same instance when there is no marker; null stays null.
    if ((label == null) || (label.indexOf(_MNEMONIC_CHAR) < 0))
      return label;

    // The result is never longer than the label.
    StringBuffer buffer = new StringBuffer(label.length());
    int length = label.length();

    for (int i = 0; i < length; i++)
    {
      char c = label.charAt(i);

      // A trailing "&" has nothing after it and is kept. Example: "Save &As" gives "Save As",
      // "R&&D" gives "R&D".
      if ((c == _MNEMONIC_CHAR) && (i + 1 < length))
      {
        // keep the next character, whatever it is
        i++;
        c = label.charAt(i);
      }

      buffer.append(c);
    }

    return buffer.toString();
  }

  /**
   * Returns the index, in the stripped label, of the mnemonic character,
   * or -1 if the label has none.
   */
  public static int getMnemonicIndex(String label)
  {
    if (label == null)
      return -1;

    int length = label.length();
    int markers = 0;

    // Stops before the last character, so a trailing "&" marks nothing. Example: "R&&D &Go" gives
    // 4, the "G" of "R&D Go".
    for (int i = 0; i < length - 1; i++)
    {
      if (label.charAt(i) == _MNEMONIC_CHAR)
      {
        // Each "&&" before the marker shrinks to one character, hence the subtraction.
        if (label.charAt(i + 1) != _MNEMONIC_CHAR)
          return i - markers;

        // "&&" is a plain "&"
        markers++;
        i++;
      }
    }

    return -1;
  }

  /**
   * Returns the key code of the mnemonic character of the label, or 0 if
   * the label has none.
   */
  public static int getMnemonicKeyCode(String label)
  {
    int index = getMnemonicIndex(label);

    if (index < 0)
      return 0;

    // The index is into the stripped label, so the character is taken from there.
    char c = stripMnemonic(label).charAt(index);
    int keyCode = KeyEvent.getExtendedKeyCodeForChar(c);

    // A character with no key code gives 0, as a label without a mnemonic does.
    return (keyCode == KeyEvent.VK_UNDEFINED) ? 0 : keyCode;
  }

  /**
   * Returns the string as it is to be drawn for the locale. Java 2D lays
   * out bidirectional text itself, so the string is returned as it is.
   */
  public static String getDisplayString(
    String string,
    Locale locale,
    int    readingDirection)
  {
    return string;
  }

  private static final char _MNEMONIC_CHAR = '&';
}
