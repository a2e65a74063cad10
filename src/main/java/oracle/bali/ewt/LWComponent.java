package oracle.bali.ewt;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.JPaintContext;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.util.ImmInsets;

/**
 * Base of the toolkit's lightweight components. Beside JComponent it has
 * a border painter, a PaintContext for painters, repaints that can be
 * frozen while many changes are made, and one hook, processEventImpl, for
 * all events, the toolkit's own included.
 */
public class LWComponent extends JComponent
{
  /**
   * Runs once, when the class is first loaded, so these keys are set before any toolkit component
   * asks for its UI.
   */
  static
  {
    // The toolkit's UI delegates, for every look and feel.
    UIManager.put("EWTWizardUI", "oracle.bali.ewt.elaf.EWTWizardUI");
    UIManager.put("EWTSpinButtonUI", "oracle.bali.ewt.elaf.EWTSpinButtonUI");
    UIManager.put("EWTDateEditorUI", "oracle.bali.ewt.elaf.EWTDateEditorUI");
    UIManager.put("EWTHeaderUI", "oracle.bali.ewt.elaf.EWTHeaderUI");
    UIManager.put("EWTPivotHeaderUI", "oracle.bali.ewt.elaf.EWTPivotHeaderUI");
  }

  public LWComponent()
  {
  }

  /**
   * Stops repaints until as many calls of unfreezeRepaints are made; the
   * repaints asked for meanwhile are made then, at once.
   */
  public void freezeRepaints()
  {
    // There is no upper bound; each call must be matched by one unfreezeRepaints.
    _freezeCount++;
  }

  /**
   * Ends one freezeRepaints, repainting what was asked for while frozen.
   */
  public void unfreezeRepaints()
  {
    // Unfreezes beyond the count are ignored, so the count never goes below zero.
    if (_freezeCount > 0)
    {
      _freezeCount--;

      if ((_freezeCount == 0) && (_frozenRepaint != null))
      {
        Rectangle r = _frozenRepaint;
        // Cleared first, so the next freeze starts with an empty area.
        _frozenRepaint = null;
        // Delay 0: the merged area is queued at once, whatever delays the frozen calls asked for.
        super.repaint(0, r.x, r.y, r.width, r.height);
      }
    }
  }

  public void repaint(long tm, int x, int y, int width, int height)
  {
    if (_freezeCount > 0)
    {
      // Frozen requests merge into one bounding rectangle, dropping their delays; e.g. (0,0,10,10)
      // and (20,0,10,10) give (0,0,30,10), so the gap between them is repainted too.
      Rectangle r = new Rectangle(x, y, width, height);

      if (_frozenRepaint == null)
        _frozenRepaint = r;
      else
        _frozenRepaint = _frozenRepaint.union(r);
    }
    else
    {
      super.repaint(tm, x, y, width, height);
    }
  }

  /**
   * Returns the painter of the border drawn inside the Swing border, or
   * null for none.
   */
  public BorderPainter getBorderPainter()
  {
    return null;
  }

  /**
   * Returns the insets of the Swing border and the border painter.
   */
  public Insets getInsets()
  {
    // The Swing border's insets; the painter's insets are added inside them.
    Insets insets = super.getInsets();
    BorderPainter painter = getBorderPainter();

    if (painter != null)
    {
      Insets own = painter.getInsets(getPaintContext());
      // The sums go in a new Insets, so the one from super is left unchanged.
      insets = new Insets(insets.top + own.top,
                          insets.left + own.left,
                          insets.bottom + own.bottom,
                          insets.right + own.right);
    }

    return insets;
  }

  /**
   * Returns the insets of the borders, as getInsets().
   */
  public ImmInsets getBorderInsets()
  {
    Insets insets = getInsets();
    return new ImmInsets(insets.top, insets.left, insets.bottom, insets.right);
  }

  /**
   * Returns the reading direction of the component: 1 for left to right,
   * 2 for right to left.
   */
  public int getActualReadingDirection()
  {
    // Follows the Swing component orientation: anything not left to right counts as right to left.
    return getComponentOrientation().isLeftToRight() ? 1 : 2;
  }

  /**
   * Returns the PaintContext that paints with this component's colors,
   * font, state and data.
   */
  public PaintContext getPaintContext()
  {
    // Made on first use and kept for the component's life.
    if (_paintContext == null)
      _paintContext = new ComponentPaintContext();

    return _paintContext;
  }

