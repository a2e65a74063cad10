package oracle.bali.ewt.header;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import oracle.bali.ewt.elaf.EWTHeaderUI;
import oracle.bali.ewt.geometry.GeneralGeometryManager;
import oracle.bali.ewt.geometry.GeometryEvent;
import oracle.bali.ewt.geometry.GeometryListener;
import oracle.bali.ewt.geometry.GeometryManager;
import oracle.bali.ewt.geometry.ReversedGeometryManager;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.graphics.ImageSet;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.EmptyOneDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.ewt.model.OneDModelListener;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.PaintContextProxy;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.scrolling.ScrollableComponent;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.text.MultiLineToolTip;
import oracle.bali.ewt.util.ImmInsets;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.share.collection.Range;
import oracle.bali.share.event.ListenerManager;
import oracle.bali.share.util.IntegerUtils;

/**
 * A row header or column header.
 * Column headers may be used to display column labels in tables.
 * Row headers may be used to display row titles in tables.
 * <p>
 * By default, there is a one-to-one correspondence between <code>Header</code>
 * model indices &amp; on-screen locations (i.e., layout top to bottom for a vertical
 * <code>Header</code>, left to right for a horizontal <code>Header</code>).
 * To change this default behavior, attach your own geometry manager.
 * <p>
 * <code>Header</code> is a scrolling view.
 * By default it scrolls by item;
 * the scrolling unit can also be set to be pixels.
 * <p>
 * Unless otherwise noted,
 * item indices refer to raw model indices (0 to getItemCount() - 1).
 * @see GeneralHeaderSelectionManager
 * @see EmptyOneDModel
 */
public class Header extends ScrollableComponent implements Accessible
{
  /** Static Access **/

  /**
   * PaintContext key to get the appearance for the item.
   */
  static final public Object KEY_APPEARANCE;
  /**
   * PaintContext key to get true/false if header "drawRaised" property is set.
   */
  static final public Object KEY_DRAW_RAISED;

  /**
   * The property name associated with the selection in the header.
   * @see #setSelection
   */
  static public final String PROPERTY_SELECTION = "selection";

  /**
   * The property name associated with the header selection manager.
   * @see #setHeaderSelectionManager
   */
  static public final String PROPERTY_SELECTION_MANAGER = "headerSelectionManager";

  /**
   * The property name associated with the model.
   * @see #setModel
   */
  static public final String PROPERTY_MODEL = "model";

  /**
   * The property name associated with the item size etc geometry manager.
   * @see #setGeometryManager
   */
  static public final String PROPERTY_GEOMETRY_MANAGER = "geometryManager";

  /**
   * The property name associated with the focus item in the header.
   * @see #setFocusItem
   */
  static public final String PROPERTY_FOCUS_ITEM = "focusItem";

  /** Private Static Access **/
  private static final String _IMAGE = "GRID_IMAGE";
  private static final String _UNKNOWN = "UNKNOWN";

  /* resource and key for AccessibleName */
  private static final String _RESOURCE = "oracle.bali.ewt.resource.AccessibilityBundle";
  private static final String _KEY_COLUMN = "SPREADTABLE.COLUMN";
  private static final String _KEY_ROW = "SPREADTABLE.ROW";

  /* Command action names for keyboard actions */
  private static final String _MOVE_LEFT = "move.left";
  private static final String _MOVE_RIGHT = "move.right";
  private static final String _RESIZE_LEFT = "resize.left";
  private static final String _RESIZE_RIGHT = "resize.right";
  private static final String _MOVE_UP = "move.up";
  private static final String _MOVE_DOWN = "move.down";
  private static final String _RESIZE_UP = "resize.up";
  private static final String _RESIZE_DOWN = "resize.down";

  // header key to access resources
  private static final String _ROWHEADER = "HEADER.ROW";
  private static final String _COLHEADER = "HEADER.COLUMN";

  /** Private */
  // States
  private static final char _NONE = 0;
  private static final char _RESIZE = 1;
  private static final char _MOVE = 2;
  private static final char _CANCEL = 3;

  private static final int _TARGET = 5;


  /** Private Instance Properties **/
  private boolean _firstEdge;

  private boolean _lastEdge;
  private Painter _defaultPainter;
  private KeyboardActionListener _keyboardListener;
  private BorderPainter _borderPainter;
  private BorderPainter _firstBorderPainter;

  /**
   * The painter painting the last item on screen.
   */
  private BorderPainter _lastBorderPainter;

  /**
   * The input handler for items in the header
   */
  private HeaderItemInputHandler _inputHandler;

  private ArrayOneDModel _itemGraphics;

  /**
   * The painters of items in the header
   */
  private ArrayOneDModel _painters;

  private ArrayOneDModel _notmovable;

  private OneDModel _ds;
  private DSListen _dsListener;

  private GeometryManager _gm;
  private Appearance _appearanceObject;
  private HeaderKeyHandler _keyHandler;
  private int _prefSize = -1;

  private int _mouseItem = -1, _moveItem = -1,
      _anchorItem = -1, _armedItem = -1, _focusItem = -1;

  private char _state = _NONE;
  private int _orientation;

  private boolean _drawSelected;

  private boolean _drawRaised;

  private boolean _canMove;
  private boolean _canResize;
  private int _redrawInfo = -1;
  private int _outlinePosition = -1;

  private int _outlineOffset = -1;
  private HeaderSelectionManager _headerSelection;

  /**
   * Do we scroll by item or pixel.
   */
  private boolean _scrollByItem;

  private ListenerManager _resizeListeners, _moveListeners;

  private GeometryChangeListener _geometryChangeListener;

  private SelectionListener _selectionListener;

  private int _firstItem = -1;
  private boolean _ignoreSelectionRepaints = false;
  private HeaderToolTipManager _toolTipManager;

  static
  {
    KEY_APPEARANCE = "header.Appearance";
    KEY_DRAW_RAISED = "header.drawRaised";
  }

  /** Constructor **/

  /**
   * Create a horizontal Header
   * with a default model that is empty.
   */
  public Header()
  {
    this(null);
  }

  /**
   * Create a horizontal Header
   * with the specified data model.
   * @param model the model; if null, an empty model is created
   * @see EmptyOneDModel
   */
  public Header(OneDModel model)
  {
    this(model, 0);
  }

  /**
   * Create a header with the specified data model and orientation.
   * @param model the model; if null, an empty model is created
   * @param orientation the orientation of the header; must be one of
   * VERTICAL or HORIZONTAL
   */
  public Header(OneDModel model, int orientation)
  {
    if (model == null)
      model = EmptyOneDModel.getOneDModel();

    _orientation = orientation;
    _ds = model;
    _dsListener = new DSListen();
    _ds.addModelListener(_dsListener);

    _canMove = true;
    _canResize = true;
    _drawSelected = true;
    _drawRaised = true;
    _scrollByItem = true;

    // enable focus, key, mouse and mouse motion events
    enableEvents(AWTEvent.FOCUS_EVENT_MASK
                 | AWTEvent.KEY_EVENT_MASK
                 | AWTEvent.MOUSE_EVENT_MASK
                 | AWTEvent.MOUSE_MOTION_EVENT_MASK);

    _registerKeyboardActions();
    updateUI();
  }

  /** Public */

  /**
   * Returns the rectangle of the item inset by one pixel,
   * or null if the item is not on screen.
   */
  Rectangle __getItemRect(PaintContext context, int item)
  {
    // Items scrolled off or hidden have no rectangle.
    if (!isItemOnScreen(item))
      return null;

    Rectangle rc = new Rectangle();

    if (_isHorizontal())
    {
      rc.x = getItemPosition(item);
      rc.y = 0;
      rc.width = getItemSize(item);
      rc.height = getInnerHeight();
    }
    else
    {
      rc.x = 0;
      rc.y = getItemPosition(item);
      rc.width = getInnerWidth();
      rc.height = getItemSize(item);
    }

    // inset by one for border
    rc.x++;

    rc.y++;
    rc.width--;
    rc.width--;
    rc.height--;
    rc.height--;

    return rc;
  }

  /** Private  */
  private Dimension _calculateCanvasSize()
  {
    GeometryManager gm = _getGeometryManager();
    Dimension rc = new Dimension();

    if (_isHorizontal())
    {
      rc.width = gm.getTotalSize();
      rc.height = getPreferredHeaderSize();
    }
    else
    {
      rc.width = getPreferredHeaderSize();
      rc.height = gm.getTotalSize();
    }

    return rc;
  }

  private void _checkForFirstItem(Dimension canvasSize)
  {
    Dimension size = getInnerSize();
    GeometryManager gm = _getGeometryManager();

    // A first item that was requested while the canvas still had no size is applied here, once the
    // canvas has a length in the scroll direction.
    if (_firstItem != -1)
    {
      if ((_isHorizontal() && canvasSize.width != 0)
          || (!_isHorizontal() && canvasSize.height != 0))
      {
        int pos = -(gm.getItemPosition(_firstItem));

        if (_isHorizontal())
          setCanvasOrigin(pos, getCanvasOriginY());
        else
          setCanvasOrigin(getCanvasOriginX(), pos);

        _firstItem = -1;
      }
    }
    else
    {
      // When every item fits in the view, the origin is reset so that the first visible item sits
      // at the start and nothing stays scrolled off.
      if ((_isHorizontal() && size.width >= canvasSize.width && canvasSize.width != 0)
          || (!_isHorizontal() && size.height >= canvasSize.height && canvasSize.height != 0))
      {
        int pos;
        int firstItem = getNextVisibleItem(-1);

        if (firstItem != -1)
        {
          pos = -(gm.getItemPosition(firstItem));

          if (_isHorizontal())
            setCanvasOrigin(pos, getCanvasOriginY());
          else
            setCanvasOrigin(getCanvasOriginX(), pos);
        }
      }
    }
  }

  private void _checkScroller(AutoScroller scroller, MouseEvent event)
  {
    int mouse;
    int bounds;
    GeometryManager gm = _getGeometryManager();

    if (_isHorizontal())
    {
      mouse = event.getX();
      bounds = getInnerSize().width;
    }
    else
    {
      mouse = event.getY();
      bounds = getInnerSize().height;
    }

    // The auto-scroll zone is half an average item wide at each end. A total of 1000 over 10 items
    // gives a cutoff of 50. Callers only get here with a non-empty model, so the division is by a
    // positive count.
    int cutoff = gm.getTotalSize() / getItemCount() / 2;

    // Near the start edge scroll back, near the end edge scroll forward, otherwise stop
    // auto-scrolling.
    if (mouse < cutoff)
      scroller.schedule(this, true);
    else if (mouse > bounds - cutoff)
      scroller.schedule(this, false);
    else
      scroller.cancel();
  }

  private int _convertVisibleIndexToIndex(int visibleIndex)
  {
    GeometryManager gm = _getGeometryManager();

    // Fast path: with no hidden items, visible and model counts agree and the value is returned as
    // is.
    if (gm.getVisibleItemCount() == getItemCount())
      return visibleIndex;

    int cnt = 0;
    int i = 0;

    // Walk visible positions until visibleIndex + 1 shown items have been counted; i then ends one
    // past the wanted position. Hidden items are skipped in the count: with position 1 hidden,
    // visibleIndex 2 yields 3.
    while (cnt < visibleIndex + 1)
    {
      if (gm.isItemVisible(gm.visibleIndexToIndex(i)))
        cnt++;
      i++;
    }

    i = i - 1;
    return i;
  }

  private Appearance _createAppearance()
  {
    return (Appearance) UIManager.get("Header.DefaultAppearance");
  }

  private void _drawFeedback(Graphics g)
  {
    if (_redrawInfo == -1)
      return;

    Dimension size = getInnerSize();
    g.setColor(Color.black);

    if (_isHorizontal())
      g.fillRect(_redrawInfo, 0, _TARGET - 1, size.height);
    else
      g.fillRect(0, _redrawInfo, size.width, _TARGET - 1);
  }

  private void _drawOutline(Graphics g)
  {
    if (_outlinePosition == -1)
      return;

    int item = _mouseItem;

    if (item == -1)
      return;

    Dimension size = getInnerSize();
    GeometryManager gm = _getGeometryManager();
    int itemSize = gm.getItemSize(item);

    g.setColor(Color.black);

    // The outline follows the mouse, keeping the grab offset, and is inset 2 pixels on each side
    // of the item.
    if (_isHorizontal())
      g.drawRect(_outlinePosition
                 - _outlineOffset + 2, 2, itemSize - 5, size.height - 5);
    else
      g.drawRect(2, _outlinePosition
                 - _outlineOffset + 2, size.width - 5, itemSize - 5);
  }

  private void _finishHorizontalHeader(Graphics g, PaintContext context,
                                       Dimension size)
  {
    Shape oldClip = g.getClip();
    Dimension canvasSize = getCanvasSize();
    int cx = canvasSize.width;
    int cy = size.height;

    // reading direction 1 is left-to-right
    boolean isLTR = getActualReadingDirection() == 1;

    // The canvas is shorter than the view. The gap sits after the items left-to-right and before
    // them right-to-left.
    if (cx < size.width)
    {
      // paint the extra
      g.setClip(oldClip);
      int x = isLTR ? cx : cx - size.width;
      g.clipRect(x, 0, size.width - cx, cy);
      paintExtraCanvas(g, context, x, 0, size.width - cx, cy);
    }
    else
    {
      Point p = getCanvasOrigin();
      int pos = canvasSize.width + p.x;

      // diff > 0 means the canvas is scrolled so its end lies inside the view, leaving a strip
      // that needs the extra-canvas fill.
      int diff = size.width - pos;

      if (diff > 0)
      {
        int x = isLTR ? cx : 0;
        g.setClip(oldClip);
        g.clipRect(x, 0, diff, cy);
        paintExtraCanvas(g, context, x, 0, diff, cy);
      }
    }

    g.setClip(oldClip);
  }

  private void _finishVerticalHeader(Graphics g, PaintContext context,
                                     Dimension size)
  {
    Shape oldClip = g.getClip();
    Dimension canvasSize = getCanvasSize();
    int cy = canvasSize.height;

    if (cy < size.height)
    {
      // paint the extra
      g.setClip(oldClip);
      g.clipRect(0, cy, size.width, size.height - cy);
      paintExtraCanvas(g, context, 0, cy, size.width, size.height - cy);
    }
    else
    {
      Point p = getCanvasOrigin();
      int pos = canvasSize.height + p.y;

      int diff = size.height - pos;

      if (diff > 0)
      {
        g.setClip(oldClip);
        g.clipRect(0, cy, canvasSize.width, diff);
        paintExtraCanvas(g, context, 0, cy, canvasSize.width, diff);
      }
    }

    g.setClip(oldClip);
  }

  void _fireActiveEvent(int from, int to)
  {
    // send property change
    AccessibleContext ac = accessibleContext;

    if (ac != null)
      ac.firePropertyChange(AccessibleContext.ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY,
                            ac.getAccessibleChild(from), ac.getAccessibleChild(to));
  }

  private Appearance _getAppearance()
  {
    if (_appearanceObject == null)
      _appearanceObject = _createAppearance();

    return _appearanceObject;
  }

  private int _getDefaultItemSize()
  {
    Font font = getFont();

    if (font == null)
      return -1;

    FontMetrics fm = getFontMetrics(font);

    if (fm == null)
      return -1;

    // Default size: five "e" widths across, or the font height plus 2 pixels padding on each side
    // down.
    return _isHorizontal() ? fm.stringWidth("eeeee")
                           : (fm.getHeight() + (2 * 2));
  }

  private GeometryListener _getGeometryChangeListener()
  {
    if (_geometryChangeListener == null)
      _geometryChangeListener = new GeometryChangeListener();

    return _geometryChangeListener;
  }

