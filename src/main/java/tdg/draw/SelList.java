package tdg.draw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.Perspective;
import tdg.TDGMouseState;
import tdg.VC;

/**
 * The selected chart elements. The attribute setters that take no identity work on these: a
 * walk is firstElement, then while hasMoreElements the current one is used and nextElement
 * moves on. Selected elements are marked with handles at their corners.
 */
public class SelList implements Serializable {
	/**
	 * Half the handle size: each handle is a square 6 pixels wide, centred on a corner.
	 */
	private static final int HANDLE = 3;

	private transient Perspective m_Perspective;
	private Vector m_objects = new Vector();
	private int m_index;
	private int m_detIndex;
	private TDGMouseState m_deadZoneMouseState;

	public SelList(Perspective p) {
		m_Perspective = p;
	}

	public IdentObj firstElement() {
		m_index = 0;
		// Null when nothing is selected.
		return current();
	}

	public boolean hasMoreElements() {
		// True while current() is an element; call it after firstElement or nextElement.
		return m_index < m_objects.size();
	}

	public IdentObj nextElement() {
		m_index++;
		return current();
	}

	private IdentObj current() {
		// Past the end this returns null.
		return (m_index < m_objects.size()) ? ((DetObj)m_objects.elementAt(m_index)).getIdentID() : null;
	}

	public DetObj firstDetObjElement() {
		m_detIndex = 0;
		// This walk keeps its own index, so it can run alongside the identity walk.
		return (m_objects.size() > 0) ? (DetObj)m_objects.elementAt(0) : null;
	}

	public DetObj nextDetObjElement() {
		m_detIndex++;
		return (m_detIndex < m_objects.size()) ? (DetObj)m_objects.elementAt(m_detIndex) : null;
	}

	public int size() {
		return m_objects.size();
	}

	public boolean isEmpty() {
		return m_objects.isEmpty();
	}

	/**
	 * Selects the element, added to the current selection or replacing it.
	 */
	public void add(Graphics g, DetObj obj, boolean bAddToCurrent, boolean bSubSelect,
			int level, VC vc) {
		// Replacing clears first, even for a null obj, so add(null) with bAddToCurrent false
		// empties the selection.
		if (!bAddToCurrent) {
			m_objects.removeAllElements();
		}
		// The same element is never listed twice.
		if (obj != null && !m_objects.contains(obj)) {
			m_objects.addElement(obj);
		}
	}

	public void clear(Graphics g, VC vc) {
		m_objects.removeAllElements();
	}

	/** After a recalculation the selected elements are found again by identity. */
	public void calc() {
		Vector again = new Vector();
		for (int i = 0; i < m_objects.size(); i++) {
			// The old elements are replaced by the first new one with the same identity. Elements
			// whose identity is gone drop out of the selection.
			DetObj obj = m_Perspective.getDetectiv().findNodeOf(((DetObj)m_objects.elementAt(i)).getIdentID());
			if (obj != null) {
				again.addElement(obj);
			}
		}
		m_objects = again;
	}

	/** Draws handles at the corners of the selected elements. */
	public void hilite(Graphics g, VC vc) {
		if (g == null) {
			return;
		}
		// The handles are always black.
		g.setColor(Color.black);
		for (int i = 0; i < m_objects.size(); i++) {
			// The bounds are virtual with y up, so they are converted before the handles are
			// placed at device corners.
			Rectangle r = vc.virtToDest(((DetObj)m_objects.elementAt(i)).getBounds());
			g.fillRect(r.x - HANDLE, r.y - HANDLE, 2 * HANDLE, 2 * HANDLE);
			g.fillRect(r.x + r.width - HANDLE, r.y - HANDLE, 2 * HANDLE, 2 * HANDLE);
			g.fillRect(r.x - HANDLE, r.y + r.height - HANDLE, 2 * HANDLE, 2 * HANDLE);
			g.fillRect(r.x + r.width - HANDLE, r.y + r.height - HANDLE, 2 * HANDLE, 2 * HANDLE);
		}
	}

	/** The selected element at the device point, or null. */
	public DetObj testMouseDown(Point p, VC vc) {
		// The device point is converted once, since the elements hold virtual coordinates.
		int x = vc.destToVirtX(p.x), y = vc.destToVirtY(p.y);
		// The walk starts from the latest selected element, so it wins where elements overlap.
		for (int i = m_objects.size() - 1; i >= 0; i--) {
			DetObj obj = (DetObj)m_objects.elementAt(i);
			if (obj.contains(x, y)) {
				return obj;
			}
		}
		return null;
	}

	/** Elements are not moved or resized with the mouse here. */
	public void mouseDown(Graphics g, Point p, boolean shift, boolean move, boolean resize, VC vc) {
	}

	public void mouseDrag(Graphics g, Point p, VC vc) {
	}

	public void mouseUp(Graphics g, VC vc) {
	}

	public void cancelMoveDrag(Graphics g, VC vc) {
	}

	public int getResizeCursor(Point p) {
		return Cursor.DEFAULT_CURSOR;
	}

	public void saveDeadZoneMouseState(TDGMouseState state) {
		m_deadZoneMouseState = state;
	}

	public void releaseReferences() {
		// The walk indexes are kept, but firstElement and firstDetObjElement reset them.
		m_objects.removeAllElements();
		m_Perspective = null;
	}
}
