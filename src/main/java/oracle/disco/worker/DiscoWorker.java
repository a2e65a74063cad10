/*
 * Gives Discoverer workers a shared base that keeps the UI context, required privilege mask,
 * status message and single-invocation flag as entries in the worker's value map. Static accessors
 * work on any Worker, and the final instance methods delegate to them. Enablement combines the
 * superclass state, a privilege check against the session user once the database is logged in, and
 * a running count that blocks re-entry of single-invocation workers. putValue watches context and
 * privilege changes, moving a listener on the context's "session.user" proxy and firing enabled
 * changes, while runWorker brackets the subclass's runDiscoWorker with the running count and logs
 * failures.
 */
package oracle.disco.worker;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.worker.CanceledException;
import oracle.bali.ewt.worker.ControlledWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.bali.share.util.BooleanUtils;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.Session;
import oracle.disco.model.User;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.ui.SessionUI;
import oracle.disco.ui.UIContext;

public abstract class DiscoWorker extends ControlledWorker
{

  public static final String UICONTEXT           = "UIContext";
  public static final String REQUIRED_PRIVILEGES = "Required Privileges";
  public static final String STATUS_MESSAGE      = "Status Message";
  public static final String SINGLE_INVOCATION   = "SingleInvoke";

  public static void setUIContext(Worker worker, UIContext uiContext)
  {
    worker.putValue(UICONTEXT, uiContext);
  }

  public static UIContext getUIContext(Worker worker)
  {
    return (UIContext) worker.getValue(UICONTEXT);
  }

  public static void setRequiredPrivileges(Worker worker, int privileges)
  {
    worker.putValue(REQUIRED_PRIVILEGES, new Integer(privileges));
  }

  /**
   * An absent entry reads as 0, which means no privileges are required.
   */
  public static int getRequiredPrivileges(Worker worker)
  {
    Integer temp = (Integer) worker.getValue(REQUIRED_PRIVILEGES);
    return temp != null ? temp.intValue() : 0;
  }

  public static void setStatusMessage(Worker worker, String message)
  {
    worker.putValue(STATUS_MESSAGE, message);
  }

  public static String getStatusMessage(Worker worker)
  {
    return (String) worker.getValue(STATUS_MESSAGE);
  }

  public static void setSingleInvocation(Worker worker, boolean single)
  {
    worker.putValue(SINGLE_INVOCATION, BooleanUtils.getBoolean(single));
  }

  /**
   * An absent entry reads as false, so workers allow concurrent runs unless the flag is set.
   */
  public static boolean isSingleInvocation(Worker worker)
  {
    Boolean single = (Boolean) worker.getValue(SINGLE_INVOCATION);
    return single != null ? single.booleanValue() : false;
  }

  public final void setShortDescription(String string)
  {
    WorkerUIUtils.setShortDescription(this, string);
  }

  public final String getShortDescription()
  {
    return WorkerUIUtils.getShortDescription(this);
  }

  public final void setLongDescription(String string)
  {
    WorkerUIUtils.setLongDescription(this, string);
  }

  public final String getLongDescription()
  {
    return WorkerUIUtils.getLongDescription(this);
  }

  public final void setSmallIcon(Icon icon)
  {
    WorkerUIUtils.setSmallIcon(this, icon);
  }

  public final Icon getSmallIcon()
  {
    return WorkerUIUtils.getSmallIcon(this);
  }

  public final void setRolloverIcon(Icon icon)
  {
    WorkerUIUtils.setRolloverIcon(this, icon);
  }

  public final Icon getRolloverIcon()
  {
    return WorkerUIUtils.getRolloverIcon(this);
  }

  public final void setMnemonic(int mnemonic)
  {
    WorkerUIUtils.setMnemonic(this, mnemonic);
  }

  public final int getMnemonic()
  {
    return WorkerUIUtils.getMnemonic(this);
  }

  public final void setAccelerator(KeyStroke accelerator)
  {
    WorkerUIUtils.setAccelerator(this, accelerator);
  }

  public final KeyStroke getAccelerator()
  {
    return WorkerUIUtils.getAccelerator(this);
  }

  public final void setUIContext(UIContext uiContext)
  {
    setUIContext(this, uiContext);
  }

