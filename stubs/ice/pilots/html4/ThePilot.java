package ice.pilots.html4;

import ice.w3c.dom.events.EventListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Stand-in for the HTML pilot of the ICEbrowser HTML engine, which is not available here. It
 * keeps the DOM of a page, a DDocument, and shows it in a JEditorPane with Swing's HTML support,
 * on the event thread. Its DOM event listeners get the mouse events over the elements:
 * "mouseover" and "mouseout" as the mouse goes from element to element, "click", and after a
 * click on a link that no listener prevented, "DOMActivate". The "contentLoading",
 * "outstandingImages" and "contentRendering" events of each page go to the property change
 * listeners, with the viewport as their source.
 */
public class ThePilot
{
  public ThePilot(Object viewport)
  {
    _changes = new PropertyChangeSupport(viewport);
    _editor = new JEditorPane();
    _editor.setEditable(false);
    _editor.setEditorKit(new HTMLEditorKit());
    MouseInputAdapter mouse = new Mouse();
    _editor.addMouseListener(mouse);
    _editor.addMouseMotionListener(mouse);
    _component = new PilotPanel();
    _component.add(_editor, BorderLayout.CENTER);
  }

  /**
   * The listener gets the events of the type over every page that the pilot shows. There is no
   * capture phase: useCapture makes no difference.
   */
  public void addPersistentDOMEventListener(String type, EventListener listener,
                                            boolean useCapture)
  {
    Vector listeners = (Vector)_listeners.get(type);
    if (listeners == null)
      _listeners.put(type, listeners = new Vector());
    if (!listeners.contains(listener))
      listeners.addElement(listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _changes.addPropertyChangeListener(listener);
  }

  /**
   * The component that shows the page: it holds the editor pane, and scrolls as Scrollable.
   */
  public Component getComponent()
  {
    return _component;
  }

  public DDocument getDocument()
  {
    return _document;
  }

  /**
   * Sets size to the size the page needs, and returns it: the page laid out with all the room it
   * wants, whatever size the pane was last given (none while it was never shown).
   */
  public Dimension getDocumentDimension(Dimension size)
  {
    View page = _editor.getUI().getRootView(_editor);
    page.setSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
    Insets insets = _editor.getInsets();
    size.setSize((int)page.getPreferredSpan(View.X_AXIS) + insets.left + insets.right,
                 (int)page.getPreferredSpan(View.Y_AXIS) + insets.top + insets.bottom);
    return size;
  }

  /**
   * Sets position to the point of the page at the top left of the visible area.
   */
  public void getScrollPosition(Point position)
  {
    Container parent = _component.getParent();
    if (parent instanceof JViewport)
      position.setLocation(((JViewport)parent).getViewPosition());
    else
      position.setLocation(0, 0);
  }

  /**
   * Reads the HTML into a new DOM and shows it; relative URLs are taken from base, which may be
   * null.
   */
  public void load(final URL base, final String html)
  {
    _onEventThread(new Runnable()
      {
        public void run()
        {
          _changes.firePropertyChange("contentLoading", null, "start");
          try
          {
            _document = DDocument.parse(new StringReader(html), ThePilot.this);
          }
          catch (IOException e)
          {
            _document = null;
          }
          _base = base;
          _over = null;
          _changes.firePropertyChange("contentLoading", null, "end");
          // images load as they are shown, so none keep the page waiting
          _changes.firePropertyChange("outstandingImages", null, "0");
          _render();
        }
      });
  }

  /**
   * Shows the DOM again, with the changes made to it.
   */
  public void refresh()
  {
    _onEventThread(new Runnable()
      {
        public void run()
        {
          _render();
        }
      });
  }

  public void removePersistentDOMEventListener(String type, EventListener listener,
                                               boolean useCapture)
  {
    Vector listeners = (Vector)_listeners.get(type);
    if (listeners != null)
      listeners.removeElement(listener);
  }

  /**
   * Where the page shows the element, or null when it does not show it.
   */
  Rectangle getBounds(DElement element)
  {
    int index = _elements.indexOf(element.node);
    if (index < 0)
      return null;
    int[] range = { Integer.MAX_VALUE, -1 };
    _findRange(_editor.getDocument().getDefaultRootElement(), String.valueOf(index), range);
    if (range[1] < 0)
      return null;
    try
    {
      Rectangle bounds = _editor.modelToView2D(range[0]).getBounds();
      bounds.add(_editor.modelToView2D(range[1]).getBounds());
      return bounds;
    }
    catch (BadLocationException e)
    {
      return null;
    }
  }

  private DOMUIEvent _dispatch(String type, DElement target, java.awt.event.MouseEvent mouse)
  {
    Point view = new Point();
    getScrollPosition(view);
    DOMUIEvent event = new DOMUIEvent(type, target, mouse.getX() - view.x, mouse.getY() - view.y,
                                      mouse.getXOnScreen(), mouse.getYOnScreen());
    Vector listeners = (Vector)_listeners.get(type);
    Object[] copy = (listeners == null) ? new Object[0] : listeners.toArray();
    for (int i = 0; i < copy.length; i++)
      ((EventListener)copy[i]).handleEvent(event);
    return event;
  }

  /**
   * The element shown at the point: an element shown as a leaf, such as an image, or else the
   * innermost of the text's elements. They nest, so it has the highest index.
   */
  private DElement _elementAt(Point point)
  {
    int position = _editor.viewToModel2D(point);
    if (position < 0 || _elements.isEmpty())
      return null;
    Element leaf = ((HTMLDocument)_editor.getDocument()).getCharacterElement(position);
    AttributeSet attributes = leaf.getAttributes();
    // the leaf's own element, or the nearest element around it
    int index = _index(attributes.getAttribute(_INDEX));
    for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements(); )
    {
      Object value = attributes.getAttribute(names.nextElement());
      if (value instanceof AttributeSet)
        index = Math.max(index, _index(((AttributeSet)value).getAttribute(_INDEX)));
    }
    if (index < 0 || index >= _elements.size())
      return null;
    return (DElement)DNode.wrap((org.w3c.dom.Node)_elements.elementAt(index));
  }

