package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * <code>VisDocument</code> represents the visual presentation of an
 * HTML document after the layout process.
 * Each box representing a separate HTML tag occupies a slot in a linked list of boxes.
 */
class VisDocument implements Runnable
{
  // width in dpi units
  private final static int _INDENT_WIDTH = 40;
  private final static int _CONTROL_POINT_GAP = 100;
  private volatile boolean _startFlag = false;

  private int _visWidth = 0;              // in dpi units
  private int _startWidth = 0;            // for minimum layout
  private int _numBoxes = 0; 
  private Box _firstBox;
  private Vector _controlPoints = new Vector();             
  private Thread _layoutThread;
  private DocumentFrame _observerFrame;   // need updates on document dimension, may be null
  private int _marginWidth = 0;           // page margins
  private int _marginHeight = 0;
  // document size in [doc_width]*[doc_height] format
  private Dimension _docNormalSize;
  private Dimension _docMinSize;
  private Box _firstVisBox;               // the first visible box in page
  // the box where the last search for a vertical page break stopped
  private transient Box _prevPageBreakBox = null;

  private static boolean _sFlagFullLayout = true;
  
  // string printing
  private int _strX = 0;
  private int _strStartX = 0;
  private int _strY = 0;
  private boolean _strUnderline = false;
  private boolean _strStrikeout = false;
  private String _strBuf;

  VisDocument()
  {
    _observerFrame = null;
    _docNormalSize = new Dimension(0, 0);
    _docMinSize = null;
  }
  
  /**
    @param frame the frame notified about document dimension changes
    @param mw page margin width
    @param mh page margin height
   */
  VisDocument(DocumentFrame frame, int mw, int mh)
  {
    this();
    _marginWidth = mw;
    _marginHeight = mh;
    _observerFrame = frame;
    _layoutThread = new Thread(this, "visdoc");
    _layoutThread.start();    
  }
  
  private void _addControlPoint(Box b, int index, int y)
  {
    // Control points are spaced _CONTROL_POINT_GAP units apart in y: entry i covers y = i * 100.
    // For example, with 3 entries and y = 350, entries 3 is added for 300 and the loop stops, so
    // the box is recorded for every gap slot its bottom reaches.
    int i = _controlPoints.size() * _CONTROL_POINT_GAP;

    ControlPoint cp = new ControlPoint(b, index);
    // Only slots not yet filled are appended, so each slot keeps the first box that reached it; an
    // earlier box never gets replaced.
    while (y > i)
    {
      _controlPoints.addElement(cp);
      i += _CONTROL_POINT_GAP;
    }
  }

  /*
   * Find the best place for a horizontal page break - tables crossing the
   * page border are asked for a better break position
   */
  private Point _findXPageBreak(int x, int w, Box firstBox)
  {
    Box b;
    Point pt;
    int xBreak, yBreak;

    xBreak = yBreak = -1;
    int xRight = x + w;
    
    b = firstBox;
    while (b != null)
    {
      int bx, bWidth;

      bx = b.getX();
      bWidth = b.getWidth();
      if (bx < xRight && (bx + bWidth) > xRight)
      {
        if (b instanceof BoxTable)
        {
          pt = ((BoxTable) b).findXPageBreak(xRight);
          if (pt.x > xBreak)
          {
            xBreak = pt.x;
            yBreak = pt.y;
          }
        }
      }

      b = b.getNext();
    }

    // A table break that would cut the page to less than half its width is ignored, and the page
    // is cut at its right edge instead.
    if (xBreak < 0 || (xBreak - x) < w / 2)
    {
      xBreak = yBreak = xRight;
    }

    pt = new Point(xBreak, yBreak);
    return pt;
  }
  
