/*
 * Models one browser frame, which is either a single HTML document shown in a DocumentFrame or a
 * frameset holding child FrameInfo objects in a grid. While a page is parsed, parseBeginFrameset,
 * parseAddFrame and parseEndFrameset use a stack of open framesets to build the child tree, and
 * each leaf's constructor starts loading its URL at once. doLayout walks the tree, splitting a
 * frameset's rectangle into columns and rows sized by percent, weight or pixels and handing each
 * cell to a child. save and restore walk the same tree in pre-order to record and rebuild
 * navigation history, and the containing Document receives the DocumentFrames and property-change
 * events.
 */
package oracle.bali.ice;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JViewport;

class FrameInfo
{
  // a single cell taking 100 percent
  private static final int [] _DEFAULT_VALUES = 
                              new int [] { 100 };
  
  // unit types: 1 = percent, 2 = weight, anything else = pixels
  private static final int [] _DEFAULT_TYPES = 
                              new int [] { 1 };

  /**
   * Framesets opened by parseBeginFrameset and not yet closed by parseEndFrameset; the top entry
   * is the one that new frames and nested framesets attach to.
   */
  private Stack         _framesetStack = new Stack();
  private boolean       _isFrameset;               // frame is a frameset
  private String        _name;
  private Document      _parent;                   // container
  private URL           _baseURL;
  private URL           _prevURL;
  /**
   * Set only while setDocumentBase fires its event, so a reentrant setDocumentBaseString call
   * during that event returns without changing the base.
   */
  private boolean       _baseChangeFlag = false;   // used internal
  /**
   * Consumed by _makeFrameName when a child of this frame needs a generated name; reset to 0
   * whenever the children are removed.
   */
  private int           _frameNameCounter = 0;
  /**
   * Kept in the form "name position max", built by passParsingProgress.
   */
  private String        _progress = "_self 0 0";
  private DocumentFrame _docFrame;                 // for frame as document window
  private int           _marginWidth = 10;
  private int           _marginHeight = 10;
  /**
   * The four arrays work in pairs: _colValues[i] is read with _colTypes[i], and likewise for rows,
   * so each pair must have equal lengths.
   */
  private int[]         _colValues = _DEFAULT_VALUES;
  private int[]         _colTypes = _DEFAULT_TYPES;
  private int[]         _rowValues = _DEFAULT_VALUES;
  private int[]         _rowTypes = _DEFAULT_TYPES;
  /**
   * Children in row-major order: the first column count entries fill the first row, and so on.
   */
  private Vector        _frames = new Vector(); // for frame as frameset

  // frameset constructor
  private FrameInfo(      Document document, 
                    final String   name,
                    final int[]    colValues, 
                    final int[]    colTypes, 
                    final int[]    rowValues, 
                    final int[]    rowTypes )
  {
    // Builds a frameset node with the given grid; it still creates a DocumentFrame and adds it to
    // the parent Document, which parseEndFrameset or htmlClear later remove or replace.
    _parent  = document;
    _name    = name;
    _colValues = colValues;
    _colTypes = colTypes;
    _rowValues = rowValues;
    _rowTypes = rowTypes;
    
    _isFrameset = true;
    _docFrame = new DocumentFrame( this, document.getScrollStrategy() );
    _parent.add( _docFrame ); 
  }
  
  // basic frame html document constructor
  FrameInfo ( final Document     document, 
              final String       name )
  {
    // Delegates to the frameset constructor with a one-cell 100 percent grid, so a frame built
    // this way starts as an empty frameset until htmlClear or htmlAppend turns it into a document
    // frame.
    this( document,
          name,
          _DEFAULT_VALUES, 
          _DEFAULT_TYPES, 
          _DEFAULT_VALUES, 
          _DEFAULT_TYPES );
  }

  // html document constructor
  private FrameInfo ( final Document     document, 
                      final String       url, 
                      final String       name, 
                      final String       mimeType,
                      final int          marginWidth,
                      final int          marginHeight,
                      final int          scrollStrategy )
  {
   
    // A leaf frame: the DocumentFrame is created with the caller's scroll strategy before
    // htmlAppend, because htmlAppend loads through _docFrame.
    _parent          = document;
    _name            = name;
    _isFrameset      = false;
    _docFrame = new DocumentFrame( this, scrollStrategy );
    _parent.add( _docFrame ); 
    _marginWidth     = marginWidth;
    _marginHeight    = marginHeight;
    
    htmlAppend ( url, mimeType );
  }

