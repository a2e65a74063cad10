/*
 * Circular clickable region that tests a point by its distance from the center.
 */
package oracle.bali.ice;

class AreaCircle extends AreaShape
{
    private int ox;
    private int oy;
    private int radius;
    
    AreaCircle(int ox, int oy, int radius, String link, String linkTarget)
    {
	super(link, linkTarget);
	this.ox = ox;
	this.oy = oy;
	this.radius = radius;
    }
    
    public boolean isInside(int x, int y, int width, int height)
    {
	int _ox = ox, _oy = oy, _radius = radius;
	// A negative value is a percentage of the area size, so ox = -25 with width 200 gives 50.
	if (ox < 0) _ox = -width*ox/100;
	if (oy < 0) _oy = -height*oy/100;
	// The radius percentage always scales by width, not height.
	if (radius < 0) _radius = -width*radius/100;
	
	_ox -= x;
	_oy -= y;
	// Squared distances avoid a square root, and points on the circle count as inside.
	if ((_ox*_ox) + (_oy*_oy) > (_radius*_radius)) return false;
	return true;
    }
}
