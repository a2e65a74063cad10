/*
 * Keeps the chart's settings in one property store, m_look, keyed by an attribute paired with an
 * identity that names an object, a series and a group. Each typed getter funnels into getFromLook,
 * which tries the exact identity and then broader ones before it falls back to the attribute's
 * default. Each setter funnels into putToLook, which range-checks the value, stores it and marks
 * the chart for recalculation; most setters then repaint unless manual redraw is on. Overloads
 * that take no identity act on the current selection list, and a component ID chooses whether the
 * series, the group or both of each selected identity are used. When the cascade setting is on,
 * some setters also change a related setting, such as showing a title once its text is set, and
 * the file ends with factory methods that build the identities callers pass in.
 */
package tdg;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JPanel;

import tdg.draw.IdentObj;
import tdg.draw.SelList;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

/**
 * A JPanel that is also the chart's settings store. Everything a caller can set lives in m_look,
 * keyed by attribute plus identity. Because JPanel is serializable, the transient parts are left
 * out of default Java serialization, while m_config, m_look and m_selList are not.
 */
public class PerspectiveBase extends JPanel {
	// Background
	protected transient BackgroundObj	m_background;

	// Chart
	protected transient JChart_Base		m_chart;

	// Titles
	protected transient TitleObj		m_title;
	/**
	 * Subtitle and footnote share the TitleObj type with m_title; within this class all three are
	 * only ever set, to null, by the constructor.
	 */
	protected transient TitleObj		m_subtitle;
	protected transient TitleObj		m_footnote;

	// Configuration
    public ConfigObj m_config;

	// TDG property set or "look"
	protected TDGProperties		m_look;

	// List of selected objects.
	protected SelList m_selList = null;

	// Chart states
	protected final static int CALC_TO_BEGIN = 0;
	/**
	 * Four states are numbered 0 to 3. This class only ever writes CALC_TO_BEGIN, from putToLook
	 * after each successful store, so storing any value, even one equal to the old value, moves
	 * m_nChartState back to 0.
	 */
	protected final static int CALC_IN_PROGRESS = 1;
	protected final static int CALC_DONE_DRAW_IN_PROGRESS = 2;
	protected final static int CHART_COMPLETE = 3;

	// Keep track of chart state
	protected int m_nChartState = CALC_TO_BEGIN;

	// Maximum number of "user-defined" risers to store.
	public final static int MAX_EXCEPTIONAL_RISERS = 256;

	/**
	 * Leaves every drawn part null and gives the panel a fresh ConfigObj. It neither creates the
	 * look nor assigns the selection list, so whoever builds the panel must supply m_look and
	 * m_selList before the first getter or setter runs. Every look access dereferences m_look, and
	 * the selection overloads dereference m_selList.
	 */
	public PerspectiveBase() {
		m_background = null;
		m_chart = null;
		m_title = null;
		m_subtitle = null;
		m_footnote = null;
		m_config = new ConfigObj();
		return;
	}

	// This method does nothing.
	void sync3DPresetParameters(int viewingState) {}

	/**
	 * Resolves the attribute against the selection with component ID 0. The switch below has no
	 * case for 0, so the first selected identity is used as it stands, with nothing stripped off.
	 */
	Object getFromLook(Attr attr) {
		// Clients do not specify a ComponentID, which gets passed in as 0
		// here.  Unless PerspectiveBase specified otherwise. Do this
		// by calling the getFromLook(Attr) method with a value passed in
		// for ComponentID.
		return getFromLook(attr, 0);
	}

