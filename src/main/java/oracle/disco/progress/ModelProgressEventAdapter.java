/*
 * Turns model progress reports into progress pane events and, between reports, keeps the display
 * moving with a one-second Swing timer that bumps the elapsed time. progressUpdate extracts query
 * state and row count, fireProgressEvent builds the step text and restarts the timer, and
 * _updateElapsedTime derives the percent and time text before firing through the base class. The
 * timer, elapsed and estimated times, step text and cancel flag are shared by these paths and
 * cleared by resetProgressState, which the base class calls after a fired done event. Subclasses
 * supply the UIContext used for translated text and dialogs.
 */
package oracle.disco.progress;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import oracle.disco.model.ProgressEvent;
import oracle.disco.model.ProgressListener;
import oracle.disco.model.QueryProgressEvent;
import oracle.disco.model.Workbook;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetUI;

public abstract class ModelProgressEventAdapter extends AbstractProgressEventSource implements ActionListener, ProgressListener
{
  public ModelProgressEventAdapter()
  {
    resetProgressState();
  }

  final public void actionPerformed(ActionEvent event)
  {
    // Each timer tick adds one second to the elapsed time and resends an update with the last step
    // text, so the time display keeps advancing without a new model report.
    _updateElapsedTime(ProgressPaneEvent.STATE_UPDATE, _elapsedTime + 1);
  }
  
  public void progressUpdate(ProgressEvent event)
  {
    // Non-query events keep query state 0 and row count -1, so no step text is built for them.
    int queryState = 0;
    int rowCount = -1;
    if (event instanceof QueryProgressEvent)
    {
      QueryProgressEvent queryProgressEvent = (QueryProgressEvent)event;
      queryState = queryProgressEvent.getQueryState();
      rowCount = queryProgressEvent.getRowCount();
    }
    fireProgressEvent(queryState,
                      event.getEstTotalTimeSeconds(),
                      event.getElapsedTimeSeconds(),
                      event.getCanCancel(), rowCount);
  }

  protected void fireProgressEvent(int queryState, long estTotalTimeSeconds, long elapsedTimeSeconds, boolean canCancel, int rowCount)
  {
    _canCancel = canCancel;
    // A known row count together with query state 712 is reported as STATE_CANCELING instead of an
    // update.
    boolean needStop = ((rowCount != -1) &&
                        (queryState == 712));
    // Restarting makes the next tick come one second after this report, whose elapsed time
    // replaces the ticked count.
    _timer.restart();
    _estimatedTime = estTotalTimeSeconds;
    UIContext ui = getUIContext();
    String stepString = "";
    if (rowCount != -1)
    {
      stepString = _getQueryStepString(queryState,
                                       estTotalTimeSeconds,
                                       rowCount);
    }
    _stepString = stepString;
    _updateElapsedTime(needStop? ProgressPaneEvent.STATE_CANCELING :
                       ProgressPaneEvent.STATE_UPDATE,
                       elapsedTimeSeconds);
  }
  
  private String _getQueryStepString(int queryState, long estTotalTimeSeconds, int rowCount)
  {
    UIContext ui = getUIContext();
    String key = _getQueryProgressString(ui, queryState);
    String step = key;
    // For 701 the key is formatted with the no-estimate text when the estimate is 0, and with an
    // empty string otherwise.
    if (queryState == 701)
    {
      String estString = "";
      if (estTotalTimeSeconds == 0)
      {
        estString = ui.getTranslatedString("PROGRESS.NO_ESTIMATE");
      }
      step = DiscoUIUtils.formatString(key, estString);
    }
    else if (queryState == 708)
    {
      step = DiscoUIUtils.formatString(key, String.valueOf(rowCount));
    }
    else if (queryState == 710)
    {
      // The timer is stopped around the dialog call so no ticks fire during it; 713 does the same
      // around its warning.
      _timer.stop();
      DiscoUIUtils.showOptionPane(ui, getFrame(),
                                  ui.getTranslatedString("OPTIONS.CACHE_INCOMPLETE"),
                                  ui.getTranslatedString("COMMON.DISCOVERER_TITLE"), 
                                  JOptionPane.DEFAULT_OPTION,
                                  JOptionPane.WARNING_MESSAGE);
      _timer.start();
    }
    else if (queryState == 713)
    {
      _timer.stop();
      DiscoUIUtils.reportWarning(ui, "WORKSHEET.NO_DATA_DIALOG");
      _timer.start();
    }
    return step;
  }

