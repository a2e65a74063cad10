/*
 * Static helpers that fetch a CORBA Any from the session's pass-through, or queue named background
 * workers with a listener. Each queue call packs a constant and an array into a two-element
 * parameter array. The order of that array is element first, then criteria or rows.
 */
package oracle.disco.util;

import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.disco.ui.UIContext;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.Any;

public class BCHelper {

  public static Any createAny(UIContext uiContext) {
    PassThru t;
    // Only a BCSession supplies a PassThru. Any other session type prints the exception message,
    // and the caller gets null instead of an exception.
    try{
      t = ((BCSession)uiContext.getSessionUI().getSession()).getPassThru();
    } catch (ClassCastException e) {
      System.out.println(e.getMessage());
      return null;
    }

    Any any = t.createAny();
    return any;
  }

  public static void getData(UIContext ctx, WorkerStatusListener listener, EDCIConstant elem, DCICriterion[] dciCriterion) {
    // The worker takes its inputs from params by position: index 0 is the constant and index 1 is
    // the criteria array.
    Object []params = new Object[2];
    params[0] = elem;
    params[1] = dciCriterion;
    ctx.queueWorker("Get Data", params, listener);
  }

  public static void setData(UIContext ctx, WorkerStatusListener listener, EDCIConstant elem, DCIRow[] dciRow) {
    Object []params = new Object[2];
    params[0] = elem;
    params[1] = dciRow;
    ctx.queueWorker("Set Data", params, listener);
  }

  public static void sendReceive(UIContext ctx, WorkerStatusListener listener, EDCIConstant elem, DCIRow[] dciRow) {
    Object []params = new Object[2];
    params[0] = elem;
    params[1] = dciRow;
    ctx.queueWorker("Send N ReceiveData", params, listener);
  }

  /**
   * Only static methods are offered, so the constructor is private.
   */
  private BCHelper(){}
}