  //  call from frameset(FrameInfo) to put child frameinfo 
  private void _addFrame( final FrameInfo frameInfo )
  {
    // Plain document frames take no children, and a frameset takes at most one per grid cell; for
    // example 2 columns by 3 rows holds 6, and any further frame is dropped.
    if ( !_isFrameset ) return;

    if ( _frames.size() < _colValues.length * _rowValues.length )
      _frames.addElement ( frameInfo );
  }

  private void _doLayoutFrame( final int x, 
                               final int y, 
                               final int width, 
                               final int height )
  {
    // _docFrame is null after _removeFrames, so a removed frame lays out nothing.
    if ( _docFrame != null )
      _docFrame.setBounds( x, y, width, height );
  }

  private void _doLayoutFrameset( final int x, 
                                  final int y, 
                                  final int width, 
                                  final int height )
  {
    // Sizes are worked out first for all columns, then for all rows, and only then are the
    // children placed, since each child's cell depends on every size in its row and column.
    int colCount = _colValues.length;
    int rowCount = _rowValues.length;
    
    int[] widths  = new int [colCount];
    int[] heights = new int [rowCount];
    
      int remainingWidth = width;
      int widthCount = 0;
  
      // First pass: percent and pixel columns take their share out of remainingWidth, while weight
      // columns only add to the weight total and start at 0.
      for ( int i = 0; i < colCount; i++ )
      {
        int type = _colTypes[i];
        int nominalWidth = _colValues[i];
        if ( type == 1 ) // Percent
        {
          int frameWidth = nominalWidth * width / 100;
          remainingWidth -= frameWidth;
          widths[i] = frameWidth; 
        }
        else if ( type == 2 ) // Weight
        {
          widthCount += nominalWidth;
          widths[i] = 0;
        }
        else // Pixels
        {
          remainingWidth -= nominalWidth;
          widths[i] = nominalWidth; 
        }
      }
  
      // Handle weighted distribution.
      if ( remainingWidth > 0 && widthCount > 0 )
      {
        // Weight columns split what is left in proportion to their weight; for width 400 with
        // columns {100 px, weight 1, weight 2}, 300 remains and the weights get 300*1/3 = 100 and
        // 300*2/3 = 200.
        for ( int i = 0; i < colCount; i++ )
        {
          if ( _colTypes[i] == 2 )
          {
            widths[i] = (int)(( remainingWidth * _colValues[i] / widthCount ));
          }
        }
      }
      else if ( remainingWidth != 0 && width != remainingWidth )
      {
        // Adjust for round-off.
        for ( int i = 0; i < _colValues.length; i++ )
        {
          // The divisor is the width already handed out; the spread is skipped when every column
          // came out 0 wide.
          widths[i] += (int)(remainingWidth * widths[i] / ( width - remainingWidth ));
        }
      }

    // Do the same thing for the heights.
    int remainingHeight = height;
    // Row sizing repeats the column rules; for height 100 with rows {100 px, 100 px},
    // remainingHeight is -100, the divisor is 200 and each row gets 100 + (-100*100/200) = 50.
    int heightCount = 0;
    for ( int i = 0; i < rowCount; i++ )
    {
      int type = _rowTypes[i];
      int nominalHeight = _rowValues[i];
      if ( type == 1 ) // Percent
      {
        int frameHeight = _rowValues[i] * height / 100;
        remainingHeight -= frameHeight;
        heights[i] = frameHeight;
      }
      else if ( type == 2 ) // Weight
      {
        heightCount  += _rowValues[i];
        heights[i] = 0;
      }
      else  // Pixels
      {
        remainingHeight -= _rowValues[i];
        heights[i] = _rowValues[i];
      }
    }

    // Handle weighted distribution.
    if ( remainingHeight > 0 && heightCount > 0 )
    {
      for ( int i = 0; i < rowCount; i++ )
      {
        if ( _rowTypes[i] == 2 )
        {
          heights[i] = (int)(( remainingHeight * _rowValues[i] / heightCount ));
        }
      }
    }
    else if ( remainingHeight != 0 && height != remainingHeight )
    {
      // Adjust for round-off.
      for ( int i = 0; i < rowCount; i++ )
      {
        // Same proportional spread as for columns; it is skipped for a zero divisor as well.
        heights [i] += (int)(remainingHeight * heights[i] / ( height - remainingHeight ));
      }
    }

    // Now compute and layout each of the subframes
    int colId = 0;
    // Children are placed left to right, wrapping to the next row when colId reaches the column
    // count; for example with width 300 and columns {100 px, 50 percent}, 50 is left over across
    // 250 handed out, giving widths 120 and 180.
    int rowId = 0;
    int xNext = x;
    int yNext = y;
    int size = _frames.size();
    for ( int i = 0; i < size; i++)
    {
      // The child receives its cell through doLayout, so a nested frameset splits that cell again
      // in the same way.
      FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
      frameInfo.doLayout( xNext, yNext, widths[colId], heights[rowId]);
      xNext += widths[colId];
      colId++;
      if ( colId >= widths.length )
      {
         colId = 0;
         xNext = x;
         yNext += heights[rowId];
         rowId++;
      }
    }
  }

