package tdg.event;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import tdg.TDGMouseState;

/**
 * An event of a chart: its ID (such as 3965 mouse pressed or 3975 not enough data) and the
 * object that describes it. Mouse events carry a TDGMouseState, whose mouse event gives the
 * position and buttons.
 */
public class TDGEvent extends EventObject {
	private int m_id;
	private Object m_data;

	public TDGEvent(Object source, int id, Object data) {
		super(source);
		m_id = id;
		m_data = data;
	}

	public int getID() {
		return m_id;
	}

	public Object getDataObject() {
		return m_data;
	}

	/**
	 * Only a TDGMouseState holding a mouse event gives mouse data. Otherwise the getters below
	 * return 0 or false, which can't be told apart from a press at (0, 0) with no buttons.
	 */
	private MouseEvent mouseEvent() {
		return (m_data instanceof TDGMouseState) ? ((TDGMouseState)m_data).getMouseEvent() : null;
	}

	public int getX() {
		MouseEvent e = mouseEvent();
		return (e == null) ? 0 : e.getX();
	}

	public int getY() {
		MouseEvent e = mouseEvent();
		return (e == null) ? 0 : e.getY();
	}

	public int getClickCount() {
		MouseEvent e = mouseEvent();
		return (e == null) ? 0 : e.getClickCount();
	}

	public int getModifiers() {
		MouseEvent e = mouseEvent();
		return (e == null) ? 0 : ((InputEvent)e).getModifiers();
	}

	public boolean isPopupTrigger() {
		MouseEvent e = mouseEvent();
		return e != null && e.isPopupTrigger();
	}
}
