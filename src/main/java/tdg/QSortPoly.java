package tdg;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

public class QSortPoly
{
	static final int SORTTYPE_LEFTTORIGHT = 0;
	static final int SORTTYPE_RIGHTTOLEFT = 1;
	/** private constructor used to prevent the creation of class instances.  */
	private QSortPoly()
	{
	}

	/**
	 * Sorts vectPolys[left..right] in place by the horizontal centre of each bounding box. left
	 * and right must be valid indices with left <= right, usually 0 and size-1. Equal centres keep
	 * no particular order.
	 */
	protected static void quickSortPoly(Vector vectPolys, int left, int right, int sortType)
	{
		int i = left;
		int j = right;
		// The pivot is held as a copied bounds value, so swaps do not move it. Each scan stops at
		// the element whose centre equals it, which keeps i and j in range.
		Rectangle pivot = ((Polygon) vectPolys.elementAt((left + right) / 2)).getBounds();

		do
		{
			Rectangle current = ((Polygon) vectPolys.elementAt(i)).getBounds();

			while (sortCondition(current, pivot, sortType))
			{
				i++;
				current = ((Polygon) vectPolys.elementAt(i)).getBounds();
			}

			current = ((Polygon) vectPolys.elementAt(j)).getBounds();

            while (sortCondition(pivot, current, sortType))
			{
				j--;
				current = ((Polygon) vectPolys.elementAt(j)).getBounds();
			}

			if (i <= j)
            {
                QSortPoly.swapElements(vectPolys, i, j);
				i++;
				j--;
			}

		}
		while (i <= j);

		if (left < j) QSortPoly.quickSortPoly(vectPolys, left, j, sortType);
		if (i < right) QSortPoly.quickSortPoly(vectPolys, i, right, sortType);
	}

	/**
	 * Compares the horizontal centers of two bounds.
	 *
	 * @param current the bounds to test
	 * @param pivot the bounds to compare against
	 * @param sortType SORTTYPE_LEFTTORIGHT or SORTTYPE_RIGHTTOLEFT
	 * @return true if current sorts before pivot
	 */
	static boolean sortCondition(Rectangle current, Rectangle pivot, int sortType)
	{
		boolean retVal = false;
		switch (sortType)
		{
			case SORTTYPE_LEFTTORIGHT:
				// Centres use integer division: x 10 with width 5 gives centre 12. An unknown sort
				// type returns false, so neither scan advances.
				if (current.x + current.width / 2 < pivot.x + pivot.width / 2) retVal = true;
				break;

			case SORTTYPE_RIGHTTOLEFT:
				if (current.x + current.width / 2 > pivot.x + pivot.width / 2) retVal = true;
				break;

				default:
				break;
		}
		return retVal;
	}

	/**
	 * Swaps two elements of the vector.
	 *
	 * @param vectPolys the vector of polygons
	 * @param i first index
	 * @param j second index
	 */
	static void swapElements(Vector vectPolys, int i, int j)
	{
		if (j == i)
		{
			return;
		}

		Polygon temp = (Polygon) vectPolys.elementAt(j);
		vectPolys.setElementAt(vectPolys.elementAt(i), j);
		vectPolys.setElementAt(temp, i);
	}
}
