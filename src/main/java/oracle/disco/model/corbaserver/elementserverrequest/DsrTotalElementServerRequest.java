/*
 * Sends one totals table to the server. The subclass supplies the table, which is packed on its
 * own by a fresh TablePacker. The result goes out through SetData under the totals interface, and
 * the server's status is returned.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.tablepackutility.PackableTable;
import oracle.disco.model.corbaserver.tablepackutility.TablePacker;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public abstract class DsrTotalElementServerRequest extends DsrDiscoElement {
    public abstract PackableTable getTable();

    public EDCIModelStatus elementUpdateServer() throws DiscoValidationException,
                                                        DCCORBAException {
        EDCIConstant transactionType = EDCIConstant.kTotalsInterface;
        // One constant both opens the transaction and names the interface in SetData, so the two
        // always match.
        withinTransaction(transactionType);
        TablePacker tablePacker = new TablePacker();
        // getTable is called once per update, so each request carries exactly one table.
        tablePacker.addTable(getTable());
        return getActionInterface().SetData(transactionType,
                                tablePacker.createPackedTable());
    }
}
