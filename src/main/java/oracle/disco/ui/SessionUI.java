/*
 * Builds and drives the main session panel: a top strip with a menu bar, a tool bar stack and a
 * brand logo, a centre panel holding the active workbook UI, and a status bar with a busy bar. The
 * panel is built lazily by getUI, and the setters for menus, tool bar and logo call getUI first so
 * that the components they fill exist. Status text is kept on a stack: hovering tool bar items,
 * selecting menu entries and running workers push messages, and later pop them. While the model
 * worker queue is busy, the active window is disabled, with one stack entry for each nested busy
 * signal. Session events drive the timing-out and timed-out dialogs, and __disconnect removes the
 * session, menu selection and queue listeners before clearing the context.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.busyBar.BusyBar;
import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.bali.ewt.layout.HidingLayout;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.worker.DeferringWorkerStatus;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerQueue;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.Sort;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.Session;
import oracle.disco.model.SessionEvent;
import oracle.disco.model.SessionListener;
import oracle.disco.model.SessionTimeoutEvent;
import oracle.disco.model.SessionTimingOutEvent;
import oracle.disco.model.Workbook;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.worker.DiscoWorker;

/**
 * Holds its components, status stack and busy-window stack in instance fields; the static nested
 * Listener reaches them through an explicit back reference.
 */
public class SessionUI {

    /**
     * Name of the property that is fired when the model queue becomes
     * busy or idle again.
     */
    
    
    public static final String   PROPERTY_MODELBUSY = 
            "SessionUI.Property.ModelBusy";
    
    
    // Private Constants
    
    private static final String   _EMPTY_STATUS_TEXT = " ";
    
    /**
     * Sentinel pushed on the disable stack when a busy signal finds no active window, so that
     * every busy signal still pushes exactly one entry for the matching idle signal to pop.
     */
    private static final Object   _NO_DISABLED_WINDOW = new Object();

    
    /**
     * Whether debugging is enabled, e.g. to print actions to standard out.
     */
    
    
    private static final boolean DEBUG = false;

    /**
     * Stores the context and creates the property change support; no Swing component exists until
     * getUI is first called.
     */
    SessionUI(UIContext context) {
        _context = context;
        _changeSupport = new SwingPropertyChangeSupport(this);
    }
        
