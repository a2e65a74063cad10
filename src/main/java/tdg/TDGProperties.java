/*
 * Saves the look as text and reads it back. Save writes one line per entry whose key is a
 * LookKeyObj and whose value encode can turn into text; the named tables are not written. Load
 * parses each line and stores it under a new LookKeyObj, using a table of Attr constants by name
 * that is built once and shared by every instance. Because save writes an attribute by its
 * toString, which is also the key of that table, the names round-trip.
 */
package tdg;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import tdg.draw.IdentObj;

/**
 * The look of a chart: its attributes keyed by LookKeyObj (attribute and element), plus a few
 * tables kept by name. Storing null removes an entry. The look is saved as text, one attribute
 * a line: "name object series group misc type value", with type I (integer), D (double), B
 * (boolean), S (string), C (colour) or R (rectangle); other values are not saved.
 */
public class TDGProperties extends Hashtable {
	/**
	 * Built lazily by attrs() under the class lock, then reused.
	 */
	private static Hashtable s_attrs;

	private transient Perspective m_Perspective;

	public TDGProperties(Perspective p) {
		m_Perspective = p;
	}

	public synchronized Object put(Object key, Object value) {
		// Hashtable.put throws NullPointerException on a null value, so null is turned into a
		// removal, which returns the old value.
		if (value == null) {
			return remove(key);
		}
		return super.put(key, value);
	}

	public void save(OutputStream out) throws IOException {
		save(out, null);
	}

	public void save(OutputStream out, String header) throws IOException {
		PrintWriter w = new PrintWriter(out);
		if (header != null) {
			w.println("# " + header);
		}
		for (Enumeration e = keys(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			if (!(key instanceof LookKeyObj)) {
				continue;
			}
			String value = encode(get(key));
			if (value == null) {
				continue;
			}
			LookKeyObj k = (LookKeyObj)key;
			IdentObj id = k.getIdent();
			w.println(k.getAttr() + " " + id.getObjectID() + " " + id.getSeriesID() + " " + id.getGroupID()
					+ " " + id.getMiscID() + " " + value);
		}
		w.flush();
		// PrintWriter does not throw on write failures; checkError is the only way to see them.
		if (w.checkError()) {
			throw new IOException("cannot write the look");
		}
	}

	private static String encode(Object v) {
		if (v instanceof Integer) {
			return "I " + v;
		} else if (v instanceof Double) {
			return "D " + v;
		} else if (v instanceof Boolean) {
			return "B " + v;
		} else if (v instanceof String) {
			// Backslashes are escaped before line breaks, so a saved value stays on one line: a
			// line break between a and b is saved as a\nb.
			return "S " + ((String)v).replace("\\", "\\\\").replace("\n", "\\n");
		} else if (v instanceof Color) {
			// The mask drops the alpha bits, so only the RGB part is saved and a loaded colour is
			// opaque.
			return "C " + (((Color)v).getRGB() & 0xFFFFFF);
		} else if (v instanceof Rectangle) {
			Rectangle r = (Rectangle)v;
			return "R " + r.x + " " + r.y + " " + r.width + " " + r.height;
		}
		return null;
	}

	/** Reads saved attributes into the look; lines it cannot read are skipped. */
	public void load(InputStream in) {
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		// A read failure ends loading quietly, and the lines read before it stay loaded.
		try {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				loadLine(line);
			}
		} catch (IOException e) {
		}
	}

	private void loadLine(String line) {
		StringTokenizer t = new StringTokenizer(line, " ");
		// Six tokens are needed: the name, four IDs and the type; the value may be absent.
		if (line.startsWith("#") || t.countTokens() < 6) {
			return;
		}
		// A malformed number or a missing rectangle field throws, and only this line is skipped.
		try {
			Attr attr = (Attr)attrs().get(t.nextToken());
			IdentObj id = new IdentObj(Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()),
					Integer.parseInt(t.nextToken()));
			id.setMiscID(Integer.parseInt(t.nextToken()));
			String type = t.nextToken();
			// An empty delimiter makes nextToken return the rest of the line, leading space
			// included. Dropping that one space keeps inner spaces, so for "... S a b" the value
			// is "a b".
			String rest = t.hasMoreTokens() ? t.nextToken("").substring(1) : "";
			Object value;
			if (type.equals("I")) {
				value = Integer.valueOf(rest.trim());
			} else if (type.equals("D")) {
				value = Double.valueOf(rest.trim());
			} else if (type.equals("B")) {
				value = Boolean.valueOf(rest.trim());
			} else if (type.equals("S")) {
				value = rest.replace("\\n", "\n").replace("\\\\", "\\");
			} else if (type.equals("C")) {
				value = new Color(Integer.parseInt(rest.trim()));
			} else if (type.equals("R")) {
				StringTokenizer n = new StringTokenizer(rest);
				value = new Rectangle(Integer.parseInt(n.nextToken()), Integer.parseInt(n.nextToken()),
						Integer.parseInt(n.nextToken()), Integer.parseInt(n.nextToken()));
			} else {
				return;
			}
			// A line with an unknown name is parsed but not stored.
			if (attr != null) {
				put(new LookKeyObj(attr, id), value);
			}
		} catch (RuntimeException e) {
		}
	}

	/** The attributes by name, from the public constants of Attr. */
	private static synchronized Hashtable attrs() {
		if (s_attrs == null) {
			s_attrs = new Hashtable();
			Field[] fields = Attr.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				// Only static fields of type Attr count, keyed by their toString.
				if (Modifier.isStatic(fields[i].getModifiers()) && fields[i].getType() == Attr.class) {
					try {
						Attr a = (Attr)fields[i].get(null);
						s_attrs.put(a.toString(), a);
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
		return s_attrs;
	}

	public void releaseReferences() {
		m_Perspective = null;
	}
}
