/*
 * Immutable progress event carrying a state, a percent that may be unknown, step and progress
 * texts and a cancelable flag, with the firing source as event source.
 */
package oracle.disco.progress;

import java.util.EventObject;

public class ProgressPaneEvent extends EventObject
{
  public final static int STATE_UPDATE = 0;
  public final static int STATE_CANCELING = 1;
  public final static int STATE_DONE = 2;
  
  public final static int PERCENT_COMPLETE_UNKNOWN = -1;
  
  public ProgressPaneEvent(ProgressEventSource source, int state, int percentComplete, String stepString, String progressString, boolean isCancelable)
  {
    super(source);
    // Only STATE_UPDATE events may be cancelable; any other state with the flag set is rejected,
    // so callers firing other states pass false.
    if (isCancelable && state != STATE_UPDATE)
    {
      throw new IllegalStateException("Only updating events are cancelable");
    }
    _state = state;
    _percentComplete = percentComplete;
    _stepString = stepString;
    _progressString = progressString;
    _isCancelable = isCancelable;
  }
  
  public int getState()
  {
    return _state;
  }
  
  public int getPercentComplete()
  {
    return _percentComplete;
  }
  
  public String getStepString()
  {
    return _stepString;
  }
  
  public String getProgressString()
  {
    return _progressString;
  }
  
  public boolean isCancelable()
  {
    return _isCancelable;
  }
  
  /**
   * Casts the EventObject source back; MultiProgressEventSource forwards inner events unchanged,
   * so this may be an inner source rather than the one a listener registered with.
   */
  public final ProgressEventSource getProgessEventSource()
  {
    return (ProgressEventSource)getSource();
  }
  
  public String toString()
  {
    String str = super.toString() + ", State:";
    String state = null;
    switch (_state)
    {
      case STATE_UPDATE:
        state = "UPDATING";
        break;
      case STATE_CANCELING:
        state = "CANCELING";
        break;
      case STATE_DONE:
        state = "DONE";
        break;
      default:
        break;
    }
    // An unrecognised state leaves state null, which appends as the text null.
    str += state + ", ";
    String percent = "unknown";
    if (_percentComplete != PERCENT_COMPLETE_UNKNOWN)
    {
      percent = String.valueOf(_percentComplete);
    }
    str += percent + " %, Step:" + _stepString + ", Progress:" + _progressString;
    if (_isCancelable)
    {
      str += ", cancelable";
    }
    return str;
  }
  
  private int _state;
  private int _percentComplete;
  private String _stepString;
  private String _progressString;
  private boolean _isCancelable;
}