    public void setMenus
    (
      String[] ids, 
      String[] parentIds, 
      Object[][] items
    ) 
    {
        // A null id array is treated as no change and leaves the current menu bar as it is; if ids
        // is non-null and parentIds is null, the length check below throws NullPointerException.
        if (ids == null)
            return;
        
        int i;
        
        int n = ids.length;
        // The three arrays are parallel: entry i describes menu ids[i], its parent id (null for a
        // top-level menu) and its item array, in which a submenu appears as its id string.
        if ((n != parentIds.length) || (n != items.length))
            throw new IllegalArgumentException("Array lengths don't match");
        // An empty id array also returns early, so the existing menu bar is not cleared.
        if (n == 0)
            return;
        
        // Forces the UI to be built so that _menuBar exists before it is cleared and refilled.
        JComponent ui = getUI();
        
        // conduct a topological sort of the menus
        
        Hashtable table = new Hashtable(17);
        // Maps each id to its index so that parent ids can be resolved; with duplicate ids, the
        // later index wins.
        for (i = 0; i < n; i++)
            table.put(ids[i], IntegerUtils.getInteger(i));
        
        int[] parents = new int[n];
        for (i = 0; i < n; i++) {
            String id = parentIds[i];
            int parent = -1;
            // A parent id that is not among ids makes get return null, and the unboxing then
            // throws NullPointerException.
            if (id != null) {
                Integer parentInt = (Integer)table.get(id);
                parent = parentInt.intValue();
            }
            parents[i] = parent;
        }
        
        Integer[] height = new Integer[n];
        
        // Height is the number of ancestors: a top-level menu has 0, its submenu 1, a submenu of
        // that 2.
        for (i = 0; i < n; i++) {
            int h = 0;
            int k = parents[i];
            while (k != -1) {
                h++;
                k = parents[k];
            }
            height[i] = IntegerUtils.getInteger(h);
        }
        
        // index holds the menu positions ordered by height; walking it backwards below builds
        // deeper menus first, so each child JMenu exists before its parent's item array is turned
        // into a menu.
        int[] index = Sort.indirectQSort
                              (height, height.length, NumberComparator.getComparator());
        
        UIContext ctx = getUIContext();
        JMenu[] jmenus = new JMenu[n];
        // Shallow copy of the outer array; an inner item array is copied the first time a child is
        // patched into it, so the caller's item arrays are not patched.
        Object[][] cItems = (Object[][])items.clone();
        // Example: ids {"File","Recent"}, parentIds {null,"File"} and File items {"Open","Recent"}
        // give heights 0 and 1; Recent is built first, the copy of File's items becomes {"Open",
        // RecentMenu}, and File is built from that copy.
        for (i = n - 1; i >= 0; i--) {
            int j = index[i];
            String menuID = ids[j];
            // Each menu gets its own MenuStatusListener, wrapped in a DeferringWorkerStatus, which
            // pops the hovered status text once the menu's worker is prepared.
            DeferringWorkerStatus statusListener = 
                new DeferringWorkerStatus(new MenuStatusListener());
            JMenu jmenu = DiscoUIUtils.createMenu(ctx, ctx.getTranslatedString(menuID), 
                                                 cItems[j], null, statusListener, null);
            // Removing before adding keeps _listener registered only once with the shared
            // MenuSelectionManager, however many menus are built and however often setMenus is
            // called.
            MenuSelectionManager.defaultManager().removeChangeListener(_listener);
            MenuSelectionManager.defaultManager().addChangeListener(_listener);
            jmenus[j] = jmenu;
            
            int parent = parents[j];
            if (parent != -1) {
                // The parent's array is still the caller's own, so it is copied before its first
                // patch.
                if (cItems[parent] == items[parent])
                    cItems[parent] = (Object[])cItems[parent].clone();
                Object[] parentArray = cItems[parent];
                // Finds the child's id string among the parent's items and replaces it with the
                // built JMenu; if the id is absent, the method throws after some menus were built
                // but before the menu bar is touched.
                for (int k = 0; true; k++) {
                    if (k == parentArray.length) {
                        throw new IllegalArgumentException
                                      ("Incorrect linkage from menu " + menuID + 
                                       " to parent menu " + ids[parent]);
                    }
                    if (menuID.equals(parentArray[k])) {
                        parentArray[k] = jmenu;
                        break;
                    }
                }
            }
        }
        
        // Only top-level menus go on the bar, since submenus are reached through their parents; a
        // top-level menu whose original item array is empty is left off.
        _menuBar.removeAll();
        
        for (i = 0; i < n; i++) {
            if (parents[i] == -1) {
                if (items[i].length > 0)
                    _menuBar.add(jmenus[i]);
            }
        }
        
        // Revalidates so the layout picks up the new menu bar contents.
        ui.revalidate();
    }
    
    /**
     * Rebuilds the tool bar from the given items, building the UI first if needed; _listener is
     * passed along, and as a MouseAdapter its enter and exit handlers push and pop status text.
     */
    public void setToolBar
    (
      Object[] items
    ) 
    {
        JComponent ui = getUI();
        _toolBar.removeAll();
        DiscoUIUtils.addItemsToToolBar
                 (getUIContext(), _toolBar, items, null, null, _listener);
        ui.revalidate();
    }
    
    public void setBrandImage
    (
      Image image
    )
    {
        // Called only for its side effect of building the UI, which creates _brandLabel.
        getUI();
        _brandLabel.setIcon(new ImageIcon(image));
    }
    
    public Session getSession() {
        return _session;
    }
    
    public UIContext getUIContext() {
        return _context;
    }
    
    /**
     * Builds the component tree on the first call and returns the same instance afterwards.
     */
    public JComponent getUI() {
        if (_ui == null)
            _ui = _createUI();
        return _ui;
    }
    
    /**
     * Returns null until the UI has been built; afterwards the frame is looked up from the UI's
     * window hierarchy.
     */
    public Frame getFrame() {
        if (_ui != null)
            return WindowUtils.parentFrame(_ui);
        return null;
    }
    
