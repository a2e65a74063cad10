/*
 * Displays an image inside a document box, loading it from a URL resolved against the document
 * base and sizing the box from the given width and height or from sizes reported later through
 * imageUpdate. layout may block on size_lock for up to two seconds while imageUpdate supplies a
 * missing dimension, and imageUpdate notifies that lock on error, on abort or once both sizes are
 * positive. paint sets observerCanFinishPainting so that later pixel updates request repaints, and
 * activeHide and activeInterrupt clear it. Clicks resolve a link through a named image map,
 * through click coordinates appended for an is_map image, or through the plain link.
 */
package oracle.bali.ice;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.MalformedURLException;
import java.net.URL;

class BoxImage extends Box implements ActiveBox, ImageObserver
{
  private String altText = null;
  private String imageName;
  private Image image;
  /**
   * Volatile because imageUpdate writes it on the image-loading thread while paint and layout read
   * it; once true, imageUpdate returns false at once and paint draws the placeholder.
   */
  private volatile boolean imageError = false;
  /**
   * Set by paint and cleared by activeHide and activeInterrupt, so imageUpdate asks for repaints
   * only after the box has been painted.
   */
  private volatile boolean observerCanFinishPainting = false;
  /**
   * A negative value means the size is not yet known; layout or imageUpdate fills it in.
   */
  private int iwidth = -1;
  private int iheight = -1;
  private int v_space = 0;
  private int h_space = 0;
  private int v_align = ALIGN_BOTTOM;
  private String curLink = null;
  private String curTargetFrame = null;
  private boolean is_map = false;
  private boolean use_map = false;
  /**
   * Monitor on which layout waits for a size and imageUpdate notifies.
   */
  private Object size_lock = new Object();
  /**
   * Row of the last partial update that triggered a repaint.
   */
  private int repaintY = 0;

  //flag to indicate if the image width stored in 
  //iwidth is an absolute (pixel) or percentage value
  private boolean _percentWidth;

  // Actual width in pixels to be used for drawing image.
  // This is used when the width is specified in percent, in which case
  // the iwidth will hold the pct value.
  private int _actualWidth;

  // Align constants:

  final static int ALIGN_BOTTOM = 0;
  final static int ALIGN_MIDDLE = 1;
  final static int ALIGN_TOP = 2;

  // Methods:

  BoxImage(DocContainer container, String imageName, int width, int height)
  {
    super(container);

    // The image is registered with the container and prepared here;
    // size information arrives asynchronously through imageUpdate.
    this.imageName = imageName;
    this.iwidth = width;
    this.iheight = height;
    image = null;
    URL url = null;
    try
    {
      url = new URL(doc.getDocumentBase(), imageName);
    }
    catch (MalformedURLException e)
    {
      // A malformed URL leaves image null, so paint draws only the placeholder frame.
      return;
    }
    BrowserURLLoader loader = new BrowserURLLoader(url);
    image = loader.getImage();
    if (image != null)
      container.registerImage(image);
    // prepareImage starts loading with this box as observer, which is what drives the imageUpdate
    // calls.
    if (image != null)
      doc.prepareImage(image, this);
  }


  public void activeHide()
  {
    observerCanFinishPainting = false;
    // Marking the image as failed makes imageUpdate stop all further updates and makes paint draw
    // the placeholder.
    imageError = true;
  }


  public void activeInterrupt()
  {
    observerCanFinishPainting = false;
  }


  public void activeShow()
  {
    // no-op
  }


  private void doResize()
  {
    // Spacing is added on both sides: a 100x50 image with h_space 3 and v_space 2 gives a 106x54
    // box, while an unknown size gives a 10x10 placeholder plus spacing.
    if ((iwidth >= 0) && (iheight >= 0))
      super.resize(((_percentWidth)? _actualWidth: iwidth) + h_space * 2,
                   iheight + v_space * 2);
    else
      super.resize(10 + h_space * 2, 10 + v_space * 2);
  }


  String getAltText()
  {
    return altText;
  }


  int getBaseLine()
  {
    // A top-aligned box taller than 10 puts its baseline 10 pixels down, a middle-aligned box puts
    // it at half height, and every other case puts it at the bottom.
    if (v_align == ALIGN_TOP && height > 10)
      return 10;
    else if (v_align == ALIGN_MIDDLE)
      return height / 2;
    return height;
  }


  String getLink()
  {
    return curLink;
  }


  String getLinkTargetFrame()
  {
    return curTargetFrame;
  }


