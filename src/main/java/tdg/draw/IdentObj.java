package tdg.draw;

import java.io.Serializable;

/**
 * Identifies a chart element: an object ID (the kind of element, such as 5 for the title or
 * 2004 for the Y1 axis), a series ID, a group ID and a misc ID (for example, the index of a grid
 * line). -3 in a slot means "not applicable". Two IdentObjs are equal when all four slots match,
 * so an IdentObj serves as the key of chart attributes.
 */
public class IdentObj implements Serializable, Cloneable {
	/** The value of a slot that does not apply. */
	public static final int NA = -3;

	/** The chart as a whole, apart from the whole-chart element IdentObj(2000). */
	public static final IdentObj GLOBAL = new IdentObj(NA);

	/** The object ID of the colour-by-height gradient. */
	static final int COLOR_BY_HEIGHT = 2007;

	/** Object IDs of the scroller thumbs. */
	static final int GROUP_SCROLLER_THUMB = 20;
	static final int SERIES_SCROLLER_THUMB = 26;

	/** Object IDs from this offset up are the exceptional (user-defined) risers. */
	public static final int EXCEPTIONAL_OFFSET = 5000;

	int m_objectID;
	int m_seriesID;
	int m_groupID;
	int m_miscID;
	/**
	 * The strip flag takes no part in equals or hashCode.
	 */
	boolean m_bStrip;

	public IdentObj() {
		this(NA, NA, NA);
	}

	public IdentObj(int objectID) {
		this(objectID, NA, NA);
	}

	/**
	 * An element whose parts carry their own misc IDs (grid lines, labels); such elements are
	 * stripped of the misc ID when their attributes are looked up.
	 */
	public IdentObj(int objectID, boolean bStrip) {
		this(objectID, NA, NA);
		// Only this constructor sets the strip flag; the copy constructor carries it over.
		m_bStrip = bStrip;
	}

	public IdentObj(int objectID, int seriesID) {
		this(objectID, seriesID, NA);
	}

	public IdentObj(int objectID, int seriesID, int groupID) {
		m_objectID = objectID;
		m_seriesID = seriesID;
		m_groupID = groupID;
		// The misc ID starts as NA and only setMiscID changes it.
		m_miscID = NA;
	}

	public IdentObj(IdentObj ident) {
		m_objectID = ident.m_objectID;
		m_seriesID = ident.m_seriesID;
		m_groupID = ident.m_groupID;
		m_miscID = ident.m_miscID;
		m_bStrip = ident.m_bStrip;
	}

	public int getObjectID() {
		return m_objectID;
	}

	public int getSeriesID() {
		return m_seriesID;
	}

	public int getGroupID() {
		return m_groupID;
	}

	public int getMiscID() {
		return m_miscID;
	}

	public void setObjectID(int objectID) {
		m_objectID = objectID;
	}

	public void setSeriesID(int seriesID) {
		m_seriesID = seriesID;
	}

	public void setGroupID(int groupID) {
		m_groupID = groupID;
	}

	public void setMiscID(int miscID) {
		m_miscID = miscID;
	}

	public boolean isOBJECT_NA() {
		return m_objectID == NA;
	}

	public boolean isSERIES_NA() {
		return m_seriesID == NA;
	}

	public boolean isGROUP_NA() {
		return m_groupID == NA;
	}

	public boolean isSeriesRelated() {
		return m_seriesID != NA;
	}

	public boolean isGroupRelated() {
		return m_groupID != NA;
	}

	public boolean needsStripping() {
		return m_bStrip;
	}

	public boolean isColorByHeightRelated() {
		return m_objectID == COLOR_BY_HEIGHT;
	}

	public boolean isScrollerThumb() {
		return m_objectID == GROUP_SCROLLER_THUMB || m_objectID == SERIES_SCROLLER_THUMB;
	}

	public boolean isExceptional() {
		// Covers every object ID from 5000 up, so any exceptional riser also passes isRiser's
		// object test.
		return m_objectID >= EXCEPTIONAL_OFFSET;
	}

	/** Titles, axis labels, legend text, data text and pie labels. */
	public boolean isText() {
		switch (m_objectID) {
		case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
		case 14: case 260: case 270: case 274: case 280: case 284: case 288:
		case 295: case 296: case 297:
			return true;
		default:
			return false;
		}
	}

	public boolean isDataLabel() {
		return m_objectID == 260;
	}

	/** Grid lines: their attributes are shared by all lines of the grid. */
	public boolean isGridLine() {
		// Uses the same flag as needsStripping, so every stripped element counts as a grid line.
		return m_bStrip;
	}

	/** Axis lines, grid lines, zero lines and the pie feeler lines. */
	public boolean isLine() {
		switch (m_objectID) {
		case 269: case 273: case 279: case 283: case 287:
		case 291: case 292: case 293: case 294:
			return true;
		default:
			// Any other object ID counts as a line only when it is stripped.
			return isGridLine();
		}
	}

	/** The data elements: risers, markers, slices and stock risers. */
	public boolean isRiser() {
		// Object ID NA counts as a riser too, but only with both the series and the group set, for
		// example IdentObj(NA, 0, 1).
		return (m_objectID == NA || m_objectID == 259 || m_objectID == 277 || m_objectID == 298
				|| (m_objectID >= 303 && m_objectID <= 310) || isExceptional())
			&& isSeriesRelated() && isGroupRelated();
	}

	/** The legend area, its markers and its text. */
	public boolean isLegend() {
		// Object IDs 12 to 14 inclusive.
		return m_objectID >= 12 && m_objectID <= 14;
	}

	/** The walls, floor and grids of the 3D cube. */
	public boolean isPartOf3DCube() {
		// Object IDs 500 to 599.
		return m_objectID >= 500 && m_objectID < 600;
	}

	/** Whether the element has zones (its value end) for tooltips: the risers of bar types. */
	public boolean isDeadZoneObj(tdg.JGraphType gt) {
		// gt must not be null.
		return isRiser() && (gt.isRiserBar() || gt.isStockType());
	}

	public boolean equals(Object o) {
		if (!(o instanceof IdentObj)) {
			return false;
		}
		IdentObj other = (IdentObj)o;
		// The strip flag is left out, so a stripped and an unstripped ident with the same four
		// slots are equal.
		return m_objectID == other.m_objectID && m_seriesID == other.m_seriesID
			&& m_groupID == other.m_groupID && m_miscID == other.m_miscID;
	}

	public int hashCode() {
		// Hashes the same four slots that equals compares, so equal idents hash alike as keys.
		return ((m_objectID * 31 + m_seriesID) * 31 + m_groupID) * 31 + m_miscID;
	}

	public Object clone() {
		// The copy keeps all four slots and the strip flag.
		return new IdentObj(this);
	}

	public String toString() {
		return "IdentObj[" + m_objectID + "," + m_seriesID + "," + m_groupID + "," + m_miscID + "]";
	}
}
