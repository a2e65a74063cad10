package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * Describes the cell data to the client. The information it carries
 * is if the cell is total, drillable, the related Worksheet Item, and
 * the related Total (in case it is a total cell).
 */
public class DataInfo {
    private boolean _isDrillable;
    private boolean _isTotal;
    private WorksheetLayoutElement _item;
    private Total _total;

    /**
     * The label is kept as a DiscoValue and may be null when the cell has no label.
     */
    private DiscoValue _label;

    private boolean _isNonAggregable;
    
    

    /**
     * Create a new DataInfo with the given information this represents.
     * @param isDrillable
     * @param isTotal
     * @param item
     * @param total
     * @param label the label for the data cell
     * @param isNonAggregable
     */
    public DataInfo(boolean isDrillable, boolean isTotal, WorksheetLayoutElement item, Total total, 
                    DiscoValue label, boolean isNonAggregable) 
    {
        _isDrillable = isDrillable;
        _isTotal = isTotal;
        _item = item;
        _total = total;
        _label = label;
        _isNonAggregable = isNonAggregable;
    }   
    
    
    /**
     * Create a new DataInfo with the given information this represents.
     * @param isDrillable
     * @param isTotal
     * @param total
     * @param label the label for the data cell
     * @param isNonAggregable
     */
    public DataInfo(boolean isDrillable, boolean isTotal, Total total, 
                    DiscoValue label, boolean isNonAggregable) 
    {
        this(isDrillable, isTotal, null, total, label, isNonAggregable);
    }
    
    
    /**
     * A cell built with only a label is neither drillable nor a total and has no item or total.
     */
    public DataInfo(DiscoValue label, boolean isNonAggregable) {
        this(false, false, null, null, label, isNonAggregable);
    }

    
    
    /**
     * @return true if this represent drillable data.
     */
    public boolean isDrillable() {
        return _isDrillable;
    }

    
    
    /**
     * @return true if this represents a total.
     */
    public boolean isTotal() {
        return _isTotal;
    }
    
    
    
    /**
     * @return true if this represents non-aggregable data.
     */
    public boolean isNonAggregable() {
        return _isNonAggregable;
    }

    
    
    /**
     * @return the Worksheet Item this represents.
     */
    public WorksheetLayoutElement getItem() {
        return _item;
    }

    
    
    /**
     * @return the total associated with this cell.
     */
    public Total getTotal() {
        return _total;
    }
    
    
    
    /**
     * @return the label (if available) for the data cell.
     */
    public DiscoValue getLabel() {
        return _label;
    }

 
    
    /**
     * This can be used to initialize a DataInfo object.
     */
    void setIsDrillable(boolean isDrillable) {
        _isDrillable = isDrillable;
    }
    
    
    
    /**
     * This can be used to initialize a DataInfo object.
     */
    void setIsTotal(boolean isTotal) {
        _isTotal = isTotal;
    }
    
    
    
    /**
     * This can be used to initialize a DataInfo object.
     */
    void setItem(WorksheetLayoutElement item) {
        _item = item;
    }
    
    
    
    /**
     * This can be used to initialize a DataInfo object.
     */
    void setTotal(Total total) {
        _total = total;
    }
    
    
    
    void setLabel(DiscoValue aLabel) {
        _label = aLabel;
    }
    
    
    
    /**
     * This can be used to initialize a DataInfo object.
     */
    void setNonAggregable(boolean isNonAggregable) {
        _isNonAggregable = isNonAggregable;
    }
}
