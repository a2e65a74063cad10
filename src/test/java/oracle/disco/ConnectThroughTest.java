package oracle.disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * The start up to the first job: with a user name and a password among the start options the
 * program connects to the server by itself and opens the workbook and sheet the options name, by
 * their identifiers (other tests' start options name them by their names); the model XML that it
 * gets goes to the DebugXMLOutput file.
 */
public class ConnectThroughTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void startOptionsConnectAndOpenTheNamedSheet() throws Exception
  {
    File debug = File.createTempFile("model", ".xml");
    // Only the file's name is passed in the start options; the program writes the model XML into
    // it.
    debug.deleteOnExit();
    UIContext context = ProgramRun.start("27451", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "DebugXMLOutput=" + debug,
      "WorkbookId=REGIONAL_SALES", "WorksheetId=AMOUNT_BY_REGION"});

    // The workbook and sheet were named by their identifiers, which differ from these display
    // names.
    assertEquals("Regional Sales", context.getActiveWorkbookUI().getWorkbook().getDisplayName());
    assertEquals("Amount by Region",
                 context.getActiveWorksheetUI().getWorksheetInfo().getDisplayName());
    String xml = new String(Files.readAllBytes(debug.toPath()));
    // The XML is the message, so a failure shows what was written; the user name is written in
    // upper case.
    assertTrue(xml, xml.startsWith("<discoverer><user name=\"SALES\"") && xml.contains("Regional Sales"));
  }
}
