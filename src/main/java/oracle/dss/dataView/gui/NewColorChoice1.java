/*
 * Builds fill color chooser icons from fill color images passed through Filter_Fill image filters.
 * updateIconColor gives both filters the selected color and rebuilds the normal icon and both
 * rollover icons.
 */
package oracle.dss.dataView.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.ImageUtils;

class NewColorChoice1 extends ColorChoice
{

 Image image;
 private Image m_fontColorImage, m_fontColorImage1;
 protected Image newImage;
 /**
  * _filter feeds the normal icon and _filter1 the rollover icons, so each holds its own color.
  */
 protected Filter_Fill _filter = new Filter_Fill();
 protected Filter_Fill  _filter1 = new Filter_Fill();





   protected void updateIconColor()
    {
       // The rollover image is resolved relative to Filter_Fill and reloaded on every call.
       setIcon( getColorIcon("images/fillcolorwitharrow.gif") );
       _filter1.setColor( getSelectedColor() );
       m_fontColorImage1 =
           ImageUtils.getImageResource(
                oracle.dss.dataView.gui.Filter_Fill.class,
                "images/l_fillcolorwitharrow.gif" );
       FilteredImageSource fis =
           new FilteredImageSource(
           m_fontColorImage1.getSource(), _filter1 );
       newImage =
           Toolkit.getDefaultToolkit().createImage( fis );
       setRolloverIcon( new ImageIcon(newImage) );
       setRolloverSelectedIcon( new ImageIcon(newImage) );


    }


     protected Icon getColorIcon(String fileName)
    {
	_filter.setColor( getSelectedColor() );

	Object image = null;

	// Only the first fileName passed is ever loaded; later calls reuse that cached image whatever
	// name they pass and only apply the new color.
	if( m_fontColorImage == null )
	{
	    m_fontColorImage =
		ImageUtils.getImageResource(
		    NewColorChoice1.class,
		    fileName );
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

} // End class NewColorChoice1.java
