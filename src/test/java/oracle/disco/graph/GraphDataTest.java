package oracle.disco.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import appserver.AppServer;
import appserver.Area;

import oracle.disco.model.GraphLayout;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.QueryData;
import oracle.disco.model.Session;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.disco.model.corbaserver.dataprovider.DataRepository;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.dss.graph.Graph;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A sheet's data reaches its graph: GraphData reads the sheet's query data, served by the
 * application-server stand-in, through GraphDataAccess into the Graph, which holds and draws
 * the values and labels.
 */
public class GraphDataTest
{
  private static final String PORT = "27480";

  @ClassRule
  public static TemporaryFolder store = new TemporaryFolder();

  private static AppServer _server;

  @BeforeClass
  public static void startServer() throws Exception
  {
    Properties props = new Properties();
    props.put("appserver.port", PORT);
    props.put("appserver.store", store.getRoot().getPath());
    _server = AppServer.start(props);
    System.setProperty("ORBagentPort", PORT);
  }

  @AfterClass
  public static void stopServer()
  {
    System.clearProperty("ORBagentPort");
    _server.shutdown();
  }

  /** The sum of Amount over the sample rows of the product and region. */
  private static double _amount(Area area, String product, String region)
  {
    double sum = 0;
    List rows = area.folder(1).rows;
    for (int i = 0; i < rows.size(); i++)
    {
      Object[] row = (Object[]) rows.get(i);
      if (region.equals(row[0]) && product.equals(row[2]))
        sum += ((Double) row[5]).doubleValue();
    }
    return sum;
  }

  @Test
  public void graphHoldsAndDrawsTheSheetsValuesAndLabels() throws Exception
  {
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    Hashtable props = new Hashtable();
    props.put(ModelFactory.SESSION_KEY, "OracleDiscovererSession");
    props.put(ModelFactory.LOCALE_KEY, Locale.US);
    factory.appServerConnect(props);
    Session session = factory.getSession();
    session.login("sales", "", "local");

    // the crosstab sheet of the sample workbook: Region down, Product across, SUM Amount
    Workbook workbook = session.getWorkbookInfos(1)[0].getWorkbook();
    Worksheet sheet = null;
    WorksheetInfo[] sheets = workbook.getWorksheetInfos();
    for (int i = 0; i < sheets.length; i++)
      if ("Amount by Region".equals(sheets[i].getDisplayName()))
        sheet = sheets[i].getWorksheet();
    QueryData data = sheet.doQuery(true);
    // a new graph of the sheet, as the graph wizard makes it
    GraphLayout layout = factory.createGraphLayout();
    GraphData graphData = new GraphData(data, layout, sheet, workbook, null,
                                        session.getLocaleInfo());
    Graph graph = graphData.getGraphBean();
    // the graph wizard shows all groups of a graph other than a pie bar this way
    graph.setDisplayGroups(0);

    Area area = Area.load(new File("stubs/appserver/sample-area.xml"));
    int series = graph.getPFJ().getNumTotalSeries(), groups = graph.getPFJ().getNumTotalGroups();
    assertEquals(graph.getRowCount(), series);
    assertEquals(graph.getColumnCount(), groups);
    Set regions = new TreeSet(), products = new TreeSet();
    List rows = area.folder(1).rows;
    for (int i = 0; i < rows.size(); i++)
    {
      regions.add(((Object[]) rows.get(i))[0]);
      products.add(((Object[]) rows.get(i))[2]);
    }
    Set groupLabels = new TreeSet();
    for (int g = 0; g < groups; g++)
      groupLabels.add(graph.getGroupLabel(g));
    assertEquals(regions, groupLabels);
    assertEquals(products.size(), series);

    int drawn = 0;
    graph.getPFJ().setSize(600, 400);
    graph.getPFJ().calcWithoutDrawing();
    Vector objects = graph.getPFJ().getDetectiv().getVectorList();
    for (int s = 0; s < series; s++)
    {
      // the series label leads with the product
      String product = graph.getSeriesLabel(s).split(",")[0];
      assertTrue(product, products.contains(product));
      for (int g = 0; g < groups; g++)
      {
        double expected = _amount(area, product, graph.getGroupLabel(g));
        double value = graph.getSeriesValue(s, g);
        if (expected != 0)
          assertEquals(product + "/" + graph.getGroupLabel(g), expected, value, 1e-6);
        else
          assertTrue(value == 0 || Double.isNaN(value));
        for (int i = 0; i < objects.size(); i++)
        {
          IdentObj id = ((DetObj) objects.get(i)).getIdentID();
          if (id.isRiser() && id.getSeriesID() == s && id.getGroupID() == g && value > 0)
            drawn++;
        }
      }
    }
    // every positive value is drawn as a bar of the default bar graph
    int positive = 0;
    for (int s = 0; s < series; s++)
      for (int g = 0; g < groups; g++)
        if (graph.getSeriesValue(s, g) > 0)
          positive++;
    assertEquals(positive, drawn);

    // a copy built from the graph's XML, as an export builds it, shows the same one group
    graph.setDisplayGroups(1);
    graph.setStartGroup(2);
    Graph copy = new Graph(graph.getGraphModel().getDataSource());
    copy.setXML(graph.getXML(false), false);
    assertEquals(1, copy.getPFJ().getNumTotalGroups());
    assertEquals(2, copy.getPFJ().getDataRange().x);
    // the copy of a graph whose series are the sheet's columns takes the regions as its series
    graph.setDataRowShownAsASeries(false);
    copy = new Graph(graph.getGraphModel().getDataSource());
    copy.setXML(graph.getXML(false), false);
    assertTrue(copy.getSeriesLabel(0), regions.contains(copy.getSeriesLabel(0)));
    // a maximum that the Y2 axis page sets stays on the Y2 axis, in the graph and in its copy
    graph.getUIY2Axis().setAxisMaxAutoScaled(false);
    graph.getUIY2Axis().setAxisMaxValue(500);
    copy = new Graph(graph.getGraphModel().getDataSource());
    copy.setXML(graph.getXML(false), false);
    assertTrue(graph.getPFJ().getY1ScaleMaxAuto() && copy.getPFJ().getY1ScaleMaxAuto());
    assertEquals(500, copy.getPFJ().getY2ScaleMax(), 0);

    graphData.cleanUp();
    factory.appServerDisconnect();
  }

