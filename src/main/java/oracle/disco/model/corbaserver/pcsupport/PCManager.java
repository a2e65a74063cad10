package oracle.disco.model.corbaserver.pcsupport;

import java.util.Enumeration;
import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Transaction;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

/**
 * this class provides a central controller both for initiating transactions
 * as well as dispatching active transacted sources within their proper TX
 * contexts.
 */
public class PCManager
{
	/**
	 * Sources are copied under the vector's lock before each pass, so sources added or removed
	 * during a transition only take part in the next pass.
	 */
	Vector _activeSources;
	TxState _txState;

	public PCManager()
	{
		_activeSources = new Vector();
		_txState = new TxState();
	}

	/**
	 * add/remove source to list of dispatchable sources. 
	 * this should called by the source when it becomes active and
	 * inactive.
	 * @param s the source.
	 */
	public void addActiveSource(TransactedEventStateTransitions s)
	{
		_activeSources.addElement(s);
	}
	
	public void removeActiveSource(TransactedEventStateTransitions s)
	{
		_activeSources.removeElement(s);
	}

	/**
	 * start a transaction.
	 * this call only maintains the state transition.
	 * @param t transaction
	 */
	public void startTransaction(Transaction t)
	{
		Log.writeln(LogKey.PCSUPPORT, "PCManager, starting tx " + t.getDisplayName());
		// Only one transaction at a time: a second start throws, even though TxState can link to
		// an enclosing state.
		if (_txState.getTransaction() != null)
		{
			throw new DiscoModelException("already in a transaction");
		}
		
		_txState = new TxState(_txState, t);
		
		// avoid risk of new sources being added concurrently to our transition
		Vector controlledSources;
		synchronized (_activeSources)
		{
			controlledSources = (Vector)_activeSources.clone();
		}

		for (Enumeration e = controlledSources.elements(); e.hasMoreElements();)
		{
			TransactedEventStateTransitions source = (TransactedEventStateTransitions)e.nextElement();
			source.transitionStartTransaction(t);
		}
	}
	
	/**
	 * ends a transaction started with <code>startTransaction</code>.
	 * this call only maintains the state transition.
	 * @param t transaction
	 */
	public void endTransaction(Transaction t)
	{
		Log.writeln(LogKey.PCSUPPORT, "PCManager, ending tx " + t.getDisplayName());
		if (_txState.getTransaction() == null)
		{
			throw new DiscoModelException("not in a transaction");
		}
		// Compared by identity: the caller must end exactly the Transaction object it started.
		if (_txState.getTransaction() != t)
		{
			throw new DiscoModelException("Transactions out of sync");
		}

		_txState = _txState.getNesting();

		// avoid risk of new sources being added concurrently to our transition
		Vector controlledSources;
		synchronized (_activeSources)
		{
			controlledSources = (Vector)_activeSources.clone();
		}

		for (Enumeration e = controlledSources.elements(); e.hasMoreElements();)
		{
			TransactedEventStateTransitions source = (TransactedEventStateTransitions)e.nextElement();
			source.transitionEndTransaction(t);
		}
	}

	/**
	 * call to dispatch a transactions events. all active sources are dispatched.
	 * this method returns if no more sources have dispatched events.
	 */
	public void dispatchActiveSources()
	{
		_txState.dispatch();
	}

	/**
	 * return the current transaction (if any)
	 * @return the current transaction or null if not in transaction.
	 */
	public Transaction getCurrentTransaction()
	{
		return _txState.getTransaction();
	}

	private void _dispatchCurrentTxState()
	{
		Log.writeln(LogKey.PCSUPPORT, "PCManager, dispatchActiveSources ");
		// dispatch the active sources
		// must iterate repeatedly until no source dispatches any more events
		boolean stillLooping;
		// Dispatching one source can queue events on others, so every pass re-snapshots the
		// sources and the loop repeats until a full pass dispatches nothing.
		do
		{
			stillLooping = false;
			
			// avoid iterator exception on vector due to risk of new sources being added
			Vector controlledSources;
			synchronized (_activeSources)
			{
				controlledSources = (Vector)_activeSources.clone();
			}

			for (Enumeration e = controlledSources.elements(); e.hasMoreElements();)
			{
				TransactedEventStateTransitions source = (TransactedEventStateTransitions)e.nextElement();
				if (source.isActive())
				{
					if (source.transitionDispatch())
					{
						// some events have been dispatched, must continue looping
						stillLooping = true;
					}
				}
			}
		}
		while (stillLooping);
	}

	
	/**
	 * transaction state - holds the current transaction and
	 * links to the state it was started from.
	 */
	private class TxState
	{
		public TxState()
		{
			_nesting = null;
			_transaction = null;
		}

		public TxState(TxState nesting, Transaction tx)
		{
			_nesting = nesting;
			_transaction = tx;
		}

		public Transaction getTransaction()
		{
			return _transaction;
		}

		public void dispatch()
		{
			// The flag is per TxState, so a re-entrant dispatch on the same state is skipped with
			// a warning instead of recursing.
			if (_inDispatch)
			{
				System.err.println("WARNING: nested call to dispatch");
			}
			else
			{
				_inDispatch = true;
				try
				{
					_dispatchCurrentTxState();
				}
				finally
				{
					_inDispatch = false;
				}
			}
		}

		public TxState getNesting()
		{
			return _nesting;
		}

		public boolean isNested()
		{
			return (_nesting != null);
		}
		
		TxState _nesting;
		Transaction _transaction;
		boolean _inDispatch = false;
	}
	
}
