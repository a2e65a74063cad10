package oracle.disco.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Dictionary;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.bali.ewt.worker.AbstractWorker;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.MultiWorkerStatusListener;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;

/**
 * DiscoWorkerUIUtils is a collection of utility methods that make it easy
 * for GUI components to synchronous with certain attributes of associated Workers
 *
 */
public final class DiscoWorkerUIUtils
{
  /**
   * Client attribute for storing the Worker associated with a particular GUI component.
   */
  public static final Object WORKER_CLIENT_PROPERTY     = "JEWTWorker";
  
  /**
   * Keys used to access Worker associated data
   */
  public static final Object WORKER_SHORT_DESCRIPTION   = "ShortDescription";
  public static final Object WORKER_LONG_DESCRIPTION    = "LongDescription";
  public static final Object WORKER_SMALL_ICON          = "SmallIcon";
  public static final Object WORKER_ROLLOVER_ICON       = "ROIcon";
  public static final Object WORKER_MNEMONIC            = "Mnemon";
  public static final Object WORKER_ACCELERATOR         = "Accel";
  public static final Object WORKER_INVOKING_COMPONENT  = "InvComp";

  /** Sets the Short Description of the given Worker */
  public static void setShortDescription(Worker worker, String name)
  {
    worker.putValue("ShortDescription", name);
  } 


  /** Returns the Short Description of the given Worker */
  public static String getShortDescription(Worker worker)
  {
    return (String)worker.getValue("ShortDescription");
  } 
  

  /** Sets the Long Description of the given Worker */
  public static void setLongDescription(Worker worker, String name)
  {
    worker.putValue("LongDescription", name);
  } 


  /** Returns the Long Description of the given Worker */
  public static String getLongDescription(Worker worker)
  {
    return (String)worker.getValue("LongDescription");
  } 
  
  
  /** Sets the Icon of the given Worker */
  public static void setSmallIcon(Worker worker, Icon icon)
  {
			worker.putValue("SmallIcon", icon);
  } 


  /** Returns the Icon of the given Worker */
  public static Icon getSmallIcon(Worker worker)
  {
    return (Icon)worker.getValue("SmallIcon");
  } 
  
  
  /** Sets the Rollover Icon of the given Worker */
  public static void setRolloverIcon(Worker worker, Icon icon)
  {
			worker.putValue("ROIcon", icon);
  } 


  /** Returns the Rollover Icon of the given Worker */
  public static Icon getRolloverIcon(Worker worker)
  {
    return (Icon)worker.getValue("ROIcon");
  } 

  
  /** Sets the Mnemonic of the given Worker */
  public static void setMnemonic(Worker worker, int mnemon)
  {
  	// Use null instead of 0 to indicate a missing Mnemonic
    worker.putValue("Mnemon", (mnemon != 0) ? IntegerUtils.getInteger(mnemon) : null);
  } 


	/**
	 * Returns the Mnemonic of the given Worker. Returns 0 if no Mnemonic is assigned
	 */
  public static int getMnemonic(Worker worker)
  {
  	Integer value = (Integer)worker.getValue("Mnemon");
  	if (value != null)
	    return value.intValue();
	   
  	return 0;
  } 


  /** Sets the Accelerator of the given Worker */
  public static void setAccelerator(Worker worker, KeyStroke stroke)
  {
    worker.putValue("Accel", stroke);
  } 


  /** Returns the Accelerator of the given Worker */
  public static KeyStroke getAccelerator(Worker worker)
  {
    return (KeyStroke)worker.getValue("Accel");
  } 


  /** Retrieves the Component that originated the Worker invocation */
  public JComponent getInvokingComponent(InvocationContext context)
  {
    return (JComponent)context.getValue("InvComp",null);
  } 
  
 
  /**
   * Retrieves the Worker associated with a given GUI component 
   * (previously set using a {@link #createToolBarButton(Worker)} call)
   */
  public static Worker getComponentWorker(JComponent comp)
  {
    return (Worker)comp.getClientProperty(WORKER_CLIENT_PROPERTY);
  } 


  /**
   * Creates a Toolbar Button synchronzied with the given Worker
   */
  public static JButton createToolBarButton(Worker worker)
  {
    return createToolBarButton(worker, InvocationContext.UNDEFINED);
  } 
  

