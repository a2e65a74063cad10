package oracle.bali.share.thread;

import java.util.EventObject;

/**
 * Event passed to a Task when its scheduler runs it.
 */
public class TaskEvent extends EventObject
{
  public TaskEvent(TaskScheduler source)
  {
    // The scheduler is the event source; a null source makes EventObject throw
    // IllegalArgumentException.
    super(source);
  }
}
