package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.ewt.util.StringUtils;

/**
 * Provides user interface panel that allows the user to choose a CMYK color.
 */
class CMYKComponent extends BaseColorEditor
{
  /**
   * Creates a new ColorEditor panel.
   */
  public CMYKComponent()
  {
    super();

    // Listener for the values of the spin boxes
    Listener l = new Listener();

    // Spin boxes used
    _cyan = new NumericSpinBox(0, 100);
    _cyan.addChangeListener(l);
    _magenta = new NumericSpinBox(0, 100);
    _magenta.addChangeListener(l);
    _yellow = new NumericSpinBox(0, 100);
    _yellow.addChangeListener(l);
    _black = new NumericSpinBox(0, 100);
    _black.addChangeListener(l);

    // Labels used
    _cyanLabel = new JLabel(" ");
    _cyanLabel.setLabelFor(_cyan);
    _cyanSuffix = new JLabel(_SUFFIX);
    _magentaLabel = new JLabel(" ");
    _magentaLabel.setLabelFor(_magenta);
    _magentaSuffix = new JLabel(_SUFFIX);
    _yellowLabel = new JLabel(" ");
    _yellowLabel.setLabelFor(_yellow);
    _yellowSuffix = new JLabel(_SUFFIX);
    _blackLabel = new JLabel(" ");
    _blackLabel.setLabelFor(_black);
    _blackSuffix = new JLabel(_SUFFIX);

    // Grid Bag used for Panel
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gbl);

    // Sets the insets used for each panel
    gbc.insets = _INSETS;

