/*
 * Turns a numeric value into label text for the graph, choosing by getLabelType among axis, slice,
 * pie, marker text and auto labels. Each branch takes a ViewFormat from the matching axis or label
 * object and passes the value to the graph's GraphFormatManager. It builds a QDR from the series
 * and group, swapped when data rows are not shown as series. getMarkerTextViewFormat picks the
 * marker text format by graph type and group and also stores a value type in m_valueType, which
 * toString reads straight after.
 */
package oracle.dss.graph;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.QDR;
import oracle.dss.util.SeriesOutOfRangeException;

import tdg.NumberFormatCallBack;

public class GraphNumberFormatCallback extends NumberFormatCallBack
{
   protected Graph	m_graph;
   /**
    * Set by the latest getMarkerTextViewFormat call and passed to formatDataValue. It stays -1
    * when no branch assigns one.
    */
   protected int    m_valueType;

   public GraphNumberFormatCallback(Graph view)
   {
      m_graph = view;
   }

   /**
    * Gets the ViewFormat object specifying how to format marker Text.
    *
    * @return A ViewFormat corresponding to the marker text.
    */
   private ViewFormat _getMarkerTextViewFormat(int axis)
   {
       // The index selects one of the marker text formats; getMarkerTextViewFormat uses indexes 0
       // through 4.
       return ((m_graph.getMarkerText())).getViewFormat(axis);
   }

   /**
    * Types in the first case list use format 1 with value type 59. Those in the second use format
    * 2 with 60 for a Y2 series and format 1 with 59 otherwise. The remaining types repeat their
    * formats across groups, chosen by group modulo the period.
    */
   public ViewFormat getMarkerTextViewFormat(int series, int group)
   {
      ViewFormat viewFormat = null;
      int graphType = m_graph.getGraphType();
      m_valueType = -1; // default

	  // Pick the marker text format and value type by graph type and, for
	  // graphs with several values per marker, by the group's position.
	  switch (graphType)
	  {
	     case 0:
	     case 1:
	     case 2:
	     case 4:
	     case 5:
	     case 6:
	     case 7:
	     case 9:
	     case 10:
	     case 12:
	     case 13:
	     case 14:
	     case 17:
	     case 18:
	     case 23:
	     case 24:
	     case 25:
	     case 30:
	     case 31:
	     case 32:
	     case 35:
	     case 36:
	     case 37:
	     case 40:
	     case 41:
	     case 42:
	     case 47:
	     case 48:
	     case 49:
	     case 54:
	     case 67:
	     case 68:
	     case 70:
	     case 72:
	     case 73:
	     case 76:
	     case 79:
	     case 93:
	     case 94:
	         viewFormat = _getMarkerTextViewFormat(1);
		 	 m_valueType = 59;
		 	 break;

	     case 19:
	     case 20:
	     case 21:
	     case 22:
	     case 26:
	     case 27:
	     case 28:
	     case 29:
	     case 33:
	     case 34:
	     case 38:
	     case 39:
	     case 43:
	     case 44:
	     case 45:
	     case 46:
	     case 50:
	     case 51:
	     case 52:
	     case 53:
	     case 69:
	     case 74:
	     case 75:
	     case 77:
	     case 78:
	     case 80:
	     case 81:
			// An out-of-range series is swallowed here, leaving a null format and value type -1.
			try
			{
				if (m_graph.getSeries().isAssignedToY2(series))
				{
		  		   viewFormat = _getMarkerTextViewFormat(2);
				   m_valueType = 60;
				}
				else
				{
		  		   viewFormat = _getMarkerTextViewFormat(1);
		 		   m_valueType = 59;
			    }
			}catch (SeriesOutOfRangeException e){}
		 	 break;

		 case 61:
		 case 65:
			 // Even groups use format 0 with value type 58 and odd groups use format 1 with 59. A
			 // negative group gives a negative remainder that matches neither case, leaving the
			 // format null.
			 switch (group%2)
			 {
			    case 0:
		  		   viewFormat = _getMarkerTextViewFormat(0);
				   m_valueType = 58;
				   break;
		  		// multiple series case, no special treatment needed
				case 1:
		  		   viewFormat = _getMarkerTextViewFormat(1);
		 		   m_valueType = 59;
			       break;
			 }
		 	 break;

		 case 62:
		 case 66:
			 switch (group%2)
			 {
			    case 0:
		  		   viewFormat = _getMarkerTextViewFormat(0);
				   m_valueType = 58;
				   break;
		  		// multiple series case, need to know if AssignedToY2
				case 1:
					try
					{
						if (m_graph.getSeries().isAssignedToY2(series))
						{
		  		  		   viewFormat = _getMarkerTextViewFormat(2);
				   		   m_valueType = 60;
						}
						else
						{
		  		   		   viewFormat = _getMarkerTextViewFormat(1);
		 		   		   m_valueType = 59;
			    		}
					}catch (SeriesOutOfRangeException e){}
			    	break;
				}
		 	 	break;

		 case 71:
		 case 83:
			 // Every fifth group uses format 4 with value type 60. Group 9 gives 9 % 5 = 4, while
			 // group 7 gives 2 and uses format 1 with 59.
			 switch (group%5)
			 {
			   case 0:
			   case 1:
			   case 2:
			   case 3:
		  		viewFormat = _getMarkerTextViewFormat(1);
				m_valueType = 59;
				break;
			   case 4:
				viewFormat = _getMarkerTextViewFormat(4);
				m_valueType = 60;
				break;
			 }
		 	 break;

		 case 82:
			 switch (group%3)
			 {
			   case 0:
			   case 1:
		  		viewFormat = _getMarkerTextViewFormat(1);
				m_valueType = 59;
				break;
			   case 2:
				viewFormat = _getMarkerTextViewFormat(4);
				m_valueType = 60;
				break;
			 }
		 	 break;

		 case 84:
			 switch (group%3)
			 {
			   case 0:
			   case 1:
		  		viewFormat = _getMarkerTextViewFormat(1);
				m_valueType = 59;
				break;
			   case 2:
				viewFormat = _getMarkerTextViewFormat(4);
				m_valueType = 60;
				break;
			 }
		 	 break;

		 case 88:
			 switch (group%4)
			 {
			   case 0:
			   case 1:
			   case 2:
		  		viewFormat = _getMarkerTextViewFormat(1);
				m_valueType = 59;
				break;
			   case 3:
				viewFormat = _getMarkerTextViewFormat(4);
				m_valueType = 60;
				break;
			 }
			 break;

		 case 89:
		 case 91:
			 // Remainder 0 uses format 0 and remainder 2 uses format 3 with value type 61. For
			 // remainder 1, type 89 always uses format 1, while 91 checks the series' Y2
			 // assignment.
			 switch (group%3)
			 {
			   case 0:
		  		viewFormat = _getMarkerTextViewFormat(0);
				m_valueType = 58;
				break;
			   case 1:
			   {
				   if (graphType == 89)
				   {
		  		  	   viewFormat = _getMarkerTextViewFormat(1);
				   	   m_valueType = 59;
					}
					else
					try
					{
						if (m_graph.getSeries().isAssignedToY2(series))
						{
		  		  		   viewFormat = _getMarkerTextViewFormat(2);
				   		   m_valueType = 60;
						}
						else
						{
		  		   		   viewFormat = _getMarkerTextViewFormat(1);
		 		   		   m_valueType = 59;
			       		}
					}catch (SeriesOutOfRangeException e){}
			   }
				break;
			   case 2:
		  		viewFormat = _getMarkerTextViewFormat(3);
				m_valueType = 61;
				break;
			 }
		 	 break;

		 default:
		    // An unlisted graph type gets a fresh ViewFormat, leaves m_valueType at -1 and is
		    // logged.
		    viewFormat = new ViewFormat();

			// Can't get here, log an error
			m_graph.getErrorHandler().log("Unexpected GraphType",
									 "oracle.dss.graph.GraphNumberFormatCallback",
									 "getMarkerTextViewFormat");
		    break;
	  }
	  return viewFormat;
   }