  /**
   * Creates a Toolbar Button that invokes Worker, passing parameterValue
   * The button is synchronzied for:
   * - Tooltip Text
   * - Icon
   * - Component Name
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JButton createToolBarButton(Worker worker, Object parameterValue)
  {
		return createToolBarButton(worker, parameterValue, null);
  }  


	  /**
	   * Creates a Toolbar Button that invokes Worker, passing parameterValue
       * The button is synchronzied for:
       * - Tooltip Text
       * - Icon
       * - Component Name 
       * - Enabled State
       * - Worker Action Results listener
	   */
	  public static JButton createToolBarButton(Worker worker, Object parameterValue, WorkerStatusListener listener)
	  {
			return createToolBarButton(worker, InvocationContext.PARAMETER_VALUE, parameterValue, listener);
	  }  

    
  /**
   * Creates a Toolbar Button that invokes Worker, passing parameterValue
   * The button is synchronzied for:
   * - Tooltip Text
   * - Icon
   * - Component Name 
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JButton createToolBarButton(Worker worker, Object parameterKey, Object parameterValue, WorkerStatusListener listener)
  {
  	return createToolBarButton(worker, WorkerUtils.createParameters(parameterKey, parameterValue), listener);
  }
  

  /**
   * Creates a Toolbar Button that invokes Worker, using the provided parameterDictionary.
   * The button is synchronzied for:
   * - Tooltip Text
   * - Icon
   * - Component Name
   * - Enabled State (changing the Worker's enabled state changes the button's enabled state)
   * - Worker Action Results listener
   */
  public static JButton createToolBarButton(Worker worker, Dictionary parameterDictionary, WorkerStatusListener listener)
  {
    JButton button = new JButton();
    button.setRequestFocusEnabled(false);

    _configureWorkerButton(button, worker, parameterDictionary, listener, false, true);
    return button;
  }


	  /**
	   * Creates an Menu 
	   * Item that invokes Worker 
	   */
	  public static JMenuItem createMenuItem(Worker worker)
	  {
	    return createMenuItem(worker, InvocationContext.UNDEFINED);
	  }  
	  

  /**
   * Creates a Menu
   * Item that invokes Worker, passing parameterValue
   * The item is synchronzied for:
   * - Message Text
   * - Component Name
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JMenuItem createMenuItem(Worker worker, Object parameterValue)
  {
    return createMenuItem(worker, parameterValue, null);
  }


  /**
   * Creates a Menu 
   * Item that invokes Worker, passing parameterValue
   *
   */
  public static JMenuItem createMenuItem(Worker worker, Object parameterValue, WorkerStatusListener listener)
  {
    return createMenuItem(worker, InvocationContext.PARAMETER_VALUE, parameterValue, listener);
  }
  
    
  /**
   * Creates a Menu
   * Item that invokes Worker, passing parameterValue
   * The item is synchronzied for:
   * - Message Text
   * - Component Name
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JMenuItem createMenuItem(Worker worker, Object parameterKey, Object parameterValue, WorkerStatusListener listener)
  {
  	return createMenuItem(worker, WorkerUtils.createParameters(parameterKey, parameterValue), listener);
  }
  

  /**
   * Creates a Menu Item that invokes Worker, using the provided parameterDictionary.
   * The item is synchronzied for:
   * - Menu Text
   * - Component Name
   * - Enabled State (changing the Worker's enabled state changes the button's enabled state)
   * - Worker Action Results listener
   */
  public static JMenuItem createMenuItem(Worker worker, Dictionary parameterDictionary, WorkerStatusListener listener)
  {
  	JMenuItem item = new JMenuItem();
  	item.setAccelerator(getAccelerator(worker));
  	_configureWorkerButton(item, worker, parameterDictionary, listener, true, false);
  	return item;
  }


