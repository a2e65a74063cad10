package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetInfoImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * This class is responsible for asking the server to reorder the worksheets 
 * of the active workbook. 
 * 
 */
public class DsrReorderWorksheets extends DsrCorbaXML
{
   private Workbook _parent;
   private WorksheetInfo[] _reorderedSheets;

   /**
    * Constructor.
    * 
    * @param workbook
    *           The workbook to which the reordered sheets belong.
    * @param worksheets
    *           Array of the worksheets in workbook, in the new order.
    */
   public DsrReorderWorksheets(Workbook workbook, WorksheetInfo[] worksheets)
   {
      // The constructor does not call setContext.
      _parent = workbook;
      _reorderedSheets = worksheets;
   }

   /**
    * Updates the sever to reorder the worksheets of the active workbook.
    * <p>
    * The following steps are performed:
    * 	<ol>
    * 		<li>Enter the transaction for the sheet reorder interface.</li>
    * 		<li>Set the new order of worksheets.</li>
    * 	</ol>
    * </p>
    * 
    * @return the server status as a result of the request
    * 
    * @exception DCCORBAException
    *               thrown by the CORBA layer to indicate a problem
    *               communicaring with the server
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
   {
      EDCIConstant sheetReorderInterface = EDCIConstant.kSheetReorderInterface;
      // The reorder interface transaction must be entered before SetData.
      withinTransaction(sheetReorderInterface);

      // One row per sheet, with the row index being the sheet's new position. Every entry must be
      // a WorksheetInfoImpl, or the cast throws ClassCastException. An empty array sends zero
      // rows.
      DCIRow[] rows = new DCIRow[_reorderedSheets.length];
      for (int i = 0; i < _reorderedSheets.length; i++)
      {
         String id = ((WorksheetInfoImpl) _reorderedSheets[i]).getIdOnServer();
         CorbaConversionHelper.addRow(rows, i, EDCIConstant.kSheetUniqueIds,
            EDCIConstant.kDCIString, id);
      }
      // The SetData status is returned as is, and no reply data is read.
      return (getActionInterface()
         .SetData(sheetReorderInterface, rows));      
   }
}
