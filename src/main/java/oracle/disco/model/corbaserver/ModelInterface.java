/*
 * Wraps a remote model interface so that each data, binary-data, transaction, destroy and model
 * call runs while holding the monitor of a shared session object. Threads that share that object
 * therefore reach the delegate one at a time. Each wrapper passes its arguments through unchanged
 * and returns the delegate's status or result, with holder arguments filled in by the delegate.
 * Only createAny runs without taking the lock.
 */
package oracle.disco.model.corbaserver;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIModelInterface;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelStatusHolder;
import oracle.discoverer.corba.EDCIModelUpdateRequest;

import org.omg.CORBA.Any;

public class ModelInterface {
  private DCIModelInterface _delegate;
  /**
   * Monitor object that may be shared with other holders of the same session; the wrappers
   * synchronize on it rather than on this wrapper, so the locking covers every caller that uses
   * it.
   */
  private SessionManagerInterface _lock; //session lock

  public ModelInterface(DCIModelInterface delegate, SessionManagerInterface lock) {
    _delegate=delegate;
    _lock = lock;
  }

  /*
   * Used by ServerRequests to create Anys
   */

  public Any createAny() {
    // Asks the delegate's ORB for a new empty Any, without taking the session lock.
    return _delegate._orb().create_any();
  }
  
  /*
   * methods wrapping delegate
   */

  public EDCIModelStatus GetData(EDCIConstant type, DCICriterion[] crit, DCITableHolder res) throws DCCORBAException {
    // A DCCORBAException from the delegate propagates to the caller, and the synchronized block
    // releases the monitor as it does so.
    synchronized (_lock) {
      return _delegate.GetData(type, crit, res);
    }
  }

  public EDCIModelStatus SetData(EDCIConstant type, DCIRow[] data) throws DCCORBAException {
    synchronized (_lock) {
      return _delegate.SetData(type, data);
    }
  }

  public EDCIModelStatus SendReceiveData(EDCIConstant type, DCIRow[] input, DCITableHolder output) throws DCCORBAException {
    synchronized (_lock) {
      return _delegate.SendReceiveData(type, input, output);
    }
  }

  public EDCIModelStatus GetBinaryData(EDCIConstant type, DCICriterion[] inputCriteria, DCIBinaryDataHolder output) throws DCCORBAException {
    synchronized (_lock) {
      return _delegate.GetBinaryData(type, inputCriteria, output);
    }
  }

  public EDCIModelStatus SetBinaryData(EDCIConstant type, DCIBinaryData input) throws DCCORBAException {
    synchronized (_lock) {
      return _delegate.SetBinaryData(type, input);
    }
  }

  public void BeginTransaction(EDCIConstant type, EDCIModelStatusHolder state) throws DCCORBAException {
    synchronized (_lock) {
      _delegate.BeginTransaction(type, state);
    }
  }

  public void EndTransaction(EDCIConstant type, EDCIModelStatusHolder state) throws DCCORBAException {
    synchronized (_lock) {
      _delegate.EndTransaction(type, state);
    }
  }

  public void RollbackTransaction(EDCIConstant type, EDCIModelStatusHolder state) throws DCCORBAException {
    synchronized (_lock) {
      _delegate.RollbackTransaction(type, state);
    }
  }

  /**
   * Unlike the other wrappers, this one declares no checked exception.
   */
  public void Destroy(EDCIConstant type) {
    synchronized (_lock) {
      _delegate.Destroy(type);
    }
  }

  public String GetModel(EDCIModelUpdateRequest request) throws DCCORBAException {
    synchronized (_lock) {
      return _delegate.GetModel(request);
    }
  }
}
