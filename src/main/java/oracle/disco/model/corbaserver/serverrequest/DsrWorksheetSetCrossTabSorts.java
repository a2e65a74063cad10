/*
 * Sends a worksheet's crosstab sort keys inside a transaction on the sort interface. It wraps the
 * sort array in a CrossTabSortKeysTable, packs that single table with a TablePacker, and passes
 * the packed result to SetData on the same interface, returning the status.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.tablepackutility.TablePacker;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Sends the crosstab sort keys of a worksheet to the server.
 */
public class DsrWorksheetSetCrossTabSorts
  extends DsrCorbaXML
{
  public DsrWorksheetSetCrossTabSorts( Server                iServer,
                                       Session               iSession,
                                       Worksheet             iSheet,
                                       WorksheetCrossTabSort[] iCrossTabSorts)
  {
    setContext( iServer, iSession );
    // The array is kept by reference, so changes made to its elements before xmlUpdateServer are
    // what gets sent.
    _xTabSorts = iCrossTabSorts;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    EDCIConstant oSortConstant = EDCIConstant.kSortInterface;
    EDCIModelStatus oStatus;

    // The transaction is opened before the table is built and packed.
    withinTransaction( oSortConstant );

    TablePacker oTP = new TablePacker();
    CrossTabSortKeysTable oTable = new CrossTabSortKeysTable(_xTabSorts);
    oTP.addTable(oTable);

    oStatus = getActionInterface().SetData( oSortConstant, oTP.createPackedTable() );

    return oStatus;
  }

  private WorksheetCrossTabSort[] _xTabSorts;
}
