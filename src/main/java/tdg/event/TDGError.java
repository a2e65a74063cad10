package tdg.event;

import java.util.EventObject;

/**
 * An error of a chart: its ID, a message and the object it concerns.
 */
public class TDGError extends EventObject {
	private int m_id;
	private String m_message;
	private Object m_data;

	/**
	 * Source, ID, message and data are stored as given; none is checked.
	 */
	public TDGError(Object source, int id, String message, Object data) {
		super(source);
		m_id = id;
		m_message = message;
		m_data = data;
	}

	public int getID() {
		return m_id;
	}

	public String getMessage() {
		return m_message;
	}

	public Object getDataObject() {
		return m_data;
	}
}