    /**
     * Swaps the workbook panel's content only when the UI actually changes; if the panel is not
     * built yet, _createUI adds the active workbook UI later.
     */
    public void setActiveWorkbookUI(WorkbookUI workbookUI) {
        WorkbookUI oldUI = _activeWorkbookUI;
        _activeWorkbookUI = workbookUI;
        
        if (oldUI != workbookUI) {
            _workbookPanel.removeAll();
            if (workbookUI != null) {
                // Links the workbook UI back to this session UI before its component is requested.
                workbookUI.__setSessionUI(this);
                if (_ui != null)
                    _workbookPanel.add(workbookUI.getUI(), BorderLayout.CENTER);
            }
        }
        
        // Revalidation and repaint also happen when the same workbook UI is set again.
        if (_ui != null) {
            _ui.revalidate();
            _workbookPanel.repaint
                (0, 0, _workbookPanel.getWidth(), _workbookPanel.getHeight());
        }
        
        // The old workbook UI is disconnected only after listeners have received the change event,
        // so they are notified while it is still connected.
        if (workbookUI != oldUI) {
            _changeSupport.firePropertyChange
                ("activeWorkbookUI", oldUI, workbookUI);
            
            if (oldUI != null)
                oldUI.__disconnect();
        }
    }
    
    public WorkbookUI getActiveWorkbookUI() {
        return _activeWorkbookUI;
    }
    