  public final UIContext getUIContext()
  {
    return getUIContext(this);
  }

  public final void setRequiredPrivileges(int privileges)
  {
    setRequiredPrivileges(this, privileges);
  }

  public final int getRequiredPrivileges()
  {
    return getRequiredPrivileges(this);
  }

  public final void setStatusMessage(String message)
  {
    setStatusMessage(this, message);
  }

  public final String getStatusMessage()
  {
    return getStatusMessage(this);
  }

  public final void setSingleInvocation(boolean single)
  {
    setSingleInvocation(this, single);
  }

  public final boolean isSingleInvocation()
  {
    return isSingleInvocation(this);
  }

  /**
   * Every bit in the required mask must also be set in the user's mask; with no session or user
   * the user mask is 0, so only a required mask of 0 passes. Example: required 0b0110 and user
   * 0b0100 give 0b0110 & ~0b0100 = 0b0010, not zero, so the result is false.
   */
  public boolean hasNecessaryPrivileges()
  {
    int privileges = 0;

    Session session = _getSession();
    if (session != null)
    {
      User user = session.getUser();
      if (user != null)
      {
        privileges = user.getPrivileges();
      }
    }

    int required = getRequiredPrivileges();

    return ((required & ~privileges) == 0);
  }

  /**
   * Privileges only count once the session is logged in to the database; with no session or before
   * login, only the superclass state and the single-invocation running check decide.
   */
  public boolean isEnabled()
  {
    boolean enabled = true;

    Session session = _getSession();
    if ((session != null) && (session.isDbLoggedIn()))
    {
      enabled = hasNecessaryPrivileges();
    }

    return (enabled &&
            super.isEnabled() &&
            (!_isRunning() || !isSingleInvocation()));
  }

  /**
   * Only the UI context and required privilege keys are watched; for both, the enabled state is
   * sampled before super.putValue stores the new value, so the fired event carries the state from
   * before the change.
   */
  public Object putValue(Object key, Object newValue)
  {
    boolean dirty = false;
    boolean enabled = false;

    if (UICONTEXT.equals(key))
    {
      // Identity comparison: setting the same context instance again neither moves the listener
      // nor fires an event.
      UIContext oldUIContext = getUIContext();
      if (oldUIContext != newValue)
      {
        handleUIContextChange(oldUIContext, (UIContext) newValue);
        dirty = true;
      }
    }
    if (REQUIRED_PRIVILEGES.equals(key))
    {
      // A null value counts as 0, matching how getRequiredPrivileges reads a missing entry.
      int newPrivileges = 0;
      if (newValue != null)
      {
        newPrivileges = ((Integer) newValue).intValue();
      }
      int oldPrivileges = getRequiredPrivileges();

      if (oldPrivileges != newPrivileges)
      {
        dirty = true;
      }
    }

    if (dirty)
    {
      enabled = isEnabled();
    }

    Object oldValue = super.putValue(key, newValue);

    if (dirty)
    {
      // Remember the current privilege state
      _hasPrivileges = hasNecessaryPrivileges();
      fireEnabledPropertyChange(enabled);
    }

    return oldValue;
  }

  /**
   * Moves the privilege listener from the old context's "session.user" proxy to the new one, so
   * only the current context's user changes reach it; an override that skips this call leaves no
   * listener attached.
   */
  protected void handleUIContextChange(UIContext oldUIContext,
                                       UIContext newUIContext)
  {
    if (oldUIContext != null)
    {
      oldUIContext.getValueProxy(_PRIVILEGES_CHANGE_TARGET).
        removeChangeListener(_privilegesChanged);
    }

    if (newUIContext != null)
    {
      newUIContext.getValueProxy(_PRIVILEGES_CHANGE_TARGET).
        addChangeListener(_privilegesChanged);
    }
  }

  public String toString()
  {
    String dw = super.toString();

    StringBuffer buffer = new StringBuffer(dw);
    buffer.append(", command=");
    buffer.append(getCommand());
    return buffer.toString();
  }