  final public void progressDone()
  {
    fireProgressEvent(ProgressPaneEvent.STATE_DONE);
  }
  
  public void cancelProgress()
  {
    // Sends 712 with row count 0 so listeners first get a CANCELING event, then asks the
    // transaction manager to cancel; the final done event passes false because ProgressPaneEvent
    // rejects cancelable events outside STATE_UPDATE.
    fireProgressEvent(712, _estimatedTime, _elapsedTime, false, 0);
    getWorkbook().getTransactionManager().cancelRequest();
    fireProgressEvent(ProgressPaneEvent.STATE_DONE, ProgressPaneEvent.PERCENT_COMPLETE_UNKNOWN, 
      getUIContext().getTranslatedString("PROGRESS.QUERY_CANCELLING"), "", false);
  }
  
  public abstract UIContext getUIContext();

  public Frame getFrame()
  {
    return (getUIContext().getSessionUI().getFrame());
  }
  
  protected Workbook getWorkbook()
  {
    return getUIContext().getActiveWorkbookUI().getWorkbook();
  }
  
  protected void resetProgressState()
  {
    _timer.stop();
    _elapsedTime = -1;
    _estimatedTime = 0;
    _stepString = "";
    _canCancel = false;
  }

  private String _getElapsedTimeString(long time)
  {
    return DiscoUIUtils.formatString(getUIContext(), 
      "PROGRESS.ELAPSED_FORMAT", 
      DiscoUIUtils.getTimeString(time));
  }
  
  private void _updateElapsedTime(int state, long time)
  {
    _elapsedTime = time;
    
    String progressString = null;
    int percentComplete = ProgressPaneEvent.PERCENT_COMPLETE_UNKNOWN;
    // Without an estimate, or once elapsed time reaches it, the percent is unknown and the text
    // shows elapsed time; otherwise, with estimate 40 and elapsed 10, the percent is 10*100/40 =
    // 25 and the text shows 30 remaining.
    if (_estimatedTime == 0 ||
        time >= _estimatedTime)
    {
      progressString = _getElapsedTimeString(time);
    }
    else
    {
      percentComplete = (int)(time * 100L / _estimatedTime);
      
      UIContext ui = getUIContext();
      long remainTime = _estimatedTime - time;
      progressString = DiscoUIUtils.formatString(ui,
        "PROGRESS.REMAINING_FORMAT", 
        DiscoUIUtils.getLongTimeString(ui, remainTime));
    }
    fireProgressEvent(state,
                      percentComplete, 
                      _stepString,
                      progressString,
                      _canCancel);
  }
  
  private String _getQueryProgressString(UIContext ui, int state)
  {
    String key = null;
    
    // Message keys indexed by query state, built on first use
    if (_sQueryProgressKeys == null)
    {
      String[] keys = new String[716];
      keys[701] = "PROGRESS.RUNNING_QUERY_FORMAT";
      keys[702] = "PROGRESS.GETTING_PREDICTION";
      keys[703] = "PROGRESS.BUILDING_PAGE_AXIS";
      keys[704] = "PROGRESS.FETCHING_DATA";
      keys[705] = "PROGRESS.BUILDING_TABLE";
      keys[706] = "PROGRESS.BUILDING_CROSSTAB";
      keys[707] = "PROGRESS.SORTING";
      keys[708] = "PROGRESS.ROWS_FETCHED_FORMAT";
      keys[709] = "PROGRESS.PREDICTION_OK";
      keys[712] = "PROGRESS.QUERY_CANCELLING";
      
      _sQueryProgressKeys = keys;
    }

    // States without a key, such as 0, 710 and 713, give null; the array has 716 slots, so states
    // 716 and above fail the length test.
    if ((state < _sQueryProgressKeys.length) &&
        ((key = _sQueryProgressKeys[state]) != null))
    {
      return ui.getTranslatedString(key);
    }
    
    return null;
  }
  
  private static String _sQueryProgressKeys[] = null;
  
  private transient String _stepString;
  private transient long _elapsedTime;
  private transient long _estimatedTime;
  private transient Timer _timer = new Timer(1000, this);
  private transient boolean _canCancel;
  private WorksheetUI _worksheetUI;
}
