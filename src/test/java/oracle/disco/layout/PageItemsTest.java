/*
 * Runs the program on a crosstab sheet and drags the row header's first item onto the page axis
 * with LayoutTest's helpers. It then picks a value in the page item that appears and checks the
 * amounts shown.
 */
package oracle.disco.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.pivot.PageItem;
import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Page items: Region dragged to the page axis of the layout page becomes a page item above the
 * crosstab, and the region chosen there is the one whose amounts show.
 */
public class PageItemsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void regionChosenAsPageItemLimitsTheCrosstab() throws Exception
  {
    UIContext context = ProgramRun.start("27568", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");

    Window dialog = LayoutTest.layoutPage(context);
    ProgramRun.click(dialog, "Show Page Items");
    ProgramRun.waitIdle(context);
    // laidOut makes the width and height final before the drop point is taken at the page axis's
    // centre.
    Component page = LayoutTest.laidOut(ProgramRun.find(dialog, PageAxis.class).get(0));
    LayoutTest.drag(ProgramRun.find(dialog, RowHeader.class).get(0), 15, 9,
                    page, page.getWidth() / 2, page.getHeight() / 2);
    ProgramRun.click(dialog, "OK");

    // Polls up to 100 times, waiting for idle each time, until a page item appears; if none does,
    // items.get(0) below throws.
    List<PageItem> items = null;
    for (int i = 0; i < 100 && (items == null || items.isEmpty()); i++)
    {
      ProgramRun.waitIdle(context);
      items = ProgramRun.find(context.getActiveWorksheetUI().getUI(), PageItem.class);
    }
    final JComboBox values = ProgramRun.find(items.get(0), JComboBox.class).get(0);
    // The selection is changed on the event dispatch thread, and invokeAndWait returns only once
    // it is made.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { values.setSelectedItem("West"); } });

    String text = ProgramRun.sheetText(context, "3427");
    assertTrue(text, text.contains("3427"));
    assertFalse(text, text.contains("2451"));
  }
}
