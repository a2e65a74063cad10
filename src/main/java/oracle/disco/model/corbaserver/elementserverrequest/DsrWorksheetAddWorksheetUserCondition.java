/*
 * Adds a condition to the parent worksheet on the server and records the result locally.
 * elementUpdateServer opens the transaction on the conditions interface, checks that the worksheet
 * is active, and then picks one of two paths. A condition with no server id is created from its
 * expression, description, match-case flag and, unless it is auto-named, its name. A persistent
 * condition is added by its existing id. Both paths send a row table with SendReceiveData and map
 * CORBA error codes onto validation exceptions. Both then read the reply for the new element id
 * and two flags, which are stored on the worksheet held in _worksheet.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoConditionValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.UserConditionImpl;
import oracle.disco.model.corbaserver.WorksheetConditionImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  DsrWorksheetAddWorksheetUserCondition is an ElementServerRequest
 *  for adding a new UserCondition to a Worksheet.
 */
public class DsrWorksheetAddWorksheetUserCondition extends DsrAddElement {
/**
 * The same interface constant is passed to withinTransaction and to every SendReceiveData call, so
 * the transaction and the requests name one interface.
 */
private static final EDCIConstant        _interfaceName   = EDCIConstant.kConditionsInterface;

/**
 * Set in elementUpdateServer before either private helper runs; both helpers call setters on it
 * after the server replies, so they depend on that order.
 */
private WorksheetImpl                    _worksheet;


/** This method is run on the Server
  * - add a new User Condition to a Worksheet;
  * 
  * This code is split into two parts (see below).
  * 
  *
  * @exception oracle.disco.model.DiscoValidationException
  */
public EDCIModelStatus elementUpdateServer() 
throws DiscoValidationException, DCCORBAException {
     EDCIModelStatus ems = null;

     withinTransaction(_interfaceName);

     _worksheet = (WorksheetImpl) getParent();

     // Runs before any request table is built, so no request is sent for a worksheet that fails
     // this check.
     _worksheet.checkWorksheetActive();

     // Get Condition we are adding to the Worksheet 
     // (which is a WorksheetCondition)
     WorksheetConditionImpl wsui = (WorksheetConditionImpl) getChild();

     // Get the UserCondition object
     UserConditionImpl uci = (UserConditionImpl) wsui.getCondition();   

     // If the UserCondition is a new (locally created) UserCondition then we
     // want to add a new Condition to the Discoverer-Server - otherwise       
     // we want to add an existing one (which is already stored on the server)
     if (uci.isIdUndefined()) {
       // An undefined id means the server holds no copy of this condition, so its full definition
       // must be sent.
       ems = _internalCreateNewCondition(wsui);
     } else {
       // Only a persistent condition has a server id that can be referenced by the add-existing
       // request.
       if (uci.isPersistent()) {
          String conditionId = uci.getIdOnServer();
          ems = _internalAddExistingCondition(conditionId);
       } else {
          // A condition with a defined id that is not persistent has nothing valid to send, so it
          // is rejected with an unchecked exception.
          throw new IllegalStateException("Only new or persistant conditions allowed");
       }
     }

     // Every branch above either assigns ems from a helper or throws, so the initial null is never
     // returned.
     return ems;
}


/** Add existing condition.
  * 
  */
private EDCIModelStatus  _internalAddExistingCondition(String conditionId)
throws DiscoValidationException {
    DCIRow[]               dciTable;
    DCITableHolder         dciTableHolder;
    EDCIModelStatus        ems = EDCIModelStatus.kDCIModelUnchanged;

    // Sized for exactly the two rows added below; ii runs 0 then 1.
    dciTable = new DCIRow[2];

    dciTableHolder = new DCITableHolder();

    int ii = 0;
    // Operation and Condition ID  
    String op = Integer.toString(478);
    // The operation value travels as a decimal string in a constant-typed row.
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kOperation, 
                                      EDCIConstant.kDCIConstant, op);
    // The id is a string here, but the row declares it as a long for the server.
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kConditionID, 
                                      EDCIConstant.kDCILong, conditionId);

    try {
      // The reply table arrives in dciTableHolder.value, which is read by the three helper calls
      // after the try block.
      ems = getActionInterface().SendReceiveData(_interfaceName, dciTable, 
                                                 dciTableHolder);

    } catch (DCCORBAException dccorbae) {
        // Server error 486 becomes condition validation error 301 and keeps the server's reason
        // text; every other code becomes a plain DiscoValidationException.
        if (dccorbae.mErrorCode.value() == 486) {
          throw (new DiscoConditionValidationException(301, dccorbae.mReason));
        } else {          
         throw new DiscoValidationException(dccorbae.mReason);
         }
    }

    // Throws if the reply has no condition id row, so in that case neither worksheet flag below is
    // updated.
    _ExtractAddedElementId(dciTableHolder);

    boolean hasDuplicateConditionBeenAdded = _HasDuplicateConditionBeenAdded(dciTableHolder);

    boolean hasIncompatibleConditionBeenAdded = _HasIncompatibleConditionBeenAdded(dciTableHolder);

    // Both flags are overwritten on every add, so they describe only the most recent one.
    _worksheet.setHasDuplicateConditionBeenAdded(hasDuplicateConditionBeenAdded);
    _worksheet.setHasIncompatibleConditionBeenAdded(hasIncompatibleConditionBeenAdded);

    return ems;
}