  /**
   * Builds a name as the given frame's name, a '#', and that frame's counter, so successive
   * children of a frameset named "main" get "main#0", "main#1"; a null name prints as "null".
   */
  private String _makeFrameName( final FrameInfo frameInfo )
  {
    // don't construct name to make sense
    String result = new StringBuffer ( String.valueOf( frameInfo.getName() ) )
                    .append ( '#' )
                    .append ( frameInfo._frameNameCounter )
                    .toString();
    // The counter belongs to the frame passed in, not to this one, so names are unique only among
    // siblings of the same container.
    ++frameInfo._frameNameCounter;
    return result; 
  }

  private void _removeFrames()
  {
    // Framesets clear children depth-first and then drop them; leaf frames end their document and
    // detach their DocumentFrame from the parent.
    if ( _isFrameset )
    {
      int size = _frames.size();
      for ( int i = 0; i < size; i++ )
      {
         FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
         frameInfo._removeFrames();
      }

      _frames = new Vector();
    }
    else if ( _docFrame != null )
    {
      // The document is ended before the DocumentFrame leaves the parent, and the field is nulled
      // so later layout skips it.
      _docFrame.htmlEndDocument();
      _parent.remove( _docFrame );
      _docFrame = null;
    }

    _frameNameCounter = 0;
  }

  private void _setCurrentLocation(
                 final String location, 
                 final String mimeType,
                 final Point position )
  {
    // A frameset has no single document to scroll within, so it is replaced through htmlAppend,
    // which clears it into a plain document frame first.
    if ( _isFrameset )
    {
      htmlAppend( location, mimeType );

      if ( position != null )
        _docFrame.setWaitForPos( position );

      return;
    }

    // The location is resolved against the current base; if that fails, location_ stays null and
    // the comparison below is left to BrowserTools.sameFile.
    URL location_ = null;
    try 
    {
      location_ = new URL ( _baseURL, location );
     
    } 
    catch ( java.net.MalformedURLException ex )
    {
      //Ignore.
    }

    // Only a request without a mime type can count as the same file; an explicit type always
    // forces a full reload.
    boolean sameFile = ( mimeType == null &&
                         BrowserTools.sameFile ( location_, _baseURL ) );

    // Same file: the page is not reloaded; the base moves to the new URL, the old base becomes the
    // referer, and the frame waits for the reference and any given position.
    if ( sameFile )
    {
      _prevURL = _baseURL;
      setDocumentBase ( location_ );
      _docFrame.setWaitForRef ( _baseURL );
      if ( position != null )
      {
        _docFrame.setWaitForPos ( position );
      }
      _docFrame.finalDocumentDimension ( false );
    }
    else
    {
      // A different file: the document is cleared and the location is loaded afresh, with the
      // scroll position applied once it can be.
      htmlClear();
      htmlAppend ( location, mimeType );

      if ( position != null )
      {
        _docFrame.setWaitForPos ( position );
      }
    }
  }

  /**
   * Collects names in pre-order: this frame's name first, then each child's subtree in grid order.
   */
  public void addNames( final Vector names )
  {
    names.addElement( _name );

    if ( _isFrameset )
    {
      // Frame set.
      if ( _frames.size() < 1 ) return;
      for ( int i = 0; i < _frames.size(); i++ )
      {
        FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
        frameInfo.addNames( names );
      }
    }
  }

  public void dispose()
  {
    _removeFrames();
  }

  public void doLayout( final int x, 
                        final int y, 
                        final int width, 
                        final int height  )
  {
    if ( _isFrameset )
    {
      _doLayoutFrameset( x, y, width, height );
    }
    else
    {
      _doLayoutFrame( x, y, width, height );
    }
  }

