package oracle.disco.format;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyledDocument;

import oracle.disco.ProgramRun;
import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * Format: the currency number format and the bold style given to Amount's data on the Format
 * page show in the sheet's cells.
 */
public class FormatTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void currencyFormatAndBoldShowInTheCells() throws Exception
  {
    UIContext context = ProgramRun.start("27569", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    ProgramRun.sheetText(context, "1161");

    ProgramRun.menu("Sheet", "Format");
    Window wizard = null;
    for (int i = 0; i < 100 && wizard == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && !ProgramRun.find(w, FormatPanel.class).isEmpty())
          wizard = w;
    ProgramRun.pick(wizard, "Amount");
    for (final AbstractButton b : ProgramRun.find(wizard, AbstractButton.class))
      if (String.valueOf(b.getText()).replace("&", "").replaceAll("\\s+", " ").equals("Format Data..."))
        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
    Window dialog = ProgramRun.waitForWindow("Format Data");
    final JTabbedPane tabs = ProgramRun.find(dialog, JTabbedPane.class).get(0);
    final FormatPage page = ProgramRun.find(dialog, FormatPage.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        page.setFontStyle(FormatPage.STYLE_BOLD);
        tabs.setSelectedIndex(tabs.indexOfTab("Number"));
      }
    });
    ProgramRun.pick(dialog, "Currency");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");

    String text = ProgramRun.sheetText(context, "$1,161.00");
    assertTrue(text, text.contains("$1,161.00") && text.contains("$179.55"));
    StyledDocument doc = (StyledDocument) ProgramRun.find(
      context.getActiveWorksheetUI().getWorksheetDataUI().getUI(), JEditorPane.class).get(0).getDocument();
    AttributeSet cell = doc.getCharacterElement(text.indexOf("$1,161.00")).getAttributes();
    assertTrue(doc.getFont(cell).isBold());
    assertFalse(doc.getFont(cell).isItalic());
  }
}