/** add new condition to worksheet.
  * 
  * 
  * @exception oracle.disco.model.DiscoValidationException
  */
private EDCIModelStatus  _internalCreateNewCondition(WorksheetConditionImpl wsci)
throws DiscoValidationException {
     DCIRow[]                 dciTable;
     DCITableHolder           dciTableHolder;
     EDCIModelStatus          ems = EDCIModelStatus.kDCIModelUnchanged;

     int                      i;
     int                      numRows;

     boolean                  isAutoName;
     boolean                  bMatchCase;
     String                   conditionName;
     String                   conditionDescription;
     String                   sCond;
     String                   sMatchCase;

    // Decides whether the name row is sent and therefore how large the table must be.
    isAutoName = wsci.isAutoName(); 

    if (isAutoName == true) {
        i = 0;
    } else {
        i = 1;
    }
    // The expression is sent in its canonical text form.
    sCond = wsci.getExpression().getCanonicalForm(); 
    conditionName = wsci.getDisplayName();
    conditionDescription = wsci.getDescription();
    bMatchCase = wsci.isMatchCase();
    // The boolean row carries "1" for match case and "0" otherwise.
    if (bMatchCase == true) {
       sMatchCase = String.valueOf(1);
    } else {
       sMatchCase = String.valueOf(0);
    }

    dciTable = null;
    dciTableHolder = new DCITableHolder();

    // The name row is only sent when the condition is not auto-named
    if (isAutoName == true) {
        // i = 0
        numRows = 4;
    } else {
        // i = 1;
        numRows = 5;
    }
    // For example, an auto-named condition gives 4 rows (operation, expression, description, match
    // case); a named one adds the name as a fifth row at index 4.
    dciTable = new DCIRow[numRows];

    int ii = 0;

    // Operation
    String op = Integer.toString(479);
    // Rows must fill indices 0 to numRows-1 in order; ii tracks the next free slot.
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kOperation, EDCIConstant.kDCIConstant, op);
    // Condition Expression 
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kConditionExpression, EDCIConstant.kDCIString, sCond);
    // Condition Description
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kConditionDescription, EDCIConstant.kDCIString, conditionDescription);
    // Condition Match Case  
    CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kConditionMatchCase, EDCIConstant.kDCIBoolean, sMatchCase);

    // Set the Condition Name
    if (isAutoName == false) {
        // kConditionName
        CorbaConversionHelper.addRow(dciTable, ii++, EDCIConstant.kConditionName, EDCIConstant.kDCIString, conditionName);
    } 

    // A failed send throws from inside the switch, so the reply processing below runs only after a
    // successful call.
    try {
             ems = getActionInterface().SendReceiveData(_interfaceName, 
                                                  dciTable, dciTableHolder);
    } catch (DCCORBAException dccorbae) {
        // Map server error codes onto condition validation errors
        switch (dccorbae.mErrorCode.value()) 
        {          
            // Server codes 487, 488 and 489 map to condition validation errors 303, 304 and 302
            // respectively, keeping the server's reason.
            case(487) :
                throw (new DiscoConditionValidationException(303, dccorbae.mReason));

            case(488) :
                throw (new DiscoConditionValidationException(304, dccorbae.mReason));

            case(489) :
                throw (new DiscoConditionValidationException(302, dccorbae.mReason));

            default :
                throw new DiscoValidationException(dccorbae.mReason);
        }

    }

    // The same reply processing as the add-existing path: id first, then both flags.
    _ExtractAddedElementId(dciTableHolder);

    boolean hasDuplicateConditionBeenAdded = _HasDuplicateConditionBeenAdded(dciTableHolder);

    boolean hasIncompatibleConditionBeenAdded = _HasIncompatibleConditionBeenAdded(dciTableHolder);

    _worksheet.setHasDuplicateConditionBeenAdded(hasDuplicateConditionBeenAdded);
    _worksheet.setHasIncompatibleConditionBeenAdded(hasIncompatibleConditionBeenAdded);

    return ems;
}