  public FrameInfo findFrame ( final String name )
  {
    // Depth-first search that returns the first frame whose name matches, or null; name must not
    // be null since equals is called on it.
    if ( name.equals( _name ) )
    {
      return this;
    }
    else
    {
      FrameInfo result = null;

      if ( _isFrameset )
      {
       
        int size = _frames.size();
        int i = 0;
        while ( i < size && result == null )
        {
           FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
           result = frameInfo.findFrame( name );

           i ++;
        }
      }

      return result;
    }
  }

  public URL getDocumentBase()
  {
    return _baseURL;
  }

  public String getDocumentBaseString()
  {
    // With no base yet this gives an empty string, which save records and restore compares
    // against.
    if ( _baseURL == null )
      return "";
    
    return _baseURL.toString();
  }

  public final Dimension getDocumentSize()
  {
    return getDocumentSize( false );
  }

  public Dimension getDocumentSize( final boolean wait )
  {
    // A frameset reports a 0 by 0 size and has no document of its own to measure.
    if ( _isFrameset )
      return new Dimension( 0, 0 );

    // When wait is true, htmlWait(true) and layoutWait are called on the document frame before the
    // size is read.
    if ( wait )
    {
      _docFrame.htmlWait( true );
      _docFrame.layoutWait();
    }
    
    return _docFrame.getDocumentSize();
  }

  public String getEncoding()
  {
    return _parent.getEncoding();
  }

  public FontInfo getFontInfo()
  {
    return _parent.getFontInfo();
  }

  protected Reader getHTMLSource()
  {
    return _docFrame.getHTMLSource();
  }

  public int getMarginHeight()
  {
    return _marginHeight;
  }

  public int getMarginWidth()
  {
    return _marginWidth;
  }

  public String getName()
  {
    return _name;
  }

  public Rectangle getPageBounds( final int pageWidth, 
                                  final int pageHeight, 
                                  final int horizontalMargin, 
                                  final int verticalMargin )
  {
    return _docFrame.getPageBounds( pageWidth, 
                                    pageHeight, 
                                    horizontalMargin, 
                                    verticalMargin );
  }

  public String getParsingProgress()
  {
    return _progress;
  }

  public URL getReferer()
  {
    return _prevURL;
  }

  public Point getScrollPosition()
  {
    if ( _isFrameset )
      return new Point( 0, 0 );

    return _docFrame.getScrollPosition();
  }

  public JViewport getViewport()
  {
    return _docFrame.getViewport();
  }

  public Dimension getViewportSize()
  {
    if ( _isFrameset )
      return new Dimension( 0, 0 );
    
    return _docFrame.getViewportSize();
  }

  public void htmlAppend ( final Reader       inputSource, 
                           final String       mimeType )
  {
    // Each htmlAppend overload first clears a frameset, which replaces it with a plain document
    // frame, so content always goes to a single document.
    if ( _isFrameset )
      htmlClear();

    _docFrame.htmlAppend ( inputSource, mimeType, -1 );
  }

  public void htmlAppend ( final String html )
  {
    if ( _isFrameset )
      htmlClear();

    // The length passed is the string's character count; the Reader overload passes -1 instead.
    _docFrame.htmlAppend ( new StringReader ( html ), 
                           "text/html", 
                           html.length() );
  }

  public void htmlAppend ( final String location, 
                           final String mimeType )
  {
    if ( _isFrameset )
      htmlClear();

    try 
    {
      // Resolves location against the current base, or parses it as absolute when there is no base
      // yet.
      setDocumentBaseString ( location );
    } 
    catch ( java.net.MalformedURLException ex ) 
    {
      // A location that cannot be parsed shows an error page built from the location text instead
      // of loading anything.
      htmlAppend ( new StringBuffer ( "Malformed URL :" )
                   .append ( location )
                   .append ( "<br>cannot load" )
                   .toString() );
      
      return;
    }
    
    // The title is only forwarded for the "_top" frame; see setDocumentTitle.
    setDocumentTitle ( getDocumentBaseString() );

    // If the lex cache holds an entry for this URL, its cached content is fed to the frame with
    // its stored mime type and length instead of fetching the URL.
    LexCache lexCache = Browser.getLexCache();
    if ( lexCache != null && _baseURL != null )
    {
      LexCacheCell lexCacheCell = lexCache.getCachedURL ( _baseURL );
      if ( lexCacheCell != null )
      {
        int length = lexCacheCell.getLength();

        _docFrame.htmlAppend ( lexCacheCell, 
                               lexCacheCell.getMimeType(), 
                               length );

        // The frame waits for the base URL's reference as it does for a same-file jump.
        _docFrame.setWaitForRef ( _baseURL );

        return;
      }
    }

    // No cache hit: the frame loads from the resolved base URL with the caller's mime type.
    _docFrame.htmlAppend ( _baseURL, mimeType );
  }

