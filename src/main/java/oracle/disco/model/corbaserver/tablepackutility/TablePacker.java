package oracle.disco.model.corbaserver.tablepackutility;

import java.util.Vector;

import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Packs several tables into the one DCI table that a request sends.
 * <p>
 * The packed table is laid out as follows (name, type, values of each DCI row):
 * <pre>
 *   kTableHeader   kDCILong      { number of tables }
 *   then for each table, in the order they were added:
 *   kTableType     kDCIConstant  { the table's type, e.g. kNewTableSortKeyList as "492" }
 *   kNumTableRows  kDCILong      { n, the number of DCI rows of the table }
 *   the n DCI rows of the table, in the order its buildDCITable appended them
 * </pre>
 * Numbers and constants are written as decimal text, as in every text-encoded DCI row.
 */
public class TablePacker
{
    private Vector _tables = new Vector();

    public void addTable(PackableTable table)
    {
        _tables.addElement(table);
    }

    /**
     * Builds each table added and packs them.
     */
    public DCIRow[] createPackedTable()
    {
        PackableTableData[] data = new PackableTableData[_tables.size()];
        // Starts at 1 for the header row. Each table adds a type row, a count row and its own
        // rows. Two tables of 3 and 1 rows give 1 + (2 + 3) + (2 + 1) = 9.
        int size = 1;
        for (int i = 0; i < data.length; i++)
        {
            data[i] = new PackableTableData();
            ((PackableTable)_tables.elementAt(i)).buildDCITable(data[i]);
            size += 2 + data[i].getRowCount();
        }

        // Each table's row count must not change between the sizing pass and the copy below.
        // Otherwise the array overflows or is left with null slots.
        DCIRow[] packed = new DCIRow[size];
        CorbaConversionHelper.addRow(packed, 0, EDCIConstant.kTableHeader, EDCIConstant.kDCILong,
                                     String.valueOf(data.length));
        int row = 1;
        for (int i = 0; i < data.length; i++)
        {
            EDCIConstant type = ((PackableTable)_tables.elementAt(i)).getTableType();
            // The constant goes as its numeric value in decimal text, for example
            // kNewTableSortKeyList as "492".
            CorbaConversionHelper.addRow(packed, row++, EDCIConstant.kTableType,
                                         EDCIConstant.kDCIConstant, String.valueOf(type.value()));
            CorbaConversionHelper.addRow(packed, row++, EDCIConstant.kNumTableRows,
                                         EDCIConstant.kDCILong, String.valueOf(data[i].getRowCount()));
            // row now points just past this table's type and count rows.
            data[i].copyInto(packed, row);
            row += data[i].getRowCount();
        }
        return packed;
    }
}
