/*
 * Makes fully transparent every pixel whose colour exactly matches the fill colour; all other
 * pixels keep their alpha. The match compares all three channels with no tolerance, and alpha is
 * not part of the comparison.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class TransparentFilter extends RGBImageFilter
{
    private int _red, _green, _blue;

    public TransparentFilter(Color fillColor)
    {
        canFilterIndexColorModel = true;
        _red   = fillColor.getRed();
        _blue  = fillColor.getBlue();
        _green = fillColor.getGreen();
    }

    public int filterRGB(int x, int y, int rgb)
    {
        int a = rgb & 0xFF000000;
        rgb = rgb & 0x00FFFFFF;
        int r = (rgb & 0x00FF0000) >> 16;
        int g = (rgb & 0x0000FF00) >>  8;
        int b = (rgb & 0x000000FF);

        if ((r == _red) && (g == _green) && (b == _blue))
            a = 0x00000000;

        return a | rgb;
    }
}
