package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * One cell of a BoxTable: a list of boxes, laid out by a VisDocument of its
 * own to the width of the cell's columns. Layout places the boxes relative
 * to the cell; translate then moves them to where the table puts the cell,
 * so that they hold document coordinates like the boxes outside tables.
 */
class BoxTableCell
{
  /**
   * Each cell has a VisDocument of its own, so laying out one cell leaves the others' layout state
   * alone.
   */
  BoxTableCell()
  {
    _visDoc = new VisDocument();
  }

  void activeHide()
  {
    for (Box b = _firstBox; b != null; b = b.getNext())
      if (b instanceof ActiveBox)
        ((ActiveBox)b).activeHide();
  }

  void activeInterrupt()
  {
    for (Box b = _firstBox; b != null; b = b.getNext())
      if (b instanceof ActiveBox)
        ((ActiveBox)b).activeInterrupt();
  }

  void activeShow()
  {
    for (Box b = _firstBox; b != null; b = b.getNext())
      if (b instanceof ActiveBox)
        ((ActiveBox)b).activeShow();
  }

  /**
   * _numBoxes must always match the length of the chain, as doLayout is given both.
   */
  void addBox(Box box)
  {
    if (_firstBox == null)
      _firstBox = box;
    else
      _lastBox.setNext(box);
    _lastBox = box;
    _numBoxes++;
  }

  Box getAnchorBox(String name)
  {
    Box anchor = null;
    // Stops at the first box that finds the anchor.
    for (Box b = _firstBox; b != null && anchor == null; b = b.getNext())
      anchor = b.getAnchorBox(name);
    return anchor;
  }

  int getHeight()
  {
    return _height;
  }

  /**
   * The width of the widest line, once minMaxLayout has run.
   */
  int getMaxWidth()
  {
    return _maxWidth;
  }

  /**
   * The width of the widest word, once minMaxLayout has run.
   */
  int getMinWidth()
  {
    return _minWidth;
  }

  int getWidth()
  {
    return _width;
  }

  /**
   * Lays the boxes out in the given width. The cell is at least startWidth
   * wide, and wider when a box does not fit.
   */
  void layout(int width, int startWidth)
  {
    // Boxes are moved back to the cell origin first, so that positions left by an earlier
    // translate do not add to the new layout.
    translate(0, 0);
    _visDoc.doLayout(_firstBox, _numBoxes, width, startWidth);
    Dimension size = _visDoc.docSize();
    _width = size.width;
    _height = size.height;
  }

  void minMaxLayout()
  {
    Dimension minMax = _visDoc.minMaxLayout(_firstBox);
    _minWidth = minMax.width;
    // Both widths come back in one Dimension: width holds the minimum, height the maximum.
    _maxWidth = minMax.height;
  }

  /**
   * x and y are relative to the cell.
   */
  Box mouseClicked(int x, int y)
  {
    // Boxes hold document coordinates, so the cell's offset is added to the point before the hit
    // test.
    return _visDoc.mouseClicked(x + _x, y + _y, _y);
  }

  Box mouseMoved(int x, int y, boolean exactlyOn)
  {
    return _visDoc.mouseMoved(x + _x, y + _y, _y, exactlyOn);
  }

  /**
   * Paints into a Graphics whose origin is the cell's.
   */
  void paint(Graphics g)
  {
    // An empty cell paints nothing.
    if (_firstBox != null)
      _visDoc.paint(g, _x, _y);
  }

  Dimension size()
  {
    return new Dimension(_width, _height);
  }

  /**
   * Moves the boxes so that the cell's origin is at x, y.
   */
  void translate(int x, int y)
  {
    int dx = x - _x;
    int dy = y - _y;
    // Moving by the difference: from 10,5 to 30,5 shifts every box by 20 across and 0 down; a cell
    // already in place is left alone.
    if (dx == 0 && dy == 0)
      return;
    for (Box b = _firstBox; b != null; b = b.getNext())
      b.move(b.getX() + dx, b.getY() + dy);
    _x = x;
    _y = y;
  }

  private VisDocument _visDoc;
  private Box _firstBox;
  private Box _lastBox;
  private int _numBoxes;
  private int _x;
  private int _y;
  private int _width;
  private int _height;
  private int _minWidth;
  private int _maxWidth;
}
