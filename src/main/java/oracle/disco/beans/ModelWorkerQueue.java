package oracle.disco.beans;

/**
 * Interface for the Queue of ModelWorker tasks.
 *
 */
public interface ModelWorkerQueue {

  /**
   * Implementations decide whether the worker runs now or later on another thread.
   */
  void queueWorker(ModelWorker newWorker);



}
