/*
 * Translates in both directions between the graph's numeric graph type code and a base type plus
 * subtype pair. _initialize reads m_graphType and writes m_type and m_subtype. For codes that can
 * mean more than one base type, it also checks the graph's data line display and series markers.
 * _apply works the other way, computes m_graphType from the pair, adjusts markers and data lines,
 * and then pushes the code to the graph. The constructor and getTypeAndSubtype both reread the
 * graph's live type before mapping, while setTypeAndSubtype stores the pair and applies it at
 * once. The three shared fields keep their old values whenever a switch finds no matching case.
 */
package oracle.dss.graph.gui;

import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 *  Adapter class for the graph type and subtype converter. Eliminates knowledge of how a
 *  single type/subtype maps into the graph types of the graph.
 *  All graph types are mapped to the base number set of types and subtypes.
 *
 * @see GraphTypeAndSubtype
 * @see oracle.dss.graph.GraphTypeConverter
 */

public class GraphTypeConverterAdapter implements GraphTypeConverter {

  /**
   * Graph that every method reads from or writes to, so it must be non-null from construction on.
   */
  protected UIGraph m_graph;
  /**
   * Base type index, one of the private constants BAR through THREED (0 to 12); _apply switches on
   * the same values written as literals.
   */
  protected int m_type;
  protected int m_subtype;
  /**
   * Graph type code last read from the graph or computed by _apply; _setCombinationType compares
   * it with the graph's live code to tell whether the type is changing.
   */
  protected int m_graphType;

  // internal map of graph types
  // indirection into the base number set
  private int BAR = 0;
  /**
   * Each constant is one more than the previous, so BAR=0, HORIZONTAL_BAR=1 and so on up to
   * THREED=12; these must stay in step with the literal case labels in _apply.
   */
  private int HORIZONTAL_BAR = BAR+1;
  private int LINE = HORIZONTAL_BAR+1;
  private int POINT = LINE+1;
  private int AREA = POINT+1;
  private int COMBINATION = AREA+1;
  private int PIE = COMBINATION+1;
  private int POLAR = PIE+1;
  private int RADAR = POLAR+1;
  private int SCATTER = RADAR+1;
  private int BUBBLE = SCATTER+1;
  private int STOCK = BUBBLE+1;
  private int THREED = STOCK+1;

  /**
   * constructs a Graph type map with a specified graph using its current graph type.
   *
   * @param graph graph to map graph type into base set
   */
  GraphTypeConverterAdapter(UIGraph graph) {
    m_graph = graph;
    // Must be read before _initialize, which switches on m_graphType.
    m_graphType = m_graph.getGraphType();
    _initialize();
  }

  /**
   * Get the direct base type and subtype.
   */
  public GraphTypeAndSubtype getTypeAndSubtype() {
    // Reread on every call so a type set directly on the graph is reflected; for example a graph
    // now at code 24 yields HORIZONTAL_BAR subtype 0, returned as (1, 0).
    m_graphType = m_graph.getGraphType();
    _initialize();
    return new GraphTypeAndSubtype(m_type, m_subtype);
  }

  /**
   * Set the type and subtype within the set of bases - reset the graph to the
   * desired graph type.
   * @param tst descriptor of graph type and subtype
   */
  public void setTypeAndSubtype(GraphTypeAndSubtype tst) {
    m_type = tst.type;
    m_subtype = tst.subtype;
    // _apply both computes the code and updates the graph, so there is no separate commit step.
    _apply();
  }

