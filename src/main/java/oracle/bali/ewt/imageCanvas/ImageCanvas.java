/*
 * Holds one image and an alignment per axis; the preferred size is the image size plus the insets,
 * and painting draws the image at its own size, offset in the interior by the alignment times the
 * space left over.
 */
package oracle.bali.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import oracle.bali.ewt.LWComponent;

/**
 * Component that shows an image at its own size, placed in the interior
 * by the interior alignments (0.5, centered, by default).
 */
public class ImageCanvas extends LWComponent
{
  public ImageCanvas()
  {
    this(null);
  }

  public ImageCanvas(Image image)
  {
    _image = image;
  }

  public void setImage(Image image)
  {
    _image = image;
    // The image sets the preferred size, so layout is redone as well as the paint.
    revalidate();
    repaint();
  }

  public Image getImage()
  {
    return _image;
  }

  public void setInteriorAlignmentX(float alignment)
  {
    _alignmentX = alignment;
    repaint();
  }

  public void setInteriorAlignmentY(float alignment)
  {
    _alignmentY = alignment;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();

    Insets insets = getInsets();
    Dimension size = new Dimension(insets.left + insets.right,
                                   insets.top + insets.bottom);

    if (_image != null)
    {
      // Image.getWidth and getHeight return -1 while the size is not yet known, so the max counts
      // such an image as 0.
      size.width += Math.max(0, _image.getWidth(this));
      size.height += Math.max(0, _image.getHeight(this));
    }

    return size;
  }

  public void paintInterior(Graphics g)
  {
    if (_image == null)
      return;

    Insets insets = getInsets();
    int width = getWidth() - insets.left - insets.right;
    int height = getHeight() - insets.top - insets.bottom;
    // Interior 100 wide, image 40, alignment 0.5: x is the left inset plus (int)(60 * 0.5) = 30;
    // an image wider than the interior gets a negative offset.
    int x = insets.left + (int)((width - _image.getWidth(this)) * _alignmentX);
    int y = insets.top + (int)((height - _image.getHeight(this)) * _alignmentY);

    g.drawImage(_image, x, y, this);
  }

  private Image _image;
  private float _alignmentX = 0.5f;
  private float _alignmentY = 0.5f;
}
