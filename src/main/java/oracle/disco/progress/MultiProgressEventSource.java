/*
 * Chains several progress sources so they appear as one, listening to only the current source at a
 * time. Update and canceling events are forwarded unchanged; a done event from a source moves on
 * to the next one, and only the last source's done is forwarded, after which the base class's
 * reset reattaches to the first source.
 */
package oracle.disco.progress;

public class MultiProgressEventSource extends AbstractProgressEventSource implements ProgressPaneListener
{
  public MultiProgressEventSource(ProgressEventSource []eventSources) throws CloneNotSupportedException
  {
    super();
    // A null or empty array is rejected because resetProgressState attaches to index 0.
    if (eventSources == null ||
        eventSources.length == 0)
    {
      throw new IllegalStateException();
    }
    _eventSources = (ProgressEventSource [])eventSources.clone();
    resetProgressState();
  }
  
  public void cancelProgress()
  {
    _eventSources[_currIndex].cancelProgress();
  }
  
  public void progressUpdate(ProgressPaneEvent event)
  {
    fireProgressEvent(event);
  }
  
  public void progressCanceling(ProgressPaneEvent event)
  {
    fireProgressEvent(event);
  }
  
  public void progressDone(ProgressPaneEvent event)
  {
    _eventSources[_currIndex].removeProgressListener(this);

    _currIndex++;
    if (_currIndex == _eventSources.length)
    {
      fireProgressEvent(event);
    }
    else
    {
      _eventSources[_currIndex].addProgressListener(this);
    }
  }
  
  protected void resetProgressState()
  {
    _currIndex = 0;
    _eventSources[_currIndex].addProgressListener(this);
  }
  
  private ProgressEventSource _eventSources[];
  private transient int _currIndex;
}
