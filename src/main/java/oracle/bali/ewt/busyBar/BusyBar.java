package oracle.bali.ewt.busyBar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.LookAndFeel;

/**
 * Bar showing that work is going on: between start and stop a block
 * moves to and fro along it.
 */
public class BusyBar extends LWComponent
{
  public BusyBar()
  {
    // Fires every 50 ms, adding 4 to the position: 80 pixels a second.
    _timer = new Timer(_DELAY, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _position += _STEP;
        repaint();
      }
    });
  }

  /**
   * Starts the block moving; calls are counted, so the block stops at the
   * last matching stop.
   */
  public void start()
  {
    // Only the first of nested starts moves the block back to the left end and starts the timer.
    if (_count++ == 0)
    {
      _position = 0;
      _timer.start();
    }
  }

  /**
   * Stops the block moving once there are as many stops as starts.
   */
  public void stop()
  {
    // Stops without a start are ignored; the count never goes below zero.
    if ((_count > 0) && (--_count == 0))
    {
      _timer.stop();
      // Repainted so the block is erased: paintInterior draws nothing at count 0.
      repaint();
    }
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();

    Insets insets = getInsets();
    return new Dimension(_WIDTH + insets.left + insets.right,
                         _HEIGHT + insets.top + insets.bottom);
  }

  public void paintInterior(Graphics g)
  {
    if (_count == 0)
      return;

    Insets insets = getInsets();
    int width = getWidth() - insets.left - insets.right;
    int height = getHeight() - insets.top - insets.bottom;
    // E.g. width 80: block 16, range 64; position 100 gives 100 % 128 = 100, past 64, so x = 128 -
    // 100 = 28.
    int block = Math.max(1, width / 5);
    int range = Math.max(1, width - block);

    // to and fro: 0 .. range .. 0
    int x = _position % (2 * range);
    if (x > range)
      x = 2 * range - x;

    g.setColor(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT));
    g.fillRect(insets.left + x, insets.top, block, height);
  }

  private static final int _DELAY = 50;
  private static final int _STEP = 4;
  private static final int _WIDTH = 80;
  private static final int _HEIGHT = 12;

  private Timer _timer;
  private int   _count;
  private int   _position;
}
