package oracle.disco.model.corbaserver.tablepackutility;

import oracle.discoverer.corba.EDCIConstant;

/**
 * A table that a {@link TablePacker} packs with others into one DCI table.
 */
public interface PackableTable
{
    /**
     * Appends the table's DCI rows to the data.
     */
    public void buildDCITable(PackableTableData data);

    /**
     * @return the constant that names the kind of table, such as kNewTableSortKeyList
     */
    public EDCIConstant getTableType();
}
