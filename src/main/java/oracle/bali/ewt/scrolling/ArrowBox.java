/*
 * Shows a component through a viewport between two arrow buttons. Arrow clicks and resizes of
 * either the viewport or the content all go through _scroll, which keeps the view position in
 * range and enables, shows or hides the arrows to match.
 */
package oracle.bali.ewt.scrolling;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Shows a component in a row of its width and, when it is wider than the
 * room given, arrows on either side that scroll it.
 */
public class ArrowBox extends JPanel
{
  public ArrowBox(Component content)
  {
    super(new BorderLayout());

    _viewport = new JViewport();
    _viewport.setView(content);
    _back = new BasicArrowButton(SwingConstants.WEST);
    _forward = new BasicArrowButton(SwingConstants.EAST);

    // One listener serves both arrows: the back arrow scrolls by minus _STEP, the forward one by
    // _STEP.
    ActionListener scroller = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _scroll((e.getSource() == _back) ? -_STEP : _STEP);
      }
    };

    _back.addActionListener(scroller);
    _forward.addActionListener(scroller);

    add(_back, BorderLayout.WEST);
    add(_viewport, BorderLayout.CENTER);
    add(_forward, BorderLayout.EAST);

    // A zero step just re-clamps the position and re-checks the arrows after the room or the
    // content width changes.
    ComponentAdapter resized = new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        _scroll(0);
      }
    };

    _viewport.addComponentListener(resized);
    content.addComponentListener(resized);
    _scroll(0);
  }

  public Dimension getPreferredSize()
  {
    Dimension size = _viewport.getView().getPreferredSize();
    Dimension arrows = _back.getPreferredSize();

    // The width leaves room for two arrows, taking the back arrow's width for each.
    return new Dimension(size.width + 2 * arrows.width,
                         Math.max(size.height, arrows.height));
  }

  // moves the view by delta pixels, within its ends, and shows the arrows
  // only when there is somewhere to go
  private void _scroll(int delta)
  {
    Component view = _viewport.getView();
    int room = _viewport.getWidth();
    int width = view.getPreferredSize().width;
    // For content 300 wide in room 200, max is 100; from x 90 a forward step gives 110, clamped to
    // 100, which disables the forward arrow.
    int max = Math.max(0, width - room);
    int x = Math.max(0, Math.min(max, _viewport.getViewPosition().x + delta));

    _viewport.setViewPosition(new Point(x, 0));
    _back.setEnabled(x > 0);
    _forward.setEnabled(x < max);

    boolean needed = max > 0;

    // Both arrows are always shown or hidden together, so checking one suffices; revalidate lets
    // the layout give the viewport the width the arrows free or take.
    if (_back.isVisible() != needed)
    {
      _back.setVisible(needed);
      _forward.setVisible(needed);
      revalidate();
    }
  }

  private static final int _STEP = 20;

  private JViewport _viewport;
  private JButton _back;
  private JButton _forward;
}