  /**
   * Creates an CheckBox Menu Item that invokes Worker, using the provided parameterDictionary.
   * The item is synchronzied for:
   * - Menu Text
   * - Component Name
   * - Enabled State (changing the Worker's enabled state changes the button's enabled state)
   * - Worker Action Results listener
   */
  public static JCheckBoxMenuItem createCheckBoxMenuItem(Worker worker, Dictionary parameterDictionary, WorkerStatusListener listener)
  {
  	JCheckBoxMenuItem item = new JCheckBoxMenuItem();
    item.setSelected(true);
  	item.setAccelerator(getAccelerator(worker));
  	_configureWorkerButton(item, worker, parameterDictionary, listener, true, false);
  	return item;
  }


	  /**
	   * Creates an CheckBox Menu Item that invokes Worker.
	   */
	  public static JCheckBoxMenuItem createCheckBoxMenuItem(Worker worker, Object parameterValue, WorkerStatusListener listener)
	  {
	  	return createCheckBoxMenuItem(worker, WorkerUtils.createParameters(InvocationContext.PARAMETER_VALUE, parameterValue), listener);
	  }


  /**
   * Creates an Radio Menu Item that
   * invokes Worker, using the provided parameterDictionary.
   * The item is synchronzied for:
   * - Menu Text
   * - Component Name
   * - Enabled State (changing the Worker's enabled state changes the button's enabled state)
   * - Worker Action Results listener
   */
  public static JRadioButtonMenuItem createRadioMenuItem(Worker worker, Dictionary parameterDictionary, WorkerStatusListener listener)
  {
  	JRadioButtonMenuItem item = new JRadioButtonMenuItem();
  	item.setAccelerator(getAccelerator(worker));
  	_configureWorkerButton(item, worker, parameterDictionary, listener, true, false);
  	return item;
  }


	  /**
	   * Creates an Radio Menu Item that invokes Worker.
	   */
	  public static JRadioButtonMenuItem createRadioMenuItem(Worker worker, Object parameterValue, WorkerStatusListener listener)
	  {
	  	return createRadioMenuItem(worker, WorkerUtils.createParameters(InvocationContext.PARAMETER_VALUE, parameterValue), listener);
	  }


		  /**
		   * Creates an PushButton that invokes Worker
		   * The button is synchronzied for:
		   * - Button Label
		   * - Component Name 
		   * - Enabled State
		   * - Worker Action Results listener
		   */
		  public static JButton createPushButton(Worker worker)
		  {
		    return createPushButton(worker, InvocationContext.UNDEFINED);
		  } 


  /**
   * Creates an PushButton that invokes Worker, passing parameterValue
   * The button is synchronzied for:
   * - Button Label
   * - Component Name 
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JButton createPushButton(Worker worker, Object parameterValue)
  {
    return createPushButton(worker, parameterValue, null);
  }


    /**
     * Creates an PushButton that invokes Worker, passing parameterValue
     * The button is synchronzied for:
     * - Button Label
     * - Component Name 
     * - Enabled State
     * - Worker Action Results listener
     */
    public static JButton createPushButton(Worker worker, Object parameterValue, WorkerStatusListener listener)
    {
      return createPushButton(worker, InvocationContext.PARAMETER_VALUE, parameterValue, listener);
    }
    
  
  /**
   * Creates an PushButton that invokes Worker, passing parameterValue
   * The button is synchronzied for:
   * - Button Label
   * - Component Name 
   * - Enabled State
   * - Worker Action Results listener
   */
  public static JButton createPushButton(Worker worker, Object parameterKey, Object parameterValue, WorkerStatusListener listener)
  {
  	return createPushButton(worker, WorkerUtils.createParameters(parameterKey, parameterValue), listener);
  }
  

  /**
   * Creates an PushButton that invokes Worker, using the provided parameterDictionary.
   * The button is synchronzied for:
   * - Button Label
   * - Component Name 
   * - Enabled State (changing the Worker's enabled state changes the button's enabled state)
   * - Worker Action Results listener
   */
  public static JButton createPushButton(Worker worker, Dictionary parameterDictionary, WorkerStatusListener listener)
  {
  	JButton button = new JButton();

    _configureWorkerButton(button, worker, parameterDictionary, listener, true, false);
    return button;
  }


  //
  // PRIVATE STUFF BEGINS HERE
  //


