package tdg.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.Assert;
import tdg.FontCache;
import tdg.Perspective;
import tdg.SmartText;
import tdg.VC;

/**
 * Class describing a text style, e.g. for annotations. This may be used by
 * various other object types. TextStyleObj is also taken in consideration
 * for concatenated texts.
 */
public class TextStyleObj implements Serializable {
// ---------------------------------------------------------------------------
//	TextStyleObj private constants.
// ---------------------------------------------------------------------------
private static final int FORCE_LINEBREAK = (int)'\n';
private static final int POSSIBLE_LINEBREAK = (int)' ';

private static final int FORCE_BREAK = 1;
private static final int POSSIBLE_BREAK = 2;

private static final int AUTOFIT_MIN = 200;		// Default min font size: 200 VC.
private static final int AUTOFIT_MAX = 2200;	// Default max font size: 2200 VC.
private static final int MIN_SIZE_PTS = 0;
private static final int MAX_SIZE_PTS = 128;
private static final int MIN_SIZE_VC = 0;
private static final int MAX_SIZE_VC = 6000;

// ---------------------------------------------------------------------------
//	TextStyleObj public constants.
// ---------------------------------------------------------------------------
public static final int ALIGN_LEFT = 0;
public static final int ALIGN_CENTER = 1;
public static final int ALIGN_RIGHT = 2;
public static final int ALIGN_TOP = 0;
public static final int ALIGN_BOTTOM = 2;

public static final int STYLE_PLAIN = 0x0;
public static final int STYLE_ITALIC = 0x1;
public static final int STYLE_BOLD = 0x2;
public static final int STYLE_UNDERLINE = 0x4;

public static final int ROTATE_NONE = 0;
public static final int ROTATE_90 = 1;
public static final int ROTATE_270 = 2;

public static final int HEIGHT_AND_WIDTH_OK = 0;
public static final int HEIGHT_LARGER = 1;
public static final int WIDTH_LARGER = 2;
public static final int WIDTH_AND_HEIGHT_LARGER = 3;

// ---------------------------------------------------------------------------
//	Instance fields and inner classes.
// ---------------------------------------------------------------------------
private String m_szFontName;			//Name of the font.
private boolean m_bUseDC;				//If set use DC size, otherwise VC.
private int m_nFontSize;				//DC font size.
private int m_nFontSizeVC;				//VC font size.
private int m_nFontStyle;				//Plain, bold, italic,
										//bold+italic, underline.
private int m_nAngle;					//Rotation angle.
private int m_nJustH;					//Horizontal justification.
private int m_nJustV;					//Vertical justification.
private boolean m_bAutofit;				//If set, fit font size to the box.
private boolean m_bAdjustBox;			//Flag if elastic box.
private boolean m_bWordwrap;			//Boolean if wordwrap supported.
private Dimension m_labelDim;
private FontCache m_fontCache;

// ---------------------------------------------------------------------------
//	TextStyleObj constructor and finalizer.
// ---------------------------------------------------------------------------

// Construct from explicit style settings
public TextStyleObj(FontCache fontCache, String fontName, int fontStyle,
				boolean useDC, int fontSize, int fontSizeVC,
				int angle, int justH, int justV, boolean autoFit,
				boolean adjustBox, boolean wordWrap) {
	m_fontCache = fontCache;

	m_szFontName = fontName;
	m_nFontStyle = fontStyle;
	m_bUseDC = useDC;
	m_nFontSize = fontSize;
	m_nFontSizeVC = fontSizeVC;
	if (m_bUseDC) {
		Assert.assert_(m_nFontSize > MIN_SIZE_PTS &&
							(m_nFontSize <= MAX_SIZE_PTS));
	} else {
		Assert.assert_(m_nFontSizeVC > MIN_SIZE_VC &&
						(m_nFontSizeVC <= 32000));
	}
	
	m_nAngle = angle;
	m_nJustH = justH;
	m_nJustV = justV;
	// Autofit is only kept in VC mode, because the fitted size is converted back to VC.
	m_bAutofit = autoFit && (!m_bUseDC);
	m_bAdjustBox = adjustBox;
	m_bWordwrap = wordWrap;
	
	m_labelDim = null;
}
	
// Copy constructor.
public TextStyleObj(TextStyleObj obj) {
	copy(obj);
}

// ---------------------------------------------------------------------------
//	TextStyleObj public methods.
// ---------------------------------------------------------------------------
//
// autofit()
//
// Returns the largest points size possible such that the string will fit into
// the box provided without expanding the width or height of the box.
// Additionally, sets the font size to the calculated value.
//
private int autofit(Graphics g, String text, Dimension box, VC vc) {
	int	i;
	int	fontSize;
	int low,high, delta;
	delta = 10;

	low = 0;
	high = delta;
	if (text == null) {
		return(0);
	}

	// This algorithm tries to avoid calculating too many "failures" linearly,
	// then binary searches from a known pass and fail.
	fontSize = delta;
	// low and high move together, so when this loop breaks, high is the size that just failed and
	// low is the last size that fit, or 0.
	for (i = 0; ; i++) {
		Dimension	sizeNeeded;

		sizeNeeded = getTextSize(g, text, fontSize, vc, box, null);
		if ((sizeNeeded.width > box.width) || (sizeNeeded.height > box.height))
			break;
		high += delta;
		low += delta;
		fontSize += delta;		// still fits: speed linear search
	}

	// now binary search to accurately pin down the maximum size
	while (true) {
		Dimension	sizeNeeded;

		fontSize = low + (high-low)/2;
		sizeNeeded = getTextSize(g, text, fontSize, vc, box, null);
		if ((sizeNeeded.width > box.width) || (sizeNeeded.height > box.height))
			high = fontSize;
		else
			low = fontSize;
		// Stopping at adjacent values leaves low as the largest size that fits, because every step
		// keeps low passing and high failing.
		if (low == high-1)
			break;
	}


	// The result is stored in both DC and VC, so later draws use the fitted size whichever unit is
	// chosen.
	m_nFontSize = low;
	m_nFontSizeVC = vc.destToVirtHeight(low);
	return(low);
}

//
// autofit()
//
// Returns the smallest autofit size over all non-empty strings of the
// text-vector, bounded by the virtual height.
//
private int autofit(Graphics g, Vector textBlock, Dimension box, VC vc) {
	int	i, ret;
	ret = vc.getVirtDimension().height;

	int size = textBlock.size();
	for(i = 0; i < size; i++) {
		Object obj = textBlock.elementAt(i);
		if ((obj != null) &&
			(obj.getClass().getName().equals("java.lang.String")) &&
			((String)obj).length() > 0) {
			ret = Math.min(ret, autofit(g, (String)obj, box, vc));
		}
	}
	return(ret);
}

//
// copy()
//
// Copies style parameter from passed text style.
//
public void copy(TextStyleObj obj) {
	m_fontCache = obj.m_fontCache;
	// The font name gets a new String, so this object does not share it with the source.
	m_szFontName = new String(obj.m_szFontName);
	m_nFontStyle = obj.m_nFontStyle;
	m_bUseDC = obj.m_bUseDC;
	m_nFontSize = obj.m_nFontSize;
	m_nFontSizeVC = obj.m_nFontSizeVC;
	m_nAngle = obj.m_nAngle;
	m_nJustH = obj.m_nJustH;
	m_nJustV = obj.m_nJustV;
	m_bAutofit = obj.m_bAutofit;
	m_bAdjustBox = obj.m_bAdjustBox;
	m_bWordwrap = obj.m_bWordwrap;
}

//
// draw()
//
// Class-level draw method that renders text to a window.  The style
// information of a class is used to define the font type, size & style
// and justification.  Both text size (in VC) and text size (in DC) is
// used to determine the final character size (using the VC class)
// that the target device will support.
//
// If 'shadow' is non-null, the text is additionally drawn offset by the
// shadow size in the given color.
//
public void draw(Graphics g, Component window, String text,
						Rectangle textbox, Color color, Dimension shadow,
						VC vc) { 
	Point		real;
	Rectangle	drawarena;
	int			fontsize;

	real = new Point(0, 0);
	drawarena = new Rectangle(textbox.x, textbox.y,
								textbox.width, textbox.height);

	if (m_bUseDC) {
		fontsize = m_nFontSize;
	} else {
		fontsize = vc.virtToDestHeight(m_nFontSizeVC);
	}
	Assert.assert_(fontsize <= MAX_SIZE_PTS);
	// Sizes that round to zero or below are raised to 1, so a font can always be built.
	if (fontsize <= 0) {
		fontsize = 1;
	}

	// Italic adds 2 and bold adds 1, giving an index from 0 to 3 for the font cache: plain 0, bold
	// 1, italic 2, bold italic 3. Underline does not go to the font and is drawn as lines instead.
	int styleOffset = 0;
	styleOffset += (m_nFontStyle & STYLE_ITALIC) != 0 ? 2 : 0;
	styleOffset += (m_nFontStyle & STYLE_BOLD) != 0 ? 1 : 0;
	Font f = m_fontCache.getFont(m_szFontName, styleOffset, fontsize);

	FontMetrics fm = g.getFontMetrics(f);
	int gapHeight = fm.getLeading();

	g.setFont(f);

	Rectangle r = new Rectangle(textbox.x - 1, textbox.y - 1,
								textbox.width + 2, textbox.height + 2);

	if (shadow != null) {
		r.width += shadow.width;
		if (shadow.width < 0) {
			r.x += shadow.width;
		}
		r.height += shadow.height;
		if (shadow.height < 0) {
			r.y += shadow.height;
		}
	}

	//Lines comprising the text.
	int maxLineWidth = 0;
	Dimension textDim = new Dimension(0, 0);
	Vector textBlock = new Vector();
	extractLines(text, textBlock, textbox.width, fm);

	Perspective pj = (Perspective)window;
	SmartText st = pj.getSmartText();

	int numLines = textBlock.size();

	for(int i = 0; i < numLines; i++) {
		Dimension trect = new Dimension(drawarena.width, drawarena.height);
		textDim = getTextSize(g, (String)textBlock.elementAt(i), fontsize,
								vc, trect, shadow);

		maxLineWidth = Math.max(textDim.width, maxLineWidth);

		switch (m_nJustH) {
			case ALIGN_LEFT:
				real.x = drawarena.x;
				break;

			case ALIGN_CENTER:
				real.x = drawarena.x + (drawarena.width - textDim.width)/2;
				break;

			case ALIGN_RIGHT:
				real.x = (drawarena.x + drawarena.width) - (textDim.width);
				break;
		}

		// real.y is the baseline passed to drawString, so the descent is subtracted from the
		// bottom of each line cell. Example for top alignment: line 0 has its baseline at y +
		// height - descent.
		switch (m_nJustV) {
			case ALIGN_TOP:
				real.y = drawarena.y + ((i + 1) * (textDim.height + gapHeight))
											- gapHeight - fm.getDescent();
				break;
			case ALIGN_CENTER:
				real.y = drawarena.y +
						(drawarena.height - (numLines*(textDim.height + gapHeight)) -
						gapHeight)/2 + ((i + 1) * (textDim.height + gapHeight))
									- gapHeight - fm.getDescent();
				break;
			// Bottom alignment counts lines back from the last one, so the last line's descent
			// touches the bottom of the box.
			case ALIGN_BOTTOM:
				real.y = (drawarena.y + drawarena.height) -
						((numLines - i - 1) * (textDim.height + gapHeight)) -
						fm.getDescent();
				break;
		}

		// The shadow is drawn first, so the main text is painted over it.
		if (shadow != null) {
			Point shadowReal = new Point(real.x + shadow.width,
										real.y + shadow.height);
			Color oldcolor = g.getColor();
			g.setColor(color);
			g.drawString(st.getDisplayString(pj, (String)textBlock.elementAt(i)),
					shadowReal.x, shadowReal.y);

			// The underline is height/10 pixels thick and starts height/10 below the baseline.
			// Example: with a line height of 20, two lines are drawn 2 and 3 pixels below it.
			if ((m_nFontStyle & STYLE_UNDERLINE) != 0) {
				int j;
				for (j = 0; j < (textDim.height/10); j++) {
					g.drawLine(shadowReal.x, shadowReal.y + j +
									(textDim.height/10),
								shadowReal.x + textDim.width,
								shadowReal.y + j + (textDim.height/10));
				}
			}
			g.setColor(oldcolor);
		}

		g.drawString(st.getDisplayString(pj, (String)textBlock.elementAt(i)), real.x, real.y);

		if ((m_nFontStyle & STYLE_UNDERLINE) != 0) {
			int j;
			for (j = 0; j < (textDim.height/10); j++) {
				g.drawLine(real.x, real.y + j + (textDim.height/10),
							real.x + textDim.width,
							real.y + j + (textDim.height/10));
			}
		}
	}

	// The box takes the position of the last line drawn and the widest line width. Its height
	// leaves out the leading between lines.
	if (m_bAdjustBox) {
		textbox.x = real.x;
		textbox.y = real.y;
		textbox.width = maxLineWidth;
		textbox.height = textDim.height * numLines;
	}
}

//
// extractLines()
//
// Extracts text lines from a string and determines if word break or forced
// line breaks are necessary.  \n\n are interpreted as a blank line.
//
public void extractLines(
				String text, Vector lineArray, int max, FontMetrics fm) {
	int	k;
	int	numParts;
	int []breakTypes = new int[text.length()];
	int []breakLocations = new int[text.length()];
	numParts = 0;

	int	index;
	int	indexSpace;
	int	startIndex;
	
	index = 0;
	indexSpace = 0;
	startIndex = 0;

	lineArray.removeAllElements();

	// Each search stops being repeated once it returns -1. Spaces are still found without wordwrap
	// so the position can move past them, but they are not recorded.
	while ((index != -1) || ((indexSpace != -1) && m_bWordwrap)) {
		if (index != -1) {
			index = text.indexOf(FORCE_LINEBREAK, startIndex);
		}

		if (indexSpace != -1) {
			indexSpace = text.indexOf(POSSIBLE_LINEBREAK, startIndex);
		}

		if ((index != -1) && ((index < indexSpace) || (indexSpace == -1))) {
			breakTypes[numParts] = FORCE_BREAK;
			breakLocations[numParts] = index;
			numParts++;
			startIndex = index + 1;
		} else if (indexSpace != -1) {
			if (m_bWordwrap) {
				breakTypes[numParts] = POSSIBLE_BREAK;
				breakLocations[numParts] = indexSpace;
				numParts++;
			}
			startIndex = indexSpace + 1;
		}
	}

	k = 0;
	for(index = 0; index < numParts; index++) {
		if (breakTypes[index] == FORCE_BREAK) {
			lineArray.addElement(text.substring(k, breakLocations[index]));
			k = breakLocations[index] + 1;
		} else {
			int w = fm.stringWidth(text.substring(k, breakLocations[index]));
			if (w > max) {
				if ((index > 0) && (breakTypes[index - 1] == POSSIBLE_BREAK) &&
												(k < breakLocations[index-1])) {
					lineArray.addElement(text.substring(k,
											breakLocations[index - 1]));
					k = breakLocations[index - 1] + 1;
				} else { 
					lineArray.addElement(text.substring(k,
											breakLocations[index]));
					k = breakLocations[index] + 1;
				}
			}
		}
	}

	// The remainder after the last break is always added, so the result holds at least one line.
	// Empty text gives one empty line.
	int w = fm.stringWidth(text.substring(k, text.length()));
	if (w > max) {
		if ((index > 0) && (breakTypes[index - 1] == POSSIBLE_BREAK) &&
												(k < breakLocations[index-1])) {
			lineArray.addElement(text.substring(k, breakLocations[index - 1]));
			k = breakLocations[index - 1] + 1;
		}
	}
	lineArray.addElement(text.substring(k, text.length()));
}


//--------------------------------------
// formatAndAutofit()
//
// a method which invokes the autofit() bounding box algorithm for the
// given input parameters.  The input dimension is updated to reflect the
// bounding box given the strings and the style attributes.
//--------------------------------------
/**
 * This function formats and autofits concatenated text. This means that the
 * width of the given Dimension-box is set at the width of the widest line of
 * text given the Vector of strings: textblock.
 */
public int formatAndAutofit(Graphics g, Perspective pj, boolean autofitOverride,
						int size, int maxSize, int fontSizeVC, Vector textBlock,
						Dimension desiredBoxSize, VC vc) {
	boolean autogenerateLabel;
	autogenerateLabel = (this.getRotationAngle() == ROTATE_NONE) ? false : true;

	if (autogenerateLabel) {
		m_labelDim = new Dimension(vc.virtToDestHeight(desiredBoxSize.height),
									vc.virtToDestWidth(desiredBoxSize.width));
	} else {
		m_labelDim = vc.virtToDest(desiredBoxSize);
	}

	// The autofit result is clamped to the range [size, maxSize]. m_bAutofit is cleared so preDraw
	// does not fit the text a second time.
	if (autofitOverride && !m_bUseDC) {
		fontSizeVC = vc.destToVirtHeight(autofit(g, textBlock, m_labelDim, vc));
		if (fontSizeVC < size) {
			fontSizeVC = size;
		}
		if (fontSizeVC > maxSize) {
			fontSizeVC = maxSize;
		}
		m_nFontSizeVC = fontSizeVC;
		m_bAutofit = false;
	}

	Dimension	textDim;
	int			i;
	int			recommendChanges;
	textDim = new Dimension(0,0);
	recommendChanges = 0;
	int styleOffset = 0;
	styleOffset += (m_nFontStyle & STYLE_ITALIC) != 0 ? 2 : 0;
	styleOffset += (m_nFontStyle & STYLE_BOLD) != 0 ? 1 : 0;
	int fontSizeDC = vc.virtToDestHeight(fontSizeVC);
	Font f = m_fontCache.getFont(m_szFontName, styleOffset, fontSizeDC);
	FontMetrics fm = g.getFontMetrics(f);

	for(i = 0; i < textBlock.size(); i++) {
		String aString;

		aString = (String)textBlock.elementAt(i);
		if ((aString != null) && (aString.length() > 0)) {
			if (m_bWordwrap) {
				Vector lineArray = new Vector();
				extractLines(aString, lineArray, m_labelDim.width, fm);
				int numParts = lineArray.size();

				Dimension	partialDim;
				Dimension	maxPartialDim;

				partialDim = new Dimension(0,0);
				maxPartialDim = new Dimension(0,0);
				int gap = 0;
				for(int k = 0; k < numParts; k++) {
					partialDim.width =
							fm.stringWidth((String)lineArray.elementAt(k));
					maxPartialDim.width = 
							Math.max(maxPartialDim.width, partialDim.width);
				}
				// The height is n lines of ascent + descent + leading, minus one leading. Example:
				// 3 lines with 10 + 3 + 2 give 45 - 2 = 43.
				maxPartialDim.height = 
					(numParts * (fm.getMaxAscent() + fm.getMaxDescent() +
					 fm.getLeading())) - fm.getLeading();

				textDim.width = Math.max(textDim.width, maxPartialDim.width);
				textDim.height = Math.max(textDim.height, maxPartialDim.height);
			} else {
				Dimension	aSize;
				int	aLine;
				aLine = fm.getMaxAscent() + fm.getMaxDescent() +
										fm.getLeading() - fm.getLeading();
				aSize = new Dimension(fm.stringWidth(aString), aLine);
				textDim.width = Math.max(textDim.width, aSize.width);
				textDim.height = Math.max(textDim.height, aSize.height);
			}
		}
	}

	// The return value is a bitmask that matches HEIGHT_LARGER (1) and WIDTH_LARGER (2). Both set
	// gives WIDTH_AND_HEIGHT_LARGER (3).
	if (textDim.height > m_labelDim.height) {
		recommendChanges++;		// HEIGHT_LARGER
	}
	if (textDim.width > m_labelDim.width) {
		recommendChanges += 2;	// WIDTH_LARGER
	}

	// The box only shrinks to the text; it never grows past the size that was asked for.
	m_labelDim.width = Math.min(m_labelDim.width, textDim.width);
	m_labelDim.height = Math.min(m_labelDim.height, textDim.height);

	if (autogenerateLabel) {
		desiredBoxSize.width = vc.destToVirtWidth(m_labelDim.height);
		desiredBoxSize.height = vc.destToVirtHeight(m_labelDim.width);
	} else {
		desiredBoxSize.width = vc.destToVirtWidth(m_labelDim.width);
		desiredBoxSize.height = vc.destToVirtHeight(m_labelDim.height);
	}
	return(recommendChanges);
}

//--------------------------------------
// getAlignPosition()
//
// Method returns coordinates for a position offset from a bounding box based on
// the rotation and justification rules specified.
//--------------------------------------
/**
 * This function returns the Point that should be printed, given the current
 * alignment. This function is used for concatenated text.
 */
public Point getAlignPosition(
		Dimension dim, Rectangle outerRect) {

	Point	executedPoint;
	executedPoint = new Point(0,0);
	
	// With 90° rotation, left justification puts the text at the bottom of the box; with 270° it
	// puts it at the top. Vertical justification then sets x.
	switch (this.getRotationAngle()) {
		case ROTATE_90:
			switch (m_nJustH) {
				case ALIGN_LEFT:
					executedPoint.y = outerRect.y + outerRect.height -
							Math.min(dim.height, outerRect.height);
					break;
				case ALIGN_CENTER:
					executedPoint.y = outerRect.y +
							(outerRect.height - Math.min(dim.height, outerRect.height))/2;
					break;
				case ALIGN_RIGHT:
					executedPoint.y = outerRect.y;
					break;
			}

			switch (m_nJustV) {
				case ALIGN_TOP:
					executedPoint.x = outerRect.x;
					break;
				case ALIGN_CENTER:
					executedPoint.x = outerRect.x +
							(outerRect.width - Math.min(dim.width, outerRect.width))/2;
					break;
				case ALIGN_BOTTOM:
					executedPoint.x = outerRect.x + outerRect.width -
							Math.min(dim.width, outerRect.width);
					break;
			}
			break;

		case ROTATE_270:
			switch (m_nJustH) {
				case ALIGN_LEFT:
					executedPoint.y = outerRect.y;
					break;
				case ALIGN_CENTER:
					executedPoint.y = outerRect.y +
								(outerRect.height - Math.min(dim.height, outerRect.height))/2;
					break;
				case ALIGN_RIGHT:
					executedPoint.y = outerRect.y + outerRect.height -
								Math.min(dim.height, outerRect.height);
					break;
			}

			switch (m_nJustV) {
				case ALIGN_TOP:
					executedPoint.x = outerRect.x;
					break;
				case ALIGN_CENTER:
					executedPoint.x = outerRect.x +
								(outerRect.width - Math.min(dim.width, outerRect.width))/2;
					break;
				case ALIGN_BOTTOM:
					executedPoint.x = outerRect.x + outerRect.width -
								Math.min(dim.width, outerRect.width);

					break;
			}
			break;

		// Default rotational parameter is the case when there is no
		// rotation.
		default:
			switch (m_nJustH) {
				case ALIGN_LEFT:
					executedPoint.x = outerRect.x;
					break;
				case ALIGN_CENTER:
					executedPoint.x =
							outerRect.x + (outerRect.width - Math.min(dim.width, outerRect.width))/2;
					break;
				case ALIGN_RIGHT:
					executedPoint.x = outerRect.x + outerRect.width -
							Math.min(dim.width, outerRect.width);

					break;
			}

			switch (m_nJustV) {
				case ALIGN_TOP:
					executedPoint.y = outerRect.y;
					break;
				case ALIGN_CENTER:
					// Unrotated vertical centering does not cap dim.height, so text taller than
					// the box starts above outerRect.y.
					executedPoint.y =
							outerRect.y + (outerRect.height - dim.height)/2;
					break;
				case ALIGN_BOTTOM:
					executedPoint.y = outerRect.y + outerRect.height -
										dim.height;
					break;
			}
			break;
	}
	return(executedPoint);
}

//
// getFont()
//
// Returns font described by current TextStyleObj.
//
public Font getFont(VC vc) {
	int fontsize;
	int	styleOffset;
	styleOffset = 0;

	if (m_bUseDC) {
		fontsize = m_nFontSize;
	} else {
		fontsize = vc.virtToDestHeight(m_nFontSizeVC);
	}
	Assert.assert_(fontsize > MIN_SIZE_PTS && (fontsize <= MAX_SIZE_PTS));

	styleOffset += (m_nFontStyle & STYLE_ITALIC) != 0 ? 2 : 0;
	styleOffset += (m_nFontStyle & STYLE_BOLD) != 0 ? 1 : 0;
	Font font = m_fontCache.getFont(m_szFontName, styleOffset, fontsize);
	return(font);
}

//
// getFontSizeDC()
//
// Returns current font size.
//
public int getFontSizeDC(VC vc) {
	int fontsize;

	if (m_bUseDC) {
		fontsize = m_nFontSize;
	} else {
		fontsize = vc.virtToDestHeight(m_nFontSizeVC);
	}
	Assert.assert_(fontsize > MIN_SIZE_PTS && (fontsize <= MAX_SIZE_PTS));

	return(fontsize);
}

//
// getFontSizeVC()
//
// Returns current font size in vc coordinates.
//
public int getFontSizeVC(VC vc) {
	int	fontsize;

	if (m_bUseDC) {
		fontsize = vc.destToVirtHeight(m_nFontSize);
	} else {
		fontsize = m_nFontSizeVC;
	}
	// Sizes are checked against 32000 here, which matches the constructor's VC check rather than
	// MAX_SIZE_VC.
	Assert.assert_(fontsize > MIN_SIZE_VC && (fontsize <= 32000));

	return(fontsize);
}

//
// getHorizAlign()
//
// Returns horizontal justification
//
public int getHorizAlign() {
	return(m_nJustH);
}

//
// getRotationAngle()
//
// Returns rotation angle
//
public int getRotationAngle() {
	return(m_nAngle);
}

//
// getTextSize()
//
// Using the current font size and style, returns the vector dimensions of the
// text string.  Respects whether m_bWordwrap is set.
//
public Dimension getTextSize(Graphics g, String text, int fontsize,
							VC vc, Dimension textRect, Dimension shadow) {
	return(getTextSize(g, text, fontsize, vc, textRect, shadow, m_bWordwrap));
}

//
// getTextSize()
//
// Using the current font size and style, returns the vector dimensions of the
// text string.   Specifies permission for word wrapping algorithm to kick in.
// This handy method can be used to check text size vectors when word wrapping
// is turned off.
//
public Dimension getTextSize(Graphics g, String text, int fontsize, VC vc,
			Dimension textRect, Dimension shadow, boolean wordwrap) {
	int	styleOffset;
	styleOffset = 0;

	styleOffset += (m_nFontStyle & STYLE_ITALIC) != 0 ? 2 : 0;
	styleOffset += (m_nFontStyle & STYLE_BOLD) != 0 ? 1 : 0;
	Font font = m_fontCache.getFont(m_szFontName, styleOffset, fontsize);
	FontMetrics fm = g.getFontMetrics(font);

	Vector lineArray = new Vector();

	if (wordwrap) {
		extractLines(text, lineArray, textRect.width, fm);
	} else {
		lineArray.addElement(text);
	}
	int numParts = lineArray.size();

	Dimension	partialDim;
	Dimension	maxPartialDim;

	partialDim = new Dimension(0,0);
	maxPartialDim = new Dimension(0,0);
	int gap = 0;
	for(int k = 0; k < numParts; k++) {
		partialDim.width = fm.stringWidth((String)lineArray.elementAt(k));
		maxPartialDim.width = Math.max(maxPartialDim.width, partialDim.width);
	}
	// Same line-height rule as in formatAndAutofit: one leading fewer than the number of lines.
	maxPartialDim.height = (numParts *
					(fm.getMaxAscent() + fm.getMaxDescent() +
					 fm.getLeading())) - fm.getLeading();
	// The shadow offset plus one pixel is added to the width only.
	if (shadow != null) {
		maxPartialDim.width += shadow.width + 1;
	}
	
	return(maxPartialDim);
}

//
// preDraw()
//
// Method invoked by objects before they try to generate a label. In the case
// of autofit text the maximum text size is calculated, and this number is
// used for the DC. Doesn't do anything to size the element rectangle.
//
public Dimension preDraw(Graphics g, String text, Rectangle textbox,
						VC vc, Dimension shadow) {
	int fontsize;

	// Autofit takes priority over the stored DC or VC size and overwrites both.
	if (m_bAutofit) {
		fontsize = autofit(g, text, new Dimension(textbox.width, textbox.height), vc);
	} else if (m_bUseDC) {
		fontsize = m_nFontSize;
	} else {
		fontsize = vc.virtToDestHeight(m_nFontSizeVC);
	}
	Assert.assert_(fontsize <= MAX_SIZE_PTS);
	if (fontsize <= 0) {
		fontsize = 1;
	}

	// The label size is computed only once. Later calls return the cached size even if the text or
	// box has changed.
	if (m_labelDim == null) {
		m_labelDim = getTextSize(g, text, fontsize, vc,
					new Dimension(textbox.width, textbox.height), shadow);
	}
	return(m_labelDim);
}

//
// setHorizAlign()
//
// Sets horizontal justification
//
public void setHorizAlign(int newAlign) {
	m_nJustH = newAlign;
}
}
