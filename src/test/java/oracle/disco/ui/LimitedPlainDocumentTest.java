/*
 * Checks a document with a five-character limit that enables its Button only while it holds text.
 */
package oracle.disco.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;

import org.junit.Test;

public class LimitedPlainDocumentTest
{
  @Test
  public void refusesTextPastItsLimitAndEnablesItsComponentOnlyWhileNotEmpty() throws Exception
  {
    Button ok = new Button();
    LimitedPlainDocument doc = new LimitedPlainDocument(ok, 5);

    doc.insertString(0, "abc", null);
    assertTrue(ok.isEnabled());
    // Three more after three would make six, past the limit, so the whole insert is refused; two
    // makes exactly five and is kept.
    doc.insertString(3, "def", null);
    assertEquals("abc", doc.getText(0, doc.getLength()));
    doc.insertString(3, "de", null);
    assertEquals("abcde", doc.getText(0, doc.getLength()));

    doc.remove(0, 5);
    assertFalse(ok.isEnabled());
  }
}
