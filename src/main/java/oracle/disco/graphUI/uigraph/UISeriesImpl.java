/*
 * Copies each series' display settings from a graph into six parallel lists, so they can be edited
 * apart from the graph and read back by series index. The constructor takes the series count from
 * the UIGraph's row or column count and clamps it. It then pushes that count to the Graph and
 * copies each setting for series 0 up to count minus one from the Graph's own UISeries. Each get
 * and set pair then works on one list, so all six lists share one index space. Setters replace an
 * existing slot and never add one.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.util.Vector;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UISeries;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;

public class UISeriesImpl implements UISeries
{
    /**
     * Six parallel lists indexed by series number. Integers box the int settings, Boolean boxes
     * the Y2 flag, and the colors are stored as Color objects.
     */
    private Vector _fitlineType = new Vector();
    private Vector _lineWidth = new Vector();
    private Vector _markerShape = new Vector();
    private Vector _markerType = new Vector();
    private Vector _assignedToY2 = new Vector();
    private Vector _seriesColor = new Vector();

    /**
     * Neither argument is checked for null: itsUIGraph supplies only the count, and itsGraph
     * supplies the count target and every value.
     */
    public UISeriesImpl(Graph itsGraph, UIGraph itsUIGraph)
    {
        super();
        Integer itsInteger = null;
        Boolean itsBoolean = null;
        Color itsColor = null;
        try
        {
            // The series count is the rows when data rows are shown as series, otherwise the
            // columns, then kept within 32 to 128. For example, 10 becomes 32, 50 stays 50, and
            // 200 becomes 128.
            int rowCount;
            // Get the number of series
            if (itsUIGraph.isDataRowShownAsASeries())
                rowCount = itsUIGraph.getRowCount();
            else
                rowCount = itsUIGraph.getColumnCount();

            // Check to see if we reach the max number of series
            // of 128
            if (rowCount > 128)
                rowCount = 128;
            else 
            // else check to make sure we have at least 32
                if (rowCount < 32)
                    rowCount = 32;
            
            // Set it in the graph
            itsGraph.setSeriesObjectCount(rowCount);

            // Traverse the series list to get the fitline type, line width,
            // marker type, Y2 assignment, color and marker shape for each one.
            // Graph type 89 always uses marker shape 2.
            for (int i=0; i < rowCount; i++)
            {
                // Each pass appends exactly one entry to every list, in the order fitline, width,
                // marker type, Y2, color, shape, so index i in each list refers to series i.
                itsInteger = new Integer(itsGraph.getUISeries().getFitlineType(i));
                _fitlineType.addElement(itsInteger);
                
                itsInteger = new Integer(itsGraph.getUISeries().getLineWidth(i));
                _lineWidth.addElement(itsInteger);

                itsInteger = new Integer(itsGraph.getUISeries().getMarkerType(i));
                _markerType.addElement(itsInteger);

                itsBoolean = new Boolean(itsGraph.getUISeries().isAssignedToY2(i));
                _assignedToY2.addElement(itsBoolean);

                itsColor = itsGraph.getUISeries().getColor(i);
                _seriesColor.addElement(itsColor);

                if (itsGraph.getGraphType() == 89)
                    itsInteger = new Integer(2);
                else
                    itsInteger = new Integer(itsGraph.getUISeries().getMarkerShape(i));

                _markerShape.addElement(itsInteger);
            }
        }
        catch (EdgeOutOfRangeException eEdge)
        {
            // Either exception ends the loop and is only printed, so the lists keep what was
            // appended so far. For example, if getColor throws at i = 5, the first four lists hold
            // 6 entries while the color and shape lists hold 5.
            System.out.println("EdgeOutOfRangeException thrown");
        }
        catch (SeriesOutOfRangeException eEdge)
        {
            System.out.println("SeriesOutOfRangeException thrown");
        }
    }
    
        /**
         * Replaces the color in place. The index must be below that list's size, otherwise Vector
         * throws ArrayIndexOutOfBoundsException rather than the declared
         * SeriesOutOfRangeException.
         */
        public void setColor(Color seriesColor, int series) throws SeriesOutOfRangeException
    {
            _seriesColor.setElementAt(seriesColor, series);
    }
    
    
    public Color getColor(int series) throws SeriesOutOfRangeException
    {
            // Returns the stored Color reference, which after setColor is the same object the
            // caller passed in.
            return (Color) _seriesColor.elementAt(series);
    }
    
    
        public void setMarkerType(int seriesMarkerType, int series) throws SeriesOutOfRangeException
    {
            Integer itsInteger = new Integer(seriesMarkerType);
            _markerType.setElementAt(itsInteger, series);
    }
    
    
    public int getMarkerType(int series) throws SeriesOutOfRangeException
    {
            // Unboxes the Integer stored for this series. The other int getters below read their
            // own lists the same way.
            return ((Integer) _markerType.elementAt(series)).intValue();
    }
    
    
        public void setMarkerShape(int seriesMarkerShape, int series) throws SeriesOutOfRangeException
    {
            Integer itsInteger = new Integer(seriesMarkerShape);
            _markerShape.setElementAt(itsInteger, series);
    }

    
        public int getMarkerShape(int series) throws SeriesOutOfRangeException
    {
            return ((Integer) _markerShape.elementAt(series)).intValue();
    }

    
        public void setLineWidth(int seriesLineWidth, int series) throws SeriesOutOfRangeException
    {
            Integer itsInteger = new Integer(seriesLineWidth);
            _lineWidth.setElementAt(itsInteger, series);
    }

    
        public int getLineWidth(int series) throws SeriesOutOfRangeException
    {
            return ((Integer) _lineWidth.elementAt(series)).intValue();
    }

    
        public void setAssignedToY2(boolean seriesIsAssignedToY2, int series) throws SeriesOutOfRangeException
    {
            Boolean itsBoolean = new Boolean(seriesIsAssignedToY2);
            _assignedToY2.setElementAt(itsBoolean, series);
    }

    
        public boolean isAssignedToY2(int series) throws SeriesOutOfRangeException
    {
            // Unboxes the stored Boolean, so an index past the list size throws from Vector just
            // as the int getters do.
            return ((Boolean) _assignedToY2.elementAt(series)).booleanValue();
    }

    
        public void setFitlineType(int seriesFitlineType, int series) throws SeriesOutOfRangeException
    {
            Integer itsInteger = new Integer(seriesFitlineType);
            _fitlineType.setElementAt(itsInteger, series);
    }

    
        public int getFitlineType(int series) throws SeriesOutOfRangeException
    {
            return ((Integer) _fitlineType.elementAt(series)).intValue();
    }
}
