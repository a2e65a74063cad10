/*
 * Edits one color as hue, saturation and brightness in three numeric spin boxes, each with a label
 * and a suffix label, laid out as rows of a three-column grid. A change in any box converts the
 * three values into a Color and passes it to storeColor. colorChanged goes the other way: it turns
 * the color's RGB into HSB fractions and writes rounded values into the boxes. It sets
 * _ignoreEvents around those writes so the listener does not store them back. Label texts,
 * mnemonics and accessible names come from translated strings looked up by key.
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

/**
 * Color editor of hue (degrees), saturation and brightness (percents).
 */
class HSBComponent extends BaseColorEditor
{
  public HSBComponent()
  {
    ChangeListener listener = new ChangeListener()
    {
      public void stateChanged(ChangeEvent event)
      {
        if (!_ignoreEvents)
        {
          // Dividing by 360 and 100 gives the 0 to 1 fractions getHSBColor expects; for example
          // hue 180, saturation 50 and brightness 100 become 0.5, 0.5 and 1.0.
          storeColor(Color.getHSBColor(_boxes[0].getIntValue() / 360f,
                                       _boxes[1].getIntValue() / 100f,
                                       _boxes[2].getIntValue() / 100f));
        }
      }
    };

    setLayout(new GridBagLayout());

    GridBagConstraints cons = new GridBagConstraints();
    // Leaves 3 pixels below and to the right of every cell.
    cons.insets = new Insets(0, 0, 3, 3);

    for (int i = 0; i < 3; i++)
    {
      _boxes[i] = new NumericSpinBox(0, _MAXIMUMS[i]);
      _boxes[i].addChangeListener(listener);
      _labels[i] = new JLabel(" ");
      _labels[i].setLabelFor(_boxes[i]);
      _suffixes[i] = new JLabel((i == 0) ? String.valueOf((char)0xb0) : "%");

      // Row i holds the label in column 0, the box in column 1 and the suffix in column 2;
      // GridBagLayout copies the constraints on add, so one object can be reused.
      cons.gridy = i;
      cons.gridx = 0;
      add(_labels[i], cons);
      cons.gridx = 1;
      add(_boxes[i], cons);
      cons.gridx = 2;
      add(_suffixes[i], cons);
    }
  }

  protected void colorChanged(Color color)
  {
    float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(),
                                 color.getBlue(), null);

    // Without the flag, setting box 0 would fire the listener while boxes 1 and 2 still hold the
    // old color's values, storing a mixed color.
    _ignoreEvents = true;
    // RGBtoHSB returns fractions from 0 to 1, so pure red gives hue 0 and a full-brightness color
    // gives 100 in the last box.
    _boxes[0].setIntValue(Math.round(hsb[0] * 360));
    _boxes[1].setIntValue(Math.round(hsb[1] * 100));
    _boxes[2].setIntValue(Math.round(hsb[2] * 100));
    _ignoreEvents = false;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    for (int i = 0; i < 3; i++)
    {
      _labels[i].setEnabled(enabled);
      _boxes[i].setEnabled(enabled);
      _suffixes[i].setEnabled(enabled);
    }
  }

  protected void updateAccessibleNames()
  {
    for (int i = 0; i < 3; i++)
    {
      _boxes[i].getAccessibleContext().setAccessibleName(
                                  __getTranslatedString(_DESCRIPTION_KEYS[i]));
    }
  }

  protected void updateLabels(Locale locale)
  {
    for (int i = 0; i < 3; i++)
    {
      // The translated string carries a mnemonic marker: the label shows the text without it and
      // uses its key as the displayed mnemonic.
      String str = __getTranslatedString(locale, _LABEL_KEYS[i]);
      _labels[i].setText(StringUtils.stripMnemonic(str));
      _labels[i].setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    }
  }

  /**
   * Upper limits of the hue, saturation and brightness boxes, indexed like _boxes.
   */
  private static final int[] _MAXIMUMS = { 360, 100, 100 };

  private static final String[] _LABEL_KEYS =
  {
    "COLORCHOOSER.HUE_LABEL",
    "COLORCHOOSER.SAT_LABEL",
    "COLORCHOOSER.BRIGHTNESS_LABEL"
  };

  private static final String[] _DESCRIPTION_KEYS =
  {
    "COLORCHOOSER.HUE_DESCRIPTION",
    "COLORCHOOSER.SAT_DESCRIPTION",
    "COLORCHOOSER.BRIGHTNESS_DESCRIPTION"
  };

  private NumericSpinBox[] _boxes = new NumericSpinBox[3];
  private JLabel[]         _labels = new JLabel[3];
  private JLabel[]         _suffixes = new JLabel[3];
  private boolean          _ignoreEvents;
}
