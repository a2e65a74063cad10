package oracle.bali.ice;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import oracle.bali.share.io.CompositeReader;

/*--------------------------------------------------------------------------
  DocContainer displays an HTML document and takes care of parsing it with
  the Parser. It also calculates in which position each component goes,
  and paints those that are not components.
  --------------------------------------------------------------------------*/
class DocContainer
  extends JComponent
{
   /*--------------------------------------------------------------------------
     DocContainer constructor.
     --------------------------------------------------------------------------*/
   DocContainer(FrameInfo in_frameinfo, DocumentFrame in_frame)
   {
      // There is no layout manager; embedded components are placed by hand with setLocation, in
      // document coordinates minus the scroll offset.
      setLayout(null);
      m_frameInfo = in_frameinfo;
      m_docFrame = in_frame;
      m_fontInfo = in_frameinfo.getFontInfo();
      // This must exist before htmlBeginDocument runs, because that method clears its readers.
      m_compositeReader = new CompositeReader();
      m_cursorLink = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
      m_cursorNormal = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      m_cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
      m_cursorDefault = m_cursorNormal;

      //Prepare some initial values
      htmlBeginDocument();
      
      setOpaque(true);

      // We want to be able to handle mouse events..
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

      // Without this registration Swing never asks getToolTipText for image alt text.
      ToolTipManager.sharedInstance().registerComponent(this);
   }

   /*--------------------------------------------------------------------------
     __paintDocument paints the background and the document.
     --------------------------------------------------------------------------*/
   void __paintDocument(Graphics g)
   {
      //Clear the area we'll paint
      clearBackground(g);

      //Paint the VisDocument in our panel
      m_visDoc.paint(g, m_scrollX, m_scrollY);
   }

   //Adds a Box to the current table, or to the box list
   void addBox(Box in_newBox)
   {
      // While a table redirect is active, boxes go into that table and are not counted in the
      // top-level list.
      if (m_boxTable != null)
      {
          m_boxTable.addBox(in_newBox);
      }
      else if (m_boxListHead == null)
      {
         //First Box of list
         m_boxListHead = in_newBox;
         m_boxListTail = in_newBox;
         m_boxListCount = 1;
         // The first top-level box starts a full layout, but only when the component is visible.
         if (isVisible())
         {
             m_visDoc.prepareFullLayout();
             doLayout();
         }
      }
      else
      {
         m_boxListTail.setNext(in_newBox);
         m_boxListTail = in_newBox;
         m_boxListCount++;
         // Notify that a Box has been added
         synchronized (m_visDoc)
         {
             // This wakes any thread waiting on the VisDocument for new boxes.
             m_visDoc.notify();
         }
      }
      // This is updated on every path, including boxes redirected into a table.
      m_lastBox = in_newBox;
   }

    @Override
   public void addNotify()
   {
       super.addNotify();
       // This starts a processing thread that htmlAppendURL created while the component was
       // hidden.
       if((m_procThread != null) && m_procThread.getState() == Thread.State.NEW) {
           m_procThread.start();
       }
   }

   //Paints the background image or color of this container
   private void clearBackground(Graphics g)
   {
      Rectangle r = g.getClipBounds();
      int x = r.x;
      int y = r.y;

      Color bgcolor = getBackground();

      if (m_backImage != null) //We have a background image to paint
      {
         int w = m_backImage.getWidth(this);
         int h = m_backImage.getHeight(this);
         int dx = x+r.width;
         int dy = y+r.height;

         // Until the image has fully loaded, nothing is painted here, not even the background
         // color.
         if (m_backImageDone)
         { //Only paint if loaded completely
            // Tile the image, aligned to the scrolled document origin
            int xpos = x+((-m_scrollX-x) % w);
            // Java's % keeps the dividend's sign, so tiles line up with the document origin. With
            // m_scrollX=250, x=0 and w=100, (-250)%100 = -50, so the first tile is drawn at screen
            // x -50, which is document x 200.
            int ypos = y+((-m_scrollY-y) % h);

            for (; ypos < dy; ypos += h)
            {
               for (int xval = xpos; xval < dx; xval += w)
               {
                  g.drawImage(m_backImage, xval, ypos, bgcolor, this);
               }
            }
         }
      }
      else if (r != null) //If No background image, paint BGcolor
      {
         Color gcolor = g.getColor();

         g.setColor(bgcolor);
         g.fillRect(x, y, r.width, r.height);
         g.setColor(gcolor);
      }
   }

   /*
     Do a full layout of the document
   */
   void doFullLayout()
   {
      m_visDoc.prepareFullLayout();
      doLayout();
   }

    @Override
   public void doLayout()
   {
      super.doLayout();

      //Calculate and relocate the AWTComponents if so is needed
      moveComponentBoxes();

      int maxWidth = visSize().width;

      // Components are repositioned before the VisDocument lays out the box list to the viewport
      // width, not this component's width.
      m_visDoc.doLayout(m_boxListHead, m_boxListCount, maxWidth, maxWidth);
   }

   //Tells where the anchor url is in the current doc. null = not this
   //document or no anchor; (0,0) = anchor not found
   Point getAnchorPosition(URL nanchor_url)
   {
      Point position = null;
      String anchor_name = null;
      // The result is null for another document or a URL without a fragment, and (0,0) when the
      // anchor is not found.
      if (!nanchor_url.sameFile(getDocumentBase()))
      {
         return null; // Not our document
      }

      anchor_name = nanchor_url.getRef();
      if (anchor_name == null)
      {
         return null;
      }

      Box anchor_box = null;
      // Only top-level boxes are asked; each box resolves the name itself.
      for (Box current_box=m_boxListHead; current_box != null ;
           current_box = current_box.getNext())
      {
         anchor_box = current_box.getAnchorBox(anchor_name);
         if (anchor_box != null)
            break;
      }

      if (anchor_box != null)
      {
         position = anchor_box.location();
      }
      else //Not Found
      {
         position = new Point(0,0);
      }

      return position;
   }

   //Returns the background image of the document
   Image getBackgroundImage()
   {
      return m_backImage;
   }

   int getColumnDepth()
   {
      return m_columnDepth;
   }

   //Returns the Document Base URL
   URL getDocumentBase()
   {
      return m_frameInfo.getDocumentBase();
   }

   //Obtains a font from the font cache using the given index
   Font getFont(int in_fontIndex)
   {
      return m_fontInfo.getFontFromIndex(in_fontIndex);
   }

   //Obtains the FontInfo from the frame
   FontInfo getFontInfo()
   {
      return m_fontInfo;
   }

   //Obtains a font metrics from the font cache using the given index
   FontMetrics getFontMetrics(int in_fontIndex)
   {
      return m_fontInfo.getFontMetrics(in_fontIndex);
   }

   //Returns the Complete HTML Document size, even those that are out of
   //view.
   Dimension getHTMLDocumentSize()
   {
      // A copy is returned, so callers may modify it.
      return new Dimension(m_visDoc.docSize());
   }

   //Returns the accumulated HTML source, once parsing is done
   protected Reader getHTMLSource()
   {
      // This blocks until parsing is done, but not for images. The reset makes a reader hand back
      // the source from its start, and reset failures are ignored.
      htmlWait(false);
      try
      {
         m_compositeReader.reset();
      }
      catch (Exception e)
      {
      }
      return m_compositeReader;
   }

   //Returns the map for this url
   ImageMap getImageMap(String url)
   {
      URL  tmpURL;
      try
      {
         tmpURL = new URL(getDocumentBase(), url);
      }
      catch (MalformedURLException e)
      {
         return null;
      }

      // A linear search, so when several maps resolve to the same URL the first one registered
      // wins.
      int          numElems  = m_imageMaps.size();

      for (int i=0; i<numElems; i++)
      {
         ImageMap   tmpMap = (ImageMap)m_imageMaps.elementAt(i);

         if (tmpURL.equals(tmpMap.getURL()))
            return tmpMap;
      }
      return null;
   }

   //Gets the page bounds for the given area
   Rectangle getPageBounds(int x, int y, int w, int h)
   {
      return m_visDoc.getPageBounds(x, y, w, h);
   }

   //Gets the preferred size of the X Viewport for proper display
    @Override
   public Dimension getPreferredSize()
   {
      return getHTMLDocumentSize();
   }

   //Check if BoxLayout should go into this Table
   BoxTable getRedirect()
   {
      return m_boxTable;
   }

   int getRowDepth()
   {
      return m_rowDepth;
   }

   //Obtains the scrolling position
   Point getScrollPosition()
   {
      return new Point(m_scrollX, m_scrollY);
   }

   @Override
   public String getToolTipText(MouseEvent in_mevent)
   {
      String toolTip = null;
      Box imgBox = m_visDoc.mouseMoved(in_mevent.getX(), in_mevent.getY(), false);
      if (imgBox != null)
      {
         // Only image boxes give a tooltip, namely their alt text; every other position gives
         // null.
         if (imgBox instanceof BoxImage)
            toolTip = ((BoxImage)imgBox).getAltText();
      }

      return toolTip;
   }

   //Used to add a Reader to add more html source to the parser
   void htmlAppendReader(Reader nhtml_source, String base_url, int line_num)
   {
      try {
         // Parsing is marked unfinished before the parser gets the reader. If that fails it is
         // marked finished again so htmlWait does not block forever.
         setParsingDone(false, false);
         m_parser.setLexReader(nhtml_source, base_url, null, line_num);
      }
      catch (IOException ioexc) {
         setParsingDone(true, false);
      }
      // Add the new stream to the composite for future reload
      try {
         // The same reader is kept in the composite so the source can be replayed later; failures
         // there are ignored.
         m_compositeReader.appendReader(nhtml_source);
      }
      catch (Exception e)
      {
      }
      m_visDoc.prepareFullLayout();
      doLayout();
   }

   //Used to add more html source to the parser
   void htmlAppendURL(URL nhtml_url, String nhtml_encoding)
   {
      setParsingDone(false, false);

      //Set the Wait Cursor until parsing is done
      m_cursorDefault = m_cursorWait;
      // The wait cursor stays until setParsingDone(true) restores m_cursorNormal.
      setDefaultCursor();

      //Initialize the processing thread
      ProcessURL proc_url = new ProcessURL(m_frameInfo, this, m_parser, nhtml_url, nhtml_encoding);
      m_procThread = new Thread(proc_url, "process_url");

      // Add the new stream to the composite for future reload
      try {
         // A separate reader on the same URL is opened for the reload composite.
         URLReader reader = new URLReader(nhtml_url);
         m_compositeReader.appendReader(reader);
      }
      catch (Exception e)
      {
      }

      // When hidden, the thread is started later by addNotify.
      if (isVisible())
      {
         m_procThread.start();
         m_visDoc.prepareFullLayout();
         doLayout();
      }
   }

   //Used to initialize the document.
   void htmlBeginDocument()
   {
      // This runs only after htmlEndDocument, or once from the constructor because m_ended starts
      // true; repeated calls are ignored.
      if (m_started || !m_ended)
         return;

      m_started = true;
      m_ended = false;

      m_boxListHead = null;
      m_boxListTail = null;
      m_boxListCount = 0;
      m_boxValidCount = 0;
      m_lastBox = null;
      m_selBox = null;

      // Clear box information kept ready for reload
      m_compositeReader.removeAllReaders();

      m_backImage = null;
      m_imageMaps = new Vector();
      m_tables = new Stack();
      m_boxTable = null;
      m_compBoxes = new Vector();
      m_compComponents = new Vector();
      m_tracker = new MediaTracker(this);
      m_imagesCache = new Vector();
      m_scrollX = 0;
      m_scrollY = 0;
      m_newScrollX = 0;
      m_newScrollY = 0;

      m_parser = new Parser(m_frameInfo, this);
      // m_visDoc must be created before setParsingDone, which synchronizes on it.
      m_visDoc = new VisDocument(m_docFrame, 
                                 m_frameInfo.getMarginWidth(), m_frameInfo.getMarginHeight());
      // A fresh document counts as parsed, so htmlWait returns at once when no source has been
      // appended.
      setParsingDone(true, false);
   }

   //Used to notify that the document is fully defined
   void htmlEndDocument()
   {
      // This runs only once per htmlBeginDocument; repeated calls are ignored.
      if (!m_started || m_ended)
         return;

      m_started = false;
      m_ended = true;

      if (m_backImage != null && m_backImageDone)
      {
         m_backImageDone = false;
         m_backImage.flush();
      }

      //Deregister Images from MediaTracker and flush them.
      for (int i=0; i<m_imagesCache.size(); i++)
      {
         Image nimage = (Image)m_imagesCache.elementAt(i);
         m_tracker.removeImage(nimage);
         nimage.flush();
      }
      m_imagesCache.removeAllElements();

      if (m_procThread != null)
      {
         if (m_procThread.isAlive())
            m_procThread.stop();
         m_procThread = null;
      }
      m_visDoc.stop();
      setParsingDone(true, false);

      m_parser.stop();

      // Active boxes get a chance to hide before their AWT components are removed below.
      for (Box box = m_boxListHead; box != null; box = box.getNext())
         if (box instanceof ActiveBox) ((ActiveBox)box).activeHide();

      //Free the html source composite reader
      try {
          m_compositeReader.close();
      }
      catch (Exception e){}

      //Remove old components added to the container
      removeAll();
   }

   /*--------------------------------------------------------------------------
     Stops the processing thread and the parser, and interrupts the active
     boxes.
     --------------------------------------------------------------------------*/
   void htmlInterrupt()
   {
      if (m_procThread != null)
      {
         if (m_procThread.isAlive())
            m_procThread.stop();
         m_procThread = null;
      }

      m_parser.stopParsing();
      setParsingDone(true, false);

      for (Box box = m_boxListHead; box != null; box = box.getNext())
         if (box instanceof ActiveBox) ((ActiveBox)box).activeInterrupt();
   }

   /*--------------------------------------------------------------------------
     Waits until the parsing is done and, if requested, until all tracked
     images are loaded.
     --------------------------------------------------------------------------*/
   void htmlWait(boolean in_waitForImages)
   {
      while (true)
      {
         // The flag is checked again after every wakeup, since notifyAll can arrive while parsing
         // is still unfinished. Interrupts are swallowed and waiting continues.
         if (isParsingDone())
         {
            if (in_waitForImages)
               try
               {
                  // All images are tracked with ID 0, so this waits for every registered image.
                  m_tracker.waitForAll();
               }
               catch (InterruptedException e)
               {
               }

            return;
         }

         synchronized (m_parseLock)
         {
            try
            {
               // checked again under the lock, so a notify between the check above and the wait
               // is not lost
               if (!isParsingDone())
                  m_parseLock.wait();
            }
            catch (InterruptedException e)
            {
            }
         }
      }
   }

   /*--------------------------------------------------------------------------
     Called from a Java Image so we can paint our background image
     when it is completely loaded.
     --------------------------------------------------------------------------*/
    @Override
   public boolean imageUpdate(Image img, int infoflags, int x, int y,
                              int width, int height)
   {
      // Only the background image triggers a repaint here; other images do not repaint through
      // this observer.
      if (img == m_backImage)
      {
         if ((infoflags & ImageObserver.ALLBITS) != 0)
         {
            m_backImageDone = true;
            repaint();
         }
      }

      // Returning false once loading has ended, errored or aborted stops further updates for that
      // image.
      return (infoflags &
              (ImageObserver.ERROR | ImageObserver.ABORT | ImageObserver.ALLBITS)) == 0;
   }

   //Traversable only if Document is traversable
   public boolean isFocusTraversable()
   {
      return m_docFrame.isFocusTraversable();
   }

   boolean isParsingDone()
   {
      return m_parsingDone;
   }

   //Returns the last Box added
   Box lastBox()
   {
      return m_lastBox;
   }

   /*--------------------------------------------------------------------------
     Relocates those components that have fallen into a component box
     and scrolled
     --------------------------------------------------------------------------*/
   void moveComponentBoxes()
   {
      // m_compBoxes and m_compComponents are parallel: entry i of one belongs to entry i of the
      // other.
      int size = m_compBoxes.size();
      for (int i=0; i<size; i++)
      {
         Box coBox = (Box)m_compBoxes.elementAt(i);
         Component awtComp = (Component)m_compComponents.elementAt(i);
         awtComp.setLocation(coBox.location().x-m_scrollX,
                             coBox.location().y-m_scrollY);
      }
   }

   //Creates a new image map for the current document.
   ImageMap newImageMap(String url)
   {
      URL  tmpURL;
      try
      {
         // The map name is stored as a fragment of the document base. getImageMap finds it only
         // with a reference resolving to the same URL, such as "#map1".
         tmpURL = new URL(getDocumentBase(), "#"+url);
      }
      catch (MalformedURLException e)
      {
         return null;
      }
      ImageMap   tmpMap = new ImageMap(tmpURL);

      m_imageMaps.addElement(tmpMap);

      return tmpMap;
   }

    @Override
   protected void paintComponent(Graphics g)
   {
      __paintDocument(g);
   }

   // Use the active part of the AWT event propagation mechanism
    @Override
   protected void processMouseEvent(MouseEvent e)
   {
      super.processMouseEvent(e);
      // A link fires on release, not on press; action 1 is reported in document coordinates.
      if (e.getID() == MouseEvent.MOUSE_RELEASED)
      {
         int eventx = e.getX();
         int eventy = e.getY();

         // Event coordinates are shifted by the scroll offset into document space.
         Box mouse_box = m_visDoc.mouseClicked(eventx+m_scrollX, eventy+m_scrollY);

         if (mouse_box != null && mouse_box.getLink() != null)
            // 1: link clicked
            m_frameInfo.passMouseOverLink(1,
                                          mouse_box.getLink(), mouse_box.getLinkTargetFrame(),
                                          mouse_box.getOutputString(), eventx+m_scrollX, eventy+m_scrollY);
      }
      else if (e.getID() == MouseEvent.MOUSE_PRESSED)
      {
          m_docFrame.requestFocus();
      }

   }

   // Use the active part of the AWT event propagation mechanism
    @Override
   protected void processMouseMotionEvent(MouseEvent e)
   {
      super.processMouseMotionEvent(e);
      if (e.getID() == MouseEvent.MOUSE_MOVED)
      {
         int eventx = e.getX();
         int eventy = e.getY();
         Box mouse_box = m_visDoc.mouseMoved(eventx+m_scrollX, eventy+m_scrollY, true);

         if (mouse_box != null && mouse_box.getLink() != null)
         {
            // Action 3 is sent once per entered link. Moving straight from one link to another
            // sends 3 for the new link without a 4 for the old one.
            if (mouse_box != m_selBox)
            {
               m_selBox = mouse_box;
               setLinkCursor();
               // 3: mouse entered the link
               m_frameInfo.passMouseOverLink(3,
                                             mouse_box.getLink(), mouse_box.getLinkTargetFrame(),
                                             mouse_box.getOutputString(), eventx+m_scrollX, eventy+m_scrollY);
            }
         }
         else
            if (m_selBox != null) //Mouse just left the link
            {
               // The old box is kept so action 4 reports the link that was left.
               Box tmpBox = m_selBox;
               setDefaultCursor();
               // 4: mouse left the link
               m_frameInfo.passMouseOverLink(4,
                                             tmpBox.getLink(), tmpBox.getLinkTargetFrame(),
                                             tmpBox.getOutputString(), eventx+m_scrollX, eventy+m_scrollY);
               m_selBox = null;
            }
      }

   }
   
   void redirectTo(BoxTable nredBox)        //Changes redirection of Boxes
   {
      // A null argument restores the enclosing target; an empty stack falls back to the top-level
      // list.
      if (nredBox == null)
         if (!m_tables.empty())   //Check if empty before popping
            m_boxTable = (BoxTable)m_tables.pop();
         else                     //Just to catch possible mistakes
            m_boxTable = null;
      else {
         // The current target is pushed even when it is null, so popping can return to the
         // top-level list.
         m_tables.push(m_boxTable);
         m_boxTable = nredBox;
      }
   }

   void registerImage(Image nimage)
   {
      m_tracker.addImage(nimage, 0);
      // Every image shares tracker ID 0.
      m_imagesCache.addElement(nimage);        //Kept so they can be flushed at document end
   }

   void repaintBox(Box in_box)
   {
      try {
         if (!isVisible())
             return;

         Point position = in_box.location();
         Dimension dimension = in_box.size();

         int posx = position.x-m_scrollX;
         int posy = position.y-m_scrollY;

         // Only boxes that overlap the viewport rectangle from (0,0) to its width and height are
         // repainted, in view coordinates.
         Dimension visSize = visSize();
         //Only repaint boxes within the visible window
         if((posx < visSize.width) && (posy < visSize.height) &&
            ((posx+dimension.width > 0) && (posy+dimension.height > 0))) {
            repaint(posx, posy, dimension.width, dimension.height);
         }
      } catch(java.lang.NullPointerException e) {}
   }

   // Scrolling is not handled here; this is a no-op
   void scrollJumpTo(int nx, int ny) 
   {
   }

   // Scrolling is not handled here; this is a no-op
   void scrollTo(int nx, int ny) 
   {
   }

   // Sets the contained Component for this Component Box
   void setAWTComponent(Box in_comBox, Component in_comp)
   {
      if (in_comp != null)    //Just to be sure we are doing it right
      {
         add(in_comp);       //Add the new Component in our panel
         //Annotate the position of this Component
         m_compBoxes.addElement(in_comBox);
         m_compComponents.addElement(in_comp);
         in_comp.setLocation(in_comBox.location().x-m_scrollX,
                             in_comBox.location().y-m_scrollY);
      }
   }

   void setBackgroundImage(String image_location)
   {
      try {
         URL  tmpURL = new URL(getDocumentBase(), image_location);
         BrowserURLLoader loader = new BrowserURLLoader(tmpURL);

         m_backImage = loader.getImage();

         // Take care of the image loading
         registerImage(m_backImage);
         // Loading starts with this component as observer, so imageUpdate can set m_backImageDone.
         // Tracking it also makes htmlWait(true) wait for it.
         prepareImage(m_backImage, this);
      }
      catch (Exception e)
      {
         // Any failure leaves no background image, and the background color is painted instead.
         m_backImage = null;
      }
   }

   // Records the default cursor, and sets it
    @Override
   public void setCursor(Cursor in_cursor)
   {
      // Calls from outside record the cursor as the document default. Internal calls, with the
      // flag set, only change what is shown.
      if(!m_internalCursor) {
         m_cursorNormal = in_cursor;
         m_cursorDefault = in_cursor;
      }
      super.setCursor(in_cursor);
   }

   // Resets the default system cursor
   private void setDefaultCursor()
   {
      // retrieve the default cursor of the HTML document.
      if(getCursor() != m_cursorDefault) 
      {
         // The flag keeps this internal change from overwriting the recorded default.
         m_internalCursor = true;
         setCursor(m_cursorDefault);
         m_internalCursor = false;
      }
   }

   // This is just to change color defaults to the ones the browser wants.
   void setHtmlBackground(Color newcolor)
   {
      m_parser.setHtmlBackground(newcolor);
   }

   void setHtmlLinkForeground(Color newcolor)
   {
      m_parser.setHtmlLinkForeground(newcolor);
   }

   void setHtmlTextForeground(Color newcolor)
   {
      m_parser.setHtmlTextForeground(newcolor);
   }

   // Sets the hand cursor over links
   private void setLinkCursor()
   {
      if(getCursor() != m_cursorLink)
      {
         m_internalCursor = true;
         setCursor(m_cursorLink);
         m_internalCursor = false;
      }
   }

   //Notifies if the parsing has finished.
   void setParsingDone(boolean new_state, boolean in_showActive)
   {
      // Setting false only clears the flag. Setting true restores the cursor and wakes threads
      // waiting on both m_visDoc and m_parseLock.
      m_parsingDone = new_state;

      if (m_parsingDone)
      {
         // Reset the cursor to the default
         m_cursorDefault = m_cursorNormal;
         setDefaultCursor();
         synchronized (m_visDoc)
         {
            m_visDoc.notifyAll();
         }

         synchronized (m_parseLock)
         {
            m_parseLock.notifyAll();
         }

         // If dormant, reactivate these components
         if (in_showActive)
         {
            for (Box box = m_boxListHead; box != null; box = box.getNext())
               if (box instanceof ActiveBox) ((ActiveBox)box).activeShow();
         }
      }
   }

   //Set Column or Row depths for the tables displayed in that page
   void setTableHeaderDepths(int ncdepth, int nrdepth)
   {
      // Zero depths are allowed; negative ones are rejected before either field changes.
      if (ncdepth < 0)
         throw new IllegalArgumentException("Column depth is negative:"+ncdepth);

      if (nrdepth < 0)
         throw new IllegalArgumentException("Row depth is negative:"+nrdepth);

      m_columnDepth = ncdepth;
      m_rowDepth = nrdepth;
   }

   //Gets the size of the X Viewport
   private Dimension visSize()
   {
      // This is the frame's viewport size, not this component's size.
      return m_docFrame.getViewportSize();
   }


   // Instance members
   private Parser          m_parser;                // Holds HTML parser
   private FontInfo		   m_fontInfo;

   private Image			   m_backImage;             //Background Image
   private boolean			m_backImageDone;         //Flags if background image loaded
   private Box             m_boxListHead;
   private Box             m_boxListTail;
   /**
    * This counts top-level boxes only.
    */
   private int             m_boxListCount;
   private int             m_boxValidCount;
   private Vector          m_imageMaps;
   private MediaTracker	   m_tracker;			      // Holds MediaTracker to monitor image in Document
   private Vector          m_imagesCache;           // Holds images for particular use
   private Vector          m_compBoxes;             // Vector of ComponentBoxes
   private Vector          m_compComponents;        // Vector of AWTComponents inside boxes
   private Box             m_selBox;                // Link box under the mouse

   private VisDocument     m_visDoc;                // Entry point to the complete HTML rendering

   private DocumentFrame   m_docFrame;              // Currently Associated DocumentFrame Object
   private FrameInfo       m_frameInfo;             // Currently Associated FrameInfo Object
   
   private boolean			m_started;               // Flags that document has began
   /**
    * Starting as true lets the constructor's htmlBeginDocument call run.
    */
   private boolean			m_ended = true;          // Flags that document has ended
   private int             m_newScrollX;
   private int             m_newScrollY;
   private int             m_scrollX;
   private int             m_scrollY;

   //Variables for tables;
   private int             m_columnDepth;
   private int             m_rowDepth;
   /**
    * This holds the enclosing redirect targets of nested tables and may contain null.
    */
   private Stack           m_tables;
   private BoxTable        m_boxTable;
   private Box             m_lastBox;
   private CompositeReader m_compositeReader;       // Used to suck in HTML source
                                                    // for later reload.

   //Variables for parsing thread;
   private Thread			   m_procThread;
   private boolean			m_parsingDone = false;
   private Object			   m_parseLock = new Object();   // for waiting for thread

   // Cursor defaults
   private boolean         m_internalCursor = false;
   private Cursor          m_cursorDefault;
   private Cursor          m_cursorLink;
   private Cursor          m_cursorNormal;
   private Cursor          m_cursorWait;
}
