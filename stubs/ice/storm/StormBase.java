package ice.storm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the ICEbrowser engine, which is not available here. It shows HTML with Swing's
 * HTML support in named viewports, which the callback places in the application's containers.
 * Its property change listeners get the events of the viewports, for one viewport or for all:
 * "pilotLoading" when a viewport is made, then for each page "contentLoading",
 * "outstandingImages" and "contentRendering", each with the viewport as its source.
 */
public class StormBase
{
  public StormBase()
  {
  }

  /**
   * viewportName null listens to all viewports.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener, String viewportName)
  {
    _listeners.addElement(new Object[] { listener, viewportName });
  }

  /**
   * Shows an empty page in the viewport, which is made if it does not exist.
   */
  public void clearContent(String mimeType, String viewportName)
  {
    _viewport(viewportName).getPilot().load(null, "");
  }

  public void closeViewport(String viewportName)
  {
    Viewport viewport = (Viewport)_viewports.remove(viewportName);
    if (viewport == null)
      return;
    viewport.close();
    if (_callback != null)
      _callback.disposeTopLevelContainer(viewport);
  }

  /**
   * Closes all the viewports.
   */
  public void dispose()
  {
    Vector names = new Vector(_viewports.keySet());
    for (int i = 0; i < names.size(); i++)
      closeViewport((String)names.elementAt(i));
  }

  public Viewport findViewportByName(String viewportName)
  {
    return (Viewport)_viewports.get(viewportName);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener, String viewportName)
  {
    for (int i = _listeners.size() - 1; i >= 0; i--)
    {
      Object[] entry = (Object[])_listeners.elementAt(i);
      if (entry[0] == listener &&
          (viewportName == null ? entry[1] == null : viewportName.equals(entry[1])))
        _listeners.removeElementAt(i);
    }
  }

  /**
   * Shows the content in the viewport, which is made if it does not exist. Content that cannot
   * be read shows an empty page.
   */
  public void renderContent(ContentLoader loader, String viewportName)
  {
    String content;
    try
    {
      content = loader.readContent();
    }
    catch (IOException e)
    {
      content = "";
    }
    _viewport(viewportName).getPilot().load(loader.getURL(), content);
  }

  public void setCallback(StormCallback callback)
  {
    _callback = callback;
    callback.init(this);
  }

  /**
   * Only Swing components exist here.
   */
  public void setComponentToolkitName(String name)
  {
  }

  private void _fire(PropertyChangeEvent event)
  {
    String name = ((Viewport)event.getSource()).getName();
    Object[] listeners = _listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
    {
      Object[] entry = (Object[])listeners[i];
      if (entry[1] == null || entry[1].equals(name))
        ((PropertyChangeListener)entry[0]).propertyChange(event);
    }
  }

  private Viewport _viewport(String viewportName)
  {
    Viewport viewport = findViewportByName(viewportName);
    if (viewport != null)
      return viewport;
    viewport = new Viewport(viewportName);
    _viewports.put(viewportName, viewport);
    viewport.getPilot().addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent event)
        {
          _fire(event);
        }
      });
    _fire(new PropertyChangeEvent(viewport, "pilotLoading", null, "start"));
    viewport.open((_callback == null) ? null : _callback.createTopLevelContainer(viewport));
    _fire(new PropertyChangeEvent(viewport, "pilotLoading", null, "end"));
    return viewport;
  }

  private StormCallback _callback;
  private Hashtable _viewports = new Hashtable();
  private Vector _listeners = new Vector();
}
