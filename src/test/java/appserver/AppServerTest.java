/*
 * Starts a server once for the class, on a fixed port and a fresh temporary store, and sets the
 * ORBagentPort system property to the same port. The single test logs in through the client model,
 * opens the first workbook and runs its active sheet. It then compares the rows read back, in
 * order, with rows the test builds itself from the server's loaded sample area. Teardown clears
 * the property, shuts the server down and deletes the store's files and directory.
 */
package appserver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.disco.model.ModelFactory;
import oracle.disco.model.QueryData;
import oracle.disco.model.Session;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.Worksheet;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;
import oracle.disco.model.dataprovider.TableResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The model code of the program, connected to the application-server stand-in on this machine:
 * it logs in, opens the sample workbook and runs its sheet, whose condition (Region = East) and
 * sort (Amount, descending) the stand-in applies to the sample data.
 */
public class AppServerTest
{
  private static final String PORT = "27201";
  private static AppServer _server;
  private static File _store;

  @BeforeClass
  public static void start() throws Exception
  {
    _store = Files.createTempDirectory("appserver-store").toFile();
    Properties props = new Properties();
    props.put("appserver.port", PORT);
    props.put("appserver.store", _store.getPath());
    _server = AppServer.start(props);
    // Must match appserver.port above. It is cleared in stop so later test classes do not inherit
    // it.
    System.setProperty("ORBagentPort", PORT);
  }

  @AfterClass
  public static void stop()
  {
    System.clearProperty("ORBagentPort");
    _server.shutdown();
    File[] files = _store.listFiles();
    for (int i = 0; i < files.length; i++)
      files[i].delete();
    _store.delete();
  }

  /** The sample's sales rows (region, city, product, date, amount) in the region, by amount. */
  private static List _expected(String region)
  {
    List rows = new ArrayList();
    // Rows are Object arrays: index 0 is the region and index 5 the amount. The expected string
    // joins region, city, product, formatted date and amount with '|', the same separator the test
    // uses when reading result columns.
    Area.Folder sales = (Area.Folder) _server.area.folders.get(0);
    for (int i = 0; i < sales.rows.size(); i++)
    {
      Object[] row = (Object[]) sales.rows.get(i);
      if (region.equals(row[0]))
        rows.add(row[0] + "|" + row[1] + "|" + row[2] + "|" + Area.format(row[3]) + "|" + row[5]);
    }
    Collections.sort(rows, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        // The arguments are swapped so larger amounts sort first, matching the sheet's descending
        // sort. Collections.sort is stable, so rows with equal amounts keep the folder's order.
        return Double.compare(_amount(b), _amount(a));
      }
    });
    return rows;
  }

  private static double _amount(Object row)
  {
    String s = (String) row;
    // The amount is the text after the last '|'; a row ending in |1250.0 gives 1250.0.
    return Double.parseDouble(s.substring(s.lastIndexOf('|') + 1));
  }

  @Test
  public void savedSheetRunsWithItsConditionAndSort() throws Exception
  {
    Hashtable options = new Hashtable();
    options.put("Session", "OracleDiscovererSession");
    options.put("UseLocator", Boolean.FALSE);
    options.put("Locale", Locale.US);
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    factory.appServerConnect(options);
    Session session = factory.getSession();
    session.login("sales", "sales", "local");

    WorkbookInfo[] infos = session.getWorkbookInfos(1);
    assertEquals("Regional Sales", infos[0].getDisplayName());
    Workbook workbook = infos[0].getWorkbook();
    Worksheet sheet = workbook.getActiveWorksheetInfo().getWorksheet();
    QueryData data = sheet.doQuery(true);
    TableResultSet rows = (TableResultSet) data.getDataProviderResultSet();
    rows.setCacheOnline(true);

    List got = new ArrayList();
    // moveToRow and moveToColumn return false past the end, which stops each loop. Each row's
    // values are joined with '|' like the strings from _expected, so the two lists compare element
    // by element.
    for (int r = 0; rows.moveToRow(r); r++)
    {
      StringBuffer row = new StringBuffer();
      for (int c = 0; rows.moveToColumn(c); c++)
        row.append(c > 0 ? "|" : "").append(rows.getValue());
      got.add(row.toString());
    }
    // Comparing whole lists checks the East condition and the descending order together.
    assertEquals(_expected("East"), got);
    factory.appServerDisconnect();
  }
}
