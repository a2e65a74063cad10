package oracle.bali.ewt.header;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Starts moving an item of a Header when the mouse is held down on it for
 * a moment.
 */
class Mover implements ActionListener
{
  /**
   * The timer fires once per schedule, not repeatedly.
   */
  private Mover()
  {
    _timer = new Timer(_DELAY, this);
    _timer.setRepeats(false);
  }

  /**
   * One Mover is shared by all headers, so scheduling on one header replaces a move pending on
   * another.
   */
  static Mover getMover()
  {
    if (_sMover == null)
      _sMover = new Mover();

    return _sMover;
  }

  /**
   * Starts moving the item after the delay, unless cancelled first.
   * @param coord where the mouse was pressed, along the header's canvas
   */
  void schedule(Header header, int item, int coord)
  {
    _header = header;
    _item = item;
    _point = coord;
    _timer.restart();
  }

  /**
   * The timer is stopped only if this header owns the pending move, so another header's schedule
   * is left alone.
   */
  void cancel(Header header)
  {
    if (_header == header)
    {
      _timer.stop();
      _header = null;
    }
  }

  /**
   * Returns where the mouse was pressed.
   */
  int getPoint()
  {
    return _point;
  }

  public void actionPerformed(ActionEvent event)
  {
    // _header is cleared first, so the move starts once and a later cancel does nothing.
    Header header = _header;

    _header = null;

    if (header != null)
      header.startMoving(_item, _point);
  }

  private static final int _DELAY = 500;

  private Timer _timer;
  private Header _header;
  private int _item;
  private int _point;

  private static Mover _sMover;
}
