/*
 * Turns each pixel gray and keeps its alpha: the weighted sum is halved into 0–126 (white gives
 * 253 >> 1 = 126), the lighter variant moves this to 128–254, and the value is copied into all
 * three channels.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.image.RGBImageFilter;

class GrayFilter extends RGBImageFilter
{
    private boolean _isLighter;

    public GrayFilter(boolean isLighter)
    {
        canFilterIndexColorModel = true;
        _isLighter = isLighter;
    }

    public int filterRGB(int x, int y, int rgb)
    {
        // Weighted channel sum (red and blue a quarter, green a half), halved
        int r = (rgb & 0x00FF0000) >> 18;
        int g = (rgb & 0x0000FF00) >>  9;
        int b = (rgb & 0x000000FF) >>  2;

        int gray = (r + g + b) >> 1;
        if (_isLighter)
            gray += 128;

        return (rgb & 0xFF000000) | (gray * 0x00010101);
    }
}
