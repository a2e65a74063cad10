package oracle.disco.ui;

import ice.w3c.dom.Element;
import ice.w3c.dom.Node;
import ice.w3c.dom.events.Event;
import ice.w3c.dom.events.EventListener;
import ice.w3c.dom.events.MouseEvent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;

/**
 * Tooltip is a simple creation to implement mouseover tooltips
 * for DOM elements with an alt or title attribute
 */
public class Tooltip extends Window implements EventListener
{
  private Label myLabel;
  private Ticker myTicker;

  /**
   * Constructor, builds the window
   */
  public Tooltip(Frame target)
  {
    super(target);

    setSize(200, 30);
    setBackground(new Color(255, 255, 225));
    // With a mask of 0, no extra AWT event types are enabled for this window.
    enableEvents(0);
    myLabel = new Label();
    myLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));

    add(myLabel);

    // The ticker thread runs for the window's whole life and is stopped only by dispose().
    myTicker = new Ticker(this, this);
    myTicker.start();
  }

  /**
   * overridden from top level container to stop timer on disposal
   */
  public void dispose()
  {
    if (myTicker != null)
    {
      myTicker.stopIt();
      myTicker = null;
    }

    super.dispose();
  }


  /**
   * Mouse event handler, used to recognize and respond to
   * tool tip events
   */
  public void handleEvent(Event evt)
  {
    // The cast assumes this listener is registered only for mouse events; any other event type
    // throws ClassCastException.
    MouseEvent evtMouse = (MouseEvent)(evt);

    if (evtMouse.getType().equals("mouseover"))
    {
      String szTip = null;
      Node node = (Node)(evtMouse.getTarget());

      // loop through the hierarchy, in case the event comes from the
      // the parameter label, or something else underneath the node
      while (node != null && szTip == null)
      {
        if (node instanceof Element)
        {
          Element el = (Element)(node);
          szTip = el.getAttribute("alt");

          if (szTip == null)
          {
            szTip = el.getAttribute("title");
          }

          if (szTip != null)
          {
            szTip = szTip.trim();

            if (szTip.length() == 0)
            {
              szTip = null;
            }
          }
        }

        node = node.getParentNode();
      }

      if (szTip != null)
      {
        myLabel.setText(szTip);

        myLabel.invalidate();
        invalidate();
        pack();

        // The window appears after 5 ticker ticks of about 100 ms, roughly half a second after
        // mouseover, not at once.
        myTicker.set(5);
        setLocation(evtMouse.getScreenX() + 5, evtMouse.getScreenY() + 5);
      }
    }
    if (evtMouse.getType().equals("mouseout"))
    {
      setVisible(false);
      // Setting tick to 0 means the counter, which starts at 1, cannot match it until set() is
      // called again.
      myTicker.reset();
    }
  }

  // Thread supporting timer behavior. Makes the window visible
  // once the set number of ticks has passed.
  static class Ticker extends Thread
  {
    private Tooltip owner;
    private Window myWindow;
    private int tick;
    private int counter;

    private boolean keepRunning;

    /** build an object to time the showing of the window */
    public Ticker(Tooltip owner, Window w)
    {
      this.owner   = owner;
      this.owner   = owner;
      this.keepRunning = false;

      myWindow = w;
    }

    /** stop the ticking */
    public void stopIt()
    {
      this.keepRunning = false;
    }

    /** start the ticking */
    public void start()
    {
      this.keepRunning = true;
      super.start();
    }

    /** thread processing */
    public void run()
    {

      while (keepRunning)
      {
        counter++;
        // The counter wraps to 1 so it never overflows. After wrapping it can match tick again,
        // which can show the window a second time.
        if (counter > 100000)
        {
          counter = 1;
        }

        if (counter == tick && myWindow != null)
        {
          myWindow.setVisible(true);
        }

        try
        {
          // Each tick lasts about 100 ms. stopIt() takes effect only at the next check of the
          // loop, so the thread can outlive dispose() by up to one sleep.
          Thread.sleep(100);
        }
        catch (InterruptedException ex)
        {
          //no action required
        }
      }
    }

    /**
     * Called from the event handler while the ticker thread reads tick and counter without
     * synchronization.
     */
    void set(int iThisTick)
    {
      tick = iThisTick;
      counter = 0;
    }

    void reset()
    {
      tick = 0;
      counter = 0;
    }
  }
}