  public void htmlClear()
  {
    // A frameset becomes a plain document frame: children go, the old DocumentFrame is ended and
    // detached, and a new one with the parent's scroll strategy is added before the parent is
    // validated.
    if ( _isFrameset )
    {
      _removeFrames();
      _isFrameset = false;

      if ( _docFrame != null )
      {
        _docFrame.htmlEndDocument();
        _parent.remove( _docFrame );
      }

      _docFrame = new DocumentFrame( 
                        this, 
                        _parent.getScrollStrategy() );

      _parent.add( _docFrame );
      _parent.validate();
    }
    else 
    { 
      // A plain frame keeps its DocumentFrame and only ends and restarts its document.
      _docFrame.htmlEndDocument();
      _docFrame.htmlBeginDocument();
    }

    // Only the "_top" frame passes this title to the parent.
    setDocumentTitle( "empty" );
  }

  public void htmlInterrupt()
  {
    _docFrame.htmlInterrupt();
  }

  public void htmlWait( final boolean enable )
  {
    _docFrame.htmlWait( enable );
  }

  public boolean isFocusTraversable()
  {
    return _parent.isFocusTraversable();
  }

  public void parseAddFrame ( final String src, 
                              final String name, 
                              final int    marginWidth, 
                              final int    marginHeight, 
                              final int    scrollStrategy )
  {
    // The new frame goes into the innermost open frameset, or into this frame when no frameset is
    // open.
    FrameInfo frameInfo = this;
    if ( !_framesetStack.empty() )
    {
      frameInfo = (FrameInfo)_framesetStack.peek();
    }

    try 
    {
      int localScrollStrategy = scrollStrategy;

      // A negative scroll strategy becomes 0.
      if ( scrollStrategy < 0 )
      {
        localScrollStrategy = 0;
      }
  
      int localMarginWidth = marginWidth;
      int localMarginHeight = marginHeight;
  
      // If either margin is given (non-negative), the missing one becomes 0; for (-1, 5) the
      // result is (0, 5), while (-1, -1) is passed on unchanged.
      if ( marginWidth >= 0 || marginHeight >= 0 )
      {
        localMarginWidth = 0;
        localMarginHeight = 0;
  
        if ( marginWidth >= 0 )
          localMarginWidth = marginWidth;
  
        if ( marginHeight >= 0 )
          localMarginHeight = marginHeight;
      }
  
      // src is resolved against this frame's base; if it cannot be parsed the catch below drops
      // the frame and nothing is created.
      URL url = new URL ( getDocumentBase(), src );  
  
      // unnamed frames get a generated name
      String frameName = name;
      // An unnamed frame is named from its container's counter.
      if ( frameName == null )
        frameName = _makeFrameName( frameInfo );
  
      FrameInfo newFrameInfo = new FrameInfo ( _parent, 
                                           url.toString(), 
                                           frameName, 
                                           null, 
                                           localMarginWidth, 
                                           localMarginHeight, 
                                           localScrollStrategy );
  
      // The new frame has already started loading in its constructor; _addFrame only records it as
      // a child.
      frameInfo._addFrame( newFrameInfo );
      
    } 
    catch ( java.net.MalformedURLException ex ) 
    {
    }
  }

  public void parseBeginFrameset ( final int[] widthRelativeValues, 
                                   final int[] widthRelativeTypes, 
                                   final int[] heightRelativeValues, 
                                   final int[] heightRelativeTypes  )
  {
    // parseBeginFrameset, any parseAddFrame calls, and parseEndFrameset must come in nested order,
    // since each pushes onto or reads the top of the shared stack.
    FrameInfo frameInfo = this;
  
    if ( !_framesetStack.empty() )
    {
      frameInfo = (FrameInfo)_framesetStack.peek();
    }
  
    // The nested frameset is named from its container's counter and pushed, so frames parsed until
    // the matching end attach to it.
    FrameInfo newFrameInfo = new FrameInfo ( _parent, 
                                         _makeFrameName( frameInfo ), 
                                         widthRelativeValues, 
                                         widthRelativeTypes, 
                                         heightRelativeValues,
                                         heightRelativeTypes );
   
    _framesetStack.push ( newFrameInfo );
    
  }

