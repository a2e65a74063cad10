package oracle.disco.beans;

/**
 * A unit of work handed to a ModelWorkerQueue, which calls run then reports success or failure.
 */
public interface ModelWorker {
  /**
   * Run the worker task.
   */
  void run() throws Throwable;

  /**
   * Get back a result from the worker task.
   */
  Object getResult();

   /**
   * Worker task succeeded.
   */
  void workerSucceeded();

  /**
   * Worker task failed.
   */
  void workerFailed(Throwable t);

  /**
   * Get the worker task command
   */
  String getCommand();
}
