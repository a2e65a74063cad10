/*
 * Forwards one pass-through request to the session's PassThru object, choosing send-and-receive,
 * set or get from the worker command. The default parameter is a two-element array holding a
 * mutation constant and either rows or criteria. For send-and-receive and for get, the
 * DCITableHolder handed to the call is returned, and set returns null.
 */
package oracle.disco.worker;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

/**
 * This worker deals with the different passthrough commands presented by
 * passthru objects
 * It uses defaultparam to hold the two parameters required by the method which is
 * defined by "command". Commands other than "Send N ReceiveData", "Get Data"
 * and "Set Data" are rejected.
 */
public class SendReceiveWorker extends DiscoWorker
{
  /**
   * Internal codes for the three commands, used only to steer _transmitMessage.
   */
  private static final int  _SEND_RECEIVE_DATA  = 0;
  private static final int  _SET_DATA           = 1;
  private static final int  _GET_DATA           = 2;


  public Object runDiscoWorker(InvocationContext ctx) throws Throwable
  {
    Object[]          params  = (Object[])
                                WorkerUtils.getDefaultParameter(ctx);

    String            command = getCommand();
    if ("Send N ReceiveData".equals(command))
    {
      return _transmitMessage(_SEND_RECEIVE_DATA, params);
    }
    else
    if ("Get Data".equals(command))
    {
      return _transmitMessage(_GET_DATA, params);
    }
    else
    if ("Set Data".equals(command))
    {
      return _transmitMessage(_SET_DATA, params);
    }
    else
    {
      // Any other command fails here, before the session is touched.
      throw new IllegalArgumentException("Unknown command:" + command);
    }

  }
/**
 * transmit the messages out.
 */
  private Object _transmitMessage(
    int         message,
    Object[]    params)
    throws Exception
  {
    DCITableHolder holder;

    // Set Data produces no table, so it gets no holder and the method returns null.
    if (message != _SET_DATA)
      holder = new DCITableHolder();
    else
      holder = null;

    EDCIConstant mutation = (EDCIConstant) params[0];
    Object       rowOrCrit = params[1];

    DCIRow[]         rows = null;
    DCICriterion[]   crit = null;

    // Rows go with send-and-receive and with set, and criteria only with get; params[1] must be an
    // array of the matching type or the cast throws ClassCastException.
    if (message != _GET_DATA)
      rows = (DCIRow[]) rowOrCrit;
    else
      crit = (DCICriterion[]) rowOrCrit;

    // The session of the current UI context must be a BCSession.
    BCSession bcSession = (BCSession)getUIContext().getSessionUI().getSession();
    PassThru passthru= bcSession.getPassThru();

    switch (message)
    {
      case _SEND_RECEIVE_DATA:
        passthru.sendReceiveData(mutation, rows, holder);
      break;

      case _SET_DATA:
        passthru.setData(mutation, rows);
      break;

      case _GET_DATA:
        passthru.getData(mutation, crit, holder);
      break;
    }

    return(holder);
  }

}
