/*
 * Makes the fill colour transparent first and then turns the result gray. GrayFilter keeps alpha,
 * so the keyed pixels stay transparent.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.Color;

class TransparentGrayFilter extends TransparentFilter
{
    private GrayFilter _grayFilter;

    public TransparentGrayFilter(Color fillColor, boolean isLighter)
    {
        super(fillColor);
        _grayFilter = new GrayFilter(isLighter);
    }

    public int filterRGB(int x, int y, int rgb)
    {
        return _grayFilter.filterRGB(x, y,
               super.filterRGB(x, y, rgb));
    }
}
