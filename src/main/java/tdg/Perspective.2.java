package tdg;

import com.velsalor.math.CurveFitIF;
import com.velsalor.math.FitExponential;
import com.velsalor.math.FitGeometric;
import com.velsalor.math.FitHyperbolic;
import com.velsalor.math.FitLinear;
import com.velsalor.math.FitLogQuadratic;
import com.velsalor.math.FitLogarithmic;
import com.velsalor.math.FitModExponential;
import com.velsalor.math.FitModHyperbolic;
import com.velsalor.math.FitPolynomial;
import com.velsalor.math.FitQuadratic;
import com.velsalor.math.FitRational;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;

import tdg.data.in.TDGDataCallbackIF;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase
		implements Serializable, MouseListener,
		MouseMotionListener, TDGListener,
		TDGErrorListener,
		ActionListener,
		KeyListener {

	int current_graphType = -1;
	protected DataStorage m_DataStorage;
	protected VC m_VC;

// -- external resources used by Perspective
	protected Detectiv			m_Detectiv;
	protected	Applet			m_Applet = null;
	protected ZoomStateList m_ZoomList;

// -- *************************  Constructor & Initialization  *************************

	protected JChart_Base createJChart(JGraphType gt) {
		// The current chart is dropped before the new one is built. On any failure this returns
		// null and leaves current_graphType unchanged.
		m_chart = null;
		JChart_Base chart = null;
		boolean bResult = true;
		int graphType = gt.getIntegerGraphType();
		String sClass = gt.getChartClass();
		Class class_create = null;
		// -- the following code instantiates a class without using a "switch" satement or "new"
		try {
			// The chart class is loaded by name inside package tdg and must have an accessible
			// no-argument constructor. A class that is not a JChart_Base throws
			// ClassCastException, which is not caught here.
			class_create = Class.forName("tdg."+sClass);
		} catch (ClassNotFoundException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> can't find class "+sClass);
		}
		try {
			if(bResult)
			chart = (JChart_Base) class_create.newInstance();
		} catch (InstantiationException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> can't Instantiate class "+sClass);
		} catch (IllegalAccessException e) {
			bResult = false;
			if(getDisplaySystemConsoleMessages())
				System.out.println(">>> no access to Instantiate class "+sClass);
		}
		if(bResult) chart.init(this);
		if(bResult)
			current_graphType = graphType;
		else
			chart = null;
		return chart;
	}

// -- *************************  VC Support  *************************

/**
Make certain the Viewable Cordinates are properly initialized
 */
	synchronized void doReshape() {
		Dimension d = getSize();
		// A height of 10 or less falls back to the minimum size so the VC is never built on a
		// near-empty area.
		if(d.height <= 10) {
			d = getMinimumSize();
		}
		// The VC is rebuilt from scratch on every reshape.
		m_VC = new VC(d.width, d.height);
	}

public void doZoomIn() {
	Rectangle rect = getFrameRect(false);
	int x = rect.x + rect.width/2;
	int y = rect.y + rect.height/2;
	doZoomIn(x, y);
}

	public void doZoomIn(Point pt) {
		doZoomIn(pt.x, pt.y);
	}

/**
 Zooms the graph in on the point, xvc and yvc, specified.
 Make the frame smaller by ZoomPercentage and draw into it.
 @param xvc x viewable coordinate
 @param yvc y viewable coordinate
 */
	public void doZoomIn(int xvc, int yvc) {
		int x = xvc;
		int y = yvc;
		Rectangle rect = getFrameRect(false);
		double percent = (double)getZoomPercentage();
		Assert.assert_(percent >= 20 && percent <= 100);
		// Zoom percentage is asserted to lie in 20..100. Example: a 400x300 frame at 50% gives a
		// 200x150 box, shifted by 100 and 75 so it is centred on the given point.
		int	w = (int)(rect.width * percent / 100.0);
		int	h = (int)(rect.height * percent / 100.0);
		x -= w/2;
		y -= h/2;
		// -- zoom direction 1 keeps the full height, 2 keeps the full width (swapped for horizontal charts)
		boolean bSeries = (getZoomDirection() == 2);
		boolean bGroup = (getZoomDirection() == 1);
		if(isChartOrientHorz()) {
			bSeries = (getZoomDirection() == 1);
			bGroup = (getZoomDirection() == 2);
		}
		if(bGroup) {
			Point ptOffset = getFrameDepthOffset();
			m_VC.virtToDestY(ptOffset.y);
			y = rect.y;
			h = rect.height;
		} else if(bSeries) {
			x = rect.x;
			w = rect.width;
		}

		doZoomIn(new Rectangle(x, y, w, h));
	}

public void doZoomIn(Rectangle rectV) {
	ZoomState zs = new ZoomState();
	Rectangle rectFrame = getFrameRect(false);
	Point ptStart = new Point(rectV.x, rectV.y);
	Point ptEnd = new Point(rectV.x + rectV.width, rectV.y + rectV.height);
	// Both corners must fall inside the frame; otherwise the zoom state stays unzoomed and nothing
	// is pushed or recalculated. Rectangle.contains excludes the right and bottom edges.
	boolean bValidZoom = rectFrame.contains(ptStart) && rectFrame.contains(ptEnd);
	if(bValidZoom) {
		ChartFrameZoom zoom = new ChartFrameZoom(this, m_chart);
		zoom.doZoomIn(zs, rectV);
		zoom.releaseReferences();
	}
	// Only a real zoom is pushed onto the list and triggers a recalculation.
	if(zs.isZoomed()) {
		m_ZoomList.addZoomState(zs);
		needRecalc();
	}
}

public void doZoomOut() {
	Rectangle rect = getFrameRect(false);
	int x = rect.x + rect.width/2;
	int y = rect.y + rect.height/2;
	doZoomOut(x, y);
}

	/**
	Zooms the graph out around the point specified.
	@param pt point in viewable coordinates
	*/
	public void doZoomOut(Point pt) {
		doZoomOut(pt.x, pt.y);
	}

	public void doZoomOut(int xvc, int yvc) {
		ZoomState zs = new ZoomState();
		ChartFrameZoom zoom = new ChartFrameZoom(this, m_chart);
		zoom.doZoomOut(zs, xvc, yvc);
		// A zoom-out that changes nothing adds no state and causes no recalculation.
		if(zs.isZoomed()) {
			m_ZoomList.addZoomState(zs);
			needRecalc();
		}
		zoom.releaseReferences();
	}

	/**
	 Returns the current index of the ZoomList.
	 This value can be used to screen out a particular zoomed in
	 state in the ZoomList.
	 @return the current zoom index
	 @see #setZoomIndex
	 */
	public int getZoomIndex() {
		return m_ZoomList.getCurrentIndex();
	}

	/**
	 Use this routine to check the zoom index before calling setZoomIndex().
	 @param zoomIndex 0 implies you want the unzoomed (original) chart
	 */
	public boolean isValidZoomIndex(int zoomIndex) {
		return m_ZoomList.isValidIndex(zoomIndex);
	}

	public boolean isZoomingArmed() {
		// Zooming counts as armed only for BLA and scatter charts, and only while a zoomed state
		// is current.
		boolean bYes = m_chart != null && (m_chart instanceof JChart_2D_BLA
		|| m_chart instanceof JChart_2D_Scat);
		bYes = bYes && getZoomList().isCurrentlyZoomed();
		return bYes;
	}

	/**
	 Sets the current index of the ZoomList.
	 This value can be used to screen out a particular zoomed in
	 state in the ZoomList.
	 @param zoomIndex 0 implies you want the unzoomed (original) chart
	 @see #isValidZoomIndex
	 @see #getZoomIndex
	 */
	public void setZoomIndex(int zoomIndex) {
		// Centres are measured from the state that is current before setCurrentIndex, since
		// getZoomState and the scroll offsets still describe the old view. Example: 20 groups with
		// no zoom give a centre of 9.5; an old view of 6 groups at offset 4 gives 4 + 2.5 = 6.5.
		double centerOffsetGroup, centerOffsetSeries;
		int totalGroups = getNumTotalGroups();
		int totalSeries = getNumTotalSeries();
		int oldZoomIndex = getZoomIndex();

		centerOffsetGroup = (totalGroups-1) / 2.0;
		centerOffsetSeries = (totalSeries-1) / 2.0;
		if(m_ZoomList.isValidIndex(zoomIndex) && zoomIndex != oldZoomIndex) {
			// -- determine the current center of the viewable groups and series
			ZoomState zsOld = m_ZoomList.getZoomState();
			if(zsOld != null && zsOld.isZoomed()) {
				// Fragment 2 drives the group window and fragment 3 the series window, matching
				// the setters called below.
				OrdinalAxisFragment oafGroup = zsOld.getOrdinalAxisFragment(2);
				if(oafGroup != null) {
					int n = oafGroup.getOrdinalCount();
					centerOffsetGroup = getEffectiveGroupOffset() + (n-1) / 2.0;
				}
				OrdinalAxisFragment oafSeries = zsOld.getOrdinalAxisFragment(3);
				if(oafSeries != null) {
					int n = oafSeries.getOrdinalCount();
					centerOffsetSeries = getEffectiveSeriesOffset() + (n-1) / 2.0;
				}
			}
			m_ZoomList.setCurrentIndex(zoomIndex);
			ZoomState zs = m_ZoomList.getZoomState();
			if(zs != null && zs.isZoomed()) {
				OrdinalAxisFragment oafGroup = zs.getOrdinalAxisFragment(2);
				if(oafGroup != null) {
					int n = oafGroup.getOrdinalCount();
					int max = totalGroups - n;
					// The new window keeps the old centre, then is clamped to [0, total - n].
					// Example: centre 6.5 with n = 4 gives (int)5.0 = 5, so groups 5..8 are shown.
					int offset = (int)(centerOffsetGroup - (n-1) / 2.0);
					if(offset > max) {
						offset = max;
					} else if(offset < 0) {
						offset = 0;
					}
					int min = offset;
					max = offset + n-1;
					Assert.assert_(min >= 0 && min <= totalGroups-n);
					Assert.assert_(max >= min && max < totalGroups);
					setViewableGroups(n);
					setScrollOffsetGroup(offset);
				}
				OrdinalAxisFragment oafSeries = zs.getOrdinalAxisFragment(3);
				if(oafSeries != null) {
					int n = oafSeries.getOrdinalCount();
					int max = totalSeries - n;
					int offset = (int)(centerOffsetSeries - (n-1) / 2.0);
					if(offset > max) {
						offset = max;
					} else if(offset < 0) {
						offset = 0;
					}
					int min = offset;
					max = offset + n-1;
					Assert.assert_(min >= 0 && min <= totalSeries-n);
					Assert.assert_(max >= min && max < totalSeries);
					setViewableSeries(n);
					setScrollOffsetSeries(offset);
				}
			} else {
				// -- show all the data by default
				setViewableGroups(0);
				setScrollOffsetGroup(0);
			}
			needRecalc();
		}
	}

/**
 Clears the list of zoomed in states of this chart.
 */
	public void clearZoomList() {
		// Recalculation is requested only when a zoomed state was actually cleared.
		if(m_ZoomList.isCurrentlyZoomed()) {
			m_ZoomList.clearList();
			needRecalc();
		}
	}

/**
Returns the Applet into which this chart was placed,
null if there is none.
@return Applet the chart resides in or null.
 */
	public Applet getApplet() {
		return m_Applet;
	}

/**
Returns the border color for the specified item. If the series border defaults
are in use and the item is series related, the series default border color is used.
@param ident what does this look apply to (SERIES, GROUP, OBJECT, etc.)
@return the border color, black if none is set.
 */
	public Color getBorderColor(IdentObj ident) {
		Color c = null;
		// Series defaults override per-item border colours for series-related items. A null from
		// either source yields black.
		if(getUseSeriesBorderDefaults() && ident.isSeriesRelated()) {
			c = getSeriesDefaultBorderColor();
		} else {
			c = (Color) m_look.get(new LookKeyObj(Attr.BorderColor, ident));
		}
		if(c != null) return c;
		return Color.black;
	}

	CurveFitIF getCurveObj(int series) {
		Assert.assert_(series >= 0);
		CurveFitIF curve = null;
		int curve_type = getCurveFitType(series);
		// The curve fit type picks the fit class, and the polynomial order is read per series. Any
		// other type, including 0, returns null, so callers must handle a null fit.
		switch(curve_type) {
			case 1:
				curve = new FitLinear();
				break;
			case 2:
				curve = new FitQuadratic();
				break;
			case 3:
				int n = getCurveFitPolynomialOrder(series);
				curve = new FitPolynomial(n);
				break;
			case 4:
				curve = new FitHyperbolic();
				break;
			case 5:
				curve = new FitLogarithmic();
				break;
			case 6:
				curve = new FitModHyperbolic();
				break;
			case 7:
				curve = new FitRational();
				break;
			case 8:
				curve = new FitExponential();
				break;
			case 9:
				curve = new FitModExponential();
				break;
			case 10:
				curve = new FitLogQuadratic();
				break;
			case 11:
				curve = new FitGeometric();
				break;
			default:
		}
		return curve;
	}

/**
Returns true if the chart can be rendered based on its data, false if not.
*/
	public boolean getChartDataValid() {
		boolean bOK = true;

		int groups = getNumGroups();
		int series = getNumNonIgnoredSeries();
		int minGroups = getValidGroupsMin();
		int minSeries = getValidSeriesMin();
		// Both checks always run. Only the second one notifies listeners; a count below the
		// minimum just returns false.
		if(groups < minGroups || series < minSeries) {
			bOK = false;
		}
		// Both checks always run. Only this one notifies listeners, with row and column shortfalls
		// reported together.
		TDGNotEnoughData data = isChartDataInvalid(minGroups, minSeries);
		if(!data.bEnoughRowsOfData || !data.bEnoughColsOfData) {
			bOK = false;
			// -- message users
			notifyChartDataInvalid(data);
		}
		return bOK;
	}

	protected int[] getSeriesTypes() {
		int[] seriesTypes = null;
		JGraphType gt = getJGraphType();
		int seriesTotal = getNumTotalSeries();

		// With no series, null is returned rather than an empty array.
		if(seriesTotal > 0) {
			int baseType = getBaseRiserType();
			seriesTypes = new int[seriesTotal];
			for(int i=0; i<seriesTotal; i++) {
				// Only BLA charts allow per-series riser types; all other charts use the base type
				// for every series.
				if(gt.isBLAType()) {
					seriesTypes[i] = getASeriesType(i, baseType);
				} else {
					seriesTypes[i] = baseType;
				}
			}
		}
		return seriesTypes;
	}

	protected int getBaseRiserType() {
		JGraphType gt = getJGraphType();
		int riserType = gt.getRiserType();
		return riserType;
	}

	protected int getASeriesType(int seriesID, int baseType) {
		int type = getSeriesType(seriesID);
		JGraphType gt = getJGraphType();
		// Series type 0 means unset. Percent charts always use the base type.
		if(type == 0 || gt.isPercent()) {
			type = baseType;
		}
		return type;
	}

/**
This routine returns the viewable data range of the current chart.
@return the viewable data range, or null if there is no chart
*/
public DataRange getViewableDataRange() {
	DataRange r = null;
	if(m_chart != null && m_chart.m_Access != null) {
		r = m_chart.m_Access.getViewableDataRange();
	}
	return r;
}

	Access getAccess() {
		Access a = null;
		if(m_chart != null && m_chart.m_Access != null) {
			a = m_chart.m_Access;
		}
		return a;
	}

/**
This routine returns the viewable data range for stacked to grouped
charts.
@return the viewable data range, or null if there is no chart
*/
public DataRange getViewableDataRangeSG() {
	DataRange r = null;
	if(m_chart != null && m_chart.m_Access != null) {
		r = m_chart.m_Access.getViewableDataRangeSG(this);
	}
	return r;
}

/**
Returns data at row and col as a double value.
Throws an exception if the data cannot be converted.
@return double data value at the specified rol and col
 */
	public double getDataAsDouble(int row, int col) throws AssertionException {

		// A data callback takes precedence over stored data. Its values must be Double here or a
		// ClassCastException follows.
		TDGDataCallbackIF callback = getTrueDataCallback();
		if(callback != null) {
			return ((Double)callback.getValue(row, col)).doubleValue();
		}
		return m_DataStorage.getDataAsDouble(row, col);
	}

/**
Returns data at row and col as a String.
 @param row data file row
 @param col data file column
 @return string at the intersection of row and col, if it exists.
 */
	public String getDataAsString(int row, int col) throws AssertionException {

		TDGDataCallbackIF callback = getTrueDataCallback();
		if(callback != null) {
			Object o = callback.getValue(row, col);
			// Callback values that are not Strings are assumed to be Double.
			if(o instanceof String) {
				return (String)o;
			}
			return ((Double)o).toString();
		}
		return m_DataStorage.getDataAsString(row, col);
	}

	public int getDataCoord(IdentObj Ident) {
		return getDataCoord(Ident, DataItem.DI_GENERAL, false);
	}

public int getDataCoord(IdentObj Ident, DataItem dataItem, boolean bHigh) {
	int coord;
	// Only JChart_2D_Standard charts map data to coordinates. Other charts, or no chart, throw
	// AssertionException.
	if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
		coord = ((JChart_2D_Standard)m_chart).getDataCoord(Ident.getSeriesID(), Ident.getGroupID(), dataItem, bHigh);
	} else {
		throw new AssertionException("getDataCoord not supported by "+getJGraphType().getChartName()+" charts.");
	}
	return coord;
}

	public double getDataFromCoord(IdentObj Ident, DataItem dataItem, int coord) {
		double value;
		if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
			value = ((JChart_2D_Standard)m_chart).getDataFromCoord(Ident.getSeriesID(), Ident.getGroupID(), dataItem, coord);
		} else {
			throw new AssertionException("getDataFromCoord not supported by "+getJGraphType().getChartName()+" charts.");
		}
		return value;
	}

	public double getDataFromCoord(IdentObj Ident, int coord) {
		double value;
		if(m_chart != null && m_chart instanceof JChart_2D_Standard) {
			value = ((JChart_2D_Standard)m_chart).getDataFromCoord(Ident.getSeriesID(), Ident.getGroupID(), coord);
		} else {
			throw new AssertionException("getDataFromCoord not supported by "+getJGraphType().getChartName()+" charts.");
		}
		return value;
	}

