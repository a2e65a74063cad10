/*
 * Adapts the PFJ graph viewer's events to the generic controller flow of ControllerAdapter.
 * perspectiveEvent first caches the view's screen position and size, then routes each PFJ event ID
 * to a private handler. Mouse and key handlers resolve a ComponentHandle and forward the AWT event
 * to processViewMouseEvent, processViewMouseMotionEvent or processViewKeyEvent; selection,
 * resize-handle and insufficient-data events update state or notify the graph. setGraphCursor
 * picks the cursor from m_currentComponentHandle, m_selectedComponentHandle and
 * m_isCursorOnResizeHandle, which the move, selection and resize handlers keep current. Page-item
 * selection from the paging component arrives through propertyChange, which _m_selectingPageItem
 * guards against echoes of setSelectedObject.
 */
package oracle.dss.graph;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.pivot.PagingComponent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerAdapter;
import oracle.dss.dataView.DataviewPagingComponent;
import oracle.dss.dataView.DataviewUtils;
import oracle.dss.dataView.PageItemComponentHandle;

import tdg.KeyState;
import tdg.TDGMouseState;
import tdg.TDGNotEnoughData;
import tdg.draw.IdentObj;
import tdg.event.TDGError;
import tdg.event.TDGErrorListener;
import tdg.event.TDGEvent;
import tdg.event.TDGListener;

