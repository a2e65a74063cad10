package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Session;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * This class is responsible for asking the server to set a page item value.
 * 
 */
public class DsrPageItemValueModifier extends DsrCorbaXML
{

   /**
    * The id the server uses for the worksheet, sent as a string.
    */
   private String _sheetId;
   /**
    * Must be a DiscoElementImpl. Any other implementation fails with ClassCastException in
    * _setPageItemValue.
    */
   private WorksheetLayoutElement _item;
   private String _value;

   /**
    * Constructor
    * 
    * @param server
    *           The server that the request is sent to.
    * @param session
    *           The session that this request is associated with.
    * @param sheetId
    *           The id of the containing worksheet used by the server
    * @param item
    *           The page item whose page item value is being set
    * @param value
    *           The new value for the page item
    */
   public DsrPageItemValueModifier(Server server, Session session,
      String sheetId, WorksheetLayoutElement item, String value)
   {
      setContext(server, session);
      _sheetId = sheetId;
      _item = item;
      _value = value;
   }


   /**
    * Updates the sever to set the current value of the page item on the
    * page axis.
    * 
    * @return the server status as a result of the request
    * 
    * @exception DCCORBAException
    *               thrown by the CORBA layer to indicate a problem
    *               communicaring with the server
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
   {

      // The display interface transaction is entered before the value is sent.
      withinTransaction(EDCIConstant.kDisplayInterface);
      _setActiveSheet();
      return (_setPageItemValue());
   }


   // method that sets a sheet active on server
   private void _setActiveSheet() throws DCCORBAException
   {
       DCIRow[] dataPairs = new DCIRow[1];
       CorbaConversionHelper.addRow(dataPairs, 0, EDCIConstant.kUniqueSheetIds,
               EDCIConstant.kDCIString, _sheetId);
       getActionInterface().SetData(EDCIConstant.kDisplayInterface,
               dataPairs);
	}

   private EDCIModelStatus _setPageItemValue() throws DCCORBAException
   {
      // Row 0 carries the page item's server id typed as a long, and row 1 carries the new value
      // as a string. The server reads them in this order.
      DCIRow[] dataPairs = new DCIRow[2];
      DCITableHolder data = new DCITableHolder();
      String pageItemId = ((DiscoElementImpl) _item).getIdOnServer();

      CorbaConversionHelper.addRow(dataPairs, 0, EDCIConstant.kPageAxisIds,
         EDCIConstant.kDCILong, pageItemId);
      CorbaConversionHelper.addRow(dataPairs, 1,
         EDCIConstant.kPageAxisCurrentValue, EDCIConstant.kDCIString, _value);
      return (getActionInterface().SendReceiveData(
         EDCIConstant.kDisplayInterface, dataPairs, data));
   }


   public void updateModel(boolean autoRefresh) throws DiscoServerException
   {
      super.updateModel(autoRefresh);
   }

}
