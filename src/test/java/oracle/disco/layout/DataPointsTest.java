/*
 * Runs the program on a crosstab sheet and changes its layout twice through the layout page, using
 * LayoutTest's helpers to open the page, wait and drag. Each pass ends with OK and an idle wait
 * before the worksheet's layout, read through _layout, and the sheet are checked.
 */
package oracle.disco.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;

import oracle.bali.ewt.pivot.PageItem;
import oracle.disco.ProgramRun;
import oracle.disco.model.corbaserver.CrossTabLayoutImpl;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * The data points' place on the crosstab's layout page: with Product dragged below them on the
 * top axis they stay above it, and dragged to the page axis they stay there, as a page item
 * that offers them.
 */
public class DataPointsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void dataPointsKeepTheirPlace() throws Exception
  {
    UIContext context = ProgramRun.start("29130", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=Amount by Region"});
    ProgramRun.sheetText(context, "Central");

    Window dialog = LayoutTest.layoutPage(context);
    // laidOut waits until the header shows and is valid, so the height read on the next line is
    // its laid-out one.
    Component top = LayoutTest.laidOut(ProgramRun.find(dialog, ColumnHeader.class).get(0));
    // Drags within the same header, from (20, 9) to two pixels above its bottom edge.
    LayoutTest.drag(top, 20, 9, top, 20, top.getHeight() - 2);
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals(0, _layout(context).getDataPointAxisLevel());
    String text = ProgramRun.sheetText(context, "626.5");
    assertTrue(text, text.contains("626.5"));

    dialog = LayoutTest.layoutPage(context);
    ProgramRun.click(dialog, "Show Page Items");
    ProgramRun.waitIdle(context);
    // The page axis is looked for only after Show Page Items and an idle wait; laidOut again
    // guards the size read for the drop point at its centre.
    Component page = LayoutTest.laidOut(ProgramRun.find(dialog, PageAxis.class).get(0));
    // Found without laidOut, since drag waits for both components itself before reading their
    // positions.
    top = ProgramRun.find(dialog, ColumnHeader.class).get(0);
    LayoutTest.drag(top, 20, 9, page, page.getWidth() / 2, page.getHeight() / 2);
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals(3, _layout(context).getDataPointAxis());
    List<PageItem> items = ProgramRun.find(context.getActiveWorksheetUI().getUI(), PageItem.class);
    assertEquals("SUM Amount", ProgramRun.find(items.get(0), JComboBox.class).get(0).getSelectedItem());
  }

  private static CrossTabLayoutImpl _layout(UIContext context)
  {
    return (CrossTabLayoutImpl) context.getActiveWorksheetUI().getWorksheet().getLayout();
  }
}