public class GraphControllerAdapter extends ControllerAdapter implements GraphController, 
TDGListener, PropertyChangeListener, TDGErrorListener
{
  protected Graph m_graph;
  protected GraphModel m_model;
  protected PFJ m_pfj;
  /**
   * Compared with m_currentComponentHandle in setGraphCursor and _afterSelect; its initial 0 is
   * one of the IDs _isMovableSubcomponent accepts.
   */
  protected int m_selectedComponentHandle = 0;
  protected int m_currentComponentHandle;
  protected boolean m_isCursorOnResizeHandle;
  protected int m_resizeCursorValue;
  protected ComponentHandle m_selectedObject;

  /**
   * Registers this object for PFJ perspective and error events and for the paging control's key,
   * mouse, motion, focus and property-change events; cleanUp removes the two PFJ registrations.
   */
  public GraphControllerAdapter(Graph graph, GraphModel model)
  {
    super(graph);
    m_graph = graph;
    m_model = model;
    m_pfj = m_graph.getPFJ();
    m_pfj.addPerspectiveListener(this);
    m_pfj.addErrorListener(this);
    m_isCursorOnResizeHandle = false;
    m_graph.getPagingControl().addKeyListener(this);
    m_graph.getPagingControl().addMouseListener(this);
    m_graph.getPagingControl().addMouseMotionListener(this);
    m_graph.getPagingControl().addFocusListener(this);
    m_graph.getPagingControl().getPagingComponent().addPropertyChangeListener(this);
  }

  /**
   * Only these IDs get the move cursor when the pointer is over the selected component; every
   * other ID gets the default cursor there.
   */
  private boolean _isMovableSubcomponent(int componentHandle)
  {
    switch (componentHandle)
    {
      case 0:
      case 1:
      case 2:
      case 12:
      case 23:
      case 25:
          return true;
      default:
          return false;
    }
  }

  /**
   * The only mouse handler that records m_currentComponentHandle and refreshes the cursor before
   * forwarding, so the cursor follows whichever sub-component is under the pointer.
   */
  private void _mouseMoved(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    m_currentComponentHandle = ch.getID();
    setGraphCursor(m_currentComponentHandle);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseMotionEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mousePressed(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mouseDragged(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseMotionEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mouseClicked(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mouseReleased(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mouseEntered(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseEvent(mouseState.getMouseEvent(), ch);
  }

  private void _mouseExited(TDGEvent tdge)
  {
    TDGMouseState mouseState = (TDGMouseState)tdge.getDataObject();
    ComponentHandle ch = m_graph.getGraphComponentHandle(mouseState);
    mouseEvent = mouseState.getMouseEvent();
    processViewMouseEvent(mouseState.getMouseEvent(), ch);
  }

  private void _keyTyped(TDGEvent tdge)
  {
    KeyState keyState = (KeyState)tdge.getDataObject();
    processViewKeyEvent(keyState.getKeyEvent(), null);
  }

  private void _keyPressed(TDGEvent tdge)
  {
    KeyState keyState = (KeyState)tdge.getDataObject();
    processViewKeyEvent(keyState.getKeyEvent(), null);
  }

  private void _keyReleased(TDGEvent tdge)
  {
    KeyState keyState = (KeyState)tdge.getDataObject();
    processViewKeyEvent(keyState.getKeyEvent(), null);
  }

  /**
   * setSelectedObject(null) takes its non-page-item branch, clearing the paging component's
   * selection while propertyChange is suppressed. The graph's new selection is then read, and the
   * cursor is refreshed only when the pointer is already over the newly selected component.
   */
  private void _afterSelect(TDGEvent tdge)
  {
    // clear the selection as the user is switching to
    // another sub-component
    setSelectedObject(null);
    tdge.getDataObject();
    ComponentHandle ch = m_graph.getSelectedObject();
    m_selectedComponentHandle = ch.getID();
    if (m_currentComponentHandle == m_selectedComponentHandle)
    {
      setGraphCursor(m_selectedComponentHandle);
    }
    
    fireComponentSelected(m_graph, ch);
  }

  /**
   * Maps m_resizeCursorValue 4 to 11 onto the eight directional resize cursors, for example 8 to
   * m_nResizeCursor and 11 to m_eResizeCursor. Any other value clears the flag and leaves the
   * cursor as it was, so setGraphCursor falls back to its other rules next time.
   */
  private void _resizeHandle()
  {
      m_isCursorOnResizeHandle = true;
      switch (m_resizeCursorValue)
      {
      case 4:
        m_pfj.setCursor(m_swResizeCursor);
        break;
      case 6:
        m_pfj.setCursor(m_nwResizeCursor);
        break;
      case 5:
        m_pfj.setCursor(m_seResizeCursor);
        break;
      case 7:
        m_pfj.setCursor(m_neResizeCursor);
        break;
      case 8:
        m_pfj.setCursor(m_nResizeCursor);
        break;
      case 9:
        m_pfj.setCursor(m_sResizeCursor);
        break;
      case 10:
        m_pfj.setCursor(m_wResizeCursor);
        break;
      case 11:
        m_pfj.setCursor(m_eResizeCursor);
        break;
      default:
        m_isCursorOnResizeHandle = false;
        break;
     }
  }
  
/*
 * An insufficient data condition does exist in the underlying model. Construct 
 * the condition description and pass it on to the graph.
 * 
 */
  private void _notEnoughData(TDGEvent tdge)
  {
    TDGNotEnoughData notEnoughData = (TDGNotEnoughData)tdge.getDataObject();
    // Rule is 3 when both rows and columns are short, 2 for rows only and 1 for columns only; if
    // neither flag is false the error is logged, but the event is still sent with rule -1.
    int rule = -1;
    
    if(! notEnoughData.bEnoughRowsOfData && !notEnoughData.bEnoughColsOfData)    
      rule = 3;    
    else if(! notEnoughData.bEnoughRowsOfData)
      rule = 2;  
    else if (! notEnoughData.bEnoughColsOfData)    
      rule = 1;  
    else
      m_graph.getErrorHandler().log("unknown insufficient data condition",
                                    getClass().getName(), "_notEnoughData(TDGEvent event)");

    NotEnoughData notEnoughDataEvent = new NotEnoughData();    
    notEnoughDataEvent.insufficientDataCondition = rule; 
    notEnoughDataEvent.actualColumnCount = notEnoughData.nNumActualColsOfData;
    notEnoughDataEvent.requiredColumnCount = notEnoughData.nNumNeededColsOfData;
    notEnoughDataEvent.actualRowCount = notEnoughData.nNumActualRowsOfData;
    notEnoughDataEvent.requiredRowCount = notEnoughData.nNumNeededRowsOfData;
    m_graph.notEnoughData(notEnoughDataEvent);    
  }
    
  /*
   * The method for programmatically selecting a object during run-time. This
   * method will select the object supplied as an argument.
   *
   * @param obj The object to select with this method call
   */
  public void setSelectedObject(ComponentHandle obj)
  {
    m_selectedObject = obj;
    // Set before touching the paging component so propertyChange ignores the selectedIndex change
    // this call causes; it is reset at the end of the method.
    _m_selectingPageItem = true;
    
    if(m_selectedObject instanceof PageItemComponentHandle)
    {
      PageItemComponentHandle ph = (PageItemComponentHandle)m_selectedObject;
      DataviewUtils.selectPageItem(m_graph, ph.getPageItem());
      // A page-item selection clears the PFJ selection, so the plot and the paging control never
      // both hold a selection.
      m_pfj.setSelection((IdentObj)null);
      fireComponentSelected(m_graph, m_selectedObject);
    }
    else
    {
      m_graph.getPagingControl().getPagingComponent().setSelectedItem(null);
    }
    _m_selectingPageItem = false;
  }

  /*
   * Returns a reference to the object currently holding the selection.
   *
   * @return reference to the object that is currently selected.
   */
  public ComponentHandle getSelectedObject()
  {
    return m_selectedObject;
  }

  // This method is used to set the cursor on the view.  The input is the Cursor
  // that should be used, and an integer indicating the what type of cursor is
  // being set.  If this cursor is currently visible, then set it to the new
  // cursor, and save off the Cursor for future use.

  public void setCursorType(Cursor c, int type)
  {
    // If the cursor on screen is the one stored for this type, it is swapped at once; the swap
    // happens before the range check, while the stored value is only replaced for types 0 to 16.
    Cursor cur = m_pfj.getCursor();
    if(cur != null)
    {
      if(cur.equals(getCursorType(type)) )
      {
        m_pfj.setCursor(c);
      }
    }

    if (type >= 0 && type <= 16)
      super.setCursorType(c, type);
    else
      m_graph.getErrorHandler().log("invalid cursor type",
                                    getClass().getName(), 
                                    "setCursorType(Cursor c, int type)");
  }
  
  // Force a wait cursor on the view
  public void setWaitCursorForced(boolean value)
  {
    super.setWaitCursorForced(value);
    // setGraphCursor checks m_isWaitCursor first, so reapplying it shows or removes the wait
    // cursor immediately.
    setGraphCursor(m_currentComponentHandle);
  }
   
  // flag indicating we're programmatically selecting a page item
  private boolean _m_selectingPageItem = false;
  
  public void propertyChange(PropertyChangeEvent evt) 
  {
    if(_m_selectingPageItem)
    {
      return; //event sent from this because we're selecting page item programmatically
    }
    if(evt.getSource() instanceof DataviewPagingComponent)
    {      
      if("selectedIndex".equals(evt.getPropertyName()))
      {
        PagingComponent pc = (DataviewPagingComponent) evt.getSource();
        // An index of -1 means the selected item is not among the paging component's items, and no
        // selection is forwarded.
        int index = pc.getIndex(pc.getSelectedItem());
        if(index != -1)
        {
          // Page items are wrapped with component ID 4 and the name "PageItem", so the graph
          // receives them like any other selectable component.
          m_graph.selectObject(new PageItemComponentHandle(4, "PageItem", pc, index));	  	
	}	
      }
    }
  }
  
  /**
   * Sets the cursor on the Graph.
   * @param componentID indicating which sub-component the cursor was last
   * over.
   */
  public void setGraphCursor(int componentID)
  {
    // Precedence is the wait cursor first, then the default cursor for any mouseActions value
    // other than 1, then the component-based choice. Example: the pointer is over selected
    // component 12 and not on a resize handle, so the move cursor is shown.
    if(m_isWaitCursor)
    {
      if(!m_pfj.getCursor().equals(m_waitCursor))
      {
        m_pfj.setCursor(m_waitCursor);
      }
      return;
    }
    
    int mouseActions = m_graph.getMouseActions();
    if (mouseActions != 1)
    {
      if(! m_pfj.getCursor().equals(m_defaultCursor))
      {
        m_pfj.setCursor(m_defaultCursor);
      }
      return;
    }
    
    if (componentID == m_selectedComponentHandle)
    {
      if (_isMovableSubcomponent(componentID))
      {
        if (m_isCursorOnResizeHandle)
        {
          _resizeHandle();
          return;
        }
        else
        {
          if(! m_pfj.getCursor().equals(m_moveCursor))
          {
          m_pfj.setCursor(m_moveCursor);
          }
        }
      }
      else
      {
        if(! m_pfj.getCursor().equals(m_defaultCursor))
        {
          m_pfj.setCursor(m_defaultCursor);
        }
      }
    }
    else
    {
      // An active resize handle takes priority over the default cursor even when the pointer is
      // not over the selected component.
      if (m_isCursorOnResizeHandle)
      {
        _resizeHandle();
        return;
      }
      else
      {
        m_pfj.setCursor(m_defaultCursor);
      }
    }
    // Reached only on paths that chose a move or default cursor, so a resize state from an earlier
    // event is not reused.
    m_isCursorOnResizeHandle = false;
  }

  /**
   * Handles error events reported by the PFJ viewer.
   */
  public void errorEvent(TDGError tdge)
  {
    // Only ID 3978, a texture with no image, is logged; all other viewer errors are ignored.
    int id = tdge.getID();
    switch (id)
    {
    case 3978:
      m_graph.getErrorHandler().log("No Image has been specified as the texture.", 
                                    getClass().getName(), 
                                    "errorEvent(tdg.event.TDGError event)");
      break;
    default:
       //ignore the rest
       break;
    }
  }

  /**
   * Dispatches the events fired by the PFJ viewer.
   *
   * @param tdge       : Event object.
   */
  public void perspectiveEvent(TDGEvent tdge)
  {
    Object source = tdge.getSource();

    // Position and size are cached only while showing, because AWT's getLocationOnScreen fails on
    // a component that is not on screen.
    if (m_graph.isShowing())
    {
      m_viewPositionX = m_graph.getLocationOnScreen().x;
      m_viewPositionY = m_graph.getLocationOnScreen().y;
      m_viewSizeWidth = m_graph.getSize(null).width;
      m_viewSizeHeight = m_graph.getSize(null).height;
      m_viewSizeSet = true;
    }

    // Events from any source other than m_pfj still refresh the cached geometry but are otherwise
    // ignored.
    if (source == m_pfj)
    {
      switch (tdge.getID())
      {
        // TDG generated events
      case 3959:
        _afterSelect(tdge);
        break;
      case 3975:
        _notEnoughData(tdge);
        break;
      case 3965:
        _mousePressed(tdge);
        break;
      case 3966:
        _mouseDragged(tdge);
        break;
      case 3967:
        _mouseReleased(tdge);
        break;
      case 3968:
        _mouseMoved(tdge);
        break;
      case 3974:
        _mouseClicked(tdge);
        break;
      case 3973:
        _mouseEntered(tdge);
        break;
      case 3972:
        _mouseExited(tdge);
        break;
      case 3969:
        _keyPressed(tdge);
        break;
      case 3970:
        _keyReleased(tdge);
        break;
      case 3971:
        _keyTyped(tdge);
        break;
      case 3976:
        // The data object carries the resize-handle code; storing it lets later setGraphCursor
        // calls reuse it through _resizeHandle.
        m_resizeCursorValue = ((Integer)tdge.getDataObject()).intValue();
        _resizeHandle();
        break;
      default:
        return;
      }
    }
  }

    /*
    * Cleans up the controller by unregistering itself from perspective events.
    */
   public void cleanUp()
   {
     // The superclass cleans up first, then this controller detaches from the viewer's perspective
     // and error events.
     super.cleanUp();
     m_pfj.removePerspectiveListener(this);
     m_pfj.removeErrorListener(this);
   }

}
