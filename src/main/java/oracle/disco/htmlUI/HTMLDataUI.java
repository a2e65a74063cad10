package oracle.disco.htmlUI;

import ice.pilots.html4.DElement;
import ice.pilots.html4.DNode;
import ice.pilots.html4.DOMUIEvent;
import ice.pilots.html4.ThePilot;
import ice.pilots.html4.TheView;
import ice.w3c.dom.events.Event;
import ice.w3c.dom.events.EventListener;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;

import oracle.disco.model.QueryData;
import oracle.disco.ui.DataUI;
import oracle.disco.ui.HTMLBaseUI;
import oracle.disco.ui.LinkSelectionListener;
import oracle.disco.ui.UIContext;

public class HTMLDataUI extends HTMLBaseUI implements DataUI
{
  public HTMLDataUI(UIContext context)
  {
    super(context);

    _context = context;
  }

  /**
   * @return the UI JComponent for this DataUI
   */
  public JComponent getUI()
  {
    // The panel is created lazily and reused, so the container is set only once.
    if (_htmlPanel == null)
    {
      _htmlPanel = new JPanel(true);
      setContainer(_htmlPanel);
      _htmlPanel.setPreferredSize(new Dimension(600, 10));
    }
    return _htmlPanel;
  }

  /**
   * Refreshes the data displayed using the data in the given QueryData
   */
  public void refreshData(QueryData data)
  {

  }

  /**
   * Cleans up this DataUI.
   */
  public void cleanUp()
  {
    // The three event types must match those registered in documentRendered(), or the pilot keeps
    // a reference to this listener.
    if (_listener != null)
    {
      ThePilot pilot = getPilot();
      if (pilot != null)
      {
        pilot.removePersistentDOMEventListener("activate", _listener, false);
        pilot.removePersistentDOMEventListener("DOMActivate", _listener, false);
        pilot.removePersistentDOMEventListener("click", _listener, false);
      }
    }

    super.cleanUp();

    // Fields are cleared after super.cleanUp(), so getPilot() above still works while listeners
    // are removed.
    _htmlPanel = null;
    _context = null;
    _listener = null;
    _clientListener = null;
  }

  /**
   * Sets the LinkSelectionListener that will be notified when a
   * link is selected in the HTML document
   * @param listener a LinkSelectionListener
   */
  public void setLinkSelectionListener(LinkSelectionListener listener)
  {
    _clientListener = listener;
  }

  /**
   * @return the Viewport that holds the HTML data display
   */
  public JViewport getDataViewport()
  {
    return null;
  }

  /**
   * Called to notify this UI that the document is rendered
   */
  protected void documentRendered()
  {
    super.documentRendered();
    // Listeners are attached once, on the first render for which a pilot exists; later renders
    // skip this block even if the document changes.
    if (!_documentParsed)
    {
      ThePilot pilot = getPilot();
      if (pilot != null)
      {
        // Guards against registering the same listener twice for the three event types.
        if (_listener == null)
        {
          _listener = new Listener();
          pilot.addPersistentDOMEventListener("activate", _listener, false);
          pilot.addPersistentDOMEventListener("DOMActivate", _listener, false);
          pilot.addPersistentDOMEventListener("click", _listener, false);
        }
        _documentParsed = true;
      }
    }
  }

  private class Listener implements EventListener
  {
    public void handleEvent(Event event)
    {
      try
        {
        if (_debug)
          System.out.println("Event = " + event.getClass().getName() +
                             ", Type = " + event.getType());

        // Without a client listener the default link behaviour is left untouched, because
        // preventDefault() is never reached.
        if (_clientListener == null)
          return;

        if (!"click".equals(event.getType()) &&
            !"activate".equals(event.getType()) &&
            !"DOMActivate".equals(event.getType()))
          return;

        DOMUIEvent evt = (DOMUIEvent)event;
        DNode target = (DNode)evt.getTarget();
        DNode pnode = (DNode)target.getParentNode();

        if (_debug)
        {
          System.out.println("Click target = " + target.getNodeName());
          System.out.println("Click parent = " + pnode.getNodeName());
        }

        // Ensure we are working with an anchor element
        DElement elem = null;
        if ("a".equalsIgnoreCase(target.getNodeName()))
          elem = (DElement)target;
        else if ("a".equalsIgnoreCase(pnode.getNodeName()))
          elem = (DElement)pnode;
        if (elem == null)
          return; // This isn't the element you are looking for

          // Get coords for dialog positioning
          int        x = evt.getClientX();
        int        y = evt.getClientY();

        // Both coordinates being zero is taken to mean a keyboard activation with no mouse
        // position, so the anchor's bounding box is used instead.
        if ((x == 0) && (y == 0))
        {
          Rectangle r = new Rectangle(0,0,0,0);
          TheView view = (TheView)getDocument().getDefaultView();
          view.findBoundingBox(elem, r);
          x = r.x;
          y = r.y;

          Point scrollPos = new Point(0,0);
          getPilot().getScrollPosition(scrollPos);
          // The bounding box is in document coordinates; subtracting the scroll offset gives a
          // position relative to the visible area, e.g. box y 900 with scroll 700 gives 200.
          x -= scrollPos.x;
          y -= scrollPos.y;

          if (_debug)
          {
            System.out.println("Bounding Box    = " + r.toString());
            System.out.println("Scroll Position = " + scrollPos.toString());
          }
        }

        // Get the URL
        if (_debug)
          System.out.println("Link Selected = " + elem.getAttribute("href"));

        // Prevent Pilot from going on with this event
        evt.preventDefault();

        // Notify any listeners
        _clientListener.linkSelected(getUI(),
                                     new Point(x, y),
                                     elem.getAttribute("href"));
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
    }
  }

  // Debug Variables
  private static final boolean _debug = false;

  // Transient UI Variables
  private transient UIContext              _context;
  private transient JPanel                 _htmlPanel;
  private transient Listener               _listener;
  private transient LinkSelectionListener  _clientListener;

  // Flag to monitor when the HTML document is parsed
  private transient boolean                _documentParsed = false;

};