    public void addPropertyChangeListener
        (PropertyChangeListener listener) 
    {
        _changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener
        (PropertyChangeListener listener) 
    {
        _changeSupport.removePropertyChangeListener(listener);
    }

    
    /**
     * Returns whether the model queue is busy, i.e. whether a window
     * disabled for the model queue has not been re-enabled yet.
     * 
     * @return Whether the model queue is busy.
     */
    

    
    public boolean isModelQueueBusy() {
        // Each model-queue busy signal pushes one entry and each idle signal pops one, so a
        // non-empty stack means at least one busy period is still open.
        if (!_disableStack.empty()) return true;
        return false;
    }
    
    public String toString() {
        String superStr = super.toString();
        return superStr + ", session=" + 
               getSession() + ", active workbookUI=" + getActiveWorkbookUI();
    }
    
    /**
     * Setting the same session does nothing. The listener is removed from the old session only
     * while the app server is connected, then added to the new one, and a "session" property
     * change is fired. This reads _context, so __disconnect calls it before clearing the context.
     */
    void __setSession(Session session) {
        if (_session != session) {
            Session oldSession = _session;
            if (oldSession != null && _context.isAppServerConnected())
                oldSession.removeSessionListener(_listener);
            _session = session;
            if (session != null)
                session.addSessionListener(_listener);
            _changeSupport.firePropertyChange("session", oldSession, session);
        }
    }
    
    /**
     * Builds the whole component tree and registers the queue listeners; getUI calls it once.
     */
    private JComponent _createUI() {
        _busyBar = new BusyBar();
        
        // create status bar
        
        UIContext ctx = getUIContext();
        LabelStatusBar statusBar = new LabelStatusBar();
        statusBar.setText(_EMPTY_STATUS_TEXT);
        _statusLabel = statusBar.getLabel();
        statusBar.add(_busyBar);
        // Seeds the status stack with blank text, so popping the last pushed message leaves the
        // blank bottom entry on display.
        _statusStack.push(_EMPTY_STATUS_TEXT);
        
        // listen to the worker queues for status changes
        
        WorkerQueue eventQueue = ctx.getEventWorkerQueue();  
        // Attached directly to the event queue; the model queue's listener of the same class is
        // wrapped below.
        _eventQueueStatusListener = new GlobalStatusListener();
        eventQueue.addWorkerStatusListener(_eventQueueStatusListener);
        
        WorkerQueue modelQueue = ctx.getModelWorkerQueue();
        // One GlobalStatusListener on the model queue receives both the worker status callbacks
        // and the queue's Busy property changes, each through a deferring wrapper; the wrappers
        // are kept in fields so that __disconnect can remove them.
        GlobalStatusListener modelQueueListener = new GlobalStatusListener();
        _modelQueueStatusListener = new DeferringWorkerStatus(modelQueueListener);
        modelQueue.addWorkerStatusListener(_modelQueueStatusListener);
        
        _modelQueuePropListener = new DeferringPropertyChangeListener(modelQueueListener);
        modelQueue.addPropertyChangeListener(_modelQueuePropListener);
        
        _toolBar = new JToolBar();
        _toolBar.setFloatable(false);
        _toolBar.setName("Commands");
        
        // Panel that stacks tool bars vertically, with the command tool bar at its top;
        // getToolBarStack returns it.
        _toolBarStack = new JPanel(new BorderLayout(0, 1));
        _toolBarStack.setOpaque(false);
        _toolBarStack.setBackground(null);
        
        _toolBarStack.add(_toolBar, BorderLayout.NORTH);
        
        // Panel with the menu bar above the tool bars
        JPanel menuStack = new JPanel(new BorderLayout(0, 1));
        menuStack.setOpaque(false);
        menuStack.setBackground(null);
        
        _menuBar = new JMenuBar();
        DiscoUIUtils.setDarkLook(_menuBar);    
        
        menuStack.add(_menuBar, BorderLayout.NORTH);
        
        menuStack.add(_toolBarStack, BorderLayout.SOUTH);
        
        // A panel that contains the menu, toolbar and our logo
        _brandLabel = new JLabel();
        JPanel menuPanel = new JPanel();
        // The logo-hiding layout lets only the brand label shrink when space runs short, so menus
        // and tool bars keep their size while the logo gives way.
        menuPanel.setLayout(
            new LogoHidingLayout(
                new PreferredGridLayout(menuPanel, 1, 0, 5, 0, -1, 1),
                _brandLabel
            )
        );
        menuPanel.setOpaque(false);
        menuPanel.setBackground(null);
        menuPanel.add(menuStack);
        menuPanel.add(Box.createGlue());
        menuPanel.add(_brandLabel);
        
        // Panel to hold the active workbook UI
        _workbookPanel = new JPanel(new BorderLayout());
        // Covers a workbook UI set before the panel existed, which setActiveWorkbookUI could not
        // add at that time.
        WorkbookUI workbookUI = getActiveWorkbookUI();
        if (workbookUI != null)
            _workbookPanel.add(workbookUI.getUI(), BorderLayout.CENTER);
        
        // main panel
        JPanel panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
        panel.add(menuPanel, BorderLayout.NORTH);
        panel.add(_workbookPanel, BorderLayout.CENTER);
        panel.add(statusBar, BorderLayout.SOUTH);
        panel.setName("Session");
        
        // F1 opens the help
        	
        KeyStroke F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0);
        // WHEN_IN_FOCUSED_WINDOW makes F1 work wherever focus is inside the window containing this
        // panel.
        panel.registerKeyboardAction(new HelpKeyListener(),F1,
        JComponent.WHEN_IN_FOCUSED_WINDOW );
        
        
        
        return panel;
    }
    
    private class HelpKeyListener implements ActionListener  {
    	
    	/**
    	 * Queues the Help UI worker with the contents page as its argument, reporting through the
    	 * event queue listener; any Throwable from queueing is swallowed, so the key press then
    	 * has no further effect.
    	 */
    	public void actionPerformed(ActionEvent e)  {
	        System.out.println("F1 key pressed");
	        
	        Worker helpUIWorker = _context.getWorker("Help UI");
            try
			{		            	
	            WorkerUtils.queueWorker(helpUIWorker, "toc.htm", _eventQueueStatusListener);
			}
            catch (Throwable e1)
			{
			}
            
           
    	}
    }
    
    /**
     * Clears the session first because __setSession reads _context; then removes the menu
     * selection and queue listeners and drops the context, after which getUIContext returns null
     * and Busy events are ignored.
     */
    void __disconnect() {
        __setSession(null);
        
        MenuSelectionManager.defaultManager().removeChangeListener(_listener);
        
        WorkerQueue modelQueue = _context.getModelWorkerQueue();
        modelQueue.removePropertyChangeListener(_modelQueuePropListener);
        modelQueue.removeWorkerStatusListener(_modelQueueStatusListener);
        
        WorkerQueue eventQueue = _context.getEventWorkerQueue();
        eventQueue.removeWorkerStatusListener(_eventQueueStatusListener);
        
        _context = null;
    }
    
