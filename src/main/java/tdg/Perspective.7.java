package tdg;
import com.velsalor.math.FP;
import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tdg.data.in.TDGDataCallbackIF;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

public class
Perspective
			extends
				PerspectiveBase
			implements
				Serializable,
				MouseListener,
				MouseMotionListener,
				TDGListener,
				TDGErrorListener,
				ActionListener,
				KeyListener
{
	PFJEditor m_Editor;
	protected transient Image       m_imageEditMinus = null;
	protected transient Image       m_imageEditPlus =  null;
	protected boolean               m_bEditZoomState = true;
	protected boolean               m_bEditChart = false;
	protected DataStorage           m_DataStorage;
	protected DataRange             m_DataRange;
	protected Hashtable             m_ExceptionalRisers;
	protected boolean								m_bValidChart;
	protected MarkerTemplateArray		m_markerTemplateArray = null;



	// ******** Interaction and Callback Interfaces ******** //

	protected TDGDataCallbackIF         m_TrueDataCallback = null;



	// ******** Image Map ******** //

	public
	void
	sendImageMapToStream(PrintWriter out, String cls, String id, boolean tdgParam)
	{
		Vector        objects;
		ImageMap      imageMap;

		objects = getDetectiv().getVectorList();
		imageMap = new ImageMap(this, objects);
		imageMap.sendToStream(out, cls, id, tdgParam);
		// References are released once the map has been written.
		imageMap.releaseReferences();
	}



	public
	TDGImageMap
	copyImageMap()
	{
		Vector        objects;
		ImageMap      imageMap;
		TDGImageMap   map;

		objects = getDetectiv().getVectorList();
		imageMap = new ImageMap(this, objects);
		map = imageMap.copyToTDGImageMap();
		// The map is copied before the references are released.
		imageMap.releaseReferences();
		return map;
	}



	// ******** Borders ******** //

	public
	void
	setBorderColor(Color col)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setBorderColor(obj, col);
			obj = m_selList.nextElement();
		}
	}



	public
	void
	setBorderColor(IdentObj obj, Color color)
	{
		// Stripping keeps only the object ID, so the color applies to the whole object class.
		if (obj.needsStripping()) {
			obj = new IdentObj(obj.getObjectID());
		}
		// With cascade on, the transparent-border flag is cleared before the color is stored.
		if (getCascade()) {
			setTransparentBorderColor(obj, false);
		}
		m_look.put(new LookKeyObj(Attr.BorderColor, obj), color);
		needRecalc();
	}



	// ******** Line Widths ******** //

	public
	void
	setLineWidth(int lnw)
	{
		IdentObj  obj;
		
		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			setLineWidth(obj, lnw);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setLineWidth(IdentObj obj, int lnw)
	{
	  if (obj.isSeriesRelated()) {
	        obj = new IdentObj(-3, obj.getSeriesID());
		} else if (obj.needsStripping()) {
		  obj = new IdentObj(obj.getObjectID());
		}
		m_look.put(new LookKeyObj(Attr.LineWidth, obj), new Integer(lnw));
		needRecalc();
	}



	public
	int
	getLineWidth(IdentObj obj)
	{
		Integer  w;

		w = (Integer)m_look.get(new LookKeyObj(Attr.LineWidth, obj));
		// Returns 0 when no width has been set.
		return (w != null) ? w.intValue() : 0;
	}

	public
	void
	setData(int seriesID, int groupID, double d)
	{
		setData(seriesID, groupID, d, true);
	}

	public
	void
	setData(int seriesID, int groupID, double d, boolean refresh)
	{
		setData(seriesID, groupID, new Double(d), refresh);
	}

	public
	void
	setData(int seriesID, int groupID, Object value)
	{
		setData(seriesID, groupID, value, true);
	}

	public
	void
	setData(int seriesID, int groupID, Object value, boolean refresh)
	{
		m_DataStorage.setData(seriesID, groupID, value);
		// The work storage is reset after every write. Passing refresh false skips the recalc, so
		// several writes can share one.
		resetWorkDataStorage();
		if (refresh) {
		  needRecalc();
		}
	}

	public
	void
	setDataLabel(int seriesID, int groupID, String s)
	{
		Hashtable         dl;
		String            pos;
   
		dl = (Hashtable)m_look.get("DataLabel");
		if (dl == null) {
			dl = new Hashtable();
		}
		// The key has the form "series+group", so series 2 and group 5 give "2+5".
		pos = new String(new StringBuffer().append(seriesID).append("+").append(groupID).toString());
		dl.put(pos, s);
		// The table is stored again so that a newly created one is kept. This call does not
		// trigger a recalc.
		m_look.put("DataLabel", dl);
	}


 
	public
	Rectangle
	getDataRange()
	{
	  if (m_DataRange != null) {
	    // x and y hold the column and row start, and width and height hold the column and row
	    // counts. Returns null when no range is set.
	    return new Rectangle(m_DataRange.getColStart(), m_DataRange.getRowStart(), m_DataRange.getNumCols(), m_DataRange.getNumRows());
	  } else {
	    return null;
	  }
	}

	public
	void
	setDataRange(int numSeries, int numGroups)
	{
	  setDataRange(0, 0, numSeries, numGroups);
	}

	public
	void
	setDataRange(int seriesStartID, int groupStartID, int numSeries, int numGroups)
	{
		m_DataRange = new DataRange(seriesStartID, groupStartID, numSeries, numGroups);
		if (m_chart != null) {
			m_chart.updateAccess();
		}
		// Setting a range marks the chart valid, even when no chart object exists yet.
		m_bValidChart = true;
		needRecalc();
	}

	public
	void
	setDataRangeToExtent()
	{
	  // Starts at 0,0 and passes the row stop as the series count and the column stop as the group
	  // count.
	  setDataRange(m_DataStorage.getDataExtents().getRowStop(), m_DataStorage.getDataExtents().getColStop());
	}

	public
	Rectangle
	getDataExtents()
	{
	  DataRange   dr;
	  
	  dr = m_DataStorage.getDataExtents();
	  return new Rectangle(dr.getColStart(), dr.getRowStart(), dr.getNumCols(), dr.getNumRows());
	}

	public
	void
	setDataValue(IdentObj obj, double value)
	{
		setDataValue(obj, DataItem.DI_GENERAL, value);
	}

	public
	void
	setDataValue(IdentObj obj, DataItem di, double value)
	{
	  // Does nothing when there is no chart or no data access.
	  if ((m_chart != null) && (m_chart.m_Access != null)) {
	    m_chart.m_Access.setDataAsDouble(obj.getSeriesID(), obj.getGroupID(), di, value);
	    needRecalc();
	  } else {
	    return;
	  }
	}

	public
	void
	updateAccess()
	{
	  JChart_Base    chart;

	  chart = getGraphObject();
	  if (chart != null) {
	    chart.updateAccess();
	    // Listeners are notified only when a chart exists.
	    TDGEventManager.notifyPerspectiveListener(this, 3977, null);
	  }
	}

	public
	Color
	getShadowColor(IdentObj obj)
	{
	  Color  c;
	  
	  c = (Color)m_look.get(new LookKeyObj(Attr.DropShadowColor, obj));
	  return (c != null) ? c : Color.black;
	}

	public
	void
	setShadowColor(IdentObj obj, Color c)
	{
		m_look.put(new LookKeyObj(Attr.DropShadowColor, obj), c);
		needRecalc();
	}

	// ******** Interactive Effects ******** //

	// Edit Mode

	public
	void
	setEditChart(PFJEditor editor, boolean bFlag)
	{
	  m_Editor = editor;
	  m_bEditChart = bFlag;
	  // The edit images are cropped only once, on the first enable.
	  if (m_bEditChart && (m_imageEditPlus == null)) {
	    setEditingImages();
	  }
	}

	public
	void
	setEditChart(boolean bFlag)
	{
	  // Edit mode cannot be turned on until the edit images exist.
	  m_bEditChart = (m_imageEditPlus == null) ? false : bFlag;
	}

	protected
	void
	setEditingImages()
	{
	  Image  img;
	  
    if (m_Editor != null) {
      img = m_Editor.getTDGImage("Edit.gif");
      // Edit.gif holds two 13x18 tiles: plus at x 0 and minus at x 13. With no editor, both images
      // stay null.
      m_imageEditPlus  = createImage(new FilteredImageSource(img.getSource(), new CropImageFilter( 0,0,13,18)));
      m_imageEditMinus = createImage(new FilteredImageSource(img.getSource(), new CropImageFilter(13,0,13,18)));
    }
	}

	public
	void
	setEditZoom(boolean zoomIn)
	{
		m_bEditZoomState = zoomIn;
	}

	// ******** Exceptional Risers ******** //
	public
	IdentObj
	getExceptionalRiser(int seriesID, int groupID)
	{
		Enumeration		e1;
		IdentObj			obj;
		IdentObj			ret;

		ret = null;
		e1 = getExceptionalRisers().elements();
		while (e1.hasMoreElements()) {
			// A linear scan that returns the first riser matching both IDs, or null.
			obj = (IdentObj)e1.nextElement();
			if ((obj.getSeriesID() == seriesID) && (obj.getGroupID() == groupID)) {
				ret = obj;
				break;
			}
		}
		return ret;
	}

	public
	Hashtable
	getExceptionalRisers()
	{
		return m_ExceptionalRisers;
	}

	public
	void
	setExceptionalRiser()
	{
		IdentObj  obj;

		obj = getSelectionID();
		// Only a selection tied to a series or group, with neither ID being NA, becomes an
		// exceptional riser.
		if (obj != null && (obj.isSeriesRelated() || obj.isGroupRelated()) && !(obj.isSERIES_NA() || obj.isGROUP_NA())) {
			setExceptionalRiser(obj.getSeriesID(), obj.getGroupID());
		}
	}

	public
	void
	setExceptionalRiser(int seriesID, int groupID)
	{
	  IdentObj     obj;
	  
	  obj = new IdentObj(ObjClassID.addExceptionalOffset(0), seriesID, groupID);
		// Duplicates are ignored. The riser object is its own key in the table.
		if (getExceptionalRiser(seriesID, groupID) == null) {
			m_ExceptionalRisers.put(obj, obj);
			needRecalc();
		}
	}

	public
	void
	setNoExceptionalRiser()
	{
		// Replaces the table rather than clearing it, so a table obtained earlier from
		// getExceptionalRisers keeps its entries.
		m_ExceptionalRisers = new Hashtable();
		needRecalc();
	}

	public
	boolean
	isExceptionalAllowed()
	{
		return getJGraphType().isExceptionalAllowed();
	}

	// ******** Fill ******** //

	public
	void
	setFillColor(Color color)
	{
		IdentObj  obj;
		IdentObj  obj2;
		JChart_Base    chart;
		
		obj = m_selList.firstElement();
   // An empty selection changes nothing.
   if (obj == null) {
    return;
   }
		// In color-by-height mode with a spectral legend, selecting the legend marker with object
		// ID 18 inserts a gradient pin at that marker's position, using the same color on both
		// sides. Any other selection in this mode does nothing.
		if (obj.isColorByHeightRelated() && isColorByHeight()) {
		  // color by height: the selected legend marker becomes a gradient pin
		  chart = getGraphObject();
		  if ((chart != null) && (chart.m_Legend != null) && chart.m_Legend.isSpectralLegend()) {
		    obj2 = getColorByHeight();
		    if (obj.getObjectID() == 18) {
		      insertGradientPin(obj2, chart.m_Legend.getMarkersLabels().getPinPosFromMarker(obj), color, color);
		    }
		  }
		} else {
		  obj =  m_selList.firstElement();
		  while (m_selList.hasMoreElements()) {
		    // Series-related selections are keyed on IdentObj(-3, id), using the group ID when
		    // coloring by group. Group-related and exceptional selections get their own keys.
		    if (obj.isSeriesRelated()) {
		      if (isColorByGroup()) {
		        obj = new IdentObj(-3, obj.getGroupID());
		      } else {
		        obj = new IdentObj(-3, obj.getSeriesID());
		      }
		    } else if (obj.isGroupRelated()) {
		      obj = new IdentObj(-3, -3, obj.getGroupID());
		    } else if (obj.isExceptional()) {
		      obj = new IdentObj(ObjClassID.addExceptionalOffset(0), obj.getSeriesID(), obj.getGroupID());
		    }
		    // An object ID of 260 is redirected to the object returned by getDataText().
		    if (obj.getObjectID() == 260) {
        obj = getDataText();
		    }
		    setFillColor(obj, color);
		    obj = m_selList.nextElement();
		  }
		}
	}

	public
	void
	setFillColor(IdentObj obj, Color color)
	{
		if (obj.needsStripping()) {
			obj = new IdentObj(obj.getObjectID());
		}
		// With cascade on, setting a fill color also clears the transparent-fill flag and sets
		// fill type 1.
		if (getCascade()) {
			setTransparentFillColor(obj, false);
			setFillType(obj, 1);
		}
		m_look.put(new LookKeyObj(Attr.FillColor, obj), color);
		needRecalc();
	}

	public
	void
	setFillType(int fillType)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setFillType(obj, fillType);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setFillType(IdentObj obj, int fillType)
	{
		// Only fill types 1 to 3 are accepted. Anything else throws AssertionException.
		if ((fillType >= 1) && (fillType <= 3)) {
			if (getCascade()) {
				setTransparentFillColor(obj, false);
			}
			m_look.put(new LookKeyObj(Attr.FillType, obj), new Integer(fillType));
			needRecalc();
		} else {
		  throw new AssertionException("setFillType", 1, 3, fillType);
		}
	}

	public
	void
	setGradientDirection(int gradientDirection)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			if (obj.isSeriesRelated()) {
  			if (isColorByGroup()) {
  				obj = new IdentObj(-3, obj.getGroupID());
  			} else {
  				obj = new IdentObj(-3, obj.getSeriesID());
  			}
			}
			setGradientDirection(obj, gradientDirection);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientDirection(IdentObj obj, int gradientDirection)
	{
		// Only directions 1 to 14 are accepted. Anything else throws AssertionException.
		if ((gradientDirection >= 1)
		 &&	(gradientDirection <= 14)) {
			if (getCascade()) {
				setTransparentFillColor(obj, false);
			}
			m_look.put(new LookKeyObj(Attr.GradientDirection, obj), new Integer(gradientDirection));
			needRecalc();
		} else {
		  throw new AssertionException("setGradientDirection", 1, 14, gradientDirection);
		}
	}


	public
	void
	insertGradientPin(IdentObj obj, double pinPos, Color leftColor, Color rightColor)
	{
		Assert.assert_((obj != null) && (leftColor != null) && (rightColor != null));
		Assert.assert_((pinPos >= 0.0) && (pinPos <= 1.0));

		// The lines below still return on a null obj, clamp pinPos into 0..1 and default null
		// colors to black.
		if (obj == null) {
			return;
		}
		if (pinPos < 0.0) {
		  pinPos = 0.0;
		} else if (pinPos > 1.0) {
		  pinPos = 1.0;
		}
		if (leftColor == null) {
		  leftColor = Color.black;
		}
		if (rightColor == null) {
			rightColor = Color.black;
		}
		int numPins = getGradientNumPins(obj);
		Assert.assert_(numPins >= 2);
		int i = 0;
		boolean exists = false;
		// Finds the first pin whose position equals or exceeds pinPos. If no pin does, i ends at
		// numPins and the new pin is appended after the last one.
		while ((i < numPins) && !exists) {
			double pp = getGradientPinPosition(obj, i);
			if (FP.equal(pp, pinPos)) {
				exists = true;
				break;
			} else if (pp > pinPos) {
				exists = false;
				break;
			}
			i++;
		}
		if (!exists) {
			// shift the following pins up by one to make room at index i
			numPins++;
			setGradientNumPins(obj, numPins);
			// The shift runs from the top down, so each slot j reads slot j-1 before anything
			// overwrites it. For example, pins at 0.0 and 1.0 with pinPos 0.5 give i = 1: slot 2
			// takes 1.0, then slot 1 is overwritten with the new pin.
			for (int j = numPins - 1; j >= i; j--) {
				Color lc = getGradientPinLeftColor(obj, j - 1);
				Color rc = getGradientPinRightColor(obj, j - 1);
				double pp = getGradientPinPosition(obj, j - 1);
				setGradientPinLeftColor(obj, lc, j);
				setGradientPinRightColor(obj, rc, j);
				setGradientPinPosition(obj, pp, j);
			}
			setGradientPinLeftColor(obj, leftColor, i);
			setGradientPinRightColor(obj, rightColor, i);
			setGradientPinPosition(obj, pinPos, i);
		} else {
			setGradientPinLeftColor(obj, leftColor, i);
			setGradientPinRightColor(obj, rightColor, i);
		}
	}

	public
	void
	setGradientNumPins(int numPins)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
		  if (obj.isSeriesRelated()) {
		    if (isColorByGroup()) {
		      obj = new IdentObj(-3, obj.getGroupID());
		    } else {
		      obj = new IdentObj(-3, obj.getSeriesID());
		    }
		  }
			setGradientNumPins(obj, numPins);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientNumPins(IdentObj obj, int numPins)
	{
		m_look.put(new LookKeyObj(Attr.GradientNumPins, obj), new Integer(numPins));
		needRecalc();
	}

	public
	void
	setGradientPinLeftColor(Color col, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinLeftColor(obj, col, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinLeftColor(IdentObj objParam, Color c, int lpinParam)
	{
	  IdentObj obj;
	  
	  // Works on a copy, so setting the pin index as the misc ID leaves the caller's IdentObj
	  // unchanged.
	  obj = new IdentObj(objParam);
	  obj.setMiscID(lpinParam);
		m_look.put(new LookKeyObj(Attr.GradientPinLeftColor, obj), c);
		needRecalc();
	}

	public
	void
	setGradientPinPosition(double pos, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinPosition(obj, pos, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinPosition(IdentObj objParam, double pos, int pinIndex)
	{
    IdentObj obj;
	  
    obj = new IdentObj(objParam);
    obj.setMiscID(pinIndex);
		m_look.put(new LookKeyObj(Attr.GradientPinPosition, obj), new Double(pos));
		needRecalc();
	}

	public
	void
	setGradientPinRightColor(Color col, int pinIndex)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
      }
			setGradientPinRightColor(obj, col, pinIndex);
			obj = m_selList.nextElement();
		}
	}

	public
	void
	setGradientPinRightColor(IdentObj objParam, Color c, int rpinParam)
	{
	  IdentObj obj;
	  
	  obj = new IdentObj(objParam);
	  obj.setMiscID(rpinParam);
		m_look.put(new LookKeyObj(Attr.GradientPinRightColor, obj), c);
		needRecalc();
	}

	public
	int
	getNextMarkerTemplateSlot()
	{
	  return m_markerTemplateArray.findNextTemplateSlot();
	}

	public
	int
	registerMarkerTemplate(Polygon polygon)
	{
	  return registerMarkerTemplate(new MarkerTemplate(polygon));
	}

	public
	int
	registerMarkerTemplate(MarkerTemplate mt)
	{
	  return m_markerTemplateArray.registerMarkerTemplate(mt);
	}

	public
	void
	setMarkerTemplate(int slot, Polygon polygon)
	{
	  setMarkerTemplate(slot, new MarkerTemplate(polygon));
	}

	public
	void
	setMarkerTemplate(int slot, MarkerTemplate mt)
	{
	  m_markerTemplateArray.setMarkerTemplate(slot, mt);
	}

	public
	void
	setMarkerShape(int markerShape)
	{
		setMarkerShape(getSelectionID(), markerShape);
	}

	public
	void
	setMarkerShape(IdentObj obj, int markerShape)
	{
    // A null selection changes nothing.
    if (obj != null) {
      if (obj.isSeriesRelated()) {
        if (isColorByGroup()) {
          obj = new IdentObj(-3, obj.getGroupID());
        } else {
          obj = new IdentObj(-3, obj.getSeriesID());
        }
        putToLookAndRepaint(obj, Attr.MarkerShape, new Integer(markerShape));
      } else {
        putToLookAndRepaint(obj, Attr.MarkerShape, new Integer(markerShape));
      }
    }
	}
 
  public
  void
  setLegendRect(Rectangle r)
  {
    setLegendRect(r, true);
  }

	public
	void
	setLegendRect(Rectangle r, boolean bRecalc)
	{
		setRect(new IdentObj(12), r);
		// Passing false leaves the recalc to the caller.
		if (bRecalc) {
      needRecalc();
		}
	}
	
	public
	void
	setQuadrantLineValueX(int index, double value)
	{
	  IdentObj      obj;
	  
	  // The line index goes into the misc ID of a copy of the quadrant line object.
	  obj = new IdentObj(getQuadrantLine());
	  obj.setMiscID(index);
	  m_look.put(new LookKeyObj(Attr.QuadrantLineValueX, obj), new Double(value));
	  needRecalc();
	}

	public
	void
	setQuadrantLineValueY(int index, double value)
	{
	  IdentObj      obj;
	  
	  obj = new IdentObj(getQuadrantLine());
	  obj.setMiscID(index);
	  m_look.put(new LookKeyObj(Attr.QuadrantLineValueY, obj), new Double(value));
	  needRecalc();
	}

	public
	Color
	getSeriesBorderColor(int seriesID)
	{
	  return getBorderColor(new IdentObj(-3, seriesID, -3));
	}

	public
	void
	setSeriesBorderColor(int seriesID, Color c)
	{
	  setBorderColor(new IdentObj(-3, seriesID, -3), c);
	}

	public
	Color
	getSeriesFillColor(int seriesID)
	{
	  return getFillColor(new IdentObj(-3, seriesID, -3));
	}

	public
	void
	setSeriesFillColor(int seriesID, Color c)
	{
	  setFillColor(new IdentObj(-3, seriesID, -3), c);
	}

	public
	boolean
	getSeriesAreRows()
	{
	  // Expects a Boolean to be stored under GLOBAL for SeriesAreRows.
	  return ((Boolean)getFromLook(IdentObj.GLOBAL, Attr.SeriesAreRows)).booleanValue();
	}

	public
	void
	setSeriesAreRows(boolean areRows)
	{
    setSeriesAreRows(areRows, true);
	}

  public
  void
  setSeriesAreRows(boolean areRows, boolean makeSwap)
  {
    // The current flag must be read before the new one is stored. Labels are swapped only when the
    // value really changes.
    if (makeSwap && (getSeriesAreRows() != areRows)) {
      swapLabels();
    }
    putToLookAndRepaint(IdentObj.GLOBAL, Attr.SeriesAreRows, new Boolean(areRows));
  }
  
  private
  void
  swapLabels()
  {
    String        str1;
    Vector        seriesVector;
    Vector        groupVector;
    int           i;

    // The O1 and O2 titles are always swapped; series and group labels are swapped only when no
    // data callback is set.
    str1 = getO1TitleString();
    setO1TitleString(getO2TitleString());
    setO2TitleString(str1);
    if (m_TrueDataCallback == null) {
      seriesVector = new Vector();
      groupVector  = new Vector();
      // Labels are collected from index 0 up to the first missing one, so a gap ends the run.
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.SeriesLabel, getSeries(i))) != null) {
        seriesVector.addElement(getSeriesLabel(i));
        ++i;
      }
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.GroupLabel, getGroup(i))) != null) {
        groupVector.addElement(getGroupLabel(i));
        ++i;
      }
      // All labels are read before any are removed, and all are removed before any are written.
      // Otherwise old series labels would mix with new ones. For example, 3 series and 2 group
      // labels become 2 series and 3 group labels.
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.SeriesLabel, getSeries(i))) != null) {
        removeFromLook(getSeries(i), Attr.SeriesLabel);
        ++i;
      }
      i = 0;
      while (m_look.get(new LookKeyObj(Attr.GroupLabel, getGroup(i))) != null) {
        removeFromLook(getGroup(i), Attr.GroupLabel);
        ++i;
      }
      i = 0;
      while (i < groupVector.size()) {
        setSeriesLabel(i, (String)groupVector.elementAt(i));
        ++i;
      }
      i = 0;
      while (i < seriesVector.size()) {
        setGroupLabel(i, (String)seriesVector.elementAt(i));
        ++i;
      }
    }
  }

	  public
	void
	setTextureDisplayMode(int displayMode)
	{
		IdentObj  obj;

		obj = m_selList.firstElement();
		while (m_selList.hasMoreElements()) {
			if (obj.isSeriesRelated()) {
  			if (isColorByGroup()) {
  				obj = new IdentObj(-3, obj.getGroupID());
  			} else {
  				obj = new IdentObj(-3, obj.getSeriesID());
  			}
			}
			setTextureDisplayMode(obj, displayMode);
			obj = m_selList.nextElement();
		}
	}

}
