/*
 * Edits a colour as three 0–255 spin boxes for red, green and blue, each with a localised label
 * and accessible name. Any user change to a box rebuilds the whole colour from all three values
 * and stores it. When a colour arrives through `colorChanged`, the boxes are set while
 * `_ignoreEvents` is raised, so that the listener does not write partial colours back.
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

class RGBComponent extends BaseColorEditor
{
  public RGBComponent()
  {
    Listener listener = new Listener();

    _red = new NumericSpinBox(0, 255);
    _red.addChangeListener(listener);

    _green = new NumericSpinBox(0, 255);
    _green.addChangeListener(listener);

    _blue = new NumericSpinBox(0, 255);
    _blue.addChangeListener(listener);

    _redLabel = new JLabel(" ");
    _redLabel.setLabelFor(_red);

    _greenLabel = new JLabel(" ");
    _greenLabel.setLabelFor(_green);

    _blueLabel = new JLabel(" ");
    _blueLabel.setLabelFor(_blue);


    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    setLayout(gridbag);

    // `RELATIVE` then `REMAINDER` puts each label and its spin box on a row of their own, label
    // first, giving three rows.
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.insets = _INSETS;
    gridbag.setConstraints(_redLabel, constraints);
    add(_redLabel);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(_red, constraints);
    add(_red);

    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(_greenLabel, constraints);
    add(_greenLabel);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(_green, constraints);
    add(_green);

    constraints.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(_blueLabel, constraints);
    add(_blueLabel);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(_blue, constraints);
    add(_blue);
  }

  /**
   * Reads all three boxes on every change, so the stored colour always reflects the current values
   * of all of them.
   */
  private void _updateColor()
  {
    storeColor(new Color(_red.getIntValue(), _green.getIntValue(),
                         _blue.getIntValue()));
  }

  @Override
  protected void colorChanged(Color color)
  {
    // The boxes are set one at a time. Without the flag, a change event raised on the way from
    // black to (255,128,0) could store the intermediate colour (255,0,0).
    _ignoreEvents = true;
    _red.setIntValue(color.getRed());
    _green.setIntValue(color.getGreen());
    _blue.setIntValue(color.getBlue());
    _ignoreEvents = false;
  }

  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    _redLabel.setEnabled(state);
    _blueLabel.setEnabled(state);
    _greenLabel.setEnabled(state);
    _red.setEnabled(state);
    _green.setEnabled(state);
    _blue.setEnabled(state);
  }

  @Override
  protected void updateAccessibleNames()
  {
    _red.getAccessibleContext().setAccessibleName(__getTranslatedString
      (_KEY_RED_DESC));    
    _green.getAccessibleContext().setAccessibleName(__getTranslatedString
      (_KEY_GREEN_DESC));
    _blue.getAccessibleContext().setAccessibleName(__getTranslatedString
      (_KEY_BLUE_DESC));
  }
  
  @Override
  protected void updateLabels(Locale locale)
  {
    String rawLabel = __getTranslatedString(locale, _KEY_RED);
    _redLabel.setText(StringUtils.stripMnemonic(rawLabel));
    _redLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rawLabel));
    rawLabel = __getTranslatedString(locale, _KEY_GREEN);
    _greenLabel.setText(StringUtils.stripMnemonic(rawLabel));
    _greenLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rawLabel));
    rawLabel = __getTranslatedString(locale, _KEY_BLUE);
    _blueLabel.setText(StringUtils.stripMnemonic(rawLabel));
    _blueLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rawLabel));
  }
  
  /**
   * Leaves a 3-pixel gap below and to the right of each cell.
   */
  private static final Insets _INSETS = new Insets(0, 0, 3, 3);

  private static final String _KEY_RED = "COLORCHOOSER.RED_LABEL";
  private static final String _KEY_GREEN = "COLORCHOOSER.GREEN_LABEL";
  private static final String _KEY_BLUE = "COLORCHOOSER.BLUE_LABEL";

  private static final String _KEY_RED_DESC = "COLORCHOOSER.RED_DESCRIPTION";
  private static final String _KEY_GREEN_DESC = "COLORCHOOSER.GREEN_DESCRIPTION";
  private static final String _KEY_BLUE_DESC = "COLORCHOOSER.BLUE_DESCRIPTION";

  private boolean _ignoreEvents;

  private JLabel _redLabel;
  private JLabel _blueLabel;
  private JLabel _greenLabel;

  private NumericSpinBox _red;
  private NumericSpinBox _green;
  private NumericSpinBox _blue;

  private class Listener implements ChangeListener
  {
    Listener()
    {
    }

    public void stateChanged(ChangeEvent event)
    {
      // Reads the outer instance's flag, which is why this listener is an inner class rather than
      // a static nested one.
      if (!_ignoreEvents)
        _updateColor();
    }
  }
}
