package oracle.disco.worker;

import javax.swing.KeyStroke;

import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.model.BooleanModel;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.ControlledWorker;
import oracle.bali.ewt.worker.SwitchingWorker;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.disco.ui.UIContext;

/**
 * A WorkerInfo instance holds all configuration
 * information for a Worker or set of Workers that
 * implement a feature. In the case of a single Worker the Worker
 * may have one of several UI surfaces such as Icon or Action where in the UI
 * the Worker gets rendered. In the case of multiple Workers, they
 * are managed as a collection with different Workers
 * being used in different UI surfaces.
 */
public class WorkerInfo
{
  private String        _command;
  private String        _labelKey;
  private int           _imageIndex;
  private String        _shortDescriptionKey;
  private String        _longDescriptionKey;
  private BooleanModel  _enabledModel;
  private WorkerQueue   _queue;
  private String        _workerClassName;
  private String        _accelerator;
  private int           _requiredPrivileges;
  private String        _statusMessageKey;
  private IconStrip     _iconStrip;

  // name of workers managed in a SwitchingWorker
  private String         _workerName1;
  private String         _workerName2;

  // the way to decide this instance is part of a collection of
  // related Workers is based on a non-null switching
  // model. If there is a non-null switching model it means
  // this instance represents two workers and an object
  // to decide which between those two workers should be used.
  private BooleanModel  _switchingModel;

  /**
   * Builds the configuration for a single Worker. Only command is required; the other values may
   * be null or zero and are checked when the worker is built. label, shortDescription,
   * longDescription and statusMessage are translation keys, not display text.
   */
  public WorkerInfo(
    String        command,
    String        label,
    int           imageindex,
    String        shortDescription,
    String        longDescription,
    BooleanModel  enabledModel,
    WorkerQueue   queue,
    String        workerClassName,
    String        accelerator,
    int           requiredPrivileges,
    String        statusMessage)
  {
    if (command == null) {
      throw new IllegalArgumentException ();
    }

    _command              = command;
    _labelKey             = label;
    _imageIndex           = imageindex;
    _shortDescriptionKey  = shortDescription;
    _longDescriptionKey   = longDescription;
    _enabledModel         = enabledModel;
    _queue                = queue;
    _workerClassName      = workerClassName;
    _accelerator          = accelerator;
    _requiredPrivileges   = requiredPrivileges;
    _statusMessageKey     = statusMessage;
  }

  // this constructor is for use in defining Worker aggregates
  public WorkerInfo (
    String        command,
    String        workerName1,
    String        workerName2,
    BooleanModel  switchingModel)
  {
    // All four values are required because the aggregate form has no fallback. A null name or
    // model here would only fail later, inside createWorker.
    if (
      command  == null ||
      workerName1  == null ||
      workerName2  == null ||
      switchingModel      == null ) {
      throw new IllegalArgumentException ();
    }

    _command         = command;
    _workerName1     = workerName1;
    _workerName2     = workerName2;
    _switchingModel  = switchingModel;
  }


  public void setIconStrip(IconStrip iconStrip)
  {
    _iconStrip = iconStrip;
  }

  // factory method to create a Worker given the passed in
  // UIContext instance
  public Worker createWorker(UIContext context)
  {
    // if this instance represents a collection of workers
    // then the _switchingModel is set. If set then
    // this instance represents a collection of workers and
    // one is used based on the value of the _switchingModel
    if (_switchingModel != null) {
      // A non-null switching model is set only by the aggregate constructor, so that test alone
      // picks the compound path.
      return _createCompoundWorker(context);
    } else {
      return _createSimpleWorker(context);
    }
  }

  private Worker _createCompoundWorker(UIContext context)
  {
    // Both named workers are looked up in the context every time this is called, so the
    // SwitchingWorker wraps whatever the context currently returns for those names.
    Worker worker1 = context.getWorker(_workerName1);
    Worker worker2 = context.getWorker(_workerName2);

    return new SwitchingWorker(worker1,
                               worker2,
                               _switchingModel);
  }

