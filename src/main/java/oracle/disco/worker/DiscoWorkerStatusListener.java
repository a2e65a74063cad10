/*
 * Reports worker failures to standard error as "Worker <worker> failed with <exception>",
 * appending " wrapping exception <nested>" when one level of nested cause can be extracted.
 */
package oracle.disco.worker;

import java.lang.reflect.InvocationTargetException;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;

public class DiscoWorkerStatusListener extends WorkerStatusAdapter
{
  public void workerFailed(InvocationContext context)
  {
    Throwable ex = WorkerUtils.getFailureCause(context);
    Throwable nestedEx = null;

    // Only the three Disco exception types and InvocationTargetException are unwrapped, one level
    // deep; any other failure leaves nestedEx null, so the message omits the wrapping part.
    if (ex instanceof DiscoModelException)
    {
      nestedEx = ((DiscoModelException)ex).getException();
    }
    else if (ex instanceof DiscoNetworkException)
    {
      nestedEx = ((DiscoNetworkException)ex).getException();
    }
    else if (ex instanceof DiscoServerException)
    {
      nestedEx = ((DiscoServerException)ex).getException();
    }
    else if (ex instanceof InvocationTargetException)
    {
      nestedEx = ((InvocationTargetException)ex).getTargetException();
    }

    String msg = new StringBuffer("Worker ")
                    .append(context.getWorker())
                    .append(" failed with ")
                    .append(ex)
                    .toString();
    if (nestedEx != null)
    {
      msg = new StringBuffer(msg)
              .append(" wrapping exception ")
              .append(nestedEx)
              .toString();
    }

    System.err.println(msg);
  }
}
