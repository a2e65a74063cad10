package tdg;

import java.awt.event.MouseEvent;

import tdg.draw.DetObj;

/**
 * A mouse event on a chart with the element under the mouse, if any.
 */
public class TDGMouseState {
	private MouseEvent m_event;
	private DetObj m_obj;
	private boolean m_bDeadZone;
	private int m_deadZoneLocation;

	public TDGMouseState(MouseEvent event, DetObj obj) {
		// The state is marked as on the element.
		this(event, obj, false);
	}

	/** bDeadZone marks a state found near, rather than on, the element. */
	public TDGMouseState(MouseEvent event, DetObj obj, boolean bDeadZone) {
		m_event = event;
		m_obj = obj;
		m_bDeadZone = bDeadZone;
	}

	public MouseEvent getMouseEvent() {
		return m_event;
	}

	public DetObj getDetObj() {
		return m_obj;
	}

	public boolean isDeadZone() {
		return m_bDeadZone;
	}

	public int getDeadZoneMouseLocation() {
		// The location is 0 until set.
		return m_deadZoneLocation;
	}

	public void setDeadZoneMouseLocation(int location) {
		m_deadZoneLocation = location;
	}

	public int getElementObjectID() {
		// -3 marks that no element is under the mouse, here and in the two getters below.
		return (m_obj == null) ? -3 : m_obj.getObjectID();
	}

	public int getElementSeriesID() {
		return (m_obj == null) ? -3 : m_obj.getSeriesID();
	}

	public int getElementGroupID() {
		return (m_obj == null) ? -3 : m_obj.getGroupID();
	}
}
