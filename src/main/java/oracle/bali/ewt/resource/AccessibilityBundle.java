package oracle.bali.ewt.resource;

import java.util.ListResourceBundle;

/**
 * Base resource bundle for accessible names and descriptions, used as the fallback for every
 * locale. Each entry pairs a lookup key with its text; keys must stay unique because
 * ListResourceBundle builds a key-to-value map and a repeated key keeps only one of its values.
 */
public class AccessibilityBundle extends ListResourceBundle {
    /**
     * Several values are MessageFormat patterns whose placeholders callers fill by position, so
     * keep every {n} when rewording. For example, "{0} spans {1} columns and {2} rows" with
     * "Sales", 3, 2 yields "Sales spans 3 columns and 2 rows". Choosing the single or multiple
     * variant of a span message is left to the caller. The colour tooltip formats each channel as
     * an integer.
     */
    static final Object[][] contents = { 
    // role's that are unknown to standard java
        // The role has not been set.
        {"UNKNOWN", "Unknown"},
        // A general accelerator for entering an edit mode.
        {"EDIT", "Edit" },
        // A general accelerator for entering an commit an edit
        {"COMMIT_EDIT", "Commit Edit" },
        // A general accelerator for entering an cancel an edit
        {"CANCEL_EDIT", "Cancel Edit" },
        // A general accelerator to activate an item of the parent
        {"ACTIVATE", "Activate" },
        // A general accelerator for select all items of the parent
        {"SELECT_ALL", "Select All" },
        // A general accelerator to toggle selection of an object within the parent 
        {"TOGGLE_SELECTED", "Toggle Selected" },
        // A general accelerator for navigation to the left
        {"NAVIGATE_LEFT", "Navigate Left" },
        // A general accelerator for navigation to the right
        {"NAVIGATE_RIGHT", "Navigate Right" },
        // A general accelerator to expand an item within the parent
        {"TOGGLE_EXPAND", "Toggle Expand" },
        // A general accelerator to collapse an item within the parent
        {"COLLAPSE", "Collapse" },
        // A general accelerator for decrementing the contained item(s)
        {"DECREMENT", "Decrement" },
        // A general accelerator for incrementing the contained item(s)
        {"INCREMENT", "Increment" },
        // A general accelerator to display the drop down for an item with choices (ComboBox)
        {"TOGGLE_DROP_DOWN", "Toggle Drop Down" },
        // A general accelerator to activate a DTreeItem's level
        {"DRILL", "Drill" },
        
        // ewt component specific role's use to distinguish them from other roles. 
        {"statusbar", "status bar"},
        {"fontchooser", "font chooser"},
        {"groupbox", "group box"},
        {"spinbox", "spin box"},
        {"dateeditor", "date time editor"},
               
        {"PIVOT_GRID", "data table"},
        {"ROW_PIVOT_HEADER", "y axis table"},
        {"COLUMN_PIVOT_HEADER", "x axis table"},
        {"PIVOT_GRID.ROW_HEADER", "vertical selector for data grid"},
        {"PIVOT_GRID.COLUMN_HEADER", "horizontal selector for data grid"},
        {"ROW_PIVOT_HEADER.HEADER", "y axis level selector"},
        {"COLUMN_PIVOT_HEADER.HEADER", "x axis level selector"},
        {"ROW_PIVOT_HEADER.GRID", "y axis data points and items"},
        {"COLUMN_PIVOT_HEADER.GRID", "x axis data points and items"},
        {"PIVOT_GRID.GRID", "data grid"},    
        
        {"BIGCELL.SPAN_SINGLE_COLUMN_SINGLE_ROW", "{0} spans {1} column and {2} row" },
        {"BIGCELL.SPAN_MULTIPLE_COLUMN_SINGLE_ROW", "{0} spans {1} columns and {2} row" },
        {"BIGCELL.SPAN_SINGLE_COLUMN_MULTIPLE_ROW", "{0} spans {1} column and {2} rows" },
        {"BIGCELL.SPAN_MULTIPLE_COLUMN_MULTIPLE_ROW", "{0} spans {1} columns and {2} rows" },
        
        {"HEADER.COLUMN", "{0} Column Header" },
        {"HEADER.ROW", "{0} Row Header" },

        // formatted name of a traditional, unconnected item selector; a row or columnn number/label is appended
        {"SPREADTABLE.ROW", "Row {0}"},
        {"SPREADTABLE.COLUMN", "Column {0}"},

        // used for cells which do not have a value because its column or row value is missing.
        // for instance Year, Month without a Date.
        {"SPREADTABLE.NULL_CELL_ROW", "{0} cell value null"},
        {"SPREADTABLE.NULL_CELL_COLUMN", "{0} cell value null"},
        {"SPREADTABLE.NULL_CELL_BOTH", "{0} {1} cell value null"},

        // a formated cell whose name consists of the row and column name
        {"SPREADTABLE.FULL_CELL_NAME", "{0} {1} Cell value {2}"},
        // a formated cell whose name consists of the row name only
        {"SPREADTABLE.ROWONLY_CELL_NAME", "{0} Cell value {1}"},
        // a formated cell whose name consists of the column name only
        {"SPREADTABLE.COLUMNONLY_CELL_NAME", "{0} Cell value {1}"},
            
        {"DTREEITEM_LEVEL_LABEL", "Level {0} {1}" },
        {"DTREEITEM_LEVEL_TYPE_LABEL", "Level {0} {1} {2}" },

        {"PIVOT_HEADER.IS_COLLAPSABLE", "{0} is collapsable" },
        {"PIVOT_HEADER.IS_DRILLABLE", "{0} is drillable" },
        // formated string for a uknown level in the PivotHeader
        {"PIVOT_HEADER.NAMED_LEVEL", "level {0}" },
        
        // common colorpalette related items
        {"COLORPALETTE.NO_COLOR", "No Color" },
        {"COLORPALETTE.TOOLTIP", "Red value {0,number,integer} Green value {1,number,integer} Blue value {2,number,integer}"},
        
        // date related items
        {"MONTH", "Month" },
        {"YEAR", "Year" },
        {"DAY_OF_MONTH", "Day" },
        {"DAY_OF_WEEK", "Day Of Week" },

        {"HOUR_OF_DAY", "Hour" },
        {"MINUTE", "Minute" },
        {"SECOND", "Second" },
        {"MILLISECOND", "Millisecond" },

        // formatter for a cell within the spreadtable which has its value hidden by an image
        {"GRID_IMAGE", "Image" },
        
        {"AM_PM", "AM/PM" },
        {"ZONE_OFFSET", "Time Zone" }
        
    };
                                         
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it once to
     * build its lookup table, so changes made after the first lookup are not seen.
     */
    public Object[][] getContents() {
        return contents;
    }
}