  public void parseEndFrameset()
  {
    if (!_framesetStack.empty())
    {
      // The frameset closed here attaches to the enclosing open frameset if there is one.
      FrameInfo newFrame = (FrameInfo)_framesetStack.pop();
  
      if (!_framesetStack.empty()) 
      {
        // nested frameset
        FrameInfo frameInfo = (FrameInfo)_framesetStack.peek();
        frameInfo._addFrame(newFrame);
      }
      else 
      {
        // toplevel frameset
        if (_isFrameset) 
        {
          // Closing an outermost frameset: any earlier children of this frame are removed.
          _removeFrames();
        }

        _isFrameset = true;
        // The outermost frameset becomes this frame's child; it is appended directly and not
        // through _addFrame.
        _frames.addElement(newFrame);

        if (_docFrame != null) 
        {
          // This frame no longer shows a document, so its DocumentFrame is detached and the parent
          // validated before that document is ended.
          DocumentFrame tempFrame = _docFrame;
          _parent.remove(_docFrame);
          _docFrame = null;
          _parent.validate();

          tempFrame.htmlEndDocument();
        }
      }
    }
  }

  public void passMouseOverLink(int id, String url, String target, String text, int x, int y)
  {
    
    // "_self" is replaced by this frame's name so listeners get a real target; target must not be
    // null.
    if ( target.equals("_self")) 
    {
      target = _name;
    }

    try 
    {
      // The link is made absolute against the base; if that fails the raw link text is passed on.
      url = new URL(_baseURL, url).toString();
    } 
    catch (java.net.MalformedURLException ex) 
    {
      //Ignore
    }

    MouseOverLinkEvent moEvent = new MouseOverLinkEvent(id, url, target, text, x, y);
    _parent.fireMouseOverLink(moEvent);
  }

  public void passParsingProgress(int position, int progressMax)
  {
    String progressOld = _progress;
    // For a frame named "main" at position 40 of 200 the value becomes "main 40 200".
    _progress = new StringBuffer ( String.valueOf( _name ) )
                .append ( ' ' )
                .append ( position )
                .append ( ' ' )
                .append ( progressMax )
                .toString();

    _parent.firePropertyChange("parsingProgress", progressOld, _progress);
  }

  public void passScrollPosition()
  {
    // The event fires only when this frame is the parent's current frame.
    if (_parent.getCurrentFrame().equals(_name))
      _parent.firePropertyChange("scrollPosition", null, getScrollPosition());
  }

  public void passWindowType(String windowType)
  {
    _parent.firePropertyChange("windowType", null, windowType);
  }
 
  public void printDoc (final PrintJob printJob)
  {
    // Frameset nodes print nothing; printDoc and printPage only reach a document frame.
    if ( !_isFrameset )
      _docFrame.printDoc ( printJob );
  }

  public void printPage (final Graphics graphics)
  {
    if ( !_isFrameset )
      _docFrame.__printPage ( graphics );
  }

  public void restart()
  {
    // Leaves an empty frameset ready for a new parse to add its outermost frameset to.
    _removeFrames();
    _isFrameset = true;
  }

