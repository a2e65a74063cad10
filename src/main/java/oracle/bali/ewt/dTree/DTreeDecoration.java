package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.Graphics;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.util.ImmInsets;

/**
 * The expander boxes of a DTree: a box with a plus or minus left of each
 * item that has items, in the tree's left inset. The decoration set as
 * null draws nothing and takes no room.
 */
public class DTreeDecoration
{
  /**
   * @param expanders false for the decoration that draws nothing
   */
  DTreeDecoration(boolean expanders)
  {
    _expanders = expanders;
  }

  /**
   * Returns the room the decoration takes around the items.
   */
  public ImmInsets getDecorationInsets(DTree tree)
  {
    // The expanders take a 16-pixel strip on the left; the empty decoration takes none.
    return _expanders ? _sInsets : ImmInsets.getEmptyInsets();
  }

  /**
   * Returns true if the point of the canvas is on the item's expander.
   */
  boolean isOnExpander(DTree tree, DTreeItem item, int x, int y)
  {
    // The expander is the 16-pixel strip just left of the item's x, over the item's whole height.
    // Only expandable items have one.
    return _expanders && item.isExpandable()
           && x >= item.getX() - _SIZE && x < item.getX()
           && y >= item.getY() && y < item.getY() + item.getSize().height;
  }

  /**
   * Paints the expander of the item, if it has items.
   */
  void paintItemDecoration(DTree tree, DTreeItem item, Graphics g)
  {
    if (!_expanders || !item.isExpandable())
      return;

    int box = 8;
    // The 8-pixel box is centered in the strip. With _SIZE 16 it starts 12 pixels left of the
    // item.
    int x = item.getX() - _SIZE + (_SIZE - box) / 2;
    int y = item.getY() + (item.getSize().height - box) / 2;
    Color shadow = tree.getPaintContext().getPaintUIDefaults().getColor(LookAndFeel.CONTROL_SHADOW);
    Color old = g.getColor();

    // Gray is used when the look and feel gives no shadow color.
    g.setColor((shadow == null) ? Color.gray : shadow);
    g.drawRect(x, y, box, box);
    g.setColor(tree.getForeground());
    g.drawLine(x + 2, y + box / 2, x + box - 2, y + box / 2);

    // The vertical stroke is drawn only when collapsed, making a plus; an expanded item shows a
    // minus.
    if (!item.isExpanded())
      g.drawLine(x + box / 2, y + 2, x + box / 2, y + box - 2);

    // The caller's color is restored for the item painted next.
    g.setColor(old);
  }

  private static final int _SIZE = 16;
  private static final ImmInsets _sInsets = new ImmInsets(0, _SIZE, 0, 0);

  private boolean _expanders;
}
