/*
 * Queues the "Help UI" worker with the main table of contents path as a plain String, which that
 * command takes as the file name directly, without a table lookup.
 */
package oracle.disco.help;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.worker.DiscoWorker;

/**
 * Opens the on-line help at its main table of contents.
 */
public class HelpTopicsUI
  extends DiscoWorker
{
  public Object runDiscoWorker(InvocationContext invocationcontext) throws Throwable
  {
    _helpWorker = getUIContext().getWorker("Help UI");

    WorkerUtils.queueWorker(_helpWorker,
        HelpConstants.MAIN_HELP, null);

    return null;
  }

  private Worker _helpWorker=null;

}