/**
Returns the data label for the specified series and group. If none exists,
this method returns null.
@return the data label, or null if none exists
*/
public String getDataLabel(int seriesID, int groupID) {

	String sLabel = null;
	Hashtable data_label = (Hashtable) m_look.get("DataLabel");

	if(data_label != null) {
		// Labels are keyed as "series+group", for example "3+5" for series 3, group 5.
		String hash_key = new String(""+seriesID+"+"+groupID);
		sLabel = (String) data_label.get(hash_key);
	}
	return sLabel;
}

	/**
	 Returns the data value of the item specified.
	 @return double the data value
	 */
	public double getDataValue(IdentObj ident) {
		// Requires a chart; no null check is made on m_chart.
		return m_chart.getDataValue(ident.getSeriesID(), ident.getGroupID()).m_fValue;
	}

	public Detectiv getDetectiv() {return m_Detectiv; }

	public ZoomStateList getZoomList() {
		return m_ZoomList;
	}

/**
Returns a URL that identifies the page in which ChartD resides. This might
be the location of a .HTML file on a server.
@return A URL of the document in which the applet is embedded.
*/
public URL getDocumentBase() {
	if(m_Applet != null)
		return m_Applet.getDocumentBase();
	else
		return null;
}

/**
Returns the lower split value as a double;
@return double the lower split value as a double.
*/
public double getAutoLowerSplitValue(IdentObj objectIdent) {
	// NaN signals that there is no chart to ask.
	double value = Double.NaN;
	if(m_chart != null)
		value = m_chart.getAutoLowerSplitValue(objectIdent);
	return value;
}

