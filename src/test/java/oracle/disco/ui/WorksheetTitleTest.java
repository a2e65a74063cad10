/*
 * Opens East Sales, finds the title component in the active sheet's UI, and polls until the title
 * is showing, its text is present and its viewport is as tall as the editor pane's preferred
 * height. It then checks the HTML for a heading tag.
 */
package oracle.disco.ui;

import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.text.Document;

import oracle.disco.ProgramRun;

import org.junit.After;
import org.junit.Test;

/**
 * The worksheet's title: the HTML heading that the server puts above the sheet's data shows
 * above the sheet, as a heading, whole, in a title area as high as the heading needs.
 */
public class WorksheetTitleTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void titleShowsWholeAboveTheSheet() throws Exception
  {
    UIContext context = ProgramRun.start("27584", new String[]{
      "Username=sales", "Password=secret", "Connect=local",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    // Waiting for a city name makes sure the sheet's data, and with it the title, has loaded.
    ProgramRun.sheetText(context, "Philadelphia");

    WorksheetTitleUI title =
      ProgramRun.find(context.getActiveWorksheetUI().getUI(), WorksheetTitleUI.class).get(0);
    JEditorPane view = ProgramRun.find(title, JEditorPane.class).get(0);
    JViewport area = ProgramRun.find(title, JViewport.class).get(0);
    String shown = "";
    // Polls up to 50 times at 100 ms, about five seconds, and stops once all three conditions
    // hold.
    for (int i = 0; i < 50 && !(title.isShowing() && area.getHeight() >= view.getPreferredSize().height
                                && shown.contains("Sales in the East region")); i++)
    {
      Thread.sleep(100);
      ProgramRun.waitIdle(context);
      Document doc = view.getDocument();
      // The document's text is plain, without tags, so the words are matched here while the markup
      // is checked later.
      shown = doc.getText(0, doc.getLength());
    }
    assertTrue(shown, title.isShowing() && shown.contains("Sales in the East region"));
    // getText gives the HTML markup, so the heading tag can only be checked here.
    assertTrue(view.getText(), view.getText().contains("<h3"));
    // On failure the message shows both heights.
    assertTrue(area.getHeight() + " < " + view.getPreferredSize().height,
               area.getHeight() >= view.getPreferredSize().height);
  }
}