  /**
   * Returns the geometry manager in effect for the header.
   */
  private GeometryManager _getGeometryManager()
  {
    if (_gm == null)
    {
      // Created lazily on first use, so any method touching geometry installs a default manager.
      GeneralGeometryManager genGM = new GeneralGeometryManager();
      int defSize = _getDefaultItemSize();

      // Without a font the default size is left unset, and addNotify fills it in once a font is
      // available.
      if (defSize != -1)
        genGM.setDefaultItemSize(defSize);

      setGeometryManager(genGM);
    }

    return _gm;
  }

  Appearance _getItemAppearance(int item)
  {
    if (_itemGraphics != null)
    {
      Object obj = _itemGraphics.getData(item);

      if (obj != null)
        return (Appearance) obj;
    }

    return _getAppearance();
  }

  private int _getLastItemOnScreen()
  {
    Point canvasOrig = getCanvasOrigin();
    Dimension innerSize = getInnerSize();
    GeometryManager gm = _getGeometryManager();

    return _isHorizontal() ?
           (gm.getItemAt(-(canvasOrig.x) + innerSize.width)) :
           (gm.getItemAt(-(canvasOrig.y) + innerSize.height));
  }

  private SelectionListener _getSelectionListener()
  {
    if (_selectionListener == null)
      _selectionListener = new SelectionListener();

    return _selectionListener;
  }

  /**
   * Handles all "[Mouse] Click" events.
   */
  private void _handleMouseClicked(MouseEvent event)
  {
    // Events reach the item handler with coordinates relative to the item's start and are
    // translated back afterwards, so later listeners see the original point.
    Point pnt = convertOuterToCanvas(event.getX(), event.getY());
    GeometryManager gm = _getGeometryManager();
    int item = gm.getItemAt(_isHorizontal() ? pnt.x : pnt.y);

    if (item != -1)
    {
      if (_isHorizontal())
      {
        int orig = -(gm.getItemPosition(item));
        event.translatePoint(orig, 0);
        getItemInputHandler().mouseClicked(event, this, item);
        event.translatePoint(-orig, 0);
      }
      else
      {
        int orig = -(gm.getItemPosition(item));
        event.translatePoint(0, orig);
        getItemInputHandler().mouseClicked(event, this, item);
        event.translatePoint(0, -orig);
      }
    }
  }

  /**
   * Handles all "Mouse Drag" events.
   */
  private void _handleMouseDragged(MouseEvent event)
  {
    if (_mouseItem == -1)
      return;

    GeometryManager gm = _getGeometryManager();

    Point pnt = convertOuterToCanvas(event.getX(), event.getY());
    int coord = _isHorizontal() ? pnt.x : pnt.y;
    int mouse = Mover.getMover().getPoint();

    // Once the mouse leaves a band of _TARGET - 2 pixels around the press point, the pending
    // delayed move start is cancelled. The scheduled move only begins if the mouse is held roughly
    // still.
    if ((coord < mouse - _TARGET + 2)
        || (coord > mouse + _TARGET - 2))
      Mover.getMover().cancel(this);

    // the item currently under the mouse
    int movingItem = getItemAt(event.getX(), event.getY());

    boolean leftButton = SwingUtilities.isLeftMouseButton(event);

    if (_state == _RESIZE)
    {
      _resizeItemByMouse(event);
    }
    else if (_state == _MOVE)
    {
      int drawPos;

      if (movingItem != -1)
      {
        drawPos = gm.getItemPosition(movingItem);

        // When dragging toward later items the drop marker goes after the target item, otherwise
        // before it, matching where setItemVisibleIndex will put the dragged item.
        if (gm.getItemVisibleIndex(movingItem) >
            gm.getItemVisibleIndex(_mouseItem))
          drawPos += gm.getItemSize(movingItem);
      }
      else
      {
        // Past the last item the marker sits one pixel after the end of the last visible item.
        int last = getPreviousVisibleItem(getItemCount());
        drawPos = gm.getItemPosition(last)
                  + gm.getItemSize(last) + 1;
      }

      if (_redrawInfo != drawPos)
      {
        _redrawInfo = drawPos;
      }

      _outlinePosition = coord;
      paintImmediateInterior();
      _checkScroller(AutoScroller.getAutoScroller(), event);
    }
    else
    {
      if (leftButton)
      {
        // the pressed item stays armed only while the mouse is over it
        int newArmed = ((movingItem == _mouseItem)
                        & contains(event.getX(), event.getY())) ? _mouseItem : -1;
        setArmedItem(newArmed);
      }
    }

    if (_isHorizontal())
    {
      int orig = -(gm.getItemPosition(_mouseItem));
      event.translatePoint(orig, 0);
      getItemInputHandler().mouseDragged(event, this, _mouseItem);
      event.translatePoint(-orig, 0);
    }
    else
    {
      int orig = -(gm.getItemPosition(_mouseItem));
      event.translatePoint(0, orig);
      getItemInputHandler().mouseDragged(event, this, _mouseItem);
      event.translatePoint(0, -orig);
    }

    // if regular drag, extend selection
    if (_state == _NONE)
    {
      if (movingItem == -1
          || event.isConsumed())
        return;

      // A plain drag replaces the selection with the range from the pressed item. Drags with
      // modifier keys leave the selection as it is.
      if (!event.isControlDown()
          && !event.isShiftDown()
          && !event.isMetaDown())
      {
        // now change the selection
        HeaderSelectionManager hsm = getHeaderSelectionManager();
        try
        {
          hsm.setSelection(_newModelRangeSelection(_mouseItem, movingItem), movingItem);
        }
        catch (PropertyVetoException ex)
        {
          // ignore
        }
        // Auto-scroll for selection only runs while something is selected, so a vetoed or empty
        // selection does not scroll the view.
        if (!hsm.getSelection().isEmpty())
          _checkScroller(SelectionAutoScroller.getSelectionAutoScroller(), event);
      }
    }
  }

  /**
   * Handles the mouse entering the header.
   */
  private void _handleMouseEntered(MouseEvent event)
  {
    GeometryManager gm = _getGeometryManager();

    _moveItem = getItemAt(event.getX(), event.getY());

    if (_moveItem == -1)
      return;

    if (_isHorizontal())
    {
      int pos = -(gm.getItemPosition(_moveItem));
      event.translatePoint(pos, 0);
      getItemInputHandler().mouseEntered(event, this, _moveItem);
      event.translatePoint(-pos, 0);
    }
    else
    {
      int pos = -(gm.getItemPosition(_moveItem));
      event.translatePoint(0, pos);
      getItemInputHandler().mouseEntered(event, this, _moveItem);
      event.translatePoint(0, -pos);
    }
  }

  /**
   * Handles the mouse exiting the header.
   */
  private void _handleMouseExited(MouseEvent event)
  {
    GeometryManager gm = _getGeometryManager();

    resetCursor();

    if (_moveItem == -1)
      return;

    if (_isHorizontal())
    {
      int pos = -(gm.getItemPosition(_moveItem));
      event.translatePoint(pos, 0);
      getItemInputHandler().mouseExited(event, this, _moveItem);
      event.translatePoint(-pos, 0);
    }
    else
    {
      int pos = -(gm.getItemPosition(_moveItem));
      event.translatePoint(0, pos);
      getItemInputHandler().mouseExited(event, this, _moveItem);
      event.translatePoint(0, -pos);
    }
  }

  /**
   * Handles mouse moves over the header, telling items when the mouse
   * enters, leaves or moves over them.
   */
  private void _handleMouseMoved(MouseEvent event)
  {
    // Find out which item is under the coordinates of the event.
    Point p = convertOuterToCanvas(event.getX(), event.getY());
    GeometryManager gm = _getGeometryManager();
    int coord = _isHorizontal() ? p.x : p.y;
    int newMoveItem = gm.getItemAt(coord);
    HeaderItemInputHandler ih = getItemInputHandler();

    // see if different than moveItem
    if (newMoveItem != _moveItem)
    {
      // moved from one item to another, if it was in the world, tell it
      // the mouse has left it
      if (_moveItem != -1)
      {
        // Synthetic exit and enter events use coordinates relative to each item, as the real
        // events do.
        Point origin;
        if (_isHorizontal())
          origin = new Point(p.x - gm.getItemPosition(_moveItem), p.y);
        else
          origin = new Point(p.x, p.y - gm.getItemPosition(_moveItem));

        ih.mouseExited(new MouseEvent(this, MouseEvent.MOUSE_EXITED,
                                      event.getWhen(), event.getModifiers(),
                                      origin.x, origin.y, event.getClickCount(),
                                      event.isPopupTrigger()), this, _moveItem);
      }

      // it has entered a new item, if the item exists, tell it the mouse
      // has entered it
      if (newMoveItem != -1)
      {
        Point origin;
        if (_isHorizontal())
          origin = new Point(p.x - gm.getItemPosition(newMoveItem), p.y);
        else
          origin = new Point(p.x, p.y - gm.getItemPosition(newMoveItem));

        ih.mouseEntered(new MouseEvent(this, MouseEvent.MOUSE_ENTERED,
                                       event.getWhen(), event.getModifiers(),
                                       origin.x, origin.y, event.getClickCount(),
                                       event.isPopupTrigger()), this, newMoveItem);
      }

      _moveItem = newMoveItem;
    }

    // have the input handler process this change.
    if (_moveItem != -1)
    {
      if (_isHorizontal())
      {
        int pos = -(gm.getItemPosition(_moveItem));
        event.translatePoint(pos, 0);
        ih.mouseMoved(event, this, _moveItem);
        event.translatePoint(-pos, 0);
      }
      else
      {
        int pos = -(gm.getItemPosition(_moveItem));
        event.translatePoint(0, pos);
        ih.mouseMoved(event, this, _moveItem);
        event.translatePoint(0, -pos);
      }
    }

    // check to see if the cursor over the border for resize
    if (isResizing(_moveItem, coord) != -1)
      setResizeCursor();
    else
      resetCursor();
  }

  /**
   * Handles mouse press events.
   */
  private void _handleMousePressed(MouseEvent event)
  {
    requestFocus();
    Point pnt = convertOuterToCanvas(event.getX(), event.getY());
    int coord = _isHorizontal() ? pnt.x : pnt.y;
    GeometryManager gm = _getGeometryManager();
    _mouseItem = gm.getItemAt(coord);
    if (_mouseItem == -1)
      return;
    boolean leftButton = SwingUtilities.isLeftMouseButton(event);
    int resizeItem = isResizing(_mouseItem, coord);

    if (leftButton && resizeItem != -1)
    {
      // A press on a resize border resizes the neighbouring item that owns the border, not the
      // item clicked.
      _mouseItem = resizeItem;

      // listeners may cancel the resize
      if (!fireCancelableEvent(2005, _mouseItem))
      {
        _state = _RESIZE;
        gm.setResizing(true);
        setResizeCursor();
      }
      else
      {
        _state = _CANCEL;
        resetCursor();
      }
      return;
    }

    if (_isHorizontal())
    {
      int offset = -(gm.getItemPosition(_mouseItem));
      event.translatePoint(offset, 0);
      // Focus moves to the pressed item before the item input handler sees the press.
      setFocusItem(_mouseItem);
      getItemInputHandler().mousePressed(event, this, _mouseItem);
      event.translatePoint(-offset, 0);
    }
    else
    {
      int offset = -(gm.getItemPosition(_mouseItem));
      event.translatePoint(0, offset);
      setFocusItem(_mouseItem);
      getItemInputHandler().mousePressed(event, this, _mouseItem);
      event.translatePoint(0, -offset);
    }

    // if we got this far, start tracking the selection
    if (event.isConsumed() || !leftButton)
    {
      resetCursor();
    }
    else
    {
      setArmedItem(_mouseItem);
      // Moving is not started at once: the mover is scheduled and only begins if the mouse stays
      // near this coordinate.
      Mover.getMover().schedule(this, _mouseItem, coord);

      try
      {
        // Freeze repaints so that a selection change made of several steps repaints once at the
        // end.
        freezeRepaints();

        HeaderSelectionManager hsm = getHeaderSelectionManager();

        if (event.isShiftDown()) // Shift Selection
        {
          // If no anchor point, never had a selection.
          if (getAnchorItem() == -1)
            setAnchorItem(_mouseItem);

          OneDSelection sel = _newModelRangeSelection(_mouseItem, getAnchorItem());
          if (event.isControlDown()) // Add the new selection to old?
            hsm.addSelection(sel);
          else
            hsm.setSelection(sel, -1);
        }
        else
        {
          OneDSelection sel = new OneDSelection(_mouseItem);
          // Ctrl toggles the clicked item's membership; without Ctrl the selection is replaced.
          if (!event.isControlDown()) // replaces the selection
            hsm.setSelection(sel, -1);
          else if (!hsm.getSelection().contains(_mouseItem))
            hsm.addSelection(sel);
          else
            hsm.removeSelection(sel);

          // A plain or ctrl click moves the anchor; shift-click keeps it so repeated shift-clicks
          // extend from the same place.
          setAnchorItem(_mouseItem);
        }
      }
      catch (PropertyVetoException ex)
      {
        // ignore
      }
      finally
      {
        unfreezeRepaints();
      }
    }
  }

  private void _handleMouseReleased(MouseEvent event)
  {
    GeometryManager gm = _getGeometryManager();
    Mover.getMover().cancel(this);
    // The drop marker is cleared before the move is applied, so the repaint shows the new layout
    // without it.
    _resetFeedback();

    Point pnt = convertOuterToCanvas(event.getX(), event.getY());
    int coord = _isHorizontal() ? pnt.x : pnt.y;

    if (_state == _RESIZE)
    {
      gm.setResizing(false);
      _resizeItemByMouse(event);
      // Event 2006 tells listeners the resize is finished.
      fireEvent(2006, _mouseItem);
    }
    else if (_state == _MOVE)
    {
      int item = gm.getItemAt(coord);
      int index;

      if (item == -1)
        index = coord < 0 ? 0 : getItemCount() - 1;
      else
        index = gm.getItemVisibleIndex(item);

      // Moving is done by changing the item's visible index; the model order is never changed.
      gm.setItemVisibleIndex(_mouseItem, index);
      // Event 2008 tells listeners the move is finished.
      fireEvent(2008, _mouseItem);
    }

    if (_mouseItem != -1)
    {
      if (_isHorizontal())
      {
        int offset = -(gm.getItemPosition(_mouseItem));
        event.translatePoint(offset, 0);
        getItemInputHandler().mouseReleased(event, this, _mouseItem);
        event.translatePoint(-offset, 0);
      }
      else
      {
        int offset = -(gm.getItemPosition(_mouseItem));
        event.translatePoint(0, offset);
        getItemInputHandler().mouseReleased(event, this, _mouseItem);
        event.translatePoint(0, -offset);
      }

      // The armed item and the pressed item are cleared only after the handler has seen the
      // release with the item's coordinates.
      setArmedItem(-1);
      _mouseItem = -1;
    }

    _state = _NONE;
    resetCursor();
  }

  boolean _isHorizontal()
  {
    return (getOrientation() == SwingConstants.HORIZONTAL);
  }

  private boolean _isItemCompletelyOnScreen(int item)
  {
    Point origin = getCanvasOrigin();
    Dimension size = getInnerSize();
    GeometryManager gm = _getGeometryManager();
    int itemPos = gm.getItemPosition(item);
    int itemSize = gm.getItemSize(item);

    origin.x = -origin.x;
    origin.y = -origin.y;

    // An item larger than the view counts as completely shown once its start is on screen, so
    // scrolling to it does not loop.
    if (_isHorizontal())
      return (itemPos >= origin.x &&
              (itemPos + itemSize < origin.x + size.width
               || itemSize > size.width));
    else
      return (itemPos >= origin.y &&
              (itemPos + itemSize < origin.y + size.height
               || itemSize > size.height));
  }

  /**
   * The range is taken in visible order between the two items, whichever comes first, and then
   * mapped back to model ranges. Moved items therefore select what the user sees between them, not
   * what lies between their model indices.
   */
  private OneDSelection _newModelRangeSelection(int firstItem, int lastItem)
  {
    // select the model indices of all items visually between the two items
    GeometryManager gm = getGeometryManager();
    int low = gm.getItemVisibleIndex(firstItem);
    int high = gm.getItemVisibleIndex(lastItem);

    // The two ends may be given in either order; they are swapped so that low <= high.
    if (high < low)
    {
      int temp = high;
      high = low;
      low = temp;
    }

    Range[] ranges = { new Range(low, high) };

    return new OneDSelection(gm.visibleRangesToRanges(ranges));
  }

