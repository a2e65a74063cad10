/*
 * Finds an Icon in the context's paint data, first under ICON_KEY and then as default data, and
 * reports its size as the minimum. It paints the icon placed by the context's interior alignment;
 * data that is not an Icon paints nothing.
 */
package oracle.bali.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints the Icon given as paint data under ICON_KEY, or as the default
 * data, placed by the interior alignment of the context.
 */
public class IconPainter extends AbstractPainter
{
  public IconPainter()
  {
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    Icon icon = _getIcon(context);

    return (icon == null) ? new Dimension(0, 0)
                          : new Dimension(icon.getIconWidth(), icon.getIconHeight());
  }

  public void paint(PaintContext context, Graphics g,
                    int x, int y, int width, int height)
  {
    Icon icon = _getIcon(context);

    if (icon == null)
      return;

    // The spare space is split by the alignment: width 50, icon 20 and alignment 0.5 give x + 15;
    // an icon larger than the area gets a negative offset and overhangs.
    int left = x + (int)((width - icon.getIconWidth()) * context.getInteriorAlignmentX());
    int top = y + (int)((height - icon.getIconHeight()) * context.getInteriorAlignmentY());
    Component c = (context instanceof Component) ? (Component)context : null;

    icon.paintIcon(c, g, left, top);
  }

  private Icon _getIcon(PaintContext context)
  {
    Object data = context.getPaintData(PaintContext.ICON_KEY);

    if (data == null)
      data = context.getPaintData(null);

    return (data instanceof Icon) ? (Icon)data : null;
  }
}
