/*
 * Edits a color as hue, saturation and luminance in three numeric spin boxes, laid out as three
 * grid rows of label, box and unit suffix. A change in any box reaches one shared listener, which
 * rebuilds the color from all three values with HSLUtil.HSLtoRGB and passes it to storeColor.
 * Colors set from elsewhere arrive in colorChanged, which converts them back with RGBtoHSL and
 * writes the boxes while _ignoreEvents is raised. Label text, mnemonics and accessible names come
 * from translated strings through updateLabels and updateAccessibleNames.
 */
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

class HSLComponent extends BaseColorEditor
{
  public HSLComponent()
  {
    // One listener serves all three boxes; it rebuilds the color from every box, so it never needs
    // to know which one fired.
    Listener listener = new Listener();

    // Hue is edited in whole degrees from 0 to 360; saturation and luminance are whole percentages
    // that _updateColor divides by 100.
    _hue = new NumericSpinBox(0, _MAX_HUE);
    _hue.addChangeListener(listener);

    _sat = new NumericSpinBox(0, _MAX_SAT);
    _sat.addChangeListener(listener);

    _lum = new NumericSpinBox(0, _MAX_LUM);
    _lum.addChangeListener(listener);

    // Create the labels
    _hueLabel = new JLabel(" ");
    // Linking the label to its box lets the mnemonic set in updateLabels move focus into the box.
    _hueLabel.setLabelFor(_hue);

    // degrees
    _hueSuffix = new JLabel(_HUE_SUFFIX);

    _satLabel = new JLabel(" ");
    _satLabel.setLabelFor(_sat);

    // percent
    _satSuffix = new JLabel("%");

    _lumLabel = new JLabel(" ");
    _lumLabel.setLabelFor(_lum);

    // percent
    _lumSuffix = new JLabel("%");

    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  cons = new GridBagConstraints();

    setLayout(layout);

    cons.insets = _INSETS;

    // A width of 1, then RELATIVE, then REMAINDER puts label, box and suffix in one row, with the
    // suffix closing it; the same pattern repeats for saturation and luminance.
    cons.gridwidth = 1;
    layout.setConstraints(_hueLabel, cons);
    add(_hueLabel);

    cons.gridwidth = GridBagConstraints.RELATIVE;
    layout.setConstraints(_hue, cons);
    add(_hue);

    cons.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(_hueSuffix, cons);
    add(_hueSuffix);

    cons.gridwidth = 1;
    layout.setConstraints(_satLabel, cons);
    add(_satLabel);

    cons.gridwidth = GridBagConstraints.RELATIVE;
    layout.setConstraints(_sat, cons);
    add(_sat);

    cons.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(_satSuffix, cons);
    add(_satSuffix);

    cons.gridwidth = 1;
    layout.setConstraints(_lumLabel, cons);
    add(_lumLabel);

    cons.gridwidth = GridBagConstraints.RELATIVE;
    layout.setConstraints(_lum, cons);
    add(_lum);

    cons.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(_lumSuffix, cons);
    add(_lumSuffix);
  }

  private void _updateColor()
  {
    // Example: hue 120, 100% and 50% give m2 = 1 and m1 = 0 in HSLtoRGB, which produces red 0,
    // green 255 and blue 0, packed with full alpha as 0xff00ff00.
    double hue = _hue.getIntValue();
    double sat = _sat.getIntValue() / 100.0;
    double lum = _lum.getIntValue() / 100.0;
    storeColor(new Color(HSLUtil.HSLtoRGB(hue, sat, lum)));
  }