  private void _paintHeader(Graphics g, PaintContext context)
  {
    // An empty model paints only the background area.
    if (getItemCount() == 0)
    {
      Dimension size = getInnerSize();
      paintExtraCanvas(g, context, 0, 0, size.width, size.height);
      return;
    }
    if (_isHorizontal())
      _paintHorizontalHeader(g, context);
    else
      _paintVerticalHeader(g, context);

    // Focus, drop marker and drag outline are drawn last, over the items.
    paintFocusItem(context, g);
    _drawFeedback(g);
    _drawOutline(g);
  }

  private void _paintHorizontalHeader(Graphics g, PaintContext context)
  {
    GeometryManager gm = _getGeometryManager();

    Rectangle rect = g.getClipBounds();

    // A clip starting left of the canvas is cut to 0, since negative positions hold no items.
    if (rect.x < 0)
    {
      // up the width
      rect.width = rect.width + rect.x;
      rect.x = 0;
    }

    int firstItem = gm.getItemAt(rect.x);

    // The clip starts past every item, so only the area after the items is painted.
    if (firstItem == -1)
    {
      _finishHorizontalHeader(g, context, getInnerSize());
      return;
    }
    int start = gm.getItemVisibleIndex(firstItem);

    int lastItem = gm.getItemAt(rect.x + rect.width);

    // A clip that ends beyond the last item paints up to the last visible item.
    if (lastItem == -1)
    {
      // use as last item the prev visible item before null index
      lastItem = getPreviousVisibleItem(getItemCount());
    }

    int end = gm.getItemVisibleIndex(lastItem);

    // ok, so we will be repainting between 'start'
    // and 'end'
    Point p;

    // Printing paints from the canvas origin 0,0 instead of the scrolled origin.
    if (g instanceof PrintGraphics)
      p = new Point(0, 0);
    else
      p = getCanvasOrigin();

    Dimension isize = getInnerSize();
    Shape oldClip = g.getClip();
    int clipRight = rect.x + rect.width;
    ItemPaintContext pc = new ItemPaintContext(context, 0);
    BorderPainter headerPainter =
      getHeaderItemBorderPainter();
    Painter firstPainter = getFirstItemBorderPainter();
    Painter lastPainter = getLastItemBorderPainter();
    ImmInsets borderInsets = headerPainter.getInsets(context);

    int firstItemOnScreen = getFirstItemOnScreen();
    int lastItemOnScreen = _getLastItemOnScreen();
    int end_item_index = getItemCount();

    // Paint in visible order; out of range or hidden entries are skipped.
    for (int j = start; j <= end; j++)
    {
      int jj = gm.visibleIndexToIndex(j);

      if (jj < 0 || jj >= end_item_index
          ||
          !gm.isItemVisible(jj))
        continue;


      Painter borderP;

      // The first and last items on screen get their own border painters so the header's ends can
      // be drawn differently.
      if (jj == firstItemOnScreen)
        borderP = firstPainter;
      else if (jj == lastItemOnScreen)
        borderP = lastPainter;
      else
        borderP = headerPainter;

      int ptop = gm.getItemPosition(jj);
      int pwidth = gm.getItemSize(jj);

      // Reset to the full clip before narrowing to this item, so one item's clip does not shrink
      // the next.
      g.setClip(oldClip);


      g.clipRect(ptop, 0, pwidth,
                 isize.height);


      pc.setItem(jj);
      Painter painter = getPainter(jj);
      {
        g.setColor(pc.getPaintBackground());
        g.fillRect(ptop, 0, pwidth, isize.height);
        borderP.paint(pc, g, ptop, 0,
                      pwidth,
                      isize.height);

        g.setColor(pc.getPaintForeground());
        g.setFont(pc.getPaintFont());

        ImmInsets ins = pc.getAppearance().getInsets();

        // The content painter gets the item rectangle minus border insets and appearance insets.
        painter.paint(pc, g, ptop + (borderInsets.left + ins.left),
                      (borderInsets.top + ins.top),
                      pwidth
                      - (borderInsets.left + borderInsets.right)
                      - (ins.left + ins.right),
                      isize.height
                      - (borderInsets.top + borderInsets.bottom)
                      - (ins.top + ins.bottom));
      }
    }


    // Restore the clip so the extra-canvas fill and feedback are not clipped to the last item.
    g.setClip(oldClip);

    _finishHorizontalHeader(g, context, isize);
  }

  private void _paintRanges(Range[] ranges)
  {
    if (ranges == null)
      return;

    GeometryManager gm = getGeometryManager();

    // convert model ranges to vis ranges
    Range[] vranges = gm.rangesToVisibleRanges(ranges);

    // now use the ranges to paint the selection
    int count = vranges.length;

    for (int i = 0; i < count; i++)
    {
      // Ranges are visible positions; each maps back to a model item to paint.
      for (int l = vranges[i].getLowerLimit();
           l <= vranges[i].getUpperLimit(); l++)
        paintItem(gm.visibleIndexToIndex(l));
    }
  }

  private void _paintSelections(OneDSelection oldSel,
                                OneDSelection newSel)
  {
    // repaint every item in either the old or the new selection
    _paintRanges(oldSel.add(newSel).getRanges());
  }

  private void _paintVerticalHeader(Graphics g, PaintContext context)
  {
    GeometryManager gm = _getGeometryManager();

    Rectangle rect = g.getClipBounds();

    if (rect.y < 0)
    {
      // up the height
      rect.height = rect.height + rect.y;
      rect.y = 0;
    }

    int firstItem = gm.getItemAt(rect.y);

    if (firstItem == -1)
    {
      _finishVerticalHeader(g, context, getInnerSize());
      return;
    }
    int start = gm.getItemVisibleIndex(firstItem);

    int lastItem = gm.getItemAt(rect.y + rect.height);

    if (lastItem == -1)
    {
      // use as last item the prev visible item before null index
      lastItem = getPreviousVisibleItem(getItemCount());
    }

    int end = gm.getItemVisibleIndex(lastItem);

    // ok, so we will be repainting between 'start'
    // and 'end'
    Point p;

    if (g instanceof PrintGraphics)
      p = new Point(0, 0);
    else
      p = getCanvasOrigin();

    Dimension isize = getInnerSize();
    Shape oldClip = g.getClip();
    int clipRight = rect.y + rect.height;
    Object myData = null;
    ItemPaintContext pc = new ItemPaintContext(context, 0);
    BorderPainter headerPainter =
      getHeaderItemBorderPainter();
    Painter firstPainter = getFirstItemBorderPainter();
    Painter lastPainter = getLastItemBorderPainter();
    ImmInsets borderInsets = headerPainter.getInsets(context);

    int firstItemOnScreen = getFirstItemOnScreen();
    int lastItemOnScreen = _getLastItemOnScreen();
    int end_item_index = getItemCount();

    for (int j = start; j <= end; j++)
    {
      int jj = gm.visibleIndexToIndex(j);

      if (jj < 0 || jj >= end_item_index
          ||
          !gm.isItemVisible(jj))
        continue;


      Painter borderP;

      if (jj == firstItemOnScreen)
        borderP = firstPainter;
      else if (jj == lastItemOnScreen)
        borderP = lastPainter;
      else
        borderP = headerPainter;

      int ptop = gm.getItemPosition(jj);
      int pwidth = gm.getItemSize(jj);

      myData = _ds.getData(jj);

      g.setClip(oldClip);


      g.clipRect(0, ptop, isize.width, pwidth);


      pc.setItem(jj);
      Painter painter = getPainter(jj);
      {
        g.setColor(pc.getPaintBackground());
        g.fillRect(0, ptop, isize.width, pwidth);

        borderP.paint(pc, g, 0, ptop,
                      isize.width, pwidth);

        g.setColor(pc.getPaintForeground());
        g.setFont(pc.getPaintFont());


        ImmInsets ins = pc.getAppearance().getInsets();

        painter.paint(pc, g, (borderInsets.left + ins.left),
                      ptop + (borderInsets.top + ins.top),
                      isize.width - borderInsets.left - borderInsets.right
                      - (ins.left + ins.right),
                      pwidth - borderInsets.top - borderInsets.bottom
                      - (ins.top + ins.bottom));
      }
    }

    g.setClip(oldClip);

    _finishVerticalHeader(g, context, isize);
  }

