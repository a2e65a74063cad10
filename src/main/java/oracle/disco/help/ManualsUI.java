/*
 * Queues the "Help UI" worker with the user guide path as a plain String; that exact value makes
 * the help worker drop a last HELPDIR segment other than help before it builds the URL.
 */
package oracle.disco.help;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.worker.DiscoWorker;

/**
 * Opens the on-line user guide.
 */
public class ManualsUI extends DiscoWorker
{
  public ManualsUI()
  {
  }

  public Object runDiscoWorker(InvocationContext context)
    throws Throwable
  {
    _helpWorker = getUIContext().getWorker("Help UI");


    WorkerUtils.queueWorker(_helpWorker,
                            HelpConstants.MANUALS_HELP,null);

    return null;
  }

  private Worker _helpWorker = null;
}
