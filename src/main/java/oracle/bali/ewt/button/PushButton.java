package oracle.bali.ewt.button;

import javax.swing.Icon;
import javax.swing.JButton;

import oracle.bali.share.collection.StringKey;

/**
 * A PushButton is the JEWT implementation of the JButton object
 * in swing. It simply provides access to a set of client properties
 * that can be used to notify this button that it is a special button,
 * either for all buttons in a particular panel or cross-control groups
 * of buttons.
 */
public class PushButton extends JButton
{
  /**
   * Both keys are public and non-final, so any code holding a button can read or replace these
   * client properties directly.
   */
  public static Object LEFTMOST_BUTTON_KEY = new StringKey("EWTLeftmostButton");
  public static Object RIGHTMOST_BUTTON_KEY = new StringKey("EWTRightmostButton");
  /**
   * Creates a PushButton with no set text or icon.
   */
  public PushButton()
  {
    this(null, null);
  }

  /**
   * Creates a PushButton with text.
   *
   * @param text  the text of the PushButton.
   */
  public PushButton(String text)
  {
    this(text, null);
  }

  /**
   * Creates a PushButton with initial text and an icon.
   *
   * @param text  the text of the PushButton.
   * @param icon  the Icon image to display on the PushButton.
   */
  public PushButton(
    String text,
    Icon icon
  )
  {
    super(text, icon);
  }

  /**
   * Creates a PushButton with an icon.
   */
  public PushButton(
    Icon icon
  )
  {
    this(null, icon);
  }


  /**
   * Gets the leftmost property for this button.  If this doesn't exist, return null so we can distinguish
   * between the default setting and specifying no leftmost/rightmost status
   */
  private Boolean _getLeftmost()
  {
    Object leftmost = getClientProperty(LEFTMOST_BUTTON_KEY);
    // A value of any other type under the key is treated as unset, the same as no value.
    if (leftmost instanceof Boolean)
      return (Boolean) leftmost;
    return null;
  }


  /**
   * Gets the rightmost property for this button.  If this doesn't exist, return null so we can distinguish
   * between the default setting and specifying no leftmost/rightmost status
   */
  private Boolean _getRightmost()
  {
    Object rightmost = getClientProperty(RIGHTMOST_BUTTON_KEY);
    if (rightmost instanceof Boolean)
      return (Boolean) rightmost;
    return null;
  }


  /**
   *  Gets the leftmost property for this button.
   */
  public boolean isLeftmost()
  {
    Boolean leftmost = _getLeftmost();
    if (leftmost!=null)
    {
      return leftmost.booleanValue();
    }
    return false;
  }


  /**
   * Gets the rightmost property for this button.
   */
  public boolean isRightmost()
  {
    Boolean rightmost = _getRightmost();
    if (rightmost!=null)
    {
      return rightmost.booleanValue();
    }
    return false;
  }


  /**
   *  Sets the leftmost property for this button.  Only buttons that are
   * leftmost or rightmost go through special handling
   */
  public void setLeftmost(boolean leftmost)
  {
    Boolean oldValue = _getLeftmost();
    // An unset property counts as a change even when the new value is false, so the property
    // always ends up stored explicitly.
    if (oldValue==null || (oldValue.booleanValue() != leftmost)) // we are changing it
    {
      putClientProperty(LEFTMOST_BUTTON_KEY, leftmost ? Boolean.TRUE : Boolean.FALSE);
      // No relayout happens when going from unset to true. Unset to false, and any change between
      // stored values, revalidate.
      if (!(oldValue==null && leftmost))
        revalidate();
    }
  }


  /**
   * Sets the rightmost property for this button.  Only buttons that are
   * leftmost or rightmost go through special handling
   */
  public void setRightmost(boolean rightmost)
  {
    Boolean oldValue = _getRightmost();
    if (oldValue==null || (oldValue.booleanValue() != rightmost)) // we are changing it
    {
      putClientProperty(RIGHTMOST_BUTTON_KEY, rightmost ? Boolean.TRUE : Boolean.FALSE);
      // Same rule as setLeftmost: only unset to true skips revalidate.
      if (!(oldValue==null && rightmost))
        revalidate();
    }
  }
}
