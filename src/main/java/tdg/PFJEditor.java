package tdg;

import java.awt.Image;

/**
 * The editing assistant of a chart, which supplies the images of its edit controls.
 */
public interface PFJEditor {
	/**
	 * This returns the image shown for the named edit control.
	 */
	Image getTDGImage(String name);
}
