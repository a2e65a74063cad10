/*
 * Creates a worksheet total on the server through the totals interface. elementUpdateServer enters
 * the transaction, wraps the child total in an AddTotalTable and lets a TablePacker turn it into
 * the request rows. It sends those rows, and _extractId then records the total id from the reply
 * as the added element id.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.TablePacker;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetAddWorksheetTotal extends DsrAddElement
{
	/**
	 * AddTotalTable supplies the row layout through the packer, so nothing here builds rows
	 * inline.
	 */
	public EDCIModelStatus elementUpdateServer()
			throws DiscoValidationException, DCCORBAException
	{
		EDCIConstant interfaceName = EDCIConstant.kTotalsInterface;
		this.withinTransaction(interfaceName);

        //Create a table packer
        TablePacker tp = new TablePacker();

		//add the add-total request table
		AddTotalTable add = new AddTotalTable(
								(WorksheetTotalImpl)getChild(),null);
		tp.addTable(add);

		DCITableHolder		outTable;
		outTable = new DCITableHolder();

		EDCIModelStatus status = getActionInterface().
                                    SendReceiveData(
                                        interfaceName,
                                        tp.createPackedTable(),
                                        outTable);

		_extractId(outTable);
		return status;
	}

	/**
	 * Stores the column-0 text of the total id row as the added element id; a reply without that
	 * row throws a validation exception with a fixed English message rather than a translated one.
	 */
	private void _extractId(DCITableHolder outTable)
									throws DiscoValidationException
	{
		int rowNum = CorbaConversionHelper.getRowNumber(outTable.value,
					    						EDCIConstant.kTotalId);

		if(rowNum >= 0)
		{
			setAddedElementId(
					CorbaConversionHelper.getTextData(outTable.value,rowNum,0));
		}
		else
		{
			throw new DiscoValidationException("Id of the element not provided");
		}
	}
}