  /*
   * Find the best place for a vertical page break below y = x, within height h.
   * Boxes are scanned line by line, starting at the box where the previous
   * search stopped; the bottom of the lowest box of a line is a break candidate,
   * tables crossing the page bottom are asked for a better break position.
   */
  private Point _findYPageBreak(int x, int h, Box firstBox)
  {
    Box b;
    Point pt;
    int yBreak;
    int bottomY;
    int yAlt;
    int yBottom = x + h;
    
    // A search from the top of the document, or one with no earlier stop, starts from the first
    // box; otherwise it continues where the previous page break search stopped, so pages must be
    // requested top to bottom.
    if ((0 == x) || (null == _prevPageBreakBox))
    {
      _prevPageBreakBox = firstBox;
    }
    // Start always after the last defined page break
    b = _prevPageBreakBox;
    
    int maxBottom = - 1, prevX = - 1;
    yBreak = x;
    yAlt = yBreak;
    
    while (b != null)
    {
      int bx, by, bHeight;

      bx = b.getX();
      by = b.getY();
      bHeight = b.getHeight();
      bottomY = (by + bHeight);
      // Boxes are laid out left to right, so an x smaller than the previous box's x means a new
      // line has begun.
      if (prevX > bx)
      {
        // a new line has started - the bottom of the previous one is a candidate
        if (maxBottom > yBreak)
        {
          yBreak = maxBottom;
          yAlt = yBreak;
        }
        maxBottom = - 1;
      }
      if (bottomY > maxBottom || maxBottom < 0)
      {
        maxBottom = bottomY;
        if (yBreak == x)
        {
          // the first bottom in page
          yBreak = maxBottom;
          yAlt = yBreak;
        }
      }
      if (maxBottom > yBottom)
      {
        // the line crosses the page bottom
        if ((b instanceof BoxTable))
        {
          pt = ((BoxTable) b).findYPageBreak(yBottom);
          if ((pt.x > x) && (pt.x < yBottom))
          {
            yBreak = pt.x;
            yAlt = (pt.y);
            break;
          }
        }
        // The scan stops once a candidate break lies in the lower half of the page; a lower
        // candidate would leave too little on the page.
        if (yBreak > x + h / 2)
        {
          break;
        }
      }
      prevX = bx;
        
      b = b.getNext();
    }
    _prevPageBreakBox = b;
    // Falling back to the full page height also applies when the box list ran out, so the last
    // page ends at x + h.
    if ((b == null) || (yBreak < 0) || (yBreak > x + h))
    {
      // We should be smaller than the page size
      yBreak = yAlt = x + h;
    }
    pt = new Point(yBreak, yAlt);

    return pt;
  }
  
  /*
   *  find the first (starting) visible box in page; sets this to _firstVisBox
   *  and returns the box index
   */
  private int _getFirstVisBoxIndex(int y)
  {
    Box b = _firstBox;
    int index = 0;
    
    // The control point gives a starting box at or above y, for example y = 250 selects entry 2,
    // so the linear scan below starts near the target instead of at the first box.
    int i = y / _CONTROL_POINT_GAP;
    if (i >= 0 && i < _controlPoints.size())
    {
      ControlPoint cp = (ControlPoint) _controlPoints.elementAt(i);

      b = cp.getBox();
      index = cp.getBoxIndex();
    }

    // Boxes that end at or above y are skipped; the first box reaching below y is the first
    // visible one.
    while (b != null && (b.location().y + b.size().height <= y))
    {
      b = b.getNext();
      index++;
    }
    
    _firstVisBox = b;
    return index;
  }

  private Box _getNextBox(Box b)
  {
    if (b.getNext() == null)
    {
      // Without an observer, or once parsing is done, the list end is final and null is returned.
      if (_observerFrame == null || _observerFrame.isParsingDone())
        return null;
      // wait for the parser to append more boxes
      synchronized (this)
      {
      try
      {
        // The layout thread blocks until another thread notifies this object, presumably after
        // appending boxes; the next box is read again afterwards and may still be null.
        wait();
      }
      catch (InterruptedException ie)
      {
      }
    }
      return b.getNext();
    }
    else
      return b.getNext();
  }