  /**
   * Returns true if the graph type is POINT, i.e. the data lines are not displayed.
   * @return boolean
   */
  public boolean isPointType() {
    // Depends only on whether data lines are displayed, not on the type code; _initialize consults
    // it only for codes 41, 43 and 45.
    if (m_graph.isLineDataLineDisplayed()) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns true if the graph has a combination type, i.e. any series
   * has a marker type set.
   * @return boolean
   */
  public boolean isCombinationType() {
    try {
      // True as soon as any series has a non-zero marker type; with no series the loop never runs
      // and the result is false, as it is when a series index is out of range.
      for (int i = 0; i < m_graph.getSeriesObjectCount(); i++) {
        if (m_graph.getUISeries().getMarkerType(i) != 0) {
          return true;
        }
      }
      return false;
    } catch (SeriesOutOfRangeException e) {
      return false;
     }
  }

  /**
   * private method to set point type to the graph
   */
  private void _setPointType(boolean bool) {
      // A point graph is one with data lines hidden, so the flag is inverted.
      m_graph.setLineDataLineDisplayed(!bool);
  }

  /**
   * private method to set combination type to the graph
   */
  private void _setCombinationType(boolean bool) {
    // _apply calls this before setGraphType, so getGraphType still returns the old code while
    // m_graphType holds the new one. When they match, the type is not changing and markers are
    // left alone. Codes 17 and 19 are always examined because BAR and COMBINATION share them.
    if (m_graph.getGraphType() == m_graphType &&
    	m_graphType != 17 &&
    	m_graphType != 19)
      return;

    if (bool) {
    	// If switching combination to combination, do nothing.
    	if (m_graphType == 17 || 
    		m_graphType == 19) {
    		// A graph that already has markers keeps its existing marker choices instead of having
    		// them recycled.
    		if (isCombinationType())
	    		return;
    	}
		try {
			// cycle the marker types 1, 2, 3 over the series
			for (int s = 0; s < m_graph.getRowCount(); s = s+3) {
				m_graph.getUISeries().setMarkerType(1, s);
				m_graph.getUISeries().setMarkerType(2, s+1);
				m_graph.getUISeries().setMarkerType(3, s+2);
			}

		}
		catch (SeriesOutOfRangeException soore) { }
		catch (EdgeOutOfRangeException eoore) { }
	} else { // reset all marker types
	    try {
		    // Clearing every non-zero marker makes isCombinationType false afterwards, so a later
		    // _initialize maps code 17 or 19 to BAR.
		    for (int s = 0; s < m_graph.getRowCount(); s++) {
	    		if (m_graph.getUISeries().getMarkerType(s) !=
	    			0) {
	    			m_graph.getUISeries().setMarkerType(0, s);
	    		}
		    }
		}
		catch (SeriesOutOfRangeException soore) { }
		catch (EdgeOutOfRangeException eoore) { }
	}
  }


  // map all the graph types into the base number set.
  private void _initialize() {
    // A code with no case leaves m_type and m_subtype as they were; on first construction they are
    // still 0, which reads as BAR subtype 0.
    switch (m_graphType) {
/*  start 3D */
      case 0:
           m_type = THREED;
           m_subtype = 0;
           break;
      case 4:
           m_type = THREED;
           m_subtype = 1;
           break;
      case 6:
           m_type = THREED;
           m_subtype = 2;
           break;
      case 7:
           m_type = THREED;
           m_subtype = 3;
           break;
      case 12:
           m_type = THREED;
           m_subtype = 4;
           break;
    /*  start 2D */
      case 17:
           // Codes 17 and 19 serve both BAR and COMBINATION, told apart by series markers; the
           // subtype is 0 or 1 either way, matching the COMBINATION branch in _apply.
           if (isCombinationType()) {
             m_type = COMBINATION;
           } else {
             m_type = BAR;
           }
           m_subtype = 0;
           break;
      case 18:
           m_type = BAR;
           m_subtype = 4;
           break;
      case 19:
           if (isCombinationType()) {
             m_type = COMBINATION;
           } else {
             m_type = BAR;
           }
           m_subtype = 1;
           break;
      case 20:
           m_type = BAR;
           m_subtype = 5;
           break;
      case 21:
           m_type = BAR;
           m_subtype = 2;
           break;
      case 22:
           m_type = BAR;
           m_subtype = 6;
           break;
      case 23:
           m_type = BAR;
           m_subtype = 3;
           break;
      case 24:
           m_type = HORIZONTAL_BAR;
           m_subtype = 0;
           break;
      case 25:
           m_type = HORIZONTAL_BAR;
           m_subtype = 4;
           break;
      case 26:
           m_type = HORIZONTAL_BAR;
           m_subtype = 1;
           break;
      case 27:
           m_type = HORIZONTAL_BAR;
           m_subtype = 5;
           break;
      case 28:
           m_type = HORIZONTAL_BAR;
           m_subtype = 2;
           break;
      case 29:
           m_type = HORIZONTAL_BAR;
           m_subtype = 6;
           break;
      case 30:
           m_type = HORIZONTAL_BAR;
           m_subtype = 3;
           break;
      case 31:
           m_type = AREA;
           m_subtype = 0;
           break;
      case 32:
           m_type = AREA;
           m_subtype = 3;
           break;
      case 33:
           m_type = AREA;
           m_subtype = 1;
           break;
      case 34:
           m_type = AREA;
           m_subtype = 4;
           break;
      case 35:
           m_type = AREA;
           m_subtype = 2;
           break;
      case 41:
           // Codes 41, 43 and 45 serve both LINE and POINT, told apart by data line display; the
           // other line codes are always LINE because POINT has only subtypes 0 to 2 in _apply.
           if (isPointType()) {
             m_type = POINT;
           } else {
             m_type = LINE;
           }
           m_subtype = 0;
           break;
      case 42:
           m_type = LINE;
           m_subtype = 4;
           break;
      case 43:
           if (isPointType()) {
             m_type = POINT;
           } else {
             m_type = LINE;
           }
           m_subtype = 1;
           break;
      case 44:
           m_type = LINE;
           m_subtype = 5;
           break;
      case 45:
           if (isPointType()) {
             m_type = POINT;
           } else {
             m_type = LINE;
           }
           m_subtype = 2;
           break;
      case 46:
           m_type = LINE;
           m_subtype = 6;
           break;
      case 47:
           m_type = LINE;
           m_subtype = 3;
           break;
/*  start Dials */
      case 55:
           m_type = PIE;
           m_subtype = 0;
           break;
      case 56:
           m_type = PIE;
           m_subtype = 3;
           break;
      case 57:
           m_type = PIE;
           m_subtype = 1;
           break;
      case 58:
           m_type = PIE;
           m_subtype = 4;
           break;
      case 61:
           m_type = SCATTER;
           m_subtype = 0;
           break;
      case 62:
           m_type = SCATTER;
           m_subtype = 1;
           break;
      case 65:
           m_type = POLAR;
           m_subtype = 0;
           break;
      case 67:
           m_type = RADAR;
           m_subtype = 0;
           break;
      case 70:
           m_type = STOCK;
           m_subtype = 2;
           break;
      case 71:
           m_type = STOCK;
           m_subtype = 3;
           break;
      case 76:
           m_type = STOCK;
           m_subtype = 0;
           break;
      case 88:
           m_type = STOCK;
           m_subtype = 1;
           break;
      case 89:
           m_type = BUBBLE;
           m_subtype = 0;
           break;
      case 91:
           m_type = BUBBLE;
           m_subtype = 1;
           break;
      case 93:
           m_type = PIE;
           m_subtype = 2;
           break;
      case 94:
           m_type = PIE;
           m_subtype = 5;
           break;
    }
  }


  // translate the base type and subtype to the appropriate graph type for the
  // instance.
  private void _apply() {
    // Within each type the subtype selects the code, and a subtype without a case keeps the
    // previous m_graphType; POLAR and RADAR ignore the subtype.
    switch (m_type) {
      case 0: // BAR
           switch (m_subtype) {
             case 0:
                  m_graphType = 17;
                  break;
             case 1:
                  m_graphType = 19;
                  break;
             case 2:
                  m_graphType = 21;
                  break;
             case 3:
                  m_graphType = 23;
                  break;
             case 4:
                  m_graphType = 18;
                  break;
             case 5:
                  m_graphType = 20;
                  break;
             case 6:
                  m_graphType = 22;
           }
           // Every non-combination branch clears markers, so reading the type back through
           // _initialize does not report COMBINATION.
           _setCombinationType(false);
           break;
      case 1: // HORIZONTAL_BAR
           switch (m_subtype) {
             case 0:
                  m_graphType = 24;
                  break;
             case 1:
                  m_graphType = 26;
                  break;
             case 2:
                  m_graphType = 28;
                  break;
             case 3:
                  m_graphType = 30;
                  break;
             case 4:
                  m_graphType = 25;
                  break;
             case 5:
                  m_graphType = 27;
                  break;
             case 6:
                  m_graphType = 29;
                  break;
           }
           _setCombinationType(false);
           break;
      case 2: // LINE
           switch (m_subtype) {
             case 0:
                  m_graphType = 41;
                  break;
             case 1:
                  m_graphType = 43;
                  break;
             case 2:
                  m_graphType = 45;
                  break;
             case 3:
                  m_graphType = 47;
                  break;
             case 4:
                  m_graphType = 42;
                  break;
             case 5:
                  m_graphType = 44;
                  break;
             case 6:
                  m_graphType = 46;
           }
           // This flag is what separates LINE from POINT on read-back; for example (3, 1) sets
           // code 43 with lines hidden and reads back as POINT subtype 1.
           _setPointType(false);
           _setCombinationType(false);
           break;
      case 3: // POINT
           switch (m_subtype) {
             case 0:
                  m_graphType = 41;
                  break;
             case 1:
                  m_graphType = 43;
                  break;
             case 2:
                  m_graphType = 45;
                  break;
           }
           _setPointType(true);
           _setCombinationType(false);
           break;
      case 4: // AREA
           switch (m_subtype) {
             case 0:
                  m_graphType = 31;
                  break;
             case 1:
                  m_graphType = 33;
                  break;
             case 2:
                  m_graphType = 35;
                  break;
             case 3:
                  m_graphType = 32;
                  break;
             case 4:
                  m_graphType = 34;
           }
           _setCombinationType(false);
           break;
      case 5: // COMBINATION
           switch (m_subtype) {
             case 0:
                  m_graphType = 17;
                  break;
             case 1:
                  m_graphType = 19;
                  break;
           }
           // Data lines are shown before markers are cycled, so the combination graph is never
           // left in point form.
           _setPointType(false);
           _setCombinationType(true);
           break;
      case 6: // PIE
           switch (m_subtype) {
             case 0:
                  m_graphType = 55;
                  break;
             case 1:
                  m_graphType = 57;
                  break;
             case 2:
                  m_graphType = 93;
                  break;
             case 3:
                  m_graphType = 56;
                  break;
             case 4:
                  m_graphType = 58;
                  break;
             case 5:
                  m_graphType = 94;
                  break;
           }
           _setCombinationType(false);
           break;
      case 7: // POLAR
           m_graphType = 65;
           _setCombinationType(false);
           break;
      case 8: // RADAR
           m_graphType = 67;
           _setCombinationType(false);
           break;
      case 9: // SCATTER
           switch (m_subtype) {
           	 case 0:
                  m_graphType = 61;
                  break;
             case 1:
                  m_graphType = 62;
           }
           _setCombinationType(false);
           break;
      case 10: // BUBBLE
           switch (m_subtype) {
             case 0:
                  m_graphType = 89;
                  break;
             case 1:
                  m_graphType = 91;
                  break;
           }
           _setCombinationType(false);
           break;
      case 11: // STOCK
           switch (m_subtype) {
           	 case 0:
                  m_graphType = 76;
                  break;
             case 1:
                  m_graphType = 88;
                  break;
             case 2:
                  m_graphType = 70;
                  break;
             case 3:
                  m_graphType = 71;
                  break;
           }
           _setCombinationType(false);
           break;
      case 12: // THREED
           switch (m_subtype) {
             case 0:
                  m_graphType = 0;
                  break;
             case 1:
            	  m_graphType = 4;
            	  break;
             case 2:
                  m_graphType = 6;
                  break;
             case 3:
                  m_graphType = 7;
                  break;
             case 4:
                  m_graphType = 12;
                  break;
           }
           _setCombinationType(false);
           break;
    }

    // Writes to the graph only when the code actually differs from the graph's current type.
    if (m_graph.getGraphType() != m_graphType) {
      m_graph.setGraphType(m_graphType);
    }
  }
}
