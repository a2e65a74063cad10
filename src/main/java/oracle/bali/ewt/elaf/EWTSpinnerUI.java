package oracle.bali.ewt.elaf;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.util.ImmInsets;

/**
 * UI of a spinner, a field with a SpinButton in it: a lowered field of the
 * text color.
 */
public class EWTSpinnerUI extends ComponentUI
{
  /**
   * One UI per component.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new EWTSpinnerUI();
  }

  public void installUI(JComponent c)
  {
    c.setOpaque(true);
    c.setBackground(UIManager.getColor(LookAndFeel.TEXT));
    c.setBorder(BorderFactory.createLoweredBevelBorder());
  }

  /**
   * Returns the space between the spin button and the field's border.
   */
  public ImmInsets getSpinButtonInsets(JComponent c)
  {
    // With empty insets the spin button touches the field's border.
    return ImmInsets.getEmptyInsets();
  }
}
