/*
 * Opens a workbook on the server and reports conditions the caller must resolve as a workbook
 * event instead of an exception. xmlUpdateServer builds request rows from the stored workbook info
 * and sends them through the open interface. It turns certain server error codes into a
 * WorkbookEvent, and after a clean open it scans the returned rows for incompatible item and
 * measure ids. updateModel then stores the session's active workbook back into the workbook info.
 * Callers read getWorkbookEvent after xmlUpdateServer to learn whether the open needs further
 * handling.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DatabaseCompatibilityEvent;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.MissingConditionEvent;
import oracle.disco.model.MissingItemEvent;
import oracle.disco.model.MultipleJoinEvent;
import oracle.disco.model.OpenWorkbookException;
import oracle.disco.model.Session;
import oracle.disco.model.WorkbookEvent;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.disco.model.corbaserver.WorkbookInfoImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiOpenWorkbook;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * This class is responsible for asking the server to open a workbook.
 * 
 */
public class DsrOpenWorkbook extends DsrCorbaXML implements DsiOpenWorkbook
{

   /**
    * Supplies the id, developer key, type and scheduled run id for the request, and receives the
    * opened workbook in updateModel.
    */
   private WorkbookInfoImpl _workbookInfo;
   /**
    * Assigned only inside xmlUpdateServer; once it is non-null, the Destroy call and the scan of
    * result rows are skipped.
    */
   private WorkbookEvent _workbookEvent;

   /**
    * Constructor
    * 
    * @param server
    *           the server used to send the request over.
    * @param session
    *           the session that is the parent of this request
    */
   public DsrOpenWorkbook(Server server, Session session,
      WorkbookInfoImpl workbookInfo)
   {
      setContext(server, session);
      _workbookInfo = workbookInfo;
   }

