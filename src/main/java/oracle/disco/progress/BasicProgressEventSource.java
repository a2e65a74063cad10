/*
 * Holds the latest percent, step text, progress text and cancelable flag, and fires an update
 * event carrying all four on each updateProgress call; progressDone fires a done event.
 */
package oracle.disco.progress;

import oracle.bali.share.util.IntegerUtils;

public class BasicProgressEventSource extends AbstractProgressEventSource
{
  public BasicProgressEventSource()
  {
  }
  
  public void updateProgress(Integer percentComplete, String stepString, String progressString, Boolean cancelable)
  {
    // A null argument keeps the previously stored value, so callers can change one field and
    // resend the rest; initially the percent is unknown, both texts are empty and the event is not
    // cancelable.
    if (percentComplete != null)
    {
      _percentComplete = percentComplete;
    }
    if (stepString != null)
    {
      _stepString = stepString;
    }
    if (progressString != null)
    {
      _progressString = progressString;
    }
    if (cancelable != null)
    {
      _isCancelable = cancelable;
    }
    fireProgressEvent(ProgressPaneEvent.STATE_UPDATE,
                      _percentComplete.intValue(),
                      _stepString, _progressString, _isCancelable.booleanValue());
  }
  
  public final void progressDone()
  {
    fireProgressEvent(ProgressPaneEvent.STATE_DONE);
  }
  
  private Integer _percentComplete = IntegerUtils.getInteger(ProgressPaneEvent.PERCENT_COMPLETE_UNKNOWN);
  private String _stepString = "";
  private String _progressString = "";
  private Boolean _isCancelable = Boolean.FALSE;
}
