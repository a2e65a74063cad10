/*
 * Starts the program on the sample workbook and opens the properties dialog. It checks the
 * dialog's labels against the workbook model, then enters a new identifier and description,
 * confirms, and reads the same model object back. stop runs after each test, so no program state
 * carries into the next one.
 */
package oracle.disco.workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.disco.ProgramRun;
import oracle.disco.model.Workbook;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * File > Manage Workbooks > Properties shows the open workbook's name, owner and dates, and
 * sets its identifier (after asking, as it replaces the one the workbook has) and description,
 * which leaves it changed until it is saved.
 */
public class WorkbookPropertiesTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void propertiesShowAndSetTheWorkbooksProperties() throws Exception
  {
    UIContext context = ProgramRun.start("27506", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "WorkbookName=Regional Sales"});
    // The workbook is fetched once and the final assertions read this same object, so the dialog's
    // changes must land on it.
    Workbook workbook = context.getActiveWorkbookUI().getWorkbook();

    ProgramRun.menu("File", "Properties");
    Window dialog = ProgramRun.waitForWindow("Workbook Properties");
    List<String> labels = new ArrayList<String>();
    for (JLabel label : ProgramRun.find(dialog, JLabel.class))
      labels.add(label.getText());
    // Without this guard an empty creation date could match an empty label, and the check below
    // would pass for nothing.
    assertFalse(workbook.getDateCreated().isEmpty());
    // The owner is expected upper-cased although the login gave "sales"; the label list is the
    // failure message.
    assertTrue(labels.toString(), labels.contains("Regional Sales") && labels.contains("SALES")
               && labels.contains(workbook.getDateCreated()));

    // The getDeveloperKey check below shows this text is expected to become the identifier.
    ProgramRun.type(dialog, "REGIONAL");
    final JTextArea description = ProgramRun.find(dialog, JTextArea.class).get(0);
    // The Swing text area is changed on the event thread, and invokeAndWait finishes the change
    // before OK is clicked.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { description.setText("By city"); } });
    ProgramRun.click(dialog, "OK");
    // Answers the question about replacing the identifier; without an answer nothing is applied.
    ProgramRun.answer("Yes");
    // The model is read only after the program is idle, so the dialog's changes have been applied.
    ProgramRun.waitIdle(context);
    assertEquals("REGIONAL", workbook.getDeveloperKey());
    assertEquals("By city", workbook.getDescription());
    assertTrue(workbook.isModified());
  }
}
