package tdg;

import java.awt.Rectangle;
import java.util.Vector;

import tdg.draw.IdentObj;

/**
 * The regions of a drawn chart, in device coordinates, with the element each one shows.
 */
public class TDGImageMap {
	private Vector m_regions = new Vector();
	private Vector m_idents = new Vector();

	/**
	 * The two vectors stay parallel: index i in both describes one region.
	 */
	void add(Rectangle region, IdentObj ident) {
		m_regions.addElement(region);
		m_idents.addElement(ident);
	}

	public int size() {
		return m_regions.size();
	}

	public Rectangle getRegion(int i) {
		return (Rectangle)m_regions.elementAt(i);
	}

	public IdentObj getIdent(int i) {
		return (IdentObj)m_idents.elementAt(i);
	}
}
