/*
 * Sends a worksheet's table sort keys inside a transaction on the sort interface. Two tables are
 * built from the same sort array, first the sort keys and then the items they update. Both are
 * packed by one TablePacker, and the packed result is passed to SetData, whose status is returned.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.tablepackutility.TablePacker;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Sends the table sort keys of a worksheet, together with the items
 * they update, to the server.
 */
public class DsrWorksheetSetTableSorts
  extends DsrCorbaXML
{
  public DsrWorksheetSetTableSorts( Server                iServer,
                                    Session               iSession,
                                    Worksheet             iSheet,
                                    WorksheetTableSort[]  iTabSorts)
  {
    setContext( iServer, iSession );
    // The array is kept by reference and is read by both tables when xmlUpdateServer runs.
    _tabSorts = iTabSorts;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    EDCIConstant oSortConstant = EDCIConstant.kSortInterface;
    EDCIModelStatus oStatus;

    withinTransaction( oSortConstant );

    TablePacker oTP = new TablePacker();
    TableSortKeysTable oTable = new TableSortKeysTable(_tabSorts);
    oTP.addTable(oTable);
    // Added after the sort-keys table, so it is packed second; both tables come from the same
    // array.
    UpdateItemsTable oUpdates = new UpdateItemsTable(_tabSorts);
    oTP.addTable( oUpdates );

    oStatus = getActionInterface().SetData( oSortConstant, oTP.createPackedTable() );

    return oStatus;
  }

  private WorksheetTableSort[]  _tabSorts;
}