  /*
   * Lays out the boxes line by line, wrapping at breakable boxes, handling
   * alignment, indentation and left/right floating boxes. Stops early when
   * a new layout has been requested.
   */
  private void _layoutBoxes()
  {
    _controlPoints.removeAllElements();
    
    int alignment = 1;         // left
    int dy = _marginHeight;    // draw next box at this row index
    int indent = 0;            // current indentation
    int lineHeight = 0;        // current row height
    int lineWidth = 0;         // current row width
    int baseLine = 0;          // current row base line offset

    // widest line so far
    int maxTreeWidth = _startWidth;
    int totalTreeHeight = _marginHeight;

    // section to cope with floating boxes, like images
    // left and right indentation
    int leftIndent = 0;
    int rightIndent = 0;
    // when vertical axes go further than bottommost floater margins
    // such floater margins should be ignored and reset
    int leftMargin = 0;
    int rightMargin = 0;

    Box b = _firstBox;
    Box lineStart = b;
    Box visTestBox = null;
    int lineEndWidth = 0;
    
    // rebuild the document visible representation and visible boxes
    _numBoxes = 0;
    // The loop ends early when a new layout is requested; in that case the partial result is not
    // published as the document size.
    while (b != null && !_startFlag)
    {
      int c;
      int attr;
      
      /*
       * cache the breakpoint, after which the visible row will be cut off
       */
      if (lineStart != b &&
          (b.isBreakable() ||
           (visTestBox == null && lineStart instanceof BoxLineBreak)))
      {
        visTestBox = b;
        lineEndWidth = lineWidth;
      }

      /*
       * Reset the vertical conditions for left and right floater margins
       */
      if (dy >= leftMargin)
        leftIndent = 0;
      if (dy >= rightMargin)
        rightIndent = 0;
      
      /*
       * Wrap to new line if out of (right) space
       */
      c = _visWidth - leftIndent - rightIndent - indent - _marginWidth * 2;
      // When floaters leave no width at all, the line moves below the lowest floater and the
      // floater indents are dropped, which gives back the full width.
      if (c <= 0 && (leftMargin > dy || rightMargin > dy))
      {
        // left or right vertical axis goes further than dy
        // assume we have reached the lowest floater margins and override
        // the outdated margin settings
        int horizontalAxis = dy;
        if (leftMargin > horizontalAxis)
          horizontalAxis = leftMargin;
        if (rightMargin > horizontalAxis)
          horizontalAxis = rightMargin;
        dy = horizontalAxis;
        c = _visWidth - indent - _marginWidth * 2;
        leftIndent = 0;
        rightIndent = 0;
      }
      
      // layout the current box to available width
      b.layout(c, lineStart == b);
      
      // getting coordinates after layout
      Dimension d = b.size();
      
      attr = b.getAttrib();
      /*
       * Line break or line overflow; wrap to new line
       */
      if (lineWidth > 0 && visTestBox != null &&
           (b instanceof BoxLineBreak || 
            lineWidth + d.width > c))
      {
        // we have a break box in the line and we can wrap,
        // therefore place the line before the break box
        int x = leftIndent + indent + _marginWidth;
        // Alignment applies only when the line is narrower than the available width; an
        // overflowing line starts at the left edge.
        if (lineEndWidth < c)
        {
          if (alignment == 2)        // centered
            x += (c - lineEndWidth) / 2;
          else if (alignment == 3)   // right
            x += (c - lineEndWidth);
        }
        
        Box b1 = lineStart;
        while (b1 != visTestBox && b1 != null)
        {
          // Each box is shifted vertically so that its baseline lines up with the line baseline.
          b1.move(x, dy + baseLine - b1.getBaseLine());
          x += b1.size().width;
          b1 = b1.getNext();
        }

        // we shift down the document, since we want one more line
        dy += lineHeight;
        if (dy > totalTreeHeight)
        {
          totalTreeHeight = dy;
        }
        // Width already placed is removed, leaving only the width of boxes from the break box
        // onward, which now belong to the new line.
        lineWidth -= lineEndWidth;
        lineHeight = 0;
        baseLine = 0;
        // The box that caused the wrap becomes the start of the new line and is laid out again as
        // a line start, since its earlier layout assumed it was mid-line.
        lineStart = visTestBox;
        visTestBox.layout(c, true);
        visTestBox = null;
        
        if (dy >= leftMargin)
          leftIndent = 0;
        if (dy >= rightMargin)
          rightIndent = 0;
        
        c = _visWidth - leftIndent - rightIndent - indent - _marginWidth * 2;
        if (c <= 0 && (leftMargin > dy || rightMargin > dy))
        {
          // left or right vertical axis goes further than dy
          // assume we have reached the lowest floater margins and override
          // the outdated margin settings
          int horizontalAxis = dy;
          if (leftMargin > horizontalAxis)
            horizontalAxis = leftMargin;
          if (rightMargin > horizontalAxis)
            horizontalAxis = rightMargin;
          dy = horizontalAxis;
          int firstLineWidth = _visWidth - indent - _marginWidth * 2;
          leftIndent = 0;
          rightIndent = 0;
        }
        d = b.size();
      }
     
      // boxes placed on their own skip the in-line placement below
      inLine:
      {
        switch (attr)
        {
          // alignment tags: left, centered, right
          case 1:
          case 2:
          case 3:
            alignment = attr;
            break;
          
          // Left Floating box handling
          case 4:
            b.move(leftIndent + _marginWidth, dy);

            // Make new margins if there is enough horizontal room
            if (d.width < _visWidth - _marginWidth * 2 - leftIndent)
            {
              leftIndent += d.width;
              // we need the very  beginning for the bottom coordinate
              leftMargin = dy + d.height;
              totalTreeHeight = Math.max(totalTreeHeight, leftMargin);
            }
            else // new row
            {
              if (maxTreeWidth < d.width)
              {
                maxTreeWidth = d.width;
              }
              
              dy += d.height;
              if (totalTreeHeight < dy)
              {
                totalTreeHeight = dy;
              }
            }
            lineStart = _getNextBox(b);
            visTestBox = null;
            _addControlPoint(b, _numBoxes, dy + d.height);
            break inLine;
            
          // Right Floating boxes set vertical axes indicator
          case 5:
            // set right vert. axis indicator 
            if (d.width < _visWidth - _marginWidth * 2)
            {
              b.move(_visWidth - d.width - _marginWidth, dy);

              // Make new margins if there is enough horizontal room
            
              rightIndent = d.width;
              rightMargin = dy + d.height;
              totalTreeHeight = Math.max(totalTreeHeight, rightMargin);
            }
            else // new row
            {
              b.move(_marginWidth, dy);
              if (maxTreeWidth < d.width)
              {
                maxTreeWidth = d.width;
              }
              
              dy += d.height;
              if (totalTreeHeight < dy)
              {
                totalTreeHeight = dy;
              }
            }
            lineStart = _getNextBox(b);
            visTestBox = null;
            _addControlPoint(b, _numBoxes, dy + d.height);
            break inLine;
            
          // Cleaning the margins: left, right, all
          case 6:
            if (leftMargin > dy)
              dy = leftMargin;
            lineStart = _getNextBox(b);
            visTestBox = null;
            break;
          case 7:
            if (rightMargin > dy)
              dy = rightMargin;
            lineStart = _getNextBox(b);
            visTestBox = null;
            break;
          case 8:
          {
            int horizontalAxis = dy;
            if (leftMargin > horizontalAxis)
              horizontalAxis = leftMargin;
            if (rightMargin > horizontalAxis)
              horizontalAxis = rightMargin;
            dy = horizontalAxis;
            lineStart = _getNextBox(b);
            visTestBox = null;
            break;
          }
          
          // indent and unindent
          case 9:
            indent += _INDENT_WIDTH;
            b.layout(_visWidth - leftIndent - rightIndent - 
              indent - _marginWidth * 2, lineStart == b);
            d = b.size();
            break;
          case 10:
            indent -= _INDENT_WIDTH;
            b.layout(_visWidth - leftIndent - rightIndent -
              indent - _marginWidth * 2, lineStart == b);
            d = b.size();
            break;
          // box placed right-aligned inside the indentation
          case 11:
            if (indent > 0)
            {
              int boxX = _marginWidth + leftIndent + indent - d.width;
              if (boxX < _marginWidth)
                boxX = _marginWidth;
              
              b.move(boxX, dy);
              lineStart = _getNextBox(b);
              visTestBox = null;
              _addControlPoint(b, _numBoxes, dy + d.height);
              break inLine;
            }
            break;
          default:
            break;
        }

        // box of standard size - put it into the current line

        // Is there baseline bump?
        int bottomBump = b.getBaseLine() - baseLine;
        if (bottomBump > 0)
        {
          // increase both line height and baseline for the space above current baseline 
          baseLine += bottomBump;
          lineHeight += bottomBump;
          bottomBump = 0;
        }
        
        // Can the box raise the line height?
        int newBoxLineHeight = d.height - bottomBump;
        if (newBoxLineHeight > lineHeight)
        {
          // then yes, raise the line height
          lineHeight = newBoxLineHeight;
        }
        
        // increase the current line horizontal size
        lineWidth += d.width;  
        
        // recalculate the maximum tree width
        if (!(b instanceof BoxLineBreak))
        {
          int treeWidth = lineWidth + leftIndent + indent + _marginWidth * 2;
          if (maxTreeWidth < treeWidth)
            maxTreeWidth = treeWidth;
        }

        /* notify observer about the increased document dimension */
        if (_observerFrame != null)
        {
          _observerFrame.updateDocumentDimension(maxTreeWidth, dy);
          // Yielding after each update gives the observer's thread a chance to repaint while the
          // layout is still running.
          Thread.yield();
        }
        
        _addControlPoint(b, _numBoxes, dy + d.height);
      }

      b = _getNextBox(b);
      _numBoxes++;
    }
    
    /* Write contents of last visual line, if it exists */ 
    if (lineWidth > 0)
    {
      // re- calculate available width for aligning the line
      int c = _visWidth - leftIndent - rightIndent - indent - _marginWidth * 2;
      // center/right set first box position
      int x = leftIndent + indent + _marginWidth;
      if (lineWidth < c)
      {
        if (alignment == 2)        // centered
          x += (c - lineWidth) / 2;
        else if (alignment == 3)   // right
          x += (c - lineWidth);
      }
      Box b1 = lineStart;
      while (b1 != b)
      {
        b1.move(x, dy + baseLine - b1.getBaseLine());
        x += b1.getWidth();
        b1 = b1.getNext();
      }
      dy += lineHeight;
      if (dy > totalTreeHeight)
        totalTreeHeight = dy;
    }
      
    // a new layout has been requested - we don't proceed
    if (_startFlag)
    {
      return;
    }

    totalTreeHeight += _marginHeight;
    /* now we know the resulting visible document dimension */
    _docNormalSize = new Dimension(maxTreeWidth, totalTreeHeight);
    
    // A layout at width 0 produces the minimum document size, which is kept so later width-0
    // requests can reuse it without a new layout.
    if (_visWidth == 0)
      _docMinSize = new Dimension(_docNormalSize);

    
    if (_observerFrame != null)
      _observerFrame.finalDocumentDimension(true);
    
    _sFlagFullLayout = false;
  }
  
