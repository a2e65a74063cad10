package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * The look of a DTree: how its items are painted, an icon and a label,
 * the label highlighted when selected and framed when focused.
 */
public class DTreeUI extends ComponentUI
{
  /**
   * Returns the painter of the item.
   */
  public Painter getItemPainter(DTree tree, DTreeItem item)
  {
    return _sItemPainter;
  }

  /**
   * Returns where the editor of the item's label goes, in the tree's
   * canvas.
   */
  public Rectangle getEditBounds(DTree tree, DTreeItem item, PaintContext context)
  {
    Dimension size = item.getSize();
    Icon icon = (Icon)context.getPaintData(PaintContext.ICON_KEY);
    // The editor starts after the icon and the gap. Example: a 16 pixel icon gives left 18.
    int left = (icon == null) ? 0 : icon.getIconWidth() + _GAP;

    return new Rectangle(item.getX() + left, item.getY(), size.width - left, size.height);
  }

  /**
   * Paints the icon, then the label, highlighted when the paint state has
   * the selected bit (0x20) and framed when it has the focused one (0x40).
   */
  private static class ItemPainter extends AbstractPainter
  {
    public Dimension getMinimumSize(PaintContext context)
    {
      Icon icon = (Icon)context.getPaintData(PaintContext.ICON_KEY);
      Object label = context.getPaintData(PaintContext.LABEL_KEY);
      Font font = context.getPaintFont();
      int width = 0;
      int height = 0;

      if (icon != null)
      {
        // Example: a 16x16 icon, a label 40 wide and a font height of 15 give width 16+2+40+4 = 62
        // and height 16+2 = 18.
        width = icon.getIconWidth() + _GAP;
        height = icon.getIconHeight();
      }

      // Without a font the label adds no size, and paint does not draw it.
      if (font != null)
      {
        FontMetrics fm = context.getFontMetrics(font);

        width += ((label == null) ? 0 : fm.stringWidth(label.toString())) + 2 * _GAP;
        height = Math.max(height, fm.getHeight());
      }

      return new Dimension(width, height + 2);
    }

    public void paint(PaintContext context, Graphics g,
                      int x, int y, int width, int height)
    {
      Icon icon = (Icon)context.getPaintData(PaintContext.ICON_KEY);
      Object label = context.getPaintData(PaintContext.LABEL_KEY);
      Font font = context.getPaintFont();
      int state = context.getPaintState();
      Color text = g.getColor();

      if (icon != null)
      {
        // The icon is centred vertically and painted with no component.
        icon.paintIcon(null, g, x, y + (height - icon.getIconHeight()) / 2);
        x += icon.getIconWidth() + _GAP;
        width -= icon.getIconWidth() + _GAP;
      }

      // With no label or no font, nothing more is painted, including the highlight and the focus
      // frame.
      if (label == null || font == null)
        return;

      FontMetrics fm = context.getFontMetrics(font);

      // Only the label area after the icon is highlighted.
      if ((state & 0x20) != 0)
      {
        g.setColor(context.getPaintUIDefaults().getColor(LookAndFeel.TEXT_HIGHLIGHT));
        g.fillRect(x, y, width, height);
        text = context.getPaintUIDefaults().getColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT);
      }

      // State bit 1 sets the inactive text color, even over the highlight.
      if ((state & 1) != 0)
        text = context.getPaintUIDefaults().getColor(LookAndFeel.CONTROL_INACTIVE_TEXT);

      // If no color was found, the text is drawn in black.
      g.setColor((text == null) ? Color.black : text);
      // The text is inset by the gap, and its baseline is centred vertically in the given height.
      g.drawString(label.toString(), x + _GAP, y + (height - fm.getHeight()) / 2 + fm.getAscent());

      // The frame is drawn inside the bounds, hence the -1, and in the text color.
      if ((state & 0x40) != 0)
        g.drawRect(x, y, width - 1, height - 1);
    }
  }

  private static final int _GAP = 2;

  private static final Painter _sItemPainter = new ItemPainter();
}