	/**
	 * Configure a button using data from the worker.
	 * If trackLabels is true, the button label is the worker name and the tooltip
	 * is the long description of the worker. Otherwise the button has no label and
	 * the tooltip is the short description of the worker.
	 * If trackIcon is true, the small and rollover icons of the worker are used.
	 */
	private static void _configureWorkerButton(AbstractButton button, Worker worker,
																	Dictionary parameterDictionary, WorkerStatusListener listener,
											boolean trackLabels, boolean trackIcon)
	{
		// fetch data reflective of the labeling state
		String buttonLabel = (trackLabels ? AbstractWorker.getName(worker) : null);
		String commandName = AbstractWorker.getCommand(worker);
		button.setName(commandName);
		Icon smallIcon = null;
		Icon rollover = null;
		if (trackIcon)
		{
			smallIcon = getSmallIcon(worker);
			rollover = getRolloverIcon(worker);
		}
	
	    int mnemonic = getMnemonic(worker);
	    if (mnemonic != '\u0000')
	    	button.setMnemonic(mnemonic);
	    	
		String tooltip = (trackLabels ? getLongDescription(worker)
										: getShortDescription(worker));

		// set label, tooltip
		button.setText(buttonLabel);
		button.setActionCommand(commandName);
		button.setToolTipText(tooltip);

		// add action listener to trigger worker and defeat multiple active user actions
		WorkerActionProxy proxy = new WorkerActionProxy(button, worker, parameterDictionary, listener);
		button.addActionListener(proxy);
		button.putClientProperty(_ACTION_LISTENER, proxy);

		// associate our button to the worker, to track label, enabled state
		button.setEnabled(worker.isEnabled());
		if (smallIcon != null)
			button.setIcon(smallIcon);
		// add rollover icon if it exists
		if (rollover != null)
			button.setRolloverIcon(rollover);

		// synchronize with display info based on worker actions
		WorkerChangedListener changeListener = new WorkerChangedListener(button, trackLabels, trackIcon);
		PropertyChangeListener propListener = new DeferringPropertyChangeListener(changeListener);
		worker.addPropertyChangeListener(propListener);
		button.putClientProperty(_WORKER_CHANGE_LISTENER, changeListener);
		button.putClientProperty(_PROPERTY_CHANGE_LISTENER, propListener);

		// associate the worker, for later inspection
		button.putClientProperty(WORKER_CLIENT_PROPERTY, worker);
	}


	/**
	 * Empty Constructor.
	 */
	private DiscoWorkerUIUtils()
	{
	}

	/**
	 * Releases the listeners and the worker associated with the given button.
	 * Call this method when the button is no longer in use to prevent leaking.
	 */
	static public void dispose(AbstractButton button)
	{
		Object listener = button.getClientProperty(_ACTION_LISTENER);


		// release action listener
		if (listener instanceof WorkerActionProxy)
		{
			WorkerActionProxy proxy = (WorkerActionProxy)listener;

			proxy.dispose();
			button.removeActionListener(proxy);
		}
		button.putClientProperty(_ACTION_LISTENER, null);


		// release worker change listener
		listener = button.getClientProperty(_WORKER_CHANGE_LISTENER);
		if (listener instanceof WorkerChangedListener)
			((WorkerChangedListener)listener).dispose();
		button.putClientProperty(_WORKER_CHANGE_LISTENER, null);


		// release callback to worker
		Object elem = button.getClientProperty(WORKER_CLIENT_PROPERTY);
		Worker worker = (elem instanceof Worker) ? (Worker)elem : null;
		button.putClientProperty(WORKER_CLIENT_PROPERTY, null);


		// remove the property change listener from the worker
		listener = button.getClientProperty(_PROPERTY_CHANGE_LISTENER);
		if (listener instanceof PropertyChangeListener)
			worker.removePropertyChangeListener((PropertyChangeListener)listener);

		// release property change listener stored on button
		button.putClientProperty(_PROPERTY_CHANGE_LISTENER, null);
	}

	// -----------------------------------------------------------------------------
	//                                       INNER CLASSES
	// -----------------------------------------------------------------------------


