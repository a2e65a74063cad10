/*
 * Defines how listeners attach to a progress source and how its work is cancelled.
 */
package oracle.disco.progress;

public interface ProgressEventSource
{
  public void addProgressListener(ProgressPaneListener listener);
  public void removeProgressListener(ProgressPaneListener listener);

  public void cancelProgress();

}