  public void restore ( final Queue queue )
  {
    // An empty queue leaves the frame unchanged.
    if ( queue.empty() )
      return;

    FrameHistory savedFrame = (FrameHistory)queue.pop();
    queue.push ( savedFrame );

    // The saved name replaces the current one, including the "temp" name given below to rebuilt
    // children.
    _name = savedFrame.name;
    if ( savedFrame.isFrameset )
    {
      // A frameset with the same child count and location is kept, and only its children restore
      // from the queue, in the same pre-order that save recorded them.
      if ( _isFrameset && 
           savedFrame.numSubFrames == _frames.size() && 
           savedFrame.loc.equals( getDocumentBaseString() )  )
      {
        // skip recreating this frame set, verify contained frames
        for ( int i = 0; i < _frames.size(); i++ )
        {
          FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
          frameInfo.restore( queue );
        }
        
        return;
      }
      
      // Otherwise the frameset is rebuilt from the saved grid and location.
      _removeFrames();
      _isFrameset = true;
      
      _colValues = savedFrame.colValues;
      _colTypes = savedFrame.colTypes;
      _rowValues = savedFrame.rowValues;
      _rowTypes = savedFrame.rowTypes;

      try {
        setDocumentBaseString( savedFrame.loc );
      } catch ( java.net.MalformedURLException ex ) {
        // Ignore
      }

      for ( int i = 0; i < savedFrame.numSubFrames; i++ )
      {
        // Each child starts as a one-cell frameset named "temp"; restoring a leaf entry into it
        // goes through _setCurrentLocation, whose frameset branch clears it into a document frame
        // and loads the saved location.
        FrameInfo newFrame = new FrameInfo ( _parent, "temp" );
        _frames.addElement( newFrame );
        newFrame.restore( queue );
      }
    } 
    else 
    {
      // A leaf moves to its saved location and waits to scroll to its saved position.
      _setCurrentLocation( savedFrame.loc, null, savedFrame.pos );
    }
  }

  public void save(final Queue queue)
  {
    if ( _isFrameset )
    {
      // A frameset with no children records nothing; otherwise one entry holds its grid and child
      // count, then each child saves in order.
      if (_frames.size() < 1) 
         return;

      // add a frameset element to the queue, followed by subframe elements
      queue.push ( new FrameHistory( getDocumentBaseString(),
                                     _name,
                                     _colValues,
                                     _colTypes,
                                     _rowValues,
                                     _rowTypes,
                                     _frames.size() ) );

      for ( int i = 0; i < _frames.size(); i++ )
      {
        FrameInfo frameInfo = (FrameInfo)_frames.elementAt(i);
        frameInfo.save( queue );
      }
    } 
    else 
    {
      // add a frame element to the queue
      queue.push ( new FrameHistory( getDocumentBaseString(),
                                _name,
                                 _docFrame.getScrollPosition() ) );
    }
  }

  public void setCurrentLocation( final String location, 
                                  final String mimeType )
  {
    _setCurrentLocation ( location, mimeType, null );
  }

  public void setCursor( final Cursor cursor )
  {
    // This and the other setters below forward to the DocumentFrame without checking for a
    // frameset.
    _docFrame.setCursor( cursor );
  }

  public void setDocumentBase( final URL url )
  {
    _baseURL = url;
    // The flag stays set only while listeners handle the event, so a setDocumentBaseString call
    // from inside a listener does nothing.
    _baseChangeFlag = true;

    // Only the "_top" frame announces a change of document base to the parent.
    if ( "_top".equals( _name ) )
    {
      _parent.firePropertyChange( "documentBase", null, getDocumentBaseString() );
    }

    _baseChangeFlag = false;
  }

  public void setDocumentBaseString( final String location ) 
              throws java.net.MalformedURLException 
  {
    if ( _baseChangeFlag ) return;

    // The old base becomes the referer before parsing; if the new URL throws, _prevURL already
    // equals the unchanged base.
    _prevURL = _baseURL;
    if ( _baseURL == null )
      _baseURL = new URL( location );
    else
      _baseURL = new URL( _baseURL, location );
   
    setDocumentBase( _baseURL );
  }

  public void setDocumentTitle ( final String title )
  {  
    if ( "_top".equals( _name ) )
      _parent.setDocumentTitle( title );
  }
  
  public void setHtmlBackground( final Color color )
  {
    _docFrame.setHtmlBackground( color );
  }

  public void setHtmlLinkForeground( final Color color )
  {
    _docFrame.setHtmlLinkForeground( color );
  }

  public void setHtmlTextForeground( final Color color )
  {
    _docFrame.setHtmlTextForeground( color );
  }

  public void setScrollPosition( final int x, final int y )
  {
    if ( !_isFrameset )
        _docFrame.setScrollPosition( x, y );
   }

  public void setTableHeaderDepths( final int tdRowHeaderDepth, 
                                    final int tdColumnHeaderDepth )
  {
    _docFrame.setTableHeaderDepths( tdRowHeaderDepth, 
                                    tdColumnHeaderDepth );
  }

  public void showStatus( final String status )
  {
    // Listeners get both the previous and the new status string.
    String statusOld = _parent.getStatusString();
    _parent.setStatusString( status );
    _parent.firePropertyChange( "statusString",
                                statusOld,
                                status);
  }
}
