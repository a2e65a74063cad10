package oracle.disco.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.model.Parameter;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Parameters: a parameter on Region, made with its condition on the Parameters page, limits the
 * crosstab to its default value; a refresh asks for its value again, and the value given then
 * decides the rows. A number item's parameter takes only numbers as its default value.
 */
public class ParameterTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void parameterValueChosenAtRefreshLimitsTheSheet() throws Exception
  {
    UIContext context = ProgramRun.start("27567", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");

    ProgramRun.menu("Tools", "Parameters");
    // The Parameters entry opens the Edit Worksheet wizard, whose New... button makes the
    // parameter.
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    Window dialog = ProgramRun.waitForWindow("New Parameter");
    _chooseItem(dialog, "Region");
    // name, prompt, description, default value
    ProgramRun.type(dialog, "Which Region", "Region?", "", "West");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");
    // The default value West limits the crosstab to West's rows, with 3427 among them.
    String text = ProgramRun.sheetText(context, "3427");
    assertFalse(text, text.contains("Central") || text.contains("East"));

    // The sheet must be done before the refresh, or the refresh may not ask for the value.
    ProgramRun.waitIdle(context);
    ProgramRun.menu("Sheet", "Refresh Sheet");
    Window values = ProgramRun.waitForWindow("Edit Parameter Values");
    // The value given at the refresh replaces the default for this run.
    ProgramRun.type(values, "East");
    ProgramRun.click(values, "OK");
    text = ProgramRun.sheetText(context, "East");
    // East's amount, 1548, shows and West's rows are gone.
    assertTrue(text, text.contains("1548"));
    assertFalse(text, text.contains("West"));

    // a default value that is no number is refused for a number item: the dialog stays open
    // until a number is given
    ProgramRun.waitIdle(context);
    ProgramRun.menu("Tools", "Parameters");
    wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    dialog = ProgramRun.waitForWindow("New Parameter");
    _chooseItem(dialog, "Quantity");
    ProgramRun.type(dialog, "How Many", "Quantity?", "", "many");
    ProgramRun.click(dialog, "OK");
    // The same dialog is still open after the refused value, so its fields are typed again.
    ProgramRun.type(dialog, "How Many", "Quantity?", "", "8");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");
    ProgramRun.waitIdle(context);
    // Stays null if no parameter is named How Many; the assertion then fails.
    String defaults = null;
    for (Parameter p : context.getActiveWorkbookUI().getWorkbook().getParameters())
      if (p.getDisplayName().equals("How Many"))
        defaults = Arrays.toString(p.getDefaultValueStrings());
    // Only the number given second is kept, not the refused text.
    assertEquals("[8]", defaults);
  }

  /** Chooses, in the parameter dialog, the first item whose name holds the text. */
  private static void _chooseItem(Window dialog, final String name) throws Exception
  {
    final JComboBox items = ProgramRun.find(dialog, JComboBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < items.getItemCount(); i++)
          if (String.valueOf(items.getItemAt(i)).contains(name))
            items.setSelectedIndex(i);
      }
    });
  }
}
