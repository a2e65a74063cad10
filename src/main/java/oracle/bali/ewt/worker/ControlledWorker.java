package oracle.bali.ewt.worker;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.model.BooleanModel;
import oracle.bali.share.util.BooleanUtils;

/**
 * Worker enabled while it is set enabled and its BooleanModel is true. A
 * queue does not run a disabled worker: the run fails with
 * getDisabledWorkerException.
 */
public abstract class ControlledWorker extends AbstractWorker
{
  /** Key of the BooleanModel that enables the worker. */
  public static final String ENABLED_MODEL = "EnabledModel";

  public ControlledWorker()
  {
  }

  /**
   * Sets the model that enables the worker; null enables it always.
   */
  public static void setEnabledModel(Worker worker, BooleanModel model)
  {
    worker.putValue(ENABLED_MODEL, model);
  }

  /**
   * Returns true while the worker is set enabled and the enabling model,
   * if any, is true.
   */
  public boolean isEnabled()
  {
    BooleanModel model = (BooleanModel)getValue(ENABLED_MODEL);

    return _enabledSet && ((model == null) || model.getState());
  }

  /**
   * Sets whether the worker is enabled, as far as the enabling model
   * allows; fires "enabled" if that changes isEnabled().
   */
  public void setEnabled(boolean enabled)
  {
    // The state is read before and after, so only a real change of isEnabled() fires.
    boolean enabledWas = isEnabled();
    _enabledSet = enabled;
    fireEnabledPropertyChange(enabledWas);
  }

  /**
   * Follows the enabling model when it is set, firing "enabled" when the
   * change enables or disables the worker.
   */
  public Object putValue(Object key, Object value)
  {
    if (!ENABLED_MODEL.equals(key))
      return super.putValue(key, value);

    boolean enabledWas = isEnabled();
    Object oldModel = super.putValue(key, value);

    // Stop following the old model, or its changes would still fire for this worker.
    if (oldModel != null)
      ((BooleanModel)oldModel).removeChangeListener(_modelListener);

    if (value != null)
      ((BooleanModel)value).addChangeListener(_modelListener);

    fireEnabledPropertyChange(enabledWas);

    return oldModel;
  }

  /**
   * Fires the property change "enabled" if isEnabled() now differs from
   * the state before the change.
   */
  protected void fireEnabledPropertyChange(boolean enabledWas)
  {
    boolean enabled = isEnabled();
    // Kept so that the model listener has the state from before the model changed.
    _enabled = enabled;

    if (enabled != enabledWas)
    {
      firePropertyChange("enabled",
                         BooleanUtils.getBoolean(enabledWas),
                         BooleanUtils.getBoolean(enabled));
    }
  }

  /**
   * Returns what a run of the worker fails with while it is disabled.
   */
  protected Throwable getDisabledWorkerException(InvocationContext context)
  {
    // Subclasses may give a failure of their own; the queue keeps it as the failure cause.
    return new IllegalStateException("Worker disabled: " + this);
  }

  private class ModelListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // The model has already changed when this runs, so the earlier state comes from _enabled,
      // not isEnabled().
      fireEnabledPropertyChange(_enabled);
    }
  }

  private transient ChangeListener _modelListener = new ModelListener();

  // the enabled state last fired, or found unchanged
  private transient boolean _enabled = true;

  /**
   * Set only through setEnabled; the model may still disable the worker.
   */
  private boolean _enabledSet = true;
}
