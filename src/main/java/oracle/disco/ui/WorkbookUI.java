package oracle.disco.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;

/**
 * WorkbookUI External Interface
 */
public class WorkbookUI 
{
  // property when display name of workbook changes
  public static final String PC_DISPLAY_NAME = "displayName";
  public static final String PC_OWNED_BY_CURRENT_USER = "ownedByCurrentUser";
  
    /**
   * Refer to specific value of "index": an unknown worksheet.
   */
  private static final int _UNKNOWN_WORKSHEET_INDEX = -1;

  /**
   * Create a new WorkbookUI without a session.
   */
  public WorkbookUI(Workbook workbook)
  {
    // Without a session, getUIContext() cannot be used, so operations that run workers need
    // __setSessionUI() to be called first.
    this(workbook, null);
  }

  /**
   * Create a new WorkbookUI connected to the specified workbook.
   */
  public WorkbookUI(Workbook workbook, SessionUI sessionUI)
  {
    // The session must be set before setWorkbook(), because registering the workbook listener goes
    // through the session's UI context.
    this.__setSessionUI(sessionUI);
    TabController controller = new TabController();
    // The same TabController handles both tab selection changes and model property changes.
    _changeListener = controller;
    // Model events reach the controller through a DeferringPropertyChangeListener rather than
    // directly.
    _workbookListener = new DeferringPropertyChangeListener(controller);
    // This must exist before setWorkbook(), which fires "workbook", display name and ownership
    // events.
    _changeSupport = new SwingPropertyChangeSupport(this);
    this.setWorkbook(workbook);
  }

  ////////////////////////////////////////////////////////////////
  // Methods related to or affecting the WorkbookUI state
  ////////////////////////////////////////////////////////////////
  /**
   * Return the session that this workbook is part of.
   */
  public SessionUI getSessionUI()
  {
    return _sessionUI;
  }

  /**
   * Return the UI context of the session owning this workbook.
   */
  public UIContext getUIContext()
  {
    return getSessionUI().getUIContext();
  }

  /**
   * Connect this WorkbookUI to a new Workbook
   * object. Nothing happens if the new Workbook is the same
   * instance as the current one.
   * @param workbook The new Workbook object.
   */
  public void setWorkbook(Workbook workbook)
  {
    // This is a reference comparison, so passing the current instance again does not rebuild the
    // tabs or fire events.
    if (_workbook != workbook)
    {
      Workbook oldWorkbook = _workbook;
      // The array is reused: slot 0 holds the old workbook for removal, then it is overwritten
      // with the new one for registration.
      Object[] parms = new Object[] { oldWorkbook, _workbookListener };

      if (oldWorkbook != null)
      {
        // A failure to detach is swallowed so that switching to the new workbook still proceeds.
        try
        {
          this.getUIContext().runWorkerAndWait("RemoveChangeListener",
                                               parms);

        }
        catch (Throwable e)
        {
          // Ignore Throwable errors
        }
      }

      // The field is updated before registration, so the listener's events see the new workbook.
      _workbook = workbook;

      WorksheetInfo[] infos = null;
      if (workbook != null)
      {
        parms[0] = workbook;
        try
        {
          this.getUIContext().runWorkerAndWait("AddChangeListener",
                                               parms);

        }
        catch (Throwable e)
        {
          // Ignore Throwable errors
        }

        infos = workbook.getWorksheetInfos();
      }

      // This rebuilds the tabs only if getUI() has already created the tab pane. A null workbook
      // yields no tabs.
      _setWorksheetTabs(infos);

      // "workbook" fires before the display name and ownership events, so listeners of those can
      // rely on getWorkbook() being current.
      _changeSupport.firePropertyChange("workbook", oldWorkbook, _workbook);
      
      setDisplayName( ( _workbook == null ) ? null : _workbook.getDisplayName() );
      // Ownership stays null when there is no workbook, which is distinct from FALSE.
      Boolean ownedByCurrentUser = null;
      if ( _workbook != null )
        ownedByCurrentUser =  _workbook.isOwnedByCurrentUser() ? Boolean.TRUE : Boolean.FALSE;
      
      setOwnedByCurrentUser( ownedByCurrentUser );      
    }
  }

  /**
   * Return the workbook data object model associated with this workbook UI
   */
  public Workbook getWorkbook()
  {
    return _workbook;
  }

  
  
