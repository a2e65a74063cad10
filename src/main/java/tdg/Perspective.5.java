package tdg;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGEventManager;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase implements
	Serializable, MouseListener, MouseMotionListener,
	TDGListener, TDGErrorListener,ActionListener, KeyListener
{
	protected boolean LIGHTWEIGHT = true;
	/**
	 * 0 after a press, click, enter or exit, and 1 after a drag.
	 */
	int m_TDGMouseAction;

	/**
	* Support for editing the chart
	*/
	protected boolean m_bEditChart = false;
	protected VC m_VC;
	protected Detectiv m_Detectiv;
	
	protected boolean m_bZoomingInProgress;
	protected Zoom m_Zoom;

	/**
	* For scroll bar dragging
	*/
	protected boolean m_bScrollingInProgress;
	protected Point m_ScrollRectPoint; // on mousePressed
	/**
	 * This is the last XOR outline in device coordinates, or null when none is on screen.
	 */
	protected Rectangle m_OldScrollRect; // on XOR_Drawing

	/**
	* For Total Resizing
	*/
	protected boolean m_bResizingTotalInProgress;
	protected Point m_TotalMarkerPointBottom; // for mouse release
	protected Point m_TotalMarkerPointTop; // for mouse release
	/**
	 * True until the first drag has drawn a marker.
	 */
	protected boolean m_bFirstTotalMarkerXOR; // for remove first marker

	protected boolean m_bDisplayToolTip;
	
	/**
	* Scroller. This routine allows the scroller to work. It recognize keyboard events relating 
	* to the scroller's selections, highlights, etc.
	* @param code int
	* @param selectionID int ID of the selected object
	* @see java.awt.event.KeyEvent
	* @return boolean
	*/
	private boolean keyEditOfScroller(int code, int selectionID) {
		int iCC, iSS;
		boolean processed = false;
		iCC = getEffectiveViewableGroups();
		iSS = getEffectiveViewableSeries();
		switch (code) {
			case KeyEvent.VK_LEFT: {
				// For both scrollers the left and right ends (22/24 and 28/30) scroll in opposite
				// directions, and the middle IDs (23, 29) change how many groups or series are
				// visible.
				switch (selectionID) {
				  case 22:
					{
						decrementScrollOffset(false);
						processed = true;
						
					}break;
				  case 23:
				 {
						// The visible group count never drops below 1.
						if (iCC>1){
							setViewableGroups(iCC-1);
						}
						processed = true;
					}break;
				  case 24: {
						incrementScrollOffset(false);
						processed = true;
					}break;
				  case 28: {
						decrementScrollOffset(true);
						processed = true;
					}break;
				  case 29: {
						if (iSS>1)
							 setViewableSeries(iSS-1);
						processed = true;
					}break;
				  case 30: {
						incrementScrollOffset(true);
						processed = true;
					}break;
				  default: {}
				}
			}break;
			case KeyEvent.VK_RIGHT: {
				switch (selectionID) {
				  case 22: {
						incrementScrollOffset(false);
						processed = true;
					}break;
				  case 23: {
						if (iCC<getNumTotalGroups()){
							 iCC++;
							 setViewableGroups(iCC);
							// Widening the window by one can push its end past the total. In that
							// case the offset moves back one step. For example, with 10 groups,
							// offset 7 and 3 visible, widening to 4 would end at 11, so the offset
							// becomes 6.
							if ((getEffectiveGroupOffset()+iCC) > getNumTotalGroups()){
									 setScrollOffsetGroup(getEffectiveGroupOffset()-1);
							}
						}
						processed = true;
					}break;
				  case 24: {
						decrementScrollOffset(false);
						processed = true;
					}break;
				  case 28: {
						incrementScrollOffset(true);
						processed = true;
					}break;
				  case 29: {
						if (iSS<getNumTotalSeries()){
							 iSS++;
							 setViewableSeries(iSS);
							// Same correction as for groups: the series window is kept inside the
							// total series count.
							if ((getEffectiveSeriesOffset()+ iSS) > getNumTotalSeries()){
									 setScrollOffsetSeries(getEffectiveSeriesOffset()-1);
							}
						}
						processed = true;
					}break;
				  case 30: {
						decrementScrollOffset(true);
						processed = true;
					}break;
				  default: {}
				}
			}break;
			default: {}
		}
		return processed;
	}
	
	/**
	 * Called from keyEditOfScroller(...) for decrementing of a scroll.
	 * @param inSeriesOffset true to scroll the series offset, false to scroll the group offset
	 */
	private void decrementScrollOffset(boolean inSeriesOffset){
		if (inSeriesOffset){
				if ( getScrollOffsetSeries() > 0 )
					 setScrollOffsetSeries(getScrollOffsetSeries()-1);
		}else{
				if ( getScrollOffsetGroup() > 0 )
					 setScrollOffsetGroup(getScrollOffsetGroup()-1);
		}
	}
	
	/**
	 * Called from keyEditOfScroller(...) for increasing of a scroll.
	 */
	private void incrementScrollOffset(boolean inSeriesOffset){
		int iCO = getEffectiveGroupOffset();
		int iSO = getEffectiveSeriesOffset();
		int iCC = getEffectiveViewableGroups();
		int iSS = getEffectiveViewableSeries();
		
		if (inSeriesOffset){
				// The offset only grows while offset + visible count < total, so the last window
				// ends exactly at the total. With 10 groups and 3 visible the largest offset is 7.
				if ( (iSO+iSS) < getNumTotalSeries() )
					 setScrollOffsetSeries(iSO+1);
		}else{
				if ( (iCO+iCC) < getNumTotalGroups() )
					 setScrollOffsetGroup(iCO+1);
		}
	}
	
	/**
	* VDR is view data rectangle
	* @param code int
	* @return boolean
	*/
	private boolean keyEditOfVDR(int code) {
		boolean processed = false;
		boolean seriesAreRows = getSeriesAreRows();
		
		// When series are rows, up and down scroll the series and left and right scroll the
		// groups. Otherwise the axes are swapped.
		switch (code) {
			case KeyEvent.VK_LEFT: {
				decrementScrollOffset(!seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_RIGHT: {
				incrementScrollOffset(!seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_UP: {
				decrementScrollOffset(seriesAreRows);
				processed = true;
			}break;
			case KeyEvent.VK_DOWN: {
				incrementScrollOffset(seriesAreRows);
				processed = true;
			}break;
			default: {}
		}
		return processed;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isFocusTraversable(){
		return true;
	}
	
	/**
	 * @param e KeyEvent
	 */
	public void keyTyped(KeyEvent e) {
		TDGKeyTyped(e);
	}
	
	/**
	 * @param e KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		TDGKeyReleased(e);
	}
	
	/**
	 * Key pressed occurred on perspective.
	 * @param e KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		IdentObj selID = getSelectionID();
		// -3 matches no case in the key or scroll handlers, so arrow keys then only reach
		// keyEditOfVDR.
		int selectionID = -3; // HomeChart in sel is null
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		int code = e.getKeyCode();
		boolean processed = false;
		switch (code) {
			case KeyEvent.VK_ESCAPE:{
				processed = true;
				Graphics g = getGraphics();
				
				if ( getSelectionEnable() == 5 ){
					if ( m_bZoomingInProgress ) {
						m_Zoom.eraseZoomRect(g);
						m_bZoomingInProgress = false;
					}else if ( (selectionID == 20) || (selectionID == 26) ) {
						g.setXORMode(Color.yellow);
						if ( m_OldScrollRect != null )
							g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
						g.setPaintMode();
						// Clear the outline so a later release neither erases it again nor turns
						// it into a scroll offset.
						m_OldScrollRect = null;
						
						m_bScrollingInProgress = false;
					}
				}else{
					if ( (selectionID == 20) || (selectionID == 26) ) {
						g.setXORMode(Color.yellow);
						if ( m_OldScrollRect != null )
							g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
						g.setPaintMode();
						m_OldScrollRect = null;
						
						m_bScrollingInProgress = false;
					}else{
						if ( m_selList != null )
							m_selList.cancelMoveDrag(g,m_VC);
					}
				}
				g.dispose();
			}break;
			default:{
				processed = keyEditOfScroller(code, selectionID);
				if ( !processed ) processed = keyEditOfVDR(code);
			}
		}
		// Listeners are notified for every key, whether or not the key was handled above.
		TDGKeyPressed(e);
	}
	
	/**
	 * Mouse released occurred on perspective.
	 * @param event MouseEvent
	 */
	public void mouseReleased(MouseEvent event) {
		int selectionID = -3; // HomeChart in sel is null
		Graphics g = getGraphics();
		IdentObj selID = getSelectionID();
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		// A popup trigger in mode 5 falls through to the general branch, which erases any zoom
		// rectangle.
		if ( ( getSelectionEnable() == 5) && ! event.isPopupTrigger() ){
			if (  m_bScrollingInProgress ){
				mouseReleasedScroll(event, selectionID, g);
			}else if ( m_bZoomingInProgress ) {
				m_Zoom.mouseReleasedZoom(event, g);
			}
		}else{
			if ( m_bScrollingInProgress ){
				mouseReleasedScroll(event, selectionID, g);
			}else if ( m_bResizingTotalInProgress ){
				mouseReleasedResizeTotal(event, selectionID, g);
				
				m_bResizingTotalInProgress = false;
			}else{
				if ( event.isPopupTrigger() &&  m_bZoomingInProgress ) {
					m_Zoom.eraseZoomRect(g);
				}
				if ( m_selList != null )
					m_selList.mouseUp(g,m_VC);
			}
		}
		// Graphics obtained from getGraphics must be disposed after every event.
		g.dispose();
		TDGMouseReleased(event);
	}
	
	
	/**
	 * Mouse moved occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseMoved(MouseEvent event) {
		TDGMouseMoved(event);
	}
	
	/**
	 * Mouse exited occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseExited(MouseEvent event) {
		TDGMouseExited(event);
		// Hide the tooltip when the pointer leaves and repaint to remove it.
		if ( getToolTipDisplay() ) {
			m_bDisplayToolTip = false;
			repaint();
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selectionID int in sel is null
	 * @param g Graphics
	 */
	private void mouseReleasedScroll(MouseEvent event, int selectionID, Graphics g) {
		JGraphType gt = getJGraphType();
		if ( (selectionID == 20) || (selectionID == 26) ) {
			Rectangle scrollRectOrg;
			if (selectionID == 20) // BARS
				scrollRectOrg = m_VC.virtToDest(getRect(getGroupScroller()));
			else scrollRectOrg = m_VC.virtToDest(getRect(getSeriesScroller()));
			// XOR drawing the same rectangle a second time restores the pixels underneath, which
			// erases the outline left by the last drag.
			g.setXORMode(Color.yellow);
			if ( m_OldScrollRect != null ) g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
			g.setPaintMode();
			// A null m_OldScrollRect means no outline was dragged since the press, so the offset
			// is left unchanged.
			if ( m_OldScrollRect != null ) {
				boolean horz = false;
				if ( selectionID == 20 ) horz = gt.isOrientHorz();
				else horz = m_chart.m_Legend.isHorz();
				double index;
				// The thumb's travel is the track length minus the thumb length, so index runs
				// from 0 at the start to 1 at the end. For example, a track at x=100 with width
				// 200 and a thumb of width 50 at x=175 gives 75/150 = 0.5; with 20 total groups
				// and 4 visible the group offset becomes round(0.5*16) = 8.
				if ( horz )
					index = (m_OldScrollRect.y-scrollRectOrg.y)/(double)(scrollRectOrg.height-m_OldScrollRect.height);
				else
					index = (m_OldScrollRect.x-scrollRectOrg.x)/(double)(scrollRectOrg.width-m_OldScrollRect.width);
				if (selectionID == 20) // BARS
					setScrollOffsetGroup( (int)Math.round(index*(getNumTotalGroups()-getNumGroups())) );
				else setScrollOffsetSeries( (int)Math.round(index*(getNumTotalSeries()-getNumSeries())) );
			}
			m_OldScrollRect = null;
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selectionID int in sel is null
	 * @param g Graphics
	 */
	private void mouseReleasedResizeTotal(MouseEvent event, int selectionID, Graphics g) {
		AxisDescriptor axis = getJGraphType().getAxisDescriptor();
		if ( (selectionID == 366) && axis.hasX1()) {
			g.setXORMode(Color.yellow);
			// If no drag drew a marker yet, there is nothing to erase.
			if ( ! m_bFirstTotalMarkerXOR )
				g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);
			g.setPaintMode();
			
			JChart_Base grO =getGraphObject();
			if ( grO instanceof JChart_2D_Standard ) {
				JChart_2D_Standard grbs = (JChart_2D_Standard)grO;
				if ( grbs.m_X1Axis instanceof Axis2DObj ) {
					Axis2DObj axis2D = (Axis2DObj)grbs.m_X1Axis;
					// The marker's device x is mapped to virtual space and then to an X1 axis
					// value. The total is only set when the chart is a JChart_2D_Standard whose X1
					// axis is an Axis2DObj.
					double resVal = axis2D.getValueFromCoord(m_VC.destToVirtX(m_TotalMarkerPointTop.x));
					grbs.m_SmartChart.setRRTotalResource(resVal);
				}
			}
			m_OldScrollRect = null;
		}
	}
	
	/**
	 * Mouse dragged occurred on perspective
	 * @param event MouseEvent
	 */
	public void mouseDragged(MouseEvent event) {
		IdentObj selID = getSelectionID();
		Graphics g = getGraphics();
		if ( getSelectionEnable() == 5){
			if (  m_bScrollingInProgress ){
				mouseDraggedScroll(event, selID, g);
			}else if ( m_bZoomingInProgress ) {
				m_Zoom.mouseDraggedZoom(event, selID, g);
			}
		}else{
			if ( m_bScrollingInProgress ){
				mouseDraggedScroll(event, selID, g);
			}else if ( m_bResizingTotalInProgress ){
				mouseDraggedResizeTotal(event, selID, g);
			}else{
				if ( m_selList != null )
					m_selList.mouseDrag(g,new Point(event.getX(),event.getY()),m_VC);
			}
		}
		g.dispose();
		TDGMouseDragged(event);
	}
	
	/**
	 * @param event MouseEvent
	 * @param selID IdentObj in sel is null
	 * @param g Graphics
	 */
	private void mouseDraggedScroll(MouseEvent event, IdentObj selID, Graphics g) {
		int selectionID = -3; // HomeChart in sel is null
		
		if ( selID != null )
			selectionID = selID.getObjectID();
		
		JGraphType gt = getJGraphType();
		// mouseDragged only calls this while m_bScrollingInProgress is set, and mousePressed sets
		// that only after a scroller thumb was selected.
		IdentObj id = selID;
		if ( id.isScrollerThumb() ) {
			DetObj elt = m_selList.firstDetObjElement();
			Assert.assert__2(elt);
			Rectangle gRect = m_VC.virtToDest(elt.getBounds());
			Rectangle scrollRectOrg;
			
			if (selectionID == 20)  //BARS
				scrollRectOrg = m_VC.virtToDest(getRect(getGroupScroller()));
			else scrollRectOrg = m_VC.virtToDest(getRect(getSeriesScroller()));
				
			Point pt = new Point(event.getX(),event.getY());
			boolean horz = false;
			if ( selectionID == 20 )
				horz = gt.isOrientHorz();
			else horz = m_chart.m_Legend.isHorz();
			if ( horz ) {
				// The delta is measured from the press point and added to the thumb's bounds, so
				// it is cumulative and is not added to the previous outline. The result is clamped
				// so the outline stays inside the scroller track.
				int dy = pt.y - m_ScrollRectPoint.y;
				gRect.y+=dy;
				if ( gRect.y < scrollRectOrg.y ) gRect.y = scrollRectOrg.y;
				else if ( (gRect.y+gRect.height) > (scrollRectOrg.y+scrollRectOrg.height) )
					gRect.y=scrollRectOrg.y+scrollRectOrg.height-gRect.height;
			}else{
				int dx = pt.x - m_ScrollRectPoint.x;
				gRect.x+=dx;
				if ( gRect.x < scrollRectOrg.x ) gRect.x = scrollRectOrg.x;
				else if ( (gRect.x+gRect.width) > (scrollRectOrg.x+scrollRectOrg.width) )
					gRect.x=scrollRectOrg.x+scrollRectOrg.width-gRect.width;
			}
			// Erase the previous outline, draw the new one, then remember it so the next drag or
			// the release can erase it.
			g.setXORMode(Color.yellow);
			if ( m_OldScrollRect != null ) g.drawRect(m_OldScrollRect.x, m_OldScrollRect.y, m_OldScrollRect.width, m_OldScrollRect.height);
			g.drawRect(gRect.x, gRect.y, gRect.width, gRect.height);
			g.setPaintMode();
			m_OldScrollRect = gRect;
		}
	}
	
	/**
	 * @param event MouseEvent
	 * @param selID IdentObj in sel is null
	 * @param g Graphics
	 */
	private void mouseDraggedResizeTotal(MouseEvent event, IdentObj selID, Graphics g) {
		int selectionID = -3; // HomeChart in sel is null
		
		if ( selID != null )
			selectionID = selID.getObjectID();
		if ( selectionID == 366 ) {
			g.setXORMode(Color.yellow);
			if ( ! m_bFirstTotalMarkerXOR )
				g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);

			// Only x follows the mouse. The top and bottom y stay where the press put them.
			m_TotalMarkerPointTop.x = event.getX();
			m_TotalMarkerPointBottom.x = event.getX();
			g.drawLine(m_TotalMarkerPointTop.x, m_TotalMarkerPointTop.y, m_TotalMarkerPointBottom.x, m_TotalMarkerPointBottom.y);
			g.setPaintMode();
			
			m_bFirstTotalMarkerXOR = false;
		}
	}
	
	/**
	* Notifies the listeners that the edit controls are toggled.
	*/
	public void toggleEditControls() {
	 // notify the listeners
		TDGEventManager.notifyPerspectiveListener(this,3964,null);
		// Listeners are notified before the recalculation is requested.
		needRecalc();
	}

	/**
	* here we don't have any in curtain objects
	* @param event MouseEvent
	*/
	public synchronized void mousePressed(MouseEvent event) {
		Point mousePoint = new Point(event.getX(),event.getY());
		// The modifiers are read once and passed on to the selection list below.
		boolean shiftDown = (event.getModifiers() & InputEvent.SHIFT_MASK) != 0;
		boolean ctrlDown = (event.getModifiers() & InputEvent.CTRL_MASK) != 0;
		m_bZoomingInProgress = false;
		m_bScrollingInProgress = false;
		
		if ( LIGHTWEIGHT || m_bEditChart )
			requestFocus();
		
		if ( m_bEditChart) { // edit chart
			Dimension size = getSize();
			// edit control area in the top right corner
			Rectangle hitRect = new Rectangle( size.width-13, 0, 13, 20);
			if ( hitRect.contains(mousePoint) ) {
				toggleEditControls();
				return;
			}
		}
		// Without a chart the press ends here, and no mouse-pressed event is fired either.
		if ( m_chart == null )
			return;
		Graphics g = getGraphics();
		
			// Mode 4 zooms on click. The selection mode is switched to 1 only for the mouseDown
			// call so the scroller thumb can be selected, and then it is restored.
			if ( getSelectionEnable() == 4) {
				boolean zoomRegionHitTest = m_Zoom.isRegionZoomable(m_chart, mousePoint);
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				if ( (id != null) && id.isScrollerThumb() ) {
					setSelectionEnable(1);
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, ctrlDown, m_VC);
					IdentObj selID = getSelectionID();
					setSelectionEnable(4);
					if ( (selID != null) && selID.isScrollerThumb() ) {
						m_ScrollRectPoint = mousePoint;
						m_OldScrollRect = null;
						m_bScrollingInProgress = true;
					}
					} else if ( zoomRegionHitTest )  {
						// Ctrl-click zooms out one level. A ctrl double-click resets the zoom to
						// level 0.
						if ( ctrlDown ) { // zoom out, or reset on multiple clicks
							int nlevel;
							if ( event.getClickCount() > 1 ) {
								nlevel = 0;
						} else nlevel = getZoomIndex() - 1;
						setZoomIndex(nlevel);
					} else{ // zoom in
						// doZoomIn takes virtual coordinates, not device coordinates.
						Point zoomPoint = m_VC.destToVirt(mousePoint);
						doZoomIn(zoomPoint);
					}
				}
			}else if ( getSelectionEnable() == 5) {
				m_bZoomingInProgress = m_Zoom.isRegionZoomable(m_chart, mousePoint);
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				// A hit on a scroller thumb takes precedence over a zoom drag, so zooming is
				// cancelled further down.
				if ( (id != null) && id.isScrollerThumb() ) {
					setSelectionEnable(1);
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, ctrlDown, m_VC);
					IdentObj selID = getSelectionID();
					setSelectionEnable(5);
					if ( (selID != null) && selID.isScrollerThumb() ) {
						m_ScrollRectPoint = mousePoint;
						m_OldScrollRect = null;
						m_bScrollingInProgress = true;
					}
					m_bZoomingInProgress = false;
				}else if ( m_bZoomingInProgress ) {
					m_Zoom.setStartZoomRectPoint(mousePoint);
				}
		}else{
			if ( m_selList != null ) {
				DetObj detobj = m_selList.testMouseDown(mousePoint,m_VC);
				IdentObj id = (detobj == null) ? null : detobj.getIdentID();
				// Ctrl-press on object 366 starts a total-marker drag: a vertical line at the
				// mouse x that spans the object's height in device coordinates.
				if ( ctrlDown && (id != null) && (id.getObjectID() == 366)) {
					m_bResizingTotalInProgress = true;
					Rectangle rectbds = detobj.getBounds();
					Rectangle r = m_VC.virtToDest(rectbds);
					m_TotalMarkerPointBottom = new Point(mousePoint.x, r.y);
					m_TotalMarkerPointTop = new Point(mousePoint.x, r.y + r.height);
					// Nothing has been XOR drawn yet, so the first drag and the release must not
					// try to erase a marker.
					m_bFirstTotalMarkerXOR = true;
					m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, false, m_VC);
				}else{
				 boolean allowResizeBars = (ctrlDown && getResizeBarMode());
				 m_selList.mouseDown(g,mousePoint,shiftDown,! ctrlDown, allowResizeBars, m_VC);
				 IdentObj selID = getSelectionID();
				 if ( (selID != null) && selID.isScrollerThumb() ) { // selected object/s is/are movable
					m_ScrollRectPoint = mousePoint;
					m_OldScrollRect = null;
					m_bScrollingInProgress = true;
				   }
 				}
		   }
		}
		g.dispose();
		TDGMousePressed(event);
	}
	
	/** @param e MouseEvent */
	public void mouseClicked(MouseEvent e){
		TDGMouseClicked(e);
	}
	/** @param e MouseEvent */
	public void mouseEntered(MouseEvent e){
		TDGMouseEntered(e);
	}
	
	/** @param event MouseEvent */
	void TDGMouseExited(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3972, state);
		  }
	}
	
	/** @param event MouseEvent */
	void TDGMouseEntered(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3973,state);
		}
		
	}
	
	/** @param event MouseEvent */
	void TDGMouseClicked(MouseEvent event) {
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3974,state);
		  }
	}
	
	/** @param event MouseEvent */
	void TDGMousePressed(MouseEvent event) {
		TDGMouseState state;
		m_TDGMouseAction = 0;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			// With a nonzero dead zone the state is built by TDGUpdateDeadZoneToolTip instead of
			// directly.
			if ( getDeadZonePercent() != 0 ) {
				state = TDGUpdateDeadZoneToolTip(event, obj);
			}else
				state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3965,state);
		}
	}
	
	/** @param event MouseEvent */
	void TDGMouseDragged(MouseEvent event) {
		// 1 marks a drag since the last press, click, enter or exit. The release event reports
		// whether one happened.
		m_TDGMouseAction = 1;
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj);
			TDGEventManager.notifyPerspectiveListener(this, 3966,state);
		}
		
	}
	
	/**
	* Mouse released occurred on perspective
	* @param event MouseEvent
	*/
	void TDGMouseReleased(MouseEvent event) {
		DetObj obj = m_Detectiv.findNodeOf(m_VC.destToVirtX(event.getX()), m_VC.destToVirtY(event.getY()), m_VC);
		//if no objects were found, fire nothing (though you could fire null)
		if(obj != null){
			TDGMouseState state = new TDGMouseState(event, obj, (m_TDGMouseAction == 1));
			TDGEventManager.notifyPerspectiveListener(this, 3967,state);
		}
	}
}