  // Ctrl+Alt+arrow moves the focus item, Alt+arrow resizes it
  private void _registerKeyboardActions()
  {
    // Key bindings depend on the orientation at construction time; dispose removes the same set.
    _keyboardListener = new KeyboardActionListener();

    if (_isHorizontal())
    {
      KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
      // Ctrl+Alt+arrow moves, Alt+arrow resizes, only while this header has focus.
      registerKeyboardAction(_keyboardListener, _MOVE_LEFT, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _MOVE_RIGHT, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _RESIZE_LEFT, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _RESIZE_RIGHT, ks, WHEN_FOCUSED);
    }
    else
    {
      KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _MOVE_UP, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _MOVE_DOWN, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _RESIZE_UP, ks, WHEN_FOCUSED);

      ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK);
      registerKeyboardAction(_keyboardListener, _RESIZE_DOWN, ks, WHEN_FOCUSED);
    }
  }

  private void _repaintIfNeeded(int item)
  {
    BorderPainter bp = getHeaderItemBorderPainter();
    PaintContext ct = new ItemPaintContext(getPaintContext(), item);
    int flags = bp.getRepaintFlags(ct);

    // Bit 2 of the repaint flags means the border painter draws the armed state differently, so
    // only then does arming or disarming need a repaint of the item.
    if ((flags & 2) != 0)
      paintItem(item);
  }

  private void _resetFeedback()
  {
    if (_redrawInfo != -1)
      repaint();

    _redrawInfo = -1;
    _outlineOffset = -1;
    _outlinePosition = -1;
  }

  private void _resizeItemByMouse(MouseEvent event)
  {
    int item = _mouseItem;
    GeometryManager gm = _getGeometryManager();
    Point pnt = convertOuterToCanvas(event.getX(), event.getY());
    int coord = _isHorizontal() ? pnt.x : pnt.y;
    Dimension size = getInnerSize();
    int totalSize = _isHorizontal() ? size.width : size.height;

    int pos = gm.getItemPosition(item);
    int len = gm.getItemSize(item);
    int newLen;

    // reading direction 2 is right-to-left
    if (_isHorizontal() && (getActualReadingDirection() == 2))
    {
      // Right-to-left: the resize edge is the item's left side, so the new length is measured back
      // from its right end. Past the right end the length collapses to 2.
      if (coord > pos + len)
        newLen = 2;
      else
        newLen = (len + pos) - coord;
    }
    else if (coord < pos)
    {
      // Dragging before the item's start gives a minimum length of 2 instead of a negative size.
      newLen = 2;
    }
    else
    {
      newLen = coord - pos;
    }

    // When scrolling by item, a resize may not grow an item beyond the view unless it was already
    // larger or is the only visible item; otherwise by-item scrolling could never show it whole.
    if (getScrollByItem() && newLen > totalSize && len <= totalSize
        && gm.getVisibleItemCount() > 1)
    {
      newLen = totalSize;
    }

    gm.setItemSize(item, newLen);
  }

  private void _unregisterKeyboardActions()
  {
    if (_isHorizontal())
    {
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    }
    else
    {
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
      unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    }
  }

  /**
   * Adds a move listener to the header.
   */
  public synchronized void addMoveListener(HeaderMoveListener l)
  {
    if (_moveListeners == null)
      _moveListeners = new ListenerManager();

    _moveListeners.addListener(l);
  }

  public void addNotify()
  {
    super.addNotify();

    GeometryManager gm = _getGeometryManager();

    // A nonzero default means one was already set, by this code or by the caller, and is kept.
    if (gm.getDefaultItemSize() != 0)
      return;

    int defSize = _getDefaultItemSize();

    if (defSize != -1)
      gm.setDefaultItemSize(defSize);
  }

  /**
   * Adds a resize listener to the header.
   */
  public synchronized void addResizeListener(HeaderResizeListener l)
  {
    if (_resizeListeners == null)
      _resizeListeners = new ListenerManager();

    _resizeListeners.addListener(l);
  }

  /**
   * Allows for easy subclassing.
   * @see AccessibleHeader
   */
  protected AccessibleHeader createAccessibleHeader()
  {
    return new AccessibleHeader();
  }

  /**
   * Creates a MultiLineToolTip
   */
  public JToolTip createToolTip()
  {
    return new MultiLineToolTip();
  }

  /**
   * Deselects all items in the header.
   */
  public void deselectAll() throws PropertyVetoException
  {
    setSelection(OneDSelection.getEmptySelection());
  }

  /**
   * Disposes the header.
   */
  public void dispose()
  {
    _outlinePosition = -1;
    _outlineOffset = -1;
    _firstItem = -1;
    _mouseItem = -1;
    _moveItem = -1;
    _anchorItem = -1;
    _armedItem = -1;
    _focusItem = -1;

    setToolTipManager(null);

    _defaultPainter = null;
    _borderPainter = null;
    _firstBorderPainter = null;
    _lastBorderPainter = null;
    _inputHandler = null;
    _appearanceObject = null;

    if (_itemGraphics != null)
    {
      if (_itemGraphics.getItemCount() != 0)
        _itemGraphics.removeItems(0, _itemGraphics.getItemCount());
    }

    _itemGraphics = null;

    if (_painters != null)
    {
      if (_painters.getItemCount() != 0)
        _painters.removeItems(0, _painters.getItemCount());
    }

    _painters = null;

    if (_notmovable != null)
    {
      if (_notmovable.getItemCount() != 0)
        _notmovable.removeItems(0, _notmovable.getItemCount());
    }

    _notmovable = null;

    _resizeListeners = null;
    _moveListeners = null;

    _keyHandler = null;

    // dispose requires a geometry manager to exist; after it the header cannot be used again,
    // since the model is null.
    _gm.removeGeometryListener(_geometryChangeListener);

    _geometryChangeListener = null;
    _gm = null;

    if (_headerSelection != null)
    {
      _headerSelection.removeVetoableChangeListener(_selectionListener);
      _headerSelection.removePropertyChangeListener(_selectionListener);
    }
    _headerSelection = null;
    _selectionListener = null;

    // The model listener is removed before the model reference is cleared.
    _ds.removeModelListener(_dsListener);
    _dsListener = null;
    _ds = null;

    _unregisterKeyboardActions();

    setUI(null);
  }

  /**
   * Fires a cancelable HeaderValidateEvent event.
   * @return A flag indicating if the event was cancelled.
   */
  public final boolean fireCancelableEvent(int id, int item)
  {
    HeaderValidateEvent event = new HeaderValidateEvent(this, id, item);
    // Listeners set the cancelled flag while processing; it is read after dispatch.
    processEvent(event);
    return event.isCancelled();
  }

  /**
   * Fires a non-cancelable HeaderEvent event.
   */
  public final void fireEvent(int id, int item)
  {
    processEvent(new HeaderEvent(this, id, item));
  }

  /**
   * Fires the property change for the given property name.
   */
  protected void firePropertyChange(String propName, Object old, Object newVal)
  {
    super.firePropertyChange(propName, old, newVal);
  }

  /**
   * Fires a vetoable change event.
   */
  protected void fireVetoableChange(String propName,
                                    Object old, Object newValue)
    throws PropertyVetoException
  {
    super.fireVetoableChange(propName, old, newValue);
  }

  /**
   * Returns the AccessibleContext associated with this Header.
   * @see javax.accessibility.Accessible
   */
  public final AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
      accessibleContext = createAccessibleHeader();

    return accessibleContext;
  }

  /**
   * Returns the Header's Accessible implementation.
   */
  public AccessibleHeader getAccessibleHeader()
  {
    return (AccessibleHeader) accessibleContext;
  }

  int getAnchorItem()
  {
    return _anchorItem;
  }

  /**
   * Returns the appearance properties for the header.
   */
  public Appearance getAppearance()
  {
    // Callers get a copy, so changing it does not affect the header until set back.
    return _getAppearance().copy();
  }

  /**
   * Get the selection state of the header items.
   * @return the index of the armed item, or -1 if no item is armed.
   */
  public int getArmedItem()
  {
    return _armedItem;
  }

  /**
   * Returns true if items in the header can be moved by the user.
   */
  public boolean getCanMoveItems()
  {
    return _canMove;
  }

  /**
   * Returns true if items in the header can be resized by the user.
   */
  public boolean getCanResizeItems()
  {
    return _canResize;
  }

  /**
   * Returns the bounding rectangle for the item.
   */
  protected Rectangle getCellBoundsForItem(int item)
  {
    Rectangle rc = new Rectangle();
    Dimension size = getInnerSize();

    if (_isHorizontal())
    {
      rc.x = getItemPosition(item);
      rc.y = 0;
      rc.width = getItemSize(item);
      rc.height = size.height;
    }
    else
    {
      rc.x = 0;
      rc.y = getItemPosition(item);
      rc.width = size.width;
      rc.height = getItemSize(item);
    }

    return rc;
  }

  /**
   * Returns the default size of item when created;
   */
  public final int getDefaultItemSize()
  {
    GeometryManager gm = _getGeometryManager();
    return gm.getDefaultItemSize();
  }

  /**
   * Returns the default painter for the header.
   * If none has been set,
   * a painter is retrieved from the look-and-feel manager.
   * @see #setDefaultPainter(Painter)
   */
  public Painter getDefaultPainter()
  {
    if (_defaultPainter == null)
      _defaultPainter = (Painter) UIManager.get("Header.DefaultHeaderPainter");

    return _defaultPainter;
  }

  public boolean getDrawRaised()
  {
    return _drawRaised;
  }

  public boolean getDrawSelected()
  {
    return _drawSelected;
  }

  /**
   * Gets the <code>BorderPainter</code> that
   * is used to paint the first header item
   * for the row or column.
   * If none has been set,
   * a painter is retrieved from the look-and-feel manager.
   */
  public BorderPainter getFirstItemBorderPainter()
  {
    if (_firstBorderPainter == null)
      _firstBorderPainter = getUI().getFirstItemBorderPainter(this);
    return _firstBorderPainter;
  }

  public int getFirstItemOnScreen()
  {
    GeometryManager gm = _getGeometryManager();

    // A pending first item, set before layout, counts as first on screen until it is applied.
    if (_firstItem != -1)
    {
      return _firstItem;
    }
    else
    {
      Point origin = getCanvasOrigin();

      if (_isHorizontal())
        return gm.getItemAt(-origin.x);
      else
        return gm.getItemAt(-origin.y);
    }
  }

  /**
   * Returns the index of the item that has the focus.
   * @return -1 means none has the focus
   * @see #setFocusItem
   */
  public int getFocusItem()
  {
    return _focusItem;
  }

  /**
   * Returns the geometry manager currently in use for the header.
   */
  public GeometryManager getGeometryManager()
  {
    GeometryManager gm = _getGeometryManager();

    // Return the manager that was passed to setGeometryManager, not the internal right-to-left
    // wrapper.
    if (gm instanceof ReversedGeometryManager)
      return ((ReversedGeometryManager) gm).getWrappedGeometryManager();

    return gm;
  }

  /**
   * From ScrollableComponent
   */
  protected int getHMaximum()
  {
    if (_isHorizontal())
    {
      if (!getScrollByItem())
        return super.getHMaximum();
      else
        return _getGeometryManager().getVisibleItemCount();
    }

    return 0;
  }

  /**
   * From ScrollableComponent
   */
  protected int getHOffsetOfValue(int value)
  {
    if (_isHorizontal())
    {
      if (!getScrollByItem())
      {
        return super.getHOffsetOfValue(value);
      }
      else
      {
        int itemIndex = _convertVisibleIndexToIndex(value);
        GeometryManager gm = _getGeometryManager();
        // In item scrolling the scroll value counts visible items. It is mapped to a model item
        // and then to its pixel position.
        int offset = gm.getItemPosition(gm.visibleIndexToIndex(itemIndex));

        // Limit the offset by the canvas and inner sizes so that
        // scrolling close to the end does not leave part of the
        // display empty.

        // get the size of canvas
        Dimension cmax = getCanvasSize();
        Dimension imax = getInnerSize();
        int max = 0;

        // max is the most negative origin that still fills the view. Canvas 1000 and inner 400
        // give max = -599, so a value near the end cannot scroll past the last pixel.
        if (!(cmax.width <= imax.width
              || cmax.width == 0
              || imax.width == 0))
          max = imax.width - cmax.width + 1;

        // If the current value for offset is less than max,then
        // set offset to max so that view can scroll down correctly
        if (-offset < max)
          offset = -max;

        offset = -offset;

        return offset;
      }
    }

    return 0;
  }

  /**
   * From ScrollableComponent
   */
  protected int getHValueOfOffset(int offset)
  {
    if (_isHorizontal())
    {
      if (!getScrollByItem())
      {
        return super.getHValueOfOffset(offset);
      }
      else
      {
        GeometryManager gm = _gm;
        // This reads _gm directly and relies on the geometry manager having been created before
        // any horizontal scroll query arrives.
        int item = gm.getItemAt(-offset);
        int visibleItem = gm.getItemVisibleIndex(item);

        // checking if item starts off screen, but we can see part of it
        if (item >= 0)
        {
          int itempos = gm.getItemPosition(item);

          // An item only partly shown at the left counts as scrolled past, so the value points at
          // the first fully visible item.
          if (itempos < -offset)
            visibleItem++;
        }

        return visibleItem;
      }
    }

    return 0;
  }

  /**
   * Gets the <code>BorderPainter</code> that
   * is used to paint the header items in the row or column.
   * If none has been set,
   * a painter is retrieved from the look-and-feel manager.
   */
  public BorderPainter getHeaderItemBorderPainter()
  {
    if (_borderPainter == null)
      _borderPainter = getUI().getHeaderItemBorderPainter(this);
    return _borderPainter;
  }

  /**
   * Returns the header's keyboard handler.
   */
  public HeaderKeyHandler getHeaderKeyHandler()
  {
    if (_keyHandler == null)
      _keyHandler = StandardHeaderKeyHandler.getHeaderKeyHandler();

    return _keyHandler;
  }

  /**
   * Returns the header's selection manager.
   */
  public HeaderSelectionManager getHeaderSelectionManager()
  {
    // Created lazily; setHeaderSelectionManager also registers the selection listeners.
    if (_headerSelection == null)
      setHeaderSelectionManager(new GeneralHeaderSelectionManager());

    return _headerSelection;
  }

  /**
   * Returns a copy of the appearance properties for the item.
   */
  public Appearance getItemAppearance(int item)
  {
    return _getItemAppearance(item).copy();
  }

  /**
   * Returns the item at the given point where the specified point is
   * in coordinates of the Header.
   */
  public final int getItemAt(int x, int y)
  {
    Point p = convertOuterToCanvas(x, y);
    int pt = _isHorizontal() ? p.x : p.y;

    GeometryManager gm = _getGeometryManager();
    int item = gm.getItemAt(pt);
    return item;
  }

  /**
   * Returns the number of items in the model.
   */
  public int getItemCount()
  {
    return _ds.getItemCount();
  }

  /**
   * Returns the item input handler.
   */
  public HeaderItemInputHandler getItemInputHandler()
  {
    if (_inputHandler == null)
      _inputHandler = NullInputHandler.getHeaderItemInputHandler();

    return _inputHandler;
  }

  /**
   * Returns a paint context for the item.
   */
  public PaintContext getItemPaintContext(int item)
  {
    return new ItemPaintContext(getPaintContext(), item);
  }

  /**
   * Takes in the state that you get in paint context.
   * Then makes any changes to it that might be header specific.
   * The default implementation returns the state unchanged.
   */
  protected int getItemPaintState(int state, int item)
  {
    return state;
  }

  /**
   * Returns the position (x-coordinate for a horizontal Header,
   * y-coordinate for a vertical Header)
   * of the item (relative to the position of this Header).
   * @param item the model index for the item
   */
  public final int getItemPosition(int item)
  {
    GeometryManager gm = _getGeometryManager();
    return gm.getItemPosition(item);
  }

  /**
   * Returns the size
   * the item to be displayed in the model index.
   * @param item the item's model index
   */
  public final int getItemSize(int item)
  {
    GeometryManager gm = _getGeometryManager();
    return gm.getItemSize(item);
  }

  /**
   * Returns the visible index of the item in the <code>Header</code>.
   */
  public final int getItemVisibleIndex(int index)
  {
    GeometryManager gm = _getGeometryManager();
    return gm.getItemVisibleIndex(index);
  }

  /**
   * Gets the <code>BorderPainter</code> that
   * is used to paint the last header item
   * for the row or column.
   * If none has been set,
   * a painter is retrieved from the look-and-feel manager.
   */
  public BorderPainter getLastItemBorderPainter()
  {
    if (_lastBorderPainter == null)
      _lastBorderPainter = getUI().getLastItemBorderPainter(this);
    return _lastBorderPainter;
  }

  /**
   * From Component
   */
  public Dimension getMinimumSize()
  {
    validate();

    int width = 0;
    int height = 0;
    GeometryManager gm = _getGeometryManager();
    int visSize = gm.getVisibleItemCount();
    int tot = gm.getTotalSize();
    int size;

    // With no visible items the minimum is one default item; otherwise the average item size.
    if (visSize == 0)
      size = gm.getDefaultItemSize();
    else
      size = tot / visSize;

    Font font = getFont();

    if (font != null)
    {
      FontMetrics fm = getFontMetrics(font);

      if (_isHorizontal())
        height = fm.getHeight() + (2 * 2);
      else
        width = fm.stringWidth("eeeee");
    }

    if (_isHorizontal())
      width = size;
    else
      height = size;

    return convertInnerToOuterSize(width, height);
  }

  /**
   * Returns the header's data model.
   * @see #setModel
   */
  public OneDModel getModel()
  {
    return _ds;
  }

  /**
   * Finds the next visible item.
   *
   * @param item
   *          the item after which to search; a negative value
   *          starts the search at the beginning
   * @return the next visible item, or -1 if there is none
    */