  /**
   * Do layout procedure
   * @param firstBox - the first box to lay out
   * @param maxBoxes - count of boxes to process
   * @param width - available visual width for squeezing content
   * @param startWidth - the width to occupy at start
   */
  void doLayout(Box firstBox, int maxBoxes, int width, int startWidth)
  {
    if (maxBoxes == 0)
    {
      return;
    }
    else
    if (width == _visWidth && maxBoxes == _numBoxes && !_sFlagFullLayout)
    {
      // we have no toil to do, but tell it to caller
      if (_observerFrame != null)
        _observerFrame.finalDocumentDimension(false);
      return;
    }
    else if (width == 0 && maxBoxes == _numBoxes &&
        _docMinSize != null && !_sFlagFullLayout)
    {
      // caching minimal layout
      _visWidth = width;
      _docNormalSize = new Dimension(_docMinSize);
      return;
    }

    /* propagate the new layout width for layout algorithm methods to use */
    _firstBox = firstBox;
    _visWidth = width;
    _startWidth = startWidth;

    if (_observerFrame != null)
    {
      // Setting the flag makes a running layout pass stop at its next box, and it tells the
      // waiting thread in run() to start over with the new width.
      _startFlag = true;

      _observerFrame.firstDocumentDimension();
      
      // A stopped or missing layout thread is replaced before notifying, so the request is not
      // lost.
      if (_layoutThread == null || !_layoutThread.isAlive())
      {
        /* start a new layout thread */
        _layoutThread = new Thread(this);
        _layoutThread.start();
      }
      /* wake up the layout thread */
      synchronized (this)
      {
        notifyAll();
      }
    }
    else
      /* no observer - lay out synchronously */
      _layoutBoxes();  
  }


