package oracle.dss.graph.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.ImageUtils;

/**
 * The fill colour choice of the graph's tool bar. Its icon is the tool bar's fill colour image
 * with the marker colour replaced by the selected colour through Filter_Fill.
 */
class NewColorChoice1 extends ColorChoice
{
  protected Image m_fillColorImage;
  protected Filter_Fill _filter = new Filter_Fill();
  /**
   * Separate filters for the normal and rollover images, each holding the colour its image was
   * built with.
   */
  protected Filter_Fill _filter1 = new Filter_Fill();

  /**
   * Tints the normal and the rollover icon with the selected colour.
   */
  protected void updateIconColor()
  {
    // The normal image comes from getColorIcon, which reads it only once.
    setIcon(getColorIcon("images/fillcolorwitharrow.gif"));
    _filter1.setColor(getSelectedColor());
    // Reloaded on every call, unlike the normal image cached in m_fillColorImage.
    Image rollover = ImageUtils.getImageResource(oracle.dss.dataView.gui.ToolBar.class,
                                                 "images/l_fillcolorwitharrow.gif");
    Icon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                                new FilteredImageSource(rollover.getSource(), _filter1)));
    setRolloverIcon(icon);
    setRolloverSelectedIcon(icon);
  }

  /**
   * @param fileName the image, relative to the tool bar class; read on the first call only
   * @return the fill colour image tinted with the selected colour
   */
  protected Icon getColorIcon(String fileName)
  {
    _filter.setColor(getSelectedColor());
    if (m_fillColorImage == null)
      m_fillColorImage = ImageUtils.getImageResource(oracle.dss.dataView.gui.ToolBar.class, fileName);
    return new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                           new FilteredImageSource(m_fillColorImage.getSource(), _filter)));
  }
}