    /**
     * Pushes the worker description attached to the component, if one exists; the return value
     * tells the caller whether anything was pushed that must later be popped.
     */
    private boolean _showStatus(JComponent component) {
        boolean shown = false;   // initially: status was not shown
        
        Worker worker = 
            WorkerUIUtils.getComponentWorker(component);
        if (worker != null) {
            String description = 
                WorkerUIUtils.getLongDescription(worker);
            if (description != null) {
                _showStatus(description);
                shown = true;   // status was shown
            }
        }
        return shown;
    }
    
    /**
     * Same contract for a running worker, using its current status message.
     */
    private boolean _showStatus(Worker worker) {
        String description = 
            DiscoWorker.getStatusMessage(worker);
        
        // Status was shown if a status message is available.
        
        boolean shown = (description != null);
        if (shown)
            _showStatus(description);
        
        return shown;
    }
    
    private void _showStatus(String str) {
        _statusStack.push(str);
        _statusLabel.setText(str);
    }
    
    /**
     * Pops one entry, tolerating an empty stack, and shows the new top, or blank text when nothing
     * is left.
     */
    private void _finishStatus() {
        if (!_statusStack.isEmpty())
            _statusStack.pop();
        if (!_statusStack.isEmpty())
            _statusLabel.setText((String)_statusStack.peek());
        else
            _statusLabel.setText(_EMPTY_STATUS_TEXT);
    }
    
    public JPanel getToolBarStack()    {
		return _toolBarStack;
		
	}

    public JLabel getStatusLabel() {
        return _statusLabel;
    }
    	
    // Fields
    
    private UIContext  _context;
    
    /**
     * Session whose events _listener receives; changed only through __setSession.
     */
    private transient Session _session;
    private transient JComponent _ui;
    private transient JMenuBar _menuBar;
    private JToolBar _toolBar;
    /**
     * One object in three roles: mouse listener for tool bar items, change listener on the
     * MenuSelectionManager, and session listener.
     */
    private transient Listener _listener = new Listener(this);
    private transient JLabel _statusLabel;
    private transient BusyBar _busyBar;
    private transient JLabel _brandLabel;
    private WorkbookUI _activeWorkbookUI;
    private SwingPropertyChangeSupport  _changeSupport;
    /**
     * Status strings whose top is shown in the status label; pushes and pops must pair up for the
     * right text to show.
     */
    private transient Stack _statusStack = new Stack();
    /**
     * Entries are Object[2]: the disabled window or _NO_DISABLED_WINDOW, then the saved default
     * close operation as an Integer, or null when none was saved.
     */
    private transient Stack _disableStack = new Stack();
    private JPanel _workbookPanel;
    /**
     * Kept so that __disconnect can unregister it; the F1 help action also reports through it.
     */
    private GlobalStatusListener _eventQueueStatusListener;
    private WorkerStatusListener _modelQueueStatusListener;
    private PropertyChangeListener _modelQueuePropListener;
    private JPanel _toolBarStack;
    