  /**
   * Return the current size of entire document in doc_width*doc_height format,
   * regardless of the visible width of the clipping rectangle.
   */
  synchronized Dimension docSize()
  {
    return new Dimension(_docNormalSize);
  }

  /**
   * Buffers consecutive strings drawn on the same line with the same style,
   * so they are drawn at once by {@link #flushString}
   */
  void drawString(Graphics g, String str, int x, int y, int w, boolean underline, boolean strikeout)
  {
    // A string is appended only if it starts exactly where the buffered one ended, on the same y
    // and with the same style; anything else flushes the buffer first.
    if (_strX != x || _strY != y || _strBuf == null || _strUnderline != underline || _strStrikeout != strikeout)
    {
      flushString(g);
      _strStartX = x;
      _strX = x + w;
      _strY = y;
      _strBuf = str;
      _strUnderline = underline;
      _strStrikeout = strikeout;
    }
    else
    {
      _strBuf = new StringBuffer(String.valueOf(_strBuf)).append(str).toString();
      _strX += w;
    }
  }

  /**
   * Find the current non-null box that covers the point at given coordinates.
   * If no box was hit, returns null
   */
  private Box findBoxAt(int x, int y, int docUpShift)
  {
    Point pt;
    Box click = null;

    int index = _getFirstVisBoxIndex(y - docUpShift);
    Box b = _firstVisBox;    
    while (b != null && index < _numBoxes && click == null)
    {
      pt = b.location();
      Dimension d = b.size();
      if (y >= pt.y && x >= pt.x && x < pt.x + d.width &&
          y < pt.y + d.height)
      {
        click = b;
      }
      b = b.getNext();
      index += 1;
    }
    return click;
  }

