package oracle.bali.ewt.olaf;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

import oracle.bali.ewt.LookAndFeel;

/**
 * Colors of the Oracle look and feel, as a Metal theme, with the darker
 * color under DARK_LOOK that frames dialogs and panes.
 */
public class ColorScheme extends DefaultMetalTheme
{
  /** UIDefaults key of the dark color that frames dialogs and panes. */
  public static final String DARK_LOOK = LookAndFeel.DARK_LOOK;

  /**
   * Returns the scheme of the name. Titanium is the one scheme there is,
   * so it is returned for every name.
   */
  public static ColorScheme getColorScheme(String name)
  {
    // The name is ignored; null and every other name give the same shared instance.
    return _sTitanium;
  }

  /**
   * @param name the name of the scheme
   * @param primary the three primary colors, darkest first
   * @param secondary the three secondary colors, darkest first
   * @param darkLook the dark framing color
   */
  protected ColorScheme(
    String  name,
    Color[] primary,
    Color[] secondary,
    Color   darkLook)
  {
    _name = name;
    // Colors are wrapped as ColorUIResource so Swing treats them as look and feel defaults, to be
    // replaced when the look and feel changes.
    _primary = _toResources(primary);
    _secondary = _toResources(secondary);
    _darkLook = new ColorUIResource(darkLook);
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Returns the dark framing color.
   */
  public ColorUIResource getDarkLook()
  {
    return _darkLook;
  }

  protected ColorUIResource getPrimary1()
  {
    // Index 0 is the darkest, matching Metal's primary1 to 3. Each array needs three colors, or
    // the third getter throws.
    return _primary[0];
  }

  protected ColorUIResource getPrimary2()
  {
    return _primary[1];
  }

  protected ColorUIResource getPrimary3()
  {
    return _primary[2];
  }

  protected ColorUIResource getSecondary1()
  {
    return _secondary[0];
  }

  protected ColorUIResource getSecondary2()
  {
    return _secondary[1];
  }

  protected ColorUIResource getSecondary3()
  {
    return _secondary[2];
  }

  private static ColorUIResource[] _toResources(Color[] colors)
  {
    // A null array throws here.
    ColorUIResource[] resources = new ColorUIResource[colors.length];

    for (int i = 0; i < colors.length; i++)
      resources[i] = new ColorUIResource(colors[i]);

    return resources;
  }

  /**
   * Three primary and three secondary colors, darkest first, then the dark framing color. As a
   * static final it is built once and shared.
   */
  private static final ColorScheme _sTitanium = new ColorScheme(
    "Titanium",
    new Color[] { new Color(49, 73, 107), new Color(99, 130, 170),
                  new Color(187, 201, 222) },
    new Color[] { new Color(102, 102, 102), new Color(153, 153, 153),
                  new Color(214, 214, 214) },
    new Color(140, 148, 165));

  private String            _name;
  private ColorUIResource[] _primary;
  private ColorUIResource[] _secondary;
  private ColorUIResource   _darkLook;
}