  /** Logs in and runs the query of the sample workbook's sheet of that name. */
  private static WorksheetImpl _querySheet(ModelFactory factory, String name) throws Exception
  {
    Hashtable props = new Hashtable();
    props.put(ModelFactory.SESSION_KEY, "OracleDiscovererSession");
    props.put(ModelFactory.LOCALE_KEY, Locale.US);
    factory.appServerConnect(props);
    factory.getSession().login("sales", "", "local");
    WorksheetInfo[] sheets =
      factory.getSession().getWorkbookInfos(1)[0].getWorkbook().getWorksheetInfos();
    for (int i = 0; i < sheets.length; i++)
      if (name.equals(sheets[i].getDisplayName()))
      {
        sheets[i].getWorksheet().doQuery(true);
        return (WorksheetImpl) sheets[i].getWorksheet();
      }
    throw new IllegalArgumentException(name);
  }

  /** A data repository of the sheet in the factory's session, its blocks span by span cells. */
  private static DataRepository _repository(ModelFactory factory, WorksheetImpl sheet, int span)
  {
    DataRepository repository =
      new DataRepository((SessionImpl) factory.getSession(), sheet.getIdOnServer());
    repository.setFetchSpan(span, span);
    return repository;
  }

  private static double _amount(DataRepository repository, int row, boolean fetch) throws Exception
  {
    // the fifth column of East Sales is its SUM Amount
    return repository.getData(row, 4, fetch).getNumber().doubleValue();
  }

  @Test
  public void blockNotCachedOnOneReadIsFetchedOnTheNext() throws Exception
  {
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    WorksheetImpl sheet = _querySheet(factory, "East Sales");
    DataRepository repository = _repository(factory, sheet, 5);
    _amount(repository, 0, true);
    try
    {
      _amount(repository, 7, false);
      fail("row 7 is in a block not fetched yet");
    }
    catch (DataNotCachedException e)
    {
    }
    double amount = _amount(repository, 7, true);
    assertEquals(_amount(_repository(factory, sheet, 5), 7, true), amount, 1e-9);
    factory.appServerDisconnect();
  }

  @Test
  public void flushedBlocksLeaveTheirRoomInTheCache() throws Exception
  {
    ModelFactory factory = new MultipleModelFactoryImpl().createModelFactory();
    WorksheetImpl sheet = _querySheet(factory, "East Sales");
    // a refresh disposes of the sheet's data, ten blocks here, and reads it anew
    DataRepository old = _repository(factory, sheet, 1);
    for (int row = 0; row < 10; row++)
      _amount(old, row, true);
    old.dispose();
    DataRepository repository = _repository(factory, sheet, 1);
    // the cache holds 20 blocks, so all 15 rows of the sheet, a block each, stay in it
    for (int row = 0; row < 15; row++)
      _amount(repository, row, true);
    for (int row = 0; row < 15; row++)
      _amount(repository, row, false);
    factory.appServerDisconnect();
  }
}
