package oracle.disco.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Dictionary;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.ProgramRun;
import oracle.disco.model.HTMLResultSet;
import oracle.disco.model.User;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Options: the rows per screen page that the user sets go to the server, which then pages the
 * sheet by them (a page past the last shows the last, and Previous Page on the last page stays there
 * while the page count is still to come), and keeps them for the user's next login;
 * the dialog closes without a failure though its other pages were never shown, and every tab
 * shows the user's options; a query governor the administrator enables is on, with its time
 * still to be set.
 */
public class OptionsTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void rowsPerPageOptionPagesTheSheet() throws Exception
  {
    final UIContext context = ProgramRun.start("27563", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // the East sales by amount: 1161, 1043, 632, 553, 387, 179.55, ... 19.95 (15 rows)
    assertTrue(ProgramRun.sheetText(context, "179.55").contains("1161"));

    List<Object> failures = ProgramRun.failures(context);
    ProgramRun.menu("Tools", "Options");
    Window dialog = ProgramRun.waitForWindow("Options");
    final NumericSpinBox rows = ProgramRun.find(dialog, NumericSpinBox.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { rows.setIntValue(5); } });
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("[]", failures.toString());

    ProgramRun.menu("Sheet", "Refresh Sheet");
    String text = ProgramRun.sheetText(context, "387");
    assertTrue(text, text.contains("1161") && text.contains("387"));
    assertFalse(text, text.contains("179.55"));

    assertEquals("Page 1 of 3", _page(context));
    ProgramRun.click(context.getSessionUI().getFrame(), "Page 1 of 3");
    dialog = ProgramRun.waitForWindow("Go to Page");
    ProgramRun.type(dialog, "9");
    ProgramRun.click(dialog, "OK");
    text = ProgramRun.sheetText(context, "59.85");
    assertTrue(text, text.contains("79.8") && !text.contains("387"));
    assertEquals("Page 3 of 3", _page(context));

    // the refreshed sheet's first page is held back, so its page count is not known yet when
    // Last Page and then Previous Page are pressed
    final CountDownLatch held = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    WorkerStatusAdapter holdPage = new WorkerStatusAdapter()
    {
      public void workerPrerun(InvocationContext ic)
      {
        Object p = WorkerUtils.getDefaultParameter(ic);
        if (held.getCount() > 0 && p instanceof Object[] && ((Object[]) p)[0] instanceof HTMLResultSet)
        {
          held.countDown();
          try { release.await(60, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        }
      }
    };
    context.getModelWorkerQueue().addWorkerStatusListener(holdPage);
    ProgramRun.menu("Sheet", "Refresh Sheet");
    assertTrue(held.await(60, TimeUnit.SECONDS));
    ProgramRun.click(context.getSessionUI().getFrame(), "Last Page");
    ProgramRun.click(context.getSessionUI().getFrame(), "Previous Page");
    release.countDown();
    context.getModelWorkerQueue().removeWorkerStatusListener(holdPage);
    text = ProgramRun.sheetText(context, "59.85");
    assertTrue(text, text.contains("59.85") && !text.contains("387"));
    assertEquals("Page 3 of 3", _page(context));

    ProgramRun.menu("File", "Connect to Database");
    ProgramRun.answer("Yes");
    dialog = ProgramRun.waitForWindow("Connect to");
    ProgramRun.type(dialog, "sales", "secret", "local");
    ProgramRun.click(dialog, "Connect");
    ProgramRun.click(ProgramRun.waitForWindow("Workbook Wizard"), "Cancel");
    // the user that a model update brings is read once the update is done: it is filled in after
    // it replaces the old one
    ProgramRun.waitIdle(context);
    assertEquals(Integer.valueOf(5),
                 context.getSessionUI().getSession().getUser().getUserProperties().get("session_rows_per_html"));

    failures = ProgramRun.failures(context);
    ProgramRun.menu("Tools", "Options");
    dialog = ProgramRun.waitForWindow("Options");
    final JTabbedPane tabs = ProgramRun.find(dialog, JTabbedPane.class).get(0);
    for (int i = 0; i < tabs.getTabCount(); i++)
    {
      final int tab = i;
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { tabs.setSelectedIndex(tab); } });
    }
    ProgramRun.click(dialog, "OK");
    ProgramRun.waitIdle(context);
    assertEquals("[]", failures.toString());

    // a query governor that the administrator enables turns the user's unchecked warning on, and
    // its time can still be set
    final User user = context.getSessionUI().getSession().getUser();
    final Dictionary admin = user.getAdminProperties();
    admin.put("query_prediction_admin_enabled", Boolean.TRUE);
    final QueryPanel[] query = new QueryPanel[1];
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      query[0] = new QueryPanel(context, user.getUserProperties(), admin);
      query[0].setVisible(true);
    } });
    assertTrue(query[0].predictedTimeCheckBox.isSelected());
    assertTrue(query[0].predictSpin.isEnabled());
  }

  /** The text of the page navigator's button that names the page shown. */
  private static String _page(UIContext context)
  {
    for (AbstractButton b : ProgramRun.find(context.getSessionUI().getFrame(), AbstractButton.class))
      if (b.isShowing() && b.getText() != null && b.getText().startsWith("Page "))
        return b.getText();
    return null;
  }
}
