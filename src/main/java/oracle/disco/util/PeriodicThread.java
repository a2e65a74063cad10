/*
 * Runs a subclass's ExecuteTask on a background thread, sleeping the ping interval before the
 * first run and after each run that returns true. Start raises the shared run flag and creates the
 * thread only when none is recorded. Stop clears the flag, so the loop exits at its next check;
 * when the loop exits, the thread clears its reference so a later Start creates a new thread.
 */
package oracle.disco.util;

public abstract class PeriodicThread implements Runnable
{
    protected PeriodicThread(int pingInterval)
    {
        _periodicThread = null;
        _runState = false;
        _pingIntervalmsecs = pingInterval;
    }

    public synchronized void Start()
    {
        SetActive(ACTIVE);
        if(_periodicThread == null)
        {
            _periodicThread = new Thread(this, "PeriodicTaskThread");
            _periodicThread.start();
        }
    }
 
    public synchronized void Stop()
    {
        SetActive(INACTIVE);
    }


    // Repeats the task while it returns true and the thread is active.
    public void run()
    {
        boolean taskstatus = true;
 
        // The first task runs only after one full interval; an interrupt just shortens the current
        // sleep.
        SuspendThread();
        while(_runState && taskstatus)
        {
            taskstatus = ExecuteTask();
            if(taskstatus)
                SuspendThread();
        }
        DestroyThread();
    }
 
    protected abstract boolean ExecuteTask();

    private void SetActive(boolean active)
    {
        _runState = active;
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
        }
 
        catch(InterruptedException ex) {}

    }
 
    private Thread _periodicThread;
    private boolean _runState;
    /**
     * The constructor always overwrites this initial value with its pingInterval argument.
     */
    private int _pingIntervalmsecs = 10000;

    public static final boolean ACTIVE = true;
    public static final boolean INACTIVE = false;
    
}
