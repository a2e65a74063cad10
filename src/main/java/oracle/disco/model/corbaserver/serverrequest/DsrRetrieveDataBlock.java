package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.dataprovider.DataBlock;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataBlock;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * This class is responsible for asking the server to obtain the data for a 
 * data block of a worksheet. 
 * 
 */
public class DsrRetrieveDataBlock extends DsrCorbaXML implements
   DsiRetrieveDataBlock
{
   /**
    * The block coordinates are passed to the server unchecked. A block the server rejects with
    * code 664 becomes InvalidLocationException.
    */
   private String _sheetID;
   private int _startRow;
   private int _startColumn;
   private int _endRow;
   private int _endColumn;
   private DataBlock _dataBlock;

   /**
    * Constructor
    * 
    * @param server
    *           The server that the request is sent to.
    * @param session
    *           The session that this request is associated with.
    * @param sheetID
    *           The unique id of the worksheet to which this block belongs.
    * @param startRow
    *           The top row of the data block.
    * @param startColumn
    *           The left column, of the data block.
    * @param endRow
    *           The bottom row of the data block.
    * @param endColumn
    *           The right column of the data block.
    */
   public DsrRetrieveDataBlock(Server server, Session session, String sheetID,
      int startRow, int startColumn, int endRow, int endColumn)
   {
      setContext(server, session);
      _sheetID = sheetID;
      _startRow = startRow;
      _startColumn = startColumn;
      _endRow = endRow;
      _endColumn = endColumn;
   }

   /**
    * Retrieves the data for the data block from the server through the
    * display interface.
    * 
    * @return the server status as a result of the request
    * 
    * @exception InvalidLocationException
    *               if the coordinates of the data block in question are
    *               invalid.
    * @exception DCCORBAException
    *               thrown by the CORBA layer to indicate a problem
    *               communicaring with the server
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException,
                                            InvalidLocationException
   {
      // Reading a data block does not enter a transaction.
      outsideTransaction();
      return (_retrieveDataBlock());
   }

   private EDCIModelStatus _retrieveDataBlock() throws DCCORBAException,
                                                InvalidLocationException
   {
      // The array must be sized to match the seven criteria below. They give the result flavor,
      // the data request, the sheet id, the start row and column, and the end row and column.
      DCICriterion[] crit = new DCICriterion[7];
      crit[0] =
         new DCICriterion(EDCIConstant.kDataProviderDataFlavor,
            _toAny(EDCIConstant.kDataProviderStructuredResults));
      crit[1] =
         new DCICriterion(EDCIConstant.kDataProviderData, _toAny(1));
      crit[2] =
         new DCICriterion(EDCIConstant.kSheetID, _toAny(_sheetID));
      crit[3] =
         new DCICriterion(EDCIConstant.kDataProviderStartRow,
            _toAny(_startRow));
      crit[4] =
         new DCICriterion(EDCIConstant.kDataProviderStartColumn,
            _toAny(_startColumn));
      crit[5] =
         new DCICriterion(EDCIConstant.kDataProviderEndRow,
            _toAny(_endRow));
      crit[6] =
         new DCICriterion(EDCIConstant.kDataProviderEndColumn,
            _toAny(_endColumn));
      DCITableHolder table = new DCITableHolder();
      EDCIModelStatus status = null;
      try
      {
         status = getActionInterface()
         .GetData(EDCIConstant.kDisplayInterface, crit, table);
      }
      catch (DCCORBAException e)
      {
         // 664: requested block lies outside the worksheet
         if (e.mErrorCode.value() == 664)
         {
            throw new InvalidLocationException();
         }
         else {
        	 throw e;
         }
      }
      
      // Built only after GetData succeeds. On any exception _dataBlock keeps its previous value.
      _dataBlock = DataBlock.create(table, getSession().getModel());
      return status;
   }

   /**
    * Returns null until xmlUpdateServer has completed successfully.
    */
   public DataBlock getDataBlock()
   {
      return _dataBlock;
   }

   /**
    * An int goes in as a CORBA long, which is 32 bits and holds the full Java int range. The
    * overload is chosen by the argument's static type.
    */
   private Any _toAny(int val)
   {
      Any anyCriteria = createAny();
      anyCriteria.insert_long(val);
      return anyCriteria;
   }

   private Any _toAny(String val)
   {
      Any anyCriteria = createAny();
      anyCriteria.insert_string(val);
      return anyCriteria;
   }

   private Any _toAny(EDCIConstant val)
   {
      Any anyCriteria = createAny();
      EDCIConstantHelper.insert(anyCriteria, val);
      return anyCriteria;
   }

}
