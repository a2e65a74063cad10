/*
 * Serves as the client's entry point to the application server model. appServerConnect builds a
 * SessionControllerImpl and a BCSessionImpl from the connection properties, links them to each
 * other and fires PC_APP_SERVER_CONNECTED, and appServerDisconnect undoes this. The factory holds
 * one current session at a time, the active locale used to look up translated messages, and log
 * settings read from the same properties. Its create methods build new client-side model objects.
 * Several of them cast the interface argument to the matching Impl class, so they accept only
 * those implementations.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.disco.model.Calculation;
import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DimensionValue;
import oracle.disco.model.DiscoColor;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.EULCondition;
import oracle.disco.model.EULItem;
import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.Format;
import oracle.disco.model.Function;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.Item;
import oracle.disco.model.LocaleInfo;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.Parameter;
import oracle.disco.model.QDR;
import oracle.disco.model.Session;
import oracle.disco.model.SessionConnectionException;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookElement;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCalculation;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetEULCondition;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.model.WorksheetUserCondition;
import oracle.disco.model.corbaserver.dataprovider.DrillTargetImpl;
import oracle.disco.model.corbaserver.execengine.SessionControllerImpl;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.log.LogSettings;
import oracle.discoverer.corba.kDCIIDLVersion;

/**
 * The model factory of the application server's model: it connects a session to the server,
 * creates the model objects that are built on the client, and holds the active locale for the
 * model's messages (resource/ModelBundle) and the model's log settings.
 */
public class ModelFactoryImpl implements ModelFactory, Resources
{
  /**
   * Base name of the message bundle; getTranslatedString looks it up again on each call, using the
   * current _locale.
   */
  private static final String _BUNDLE = "oracle.disco.model.resource.ModelBundle";

  private MultipleModelFactoryImpl _multipleFactory;
  /**
   * Non-null exactly while a connection is open; isAppServerConnected tests this field and
   * getSession returns it.
   */
  private SessionImpl _session;
  /**
   * Uses the JVM default locale until setLocale or a LOCALE_KEY property replaces it.
   */
  private Locale _locale = Locale.getDefault();
  private LogSettings _logSettings = new LogSettings();
  /**
   * Listeners registered here receive PC_APP_SERVER_CONNECTED on connect and on disconnect.
   */
  private PropertyChangeSupport _PCSupport = new PropertyChangeSupport(this);

  public ModelFactoryImpl(MultipleModelFactoryImpl multipleFactory)
  {
    _multipleFactory = multipleFactory;
  }

  public String getModelVersion()
  {
    return kDCIIDLVersion.value;
  }

  public void appServerConnect(Dictionary properties)
    throws SessionConnectionException
  {
    appServerConnect(properties, true);
  }

  /**
   * Applies the locale and log settings of the properties (LOCALE_KEY, LOG_KEYS_KEY,
   * LOG_OUTPUT_STREAM_KEY, the log going to System.out by default) and the file that the model
   * XML is written to (Session.DEBUG_XML_OUTPUT, none by default), then connects a new session
   * through the properties' connection settings (see ConnectionManager). A connected factory is
   * disconnected first.
   * @param followRedirection has no effect here: the connection follows no redirection
   */
  public void appServerConnect(Dictionary properties, boolean followRedirection)
    throws SessionConnectionException
  {
    // Drops any existing session first. Listeners then see a TRUE-to-FALSE event before the new
    // FALSE-to-TRUE one.
    if (isAppServerConnected())
      appServerDisconnect();

    Locale locale = (Locale)properties.get(LOCALE_KEY);
    // Without LOCALE_KEY, the current locale is kept.
    if (locale != null)
      setLocale(locale);
    OutputStream logStream = (OutputStream)properties.get(LOG_OUTPUT_STREAM_KEY);
    // When LOG_KEYS_KEY is absent, setLog receives null for the keys.
    _logSettings.setLog((String)properties.get(LOG_KEYS_KEY),
                        logStream != null ? logStream : System.out);
    // The value is assigned through the class, so it is shared rather than held per session. An
    // absent key sets it back to null.
    SessionImpl.outputDebugXML = (String)properties.get(Session.DEBUG_XML_OUTPUT);

    // The controller is built before the session because BCSessionImpl takes it as an argument;
    // setSession then links the controller back to the new session.
    SessionControllerImpl controller =
      new SessionControllerImpl(this, _multipleFactory, properties, true);
    _session = new BCSessionImpl(controller);
    controller.setSession(_session);
    // Fired only after _session is assigned, so a listener that calls getSession already sees the
    // new session.
    _PCSupport.firePropertyChange(PC_APP_SERVER_CONNECTED, Boolean.FALSE, Boolean.TRUE);
  }

