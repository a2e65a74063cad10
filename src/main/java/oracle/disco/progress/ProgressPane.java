/*
 * Shows progress from a ProgressEventSource as a step label, a bar and a progress label, and can
 * wrap itself in a dialog with a cancel button. Events reach the inner ProgressUpdater, attached
 * as listener by setProgressEventSource, which applies each event to the components on the
 * event-thread worker queue. Each event also updates the cancelable flag and fires a property
 * change that the dialog's CancelEnabler uses to enable or disable the cancel button, whose click
 * goes back to the source's cancelProgress.
 */
package oracle.disco.progress;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import oracle.bali.ewt.busyBar.BusyBar;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.layout.NamelessCardLayout;
import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.EventThreadWorkerQueue;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

public class ProgressPane extends JPanel
{
  /**
   * Property change name for indicating whether the progress is cancelable
   * or not
   */
  public static final String _PROPERTY_CHANGE_CANCELABLE = "cancelable";
  
  public ProgressPane(UIContext ui)
  {
    DiscoUIUtils.setPreferredGridGapLayout(this, 0, 1, -1, 0);
    _context = ui;
    _stepLabel = new JLabel();
    
    // The bar area is a card panel holding a busy bar for unknown percent and a 0 to 100 progress
    // bar; runWorker flips between them.
    JPanel progressPanel = new JPanel(NamelessCardLayout.getLayoutManager());

    _progress = new JProgressBar(new DefaultBoundedRangeModel(0,0,0,100));
    _busyBar = new BusyBar();
    _busyBar.start();
    progressPanel.add(_busyBar);
    progressPanel.add(_progress);

    JPanel progressLabelPanel = new JPanel(NamelessCardLayout.getLayoutManager());
    _progressLabel = new JLabel();
    progressLabelPanel.add(_progressLabel);
    // The second card holds the longest time string from DiscoUIUtils and is not flipped to by
    // this class.
    progressLabelPanel.add(new JLabel(DiscoUIUtils.getLongestTimeString(ui)));
    NamelessCardLayout.flipToComponent(_progressLabel);
    
    JPanel stepPanel = new JPanel(new BorderLayout());
    stepPanel.add(_stepLabel, BorderLayout.CENTER);
    
    add(stepPanel);
    add(progressPanel);
    add(progressLabelPanel);
    
    _updater = new ProgressUpdater();
  }
  
  public void setProgressEventSource(ProgressEventSource eventSource)
  {
    // Moving the updater from the old source to the new one keeps the pane subscribed to one
    // source; setting the same source again does nothing, and null just detaches.
    if (_eventSource != eventSource)
    {
      ProgressEventSource oldEventSource = _eventSource;
      if (oldEventSource != null)
      {
        oldEventSource.removeProgressListener(_updater);
      }
      _eventSource = eventSource;
      if (eventSource != null)
      {
        eventSource.addProgressListener(_updater);
      }
      repaint();
    }
  }
  
  public ProgressEventSource getProgressEventSource()
  {
    return _eventSource;
  }
  
  public boolean isCancelable()
  {
    return _isCancelable;
  }
  
  public void cancelProgress()
  {
    ProgressEventSource eventSource = getProgressEventSource();
    if (eventSource != null)
    {
      eventSource.cancelProgress();
    }
  }
  
  public static JDialog createDialog(UIContext ui,
                                     Frame parent, String titleKey, ProgressPane progressPane)
  {
    DialogButtonBar buttonBar = new DialogButtonBar();

    JButton cancelButton = DiscoUIUtils.createButton(ui.getTranslatedString("COMMON.CANCEL"), null, ui.getTranslatedString("PROGRESS.CANCEL_TOOLTIP"), null);
    // One CancelEnabler serves as the button's action, the pane's property listener and the
    // dialog's window listener.
    CancelEnabler cancelEnabler = new CancelEnabler(progressPane, cancelButton);
    cancelButton.addActionListener(cancelEnabler);
    progressPane.addPropertyChangeListener(cancelEnabler);
    // Property changes only report later transitions, so the initial enabled state is copied here.
    cancelButton.setEnabled(progressPane.isCancelable());
    buttonBar.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
    
    JDialog dialog = DiscoUIUtils.createDialog(parent, 
      DiscoUIUtils.formatString(ui, 
      "PROGRESS.TITLE_FORMAT", 
      titleKey, 
      ui.getTranslatedString("PROGRESS.TITLE")), false, progressPane, buttonBar, SwingConstants.NORTH_EAST);
    dialog.getRootPane().setDefaultButton(cancelButton);
    // The close box does nothing by itself; windowClosing clicks cancel only when it is enabled,
    // so a non-cancelable run cannot be closed from the window.
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(cancelEnabler);
    dialog.addWindowListener(new DiscoUIUtils.InitialFocuser(cancelButton));
    
    return dialog;
  }
  