    private static class Listener extends MouseAdapter 
        implements SessionListener, ChangeListener 
    {
        
        Listener(SessionUI sessionUI) {
            this.sessionUI = sessionUI;
        }
        
        /**
         * Pushes only when the component has a worker description.
         */
        public void mouseEntered(MouseEvent e) {
            Component component = e.getComponent();
            if (component instanceof JComponent)
                sessionUI._showStatus((JComponent)component);
        }
        
        public void mouseExited(MouseEvent e) {
            // Pops the top status entry whenever the mouse leaves a component.
            sessionUI._finishStatus();
        }
        
        /**
         * Runs on every menu selection change and replaces the top status entry with that of the
         * deepest selected element; an empty path, as when menus close, just pops. A last element
         * that is not a JComponent leaves the stack unchanged.
         */
        public void stateChanged(ChangeEvent e) {
            MenuSelectionManager selectionManager =
                MenuSelectionManager.defaultManager();   
            MenuElement[] elements = selectionManager.getSelectedPath();
            int n = elements.length;
            if (n > 0) {
                MenuElement element = elements[n - 1];
                if (element instanceof JComponent) {
                    sessionUI._finishStatus();
                    sessionUI._showStatus((JComponent)element);
                    return;
                }
            } else {
                sessionUI._finishStatus();
            }
        }
        
        public void sessionUpdate(SessionEvent event) {
            
            // A timing-out event that arrives while a timing-out dialog is open is ignored; a
            // timeout event is handled in every case.
            UIContext uiContext = sessionUI.getUIContext();
            Frame owner = sessionUI.getFrame();
            
            // only one timing-out dialog at a time
            if (event instanceof SessionTimingOutEvent && _timingOutPane == null) {
                
                SessionTimingOutEvent evt = 
                    (SessionTimingOutEvent)event;
                
                String message  = 
                    uiContext.getTranslatedString("SESSION.TIMING_OUT");
                
                WorkbookUI workbookUI = sessionUI.getActiveWorkbookUI();
                if (workbookUI != null) {
                    Workbook workbook = workbookUI.getWorkbook();
                    if ((workbook != null) && 
                        (workbook.isNew() || workbook.isModified())) {
                        
                        // Uses different wording when the active workbook is new or has unsaved
                        // changes.
                        message  = 
                            uiContext.getTranslatedString("SESSION.TIMING_OUT_CHANGES");
                    }
                }
                
                JOptionPane optionPane = 
                    new JOptionPane(message, 
                                    JOptionPane.WARNING_MESSAGE, 
                                    JOptionPane.YES_NO_OPTION);
                _timingOutPane = optionPane;
                
                // showOptionPane returns the user's answer; only Yes resets the timeout, and the
                // pane reference is cleared afterwards whatever the answer.
                int responseCode = 
                    DiscoUIUtils.
                        showOptionPane(uiContext, 
                                       owner, 
                                       uiContext.getTranslatedString("SESSION.TIMING_OUT_DIALOG"), 
                                       optionPane);
                
                if (responseCode == JOptionPane.YES_OPTION) {                                 
                    evt.resetTimeout();
                }
                  
                _timingOutPane = null;                                
                    
            } 
            else if (event instanceof SessionTimeoutEvent) {
         
                // Any link in the chain can be null; the resulting NullPointerException is
                // swallowed so that a missing graph UI does not stop the timeout handling.
                try {
                	// any part of the chain to the graph UI may be missing
                	uiContext.getActiveWorksheetUI().getWorksheetDataUI()
                			.getGraphDataUI().setSessionTimedOut(true);
                }
                catch (NullPointerException npe) {
                	
                }

                // Runs the disconnect worker and waits for it; any failure is ignored, so the
                // dialogs below are still closed and shown.
                try {
                    uiContext.runWorkerAndWait("AppServer Disconnect");
                } catch (Throwable t) {}
                
                // A timing-out dialog still open is hidden through the Hide Window UI worker
                // before the timed-out error appears.
                if (_timingOutPane != null) {
                    uiContext.queueWorker
                        ("Hide Window UI", _timingOutPane, null);
                }
                
                DiscoUIUtils.closeAllDialogs(uiContext);
                
                DiscoUIUtils.showOptionPane(uiContext, owner,
                                   uiContext.getTranslatedString("SESSION.TIMED_OUT"), 
                                   uiContext.getTranslatedString("SESSION.TIMED_OUT_DIALOG"), 
                                   -1,
                                   JOptionPane.ERROR_MESSAGE);
                
            } 
        }
        
        /**
         * Owning SessionUI, whose status and dialog methods the handlers call.
         */
        private SessionUI sessionUI;
        /**
         * Non-null only while the timing-out dialog is showing.
         */
        private JOptionPane _timingOutPane;
                
    } // innerclass Listener

    /**
     * This layout hides the logo from view
     * if there is not enough space.
     */

