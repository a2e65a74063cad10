package tdg.draw;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

import tdg.Perspective;
import tdg.TDGMouseState;

/**
 * The tooltip of the chart element under the mouse. Its text comes, in order of precedence,
 * from the developer tooltip, the tooltip callback, a dynamic tooltip, the user tooltip, or by
 * default from the element's series and group labels and value.
 */
public class ToolTips implements Serializable {
	/**
	 * Transient, so null after deserialization and after releaseReferences. setToolTip with an
	 * element then works only while developer text is set.
	 */
	private transient Perspective m_Perspective;
	private String m_text;
	private Point m_location;
	private String m_dynamic;
	private String m_user;
	private String m_developer;

	public ToolTips(Perspective p) {
		m_Perspective = p;
	}

	public void setToolTip(TDGMouseState state, DetObj obj) {
		// Without a mouse event the location is null, and update then draws nothing.
		m_location = (state == null || state.getMouseEvent() == null) ? null
			: state.getMouseEvent().getPoint();
		if (obj == null) {
			m_text = null;
		} else if (m_developer != null) {
			m_text = m_developer;
		} else if (m_Perspective.getToolTipCallBack() != null) {
			m_text = m_Perspective.getToolTipCallBack().getDynamicToolTip(state, true);
		} else if (m_dynamic != null) {
			m_text = m_dynamic;
		} else if (m_user != null) {
			m_text = m_user;
		} else {
			m_text = defaultText(obj);
		}
	}

	private String defaultText(DetObj obj) {
		int s = obj.getSeriesID(), g = obj.getGroupID();
		// A negative series or group ID gives no default tooltip.
		if (s < 0 || g < 0) {
			return null;
		}
		String[] labels = getUserTooltipStrings(obj, 0);
		return labels[0] + ", " + labels[1] + ": " + labels[2];
	}

	/**
	 * The series label, group label and value of a data element.
	 */
	public String[] getUserTooltipStrings(DetObj obj, int pos) {
		int s = obj.getSeriesID(), g = obj.getGroupID();
		String value = "";
		// A failing lookup leaves the value empty rather than losing the whole tooltip.
		try {
			value = m_Perspective.getDataAsString(s, g);
		} catch (Exception e) {
		}
		return new String[] { m_Perspective.getSeriesLabel(s), m_Perspective.getGroupLabel(g), value };
	}

	public void setDynamicToolTip(String text) {
		m_dynamic = text;
	}

	public void setUserToolTip(String text) {
		m_user = text;
	}

	public void setUserToolTipDefault() {
		m_user = null;
	}

	public void setDeveloperToolTip(String text) {
		m_developer = text;
	}

	public void setDeveloperToolTipDefault() {
		m_developer = null;
	}

	/** Draws the tooltip beside the mouse. */
	public void update(Graphics g) {
		if (m_text == null || m_location == null) {
			return;
		}
		FontMetrics fm = g.getFontMetrics();
		// 4 pixels of padding at each side and 2 above and below. Text 50 wide in a font 14 high
		// gives a 58 by 18 box, 12 pixels right of and below the mouse.
		int w = fm.stringWidth(m_text) + 8, h = fm.getHeight() + 4;
		int x = m_location.x + 12, y = m_location.y + 12;
		g.setColor(new Color(255, 255, 225));
		g.fillRect(x, y, w, h);
		g.setColor(Color.black);
		g.drawRect(x, y, w, h);
		g.drawString(m_text, x + 4, y + 2 + fm.getAscent());
	}

	public void releaseReferences() {
		m_Perspective = null;
	}
}
