/*
 * Shows an HTML document inside a scroll pane and handles its scrolling, layout waiting and
 * printing, passing most HTML calls to a DocContainer that is the pane's view. Key presses that no
 * other handler consumed move the viewport through setScrollPosition, which clamps the position
 * and reports it to the FrameInfo. doLayout and firstDocumentDimension clear a layout-done flag.
 * finalDocumentDimension applies any pending scroll target, repaints and sets the flag again,
 * waking threads blocked in layoutWait. printDoc cuts the document into page-sized tiles and
 * paints each one through the container.
 */
package oracle.bali.ice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.Reader;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

class DocumentFrame extends JPanel
{

    /**
     * Runs the normal key handling first and scrolls only for unconsumed events with ID 401.
     * Arrows move 20 pixels, Page Up, Page Down and Space move one viewport height, and any other
     * key returns without scrolling.
     */
    protected void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
        if (!e.isConsumed() && e.getID() == 401)
        {
            int keyCode = e.getKeyCode();
            Point point = getScrollPosition();
            switch (keyCode)
            {
            case 33: // Page Up
                point.y -= getViewportSize().height;
                break;

            case 40: // Down
                point.y += 20;
                break;

            case 38: // Up
                point.y -= 20;
                break;

            case 34: // Page Down
                point.y += getViewportSize().height;
                break;

            case 32: // Space
                point.y += getViewportSize().height;
                break;

            case 37: // Left
                point.x -= 20;
                break;

            case 39: // Right
                point.x += 20;
                break;

            case 36: // Home
                point.x = 0;
                point.y = 0;
                break;

            // Only y is pushed far past the end, and setScrollPosition clamps it to the last
            // position, while x is kept as it was.
            case 35: // End
                point.y = 0x7fffffff;
                break;

            default:
                return;
            }
            int x = point.x;
            int y = point.y;
            setScrollPosition(x, y);
        }
    }

    private int _scrollType;
    private FrameInfo _frame;
    private DocContainer _docContainer;
    private JScrollPane _scrollPane;
    private int _update_counter;
    private boolean _repaint_flag;


    /**
     * Bit 4 of Document.defaultScrollMode forces SCROLL_NO whatever the caller passed. SCROLL_YES
     * and SCROLL_NO choose explicit scroll bar policies, and any other value keeps the pane's
     * defaults.
     */
    DocumentFrame(FrameInfo frameInfo, int scrollType)
    {
        _scrollType = 0;
        if((Document.defaultScrollMode & 4) != 0)
            scrollType = 2;
        _frame = frameInfo;
        _scrollType = scrollType;
        setLayout(new BorderLayout());
        switch(scrollType)
        {
        case 1:
            _scrollPane = new JScrollPane(22, 32);
            break;

        case 2:
            _scrollPane = new JScrollPane(21, 31);
            break;

        default:
            _scrollPane = new JScrollPane();
            break;
        }
        // Scroll bar clicks use the same 20-pixel step as the arrow keys in processKeyEvent.
        _scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
        _scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        _scrollPane.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
        _docContainer = new DocContainer(frameInfo, this);
        _scrollPane.setViewportView(_docContainer);
        add("Center", _scrollPane);
        enableEvents(8L);
    }

    void __printPage(Graphics g)
    {
        _docContainer.__paintDocument(g);
    }

    /**
     * Only a change of value has any effect, and only the change to true wakes the threads waiting
     * on _layoutLock in layoutWait.
     */
    private void _setLayoutDone(boolean done)
    {
        if(_layoutDone != done)
        {
            _layoutDone = done;
            if(done)
            {
                synchronized(_layoutLock)
                {
                    _layoutLock.notifyAll();
                }
            }
        }
    }

    /**
     * Marks the layout unfinished until finalDocumentDimension runs again, and invalidates the
     * container first so that super.doLayout lays it out anew.
     */
    public void doLayout()
    {
        _setLayoutDone(false);
        if(_scrollPane != null)
            _docContainer.invalidate();
        super.doLayout();
    }

    /**
     * A pending position from setWaitForPos wins over a pending anchor URL and clears both. An
     * anchor is looked up in the laid-out container and skipped if it has no position. Each target
     * is used once, and the done flag is set last, so threads in layoutWait resume only after the
     * scroll and repaint requests.
     */
    void finalDocumentDimension(boolean flag)
    {
        getDocumentSize();
        getViewportSize();
        if(_scrollPane != null)
        {
            if(_waitForPos != null)
            {
                setScrollPosition(_waitForPos.x, _waitForPos.y);
                _waitForPos = null;
                _waitForRef = null;
            } else
            if(_waitForRef != null)
            {
                Point point = _docContainer.getAnchorPosition(_waitForRef);
                if(point != null)
                    setScrollPosition(point.x, point.y);
                _waitForRef = null;
            }
            _repaint_flag = false;
            _docContainer.revalidate();
            _docContainer.repaint();
        }
        _setLayoutDone(true);
    }

    /**
     * Runs when a layout starts: layoutWait blocks until it is done.
     */
    void firstDocumentDimension()
    {
        _repaint_flag = true;
        _setLayoutDone(false);
    }

    Dimension getDocumentSize()
    {
        return _docContainer.getHTMLDocumentSize();
    }

    protected Reader getHTMLSource()
    {
        return _docContainer.getHTMLSource();
    }

    Rectangle getPageBounds(int i, int j, int k, int l)
    {
        return _docContainer.getPageBounds(i, j, k, l);
    }

    /**
     * Uses the viewport's position when a scroll pane exists and asks the container otherwise.
     */
    Point getScrollPosition()
    {
        JViewport viewport = getViewport();
        if(viewport != null)
            return viewport.getViewPosition();
        else
            return _docContainer.getScrollPosition();
    }

    JViewport getViewport()
    {
        if(_scrollPane != null)
            return _scrollPane.getViewport();
        else
            return null;
    }

    Dimension getViewportSize()
    {
        Object viewport = getViewport();
        if(viewport != null)
            return ((Component) (viewport)).getSize();
        else
            return _docContainer.getSize();
    }

    void htmlAppend(Reader reader, String s, int i)
    {
        _docContainer.htmlAppendReader(reader, s, i);
    }

    /**
     * Keeps the URL as the next scroll target only when it has a #fragment, so the following
     * finalDocumentDimension scrolls to that anchor.
     */
    void htmlAppend(URL url, String s)
    {
        _docContainer.htmlAppendURL(url, s);
        setWaitForRef(url);
    }

    /**
     * Each new document starts scrolled to the top left corner.
     */
    void htmlBeginDocument()
    {
        _docContainer.htmlBeginDocument();
        JViewport viewport = getViewport();
        if(viewport != null)
            viewport.setViewPosition(new Point(0, 0));
    }

    void htmlEndDocument()
    {
        _docContainer.htmlEndDocument();
    }

    void htmlInterrupt()
    {
        _docContainer.htmlInterrupt();
    }

    void htmlWait(boolean wait)
    {
        _docContainer.htmlWait(wait);
    }

    public boolean isFocusTraversable()
    {
        return _frame.isFocusTraversable();
    }

    boolean isLayoutDone()
    {
        return _layoutDone;
    }

    boolean isParsingDone()
    {
        return _docContainer.isParsingDone();
    }

    /**
     * Blocks the caller until a finished layout sets the flag. An interrupt is swallowed and the
     * loop waits again.
     */
    void layoutWait()
    {
        while(!isLayoutDone()) 
            synchronized(_layoutLock)
            {
                try
                {
                    // checked again under the lock, so a notify after the check above is not lost
                    if(!isLayoutDone())
                        _layoutLock.wait();
                }
                catch(InterruptedException interruptedexception) { }
            }
    }

    /**
     * Tiles the document into pages of the job's page size less 100 pixels of height, rounding up
     * on each axis. For example, a 1000x1500 document on a 612x792 page (clip 612x692) gives 2
     * columns and 3 rows, so 6 pages are printed row by row.
     */
    void printDoc(PrintJob printJob)
    {
        htmlWait(true);
        Dimension documentSize = getDocumentSize();
        Rectangle pageRect = new Rectangle(printJob.getPageDimension());
        Rectangle clipRect = new Rectangle(pageRect);
        clipRect.height -= 100;
        int pageWidth = clipRect.width;
        int pageHeight = clipRect.height;
        int docWidth = documentSize.width;
        int docHeight = documentSize.height;
        int columns = docWidth / pageWidth;
        if(docWidth % pageWidth != 0)
            columns++;
        int rows = docHeight / pageHeight;
        if(docHeight % pageHeight != 0)
            rows++;
        Graphics g = null;
        int pageCount = columns * rows;
        for(int row = 0; row < rows; row++)
        {
            for(int col = 0; col < columns; col++)
            {
                g = printJob.getGraphics();
                g.setClip(clipRect);
                // Shifting by the tile's offset lets the same full-document paint put the right
                // tile inside the clip. Row 1, column 0 is reported as page 1*2+0+1 = 3.
                g.translate(-col * pageWidth, -row * pageHeight);
                _frame.showStatus("printing page " + ((row * columns + col) + 1) + " of " + pageCount);
                _docContainer.__paintDocument(g);
                g.dispose();
            }

        }

        _frame.showStatus("printing completed");
    }

    public void setCursor(Cursor cursor)
    {
        super.setCursor(cursor);
        _docContainer.setCursor(cursor);
    }

    void setHtmlBackground(Color color)
    {
        _docContainer.setHtmlBackground(color);
    }

    void setHtmlLinkForeground(Color color)
    {
        _docContainer.setHtmlLinkForeground(color);
    }

    void setHtmlTextForeground(Color color)
    {
        _docContainer.setHtmlTextForeground(color);
    }

    /**
     * Clamps x and y to at least 0 and at most the view size minus the viewport size, then tells
     * the FrameInfo. For example, y 2000 in a 900-high view with a 300-high viewport becomes 600.
     * The viewport is read without a null check, so a scroll pane must exist.
     */
    void setScrollPosition(int x, int y)
    {
        x = Math.max(0, x);
        y = Math.max(0, y);
        JViewport viewport = getViewport();
        Dimension viewSize = viewport.getViewSize();
        Dimension size = viewport.getSize();
        x = Math.min(x, viewSize.width - size.width);
        y = Math.min(y, viewSize.height - size.height);
        viewport.setViewPosition(new Point(x, y));
        _frame.passScrollPosition();
    }

    void setTableHeaderDepths(int i, int j)
    {
        _docContainer.setTableHeaderDepths(i, j);
    }

    void setWaitForPos(Point point)
    {
        _waitForPos = point;
    }

    /**
     * A URL without a fragment is ignored and leaves any earlier pending anchor in place.
     */
    void setWaitForRef(URL url)
    {
        if(url != null && url.getRef() != null)
            _waitForRef = url;
    }

    void updateDocumentDimension(int i, int j)
    {
    }

    /**
     * Pending scroll targets, used once and cleared by finalDocumentDimension.
     */
    private Point _waitForPos;
    private URL _waitForRef;
    /**
     * Written only through _setLayoutDone; layoutWait waits on _layoutLock until it becomes true.
     */
    private boolean _layoutDone;
    private Object _layoutLock = new Object();
    private static final int _LINE_INCREMENT = 20;
    static final int SCROLL_AUTO = 0;
    static final int SCROLL_YES = 1;
    static final int SCROLL_NO = 2;
}