  /**
   * Draws the buffered string, with its underline and strikeout, and clears
   * the buffer
   */
  void flushString(Graphics g)
  {
    if (_strBuf != null)
    {
      g.drawString(_strBuf, _strStartX, _strY);
      if (_strUnderline)
      {
        g.drawLine(_strStartX, _strY + 1, _strX, _strY + 1);
        _strUnderline = false;
      }
      if (_strStrikeout)
      {
        // The strikeout is drawn 4 units above the baseline and the underline 1 unit below it,
        // both spanning the whole buffered run.
        g.drawLine(_strStartX, _strY - 4, _strX, _strY - 4);
        _strStrikeout = false;
      }
      _strBuf = null;
    }
  }

  /**
   * Returns the page bounds for the area (x, y, width, height), adjusted
   * to the found horizontal and vertical page breaks
   */
  Rectangle getPageBounds(int x, int y, int width, int height)
  {
    Point xRight = _findXPageBreak(x, width, _firstBox);
    Point yDown = _findYPageBreak(y, height, _firstBox);
    
    // The point fields hold break and alternative values, so the rectangle takes the alternatives
    // as its origin and the breaks as its size, all relative to (x, y).
    return new Rectangle(
        xRight.y - x, 
        yDown.y - y,
        xRight.x - x,
        yDown.x - y);
  }

  /**
   * Minimum layout makes layout to word boundary and finds the maximum line
   * and maximum word width. We consider the last word in line to be ending on the
   * BoxLineBreak.
   */
  Dimension minMaxLayout(Box startBox)
  {
    Box b;
    int indent, minW, maxW, wordWidth, lineWidth;

    indent = 0;
    minW = 0;
    maxW = 0;
    wordWidth = 0;
    lineWidth = 0;
        
    b = startBox;
    while (b != null)
    {
      // manage the indent variable
      if (b.getAttrib() == 9)
      {
        indent += _INDENT_WIDTH;
      }
      else if (b.getAttrib() == 10)
      {
        indent -= _INDENT_WIDTH;
      }

      // A line break ends both the current word and the current line, so each can raise the
      // minimum and maximum widths.
      if (b instanceof BoxLineBreak)
      {
        // change state to a new line
        if (maxW < lineWidth + indent)
          maxW = lineWidth + indent;
        lineWidth = 0;
        if (minW < wordWidth + indent)
          minW = wordWidth + indent;
        wordWidth = 0;
      }
      else
      {
        int bw;

        // layout the table and get min/max widths
        if (b instanceof BoxTable)
        {
          Dimension sb = ((BoxTable) b).minMaxLayout();
          // For a table the height field holds its maximum width, which adds to the line, and the
          // width field holds its minimum width, which counts as a word.
          lineWidth += sb.height;
          bw = sb.width;
        }
        else
        {
          b.layout(0, lineWidth == 0);
          bw = b.size().width;
          lineWidth += bw;
        }
        // a breakable box ends the current word
        if (b.isBreakable())
        {
          if (minW < wordWidth + indent)
            minW = wordWidth + indent;
          // A breakable box starts a new word with its own width, rather than adding to the
          // previous word.
          wordWidth = bw;
        }
        else
        {
          wordWidth += bw;
        }
      }
      b = b.getNext();
    }

    if (wordWidth + indent > minW)
      minW = wordWidth + indent;
    if (lineWidth + indent > maxW)
      maxW = lineWidth + indent;
    
    return new Dimension(minW, maxW);
  }