  public void appServerDisconnect()
  {
    if (_session == null)
      return;
    // The finally block clears the session and fires the event even when the server disconnect
    // throws. The exception still reaches the caller, but the factory is left disconnected.
    try {
      _session.appServerDisconnect();
    } finally {
      _session = null;
      _PCSupport.firePropertyChange(PC_APP_SERVER_CONNECTED, Boolean.TRUE, Boolean.FALSE);
    }
  }

  public boolean isAppServerConnected()
  {
    return _session != null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    _PCSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    _PCSupport.removePropertyChangeListener(listener);
  }

  /**
   * @return the connected session, or null
   */
  public Session getSession()
  {
    return _session;
  }

  /**
   * @return true if the log of this model writes the key
   */
  public boolean isLogKeySet(LogKey key)
  {
    return _logSettings.isSet(key);
  }

  //
  // Resources
  //

  public Locale getLocale()
  {
    return _locale;
  }

  public void setLocale(Locale locale)
  {
    _locale = locale;
  }

  /**
   * @return the text of the key in the model's bundle for the active locale, or the key itself
   * when the bundle has none
   */
  public String getTranslatedString(String key)
  {
    try {
      // getBundle falls back along the locale chain to the base bundle. A key missing from all of
      // them, or a bundle that cannot be found at all, throws MissingResourceException, so the key
      // itself is returned in both cases.
      return ResourceBundle.getBundle(_BUNDLE, _locale).getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  //
  // Factory methods
  //

  public Calculation createCalculation()
  {
    return new CalculationImpl();
  }

  public CrossTabSortKey createCrossTabSortKey()
  {
    return new CrossTabSortKeyImpl();
  }

  public DiscoValue createDiscoValue()
  {
    return new DiscoValueImpl();
  }

  public ExceptionFormat createExceptionFormat()
  {
    return new ExceptionFormatImpl();
  }

  public Format createFormat()
  {
    return new FormatImpl();
  }

  public UserCondition createUserCondition()
  {
    return new UserConditionImpl();
  }

  /**
   * A condition "item oper :parameter", named after its formula until the server names it.
   */
  public UserCondition createUserCondition(Item item, Function oper, Parameter parameter)
  {
    // For example, item "Sales", operator ">" and parameter "Min" give the formula "Sales > :Min".
    String formula = item.getDisplayName() + " " + oper.getDisplayName() + " :" +
      parameter.getDisplayName();
    ExpressionImpl expression = new ExpressionImpl();
    // The operator's server id comes after the prefix 1, the item's after 6 and the parameter's
    // after 8. With ids 4, 10 and 12 this gives "[1,4]([6,10],[8,12])". The casts require
    // DiscoElementImpl arguments.
    expression.setCanonicalForm(
      "[1," + ((DiscoElementImpl)oper).getIdOnServer() + "]([6," +
      ((DiscoElementImpl)item).getIdOnServer() + "],[8," +
      ((DiscoElementImpl)parameter).getIdOnServer() + "])");
    expression.setDisplayFormula(formula);
    // Only the item is listed among the expression's items; the parameter appears only in the
    // canonical form.
    expression.setItems(new Item[] { item });

    UserConditionImpl condition = new UserConditionImpl();
    condition.setExpression(expression);
    condition.setDisplayName(formula);
    condition.setAutoName(true);
    return condition;
  }

  public Parameter createParameter()
  {
    return new ParameterImpl();
  }

  /**
   * The worksheet element of a calculation, user condition or parameter.
   */
  public WorksheetElement createWorksheetElement(WorkbookElement workbookElement)
  {
    // The tests run in this order, and the first match wins. Anything else, null included, throws
    // IllegalArgumentException.
    if (workbookElement instanceof Calculation)
      return createWorksheetCalculation((Calculation)workbookElement);
    if (workbookElement instanceof UserCondition)
      return createWorksheetUserCondition((UserCondition)workbookElement);
    if (workbookElement instanceof Parameter)
      return createWorksheetParameter((Parameter)workbookElement);
    throw new IllegalArgumentException("workbookElement");
  }

  public WorksheetEULCondition createWorksheetEULCondition(EULCondition eulCondition)
  {
    // Each worksheet wrapper casts its argument to the Impl class, so an element from any other
    // implementation throws ClassCastException.
    return new WorksheetEULConditionImpl((EULConditionImpl)eulCondition);
  }

  public WorksheetUserCondition createWorksheetUserCondition(UserCondition userCondition)
  {
    return new WorksheetUserConditionImpl((UserConditionImpl)userCondition);
  }

  public WorksheetCalculation createWorksheetCalculation(Calculation calculation)
  {
    return new WorksheetCalculationImpl((CalculationImpl)calculation);
  }

  public WorksheetEULItem createWorksheetEULItem(EULItem item)
  {
    return new WorksheetEULItemImpl((EULItemImpl)item);
  }

  public WorksheetParameter createWorksheetParameter(Parameter parameter)
  {
    return new WorksheetParameterImpl((ParameterImpl)parameter);
  }

  public WorksheetPercentage createWorksheetPercentage()
  {
    return new WorksheetPercentageImpl();
  }

  public WorksheetTableSort createWorksheetTableSort()
  {
    return new WorksheetTableSortImpl();
  }

  public WorksheetTotal createWorksheetTotal()
  {
    return new WorksheetTotalImpl();
  }

  public Workbook createWorkbook()
  {
    return new WorkbookImpl();
  }

  /**
   * @param type WorksheetLayout.LAYOUT_TYPE_TABULAR or LAYOUT_TYPE_CROSSTAB
   */
  public WorksheetLayout createLayout(int type)
  {
    // Any type that passes checkLayoutType and is not LAYOUT_TYPE_CROSSTAB gets a TableLayoutImpl.
    WorksheetLayoutImpl.checkLayoutType(type);
    if (type == WorksheetLayout.LAYOUT_TYPE_CROSSTAB)
      return new CrossTabLayoutImpl();
    return new TableLayoutImpl();
  }

  public Worksheet createWorksheet()
  {
    return new WorksheetImpl();
  }

  public ExpressionEditor createExpressionEditor(DiscoElement element, Worksheet worksheet)
  {
    // Passes the current session, which is null while no connection is open.
    return new ExpressionEditorImpl(element, worksheet, _session);
  }

  public DiscoColor createDiscoColor(int red, int green, int blue)
  {
    return new DiscoColorImpl(red, green, blue);
  }

  public DiscoFont createDiscoFont(boolean isBold, boolean isItalic, int size, String family)
  {
    // The flags are passed as isItalic then isBold, the reverse of this method's parameter order.
    return new DiscoFontImpl(isItalic, isBold, size, family);
  }

  public DrillTarget createDrillTarget(String drillName)
  {
    // Only the target name is set; every other field keeps its DrillTargetImpl default.
    DrillTargetImpl target = new DrillTargetImpl();
    target.setTargetName(drillName);
    return target;
  }

  public GraphLayout createGraphLayout()
  {
    return new GraphLayoutImpl();
  }

  public QDR createQDR()
  {
    return new QDRImpl();
  }

  public DimensionValue createDimensionValue()
  {
    return new DimensionValueImpl();
  }

  public LocaleInfo createLocaleInfo()
  {
    // Returns an instance with a null locale, no supported locales and null NLS settings.
    return new LocaleInfoImpl();
  }
}