  /**
   * Returns the UIDefaults the component paints with.
   */
  public UIDefaults getUIDefaults()
  {
    return getPaintContext().getPaintUIDefaults();
  }

  /**
   * Paints the interior, inside the borders, at once.
   */
  public void paintImmediateInterior()
  {
    Insets insets = getInsets();

    // Width or height comes out zero or negative when the borders are as wide as the component.
    paintImmediately(insets.left,
                     insets.top,
                     getWidth() - insets.left - insets.right,
                     getHeight() - insets.top - insets.bottom);
  }

  /**
   * Paints with the UI delegate, if any, or else the background when
   * opaque; then the border painter and the interior.
   */
  protected void paintComponent(Graphics g)
  {
    // Only the Swing border's insets: the border painter draws inside them. E.g. 100 wide with
    // 2-pixel sides puts the painter at x 2, 96 wide.
    Insets outer = super.getInsets();
    int width = getWidth() - outer.left - outer.right;
    int height = getHeight() - outer.top - outer.bottom;

    // With a UI delegate, JComponent's painting fills the background itself when opaque.
    if (ui != null)
    {
      super.paintComponent(g);
    }
    else if (isOpaque())
    {
      g.setColor(getBackground());
      // Fills the whole component, under the Swing border too.
      g.fillRect(0, 0, getWidth(), getHeight());
    }

    BorderPainter painter = getBorderPainter();

    if (painter != null)
    {
      g.setColor(getForeground());
      painter.paint(getPaintContext(), g, outer.left, outer.top, width, height);
    }

    // Set again because the border painter may have changed the color; the interior always starts
    // with foreground and font.
    g.setColor(getForeground());
    g.setFont(getFont());
    paintInterior(g);
  }

  /**
   * Paints the content inside the borders; nothing here.
   */
  public void paintInterior(Graphics g)
  {
  }

  /**
   * Paints the children, then paintOverChildren.
   */
  protected void paintChildren(Graphics g)
  {
    super.paintChildren(g);
    // After the children, so paintOverChildren draws on top of them.
    paintOverChildren(g);
  }

  /**
   * Paints over the children; nothing here.
   */
  protected void paintOverChildren(Graphics g)
  {
  }

  /**
   * Hands every event to processEventImpl.
   */
  protected void processEvent(AWTEvent event)
  {
    // Subclasses override processEventImpl, not this, so that one hook sees every event.
    processEventImpl(event);
  }

  /**
   * Processes an event; subclasses take their own events here and hand
   * the others on.
   */
  protected void processEventImpl(AWTEvent event)
  {
    // Hands the event on to the listeners; an override that doesn't end here keeps it from them.
    super.processEvent(event);
  }

  /**
   * Returns the state bits of the PaintContext: those of JPaintContext (1
   * when disabled, 0x40 when focused...).
   */
  protected int getPaintState()
  {
    // Needs getPaintContext to return the ComponentPaintContext made here; an override returning
    // another type makes this throw ClassCastException.
    return ((ComponentPaintContext)getPaintContext()).getComponentState();
  }

  /**
   * Returns the data for painters kept under the key: the client property
   * of that key.
   */
  protected Object getPaintData(Object key)
  {
    return ((ComponentPaintContext)getPaintContext()).getComponentData(key);
  }

  /**
   * PaintContext of the component, taking its state and data from the
   * component's getPaintState and getPaintData.
   */
  private class ComponentPaintContext extends JPaintContext
  {
    ComponentPaintContext()
    {
      super(LWComponent.this);
    }

    /**
     * Goes through LWComponent, so a subclass's getPaintState reaches the painters.
     */
    public int getPaintState()
    {
      return LWComponent.this.getPaintState();
    }

    public Object getPaintData(Object key)
    {
      return LWComponent.this.getPaintData(key);
    }

    public float getInteriorAlignmentX()
    {
      // The interior aligns right (1.0) for right to left, left (0.0) otherwise.
      return (getActualReadingDirection() == 2) ? 1.0f : 0.0f;
    }

    /**
     * JPaintContext's own state, the default behind LWComponent.getPaintState; calling
     * getPaintState here would loop back forever.
     */
    int getComponentState()
    {
      return super.getPaintState();
    }

    Object getComponentData(Object key)
    {
      return super.getPaintData(key);
    }
  }

  private int             _freezeCount;
  private Rectangle       _frozenRepaint;
  private PaintContext    _paintContext;
}