/**
Returns the higher split value as a double;
@return double the higher split value as a double.
*/
public double getAutoHigherSplitValue(IdentObj objectIdent) {
	double value = Double.NaN;
	if(m_chart != null)
		value = m_chart.getAutoHigherSplitValue(objectIdent);
	return value;
}

/**
Returns the value of the group offset. The value takes in account
the viewable groups and scroll bar offset if viewable groups are active.
@return int value of the group offset
*/
public int getEffectiveGroupOffset() {
	int offset;
	int viewableGroups = getEffectiveViewableGroups();
	int totalGroups = getNumTotalGroups();
	offset = getScrollOffsetGroup();
	// The scroll offset is clamped so the window never runs past the last group. Example: 10
	// groups, 4 viewable, scroll 8 gives offset 6. When everything is viewable the offset is 0.
	if(viewableGroups < totalGroups) {
		if(offset > totalGroups - viewableGroups) {
			offset = totalGroups - viewableGroups;
		}
	} else if(viewableGroups == totalGroups) {
		offset = 0;
	} else {
		throw new AssertionException("ViewableGroups = "+viewableGroups+" TotalGroups = "+totalGroups);
	}
	return offset;
}

/**
Returns the value of the series offset. The value takes in account
the viewable series and the scroll bar offset if viewable series are active.
@return int value of the series offset
*/
public int getEffectiveSeriesOffset() {
	int offset;
	int viewableSeries = getEffectiveViewableSeries();
	int totalSeries = getNumTotalSeries();
	offset = getScrollOffsetSeries();
	// The same clamp as for groups. Example: 10 series, 4 viewable, scroll 8 gives offset 6.
	if(viewableSeries < totalSeries) {
		if(offset > totalSeries - viewableSeries) {
			offset = totalSeries - viewableSeries;
		}
	} else if(viewableSeries == totalSeries) {
		offset = 0;
	} else {
		throw new AssertionException("ViewableSeries = "+viewableSeries+" TotalSeries = "+totalSeries);
	}
	return offset;
}

	public int getEffectiveViewableGroups() {
		return getEffectiveViewableGroups(getNumTotalGroups());
	}

	int getEffectiveViewableGroups(int totalGroups) {
		int x;
		if(getJGraphType().isStockType()) {
			x = getViewableGroupsStock();
		} else {
			x = getViewableGroups();
		}
		// Zero means all groups are viewable. A setting at or above the total is capped. Example:
		// 12 groups with a setting of 0 or 20 gives 12. Stock types use their own setting.
		if(x == 0 || totalGroups <= x) {
			x = totalGroups;
		}
		return x;
	}

	public int getEffectiveViewableSeries() {
		return getEffectiveViewableSeries(getNumTotalSeries());
	}

