package oracle.bali.ewt.elaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.TextPainter;

/**
 * UI of a DateEditor: its text is the label of its PaintContext, painted
 * plainly, or selected for the field being edited.
 */
public class EWTDateEditorUI extends EWTSpinnerUI
{
  public static ComponentUI createUI(JComponent c)
  {
    // Each component gets its own instance.
    return new EWTDateEditorUI();
  }

  /**
   * Returns the size of the date text, beside the spin button, within
   * the borders.
   */
  public Dimension getPreferredSize(JComponent c)
  {
    // Example: text 60x16, spin button 15x18 and insets of 2 all round give 60+15+8+4 = 87 by 18+4
    // = 22.
    Dimension text = _sTextPainter.getPreferredSize(
                                         ((LWComponent)c).getPaintContext());
    // The spin button is taken to be child 0. Without children, it adds no size.
    Dimension spin = (c.getComponentCount() > 0) ?
                       c.getComponent(0).getPreferredSize() : new Dimension();
    Insets insets = c.getInsets();

    return new Dimension(text.width + spin.width + 2 * _MARGIN +
                           insets.left + insets.right,
                         Math.max(text.height, spin.height) +
                           insets.top + insets.bottom);
  }

  /**
   * Returns the painter of the date text.
   */
  public Painter getTextPainter(JComponent c)
  {
    return _sTextPainter;
  }

  /**
   * Returns the painter of the selected field of the date text: the text
   * in the selection colors.
   */
  public Painter getSelectionTextPainter(JComponent c)
  {
    return _sSelectionPainter;
  }

  private static class SelectionPainter extends TextPainter
  {
    SelectionPainter()
    {
      super(PaintContext.LABEL_KEY);
    }

    public void paint(PaintContext context, Graphics g,
                      int x, int y, int width, int height)
    {
      // The caller's color is restored at the end, so painting after this is unaffected.
      Color old = g.getColor();
      g.setColor(context.getPaintUIDefaults().getColor(LookAndFeel.TEXT_HIGHLIGHT));
      g.fillRect(x, y, width, height);
      g.setColor(context.getPaintUIDefaults().getColor(
                                              LookAndFeel.TEXT_HIGHLIGHT_TEXT));
      super.paint(context, g, x, y, width, height);
      g.setColor(old);
    }
  }

  private static final int _MARGIN = 4;

  /**
   * The painters are static and shared by all date editors.
   */
  private static final Painter _sTextPainter =
                                   new TextPainter(PaintContext.LABEL_KEY);
  private static final Painter _sSelectionPainter = new SelectionPainter();
}
