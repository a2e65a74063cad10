/*
 * Follows whether a DiscoContext is persistent by listening to its state changes and reports each
 * change to a TransactedEventStateTransitions. The order is fixed: the transitions target is set
 * once, then adapterConnect registers the listener and reads the starting persistence. After that,
 * state changes update the flag and drive the transitions, until adapterDisconnect unregisters.
 * Once persistent, the session's PCManager can be fetched and is cached.
 */
package oracle.disco.model.corbaserver.pcsupport;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.DiscoContext;
import oracle.disco.model.corbaserver.DiscoContextListener;

public class ModelPersistencyAdapter implements PersistencyAdapter, DiscoContextListener
{

	public ModelPersistencyAdapter(DiscoContext client)
	{
		// must be set via "setTransactedEventSource"
		// before call to connect
		_client = client;
	}

	public void setTransactedEventSource(TransactedEventStateTransitions stateTransitions)
	{
		// A second call throws even if it passes the same object.
		if(_stateTransitions != null)
		{
			throw new DiscoModelException("Already initialised");
		}
		_stateTransitions = stateTransitions;
	}

	public void adapterConnect()
	{
		if (_connected)
		{
			throw new DiscoModelException("Duplicate adapter connect call");
		}
		_client.addListener(this);
		_connected = true;
		// This reads the context's own answer at connect time; from then on only stateChanged
		// updates the flag.
		_persistent = _client.isPersistent();
	}

	public void adapterDisconnect()
	{
		_checkConnected();
		_client.removeListener(this);
		_connected = false;
	}

	public boolean isPersistent()
	{
		_checkConnected();
		return _persistent;
	}

	// Context Listener implementation -----------------------------------------
	public void stateChanged(DiscoContext client, int oldState, int newState)
	{
		// A state of 1 always marks the context stale, even if it was already non-persistent.
		// States 3 and 4 report persistent only on the change from false to true, so a 3 followed
		// by a 4 gives one transition.
		switch (newState)
		{
			case 1:
				_persistent = false;
				_stateTransitions.transitionStale();
				break;

			case 3:
			case 4:
				if (!_persistent)
				{
					_persistent = true;
					_stateTransitions.transitionPersistent();
				}
				break;

			default:
				break;
		}
	}

	public void contextChanged(DiscoContext client, DiscoContext oldContext, DiscoContext newContext)
	{
	}

	// ------------------------------------------------------------------------

	private void _checkConnected()
	{
		if (!_connected)
		{
			throw new DiscoModelException("Not connected");
		}
	}

	private final DiscoContext _client;

	private TransactedEventStateTransitions _stateTransitions;

	private boolean _persistent = false;
	private boolean _connected = false;

	public String toString()
	{
		return "Adapter for " + _client;
	}

	private PCManager _pcManager;

	/**
	 * return the transaction manager which manages transactions
	 * for transacted sources.
	 * this call is only valid when this mode is persistent.
	 *
	 * @return PCManager-object.
	 */
	public PCManager getPCManager()
	{
		// The first successful lookup is cached and still returned if the context later goes
		// stale. Before connect the flag is false, so this throws.
		if (_pcManager == null)
		{
			if (_persistent)
			{
				_pcManager = _client.getSessionController().getPCManager();
			}
			else
			{
				throw new DiscoModelException
						("cant get pc manager until persistent");
			}
		}

		return _pcManager;
	}
}
