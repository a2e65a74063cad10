package oracle.bali.ewt.geometry;

import static org.junit.Assert.assertEquals;

import oracle.bali.ewt.model.OneDModelEvent;
import oracle.bali.share.collection.Range;

import org.junit.Test;

/**
 * Item positions follow the sizes, limits, hidden items and the visible
 * order; a dynamic manager shares the room left among items without a
 * maximum.
 */
public class GeneralGeometryManagerTest
{
  @Test
  public void layout()
  {
    GeneralGeometryManager gm = new GeneralGeometryManager();

    gm.resetAll(4);
    gm.setDefaultItemSize(50);
    gm.setMaximumItemSize(0, 18);
    gm.setItemVisible(2, false);
    gm.setItemVisibleIndex(3, 0);

    // visible order 3, 0, 1, (2 hidden)
    assertEquals(0, gm.getItemPosition(3));
    // Item 3 is shown first and takes 0 to 50; item 0 is held to its maximum of 18, so item 1
    // starts at 50 + 18 = 68 and ends at 118.
    assertEquals(50, gm.getItemPosition(0));
    assertEquals(68, gm.getItemPosition(1));
    assertEquals(118, gm.getTotalSize());
    // 60 falls in item 0, which spans 50 up to 68.
    assertEquals(0, gm.getItemAt(60));
    // The total size is one past the last position and hits no item.
    assertEquals(-1, gm.getItemAt(118));

    // the first two shown are items 3 and 0
    Range[] ranges = gm.visibleRangesToRanges(new Range[] {new Range(0, 1)});
    assertEquals(2, ranges.length);
    // The ranges come back in model order: item 0 first, then item 3.
    assertEquals(0, ranges[0].getUpperLimit());
    assertEquals(3, ranges[1].getLowerLimit());

    gm.setDynamic(true);
    gm.setTotalSize(200);
    // Item 0 keeps its maximum of 18 while the others share the rest of the 200.
    assertEquals(18, gm.getItemSize(0));
    assertEquals(200, gm.getTotalSize());

    // an item inserted before item 0 is shown where it was, and the items
    // after it in the model shift up
    gm.getOneDModelListener().itemsAdded(new OneDModelEvent(this, 2001, 0, 1));
    // Item 0's maximum moves with it to index 1.
    assertEquals(18, gm.getItemSize(1));
    // The old item 3 is now item 4 and is still shown first.
    assertEquals(0, gm.getItemVisibleIndex(4));
    assertEquals(1, gm.getItemVisibleIndex(0));
    assertEquals(2, gm.getItemVisibleIndex(1));
  }
}