  public boolean imageUpdate(Image img, int infoFlags, int x, int y,
                             int w, int h)
  {
    // Returning false tells the image producer that this observer wants no more updates.
    if (imageError)
      return false;

    if ((infoFlags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
    {
      imageError = true;
      synchronized (size_lock)
      {
        // Wakes a layout call waiting for the size so it does not sit out the whole timeout.
        size_lock.notify();
      }
    }

    if ((infoFlags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0)
    {
      // Only dimensions left unspecified (negative) are taken from the image, so sizes given to
      // the constructor are kept.
      if ((iwidth < 0) || (iheight < 0))
      {
        synchronized (size_lock)
        {
          if (((infoFlags & ImageObserver.WIDTH) != 0) && (iwidth < 0))
            iwidth = w;
          if (((infoFlags & ImageObserver.HEIGHT) != 0) && (iheight < 0))
            iheight = h;
          // The box is resized before notifying, so a waiting layout call sees the new size when
          // it wakes.
          if (iwidth > 0 && iheight > 0)
          {
            doResize();
            size_lock.notify();
          }
        }
      }
    }

    // Partial updates repaint at most once per 20 rows: with repaintY at 0, an update at y=15 is
    // skipped and one at y=25 repaints and sets repaintY to 25; frame or full-image updates
    // repaint at once.
    if (observerCanFinishPainting)
      if ((infoFlags & (ImageObserver.FRAMEBITS |
                        ImageObserver.SOMEBITS |
                        ImageObserver.ALLBITS)) != 0)
        if ((infoFlags & ImageObserver.SOMEBITS) == ImageObserver.SOMEBITS)
        {
          // Repaint after every 20 scan lines published...

          if (y - repaintY >= 20)
          {
            repaintY = y;
            doc.repaintBox(this);
          }
        }
        else
          doc.repaintBox(this);

    // Updates keep coming until the image is complete, has failed or was aborted.
    return ((infoFlags & (ImageObserver.ALLBITS |
                          ImageObserver.ERROR |
                          ImageObserver.ABORT)) == 0);
  }


  boolean isImageMap()
  {
    return (is_map || use_map);
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    if((image != null) && (!imageError) && ((iwidth < 0) || (iheight < 0)))
    {
      // These calls return -1 while a dimension is still unknown and register this box as its
      // observer.
      final int actualWidth = image.getWidth(this);
      final int actualHeight = image.getHeight(this);

      synchronized (size_lock)
      {
        if (iwidth < 0)
          iwidth = actualWidth;
        if (iheight < 0)
          iheight = actualHeight;

        // wait for imageUpdate to reset iwidth/iheight,
        // avoiding deadlock with a timeout:

        if ((iwidth < 0) || (iheight < 0))
          try
          {
            // After the two-second timeout layout goes on anyway, and doResize then uses the 10x10
            // placeholder if a size is still missing.
            size_lock.wait(2000);
          }
          catch (InterruptedException e)
          {
            // do nothing...
          }
      }
    }

    // With a percentage width iwidth holds the percent, e.g. visibleWidth 400 and iwidth 50 give
    // _actualWidth 200.
    if (_percentWidth == true)
      _actualWidth = (visibleWidth*iwidth)/100;
    
    doResize();
  }


  Box mouseClicked(int x, int y)
  {
    // With a map name, a click outside every area returns null; a server-side map gets the
    // coordinates appended, e.g. "/map?12,40"; otherwise curLink stays as setLink left it.
    if (link != null)
    {
      if (use_map)
      {
        ImageMap map = doc.getImageMap(link);
        if ((map == null) || (!map.findLink(x, y, width, height)))
          return null;
        curLink = map.getLink();
        curTargetFrame = map.getLinkTargetFrame();
      }
      else if (is_map)
      {
        curLink = link + "?" + x + "," + y;
        curTargetFrame = linkTargetFrame;
      }
      return this;
    }
    return null;
  }


  Box mouseMoved(int x, int y, boolean inside)
  {
    // Moving over the image re-runs the hit test, so curLink follows the map area under the
    // pointer.
    return inside ? mouseClicked(x, y) : this;
  }


  void paint(Graphics g)
  {
    observerCanFinishPainting = true;
    if (imageError || (image == null))
    {
      g.setColor(color);
      // A known size gets a sunken frame of that size, and an unknown size gets an 8x8 frame set
      // one pixel inside the spacing.
      if ((iwidth >= 0) && (iheight >= 0))
        g.draw3DRect(h_space, v_space, iwidth - 1, iheight - 1, false);
      else
        g.draw3DRect(h_space + 1, v_space + 1, 8, 8, false);
    }
    else
    {
      int w = (_percentWidth)? _actualWidth : iwidth; 

      // A box colour is filled first; with a document background image the image is drawn over it
      // directly; otherwise transparent pixels take the document background colour.
      if (backColor != null)
      {
        g.setColor(backColor);
        g.fillRect(0, 0, w, height);
        g.drawImage(image, h_space, v_space, w, iheight, null);
      }
      else if (doc.getBackgroundImage() != null)
        g.drawImage(image, h_space, v_space, w, iheight, null);
      else
        g.drawImage(image, h_space, v_space, w, iheight, doc.getBackground(),
                    null);
    }
  }


  void setAltText(String altText)
  {
    this.altText = altText;
  }


  void setColor(Color c)
  {
    // White becomes two shades darker and black becomes white, and all other colours pass through
    // unchanged.
    if (c.equals(Color.white))
    {
      c = c.darker();
      c = c.darker();
    }

    if (c.equals(Color.black))
      c = Color.white;

    super.setColor(c);
  }


  void setHSpace(int h)
  {
    h_space = h;
    // The extra pixel is added only when a link is already set, so setLink must come before this
    // call for it to count.
    if (link != null)
      h_space++;
  }


  void setIsMap(boolean flag)
  {
    is_map = flag;
  }


  void setLink(String link, String targetFrame)
  {
    // Seeds curLink so that a plain linked image resolves to it on click.
    curLink = link;
    curTargetFrame = targetFrame;
    super.setLink(link, targetFrame);
  }


  /** Set flag telling if the width is in absolute or percentage value 
   */
  void setPercentWidth (boolean flag)
  {
    _percentWidth = flag;
  }


  void setUseMap(String link)
  {
    // The link passed here is the map name that mouseClicked looks up, and the existing target
    // frame is kept.
    use_map = true;
    setLink(link, linkTargetFrame);
  }


  void setVAlign(int v)
  {
    v_align = v;
  }


  void setVSpace(int v)
  {
    v_space = v;
    // Like setHSpace, this adds a pixel only when the link was set first.
    if (link != null)
      v_space++;
  }

}