public int getNextVisibleItem(int item)
  {
    GeometryManager gm = _getGeometryManager();
    int visCoord;
    // A negative item starts the scan at visible position item + 1, so -1 begins at 0.
    if(item >=0)
      visCoord= gm.getItemVisibleIndex(item);
    else
      visCoord=item;

  // The loop bound uses the model count because visible positions range over 0..count-1.
  int maxIndex = getItemCount();

    for (int i = visCoord + 1; i < maxIndex; i++)
    {
      int index = gm.visibleIndexToIndex(i);

      if (gm.isItemVisible(index))
        return index;
    }

    return -1;
  }

  /**
   * Returns the number of items that are displayed on screen
   * starting from the first displayed item.
   * @return 0 if no items are visible on the screen,
   * a positive number representing the number of
   * items displayed on screen starting from the first
   * displayed item otherwise
   */
  public int getOnScreenItemCount()
  {
    int first = getFirstItemOnScreen();
    int itemCount = getItemCount();

    if (itemCount == 0 || first == -1)
      return 0;

    int limit;

    Point origin = getCanvasOrigin();
    Dimension jvsize = getCanvasSize();
    Dimension size = getInnerSize();
    int count = 0;

    origin.x = -origin.x;
    origin.y = -origin.y;

    if (_isHorizontal())
    {
      limit = origin.x + size.width;

      if (limit > jvsize.width)
        limit = jvsize.width;
    }
    else
    {
      limit = origin.y + size.height;

      if (limit > jvsize.height)
        limit = jvsize.height;
    }

    GeometryManager gm = _getGeometryManager();
    // Count visible items whose start lies before the view end or canvas end, whichever is
    // smaller; partly shown items count.
    int firsti = gm.getItemVisibleIndex(first);

    for (int i = firsti; i < itemCount; i++)
    {
      int index = gm.visibleIndexToIndex(i);

      if (gm.isItemVisible(index))
      {
        int newLimit = gm.getItemPosition(index);

        if (newLimit < limit)
          count++;
        else
          break;
      }
    }

    return count;
  }

  /**
   * Returns the orientation.
   */
  public int getOrientation()
  {
    return _orientation;
  }

  /**
   * Returns the item data object for the given PaintContext key.
   * @param key the PaintContext key
   * @see PaintContext
   */
  protected Object getPaintData(Object key)
  {
    if (KEY_DRAW_RAISED.equals(key))
      return getDrawRaised() ? Boolean.TRUE : Boolean.FALSE;

    return super.getPaintData(key);
  }

  /**
   * Returns the Painter associated with that item index.
   * @param item the index of the item for which a painter is to be
   * returned
   */
  public Painter getPainter(int item)
  {
    if (_painters != null)
    {
      Object obj = _painters.getData(item);

      if (obj != null)
        return (Painter) obj;
    }

    return getDefaultPainter();
  }

  /**
   * Returns the preferred size of the row/column of header items.
   */
  public int getPreferredHeaderSize()
  {
    // The preferred size is computed once from the font and cached; without a font it stays -1 and
    // is tried again next time.
    if (_prefSize == -1)
    {
      Font font = getFont();

      if (font != null)
      {
        FontMetrics fm = getFontMetrics(font);

        if (_isHorizontal())
          _prefSize = fm.getHeight() + (2 * 2);
        else
          _prefSize = fm.stringWidth("eeeee");
      }
    }

    return _prefSize;
  }

  /**
   * Returns the preferred scrollable viewport size
   * based on the total size of items.
   * If that is zero,
   * the default item size is used.
   */
  public Dimension getPreferredScrollableViewportSize()
  {
    _calculateCanvasSize();

    int width = 0;
    int height = 0;
    GeometryManager gm = _getGeometryManager();
    int visSize = gm.getVisibleItemCount();
    int tot = gm.getTotalSize();
    int size;

    // An empty header still asks for one default item of room.
    if (tot == 0)
      size = gm.getDefaultItemSize();
    else
      size = tot;

    if (_isHorizontal())
    {
      width = size;
      height = getPreferredHeaderSize();
    }
    else
    {
      width = getPreferredHeaderSize();
      height = size;
    }

    return convertInnerToOuterSize(width, height);
  }


  /**
   * Returns the visible item before the given item.
   *
   * @param item
   *          the item before which to search; a value not less than
   *          the item count starts the search at the end
   * @return the previous visible item, or -1 if there is none
   */
  public int getPreviousVisibleItem(int item)
  {
    GeometryManager gm = _getGeometryManager();

    int visCoord = 0;
    // An item at or beyond the count starts the search from that value, so getItemCount() finds
    // the last visible item.
    if (item<getItemCount())
      visCoord = gm.getItemVisibleIndex(item);
    else
      visCoord=item;
    
    int i = visCoord - 1;

    if (i < 0)
      return -1;

    for (int index = i; index >= 0; index--)
    {
      int current = gm.visibleIndexToIndex(index);

      if (gm.isItemVisible(current))
        return current;
    }

    return -1;
  }

  /**
   * Returns true if scrolling takes place by item, false if by pixel.
   */
  public boolean getScrollByItem()
  {
    return _scrollByItem;
  }

  /**
   * Returns the header's selection.
   */
  public OneDSelection getSelection()
  {
    return getHeaderSelectionManager().getSelection();
  }

  /*
   * The tooltip manager supplies tooltips for individual items,
   * which is why the generic tooltip text is not used.
   */

  /**
   * Gets the header's tooltip manager.
   */
  public HeaderToolTipManager getToolTipManager()
  {
    return _toolTipManager;
  }

  /**
   * Returns the tooltip of the item under the mouse, or null.
   */
  public String getToolTipText(MouseEvent e)
  {
    if (_toolTipManager == null)
      return null;

    // The item lookup uses header coordinates and accounts for scrolling.
    int item = this.getItemAt(e.getX(), e.getY());

    if (item == -1)
      return null; // no item and no tooltip.

    return _toolTipManager.getItemToolTipValue(this, item);
  }

  /**
   * Returns the UI.
   */
  public EWTHeaderUI getUI()
  {
    return (EWTHeaderUI) ui;
  }

  /**
   * Returns the UI class id used by updateUI().
   * @see javax.swing.JComponent
   * @see #updateUI
   */
  public String getUIClassID()
  {
    return "EWTHeaderUI";
  }

  /**
   * From ScrollableComponent
   */
  protected int getVMaximum()
  {
    if (!_isHorizontal())
    {
      if (!getScrollByItem())
        return super.getVMaximum();
      else
        return _getGeometryManager().getVisibleItemCount();
    }

    return 0;
  }

  /**
   * From ScrollableComponent
   */
  protected int getVOffsetOfValue(int value)
  {
    if (!_isHorizontal())
    {
      if (!getScrollByItem())
      {
        return super.getVOffsetOfValue(value);
      }
      else
      {
        GeometryManager gm = _getGeometryManager();
        int itemIndex = _convertVisibleIndexToIndex(value);
        int itemPosition = gm.getItemPosition(gm.visibleIndexToIndex(itemIndex));
        return -itemPosition;
      }
    }

    return 0;
  }

  /**
   * From ScrollableComponent
   */
  protected int getVValueOfOffset(int offset)
  {
    if (!_isHorizontal())
    {
      if (!getScrollByItem())
      {
        return super.getVValueOfOffset(offset);
      }
      else
      {
        GeometryManager gm = _getGeometryManager();
        int item = gm.getItemAt(-offset);
        int visibleItem = gm.getItemVisibleIndex(item);
        return visibleItem;
      }
    }

    return 0;
  }

  /**
   * Extends the selection from the pressed item to the given item.
   */
  final void growItemSelection(int item)
  {
    // Without a pressed item there is no range start, so nothing is done.
    if (_mouseItem == -1)
      return;


    try
    {
      freezeRepaints();

      HeaderSelectionManager hsm = getHeaderSelectionManager();

      try
      {
        // now change the selection
        GeometryManager gm = getGeometryManager();
        hsm.setSelection(_newModelRangeSelection(_mouseItem, item), item);
      }
      catch (PropertyVetoException ex)
      {
        // ignore
      }
    }
    finally
    {
      unfreezeRepaints();
    }
  }

  void internalInvalidateItems(OneDModelEvent event)
  {
    // repaint the items mentioned
    int startItem = event.getStartIndex();
    // The repainted extent runs from the first item's start through the end of the last item.
    int lastItem = startItem + event.getItemCount() - 1;

    Dimension isize = getInnerSize();
    GeometryManager gm = _getGeometryManager();


    int x, y, w, h;

    if (_isHorizontal())
    {
      x = gm.getItemPosition(startItem);
      y = 0;
      w = gm.getItemPosition(lastItem) + gm.getItemSize(lastItem);
      h = isize.height;
    }
    else
    {
      x = 0;
      y = gm.getItemPosition(startItem);
      w = isize.width;
      h = gm.getItemPosition(lastItem) + gm.getItemSize(lastItem);
    }

    repaintCanvas(x, y, w, h);
  }

  void internalItemsAdded(OneDModelEvent event)
  {
    int startItem = event.getStartIndex();
    int count = event.getItemCount();

    HeaderSelectionManager hsm = getHeaderSelectionManager();
    if (hsm != null)
    {
      OneDModelListener l = hsm.getOneDModelListener();
      if (l != null)
      {
        // The selection manager adjusts its indices to the inserted items. Its own selection
        // events are not repainted here, since the layout and repaint below cover them.
        _ignoreSelectionRepaints = true;
        l.itemsAdded(event);
        _ignoreSelectionRepaints = false;
      }
    }

    if (_gm != null)
    {
      OneDModelListener l = _gm.getOneDModelListener();
      // Geometry listeners get an event with this header as source, using type 2001 for added and
      // 2002 for removed.
      if (l != null)
        l.itemsAdded(new OneDModelEvent(this, 2001,
                                        startItem, count));
    }

    // Per-item tables grow with the model so their indices stay aligned with model indices.
    if (_itemGraphics != null)
      _itemGraphics.addItems(startItem, count);

    if (_painters != null)
      _painters.addItems(startItem, count);

    if (_notmovable != null)
      _notmovable.addItems(startItem, count);

    // layout
    Dimension size = layoutCanvas();

    // set the canvas
    setCanvasSize(size.width, size.height);

    int lastItem = startItem;

    // Inserting at the end has a start equal to the new count only if nothing was added; step back
    // to stay in range.
    if (lastItem == getItemCount())
      lastItem--;

    if (isItemOnScreen(lastItem))
      repaintInterior();
  }

  void internalItemsRemoved(OneDModelEvent event)
  {
    int startItem = event.getStartIndex();
    int count = event.getItemCount();

    int first = getFirstItemOnScreen();
    // The onscreen range is approximated by the first item plus the onscreen count in model order.
    int last = first + getOnScreenItemCount();

    // deal with scroll
    boolean repaint = false;

    if (startItem >= first && startItem <= last)
    {
      // removal from onscreen, repaint
      repaint = true;
    }
    else if (startItem < first && (startItem + count) > startItem)
    {
      // removal from offscreen that affects repaint onscreen.
      repaint = true;
    }

    HeaderSelectionManager hsm = getHeaderSelectionManager();
    if (hsm != null)
    {
      OneDModelListener l = hsm.getOneDModelListener();
      if (l != null)
      {
        _ignoreSelectionRepaints = true;
        l.itemsRemoved(event);
        _ignoreSelectionRepaints = false;
      }
    }

    if (_gm != null)
    {
      OneDModelListener l = _gm.getOneDModelListener();
      if (l != null)
        l.itemsRemoved(new OneDModelEvent(this, 2002,
                                          startItem, count));
    }

    // clear selection/anchor points when items being removed
    _anchorItem = -1;
    _armedItem = -1;

    _moveItem = -1;
    _mouseItem = -1;

    if (_itemGraphics != null)
      _itemGraphics.removeItems(startItem, count);

    if (_painters != null)
      _painters.removeItems(startItem, count);

    if (_notmovable != null)
      _notmovable.removeItems(startItem, count);

    // layout
    Dimension size = layoutCanvas();

    // set the canvas
    setCanvasSize(size.width, size.height);

    if (repaint)
      repaintInterior();
  }

  public boolean isFirstEdge()
  {
    return _firstEdge;
  }

  /**
   * Returns true.
   * From Component
   */
  public boolean isFocusTraversable()
  {
    return true;
  }

  /**
   * Returns true for a horizontal header.
   */
  public boolean isHScrollable()
  {
    return _isHorizontal();
  }

  /**
   * Returns true if this item is movable.
   * The default implementation returns the value from an internal array
   * which can be set using setItemMovable()
   * Subclasses are expected to extend / modify this.
   * @see #setItemMovable
   */
  public boolean isItemMovable(int item)
  {
    // The header-wide switch wins over per-item settings.
    if (!getCanMoveItems())
      return false;

    if (_notmovable == null)
      return true;

    Object obj = _notmovable.getData(item);

    if (Boolean.TRUE.equals(obj))
      return false;

    return true;
  }

  public boolean isItemOnScreen(int item)
  {
    GeometryManager gm = _getGeometryManager();

    if (!gm.isItemVisible(item))
      return false;

    Point origin = getCanvasOrigin();
    Dimension size = getInnerSize();
    int itemPos = gm.getItemPosition(item);
    int itemSize = gm.getItemSize(item);

    origin.x = -origin.x;
    origin.y = -origin.y;

    // Partly shown items count as on screen.
    if (_isHorizontal())
      return (itemPos + itemSize >= origin.x)
             && (itemPos < origin.x + size.width);
    else
      return (itemPos + itemSize >= origin.y)
             && (itemPos < origin.y + size.height);
  }

  /**
   * Returns the resizable state of the item.
   * @param item the item's model index
   */
  public final boolean isItemResizable(int item)
  {
    GeometryManager gm = _getGeometryManager();

    return gm.isItemResizable(item);
  }

  /**
   * Returns the visibility of the item.
   * @param item the item's model index
   * @see #setItemVisible
   */
  public final boolean isItemVisible(int item)
  {
    GeometryManager gm = _getGeometryManager();

    return gm.isItemVisible(item);
  }

  public boolean isLastEdge()
  {
    return _lastEdge;
  }

  /**
   * Returns the item index if the point is in resize region otherwise -1.
   */
  private int isResizing(int item, int coord)
  {
    // Returns -1 for the first item's leading edge, as getPreviousVisibleItem finds nothing there.
    int resizeItem = pointInResize(item, coord);

    if (resizeItem == -1) // headerItem is not on resize border
      return -1;

    if (!getCanResizeItems())
      return -1;

    // item is on  the resize border, is it resizable ??
    GeometryManager gm = _getGeometryManager();

    return gm.isItemResizable(resizeItem) ? resizeItem : -1;
  }

  /**
   * Returns true for a vertical header.
   */
  public boolean isVScrollable()
  {
    return !_isHorizontal();
  }

  /**
   * From ScrollableComponent
   */
  protected Dimension layoutCanvas()
  {
    Dimension rc = _calculateCanvasSize();

    // While a resize drag is in progress the origin is not reset, so the item under the mouse does
    // not jump during the drag.
    if (_state != _RESIZE)
      _checkForFirstItem(rc);

    return rc;
  }

  /**
   * From ScrollableComponent
   */
  protected void paintCanvasInterior(Graphics g)
  {
    _paintHeader(g, getPaintContext());
  }

  protected void paintExtraCanvas(Graphics g, PaintContext context,
                                  int x, int y, int w, int h)
  {
    // Areas beyond the items get the header background and then the look and feel's extra painter.
    g.setColor(getAppearance().getBackground());
    g.fillRect(x, y, w, h);

    g.setColor(Color.black);

    Painter extraCanvasPainter = getUI().getExtraCanvasPainter(this);
    extraCanvasPainter.paint(context, g, x, y, w, h);
  }

  protected void paintFocusItem(PaintContext context, Graphics g)
  {
    // Focus is only drawn while the header itself has keyboard focus.
    if (getFocusItem() != -1 && hasFocus())
    {
      // paint focus
      Rectangle rc = __getItemRect(context, getFocusItem());

      if (rc == null) // focus item is no longer on screen
        return;

      Painter focusItemPainter = getUI().getFocusItemPainter(this);

      if (focusItemPainter != null)
        focusItemPainter.paint(context, g, rc.x, rc.y, rc.width, rc.height);
    }
  }

  /**
   * Repaints the canvas rectangle for specified item.
   * @param item the item to be repainted
   */
  public void paintItem(int item)
  {
    // Indices past the model, or hidden items, are ignored; nothing is painted.
    if (item >= getItemCount())
      return;

    GeometryManager gm = _getGeometryManager();

    if (!gm.isItemVisible(item))
    {
      return;
    }

    // Validate first so positions reflect any pending layout.
    validate();

    int pos = gm.getItemPosition(item);
    int size = gm.getItemSize(item);
    Dimension innerSize = getInnerSize();

    if (_isHorizontal())
      paintImmediateCanvas(pos, 0, size, innerSize.height);
    else
      paintImmediateCanvas(0, pos, innerSize.width, size);
  }

  /**
   * Returns the item that can be resizable.
   * The value returned is the index of an item;
   * -1 is returned if that point is not on an item's resize region;
   * otherwise, the index of the item on whose
   * resize region the point lies is returned.
   * The point's coord is either x or y value depending on
   * item orientation.
   *
   */
  private int pointInResize(int item, int coord)
  {
    if (item == -1)
      return -1;

    GeometryManager gm = _getGeometryManager();

    int pos = gm.getItemPosition(item);

    // The resize zone is _TARGET (5) pixels at each end of the item. Item at 100 with size 60:
    // 155..160 hits the trailing edge and 100..105 the leading edge.
    boolean inLast =
      (coord >= (pos + gm.getItemSize(item) - _TARGET)) ? true : false;

    boolean inFirst =
      ((coord >= pos && coord <= (pos + _TARGET))) ?
      true : false;

    if (!inLast && !inFirst)
      return -1;

    // reading direction 1 is left-to-right
    boolean ltr = _isHorizontal() ?
                  (getActualReadingDirection() == 1) : true;

    // The border belongs to the item on its left in screen terms. Left-to-right, the trailing edge
    // resizes this item and the leading edge the previous visible one; right-to-left is mirrored.
    if (inLast)
      return ltr ? item : getNextVisibleItem(item);
    else if (inFirst)
      return ltr ? getPreviousVisibleItem(item) : item;
    else
      return -1;
  }

  public void printPage(PaintContext context,
                        Dictionary options,
                        Graphics g)
  {
    _paintHeader(g, context);
  }

  /**
   * Supports handling of events.
   * @see #getHeaderKeyHandler
   * @see HeaderKeyHandler
   */
  protected void processComponentKeyEvent(KeyEvent event)
  {
    super.processComponentKeyEvent(event);

    if (event.isConsumed() || !isEnabled())
      return;

    getHeaderKeyHandler().handleKeyEvent(this, event);
  }

  /**
   * Process all kind of HeaderEvent.
   * @see HeaderEvent
   */
  protected void processEventImpl(AWTEvent event)
  {
    if (event instanceof HeaderEvent)
    {
      // cancelable is not checked here.
      switch (event.getID())
      {
      // 2005 and 2006 are resize events, 2007 and 2008 move events; cancellation is read by the
      // sender from the event afterwards.
      case 2005: // resizing
      case 2006: // resized
        processResizeEvent((HeaderEvent) event);
        break;

      case 2007: // moving
      case 2008: // moved
        processMoveEvent((HeaderEvent) event);
        break;
      }
    }
    else
    {
      super.processEventImpl(event);
    }
  }

  /**
   * From Component
   */
  protected void processFocusEvent(FocusEvent e)
  {
    super.processFocusEvent(e);

    if (e.getID() == FocusEvent.FOCUS_GAINED)
    {
      // Gaining focus either announces the current focus item to accessibility or focuses the
      // first visible item.
      if (getFocusItem() != -1)
        _fireActiveEvent(-1, getFocusItem());
      else
        setFocusItem(getNextVisibleItem(-1));
    }

    if (getFocusItem() != -1)
      paintItem(getFocusItem());
  }

  /**
   * Processes internal handling of mouse events.
   */
  protected void processMouseEvent(MouseEvent event)
  {
    super.processMouseEvent(event);

    // Even when a listener consumed the release, all drag state is still torn down so no scroller
    // or move feedback stays active.
    if (event.isConsumed())
    {
      if (event.getID() == MouseEvent.MOUSE_RELEASED)
      {
        AutoScroller.getAutoScroller().cancel();
        SelectionAutoScroller.getSelectionAutoScroller()
        .cancel();
        Mover.getMover().cancel(this);
        _resetFeedback();
        _state = _NONE;
        resetCursor();
        setArmedItem(-1);
      }

      return;
    }

    // With no items, nothing under the mouse can exist, and _checkScroller would divide by zero.
    if (!isEnabled() || getItemCount() == 0)
    {
      return;
    }

    switch (event.getID())
    {
    case MouseEvent.MOUSE_PRESSED:
      _handleMousePressed(event);
      break;
    case MouseEvent.MOUSE_RELEASED:
      AutoScroller.getAutoScroller().cancel();
      SelectionAutoScroller.getSelectionAutoScroller()
      .cancel();
      _handleMouseReleased(event);
      break;
    case MouseEvent.MOUSE_ENTERED:
      _handleMouseEntered(event);
      break;
    case MouseEvent.MOUSE_EXITED:
      _handleMouseExited(event);
      break;
    case MouseEvent.MOUSE_CLICKED:
      _handleMouseClicked(event);
    }
  }

  /**
   * Processes internal handling of mouse motion events.
   */
  protected void processMouseMotionEvent(MouseEvent event)
  {
    super.processMouseMotionEvent(event);

    // Any consumed, disabled or empty case also cancels a pending move start for this header.
    if (event.isConsumed()
        || !isEnabled()
        || getItemCount() == 0)
    {
      Mover.getMover().cancel(this);
      return;
    }

    switch (event.getID())
    {
    case MouseEvent.MOUSE_MOVED:
      _handleMouseMoved(event);
      break;

    case MouseEvent.MOUSE_DRAGGED:
      _handleMouseDragged(event);
      break;
    }
  }

  /**
   * Process all kind of move events by firing them to the move listeners.
   */
  protected void processMoveEvent(HeaderEvent event)
  {
    if (event.getID() == 2007)
    {
    }

    if (_moveListeners == null)
      return;

    Enumeration listeners = _moveListeners.getListeners();

    if (listeners == null)
      return;

    switch (event.getID())
    {
    case 2007: // moving
      while (listeners.hasMoreElements())
        ((HeaderMoveListener) listeners.nextElement()).itemMoving(event);
      break;

    case 2008: // moved
      while (listeners.hasMoreElements())
        ((HeaderMoveListener) listeners.nextElement()).itemMoved(event);
      break;
    }
  }

  /**
   * Supports handling of resize events.
   */
  protected void processResizeEvent(HeaderEvent event)
  {
    if (_resizeListeners == null)
      return;

    Enumeration listeners = _resizeListeners.getListeners();

    if (listeners == null)
      return;

    switch (event.getID())
    {
    case 2005: // resizing
      while (listeners.hasMoreElements())
        ((HeaderResizeListener) listeners.nextElement()).
          itemResizing(event);
      break;

    case 2006: // resized
      while (listeners.hasMoreElements())
        ((HeaderResizeListener) listeners.nextElement()).
          itemResized(event);
      break;
    }
  }

  /**
   * Removes a move listener from the Header.
   */
  public synchronized void removeMoveListener(HeaderMoveListener l)
  {
    if (_moveListeners != null)
      _moveListeners.removeListener(l);
  }

  /**
   * Cancels all scrollers of this component before it is removed.
   * @see AutoScroller
   * @see SelectionAutoScroller
   * @see #addNotify
   */
  public void removeNotify()
  {
    // Shared scrollers are cancelled for this header before it leaves the hierarchy, so none keeps
    // firing at it.
    AutoScroller.getAutoScroller().cancel(this);
    SelectionAutoScroller.getSelectionAutoScroller().cancel(this);
    super.removeNotify();
  }

  /**
   * Removes a resize listener from the Header.
   */
  public synchronized void removeResizeListener(HeaderResizeListener l)
  {
    if (_resizeListeners != null)
      _resizeListeners.removeListener(l);
  }

  /**
   * Resets the cursor to be the default cursor.
   */
  protected void resetCursor()
  {
    // During a move or resize the cursor is kept until the drag ends.
    switch (_state)
    {
    case _MOVE:
      return;

    case _RESIZE:
      return;

    default:
      Cursor defCursor = Cursor.getDefaultCursor();

      if (getCursor() != defCursor)
        setCursor(defCursor);
    }
  }

  /**
   * Reshapes the header, keeping the canvas size, the first item on
   * screen and, for right-to-left horizontal headers, the canvas
   * origin consistent with the new size.
   */
  public void reshape(int x, int y, int width, int height)
  {
    int oldInnerWidth = getInnerSize().width;

    // Size is compared before super.reshape changes it.
    boolean sizeChanged = ((width != getWidth()) || (height != getHeight()));

    super.reshape(x, y, width, height);

    // In case the size has not changed, there is nothing more to do.

    if (!sizeChanged)
      return;

    // revamp the canvas size
    Dimension size = getCanvasSize();
    setCanvasSize(size.width, size.height);
    _checkForFirstItem(size);

    // reading direction 2 is right-to-left
    if (_isHorizontal() &&
        (getActualReadingDirection() == 2))
    {
      int canvasWidth = size.width;
      int innerWidth = getInnerSize().width;

      Point origin = getCanvasOrigin();

      // Assumption : the size of (canvas.width - origin.x) last visible pixel on screen remains the same
      // So if size of canvas remains the same, origin.x remains the same
      // If canvas size / innersize changes, thenadjust origin.x so that it behaves something like the above
      // also we want origin.x to be either 0 or less than 0 in normal cases.

      int newOriginX = origin.x;

      // A zero or negative old inner width means the header was never sized, so the canvas is
      // right-aligned from scratch: inner 400 and canvas 600 give an origin of -200.
      if (oldInnerWidth <= 0) // probably construction time
      {
        newOriginX = innerWidth - canvasWidth;
      }
      else if (oldInnerWidth != innerWidth) // size changed
      {
        // Keep the distance from the right edge constant. Growing the inner width from 400 to 450
        // moves origin -200 to -150.
        newOriginX = origin.x + innerWidth - oldInnerWidth;

        // A positive origin would show a gap at the left. A canvas wider than the view snaps back
        // to 0; otherwise the canvas is kept from overflowing the right edge.
        if (newOriginX > 0)
        {
          if (canvasWidth > innerWidth)
            newOriginX = 0;
          else if ((newOriginX + canvasWidth) >
                   innerWidth)
            newOriginX = innerWidth - canvasWidth;
        }
      }

      setCanvasOrigin(newOriginX, origin.y);
    }


    GeometryManager gm = _getGeometryManager();

    // The geometry manager gets the new component length in the scroll direction.
    if (_isHorizontal())
      gm.setTotalSize(width);
    else
      gm.setTotalSize(height);
  }

  /**
   * Scrolls the item into view.
   */
  protected void scrollItemIntoView(int item)
  {
    if (_isItemCompletelyOnScreen(item))
      return;

    GeometryManager gm = _getGeometryManager();
    int firstItem = -1;
    int neededVisItem = gm.getItemVisibleIndex(item);
    int firstVisItem = gm.getItemVisibleIndex(getFirstItemOnScreen());

    int lastVisItem = firstVisItem + getOnScreenItemCount() - 1;

    if (lastVisItem >= getItemCount())
      lastVisItem = getItemCount() - 1;

    int lastIndex = lastVisItem;

    // An item before the view becomes the first item; one at or past the last shown item is
    // brought to the end of the view.
    if (neededVisItem < firstVisItem)
    {
      // the item is before the first item on screen, so make it first
      firstItem = item;
    }
    else if (neededVisItem >= lastIndex)
    {
      // work backwards from needed item to get up to the available
      // view size, rounding down.
      Dimension canvasSize = getInnerSize();
      int avail =
        _isHorizontal() ? canvasSize.width : canvasSize.height;
      int i = neededVisItem;

      // Walk back from the needed item, subtracting visible sizes until the view overflows. The
      // item after the overflow becomes first. View 300 with sizes 100 each: needed at index 9
      // gives first at index 7.
      for (i = neededVisItem; i >= 0; i--)
      {
        int vitem = gm.visibleIndexToIndex(i);

        if (gm.isItemVisible(vitem))
        {
          int len = gm.getItemSize(vitem);
          avail = avail - len;

          if (avail < 0)
          {
            i++; // rounds down
            break;
          }
        }
      }

      // If every item up to the needed one fits, start from the first position.
      if (i < 0)
        i = 0; // reset to full screen.

      firstItem = gm.visibleIndexToIndex(i);
    }

    if (firstItem == -1)
      return;

    setFirstItemOnScreen(firstItem);
  }

  /**
   * Selects all items in the Header.
   */
  public void selectAll() throws PropertyVetoException
  {
    GeometryManager gm = getGeometryManager();
    // Selects everything from the first to the last visible item in visible order, hidden items
    // between them included by range.
    int start = getNextVisibleItem(-1);
    int last = getPreviousVisibleItem(getItemCount());
    OneDSelection sel = _newModelRangeSelection(start, last);
    setSelection(sel);
  }

  void setAnchorItem(int item)
  {
    _anchorItem = item;
  }

  /**
   * Sets the appearance properties for the entire header.
   */
  public void setAppearance(Appearance appearance)
  {
    // The appearance is stored as a copy so later edits by the caller have no effect.
    _appearanceObject = appearance.copy();
    repaintInterior();
  }

  /**
   * Set selection state of the header items.
   * @param armedItem the index of the armed item, or -1 if no item is armed.
   */
  public void setArmedItem(int armedItem)
  {
    if (_armedItem == armedItem)
      return;

    // we need to dearm and rearm
    if (_armedItem != -1)
    {
      int oldArmed = _armedItem;
      // Clear the field before repainting the old item, so that its paint state no longer carries
      // the armed flag (2) and it is drawn unarmed.
      _armedItem = -1; // can't be armed while dearming

      _repaintIfNeeded(oldArmed);
    }

    _armedItem = armedItem;

    if (_armedItem != -1)
      _repaintIfNeeded(_armedItem);
  }

  /**
   * Sets true if items can be moved by user interaction.
   */
  public void setCanMoveItems(boolean move)
  {
    _canMove = move;
  }

  /**
   * Sets true if items can be resized by user interaction.
   */
  public void setCanResizeItems(boolean canResize)
  {
    _canResize = canResize;
  }

  //
  // --- SCROLLER CALLBACK ---
  //
  public void setCanvasOrigin(int x, int y)
  {
    // reading direction 2 is right-to-left
    if (_isHorizontal()
        && (getActualReadingDirection() == 2))
    {
      Dimension size = getCanvasSize();
      Dimension dim = getInnerSize();

      // In right-to-left mode the canvas is kept pinned to the right edge. The origin may never
      // leave a gap on the right: with canvas width 300 and inner width 500, x is forced to 200.
      if (x + size.width < dim.width)
        x = dim.width - size.width;
    }

    super.setCanvasOrigin(x, y);
  }

  /**
   * Sets the size of the 'canvas'.
   * This size has nothing to do with screen size/pixel size etc.
   * It is more of a scrolling abstraction etc.
   * For a header, the non-scrollable direction has NO significance.
   * For a horizontal header, you can set both x and y,
   * but only the x is used.
   * The layoutCanvas stuff may mean that
   * you may have to let go of some of your authority here.
   */
  public void setCanvasSize(int x, int y)
  {
    int oldWidth = getCanvasSize().width;

    super.setCanvasSize(x, y);

    // reading direction 2 is right-to-left
    if (_isHorizontal()
        && (getActualReadingDirection() == 2))
    {
      int w = getInnerSize().width;

      // With no inner width yet there is nothing to align against, so the origin is left for
      // reshape to set up.
      if (w == 0)
        return;

      int newWidth = getCanvasSize().width;

      Point orig = getCanvasOrigin();

      // On the first sizing the canvas is right-aligned, for example w = 400 and newWidth = 600
      // gives x = -200. After that the origin shifts by the width change, so the right-hand
      // content stays put when the canvas grows or shrinks.
      if (oldWidth == 0) // canvas is getting set for the first time.
        orig.x = (w - newWidth);
      else
        orig.x = orig.x + (oldWidth - newWidth);

      setCanvasOrigin(orig.x, orig.y);
    }
  }

  /**
   * Sets default size of item when created;
   * Note that when you change this,
   * you are changing the default of ALL header items
   * that may be unresized etc.
   */
  public final void setDefaultItemSize(int size)
  {
    GeometryManager gm = _getGeometryManager();
    gm.setDefaultItemSize(size);
  }

  /**
   * Sets the default painter to paint the header.
   * @param painter the painter to paint the header
   * @see #getDefaultPainter()
   */
  public void setDefaultPainter(Painter painter)
  {
    if (painter != _defaultPainter)
    {
      _defaultPainter = painter;
      repaintInterior();
    }
  }

  /**
   * Enables or disables raised appearance of selection.
   */
  public void setDrawRaised(boolean raised)
  {
    if (raised != getDrawRaised())
    {
      _drawRaised = raised;
      repaintInterior();
    }
  }

  /**
   * Sets whether selected items are painted as selected.
   */
  public void setDrawSelected(boolean draw)
  {
    if (getDrawSelected() != draw)
    {
      _drawSelected = draw;
      repaintInterior();
    }
  }

  /**
   * Sets a flag indicating whether the 'first edge' for a set
   * of row or column headers is included.
   * For example,
   * consider a spreadsheet
   * consisting of two horizontal panes,
   * one for the top frozen rows,
   * and one for the bottom rows.
   * At the top,
   * above the frozen row panel,
   * is the column header.
   * For the column header,
   * the first edge flag should be <code>true</code>.
   * @param firstEdge indicates whether the 'first edge' is included
   */
  public void setFirstEdge(boolean firstEdge)
  {
    if (firstEdge != _firstEdge)
    {
      _firstEdge = firstEdge;
      revalidate();
      repaint();
    }
  }

  /**
   * Sets the <code>BorderPainter</code> that
   * is used to paint the first header item
   * for the row or column.
   */
  public void setFirstItemBorderPainter(BorderPainter painter)
  {
    if (_firstBorderPainter != painter)
    {
      _firstBorderPainter = painter;
      revalidate();
      repaint();
    }
  }

  public void setFirstItemOnScreen(int i)
  {
    GeometryManager gm = _getGeometryManager();

    // Only an existing, visible item can be put first; anything else throws
    // IllegalArgumentException.
    if (i < 0 || i >= getItemCount() || !gm.isItemVisible(i))
      throw new IllegalArgumentException();

    if (_isHorizontal())
    {
      // Before the canvas has a size there is no position to scroll to, so the request is
      // remembered and applied later by _checkForFirstItem.
      if (getCanvasWidth() == 0)
      {
        _firstItem = i;
        return;
      }
    }
    else
    {
      if (getCanvasHeight() == 0)
      {
        _firstItem = i;
        return;
      }
    }

    _firstItem = -1;

    Point origin = getCanvasOrigin();
    int offset = -(gm.getItemPosition(i));

    if (_isHorizontal())
      setCanvasOrigin(offset, origin.y);
    else
      setCanvasOrigin(origin.x, offset);
  }

  /**
   * Sets the item that has the focus.
   * @return true if it is successful
   */
  public boolean setFocusItem(int item)
  {
    if (item == _focusItem)
      return true;

    try
    {
      freezeRepaints();

      Integer old = IntegerUtils.getInteger(_focusItem);
      Integer newVal = IntegerUtils.getInteger(item);

      try
      {
        // A veto leaves the focus unchanged and returns false; the finally block still unfreezes
        // repaints.
        fireVetoableChange("focusItem", old, newVal);
      }
      catch (PropertyVetoException pve)
      {
        return false;
      }

      int oldFocus = _focusItem;

      // Both the old and new focus items are repainted so the focus mark moves.
      if (oldFocus != -1)
        paintItem(oldFocus);

      _focusItem = item;

      if (_focusItem != -1)
        paintItem(_focusItem);

      // Moving the focus always disarms any armed item.
      if (getArmedItem() != -1)
        setArmedItem(-1);

      // The property change also drives the accessible active-descendant event.
      firePropertyChange("focusItem", old, newVal);
    }
    finally
    {
      unfreezeRepaints();
    }

    return true;
  }

  /**
   * Sets the geometry manager for the of the Header.
   */
  public void setGeometryManager(GeometryManager gm)
  {
    if (gm == null)
      throw new NullPointerException();

    GeometryListener listener = _getGeometryChangeListener();

    if (_gm != null)
      _gm.removeGeometryListener(listener);

    // reading direction 2 is right-to-left
    if (_isHorizontal() && (getActualReadingDirection() == 2))
    {
      // Right-to-left horizontal headers lay out through a reversed wrapper. getGeometryManager
      // unwraps it, so callers always see the manager they installed.
      gm = new ReversedGeometryManager(gm);
    }

    GeometryManager old = _gm;
    _gm = gm;
    // The new manager is sized to the current model before the listener is attached, so the reset
    // itself sends no geometry events here.
    _gm.resetAll(getItemCount());
    _gm.addGeometryListener(listener);
    // The old value may be the reversed wrapper, and the accessible context moves its geometry
    // listener from that old value to the new one.
    firePropertyChange(PROPERTY_GEOMETRY_MANAGER, old, _gm);
  }

  /**
   * Sets the <code>BorderPainter</code> that
   * is used to paint the header items in the row or column.
   */
  public void setHeaderItemBorderPainter(BorderPainter painter)
  {
    if (_borderPainter != painter)
    {
      _borderPainter = painter;
      revalidate();
      repaint();
    }
  }

  /**
   * Sets the header's keyboard handler.
   */
  public void setHeaderKeyHandler(HeaderKeyHandler keyHandler)
  {
    _keyHandler = keyHandler;
  }

  /**
   * Sets the header's selection manager.
   *
   * @see GeneralHeaderSelectionManager
   */

  public void setHeaderSelectionManager(HeaderSelectionManager selMgr)
  {
    // A null manager is replaced by a shared null manager so the field is never null afterwards.
    if (selMgr == null)
      selMgr = GeneralHeaderSelectionManager.getNullHeaderSelectionManager();

    if (selMgr != _headerSelection)
    {
      SelectionListener listener = _getSelectionListener();

      if (_headerSelection != null)
      {
        _headerSelection.
          removeVetoableChangeListener(listener);
        _headerSelection.
          removePropertyChangeListener(listener);
      }

      HeaderSelectionManager old = _headerSelection;
      _headerSelection = selMgr;

      // Both vetoable and plain changes are forwarded, so header listeners can veto selection
      // changes.
      _headerSelection.addVetoableChangeListener(listener);
      _headerSelection.addPropertyChangeListener(listener);
      // repaint appropiate items based on selection states
      repaintInterior();
      firePropertyChange(PROPERTY_SELECTION_MANAGER, old, _headerSelection);
    }
  }

  /**
   * Sets the appearance properties for a single item.
   */
  public void setItemAppearance(int item, Appearance appear)
  {
    if (_itemGraphics == null)
      _itemGraphics = new ArrayOneDModel(getItemCount());

    // The appearance is stored as a copy; the table is sized lazily to the current item count.
    _itemGraphics.setData(item, appear.copy());
  }

  /**
   * Sets the item input handler which will be called to handle
   * specified item mouse events.
   */
  public void setItemInputHandler(HeaderItemInputHandler inputHandler)
  {
    _inputHandler = inputHandler;
  }

  /**
   * Sets the movability state of the item.
   */
  public void setItemMovable(int item, boolean movable)
  {
    if (_notmovable == null)
      _notmovable = new ArrayOneDModel(getItemCount());

    // The table stores TRUE for items that cannot move, so a missing entry means movable.
    Boolean obj = movable ? Boolean.FALSE : Boolean.TRUE;
    _notmovable.setData(item, obj);
  }


  /**
   * Sets the size of the item.
   * @param item the model index of the item
   * @param size the size of the item
   */
  public final void setItemSize(int item, int size)
  {
    GeometryManager gm = _getGeometryManager();
    gm.setItemSize(item, size);
  }

  /**
   * Sets the visibility state of the item.
   * @param item the model index of the item
   * @param visible true if the item is to be visible, otherwise false
   */
  public final void setItemVisible(int item, boolean visible)
  {
    GeometryManager gm = _getGeometryManager();
    gm.setItemVisible(item, visible);
  }

  /**
   * Sets the position of the item.
   * The position is specified within the visible list.
   * @param item the model index of the item
   * @param index the index of the item, counting only visible items
   */
  public final void setItemVisibleIndex(int item, int index)
  {
    GeometryManager gm = _getGeometryManager();
    gm.setItemVisibleIndex(item, index);
  }

  /**
   * Sets a flag indicating whether the 'last edge' for a set
   * of row or column headers is included.
   * @param lastEdge indicates whether the 'last edge' is included
   */
  public void setLastEdge(boolean lastEdge)
  {
    if (_lastEdge != lastEdge)
    {
      _lastEdge = lastEdge;
      revalidate();
      repaint();
    }
  }

  /**
   * Sets the <code>BorderPainter</code> that
   * is used to paint the last header item
   * for the row or column.
   */
  public void setLastItemBorderPainter(BorderPainter painter)
  {
    if (_lastBorderPainter != painter)
    {
      _lastBorderPainter = painter;
      revalidate();
      repaint();
    }
  }

  /**
   * Sets the data model;
   * it is always non-null
   */
  public void setModel(OneDModel model)
  {
    if (model == null)
      model = EmptyOneDModel.getOneDModel();

    OneDModel old = getModel();

    if (model != old)
    {
      freezeRepaints();
      try
      {
        // clear the selection and stop listening to the old model
        try
        {
          // The selection is cleared before the model changes, since its indices refer to the old
          // model. A veto is ignored and the change goes on.
          deselectAll();
        }
        catch (PropertyVetoException pve)
        {
          // ignore silently.
        }

        if (old != null)
          old.removeModelListener(_dsListener);

        model.addModelListener(_dsListener);

        _ds = model;

        // Geometry is rebuilt to the new item count; per-item appearance, painters and movability
        // are dropped.
        _getGeometryManager().resetAll(_ds.getItemCount());

        _itemGraphics = null;
        _painters = null;
        _notmovable = null;
        _mouseItem = -1;
        _moveItem = -1;
        _anchorItem = -1;
        setArmedItem(-1);
        setFocusItem(-1);

        // A pending first item is clamped to the new count, which can give -1 for an empty model.
        _firstItem = Math.min(_firstItem, getItemCount() - 1);

        firePropertyChange(PROPERTY_MODEL, old, _ds);
      }
      finally
      {
        unfreezeRepaints();
      }
      // lay out and repaint the canvas
      invalidateCanvas();
    }
  }

  protected void setMoveCursor()
  {
    if (!getCanMoveItems())
      return;

    // The move cursor is not shown during a resize, and the resize cursor not during a move.
    if (_state == _RESIZE)
      return;

    Cursor moveCursor = Cursor.getPredefinedCursor((Cursor.MOVE_CURSOR));

    if (getCursor() != moveCursor)
      setCursor(moveCursor);
  }

  /**
   * Sets the painter to use for the item.
   * @param item the item's model index
   * @param painter the item's painter
   */
  public void setPainter(int item, Painter painter)
  {
    if (_painters == null)
      _painters = new ArrayOneDModel(getItemCount());

    _painters.setData(item, painter);
  }

  /**
   * Sets the preferred size of the row/column of header items.
   */
  public void setPreferredHeaderSize(int newSize)
  {
    if (_prefSize != newSize)
    {
      _prefSize = newSize;
      revalidate();
    }
  }

  protected void setResizeCursor()
  {
    if (_state == _MOVE)
      return;

    Cursor resizeCursor;
    if (_isHorizontal())
    {
      resizeCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
    }
    else
    {
      resizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    }

    if (getCursor() != resizeCursor)
      setCursor(resizeCursor);
  }

  /**
   * Sets whether scrolling should take place by item (<code>true</code>)
   * or pixel (<code>false</code>).
   * The default is to scroll by item.
   */
  public void setScrollByItem(boolean scrollByItem)
  {
    if (scrollByItem != getScrollByItem())
    {
      _scrollByItem = scrollByItem;
      revalidate();
    }
  }

  /**
   * Sets the selection.
   */
  public void setSelection(OneDSelection selection)
    throws PropertyVetoException
  {
    getHeaderSelectionManager().setSelection(selection, -1);
  }

  /**
   * Sets the tooltip manager for this header.
   * @see #getToolTipManager
   */
  public void setToolTipManager(HeaderToolTipManager manager)
  {
    _toolTipManager = manager;

    ToolTipManager ttm = ToolTipManager.sharedInstance();

    // Only headers with a tooltip manager are registered with Swing's shared tooltip manager.
    if (_toolTipManager == null)
      ttm.unregisterComponent(this);
    else
      ttm.registerComponent(this);
  }

  /**
   * Starts the moving of item.
   */
  void startMoving(int item, int coord)
  {
    // Items that cannot move, or moves a listener cancels (2007), leave the state unchanged.
    if (!isItemMovable(item))
    {
      return;
    }

    // listeners may cancel the move
    if (fireCancelableEvent(2007, item))
    {
      return;
    }

    _state = _MOVE;

    GeometryManager gm = _getGeometryManager();
    // Remember where inside the item the drag started, so the outline keeps that offset while
    // following the mouse.
    _outlineOffset = coord - gm.getItemPosition(item);
    _outlinePosition = coord;
    setMoveCursor();
    paintImmediateInterior();
  }

  @Override
  public void updateUI()
  {
    // An appearance from the look and feel is dropped so it is recreated from the new defaults;
    // one set by the user is kept.
    if (_appearanceObject instanceof UIResource)
      _appearanceObject = null;

    setUI((EWTHeaderUI) UIManager.getUI(this));
  }

  public class AccessibleHeader extends JComponent.AccessibleJComponent
    implements AccessibleSelection, PropertyChangeListener,
               GeometryListener, OneDModelListener
  {

    public AccessibleHeader()
    {
      super();
      // The accessible context listens to the header, model and geometry for its whole life; it is
      // created on demand by getAccessibleContext.
      Header.this.addPropertyChangeListener(this);
      getModel().addModelListener(this);
      getGeometryManager().addGeometryListener(this);
    }

    // return a translated string
    private String _getTranslatedString(String key)
    {
      Locale loc = this.getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, loc);
      return bundle.getString(key);
    }

    // AccessibleContext methods
    public void addAccessibleSelection(int i)
    {
      OneDSelection sel = Header.this.getSelection();
      try
      {
        Header.this.setSelection(sel.add(i));
      }
      catch (PropertyVetoException pe)
      {
      }
    }

    public void clearAccessibleSelection()
    {
      try
      {
        Header.this.deselectAll();
      }
      catch (PropertyVetoException pe)
      {
      }
    }

    public void geometryChanged(GeometryEvent e)
    {
      // all items are dirty
      firePropertyChange("AccessibleVisibleData", null, null);
    }

    public Accessible getAccessibleAt(Point p)
    {
      int item = getItemAt(p.x, p.y);
      return getAccessibleChild(item);
    }

    public Accessible getAccessibleChild(int i)
    {
      // A child is built for every model index, hidden items included; out-of-range requests
      // return null.
      if ((i < 0) || (i >= getAccessibleChildrenCount()))
        return null;
      else
        return new AccessibleItem(i);
    }

    public int getAccessibleChildrenCount()
    {
      return (Header.this.getModel() == null) ? 0 : Header.this.getItemCount();
    }

    /*
    * Accessible description will return tooltip for the asked
    * item
    */
    public String getAccessibleDescription(int i)
    {
      HeaderToolTipManager manager = Header.this.getToolTipManager();
      if (manager == null)
        return null;

      return manager.getItemToolTipValue(Header.this, i);
    }

    public String getAccessibleName()
    {
      String name = super.getAccessibleName();
      if (name == null)
      {
        // inside a table, the name is built from the table's name
        // and whether this is a column or a row header
        Accessible a = getAccessibleParent();
        if (a != null)
        {
          AccessibleContext ac = a.getAccessibleContext();
          if (ac != null && ac.getAccessibleRole() == AccessibleRole.TABLE)
          {
            String aname = ac.getAccessibleName();
            if (aname != null)
            {
              // The resource pattern for column or row header is formatted with the table's name.
              int index = Header.this.getOrientation() == SwingConstants.HORIZONTAL ? 0 : 1;
              Locale loc = this.getLocale();
              ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, loc);
              String pattern = bundle.getString(index == 0 ? _COLHEADER : _ROWHEADER);
              MessageFormat mf = new MessageFormat(pattern);
              Object args[] =
              {aname};
              name = mf.format(args);
            }
          }
        }
      }
      return name;
    }

    /*
    * Returns the accessible name of the item, decorated for tables
    * where applicable.
    */
    public String getAccessibleName(int i)
    {
      Object data = getModel().getData(i);
      String name = getAccessibleName(i, data);
      return getAccessibleNameForTable(i, data, name);
    }

    /*
     * Returns a name derived from the item's data.
     */
    protected String getAccessibleName(int i, Object data)
    {
      // Strings name themselves, image icons use their description, other images a translated
      // image label, and other data a translated unknown label; null data gives null.
      String keyName = null; // no translation necessary
      if (data != null)
      {
        if (data instanceof String)
          keyName = (String) data;
        else if (data instanceof ImageIcon)
          keyName = ((ImageIcon) data).getDescription();
        else if ((data instanceof Image) ||
                 (data instanceof ImageSet) ||
                 (data instanceof Icon))
          keyName = _getTranslatedString(_IMAGE);
        else
          keyName = _getTranslatedString(_UNKNOWN);
      }

      return keyName;
    }

    /*
    * Inside a table, formats the name with the row or column
    * resource pattern.
    */
    protected String getAccessibleNameForTable(int i, Object data, String name)
    {
      // check whether we are inside a table
      Accessible ac = getAccessibleParent();
      if (ac == null)
        return name;

      if (ac.getAccessibleContext().getAccessibleRole() != AccessibleRole.TABLE)
        return name;

      // without a name, use the item index
      if (name == null)
        name = IntegerUtils.getString(i);

      // add row or column key as needed:
      //      "Row: name" or "Column: name"
      String instructionStr = Header.this._isHorizontal() ? _KEY_COLUMN : _KEY_ROW;
      instructionStr = _getTranslatedString(instructionStr);
      MessageFormat mf = new MessageFormat(instructionStr);
      Object args[] =
      {name};
      name = mf.format(args);
      return name;
    }

    public AccessibleRole getAccessibleRole()
    {
      return Header.this._isHorizontal() ? AccessibleRole.COLUMN_HEADER : AccessibleRole.ROW_HEADER;
    }

    public AccessibleSelection getAccessibleSelection()
    {
      return this;
    }

    public Accessible getAccessibleSelection(int i)
    {
      int index = Header.this.getSelection().getSelectedItemAtIndex(i);
      return (index != -1) ? getAccessibleChild(index) : null;
    }

    public int getAccessibleSelectionCount()
    {
      return Header.this.getSelection().getSelectedItemCount();
    }

    public void invalidateItems(OneDModelEvent e)
    {
      // all items are dirty
      firePropertyChange("AccessibleVisibleData", null, null);
    }

    public boolean isAccessibleChildSelected(int i)
    {
      return Header.this.getSelection().contains(i);
    }

    public void itemsAdded(OneDModelEvent e)
    {
      // all items are dirty (0..items.length)
      firePropertyChange("AccessibleVisibleData", null, null);
    }

    public void itemsRemoved(OneDModelEvent e)
    {
      // all items are dirty (0..items.length)
      firePropertyChange("AccessibleVisibleData", null, null);
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      String name = e.getPropertyName();
      Object oldValue = e.getOldValue();
      Object newValue = e.getNewValue();
      if ("model".equals(name))
      {
        // model changed: move the listener to the new model
        if (oldValue != null)
        {
          ((OneDModel) oldValue).removeModelListener(this);
        }

        if (newValue != null)
        {
          ((OneDModel) newValue).addModelListener(this);
        }
      }
      else if ("geometryManager".equals(name))
      {
        // geo-manager changed
        if (oldValue != null)
        {
          ((GeometryManager) oldValue).removeGeometryListener(this);
        }

        if (newValue != null)
        {
          ((GeometryManager) newValue).addGeometryListener(this);
        }
      }
      else if (PROPERTY_SELECTION.equals(name))
      {
        // selection changed
        firePropertyChange(AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY,
                           Boolean.TRUE, Boolean.FALSE);

      }
      else if (PROPERTY_FOCUS_ITEM.equals(name))
      {
        // send property change
        int from = (oldValue == null) ? -1 : ((Integer) oldValue).intValue();
        int to = (newValue == null) ? -1 : ((Integer) newValue).intValue();
        Header.this._fireActiveEvent(from, to);

      }
    }

    public void removeAccessibleSelection(int i)
    {
      OneDSelection sel = Header.this.getSelection();
      try
      {
        Header.this.setSelection(sel.subtract(i));
      }
      catch (PropertyVetoException pe)
      {
      }
    }

    public void selectAllAccessibleSelection()
    {
      try
      {
        Header.this.selectAll();
      }
      catch (PropertyVetoException pe)
      {
      }
    }

    /**
     * Accessible representation of a single header item.
     * A new one is created on each request; none is stored.
     */
    private class AccessibleItem extends AccessibleContext
      implements Accessible, AccessibleComponent
    {

      private int _position;

      /**
       * The container of this AccessibleItem is the Header it belongs to.
       */
      public AccessibleItem(int position)
      {
        // The position is the model index; items are made on each request and hold no state of
        // their own.
        this._position = position;
        setAccessibleParent(Header.this);
      }

      public void addFocusListener(FocusListener l)
      {
        // ignored for now
      }

      public boolean contains(Point p)
      {
        return getBounds().contains(p);
      }

      public Accessible getAccessibleAt(Point p)
      {
        return null; // no children

      }

      public Accessible getAccessibleChild(int i)
      {
        return null; // no children
      }

      public int getAccessibleChildrenCount()
      {
        return 0; // no children
      }

      public AccessibleComponent getAccessibleComponent()
      {
        return this;

      }

      public AccessibleContext getAccessibleContext()
      {
        return this;
      }

      public String getAccessibleDescription()
      {
        // an explicitly set description takes precedence
        String tmp = accessibleDescription;
        if (tmp != null && tmp != "") //NOI18N
          return tmp;

        return AccessibleHeader.this.getAccessibleDescription(_position);
      }

      public int getAccessibleIndexInParent()
      {
        return _position;
      }

      public String getAccessibleName()
      {
        // an explicitly set name takes precedence
        String tmp = accessibleName;
        if (tmp != null && tmp != "") //NOI18N
          return tmp;

        return AccessibleHeader.this.getAccessibleName(_position);
      }

      public AccessibleRole getAccessibleRole()
      {
        return AccessibleRole.LABEL;
      }

      public AccessibleStateSet getAccessibleStateSet()
      {
        AccessibleStateSet states = new AccessibleStateSet();
        if (isVisible())
        {
          states.add(AccessibleState.VISIBLE);
          if (isShowing())
            states.add(AccessibleState.SHOWING);
        }

        states.add(AccessibleState.FOCUSABLE);

        if (Header.this.getFocusItem() == _position)
          states.add(AccessibleState.FOCUSED);

        states.add(AccessibleState.TRANSIENT);

        if (Header.this.isEnabled())
          states.add(AccessibleState.ENABLED);

        if (Header.this.isItemResizable(_position))
          states.add(AccessibleState.RESIZABLE);

        states.add(AccessibleState.SELECTABLE);
        if (Header.this.getSelection().contains(_position))
          states.add(AccessibleState.SELECTED);

        return states;
      }

      public Color getBackground()
      {
        Appearance app = Header.this._getItemAppearance(_position);
        Color col = app.getBackground();
        return col == null ? Header.this.getBackground() : col;
      }

      public Rectangle getBounds()
      {
        return Header.this.getCellBoundsForItem(_position);
      }

      public Cursor getCursor()
      {
        return Header.this.getCursor();
      }

      public Font getFont()
      {
        Appearance app = Header.this._getItemAppearance(_position);
        Font font = app.getFont();
        return font == null ? Header.this.getFont() : font;
      }

      public FontMetrics getFontMetrics(Font font)
      {
        return Header.this.getFontMetrics(font);
      }

      public Color getForeground()
      {
        Appearance app = Header.this._getItemAppearance(_position);
        Color col = app.getForeground();
        return col == null ?

               Header.this.getForeground() :
               col;
      }

      public Locale getLocale()
      {
        return Header.this.getLocale();
      }

      public Point getLocation()
      {
        // relative to header
        return getBounds().getLocation();
      }

      public Point getLocationOnScreen()
      {
        // relative to component it belongs to
        Point relToScreen = Header.this.getLocationOnScreen();
        Point loc = getLocation();
        loc.translate(relToScreen.x, relToScreen.y);
        return loc;
      }

      public Dimension getSize()
      {
        return getBounds().getSize();
      }

      public boolean isEnabled()
      {
        return true;
      }

      public boolean isFocusTraversable()
      {
        return false;
      }

      public boolean isShowing()
      {
        return isVisible();
      }

      public boolean isVisible()
      {
        return Header.this.isItemVisible(_position);
      }

      public void removeFocusListener(FocusListener l)
      {
        // ignored for now
      }

      public void requestFocus()
      {
        // ignored for now
      }

      /**
       * Appearance is copied, changed and stored back as a per-item override.
       */
      public void setBackground(Color c)
      {
        Appearance app = Header.this.getItemAppearance(_position);
        app.setBackground(c);
        Header.this.setItemAppearance(_position, app);

      }

      public void setBounds(Rectangle r)
      {
        // ignored
      }

      public void setCursor(Cursor cursor)
      {
        // ignored
      }

      public void setEnabled(boolean b)
      {
        // ignored
      }

      public void setFont(Font f)
      {
        Appearance app = Header.this.getItemAppearance(_position);
        app.setFont(f);
        Header.this.setItemAppearance(_position, app);
      }

      public void setForeground(Color c)
      {
        Appearance app = Header.this.getItemAppearance(_position);
        app.setForeground(c);
        Header.this.setItemAppearance(_position, app);
      }

      public void setLocation(Point p)
      {
        // ignored
      }

      public void setSize(Dimension size)
      {
        // ignored
      }

      public void setVisible(boolean visible)
      {
        Header.this.setItemVisible(_position, visible);
      }

    } // end AccessibleItem


  }

  /**
   * Forwards model changes to the header.
   */
  private class DSListen implements OneDModelListener
  {
    DSListen()
    {
      // package access
    }

    public void invalidateItems(OneDModelEvent event)
    {
      Header.this.internalInvalidateItems(event);
    }

    public void itemsAdded(OneDModelEvent event)
    {
      Header.this.internalItemsAdded(event);
    }

    public void itemsRemoved(OneDModelEvent event)
    {
      Header.this.internalItemsRemoved(event);
    }
  } // end DSLIsten

  private class GeometryChangeListener implements GeometryListener
  {
    GeometryChangeListener()
    {
      // package access
    }

    public void geometryChanged(GeometryEvent event)
    {
      switch (event.getID())
      {
      // Case 2005 is one item's size changing. Repaint from that item to the end of the view,
      // since items after it shift; other events lay out everything again.
      case 2005:
        // one item changed: relayout and repaint from that item on
        GeometryManager gm = _getGeometryManager();
        int item = event.getItem();
        Header.this.freezeRepaints();

        try
        {
          Dimension size = Header.this.layoutCanvas();

          Header.this.setCanvasSize(size.width, size.height);

          // The break inside try still runs finally, so repaints are unfrozen.
          if (!isItemOnScreen(item))
            break;

          Dimension inner = getInnerSize();
          Point origin = Header.this.getCanvasOrigin();

          //clmt is in always itemCoordinate
          int clmt = gm.getItemPosition(item);

          // start before the origin?
          if (_isHorizontal())
          {
            // Clamp the repaint start to the view origin when the item begins off screen.
            if (clmt < -origin.x)
              clmt = -origin.x;

            Header.this.repaintCanvas(clmt,
                                      -origin.y, inner.width,
                                      inner.height);
          }
          else
          {
            if (clmt < -origin.y)
              clmt = -origin.y;

            Header.this.repaintCanvas(-origin.x,
                                      clmt,
                                      inner.width, inner.height);
          }
        }
        finally
        {
          Header.this.unfreezeRepaints();
        }

        break;

      default:
        Header.this.invalidateCanvas();
      }
    }
  }

  /** Class ItemPaintContext : PaintContext **/
  private class ItemPaintContext extends PaintContextProxy
  {
    private int _item;
    private PaintContext _context;

    public ItemPaintContext(PaintContext context, int item)
    {
      _context = context;
      setItem(item);
    }

    /**
     * Returns the appearance of the item.
     */
    public Appearance getAppearance()
    {
      return Header.this._getItemAppearance(_item);
    }

    public float getInteriorAlignmentX()
    {
      Appearance appearance = getAppearance();
      int justify = appearance.getHorizontalJustify();
      // 0 means the justification follows the reading direction
      if (justify == 0)
      {
        int reading = appearance.getReadingDirection();
        switch (reading)
        {
        case 0:
          return super.getInteriorAlignmentX(); // shortcut
        default:
          justify =
            LocaleUtils.getAlignmentForReadingDirection(reading);
          break;
        }
      }

      float rc = 0.0F;
      switch (justify)
      {
      // Justify 3 centers (0.5) and 2 aligns to the end (1.0); anything else aligns to the start.
      case 3:
        rc = 0.5F;
        break;
      case 2:
        rc = 1.0F;
        break;
      default:
        rc = 0.0F;
        break;
      }

      return rc;
    }

    /**
     * Returns the vertical alignment from the item's appearance.
     */
    public float getInteriorAlignmentY()
    {
      int justify = getAppearance().getVerticalJustify();
      float rc = 0.0F;
      switch (justify)
      {
      case 0:
        rc = 0.0F;
        break;
      case 1:
        rc = 0.5F;
        break;
      case 2:
        rc = 1.0F;
        break;
      }

      return rc;
    }

    /**
     * Returns the selected background for selected items.
     */
    public Color getPaintBackground()
    {
      // Bit 0x20 in the paint state marks selected items; selected colors fall back to normal
      // colors, then to the context.
      int state = getPaintState();
      // 0x20 marks a selected item
      boolean select = ((state & 0x20) != 0);

      Color rc = null;

      if (select)
        rc = getAppearance().getSelectBackground();

      if (rc == null)
        rc = getAppearance().getBackground();

      if (rc == null)
        rc = super.getPaintBackground();

      return rc;
    }

    protected PaintContext getPaintContext()
    {
      return _context;
    }

    /**
     * Returns the appearance, the raised flag or the item's model data.
     */
    public Object getPaintData(Object key)
    {
      Object rc = null;
      // Items never show a mnemonic.
      if (PaintContext.MNEMONIC_INDEX_KEY == key)
        return null;

      if (KEY_APPEARANCE.equals(key))
      {
        rc = getAppearance();
      }
      else if (KEY_DRAW_RAISED.equals(key))
      {
        rc = new Boolean(Header.this.getDrawRaised());
      }
      else
      {
        // Keys not handled above fall back to the model data for the item; failures are ignored
        // and return null.
        rc = super.getPaintData(key);
        if (rc == null)
        {
          try
          {
            rc = Header.this.getModel().getData(_item);
          }
          catch (Exception ex)
          {
            // ignore
          }
        }
      }

      return rc;
    }

    /**
     * Returns the selected font for selected items.
     */
    public Font getPaintFont()
    {
      int state = getPaintState();
      boolean select = ((state & 0x20) != 0);

      Font rc = null;

      if (select)
        rc = getAppearance().getSelectFont();

      if (rc == null)
        rc = getAppearance().getFont();

      if (rc == null)
        rc = super.getPaintFont();

      return rc;
    }

    /**
     * Returns the selected foreground for selected items.
     */
    public Color getPaintForeground()
    {
      int state = getPaintState();
      boolean select = ((state & 0x20) != 0);
      Color rc = null;

      // For selected items the selected foreground is returned even when it is null.
      if (select)
        return getAppearance().getSelectForeground();

      rc = getAppearance().getForeground();
      if (rc == null)
        rc = super.getPaintForeground();

      return rc;
    }

    /**
     * Adds the selected (0x20) and armed (2) flags of the item.
     */
    public int getPaintState()
    {
      int rc = super.getPaintState();
      int item = _item;

      // Selected items only carry 0x20 when drawSelected is on; armed items get 2. Subclasses may
      // then adjust through getItemPaintState.
      if (Header.this.getHeaderSelectionManager().getSelection().contains(item)
          && Header.this.getDrawSelected())
      {
        rc |= 0x20;
      }

      if (Header.this.getArmedItem() == item)
        rc |= 2;

      rc = Header.this.getItemPaintState(rc, item);

      return rc;
    }

    public int getReadingDirection()
    {
      Appearance appearance = getAppearance();
      int reading = appearance.getReadingDirection();

      if (reading == 0)
        reading = super.getReadingDirection();

      return reading;
    }

    public void setItem(int item)
    {
      _item = item;
    }
  } // end ItemPaintContext

  private class KeyboardActionListener implements ActionListener
  {
    KeyboardActionListener()
    {
      // package access only
    }

    public void actionPerformed(ActionEvent event)
    {
      // now check for the cmd
      String cmd = event.getActionCommand();
      int focusItem = getFocusItem();

      // don't do anything if there isn't a focus item.
      if (focusItem == -1)
        return;

      if (_MOVE_LEFT.equals(cmd)
          || _MOVE_RIGHT.equals(cmd)
          || _MOVE_UP.equals(cmd)
          || _MOVE_DOWN.equals(cmd))
      {
        // move keys only work for movable items
        if (isItemMovable(focusItem))
        {
          int location = getItemVisibleIndex(focusItem);

          if (_MOVE_LEFT.equals(cmd) || _MOVE_UP.equals(cmd))
          {
            // Moving left or up stops at the first visible position; listeners may cancel with
            // 2007.
            if (location != 0
                && !fireCancelableEvent(2007, focusItem))
            {
              setItemVisibleIndex(focusItem, location - 1);
              fireEvent(2008, focusItem);
            }
          }
          else if (_MOVE_RIGHT.equals(cmd) || _MOVE_DOWN.equals(cmd))
          {
            // Moving right or down stops at the last position.
            if (location != getItemCount() - 1
                && !fireCancelableEvent(2007, focusItem))
            {
              setItemVisibleIndex(focusItem, location + 1);
              fireEvent(2008, focusItem);
            }
          }
        }
      }
      else if (_RESIZE_LEFT.equals(cmd)
               || _RESIZE_RIGHT.equals(cmd)
               || _RESIZE_UP.equals(cmd)
               || _RESIZE_DOWN.equals(cmd))
      {
        // resize keys only work for resizable items
        if (isItemResizable(focusItem))
        {
          int size = getItemSize(focusItem);

          if (_RESIZE_LEFT.equals(cmd) || _RESIZE_UP.equals(cmd))
          {
            // Shrinking stops at size 0; growing has no upper limit here.
            if (size != 0
                && !fireCancelableEvent(2005, focusItem))
            {
              setItemSize(focusItem, size - 1);
              fireEvent(2006, focusItem);
            }
          }
          else if (_RESIZE_RIGHT.equals(cmd) || _RESIZE_DOWN.equals(cmd))
          {
            if (!fireCancelableEvent(2005, focusItem))
            {
              setItemSize(focusItem, size + 1);
              fireEvent(2006, focusItem);
            }
          }
        }
      }
    }
  }

  /** Class SelectionListener: SelectionListener **/
  private class SelectionListener
    implements VetoableChangeListener, PropertyChangeListener
  {
    SelectionListener()
    {
      // package access
    }

    public void propertyChange(PropertyChangeEvent event)
    {
      // Only the items in the old or new selection are repainted, except while the model is
      // shifting indices.
      if (!_ignoreSelectionRepaints)
        _paintSelections((OneDSelection) event.getOldValue(),
                         (OneDSelection) event.getNewValue());

      // forward the event as is

      Header.this.firePropertyChange(event.getPropertyName(),
                                     event.getOldValue(), event.getNewValue());
    }

    public void vetoableChange(PropertyChangeEvent event)
      throws PropertyVetoException
    {
      // forward the event as is
      Header.this.fireVetoableChange(event.getPropertyName(),
                                     event.getOldValue(), event.getNewValue());
    }
  } // end SelectionListener

}
