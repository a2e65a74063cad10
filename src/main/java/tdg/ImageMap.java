package tdg;

import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Vector;

import tdg.draw.DetObj;

/**
 * An HTML image map of a drawn chart: one area for each data element, linked to the URL set
 * for its series, if any.
 */
public class ImageMap {
	private Perspective m_Perspective;
	private Vector m_objects;

	public ImageMap(Perspective p, Vector objects) {
		m_Perspective = p;
		m_objects = objects;
	}

	private Rectangle region(DetObj obj) {
		// Areas are in destination pixels, converted from the elements' virtual bounds.
		return m_Perspective.getVC().virtToDest(obj.getBounds());
	}

	/** Writes the map; tdgParam adds the element's identity to each area. */
	public void sendToStream(PrintWriter out, String cls, String id, boolean tdgParam) {
		out.println("<map name=\"" + id + "\"" + (cls == null ? "" : " class=\"" + cls + "\"") + ">");
		// Walks from last to first; in an HTML map the first matching area wins, so later elements
		// in the list take precedence on overlap.
		for (int i = m_objects.size() - 1; i >= 0; i--) {
			DetObj obj = (DetObj)m_objects.elementAt(i);
			// Elements without a series (negative ID) get no area.
			if (obj.getSeriesID() < 0) {
				continue;
			}
			Rectangle r = region(obj);
			String url = m_Perspective.getURL(obj.getSeriesID());
			out.print("<area shape=\"rect\" coords=\"" + r.x + "," + r.y + "," + (r.x + r.width) + ","
					+ (r.y + r.height) + "\"");
			// A null or empty URL gives an area with no link.
			if (url != null && url.length() > 0) {
				out.print(" href=\"" + url + "\"");
			}
			if (tdgParam) {
				// alt holds the object, series and group IDs, comma-separated.
				out.print(" alt=\"" + obj.getObjectID() + "," + obj.getSeriesID() + "," + obj.getGroupID() + "\"");
			}
			out.println(">");
		}
		out.println("</map>");
		out.flush();
	}

	public TDGImageMap copyToTDGImageMap() {
		TDGImageMap map = new TDGImageMap();
		// Unlike sendToStream, this keeps every element, in list order.
		for (int i = 0; i < m_objects.size(); i++) {
			DetObj obj = (DetObj)m_objects.elementAt(i);
			map.add(region(obj), obj.getIdentID());
		}
		return map;
	}

	public void releaseReferences() {
		m_Perspective = null;
		m_objects = null;
	}
}
