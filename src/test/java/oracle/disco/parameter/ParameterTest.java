package oracle.disco.parameter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Parameters: a parameter on Region, made with its condition on the Parameters page, limits the
 * crosstab to its default value; a refresh asks for its value again, and the value given then
 * decides the rows.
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
    final JComboBox items = ProgramRun.find(dialog, JComboBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < items.getItemCount(); i++)
          if (String.valueOf(items.getItemAt(i)).contains("Region"))
            items.setSelectedIndex(i);
      }
    });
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
  }
}
