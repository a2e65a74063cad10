package oracle.bali.ewt.header;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import oracle.bali.ewt.geometry.GeometryManager;

/**
 * While the mouse drags near an end of a Header, scrolls the header one
 * item at a time toward that end.
 */
public class AutoScroller implements ActionListener
{
  /**
   * Package-private: one scroller is shared through getAutoScroller.
   */
  AutoScroller()
  {
    _timer = new Timer(_DELAY, this);
  }

  public static AutoScroller getAutoScroller()
  {
    if (_sScroller == null)
      _sScroller = new AutoScroller();

    return _sScroller;
  }

  /**
   * Starts scrolling the header toward its start (back) or its end.
   */
  public void schedule(Header header, boolean back)
  {
    // Scheduling another header takes over from the previous one, since the single scroller holds
    // one header.
    _header = header;
    _back = back;

    // Rescheduling while running only changes the target and direction; the timer keeps firing
    // every 100 ms.
    if (!_timer.isRunning())
      _timer.start();
  }

  public void cancel()
  {
    _timer.stop();
    _header = null;
  }

  /**
   * Stops scrolling if it scrolls the header.
   */
  public void cancel(Header header)
  {
    if (_header == header)
      cancel();
  }

  public void actionPerformed(ActionEvent event)
  {
    Header header = _header;

    if (header == null)
      return;

    int first = header.getFirstItemOnScreen();
    int item;

    if (_back)
    {
      item = header.getPreviousVisibleItem(first);
    }
    else
    {
      GeometryManager gm = header.getGeometryManager();
      // Visible index of the last item on screen: first at visible index 4 with 3 items on screen
      // gives visible index 6, mapped back to an item index.
      int last = gm.visibleIndexToIndex(gm.getItemVisibleIndex(first)
                                        + header.getOnScreenItemCount() - 1);
      item = (last == -1) ? -1 : header.getNextVisibleItem(last);
    }

    // -1 means nothing lies past that edge; the timer keeps running idle until cancel is called.
    if (item != -1)
      scrolledTo(header, item);
  }

  /**
   * Brings the item into view.
   */
  void scrolledTo(Header header, int item)
  {
    header.scrollItemIntoView(item);
  }

  private static final int _DELAY = 100;

  private Timer _timer;
  private Header _header;
  private boolean _back;

  private static AutoScroller _sScroller;
}