  private Worker _createSimpleWorker(UIContext context)
  {
    String className = null; // fully qualified class name of Worker
    Worker worker    = null; // Worker object whose properties are set

    // if worker class name is null, then the command is a miscellaneous command
    if (_workerClassName == null) {
      // create a miscellaneous worker so it can be wrapped in a UI surface
      // such as a button just like any other worker
      worker = new MiscellaneousWorker();
    } else {
      // The configured class name is relative to the oracle.disco package. For example,
      // "worksheet.RenameWorksheetUI" becomes "oracle.disco.worksheet.RenameWorksheetUI".
      className = new StringBuffer("oracle.disco.").
                                   append(_workerClassName).
                                   toString();
      Class clazz = null;

      // try to load the class
      try {
        clazz = Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
        System.err.println(new StringBuffer("Could not load worker class:").
                                   append(className).
                                   append(" because of:").
                                   append(e).
                                   toString());
      }

       // try to instantiate a worker
      try {
        // If the class failed to load, clazz is still null at this point. The NullPointerException
        // is caught below, so worker stays null and the setters that follow get a null worker.
        worker = (Worker)clazz.newInstance();
      }
      catch(Exception e) {
        System.err.println(new StringBuffer("Could not instantiate instance of worker class:").
                                   append(className).
                                   append(" because of:").
                                   append(e).
                                   toString());
      }
    }

    // convert accelerator into a KeyStroke object to be bound to actions
    KeyStroke keyStroke = null;
    if (_accelerator != null) {
      // The accelerator uses KeyStroke's text form, such as "control S". An unparsable string
      // gives a null KeyStroke.
      keyStroke = KeyStroke.getKeyStroke(_accelerator);
    }

    // compute the label and displayed mnemonic
    String     label         = null;
    // 0 means no mnemonic. It stays 0 when there is no label key, or when the translated text
    // returns null.
    int        keyCode       = 0;

    if (_labelKey != null) {
      label = context.getTranslatedString(_labelKey);
    }

    if (label != null) {
        // The mnemonic must be read before the marker is stripped, because stripMnemonic removes
        // the character that getMnemonicKeyCode looks for.
        keyCode = StringUtils.getMnemonicKeyCode(label);
        label = StringUtils.stripMnemonic(label);
    }

    // set all the initialization parameters of the worker
      
    // set the small and rollover (alternate) icons
    if (_imageIndex != DiscoWorkers.__NO_IMAGE) {
      // Index 0 in the strip row is the normal icon and index 1 is the rollover icon. The icon
      // strip must be set through setIconStrip before building any worker that has an image.
      WorkerUIUtils.setSmallIcon(worker, _iconStrip.getIcon(_imageIndex, 0));
      WorkerUIUtils.setRolloverIcon(worker, _iconStrip.getIcon(_imageIndex, 1));
    }

    // init UIContext
    DiscoWorker.setUIContext(worker, context);

    //set the command
    AbstractWorker.setCommand(worker, getCommand());

    // set the name
    AbstractWorker.setName(worker, label);
      
    // Get and set the short description
    if (_shortDescriptionKey != null) {
      WorkerUIUtils.setShortDescription(worker, context.getTranslatedString(_shortDescriptionKey));
    }

    // get and set the long/extended description
    if (_longDescriptionKey != null) {
      WorkerUIUtils.setLongDescription(worker, context.getTranslatedString(_longDescriptionKey));
    }

    // set the status message after the name and the descriptions
    if (_statusMessageKey != null) {
      DiscoWorker.setStatusMessage(worker, 
                                   context.getTranslatedString(_statusMessageKey));
    }

    // set enabled model
    ControlledWorker.setEnabledModel(worker, _enabledModel);

    // assign a queue before making accelerator and mnemonic calls.
    AbstractWorker.setWorkerQueue(worker, _queue);

    // set the mnemonic
    WorkerUIUtils.setMnemonic(worker, keyCode);

    // set the accelerator
    WorkerUIUtils.setAccelerator(worker, keyStroke);

    // set the required privileges
    DiscoWorker.setRequiredPrivileges(worker, _requiredPrivileges);

    // Single invocation is set only for workers that run on the context's event queue. This relies
    // on _queue already being assigned above.
    if(_queue == context.getEventWorkerQueue()) {
      // set the single invocation property
      // assumes that the worker queue has already been established.
      DiscoWorker.setSingleInvocation(worker, true);
    }

    return worker;
  }

  public String getCommand()
  {
    return _command;
  }
}
