package oracle.disco.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.model.Parameter;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Parameters: a parameter on Region, made with its condition on the Parameters page, limits the
 * crosstab to its default value; a refresh asks for its value again, and the value given then
 * decides the rows. A number item's parameter takes only numbers as its default value. A value
 * with a quote in it is kept whole as a default, at a refresh and through the export.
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
    Window wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    Window dialog = ProgramRun.waitForWindow("New Parameter");
    _chooseItem(dialog, "Region");
    // name, prompt, description, default value
    ProgramRun.type(dialog, "Which Region", "Region?", "", "West");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");
    String text = ProgramRun.sheetText(context, "3427");
    assertFalse(text, text.contains("Central") || text.contains("East"));

    ProgramRun.waitIdle(context);
    ProgramRun.menu("Sheet", "Refresh Sheet");
    Window values = ProgramRun.waitForWindow("Edit Parameter Values");
    ProgramRun.type(values, "East");
    ProgramRun.click(values, "OK");
    text = ProgramRun.sheetText(context, "East");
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
    ProgramRun.type(dialog, "How Many", "Quantity?", "", "8");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");
    ProgramRun.waitIdle(context);
    String defaults = null;
    for (Parameter p : context.getActiveWorkbookUI().getWorkbook().getParameters())
      if (p.getDisplayName().equals("How Many"))
        defaults = Arrays.toString(p.getDefaultValueStrings());
    assertEquals("[8]", defaults);

    // a quote in a value, typed plainly or shown doubled by the pane, reaches the server whole: as
    // a default value, new or kept by an edit, at a refresh and on the export's parameter page,
    // which shows it doubled once
    ProgramRun.menu("Tools", "Parameters");
    wizard = ProgramRun.waitForWindow("Edit Worksheet");
    ProgramRun.click(wizard, "New...");
    dialog = ProgramRun.waitForWindow("New Parameter");
    _chooseItem(dialog, "City");
    ProgramRun.type(dialog, "Which City", "City?", "", "O'Brien");
    ProgramRun.click(dialog, "OK");
    // an edit of the prompt alone sends the default value again, as the parameter holds it; the
    // new parameter is selected when the page takes input again
    for (AbstractButton b : ProgramRun.find(wizard, AbstractButton.class))
      while (b.isShowing() && "Edit...".equals(String.valueOf(b.getText()).replace("&", ""))
             && !b.isEnabled())
        Thread.sleep(100);
    ProgramRun.click(wizard, "Edit...");
    dialog = ProgramRun.waitForWindow("Edit Parameter");
    ProgramRun.type(dialog, "Which City", "Which city?");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");
    ProgramRun.waitIdle(context);
    for (Parameter p : context.getActiveWorkbookUI().getWorkbook().getParameters())
      if (p.getDisplayName().equals("Which City"))
        defaults = Arrays.toString(p.getDefaultValueStrings());
    assertEquals("[O'Brien]", defaults);

    ProgramRun.menu("Sheet", "Refresh Sheet");
    values = ProgramRun.waitForWindow("Edit Parameter Values");
    ProgramRun.type(values, "'East'", "8", "Boston, O'Brien");
    ProgramRun.click(values, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("[Boston, O'Brien]", _values(context, "Which City"));
    // and again as the pane shows them, doubled, left as they are
    ProgramRun.menu("Sheet", "Refresh Sheet");
    values = ProgramRun.waitForWindow("Edit Parameter Values");
    ProgramRun.click(values, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("[Boston, O'Brien]", _values(context, "Which City"));

    File dir = Files.createTempDirectory("export").toFile();
    ProgramRun.menu("File", "Export");
    Window export = ProgramRun.waitForWindow("Export Wizard");
    ProgramRun.click(export, "Next");
    ProgramRun.type(export, new File(dir, "Regional Sales.xls").getPath());
    ProgramRun.click(export, "Next");
    ProgramRun.waitIdle(context);
    ParameterValuesPane pane = ProgramRun.find(export, ParameterValuesPane.class).get(0);
    List<JTextField> fields = ProgramRun.find(pane, JTextField.class);
    assertEquals("'Boston', 'O''Brien'", fields.get(2).getText());
    ProgramRun.type(pane, "'East'", "8", "O'Brien");
    ProgramRun.click(export, "Next");
    ProgramRun.click(export, "Finish");
    ProgramRun.answer("OK");
    ProgramRun.waitIdle(context);
    assertEquals("[O'Brien]", _values(context, "Which City"));
    for (File f : dir.listFiles())
      f.delete();
    dir.delete();
  }

  /** The values of the active sheet's parameter of the name, as the server holds them. */
  private static String _values(UIContext context, String name)
  {
    for (WorksheetParameter p : context.getActiveWorksheetUI().getWorksheet().getParameters())
      if (p.getDisplayName().equals(name))
        return Arrays.toString(p.getValueStrings());
    return null;
  }

  /** Chooses, in the parameter dialog, the first item whose name holds the text. */
  private static void _chooseItem(Window dialog, final String name) throws Exception
  {
    final JComboBox items = ProgramRun.find(dialog, JComboBox.class).get(0);
    // the dialog may fill its item list after it shows: choose once the list holds the item
    final boolean[] chosen = { false };
    while (!chosen[0])
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          for (int i = 0; i < items.getItemCount(); i++)
            if (String.valueOf(items.getItemAt(i)).contains(name))
            {
              items.setSelectedIndex(i);
              chosen[0] = true;
            }
        }
      });
      if (!chosen[0])
        Thread.sleep(100);
    }
  }
}
