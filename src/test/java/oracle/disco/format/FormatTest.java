/*
 * Drives a running program through ProgramRun, with one session shared by every test. Each UI test
 * opens Sheet > Format, picks Amount, opens a sub-dialog, changes it and confirms both windows,
 * then reads the sheet back. Changes to Swing components are made inside invokeAndWait so they run
 * on the event thread, while ProgramRun calls come from the test thread. Two tests instead build a
 * format component directly on the event thread and read what it returns. Because the session is
 * shared, each test closes every window it opens.
 */
package oracle.disco.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyledDocument;

import oracle.disco.ProgramRun;
import oracle.disco.model.FormatMask;
import oracle.disco.ui.UIContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Format, in one program on the sample table sheet: the currency number format and the bold
 * style given to Amount's data on the Format page show in the sheet's cells; a background colour,
 * alignment and size show there too, and the number's decimals and separator are the dialog's
 * again when it opens once more; an edited heading shows at once; a date list that skips an invalid
 * mask gives and selects the mask each row shows; the text categories give no Format. Each works
 * on what it finds, in any order.
 */
public class FormatTest
{
  private static UIContext _context;

  @BeforeClass
  public static void start() throws Exception
  {
    // The argument strings choose the login, connection, workbook and sheet that all tests work
    // on.
    _context = ProgramRun.start("27569", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // The same helper is later given the value text each test expects, and its result is checked
    // against that string.
    ProgramRun.sheetText(_context, "1161");
  }

  @AfterClass
  public static void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void currencyFormatAndBoldShowInTheCells() throws Exception
  {
    Window wizard = _formatPage();
    Window dialog = _formatData(wizard, "Format Data...");
    final FormatPage page = ProgramRun.find(dialog, FormatPage.class).get(0);
    // FormatPage is a Swing component, so the style is set on the event thread and the call waits
    // until it has run.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        page.setFontStyle(FormatPage.STYLE_BOLD);
      }
    });
    _numberCategory(dialog, "Currency");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");

    // Two currency values are checked, the row's 1161 as "$1,161.00" and a second amount, so the
    // format covers more than one cell.
    String text = ProgramRun.sheetText(_context, "$1,161.00");
    assertTrue(text, text.contains("$1,161.00") && text.contains("$179.55"));
    StyledDocument doc = (StyledDocument) ProgramRun.find(
      _context.getActiveWorksheetUI().getWorksheetDataUI().getUI(), JEditorPane.class).get(0).getDocument();
    // The value's offset in the sheet text is used as a document position, and the font is read
    // from the attributes at that point.
    AttributeSet cell = doc.getCharacterElement(text.indexOf("$1,161.00")).getAttributes();
    assertTrue(doc.getFont(cell).isBold());
    // Bold alone must be applied; italic must stay off.
    assertFalse(doc.getFont(cell).isItalic());
  }

  @Test
  public void lookAndNumberChoicesStay() throws Exception
  {
    Window wizard = _formatPage();
    Window dialog = _formatData(wizard, "Format Data...");
    final FormatPage page = ProgramRun.find(dialog, FormatPage.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        page.setFontBackgroundColor(Color.yellow);
        page.setFontHorizontalAlignment(FormatPage.HORIZONTAL_ALIGNMENT_CENTER);
        page.setFontSize(16);
      }
    });
    _numberCategory(dialog, "Number");
    // Both controls are looked up after the Number category is picked, because each helper returns
    // only a showing control.
    final JComboBox decimals = _decimals(dialog);
    final JCheckBox separator = _separator(dialog);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        decimals.setSelectedItem("3");
        separator.setSelected(false);
      }
    });
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");

    // Three decimals and no separator turn 1161 into "1161.000" rather than "1,161.000".
    ProgramRun.sheetText(_context, "1161.000");
    String html = ProgramRun.find(_context.getActiveWorksheetUI().getWorksheetDataUI().getUI(),
                                  JEditorPane.class).get(0).getText();
    // The look is checked in the pane's HTML: yellow as #ffff00, centred alignment and a 16pt
    // size.
    assertTrue(html, html.contains("bgcolor=\"#ffff00\"") && html.contains("align=\"center\"")
                     && html.contains("16pt"));

    // Reopening the dialog checks that the number choices were kept; Cancel on both windows then
    // closes them without new changes.
    wizard = _formatPage();
    dialog = _formatData(wizard, "Format Data...");
    _numberCategory(dialog, "Number");
    assertEquals("3", _decimals(dialog).getSelectedItem());
    assertFalse(_separator(dialog).isSelected());
    ProgramRun.click(dialog, "Cancel");
    ProgramRun.click(wizard, "Cancel");
  }

  @Test
  public void editedHeadingShowsAtOnce() throws Exception
  {
    Window wizard = _formatPage();
    Window dialog = _formatData(wizard, "Edit Heading...");
    ProgramRun.type(dialog, "Sale Amount");
    ProgramRun.click(dialog, "OK");
    ProgramRun.click(wizard, "OK");

    String text = ProgramRun.sheetText(_context, "Sale Amount");
    assertTrue(text, text.contains("Sale Amount"));
  }

  @Test
  public void dateRowsGiveTheMasksTheyShow() throws Exception
  {
    final String[] masks = new String[2];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        GeneralDateComponent dates =
          new GeneralDateComponent(_context.getTranslatedString("FORMAT.DATE"), _context);
        // "XYZ" leads the list; the first assertion expects the mask read at first to be "MM/DD",
        // the next entry.
        dates.initList(new Vector(Arrays.asList("XYZ", "MM/DD", "DD-Mon-YYYY")));
        // The component's UI is built before any mask is read or set.
        dates.getComponent();
        FormatMask mask = _context.getModelFactory().createFormat().getFormatMask();
        dates.getFormatMask(mask);
        masks[0] = mask.getValue();
        mask.setValue("DD-Mon-YYYY");
        dates.setFormatMask(mask);
        // The mask is cleared so the value read next can only come from the row the component
        // selected.
        mask.setValue("");
        dates.getFormatMask(mask);
        masks[1] = mask.getValue();
      }
    });
    assertEquals("MM/DD", masks[0]);
    assertEquals("DD-Mon-YYYY", masks[1]);
  }

  @Test
  public void textCategoriesHaveNoFormat() throws Exception
  {
    // A non-null placeholder, so assertNull proves the event-thread code ran and getFormat
    // returned null.
    final Object[] format = {"unset"};
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        TextPage page = new TextPage(_context);
        page.setSelectedIndex(2);
        format[0] = page.getFormat();
      }
    });
    assertNull(format[0]);
  }

  /** Sheet > Format, with Amount picked in its list; returns the dialog. */
  private static Window _formatPage() throws Exception
  {
    ProgramRun.menu("Sheet", "Format");
    Window wizard = null;
    // Polls up to 100 times, sleeping 100 ms after each pass (about ten seconds), and stops as
    // soon as a showing window with a FormatPanel turns up. If none does, wizard stays null.
    for (int i = 0; i < 100 && wizard == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && !ProgramRun.find(w, FormatPanel.class).isEmpty())
          wizard = w;
    ProgramRun.pick(wizard, "Amount");
    return wizard;
  }

  /** Clicks a button of the Format page (e.g. "Format Data..."); returns the dialog it opens. */
  private static Window _formatData(Window wizard, String button) throws Exception
  {
    // Mnemonic ampersands are removed and runs of whitespace collapsed, so "Format &Data..."
    // matches "Format Data...". invokeLater queues the click without waiting for it, so the test
    // thread can go on to wait for the window it opens.
    for (final AbstractButton b : ProgramRun.find(wizard, AbstractButton.class))
      if (String.valueOf(b.getText()).replace("&", "").replaceAll("\\s+", " ").equals(button))
        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
    // The window is awaited by the button text without its dots, so "Format Data..." waits for
    // "Format Data".
    return ProgramRun.waitForWindow(button.replace("...", ""));
  }

  /** Picks the category on the Number tab of the Format Data dialog. */
  private static void _numberCategory(Window dialog, String category) throws Exception
  {
    final JTabbedPane tabs = ProgramRun.find(dialog, JTabbedPane.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // The tab is chosen by its title, not by a fixed index.
        tabs.setSelectedIndex(tabs.indexOfTab("Number"));
      }
    });
    ProgramRun.pick(dialog, category);
  }

  /** The showing choice of a 1000 separator. */
  private static JCheckBox _separator(Window dialog)
  {
    for (JCheckBox c : ProgramRun.find(dialog, JCheckBox.class))
      if (c.isShowing() && c.getText().contains("1000"))
        return c;
    // Throwing AssertionError fails the calling test when the control is absent.
    throw new AssertionError("no separator");
  }

  /** The showing list of decimal places. */
  private static JComboBox _decimals(Window dialog)
  {
    for (JComboBox c : ProgramRun.find(dialog, JComboBox.class))
      if (c.isShowing() && "0".equals(c.getItemAt(0)))
        return c;
    throw new AssertionError("no decimal places");
  }
}