	/**
	 * Callback that provides worker-menu-item communication.
	 */
	private static class WorkerActionProxy extends WorkerStatusAdapter
										implements ActionListener
	{
			public WorkerActionProxy(AbstractButton button, Worker worker,
																		Dictionary parameterDictionary,
																 WorkerStatusListener listener)
					{
							if (worker == null)
									throw new IllegalArgumentException();
	
							if (parameterDictionary == null)
									parameterDictionary = WorkerUtils.createMinimalParameterDictionary();
	
							parameterDictionary.put(WORKER_INVOKING_COMPONENT, button);
	
							_button = button;
							_target = worker;
							_parameters = parameterDictionary;
							_multiListener = new MultiWorkerStatusListener(listener, this);
					}
			public void dispose()
					{
							_button = null;
							_target = null;
							_parameters = null;
							_multiListener = null;
					}
	
	
			public final void actionPerformed(ActionEvent event)
					{
	        AbstractButton button = (AbstractButton)event.getSource();
							// disabled until the worker has finished
							button.setEnabled(false);
	
							WorkerUtils.queueWorker(_target,_parameters,_multiListener);
					}
	
			// inherit javadoc
			public void workerSucceeded(InvocationContext context)
					{
							_reenable(context);
					}
	
	
			// inherit javadoc
			public void workerFailed(InvocationContext context)
					{
							_reenable(context);
					}
	
	
			private void _reenable(InvocationContext context)
					{
							_button.setEnabled(_target.isEnabled());
					}
	
	
			private AbstractButton _button;
			private Worker _target;
			private Dictionary _parameters;
			private MultiWorkerStatusListener _multiListener;
	}



	/**
	 * Listener added to worker so that the display mechanism changes
	 * when the worker's backing data changes.
	 */
	private static class WorkerChangedListener implements PropertyChangeListener
	{
			public WorkerChangedListener(AbstractButton button,
																 boolean trackLabels, boolean trackIcon)
					{
							_button = button;
							_trackLabel = trackLabels;
							_trackIcon = trackIcon;
					}
	
			public void dispose()
					{
							_button = null;
					}
	
			// inherit javadoc
			public void propertyChange(PropertyChangeEvent e)
					{
							String name = e.getPropertyName();
							Object val = e.getNewValue();
							if (name.equals(Worker.WORKER_NAME))
					{
							if (_trackLabel)
											_button.setText((String)val);
					}
					else if (name.equals("enabled"))
					{
							_button.setEnabled(((Boolean)val).booleanValue());
					}
					else if (name.equals(WORKER_SMALL_ICON))
					{
					if (_trackIcon)
											_button.setIcon((Icon)val);
					}
					else if (name.equals(WORKER_ROLLOVER_ICON))
					{
					if (_trackIcon)
											_button.setRolloverIcon((Icon)val);
					}
					else if (name.equals(WORKER_SHORT_DESCRIPTION))
					{
					if (!_trackLabel)
											_button.setToolTipText((String)val);
					}
					else if (name.equals(WORKER_LONG_DESCRIPTION))
					{
					if (_trackLabel)
											_button.setToolTipText((String)val);
					}
					
					else if (name.equals(Worker.WORKER_COMMAND))
							{
									_button.setActionCommand((String)val);
							}
	        else if (name.equals(WORKER_MNEMONIC))
	        {
	        	if (_button instanceof JMenuItem)
	            	_button.setMnemonic(((Integer)val).intValue());
	        } 
	        else if (name.equals(WORKER_ACCELERATOR))
	        {
	        	if (_button instanceof JMenuItem)
	            	((JMenuItem)_button).setAccelerator((KeyStroke)val);
	        } 
	       	    } 
	
					
		private AbstractButton _button;
			private boolean _trackLabel;
			private boolean _trackIcon;
	}

	// -----------------------------------------------------------------------------
	//                                        CONSTANTS
	// -----------------------------------------------------------------------------

	// used to stash the listener associated with the action source
	private static final String _ACTION_LISTENER = "DiscoWorkerUIUtils.actionListener";

	// used to stash the worker change listener of a button
	private static final String _WORKER_CHANGE_LISTENER = "DiscoWorkerUIUtils.workerChangeListener";

	// used to stash the property change listener registered on the worker
	private static final String _PROPERTY_CHANGE_LISTENER = "DiscoWorkerUIUtils.propertyChangeListener";
}
