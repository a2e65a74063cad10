/*
 * Tracks a client-side transaction so that the server's BeginTransaction is put off until the
 * first command inside it supplies an interface name. beginTransaction only sets flags. The first
 * withinTransaction or maybeWithinTransaction call then sends BeginTransaction through the
 * server's action interface. endTransaction and rollback send EndTransaction or
 * RollbackTransaction with that same recorded name. If no command ran, they send nothing and
 * return kDCIModelUnchanged. One instance per ServerImpl holds this state, and a second begin
 * before an end or rollback throws.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelStatusHolder;

/**
 * Encapsulates state information about the server API which needs
 * to be worked around in order to present a seamless API to the user.
 */
public class ServerAPIState
{
  /**
   * Name recorded at the deferred begin, already translated; EndTransaction and
   * RollbackTransaction reuse it, and it keeps its last value after the transaction ends.
   */
  private EDCIConstant    _transactionInterfaceName;
  /**
   * True from beginTransaction until a command successfully sends BeginTransaction to the server.
   */
  private boolean         _transactionBeginRequired = false;
  private boolean         _inTransaction = false;
  private TransactionImpl _transaction;
  private ServerImpl     _server;

  ServerAPIState(ServerImpl server)
  {
    _server = server;
  }

  /**
   * Throws only while a begin is still pending, that is, inside a transaction where no command has
   * yet supplied an interface name.
   */
  public void checkInterfaceNameOK()
  {
    if(_transactionBeginRequired)
      throw new DiscoModelException("interface name missing - probably missing a withinTransaction(name) call in server request");
  }

  public void beginTransaction(TransactionImpl transaction)
  {
    // No nesting: a second begin throws and leaves the first transaction's fields untouched.
    if(_inTransaction)
      throw new DiscoModelException("Nested transaction");
    _transactionBeginRequired = true;
    _inTransaction = true;
    _transaction = transaction;
  }

  public EDCIModelStatus endTransaction()
  {
    if(! _inTransaction)
      throw new DiscoModelException("End transaction without begin");
    // Cleared before any server call, so even if EndTransaction throws, this object already counts
    // as outside the transaction.
    _inTransaction = false;
    if(_transactionBeginRequired)
    {
      _transactionBeginRequired = false;
      // BeginTransaction was never sent, so there is nothing on the server to end.
      return EDCIModelStatus.kDCIModelUnchanged;
    }
    else
    {
      EDCIModelStatusHolder status = new EDCIModelStatusHolder();
      try
      {
        _server.getActionInterface().EndTransaction(_transactionInterfaceName, status);
      }
      catch(DCCORBAException dcce)
      {
          throw new DiscoServerException(dcce);
      }
      // The holder is an out parameter that EndTransaction fills in.
      return status.value;
    }
  }

  public EDCIModelStatus rollback()
  {
    if(! _inTransaction)
      throw new DiscoModelException("Commit transaction without begin");
    _inTransaction = false;
    // As in endTransaction, an unsent begin means the rollback needs no server call.
    if(_transactionBeginRequired)
    {
      _transactionBeginRequired = false;
      return EDCIModelStatus.kDCIModelUnchanged;
    }
    else
    {
      EDCIModelStatusHolder status = new EDCIModelStatusHolder();
      try
      {
        _server.getActionInterface().RollbackTransaction(_transactionInterfaceName, status);
      }
      catch(DCCORBAException dcce)
      {
          throw new DiscoServerException(dcce);
      }
      return status.value;
    }
  }

  public EDCIModelStatus withinTransaction(EDCIConstant interfaceName)
  {
    // Unlike maybeWithinTransaction, this treats a command outside a transaction as an error
    // instead of returning kDCIModelUnchanged.
    if(! _inTransaction)
      throw new IllegalStateException("Command attempted outside transaction");
    return maybeWithinTransaction(interfaceName);
  }

  public void outsideTransaction()
  {
    if(_inTransaction)
      throw new IllegalStateException("Non-transactional command attempted in transaction");
  }

  /**
   * Outside a transaction, or once the begin is sent, this returns kDCIModelUnchanged with no
   * server call; only the first call in a transaction makes the round trip.
   */
  public EDCIModelStatus maybeWithinTransaction(EDCIConstant interfaceName)
  {
    if(! _inTransaction)
    {
      return EDCIModelStatus.kDCIModelUnchanged;
    }
    if(_transactionBeginRequired)
    {
      _transactionInterfaceName = _translate(interfaceName);
      EDCIModelStatusHolder status = new EDCIModelStatusHolder();
      try
      {
        _server.getActionInterface().BeginTransaction(_transactionInterfaceName, status);
      }
      catch(DCCORBAException dcce)
      {
        throw new DiscoServerException(dcce);
      }
      // Cleared and run only after the server accepted the begin, so after a failing
      // BeginTransaction the next command begins again and end or rollback sends nothing.
      _transactionBeginRequired = false;
      _transaction.noLongerVoid();
      return status.value;
    }
    else
      return EDCIModelStatus.kDCIModelUnchanged;
  }

  // Maps certain interface names onto the sheet query wizard interface
  private EDCIConstant _translate(EDCIConstant interfaceName)
  {
    // For example, if the first command passes a constant whose value is 25, BeginTransaction, and
    // later EndTransaction or RollbackTransaction, all receive kEditSheetQueryWizardInterface;
    // unlisted values pass through unchanged.
    switch(interfaceName.value())
    {
      case 314:
      case 315:
      case 316:
      case 317:
      case 319:
      case 320:
      case  25:
      case  22:
      case 318:
      case 681:
      case 706:
        return EDCIConstant.kEditSheetQueryWizardInterface;
      default:
        return interfaceName;
    }
  }

  public boolean isTransactionBeginRequired()
  {
    return _transactionBeginRequired;
  }
}
