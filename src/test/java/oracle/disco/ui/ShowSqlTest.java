package oracle.disco.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JTextArea;

import oracle.disco.ProgramRun;

import org.junit.After;
import org.junit.Test;

/**
 * Show SQL: the SQL inspector shows the SQL that the server runs for the active sheet, its
 * condition included.
 */
public class ShowSqlTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void showSqlShowsTheSheetsQuery() throws Exception
  {
    UIContext context = ProgramRun.start("27561", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});

    ProgramRun.menu("Sheet", "Show SQL");
    Window dialog = ProgramRun.waitForWindow("SQL Inspector");
    // The text is read only once the program is idle, after the dialog has been filled.
    ProgramRun.waitIdle(context);
    String sql = ProgramRun.find(dialog, JTextArea.class).get(0).getText();
    // East Sales carries a condition on the region, which must appear in the query's WHERE clause.
    assertTrue(sql, sql.startsWith("SELECT") && sql.contains("WHERE (o1.REGION = 'East')"));
    ProgramRun.click(dialog, "OK");
  }
}
