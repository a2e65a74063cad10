package oracle.bali.ewt;

/**
 * Keys of the colors that the toolkit's components and painters take from
 * the UIDefaults of the current look and feel. The first keys are those of
 * Swing's system colors; the intensities and DARK_LOOK are defined by the
 * Oracle look and feel.
 */
public final class LookAndFeel
{
  /**
   * Holds only constants and is never made. The values are UIDefaults keys, read e.g. with
   * UIManager.getColor, which gives null when the current look and feel lacks the key.
   * CONTROL_INACTIVE_TEXT stands for Swing's textInactiveText, not a control key.
   */
  private LookAndFeel()
  {
  }

  /** Background of controls. */
  public static final String CONTROL = "control";

  /** Text of controls. */
  public static final String CONTROL_TEXT = "controlText";

  /** Shadow of controls. */
  public static final String CONTROL_SHADOW = "controlShadow";

  /** Dark shadow of controls. */
  public static final String CONTROL_DK_SHADOW = "controlDkShadow";

  /** Light highlight of controls. */
  public static final String CONTROL_LT_HIGHLIGHT = "controlLtHighlight";

  /** Text of disabled controls. */
  public static final String CONTROL_INACTIVE_TEXT = "textInactiveText";

  /** Background of text areas. */
  public static final String TEXT = "text";

  /** Background of selected text. */
  public static final String TEXT_HIGHLIGHT = "textHighlight";

  /** Foreground of selected text. */
  public static final String TEXT_HIGHLIGHT_TEXT = "textHighlightText";

  /** Color of normal intensity of the color scheme. */
  public static final String NORMAL_INTENSITY = "normalIntensity";

  /** Color of dark intensity of the color scheme. */
  public static final String DARK_INTENSITY = "darkIntensity";

  /** Color of light intensity of the color scheme. */
  public static final String LIGHT_INTENSITY = "lightIntensity";

  /** Darker background of panes that frame others. */
  public static final String DARK_LOOK = "darkLook";
}