   /**
    * Sends the request to the server to open the workbook.
    * 
    * @return the server status as a result of the request
    * @exception DCCORBAException
    *               thrown by CORBA to indicate a problem communicating with
    *               the server
    * @throws OpenWorkbookException
    *            if the server could not open the workbook
    */
   public EDCIModelStatus xmlUpdateServer() throws DCCORBAException,
      OpenWorkbookException
   {

      outsideTransaction();

      // Sized so that every slot gets filled: slot 0 in all cases, and slot 1 only when the type-2
      // branch below adds it.
      DCIRow[] rows = null;
      // type 2 additionally needs the scheduled run id row
      if (_workbookInfo.getWorkbookType() == 2)
      {
         rows = new DCIRow[2];
      }
      else
      {
         rows = new DCIRow[1];
      }
      String[] idArray = new String[1];
      idArray[0] = _workbookInfo.getWorkbookId();
      String key = _workbookInfo.getDeveloperKey();
      String[] keyArray = new String[1];
      keyArray[0] = key;
      // A non-empty developer key takes precedence over the id: a null or "" key sends the id as a
      // long, otherwise the key is sent as a string in row 0.
      if (key == null || key.equals(""))
      {
         CorbaConversionHelper.addRow(rows, 0, EDCIConstant.kWorkBookId,
            EDCIConstant.kDCILong, idArray);
      }
      else
      {
         CorbaConversionHelper.addRow(rows, 0,
            EDCIConstant.kWorkbookDeveloperKey, EDCIConstant.kDCIString,
            keyArray);
      }

      if (_workbookInfo.getWorkbookType() == 2)
      {
         String[] idArray2 = new String[1];
         idArray2[0] = _workbookInfo.getScheduledRunId();
         CorbaConversionHelper.addRow(rows, 1, EDCIConstant.kWorkbookRunId,
            EDCIConstant.kDCILong, idArray2);
      }
      DCITableHolder data = new DCITableHolder();
      // Keeps this default when the send throws a handled error, so the caller gets
      // kDCIModelUnchanged together with the event.
      EDCIModelStatus resultStatus = EDCIModelStatus.kDCIModelUnchanged;
      try
      {
         resultStatus =
            getActionInterface().SendReceiveData(EDCIConstant.kOpenInterface,
               rows, data);
      }
      catch (DCCORBAException e)
      {
         // Codes 568, 569 and 571 become events and execution continues. Code 113 releases the
         // open interface and then throws OpenWorkbookException. Any other code is rethrown
         // without Destroy.
         if (e.mErrorCode.value() == 568)
         {
            String message = e.mReason;
            _workbookEvent = new MissingItemEvent(this, message);
         }
         else
         {
            if (e.mErrorCode.value() == 569)
            {
               String message = e.mReason;
               _workbookEvent = new MissingConditionEvent(this, message);
            }
            else
            {
               if (e.mErrorCode.value() == 571)
               {
                  // The encoded info holds parallel columns: row 0 has join ids as text and row 1
                  // has names at the same index. For example, three values in row 0 give
                  // three-element id, name and text arrays. A non-numeric id makes Integer.valueOf
                  // throw NumberFormatException.
                  DCIRow[] joinRows = e.mEncodedInfo;
                  int numJoins =
                     CorbaConversionHelper.getTextDataArray(joinRows, 0).length;
                  int[] ids = new int[numJoins];
                  String[] names = new String[numJoins];
                  String[] texts = new String[numJoins];
                  for (int i = 0; i < numJoins; i++)
                  {
                     ids[i] =
                        Integer.valueOf(
                           CorbaConversionHelper.getTextData(joinRows, 0, i))
                           .intValue();
                     names[i] = CorbaConversionHelper.getTextData(joinRows, 1,
                        i);
                     texts[i] = "";
                  }
                  _workbookEvent = new MultipleJoinEvent(this, ids, names,
                     texts);
               }
               else
               {
                  if (e.mErrorCode.value() == 113)
                  {
                     getActionInterface()
                        .Destroy(EDCIConstant.kOpenInterface);
                     String message = e.mReason;
                     throw new OpenWorkbookException(message);
                  }
                  else
                  {
                     throw e;
                  }
               }
            }
         }

      }

      String[] incompatItems = null;
      // Only on an open that raised no handled error is the open interface destroyed and the
      // returned data inspected.
      if (_workbookEvent == null)
      {
         getActionInterface().Destroy(EDCIConstant.kOpenInterface);
         String[] incompatMeasures = null;
         for (int i = 0; i < data.value.length; i++)
         {
            switch (data.value[i].mName.value())
            {
               // Prefixes each raw id with "ii", so "37" becomes "ii37". An empty array leaves
               // incompatItems null, so it cannot trigger the event. A later row with the same
               // name replaces earlier ids.
               case 412:
                  String[] rawIdArray = data.value[i].mValues.stringValues();
                  int len = rawIdArray.length;
                  if (len > 0)
                  {
                     incompatItems = new String[len];
                     for (int j = 0; j < len; j++)
                     {
                        incompatItems[j] =
                           new StringBuffer("ii")
                              .append(rawIdArray[j]).toString();
                     }
                  }
                  break;
               // Measure ids get the same "ii" prefix as item ids and follow the same empty-array
               // rule.
               case 477:
                  String[] rawMeasureIdArray =
                     data.value[i].mValues.stringValues();
                  int mlen = rawMeasureIdArray.length;
                  if (mlen > 0)
                  {
                     incompatMeasures = new String[mlen];
                     for (int j = 0; j < mlen; j++)
                     {
                        incompatMeasures[j] =
                           new StringBuffer("ii")
                              .append(rawMeasureIdArray[j]).toString();
                     }
                  }
                  break;
               default:
                  break;
            }
         }
         // Either list alone is enough to raise the event; the absent list is passed as null.
         if (incompatMeasures != null || incompatItems != null)
         {
            _workbookEvent =
               new DatabaseCompatibilityEvent(this, getSession()
                  .getModel(), incompatItems, incompatMeasures);
            // Both return paths give the same status, so only the event tells the caller about
            // incompatibilities.
            return (resultStatus);
         }
      }
      return (resultStatus);
   }

   public void updateModel(boolean autoRefresh) throws DiscoServerException
   {
      super.updateModel(autoRefresh);
      // Treats the session's active workbook as the one just opened. The instanceof test also
      // fails for null, which leaves the info untouched when no workbook is active.
      WorkbookImpl workbook = getSession().getActiveWorkbook();
      if (workbook instanceof WorkbookImpl)
      {
         _workbookInfo.setWorkbook((WorkbookImpl) workbook);
      }
   }

   public WorkbookEvent getWorkbookEvent()
   {
      return _workbookEvent;
   }

}
//end of class DsrOpenWorkbook
