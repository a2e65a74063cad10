package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class Filter_Fill extends RGBImageFilter {
  public Filter_Fill() {
    // The filter maps pixels by value only, so it may run on palette entries instead of every
    // pixel.
    canFilterIndexColorModel = true;
  }

  private int _sCOLOR=(new Color(0x00 , 0x99 , 0x99 )).getRGB();
  private int _color;

  // update the outlined/foreground color of the component
  public void setColor(Color newColor) {
	  // A null color maps to 0, fully transparent black in ARGB.
	  _color = (newColor != null) ? newColor.getRGB() : 0 ;
  }

  public int filterRGB(int x, int y, int rgb) {
	// Only exact ARGB matches of the marker color (0x009999, opaque) are replaced; near colors
	// pass through.
	if(rgb==_sCOLOR)
		return _color; // remap current selected color (green) to new color
	return rgb;
  }

}//Filter_Fill
