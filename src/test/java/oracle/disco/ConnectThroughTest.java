package oracle.disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;
import java.util.Properties;

import appserver.AppServer;

import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorksheetUI;

import org.junit.Test;

/**
 * The start up to the first job: with a user name and a password among the start options the
 * program connects to the server by itself and opens the workbook and sheet the options name.
 */
public class ConnectThroughTest
{
  @Test
  public void startOptionsConnectAndOpenTheNamedSheet() throws Exception
  {
    Properties settings = new Properties();
    settings.setProperty("appserver.port", "27451");
    settings.setProperty("appserver.store",
      new File(System.getProperty("java.io.tmpdir"), "connect-through-" + System.nanoTime()).getPath());
    AppServer server = AppServer.start(settings);
    Frame frame = null;
    try
    {
      System.setProperty("ORBagentPort", "27451");
      DiscoApplet.main(new String[]{"Username=sales", "Password=secret", "Connect=local",
                                    "WorkbookName=Regional Sales",
                                    "WorksheetName=Amount by Region"});
      UIContext context = DiscoApplet.getUIContext();
      frame = context.getSessionUI().getFrame();

      WorksheetUI sheet = null;
      long end = System.currentTimeMillis() + 60000;
      while (System.currentTimeMillis() < end)
      {
        sheet = context.getActiveWorksheetUI();
        if (sheet != null && "Amount by Region".equals(sheet.getWorksheetInfo().getDisplayName()))
          break;
        Thread.sleep(200);
      }
      assertNotNull("no sheet opened", sheet);
      assertEquals("Regional Sales", context.getActiveWorkbookUI().getWorkbook().getDisplayName());
      assertEquals("Amount by Region", sheet.getWorksheetInfo().getDisplayName());
    }
    finally
    {
      if (frame != null)
        frame.dispose();
      System.clearProperty("ORBagentPort");
      server.shutdown();
    }
  }
}
