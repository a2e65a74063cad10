package oracle.disco.beans;

/**
 * Dummy implementation of ModelWorkerQueue interface that runs each worker
 * synchronously.
  */
public class DummyWorkerQueue implements ModelWorkerQueue {


  /**
   * Runs on the caller's thread, so the worker's result is ready when this returns.
   */
  public void queueWorker(ModelWorker newWorker) {
    try {
      newWorker.run();
      newWorker.workerSucceeded();
    } catch (Throwable t) {
      // Any Throwable from run, including an Error, goes to workerFailed instead of the caller.
      newWorker.workerFailed(t);
    }
  }

}
