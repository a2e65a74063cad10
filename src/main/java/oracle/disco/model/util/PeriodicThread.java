/*
 * Runs a subclass's ExecuteTask() repeatedly on one background thread, sleeping the constructor's
 * interval before the first call and between calls. Start() and Stop() only set a shared run flag,
 * which the loop reads after each sleep.
 */
package oracle.disco.model.util;

public abstract class PeriodicThread 
	implements Runnable 
{
	private int			_pingIntervalmsecs = 10000;	
	private Thread		_periodicThread = null;	
	private	boolean		_runState = false;
		
	public static final boolean	ACTIVE = true;
	public static final boolean INACTIVE = false;

    protected PeriodicThread(int pingIntervalmsecs)
	{
        _pingIntervalmsecs = pingIntervalmsecs;	
	}
							   	                             			
	/**
	 * Creates a thread only when none exists, so a Start() made while the old loop is still alive
	 * reuses it.
	 */
	public synchronized void Start()
	{
		SetActive(ACTIVE);
		if(_periodicThread == null)
		{
			_periodicThread = new Thread(this, "PeriodicTaskThread");		
			_periodicThread.start();
		}
	}
	
	/**
	 * No interrupt is sent; the thread notices only after its current task and the following
	 * sleep.
	 */
	public synchronized void Stop()
	{
		SetActive(INACTIVE);
	}
	
	// Runnable Interface

	public void run()
	{
		boolean success = true;
		SuspendThread();
		// A false result from ExecuteTask ends the loop at once, without sleeping, even while the
		// flag is set.
		while(_runState && success)
		{
			success = ExecuteTask();
			if(success)
				SuspendThread();
		}
		
		// Let a later Start() create a new thread
		DestroyThread();
	}
	
	// Abstract	
					   
	protected abstract boolean ExecuteTask();
	
	private void SetActive(boolean newState)
	{
		_runState = newState;
	}
	
	private synchronized void DestroyThread()
	{
		_periodicThread = null;
	}

	private void SuspendThread()
	{
		try
		{
			Thread.sleep(_pingIntervalmsecs);
		} catch(InterruptedException ie)
		{
			// Interruption just ends the wait early
		}
	}		
}
