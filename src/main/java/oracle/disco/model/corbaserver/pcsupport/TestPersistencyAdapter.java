/*
 * Stands in for a persistency layer in tests. Two flags track connection and persistency, and
 * persistent and stale flip the persistency flag, notifying the bound client only while connected.
 * Connect and disconnect must alternate, and the client can be set only once.
 */
package oracle.disco.model.corbaserver.pcsupport;

import oracle.disco.model.DiscoModelException;

public class TestPersistencyAdapter implements PersistencyAdapter
{
  private TransactedEventStateTransitions _client;
  private boolean _connected = false;
  private boolean _persistent = false;
  private PCManager _pcManager;

  public TestPersistencyAdapter(PCManager pcManager)
  {
    _pcManager = pcManager;
  }
  
  /**
   * Set the client transacted event source
   */
  public void setTransactedEventSource(TransactedEventStateTransitions client)
  {
    // A second binding throws, so each adapter serves exactly one client.
    if (_client != null)
    {
      throw new DiscoModelException("Double init");
    }

    _client = client;
  }

  /**
   * connect to client - allows adapter to acquire client's data object
   */
  public void adapterConnect()
  {
    if (_connected)
    {
      throw new RuntimeException("already connected");
    }
    _connected = true;
  }

  /**
   * disconnect from client - allows adapter to release client's data object
   */
  public void adapterDisconnect()
  {
    if (!_connected)
    {
      throw new RuntimeException("not connected");
    }
    _connected = false;
  }

  public void stale()
  {
    if (!_persistent)
    {
      throw new RuntimeException("Not persistent");
    }
    _persistent = false;
    // When not connected, the callback is skipped but the flag has still changed.
    if (_connected)
    {
      _client.transitionStale();
    }
  }

  public void persistent()
  {
    if (_persistent)
    {
      throw new RuntimeException("Already persistent");
    }
    _persistent = true;
    if (_connected)
    {
      _client.transitionPersistent();
    }
  }

  public boolean isPersistent()
  {
    // Throws unless the adapter is connected, even though the flag itself is set.
    if (!_connected)
    {
      throw new RuntimeException("Not connected");
    }
    return _persistent;
  }

  public PCManager getPCManager()
  {
    return _pcManager;
  }
}
