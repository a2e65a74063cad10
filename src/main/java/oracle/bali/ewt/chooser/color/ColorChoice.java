package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;

/**
 * Button showing a color of a palette; a click pops up the palette's
 * ColorGrid to choose another, with "Transparent" (no color) when allowed
 * and "Edit..." to mix a color in a ColorChooserPane, which is added to
 * the palette. A change fires the property "selectedColor".
 */
public class ColorChoice extends JButton
{
  public ColorChoice()
  {
    _grid = new ColorGrid();
    _popup = new JPopupMenu();
    _popup.add(_grid);
    // Hidden until setTransparentAllowed(true).
    _transparent = _popup.add(new JMenuItem());
    _transparent.setVisible(false);
    _transparent.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // null means no color; the grid takes null without checking the palette.
        setSelectedColor(null);
      }
    });
    _edit = _popup.add(new JMenuItem());
    _edit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _editColor();
      }
    });

    // Every change of the grid's selection, by click or by setSelectedColor, closes the popup and
    // is fired again as this button's own selectedColor.
    _grid.addPropertyChangeListener("selectedColor", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        _popup.setVisible(false);
        _colorChanged((Color)e.getOldValue(), (Color)e.getNewValue());
      }
    });

    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The labels are set each time the popup shows, so they follow the current locale.
        _setLabel(_transparent, _KEY_NO_COLOR);
        _setLabel(_edit, _KEY_EDIT_COLOR);
        // Opens just below the button, left edges aligned.
        _popup.show(ColorChoice.this, 0, getHeight());
      }
    });

    // not updateIconColor(): a subclass's override would run before its fields are set
    setIcon(new Swatch(getSelectedColor()));
  }

  public Color getSelectedColor()
  {
    return _grid.getSelectedColor();
  }

  /**
   * Selects a color of the palette, or none with null.
   *
   * @throws IllegalArgumentException if the color is not in the palette
   */
  public void setSelectedColor(Color color)
  {
    // The grid fires the change; the listener set up in the constructor then updates the icon and
    // fires again from this button.
    _grid.setSelectedColor(color);
  }

  /**
   * Returns the color of the palette nearest to the color.
   */
  public Color getClosestColor(Color color)
  {
    return _grid.getClosestColor(color);
  }

  /**
   * Sets whether "Transparent", no color, may be chosen.
   */
  public void setTransparentAllowed(boolean allowed)
  {
    _transparent.setVisible(allowed);
  }

  /**
   * Shows the selected color in the button's icon.
   */
  protected void updateIconColor()
  {
    setIcon(getColorIcon());
  }

  /**
   * Returns an icon of the selected color.
   */
  protected Icon getColorIcon()
  {
    return new Swatch(getSelectedColor());
  }

  /**
   * Lets the user mix a color, added to the palette and selected.
   */
  private void _editColor()
  {
    Color color = getSelectedColor();
    ColorChooserPane pane = new ColorChooserPane();
    pane.setLocale(LocaleUtils.getDefaultableLocale(this));

    // With no color selected, the chooser keeps its own starting color.
    if (color != null)
      pane.setColor(color);

    // Only OK applies the mixed color.
    if (ColorChooserPane.showDialog(this, pane) == ColorChooserPane.BUTTON_OK)
    {
      color = pane.getColor();

      // Added unless the palette already holds an equal color, which would be its own closest
      // match.
      if (!color.equals(_grid.getClosestColor(color)))
        _grid.addColor(color);

      // The color is now in the palette, so this can't throw.
      setSelectedColor(color);
    }
  }

  private void _setLabel(JMenuItem item, String key)
  {
    // A missing key throws MissingResourceException.
    String label = ResourceBundle.getBundle(_RESOURCE,
                     LocaleUtils.getDefaultableLocale(this)).getString(key);

    // The label marks its mnemonic: the mark is taken out of the text and becomes the mnemonic
    // key.
    item.setText(StringUtils.stripMnemonic(label));
    item.setMnemonic(StringUtils.getMnemonicKeyCode(label));
  }

  private void _colorChanged(Color old, Color color)
  {
    // The icon is updated first, so listeners find the button already showing the new color.
    updateIconColor();
    firePropertyChange("selectedColor", old, color);
  }

  /**
   * Square of a color; empty for none.
   */
  private static class Swatch implements Icon
  {
    Swatch(Color color)
    {
      _color = color;
    }

    public int getIconWidth()
    {
      return _SIZE;
    }

    public int getIconHeight()
    {
      return _SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      if (_color != null)
      {
        g.setColor(_color);
        g.fillRect(x, y, _SIZE, _SIZE);
      }

      // The outline is drawn even with no color, so an empty swatch stays visible; size - 1 keeps
      // it within 12 pixels.
      g.setColor(c.getForeground());
      g.drawRect(x, y, _SIZE - 1, _SIZE - 1);
    }

    private static final int _SIZE = 12;

    private Color _color;
  }

  private static final String _RESOURCE = "oracle.bali.ewt.resource.JEWTBundle";
  private static final String _KEY_NO_COLOR = "COLORCHOICE.NO_COLOR";
  private static final String _KEY_EDIT_COLOR = "COLORCHOICE.EDIT_COLOR";

  private ColorGrid  _grid;
  private JPopupMenu _popup;
  private JMenuItem  _transparent;
  private JMenuItem  _edit;
}
