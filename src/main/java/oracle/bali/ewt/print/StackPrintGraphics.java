package oracle.bali.ewt.print;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;

import oracle.bali.ewt.graphics.GraphicsProxy;

/**
 * The Graphics of a printed page, handing its calls on to the page's
 * graphics; the graphics made from it with create() are of the same page.
 */
public class StackPrintGraphics extends GraphicsProxy implements PrintGraphics
{
  public StackPrintGraphics(Graphics graphics)
  {
    super(graphics);
  }

  public Graphics create()
  {
    // The copy is wrapped, so graphics made by create stay PrintGraphics of the same page.
    return new StackPrintGraphics(getGraphics().create());
  }

  public PrintJob getPrintJob()
  {
    Graphics g = getGraphics();

    // null when the wrapped graphics is not a PrintGraphics.
    return (g instanceof PrintGraphics) ? ((PrintGraphics)g).getPrintJob() :
                                          null;
  }
}
