package oracle.bali.ewt.elaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.LookAndFeel;

/**
 * UI of a wizard: the labels and arrow icons of its Back and Next
 * buttons, the arrows following the reading direction, and the look of
 * its page area.
 */
public class EWTWizardUI extends ComponentUI
{
  public static ComponentUI createUI(JComponent c)
  {
    return new EWTWizardUI();
  }

  /**
   * Returns the label of the Back button, given the label of the
   * resources.
   */
  public String getPreviousString(JComponent wizard, String label)
  {
    // The resource label is returned as given.
    return label;
  }

  /**
   * Returns the label of the Next button, given the label of the
   * resources.
   */
  public String getNextString(JComponent wizard, String label)
  {
    return label;
  }

  public Icon getPreviousIcon(LWComponent wizard)
  {
    // Back points left unless the actual reading direction is 2; Next always points the other way.
    return new Arrow(wizard.getActualReadingDirection() != 2);
  }

  public Icon getNextIcon(LWComponent wizard)
  {
    return new Arrow(wizard.getActualReadingDirection() == 2);
  }

  /**
   * Gives the area of the pages the control color.
   */
  public void updateContentUI(JComponent content)
  {
    content.setBackground(UIManager.getColor(LookAndFeel.CONTROL));
  }

  /**
   * Small arrow pointing left or right.
   */
  private static class Arrow implements Icon
  {
    Arrow(boolean left)
    {
      _left = left;
    }

    public int getIconWidth()
    {
      return _SIZE;
    }

    public int getIconHeight()
    {
      // With _SIZE 4 the icon is 4 wide and 7 high.
      return 2 * _SIZE - 1;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.setColor(c.isEnabled() ?
                   UIManager.getColor(LookAndFeel.CONTROL_TEXT) :
                   UIManager.getColor(LookAndFeel.CONTROL_INACTIVE_TEXT));

      for (int i = 0; i < _SIZE; i++)
      {
        // The tip column is one pixel at mid-height, and each column further out is 2 pixels
        // longer, up to 7.
        int column = _left ? (x + i) : (x + _SIZE - 1 - i);
        g.drawLine(column, y + _SIZE - 1 - i, column, y + _SIZE - 1 + i);
      }
    }

    private boolean _left;
  }

  private static final int _SIZE = 4;
}