  /*
   * Indicate that an action is operating on this sheet.
   */
  public void setWorksheetBusy( boolean busy )
  {    
    // This does nothing until getUI() has built the tab pane. The icon is placed on the currently
    // selected tab.
    if ( _worksheetTabs != null )
    {
      Icon icon;
      if ( busy )
        icon = DiscoUIUtils.getIcon( 22, true ); // busy indicator icon
      else
        icon = getActiveWorksheetUI().getWorksheetIcon();

      int activeIndex = _worksheetTabs.getSelectedIndex();
      _worksheetTabs.setIconAt( activeIndex, icon );
    }
  }
  
  
  public JComponent getUI()
  {
    // The tab pane is created lazily on first request and then reused. Later worksheet changes
    // rebuild its tabs in place.
    if (_worksheetTabs == null)
    {
      _worksheetTabs = new JTabbedPane(JTabbedPane.BOTTOM);
      _worksheetTabs.addMouseListener(new TabMouseListener(this));
      _worksheetTabs.addKeyListener(new TabKeyListener(this));
      // Tab selection changes drive the active worksheet through TabController.stateChanged().
      _worksheetTabs.addChangeListener(_changeListener);
      _buildTabs(_workbook != null ? _workbook.getWorksheetInfos() : null);
      _installViewportKeyboardActions(_worksheetTabs);
      _worksheetTabs.setName("Book");
    }

    return _worksheetTabs;
  }

  /**
   * Return the frame that this user interface belongs to.
   * WARNING: this method will not work until the WorkbookUI has been
   * given a session.
   */
  public Frame getFrame()
  {
    return getSessionUI().getFrame();
  }

  public void setActiveWorksheetUI( WorksheetUI newUI )
  {
    if ( _activeWorksheetUI != newUI )
    {
      // Only worksheet UIs belonging to this workbook UI may become active. A null value clears
      // the active sheet.
      if ( newUI != null && newUI.getWorkbookUI() != this )
        throw new IllegalArgumentException();

      _setActiveWorksheetUI( newUI );
    }
  }

  public final void setActiveWorksheetUI( int index )
  {
    WorksheetUI newUI = null;
    // An index of -1, which JTabbedPane reports when nothing is selected, or an empty sheet list
    // clears the active sheet.
    if ( _sheetUIs.length != 0 && index != _UNKNOWN_WORKSHEET_INDEX ) 
        newUI = _sheetUIs[ index ];
    setActiveWorksheetUI( newUI );
  }
  /**
   * Get the active worksheet UI object.
   */
  public WorksheetUI getActiveWorksheetUI()
  {
    return _activeWorksheetUI;
  }
  
  /**
   * Sets the name to use in the graphics system of the application ui
   */
  public void setDisplayName(String newVal )
  {
    // This compares references, so an equal string in a new instance passes this check.
    // SwingPropertyChangeSupport still suppresses the event when old and new values are equal and
    // non-null.
    if ( newVal != _displayName )
    {
      String oldVal = _displayName;
      _displayName = newVal;
      _changeSupport.firePropertyChange(PC_DISPLAY_NAME, oldVal, getDisplayName() );
    }
  }
  
  /**
   * Sets whether this workbook is owned by the current user.
   */
  public void setOwnedByCurrentUser( Boolean newVal )
  {
    // Reference comparison, as in setDisplayName(). Boolean.TRUE/FALSE from setWorkbook() compare
    // identically.
    if ( newVal != _ownedByCurrentUser )
    {
      Boolean oldVal = _ownedByCurrentUser;
      _ownedByCurrentUser = newVal;
      _changeSupport.firePropertyChange(PC_OWNED_BY_CURRENT_USER, oldVal, _ownedByCurrentUser );
    }
  }

  
  /**
   * Return the name used in the graphics system of the application ui
   */
  public String getDisplayName()
  {
    return _displayName;
  }
    /**
    * Register a listener for PropertyChange events.
    * The listener will be notified if any properties are changed. 
    */
   public void addPropertyChangeListener ( PropertyChangeListener listener )
   {
     _changeSupport.addPropertyChangeListener ( listener );
   }
  /**
    * Remove a listener for PropertyChange events.
    */
  public void removePropertyChangeListener( PropertyChangeListener listener ) 
   {
     _changeSupport.removePropertyChangeListener ( listener );
   }
  