  Box mouseClicked(int x, int y)
  {
    return mouseClicked(x, y, 0);
  }

  /**
   * Passes the click to the box at the given coordinates
   *
   * @return the box returned by the clicked box, or null if no box was hit
   */
  Box mouseClicked(int x, int y, int docUpShift)
  {
    Box click = findBoxAt(x, y, docUpShift);
    if (click != null)
    {
      Point pt = click.location();

      click = click.mouseClicked(x - pt.x, y - pt.y);
    }
    return click;
  }

  Box mouseMoved(int x, int y, int docUpShift, boolean inButton)
  {
    Box click = findBoxAt(x, y, docUpShift);
    
    if (click != null)
    {
      Point pt = click.location();
      
      click = click.mouseMoved(x - pt.x, y - pt.y, inButton);
    }
    return click;
  }

  Box mouseMoved(int x, int y, boolean inBtn)
  {
    return mouseMoved(x, y, 0, inBtn);
  }

  /**
   * Paints the boxes intersecting the clip rectangle, with the document
   * shifted by (x, y)
   *
   * @param paintCtx0 the graphics to paint into
   */
  void paint(Graphics paintCtx0, int x, int y)
  {
    Point pt;
    int index;
    Box b;
    Rectangle r = paintCtx0.getClipBounds();

    // find affected boxes
    int x0 = r.x + x;
    int x1 = x0 + r.width;
    int y0 = r.y + y;
    int y1 = y0 + r.height;
    if (_observerFrame == null)
    {
      // Without an observer the clip y is used unshifted to find the first box.
      index = _getFirstVisBoxIndex(r.y);
    }
    else
    {
      index = _getFirstVisBoxIndex(y0);
    }
    b = _firstVisBox;

    int horisontSliver = 0;
    paintCtx0.translate(-x, -y);
    int lastX = 0;
    while (b != null && index < _numBoxes)
    {
      pt = b.location();
      b.size();
      
      // When x drops a new line starts; two lines in a row with no box starting above the clip
      // bottom end the painting.
      if (lastX > pt.x)
      {
        // incoming box goes to next line
        if (horisontSliver != 0)
        {
          break;
        }
        horisontSliver = 1;
      }
      
      lastX = pt.x;
      // top edge comparison only
      if (pt.y < y1)
      {
        horisontSliver = 0;
        if (pt.x >= x1 || pt.x + b.size().width <= x0)
        {
          ;
        }
        else if (b instanceof BoxWord)
        {
          ((BoxWord) b).paint(paintCtx0, this);
        }
        else
        {
          // just general case: for each box, flush current string
          flushString(paintCtx0);

          // A copy of the graphics is translated to the box origin, so the box paints in its own
          // coordinates without changing the shared context.
          Graphics paintCtx1 = paintCtx0.create();
          // the normal box will have its own origin
          paintCtx1.translate(pt.x, pt.y);
          b.paint(paintCtx1);
          // and only then proceed
          paintCtx1.dispose();
        }
      }
      b = b.getNext();
      index++;
    }
    flushString(paintCtx0);
    // The translation is undone so the caller gets the graphics back unchanged.
    paintCtx0.translate(x, y);
  }
  
  /*
   * Forces the next layout to be a full one
   */
  void prepareFullLayout()
  {
    _sFlagFullLayout = true;
  }

  /**
   * Layout thread main loop: lays out when requested, otherwise waits
   */
  public void run()
  {
    while (true)
    {
      if (_startFlag)
      {
        // The flag is cleared before laying out, so a request arriving during the layout sets it
        // again and both stops the current pass and triggers another one.
        _startFlag = false;
        _layoutBoxes();
      }
      else
      {
        synchronized (this)
        {
          try
          {
            // checked again under the lock, so a request made after the check above is not lost
            if (!_startFlag)
              wait();
          }
          catch (InterruptedException ie)
          {
          }
        }
      }
    }
  }

  /*
   * stops the layout thread
   */
  void stop()
  {
    if (_layoutThread != null)
    {
      if (_layoutThread.isAlive())
        _layoutThread.stop();
      _layoutThread = null;
    }
  }
}