/**
Returns the value of the viewable series, i.e. the number of series being
viewed, limited to the total number of series.
@return the value of the viewable series
 */
	int getEffectiveViewableSeries(int totalSeries) {
		int x;
		if(getJGraphType().isStockType()) {
			x = getViewableSeriesStock();
		} else {
			x = getViewableSeries();
		}
		// Zero or a setting at or above the total means all series are viewable.
		if(x == 0 || totalSeries <= x) {
			x = totalSeries;
		}
		return x;
	}

/**
Returns the fill color for the specified item. If no color is set for the
item itself, the color of its object and series, and then of its object, is used.
@param Ident the data point or set of points to which
this formatting applies
@return the fill color, white if none is set.
 */
	public Color getFillColor(IdentObj Ident) {
		Color fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, Ident));
		if(fillColor != null) return fillColor;
		// The series-level lookup is skipped only when the ident is OBJECT_NA and its series ID is
		// -3. Lookups go from most to least specific, and white is the fallback.
		if(!Ident.isOBJECT_NA() || Ident.getSeriesID() != -3) {
			// -- if Ident represents a single datum point, try site the series
			IdentObj series = new IdentObj(Ident.getObjectID(), Ident.getSeriesID());
			fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, series));
			if(fillColor != null) return fillColor;
		}
		if(!Ident.isOBJECT_NA()) {
			// -- if the Ident is not global, try to find a more inclusive match
			IdentObj objectIdent = new IdentObj(Ident.getObjectID());
			fillColor = (Color)m_look.get(new LookKeyObj(Attr.FillColor, objectIdent));
			if(fillColor != null) return fillColor;
		}
		return Color.white;
	}

