package tdg;

import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * A title of the chart (title, subtitle or footnote): its text drawn in its rectangle.
 */
public class TitleObj implements Serializable {
	private transient Perspective m_Perspective;
	private IdentObj m_ident;

	public TitleObj(Perspective p, IdentObj ident) {
		m_Perspective = p;
		m_ident = ident;
	}

	/** The text style of the element, from its font and text attributes, turned and justified as given. */
	static TextStyleObj textStyle(Perspective p, IdentObj id, int angle, int justH) {
		// The proportional size comes from the element, unlike the legend's fitted size.
		return new TextStyleObj(p.m_fontCache, p.getFontName(id), p.getFontStyle(id),
				p.getFontSizeAbsolute(id), p.getFontSize(id), p.getFontSizeVC(id),
				angle, justH, p.getTextJustVert(id), false, false, p.getTextWrap(id));
	}

	public void calc() {
		String text = m_Perspective.getTextString(m_ident);
		// Null or empty text draws no label.
		if (text == null || text.length() == 0) {
			return;
		}
		Rectangle r = m_Perspective.getRect(m_ident);
		// The label is built with the chart's Detectiv and not kept here.
		new DetLabel(m_Perspective.getDetectiv(), m_ident, text, r,
				textStyle(m_Perspective, m_ident, m_Perspective.getTextRotation(m_ident), m_Perspective.getTextJustHoriz(m_ident)),
				new BlackBoxObj(m_Perspective, m_ident), false, null);
	}

	public void releaseReferences() {
		// After this, calc can no longer run.
		m_Perspective = null;
	}
}