  /**
   This gets called whenever a color changes from
   another source.
   */
  protected void colorChanged(Color newColor)
  {
    // Get the HSL values
    double[] hsl = HSLUtil.RGBtoHSL(newColor.getRed(),
                                    newColor.getGreen(),
                                    newColor.getBlue());
    // Raised around the writes so the listener ignores their change events; otherwise each write
    // would store a color built from a mix of new and old box values.
    _ignoreEvents = true;
    // Casts truncate: (255, 128, 0) becomes hue 30, 100% and 50%, and converting those values back
    // gives (255, 127, 0).
    _hue.setIntValue((int) hsl[0]);
    _sat.setIntValue((int) (hsl[1] * 100));
    _lum.setIntValue((int) (hsl[2] * 100));
    _ignoreEvents = false;
  }
  
  public void setEnabled(boolean enabled)   
  {
    // Passes the state on to all nine children, so labels and suffixes grey out together with
    // their boxes.
    super.setEnabled(enabled);
    
    _hueLabel.setEnabled(enabled);
    _lumLabel.setEnabled(enabled);
    _satLabel.setEnabled(enabled);
    
    _hue.setEnabled(enabled);
    _sat.setEnabled(enabled);
    _lum.setEnabled(enabled);
    
    _hueSuffix.setEnabled(enabled);
    _lumSuffix.setEnabled(enabled);
    _satSuffix.setEnabled(enabled);
  }

  protected void updateAccessibleNames()  
  {
    // Accessible names use the description keys rather than the label keys, and this lookup takes
    // no locale, unlike updateLabels.
    String name = __getTranslatedString(_KEY_HUE_DESC);
    _hue.getAccessibleContext().setAccessibleName(name);

    name = __getTranslatedString(_KEY_SAT_DESC);
    _sat.getAccessibleContext().setAccessibleName(name);

    name = __getTranslatedString(_KEY_LUM_DESC);
    _lum.getAccessibleContext().setAccessibleName(name);
  }

  protected void updateLabels(Locale locale)
    {
      // One translated string supplies both the visible text, through stripMnemonic, and the
      // mnemonic key, through getMnemonicKeyCode.
      String str = __getTranslatedString(locale, _KEY_HUE);
      _hueLabel.setText(StringUtils.stripMnemonic(str));
      _hueLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));

      str = __getTranslatedString(locale, _KEY_SAT);
      _satLabel.setText(StringUtils.stripMnemonic(str));
      _satLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));

      str = __getTranslatedString(locale, _KEY_LUM);
      _lumLabel.setText(StringUtils.stripMnemonic(str));
      _lumLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    }

  private class Listener implements ChangeListener
  {
    public void stateChanged(ChangeEvent event)
    {
      // Skips the writes made by colorChanged; every other change rebuilds and stores the color.
      if (!_ignoreEvents)
        _updateColor();
    }
  }

  private static final int _MAX_HUE = 360;
  private static final int _MAX_SAT = 100;
  private static final int _MAX_LUM = 100;

  /**
   * 0xB0 is the Unicode degree sign, shown after the hue box.
   */
  private static final String _HUE_SUFFIX = String.valueOf((char) 0xb0);

  private static final Insets _INSETS = new Insets(0, 0, 3, 3);

  private static final String _KEY_HUE = "COLORCHOOSER.HUE_LABEL";
  private static final String _KEY_SAT = "COLORCHOOSER.SAT_LABEL";
  private static final String _KEY_LUM = "COLORCHOOSER.LUM_LABEL";

  private static final String _KEY_HUE_DESC = "COLORCHOOSER.HUE_DESCRIPTION";
  private static final String _KEY_SAT_DESC = "COLORCHOOSER.SAT_DESCRIPTION";
  private static final String _KEY_LUM_DESC = "COLORCHOOSER.LUM_DESCRIPTION";

  /**
   * True only while colorChanged is writing the boxes.
   */
  private boolean _ignoreEvents;

  private JLabel _hueLabel;
  private JLabel _lumLabel;

  private JLabel _hueSuffix;
  private JLabel _lumSuffix;

  private NumericSpinBox _hue;
  private NumericSpinBox _lum;

  private JLabel _satLabel;
  private JLabel _satSuffix;
  private NumericSpinBox _sat;
  
}
