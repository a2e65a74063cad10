/*
 * Renders HTML as a lightweight component by handing nearly every operation to a FrameInfo: a main
 * frame named "_top" made in the constructor, and a current frame that setCurrentFrame finds from
 * it by name. Content, navigation, scrolling, colours and printing act on the current frame, while
 * layout, preferred size and frame names use the main frame. Link events go to listeners through
 * fireMouseOverLink, and the document is itself the first listener, so clicks navigate and hovers
 * set the status string. Changes to frame, location, title and status fire property changes, and
 * font or encoding changes rebuild the content through restart.
 */
package oracle.bali.ice;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JViewport;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.print.PrinterUtils;

/**
 * The ICE Browser document.  This is the "engine" for the whole
 * ICE Browser-lite package.
 */
public class Document extends LWComponent
                         implements
                            Externalizable,
                            MouseOverLinkListener
{
  /**
   * Uses SCROLL_DEFAULT, which has the same value as SCROLL_AUTO.
   */
  public Document()
  {
    this( SCROLL_DEFAULT );
  }

  /**
   * Stores the scroll strategy as given, without checking it against the SCROLL_ constants. The
   * current frame starts as the main frame, so every delegating method has a FrameInfo to use
   * right after construction.
   */
  public Document(
    int scrollStrategy
    )
  {
    this.setLayout( null );
    addMouseOverLinkListener( this );

    _fontInfo = new FontInfo();
    _scrollStrategy = scrollStrategy;

    _mainFrameInfo  = new FrameInfo( this, "_top" );
    _currFrameInfo = _mainFrameInfo;

    // give it a default size
    this.setSize(300, 300);
  }

  /**
   * The old location is read before the frame changes it, so the event carries both values. The
   * flag makes a nested call, such as one made from a currentLocation listener, return at once
   * instead of recursing.
   */
  private void _setCurrentLocation(
    String  currentLocation,
    String  outputString)
  {
    if (_locationChangingFlag)
      return;
    _locationChangingFlag = true;
    String oldCurrentLocation = this.getCurrentLocation();
    _currFrameInfo.setCurrentLocation(currentLocation, outputString);
    firePropertyChange("currentLocation",
                       oldCurrentLocation,
                       currentLocation);
    _locationChangingFlag = false;
  }

  // hopefully addMouseOverLinkListener never gets called on a null listener!
  public void addMouseOverLinkListener( MouseOverLinkListener l )
  {
    // Duplicates are rejected through Vector.contains, which compares with equals, so a listener
    // is notified at most once per event.
    if( !_mouseOverLinkListeners.contains( l ) )
      _mouseOverLinkListeners.addElement( l );
  }

  public void clearCache()
  {
        // Passes null for both frame and location, where reload passes the current frame name and
        // location.
        BoxApplet.removeCachedApplets(null, null);
  }

  public void dispose()
  {
    // Only the main frame is disposed; the current frame is either the main frame or one found
    // through it.
    _mainFrameInfo.dispose();
  }

  public void doLayout()
  {
      Dimension rectSize = getSize();
	
      // The main frame is laid out over the whole component size from the origin, for example 0,
      // 0, 300, 300 right after construction.
      _mainFrameInfo.doLayout(0, 0, rectSize.width, rectSize.height);
  }
 
  public void finalize()
  {
    // Releases the frames on garbage collection through the same path as an explicit dispose call.
    dispose();
  }

  void fireMouseOverLink( MouseOverLinkEvent e )
  {
     // The event ID picks the callback: 1 clicked, 2 moved, 3 entered, 4 exited; any other ID
     // reaches no listener.
     int newVal = e.getID();

     // The size is read once, so a listener added during dispatch is not called for this event.
     int listenersSize = _mouseOverLinkListeners.size();
     MouseOverLinkListener l;
     for( int i = 0; i < listenersSize; i++ )
     {
       l = (MouseOverLinkListener)_mouseOverLinkListeners.elementAt( i );
       switch ( newVal )
       {
         case 1: // clicked
            l.mouseOverLinkClicked(e);
            break;
         case 2: // moved
            l.mouseOverLinkMoved(e);
            break;
         case 3: // entered
            l.mouseOverLinkEntered(e);
            break;
         case 4: // exited
            l.mouseOverLinkExited(e);
            break;
       }
     }
  }

  protected void firePropertyChange(String propertyName,
                                  Object oldValue, Object newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public String getCurrentFrame()
  {
    return _currFrameInfo.getName();
  }

  protected FrameInfo getCurrentFrameInfo()
  {
    return _currFrameInfo;
  }

  public String getCurrentLocation()
  {
    // The location is the current frame's document base string, so it changes whenever
    // setCurrentFrame switches frames.
    return getDocumentBaseString();
  }

  public static Color getDefaultBackground()
  {
    return defaultBackgroundColor;
  }

  public URL getDocumentBase()
  {
      return _currFrameInfo.getDocumentBase();
  }

  public String  getDocumentBaseString()
  {
    return _currFrameInfo.getDocumentBaseString();
  }

  public Dimension getDocumentSize()
  {
     return _currFrameInfo.getDocumentSize(false);
  }

  public Dimension getDocumentSize( PaintContext pc,
                                    Dictionary metrics )
  {
    // The paint context and metrics are not used; the current frame is asked with true, where the
    // no-argument overload passes false.
    return _currFrameInfo.getDocumentSize(true);
  }

  public String getDocumentTitle()
  {
    return _documentTitle;
  }

  public String  getEncoding()
  {
    return _encoding;
  }

  public Font getFixedFont()
  {
    return _fontInfo.getDefaultFixedFont();
  }

  FontInfo getFontInfo()
  {
    return _fontInfo;
  }

  public Vector getFrameNames()
  {
    Vector v = new Vector();
    // The main frame fills a fresh Vector on each call, so callers own the result.
    _mainFrameInfo.addNames(v);
    return v;
  }

  public Reader getHTMLSource()
  {
    return _currFrameInfo.getHTMLSource();
  }

  protected boolean getLocationChangingFlag()
  {
    return _locationChangingFlag;
  }

  protected FrameInfo getMainFrameInfo()
  {
    return _mainFrameInfo;
  }

  public Rectangle getPageBounds( PaintContext pc,
                                  Dictionary mtrcs,
                                  int x,
                                  int y,
                                  int w,
                                  int h )
  {
     return _currFrameInfo.getPageBounds(x, y, w, h);
  }

  public String  getParsingProgress()
  {
    return _currFrameInfo.getParsingProgress();
  }

  public Dimension getPreferredSize()
  {
    // An explicit size from setPreferredSize wins; otherwise the main frame's document size plus
    // the insets, e.g. 500x400 with 2-pixel insets on each side gives 504x404.
    if (_preferredSize != null)
      return _preferredSize;
    else
    {
      Insets insets = this.getInsets();
      Dimension doc_size = _mainFrameInfo.getDocumentSize(true);
      doc_size.width += (insets.left + insets.right);
      doc_size.height += (insets.top + insets.bottom);
      return doc_size;
    }
  }

  public Font getProportionalFont()
  {
    return _fontInfo.getDefaultProportionalFont();
  }

  public Point getScrollPosition()
  {
    return _currFrameInfo.getScrollPosition();
  }

  public int getScrollStrategy()
  {
    return _scrollStrategy;
  }

  public String  getStatusString()
  {
    return _statusString;
  }

  public String getVersion()
  {
    return VERSION;
  }

  public JViewport  getViewport()
  {
     return _currFrameInfo.getViewport();
  }

  public Dimension getViewportSize()
  {
    return _currFrameInfo.getViewportSize();
  }

  public void gotoLocation(
    String  location
    )
  {
    // Targets the "_top" frame with no output string.
    gotoLocation(location, "_top", null);
  }

  public void gotoLocation(
    String  location,
    String  frameName,
    String  outputString
    )
  {
    // The frame switches first so _setCurrentLocation sets and reports the location on the target
    // frame; a name that is not found falls back to the main frame.
    this.setCurrentFrame(frameName);
    _setCurrentLocation(location, outputString);
  }

  public void gotoLocation(
    URL     location
    )
  {
    // Uses the URL's string form, so it behaves like the String overload.
    gotoLocation(location.toString(), "_top", null);
  }

  public void htmlAppend(
    Reader  reader,
    String  progressText
    )
  {
    _currFrameInfo.htmlAppend(reader, progressText);
  }

  public void  htmlAppend( String s )
  {
    _currFrameInfo.htmlAppend(s);
  }

  public void  htmlAppend(
    String  string,
    String  progressText
    )
  {
    _currFrameInfo.htmlAppend(string, progressText);
  }

  public void htmlClear()
  {
    _currFrameInfo.htmlClear();
  }

  public void htmlInterrupt()
  {
    // Stops the transfer, ends waiting, then appends a notice after whatever content had already
    // arrived.
    _currFrameInfo.htmlInterrupt();
    htmlWait(false);
    htmlAppend("<HR><H3>Transfer interrupted!</H3>");
  }

  public void htmlWait( boolean b )
  {
    _currFrameInfo.htmlWait( b );
  }

  public boolean isFocusTraversable()
  {
      return _isFocusTraversable;
  }

  public void mouseOverLinkClicked( MouseOverLinkEvent e )
  {
    // Follows the link in the frame the event names, passing its output string on to the frame's
    // setCurrentLocation.
    gotoLocation( e.getLink(), e.getTargetFrame(), e.getOutputString() );
  }

  public void mouseOverLinkEntered( MouseOverLinkEvent e )
  {
    setStatusString( e.getLink() );
  }

  public void mouseOverLinkExited( MouseOverLinkEvent e )
  {
    // Restores the empty string the status starts with.
    setStatusString( "" );
  }

  public void mouseOverLinkMoved(MouseOverLinkEvent e)
  {
  }

  public void parseHTMLStream( InputStream stream )
  {
    // Clearing first makes the stream replace, not extend, the current frame's content.
    htmlClear();
    Reader reader;
    try
    {
      // An empty or null encoding selects the platform default charset.
      reader = (_encoding != null && _encoding.length() > 0)
               ? new InputStreamReader( stream, _encoding )
               : new InputStreamReader( stream );
    }
    catch (IOException ex)
    {
      // An unknown charset name throws UnsupportedEncodingException, an IOException, so parsing
      // falls back to the default charset instead of failing.
      reader = new InputStreamReader( stream );
    }
    htmlAppend( reader, "text/html");
    // The parse methods pass true once all content is appended, where htmlInterrupt passes false.
    htmlWait( true );
  }

  public void parseHTMLString( String html )
  {
    // Same clear, append and wait order as parseHTMLStream, without charset decoding.
    htmlClear();
    htmlAppend( html );
    htmlWait( true );
  }

  public void printDoc(PrintJob pj)
  {
    _currFrameInfo.printDoc(pj);
  }

  public void printPage( PaintContext pc,
                         Dictionary metrics,
                         Graphics g )
  {
    // Logs the page key from the paint context's data, then paints the current frame into the
    // given Graphics.
    System.out.println( "Printing page:"+
       pc.getPaintData( PrinterUtils.XYPAGE_KEY ) );

    _currFrameInfo.printPage( g );
  }

  public void readExternal(ObjectInput objInput)
  {
    String  docBaseString = null;

    try 
    {
      // Values are read in the order writeExternal writes them: base string, size, then name.
      if (docBaseString==null)
        docBaseString = (String)objInput.readObject();

      this.setSize((Dimension)objInput.readObject());
      this.setName((String)objInput.readObject());
      // As in reload, the base string goes to htmlAppend with no progress text.
      htmlAppend(docBaseString, null);
    }
    catch (Exception ex) 
    {
        // Any failure, including a bad cast or unknown class, is reported only on standard error;
        // size or name already set stay set.
        System.err.println("Document: cannot deserialize");
    }
  }

  public void  reload()
  {
    // Reload always works on the top frame, whatever frame was current.
    setCurrentFrame("_top");
    String baseString = this.getCurrentLocation();
    // An empty location leaves both the content and the applet cache untouched.
    if (baseString.length()==0)
      return;
    
    // Drops cached applets for this frame and location before the content is rebuilt.
    BoxApplet.removeCachedApplets(getCurrentFrame(), baseString);

    htmlClear();
    htmlAppend(baseString, null);
  }

  public void  removeMouseOverLinkListener( MouseOverLinkListener l )
  {
    // Removing a listener that was never added does nothing.
    if( _mouseOverLinkListeners.contains( l ) )
      _mouseOverLinkListeners.removeElement( l );
  }

  private void  restart()
  {
    this.dispose();
    setCurrentFrame("_top");
    // The base string is read before restart and htmlClear act on the frame, so the same location
    // can be appended afterwards.
    String baseString = getDocumentBaseString();
    _currFrameInfo.restart();
    htmlClear();
    htmlAppend(baseString, null);
  }

  public void  setCurrentFrame( String name )
  {
    String oldFrameName = getCurrentFrame();
    // No event fires when the name is unchanged.
    if (!oldFrameName.equals(name))
    {
      _currFrameInfo = _mainFrameInfo.findFrame(name);
      // Keeps _currFrameInfo non-null: when findFrame cannot resolve the name, the main frame is
      // used and the event reports its name, not the requested one.
      if (_currFrameInfo==null)
        _currFrameInfo = _mainFrameInfo;

      firePropertyChange("currentFrame", oldFrameName, getCurrentFrame());
    }
  
  }

  public void setCurrentLocation(
    String  newLocation
    )
  {
    _setCurrentLocation(newLocation, null);
  }

  public void setCursor( Cursor c )
  {
      super.setCursor(c);
      // The cursor goes both to this component and to the current frame.
      _currFrameInfo.setCursor(c);
  }

  public static void setDefaultBackground(
    Color color
    )
  {
    // Static, so it applies to every Document in the JVM.
    defaultBackgroundColor = color;
  }

  public void  setDocumentBaseString( String location )
    throws  MalformedURLException
  {
      // May throw MalformedURLException from the frame; no property change is fired here.
      _currFrameInfo.setDocumentBaseString(location);
  }

  public void  setDocumentTitle( String documentTitle )
  {
    String  oldTitle = _documentTitle;
    _documentTitle = documentTitle;

    firePropertyChange("documentTitle", oldTitle, documentTitle);
  }

  public void setEncoding(
    String  encoding
    )
  {
    _encoding = encoding;
    // Every call restarts the document, even when the encoding is unchanged.
    this.restart();
  }

  public void setFixedFont(Font font)
  {
    // FontInfo is replaced rather than changed: the current proportional font is kept, the fixed
    // font swapped in, and restart rebuilds the content.
    _fontInfo = new FontInfo (
          _fontInfo.getDefaultProportionalFont(), font);
    this.restart();
  }

  public void  setFocusTraversable( boolean b )
  {
    // Only stores the flag that isFocusTraversable returns.
    if( _isFocusTraversable != b )
    {
      _isFocusTraversable = b;
    }
  }

  public void setHtmlBackground(
    Color color
    )
  {
    _currFrameInfo.setHtmlBackground(color);
  }

  public void setHtmlLinkForeground(
    Color color
    )
  {
    _currFrameInfo.setHtmlLinkForeground(color);
  }

  public void setHtmlTextForeground(
    Color color
    )
  {
  _currFrameInfo.setHtmlTextForeground(color);
  }

  public void setParsingProgress(
    String progressText
    )
  {
  }


  public void setPreferredSize( Dimension d )
  {
      // Kept here because getPreferredSize checks this field; null returns to the computed size.
      _preferredSize = d;
      super.setPreferredSize(d);
  }


  public void setProportionalFont(Font font)
  {
    // Mirrors setFixedFont, keeping the current fixed font and replacing the proportional one.
    _fontInfo = new FontInfo (font, _fontInfo.getDefaultFixedFont());
    this.restart();
  }

  public void setScrollPosition(
    int x,
    int y
    )
  {
    // Scrolls only the current frame, not the main frame.
    _currFrameInfo.setScrollPosition(x, y);
  }

  public void  setStatusString( String statusString )
  {
    String oldVal = _statusString;
    _statusString = statusString;
    // Called on every link enter and exit, which is how hover text reaches property change
    // listeners.
    firePropertyChange("statusString", oldVal, statusString);
  }

  public void setTableHeaderDepths(
    int reportedNumLevels,
    int targetNumLevels
    )
  {
    _currFrameInfo.setTableHeaderDepths(reportedNumLevels, targetNumLevels);
  }

  public void setVersion(
    String  string
    )
  {
  }

  public void writeExternal(ObjectOutput objOutput)
  {
    try 
    {
      // The base string is the current frame's, not necessarily the top frame's; readExternal
      // expects the same three values in this order.
      objOutput.writeObject(this.getDocumentBaseString());
      objOutput.writeObject(this.getSize());
      objOutput.writeObject(this.getName());
    }
    catch (IOException ex) 
    {
      // The IOException is not rethrown, so a failed write shows only on standard error.
      System.err.println("Document: cannot serialize");
    }
  }

  /**
   * Scroll strategies taken by the constructor and returned by getScrollStrategy; the aliases
   * below share these values.
   */
  public static final int  SCROLL_AUTO = 0;
  public static final int  SCROLL_ALWAYS = 1;
  public static final int  SCROLL_NEVER = 2;

  public static final int SCROLL_DEFAULT = SCROLL_AUTO;
  public static final int SCROLL_SCROLLPANE = SCROLL_ALWAYS;
  public static final int SCROLL_CUSTOM_CONTROLS = 4;

  // announces the version if requested, sets the HTTP user agent and
  // registers the ICE protocol handler packages
  static
  {
    // With no security manager installed each check is skipped and the property calls run
    // directly.
    SecurityManager securityManager = System.getSecurityManager();
    Properties props = null;
    String className = new String("ice.iblite.Document");
    // Verbose stays false unless the property reads "true", in any letter case.
    boolean verbose = false;

    try
    {
      if (securityManager != null)
        securityManager.checkPropertyAccess("ice.iblite.verbose");
      String verboseProperty = System.getProperty("ice.iblite.verbose");
      verbose = (verboseProperty != null &&
                 verboseProperty.equalsIgnoreCase("true"));
    }
    catch (SecurityException e)
    {
      // A denied read leaves verbose false and class loading continues.
      System.err.println(className + ": cannot read ice.iblite.verbose property");
    }

    if (verbose)
    {
      System.out.println("ICE Browser Lite version 1.403.1");
      System.out.println("Modified for Example Vendor use.");
      System.out.println("(c) Example Vendor Corp.");
    }

    try
    {
      if (securityManager != null)
        securityManager.checkPropertiesAccess();
      // System properties serve as defaults, so getProperty sees them while put adds entries to
      // the new table, which setProperties then installs.
      props = new Properties(System.getProperties());
      // An http.agent already set is kept; otherwise one is built from the Java version and the OS
      // name, version and architecture.
      props.put("http.agent",
                props.getProperty("http.agent",
                                  "ICE Browser/1.403.1 lite (Java " +
                                  props.getProperty("java.version") + "; " +
                                  props.getProperty("os.name") + " " +
                                  props.getProperty("os.version") + " " +
                                  props.getProperty("os.arch") + ")"));
      System.setProperties(props);
    }
    catch (SecurityException e)
    {
      System.err.println(className + ": cannot set http.agent property");
    }

    try
    {
      // props stays null when the earlier properties check failed, which skips this registration
      // as well.
      if (props != null)
      {
        // The two packages go ahead of any existing list, joined with the '|' separator that
        // java.protocol.handler.pkgs uses.
        props.put("java.protocol.handler.pkgs",
                  "ice.protolite|ice.protocols|" +
                  props.getProperty("java.protocol.handler.pkgs"));
        System.setProperties(props);
      }
    }
    catch (SecurityException e)
    {
      System.err.println(className + ": cannot set java.protocol.handler.pkgs property");
      System.err.println("This means you cannot use any ICE protocols");
    }
  }
  public  static final String VERSION = "1.403.1";
 

  static int defaultScrollMode = Document.SCROLL_SCROLLPANE;


  /**
   * Shared by all instances; white until setDefaultBackground changes it.
   */
  private  static Color  defaultBackgroundColor = Color.white;

  /**
   * Null means getPreferredSize computes the size from the document.
   */
  private Dimension _preferredSize = null;
  private boolean _isFocusTraversable = true;

  static boolean firstTime = true;

  /**
   * Holds the document itself first, added by the constructor.
   */
  private  Vector _mouseOverLinkListeners = new Vector();
  private  FontInfo _fontInfo;
  private  String _documentTitle = "empty";
  private  String _statusString = "";
  /**
   * Empty selects the platform charset in parseHTMLStream.
   */
  private  String _encoding = "";
  /**
   * True only while _setCurrentLocation runs, guarding it against reentry.
   */
  private  boolean _locationChangingFlag = false;
  /**
   * Never null after construction: the main frame or a frame found in it.
   */
  protected FrameInfo _currFrameInfo;
  protected FrameInfo _mainFrameInfo;
  private  int _scrollStrategy;
}