   public String toString(double d)
   {
	   int    labelType = getLabelType();
	   String stringValue = "BadLabelType";
	   boolean boolOpposite = false;
	   String axisValue = null, strSeries = null, strAttribute = null;
   	   boolean dataRowShownAsASeries =  m_graph.isDataRowShownAsASeries();
	   GraphFormatManager gmr = (GraphFormatManager)m_graph.getGraphFormatManager();

	   // All cases share the switch block's scope, so graphType, da, di, qdr, p1 and s1 are
	   // declared in one case and reassigned in later ones. Wrapping a case in braces would hide
	   // them from the cases that follow.
	   switch (labelType)
	   {
	      case 0: // AXIS labels
			   int    axisDataType;
			   ViewFormat axisViewFormat;
			   // Y1, Y2 and X1 labels each take that axis's format with data type 63, 64 or 62,
			   // and any other axis label falls back to Y1.
			   if (isY1AxisLabel())
			   {
			       axisDataType = 63;
			       m_graph.getY1Axis();
			       axisViewFormat = m_graph.getY1Axis().getViewFormat();
			   }
			   else if (isY2AxisLabel())
			   {
			       axisDataType = 64;
			       m_graph.getY2Axis();
			       axisViewFormat = m_graph.getY2Axis().getViewFormat();
			   }
			   else if (isX1AxisLabel())
			   {
			       axisDataType = 62;
			       m_graph.getX1Axis();
			       axisViewFormat = m_graph.getX1Axis().getViewFormat();
			   }
			   else // default axis case
			   {
			       axisDataType = 63;
			       m_graph.getY1Axis();
			       axisViewFormat = m_graph.getY1Axis().getViewFormat();
			   }

			      double axisMax = getAxisMax ();
			      double axisMin = getAxisMin();
			      boolean multiPane = false;
			      int graphType = m_graph.getGraphType();
			      // These types are formatted as multi-pane, and case 3 checks the same list to
			      // set boolOpposite.
			      if ((graphType == 23) ||
			         (graphType == 30) || 
	     	         (graphType == 35) ||
	     	         (graphType == 40) ||
	     	         (graphType == 47) ||
					 (graphType == 54))
					 multiPane = true;

				  String axisLabelValue = gmr.formatAxisValue(d, axisViewFormat,
    	      					              axisMax, axisMin, axisDataType, multiPane);
				   return axisLabelValue;

	    case 1: // slice labels
			   // Get the viewformat.
			   int textType = m_graph.getSliceLabel().getTextType ();

			   // Text types 1 and 3 set boolOpposite, and type 3 also gets a leading space on the
			   // result.
			   if (textType==1 ||
			       textType==3)
				   boolOpposite = true;
			   ViewFormat viewformat = m_graph.getSliceLabel().getViewFormat ();

			   // Convert the target label p/s/a coordinates to qdrs.
			   GraphModel gm = m_graph.getGraphModel ();
			   DataAccess da = gm.getDataAccess();
			   int p,s;
				// DataComponentInfo takes the pair in this order, so series and group swap when
				// data rows are not shown as series.
				if (dataRowShownAsASeries)
				{
					p = getSeries();
					s = getGroup();
				}
				else
				{
					p = getGroup();
					s = getSeries();
			    }

			   DataComponentInfo di = new DataComponentInfo(p,s);
			   QDR qdr = di.getQDR (da);
			   String str2 = gmr.formatPieValue (d, viewformat, boolOpposite, qdr, false);

			   // Decorate as requested.
			   if (textType==3)
			        str2 = " "+str2;
			   return str2;

	  case 2: // pie labels
			 // Get the viewformat.
			 ViewFormat viewFormat = m_graph.getSliceLabel().getViewFormat();
			 return gmr.formatPieValue(d, viewFormat, false, null, false);

	  case 3: // marker text labels
			 graphType  = m_graph.getGraphType();
			 if (graphType == 23 || graphType == 30 ||      
	     	     graphType == 35 || graphType == 40 ||
				 graphType == 47 ||  
	     	     graphType == 54)
				 boolOpposite = true;

			 // This call sets m_valueType, which formatDataValue reads below, so the two calls
			 // must stay in this order.
			 ViewFormat markerTextviewFormat = getMarkerTextViewFormat(getSeries(), getGroup());
			 int p1,s1;
			 if (dataRowShownAsASeries)
			 {
				p1= getSeries();
				s1= getGroup();
			 }
			 else
			 {
				p1= getGroup();
				s1= getSeries();
			 }

			 da = m_graph.getGraphModel().getDataAccess();
			 di = new DataComponentInfo(p1, s1);
			 qdr = di.getQDR(da);

			 return gmr.formatDataValue(d, markerTextviewFormat, m_valueType,
			    		s1, p1, boolOpposite, qdr, false);

	   case 4: // auto labels
			p1= dataRowShownAsASeries ? getSeries() : getGroup();
			s1= dataRowShownAsASeries ? getGroup() : getSeries();
			da = m_graph.getGraphModel().getDataAccess();
			di = new DataComponentInfo(p1, s1);
			qdr = di.getQDR(da);
			// Types 55 to 60 and 93 or above take the pie path. Both calls here pass true as the
			// last argument, unlike the other cases, and boolOpposite is always false in this
			// case.
			int currentGraphType = m_graph.getGraphType();
			// these graph types format auto labels like slice labels
			if (currentGraphType >= 55 &&
			currentGraphType <= 60 ||
			currentGraphType >= 93 ||
			currentGraphType >= 94) {
				return gmr.formatPieValue(d, m_graph.getSliceLabel().getViewFormat(), boolOpposite, qdr, true);
			} else {
				markerTextviewFormat = getMarkerTextViewFormat(getSeries(), getGroup());
				return gmr.formatDataValue(d, markerTextviewFormat, m_valueType, s1, p1, boolOpposite, qdr, true);
			}
	   default:
		  // Values above 1, and zero, print as a plain double, and anything else becomes a rounded
		  // percentage. For 0.256, 25.6 + 0.5 = 26.1 truncates to "26%", and 1 gives "100%". The
		  // cast truncates toward zero, so -0.256 gives -25.1 and then "-25%".
		  if (d > 1 || d == 0)
            stringValue = new Double(d).toString();
		  else
		  {
		     // round the double value and convert to Integer
		     Integer intvalue = new Integer ((int)((d*100) + 0.5));
		     stringValue = intvalue.toString() + "%";
		  }
		  return stringValue;
  	 }
   }
}
