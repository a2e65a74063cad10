/*
 * Builds the icons of a color chooser button from font color images passed through Filter_Font
 * image filters: the normal icon from a cached image and the rollover icons from a second image.
 * updateIconColor hands the current selected color to both filters and rebuilds all three icons.
 */
package oracle.dss.dataView.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.ImageUtils;

class NewColorChoice extends ColorChoice
{
 Image image;
 protected Image m_fontColorImage;
 private Image m_fontColorImage1;
 protected Image newImage;
 protected Filter_Font _filter = new Filter_Font();
 protected Filter_Font  _filter1 = new Filter_Font();





   /**
    * Each call reloads the rollover image, resolved relative to ToolBar, and creates fresh
    * filtered images, so the icons follow the latest selected color.
    */
   protected void updateIconColor()
    {
	setIcon( getColorIcon() );
	_filter1.setColor( getSelectedColor() );
	m_fontColorImage1 =
	    ImageUtils.getImageResource(
		oracle.dss.dataView.gui.ToolBar.class,
		"images/l_fontcolorwitharrow.gif" );
	FilteredImageSource fis =
	    new FilteredImageSource(
		m_fontColorImage1.getSource(), _filter1 );
	newImage =
	    Toolkit.getDefaultToolkit().createImage( fis );
	setRolloverIcon( new ImageIcon(newImage) );
	setRolloverSelectedIcon( new ImageIcon(newImage) );
    }


     protected Icon getColorIcon()
    {
	_filter.setColor( getSelectedColor() );

	Object image = null;

	// The base image is loaded only on the first call; later calls refilter the cached image with
	// the new color.
	if( m_fontColorImage == null )
	{
	    m_fontColorImage =
		ImageUtils.getImageResource(
		    NewColorChoice.class,
		    "images/fontcolorwitharrow.gif" );
	}
	Image img = m_fontColorImage;
	FilteredImageSource fis =
	    new FilteredImageSource( img.getSource(), _filter);
	newImage =
	    Toolkit.getDefaultToolkit().createImage( fis );
	return new ImageIcon( newImage );
    }


    private ImageIcon makeImage( String fileName )
    {
	return new ImageIcon(
	    ImageUtils.getImageResource(
		FontColorTool.class, fileName));
    }

//-----------------------------------------------------------------------------

} // End class NewColorChoice.java