  /**
   * Runs the worker through runDiscoWorker, logging any failure other
   * than a user cancel before rethrowing it.
   *
   * @param context a context in which the worker is executing
   * @return the result of the invocation.
   * @throws Throwable in case of invocation failure
   */
  public final Object runWorker(InvocationContext context) throws Throwable
  {
    // The count is raised before runDiscoWorker and lowered in the finally block, so it returns to
    // its prior value even when the subclass throws.
    _setRunning(true);
    try
    {
      return runDiscoWorker(context);
    }
    catch (Throwable ex)
    {
      // User cancels pass through silently; every other failure has its stack trace written to the
      // exceptions log and is then rethrown unchanged.
      if (!(ex instanceof UserCanceledException))
      {
        Log.writeln(LogKey.EXCEPTIONS, new StringBuffer("Worker exception: ").append(ExceptionHelper.stackTrace(ex)).toString());
      }

      throw ex;
    }
    finally
    {
      _setRunning(false);
    }
  }

  /**
   * A call on a single-invocation worker that is already running fails with a CanceledException
   * instead of the superclass's disabled-worker exception.
   */
  protected Throwable getDisabledWorkerException(InvocationContext context)
  {
    if (_isRunning() && isSingleInvocation())
    {
      return new CanceledException();
    }
    return super.getDisabledWorkerException(context);
  }

  /**
   * For single-invocation workers the enabled state depends on running, so it is sampled before
   * the count changes and an event is fired; other workers only adjust the count.
   */
  private void _setRunning(boolean running) throws CanceledException
  {
    if (isSingleInvocation())
    {
      boolean enabled = isEnabled();
      _updateRunning(running);
      fireEnabledPropertyChange(enabled);
    }
    else
    {
      _updateRunning(running);
    }
  }

  private boolean _isRunning()
  {
    // A count rather than a flag lets overlapping runs be tracked; the worker counts as running
    // while any run is still active.
    return _runningCount > 0 ? true : false;
  }

  private void _updateRunning(boolean running)
  {
    if (running)
    {
      _runningCount++;
    }
    else
    {
      _runningCount--;
    }
  }

  /**
   * Performs the actual work of the worker.
   *
   * @param context Context in which the worker is executing
   * @return Result of the invocation.
   * @throws Throwable in case of invocation failure
   */
  public abstract Object runDiscoWorker(InvocationContext context) throws Throwable;

  final void __fireEnabledPropertyChange(boolean enabledWas)
  {
    super.fireEnabledPropertyChange(enabledWas);
  }

  /**
   * Repeats isEnabled with a supplied privilege result, letting the listener compute what enabled
   * was under the cached privilege state before that cache is overwritten.
   */
  private boolean _isEnabledWith(boolean privileged)
  {
    Session session = _getSession();
    boolean enabled = (session == null) || !session.isDbLoggedIn() || privileged;
    return (enabled &&
            super.isEnabled() &&
            (!_isRunning() || !isSingleInvocation()));
  }

  /**
   * Follows UIContext to SessionUI to Session; a null at any step yields null.
   */
  private Session _getSession()
  {
    Session   session = null;
    UIContext context = getUIContext();
    if (context != null)
    {
      SessionUI sui = context.getSessionUI();
      if (sui != null)
      {
        session = sui.getSession();
      }
    }
    return session;
  }

//
// Inner class(es)
//

  private class PrivilegesChanged implements ChangeListener
  {
    /**
     * Fires only when the privilege check flips, and enabledWas is computed from the old cached
     * value before it is replaced.
     */
    public void stateChanged(ChangeEvent ev)
    {
      boolean hasNecessaryPrivileges = hasNecessaryPrivileges();
      if (_hasPrivileges != hasNecessaryPrivileges)
      {
        boolean enabledWas = _isEnabledWith(_hasPrivileges);
        _hasPrivileges = hasNecessaryPrivileges;
        __fireEnabledPropertyChange(enabledWas);
      }
    }
  }

  /**
   * Key of the UI context value proxy whose changes signal a change of user or privileges.
   */
  private static final String _PRIVILEGES_CHANGE_TARGET = "session.user";

  private transient int _runningCount;
  private transient boolean _hasPrivileges = true;
  /**
   * A single listener instance per worker, so the remove in handleUIContextChange matches the
   * earlier add.
   */
  private transient ChangeListener _privilegesChanged = new PrivilegesChanged();
}
