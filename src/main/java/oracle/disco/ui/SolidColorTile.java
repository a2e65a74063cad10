package oracle.disco.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/*
   DESCRIPTION
    This little class will contain a background icon image and tile
    that image down the height of the label.

   PRIVATE CLASSES

   NOTES
*/

class SolidColorTile extends JLabel
{
  Icon  _image;

  public SolidColorTile(
    Icon image)
  {
    // Initialize the superclass - all defaults
    super();

    // Paint needs a non-null image, and nothing here checks for one.
    _image = image;
  }

  /**
   * paint the image in tiles down the left edge of the bounding rectangle
   */
  public void paint(
    Graphics g)
  {
    // fill in the tiles
    Dimension d = getSize();
    // Tiles are painted at x = 0 down the full height before the label paints on top. An icon
    // height of zero or less keeps y from advancing, so the loop never ends.
    for (int x = 0, y = 0; y < d.height; y += _image.getIconHeight())
    {
      _image.paintIcon(this, g, x, y);
    }

    super.paint(g);
  }
}
