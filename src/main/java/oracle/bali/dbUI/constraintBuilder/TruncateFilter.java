/*
 * Cuts a zigzag edge into the right side of the image. The filter depends on x and y, so it cannot
 * be applied to a colour table alone.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.image.RGBImageFilter;

class TruncateFilter extends RGBImageFilter
{
    private int _width, _height, _quarter, _half, _threeQuarter;

    public TruncateFilter( int width, int height )
    {
        canFilterIndexColorModel = false;
        _width = width;
        _height = height;
        _quarter = _height / 4;
        _half = 2 * _quarter;
        _threeQuarter = _half + _quarter;
    }

    public int filterRGB(int x, int y, int rgb)
    {
        int a = rgb & 0xFF000000;
        rgb = rgb & 0x00FFFFFF;

        // Folds y into a wave that repeats every half height, so for height 16, y=6, 10 and 14 all
        // become 2.
        if ( y > _threeQuarter )
            y = _height - y;
        else if ( y > _half )
            y -= _half;
        else if ( y > _quarter )
            y = _half-y;

        // invert x
        x = _width - x - 1;

        // Truncated pointer
        if ( x < (y / 2) )
            a = 0x00000000;
        // Dark black anti-aliasing
        else if ( (x-1) < (y / 2) )
        {
            // The column just inside the cut is painted solid black.
            a = 0xFF000000;
            rgb = 0x00000000;
        }

        return a | rgb;
    }
}
