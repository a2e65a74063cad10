/*
 * Runs undo, redo or repeat on the session's transaction manager, chosen by the command string,
 * and keeps this worker's enabled state and label in step with that manager. It listens to two
 * value proxies from the UI context, one for the transaction manager path and one for the active
 * workbook. When the manager is replaced it moves its listener to the new one and refreshes
 * everything, while an event from the manager refreshes only the state it names. The last task
 * name reported is kept for the status message shown while an operation runs.
 */
package oracle.disco.worker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.model.TransactionManager;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Invoke one of the undo/redo/repeat Task to Undo/Redo/Repeat
 */
public class UndoRedoWorker
  extends DiscoWorker
  implements PropertyChangeListener
{

  /**
   * Shows a status message built from the command's status format and the remembered task name,
   * runs the operation, then clears the message.
   */
  public Object runDiscoWorker(InvocationContext ctx) throws Throwable
  {
    String          cmd     = getCommand();
    TransactionManager tmgr = _getTransactionManager();
    int index = _getCommandIndex();
    
    String statusText = DiscoUIUtils.formatString(
       getUIContext().getTranslatedString(STATUS_FORMATS[index]),_taskName);
    this.setStatusMessage(statusText);
    switch(index)
    {
      case _UNDO_INDEX:
        tmgr.undo();
      break;

      case _REDO_INDEX:
        tmgr.redo();
      break;

      case _REPEAT_INDEX:
        tmgr.repeat();
      break;
      default:
          throw new IllegalArgumentException("Unknown command:" + cmd);      
    }
    setStatusMessage("");
    return null;
  }

  /**
   * Events arrive from the active-workbook proxy, from the transaction-manager proxy and from the
   * manager itself; any event not matched by the first two tests is treated as coming from the
   * manager, and only the state it names is refreshed.
   */
  public void propertyChange(PropertyChangeEvent pce)
  {
    Object        newValue      = pce.getNewValue();
    Object        src           = pce.getSource();

    if (pce.getPropertyName() == "activeWorkbookUI")
    {
      // Only a null workbook disables the worker; a new workbook leaves the state to the manager's
      // events.
      if (newValue == null)
        this.setEnabled(false);
    }
    else
    // we have to update whenever the transaction manager changes
    // since when it changes its state might change
    if (newValue == _getTransactionManager())
    {
      // The proxy's event carries the previous manager as its old value; PropertyUtils ignores
      // null here.
      Object oldtmgr = pce.getOldValue();
      PropertyUtils.removePropertyChangeListener(oldtmgr, this);

      TransactionManager tmgr = (TransactionManager)newValue;
      if (tmgr != null)
      {
        tmgr.addPropertyChangeListener(this);
        // A null property name refreshes both the enabled state and the label from the new
        // manager.
        _updateProperties(tmgr, null);
      }
    }
    else
      _updateProperties((TransactionManager)src,pce.getPropertyName());
  }

  /**
   * A null property means refresh everything; otherwise only the flag or task name matching both
   * the property and this worker's command is read, so "redoable" affects only the Redo worker.
   */
  private void _updateProperties(TransactionManager tmgr, String property)
  {
    String          newClientValue = null;
    boolean all = (property != null ? false:true);
    int index = _getCommandIndex();
    switch(index)
    {
      case _UNDO_INDEX:
      {
        if (all || "undoable".equals(property))
          this.setEnabled(tmgr.isUndoable());
        if (all || "undoTaskName".equals(property))
          newClientValue = tmgr.getUndoTaskName();
      }
      break;

      case _REDO_INDEX:
      {
        if (all || "redoable".equals(property))
          this.setEnabled(tmgr.isRedoable());
        if (all || "redoTaskName".equals(property))
          newClientValue = tmgr.getRedoTaskName();
      }
      break;
  
      case _REPEAT_INDEX:
      {
        if (all || "repeatable".equals(property))
          this.setEnabled(tmgr.isRepeatable());
        if (all || "repeatTaskName".equals(property))
          newClientValue = tmgr.getRepeatTaskName();
      }
      break;
      default:
          throw new IllegalArgumentException("Unknown command:" + getCommand());
    }

    // A null name means the task name was not refreshed, so the label is left as it is; an empty
    // name resets it to the plain label.
    if (newClientValue != null)
    {
      _taskName = newClientValue;
      
      UIContext uiContext = getUIContext();
      String newName = null;
      
      // With a task name, the label format is filled with it; without one, the plain label is used
      // with its mnemonic marker removed.
      if (_taskName.length() != 0)
      {
        newName =DiscoUIUtils.formatString(
            uiContext.getTranslatedString(LABEL_FORMATS[index]),newClientValue);
      } 
      else
      {
        newName = StringUtils.stripMnemonic(
          uiContext.getTranslatedString(LABEL_NAMES[index]));
      }
      setName(newName);
    }
  }

  /**
   * Moves both listeners from the old context's proxies to the new context's proxies; either
   * context may be null.
   */
  protected void handleUIContextChange(UIContext oldT, UIContext newT)
  {
    if (oldT != null)
    {
      ValueProxy  vp;

      // listen to Transaction model changes
      vp    = oldT.getValueProxy(_CHANGE_TARGET);

      vp.removePropertyChangeListener(this);
      vp    = oldT.getValueProxy("activeWorkbookUI");
      vp.removePropertyChangeListener(this);
    }

    if (newT != null)
    {
      ValueProxy  vp;

      // listen to Transaction model changes
      vp    = newT.getValueProxy(_CHANGE_TARGET);

      vp.addPropertyChangeListener(this);
      vp    = newT.getValueProxy("activeWorkbookUI");
      vp.addPropertyChangeListener(this);

    }
  }
  
  /**
   * Returns the current value of the proxy, or null when there is no UI context.
   */
  private TransactionManager _getTransactionManager()
  {
      UIContext    uiC    = getUIContext();
      
      if (uiC != null)
      {
        ValueProxy  sessionVP    = uiC.getValueProxy(_CHANGE_TARGET);
      
        return (TransactionManager)sessionVP.getObject();
      }
      return null;
  }

  /**
   * Returns -1 for any other command.
   */
  private int _getCommandIndex()
  {
    String cmd  =  getCommand();

    if ("Undo".equals(cmd))
    {
        return _UNDO_INDEX;
    }
    else
    if ("Redo".equals(cmd))
    {
        return _REDO_INDEX;
    }
    else
    if ("Repeat".equals(cmd))
    {
        return _REPEAT_INDEX;
    }
    else
      return -1;
  }

  //_taskName is the task name last reported for this worker's command
  private transient String _taskName ="";
  
  private static final int _UNKNOWN_INDEX = -1;
  private static final int _UNDO_INDEX = 0;
  private static final int _REDO_INDEX = 1;
  private static final int _REPEAT_INDEX = 2;

  /**
   * These three arrays are indexed by the command index, so their order must match _UNDO_INDEX,
   * _REDO_INDEX and _REPEAT_INDEX.
   */
  private static final String[] LABEL_NAMES = {"WORKER.UNDO.LABEL",
                                               "WORKER.REDO.LABEL",
                                               "WORKER.REPEAT.LABEL"};

  private  static final String[] LABEL_FORMATS = 
                                {"WORKER.UNDO.LABEL_FORMAT",
                                 "WORKER.REDO.LABEL_FORMAT",
                                 "WORKER.REPEAT.LABEL_FORMAT"};
  
  private  static final String[] STATUS_FORMATS = {"WORKER.UNDO.STATUS_FORMAT",
                                                   "WORKER.REDO.STATUS_FORMAT",
                                                   "WORKER.REPEAT.STATUS_FORMAT"};

  /**
   * The property path passed to getValueProxy; the proxy's value is the current transaction
   * manager.
   */
  private static final String _CHANGE_TARGET  = 
    "sessionUI.session.transactionManager";
}