	// Get from with the look with a given componentID.
	Object getFromLook(Attr attr, int componentID) {
		// Reads only the first selected identity. Unlike putToLook and removeFromLook, which walk
		// the whole selection, this means a multi-object selection reports the value of whichever
		// identity SelList hands out first.
		IdentObj refIdent;

		// Get the reference identity based on selected elements and the
		// componentID, which specifies a partial identity (missing either
		// series, group, or both) as the reference identity.
		refIdent = (IdentObj)m_selList.firstElement();
		// When hasMoreElements is false right after firstElement, the attribute default is
		// returned at once and m_look is not consulted. The cast above runs before this test, so
		// firstElement must return an IdentObj or null.
		if (m_selList.hasMoreElements() == false) {
			return attr.getDefault();
		}
		else {
			// Component IDs reshape the identity: 1 keeps only the series, 2 only the group and 3
			// both, each with -3 in the object slot. Any other value, 0 included, falls through
			// unchanged because there is no default branch. Example: with the bar (277, 2, 4)
			// selected, ID 1 gives (-3, 2), ID 2 gives (-3, -3, 4) and ID 3 gives (-3, 2, 4).
			switch (componentID) {
				case 1: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID()
					);
				} break;
				case 2: {
					refIdent = new IdentObj(
						-3,
						-3,
						refIdent.getGroupID()
					);
				} break;
				case 3: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID(),
						refIdent.getGroupID()
					);
				} break;
			}
		}

		// The reshaped identity then goes through the full fallback lookup. With ID 1, for
		// example, a miss at (-3, 2) still goes on to the broader probes before the default is
		// used.
		return getFromLook(refIdent, attr);
	}

	/**
	 * Shortcut with returnDefault true: a miss here gives the attribute's default rather than
	 * null, so callers see null only when that default is itself null.
	 */
	Object getFromLook(IdentObj ident, Attr attr) {
		return getFromLook(ident, attr, true);
	}

	// Returns the object with the identity containing the attribute. Looks
	// up the hierarchy until the attribute is found and returns that object.
	// For example, suppose we ask for the legend marker for series 1 and
	// group 1, but no markers have been allocated for those couplets. The
	// lookup will then go up the list to anything with series 1. If nothing
	// is found there, the lookup goes on to group 1 and then to the object
	// alone.
	Object getFromLook(IdentObj ident, Attr attr, boolean returnDefault) {
		// Walks from the most specific key to the least: the exact identity, then series and group
		// without an object, series alone, group alone and object alone, then the default. A probe
		// counts as a hit only when m_look.get returns non-null. The first hit wins, so a more
		// specific setting hides every broader one, and each probe builds a new LookKeyObj from
		// the same attribute and a new identity.
		Object obj;
		IdentObj refIdent;

		// Direct hit?
		if ((obj = m_look.get(new LookKeyObj(attr, ident))) != null) {
			return obj;
		}

		// Is there a series and group specified?
		if ((ident.isSERIES_NA() == false) && (ident.isGROUP_NA() == false)) {
			// Hmmm...both a series and group, but it doesn't exist, so
			// first we try series and group without an object.
			refIdent =new IdentObj(
				-3,
				ident.getSeriesID(),
				ident.getGroupID()
			);
			// Series-and-group probe with -3 as the object. This is the shape written by setters
			// such as setMarkerSize(seriesID, groupID, value) and by component ID 3, so any object
			// at that data point inherits the value. For an identity whose object is already -3,
			// this repeats the direct probe.
			if ((obj = m_look.get(new LookKeyObj(attr, refIdent))) != null) {
				return obj;
			}
		}

		// Try to find a series with the attribute, without worrying
		// about group or object.
		if (ident.isSERIES_NA() == false) {
			// Hmmm...just a series and no object. That doesn't exist either,
			// so look for only seriesID.
			refIdent = new IdentObj(
				-3,
				ident.getSeriesID()
			);
			// Series probe in the two-argument form (-3, series), the shape that getSeries() and
			// component ID 1 produce. Example: a lookup for bar (277, 2, 4) that missed at (277,
			// 2, 4) and at (-3, 2, 4) now tries (-3, 2).
			if ((obj = m_look.get(new LookKeyObj(attr, refIdent))) != null) {
				return obj;
			}
		}

		// Try to find group attribute that was specified without an object.
		if (ident.isGROUP_NA() == false) {
			// Hmmm...just a group and no object. That doesn't exist either,
			// so look for only groupID.
			refIdent = new IdentObj(
				-3,
				-3,
				ident.getGroupID()
			);
			// The group probe (-3, -3, group) runs after the series probe, so when both a series
			// value and a group value exist, the series value wins.
			if ((obj = m_look.get(new LookKeyObj(attr, refIdent))) != null) {
				return obj;
			}
		}

		// We now look for just an unspecified series/group with the object
		// specified.
		if (ident.isOBJECT_NA() == false) {
			// Hmmm...look for just an object.
			refIdent = new IdentObj(ident.getObjectID());
			// Object probe using the object ID alone. This is the shape that setDisplay(objectID,
			// value) and the other objectID overloads write, so an object-wide value reaches every
			// series and group of that object that has nothing closer.
			if ((obj = m_look.get(new LookKeyObj(attr, refIdent))) != null) {
				return obj;
			}

		}

		// Couldn't find the attribute. Return the default or null
		// if returnDefault is false.
		if (returnDefault) {
			// The default comes from the Attr, not from m_look, and is not stored back, so a later
			// store at any level takes precedence over it.
			return attr.getDefault();
		}
		// Returning null is how the series helpers, such as getMarkerSize(int) and
		// getDataTextAngle(int), learn that nothing is stored. They then fall back to the global
		// identity 2000 instead of to the bare attribute default.
		return null;
	}

	/**
	 * Stores under each selected identity unchanged (component ID 0). AssertionException must be
	 * an unchecked exception, because callers such as setManualRedraw call putToLook without
	 * catching it or declaring it.
	 */
	protected void putToLook(Attr attr, Object obj) throws AssertionException {
		// Clients do not specify a ComponentID.  Unless this
		// class specified an ID, the default value is 0.
		putToLook(attr, obj, 0);
	}

	// Allow for a componentID of 0, in which case, we don't add
	// any other object to the identity.
	protected void putToLook(
		Attr attr,
		Object obj,
		int componentID
	) throws AssertionException {
		// Walks the selection with a cursor: firstElement, then, while hasMoreElements, store and
		// advance with nextElement. Each selected identity gets its own store, so one call may
		// write several keys and reset the chart state several times.
		IdentObj refIdent;

		// Enumerate through the selection list. Determine if a series
		// was specified and if a group was specified.
		refIdent = (IdentObj)m_selList.firstElement();
		// The test comes before each store and nextElement comes after it. removeFromLook and
		// deleteUserDefinedQAPositions walk the list in the same order, so any change to how
		// SelList reports its end affects all of them alike.
		while (m_selList.hasMoreElements()) {
			// Make another identity that includes the series and group
			// specified by the clients objects. This allows us to store
			// the attribute without worrying about the object
			switch (componentID) {
				// ID 1 writes at series level. Example: with bar (277, 2, 4) selected,
				// setCurveFitType(value) stores under (-3, 2), which any object of series 2
				// without a closer value reaches through the series probe.
				case 1: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID()
					);
				} break;
				// ID 2 writes at group level, as setGroupLabel(String) does. With the O1 label
				// (270, -3, 5) selected, the value goes under (-3, -3, 5).
				case 2: {
					refIdent = new IdentObj(
						-3,
						-3,
						refIdent.getGroupID()
					);
				} break;
				// ID 3 drops only the object, as setMarkerSize(int), setURL(String) and
				// setDataTextAngle(int) do. Every object at that series and group that has no
				// value of its own then picks the value up through the second probe.
				case 3: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID(),
						refIdent.getGroupID()
					);
				} break;
				// Any other ID, including the 0 that most selection setters pass, stores under the
				// selected identity itself.
				default: {
				} break;
			}

			// Install in look.
			putToLook(refIdent, attr, obj);

			// Get the next identity off the list.
			refIdent = (IdentObj)m_selList.nextElement();
		}
	}

	/**
	 * Single-identity store that every setter ends up in. The range check runs before the put, so
	 * a value it rejects by throwing leaves both the look and m_nChartState as they were. This
	 * method never repaints; the AndRepaint variants add that after it returns.
	 */
	protected void putToLook(
		IdentObj ident,
		Attr attr,
		Object obj
	) throws AssertionException {
		// No need to raise an assert here. Certain things are not
		// considered to be attributes but we use the utility
		// getFromLook() and putToLook() to store.
		if (attr == null) {
			return;
		}

		// At the look level, check the range of things that get stored.
		attr.rangeCheckIfPossible(obj);

		// Store in the look.
		m_look.put(new LookKeyObj(attr, ident), obj);

		// Inform chart that it will be recalculated.
		m_nChartState = CALC_TO_BEGIN;
	}

	/**
	 * Stores, then asks Swing to repaint unless manual redraw is on. getManualRedraw is read after
	 * the store, so a call that itself turns manual redraw off repaints straight away. repaint()
	 * only queues a paint request.
	 */
	protected void putToLookAndRepaint(
		IdentObj ident,
		Attr attr,
		Object obj
	) throws AssertionException {
		// Store it.
		putToLook(ident, attr, obj);

		// Repaint if not manual redraw
		if (getManualRedraw() == true) {
			// Allow client to do a repaint later.
		}
		else {
			// Calculate and draw.
			this.repaint();
		}
	}

	/**
	 * Selection store with component ID 0, followed by a single manual-redraw check.
	 */
	protected void putToLookAndRepaint(
		Attr attr,
		Object obj
	) throws AssertionException {
		// Clients do not specify a ComponentID.  Unless this
		// class specified an ID, the default value is 0.
		putToLookAndRepaint(attr, obj, 0);
	}

	/**
	 * Stores for every selected identity first and checks manual redraw once at the end, so a
	 * selection of ten objects yields one repaint request, not ten.
	 */
	protected void putToLookAndRepaint(
		Attr attr,
		Object obj,
		int componentID
	) throws AssertionException {
		// Put to look.
		putToLook(attr, obj, componentID);

		// Repaint if not manual redraw
		if (getManualRedraw() == true) {
			// Allow client to do a repaint later.
		}
		else {
			// Calculate and draw.
			this.repaint();
		}
	}

	/**
	 * Selection removal with component ID 0, so each selected identity is passed to the
	 * chain-walking removal as it stands.
	 */
	void removeFromLook(Attr attr) {
		// Clients do not specify a ComponentID.  Unless this
		// class specified an ID, the default value is 0.
		removeFromLook(attr, 0);
	}

	/**
	 * Mirrors putToLook(attr, obj, componentID) with the same cursor walk and the same reshaping.
	 * A value stored through that call is therefore removed by this one with the same ID, as long
	 * as the selection is unchanged. Removal neither resets m_nChartState nor repaints.
	 */
	void removeFromLook(
		Attr attr,
		int componentID
	) {
		IdentObj refIdent;

		refIdent = (IdentObj)m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			// Make a identity that doesn't allow the removal of a user
			// specified object.
			switch (componentID) {
				// Example: case 1 cuts a selected (277, 2, 4) down to (-3, 2) before removal. None
				// of the probes built from that identity carries object 277, so a value stored for
				// the bar itself is left alone.
				case 1: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID()
					);
				} break;
				case 2: {
					refIdent = new IdentObj(
						-3,
						-3,
						refIdent.getGroupID()
					);
				} break;
				case 3: {
					refIdent = new IdentObj(
						-3,
						refIdent.getSeriesID(),
						refIdent.getGroupID()
					);
				} break;
				default: {
				} break;
			}

			// Remove from the look.
			removeFromLook(refIdent, attr);

			// Get the next identity off the list.
			refIdent = (IdentObj)m_selList.nextElement();
		}
	}

	/**
	 * Removes the first key found along the same chain that getFromLook walks, then stops, so it
	 * deletes exactly the value a lookup of ident would have returned and leaves broader levels in
	 * place. Example: with values at (-3, 2, 4) and (-3, 2), removing for (277, 2, 4) deletes only
	 * the first, and a later lookup for that bar returns the (-3, 2) value.
	 */
	void removeFromLook(
		IdentObj ident,
		Attr attr
	) {
		Object obj;
		IdentObj refIdent;

		// Did we hit an attribute with this exact identity?
		obj = m_look.remove(new LookKeyObj(attr, ident));
		// A non-null result means a value was there and is now gone. Null sends the search one
		// level wider, matching the non-null test that getFromLook uses for a hit.
		if (obj != null) {
			return; // done
		}

		// Try a series / group without an object.
		if ((ident.isSERIES_NA() == false) && (ident.isGROUP_NA() == false)) {
			// Hmmm...both a series and group, but it doesn't exist, so
			// first we try series and group without an object.
			refIdent =new IdentObj(
				-3,
				ident.getSeriesID(),
				ident.getGroupID()
			);
			obj = m_look.remove(new LookKeyObj(attr, refIdent));
			if (obj != null) {
				return; // done
			}
		}

		// Try a series without an object
		if (ident.isSERIES_NA() == false) {
			// Hmmm...just a series and no object. Try seriesID without object.
			refIdent = new IdentObj(
				-3,
				ident.getSeriesID()
			);
			obj = m_look.remove(new LookKeyObj(attr, refIdent));
			if (obj != null) {
				return; // done
			}
		}

		// Try a group without an object
		if (ident.isGROUP_NA() == false) {
			// Hmmm...just a group and no object. That doesn't exist either,
			// so look for only groupID.
			refIdent = new IdentObj(
				-3,
				-3,
				ident.getGroupID()
			);
			obj = m_look.remove(new LookKeyObj(attr, refIdent));
			if (obj != null) {
				return; // done
			}
		}

		// Remove only for the object
		if (ident.isOBJECT_NA() == false) {
			// Hmmm...look for just an object.
			refIdent = new IdentObj(ident.getObjectID());
			// The result of this last removal is not needed: the method ends here whether or not
			// it found a value, and a miss at every level leaves the look unchanged.
			obj = m_look.remove(new LookKeyObj(attr, refIdent));
		}
	}

	// Delete the seriesID-groupID specific attribute from the look.
	// The attribute will go back to using whatever attribute was set
	// higher up in the component hierarchy.
	void DeleteAttribute(int seriesID, int groupID, Attr attr) {
		// Removal starts at (-3, series, group). If nothing is stored there the chain goes on, so
		// the call can end up deleting a series-level or group-level value of the same attribute
		// instead.
		removeFromLook(new IdentObj(-3, seriesID, groupID), attr);
		return;
	}

	// Delete the series-only attribute
	void DeleteAttribute(int seriesID, Attr attr) {
		// Starts at (-3, series, -3), the shape written by series setters such as
		// setMarkerSize(int, int) and setURL(int, String).
		removeFromLook(new IdentObj(-3, seriesID, -3), attr);
		return;
	}

	// Delete the attribute for every selected identity.
	void DeleteAttribute(Attr attr) {
		removeFromLook(attr);
		return;
	}

	// Delete the object attribute.
	void DeleteAttribute(IdentObj ident, Attr attr) {
		// Passes the identity straight to the chain walk, so when nothing is stored for it
		// exactly, the removal may land at a broader level.
		removeFromLook(ident, attr);
		return;
	}


	// Removes the user-defined rectangles of the quality labels that belong
	// to the given quality label or quality axis.
	public void deleteUserDefinedQAPositions(
		IdentObj ident
	) {
		// Clears stored rectangles (Attr.Rect), chosen by the object ID alone; the series and
		// group of ident play no part. A single quality label clears its own rectangle, an axis
		// identity clears the rectangles of all three labels on that axis, and any other object
		// does nothing.
		switch (ident.getObjectID()) {
			// The case values repeat the IDs that the quality-label factories at the end of the
			// file return, for example 339 from getX1QualityLabelLower(). The case bodies call
			// those factories, so changing an ID means changing it in both places.
			case 339: {
				DeleteAttribute(getX1QualityLabelLower(), Attr.Rect);
			} break;

			case 340: {
				DeleteAttribute(getX1QualityLabelMedium(), Attr.Rect);
			} break;

			case 341: {
				DeleteAttribute(getX1QualityLabelHigher(), Attr.Rect);
			} break;

			case 345: {
				DeleteAttribute(getY1QualityLabelLower(), Attr.Rect);
			} break;

			case 346: {
				DeleteAttribute(getY1QualityLabelMedium(), Attr.Rect);
			} break;

			case 347: {
				DeleteAttribute(getY1QualityLabelHigher(), Attr.Rect);
			} break;

			case 351: {
				DeleteAttribute(getY2QualityLabelLower(), Attr.Rect);
			} break;

			case 352: {
				DeleteAttribute(getY2QualityLabelMedium(), Attr.Rect);
			} break;

			case 353: {
				DeleteAttribute(getY2QualityLabelHigher(), Attr.Rect);
			} break;

			// 2003 is the X1 axis identity from getX1Axis(); selecting that axis clears the lower,
			// medium and higher X1 label rectangles in turn.
			case 2003: {
				DeleteAttribute(getX1QualityLabelLower(), Attr.Rect);
				DeleteAttribute(getX1QualityLabelMedium(), Attr.Rect);
				DeleteAttribute(getX1QualityLabelHigher(), Attr.Rect);
			} break;

			// 2004 and 2005 do the same for the Y1 and Y2 axes, matching getY1Axis() and
			// getY2Axis().
			case 2004: {
				DeleteAttribute(getY1QualityLabelLower(), Attr.Rect);
				DeleteAttribute(getY1QualityLabelMedium(), Attr.Rect);
				DeleteAttribute(getY1QualityLabelHigher(), Attr.Rect);
			} break;

			case 2005: {
				DeleteAttribute(getY2QualityLabelLower(), Attr.Rect);
				DeleteAttribute(getY2QualityLabelMedium(), Attr.Rect);
				DeleteAttribute(getY2QualityLabelHigher(), Attr.Rect);
			} break;

			default: {
			} break;
		}

		return;
	}

	/**
	 * Applies the per-identity clear to each selected identity, using the cursor walk of
	 * putToLook. A selection that mixes labels and axes clears the union of their rectangles.
	 */
	public void deleteUserDefinedQAPositions() {
		IdentObj ident;

		ident = (IdentObj)m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			deleteUserDefinedQAPositions(ident);
			// Get the next identity off the list.
    	    ident = (IdentObj)m_selList.nextElement();
		}
	}

	 /**
	  * Reads ManualRedraw from IdentObj.GLOBAL. Here, and in the many typed getters below, the
	  * cast and unboxing need the stored value or the attribute default to be a non-null Boolean;
	  * otherwise this line throws.
	  */
	 public boolean getManualRedraw() {
		 return ((Boolean)this.getFromLook(IdentObj.GLOBAL, Attr.ManualRedraw)).booleanValue();
	 }

	 /**
	  * Turning manual redraw on stores the flag without repainting. Turning it off stores the flag
	  * and then repaints: putToLookAndRepaint reads the flag after the store, finds false and
	  * calls repaint, so pending changes show at once. This key uses IdentObj.GLOBAL, not the
	  * IdentObj(2000) that most global settings use.
	  */
	 public void setManualRedraw(boolean manualRedraw) {
		if (manualRedraw) {
			this.putToLook(IdentObj.GLOBAL, Attr.ManualRedraw, new Boolean(manualRedraw));
		} else {
			this.putToLookAndRepaint(IdentObj.GLOBAL, Attr.ManualRedraw, new Boolean(manualRedraw));
		}
	 }

	 /**
	  * Synchronized on this panel but empty in this class, so a call only takes and releases the
	  * monitor.
	  */
	 synchronized void init() {
		 // does nothing
	 }


	// The following resolution hooks have no functionality here.
	static Attr GraphCategory_3D_Attr_Resolution(int attrScope) {
		// Each hook ignores attrScope and returns null. Being static, these hooks cannot be
		// overridden; a subclass method with the same signature only hides them for calls made
		// through that subclass.
		return null;
	}
	static Attr GraphCategory_BLA_Attr_Resolution(int attrScope) {
		return null;
	}
	static Attr GraphCategory_PIE_Attr_Resolution(int attrScope) {
		return null;
	}
	static Attr GraphCategory_SCATTER_Attr_Resolution(int attrScope) {
		return null;
	}
	static Attr GraphCategory_HILO_Attr_Resolution(int attrScope) {
		return null;
	}
	static Attr GraphCategory_MISC_Attr_Resolution(int attrScope) {
		return null;
	}



	/**
	 * Off-screen use is read from IdentObj.GLOBAL, the same identity that ManualRedraw uses.
	 */
	public boolean getUseOffScreen() {
		return ((Boolean)this.getFromLook(IdentObj.GLOBAL, Attr.UseOffScreen)).booleanValue();
	}

	/**
	 * Stores without repainting, even when manual redraw is off, so the new choice shows up at the
	 * next paint that is triggered for some other reason.
	 */
	public void setUseOffScreen(boolean useOffScreen) {
		this.putToLook(IdentObj.GLOBAL, Attr.UseOffScreen, new Boolean(useOffScreen));
	}

	/**
	 * Registration goes to the static TDGEventManager and passes no reference to this panel, so
	 * nothing in this call ties the listener to this instance.
	 */
	public void addPerspectiveListener(TDGListener l) {
		TDGEventManager.addPerspectiveListener(l);
	}

	public void removePerspectiveListener(TDGListener l) {
		TDGEventManager.removePerspectiveListener(l);
	}

	/**
	 * Error listeners follow the same pattern through the static TDGErrorManager.
	 */
	public void addErrorListener(TDGErrorListener el) {
		TDGErrorManager.addErrorListener(el);
	}

	public void removeErrorListener(TDGErrorListener el) {
		TDGErrorManager.removeErrorListener(el);
	}

	/**
	 * From here on, global settings live under IdentObj(2000), the identity getGlobal() returns. A
	 * read finds the value stored there or, once the fallback chain misses, the attribute's
	 * default.
	 */
	public boolean getConnectLineMarkers() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ConnectLineMarkers)).booleanValue();
	}
	
	/**
	 * Global setters box the value, store it under a new IdentObj(2000) and repaint unless manual
	 * redraw is on. A value outside the attribute's range is caught by rangeCheckIfPossible before
	 * anything is stored.
	 */
	public void setConnectLineMarkers(boolean connectLineMarkers) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ConnectLineMarkers, new Boolean(connectLineMarkers));
	}
	
	/**
	 * Scatter marker connection is a separate key from line marker connection, so each chart
	 * family keeps its own flag.
	 */
	public boolean getConnectScatterMarkers() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ConnectScatterMarkers)).booleanValue();
	}
	
	public void setConnectScatterMarkers(boolean connectScatterMarkers) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ConnectScatterMarkers, new Boolean(connectScatterMarkers));
	}
	
	/**
	 * Focus factor for the cube view. Any limits come from the range check of
	 * Attr.CubeFocusFactor, not from this method.
	 */
	public double getCubeFocusFactor() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeFocusFactor)).doubleValue();
	}
	
	public void setCubeFocusFactor(double cubeFocusFactor) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeFocusFactor, new Double(cubeFocusFactor));
	}
	
	/**
	 * Cube size is split over three independent keys, one per axis, so changing X leaves Y and Z
	 * as stored.
	 */
	public double getCubeSizeX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeSizeX)).doubleValue();
	}
	
	public void setCubeSizeX(double cubeSizeX) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeSizeX, new Double(cubeSizeX));
	}
	
	public double getCubeSizeY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeSizeY)).doubleValue();
	}
	
	public void setCubeSizeY(double cubeSizeY) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeSizeY, new Double(cubeSizeY));
	}
	
	public double getCubeSizeZ() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeSizeZ)).doubleValue();
	}
	
	public void setCubeSizeZ(double cubeSizeZ) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeSizeZ, new Double(cubeSizeZ));
	}
	
	/**
	 * Translation, like size and viewer position, is stored per axis. Each setter repaints on its
	 * own, so with manual redraw off, moving along all three axes queues three repaint requests.
	 */
	public double getCubeTranslationX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeTranslationX)).doubleValue();
	}
	
	public void setCubeTranslationX(double cubeTxanslationX) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeTranslationX, new Double(cubeTxanslationX));
	}
	
	public double getCubeTranslationY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeTranslationY)).doubleValue();
	}
	
	public void setCubeTranslationY(double cubeTxanslationY) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeTranslationY, new Double(cubeTxanslationY));
	}
	
	public double getCubeTranslationZ() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeTranslationZ)).doubleValue();
	}
	
	public void setCubeTranslationZ(double cubeTxanslationZ) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeTranslationZ, new Double(cubeTxanslationZ));
	}
	
	/**
	 * Viewer position keys for X, Y and Z. To apply a full viewpoint change with one repaint, turn
	 * manual redraw on first and off afterwards, since setManualRedraw(false) repaints.
	 */
	public double getCubeViewerX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeViewerX)).doubleValue();
	}
	
	public void setCubeViewerX(double cubeViewerX) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeViewerX, new Double(cubeViewerX));
	}
	
	public double getCubeViewerY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeViewerY)).doubleValue();
	}
	
	public void setCubeViewerY(double cubeViewerY) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeViewerY, new Double(cubeViewerY));
	}
	
	public double getCubeViewerZ() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeViewerZ)).doubleValue();
	}
	
	public void setCubeViewerZ(double cubeViewerZ) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeViewerZ, new Double(cubeViewerZ));
	}
	
	/**
	 * The isometric projection flag sits on the global identity next to the viewer and translation
	 * values.
	 */
	public boolean getCubeIsometricProjection() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.CubeIsometricProjection)).booleanValue();
	}
	
	public void setCubeIsometricProjection(boolean cubeIsometricProjection) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeIsometricProjection, new Boolean(cubeIsometricProjection));
	}
	
	public boolean getSquareMarkers() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.SquareMarkers)).booleanValue();
	}
	
	public void setSquareMarkers(boolean squareMarkers) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SquareMarkers, new Boolean(squareMarkers));
	}
	
	public boolean getCubeSquareRisers() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.CubeSquareRisers)).booleanValue();
	}
	
	public void setCubeSquareRisers(boolean cubeSquareRisers) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeSquareRisers, new Boolean(cubeSquareRisers));
	}
	
	public int getColorMode() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ColorMode)).intValue();
	}
	
	public void setColorMode(int colorMode) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ColorMode, new Integer(colorMode));
	}
	
	public boolean getAutoshading() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.Autoshading)).booleanValue();
	}
	
	public void setAutoshading(boolean autoScadling) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.Autoshading, new Boolean(autoScadling));
	}
	
	/**
	 * Wall thickness is stored per axis as a double, each under its own key.
	 */
	public double getCubeWallThickX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeWallThickX)).doubleValue();
	}
	
	public void setCubeWallThickX(double wallThickX) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeWallThickX, new Double(wallThickX));
	}
	
	public double getCubeWallThickY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeWallThickY)).doubleValue();
	}
	
	public void setCubeWallThickY(double wallThickY) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeWallThickY, new Double(wallThickY));
	}
	
	public double getCubeWallThickZ() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeWallThickZ)).doubleValue();
	}
	
	public void setCubeWallThickZ(double wallThickZ) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeWallThickZ, new Double(wallThickZ));
	}
	
	/**
	 * CubeZoomFactor is a separate key from ZoomPercentage further down; setting one leaves the
	 * other as stored.
	 */
	public double getCubeZoomFactor() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeZoomFactor)).doubleValue();
	}
	
	public void setCubeZoomFactor(double cubeZoomFactor) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeZoomFactor, new Double(cubeZoomFactor));
	}
	
	/**
	 * DataItemsAlongSeries is a single global flag.
	 */
	public boolean getDataItemsAlongSeries() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.DataItemsAlongSeries)).booleanValue();
	}
	
	public void setDataItemsAlongSeries(boolean dataItemsAlongSeries) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataItemsAlongSeries, new Boolean(dataItemsAlongSeries));
	}
	
	/**
	 * Data text format is the TextFormatPreset attribute on IdentObj(2000), so it is the same key
	 * that setTextFormatPreset(getGlobal(), value) writes.
	 */
	public int getDataTextFormat() {
		 return getTextFormatPreset(new IdentObj(2000));
	}
	
	public void setDataTextFormat(int dataTextFormat) {
		setTextFormatPreset(new IdentObj(2000), dataTextFormat);
	}
	
	/**
	 * Global data text angle; getDataTextAngle(seriesID) falls back to this value when no
	 * series-level angle is found.
	 */
	public int getDataTextAngleDefault() {
		 return getDataTextAngle(new IdentObj(2000));
	}
	
	public void setDataTextAngleDefault(int dataTextAngleDefault) {
		setDataTextAngle(new IdentObj(2000), dataTextAngleDefault);
	}
	
	/**
	 * Data text visibility is the Display attribute of object 260, the identity getDataText()
	 * returns. Through the object probe, it reaches data text at any series and group that has no
	 * closer Display value.
	 */
	public boolean getDataTextDisplay() {
		 return getDisplay(new IdentObj(260));
	}
	
	public void setDataTextDisplay(boolean dataTextDisplay) {
		setDisplay(new IdentObj(260), dataTextDisplay);
	}
	
	/**
	 * Global data text radius, the last fallback of getDataTextRadius(seriesID).
	 */
	public int getDataTextRadiusDefault() {
		 return getDataTextRadius(new IdentObj(2000));
	}
	
	public void setDataTextRadiusDefault(int dataTextRadiusDefault) {
		setDataTextRadius(new IdentObj(2000), dataTextRadiusDefault);
	}
	
	/**
	 * Depth angle and depth radius are two global ints, stored independently.
	 */
	public int getDepthAngle() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DepthAngle)).intValue();
	}
	
	public void setDepthAngle(int depthAngle) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DepthAngle, new Integer(depthAngle));
	}
	
	public int getDepthRadius() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DepthRadius)).intValue();
	}
	
	public void setDepthRadius(int depthRadius) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DepthRadius, new Integer(depthRadius));
	}
	
	/**
	 * 3D floor and wall visibility use objects 514 to 516, the identities returned by
	 * getCubeFloor(), getCubeLeftWall() and getCubeRightWall().
	 */
	public boolean getDisplay3DFloor() {
		 return getDisplay(new IdentObj(514));
	}
	
	public void setDisplay3DFloor(boolean display3DFloor) {
		setDisplay(new IdentObj(514), display3DFloor);
	}
	
	public boolean getDisplay3DLeftWall() {
		 return getDisplay(new IdentObj(515));
	}
	
	public void setDisplay3DLeftWall(boolean display3DLeftWall) {
		setDisplay(new IdentObj(515), display3DLeftWall);
	}
	
	public boolean getDisplay3DRightWall() {
		 return getDisplay(new IdentObj(516));
	}
	
	public void setDisplay3DRightWall(boolean display3DRightWall) {
		setDisplay(new IdentObj(516), display3DRightWall);
	}
	
	/**
	 * The dual axis split position is a global int; its allowed range comes from the attribute's
	 * check.
	 */
	public int getDualAxisSplitPosition() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DualAxisSplitPosition)).intValue();
	}
	
	public void setDualAxisSplitPosition(int dualAxisSplitPosition) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DualAxisSplitPosition, new Integer(dualAxisSplitPosition));
	}
	
	/**
	 * Footnote settings use object 3, the identity getFootnote() returns.
	 */
	public boolean getFootnoteAutofit() {
		 return getAutofit(new IdentObj(3));
	}
	
	public void setFootnoteAutofit(boolean footnoteAutofit) {
		setAutofit(new IdentObj(3), footnoteAutofit);
	}
	
	public boolean getFootnoteDisplay() {
		 return getDisplay(new IdentObj(3));
	}
	
	public void setFootnoteDisplay(boolean footnoteDisplay) {
		setDisplay(new IdentObj(3), footnoteDisplay);
	}
	
	public String getFootnoteString() {
		 return getTextString(new IdentObj(3));
	}
	
	/**
	 * Stores the text first. Then, only when cascade is on and the text is non-empty, it also
	 * switches the footnote on. An empty string leaves the display flag as it was, and with
	 * cascade on the two stores queue two repaint requests.
	 */
	public void setFootnoteString(String footnoteString) {
		setTextString(new IdentObj(3), footnoteString);
	    if (getCascade() && footnoteString.length() > 0)
	    	setFootnoteDisplay(true);
	}
	
	/**
	 * Frame visibility is the Display attribute on object 2, the identity getFrame() returns.
	 */
	public boolean getFrameDisplay() {
		 return getDisplay(new IdentObj(2));
	}
	
	public void setFrameDisplay(boolean frameDisplay) {
		setDisplay(new IdentObj(2), frameDisplay);
	}
	
	/**
	 * The cube grid display pairs use objects 525 to 530, two per surface: floor X and Z, left
	 * wall Y and Z, right wall X and Y, matching the getCube...Grid factories.
	 */
	public boolean getGrid3DFloorDisplayX() {
		 return getDisplay(new IdentObj(525));
	}
	
	public void setGrid3DFloorDisplayX(boolean grid3DFloorDisplayX) {
		setDisplay(new IdentObj(525), grid3DFloorDisplayX);
	}
	
	public boolean getGrid3DFloorDisplayZ() {
		 return getDisplay(new IdentObj(526));
	}
	
	public void setGrid3DFloorDisplayZ(boolean grid3DFloorDisplayZ) {
		setDisplay(new IdentObj(526), grid3DFloorDisplayZ);
	}
	
	public boolean getGrid3DLeftWallDisplayY() {
		 return getDisplay(new IdentObj(527));
	}
	
	public void setGrid3DLeftWallDisplayY(boolean grid3DLeftWallDisplayY) {
		setDisplay(new IdentObj(527), grid3DLeftWallDisplayY);
	}
	
	public boolean getGrid3DLeftWallDisplayZ() {
		 return getDisplay(new IdentObj(528));
	}
	
	public void setGrid3DLeftWallDisplayZ(boolean grid3DLeftWallDisplayZ) {
		setDisplay(new IdentObj(528), grid3DLeftWallDisplayZ);
	}
	
	public boolean getGrid3DRightWallDisplayX() {
		 return getDisplay(new IdentObj(529));
	}
	
	public void setGrid3DRightWallDisplayX(boolean grid3DRightWallDisplayX) {
		setDisplay(new IdentObj(529), grid3DRightWallDisplayX);
	}
	
	public boolean getGrid3DRightWallDisplayY() {
		 return getDisplay(new IdentObj(530));
	}
	
	public void setGrid3DRightWallDisplayY(boolean grid3DRightWallDisplayY) {
		setDisplay(new IdentObj(530), grid3DRightWallDisplayY);
	}
	
	/**
	 * Riser grids use objects 518 to 520, one per axis, as getCubeRiserGridX, Y and Z return.
	 */
	public boolean getGrid3DRiserDisplayX() {
		 return getDisplay(new IdentObj(518));
	}
	
	public void setGrid3DRiserDisplayX(boolean grid3DRiserDisplayX) {
		setDisplay(new IdentObj(518), grid3DRiserDisplayX);
	}
	
	public boolean getGrid3DRiserDisplayY() {
		 return getDisplay(new IdentObj(519));
	}
	
	public void setGrid3DRiserDisplayY(boolean grid3DRiserDisplayY) {
		setDisplay(new IdentObj(519), grid3DRiserDisplayY);
	}
	
	public boolean getGrid3DRiserDisplayZ() {
		 return getDisplay(new IdentObj(520));
	}
	
	public void setGrid3DRiserDisplayZ(boolean grid3DRiserDisplayZ) {
		setDisplay(new IdentObj(520), grid3DRiserDisplayZ);
	}
	
	/**
	 * LegendAutomatic is a global flag, separate from the legend's Display value on object 12.
	 */
	public boolean getLegendAutomatic() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.LegendAutomatic)).booleanValue();
	}
	
	public void setLegendAutomatic(boolean legendAutomatic) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.LegendAutomatic, new Boolean(legendAutomatic));
	}
	
	/**
	 * Legend visibility lives on object 12, the legend area identity from getLegendArea().
	 */
	public boolean getLegendDisplay() {
		 return getDisplay(new IdentObj(12));
	}
	
	public void setLegendDisplay(boolean legendDisplay) {
		setDisplay(new IdentObj(12), legendDisplay);
	}
	
	public int getLegendMarkerPosition() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.LegendMarkerPosition)).intValue();
	}
	
	public void setLegendMarkerPosition(int legendMarkerPosition) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.LegendMarkerPosition, new Integer(legendMarkerPosition));
	}
	
	/**
	 * Legend text autofit is kept on the legend area identity, object 12.
	 */
	public boolean getLegendTextAutofit() {
		 return getAutofit(new IdentObj(12));
	}
	
	public void setLegendTextAutofit(boolean legendTextAutofit) {
		setAutofit(new IdentObj(12), legendTextAutofit);
	}
	
	/**
	 * MarkerDisplay is a global attribute, separate from the Display values of individual marker
	 * objects.
	 */
	public boolean getMarkerDisplay() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.MarkerDisplay)).booleanValue();
	}
	
	public void setMarkerDisplay(boolean markerDisplay) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.MarkerDisplay, new Boolean(markerDisplay));
	}
	
	/**
	 * Global marker size, the value getMarkerSize(seriesID) falls back to when no series value is
	 * found.
	 */
	public int getMarkerSizeDefault() {
		 return getMarkerSize(new IdentObj(2000));
	}
	
	public void setMarkerSizeDefault(int markerSizeDefault) {
		setMarkerSize(new IdentObj(2000), markerSizeDefault);
	}
	
	/**
	 * The O1 axis side is stored on the axis identity 2001 (getO1Axis()), while the O1 label, grid
	 * and title settings below use the label, grid and title objects.
	 */
	public int getO1AxisSide() {
		 return getAxisSide(new IdentObj(2001));
	}
	
	public void setO1AxisSide(int o1AxisSide) {
		setAxisSide(new IdentObj(2001), o1AxisSide);
	}
	
	/**
	 * O1 label settings use object 270, the identity getO1Label() returns; excluding the max label
	 * and excluding the min label are two independent keys.
	 */
	public boolean getO1ExcludeMaxLabel() {
		 return getExcludeMaxLabel(new IdentObj(270));
	}
	
	public void setO1ExcludeMaxLabel(boolean o1ExcludeMaxLabel) {
		setExcludeMaxLabel(new IdentObj(270), o1ExcludeMaxLabel);
	}
	
	public boolean getO1ExcludeMinLabel() {
		 return getExcludeMinLabel(new IdentObj(270));
	}
	
	public void setO1ExcludeMinLabel(boolean o1ExcludeMinLabel) {
		setExcludeMinLabel(new IdentObj(270), o1ExcludeMinLabel);
	}
	
	public boolean getO1LabelAutofit() {
		 return getAutofit(new IdentObj(270));
	}
	
	public void setO1LabelAutofit(boolean o1LabelAutofit) {
		setAutofit(new IdentObj(270), o1LabelAutofit);
	}
	
	public boolean getO1LabelDisplay() {
		 return getDisplay(new IdentObj(270));
	}
	
	public void setO1LabelDisplay(boolean o1LabelDisplay) {
		setDisplay(new IdentObj(270), o1LabelDisplay);
	}
	
	/**
	 * Stagger and wrap for O1 labels are separate attributes on the same object, 270.
	 */
	public boolean getO1LabelStagger() {
		 return getLabelStagger(new IdentObj(270));
	}
	
	public void setO1LabelStagger(boolean o1LabelStagger) {
		setLabelStagger(new IdentObj(270), o1LabelStagger);
	}
	
	public boolean getO1LabelWrap() {
		 return getTextWrap(new IdentObj(270));
	}
	
	public void setO1LabelWrap(boolean o1LabelWrap) {
		setTextWrap(new IdentObj(270), o1LabelWrap);
	}
	
	/**
	 * O1 major grid settings are on object 271 and minor grid settings on 272.
	 */
	public boolean getO1MajorGridDisplay() {
		 return getDisplay(new IdentObj(271));
	}
	
	public void setO1MajorGridDisplay(boolean o1MajorGridDisplay) {
		setDisplay(new IdentObj(271), o1MajorGridDisplay);
	}
	
	public int getO1MajorGridStyle() {
		 return getGridStyle(new IdentObj(271));
	}
	
	public void setO1MajorGridStyle(int o1MajorGridStyle) {
		setGridStyle(new IdentObj(271), o1MajorGridStyle);
	}
	
	public boolean getO1MinorGridDisplay() {
		 return getDisplay(new IdentObj(272));
	}
	
	public void setO1MinorGridDisplay(boolean o1MinorGridDisplay) {
		setDisplay(new IdentObj(272), o1MinorGridDisplay);
	}
	
	public int getO1MinorGridStyle() {
		 return getGridStyle(new IdentObj(272));
	}
	
	public void setO1MinorGridStyle(int o1MinorGridStyle) {
		setGridStyle(new IdentObj(272), o1MinorGridStyle);
	}
	
	/**
	 * O1 title settings use object 8, the identity getO1Title() returns.
	 */
	public boolean getO1TitleAutofit() {
		 return getAutofit(new IdentObj(8));
	}
	
	public void setO1TitleAutofit(boolean o1TitleAutofit) {
		setAutofit(new IdentObj(8), o1TitleAutofit);
	}
	
	public boolean getO1TitleDisplay() {
		 return getDisplay(new IdentObj(8));
	}
	
	public void setO1TitleDisplay(boolean o1TitleDisplay) {
		setDisplay(new IdentObj(8), o1TitleDisplay);
	}
	
	public String getO1TitleString() {
		 return getTextString(new IdentObj(8));
	}
	
	/**
	 * Same cascade rule as the footnote: store the text, then show the O1 title only if cascade is
	 * on and the text is non-empty.
	 */
	public void setO1TitleString(String o1TitleString) {
		setTextString(new IdentObj(8), o1TitleString);
	    if (getCascade() && o1TitleString.length() > 0)
	    	setO1TitleDisplay(true);
	}
	
	/**
	 * O2 label settings mirror the O1 ones, on object 274.
	 */
	public boolean getO2ExcludeMaxLabel() {
		 return getExcludeMaxLabel(new IdentObj(274));
	}
	
	public void setO2ExcludeMaxLabel(boolean o2ExcludeMaxLabel) {
		setExcludeMaxLabel(new IdentObj(274), o2ExcludeMaxLabel);
	}
	
	public boolean getO2ExcludeMinLabel() {
		 return getExcludeMinLabel(new IdentObj(274));
	}
	
	public void setO2ExcludeMinLabel(boolean o2ExcludeMinLabel) {
		setExcludeMinLabel(new IdentObj(274), o2ExcludeMinLabel);
	}
	
	public boolean getO2LabelAutofit() {
		 return getAutofit(new IdentObj(274));
	}
	
	public void setO2LabelAutofit(boolean o2LabelAutofit) {
		setAutofit(new IdentObj(274), o2LabelAutofit);
	}
	
	public boolean getO2LabelDisplay() {
		 return getDisplay(new IdentObj(274));
	}
	
	public void setO2LabelDisplay(boolean o2LabelDisplay) {
		setDisplay(new IdentObj(274), o2LabelDisplay);
	}
	
	/**
	 * Stock tick and split visibility use objects 306 to 308, the identities returned by
	 * getStockLowerRiser(), getStockCloseTick() and getStockOpenTick().
	 */
	public boolean getStockCloseTicksDisplay() {
		 return getDisplay(new IdentObj(307));
	}
	
	public void setStockCloseTicksDisplay(boolean stockCloseTicksDisplay) {
		setDisplay(new IdentObj(307), stockCloseTicksDisplay);
	}
	
	public boolean getStockOpenTicksDisplay() {
		 return getDisplay(new IdentObj(308));
	}
	
	public void setStockOpenTicksDisplay(boolean stockOpenTicksDisplay) {
		setDisplay(new IdentObj(308), stockOpenTicksDisplay);
	}
	
	public boolean getStockCloseSplitDisplay() {
		 return getDisplay(new IdentObj(306));
	}
	
	public void setStockCloseSplitDisplay(boolean stockCloseSplitDisplay) {
		setDisplay(new IdentObj(306), stockCloseSplitDisplay);
	}
	
	public boolean getO2LabelWrap() {
		 return getTextWrap(new IdentObj(274));
	}
	
	public void setO2LabelWrap(boolean o2LabelWrap) {
		setTextWrap(new IdentObj(274), o2LabelWrap);
	}
	
	/**
	 * O2 title settings use object 9.
	 */
	public boolean getO2TitleAutofit() {
		 return getAutofit(new IdentObj(9));
	}
	
	public void setO2TitleAutofit(boolean o2TitleAutofit) {
		setAutofit(new IdentObj(9), o2TitleAutofit);
	}
	
	public boolean getO2TitleDisplay() {
		 return getDisplay(new IdentObj(9));
	}
	
	public void setO2TitleDisplay(boolean o2TitleDisplay) {
		setDisplay(new IdentObj(9), o2TitleDisplay);
	}
	
	public String getO2TitleString() {
		 return getTextString(new IdentObj(9));
	}
	
	/**
	 * Cascade rule as for the other title strings.
	 */
	public void setO2TitleString(String o2TitleString) {
		setTextString(new IdentObj(9), o2TitleString);
	    if (getCascade() && o2TitleString.length() > 0)
	    	setO2TitleDisplay(true);
	}
	
	/**
	 * Cube pan is two global doubles, X and Y; there is no Z component.
	 */
	public double getCubePanX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubePanX)).doubleValue();
	}
	
	public void setCubePanX(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubePanX, new Double(value));
	}
	
	public double getCubePanY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubePanY)).doubleValue();
	}
	
	public void setCubePanY(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubePanY, new Double(value));
	}
	
	/**
	 * PieDepth, PieFeelerTextDisplay, PieLabelDisplay, PieRingSize, PieRotate, PiesPerRow and
	 * PieTilt are global ints on identity 2000, each range-checked by its own attribute.
	 */
	public int getPieDepth() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieDepth)).intValue();
	}
	
	public void setPieDepth(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieDepth, new Integer(value));
	}
	
	public int getPieFeelerTextDisplay() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieFeelerTextDisplay)).intValue();
	}
	
	public void setPieFeelerTextDisplay(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieFeelerTextDisplay, new Integer(value));
	}
	
	/**
	 * The pie feeler text format is TextFormatPreset on object 295, the identity
	 * getPieSliceLabel() returns, so it shares its key with setTextFormatPreset(295, value).
	 */
	public int getPieFeelerTextFormat() {
		 return getTextFormatPreset(new IdentObj(295));
	}
	
	public void setPieFeelerTextFormat(int value) {
		setTextFormatPreset(new IdentObj(295), value);
	}
	
	public int getPieLabelDisplay() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieLabelDisplay)).intValue();
	}
	
	public void setPieLabelDisplay(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieLabelDisplay, new Integer(value));
	}
	
	public int getPieRingSize() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieRingSize)).intValue();
	}
	
	public void setPieRingSize(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieRingSize, new Integer(value));
	}
	
	/**
	 * Ring total visibility and format use object 297, the identity getPieRingLabel() returns.
	 */
	public boolean getPieRingTotalDisplay() {
		 return getDisplay(new IdentObj(297));
	}
	
	public void setPieRingTotalDisplay(boolean value) {
		setDisplay(new IdentObj(297), value);
	}
	
	public int getPieRotate() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieRotate)).intValue();
	}
	
	public void setPieRotate(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieRotate, new Integer(value));
	}
	
	public int getPiesPerRow() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PiesPerRow)).intValue();
	}
	
	public void setPiesPerRow(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PiesPerRow, new Integer(value));
	}
	
	public int getPieTilt() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieTilt)).intValue();
	}
	
	public void setPieTilt(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieTilt, new Integer(value));
	}
	
	/**
	 * Reshape enabling and resize-bar mode are global flags.
	 */
	public boolean getReshapeEnable() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ReshapeEnable)).booleanValue();
	}
	
	public void setReshapeEnable(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ReshapeEnable, new Boolean(value));
	}
	
	public boolean getResizeBarMode() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ResizeBarMode)).booleanValue();
	}
	
	public void setResizeBarMode(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ResizeBarMode, new Boolean(value));
	}

	/**
	 * Several attributes come in three forms, like GridCount here. The no-argument form reads for
	 * the first selected identity, the IdentObj form reads for that identity through the fallback
	 * chain, and the int form builds an object-only identity, so getGridCount(272) reads at
	 * IdentObj(272).
	 */
	public int getGridCount() {
		 return ((Integer)this.getFromLook(Attr.GridCount)).intValue();
	}
	
	public int getGridCount(IdentObj ident) {
		 return ((Integer)this.getFromLook(ident, Attr.GridCount)).intValue();
	}
	
	public int getGridCount(int objectID) {
		 return getGridCount(new IdentObj(objectID));
	}
	
	/**
	 * Selection setter: stores GridCount for each selected identity as it stands and repaints
	 * once.
	 */
	public void setGridCount(int value) {
		this.putToLookAndRepaint(Attr.GridCount, new Integer(value));
	}
	
	public void setGridCount(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.GridCount, new Integer(value));
	}
	
	/**
	 * Object-ID form; setO1MinorGridCount(n) ends up making the same store as setGridCount(272,
	 * n).
	 */
	public void setGridCount(int objectID, int value) {
		setGridCount(new IdentObj(objectID), value);
	}

	public double getStock52WeekHighValue() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.Stock52WeekHighValue)).doubleValue();
	}
	
	// Value is synced with Display //
	public void setStock52WeekHighValue(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.Stock52WeekHighValue, new Double(value));
		// Under cascade, any value, 0 included, also switches on the 52-week high line (object
		// 304); there is no test like the non-empty check of the title setters.
		if (getCascade()) {
	    	setStock52WeekHighDisplay(true);
		}
	}
	
	/**
	 * ReverseGroups and ReverseSeries are independent global flags.
	 */
	public boolean getReverseGroups() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ReverseGroups)).booleanValue();
	}
	
	public void setReverseGroups(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ReverseGroups, new Boolean(value));
	}
	
	public boolean getReverseSeries() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ReverseSeries)).booleanValue();
	}
	
	public void setReverseSeries(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ReverseSeries, new Boolean(value));
	}
	
	/**
	 * Riser thickness, bar group spacing and riser width are global ints.
	 */
	public int getRiser3DThicknessY() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.Riser3DThicknessY)).intValue();
	}
	
	public void setRiser3DThicknessY(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.Riser3DThicknessY, new Integer(value));
	}
	
	public int getRiserBarGroupSpacing() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.RiserBarGroupSpacing)).intValue();
	}
	
	public void setRiserBarGroupSpacing(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.RiserBarGroupSpacing, new Integer(value));
	}
	
	public int getRiserWidth() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.RiserWidth)).intValue();
	}
	
	public void setRiserWidth(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.RiserWidth, new Integer(value));
	}
	
	/**
	 * ScaleFromZero is a global flag, separate from the per-axis ScaleMustIncludeZero values.
	 */
	public boolean getScaleFromZero() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ScaleFromZero)).booleanValue();
	}
	
	public void setScaleFromZero(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ScaleFromZero, new Boolean(value));
	}
	
	/**
	 * SelectionEnable is an int and SelectionEnableMove a boolean; both are global.
	 */
	public int getSelectionEnable() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.SelectionEnable)).intValue();
	}
	
	public void setSelectionEnable(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SelectionEnable, new Integer(value));
	}
	
	public boolean getSelectionEnableMove() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.SelectionEnableMove)).booleanValue();
	}
	
	public void setSelectionEnableMove(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SelectionEnableMove, new Boolean(value));
	}
	
	/**
	 * ShadowXOffsetDefault is its own attribute, separate from the per-object ShadowXOffset
	 * further down; setting one does not change the other.
	 */
	public int getShadowXOffsetDefault() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ShadowXOffsetDefault)).intValue();
	}
	
	public void setShadowXOffsetDefault(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ShadowXOffsetDefault, new Integer(value));
	}
	
	public int getShadowYOffsetDefault() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ShadowYOffsetDefault)).intValue();
	}
	
	public void setShadowYOffsetDefault(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ShadowYOffsetDefault, new Integer(value));
	}
	
	/**
	 * 52-week high and low line visibility use objects 304 and 305.
	 */
	public boolean getStock52WeekHighDisplay() {
		return getDisplay(new IdentObj(304));
	}
	
	public void setStock52WeekHighDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(304), bDisplay);
	}
	
	public boolean getStock52WeekLowDisplay() {
		return getDisplay(new IdentObj(305));
	}
	
	public void setStock52WeekLowDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(305), bDisplay);
	}
	
	/**
	 * Moving average line visibility uses object 309, the identity getStockMALine() returns.
	 */
	public boolean getStockMovingAverageDisplay() {
		 return getDisplay(new IdentObj(309));
	}
	
	public void setStockMovingAverageDisplay(boolean value) {
		setDisplay(new IdentObj(309), value);
	}
	
	/**
	 * StockTickLength is a global int.
	 */
	public int getStockTickLength() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.StockTickLength)).intValue();
	}
	
	public void setStockTickLength(int stockTickLength) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.StockTickLength, new Integer(stockTickLength));
	}
	
	/**
	 * Subtitle settings use object 4, the identity getSubtitle() returns.
	 */
	public boolean getSubtitleAutofit() {
		 return getAutofit(new IdentObj(4));
	}
	
	public void setSubtitleAutofit(boolean subtitleAutofit) {
		setAutofit(new IdentObj(4), subtitleAutofit);
	}
	
	public boolean getSubtitleDisplay() {
		 return getDisplay(new IdentObj(4));
	}
	
	public void setSubtitleDisplay(boolean subtitleDisplay) {
		setDisplay(new IdentObj(4), subtitleDisplay);
	}
	
	public String getSubtitleString() {
		 return getTextString(new IdentObj(4));
	}
	
	/**
	 * Cascade rule as for the footnote.
	 */
	public void setSubtitleString(String subtitleString) {
		setTextString(new IdentObj(4), subtitleString);
	    if (getCascade() && subtitleString.length() > 0)
	    	setSubtitleDisplay(true);
	}
	
	/**
	 * Title settings use object 5, the identity getTitle() returns.
	 */
	public boolean getTitleAutofit() {
		 return getAutofit(new IdentObj(5));
	}
	
	public void setTitleAutofit(boolean titleAutofit) {
		setAutofit(new IdentObj(5), titleAutofit);
	}
	
	public boolean getTitleDisplay() {
		 return getDisplay(new IdentObj(5));
	}
	
	public void setTitleDisplay(boolean titleDisplay) {
		setDisplay(new IdentObj(5), titleDisplay);
	}
	
	public String getTitleString() {
		 return getTextString(new IdentObj(5));
	}
	
	/**
	 * Stores the text, then under cascade shows the title only for a non-empty string. Example:
	 * with cascade on, setTitleString("Sales") stores the text and sets Display true on object 5,
	 * while setTitleString("") stores the empty text and leaves Display as it was.
	 */
	public void setTitleString(String titleString) {
		setTextString(new IdentObj(5), titleString);
	    if (getCascade() && titleString.length() > 0)
	    	setTitleDisplay(true);
	}
	
	/**
	 * Tool tip display and tool tip mode are global flags.
	 */
	public boolean getToolTipDisplay() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ToolTipDisplay)).booleanValue();
	}
	
	public void setToolTipDisplay(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ToolTipDisplay, new Boolean(value));
	}
	
	public boolean getToolTipMode() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ToolTipMode)).booleanValue();
	}
	
	public void setToolTipMode(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ToolTipMode, new Boolean(value));
	}
	
	public boolean getUseSeriesShapes() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.UseSeriesShapes)).booleanValue();
	}
	
	public void setUseSeriesShapes(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.UseSeriesShapes, new Boolean(value));
	}
	
	public int getViewing3DAnglePreset() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.Viewing3DAnglePreset)).intValue();
	}
	
	/**
	 * Stores the preset and repaints, then under cascade passes it to sync3DPresetParameters,
	 * which is empty in this class. A subclass in the same package may override that method to
	 * change related 3D settings.
	 */
	public void setViewing3DAnglePreset(int viewingAnglePreset) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.Viewing3DAnglePreset, new Integer(viewingAnglePreset));
	    if (getCascade())
	    	sync3DPresetParameters(viewingAnglePreset);
	}
	
	/**
	 * X1 axis-level settings (direction, side, off-scale display, log scale and scale limits) are
	 * stored on the axis identity 2003 from getX1Axis().
	 */
	public boolean getX1AxisDescending() {
		 return getAxisDescending(new IdentObj(2003));
	}
	
	public void setX1AxisDescending(boolean x1AxisDescending) {
		setAxisDescending(new IdentObj(2003), x1AxisDescending);
	}
	
	public int getX1AxisSide() {
		 return getAxisSide(new IdentObj(2003));
	}
	
	public void setX1AxisSide(int x1AxisSide) {
		setAxisSide(new IdentObj(2003), x1AxisSide);
	}
	
	public boolean getX1OffScaleDisplay() {
		 return getDisplayOffScale(new IdentObj(2003));
	}
	
	public void setX1OffScaleDisplay(boolean x1OffScaleDisplay) {
		setDisplayOffScale(new IdentObj(2003), x1OffScaleDisplay);
	}
	
	/**
	 * X1 label settings use object 280, the identity getX1Label() returns.
	 */
	public boolean getX1ExcludeMaxLabel() {
		 return getExcludeMaxLabel(new IdentObj(280));
	}
	
	public void setX1ExcludeMaxLabel(boolean x1ExcludeMaxLabel) {
		setExcludeMaxLabel(new IdentObj(280), x1ExcludeMaxLabel);
	}
	
	public boolean getX1ExcludeMinLabel() {
		 return getExcludeMinLabel(new IdentObj(280));
	}
	
	public void setX1ExcludeMinLabel(boolean x1ExcludeMinLabel) {
		setExcludeMinLabel(new IdentObj(280), x1ExcludeMinLabel);
	}
	
	public boolean getX1LabelAutofit() {
		 return getAutofit(new IdentObj(280));
	}
	
	public void setX1LabelAutofit(boolean x1LabelAutofit) {
		setAutofit(new IdentObj(280), x1LabelAutofit);
	}
	
	/**
	 * Y2 title visibility sits here among the X1 accessors; it uses object 7, like the other Y2
	 * title settings.
	 */
	public boolean getY2TitleDisplay() {
		 return getDisplay(new IdentObj(7));
	}
	
	public void setY2TitleDisplay(boolean y2TitleDisplay) {
		setDisplay(new IdentObj(7), y2TitleDisplay);
	}
	
	public boolean getX1LabelDisplay() {
		 return getDisplay(new IdentObj(280));
	}
	
	public void setX1LabelDisplay(boolean x1LabelDisplay) {
		setDisplay(new IdentObj(280), x1LabelDisplay);
	}
	
	/**
	 * The X1 label format is TextFormatPreset on object 280; the matching pattern string is a
	 * separate key, set through setX1LabelFormatPattern.
	 */
	public int getX1LabelFormat() {
		 return getTextFormatPreset(new IdentObj(280));
	}
	
	public void setX1LabelFormat(int x1LabelFormatPreset) {
		setTextFormatPreset(new IdentObj(280), x1LabelFormatPreset);
	}
	
	public boolean getX1LabelStagger() {
		 return getLabelStagger(new IdentObj(280));
	}
	
	public void setX1LabelStagger(boolean x1LabelStagger) {
		setLabelStagger(new IdentObj(280), x1LabelStagger);
	}
	
	/**
	 * Log scale on axis 2003 also controls what getX1MustIncludeZero reports.
	 */
	public boolean getX1LogScale() {
		 return getLogScale(new IdentObj(2003));
	}
	
	public void setX1LogScale(boolean x1LogScale) {
		setLogScale(new IdentObj(2003), x1LogScale);
	}
	
	/**
	 * X1 major grid settings use object 281 and minor grid settings 282.
	 */
	public boolean getX1MajorGridDisplay() {
		 return getDisplay(new IdentObj(281));
	}
	
	public void setX1MajorGridDisplay(boolean x1MajorGridDisplay) {
		setDisplay(new IdentObj(281), x1MajorGridDisplay);
	}
	
	public double getX1MajorGridStep() {
		 return getGridStep(new IdentObj(281));
	}
	
	/**
	 * Under cascade, an explicit major step also turns off automatic stepping on object 281. The
	 * step is stored first, and each of the two stores repaints on its own.
	 */
	public void setX1MajorGridStep(double x1MajorGridStep) {
		setGridStep(new IdentObj(281), x1MajorGridStep);
		if (getCascade()) {
			setX1MajorGridStepAuto(false);
		}
	}
	
	public boolean getX1MajorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(281));
	}
	
	public void setX1MajorGridStepAuto(boolean x1MajorGridStepAuto) {
		setGridStepAuto(new IdentObj(281), x1MajorGridStepAuto);
	}
	
	public int getX1MajorGridStyle() {
		 return getGridStyle(new IdentObj(281));
	}
	
	public void setX1MajorGridStyle(int x1MajorGridStyle) {
		setGridStyle(new IdentObj(281), x1MajorGridStyle);
	}
	
	public boolean getX1MinorGridDisplay() {
		 return getDisplay(new IdentObj(282));
	}
	
	public void setX1MinorGridDisplay(boolean x1MinorGridDisplay) {
		setDisplay(new IdentObj(282), x1MinorGridDisplay);
	}
	
	public double getX1MinorGridStep() {
		 return getGridStep(new IdentObj(282));
	}
	
	/**
	 * No cascade here: the minor grid's GridStepAuto on object 282 is left as stored.
	 */
	public void setX1MinorGridStep(double x1MinorGridStep) {
		setGridStep(new IdentObj(282), x1MinorGridStep);
	}
	
	public boolean getX1MinorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(282));
	}
	
	public void setX1MinorGridStepAuto(boolean x1MinorGridStepAuto) {
		setGridStepAuto(new IdentObj(282), x1MinorGridStepAuto);
	}
	
	public int getX1MinorGridStyle() {
		 return getGridStyle(new IdentObj(282));
	}
	
	public void setX1MinorGridStyle(int x1MinorGridStyle) {
		setGridStyle(new IdentObj(282), x1MinorGridStyle);
	}
	
	/**
	 * Log scale wins: with log scale on, this reports false without reading the stored flag, which
	 * stays in the look untouched. Example: with both flags true the result is false, and turning
	 * log scale off later makes the stored true visible again.
	 */
	public boolean getX1MustIncludeZero() {
		// Cannot have both a log scale and zero inclusion.
		if (getX1LogScale()) {
			return false;
		}
		return getScaleMustIncludeZero(new IdentObj(2003));
	}
	
	/**
	 * Stores the flag even while log scale is on; it shows through the getter only after log scale
	 * is turned off.
	 */
	public void setX1MustIncludeZero(boolean x1MustIncludeZero) {
		setScaleMustIncludeZero(new IdentObj(2003), x1MustIncludeZero);
	}
	
	public double getX1ScaleMax() {
		 return getScaleMax(new IdentObj(2003));
	}
	
	/**
	 * Setting an explicit maximum does not clear ScaleMaxAuto, even under cascade, unlike the
	 * major grid step setters.
	 */
	public void setX1ScaleMax(double x1ScaleMax) {
		setScaleMax(new IdentObj(2003), x1ScaleMax);
	}
	
	public boolean getX1ScaleMaxAuto() {
		 return getScaleMaxAuto(new IdentObj(2003));
	}
	
	public void setX1ScaleMaxAuto(boolean x1ScaleMaxAuto) {
		setScaleMaxAuto(new IdentObj(2003), x1ScaleMaxAuto);
	}
	
	public double getX1ScaleMin() {
		 return getScaleMin(new IdentObj(2003));
	}
	
	public void setX1ScaleMin(double x1ScaleMin) {
		setScaleMin(new IdentObj(2003), x1ScaleMin);
	}
	
	public boolean getX1ScaleMinAuto() {
		 return getScaleMinAuto(new IdentObj(2003));
	}
	
	public void setX1ScaleMinAuto(boolean x1ScaleMinAuto) {
		setScaleMinAuto(new IdentObj(2003), x1ScaleMinAuto);
	}
	
	/**
	 * X1 title settings use object 10, the identity getX1Title() returns.
	 */
	public boolean getX1TitleAutofit() {
		 return getAutofit(new IdentObj(10));
	}
	
	public void setX1TitleAutofit(boolean x1TitleAutofit) {
		setAutofit(new IdentObj(10), x1TitleAutofit);
	}
	
	public boolean getX1TitleDisplay() {
		 return getDisplay(new IdentObj(10));
	}
	
	public void setX1TitleDisplay(boolean x1TitleDisplay) {
		setDisplay(new IdentObj(10), x1TitleDisplay);
	}
	
	public String getX1TitleString() {
		 return getTextString(new IdentObj(10));
	}
	
	/**
	 * Cascade rule as for the other title strings.
	 */
	public void setX1TitleString(String x1TitleString) {
		setTextString(new IdentObj(10), x1TitleString);
	    if (getCascade() && x1TitleString.length() > 0)
	    	setX1TitleDisplay(true);
	}
	
	/**
	 * Zero line visibility uses object 291 for X1 and 292 for Y1.
	 */
	public boolean getX1ZeroLineDisplay() {
		 return getDisplay(new IdentObj(291));
	}
	
	public void setX1ZeroLineDisplay(boolean x1ZeroLineDisplay) {
		setDisplay(new IdentObj(291), x1ZeroLineDisplay);
	}
	
	/**
	 * Y1 axis-level settings use identity 2004 from getY1Axis().
	 */
	public boolean getY1AxisDescending() {
		 return getAxisDescending(new IdentObj(2004));
	}
	
	public void setY1AxisDescending(boolean y1AxisDescending) {
		setAxisDescending(new IdentObj(2004), y1AxisDescending);
	}
	
	public int getY1AxisSide() {
		 return getAxisSide(new IdentObj(2004));
	}
	
	public void setY1AxisSide(int y1AxisSide) {
		setAxisSide(new IdentObj(2004), y1AxisSide);
	}
	
	public boolean getY1OffScaleDisplay() {
		 return getDisplayOffScale(new IdentObj(2004));
	}
	
	public void setY1OffScaleDisplay(boolean y1OffScaleDisplay) {
		setDisplayOffScale(new IdentObj(2004), y1OffScaleDisplay);
	}
	
	/**
	 * Y1 label settings use object 284.
	 */
	public boolean getY1ExcludeMaxLabel() {
		 return getExcludeMaxLabel(new IdentObj(284));
	}
	
	public void setY1ExcludeMaxLabel(boolean y1ExcludeMaxLabel) {
		setExcludeMaxLabel(new IdentObj(284), y1ExcludeMaxLabel);
	}
	
	/**
	 * O1 label skipping uses the generic AutoSkip, SkipCount and SkipBegin accessors on object
	 * 270.
	 */
	public int getO1LabelAutoSkip() {
		 return getAutoSkip(new IdentObj(270));
	}
	
	public void setO1LabelAutoSkip(int value) {
		setAutoSkip(new IdentObj(270), value);
	}
	
	public int getO1LabelSkipCount() {
		 return getSkipCount(new IdentObj(270));
	}
	
	public void setO1LabelSkipCount(int value) {
		setSkipCount(new IdentObj(270), value);
	}
	
	public int getO1LabelSkipBegin() {
		 return getSkipBegin(new IdentObj(270));
	}
	
	public void setO1LabelSkipBegin(int value) {
		setSkipBegin(new IdentObj(270), value);
	}
	
	/**
	 * Selection form: reads AutoSkip for the first selected identity.
	 */
	public int getAutoSkip() {
		 return ((Integer)this.getFromLook(Attr.AutoSkip)).intValue();
	}
	
	public int getAutoSkip(IdentObj ident) {
		 return ((Integer)this.getFromLook(ident, Attr.AutoSkip)).intValue();
	}
	
	public int getAutoSkip(int objectID) {
		 return getAutoSkip(new IdentObj(objectID));
	}
	
	/**
	 * Stores AutoSkip for every selected identity and repaints once.
	 */
	public void setAutoSkip(int value) {
		this.putToLookAndRepaint(Attr.AutoSkip, new Integer(value));
	}

	public void setAutoSkip(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.AutoSkip, new Integer(value));
	}
	
	public void setAutoSkip(int objectID, int value) {
		setAutoSkip(new IdentObj(objectID), value);
	}
	
	/**
	 * SkipBegin follows the same three-form pattern as AutoSkip.
	 */
	public int getSkipBegin() {
		 return ((Integer)this.getFromLook(Attr.SkipBegin)).intValue();
	}
	
	public int getSkipBegin(IdentObj ident) {
		 return ((Integer)this.getFromLook(ident, Attr.SkipBegin)).intValue();
	}
	
	public int getSkipBegin(int objectID) {
		 return getSkipBegin(new IdentObj(objectID));
	}
	
	public void setSkipBegin(int value) {
		this.putToLookAndRepaint(Attr.SkipBegin, new Integer(value));
	}

	public void setSkipBegin(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.SkipBegin, new Integer(value));
	}
	
	public void setSkipBegin(int objectID, int value) {
		setSkipBegin(new IdentObj(objectID), value);
	}
	
	/**
	 * SkipCount follows the same pattern.
	 */
	public int getSkipCount() {
		 return ((Integer)this.getFromLook(Attr.SkipCount)).intValue();
	}
	
	public int getSkipCount(IdentObj ident) {
		 return ((Integer)this.getFromLook(ident, Attr.SkipCount)).intValue();
	}
	
	public int getSkipCount(int objectID) {
		 return getSkipCount(new IdentObj(objectID));
	}
	
	public void setSkipCount(int value) {
		this.putToLookAndRepaint(Attr.SkipCount, new Integer(value));
	}

	public void setSkipCount(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.SkipCount, new Integer(value));
	}
	
	public void setSkipCount(int objectID, int value) {
		setSkipCount(new IdentObj(objectID), value);
	}
	
	/**
	 * ExactColorByHeight is stored on the global identity 2000, not on the color-by-height
	 * identity 2007 that getColorByHeight() returns.
	 */
	public boolean getExactColorByHeight() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.ExactColorByHeight)).booleanValue();
	}
	
	public void setExactColorByHeight(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ExactColorByHeight, new Boolean(value));
	}
	
	/**
	 * Viewable series and viewable groups are global ints. The stock chart has its own pair of
	 * keys, so setting one pair leaves the other as stored.
	 */
	public int getViewableSeries() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ViewableSeries)).intValue();
	}
	
	public void setViewableSeries(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ViewableSeries, new Integer(value));
	}
	
	public int getViewableGroups() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ViewableGroups)).intValue();
	}
	
	public void setViewableGroups(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ViewableGroups, new Integer(value));
	}

	public int getViewableSeriesStock() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ViewableSeriesStock)).intValue();
	}

	public void setViewableSeriesStock(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ViewableSeriesStock, new Integer(value));
	}

	public int getViewableGroupsStock() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ViewableGroupsStock)).intValue();
	}
	
	public void setViewableGroupsStock(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ViewableGroupsStock, new Integer(value));
	}

	/**
	 * Scroll offsets for series and groups are global ints.
	 */
	public int getScrollOffsetSeries() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ScrollOffsetSeries)).intValue();
	}
	
	public void setScrollOffsetSeries(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ScrollOffsetSeries, new Integer(value));
	}

	public int getScrollOffsetGroup() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ScrollOffsetGroup)).intValue();
	}
	
	public void setScrollOffsetGroup(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ScrollOffsetGroup, new Integer(value));
	}

	/**
	 * SeriesLooping is a global int.
	 */
	public int getSeriesLooping() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.SeriesLooping)).intValue();
	}
	
	public void setSeriesLooping(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SeriesLooping, new Integer(value));
	}
	
	/**
	 * ZoomPercentage is a global double, separate from CubeZoomFactor.
	 */
	public double getZoomPercentage() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.ZoomPercentage)).doubleValue();
	}
	
	public void setZoomPercentage(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ZoomPercentage, new Double(value));
	}

	/**
	 * RiserBorderMode is a global int.
	 */
	public int getRiserBorderMode() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.RiserBorderMode)).intValue();
	}

	public void setRiserBorderMode(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.RiserBorderMode, new Integer(value));
	}

	/**
	 * OtherSeries is a flag and OtherPercentage a double; both are global.
	 */
	public boolean getOtherSeries() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.OtherSeries)).booleanValue();
	}
	
	public void setOtherSeries(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.OtherSeries, new Boolean(value));
	}
	
	public double getOtherPercentage() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.OtherPercentage)).doubleValue();
	}
	
	public void setOtherPercentage(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.OtherPercentage, new Double(value));
	}
	
	/**
	 * CubeRiserInterpolation is a global int.
	 */
	public int getCubeRiserInterpolation() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.CubeRiserInterpolation)).intValue();
	}
	
	public void setCubeRiserInterpolation(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeRiserInterpolation, new Integer(value));
	}
	
	/**
	 * OverdrawSkip and InterpretAsHLOC are global flags.
	 */
	public boolean getOverdrawSkip() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.OverdrawSkip)).booleanValue();
	}
	
	public void setOverdrawSkip(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.OverdrawSkip, new Boolean(value));
	}
	
	public boolean getInterpretAsHLOC() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.InterpretAsHLOC)).booleanValue();
	}
	
	public void setInterpretAsHLOC(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.InterpretAsHLOC, new Boolean(value));
	}
	
	/**
	 * UseSeriesBorderDefaults, the default border color and its transparency flag are three
	 * separate global keys.
	 */
	public boolean getUseSeriesBorderDefaults() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.UseSeriesBorderDefaults)).booleanValue();
	}
	
	public void setUseSeriesBorderDefaults(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.UseSeriesBorderDefaults, new Boolean(value));
	}
	
	/**
	 * Returned without unboxing, so a null stored value or a null default comes back as null
	 * rather than throwing.
	 */
	public Color getSeriesDefaultBorderColor() {
		 return (Color)this.getFromLook(new IdentObj(2000), Attr.SeriesDefaultBorderColor);
	}
	
	/**
	 * Any Color, null included, is passed on unchanged to the range check and the store.
	 */
	public void setSeriesDefaultBorderColor(Color value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SeriesDefaultBorderColor, value);
	}
	
	public boolean getSeriesDefaultTransparentBorderColor() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.SeriesDefaultTransparentBorderColor)).booleanValue();
	}
	
	public void setSeriesDefaultTransparentBorderColor(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.SeriesDefaultTransparentBorderColor, new Boolean(value));
	}
	
	/**
	 * StackedDataValueSum is a global flag.
	 */
	public boolean getStackedDataValueSum() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.StackedDataValueSum)).booleanValue();
	}
	
	public void setStackedDataValueSum(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.StackedDataValueSum, new Boolean(value));
	}
	
	/**
	 * The minimum counts of valid groups and valid series are global ints.
	 */
	public int getValidGroupsMin() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ValidGroupsMin)).intValue();
	}
	
	public void setValidGroupsMin(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ValidGroupsMin, new Integer(value));
	}
	
	public int getValidSeriesMin() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ValidSeriesMin)).intValue();
	}
	
	public void setValidSeriesMin(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ValidSeriesMin, new Integer(value));
	}

	/**
	 * The selection form reads at series level: component ID 1 cuts the first selected identity to
	 * (-3, series), so any selected object of a series reports that series' fit type.
	 */
	public int getCurveFitType() {
		return ((Integer)this.getFromLook(Attr.CurveFitType, 1)).intValue();
	}

	public int getCurveFitType(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.CurveFitType)).intValue();
	}

	/**
	 * The series form probes (-3, series, -3), and the fallback chain widens from there.
	 */
	public int getCurveFitType(int seriesID) {
		return getCurveFitType(new IdentObj(-3, seriesID, -3));
	}

	/**
	 * Selection setter at series level: the series of each selected object gets the value.
	 */
	public void setCurveFitType(int value) {
		this.putToLookAndRepaint(Attr.CurveFitType, new Integer(value), 1);
	}

	public void setCurveFitType(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.CurveFitType, new Integer(value));
	}

	public void setCurveFitType(int seriesID, int value) {
		setCurveFitType(new IdentObj(-3, seriesID, -3), value);
	}
	
	/**
	 * Polynomial order uses the same series-level pattern as the curve fit type.
	 */
	public int getCurveFitPolynomialOrder() {
		return ((Integer)this.getFromLook(Attr.CurveFitPolynomialOrder, 1)).intValue();
	}

	public int getCurveFitPolynomialOrder(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.CurveFitPolynomialOrder)).intValue();
	}

	public int getCurveFitPolynomialOrder(int seriesID) {
		return getCurveFitPolynomialOrder(new IdentObj(-3, seriesID, -3));
	}

	public void setCurveFitPolynomialOrder(int value) {
		this.putToLookAndRepaint(Attr.CurveFitPolynomialOrder, new Integer(value), 1);
	}

	public void setCurveFitPolynomialOrder(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.CurveFitPolynomialOrder, new Integer(value));
	}

	public void setCurveFitPolynomialOrder(int seriesID, int value) {
		setCurveFitPolynomialOrder(new IdentObj(-3, seriesID, -3), value);
	}

	/**
	 * The segment count for curve fits is one global value, unlike the fit type and order, which
	 * are per series.
	 */
	public int getCurveFitNumSegments() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.CurveFitNumSegments)).intValue();
	}
	
	public void setCurveFitNumSegments(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CurveFitNumSegments, new Integer(value));
	}
	
	/**
	 * Curve fit equation visibility is Display on object 42, the identity
	 * getCurveFitEquationText() returns.
	 */
	public boolean getCurveFitEquationDisplay() {
		 return getDisplay(new IdentObj(42));
	}
	
	public void setCurveFitEquationDisplay(boolean value) {
		setDisplay(new IdentObj(42), value);
	}

	/**
	 * CurveFitHighOrderFirst is a global flag.
	 */
	public boolean getCurveFitHighOrderFirst() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.CurveFitHighOrderFirst)).booleanValue();
	}
	
	public void setCurveFitHighOrderFirst(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CurveFitHighOrderFirst, new Boolean(value));
	}
	
	/**
	 * DeadZonePercent is a global int.
	 */
	public int getDeadZonePercent() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DeadZonePercent)).intValue();
	}
	
	public void setDeadZonePercent(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DeadZonePercent, new Integer(value));
	}
	
	/**
	 * Stored as the Display attribute of the global identity 2000, so it is the same key that
	 * setDisplay(getGlobal(), value) writes.
	 */
	public boolean getDisplaySystemConsoleMessages() {
		 return getDisplay(new IdentObj(2000));
	}
	
	public void setDisplaySystemConsoleMessages(boolean bDisplay) {
		setDisplay(new IdentObj(2000), bDisplay);
	}
	
	/**
	 * FillMissingData and NumMissingDataSegments are global ints.
	 */
	public int getFillMissingData() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.FillMissingData)).intValue();
	}

	public void setFillMissingData(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.FillMissingData, new Integer(value));
	}

	public int getNumMissingDataSegments() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.NumMissingDataSegments)).intValue();
	}

	public void setNumMissingDataSegments(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.NumMissingDataSegments, new Integer(value));
	}

	/**
	 * FontSizeAbsolute has the three-form pattern; its objectID form builds an object-only
	 * identity.
	 */
	public boolean getFontSizeAbsolute() {
		 return ((Boolean)this.getFromLook(Attr.FontSizeAbsolute)).booleanValue();
	}
	
	public boolean getFontSizeAbsolute(IdentObj ident) {
		 return ((Boolean)this.getFromLook(ident, Attr.FontSizeAbsolute)).booleanValue();
	}
	
	public boolean getFontSizeAbsolute(int objectID) {
		 return getFontSizeAbsolute(new IdentObj(objectID));
	}
	
	public void setFontSizeAbsolute(boolean value) {
		this.putToLookAndRepaint(Attr.FontSizeAbsolute, new Boolean(value));
	}

	public void setFontSizeAbsolute(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.FontSizeAbsolute, new Boolean(value));
	}
	
	public void setFontSizeAbsolute(int objectID, boolean value) {
		setFontSizeAbsolute(new IdentObj(objectID), value);
	}
	
	/**
	 * Y1 min label exclusion is on object 284, next to the max label key.
	 */
	public boolean getY1ExcludeMinLabel() {
		 return getExcludeMinLabel(new IdentObj(284));
	}
	
	public void setY1ExcludeMinLabel(boolean y1ExcludeMinLabel) {
		setExcludeMinLabel(new IdentObj(284), y1ExcludeMinLabel);
	}
	
	public boolean getY1LabelAutofit() {
		 return getAutofit(new IdentObj(284));
	}
	
	public void setY1LabelAutofit(boolean y1LabelAutofit) {
		setAutofit(new IdentObj(284), y1LabelAutofit);
	}
	
	/**
	 * Y1 label visibility uses object 284.
	 */
	public boolean getY1LabelDisplay() {
		 return getDisplay(new IdentObj(284));
	}
	
	public void setY1LabelDisplay(boolean y1LabelDisplay) {
		setDisplay(new IdentObj(284), y1LabelDisplay);
	}
	
	/**
	 * The Y1 label format is TextFormatPreset on object 284; its pattern string is a separate key.
	 */
	public int getY1LabelFormat() {
		 return getTextFormatPreset(new IdentObj(284));
	}
	
	public void setY1LabelFormat(int y1LabelFormat) {
		setTextFormatPreset(new IdentObj(284), y1LabelFormat);
	}
	
	public boolean getY1LabelStagger() {
		 return getLabelStagger(new IdentObj(284));
	}
	
	public void setY1LabelStagger(boolean y1LabelStagger) {
		setLabelStagger(new IdentObj(284), y1LabelStagger);
	}
	
	/**
	 * Y1 log scale sits on axis 2004 and gates getY1MustIncludeZero.
	 */
	public boolean getY1LogScale() {
		 return getLogScale(new IdentObj(2004));
	}
	
	public void setY1LogScale(boolean y1LogScale) {
		setLogScale(new IdentObj(2004), y1LogScale);
	}
	
	/**
	 * Y1 major grid settings use object 285 and minor grid settings 286.
	 */
	public boolean getY1MajorGridDisplay() {
		 return getDisplay(new IdentObj(285));
	}
	
	public void setY1MajorGridDisplay(boolean y1MajorGridDisplay) {
		setDisplay(new IdentObj(285), y1MajorGridDisplay);
	}
	
	public double getY1MajorGridStep() {
		 return getGridStep(new IdentObj(285));
	}
	
	/**
	 * Under cascade, an explicit step also turns off automatic stepping on object 285.
	 */
	public void setY1MajorGridStep(double y1MajorGridStep) {
		setGridStep(new IdentObj(285), y1MajorGridStep);
	    if (getCascade())
	    	setY1MajorGridStepAuto(false);
	}
	
	public boolean getY1MajorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(285));
	}
	
	public void setY1MajorGridStepAuto(boolean y1MajorGridStepAuto) {
		setGridStepAuto(new IdentObj(285), y1MajorGridStepAuto);
	}
	
	public int getY1MajorGridStyle() {
		 return getGridStyle(new IdentObj(285));
	}
	
	public void setY1MajorGridStyle(int y1MajorGridStyle) {
		setGridStyle(new IdentObj(285), y1MajorGridStyle);
	}
	
	public boolean getY1MinorGridDisplay() {
		 return getDisplay(new IdentObj(286));
	}
	
	public void setY1MinorGridDisplay(boolean y1MinorGridDisplay) {
		setDisplay(new IdentObj(286), y1MinorGridDisplay);
	}
	
	public double getY1MinorGridStep() {
		 return getGridStep(new IdentObj(286));
	}
	
	/**
	 * No cascade link for the Y1 minor grid step; its auto flag stays as stored.
	 */
	public void setY1MinorGridStep(double y1MinorGridStep) {
		setGridStep(new IdentObj(286), y1MinorGridStep);
	}
	
	public boolean getY1MinorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(286));
	}
	
	public void setY1MinorGridStepAuto(boolean y1MinorGridStepAuto) {
		setGridStepAuto(new IdentObj(286), y1MinorGridStepAuto);
	}
	
	public int getY1MinorGridStyle() {
		 return getGridStyle(new IdentObj(286));
	}
	
	public void setY1MinorGridStyle(int y1MinorGridStyle) {
		setGridStyle(new IdentObj(286), y1MinorGridStyle);
	}
	
	/**
	 * Same log-scale rule as X1: with log scale on for axis 2004, false is returned and the stored
	 * flag is not read.
	 */
	public boolean getY1MustIncludeZero() {
		// Cannot have both a log scale and zero inclusion.
		if (getY1LogScale()) {
			return false;
		}
		return getScaleMustIncludeZero(new IdentObj(2004));
	}
	
	public void setY1MustIncludeZero(boolean y1MustIncludeZero) {
		setScaleMustIncludeZero(new IdentObj(2004), y1MustIncludeZero);
	}
	
	/**
	 * Y1 scale limits and their auto flags are on axis 2004.
	 */
	public double getY1ScaleMax() {
		 return getScaleMax(new IdentObj(2004));
	}
	
	public void setY1ScaleMax(double y1ScaleMax) {
		setScaleMax(new IdentObj(2004), y1ScaleMax);
	}
	
	public boolean getY1ScaleMaxAuto() {
		 return getScaleMaxAuto(new IdentObj(2004));
	}
	
	public void setY1ScaleMaxAuto(boolean y1ScaleMaxAuto) {
		setScaleMaxAuto(new IdentObj(2004), y1ScaleMaxAuto);
	}
	
	public double getY1ScaleMin() {
		 return getScaleMin(new IdentObj(2004));
	}
	
	public void setY1ScaleMin(double y1ScaleMin) {
		setScaleMin(new IdentObj(2004), y1ScaleMin);
	}
	
	public boolean getY1ScaleMinAuto() {
		 return getScaleMinAuto(new IdentObj(2004));
	}
	
	public void setY1ScaleMinAuto(boolean y1ScaleMinAuto) {
		setScaleMinAuto(new IdentObj(2004), y1ScaleMinAuto);
	}
	
	/**
	 * Y1 title settings use object 6.
	 */
	public boolean getY1TitleAutofit() {
		 return getAutofit(new IdentObj(6));
	}
	
	public void setY1TitleAutofit(boolean y1TitleAutofit) {
		setAutofit(new IdentObj(6), y1TitleAutofit);
	}
	
	public boolean getY1TitleDisplay() {
		 return getDisplay(new IdentObj(6));
	}
	
	public void setY1TitleDisplay(boolean y1TitleDisplay) {
		setDisplay(new IdentObj(6), y1TitleDisplay);
	}
	
	public String getY1TitleString() {
		 return getTextString(new IdentObj(6));
	}
	
	/**
	 * Cascade rule as for the other titles.
	 */
	public void setY1TitleString(String y1TitleString) {
		setTextString(new IdentObj(6), y1TitleString);
	    if (getCascade() && y1TitleString.length() > 0)
	    	setY1TitleDisplay(true);
	}
	
	/**
	 * Y1 zero line visibility uses object 292.
	 */
	public boolean getY1ZeroLineDisplay() {
		 return getDisplay(new IdentObj(292));
	}
	
	public void setY1ZeroLineDisplay(boolean y1ZeroLineDisplay) {
		setDisplay(new IdentObj(292), y1ZeroLineDisplay);
	}
	
	/**
	 * Y2 axis-level settings use identity 2005 from getY2Axis().
	 */
	public boolean getY2AxisDescending() {
		 return getAxisDescending(new IdentObj(2005));
	}
	
	public void setY2AxisDescending(boolean y2ecending) {
		setAxisDescending(new IdentObj(2005), y2ecending);
	}
	
	public int getY2AxisSide() {
		 return getAxisSide(new IdentObj(2005));
	}
	
	public void setY2AxisSide(int y2AxisSide) {
		setAxisSide(new IdentObj(2005), y2AxisSide);
	}
	
	public boolean getY2OffScaleDisplay() {
		 return getDisplayOffScale(new IdentObj(2005));
	}
	
	public void setY2OffScaleDisplay(boolean y2OffScaleDisplay) {
		setDisplayOffScale(new IdentObj(2005), y2OffScaleDisplay);
	}
	
	/**
	 * Y2 label settings use object 288.
	 */
	public boolean getY2ExcludeMaxLabel() {
		 return getExcludeMaxLabel(new IdentObj(288));
	}
	
	public void setY2ExcludeMaxLabel(boolean y2ExcludeMaxLabel) {
		setExcludeMaxLabel(new IdentObj(288), y2ExcludeMaxLabel);
	}
	
	public boolean getY2ExcludeMinLabel() {
		 return getExcludeMinLabel(new IdentObj(288));
	}
	
	public void setY2ExcludeMinLabel(boolean y2ExcludeMinLabel) {
		setExcludeMinLabel(new IdentObj(288), y2ExcludeMinLabel);
	}
	
	public boolean getY2LabelAutofit() {
		 return getAutofit(new IdentObj(288));
	}
	
	public void setY2LabelAutofit(boolean y2LabelAutofit) {
		setAutofit(new IdentObj(288), y2LabelAutofit);
	}
	
	public boolean getY2LabelDisplay() {
		 return getDisplay(new IdentObj(288));
	}
	
	public void setY2LabelDisplay(boolean y2LabelDisplay) {
		setDisplay(new IdentObj(288), y2LabelDisplay);
	}
	
	public int getY2LabelFormat() {
		 return getTextFormatPreset(new IdentObj(288));
	}
	
	public void setY2LabelFormat(int y2LabelFormat) {
		setTextFormatPreset(new IdentObj(288), y2LabelFormat);
	}
	
	public boolean getY2LabelStagger() {
		 return getLabelStagger(new IdentObj(288));
	}
	
	public void setY2LabelStagger(boolean y2LabelStagger) {
		setLabelStagger(new IdentObj(288), y2LabelStagger);
	}
	
	/**
	 * Y2 log scale on axis 2005 gates getY2MustIncludeZero.
	 */
	public boolean getY2LogScale() {
		 return getLogScale(new IdentObj(2005));
	}
	
	public void setY2LogScale(boolean y2LogScale) {
		setLogScale(new IdentObj(2005), y2LogScale);
	}
	
	/**
	 * Y2 major grid settings use object 289 and minor grid settings 290.
	 */
	public boolean getY2MajorGridDisplay() {
		 return getDisplay(new IdentObj(289));
	}
	
	public void setY2MajorGridDisplay(boolean y2MajorGridDisplay) {
		setDisplay(new IdentObj(289), y2MajorGridDisplay);
	}
	
	public double getY2MajorGridStep() {
		 return getGridStep(new IdentObj(289));
	}
	
	/**
	 * Under cascade, an explicit step also turns off automatic stepping on object 289.
	 */
	public void setY2MajorGridStep(double y2MajorGridStep) {
		setGridStep(new IdentObj(289), y2MajorGridStep);
	    if (getCascade())
	    	setY2MajorGridStepAuto(false);
	}
	
	public boolean getY2MajorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(289));
	}
	
	public void setY2MajorGridStepAuto(boolean y2MajorGridStepAuto) {
		setGridStepAuto(new IdentObj(289), y2MajorGridStepAuto);
	}
	
	public int getY2MajorGridStyle() {
		 return getGridStyle(new IdentObj(289));
	}
	
	public void setY2MajorGridStyle(int y2MajorGridStyle) {
		setGridStyle(new IdentObj(289), y2MajorGridStyle);
	}
	
	public boolean getY2MinorGridDisplay() {
		 return getDisplay(new IdentObj(290));
	}
	
	public void setY2MinorGridDisplay(boolean y2MinorGridDisplay) {
		setDisplay(new IdentObj(290), y2MinorGridDisplay);
	}
	
	public double getY2MinorGridStep() {
		 return getGridStep(new IdentObj(290));
	}
	
	/**
	 * No cascade link for the Y2 minor grid step.
	 */
	public void setY2MinorGridStep(double y2MinorGridStep) {
		setGridStep(new IdentObj(290), y2MinorGridStep);
	}
	
	public boolean getY2MinorGridStepAuto() {
		 return getGridStepAuto(new IdentObj(290));
	}
	
	public void setY2MinorGridStepAuto(boolean y2MinorGridStepAuto) {
		setGridStepAuto(new IdentObj(290), y2MinorGridStepAuto);
	}
	
	public int getY2MinorGridStyle() {
		 return getGridStyle(new IdentObj(290));
	}
	
	public void setY2MinorGridStyle(int y2MinorGridStyle) {
		setGridStyle(new IdentObj(290), y2MinorGridStyle);
	}
	
	/**
	 * Same log-scale rule as X1 and Y1, here on axis 2005.
	 */
	public boolean getY2MustIncludeZero() {
		// Cannot have both a log scale and zero inclusion.
		if (getY2LogScale()) {
			return false;
		}
		return getScaleMustIncludeZero(new IdentObj(2005));
	}
	
	public void setY2MustIncludeZero(boolean y2MustIncludeZero) {
		setScaleMustIncludeZero(new IdentObj(2005), y2MustIncludeZero);
	}
	
	/**
	 * Y2 scale limits and their auto flags are on axis 2005.
	 */
	public double getY2ScaleMax() {
		 return getScaleMax(new IdentObj(2005));
	}
	
	public void setY2ScaleMax(double y2ScaleMax) {
		setScaleMax(new IdentObj(2005), y2ScaleMax);
	}
	
	public boolean getY2ScaleMaxAuto() {
		 return getScaleMaxAuto(new IdentObj(2005));
	}
	
	public void setY2ScaleMaxAuto(boolean y2ScaleMaxAuto) {
		setScaleMaxAuto(new IdentObj(2005), y2ScaleMaxAuto);
	}
	
	public double getY2ScaleMin() {
		 return getScaleMin(new IdentObj(2005));
	}
	
	public void setY2ScaleMin(double y2ScaleMin) {
		setScaleMin(new IdentObj(2005), y2ScaleMin);
	}
	
	public boolean getY2ScaleMinAuto() {
		 return getScaleMinAuto(new IdentObj(2005));
	}
	
	public void setY2ScaleMinAuto(boolean y2ScaleMinAuto) {
		setScaleMinAuto(new IdentObj(2005), y2ScaleMinAuto);
	}
	
	/**
	 * Y2 title autofit uses object 7, like the Y2 title display and string.
	 */
	public boolean getY2TitleAutofit() {
		 return getAutofit(new IdentObj(7));
	}
	
	public void setY2TitleAutofit(boolean y2TitleAutofit) {
		setAutofit(new IdentObj(7), y2TitleAutofit);
	}
	
	/**
	 * Selection form at series level (component ID 1): reports the axis assignment of the first
	 * selected object's series.
	 */
	public int getAxisAssignment() {
		return ((Integer)getFromLook(Attr.AxisAssignment, 1)).intValue();
	}
	
	public int getAxisAssignment(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.AxisAssignment)).intValue();
	}
	
	/**
	 * The series form probes (-3, series, -3).
	 */
	public int getAxisAssignment(int seriesID) {
		return getAxisAssignment(new IdentObj(-3, seriesID, -3));
	}
	
	/**
	 * Stores the assignment for the series of each selected object, then repaints once.
	 */
	public void setAxisAssignment(int value) {
		putToLookAndRepaint(Attr.AxisAssignment, new Integer(value), 1);
	}
	
	public void setAxisAssignment(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.AxisAssignment, new Integer(value));
	}
	
	public void setAxisAssignment(int seriesID, int value) {
		setAxisAssignment(new IdentObj(-3, seriesID, -3), value);
	}

	/**
	 * Autofit has the three-form pattern; under cascade, setFontSize writes through these same
	 * setters.
	 */
	public boolean getAutofit() {
		 return ((Boolean)this.getFromLook(Attr.Autofit)).booleanValue();
	}
	
	public boolean getAutofit(IdentObj ident) {
		 return ((Boolean)this.getFromLook(ident, Attr.Autofit)).booleanValue();
	}
	
	public boolean getAutofit(int objectID) {
		 return getAutofit(new IdentObj(objectID));
	}
	
	public void setAutofit(boolean value) {
		this.putToLookAndRepaint(Attr.Autofit, new Boolean(value));
	}

	public void setAutofit(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.Autofit, new Boolean(value));
	}
	
	public void setAutofit(int objectID, boolean value) {
		setAutofit(new IdentObj(objectID), value);
	}

	/**
	 * The O1 minor grid count is GridCount on object 272.
	 */
	public int getO1MinorGridCount() {
		return getGridCount(new IdentObj(272));
	}

	public void setO1MinorGridCount(int value) {
		setGridCount(new IdentObj(272), value);
	}

	/**
	 * DataTextPosition is a global int.
	 */
	public int getDataTextPosition() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DataTextPosition)).intValue();
	}
	
	public void setDataTextPosition(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataTextPosition, new Integer(value));
	}

	/**
	 * The ring total format is TextFormatPreset on object 297.
	 */
	public int getPieRingTotalFormat() {
		return getTextFormatPreset(new IdentObj(297));
	}

	public void setPieRingTotalFormat(int value) {
		setTextFormatPreset(new IdentObj(297), value);
		return;
	}

	/**
	 * Axis line visibility uses 279 for X1, 283 for Y1, 287 for Y2 and 269 for O1, matching the
	 * axis line factories.
	 */
	public boolean getX1AxisLineDisplay() {
		return getDisplay(new IdentObj(279));
	}

	public void setX1AxisLineDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(279), bDisplay);
		return;
	}

	public boolean getY1AxisLineDisplay() {
		return getDisplay(new IdentObj(283));
	}

	public void setY1AxisLineDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(283), bDisplay);
		return;
	}

	public boolean getY2AxisLineDisplay() {
		return getDisplay(new IdentObj(287));
	}

	public void setY2AxisLineDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(287), bDisplay);
		return;
	}

	public boolean getO1AxisLineDisplay() {
		return getDisplay(new IdentObj(269));
	}

	public void setO1AxisLineDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(269), bDisplay);
		return;
	}

	/**
	 * The dual-axis line uses object 17, the same identity getFrameSeparator() returns, so both
	 * share one Display key.
	 */
	public boolean getDualAxisLineDisplay() {
		return getDisplay(new IdentObj(17));
	}

	public void setDualAxisLineDisplay(boolean bDisplay) {
		setDisplay(new IdentObj(17), bDisplay);
		return;
	}

	public double getStock52WeekLowValue() {
		return ((Double)getFromLook(new IdentObj(2000), Attr.Stock52WeekLowValue)).doubleValue();
	}

	/**
	 * Under cascade, any value also switches on the 52-week low line, object 305.
	 */
	public void setStock52WeekLowValue(double value) {
		putToLookAndRepaint(new IdentObj(2000), Attr.Stock52WeekLowValue, new Double(value));
		if (getCascade()) setStock52WeekLowDisplay(true);
		return;
	}

	/**
	 * NumPieArcSegmentsPerPixel is a global double.
	 */
	public double getNumPieArcSegmentsPerPixel() {
		return ((Double)getFromLook(new IdentObj(2000), Attr.NumPieArcSegmentsPerPixel)).doubleValue();
	}

	public void setNumPieArcSegmentsPerPixel(double value) {
		putToLookAndRepaint(new IdentObj(2000), Attr.NumPieArcSegmentsPerPixel, new Double(value));
		return;
	}

	/**
	 * AxisDescending has the three-form pattern; the X1, Y1 and Y2 methods call its IdentObj form
	 * with the axis identities 2003 to 2005.
	 */
	public boolean getAxisDescending() {
		return ((Boolean)getFromLook(Attr.AxisDescending)).booleanValue();
	}

	public boolean getAxisDescending(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.AxisDescending)).booleanValue();
	}

	public boolean getAxisDescending(int objectID) {
		return getAxisDescending(new IdentObj(objectID));
	}

	public void setAxisDescending(boolean value) {
		putToLookAndRepaint(Attr.AxisDescending, new Boolean(value));
		return;
	}

	public void setAxisDescending(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.AxisDescending, new Boolean(value));
		return;
	}

	public void setAxisDescending(int objectID, boolean value) {
		setAxisDescending(new IdentObj(objectID), value);
		return;
	}

	/**
	 * AxisSide follows the same pattern; the O1 side uses axis identity 2001.
	 */
	public int getAxisSide() {
		return ((Integer)this.getFromLook(Attr.AxisSide)).intValue();
	}

	public int getAxisSide(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.AxisSide)).intValue();
	}

	public int getAxisSide(int objectID) {
		return getAxisSide(new IdentObj(objectID));
	}

	public void setAxisSide(int value) {
		putToLookAndRepaint(Attr.AxisSide, new Integer(value));
		return;
	}

	public void setAxisSide(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.AxisSide, new Integer(value));
		return;
	}

	public void setAxisSide(int objectID, int value) {
		setAxisSide(new IdentObj(objectID), value);
		return;
	}

	/**
	 * Selection form at series-and-group level: component ID 3 reduces the first selected identity
	 * to (-3, series, group).
	 */
	public int getDataTextAngle() {
		return ((Integer)getFromLook(Attr.DataTextAngle, 3)).intValue();
	}
	
	/**
	 * On a miss, the identity form returns the attribute default, not the global value on identity
	 * 2000 that the int forms fall back to.
	 */
	public int getDataTextAngle(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.DataTextAngle)).intValue();
	}

	/**
	 * Probes (-3, series, -3) with returnDefault false, so a miss gives null, and the global angle
	 * from identity 2000 is used instead of the attribute default. Example: if series 2 has no
	 * angle anywhere along the chain and the global angle is 45, the probe returns null and 45
	 * comes back.
	 */
	public int getDataTextAngle(int seriesID) {
		Integer angle;
		IdentObj ident;

		ident = new IdentObj(-3, seriesID, -3);
		if ((angle = (Integer)getFromLook(ident, Attr.DataTextAngle, false)) != null) {
			return (int)angle;
		}
		return getDataTextAngleDefault();
	}

	/**
	 * Three levels: series-and-group, then the series value through getDataTextAngle(seriesID),
	 * then the global angle. The first probe already walks to the series level on its own, so
	 * after a miss the series probe runs a second time before the global read. Example: with
	 * nothing stored except a global angle of 0, both probes return null and 0 is returned.
	 */
	public int getDataTextAngle(int seriesID, int groupID) {
		Integer angle;
		IdentObj ident;

		ident = new IdentObj(-3, seriesID, groupID);
		if ((angle = (Integer)getFromLook(ident, Attr.DataTextAngle, false)) != null) {
			return (int)angle;
		}
		return getDataTextAngle(seriesID);
	}

	/**
	 * Selection setter at series-and-group level: each selected object is reduced to (-3, series,
	 * group) before the store.
	 */
	public void setDataTextAngle(int value) {
		putToLookAndRepaint(Attr.DataTextAngle, new Integer(value), 3);
		return;
	}

	public void setDataTextAngle(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.DataTextAngle, new Integer(value));
		return;
	}

	/**
	 * The series form stores under (-3, series, -3), the key that getDataTextAngle(seriesID)
	 * probes first.
	 */
	public void setDataTextAngle(int seriesID, int value) {
		setDataTextAngle(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	/**
	 * The series-and-group form stores under (-3, series, group), the key that
	 * getDataTextAngle(seriesID, groupID) probes first.
	 */
	public void setDataTextAngle(int seriesID, int groupID, int value) {
		setDataTextAngle(new IdentObj(-3, seriesID, groupID), value);
		return;
	}

	/**
	 * DataTextRadius has the same structure as DataTextAngle, with getDataTextRadiusDefault as the
	 * last fallback.
	 */
	public int getDataTextRadius() {
		return ((Integer)getFromLook(Attr.DataTextRadius, 3)).intValue();
	}

	public int getDataTextRadius(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.DataTextRadius)).intValue();
	}

	/**
	 * Null from the probe sends the call to the global radius on identity 2000. Example: with no
	 * radius anywhere along the chain from (-3, 3, -3) and a global radius of 20, this returns 20.
	 */
	public int getDataTextRadius(int seriesID) {
		Integer radius;
		IdentObj ident;

		ident = new IdentObj(-3, seriesID, -3);
		if ((radius = (Integer)getFromLook(ident, Attr.DataTextRadius, false)) != null) {
			return (int)radius;
		}
		return getDataTextRadiusDefault();
	}

	/**
	 * Tries series-and-group first, then the series form and its global fallback.
	 */
	public int getDataTextRadius(int seriesID, int groupID) {
		Integer radius;
		IdentObj ident;

		ident = new IdentObj(-3, seriesID, groupID);
		if ((radius = (Integer)getFromLook(ident, Attr.DataTextRadius, false)) != null) {
			return (int)radius;
		}
		return getDataTextRadius(seriesID);
	}

	public void setDataTextRadius(int value) {
		putToLookAndRepaint(Attr.DataTextRadius, new Integer(value), 3);
		return;
	}

	public void setDataTextRadius(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.DataTextRadius, new Integer(value));
		return;
	}

	public void setDataTextRadius(int seriesID, int value) {
		setDataTextRadius(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setDataTextRadius(int seriesID, int groupID, int value) {
		setDataTextRadius(new IdentObj(-3, seriesID, groupID), value);
		return;
	}

	/**
	 * Display has the three-form pattern and backs the many named visibility methods, which call
	 * its IdentObj form.
	 */
	public boolean getDisplay() {
		return ((Boolean)this.getFromLook(Attr.Display)).booleanValue();
	}	

	public boolean getDisplay(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.Display)).booleanValue();
	}	
	
	public boolean getDisplay(int objectID) {
		return getDisplay(new IdentObj(objectID));
	}	

	public void setDisplay(boolean value) {
		this.putToLookAndRepaint(Attr.Display, new Boolean(value));
	}	
	
	/**
	 * Identity form used by the named visibility setters, such as setTitleDisplay with object 5.
	 */
	public void setDisplay(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.Display, new Boolean(value));
	}

	public void setDisplay(int objectID, boolean value) {
		setDisplay(new IdentObj(objectID), value);
	}

	/**
	 * DisplayOffScale has the three-form pattern; the axis methods pass the identities 2003 to
	 * 2005.
	 */
	public boolean getDisplayOffScale() {
		return ((Boolean)this.getFromLook(Attr.DisplayOffScale)).booleanValue();
	}	
	
	public boolean getDisplayOffScale(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.DisplayOffScale)).booleanValue();
	}	
	
	public boolean getDisplayOffScale(int objectID) {
		return getDisplayOffScale(new IdentObj(objectID));
	}	
	
	public void setDisplayOffScale(boolean value) {
		this.putToLookAndRepaint(Attr.DisplayOffScale, new Boolean(value));
	}	
	
	public void setDisplayOffScale(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.DisplayOffScale, new Boolean(value));
	}	

	public void setDisplayOffScale(int objectID, boolean value) {
		setDisplayOffScale(new IdentObj(objectID), value);
	}	

	/**
	 * ExcludeMaxLabel and ExcludeMinLabel have the three-form pattern; the named label methods
	 * pass the label objects 270, 274, 280, 284 and 288.
	 */
	public boolean getExcludeMaxLabel() {
		return ((Boolean)this.getFromLook(Attr.ExcludeMaxLabel)).booleanValue();
	}	
	
	public boolean getExcludeMaxLabel(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.ExcludeMaxLabel)).booleanValue();
	}

	public boolean getExcludeMaxLabel(int objectID) {
		return getExcludeMaxLabel(new IdentObj(objectID));
	}
	
	public void setExcludeMaxLabel(boolean value) {
		this.putToLookAndRepaint(Attr.ExcludeMaxLabel, new Boolean(value));
	}

	public void setExcludeMaxLabel(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.ExcludeMaxLabel, new Boolean(value));
	}
	
	public void setExcludeMaxLabel(int objectID, boolean value) {
		setExcludeMaxLabel(new IdentObj(objectID), value);
	}

	public boolean getExcludeMinLabel() {
		return ((Boolean)this.getFromLook(Attr.ExcludeMinLabel)).booleanValue();
	}	
	
	public boolean getExcludeMinLabel(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.ExcludeMinLabel)).booleanValue();
	}	

	public boolean getExcludeMinLabel(int objectID) {
		return getExcludeMinLabel(new IdentObj(objectID));
	}	
	
	public void setExcludeMinLabel(boolean value) {
		this.putToLookAndRepaint(Attr.ExcludeMinLabel, new Boolean(value));
	}	
	
	public void setExcludeMinLabel(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.ExcludeMinLabel, new Boolean(value));
	}	

	public void setExcludeMinLabel(int objectID, boolean value) {
		setExcludeMinLabel(new IdentObj(objectID), value);
	}	

	/**
	 * The font name is cast to String without unboxing, so a miss with a null default returns
	 * null.
	 */
	public String getFontName() {
		return (String)getFromLook(Attr.FontName);
	}

	public String getFontName(IdentObj ident) {
		return (String)getFromLook(ident, Attr.FontName);
	}

	public String getFontName(int objectID) {
		return getFontName(new IdentObj(objectID));
	}

	public void setFontName(String value) {
		putToLookAndRepaint(Attr.FontName, value);
		return;
	}

	public void setFontName(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.FontName, value);
		return;
	}

	public void setFontName(int objectID, String value) {
		setFontName(new IdentObj(objectID), value);
		return;
	}

	/**
	 * FontSizeVC is its own attribute, separate from FontSize; setFontSize's cascade into autofit
	 * does not apply here.
	 */
	public int getFontSizeVC() {
		return ((Integer)this.getFromLook(Attr.FontSizeVC)).intValue();
	}

	public int getFontSizeVC(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.FontSizeVC)).intValue();
	}

	public int getFontSizeVC(int objectID) {
		return getFontSizeVC(new IdentObj(objectID));
	}

	public void setFontSizeVC(int value) {
		this.putToLookAndRepaint(Attr.FontSizeVC, new Integer(value));
		return;
	}

	public void setFontSizeVC(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.FontSizeVC, new Integer(value));
		return;
	}

	public void setFontSizeVC(int objectID, int value) {
		setFontSizeVC(new IdentObj(objectID), value);
		return;
	}

	/**
	 * FontStyle has the three-form pattern.
	 */
	public int getFontStyle() {
		return ((Integer)this.getFromLook(Attr.FontStyle)).intValue();
	}

	public int getFontStyle(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.FontStyle)).intValue();
	}

	public int getFontStyle(int objectID) {
		return getFontStyle(new IdentObj(objectID));
	}

	public void setFontStyle(int value) {
		this.putToLookAndRepaint(Attr.FontStyle, new Integer(value));
		return;
	}

	public void setFontStyle(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.FontStyle, new Integer(value));
		return;
	}

	public void setFontStyle(int objectID, int value) {
		setFontStyle(new IdentObj(objectID), value);
		return;
	}

	/**
	 * GridStep has the three-form pattern; the named grid step methods pass grid objects such as
	 * 281 and 285.
	 */
	public double getGridStep() {
		return ((Double)getFromLook(Attr.GridStep)).doubleValue();
	}

	public double getGridStep(IdentObj ident) {
		return ((Double)getFromLook(ident, Attr.GridStep)).doubleValue();
	}

	public double getGridStep(int objectID) {
		return getGridStep(new IdentObj(objectID));
	}

	public void setGridStep(double value) {
		putToLookAndRepaint(Attr.GridStep, new Double(value));
		return;
	}

	public void setGridStep(IdentObj ident, double value) {
		putToLookAndRepaint(ident, Attr.GridStep, new Double(value));
		return;
	}

	public void setGridStep(int objectID, double value) {
		setGridStep(new IdentObj(objectID), value);
		return;
	}

	/**
	 * GridStepAuto is the flag that the cascading major grid step setters turn off.
	 */
	public boolean getGridStepAuto() {
		return ((Boolean)getFromLook(Attr.GridStepAuto)).booleanValue();
	}

	public boolean getGridStepAuto(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.GridStepAuto)).booleanValue();
	}

	public boolean getGridStepAuto(int objectID) {
		return getGridStepAuto(new IdentObj(objectID));
	}

	public void setGridStepAuto(boolean value) {
		putToLookAndRepaint(Attr.GridStepAuto, new Boolean(value));
		return;
	}

	public void setGridStepAuto(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.GridStepAuto, new Boolean(value));
		return;
	}

	public void setGridStepAuto(int objectID, boolean value) {
		setGridStepAuto(new IdentObj(objectID), value);
		return;
	}

	/**
	 * GridStyle has the three-form pattern.
	 */
	public int getGridStyle() {
		return ((Integer)getFromLook(Attr.GridStyle)).intValue();
	}

	public int getGridStyle(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.GridStyle)).intValue();
	}

	public int getGridStyle(int objectID) {
		return getGridStyle(new IdentObj(objectID));
	}

	public void setGridStyle(int value) {
		putToLookAndRepaint(Attr.GridStyle, new Integer(value));
		return;
	}

	public void setGridStyle(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.GridStyle, new Integer(value));
		return;
	}

	public void setGridStyle(int objectID, int value) {
		setGridStyle(new IdentObj(objectID), value);
		return;
	}

	/**
	 * Selection form at group level: component ID 2 reduces the first selected identity to (-3,
	 * -3, group).
	 */
	public String getGroupLabel() {
		return (String)getFromLook(Attr.GroupLabel, 2);
	}

	public String getGroupLabel(IdentObj ident) {
		return (String)getFromLook(ident, Attr.GroupLabel);
	}

	/**
	 * The group form builds (-3, -3, group), the same shape that setGroupLabel(int, String) writes
	 * and that the group probe of the lookup uses.
	 */
	public String getGroupLabel(int groupID) {
		return getGroupLabel(new IdentObj(-3, -3, groupID));
	}

	/**
	 * Stores the label for the group of each selected object, then repaints once.
	 */
	public void setGroupLabel(String value) {
		putToLookAndRepaint(Attr.GroupLabel, value, 2);
		return;
	}

	public void setGroupLabel(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.GroupLabel, value);
		return;
	}

	public void setGroupLabel(int groupID, String value) {
		setGroupLabel(new IdentObj(-3, -3, groupID), value);
		return;
	}

	/**
	 * LabelStagger has the three-form pattern.
	 */
	public boolean getLabelStagger() {
		return ((Boolean)this.getFromLook(Attr.LabelStagger)).booleanValue();
	}	

	public boolean getLabelStagger(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.LabelStagger)).booleanValue();
	}	
	
	public boolean getLabelStagger(int objectID) {
		return getLabelStagger(new IdentObj(objectID));
	}	
	
	public void setLabelStagger(boolean value) {
		this.putToLookAndRepaint(Attr.LabelStagger, new Boolean(value));
	}	
	
	public void setLabelStagger(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.LabelStagger, new Boolean(value));
	}

	public void setLabelStagger(int objectID, boolean value) {
		setLabelStagger(new IdentObj(objectID), value);
	}

	/**
	 * LogScale has the three-form pattern; the named axis getters consult it before
	 * ScaleMustIncludeZero.
	 */
	public boolean getLogScale() {
		return ((Boolean)this.getFromLook(Attr.LogScale)).booleanValue();
	}	

	public boolean getLogScale(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.LogScale)).booleanValue();
	}	
	
	public boolean getLogScale(int objectID) {
		return getLogScale(new IdentObj(objectID));
	}	
	
	public void setLogScale(boolean value) {
		this.putToLookAndRepaint(Attr.LogScale, new Boolean(value));
	}	
	
	public void setLogScale(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.LogScale, new Boolean(value));
	}	
	
	public void setLogScale(int objectID, boolean value) {
		setLogScale(new IdentObj(objectID), value);
	}

	/**
	 * Selection form at series-and-group level (component ID 3).
	 */
	public int getMarkerSize() {
		return ((Integer)this.getFromLook(Attr.MarkerSize, 3)).intValue();
	}

	public int getMarkerSize(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.MarkerSize)).intValue();
	}

	/**
	 * Probes (-3, series, -3) with returnDefault false; a miss falls back to the global marker
	 * size on identity 2000, not to the attribute default.
	 */
	public int getMarkerSize(int seriesID) {
		Integer size;
		IdentObj ident;
		
		ident = new IdentObj(-3, seriesID, -3);
		if ((size = (Integer)getFromLook(ident, Attr.MarkerSize, false)) != null) {
			return (int)size;
		}
		return getMarkerSizeDefault();
	}

	/**
	 * Three levels: series-and-group, the series value through getMarkerSize(seriesID), then the
	 * global default. Example: if only the global size 8 is stored, both probes return null and 8
	 * comes back.
	 */
	public int getMarkerSize(int seriesID, int groupID) {
		Integer size;
		IdentObj ident;

		ident = new IdentObj(-3, seriesID, groupID);
		if ((size = (Integer)getFromLook(ident, Attr.MarkerSize, false)) != null) {
			return ((Integer)size).intValue();
		}
		return getMarkerSize(seriesID);
	}

	public void setMarkerSize(int value) {
		putToLookAndRepaint(Attr.MarkerSize, new Integer(value), 3);
		return;
	}

	public void setMarkerSize(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.MarkerSize, new Integer(value));
		return;
	}

	public void setMarkerSize(int seriesID, int value) {
		setMarkerSize(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setMarkerSize(int seriesID, int groupID, int value) {
		setMarkerSize(new IdentObj(-3, seriesID, groupID), value);
		return;
	}

	/**
	 * Selection form at series-and-group level (component ID 3).
	 */
	public boolean getPieSliceDelete() {
		return ((Boolean)getFromLook(Attr.PieSliceDelete, 3)).booleanValue();
	}

	public boolean getPieSliceDelete(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.PieSliceDelete)).booleanValue();
	}

	/**
	 * Unlike getMarkerSize(int), this passes returnDefault true, so a miss gives the attribute
	 * default and identity 2000 is not consulted.
	 */
	public boolean getPieSliceDelete(int seriesID) {
		return getPieSliceDelete(new IdentObj(-3, seriesID, -3));
	}

	public boolean getPieSliceDelete(int seriesID, int groupID) {
		return getPieSliceDelete(new IdentObj(-3, seriesID, groupID));
	}

	public void setPieSliceDelete(boolean value) {
		putToLookAndRepaint(Attr.PieSliceDelete, new Boolean(value), 3);
		return;
	}

	public void setPieSliceDelete(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.PieSliceDelete, new Boolean(value));
		return;
	}

	public void setPieSliceDelete(int seriesID, boolean value) {
		setPieSliceDelete(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setPieSliceDelete(int seriesID, int groupID, boolean value) {
		setPieSliceDelete(new IdentObj(-3, seriesID, groupID), value);
		return;
	}

	/**
	 * PieSliceDetach follows the same pattern as PieSliceDelete but returns an int.
	 */
	public int getPieSliceDetach() {
		return ((Integer)getFromLook(Attr.PieSliceDetach, 3)).intValue();
	}

	public int getPieSliceDetach(IdentObj ident) {
		return ((Integer)getFromLook(ident, Attr.PieSliceDetach)).intValue();
	}

	public int getPieSliceDetach(int seriesID) {
		return getPieSliceDetach(new IdentObj(-3, seriesID, -3));
	}

	public int getPieSliceDetach(int seriesID, int groupID) {
		return getPieSliceDetach(new IdentObj(-3, seriesID, groupID));
	}

	public void setPieSliceDetach(int value) {
		putToLookAndRepaint(Attr.PieSliceDetach, new Integer(value), 3);
		return;
	}

	public void setPieSliceDetach(IdentObj ident, int value) {
		putToLookAndRepaint(ident, Attr.PieSliceDetach, new Integer(value));
		return;
	}

	public void setPieSliceDetach(int seriesID, int value) {
		setPieSliceDetach(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setPieSliceDetach(int seriesID, int groupID, int value) {
		setPieSliceDetach(new IdentObj(-3, seriesID, groupID), value);
		return;
	}

	/**
	 * Rect values are cast without unboxing, so a miss with a null default returns null.
	 */
	public Rectangle getRect() {
		return (Rectangle)getFromLook(Attr.Rect);
	}

	public Rectangle getRect(IdentObj ident) {
		return (Rectangle)getFromLook(ident, Attr.Rect);
	}

	public Rectangle getRect(int objectID) {
		return getRect(new IdentObj(objectID));
	}

	public void setRect(Rectangle value) {
		putToLookAndRepaint(Attr.Rect, value);
		return;
	}

	/**
	 * Rect is the attribute that deleteUserDefinedQAPositions removes, so rectangles stored here
	 * for quality labels can be cleared through that method.
	 */
	public void setRect(IdentObj ident, Rectangle value) {
		putToLookAndRepaint(ident, Attr.Rect, value);
		return;
	}

	public void setRect(int objectID, Rectangle value) {
		setRect(new IdentObj(objectID), value);
		return;
	}

	/**
	 * ScaleMax has the three-form pattern; the named axis methods pass the identities 2003 to
	 * 2005.
	 */
	public double getScaleMax() {
		return ((Double)getFromLook(Attr.ScaleMax)).doubleValue();
	}

	public double getScaleMax(IdentObj ident) {
		return ((Double)getFromLook(ident, Attr.ScaleMax)).doubleValue();
	}

	public double getScaleMax(int objectID) {
		return getScaleMax(new IdentObj(objectID));
	}

	public void setScaleMax(double value) {
		putToLookAndRepaint(Attr.ScaleMax, new Double(value));
		return;
	}

	public void setScaleMax(IdentObj ident, double value) {
		putToLookAndRepaint(ident, Attr.ScaleMax, new Double(value));
		return;
	}

	public void setScaleMax(int objectID, double value) {
		setScaleMax(new IdentObj(objectID), value);
		return;
	}

	/**
	 * ScaleMaxAuto is stored independently of ScaleMax; neither setter changes the other.
	 */
	public boolean getScaleMaxAuto() {
		return ((Boolean)getFromLook(Attr.ScaleMaxAuto)).booleanValue();
	}

	public boolean getScaleMaxAuto(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.ScaleMaxAuto)).booleanValue();
	}

	public boolean getScaleMaxAuto(int objectID) {
		return getScaleMaxAuto(new IdentObj(objectID));
	}

	public void setScaleMaxAuto(boolean value) {
		putToLookAndRepaint(Attr.ScaleMaxAuto, new Boolean(value));
		return;
	}

	public void setScaleMaxAuto(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.ScaleMaxAuto, new Boolean(value));
		return;
	}

	public void setScaleMaxAuto(int objectID, boolean value) {
		setScaleMaxAuto(new IdentObj(objectID), value);
		return;
	}

	/**
	 * ScaleMin mirrors ScaleMax.
	 */
	public double getScaleMin() {
		return ((Double)getFromLook(Attr.ScaleMin)).doubleValue();
	}

	public double getScaleMin(IdentObj ident) {
		return ((Double)getFromLook(ident, Attr.ScaleMin)).doubleValue();
	}

	public double getScaleMin(int objectID) {
		return getScaleMin(new IdentObj(objectID));
	}

	public void setScaleMin(double value) {
		putToLookAndRepaint(Attr.ScaleMin, new Double(value));
		return;
	}

	public void setScaleMin(IdentObj ident, double value) {
		putToLookAndRepaint(ident, Attr.ScaleMin, new Double(value));
		return;
	}

	public void setScaleMin(int objectID, double value) {
		setScaleMin(new IdentObj(objectID), value);
		return;
	}

	/**
	 * ScaleMinAuto mirrors ScaleMaxAuto.
	 */
	public boolean getScaleMinAuto() {
		return ((Boolean)getFromLook(Attr.ScaleMinAuto)).booleanValue();
	}

	public boolean getScaleMinAuto(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.ScaleMinAuto)).booleanValue();
	}

	public boolean getScaleMinAuto(int objectID) {
		return getScaleMinAuto(new IdentObj(objectID));
	}

	public void setScaleMinAuto(boolean value) {
		putToLookAndRepaint(Attr.ScaleMinAuto, new Boolean(value));
		return;
	}

	public void setScaleMinAuto(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.ScaleMinAuto, new Boolean(value));
		return;
	}

	public void setScaleMinAuto(int objectID, boolean value) {
		setScaleMinAuto(new IdentObj(objectID), value);
		return;
	}

	/**
	 * Generic form: unlike getX1MustIncludeZero and its Y siblings, it does not consult the log
	 * scale.
	 */
	public boolean getScaleMustIncludeZero() {
		return ((Boolean)getFromLook(Attr.ScaleMustIncludeZero)).booleanValue();
	}

	public boolean getScaleMustIncludeZero(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.ScaleMustIncludeZero)).booleanValue();
	}

	public boolean getScaleMustIncludeZero(int objectID) {
		return getScaleMustIncludeZero(new IdentObj(objectID));
	}

	public void setScaleMustIncludeZero(boolean value) {
		putToLookAndRepaint(Attr.ScaleMustIncludeZero, new Boolean(value));
		return;
	}

	public void setScaleMustIncludeZero(IdentObj ident, boolean value) {
		putToLookAndRepaint(ident, Attr.ScaleMustIncludeZero, new Boolean(value));
		return;
	}

	public void setScaleMustIncludeZero(int objectID, boolean value) {
		setScaleMustIncludeZero(new IdentObj(objectID), value);
		return;
	}

	/**
	 * Selection form at series level (component ID 1).
	 */
	public String getSeriesLabel() {
		return (String)getFromLook(Attr.SeriesLabel, 1);
	}

	public String getSeriesLabel(IdentObj ident) {
		return (String)getFromLook(ident, Attr.SeriesLabel);
	}

	/**
	 * The series form probes (-3, series, -3).
	 */
	public String getSeriesLabel(int seriesID) {
		return getSeriesLabel(new IdentObj(-3, seriesID, -3));
	}

	/**
	 * Stores the label for the series of each selected object.
	 */
	public void setSeriesLabel(String value) {
		putToLookAndRepaint(Attr.SeriesLabel, value, 1);
		return;
	}

	public void setSeriesLabel(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.SeriesLabel, value);
		return;
	}

	public void setSeriesLabel(int seriesID, String value) {
		setSeriesLabel(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	/**
	 * ShadowDisplay has the three-form pattern.
	 */
	public boolean getShadowDisplay() {
		return ((Boolean)this.getFromLook(Attr.ShadowDisplay)).booleanValue();
	}	

	public boolean getShadowDisplay(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.ShadowDisplay)).booleanValue();
	}	
	
	public boolean getShadowDisplay(int objectID) {
		return getShadowDisplay(new IdentObj(objectID));
	}	

	public void setShadowDisplay(boolean value) {
		this.putToLookAndRepaint(Attr.ShadowDisplay, new Boolean(value));
	}	
	
	public void setShadowDisplay(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.ShadowDisplay, new Boolean(value));
	}

	public void setShadowDisplay(int objectID, boolean value) {
		setShadowDisplay(new IdentObj(objectID), value);
	}

	/**
	 * ShadowXOffset is per object; the global ShadowXOffsetDefault is a different key.
	 */
	public int getShadowXOffset() {
		return ((Integer)this.getFromLook(Attr.ShadowXOffset)).intValue();
	}

	public int getShadowXOffset(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.ShadowXOffset)).intValue();
	}

	public int getShadowXOffset(int objectID) {
		return getShadowXOffset(new IdentObj(objectID));
	}

	public void setShadowXOffset(int value) {
		this.putToLookAndRepaint(Attr.ShadowXOffset, new Integer(value));
		return;
	}

	public void setShadowXOffset(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.ShadowXOffset, new Integer(value));
		return;
	}

	public void setShadowXOffset(int objectID, int value) {
		setShadowXOffset(new IdentObj(objectID), value);
		return;
	}

	/**
	 * ShadowYOffset mirrors ShadowXOffset.
	 */
	public int getShadowYOffset() {
		return ((Integer)this.getFromLook(Attr.ShadowYOffset)).intValue();
	}

	public int getShadowYOffset(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.ShadowYOffset)).intValue();
	}

	public int getShadowYOffset(int objectID) {
		return getShadowYOffset(new IdentObj(objectID));
	}

	public void setShadowYOffset(int value) {
		this.putToLookAndRepaint(Attr.ShadowYOffset, new Integer(value));
		return;
	}

	public void setShadowYOffset(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.ShadowYOffset, new Integer(value));
		return;
	}

	public void setShadowYOffset(int objectID, int value) {
		setShadowYOffset(new IdentObj(objectID), value);
		return;
	}

	/**
	 * TextFormatPreset backs the named label and data text format methods, which pass objects such
	 * as 280 and 2000.
	 */
	public int getTextFormatPreset() {
		return ((Integer)this.getFromLook(Attr.TextFormatPreset)).intValue();
	}

	public int getTextFormatPreset(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.TextFormatPreset)).intValue();
	}

	public int getTextFormatPreset(int objectID) {
		return getTextFormatPreset(new IdentObj(objectID));
	}

	public void setTextFormatPreset(int value) {
		this.putToLookAndRepaint(Attr.TextFormatPreset, new Integer(value));
		return;
	}

	public void setTextFormatPreset(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.TextFormatPreset, new Integer(value));
		return;
	}

	public void setTextFormatPreset(int objectID, int value) {
		setTextFormatPreset(new IdentObj(objectID), value);
		return;
	}

	/**
	 * Horizontal and vertical justification are separate attributes, each with the three-form
	 * pattern.
	 */
	public int getTextJustHoriz() {
		return ((Integer)this.getFromLook(Attr.TextJustHoriz)).intValue();
	}	

	public int getTextJustHoriz(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.TextJustHoriz)).intValue();
	}

	public int getTextJustHoriz(int objectID) {
		return getTextJustHoriz(new IdentObj(objectID));
	}

	public void setTextJustHoriz(int value) {
		this.putToLookAndRepaint(Attr.TextJustHoriz, new Integer(value));
	}	
	
	public void setTextJustHoriz(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.TextJustHoriz, new Integer(value));
	}

	public void setTextJustHoriz(int objectID, int value) {
		setTextJustHoriz(new IdentObj(objectID), value);
	}

	public int getTextJustVert() {
		return ((Integer)this.getFromLook(Attr.TextJustVert)).intValue();
	}	

	public int getTextJustVert(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.TextJustVert)).intValue();
	}

	public int getTextJustVert(int objectID) {
		return getTextJustVert(new IdentObj(objectID));
	}
	
	public void setTextJustVert(int value) {
		this.putToLookAndRepaint(Attr.TextJustVert, new Integer(value));
	}	
	
	public void setTextJustVert(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.TextJustVert, new Integer(value));
	}

	public void setTextJustVert(int objectID, int value) {
		setTextJustVert(new IdentObj(objectID), value);
	}

	/**
	 * TextRotation backs the named label rotate methods.
	 */
	public int getTextRotation() {
		return ((Integer)this.getFromLook(Attr.TextRotation)).intValue();
	}

	public int getTextRotation(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.TextRotation)).intValue();
	}

	public int getTextRotation(int objectID) {
		return getTextRotation(new IdentObj(objectID));
	}

	public void setTextRotation(int value) {
		this.putToLookAndRepaint(Attr.TextRotation, new Integer(value));
	}

	public void setTextRotation(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.TextRotation, new Integer(value));
	}

	public void setTextRotation(int objectID, int value) {
		setTextRotation(new IdentObj(objectID), value);
	}

	/**
	 * TextString backs the named title and label strings. It is cast without unboxing, so a miss
	 * with a null default returns null.
	 */
	public String getTextString() {
		return (String)this.getFromLook(Attr.TextString);
	}	

	public String getTextString(IdentObj ident) {
		return (String)this.getFromLook(ident, Attr.TextString);
	}	
	
	public String getTextString(int objectID) {
		return getTextString(new IdentObj(objectID));
	}	

	/**
	 * The generic setters only store the text; the cascade to Display is done by the named title
	 * setters, not here.
	 */
	public void setTextString(String value) {
		this.putToLookAndRepaint(Attr.TextString, value);
	}	
	
	public void setTextString(IdentObj ident, String value) {
		this.putToLookAndRepaint(ident, Attr.TextString, value);
	}	

	public void setTextString(int objectID, String value) {
		setTextString(new IdentObj(objectID), value);
	}	

	/**
	 * TextWrap has the three-form pattern.
	 */
	public boolean getTextWrap() {
		return ((Boolean)this.getFromLook(Attr.TextWrap)).booleanValue();
	}	

	public boolean getTextWrap(IdentObj ident) {
		return ((Boolean)this.getFromLook(ident, Attr.TextWrap)).booleanValue();
	}	
	
	public boolean getTextWrap(int objectID) {
		return getTextWrap(new IdentObj(objectID));
	}	
	
	public void setTextWrap(boolean value) {
		this.putToLookAndRepaint(Attr.TextWrap, new Boolean(value));
	}	
	
	public void setTextWrap(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.TextWrap, new Boolean(value));
	}

	public void setTextWrap(int objectID, boolean value) {
		setTextWrap(new IdentObj(objectID), value);
	}

	/**
	 * Selection form at series-and-group level (component ID 3).
	 */
	public String getURL() {
		return (String)getFromLook(Attr.URL, 3);
	}

	public String getURL(IdentObj ident) {
		return (String)getFromLook(ident, Attr.URL);
	}

	/**
	 * The series form uses (-3, series, -3) and the series-and-group form (-3, series, group).
	 */
	public String getURL(int seriesID) {
		return getURL(new IdentObj(-3, seriesID, -3));
	}

	public String getURL(int seriesID, int groupID) {
		return getURL(new IdentObj(-3, seriesID, groupID));
	}

	/**
	 * Stores the URL for the series and group of each selected object.
	 */
	public void setURL(String value) {
		putToLookAndRepaint(Attr.URL, value, 3);
		return;
	}

	public void setURL(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.URL, value);
		return;
	}

	public void setURL(int seriesID, String value) {
		setURL(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setURL(int seriesID, int groupID, String value) {
		setURL(new IdentObj(-3, seriesID, groupID), value);
		return;
	}
	
	/**
	 * URLTarget follows the URL pattern exactly, under its own attribute.
	 */
	public String getURLTarget() {
		return (String)getFromLook(Attr.URLTarget, 3);
	}

	public String getURLTarget(IdentObj ident) {
		return (String)getFromLook(ident, Attr.URLTarget);
	}

	public String getURLTarget(int seriesID) {
		return getURLTarget(new IdentObj(-3, seriesID, -3));
	}

	public String getURLTarget(int seriesID, int groupID) {
		return getURLTarget(new IdentObj(-3, seriesID, groupID));
	}

	public void setURLTarget(String value) {
		putToLookAndRepaint(Attr.URLTarget, value, 3);
		return;
	}

	public void setURLTarget(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.URLTarget, value);
		return;
	}

	public void setURLTarget(int seriesID, String value) {
		setURLTarget(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	public void setURLTarget(int seriesID, int groupID, String value) {
		setURLTarget(new IdentObj(-3, seriesID, groupID), value);
		return;
	}
	
	/**
	 * Selection form at series level (component ID 1).
	 */
	public int getSeriesType() {
		return ((Integer)this.getFromLook(Attr.SeriesType, 1)).intValue();
	}

	public int getSeriesType(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.SeriesType)).intValue();
	}

	/**
	 * The series form probes (-3, series, -3).
	 */
	public int getSeriesType(int seriesID) {
		return getSeriesType(new IdentObj(-3, seriesID, -3));
	}

	public void setSeriesType(int value) {
		this.putToLookAndRepaint(Attr.SeriesType, new Integer(value), 1);
		return;
	}

	public void setSeriesType(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.SeriesType, new Integer(value));
		return;
	}

	public void setSeriesType(int seriesID, int value) {
		setSeriesType(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	/**
	 * DataLineThickness is a global int.
	 */
	public int getDataLineThickness() {
		return ((Integer)getFromLook(new IdentObj(2000), Attr.DataLineThickness)).intValue();
	}

	public void setDataLineThickness(int value) {
		putToLookAndRepaint(new IdentObj(2000), Attr.DataLineThickness, new Integer(value));
		return;
	}

	/**
	 * LegendReverse is a global flag.
	 */
	public boolean getLegendReverse() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.LegendReverse)).booleanValue();
	}
	
	public void setLegendReverse(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.LegendReverse, new Boolean(value));
	}

	public String getY2TitleString() {
		return getTextString(new IdentObj(7));
	}

	/**
	 * Cascade rule as for the other titles, on object 7.
	 */
	public void setY2TitleString(String title) {
		setTextString(new IdentObj(7), title);
		if (getCascade() && title.length() > 0) {
			setY2TitleDisplay(true);
		}
		return;
	}

	/**
	 * DisplayBarAsPictograph is a global flag.
	 */
	public boolean getDisplayBarAsPictograph() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.DisplayBarAsPictograph)).booleanValue();
	}
	
	public void setDisplayBarAsPictograph(boolean value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DisplayBarAsPictograph, new Boolean(value));
	}

	/**
	 * The template strings for high-low, scatter and bubble data text are separate global keys.
	 */
	public String getDataTextTemplateHiLo() {
		 return ((String)this.getFromLook(new IdentObj(2000), Attr.DataTextTemplateHiLo));
	}
	
	public void setDataTextTemplateHiLo(String value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataTextTemplateHiLo, value);
	}

	/**
	 * TextFormatPattern has the three-form pattern and is separate from TextFormatPreset on the
	 * same identity.
	 */
	public String getTextFormatPattern() {
		return (String)getFromLook(Attr.TextFormatPattern);
	}

	public String getTextFormatPattern(IdentObj ident) {
		return (String)getFromLook(ident, Attr.TextFormatPattern);
	}

	public String getTextFormatPattern(int objectID) {
		return getTextFormatPattern(new IdentObj(objectID));
	}

	public void setTextFormatPattern(String value) {
		putToLookAndRepaint(Attr.TextFormatPattern, value);
		return;
	}

	public void setTextFormatPattern(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.TextFormatPattern, value);
		return;
	}

	public void setTextFormatPattern(int objectID, String value) {
		setTextFormatPattern(new IdentObj(objectID), value);
		return;
	}

	/**
	 * The data text pattern is TextFormatPattern on identity 2000.
	 */
	public String getDataTextFormatPattern() {
		return getTextFormatPattern(new IdentObj(2000));
	}

	public void setDataTextFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(2000), value);
		return;
	}

	/**
	 * TextureDisplayMode is a global int.
	 */
	public int getTextureDisplayMode() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.TextureDisplayMode)).intValue();
	}
	
	public void setTextureDisplayMode(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextureDisplayMode, new Integer(value));
	}

	/**
	 * The light source position is stored as three global doubles, X, Y and Z.
	 */
	public double getCubeLightSourceX() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeLightSourceX)).doubleValue();
	}
	
	public void setCubeLightSourceX(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeLightSourceX, new Double(value));
	}

	public double getCubeLightSourceY() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeLightSourceY)).doubleValue();
	}
	
	public void setCubeLightSourceY(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeLightSourceY, new Double(value));
	}

	/**
	 * The feeler text pattern uses object 295, the same identity as getPieFeelerTextFormat.
	 */
	public String getPieFeelerTextFormatPattern() {
		return (String)getTextFormatPattern(new IdentObj(295));
	}

	public void setPieFeelerTextFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(295), value);
		return;
	}

	/**
	 * The ring total pattern uses object 297.
	 */
	public String getPieRingTotalFormatPattern() {
		return (String)getTextFormatPattern(new IdentObj(297));
	}

	public void setPieRingTotalFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(297), value);
		return;
	}

	/**
	 * The X1 label pattern uses object 280, alongside the X1 label preset.
	 */
	public String getX1LabelFormatPattern() {
		return (String)getTextFormatPattern(new IdentObj(280));
	}

	public void setX1LabelFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(280), value);
		return;
	}

	/**
	 * The quadrant line counts for X and Y are global ints.
	 */
	public int getQuadrantLineCountX() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.QuadrantLineCountX)).intValue();
	}
	
	public void setQuadrantLineCountX(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.QuadrantLineCountX, new Integer(value));
	}

	/**
	 * Label rotation for O1, O2, Y1, Y2 and X1 uses objects 270, 274, 284, 288 and 280.
	 */
	public int getO1LabelRotate() {
		return getTextRotation(new IdentObj(270));
	}

	public void setO1LabelRotate(int value) {
		setTextRotation(new IdentObj(270), value);
		return;
	}

	public int getO2LabelRotate() {
		return getTextRotation(new IdentObj(274));
	}

	public void setO2LabelRotate(int value) {
		setTextRotation(new IdentObj(274), value);
		return;
	}

	public int getY1LabelRotate() {
		return getTextRotation(new IdentObj(284));
	}

	public void setY1LabelRotate(int value) {
		setTextRotation(new IdentObj(284), value);
		return;
	}

	public int getY2LabelRotate() {
		return getTextRotation(new IdentObj(288));
	}

	public void setY2LabelRotate(int value) {
		setTextRotation(new IdentObj(288), value);
		return;
	}

	public int getX1LabelRotate() {
		return getTextRotation(new IdentObj(280));
	}

	public void setX1LabelRotate(int value) {
		setTextRotation(new IdentObj(280), value);
		return;
	}

	/**
	 * Selection form at series-and-group level (component ID 3).
	 */
	public String getToolTipCustomString() {
		return (String)getFromLook(Attr.ToolTipCustomString, 3);
	}

	public String getToolTipCustomString(IdentObj ident) {
		return (String)getFromLook(ident, Attr.ToolTipCustomString);
	}

	/**
	 * The series form uses (-3, series, -3).
	 */
	public String getToolTipCustomString(int seriesID) {
		return getToolTipCustomString(new IdentObj(-3, seriesID, -3));
	}

	public String getToolTipCustomString(int seriesID, int groupID) {
		return getToolTipCustomString(new IdentObj(-3, seriesID, groupID));
	}

	/**
	 * Stores the string for the series and group of each selected object.
	 */
	public void setToolTipCustomString(String value) {
		putToLookAndRepaint(Attr.ToolTipCustomString, value, 3);
	}

	public void setToolTipCustomString(IdentObj ident, String value) {
		putToLookAndRepaint(ident, Attr.ToolTipCustomString, value);
	}

	public void setToolTipCustomString(int seriesID, String value) {
		setToolTipCustomString(new IdentObj(-3, seriesID, -3), value);
	}

	public void setToolTipCustomString(int seriesID, int groupID, String value) {
		setToolTipCustomString(new IdentObj(-3, seriesID, groupID), value);
	}

	/**
	 * Z component of the light source.
	 */
	public double getCubeLightSourceZ() {
		 return ((Double)this.getFromLook(new IdentObj(2000), Attr.CubeLightSourceZ)).doubleValue();
	}
	
	public void setCubeLightSourceZ(double value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.CubeLightSourceZ, new Double(value));
	}

	/**
	 * The Y1 and Y2 label patterns use objects 284 and 288.
	 */
	public String getY1LabelFormatPattern() {
		return (String)getTextFormatPattern(new IdentObj(284));
	}

	public void setY1LabelFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(284), value);
		return;
	}

	public String getY2LabelFormatPattern() {
		return (String)getTextFormatPattern(new IdentObj(288));
	}

	public void setY2LabelFormatPattern(String value) {
		setTextFormatPattern(new IdentObj(288), value);
		return;
	}

	/**
	 * TextAutofitMin and TextAutofitMax are global ints, separate from the AxisTextAutofit keys.
	 */
	public int getTextAutofitMin() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.TextAutofitMin)).intValue();
	}
	
	public void setTextAutofitMin(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextAutofitMin, new Integer(value));
	}

	public int getTextAutofitMax() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.TextAutofitMax)).intValue();
	}
	
	public void setTextAutofitMax(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextAutofitMax, new Integer(value));
	}

	public int getQuadrantLineCountY() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.QuadrantLineCountY)).intValue();
	}
	
	public void setQuadrantLineCountY(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.QuadrantLineCountY, new Integer(value));
	}

	/**
	 * ZoomDirection is a global int.
	 */
	public int getZoomDirection() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.ZoomDirection)).intValue();
	}
	
	public void setZoomDirection(int value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.ZoomDirection, new Integer(value));
	}

	/**
	 * Selection form at series level (component ID 1).
	 */
	public boolean getIgnoreSeries() {
		return ((Boolean)getFromLook(Attr.IgnoreSeries, 1)).booleanValue();
	}

	public boolean getIgnoreSeries(IdentObj ident) {
		return ((Boolean)getFromLook(ident, Attr.IgnoreSeries)).booleanValue();
	}

	/**
	 * The series form probes (-3, series, -3).
	 */
	public boolean getIgnoreSeries(int seriesID) {
		return getIgnoreSeries(new IdentObj(-3, seriesID, -3));
	}

	/**
	 * Stores the flag for the series of each selected object.
	 */
	public void setIgnoreSeries(boolean value) {
		this.putToLookAndRepaint(Attr.IgnoreSeries, new Boolean(value), 1);
		return;
	}

	public void setIgnoreSeries(IdentObj ident, boolean value) {
		this.putToLookAndRepaint(ident, Attr.IgnoreSeries, new Boolean(value));
		return;
	}

	public void setIgnoreSeries(int seriesID, boolean value) {
		setIgnoreSeries(new IdentObj(-3, seriesID, -3), value);
		return;
	}

	/**
	 * Scroller presence for groups is a global int; the series counterpart follows further down.
	 */
	public int getDataScrollerPresenceGroups() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DataScrollerPresenceGroups)).intValue();
	}
	
	public void setDataScrollerPresenceGroups(int dataScrollerPresenceGroups) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataScrollerPresenceGroups, new Integer(dataScrollerPresenceGroups));
	}
	
	/**
	 * PieBarSeries is a global int.
	 */
	public int getPieBarSeries() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.PieBarSeries)).intValue();
	}
	
	public void setPieBarSeries(int pieBarSeries) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PieBarSeries, new Integer(pieBarSeries));
	}
	
	/**
	 * The O1 label margin is LabelMargin on object 270.
	 */
	public int getO1LabelMargin() {
		return getLabelMargin(new IdentObj(270));
	}
	
	public void setO1LabelMargin(int value) {
		setLabelMargin(new IdentObj(270), value);
	}
	
	/**
	 * LabelMargin has the three-form pattern.
	 */
	public int getLabelMargin() {
		return ((Integer)this.getFromLook(Attr.LabelMargin)).intValue();
	}
	
	public int getLabelMargin(IdentObj ident) {
		return ((Integer)this.getFromLook(ident, Attr.LabelMargin)).intValue();
	}
	
	public int getLabelMargin(int objectID) {
		return getLabelMargin(new IdentObj(objectID));
	}
	
	public void setLabelMargin(int value) {
		this.putToLookAndRepaint(Attr.LabelMargin, new Integer(value));
	}		
	
	public void setLabelMargin(IdentObj ident, int value) {
		this.putToLookAndRepaint(ident, Attr.LabelMargin, new Integer(value));
	}
	
	public void setLabelMargin(int objectID, int value) {
		setLabelMargin(new IdentObj(objectID), value);
	}	
	
	public int getDataScrollerPresenceSeries() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.DataScrollerPresenceSeries)).intValue();
	}
	
	public void setDataScrollerPresenceSeries(int dataScrollerPresenceSeries) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataScrollerPresenceSeries, new Integer(dataScrollerPresenceSeries));
	}
	
	/**
	 * BiDirectional is a global flag.
	 */
	public boolean getBiDirectional() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.BiDirectional)).booleanValue();
	}
	
	public void setBiDirectional(boolean biDirectional) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.BiDirectional, new Boolean(biDirectional));
	}

	/**
	 * Axis text autofit has four global keys: max, min, mode and percent.
	 */
	public int getAxisTextAutofitMax() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.AxisTextAutofitMax)).intValue();
	}
	
	public void setAxisTextAutofitMax(int axisTextAutofitMax) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.AxisTextAutofitMax, new Integer(axisTextAutofitMax));
	}
		
	public int getAxisTextAutofitMin() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.AxisTextAutofitMin)).intValue();
	}
	
	public void setAxisTextAutofitMin(int axisTextAutofitMin) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.AxisTextAutofitMin, new Integer(axisTextAutofitMin));
	}
	
	public int getAxisTextAutofitMode() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.AxisTextAutofitMode)).intValue();
	}
	
	public void setAxisTextAutofitMode(int axisTextAutofitMode) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.AxisTextAutofitMode, new Integer(axisTextAutofitMode));
	}

	public int getAxisTextAutofitPercent() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.AxisTextAutofitPercent)).intValue();
	}
	
	public void setAxisTextAutofitPercent(int axisTextAutofitPercent) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.AxisTextAutofitPercent, new Integer(axisTextAutofitPercent));
	}
	
	/**
	 * NestedLabels and NestedLabelsUniformStyle are global flags.
	 */
	public boolean getNestedLabels() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.NestedLabels)).booleanValue();
	}
	
	public void setNestedLabels(boolean nestedLabels) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.NestedLabels, new Boolean(nestedLabels));
	}

	public boolean getNestedLabelsUniformStyle() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.NestedLabelsUniformStyle)).booleanValue();
	}
	
	public void setNestedLabelsUniformStyle(boolean nestedLabelsUniformStyle) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.NestedLabelsUniformStyle, new Boolean(nestedLabelsUniformStyle));
	}

	/**
	 * Scatter template string on the global identity.
	 */
	public String getDataTextTemplateScatter() {
		 return ((String)this.getFromLook(new IdentObj(2000), Attr.DataTextTemplateScatter));
	}
	
	public void setDataTextTemplateScatter(String value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataTextTemplateScatter, value);
	}

	public String getDataTextTemplateBubble() {
		 return ((String)this.getFromLook(new IdentObj(2000), Attr.DataTextTemplateBubble));
	}
	
	public void setDataTextTemplateBubble(String value) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.DataTextTemplateBubble, value);
	}

	/**
	 * FontSize has the three-form pattern; its setters are the only ones here that cascade into
	 * autofit.
	 */
	public int getFontSize() {
		 return ((Integer)this.getFromLook(Attr.FontSize)).intValue();
	}
	
	public int getFontSize(IdentObj ident) {
		 return ((Integer)this.getFromLook(ident, Attr.FontSize)).intValue();
	}
	
	public int getFontSize(int objectID) {
		 return getFontSize(new IdentObj(objectID));
	}
	
	/**
	 * Under cascade, autofit is switched off for the selected identities before the size is
	 * stored, so the explicit size is not left paired with autofit on. Each step repaints, so a
	 * cascaded call queues two repaint requests.
	 */
	public void setFontSize(int value) {
		if (this.getCascade())
			this.setAutofit(false);
		this.putToLookAndRepaint(Attr.FontSize, new Integer(value));
	}
	
	/**
	 * Same order for a single identity: autofit off first, then the size.
	 */
	public void setFontSize(IdentObj ident, int value) {
		if (this.getCascade())
			this.setAutofit(ident, false);
		this.putToLookAndRepaint(ident, Attr.FontSize, new Integer(value));
	}
	
	public void setFontSize(int objectID, int value) {
		setFontSize(new IdentObj(objectID), value);
	}
	
	/**
	 * Legend markers per row and legend orientation are global ints.
	 */
	public int getLegendMarkersPerRow() {
		return ((Integer)this.getFromLook(new IdentObj(2000), Attr.LegendMarkersPerRow)).intValue();
	}
	
	public void setLegendMarkersPerRow(int legendMarkersPerRow) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(legendMarkersPerRow));
	}
	
	public int getLegendOrient() {
		return ((Integer)this.getFromLook(new IdentObj(2000), Attr.LegendOrient)).intValue();
	}
	
	public void setLegendOrient(int legendOrient) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.LegendOrient, new Integer(legendOrient));
	}
	
	/**
	 * TextDirection is a global int.
	 */
	public int getTextDirection() {
		return ((Integer)this.getFromLook(new IdentObj(2000), Attr.TextDirection)).intValue();
	}
	
	public void setTextDirection(int textDirection) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextDirection, new Integer(textDirection));
	}
	
	/**
	 * LogScaleBase has the three-form pattern and is kept apart from the LogScale flag.
	 */
	public double getLogScaleBase() {
		return ((Double)this.getFromLook(Attr.LogScaleBase)).doubleValue();
	}
	
	public double getLogScaleBase(IdentObj ident) {
		return ((Double)this.getFromLook(ident, Attr.LogScaleBase)).doubleValue();
	}
	
	public double getLogScaleBase(int objectID) {
		return getLogScaleBase(new IdentObj(objectID));
	}
	
	public void setLogScaleBase(double value) {
		this.putToLookAndRepaint(Attr.LogScaleBase, new Double(value));
	}		
	
	public void setLogScaleBase(IdentObj ident, double value) {
		this.putToLookAndRepaint(ident, Attr.LogScaleBase, new Double(value));
	}
	
	public void setLogScaleBase(int objectID, double value) {
		setLogScaleBase(new IdentObj(objectID), value);
	}
	
	/**
	 * MoveAxisTitles is a global flag.
	 */
	public boolean getMoveAxisTitles() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.MoveAxisTitles)).booleanValue();
	}
	
	public void setMoveAxisTitles(boolean moveAxisTitles) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.MoveAxisTitles, new Boolean(moveAxisTitles));
	}
	
	/**
	 * Pie-bar label text and display use object 355, the identity getPieBarLabel() returns.
	 */
	public String getPieBarLabelString() {
		return getTextString(new IdentObj(355));
	}
	
	/**
	 * Cascade rule as for the titles.
	 */
	public void setPieBarLabelString(String o1TitleString) {
		setTextString(new IdentObj(355), o1TitleString);
	    if (getCascade() && o1TitleString.length() > 0)
	    	setPieBarLabelDisplay(true);
	}
	
	public boolean getPieBarLabelDisplay() {
		 return getDisplay(new IdentObj(355));
	}
	
	public void setPieBarLabelDisplay(boolean o1LabelDisplay) {
		setDisplay(new IdentObj(355), o1LabelDisplay);
	}
	
	/**
	 * Cascade is read from identity 2000 at the moment each cascading setter runs, so changing it
	 * affects only later calls, not values already stored.
	 */
	public boolean getCascade() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.Cascade)).booleanValue();
	}
	
	/**
	 * Stored and repainted like any other global setting.
	 */
	public void setCascade(boolean cascade) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.Cascade, new Boolean(cascade));
	}
	
	/**
	 * TextureFlipMode is a global int.
	 */
	public int getTextureFlipMode() {
		 return ((Integer)this.getFromLook(new IdentObj(2000), Attr.TextureFlipMode)).intValue();
	}
	
	public void setTextureFlipMode(int textureFlipMode) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextureFlipMode, new Integer(textureFlipMode));
	}
		
	/**
	 * Primitive antialiasing and text antialiasing are separate global flags.
	 */
	public boolean getPrimitiveAntialiasing() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.PrimitiveAntialiasing)).booleanValue();
	}
	
	public void setPrimitiveAntialiasing(boolean primitiveAntialiasing) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.PrimitiveAntialiasing, new Boolean(primitiveAntialiasing));
	}
	
	public boolean getTextAntialiasing() {
		 return ((Boolean)this.getFromLook(new IdentObj(2000), Attr.TextAntialiasing)).booleanValue();
	}
	
	public void setTextAntialiasing(boolean textAntialiasing) {
		this.putToLookAndRepaint(new IdentObj(2000), Attr.TextAntialiasing, new Boolean(textAntialiasing));
	}

	/**
	 * Object-only identity factories. Each call builds a new IdentObj, so a caller may change one
	 * without affecting others. The numbers must match the literals used by the named accessors
	 * above, for example 5 here and in setTitleString.
	 */
	public IdentObj getChartBackground() {
		return new IdentObj(1); }
	public IdentObj getFrame() {
		return new IdentObj(2); }
	public IdentObj getFootnote() {
		return new IdentObj(3); }
	public IdentObj getSubtitle() {
		return new IdentObj(4); }
	public IdentObj getTitle() {
		return new IdentObj(5); }
	public IdentObj getY1Title() {
		return new IdentObj(6); }
	public IdentObj getY2Title() {
		return new IdentObj(7); }
	public IdentObj getO1Title() {
		return new IdentObj(8); }
	public IdentObj getO2Title() {
		return new IdentObj(9); }
	public IdentObj getX1Title() {
		return new IdentObj(10); }
	public IdentObj getLegendArea() {
		return new IdentObj(12); }
	public IdentObj getLegendMarker() {
		return new IdentObj(13); }
	public IdentObj getLegendText() {
		return new IdentObj(14); }
	public IdentObj getFrameSide() {
		return new IdentObj(15); }
	public IdentObj getFrameBottom() {
		return new IdentObj(16); }
	public IdentObj getFrameSeparator() {
		return new IdentObj(17); }
	public IdentObj getSpectralLegendMarker() {
		return new IdentObj(18); }
	public IdentObj getGroupScroller() {
		return new IdentObj(19); }
	public IdentObj getGroupScrollerThumb() {
		return new IdentObj(20); }
	public IdentObj getGroupScrollerEditBox() {
		return new IdentObj(21); }
	public IdentObj getGroupScrollerEditLeft() {
		return new IdentObj(22); }
	public IdentObj getGroupScrollerEditThumb() {
		return new IdentObj(23); }
	public IdentObj getGroupScrollerEditRight() {
		return new IdentObj(24); }
	public IdentObj getSeriesScroller() {
		return new IdentObj(25); }
	public IdentObj getSeriesScrollerThumb() {
		return new IdentObj(26); }
	public IdentObj getSeriesScrollerEditBox() {
		return new IdentObj(27); }
	public IdentObj getSeriesScrollerEditLeft() {
		return new IdentObj(28); }
	public IdentObj getSeriesScrollerEditThumb() {
		return new IdentObj(29); }
	public IdentObj getSeriesScrollerEditRight() {
		return new IdentObj(30); }
	public IdentObj getNestedO1Label0() {
		return new IdentObj(31); }
	public IdentObj getNestedO1Label1() {
		return new IdentObj(32); }
	public IdentObj getNestedO1Label2() {
		return new IdentObj(33); }
	public IdentObj getNestedO1Label3() {
		return new IdentObj(34); }
	public IdentObj getNestedO1Label4() {
		return new IdentObj(35); }
	public IdentObj getNestedO1Label5() {
		return new IdentObj(36); }
	public IdentObj getNestedO1Label6() {
		return new IdentObj(37); }
	public IdentObj getNestedO1Label7() {
		return new IdentObj(38); }
	public IdentObj getNestedO1Label8() {
		return new IdentObj(39); }
	public IdentObj getNestedO1LabelLine() {
		return new IdentObj(40); }
	public IdentObj getCurveFitLineRiser() {
		return new IdentObj(41); }
	public IdentObj getCurveFitEquationText() {
		return new IdentObj(42); }
	public IdentObj getCurveFitCorrelationText() {
		return new IdentObj(43); }
	public IdentObj getAreaRiser() {
		return new IdentObj(256); }
	public IdentObj getLineRiser() {
		return new IdentObj(258); }
	public IdentObj getLineMarker() {
		return new IdentObj(259); }
	public IdentObj getDataText() {
		return new IdentObj(260); }
	public IdentObj getO1AxisLine() {
		return new IdentObj(269); }
	public IdentObj getO1Label() {
		return new IdentObj(270); }
	public IdentObj getO1MajorGrid() {
		return new IdentObj(271, true); }
	public IdentObj getO1MinorGrid() {
		return new IdentObj(272, true); }
	public IdentObj getO2AxisLine() {
		return new IdentObj(273); }
	public IdentObj getO2Label() {
		return new IdentObj(274); }
	public IdentObj getO2MajorGrid() {
		return new IdentObj(275, true); }
	public IdentObj getO2MinorGrid() {
		return new IdentObj(276, true); }
	public IdentObj getBarRiser() {
		return new IdentObj(277); }
	public IdentObj getX1AxisLine() {
		return new IdentObj(279); }
	public IdentObj getX1Label() {
		return new IdentObj(280); }
	public IdentObj getX1MajorGrid() {
		return new IdentObj(281, true); }
	public IdentObj getX1MinorGrid() {
		return new IdentObj(282, true); }
	public IdentObj getY1AxisLine() {
		return new IdentObj(283); }
	public IdentObj getY1Label() {
		return new IdentObj(284); }
	public IdentObj getY1MajorGrid() {
		return new IdentObj(285, true); }
	public IdentObj getY1MinorGrid() {
		return new IdentObj(286, true); }
	public IdentObj getY2AxisLine() {
		return new IdentObj(287); }
	public IdentObj getY2Label() {
		return new IdentObj(288); }
	public IdentObj getY2MajorGrid() {
		return new IdentObj(289, true); }
	public IdentObj getY2MinorGrid() {
		return new IdentObj(290, true); }
	public IdentObj getX1ZeroLine() {
		return new IdentObj(291); }
	public IdentObj getY1ZeroLine() {
		return new IdentObj(292); }
	public IdentObj getY2ZeroLine() {
		return new IdentObj(293); }
	public IdentObj getPieFeelerLine() {
		return new IdentObj(294); }
	public IdentObj getPieSliceLabel() {
		return new IdentObj(295); }
	public IdentObj getPieLabel() {
		return new IdentObj(296); }
	public IdentObj getPieRingLabel() {
		return new IdentObj(297); }
	public IdentObj getSlice() {
		return new IdentObj(298); }
	public IdentObj getPieBarSlice() {
		return new IdentObj(332); }
	public IdentObj getSliceCrust() {
		return new IdentObj(299); }
	public IdentObj getPieBarSliceCrust() {
		return new IdentObj(333); }
	public IdentObj getSliceRing() {
		return new IdentObj(300); }
	public IdentObj getPieBarConnectLines() {
		return new IdentObj(301); }
	public IdentObj getPieFrame() {
		return new IdentObj(302); }
	public IdentObj getStockRiser() {
		return new IdentObj(303); }
	public IdentObj getStock52WeekHighLine() {
		return new IdentObj(304); }
	public IdentObj getStock52WeekLowLine() {
		return new IdentObj(305); }
	public IdentObj getStockLowerRiser() {
		return new IdentObj(306); }
	public IdentObj getStockCloseTick() {
		return new IdentObj(307); }
	public IdentObj getStockOpenTick() {
		return new IdentObj(308); }
	public IdentObj getStockMALine() {
		return new IdentObj(309); }
	public IdentObj getStockVolumeRiser() {
		return new IdentObj(310); }
	public IdentObj getStockRisingRiser() {
		return new IdentObj(319); }
	public IdentObj getStockFallingRiser() {
		return new IdentObj(320); }
	public IdentObj getStockHighLine() {
		return new IdentObj(321); }
	public IdentObj getStockLowLine() {
		return new IdentObj(322); }
	public IdentObj getHistogramRiser() {
		return new IdentObj(311); }
	public IdentObj getBarRiserSide() {
		return new IdentObj(312); }
	public IdentObj getBarRiserBottom() {
		return new IdentObj(313); }
	public IdentObj getAreaRiserTop() {
		return new IdentObj(314); }
	public IdentObj getAreaRiserBottom() {
		return new IdentObj(316); }
	public IdentObj getLineRiserSide() {
		return new IdentObj(317); }
	public IdentObj getLineRiserTop() {
		return new IdentObj(318); }
	public IdentObj getQuadrantLine() {
		return new IdentObj(328); }
	public IdentObj getScatterQuadrantLine() {
		return new IdentObj(329); }
	public IdentObj getSpectralMarker() {
		return new IdentObj(330); }
	public IdentObj getPieBarRiser() {
		return new IdentObj(331); }
	public IdentObj getPieBarRiserSide() {
		return new IdentObj(334); }
	public IdentObj getPieBarRiserTop() {
		return new IdentObj(335); }
	public IdentObj getX1QualityAxisLower() {
		return new IdentObj(336); }
	public IdentObj getX1QualityAxisMedium() {
		return new IdentObj(337); }
	public IdentObj getX1QualityAxisHigher() {
		return new IdentObj(338); }
	public IdentObj getX1QualityLabelLower() {
		return new IdentObj(339); }
	public IdentObj getX1QualityLabelMedium() {
		return new IdentObj(340); }
	public IdentObj getX1QualityLabelHigher() {
		return new IdentObj(341); }
	public IdentObj getY1QualityAxisLower() {
		return new IdentObj(342); }
	public IdentObj getY1QualityAxisMedium() {
		return new IdentObj(343); }
	public IdentObj getY1QualityAxisHigher() {
		return new IdentObj(344); }
	public IdentObj getY1QualityLabelLower() {
		return new IdentObj(345); }
	public IdentObj getY1QualityLabelMedium() {
		return new IdentObj(346); }
	public IdentObj getY1QualityLabelHigher() {
		return new IdentObj(347); }
	public IdentObj getY2QualityAxisLower() {
		return new IdentObj(348); }
	public IdentObj getY2QualityAxisMedium() {
		return new IdentObj(349); }
	public IdentObj getY2QualityAxisHigher() {
		return new IdentObj(350); }
	public IdentObj getY2QualityLabelLower() {
		return new IdentObj(351); }
	public IdentObj getY2QualityLabelMedium() {
		return new IdentObj(352); }
	public IdentObj getY2QualityLabelHigher() {
		return new IdentObj(353); }
	public IdentObj getPieBarLabel() {
		return new IdentObj(355); }
	public IdentObj getQualityObject1() {
		return new IdentObj(356); }
	public IdentObj getQualityObject2() {
		return new IdentObj(357); }
	public IdentObj getQualityObject3() {
		return new IdentObj(358); }
	public IdentObj getQualityObject4() {
		return new IdentObj(359); }
	public IdentObj getQualityObject5() {
		return new IdentObj(360); }
	public IdentObj getQualityObjectLabel1() {
		return new IdentObj(361); }
	public IdentObj getQualityObjectLabel2() {
		return new IdentObj(362); }
	public IdentObj getQualityObjectLabel3() {
		return new IdentObj(363); }
	public IdentObj getQualityObjectLabel4() {
		return new IdentObj(364); }
	public IdentObj getQualityObjectLabel5() {
		return new IdentObj(365); }
	public IdentObj getBreakevenLossArea() {
		return new IdentObj(367); }
	public IdentObj getBreakevenProfitArea() {
		return new IdentObj(368); }
	public IdentObj getBreakevenLossLabel() {
		return new IdentObj(369); }
	public IdentObj getBreakevenProfitLabel() {
		return new IdentObj(370); }
	public IdentObj getBreakevenSummaryLabel() {
		return new IdentObj(371); }
	public IdentObj getCubeFloor() {
		return new IdentObj(514); }
	public IdentObj getCubeLeftWall() {
		return new IdentObj(515); }
	public IdentObj getCubeRightWall() {
		return new IdentObj(516); }
	public IdentObj getCubeRiserFace() {
		return new IdentObj(517); }
	public IdentObj getCubeRiserGridX() {
		return new IdentObj(518); }
	public IdentObj getCubeRiserGridY() {
		return new IdentObj(519); }
	public IdentObj getCubeRiserGridZ() {
		return new IdentObj(520); }
	public IdentObj getCubeFloorGridX() {
		return new IdentObj(525); }
	public IdentObj getCubeFloorGridZ() {
		return new IdentObj(526); }
	public IdentObj getCubeLeftWallGridY() {
		return new IdentObj(527); }
	public IdentObj getCubeLeftWallGridZ() {
		return new IdentObj(528); }
	public IdentObj getCubeRightWallGridX() {
		return new IdentObj(529); }
	public IdentObj getCubeRightWallGridY() {
		return new IdentObj(530); }
	/**
	 * Axis identities 2001 to 2005; 2003 to 2005 are also the case values that
	 * deleteUserDefinedQAPositions treats as whole X1, Y1 and Y2 axes.
	 */
	public IdentObj getO1Axis() {
		return new IdentObj(2001); }
	public IdentObj getO2Axis() {
		return new IdentObj(2002); }
	public IdentObj getX1Axis() {
		return new IdentObj(2003); }
	public IdentObj getY1Axis() {
		return new IdentObj(2004); }
	public IdentObj getY2Axis() {
		return new IdentObj(2005); }
	/**
	 * Color-by-height identity, 2007.
	 */
	public IdentObj getColorByHeight() {
		return new IdentObj(2007); }
	/**
	 * Partial identities with -3 in the object slot are the shapes that the lookup chain probes:
	 * getSeries matches the series probe and getGroup the group probe. Values stored under them
	 * therefore reach every object of that series or group that lacks a closer value.
	 */
	public IdentObj getSeries(int seriesID) {
		return new IdentObj(-3, seriesID); }
    public IdentObj getGroup(int groupID) {
    	return new IdentObj(-3, -3, groupID); }
    /**
     * getSeriesGroup matches the series-and-group probe, the second step of the lookup.
     */
    public IdentObj getSeriesGroup(int seriesID, int groupID) {
    	return new IdentObj(-3, seriesID, groupID); }
	/**
	 * The global identity, built the same way as the new IdentObj(2000) the global setters pass.
	 */
	public IdentObj getGlobal() {
		return new IdentObj(2000); }

	/**
	 * Data-point factories fill object, series and group, the most specific identity; a lookup for
	 * one of them starts at the direct probe and widens from there.
	 */
	public IdentObj getAreaRiser(int seriesID, int groupID) {
		return new IdentObj(256, seriesID, groupID); }
	public IdentObj getBarRiser(int seriesID, int groupID) {
		return new IdentObj(277, seriesID, groupID); }
	public IdentObj getCurveFitEquationText(int seriesID) {
		return new IdentObj(42, seriesID); }
	public IdentObj getCurveFitLineRiser(int seriesID) {
		return new IdentObj(41, seriesID); }
	public IdentObj getDataText(int seriesID, int groupID) {
		return new IdentObj(260, seriesID, groupID); }
	public IdentObj getLegendMarker(int seriesID) {
		return new IdentObj(13, seriesID); }
	public IdentObj getLegendText(int seriesID) {
		return new IdentObj(14, seriesID); }
	public IdentObj getLineMarker(int seriesID, int groupID) {
		return new IdentObj(259, seriesID, groupID); }
	public IdentObj getLineRiser(int seriesID, int groupID) {
		return new IdentObj(258, seriesID, groupID); }
	public IdentObj getO1Label(int groupID) {
		return new IdentObj(270, -3, groupID); }
	/**
	 * The two pie-bar connecting lines share object 301 and differ only in the misc ID set after
	 * construction.
	 */
	public IdentObj getPieBarConnectLineBottom() {
		IdentObj ident = new IdentObj(301);
		ident.setMiscID(400);
		return ident;
	}
	public IdentObj getPieBarConnectLineTop() {
		IdentObj ident = new IdentObj(301);
		ident.setMiscID(300);
		return ident;
	}
	/**
	 * Slices and feeler lines also get a misc ID set after construction; the values are used as
	 * given.
	 */
	public IdentObj getPieBarSlice(int seriesID, int groupID) {
		IdentObj ident = new IdentObj(332, seriesID, groupID);
		ident.setMiscID(1000);
		return ident;
	}
	public IdentObj getPieFeelerLine(int seriesID, int groupID) {
		IdentObj ident = new IdentObj(294, seriesID, groupID);
		ident.setMiscID(200);
		return ident;
	}
	public IdentObj getPieSliceLabel(int seriesID, int groupID) {
		return new IdentObj(295, seriesID, groupID); }
	public IdentObj getPieLabel(int groupID) {
		return new IdentObj(296, -3, groupID); }
	public IdentObj getPieRingLabel(int groupID) {
		return new IdentObj(297, -3, groupID); }
	public IdentObj getSlice(int seriesID, int groupID) {
		IdentObj ident = new IdentObj(298, seriesID, groupID);
		ident.setMiscID(1000);
		return ident;
	}
	/**
	 * The group number goes into the misc ID rather than into the group slot of the identity.
	 */
	public IdentObj getSpectralLegendMarker(int groupID) {
		IdentObj ident;
		ident = new IdentObj(18);
		ident.setMiscID(groupID);
		return ident;
	}
	public IdentObj getStockMALine(int seriesID, int groupID) {
		return new IdentObj(309, seriesID, groupID); }
	/**
	 * The series is fixed at 1 for every stock volume riser; only the group varies.
	 */
	public IdentObj getStockVolumeRiser(int groupID) {
		return new IdentObj(310, 1, groupID); }
	public IdentObj getStockCloseTick(int seriesID, int groupID) {
		return new IdentObj(307, seriesID, groupID); }
	public IdentObj getStockOpenTick(int seriesID, int groupID) {
		return new IdentObj(308, seriesID, groupID); }
	public IdentObj getStockRisingRiser(int seriesID, int groupID) {
		return new IdentObj(319, seriesID, groupID); }
	public IdentObj getStockFallingRiser(int seriesID, int groupID) {
		return new IdentObj(320, seriesID, groupID); }
}
