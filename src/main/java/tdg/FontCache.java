package tdg;

import java.awt.Font;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Keeps the fonts the chart has made, by name, style index (0 plain, 1 bold, 2 italic, 3 bold
 * italic) and size.
 */
public class FontCache implements Serializable {
	private static final int[] STYLES = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };

	/**
	 * Transient and made on first use, so a deserialized cache starts empty.
	 */
	private transient Hashtable m_fonts;

	public Font getFont(String name, int styleIndex, int size) {
		if (m_fonts == null) {
			m_fonts = new Hashtable();
		}
		// E.g. "Dialog/1/12" for bold 12-point Dialog.
		String key = name + "/" + styleIndex + "/" + size;
		Font font = (Font)m_fonts.get(key);
		if (font == null) {
			// & 3 keeps any index within the four styles.
			font = new Font(name, STYLES[styleIndex & 3], size);
			m_fonts.put(key, font);
		}
		return font;
	}
}
