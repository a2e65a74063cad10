package ice.pilots.html4;

import ice.w3c.dom.Node;
import ice.w3c.dom.events.MouseEvent;

/**
 * Stand-in for the mouse event of the ICEbrowser HTML engine, which is not available here: what
 * ThePilot hands its DOM event listeners.
 */
public class DOMUIEvent implements MouseEvent
{
  DOMUIEvent(String type, Node target, int clientX, int clientY, int screenX, int screenY)
  {
    _type = type;
    _target = target;
    _clientX = clientX;
    _clientY = clientY;
    _screenX = screenX;
    _screenY = screenY;
  }

  public int getClientX()
  {
    return _clientX;
  }

  public int getClientY()
  {
    return _clientY;
  }

  public int getScreenX()
  {
    return _screenX;
  }

  public int getScreenY()
  {
    return _screenY;
  }

  public Node getTarget()
  {
    return _target;
  }

  public String getType()
  {
    return _type;
  }

  public void preventDefault()
  {
    _defaultPrevented = true;
  }

  boolean isDefaultPrevented()
  {
    return _defaultPrevented;
  }

  private String _type;
  private Node _target;
  private int _clientX;
  private int _clientY;
  private int _screenX;
  private int _screenY;
  private boolean _defaultPrevented;
}
