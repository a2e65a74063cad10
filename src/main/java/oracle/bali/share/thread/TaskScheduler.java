package oracle.bali.share.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs tasks on the event dispatch thread after a delay.
 */
public class TaskScheduler
{
  public TaskScheduler()
  {
  }

  /**
   * Runs the task once, on the event dispatch thread, after
   * <code>delay</code> milliseconds; a delay of 0 runs it after the events
   * already queued.
   */
  public void schedule(final Task task, long delay)
  {
    // A Swing Timer fires on the event dispatch thread; each call gets its own timer, so scheduled
    // tasks do not replace one another.
    Timer timer = new Timer((int)delay, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        task.runTask(new TaskEvent(TaskScheduler.this));
      }
    });

    // Without this the timer would run the task again every delay milliseconds.
    timer.setRepeats(false);
    timer.start();
  }
}
