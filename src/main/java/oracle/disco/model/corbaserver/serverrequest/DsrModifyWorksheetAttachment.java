package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.TransactionManagerImpl;
import oracle.disco.model.corbaserver.WorksheetAttachmentImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * A DiscoServerRequest implementing the operations to add, remove or update WorksheetAttachmentImpls.
 */
public class DsrModifyWorksheetAttachment extends DsrCorbaXML
{
  /** Lower bound for valid Operation values. For validation purposes only. */
  public static final int     OPERATION_LOWER_BOUND = 100;

  /** Operation value: ADD */
  public static final int     OPERATION_ADD         = 101;

  /** Operation value: UPDATE */
  public static final int     OPERATION_UPDATE      = 102;

  /** Operation value: REMOVE */
  public static final int     OPERATION_REMOVE      = 103;

  /** Upper bound for valid Operation values. For validation purposes only. */
  public static final int     OPERATION_UPPER_BOUND = 104;
  
  private WorksheetAttachmentImpl _attachment;

  private String              _worksheetAttachmentId = new String("");

  private int                 _operation         = OPERATION_ADD;

  /**
   * Every request from this class is sent to the worksheet attachment interface, which also names
   * the transaction.
   */
  private static final EDCIConstant _interfaceName = EDCIConstant.kWorksheetAttachmentInterface;
  
  /**
   * Construct a new DsrModifyWorksheetAttachment for the given server, session, operation and
   * Worksheet Attachment.
   * 
   * @param server
   *          The server
   * @param session
   *          The model session
   * @param attachment
   *          The attachment to add/remove/update
   * @param operation
   *          Flag indicating the operation to perform: OPERATION_ADD, OPERATION_UPDATE or
   *          OPERATION_REMOVE
   */
  public DsrModifyWorksheetAttachment(Server server, Session session,
      WorksheetAttachmentImpl attachment, int operation)
  {
    // validate input
    checkOperation(operation);
    setContext(server, session);
    _attachment = attachment;
    _operation = operation;
  }

  /**
   * Update the server with the new worksheet attachment or perform the requested operation.
   * 
   * @return EDCIModelStatus (Model Status)
   * @throws DCCORBAException
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    // Add, update and remove all run inside a transaction on the attachment interface.
    withinTransaction(_interfaceName);

    // an attachment that is already persistent cannot be added or updated
    if (_operation != OPERATION_REMOVE && _attachment.isPersistent())
    {
      throw new DiscoModelException("Persistant WorksheetAttachment in add or update!");
    }

    DCIRow[] inTable = _createOutTable();
    DCITableHolder tableHolder = new DCITableHolder();
    EDCIModelStatus modelStatus = null;
    modelStatus = getActionInterface().SendReceiveData(_interfaceName, inTable, tableHolder);
    
    ((TransactionManagerImpl) getSession().getTransactionManager()).setModelRefreshRequired();
    
    // only an add returns a new id
    if (_operation == OPERATION_ADD)
    {
      try
      {
        _setWorksheetAttachmentId(tableHolder);
      }
      catch (DiscoValidationException e)
      {
        // a missing id leaves the id empty
      }
    }
    return modelStatus;
  }

  /**
   * Get the server ID of the new worksheet attachment. (Only set for
   * OPERATION_ADD operations.)
   */
  public String getAddedWorksheetAttachmentId()
  {
    return _worksheetAttachmentId;
  }

  /**
   * Builds the operation value that is passed to the server.
   */
  private String _getOperation()
  {
    // Each operation maps to its server code: add 710, update 711, remove 712; checkOperation in
    // the constructor means the default of 0 is never sent.
    int code = 0;
    switch (_operation)
    {
      case OPERATION_ADD:
        code = 710;
        break;
      case OPERATION_UPDATE:
        code = 711;
        break;
      case OPERATION_REMOVE:
        code = 712;
        break;
    }
    return Integer.toString(code);
  }

  /**
   * Creates the outgoing Corba table.
   */
  private DCIRow[] _createOutTable()
  {
    DCIRow[] inTable = null;

    // create table
    switch (_operation)
    {
      case OPERATION_ADD:
        {
          // Row 0 is left for the operation row added after the switch, so each table is sized one
          // larger than its payload rows.
          inTable = new DCIRow[3];
          CorbaConversionHelper.addRow(inTable, 1, EDCIConstant.kWorksheetAttachmentElementName, 
            EDCIConstant.kDCIString, _attachment.getElementName());
          CorbaConversionHelper.addRow(inTable, 2, EDCIConstant.kWorksheetAttachmentData,
            EDCIConstant.kDCIString, _attachment.getXMLRepresentation());
  
          break;
        }
      case OPERATION_UPDATE:
        inTable = new DCIRow[3];
        CorbaConversionHelper.addRow(inTable, 1, EDCIConstant.kWorksheetAttachmentId, 
          EDCIConstant.kDCIString, _attachment.getId());
        CorbaConversionHelper.addRow(inTable, 2, EDCIConstant.kWorksheetAttachmentData,
          EDCIConstant.kDCIString, _attachment.getXMLRepresentation());
        break;
      case OPERATION_REMOVE:
        inTable = new DCIRow[2];
        CorbaConversionHelper.addRow(inTable, 1, EDCIConstant.kWorksheetAttachmentId, 
          EDCIConstant.kDCIString, _attachment.getId());
        break;
      }

    // The operation row always goes in slot 0, whatever operation filled the other slots.
    CorbaConversionHelper.addRow(inTable, 0, EDCIConstant.kOperation, EDCIConstant.kDCIConstant,
          _getOperation());

    return inTable;
  }

  private void _setWorksheetAttachmentId(DCITableHolder tableHolder)
      throws DiscoValidationException
  {
    int rowNumber;
    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kWorksheetAttachmentId);
    if (rowNumber < 0)
    {
      
      throw new DiscoValidationException(getSession().getTranslatedString("CONDITION.ID_MISSING"));
    }
    else
    {
      _worksheetAttachmentId = CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);
    }
  }

  /**
   * Ensures that the passed in operation lies strictly between OPERATION_LOWER_BOUND and
   * OPERATION_UPPER_BOUND and throws an <code>IllegalArgumentException</code> if not.
   *
   * @param operation the operation to be checked
   */
  public static void checkOperation(int operation)
  {
    // Both bounds are exclusive, so only 101, 102 and 103 pass; 100 and 104 throw
    // IllegalArgumentException.
    if(operation <= OPERATION_LOWER_BOUND 
      || operation >= OPERATION_UPPER_BOUND)
    {
      throw new IllegalArgumentException("Operation " + operation + " out of range");
    }
  }
}