/**
This routine returns a fill type for the specified item.
@return int the fill type for this item, 1 if none is set
*/
public int getFillType(IdentObj identObjGlobalOK) {
	Integer value = (Integer)m_look.get(new LookKeyObj(Attr.FillType, identObjGlobalOK));
	// Unset fill type defaults to 1.
	if(value != null) return value;
	return 1;
}

/**
Returns the rectangle represented by the ChartFrame's front, back,
and sides.
@param bInsetted true if the rectangle should be insetted one point
on all sides.
@return the rectangle bounding the cube
 */
	public Rectangle getFrameRect(boolean bInsetted) {
		Rectangle r;
		// Any chart that is not a 3D type is cast to JChart_2D. The back wall bounds are used only
		// when that chart has a frame.
		if(m_chart != null && !m_chart.m_gt.is3DType()
			 && ((JChart_2D)m_chart).m_Frame != null) {
			JChart_2D chart = (JChart_2D)m_chart;
			r = chart.m_Frame.getBackWallBounds();
		} else {
			r = getRect(new IdentObj(2));
		}
		if(bInsetted) {
			// The inset is applied in destination coordinates, so each side shrinks by one device
			// pixel whatever the virtual scale.
			Rectangle p = m_VC.virtToDest(r);
			p.grow(-1,-1);
			r = m_VC.destToVirt(p);
		}
		return r;
	}

