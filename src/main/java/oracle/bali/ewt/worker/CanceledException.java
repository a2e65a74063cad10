package oracle.bali.ewt.worker;

/**
 * Thrown when a worker's run is canceled.
 */
public class CanceledException extends Exception
{
  public CanceledException()
  {
  }
}
