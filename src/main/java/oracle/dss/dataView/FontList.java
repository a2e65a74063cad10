package oracle.dss.dataView;

import java.awt.Font;
import java.util.Hashtable;

/**
 * The fonts a view has made, shared by name, style and size.
 */
public class FontList {
  private Hashtable m_fonts = new Hashtable();

  public Font getFont(String name, int style, int size) {
    // The key joins name, style and size: bold 12-point Dialog gives "Dialog/1/12".
    String key = name + "/" + style + "/" + size;
    Font font = (Font)m_fonts.get(key);
    if (font == null) {
      font = new Font(name, style, size);
      m_fonts.put(key, font);
    }
    return font;
  }
}
