package oracle.bali.ewt.button;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import oracle.bali.ewt.layout.EqualColumnLayout;
import oracle.bali.ewt.layout.EqualRowLayout;

/**
 * Bar of buttons of one size, in a row or a column.
 */
public class ButtonBar extends JPanel
{
  /**
   * @param orientation 0 for a row, 1 for a column
   */
  public ButtonBar(int orientation)
  {
    // Any orientation other than 1 gives a row; the cast gives both branches one type.
    super((orientation == 1) ? (LayoutManager)new EqualColumnLayout(_GAP) :
                               new EqualRowLayout(_GAP));
    setOpaque(false);
  }

  private static final int _GAP = 5;
}