/**
 * Finds the kConditionID row in the reply, takes the text of its column 0 as the id and records it
 * with setAddedElementId. A negative row number from getRowNumber means the row is absent, which
 * raises a translated CONDITION.ID_MISSING error.
 */
void _ExtractAddedElementId( DCITableHolder tableHolder) 
throws DiscoValidationException {
   // This method is called when we get a response after adding 
   // a ws user condition to the worksheet.
   // First get the worksheet user condition id - 
   // we need to hold on to this.
   int rowIndex = CorbaConversionHelper.getRowNumber(tableHolder.value, 
      EDCIConstant.kConditionID);
    
    if (rowIndex < 0) {
        throw new DiscoValidationException(
            getSession().getTranslatedString("CONDITION.ID_MISSING"));
    }
    String id = CorbaConversionHelper.getTextData(tableHolder.value,  
                                                     rowIndex, 0);
    setAddedElementId(id);
}


/**
 * Reads the kCalcsSpare2 row from the reply; a missing row gives false. Its column 0 text is
 * parsed as an integer, so "0" gives false and "2" gives true, while non-numeric text throws an
 * unchecked NumberFormatException.
 */
private boolean _HasDuplicateConditionBeenAdded(DCITableHolder tableHolder) {
    boolean hasDuplicate = false;

   int rowIndex = CorbaConversionHelper.getRowNumber(tableHolder.value, 
      EDCIConstant.kCalcsSpare2);

    if (rowIndex >= 0) {
        String sValue = CorbaConversionHelper.getTextData(tableHolder.value,  
                                                             rowIndex, 0);
        Integer ival = Integer.valueOf(sValue);                                         
        int value = ival.intValue();
        if (value != 0) {
            hasDuplicate = true;
        }
    } 
    return hasDuplicate;

}


    /**
     * Works like the duplicate check, but reads the kCalcsSpare3 row: a missing row gives false,
     * any nonzero integer gives true, and non-numeric text throws NumberFormatException.
     */
    private boolean _HasIncompatibleConditionBeenAdded(DCITableHolder tableHolder) {

    boolean hasIncompatibleCondition = false;

       int rowIndex  = CorbaConversionHelper.getRowNumber(tableHolder.value, 
          EDCIConstant.kCalcsSpare3);

    if (rowIndex >= 0) {
        String sValue = CorbaConversionHelper.getTextData(tableHolder.value,  
                                                             rowIndex, 0);
        Integer ival = Integer.valueOf(sValue);                                         
        int value = ival.intValue();
        if (value != 0) {
            hasIncompatibleCondition = true;
        }
    } 
         return hasIncompatibleCondition;
}


}
