package oracle.disco.conditions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.disco.ProgramRun;
import oracle.disco.model.Condition;
import oracle.disco.ui.DiscoElementSelectionList;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Conditions on the sample table sheet (the sales of the East region), through the conditions
 * page and the condition dialog: a new condition built in the condition builder (an item, a
 * comparison and a value) filters the rows, deleting it brings them back, and editing the
 * sheet's region condition shows another region.
 */
public class ConditionsTest
{
  private UIContext _context;

  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void newDeleteAndEditFilterTheSheet() throws Exception
  {
    _context = ProgramRun.start("27541", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // Waits until the East rows show.
    ProgramRun.sheetText(_context, "New York");

    Window wizard = _conditionsPage();
    ProgramRun.click(wizard, "New...");
    // The builder row's combos in find order: item, comparison, then value.
    _build(ProgramRun.waitForWindow("New Condition"), "Sales.Amount", ">", "500");
    ProgramRun.click(wizard, "OK");
    // the East sales over 500: 1161, 1043, 632 and 553
    String text = _sheetWithout("387");
    // 553 is the smallest amount kept; 179.55 is under 500 and is gone.
    assertTrue(text, text.contains("553") && !text.contains("179"));

    wizard = _conditionsPage();
    // The display name of the condition just built.
    _select(wizard, "Amount > 500");
    ProgramRun.click(wizard, "Delete");
    ProgramRun.click(wizard, "OK");
    // Both amounts under 500 show again once the condition is deleted.
    text = ProgramRun.waitForSheetText(_context, "387", "179.55");
    assertTrue(text, text.contains("New York"));

    wizard = _conditionsPage();
    _select(wizard, "Region = East");
    ProgramRun.click(wizard, "Edit...");
    // Null item and comparison keep the condition's own Region and =; only the value changes,
    // quoted.
    _build(ProgramRun.waitForWindow("Edit Condition"), null, null, "'West'");
    ProgramRun.click(wizard, "OK");
    // Boston is an East city, so its absence shows the new region has taken effect.
    text = _sheetWithout("Boston");
    assertTrue(text, text.contains("Seattle") && !text.contains("New York"));
  }

  private Window _conditionsPage() throws Exception
  {
    ProgramRun.menu("Tools", "Conditions");
    return ProgramRun.waitForWindow("Edit Worksheet");
  }

  /**
   * In the condition builder's row: picks the item and the comparison (unless null) and types
   * the values, then clicks OK.
   */
  private void _build(Window dialog, final String item, final String comparison,
                      final String values) throws Exception
  {
    final List<JComboBox> combos = ProgramRun.find(dialog, JComboBox.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        _choose(combos.get(0), item);
        _choose(combos.get(1), comparison);
        // typed, and taken as the field loses the focus
        ((JTextComponent) combos.get(2).getEditor().getEditorComponent()).setText(values);
        // Sets the same text as the combo's selection, since no focus change happens here.
        combos.get(2).setSelectedItem(values);
      }
    });
    ProgramRun.click(dialog, "OK");
    // Lets the condition's jobs finish before the caller clicks the wizard's OK.
    ProgramRun.waitIdle(_context);
  }

  private static void _choose(JComboBox combo, String entry)
  {
    // Items are compared by String.valueOf. There is no break, so the last match stays selected,
    // and a null entry leaves the combo as it is.
    for (int i = 0; entry != null && i < combo.getItemCount(); i++)
      if (entry.equals(String.valueOf(combo.getItemAt(i))))
        combo.setSelectedIndex(i);
  }

  /** Selects the workbook's condition of that name in the page's list. */
  private void _select(Window wizard, String name) throws Exception
  {
    final DiscoElementSelectionList list =
      ProgramRun.find(wizard, DiscoElementSelectionList.class).get(0);
    // Every condition with the name is selected in turn, so the last one stays selected. If no
    // condition has the name, nothing is selected and nothing fails.
    Condition[] conditions = _context.getActiveWorkbookUI().getWorkbook().getConditions();
    for (int i = 0; i < conditions.length; i++)
    {
      final Condition condition = conditions[i];
      if (name.equals(condition.getDisplayName()))
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            list.setSelectedElement(condition);
          }
        });
    }
  }

  /** The sheet's text once the word is gone from it (or after ten seconds). */
  private String _sheetWithout(String word) throws Exception
  {
    String text = ProgramRun.sheetText(_context);
    // Up to 100 rounds, each 100 ms plus sheetText's own wait; the assertion below fails if the
    // word is still there.
    for (int i = 0; i < 100 && text.contains(word); i++)
    {
      Thread.sleep(100);
      text = ProgramRun.sheetText(_context);
    }
    assertFalse(text, text.contains(word));
    return text;
  }
}
