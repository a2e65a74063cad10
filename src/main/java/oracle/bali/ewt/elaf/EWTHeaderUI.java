/*
 * Supplies the painters that draw a Header: one shared bevel border for every item, first and last
 * included, a dotted focus frame, and an empty painter for the space past the items. The static
 * initializer puts a default appearance and header painter into UIManager only where no value is
 * set yet, so a look and feel's own entries win. createUI hands back one shared instance.
 */
package oracle.bali.ewt.elaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.painter.AbstractBorderPainter;
import oracle.bali.ewt.painter.AbstractPainter;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.TextPainter;
import oracle.bali.ewt.util.ImmInsets;

/**
 * UI of a Header: its items are raised buttons, sunken while armed, and
 * the focus item is framed by a dotted line. The defaults
 * "Header.DefaultAppearance" and "Header.DefaultHeaderPainter" are put in
 * place when not given by the look and feel.
 */
public class EWTHeaderUI extends ComponentUI
{
  static
  {
    // The colors are read from UIManager once, when the class loads, so later changes to those
    // colors do not reach the stored appearance.
    if (UIManager.get("Header.DefaultAppearance") == null)
    {
      Appearance appearance = new Appearance();

      appearance.setBackground(UIManager.getColor(LookAndFeel.CONTROL));
      appearance.setForeground(UIManager.getColor(LookAndFeel.CONTROL_TEXT));
      appearance.setSelectBackground(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT));
      appearance.setSelectForeground(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT));
      appearance.setVerticalJustify(1);
      appearance.setInsets(new ImmInsets(1, 2, 1, 2));
      UIManager.put("Header.DefaultAppearance", appearance);
    }

    if (UIManager.get("Header.DefaultHeaderPainter") == null)
      UIManager.put("Header.DefaultHeaderPainter", new TextPainter(null));
  }

  public static ComponentUI createUI(JComponent c)
  {
    // The UI keeps no per-header state, so one instance serves every header.
    return _sUI;
  }

  public BorderPainter getHeaderItemBorderPainter(Header header)
  {
    return _sItemBorder;
  }

  public BorderPainter getFirstItemBorderPainter(Header header)
  {
    return _sItemBorder;
  }

  public BorderPainter getLastItemBorderPainter(Header header)
  {
    return _sItemBorder;
  }

  /**
   * Returns the painter of the header beyond its items; it adds nothing
   * to the background.
   */
  public Painter getExtraCanvasPainter(Header header)
  {
    return _sNothing;
  }

  public Painter getFocusItemPainter(Header header)
  {
    return _sFocus;
  }

  /**
   * A one pixel bevel: light above and left, shadow below and right;
   * the other way round while armed (paint state bit 2).
   */
  private static class ItemBorder extends AbstractBorderPainter
  {
    protected ImmInsets getOwnInsets(PaintContext context)
    {
      return _sInsets;
    }

    public int getRepaintFlags(PaintContext context)
    {
      // Adds the armed bit (2), which paintBorder reads, to the base class's repaint flags.
      return super.getRepaintFlags(context) | 2;
    }

    protected boolean isBorderTransparent(PaintContext context)
    {
      return true;
    }

    protected void paintBorder(PaintContext context, Graphics g,
                               int x, int y, int width, int height)
    {
      UIDefaults defaults = context.getPaintUIDefaults();
      boolean armed = (context.getPaintState() & 2) != 0;
      Color light = defaults.getColor(LookAndFeel.CONTROL_LT_HIGHLIGHT);
      Color dark = defaults.getColor(LookAndFeel.CONTROL_SHADOW);
      Color old = g.getColor();
      // These are the last pixels inside the rectangle: x 0 and width 10 give right 9.
      int right = x + width - 1;
      int bottom = y + height - 1;

      // The top and left lines come first, so the top-right and bottom-left corners they share are
      // painted over in the second color.
      g.setColor(armed ? dark : light);
      g.drawLine(x, y, right, y);
      g.drawLine(x, y, x, bottom);
      g.setColor(armed ? light : dark);
      g.drawLine(x, bottom, right, bottom);
      g.drawLine(right, y, right, bottom);
      // Restores the caller's color so that later painting is not tinted.
      g.setColor(old);
    }

    private static final ImmInsets _sInsets = new ImmInsets(1, 1, 1, 1);
  }

  /**
   * A dotted frame around the rectangle.
   */
  private static class Focus extends AbstractPainter
  {
    public void paint(PaintContext context, Graphics g,
                      int x, int y, int width, int height)
    {
      // Marks every second pixel in the current color: width 5 marks x, x + 2 and x + 4 on the top
      // and bottom rows.
      for (int i = 0; i < width; i += 2)
      {
        g.drawLine(x + i, y, x + i, y);
        g.drawLine(x + i, y + height - 1, x + i, y + height - 1);
      }

      for (int i = 0; i < height; i += 2)
      {
        // The same pattern down the left and right columns, starting at the top row.
        g.drawLine(x, y + i, x, y + i);
        g.drawLine(x + width - 1, y + i, x + width - 1, y + i);
      }
    }
  }

  private static final EWTHeaderUI _sUI = new EWTHeaderUI();
  private static final BorderPainter _sItemBorder = new ItemBorder();
  private static final Painter _sFocus = new Focus();
  private static final Painter _sNothing = new AbstractPainter()
  {
    // Paints nothing, leaving the background as it is.
    public void paint(PaintContext context, Graphics g,
                      int x, int y, int width, int height)
    {
    }
  };
}
