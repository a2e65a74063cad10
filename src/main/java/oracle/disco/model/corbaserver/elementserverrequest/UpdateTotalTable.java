package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Packs a total's id and common properties into a kUpdateTotals table for the server.
 */
public class UpdateTotalTable extends TotalTable
   implements PackableTable
{
  /**
   * Constructor for UpdateTotalTable.
   * @param serverTotal the total whose properties are packed
   * @param imp the total impl object
   */
  public UpdateTotalTable(WorksheetTotalImpl serverTotal,
                          WorksheetTotalImpl imp) {
    super(serverTotal, imp);
  }


  /**
   * @return void
   */
  public void buildDCITable(PackableTableData mds) {
    // The id goes first, then the common properties, so the total is identified before its
    // properties.
    super.addTotalId(mds);
    super.addCommonProperties(mds);
  }

  /**
   * @return oracle.discoverer.corba.EDCIConstant
   */
  public EDCIConstant getTableType() {
    // Tells the packer this table updates existing totals.
    return EDCIConstant.kUpdateTotals;
  }
}