  /**
   * Return a string describing information inside of this WorkbookUI
   */
  public String toString()
  {
    StringBuffer retVal = new StringBuffer(super.toString());
    retVal.append(", workbook=").append(getWorkbook());
    retVal.append(", active worksheetUI=").append(getActiveWorksheetUI());
    return retVal.toString();
  }

  /**
   * Replaces the tab title of the active worksheetUI with the new title text.
   */
  public void setTabTitle(String newTitle)
  {
    if (_worksheetTabs != null)
    {
      int activeIndex = _worksheetTabs.getSelectedIndex();
      if (activeIndex != -1)
      {
        _worksheetTabs.setTitleAt(activeIndex, newTitle);
      }
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Methods related to low-level management of the WorkbookUI
  ////////////////////////////////////////////////////////////////
  /**
   * Set the session for this workbook
   * Note that user-interface clients should not modify a workbookUI's session.
   */
  void __setSessionUI(SessionUI session)
  {
    // A workbook given before the session could not have its listener registered; it is now.
    if (_sessionUI == null && session != null && _workbook != null)
      session.getUIContext().addModelPropertyChangeListener(_workbook, _workbookListener);
    _sessionUI = session;
  }

  /**
   * Clear the state associated with this user interface and disconnect
   * it from the workbook and the session.
   */
  void __disconnect()
  {
    // Detaching the workbook must come first, while the session is still set, because the removal
    // runs through the UI context. It also empties the tabs.
    this.setWorkbook(null);
    // This assumes getUI() has been called, since _worksheetTabs is created there.
    _worksheetTabs.removeChangeListener(_changeListener);
    __setSessionUI(null);
    _uninstallViewportKeyboardActions();
  }



  /**
   * Set the list of worksheets for this workbook.
   */
  private void _setWorksheetTabs(WorksheetInfo[] worksheetInfos)
  {
    if (_worksheetTabs != null)
    {
      _buildTabs(worksheetInfos);
    }

  
  }

  private void _buildTabs(WorksheetInfo[] worksheetInfos)
  {
    
    // The returned value is not used.
    getActiveWorksheetUI();

    if ( worksheetInfos == null )
      worksheetInfos = new WorksheetInfo[] {};

    // Existing worksheet UIs are kept so that sheets still present reuse their UI instead of
    // getting a new one.
    WorksheetUI[] oldUIs = _sheetUIs;
    // While this is null, the change events fired by removeAll() and addTab() are ignored by
    // TabController.stateChanged().
    _sheetUIs = null;

    JTabbedPane tabs = _worksheetTabs;

    // Remove all existing tabs before rebuilding them.
    tabs.removeAll();

    int length = worksheetInfos.length;
    WorksheetUI[] sheetUIs = new WorksheetUI[length];

    // Try to create a new information-UI mapping
    Hashtable infoUIs = new Hashtable();

    // This builds a map from WorksheetInfo to old UI. Lookups use the info's equals/hashCode.
    int oldSheetLength = oldUIs.length;
    for (int i = 0; i < oldSheetLength; i++)
    {
      WorksheetUI oldUI = oldUIs[i];
      infoUIs.put(oldUI.getWorksheetInfo(), oldUI);
    }

    // Build new UI's.
    for (int i = 0; i < length; i++)
    {
      WorksheetInfo info = worksheetInfos[i];
      // Removing the entry means that whatever remains in infoUIs afterwards belongs to sheets
      // that no longer exist.
      WorksheetUI sheetUI = (WorksheetUI)infoUIs.remove(info);

      if (sheetUI == null)
      {
        sheetUI = new WorksheetUI(this, info);
      }

      sheetUIs[i] = sheetUI;

      info.getLayoutType();

      tabs.addTab(info.getDisplayName(),
                  sheetUI.getWorksheetIcon(),
                  sheetUI.getUI());
    }

    _sheetUIs = sheetUIs;

    // The active sheet comes from the model's isActiveSheet flag, not from the previous tab
    // selection. When no sheet is flagged, no sheet is active.
    int activeIndex = _getActiveSheetIndex();

    WorksheetUI newActive = ((activeIndex < 0) || (activeIndex >= length)) ?
      null : sheetUIs[activeIndex];

    _worksheetCount = length;

    // This calls setSelectedIndex on the JTabbedPane
    _setActiveWorksheetUI(newActive);

    // Disconnect the UIs of worksheets that no longer exist.
    Enumeration killChamber = infoUIs.keys();

    // Stale UIs are disconnected only after the new tabs and the new active sheet are in place.
    while (killChamber.hasMoreElements())
    {
      WorksheetInfo killInfo = (WorksheetInfo)killChamber.nextElement();
      WorksheetUI killUI = (WorksheetUI)infoUIs.get(killInfo);
      killUI.__disconnect();
    }

  }

  /**
   * Set new active tab and refresh tabs UI.
   */
  private void _setActiveWorksheetUI( WorksheetUI newUI )
  {
  
    // A UI that is not among the current tabs, including null, resolves to -1 and clears the
    // active sheet.
    int newIndex = _getTabIndex(newUI);

    if (newIndex == -1)
      newUI = null;

    WorksheetUI oldUI = _activeWorksheetUI;
    _activeWorksheetUI = newUI;


    // The tab selection is left untouched when clearing the active sheet.
    if ( ( _worksheetTabs != null ) && ( newIndex != -1 ) )
    {
      _worksheetTabs.setSelectedIndex( newIndex );
    }
    
    // This fires only when the old and new UIs differ, per property change support semantics.
    _changeSupport.firePropertyChange("activeWorksheetUI", oldUI, newUI);
  
  }

  /**
   * Returns the position by identity, or -1 if the UI is not present.
   */
  private int _getTabIndex(WorksheetUI sought)
  {
    WorksheetUI[] sheetUIs = _sheetUIs;
    int length = sheetUIs.length;
    for (int i = 0; i < length; i++)
    {
      if (sheetUIs[i] == sought)
        return i;
    }

    return -1;
  }

  private int _getActiveSheetIndex()
  {
    WorksheetUI[] sheetUIs = _sheetUIs;
    int length = sheetUIs.length;

    for (int i = 0; i < length; i++)
    {
      if (sheetUIs[i].getWorksheetInfo().isActiveSheet())
        return i;
    }

    return _UNKNOWN_WORKSHEET_INDEX;
  }

  /**
   * Return the data viewport of the active worksheet.
   */
  private JViewport _getDataViewport()
  {
    JViewport viewport = null;

    WorksheetUI sheetUI = getActiveWorksheetUI();
    if (sheetUI != null)
    {
      WorksheetDataUI sheetDataUI = sheetUI.getWorksheetDataUI();
      if (sheetDataUI != null)
        viewport = sheetDataUI.getDataViewport();
    }

    return viewport;
  }

  /**
   * Install the action related to navigating the data region.
   */
  private void _installViewportKeyboardActions(JComponent component)
  {
  }

  /**
   * Uninstall the worksheet viewport keyboard actions.
   */
  private void _uninstallViewportKeyboardActions()
  {
  }

  ////////////////////////////////////////////////////////////////
  // Private fields
  ////////////////////////////////////////////////////////////////
  /** The session this workbook is part of */
  private SessionUI _sessionUI;

  /** The workbook being viewed */
  private Workbook  _workbook;

  /** The display name (tab text) for this workbook. */
  private String _displayName;
  
    /** 
   * Indicates whether this workbook is owned by current user.
   */
  private Boolean _ownedByCurrentUser;
  
  /**
   * The number of worksheets in this workbook UI.
   */
  private int _worksheetCount;

  /**
   * Object facilitating change notifications.
   */
  private SwingPropertyChangeSupport _changeSupport;

  /**
   * The active worksheet.
   */
  private WorksheetUI   _activeWorksheetUI;

  ////////////////////////////////////////////////////////////////
  // Transient Fields.
  ////////////////////////////////////////////////////////////////
  /** Worksheet list panel */
  private transient JTabbedPane      _worksheetTabs;

  private transient WorksheetUI[] _sheetUIs = new WorksheetUI[] {};

  private transient ChangeListener _changeListener;
  private transient PropertyChangeListener _workbookListener;

  private class TabController implements PropertyChangeListener, 
                                         ChangeListener
  {
    public void propertyChange(PropertyChangeEvent evt)
    {
      String property = evt.getPropertyName();
      Object oldValue = evt.getOldValue();
      Object newValue = evt.getNewValue();

      if ("worksheetInfos".equals(property))
      {
        _setWorksheetTabs((WorksheetInfo[])newValue);
      }
      else if ( "displayName".equals(property))
      {
        setDisplayName( (String) evt.getNewValue());
      }
      else if ( "ownedByCurrentUser".equals(property))
      {
        setOwnedByCurrentUser(  (Boolean) evt.getNewValue() );
      } 
    }

    public void stateChanged(ChangeEvent e) 
    {
      // Tab pane events fired during _buildTabs() arrive while _sheetUIs is null and are ignored.
      if(_sheetUIs == null)
      {
        return;
      }

      // The outgoing sheet's graph is persisted before the active sheet switches to the newly
      // selected tab.
      if(getActiveWorksheetUI()      != null &&
         getActiveWorksheetUI().getWorksheetDataUI() != null &&
         getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI() != null)
      {
        getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().
           persistGraphXML();
      }

      setActiveWorksheetUI( _worksheetTabs.getSelectedIndex() );
    }
  }
 
  private static class TabMouseListener extends MouseAdapter
                                        implements ActionListener
  {
    TabMouseListener(WorkbookUI uibook)
    {
      this.workbookUI = uibook;
    }

    public void mouseClicked(MouseEvent e)
    {
      // A left double-click renames only when it lands on the already selected tab.
      // tabForCoordinate() gives -1 outside any tab.
      if((e.getModifiers() & InputEvent.BUTTON1_MASK) == 
                                        InputEvent.BUTTON1_MASK
         &&
         e.getClickCount() == 2)
      {
        int  mouseIndex =
          workbookUI._worksheetTabs.getUI().tabForCoordinate(
          workbookUI._worksheetTabs, e.getX(), e.getY());

        int activeIndex = workbookUI._worksheetTabs.getSelectedIndex();

        if(mouseIndex == activeIndex)
        {
          workbookUI.getUIContext().queueWorker("Rename Sheet UI");
        }
      }
      else if (SwingUtilities.isRightMouseButton(e))
      {
        int  mouseIndex =
          workbookUI._worksheetTabs.getUI().tabForCoordinate(
          workbookUI._worksheetTabs, e.getX(), e.getY());
        
        int activeIndex = workbookUI._worksheetTabs.getSelectedIndex();

        // The popup is offered only for the selected tab, so the queued workers act on the active
        // sheet.
        if(mouseIndex == activeIndex)
        {
          UIContext ui = workbookUI.getUIContext();
          
          String[] commands = new String[] 
          {
            ui.getTranslatedString("WORKER.RENAME_WORKSHEET.SHORT"),
            ui.getTranslatedString("WORKER.DELETE_WORKSHEET.SHORT"),
            ui.getTranslatedString("WORKER.REORDER_WORKSHEETS.SHORT")
          };

          JPopupMenu popup = new JPopupMenu();

          JMenuItem menuItem = new JMenuItem(commands[0]);
               menuItem.addActionListener(this);
               popup.add(menuItem);

               menuItem = new JMenuItem(commands[1]);
               menuItem.addActionListener(this);
               popup.add(menuItem);

               menuItem = new JMenuItem(commands[2]);
               menuItem.addActionListener(this);
               popup.add(menuItem);

               popup.pack();

          DiscoUIUtils.showPopupMenu(popup, workbookUI._worksheetTabs, 
                                                       e.getX(), e.getY());
        }
      }
    }

    /**
     * Menu items are identified by their translated label text, so labels must match the strings
     * built in mouseClicked().
     */
    public void actionPerformed(ActionEvent event)
    {
      UIContext ui = workbookUI.getUIContext();
      String cmd       = event.getActionCommand();

      if (cmd.equals(ui.getTranslatedString("WORKER.RENAME_WORKSHEET." +
                                                                "SHORT")))
      {
        ui.queueWorker("Rename Sheet UI");
      }
      else if (cmd.equals(ui.getTranslatedString("WORKER.DELETE_WORKSHEET" +
                                                                    ".SHORT")))
      {
        ui.queueWorker("Delete Sheet UI");
      }
      else if (cmd.equals(ui.getTranslatedString("WORKER.REORDER_WORKSHEETS" +
                                                                     ".SHORT")))
      {
        ui.queueWorker("Reorder Sheets UI");
      }
    }

    private WorkbookUI workbookUI;
  }

  private static class TabKeyListener extends KeyAdapter
  {
     TabKeyListener (WorkbookUI uibook)
     {
       this.workbookUI = uibook;
     }

     public void keyPressed(KeyEvent e)
     {
       if(e.getKeyCode() == KeyEvent.VK_ENTER)
       {
         workbookUI.getUIContext().queueWorker("Rename Sheet UI");
       }
       else if(e.getKeyCode() == KeyEvent.VK_DELETE)
       {
          workbookUI.getUIContext().queueWorker("Delete Sheet UI");
       }
       else
       {
         super.keyPressed(e);
       }

       return;
     }

     private WorkbookUI workbookUI;
  }


  /**
   * Scrolls the data viewport by one block in the given
   * orientation and direction.
   */
  private class RelativeScrollAction implements ActionListener
  {
    /**
     * The name argument is not stored. Direction is a sign: -1 scrolls back, 1 scrolls forward.
     */
    protected RelativeScrollAction(String name, int orientation, int direction)
    {
      _orientation = orientation;
      _direction = direction;
    }

    public void actionPerformed(ActionEvent e)
    {
      JViewport viewport = _getDataViewport();
      if (viewport != null)
      {
        // Make sure the layout is current before scrolling.
        viewport.getParent().validate();

        Component component = viewport.getView();

        if (component != null)
        {
          Rectangle oldRect = viewport.getViewRect();

          Dimension size = component.getSize();
          int delta;
          if (component instanceof Scrollable)
            delta = ((Scrollable)component).
                getScrollableBlockIncrement(
                oldRect, _orientation, _direction);
          else if (_orientation == SwingConstants.VERTICAL)
            delta = oldRect.height;
          else
            delta = oldRect.width;

          if (_orientation == SwingConstants.VERTICAL)
          {
            // The result is clamped to the view. For example, with a view height of 1000, a
            // viewport of 300 and a target y of 800, y becomes 700. Negative values become 0.
            oldRect.y += delta * _direction;

            if (oldRect.y < 0)
              oldRect.y = 0;

            else if (oldRect.y + oldRect.height > size.height)
              oldRect.y = Math.max(0, size.height - oldRect.height);
          }
          else
          {
            oldRect.x += delta * _direction;

            if (oldRect.x < 0)
              oldRect.x = 0;

            else if (oldRect.x + oldRect.width > size.width)
              oldRect.x = Math.max(0, size.width - oldRect.width);
          }

          viewport.setViewPosition(oldRect.getLocation());
        }
      }
    }

    private int _orientation;
    private int _direction;
  }

  /**
   * Scrolls the data viewport to a specific location. A negative
   * or too large coordinate scrolls to the far end in that direction.
   */
  private class AbsoluteScrollAction implements ActionListener
  {
    protected AbsoluteScrollAction(String name, int xLoc, int yLoc)
    {
      _xLocation = xLoc;
      _yLocation = yLoc;
    }

    public void actionPerformed(ActionEvent e)
    {
      JViewport viewport = _getDataViewport();
      if (viewport != null)
      {
        Component view = viewport.getView();

        if (view != null)
        {
          Point viewPoint = _getViewPosition(viewport);
          viewport.setViewPosition(viewPoint);
        }
      }
    }

    /**
     * Calculate the view position to scroll the viewport to.
     */
    private Point _getViewPosition(JViewport viewport)
    {
      Component view = viewport.getView();
      Rectangle vRect = viewport.getViewRect();
      Rectangle viewRectangle = view.getBounds();

      int xLoc = _xLocation;
      int yLoc = _yLocation;

      // The maximum scroll offset is the view size minus the visible size. For example, 500 - 200
      // = 300. An x of -1 or 400 therefore maps to 300.
      int _xMax = viewRectangle.width - vRect.width;
      int _yMax = viewRectangle.height - vRect.height;

      if (xLoc < 0 || xLoc > _xMax)
        xLoc = _xMax;

      if (yLoc < 0 || yLoc > _yMax)
        yLoc = _yMax;

      return new Point(xLoc, yLoc);
    }

    private int _xLocation;
    private int _yLocation;
  }
}
