/*
 * Draws a palette as rows of eight square cells, and a mouse press selects one cell's color;
 * changes fire "selectedColor". The palette array and the selected color are the shared state. The
 * click handler maps a point to an index with _getIndexAt. setSelectedColor checks membership with
 * _indexOf before storing, and painting outlines the cell that equals the selection.
 */
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.LookAndFeel;

/**
 * Grid of color swatches of a palette, one of which may be selected by a
 * click; a change of the selection fires the property "selectedColor".
 */
public class ColorGrid extends LWComponent
{
  public ColorGrid()
  {
    // Fills _palette before any sizing or painting reads it.
    setColorPalette(null);
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        int index = _getIndexAt(e.getX(), e.getY());

        // A press outside every cell gives -1 and is ignored, as is any press while disabled.
        if (isEnabled() && (index >= 0))
          setSelectedColor(_palette[index]);
      }
    });
  }

  /**
   * Sets the colors of the grid; null for the default palette.
   */
  public void setColorPalette(Color[] palette)
  {
    // The given array is kept, not copied, and the selection is left unchanged.
    _palette = (palette != null) ? palette : _DEFAULT_PALETTE;
    revalidate();
    repaint();
  }

  /**
   * Adds a color to the end of the palette.
   */
  void addColor(Color color)
  {
    // Copies into an array one longer, so the old array is untouched; the 40 default colors become
    // 41, with the new one at index 40.
    Color[] palette = new Color[_palette.length + 1];
    System.arraycopy(_palette, 0, palette, 0, _palette.length);
    palette[_palette.length] = color;
    setColorPalette(palette);
  }

  public Color getSelectedColor()
  {
    return _selectedColor;
  }

  /**
   * Selects a color of the palette, or none with null.
   *
   * @throws IllegalArgumentException if the color is not in the palette
   */
  public void setSelectedColor(Color color)
  {
    // Null always passes; a non-null color must equal a palette entry under Color.equals, which
    // compares RGB and alpha.
    if ((color != null) && (_indexOf(color) < 0))
      throw new IllegalArgumentException("Color not in palette: " + color);

    Color old = _selectedColor;
    _selectedColor = color;
    repaint();
    // Reselecting the same non-null color fires nothing, since equal old and new values are not
    // reported.
    firePropertyChange("selectedColor", old, color);
  }

  /**
   * Returns the color of the palette nearest to the color; null for null.
   */
  public Color getClosestColor(Color color)
  {
    if (color == null)
      return null;

    Color closest = null;
    long best = Long.MAX_VALUE;

    for (int i = 0; i < _palette.length; i++)
    {
      long dr = _palette[i].getRed() - color.getRed();
      long dg = _palette[i].getGreen() - color.getGreen();
      long db = _palette[i].getBlue() - color.getBlue();
      // Squared RGB distance, with alpha ignored; strict < keeps the first of equally near
      // entries. (250,10,10) against (255,0,0) gives 25+100+100 = 225.
      long distance = dr * dr + dg * dg + db * db;

      if (distance < best)
      {
        best = distance;
        closest = _palette[i];
      }
    }

    return closest;
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();

    Insets insets = getInsets();
    // Ceiling division: 40 colors give (40+7)/8 = 5 rows, and 41 colors give 6.
    int rows = (_palette.length + _COLUMNS - 1) / _COLUMNS;

    return new Dimension(_COLUMNS * _CELL + insets.left + insets.right,
                         rows * _CELL + insets.top + insets.bottom);
  }

  public void paintInterior(Graphics g)
  {
    Insets insets = getInsets();

    for (int i = 0; i < _palette.length; i++)
    {
      int x = insets.left + (i % _COLUMNS) * _CELL;
      int y = insets.top + (i / _COLUMNS) * _CELL;

      g.setColor(_palette[i]);
      // The swatch is inset 2 pixels in its 16-pixel cell, leaving a ring where the selection
      // outline is drawn at the cell edge.
      g.fillRect(x + 2, y + 2, _CELL - 4, _CELL - 4);
      g.setColor(UIManager.getColor(LookAndFeel.CONTROL_SHADOW));
      g.drawRect(x + 2, y + 2, _CELL - 5, _CELL - 5);

      if (_palette[i].equals(_selectedColor))
      {
        g.setColor(UIManager.getColor(LookAndFeel.CONTROL_TEXT));
        g.drawRect(x, y, _CELL - 1, _CELL - 1);
      }
    }
  }

  private int _indexOf(Color color)
  {
    for (int i = 0; i < _palette.length; i++)
    {
      if (_palette[i].equals(color))
        return i;
    }

    return -1;
  }

  private int _getIndexAt(int x, int y)
  {
    Insets insets = getInsets();
    int column = (x - insets.left) / _CELL;
    int row = (y - insets.top) / _CELL;
    int index = row * _COLUMNS + column;

    // Integer division rounds toward zero, so a point 5 pixels left of the insets would get column
    // 0; such points are rejected explicitly. A point 130 pixels in gives column 8 and is also
    // rejected.
    if ((x < insets.left) || (y < insets.top) || (column >= _COLUMNS) ||
        (index >= _palette.length))
      return -1;

    return index;
  }

  private static final int _COLUMNS = 8;
  private static final int _CELL = 16;

  private static final Color[] _DEFAULT_PALETTE =
  {
    new Color(0, 0, 0), new Color(153, 51, 0), new Color(51, 51, 0),
    new Color(0, 51, 0), new Color(0, 51, 102), new Color(0, 0, 128),
    new Color(51, 51, 153), new Color(51, 51, 51),
    new Color(128, 0, 0), new Color(255, 102, 0), new Color(128, 128, 0),
    new Color(0, 128, 0), new Color(0, 128, 128), new Color(0, 0, 255),
    new Color(102, 102, 153), new Color(128, 128, 128),
    new Color(255, 0, 0), new Color(255, 153, 0), new Color(153, 204, 0),
    new Color(51, 153, 102), new Color(51, 204, 204), new Color(51, 102, 255),
    new Color(128, 0, 128), new Color(153, 153, 153),
    new Color(255, 0, 255), new Color(255, 204, 0), new Color(255, 255, 0),
    new Color(0, 255, 0), new Color(0, 255, 255), new Color(0, 204, 255),
    new Color(153, 51, 102), new Color(192, 192, 192),
    new Color(255, 153, 204), new Color(255, 204, 153), new Color(255, 255, 153),
    new Color(204, 255, 204), new Color(204, 255, 255), new Color(153, 204, 255),
    new Color(204, 153, 255), new Color(255, 255, 255),
  };

  private Color[] _palette;
  private Color   _selectedColor;
}
