/*
 * Loads a page stored beside the test class, then a small page written to a temporary file. It
 * checks the title and laid-out height of each page, including after going back.
 */
package oracle.bali.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BrowserTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The timeout keeps a page that never finishes loading from hanging the build.
   */
  @Test(timeout = 30000)
  public void showsAPageAndGoesBackToIt() throws Exception
  {
    File other = folder.newFile("other.html");
    Writer writer = new FileWriter(other);
    // This page is shorter than page.html, so its document height must come out smaller.
    writer.write("<TITLE>Other page</TITLE><P>Back to the <A HREF=x>table</A>.");
    writer.close();

    Browser browser = new Browser();
    browser.setSize(400, 300);
    browser.gotoLocation(getClass().getResource("page.html").toString());
    // waits until the page is parsed and laid out
    int height = browser.getDocumentSize(null, null).height;
    assertEquals("Sales by region", browser.getDocumentTitle());
    // a heading, three lines of text and the table of four rows
    assertTrue(height > 100);

    browser.gotoLocation(other.toURI().toURL().toString());
    assertTrue(browser.getDocumentSize(null, null).height < height);
    assertEquals("Other page", browser.getDocumentTitle());

    browser.goBack();
    // Going back must restore the first page at the same height it laid out to before.
    assertEquals(height, browser.getDocumentSize(null, null).height);
    assertEquals("Sales by region", browser.getDocumentTitle());
    browser.dispose();
  }
}
