/*
 * Starts on the East Sales sheet, adds a row straight into the test server's first folder, and
 * checks that the row's amount shows after Refresh Sheet.
 */
package oracle.disco.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import appserver.Area;

import oracle.disco.ProgramRun;

import org.junit.After;
import org.junit.Test;

/**
 * Refresh: the sheet's query runs again on the server, so a sale recorded since the sheet was
 * opened shows.
 */
public class RefreshTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void refreshShowsNewData() throws Exception
  {
    UIContext context = ProgramRun.start("27562", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // The amount must be absent at first, so a later match can only come from the added row.
    assertFalse(ProgramRun.sheetText(context, "Philadelphia").contains("4321"));

    Area.Folder sales = (Area.Folder) ProgramRun.server.area.folders.get(0);
    sales.rows.add(new Object[]{ "East", "Boston", "Rug", new Date(), 29.0, 4321.0 });
    // The row is already in the server's data, so only a new query can bring it into the sheet.
    ProgramRun.menu("Sheet", "Refresh Sheet");
    String text = ProgramRun.sheetText(context, "4321");
    assertTrue(text, text.contains("4321"));
  }
}
