/*
 * Carries to a controller listener the handle of the view part that was selected or changed, and
 * optionally the name of a changed property and a message.
 */
package oracle.dss.dataView;

import java.util.EventObject;

/**
 * Tells a controller listener that a part of a view was selected or changed.
 */
public class ControllerEvent extends EventObject {
  private ComponentHandle m_handle;
  private String m_propertyName;
  private String m_message;

  public ControllerEvent(Object source, ComponentHandle handle) {
    // The short form leaves the property name and message null, so listeners must allow null from
    // getPropertyName and getMessage.
    this(source, handle, null, null);
  }

  public ControllerEvent(Object source, ComponentHandle handle, String propertyName, String message) {
    super(source);
    m_handle = handle;
    m_propertyName = propertyName;
    m_message = message;
  }

  public ComponentHandle getComponentHandle() {
    return m_handle;
  }

  public String getPropertyName() {
    return m_propertyName;
  }

  public String getMessage() {
    return m_message;
  }
}
