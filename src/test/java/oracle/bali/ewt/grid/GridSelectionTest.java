/*
 * Builds a three-by-three grid of letters and drives its selection through selectCell and
 * setSelection. It does so under the default, single-row and null selection managers, and with a
 * listener that vetoes every change.
 */
package oracle.bali.ewt.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;

import org.junit.Test;

/**
 * Clicks select what the grid's selection manager allows, and a vetoed
 * selection is not taken.
 */
public class GridSelectionTest
{
  private static Grid _grid()
  {
    Object[][] rows = {{"a", "b", "c"}, {"d", "e", "f"}, {"g", "h", "i"}};

    return new Grid(new ArrayTwoDModel(rows));
  }

  @Test
  public void clicksSelectCellsRowsOrNothing() throws Exception
  {
    Grid grid = _grid();

    grid.selectCell(0, 0, false, false);
    // The first true flag extends the selection from (0,0), so the result is a block that contains
    // (1,1) and is more than one cell.
    grid.selectCell(1, 2, true, false);
    assertTrue(grid.getSelection().contains(1, 1));
    assertNull(grid.getSelection().getSingleCell());

    grid.setGridSelectionManager(GeneralGridSelectionManager.createSingleRowSelectionManager());
    grid.selectCell(2, 1, false, false);
    assertEquals(1, grid.getSelection().getSingleRow());
    // A block over three rows is not taken by the single-row manager, and the grid is left with an
    // empty selection.
    grid.setSelection(new TwoDSelection(new Cell(0, 0), new Cell(2, 2)));
    assertTrue(grid.getSelection().isEmpty());

    grid.setGridSelectionManager(GeneralGridSelectionManager.getNullGridSelectionManager());
    grid.selectCell(2, 1, false, false);
    assertTrue(grid.getSelection().isEmpty());
  }

  @Test
  public void vetoedSelectionIsNotTaken() throws Exception
  {
    Grid grid = _grid();

    grid.setSelection(new TwoDSelection(1, 1));
    // Vetoes every change, so the next click must leave the earlier single cell selected.
    grid.addVetoableChangeListener(new VetoableChangeListener()
    {
      public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
      {
        throw new PropertyVetoException("no", e);
      }
    });
    grid.selectCell(2, 2, false, false);
    assertEquals(new Cell(1, 1), grid.getSelection().getSingleCell());
  }
}
