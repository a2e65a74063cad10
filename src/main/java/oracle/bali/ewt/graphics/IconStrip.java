package oracle.bali.ewt.graphics;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons cut from one image, a strip of columns by rows of icons of one
 * size: column i, row j is getIcon(i, j).
 */
public class IconStrip
{
  public IconStrip(Image image, int columns)
  {
    this(image, columns, 1);
  }

  /**
   * @param image the strip
   * @param columns the number of icons across
   * @param disabled true for the icons grayed, as when disabled
   */
  public IconStrip(Image image, int columns, boolean disabled)
  {
    // GrayFilter makes a new image, which is then loaded and copied like any other.
    this(disabled ? GrayFilter.createDisabledImage(image) : image, columns, 1);
  }

  public IconStrip(Image image, int columns, int rows)
  {
    _image = _toBufferedImage(image);
    _columns = columns;
    _rows = rows;
    _icons = new Icon[columns * rows];
  }

  public Icon getIcon(int column)
  {
    return getIcon(column, 0);
  }

  public Icon getIcon(int column, int row)
  {
    // Icons are numbered row by row: with 4 columns, column 1 of row 2 is index 9. Column and row
    // are not checked against the strip.
    int index = row * _columns + column;

    // Each icon is cut once, on first use, and kept.
    if (_icons[index] == null)
    {
      // Integer division: a 100-pixel strip of 3 columns gives 33-pixel icons and its last pixel
      // column is never used.
      int width = _image.getWidth() / _columns;
      int height = _image.getHeight() / _rows;

      _icons[index] = new ImageIcon(_image.getSubimage(column * width,
                                                       row * height,
                                                       width,
                                                       height));
    }

    return _icons[index];
  }

  private static BufferedImage _toBufferedImage(Image image)
  {
    if (image instanceof BufferedImage)
      return (BufferedImage)image;

    // getWidth(null) is -1 until the image is loaded, and BufferedImage refuses that size.
    ImageUtils.loadImage(image);

    BufferedImage buffered = new BufferedImage(image.getWidth(null),
                                               image.getHeight(null),
                                               BufferedImage.TYPE_INT_ARGB);
    Graphics g = buffered.getGraphics();
    g.drawImage(image, 0, 0, null);
    g.dispose();
    return buffered;
  }

  private BufferedImage _image;
  private int           _columns;
  private int           _rows;
  private Icon[]        _icons;
}