    private static class LogoHidingLayout extends HidingLayout {
        public LogoHidingLayout(
            LayoutManager layoutManager,
            Component hideComponent
        ) {
            super(layoutManager);
            // A null component is rejected, since the layout would then have nothing to hide.
            if (hideComponent == null)
                throw new IllegalArgumentException();
            
            _hideComponent = hideComponent;
        }
    
        protected boolean shrinkComponent(
            Container container,
            Component component
        ) {
            // Refuses to shrink any component but the logo, so every other component keeps the
            // space the wrapped layout gives it.
            if (component != _hideComponent)
                return false;
    
            return super.shrinkComponent(container, component);
        }
    
        private Component _hideComponent;
    }

    /**
     * Global status listener attached to both the event queue and the model
     * queue.  Attached to the event queue on behalf of menu commands to 
     * show the status for the duration of the command.  Attached to the 
     * model queue as a DeferringWorkerStatus for progress information.
     * <p>
     * When the model queue becomes busy, the active window is disabled
     * until the queue is idle again.
     */

    private class GlobalStatusListener extends WorkerStatusAdapter
        implements PropertyChangeListener {

        public void workerPrerun(
            InvocationContext                 invocationContext
        ) {
            Worker worker = invocationContext.getWorker();
            // Subscribes to the worker's property changes, which deliver the Status Message
            // updates handled in propertyChange.
            worker.addPropertyChangeListener(this);
            // Records whether this listener pushed a status, so that only a status it pushed gets
            // finished. Workers run inside another's run nest, so each worker keeps its own record.
            _clearStatus.put(worker, Boolean.valueOf(_showStatus(worker)));
        }

        public void workerSucceeded(
            InvocationContext                 invocationContext
        ) {
            _workerCompleted(invocationContext);
        }

        public void workerFailed(
            InvocationContext invocationContext
        ) {
            Throwable t = WorkerUtils.getFailureCause(invocationContext);
            // Only DiscoServerException failures are reported to the user and logged with a stack
            // trace here; every failure still finishes the worker's status.
            if ((t instanceof DiscoServerException))
            {
                DiscoUIUtils.reportException(getUIContext(), null, t, null);  
                Log.writeln(LogKey.EXCEPTIONS, "Worker exception: " +
                                        ExceptionHelper.stackTrace(t));
            }
            _workerCompleted(invocationContext);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // While the context vetoes UI property changes, both Busy and Status Message events
            // are dropped.
            if ((getUIContext() != null) &&
                getUIContext().getVetoUIPropertyChanges())
                return;
            String propName = evt.getPropertyName();
            Object source = evt.getSource();
            
            // BUSY events
            
            if ("Busy".equals(propName)) {
                WorkerQueue queue = (WorkerQueue)source;
                UIContext  context = getUIContext();
                if (context == null)
                    return;
                
                // Only the model queue's Busy changes are acted on.
                if (context.getModelWorkerQueue() == queue) {
                    if (evt.getNewValue().equals(Boolean.TRUE)) {
                        if(DEBUG)
                            System.out.print("WorkerQueue is busy... ");
                        
                        // fire a property change event for the model becoming
                        // busy, only for the outermost of nested calls
                        
                        if (_disableStack.empty())
                            _changeSupport.firePropertyChange
                                (PROPERTY_MODELBUSY, Boolean.FALSE, Boolean.TRUE);
                        
                        // disable the active window and remember its close operation
                        
                        Window window = DiscoUIUtils.disableActiveWindow(context);
                        Object item = window;
                        Integer closeOperation;
                        if (window == null) {
                            item = _NO_DISABLED_WINDOW;
                            if(DEBUG)
                                System.out.println("no disabled window.");
                            closeOperation = null;
                        } else if (window instanceof JFrame) {
                            // Saves the frame's close operation and blocks closing while the model
                            // is busy; the matching idle signal restores it when it pops this
                            // entry.
                            closeOperation = 
                                new Integer(((JFrame)window).getDefaultCloseOperation());
                            ((JFrame)window).setDefaultCloseOperation
                                                (WindowConstants.DO_NOTHING_ON_CLOSE);
                            if(DEBUG)
                                System.out.println
                                             ("disabling JFrame = " + ((JFrame)window).getTitle());
                            
                        } else if (window instanceof JDialog) {
                            closeOperation = 
                                new Integer(((JDialog)window).getDefaultCloseOperation());
                            ((JDialog)window).setDefaultCloseOperation
                                                (WindowConstants.DO_NOTHING_ON_CLOSE);
                            if(DEBUG)
                                System.out.println
                                            ("disabling JDialog = " + ((JDialog)window).getTitle());
                        } else  {
                            // Other window types get no saved close operation, and the restore
                            // branch below skips them, so this null is never unboxed.
                            closeOperation = null;
                            if(DEBUG)
                                System.out.println("unknown active window!");
                        }
                      
                        
                        // Example: two nested busy signals push two entries and fire the busy
                        // event once; the first idle signal pops one entry without an event, and
                        // the second pops the last and fires the idle event.
                        _disableStack.push
                            (new Object[] {item, closeOperation});
                        
                        _busyBar.start();
                        
                    } else {
                        if(DEBUG)
                            System.out.print("WorkerQueue is not busy... ");
                        _busyBar.stop();
                        
                        Object[] entry = null;
                        try {
                            // An idle signal without a matching entry throws EmptyStackException,
                            // which is handled by re-enabling whatever window is active.
                            entry = (Object[])_disableStack.pop();
                            if(DEBUG)
                                System.out.println("popped window stack.");
                        } catch (EmptyStackException ese) {
                            // nothing was recorded; re-enable the active
                            // window, if there is one
                            Window activeWindow = WindowUtils.getActiveWindow();
                            if (activeWindow != null) {
                                DiscoUIUtils.setInputEnabled(activeWindow, true);
                                if(DEBUG)
                                    System.out.println("empty window stack but enabled active window.");
                            } else {
                                if(DEBUG)
                                    System.out.println("empty window stack and no active window!");
                            }
                        }
                        
                        if (entry != null) {
                            Object item = entry[0];
                            Integer closeOperation = (Integer)entry[1];
                            // The sentinel fails this check, so nothing is re-enabled for a busy
                            // signal that found no window.
                            if (item instanceof Window) {
                                Window window = (Window) item;
                                DiscoUIUtils.setInputEnabled(window, true);
                                if (window instanceof JFrame) {
                                    ((JFrame)window).setDefaultCloseOperation
                                                                    (closeOperation.intValue());
                                } else if (window instanceof JDialog) {
                                    ((JDialog)window).setDefaultCloseOperation
                                                                    (closeOperation.intValue());
                                }
                            }
                        }
                        
                        // fire a property change event for the model becoming
                        // not busy, only for the outermost of nested calls
                        
                        if (_disableStack.empty())
                            _changeSupport.firePropertyChange
                                (PROPERTY_MODELBUSY, Boolean.TRUE, Boolean.FALSE);
                    }
                }
                
            }
            
            // STATUS events
            
            else if ("Status Message".equals(propName)) {
                
                // A new message replaces this worker's previous one only if this listener pushed
                // it; the new result is recorded for the next update or for completion.
                if (Boolean.TRUE.equals(_clearStatus.get(source)))
                    _finishStatus();

                
                _clearStatus.put(source, Boolean.valueOf(_showStatus((Worker)source)));
            } 

        }

        private void _workerCompleted(
            InvocationContext                 invocationContext
        ) {
            // Removes the listener added in workerPrerun, and pops the worker's status only if one
            // was pushed for it.
            invocationContext.getWorker().removePropertyChangeListener(this);
            if (Boolean.TRUE.equals(_clearStatus.remove(invocationContext.getWorker())))
                _finishStatus();
        }
        
        /**
         * Maps each running worker to Boolean.TRUE when a status was pushed on its behalf, or
         * Boolean.FALSE otherwise.
         */
        private Hashtable _clearStatus = new Hashtable();
    }


    /**
     * Clears the menu's status text as soon as its worker is prepared.
     */

    private class MenuStatusListener extends WorkerStatusAdapter {
        public void workerPrepared
            (InvocationContext invocationContext) 
        {
            // Pops whatever entry is on top of the status stack at that moment.
            _finishStatus();
        }
    }
}
