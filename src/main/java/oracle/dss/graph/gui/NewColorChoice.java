package oracle.dss.graph.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.ImageUtils;

/**
 * The font colour choice of the graph's tool bar. Its icon is the tool bar's font colour image
 * with the marker colour replaced by the selected colour through Filter_Font.
 */
class NewColorChoice extends ColorChoice
{
  protected Image m_fontColorImage;
  protected Filter_Font _filter = new Filter_Font();
  /**
   * Separate filters for the normal and rollover images, each holding the colour its image was
   * built with.
   */
  protected Filter_Font _filter1 = new Filter_Font();

  /**
   * Tints the normal and the rollover icon with the selected colour.
   */
  protected void updateIconColor()
  {
    setIcon(getColorIcon());
    _filter1.setColor(getSelectedColor());
    // Reloaded on every call, unlike the normal image, which is cached in m_fontColorImage.
    Image rollover = ImageUtils.getImageResource(oracle.dss.dataView.gui.ToolBar.class,
                                                 "images/l_fontcolorwitharrow.gif");
    Icon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                                new FilteredImageSource(rollover.getSource(), _filter1)));
    setRolloverIcon(icon);
    setRolloverSelectedIcon(icon);
  }

  /**
   * @return the font colour image tinted with the selected colour
   */
  protected Icon getColorIcon()
  {
    // Every call builds a new icon; only the source image is cached.
    _filter.setColor(getSelectedColor());
    if (m_fontColorImage == null)
      m_fontColorImage = ImageUtils.getImageResource(oracle.dss.dataView.gui.ToolBar.class,
                                                     "images/fontcolorwitharrow.gif");
    return new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                           new FilteredImageSource(m_fontColorImage.getSource(), _filter)));
  }
}
