/*
 * Counts down a fixed duration and calls the subclass's timerFired once when the latest start
 * deadline passes. start sets the deadline and launches a worker thread only if none is running.
 * The thread sleeps until the deadline and exits quietly if stop has cleared the alarm. disable
 * makes later start calls do nothing.
 */
package oracle.disco.model.corbaserver.execengine;

import java.util.Date;

/**
 * A Timer which handles a timer using threads and a Date object
 *
 **/

public abstract class Timer
{
  private boolean  _alarmRunning  = false;
  private boolean  _disabled  = false;
  private boolean  _threadRunning  = false;
  private long     _durationMillisecs;
  private Date     _alarmDate;
  private String   _threadName;



  public Timer(long timeoutMillisecs,
               String  threadName)
  {

    _durationMillisecs = timeoutMillisecs;
    _threadName = threadName;
  }
  public abstract void timerFired();
  public synchronized void disable(){
    stop();
    _disabled = true;
  }

  public synchronized void stop() {
    _alarmRunning = false;
  }

  public synchronized void start() {
    if (_disabled) return;

    _alarmRunning = true;
    // A start while the thread is already sleeping only moves the deadline; the thread rereads it
    // on waking and sleeps for the rest.
    _alarmDate = new Date(new Date().getTime() +
                          _durationMillisecs);

    if (!_threadRunning) {
      _threadRunning = true;
      (new TimerThread(this, _threadName)).start();
    }

  }


  private static class TimerThread extends Thread
  {
    private Timer owner;
    public TimerThread(Timer timer,
                       String threadName)
    {
      super(threadName);
      owner = timer;
    }


    public void run()
    {
      do {
        boolean timePassed = false;
        long wait = 0;
        synchronized(owner) {
          if (!owner._alarmRunning) {

            // stop only clears the flag, so the thread notices it at its next wake-up and ends
            // here.
            owner._threadRunning = false;
            return;
          }

          Date currentDate = new Date();


          wait = owner._alarmDate.getTime() - currentDate.getTime();

          if (wait <= 0) {
            timePassed = true;
            owner._threadRunning = false;
            owner._alarmRunning = false;
          }


        }

        if (timePassed) {
          // _threadRunning is already false, so a start from timerFired launches a new thread, and
          // running outside the lock leaves start and stop unblocked.
          owner.timerFired();
          return;
        }


        try {

          // Sleeps at least 10 ms, so a deadline 3 ms away still waits 10 ms.
          if (wait < 10){
            wait = 10;
          }

          Thread.sleep(wait);
        }
        catch(InterruptedException e){}

      } while(true);


    }


  }
}
