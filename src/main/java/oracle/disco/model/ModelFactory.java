package oracle.disco.model;

import java.beans.PropertyChangeListener;
import java.util.Dictionary;

import oracle.disco.model.dataprovider.DrillTarget;

/**
* This interface is the factory for creation of model objects.
**/

public interface ModelFactory
{
  /**
  * The version of the model.
  * @return the model version.
  **/
  public String getModelVersion();

  /**
  * Connect or reconnect the model factory to the model application server.
  * @param properties The startup properties to use for the connect.
  * @exception SessionConnectionException If the model factory cannot create
  * a session
  **/
  public void appServerConnect(Dictionary properties)
    throws SessionConnectionException;

  /**
  * Connect or reconnect the model factory to the model application server.
  * @param properties The startup properties to use on a connect.
  * @param followRedirection true if redirections are followed during a connect.
  * @exception SessionConnectionException If the model factory cannot create
  * a session
  **/
  public void appServerConnect(Dictionary properties, boolean followRedirection)
    throws SessionConnectionException;

  /**
  * Disconnect the model factory from the model application server.
  * @see #appServerConnect(Dictionary, boolean)
  **/
  public void appServerDisconnect();
  
  /**
  * Returns true if the model factory is connected.
  **/
  public boolean isAppServerConnected();
  
  /**
   * Property change value for when connected
   */
  public final static String PC_APP_SERVER_CONNECTED = "appServerConnected";
  
  /**
  * Adds a property change listener to this model factory.
  * @param listener is the new property change listener to be added.
  **/
  public void addPropertyChangeListener(PropertyChangeListener listener);
  
  /**
  * Removes a property change listener from this model factory.
  * @param listener is the property change listener to be removed.
  **/
  public void removePropertyChangeListener(PropertyChangeListener listener);
  
  /**
  * Returns the session for this model factory.
  * @return the session.
  **/  
  public Session getSession();

  /**
  * Creates a Calculation.
  * @return the Calculation object.
  **/  
  public Calculation createCalculation();

  /**
  * Creates a CrossTabSortKey.
  * @return the CrossTabSortKey object.
  **/  
  public CrossTabSortKey createCrossTabSortKey();

  /**
  * Creates a DiscoValue.
  * @return the DiscoValue object.
  **/  
  public DiscoValue createDiscoValue();

  /**
  * Creates an ExceptionFormat.
  * @return the ExceptionFormat object.
  **/
  public ExceptionFormat createExceptionFormat();
  
  /**
  * Creates a Format.
  * @return the Format object.
  **/
  public Format createFormat();
    
  /**
  * Creates an unnamed UserCondition.
  * @return the UserCondition object.
  **/
  public UserCondition createUserCondition();
  
  /**
  * Creates an UserCondition with the specified named Item, oper, and 
  * named Parameter.
  * @return the UserCondition object.
  **/
  public UserCondition createUserCondition(Item item, Function oper,
    Parameter parameter);

  /**
  * Creates a Parameter object.
  * @return the Parameter object.
  **/
  public Parameter createParameter();
  
  /**
  * Creates an WorksheetElement object.
  * @param workbookElement the Workbook element targeted by this element.
  * @return the WorksheetElement object.
  **/
  public WorksheetElement createWorksheetElement(WorkbookElement workbookElement);
  
  /**
  * Creates an WorksheetEULCondition object.
  * @param eulCondition the EULCondition targeted by this attachment.
  * @return the WorksheetEULCondition object.
  **/
  public WorksheetEULCondition createWorksheetEULCondition(
    EULCondition eulCondition);
  
  /**
  * Creates a WorksheetUserCondition object.
  * @param userCondition the user condition targeted by this attachment.
  * @return the WorksheetUserCondition object.
  **/
  public WorksheetUserCondition createWorksheetUserCondition(
    UserCondition userCondition);
  
  /**
  * Creates a WorksheetCalculation object.
  * @param calculation the calculation targeted by this attachment.
  * @return the WorksheetCalculation object.
  **/
  public WorksheetCalculation createWorksheetCalculation(
    Calculation calculation);
  
  /**
  * Creates a WorksheetEULItem object.
  * @param item the item targeted by this attachment.
  * @return the item attachment object.
  **/
  public WorksheetEULItem createWorksheetEULItem(EULItem item);

  /**
  * Creates an WorksheetParameter object.
  * @param parameter the parameter targeted by this attachment.
  * @return the parameter attachment object.
  **/
  public WorksheetParameter createWorksheetParameter(Parameter parameter);