/**
Returns the point value offset that defines the depth of the ChartFrame
of a 2D chart, or (0,0) if there is none.
@return the depth offset for the frame
 */
	public Point getFrameDepthOffset() {
		Point p;
		if(m_chart != null && !m_chart.m_gt.is3DType()
			 && ((JChart_2D)m_chart).m_Frame != null) {
			JChart_2D chart = (JChart_2D)m_chart;
			p = chart.m_Frame.getDepthOffset(1.0);
		} else {
			p = new Point(0,0);
		}
		return p;
	}

/**
Returns the direction of the gradient for the specified item.
@param ident the datapoint of interest
@return the gradient direction as an int if found, 1
if not.
 */
public int getGradientDirection(IdentObj ident) {
	Integer value = (Integer)m_look.get(new LookKeyObj(Attr.GradientDirection, ident));
	// Unset gradient direction defaults to 1.
	if(value != null) return value;
	return 1;
}

/**
Returns the number of pins in a gradient for either grouped or ungrouped 2D
bar, line, area, stock, and pie charts.
@param ident represents the riser for which this attribute applies
@return the number of pins in the gradient
 */
public int getGradientNumPins(IdentObj ident) {
	Integer value = (Integer) m_look.get(new LookKeyObj(Attr.GradientNumPins, ident));
	if(value != null) return value;
	// Without a setting a gradient has two pins.
	return 2;
}

