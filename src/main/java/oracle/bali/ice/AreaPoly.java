package oracle.bali.ice;

import java.awt.Point;
import java.util.Vector;

class AreaPoly extends AreaShape
{
    private Vector polyList = new Vector(); // of <Point>
    
    AreaPoly(String link, String linkTarget)
    {
	super(link, linkTarget);
    }
    
    public void addVertex(int x, int y)
    {
	Point p = new Point(x, y);
	polyList.addElement(p);
    }
    
    /**
     * Vertices are absolute; width and height are unused, unlike the rect and circle areas.
     */
    public boolean isInside(int x, int y, int width, int height)
    {
	// find odd/even number of polygon edge crossings
	int size = polyList.size();
	// With no vertices the loop never runs, so an empty polygon contains nothing.
	int intersect = 0;
	
	for (int i = 0 ; i < size ; i++) {
	    Point p1 = (Point) polyList.elementAt(i);
	    int x1 = p1.x;
	    int y1 = p1.y;
	    
	    Point p2;
	    // The last vertex joins back to the first, so the closing vertex need not be repeated.
	    if (i == size-1)
		p2 = (Point) polyList.elementAt(0);
	    else
		p2 = (Point) polyList.elementAt(i+1);
	    int x2 = p2.x;
	    int y2 = p2.y;
	    
	    // skip edges not spanning x, and vertical edges
	    if (x < Math.min(x1, x2)) continue;
	    if (x > Math.max(x1, x2)) continue;
	    if (x1 == x2) continue;

	    // does it cross the vertical line through x at or above y
	    int cross = (x - x1) * (y2-y1) / (x2-x1) + y1;
	    if (cross > y) continue;

	    // increase the number of intersections on one side
	    intersect++;
	}
	
	// odd or even number?
	if ((intersect&1) == 1) return true;
	return false;
    }

}
