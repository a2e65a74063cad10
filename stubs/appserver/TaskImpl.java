/*
 * Stand-in for the application server (see README): the task and model interface of one
 * session, served on the first commit's skeleton. It hands each call to the session.
 */
package appserver;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIStatus;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelStatusHolder;
import oracle.discoverer.corba.EDCIModelUpdateRequest;
import oracle.discoverer.corba._DCITaskInterfaceImplBase;

/**
 * The servant. Calls of one session are handled one at a time; a failure of the stand-in itself
 * reaches the client as a DCCORBAException with its message.
 */
public class TaskImpl extends _DCITaskInterfaceImplBase
{
  private final Session _session;

  public TaskImpl(Session session)
  {
    _session = session;
  }

  private static DCCORBAException _failed(RuntimeException e)
  {
    e.printStackTrace();
    return Rows.error(EDCIConstant.kFailureStatus, String.valueOf(e.getMessage()));
  }

  public EDCIModelStatus GetData(EDCIConstant iface, DCICriterion[] criteria, DCITableHolder table)
    throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        Rows rows = new Rows();
        EDCIModelStatus status = _session.getData(iface, criteria, rows);
        table.value = rows.table();
        return status;
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public EDCIModelStatus SetData(EDCIConstant iface, DCIRow[] rows) throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        return _session.setData(iface, rows, null);
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public EDCIModelStatus SendReceiveData(EDCIConstant iface, DCIRow[] rows, DCITableHolder table)
    throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        Rows out = new Rows();
        EDCIModelStatus status = _session.setData(iface, rows, out);
        table.value = out.table();
        return status;
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public EDCIModelStatus GetBinaryData(EDCIConstant iface, DCICriterion[] criteria,
                                       DCIBinaryDataHolder data) throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        // the first criterion of the reply tells whether this is the last packet: it always is
        org.omg.CORBA.Any last = _orb().create_any();
        last.insert_boolean(true);
        data.value = new DCIBinaryData(new DCICriterion[] { new DCICriterion(EDCIConstant.kIsLastPacket, last) },
                                       _session.getBinaryData(iface, criteria));
        return EDCIModelStatus.kDCIModelUnchanged;
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public EDCIModelStatus SetBinaryData(EDCIConstant iface, DCIBinaryData data)
  {
    return EDCIModelStatus.kDCIModelUnchanged;
  }

  public void BeginTransaction(EDCIConstant iface, EDCIModelStatusHolder status) throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        status.value = _session.begin(iface);
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public void EndTransaction(EDCIConstant iface, EDCIModelStatusHolder status)
  {
    synchronized (_session)
    {
      status.value = _session.end();
    }
  }

  public void RollbackTransaction(EDCIConstant iface, EDCIModelStatusHolder status)
  {
    synchronized (_session)
    {
      status.value = _session.rollback();
    }
  }

  public void Destroy(EDCIConstant iface)
  {
  }

  public String GetModel(EDCIModelUpdateRequest request) throws DCCORBAException
  {
    synchronized (_session)
    {
      try
      {
        return _session.model(request.value() == EDCIModelUpdateRequest._kDCIModelInitial);
      }
      catch (RuntimeException e)
      {
        throw _failed(e);
      }
    }
  }

  public DCIStatus[] DoTask()
  {
    synchronized (_session)
    {
      return _session.doTask();
    }
  }

  public DCIStatus[] GetTaskStatus()
  {
    synchronized (_session)
    {
      return _session.taskStatus();
    }
  }

  public DCIStatus[] UndoTask()
  {
    synchronized (_session)
    {
      return _session.doTask();
    }
  }

  public DCIStatus[] RedoTask()
  {
    synchronized (_session)
    {
      return _session.doTask();
    }
  }

  public EDCIModelStatus UndoSetup() throws DCCORBAException
  {
    synchronized (_session)
    {
      return _session.undo(true);
    }
  }

  public EDCIModelStatus RedoSetup() throws DCCORBAException
  {
    synchronized (_session)
    {
      return _session.undo(false);
    }
  }

  public void ContinueTask()
  {
  }

  public void CancelTask()
  {
  }
}