  private static class CancelEnabler extends WindowAdapter implements ActionListener, PropertyChangeListener
  {
    public CancelEnabler(ProgressPane progressPane, JButton cancelButton)
    {
      _progressPane = progressPane;
      _cancelButton = cancelButton;
    }
    
    public void propertyChange(PropertyChangeEvent event)
    {
      // Only the cancelable property is handled; its new value is the Boolean fired by runWorker.
      if (ProgressPane._PROPERTY_CHANGE_CANCELABLE.equals(event.getPropertyName()))
      {
        boolean isCancelable = ((Boolean)event.getNewValue()).booleanValue();
        _cancelButton.setEnabled(isCancelable);
      }
    }
    
    public void actionPerformed(ActionEvent event)
    {
      _progressPane.cancelProgress();
    }
    
    public void windowClosing(WindowEvent event)
    {
      // doClick runs the same path as pressing the button, ending in the source's cancelProgress.
      if (_cancelButton != null && _cancelButton.isEnabled())
      {
        _cancelButton.doClick();
      }
    }
    
    private ProgressPane _progressPane;
    private JButton _cancelButton;
  }
  
  private class ProgressUpdater extends AbstractWorker implements ProgressPaneListener
  {
    public ProgressUpdater()
    {
      setWorkerQueue(EventThreadWorkerQueue.getEventThreadWorkerQueue());
    }
    
    public void progressUpdate(ProgressPaneEvent event) 
    {
      _updateProgress(event);
    }
    
    public void progressCanceling(ProgressPaneEvent event)
    {
      _updateProgress(event);
    }
    
    public void progressDone(ProgressPaneEvent event)
    {
      _updateProgress(event);
    }

    private void _updateProgress(ProgressPaneEvent event)
    {
      // Any Throwable from the worker is swallowed, so a failing display update never propagates
      // back into the source's fireProgressEvent.
      try
      {
        WorkerUtils.runWorkerAndWait(this, event);
      }
      catch (Throwable e)
      {
      }
    }
    
    public Object runWorker(InvocationContext ic) 
    {
      ProgressPaneEvent event = (ProgressPaneEvent)WorkerUtils.getDefaultParameter(ic);
      boolean isCancelable = event.isCancelable();
      boolean oldCancelable = _isCancelable;
      _isCancelable = isCancelable;
      // JComponent's boolean firePropertyChange sends nothing when old and new values match, so
      // listeners only hear actual changes of cancelable.
      ProgressPane.this.firePropertyChange(_PROPERTY_CHANGE_CANCELABLE, oldCancelable, isCancelable);
      
      int state = event.getState();

      String stepString = event.getStepString();
      _stepLabel.setText(stepString);
      DiscoUIUtils.setStatusForDialog(_stepLabel, stepString, false);
      // paintImmediately repaints the label synchronously rather than waiting for a queued
      // repaint; it is skipped while the pane is hidden.
      if (ProgressPane.this.isVisible())
      {
        _stepLabel.paintImmediately(0,0,_stepLabel.getWidth(), _stepLabel.getHeight());
      }
      _progressLabel.setText(event.getProgressString());
      if (ProgressPane.this.isVisible())
      {
        _progressLabel.paintImmediately(0,0,_progressLabel.getWidth(), _progressLabel.getHeight());
      }
      // The bar is only changed for update events on a visible pane; done and canceling events
      // leave it as it was.
      if (state != ProgressPaneEvent.STATE_DONE &&
          ProgressPane.this.isVisible() && state != ProgressPaneEvent.STATE_CANCELING)
      {
        int value = event.getPercentComplete();
        // Unknown percent shows and restarts the busy bar; a known one, say 40, sets the bar model
        // to 40 of 100 and stops the busy bar.
        if (value == ProgressPaneEvent.PERCENT_COMPLETE_UNKNOWN)
        {
          _busyBar.start();
          NamelessCardLayout.flipToComponent(_busyBar);
          _busyBar.paintImmediately(0,0,_busyBar.getWidth(), _busyBar.getHeight());
        }
        else
        {
          _progress.getModel().setValue(value);
          _busyBar.stop();
          NamelessCardLayout.flipToComponent(_progress);
          _progress.paintImmediately(0,0,_progress.getWidth(), _progress.getHeight());
        }
      }
      return null;
    }
  }

  private ProgressEventSource _eventSource;
  private UIContext _context;
  private transient boolean _isCancelable = false;
  
  private transient ProgressUpdater _updater;
  private transient JLabel _stepLabel;

  private transient JLabel _progressLabel;
  private transient JProgressBar _progress;
  private transient BusyBar _busyBar;
}
