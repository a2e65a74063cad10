package oracle.bali.ewt.olaf;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import oracle.bali.ewt.LookAndFeel;

/**
 * The Oracle look and feel: Metal in the colors of a ColorScheme, with
 * the colors of the toolkit's painters and the Oracle file chooser.
 */
public class OracleLookAndFeel extends MetalLookAndFeel
{
  public OracleLookAndFeel()
  {
  }

  /**
   * Sets the color scheme, by name, of the look and feels made after.
   */
  public static void setColorScheme(String name)
  {
    // Takes effect the next time getDefaults runs; a look and feel already installed keeps its
    // colors until then.
    _sScheme = ColorScheme.getColorScheme(name);
  }

  public String getName()
  {
    return "Oracle";
  }

  public String getID()
  {
    return "Oracle";
  }

  public String getDescription()
  {
    return "The Oracle Look and Feel";
  }

  public boolean isNativeLookAndFeel()
  {
    return false;
  }

  public boolean isSupportedLookAndFeel()
  {
    return true;
  }

  public UIDefaults getDefaults()
  {
    // The theme must be set before super.getDefaults builds the table from Metal's current theme.
    // setCurrentTheme is static, so it holds for every Metal look and feel.
    setCurrentTheme(_sScheme);
    return super.getDefaults();
  }

  protected void initClassDefaults(UIDefaults table)
  {
    super.initClassDefaults(table);
    // The file chooser is replaced by the Oracle one, named by class.
    table.put("FileChooserUI", "oracle.bali.ewt.olaf.OracleFileChooserUI");
  }

  protected void initSystemColorDefaults(UIDefaults table)
  {
    super.initSystemColorDefaults(table);

    // Read after super has filled the system colors, so CONTROL is already in the table.
    Color control = table.getColor(LookAndFeel.CONTROL);

    // The painters' intensity colors come from the control color and the scheme's highlight and
    // shadow.
    table.put(LookAndFeel.DARK_LOOK, _sScheme.getDarkLook());
    table.put(LookAndFeel.NORMAL_INTENSITY, new ColorUIResource(control));
    table.put(LookAndFeel.LIGHT_INTENSITY,
              new ColorUIResource(_sScheme.getControlHighlight()));
    table.put(LookAndFeel.DARK_INTENSITY,
              new ColorUIResource(_sScheme.getControlShadow()));
  }

  protected void initComponentDefaults(UIDefaults table)
  {
    super.initComponentDefaults(table);
    // The file chooser background follows the control color.
    table.put("FileChooser.background", table.getColor(LookAndFeel.CONTROL));
  }

  /**
   * Null gives Titanium, as every name does.
   */
  private static ColorScheme _sScheme = ColorScheme.getColorScheme(null);
}
