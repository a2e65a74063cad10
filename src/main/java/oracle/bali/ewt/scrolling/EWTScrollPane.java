package oracle.bali.ewt.scrolling;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane of the toolkit's scrollable components.
 */
public class EWTScrollPane extends JScrollPane
{
  public EWTScrollPane(Component view)
  {
    super(view);
  }

  /**
   * @param vsbPolicy one of the JScrollPane VERTICAL_SCROLLBAR policies
   * @param hsbPolicy one of the JScrollPane HORIZONTAL_SCROLLBAR policies
   */
  public EWTScrollPane(Component view, int vsbPolicy, int hsbPolicy)
  {
    // vsbPolicy comes before hsbPolicy, as in JScrollPane's own constructor.
    super(view, vsbPolicy, hsbPolicy);
  }
}
