package oracle.disco.model.corbaserver;

import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.CancelException;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.MultipleJoinEvent;
import oracle.disco.model.OpenWorkbookException;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookEvent;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.WorkbookListener;
import oracle.disco.model.WorkbookOpenEvent;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiOpenWorkbook;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;

/**
 * A workbook the user may open, as the server lists it (see DsrWorkbookInfo).
 */
public class WorkbookInfoImpl extends DiscoElementImpl implements WorkbookInfo
{
   private String _ownerName;
   private int _workbookType;
   private String _workbookId;
   private boolean _ownedByCurrentUser;
   private String _developerKey;
   private String _scheduledRunId;
   private String _scheduledDate;
   private String _scheduledTime;
   /**
    * Null until setWorkbook is called. If it is still null when the open loop ends, getWorkbook
    * throws OpenWorkbookException.
    */
   private WorkbookImpl _workbook;

   /**
    * Listeners are added only through addWorkbookListener, so the cast to WorkbookListener holds
    * for every listener dispatched to.
    */
   private EventSource _workbookEventSource = new EventSource(new EventDispatcher()
   {
      public void dispatch(EventListener listener, EventObject event)
      {
         ((WorkbookListener) listener).workbookUpdate((WorkbookEvent) event);
      }
   });

   /**
    * @param owner the name of the workbook's owner
    * @param workbookType Workbook.WORKBOOK_TYPE_DISCOVERER or WORKBOOK_TYPE_SCHEDULED
    */
   public WorkbookInfoImpl(String owner, int workbookType)
   {
      _ownerName = owner;
      _workbookType = workbookType;
   }

   /**
    * Opens the workbook on the server. Each problem the server reports on the way goes to the
    * workbook listeners as a WorkbookEvent: for a MultipleJoinEvent the open goes on with the join
    * they chose; for a missing item or condition it goes on, on the same open interface, only if
    * they let it continue, and is cancelled otherwise.
    * @exception CancelException if a listener stopped the open
    */
   public Workbook getWorkbook() throws OpenWorkbookException, CancelException
   {
      ServerRequestFactory factory = getSessionController().getServerRequestFactory();
      // Each pass of the loop sends one request. The server may stop and report a problem through
      // getWorkbookEvent, and then the loop answers it with a new request.
      DsiOpenWorkbook request = factory.createOpenWorkbookRequest(this);
      for (;;)
      {
         _execute(request);
         WorkbookEvent event = request.getWorkbookEvent();
         if (event == null)
         {
            break;
         }
         // The event is read only after dispatch, so the chosen join and the continue flag are
         // whatever the listeners left on it.
         _workbookEventSource.dispatch(event);
         if (event instanceof MultipleJoinEvent)
         {
            // The open is resent with the join the listeners chose. The next pass may still bring
            // another event.
            request = factory.createOpenWithJoinRequest(this, ((MultipleJoinEvent) event).getChosenJoinID());
         } else if (event instanceof WorkbookOpenEvent)
         {
            if (!((WorkbookOpenEvent) event).getContinue())
            {
               // The server is told to cancel the pending open before the exception leaves this
               // method.
               _execute(factory.createCancelOpenWorkbookRequest());
               throw new CancelException(getSession().getTranslatedString("WORKBOOK.CANCEL_OPEN"));
            }
            // A new plain open request carries the open on past the reported missing item or
            // condition.
            request = factory.createOpenWorkbookRequest(this);
         } else
         {
            // a database compatibility report: the workbook is open
            break;
         }
      }
      // _workbook is expected to be set through setWorkbook while the requests above run. Still
      // null means no open succeeded.
      if (_workbook == null)
      {
         throw new OpenWorkbookException(getDisplayName());
      }
      return _workbook;
   }

   public void setWorkbook(WorkbookImpl workbook)
   {
      _workbook = workbook;
   }

   public int getWorkbookType()
   {
      return _workbookType;
   }

   public String getOwnerName()
   {
      return _ownerName;
   }

   public boolean isOwnedByCurrentUser()
   {
      return _ownedByCurrentUser;
   }

   public void setOwnedByCurrentUser(boolean owned)
   {
      _ownedByCurrentUser = owned;
   }

   /**
    * The id of the workbook in the database.
    */
   public String getWorkbookId()
   {
      return _workbookId;
   }

   public void setWorkbookId(String workbookId)
   {
      _workbookId = workbookId;
   }

   public String getDeveloperKey()
   {
      return _developerKey;
   }

   public void setDeveloperKey(String developerKey)
   {
      _developerKey = developerKey;
   }

   /**
    * The run of a scheduled workbook.
    */
   public String getScheduledRunId()
   {
      return _scheduledRunId;
   }

   public void setScheduledRunId(String runId)
   {
      _scheduledRunId = runId;
   }

   /**
    * The run id as a number, 0 for a workbook that is not scheduled.
    */
   public int getScheduledRunCounter()
   {
      // Throws NumberFormatException if the run id is not decimal integer text, for example "12a".
      return _scheduledRunId == null ? 0 : Integer.parseInt(_scheduledRunId);
   }

   public String getScheduledDate()
   {
      return _scheduledDate;
   }

   public void setScheduledDate(String date)
   {
      _scheduledDate = date;
   }

   public String getScheduledTime()
   {
      return _scheduledTime;
   }

   public void setScheduledTime(String time)
   {
      _scheduledTime = time;
   }

   public void addWorkbookListener(WorkbookListener listener)
   {
      _workbookEventSource.addListener(listener);
   }

   public void removeWorkbookListener(WorkbookListener listener)
   {
      _workbookEventSource.removeListener(listener);
   }

   /**
    * An OpenWorkbookException passes through unchanged; any other DiscoException is wrapped.
    */
   private void _execute(ServerRequest request)
      throws OpenWorkbookException
   {
      // OpenWorkbookException is caught first so that it is rethrown as is and not wrapped with
      // the other DiscoExceptions.
      try
      {
         getSessionController().execute(request);
      } catch (OpenWorkbookException e)
      {
         throw e;
      } catch (DiscoException e)
      {
         throw new DiscoModelException(e);
      }
   }
}