    // Cyan Panel
    gbc.gridwidth = 1;
    gbl.setConstraints(_cyanLabel, gbc);
    add(_cyanLabel);
    // The label takes one cell, the spin box is the next to last in the row, and the suffix ends
    // the row, giving four rows of label, field and "%".
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(_cyan, gbc);
    add(_cyan);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_cyanSuffix, gbc);
    add(_cyanSuffix);

    // Magenta Panel
    gbc.gridwidth = 1;
    gbl.setConstraints(_magentaLabel, gbc);
    add(_magentaLabel);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(_magenta, gbc);
    add(_magenta);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_magentaSuffix, gbc);
    add(_magentaSuffix);

    // Yellow Panel
    gbc.gridwidth = 1;
    gbl.setConstraints(_yellowLabel, gbc);
    add(_yellowLabel);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(_yellow, gbc);
    add(_yellow);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_yellowSuffix, gbc);
    add(_yellowSuffix);

    // Black Panel
    gbc.gridwidth = 1;
    gbl.setConstraints(_blackLabel, gbc);
    add(_blackLabel);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(_black, gbc);
    add(_black);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(_blackSuffix, gbc);
    add(_blackSuffix);

    return;
  } // CMYKComponent()


  /**
   * Changes the Color based on the values of the spin boxes.
   */
  private void _updateColor()
  {

    // Read in the values
    float c = _cyan.getIntValue();
    float m = _magenta.getIntValue();
    float y = _yellow.getIntValue();
    float k = _black.getIntValue();

    // Transform it into a rgb values
    float r;
    float g;
    float b;
    // Component plus black can reach 200, which gives a negative channel before clamping. For
    // example, c=60, k=50 gives r = (1 - 1.1) * 255 = -25.5, clamped to 0.
    r = (c + k);
    g = (m + k);
    b = (y + k);

    // Scale into the 0-255 range
    r = (1F - r / 100) * 255F;
    g = (1F - g / 100) * 255F;
    b = (1F - b / 100) * 255F;

    // Clamp, since a component plus black may exceed 100%
    int red = Math.max(0, Math.min((int) r, 255));
    int green = Math.max(0, Math.min((int) g, 255));
    int blue = Math.max(0, Math.min((int) b, 255));

    storeColor(new Color(red, green, blue));
    return;
  } // _updateColor()


  /**
   * Updates the fields when the color is changed
   */
  protected void colorChanged(Color color)
  {
    // Setting the spin boxes fires change events; without this flag each one would rebuild and
    // store a color from half-updated fields.
    _ignoreEvents = true;

    float red   = color.getRed();
    float green = color.getGreen();
    float blue  = color.getBlue();


    float c = 1 - (red / 255F);
    float m = 1 - (green / 255F);
    float y = 1 - blue / 255F;

    // Truncation makes the round trip lossy. Red 128 gives c of about 0.498, which becomes cyan
    // 49, and converting back gives 130.
    int cyan = (int) (100 * c);
    int magenta = (int) (100 * m);
    int yellow = (int) (100 * y);
    // Black takes the shared part of C, M and Y. For example, RGB(255,128,0) gives C=0, M=49,
    // Y=100, so K=0. For RGB(51,51,51), C=M=Y=80, so K=80 and the rest become 0.
    int black = Math.min(cyan, Math.min(magenta, yellow));

    cyan = cyan - black;
    magenta = magenta - black;
    yellow = yellow - black;

    // Display the fields
    _cyan.setIntValue(cyan);
    _magenta.setIntValue(magenta);
    _yellow.setIntValue(yellow);
    _black.setIntValue(black);

    _ignoreEvents = false;
    return;
  } // colorChanged(Color)


  /**
   * Enable or disable this component and all of its children
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    _cyanLabel.setEnabled(enabled);
    _magentaLabel.setEnabled(enabled);
    _yellowLabel.setEnabled(enabled);
    _blackLabel.setEnabled(enabled);
    _cyan.setEnabled(enabled);
    _magenta.setEnabled(enabled);
    _yellow.setEnabled(enabled);
    _black.setEnabled(enabled);
    _cyanSuffix.setEnabled(enabled);
    _magentaSuffix.setEnabled(enabled);
    _yellowSuffix.setEnabled(enabled);
    _blackSuffix.setEnabled(enabled);
  } // setEnabled(boolean)


  /**
   * Updates the accessible names of the spin boxes used within this editor.
   */
  protected void updateAccessibleNames()
  {
    // Accessible names are human readable label text translated for their
    // locale
    String name = __getTranslatedString("COLORCHOOSER.CYAN_DESCRIPTION");
    _cyan.getAccessibleContext().setAccessibleName(name);
    name = __getTranslatedString("COLORCHOOSER.YELLOW_DESCRIPTION");
    _yellow.getAccessibleContext().setAccessibleName(name);
    name = __getTranslatedString("COLORCHOOSER.MAGENTA_DESCRIPTION");
    _magenta.getAccessibleContext().setAccessibleName(name);
    name = __getTranslatedString("COLORCHOOSER.BLACK_DESCRIPTION");
    _black.getAccessibleContext().setAccessibleName(name);
  }

  /**
   * Updates the labels used within this editor for a specific locale.
   */
  protected void updateLabels(Locale locale)
  {
    // Cyan Label
    String label =
      BaseColorEditor.__getTranslatedString(locale, "COLORCHOOSER.CYAN_LABEL");
    _cyanLabel.setText(StringUtils.stripMnemonic(label));
    _cyanLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));

    // Magenta Label
    label =
        BaseColorEditor.__getTranslatedString(locale,
                                              "COLORCHOOSER.MAGENTA_LABEL");
    _magentaLabel.setText(StringUtils.stripMnemonic(label));
    _magentaLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));

    // Yellow Label
    label =
        BaseColorEditor.__getTranslatedString(locale,
                                              "COLORCHOOSER.YELLOW_LABEL");
    _yellowLabel.setText(StringUtils.stripMnemonic(label));
    _yellowLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));

    // Black Label
    label =
        BaseColorEditor.__getTranslatedString(locale,
                                              "COLORCHOOSER.BLACK_LABEL");
    _blackLabel.setText(StringUtils.stripMnemonic(label));
    _blackLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
  }

  private class Listener implements ChangeListener
  {
    Listener()
    {
      super();
    }

    public void stateChanged(ChangeEvent e)
    {
      // Only changes made by the user reach storeColor; programmatic updates from colorChanged are
      // ignored.
      if (!_ignoreEvents)
        _updateColor();
    }
  }
  
  private boolean _ignoreEvents;
  
  // Instance Variables
  // Labels used should not be shared between components
  // which is why they are instance variables
  private JLabel _cyanLabel;
  private JLabel _magentaLabel;
  private JLabel _yellowLabel;
  private JLabel _blackLabel;
  private JLabel _cyanSuffix;
  private JLabel _magentaSuffix;
  private JLabel _yellowSuffix;
  private JLabel _blackSuffix;
  private NumericSpinBox _cyan;
  private NumericSpinBox _magenta;
  private NumericSpinBox _yellow;
  private NumericSpinBox _black;

  private static final String _SUFFIX    = String.valueOf('%');
  
  private static final Insets        _INSETS    = new Insets(0, 0, 3, 3);

  // Class Variables
  // CMYK
  private static final String _KEY_CYAN      = "COLORCHOOSER.CYAN_LABEL";
  private static final String _KEY_MAGENTA   = "COLORCHOOSER.MAGENTA_LABEL";
  private static final String _KEY_YELLOW    = "COLORCHOOSER.YELLOW_LABEL";
  private static final String _KEY_BLACK     = "COLORCHOOSER.BLACK_LABEL";

  private static final String _KEY_CYAN_DESC      = "COLORCHOOSER.CYAN_DESCRIPTION";
  private static final String _KEY_MAGENTA_DESC   = "COLORCHOOSER.MAGENTA_DESCRIPTION";
  private static final String _KEY_YELLOW_DESC    = "COLORCHOOSER.YELLOW_DESCRIPTION";
  private static final String _KEY_BLACK_DESC     = "COLORCHOOSER.BLACK_DESCRIPTION";
} // class CMYKComponent
