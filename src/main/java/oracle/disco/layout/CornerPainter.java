/*
 * Fills the painted area with the UI defaults' "control" colour, then draws a right edge, a bottom
 * edge, both or neither in the "normalIntensity" colour, chosen by two boolean paint-data flags.
 * getPainter lazily creates one shared instance, and paint restores the caller's graphics colour
 * afterwards.
 */
package oracle.disco.layout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.UIDefaults;

import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

class CornerPainter
  extends AbstractPainter
{
  private CornerPainter()
  {
  }

  /**
   * The constructor is private, so this is the only way to get an instance; the first call creates
   * it and later calls return the same one.
   */
  public static Painter getPainter()
  {
    if (_sPainter == null)
      _sPainter = new CornerPainter();
    return _sPainter;
  }

  public Dimension getMinimumSize(PaintContext paintContext)
  {
    return new Dimension(0, 0);
  }

  public int getRepaintFlags(
    PaintContext    paintContext)
  {
    return 128;
  }


  public void paint(
    PaintContext    paintContext,
    Graphics        g,
    int             x0,
    int             y0,
    int             width,
    int             height)
  {
    Color         originalColor = g.getColor();
    UIDefaults    uiDefaults = paintContext.getPaintUIDefaults();
    // These are the last pixels inside the area. For example, x0 = 0 and width = 10 give x1 = 9,
    // so both edges fall inside the area's own bounds.
    int           y1 = y0 + height - 1;
    int           x1 =  x0 + width - 1;
    Color         _bgColor = uiDefaults.getColor("control");
    Color         _lineColor = uiDefaults.getColor("normalIntensity");


    // get horizontal and vertical painting flags
    Object        horizontalObj =
                    paintContext.getPaintData("crosstablayout.horizontal");
    // A missing or non-Boolean value counts as false, so a context without these flags gets only
    // the background.
    boolean       horizontal = Boolean.TRUE.equals(horizontalObj);
    Object        verticalObj =
                    paintContext.getPaintData("crosstablayout.vertical");
    boolean       vertical = Boolean.TRUE.equals(verticalObj);


    // first step, paint background or erase.
    g.setColor(_bgColor);
    g.fillRect(x0, y0, width, height);

    // paint right edge if the vertical flag is set.
    g.setColor(_lineColor);
    if (vertical)
      g.drawLine(x1, y0, x1, y1);

    // paint bottom edge if the horizontal flag is set.
    if (horizontal)
      g.drawLine(x0, y1, x1, y1);

    // restore original color
    if (originalColor != null)
      g.setColor(originalColor);
  }

  private static Painter _sPainter;
}