/**
Returns the color of the pin left or above the specified color pin in a gradient
for either grouped or ungrouped 2D bar, line, area, stock, and pin charts.
@return the color as a Color object
 */
public Color getGradientPinLeftColor(IdentObj ident, int pinNum) {
	IdentObj pinIdent = new IdentObj(ident);
	// The pin number goes into the misc ID so each pin has its own look key. Unset pins default to
	// white.
	pinIdent.setMiscID(pinNum);
	Color fillColor = (Color) m_look.get(new LookKeyObj(Attr.GradientPinLeftColor, pinIdent));
	if(fillColor != null) return fillColor;
	return Color.white;
}

/**
Returns the position of the gradient pin for either grouped or ungrouped
2D bar, line, area, stock and pie charts. Position is 0 and 1 double which
defines the fraction from the left side of the bar to the right side of the
bar at which this color should blend fully with adjoining colors.
@param ident the data to which this item applies
@return the pin position
 */
public double getGradientPinPosition(IdentObj ident, int pinNumber) {
	IdentObj pinIdent = new IdentObj(ident);
	pinIdent.setMiscID(pinNumber);
	// An unset pin position defaults to the middle, 0.5.
	Double p = (Double)m_look.get(new LookKeyObj(Attr.GradientPinPosition, pinIdent));
	if(p != null) return p;
	return 0.5;
}

/**
Returns the color of the pin at the right or below the specified gradient
pin for either grouped or ungrouped 2D bar, line, area, stock, and pie
charts.
@return the color as a Color object
 */
public Color getGradientPinRightColor(IdentObj ident, int pinNum) {
	IdentObj pinIdent = new IdentObj(ident);
	pinIdent.setMiscID(pinNum);
	Color fillColor = (Color) m_look.get(new LookKeyObj(Attr.GradientPinRightColor, pinIdent));
	if(fillColor != null) return fillColor;
	return Color.white;
}

}
