/*
 * Holds the layout settings of a graph attached to a worksheet: placement and series-by codes,
 * pixel and container sizes, display flags, a graph XML property string with its DTD version, and
 * three groups of series references. Every setter first refuses to run while the parent is online,
 * so changes have to go through a copy, and copy() also duplicates each series reference.
 * getXMLRepresentation writes the settings as XML attributes, then the superclass body, then this
 * class's own body elements, turning the position and series-by codes into text tags.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.QDR;

public class GraphLayoutImpl extends WorksheetAttachmentImpl
                             implements GraphLayout {
    /**
     * Valid codes run from 1 to 6, as checkGraphPosition enforces, and each maps to a tag in
     * _getXMLAttributes and in GraphLayoutPositionEditor.
     */
    private int _graphPosition               = 1; // default: right of data
    private int _widthPixels;
    private int _heightPixels;
    private int _containerWidth;
    private int _containerHeight;
    private int _splitterWeight;
    private boolean _fitToWindow             = true;
    private boolean _showToolbar             = false;
    private boolean _showPageItems           = true;
    /**
     * _getXMLBody writes this inside a CDATA section, so the text goes out without escaping.
     */
    private String  _graphXMLProperties      = "<?xml version=\"1.0\"?><Graph/>";
    /**
     * getGraphXMLProperties(String) compares this with the caller's version by exact string
     * equality.
     */
    private String  _graphXMLPropertiesDTD   = "1.0";
    private boolean _includeTotals           = false;
    private boolean _includeNonTotals        = true;
    /**
     * Only 11 (row) and 12 (column) pass checkGraphSeriesBy, and the default 12 is written as
     * column.
     */
    private int     _seriesBy                = 12;
    private boolean _showNullValuesAsZero    = true;
    /**
     * Entries are cast to QDRImpl when they are set, copied or written, so each entry must be a
     * QDRImpl.
     */
    private QDR[]   _y1AxisSeries;
    private QDR[]   _y2AxisSeries;
    private QDR     _singletonSeries;
	
    public int getGraphPosition() { return _graphPosition; }
    public int getWidthPixels() { return _widthPixels; }
    public int getHeightPixels() { return _heightPixels; }
    public int getContainerWidth() { return _containerWidth; }
    public int getContainerHeight() { return _containerHeight; }
    public int getSplitterWeight() { return _splitterWeight; }
    public boolean isFitToWindow() { return _fitToWindow; }
    public boolean isShowToolbar() { return _showToolbar; }
    public boolean isShowPageItems() { return _showPageItems; }
    public String getGraphXMLProperties() { return _graphXMLProperties; }
    /**
     * Returns the property string only when the caller's DTD version fits. A null argument throws,
     * an empty string skips the check, and any other text must equal the stored version exactly.
     * With the default version 1.0, passing 1.0 or an empty string returns the XML, while passing
     * 2.0 throws IllegalArgumentException.
     */
    public String getGraphXMLProperties(String theDTD)
                  throws IllegalArgumentException {
        if (theDTD == null)
            throw new IllegalArgumentException("Null dtd argument passed to GraphLayoutImpl.getGraphXMLProperties");
        if ("".equals(theDTD))
            return _graphXMLProperties;
        if (!theDTD.equals(_graphXMLPropertiesDTD))
            throw new IllegalArgumentException("DTD version passed does not match");
        return _graphXMLProperties;
    }
    public String getGraphXMLPropertiesDTD() { return _graphXMLPropertiesDTD; }
    public boolean isIncludeTotals() { return _includeTotals; }
    public boolean isIncludeNonTotals() { return _includeNonTotals; }
    public int getSeriesBy() { return _seriesBy; }
    public boolean isShowNullValuesAsZero() { return _showNullValuesAsZero; }
    /**
     * Hands out the stored array itself, so callers share it with this layout.
     */
    public QDR[] getY1AxisSeries() { return _y1AxisSeries; }
    public QDR[] getY2AxisSeries() { return _y2AxisSeries; }
    public QDR getSingletonSeries() { return _singletonSeries; }

    public String getElementName() { return (new String("graphLayout")); }

    /**
     * The result begins with the attribute list and carries neither the element name nor an end
     * tag; the '>' closes the start tag that the attributes belong to.
     */
    public String getXMLRepresentation() {
        StringBuffer buf = new StringBuffer();
        buf.append(_getXMLAttributes());
        buf.append(">");
        // The inherited body elements come before graphXMLProperties and the series elements.
        buf.append(super.getXMLBody());
        buf.append(_getXMLBody());
        return buf.toString();
    }

    /* Detached field setters */
    public void setGraphPosition(int aGraphPosition)
                throws DiscoModelException, IllegalArgumentException {
        // The online check runs before the range check, so an online object reports the online
        // error even for a bad code. The field changes only after both checks pass.
        checkOnline("setGraphPosition");
        checkGraphPosition(aGraphPosition);
        _graphPosition = aGraphPosition;
    }

    /**
     * There is no range check, so any int, including zero or a negative, is stored and written as
     * it is.
     */
    public void setWidthPixels(int aWidthPixels) throws DiscoModelException {
        checkOnline("setWidthPixels");
        _widthPixels = aWidthPixels;
    }

    public void setHeightPixels(int aHeightPixels) throws DiscoModelException {
        checkOnline("setHeightPixels");
        _heightPixels = aHeightPixels;
    }

    public void setContainerWidth(int aContainerWidth)
                throws DiscoModelException {
        checkOnline("setContainerWidth");
        _containerWidth = aContainerWidth;
    }

    public void setContainerHeight(int aContainerHeight)
                throws DiscoModelException {
        checkOnline("setContainerHeight");
        _containerHeight = aContainerHeight;
    }

    public void setSplitterWeight(int aSplitterWeight)
                throws DiscoModelException {
        checkOnline("setSplitterWeight");
        _splitterWeight = aSplitterWeight;
    }

    public void setFitToWindow(boolean aFitToWindow)
                throws DiscoModelException {
        checkOnline("setFitToWindow");
        _fitToWindow = aFitToWindow;
    }

    public void setShowToolbar(boolean aShowToolbar)
                throws DiscoModelException {
        checkOnline("setShowToolbar");
        _showToolbar = aShowToolbar;
    }

    public void setShowPageItems(boolean aShowPageItems)
                throws DiscoModelException {
        checkOnline("setShowPageItems");
        _showPageItems = aShowPageItems;
    }

    public void setGraphXMLProperties(String aGraphXMLProperties)
                throws DiscoModelException {
        checkOnline("setGraphXMLProperties");
        _graphXMLProperties = aGraphXMLProperties;
    }

    public void setGraphXMLPropertiesDTD(String aGraphXMLPropertiesDTD)
                throws DiscoModelException {
        checkOnline("setGraphXMLPropertiesDTD");
        _graphXMLPropertiesDTD = aGraphXMLPropertiesDTD;
    }

    public void setIncludeTotals(boolean anIncludeTotals)
                throws DiscoModelException {
        checkOnline("setIncludeTotals");
        _includeTotals = anIncludeTotals;
    }

    public void setIncludeNonTotals(boolean anIncludeNonTotals)
                throws DiscoModelException {
        checkOnline("setIncludeNonTotals");
        _includeNonTotals = anIncludeNonTotals;
    }

    public void setSeriesBy(int aSeriesBy)
                throws DiscoModelException, IllegalArgumentException {
        checkOnline("setSeriesBy");
        // Rejects anything but 11 or 12 before the field changes.
        checkGraphSeriesBy(aSeriesBy);
        _seriesBy = aSeriesBy;
    }

    public void setShowNullValuesAsZero(boolean aShowNullValuesAsZero) {
        checkOnline("setShowNullValuesAsZero");
        _showNullValuesAsZero = aShowNullValuesAsZero;
    }

    public void setY1AxisSeries(QDR[] aY1AxisSeries)
                throws DiscoModelException {
        checkOnline("setY1AxisSeries");
        // The caller's array reference is kept, not a copy, so later edits to that array show
        // through the getter and in the XML.
        _y1AxisSeries = aY1AxisSeries;
        // Each entry is then pointed at this layout as its context. A null array skips the loop
        // and clears the series.
        if (_y1AxisSeries != null)
            for (int count = 0; count < _y1AxisSeries.length; count++)
                ((QDRImpl)_y1AxisSeries[count]).setContext(this);
    }

    public void setY2AxisSeries(QDR[] aY2AxisSeries)
                throws DiscoModelException {
        checkOnline("setY2AxisSeries");
        _y2AxisSeries = aY2AxisSeries;
        if (_y2AxisSeries != null)
            for (int count = 0; count < _y2AxisSeries.length; count++)
                ((QDRImpl)_y2AxisSeries[count]).setContext(this);
    }

    public void setSingletonSeries(QDR aSingletonSeries)
                throws DiscoModelException {
        checkOnline("setSingletonSeries");
        _singletonSeries = aSingletonSeries;
        if (_singletonSeries != null)
            ((QDRImpl)_singletonSeries).setContext(this);
    }

    public Object copy() {
        return protectedCopy();
    }

    /**
     * The copy comes from the superclass, and the loops then fill new series arrays for copy
     * with per-entry copies, so copy shares no series array with this object.
     */
    protected Object protectedCopy() {
        GraphLayoutImpl copy = (GraphLayoutImpl)super.protectedCopy();

        /* Reset copies of any attached data reference fields */
        if (_y1AxisSeries != null) {
            // Creates a new array, so edits to one layout's Y1 list do not reach the other. When
            // the source array is null this branch is skipped, and the copy keeps the field as the
            // superclass copy left it.
            copy._y1AxisSeries = new QDR[_y1AxisSeries.length];
            for (int count = 0; count < _y1AxisSeries.length; count++)
                copy._y1AxisSeries[count] = (QDRImpl)_y1AxisSeries[count].copy();
        }
        if (_y2AxisSeries != null) {
            copy._y2AxisSeries = new QDR[_y2AxisSeries.length];
            for (int count = 0; count < _y2AxisSeries.length; count++)
                copy._y2AxisSeries[count] = (QDRImpl)_y2AxisSeries[count].copy();
        }
        // The singleton series is copied the same way, one entry deep.
        if (_singletonSeries != null)
            copy._singletonSeries = (QDRImpl)_singletonSeries.copy();
        return copy;
    }

    /* Utility functions */
    public static void checkGraphPosition(int aGraphPosition) {
        if (aGraphPosition <= 0 || aGraphPosition >= 7)
            throw new IllegalArgumentException("Graph Position " + aGraphPosition + " out of range");
    }

    /**
     * Accepts only 11 and 12, the two codes that _getXMLAttributes can name. For example, 10 or 13
     * throws.
     */
    public static void checkGraphSeriesBy(int aGraphSeriesBy) {
        if (aGraphSeriesBy <= 10 || aGraphSeriesBy >= 13)
            throw new IllegalArgumentException("Graph Series By " + aGraphSeriesBy + " out of range");
    }

    /**
     * Throws DiscoModelException when isOnline reports true. The exception is thrown without a
     * throws clause, so DiscoModelException must be unchecked.
     */
    private void checkOnline(String anOperation) {
        if (isOnline()) {
            throw new DiscoModelException(anOperation + " called when parent is online - Use copy of parent");
        }
    }

    /* Private Methods */
    private String _getXMLAttributes() {
        StringBuffer buf = new StringBuffer();
        buf.append("graphPosition=\"");
        // A code outside 1 to 6 matches no case and leaves the value empty. The setter keeps such
        // codes out.
        switch (_graphPosition) {
        case 1:
            buf.append("rightofdata");
            break;
        case 2:
            buf.append("belowdata");
            break;
        case 3:
            buf.append("separatewindow");
            break;
        case 4:
            buf.append("leftofdata");
            break;
        case 5:
            buf.append("abovedata");
            break;
        case 6:
            buf.append("hidden");
            break;
        }
        buf.append("\" ");
        buf.append("widthPixels=\"");
        buf.append(_widthPixels);
        buf.append("\" ");
        buf.append("heightPixels=\"");
        buf.append(_heightPixels);
        buf.append("\" ");
        buf.append("containerWidth=\"");
        buf.append(_containerWidth);
        buf.append("\" ");
        buf.append("containerHeight=\"");
        buf.append(_containerHeight);
        buf.append("\" ");
        buf.append("splitterWeight=\"");
        buf.append(_splitterWeight);
        buf.append("\" ");
        buf.append("fitToWindow=\"");
        buf.append(_fitToWindow);
        buf.append("\" ");
        buf.append("showToolbar=\"");
        buf.append(_showToolbar);
        buf.append("\" ");
        buf.append("showPageItems=\"");
        buf.append(_showPageItems);
        buf.append("\" ");
        buf.append("includeTotals=\"");
        buf.append(_includeTotals);
        buf.append("\" ");
        buf.append("includeNonTotals=\"");
        buf.append(_includeNonTotals);
        buf.append("\" ");
        buf.append("seriesBy=\"");
        // With the default 12, this writes seriesBy="column".
        switch (_seriesBy) {
        case 11:
            buf.append("row");
            break;
        case 12:
            buf.append("column");
            break;
        }
        buf.append("\" ");
        buf.append("showNullValuesAsZero=\"");
        buf.append(_showNullValuesAsZero);
        buf.append("\" ");
        return buf.toString();
    }

    /**
     * Writes the body elements in a fixed order: properties, DTD version, Y1, Y2, then singleton.
     * Each series element is always written, and it stays empty when its field is null. Each entry
     * adds its own XML representation.
     */
    private String _getXMLBody() {
        StringBuffer  buf = new StringBuffer("");
        buf.append("<graphXMLProperties>");
        // The CDATA section keeps markup inside the stored property string from being parsed as
        // part of this document.
        buf.append("<![CDATA[");
        buf.append(_graphXMLProperties);
        buf.append("]]>");
        buf.append("</graphXMLProperties>");
        buf.append("<graphXMLPropertiesDTD>");
        buf.append(_graphXMLPropertiesDTD);
        buf.append("</graphXMLPropertiesDTD>");
        buf.append("<y1AxisSeries>");
        if (_y1AxisSeries != null)
            for (int count = 0, length=_y1AxisSeries.length; count < length; count++)
                buf.append(((QDRImpl)_y1AxisSeries[count]).getXMLRepresentation());
        buf.append("</y1AxisSeries>");
        buf.append("<y2AxisSeries>");
        if (_y2AxisSeries != null)
            for (int count = 0, length=_y2AxisSeries.length; count < length; count++)
                buf.append(((QDRImpl)_y2AxisSeries[count]).getXMLRepresentation());
        buf.append("</y2AxisSeries>");
        buf.append("<singletonSeries>");
        if (_singletonSeries != null)
            buf.append(((QDRImpl)_singletonSeries).getXMLRepresentation());
        buf.append("</singletonSeries>");
        return buf.toString();
    }
}