  // sets range to the offsets of the Swing elements that show the element of that index
  private void _findRange(Element shown, String index, int[] range)
  {
    AttributeSet attributes = shown.getAttributes();
    boolean match = attributes.isDefined(_INDEX) && index.equals(attributes.getAttribute(_INDEX));
    for (Enumeration names = attributes.getAttributeNames(); !match && names.hasMoreElements(); )
    {
      Object value = attributes.getAttribute(names.nextElement());
      match = value instanceof AttributeSet &&
              index.equals(((AttributeSet)value).getAttribute(_INDEX));
    }
    if (match)
    {
      range[0] = Math.min(range[0], shown.getStartOffset());
      range[1] = Math.max(range[1], shown.getEndOffset() - 1);
      return;
    }
    for (int i = 0; i < shown.getElementCount(); i++)
      _findRange(shown.getElement(i), index, range);
  }

  private static int _index(Object value)
  {
    try
    {
      return (value == null) ? -1 : Integer.parseInt(value.toString());
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  private static boolean _inLink(org.w3c.dom.Node node)
  {
    for (; node != null; node = node.getParentNode())
    {
      if (node.getNodeName().equals("a") && ((org.w3c.dom.Element)node).hasAttribute("href"))
        return true;
    }
    return false;
  }

  private static void _onEventThread(Runnable work)
  {
    if (SwingUtilities.isEventDispatchThread())
      work.run();
    else
      SwingUtilities.invokeLater(work);
  }

  private void _render()
  {
    _changes.firePropertyChange("contentRendering", null, "start");
    _elements = new Vector();
    HTMLEditorKit kit = (HTMLEditorKit)_editor.getEditorKit();
    HTMLDocument shown = (HTMLDocument)kit.createDefaultDocument();
    shown.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    if (_base != null)
      shown.setBase(_base);
    try
    {
      kit.read(new StringReader((_document == null) ? "" : _document.toHTML(_elements)),
               shown, 0);
    }
    catch (Exception e)
    {
      // what was read so far is shown
    }
    _editor.setDocument(shown);
    _component.revalidate();
    _changes.firePropertyChange("contentRendering", null, "end");
  }

  /**
   * Turns the mouse events of the editor pane into DOM events.
   */
  private class Mouse extends MouseInputAdapter
  {
    public void mouseClicked(java.awt.event.MouseEvent e)
    {
      DElement target = _elementAt(e.getPoint());
      if (target != null && !_dispatch("click", target, e).isDefaultPrevented() &&
          _inLink(target.node))
        _dispatch("DOMActivate", target, e);
    }

    public void mouseExited(java.awt.event.MouseEvent e)
    {
      if (_over != null)
        _dispatch("mouseout", _over, e);
      _over = null;
    }

    public void mouseMoved(java.awt.event.MouseEvent e)
    {
      DElement target = _elementAt(e.getPoint());
      if (target == _over)
        return;
      if (_over != null)
        _dispatch("mouseout", _over, e);
      _over = target;
      if (target != null)
        _dispatch("mouseover", target, e);
    }
  }

  /**
   * Holds the editor pane and scrolls like it: the page follows the width of the visible area
   * while that is at least the page's minimum width.
   */
  private class PilotPanel extends JPanel implements Scrollable
  {
    PilotPanel()
    {
      super(new BorderLayout());
    }

    public Dimension getPreferredScrollableViewportSize()
    {
      return getPreferredSize();
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
    {
      return _editor.getScrollableBlockIncrement(visible, orientation, direction);
    }

    public boolean getScrollableTracksViewportHeight()
    {
      Container parent = getParent();
      return parent instanceof JViewport && parent.getHeight() > getPreferredSize().height;
    }

    public boolean getScrollableTracksViewportWidth()
    {
      Container parent = getParent();
      return parent instanceof JViewport && parent.getWidth() >= getMinimumSize().width;
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
    {
      return _editor.getScrollableUnitIncrement(visible, orientation, direction);
    }
  }

  // the attribute that tells the Swing elements which element they show, by its index
  private static final String _INDEX = "dnode";

  private PropertyChangeSupport _changes;
  private JEditorPane _editor;
  private PilotPanel _component;
  private Hashtable _listeners = new Hashtable();
  private DDocument _document;
  private URL _base;
  private Vector _elements = new Vector();
  private DElement _over;
}
