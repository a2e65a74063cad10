package oracle.bali.ewt.worker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.model.BooleanModel;
import oracle.bali.share.util.BooleanUtils;

/**
 * Worker that stands for the first of two workers while a BooleanModel
 * is true, and for the second while it is false: it runs, is enabled and
 * has the values (name, queue...) of the one it stands for.
 */
public class SwitchingWorker extends AbstractWorker
{
  public SwitchingWorker(
    Worker       trueWorker,
    Worker       falseWorker,
    BooleanModel switchingModel)
  {
    _trueWorker = trueWorker;
    _falseWorker = falseWorker;
    _switchingModel = switchingModel;

    PropertyChangeListener forward = new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        // Only changes of the worker stood for are passed on; the other one's are dropped.
        if (e.getSource() == _getWorker())
          firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
      }
    };

    trueWorker.addPropertyChangeListener(forward);
    falseWorker.addPropertyChangeListener(forward);

    switchingModel.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        Worker now = _getWorker();
        // The model has already changed, so the worker stood for before is the other one.
        Worker was = (now == _trueWorker) ? _falseWorker : _trueWorker;

        firePropertyChange(WORKER_NAME,
                           was.getValue(WORKER_NAME),
                           now.getValue(WORKER_NAME));
        // PropertyChangeSupport fires nothing when both workers give the same state.
        firePropertyChange("enabled",
                           BooleanUtils.getBoolean(was.isEnabled()),
                           BooleanUtils.getBoolean(now.isEnabled()));
      }
    });
  }

  public Object runWorker(InvocationContext context) throws Throwable
  {
    // The worker is chosen by the model's state at run time, not at queue time.
    return _getWorker().runWorker(context);
  }

  /**
   * Returns the value kept by this worker, else that of the worker it
   * stands for.
   */
  public Object getValue(Object key)
  {
    Object value = super.getValue(key);

    // No value is kept as null here, so null means this worker keeps none of its own.
    return (value != null) ? value : _getWorker().getValue(key);
  }

  public boolean isEnabled()
  {
    return _getWorker().isEnabled();
  }

  private Worker _getWorker()
  {
    return _switchingModel.getState() ? _trueWorker : _falseWorker;
  }

  private Worker       _trueWorker;
  private Worker       _falseWorker;
  private BooleanModel _switchingModel;
}
