package oracle.disco.model.corbaserver.tablepackutility;

import java.util.Vector;

import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIRowValues;
import oracle.discoverer.corba.EDCIConstant;

/**
 * The DCI rows of one packable table, in the order they are appended. Each DCI row holds one
 * column of the table: a name, a type and a value per table row.
 */
public class PackableTableData
{
    private Vector _rows = new Vector();

    /**
     * @param type   the type of the values, such as kDCILong
     * @param name   the name of the DCI row, such as kItemId
     * @param values the values as text
     */
    public void append(EDCIConstant type, EDCIConstant name, String[] values)
    {
        DCIRowValues rowValues = new DCIRowValues();
        // Values are always stored as text. The type passed with them says how the reader parses
        // them.
        rowValues.stringValues(values);
        _rows.addElement(new DCIRow(name, type, rowValues));
    }

    /**
     * Appends a DCI row of one value.
     */
    public void append(EDCIConstant type, EDCIConstant name, String value)
    {
        append(type, name, new String[] { value });
    }

    int getRowCount()
    {
        return _rows.size();
    }

    /**
     * table must have room for getRowCount() rows from start on. Only the row references are
     * copied.
     */
    void copyInto(DCIRow[] table, int start)
    {
        for (int i = 0; i < _rows.size(); i++)
            table[start + i] = (DCIRow)_rows.elementAt(i);
    }
}