  /**
  * Creates an WorksheetPercentage object.
  * @return the percentage attachment object.
  **/
  public WorksheetPercentage createWorksheetPercentage();
  
  /**
  * Creates an WorksheetTableSort object.
  * @return the table sort attachment object.
  **/
  public WorksheetTableSort createWorksheetTableSort();
  
  /**
  * Creates an WorksheetTotal object.
  * @return the total attachment object.
  **/
  public WorksheetTotal createWorksheetTotal();
  
  /**
  * Creates an unnamed Workbook.
  * @return the workbook object.
  **/
  public Workbook createWorkbook();

  /**
  * Creates a new WorksheetLayout object for the specified layout type
  * constant.
  * @param type the layout type constant of the layout to be created.
  * @return the layout that has been created.
  **/
  public WorksheetLayout createLayout(int type);

  /**
  * Creates an unnamed Worksheet.
  * @return the worksheet object.
  **/
  public Worksheet createWorksheet();

  /**
  * Creates an ExpressionEditor object.
  * @param element the rooting element of the expression, typically a
  * parameter, calculation, or user condition.
  * @param worksheet the worksheet of the expression.
  * @return the new ExpressionEditor object.
  **/
  public ExpressionEditor createExpressionEditor(DiscoElement element,
    Worksheet worksheet);
  
  /**
  * Creates an DiscoColor object.
  * @param red the red component for this color.
  * @param green the green component for this color.
  * @param blue the blue component for this color.
  * @return the new DiscoColor object.
  **/
  public DiscoColor createDiscoColor(int red, int green, int blue);

  /**
  * Creates an DiscoFont.
  * @param isBold is true if the font is bold.
  * @param isItalic is true if the font is italic.
  * @param size the font size in points.
  * @param family the font family.
  * @return the new DiscoFont object.
  **/
  public DiscoFont createDiscoFont(boolean isBold,
    boolean isItalic, int size, String family);
    
  /**
   * Creates a new DrillTarget object.
   * @param drillName name of the target report/worksheet/workbook.
   * @return a new DrillTarget object.
   */
  public DrillTarget createDrillTarget(String drillName);
  
  /**
  * Creates a new GraphLayout object.
  * @return the layout that has been created.
  **/
  public GraphLayout createGraphLayout();
    
  /**
  * Creates a new QDR object.
  * @return the QDR object created.
  **/
  public QDR createQDR();
  
  /**
  * Creates a new DimensionValue object.
  * @return the DimensionValue object created.
  **/
  public DimensionValue createDimensionValue();
    
  /**
   * Creates a new LocaleInfo object.
   * @return the LocaleInfo object created.
   **/
  public LocaleInfo createLocaleInfo();
    
  /**
   * These keys are looked up in the startup Dictionary given to appServerConnect, so they have to
   * match exactly.
   */
  public static final String SESSION_KEY = "Session";
  public static final String USE_LOCATOR_KEY = "UseLocator";
  public static final String USE_GATEKEEPER_KEY = "UseGateKeeper";
  /**
   * The ORB_ keys are spelled with the ORB prefix and without spaces, so they cannot be renamed on
   * the factory side alone.
   */
  public static final String ORB_ALWAYS_PROXY_KEY = "ORBalwaysProxy";
  public static final String ORB_ALWAYS_TUNNEL_KEY = "ORBalwaysTunnel";
  public static final String ORB_ENABLE_SSL_KEY = "ORBenableSSL";
  public static final String LOCATOR_KEY = "Locator";
  public static final String DISABLE_TIMEOUT_KEY = "DisableTimeout";
  /**
   * Keys such as Applet, Codebase and Arguments describe the host environment given at connect
   * time.
   */
  public static final String APPLET_KEY = "Applet";
  public static final String CODEBASE_KEY = "Codebase";
  public static final String ARGUMENTS_KEY = "Arguments";
  public static final String LOCALE_KEY = "Locale";
  /**
   * This is the standard CORBA property name for choosing the ORB implementation class, so it
   * cannot be renamed on the factory side alone.
   */
  public static final String ORB_CLASS_KEY = "org.omg.CORBA.ORBClass";
  /**
   * This key names the XML parser class through the property name itself, in package style, so it
   * must stay exactly as written.
   */
  public static final String PARSER_CLASS_KEY = "oracle.disco.model.xml.Parser";
  /**
   * The logging keys are read from the same startup Dictionary as the connection keys.
   */
  public static final String LOG_KEYS_KEY = "LogKeys";  
  public static final String LOG_OUTPUT_STREAM_KEY = "LogOutputStream";
}
