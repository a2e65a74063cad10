/*
 * Rectangular clickable region whose corners are pixels or, when negative, percentages of the area
 * size.
 */
package oracle.bali.ice;

class AreaRect extends AreaShape
{
    private int rx1;
    private int ry1;
    private int rx2;
    private int ry2;
    
    AreaRect(int x1, int y1, int x2, int y2, String link, String linkTarget)
    {
	super(link, linkTarget);
	rx1 = x1;
	ry1 = y1;
	rx2 = x2;
	ry2 = y2;
    }
    
    public boolean isInside(int x, int y, int width, int height)
    {
	// inside a rect?
	int x1 = rx1, y1 = ry1, x2 = rx2, y2 = ry2;
	// For example rx1 = -10 with width 300 gives x1 = 30.
	if (rx1 < 0) x1 = -width*rx1/100;
	if (ry1 < 0) y1 = -height*ry1/100;
	if (rx2 < 0) x2 = -width*rx2/100;
	if (ry2 < 0) y2 = -height*ry2/100;
	int t;
	// Swapping lets the two corners be given in either order.
	if (x1 > x2) { t = x1; x1 = x2; x2 = t; }
	if (y1 > y2) { t = y1; y1 = y2; y2 = t; }

	// Edges are inclusive, so a point on the border counts as inside.
	if (x < x1 || x > x2) return false;
	if (y < y1 || y > y2) return false;
	return true;
    }
}
