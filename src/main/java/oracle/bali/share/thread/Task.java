package oracle.bali.share.thread;

/**
 * Work that a {@link TaskScheduler} runs.
 */
public interface Task
{
  /**
   * Runs the task.
   */
  public void runTask(TaskEvent event);
}
