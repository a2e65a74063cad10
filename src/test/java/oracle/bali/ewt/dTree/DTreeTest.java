/*
 * Builds a root holding a folder of three children and then one more child. It checks which item
 * sits at a given pixel row before and after the folder expands, and how a multiple selection
 * manager combines select, extend and toggle.
 */
package oracle.bali.ewt.dTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Expanding a parent shows its items below it; a multiple selection takes
 * items away one by one.
 */
public class DTreeTest
{
  @Test
  public void expandAndSelect() throws Exception
  {
    DTree tree = new DTree();
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    DTreeSimpleParent folder = new DTreeSimpleParent("Folder", null);
    DTreeSimpleChild last = new DTreeSimpleChild("Last", null);

    for (int i = 0; i < 3; i++)
      folder.addItem(new DTreeSimpleChild("Item " + i, null));

    root.addItem(folder);
    root.addItem(last);
    tree.setRoot(root);

    // The test takes every row to have this height, so row n begins at n * row.
    int row = folder.getSize().height;

    assertSame(last, tree.getItemAt(0, row));
    assertFalse(DTree.isItemVisible(folder.getItem(0)));

    folder.setExpanded(true);
    assertTrue(DTree.isItemVisible(folder.getItem(0)));
    assertSame(folder.getItem(0), tree.getItemAt(0, row));
    // Once expanded, the folder's three items fill rows 1 to 3, which moves the last child down to
    // row 4.
    assertSame(last, tree.getItemAt(0, 4 * row));
    assertEquals(folder.getX() + tree.getIndentWidth(), folder.getItem(0).getX());

    tree.setSelectionManager(new DTreeMultipleSelectionManager());
    tree.getSelectionManager().selectItem(folder.getItem(0));
    tree.getSelectionManager().extendSelection(folder.getItem(2));
    // Selecting item 0 and extending to item 2 selects items 0 to 2; toggling item 1 then removes
    // it, leaving 0 and 2 in that order.
    tree.getSelectionManager().toggleItem(folder.getItem(1));

    DTreeItem[] items = tree.getSelection().getItems();

    assertEquals(2, items.length);
    assertSame(folder.getItem(0), items[0]);
    assertSame(folder.getItem(2), items[1]);
  }
}
