/*
 * Sends a user's changed preference values to the server's option interface and then applies the
 * accepted changes to the User. A static table maps each client property name to a server constant
 * and marks it as ordinary, per-sheet or read-only; names starting with "generic" need no entry.
 * xmlUpdateServer compares the requested dictionary with the user's current properties through
 * _outTable, which builds one row per value to send and fills _resultDictionary with the changes
 * to record. updateModel must run after xmlUpdateServer, since it writes that result dictionary
 * back into the User.
 */
package oracle.disco.model.corbaserver.serverrequest;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Session;
import oracle.disco.model.User;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
* The DsrSetUserProperties class implements a Dsr that sends changed user
* properties to the server through the Option Interface.
* 
*/
public class DsrSetUserProperties extends DsrCorbaXML
{
  /**
   * Every row built here is sent to this interface.
   */
  private static final EDCIConstant _interfaceName = EDCIConstant.kOptionInterface;
  private User _user;
  /**
   * The caller's requested values; _resultDictionary below is rebuilt on each xmlUpdateServer call
   * and holds only non-sheet values that changed or are new generic keys.
   */
  private Dictionary _requestDictionary;
  private Dictionary _resultDictionary;
  /**
   * Declared before the static block so it already exists when that block calls the _add methods;
   * moved below the block, it would still be null there and those calls would throw
   * NullPointerException.
   */
  private static Dictionary _translation = new Hashtable();

  /**
   * Registers ordinary properties, sent only when changed, then sheet properties, sent on every
   * request, then read-only names, which are accepted but never sent.
   */
  static
  {
    _addProperty( "query_summarization", EDCIConstant.kQuerySummarization);
    _addProperty( "query_prediction", EDCIConstant.kQueryPrediction);
    _addProperty( "query_prevent_time", EDCIConstant.kQueryPreventTime);
    _addProperty( "query_data_limit", EDCIConstant.kQueryDataLimit);
    _addProperty( "data_increment", EDCIConstant.kDataIncrement);
    _addProperty( "list_of_values_time", EDCIConstant.kEulItemClassDelay);
    _addProperty( "database_fan_trap_detect", EDCIConstant.kDatabaseFanTrapDetect);
    _addProperty( "database_auto_query", EDCIConstant.kDatabaseAutoQuery);
    _addProperty( "database_multi_join_path", EDCIConstant.kDatabaseMultJoinPath);
    _addProperty( "query_summarization_user_enabled", EDCIConstant.kQuerySummarizationUserEnabled);
    _addProperty( "materialized_view_behavior", EDCIConstant.kMaterializedViewRedirectionBehavior);
    _addProperty( "query_prediction_user_enabled", EDCIConstant.kQueryPredictionUserEnabled);
    _addProperty( "query_prevent_time_user_enabled", EDCIConstant.kQueryPreventTimeUserEnabled);
    _addProperty( "query_data_limit_user_enabled", EDCIConstant.kQueryDataLimitUserEnabled);
    _addProperty( "eul_default", EDCIConstant.kEulDefault);
    _addProperty( "session_rows_per_html", EDCIConstant.kSessionManagerRowCountHTML);
    _addProperty( "general_query_behavior", EDCIConstant.kGeneralQueryBehavior);
    _addProperty( "general_prompt_if_different_db", EDCIConstant.kGeneralPromptIfDifferentDB);
    _addProperty( "general_show_dialog_bitmaps", EDCIConstant.kGeneralShowDialogBitmaps);
    _addProperty( "format_data", EDCIConstant.kFormatData);
    _addProperty( "format_heading", EDCIConstant.kFormatHeading);
    _addProperty( "format_sheet_title", EDCIConstant.kFormatSheetTitle);
    _addProperty( "format_total", EDCIConstant.kFormatTotal);
    _addProperty( "format_exception", EDCIConstant.kFormatException);
    _addProperty( "format_null_value", EDCIConstant.kFormatNullValue);
    _addProperty( "format_nonaggregable_value", EDCIConstant.kFormatNonAggregableValue);
    _addProperty( "general_graph_axis_auto_scaled_from_zero", EDCIConstant.kGeneralGraphAxesAutoScaledFromZero);
    _addSheetProperty( "crosstab_default_title", EDCIConstant.kCrosstabDefaultTitle);
    _addSheetProperty( "crosstab_title", EDCIConstant.kCrosstabTitle);
    _addSheetProperty( "crosstab_horiz_grid_lines", EDCIConstant.kCrosstabHorizGridLines);
    _addSheetProperty( "crosstab_vertical_grid_lines", EDCIConstant.kCrosstabVerticalGridLines);
    _addSheetProperty( "crosstab_inline", EDCIConstant.kCrosstabInline);
    _addSheetProperty( "table_default_title", EDCIConstant.kTableDefaultTitle);
    _addSheetProperty( "table_title", EDCIConstant.kTableTitle);
    _addSheetProperty( "table_horiz_grid_lines", EDCIConstant.kTableHorizGridLines);
    _addSheetProperty( "table_vertical_grid_lines", EDCIConstant.kTableVerticalGridLines);
    _addSheetProperty( "table_row_numbers", EDCIConstant.kTableRowNumbers);
    _addReadOnlyProperty("eul_available");
    _addReadOnlyProperty("general_print_headers_once");
  }

  /**
   * The DsrSetUserProperties constructor constructs the Request with the proper Server, Session, User,
   * and Dictionary (UserProperties).
   */
  public DsrSetUserProperties( Server s, Session session, User user, Dictionary properties)
  {
    setContext(s, session);
    _user = user;
    _requestDictionary = properties;
  }

  /**
   * This method compares the requested properties with the User's current properties,
   * sends the changed ones to the server and records them in the resultDictionary.
   */
  public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
  {
    maybeWithinTransaction(EDCIConstant.kEditSheetQueryWizardInterface);   // could be any one of the preference interfaces.

    // The user's current values are the baseline; a requested ordinary value equal to its baseline
    // produces no row.
    Dictionary properties = _user.getUserProperties();
    DCIRow[] dcirows;
    _resultDictionary = new Hashtable();
    dcirows = _outTable(properties, _requestDictionary, _resultDictionary);
    // When no rows were built the server is not called and kDCIModelUnchanged is returned, with
    // _resultDictionary left empty.
    if (dcirows.length == 0)
      return EDCIModelStatus.kDCIModelUnchanged;

    return getActionInterface().SetData(_interfaceName, dcirows );
  }

  /**
   * This method places the result dictionary back into the Model if needed.
   */
  public void updateModel( boolean autoRefresh) throws DiscoServerException
  {
    // Applies only the recorded deltas, before the base class update runs.
    _user.updateUserProperties(_resultDictionary);
    super.updateModel(autoRefresh);
  }


  /**
   * This method translates the Dictionary and thereafter places the dictionary into the resulting Dictionary
   */
  private static DCIRow [] _outTable( Dictionary currentDictionary, Dictionary requestDictionary, Dictionary resultDictionary)
  {

    // Sized for one row per requested key; skipped keys leave unused slots that are trimmed at the
    // end.
    DCIRow [] dcirows = new DCIRow[requestDictionary.size()];
    int tuple = 0;
    String genericKey;
    Enumeration e = requestDictionary.keys();
    while (e.hasMoreElements())
    {
      genericKey = "";
      String key = (String) e.nextElement();
      Object value = requestDictionary.get(key);

      // Throws DiscoModelException for a name that is neither in the table nor starts with
      // "generic".
      PropertyType propertyType = _getPropertyType(key);

      if (propertyType.isReadOnlyProperty())
      {
        continue;
      }

      // sheet properties are always sent but not recorded in the result
      if (propertyType.isSheetProperty())
      {
        _addRow(value, dcirows, tuple, propertyType.getServerPropertyId(),  genericKey);
        tuple++;
        continue;
      }

      // For generic keys the full key travels in the row's second column and is the result key;
      // for every other key that column holds the empty string.
      if (key.startsWith("generic"))
        genericKey = key;

      // A non-generic key must already exist in the user's properties; a generic key with no
      // current value is sent and recorded as new.
      Object currentValue = currentDictionary.get(key);
      if (currentValue == null)
      {
        if (key.startsWith("generic"))
        {
          _addRow(value, dcirows, tuple, propertyType.getServerPropertyId(), genericKey);
          resultDictionary.put( genericKey, value);
          tuple++;
        }
        else
        {
          throw new IllegalArgumentException( "Missing property " + key);
        }
      }
      else if (currentValue.getClass() != value.getClass())
      {
        // The classes must match exactly, so an Integer request against a String property fails
        // here before anything is sent.
        throw new IllegalArgumentException( "Wrong type for property " + key +
                                            " expecting " + currentValue.getClass() +
                                            " got " + value.getClass());
      }
      else if (!(value.equals(currentValue)))
      {
        // Only values that differ from the current ones are sent and recorded; equal values are
        // dropped.
        _addRow(value, dcirows, tuple, propertyType.getServerPropertyId(), genericKey);

        if (key.startsWith("generic"))
          resultDictionary.put( genericKey, value);
        else
          resultDictionary.put( key, value);
        tuple++;
      }
    }

    // Trims to the rows actually filled; for example three requested keys with one unchanged
    // ordinary value give a two-row result.
    DCIRow [] rc = new DCIRow[tuple];
    System.arraycopy(dcirows, 0, rc, 0, tuple);

    return rc;
  }

  /**
   * This method adds a row to CorbaAdaptors.
   */
  private static void _addRow(Object prop, DCIRow[] dcirows, int tuple, EDCIConstant propertyName, String genericKey)
  {
    // Column 0 holds the value as text and column 1 the generic key: Integer 10 becomes {"10", ""}
    // with kDCILong, Boolean.TRUE becomes {"true", ""} with kDCIBoolean.
    String[] resultString = new String[2];
    String OUT_UOV = null;
    EDCIConstant dataType;

    // Only String, Boolean and Integer values are accepted; any other type throws
    // DiscoModelException, which aborts the whole _outTable call.
    if (prop instanceof String)
    {
      dataType = EDCIConstant.kDCIString;
      OUT_UOV = (String) prop;
      resultString[0] = OUT_UOV;
    }
    else if (prop instanceof Boolean)
    {
      dataType = EDCIConstant.kDCIBoolean;
      OUT_UOV = String.valueOf(((Boolean) prop).booleanValue());
      resultString[0] = OUT_UOV;
    }
    else if (prop instanceof Integer)
    {
      dataType = EDCIConstant.kDCILong;
      OUT_UOV = String.valueOf(((Integer) prop).intValue());
      resultString[0] = OUT_UOV;
    }
    else
      throw new DiscoModelException("Unexpected type of user property "+prop.getClass());

    resultString[1] = genericKey;
    CorbaConversionHelper.addRow(dcirows,tuple, propertyName, dataType, resultString);
    Log.writeln(LogKey.OPTIONS,"Sending option: "+propertyName+" -> "+resultString);
  }

  /**
   * This method returns a PropertyType, found within the translation dictionary table.
   */
  private static PropertyType _getPropertyType(String spPropertyName)
  {
    PropertyType rc = null;
    // Table entries take precedence; an unlisted generic name gets a fresh entry with the
    // generic-preference server id and neither flag set.
    Object o = _translation.get(spPropertyName);
    if (o != null)
      rc = (PropertyType) o;
    else
    {
      if (spPropertyName.startsWith("generic"))
        rc = new PropertyType(EDCIConstant.kGenericUserPreference);
      else
        throw new DiscoModelException("Unknown user property key "+spPropertyName);
    }
    return rc;
  }
  
  /**
   * This method adds an individual property to the Translation Dictionary
   */
  private static void _addProperty( String propertyName, EDCIConstant serverValue)
  {
    _translation.put( propertyName, new PropertyType( serverValue));
  }

   /**
   * This method adds an individual Sheetproperty to the Translation Dictionary
   */
  private static void _addSheetProperty( String propertyName, EDCIConstant serverValue)
  {
    PropertyType propertyType = new PropertyType( serverValue);
    propertyType.setSheetProperty( true);
    _translation.put( propertyName, propertyType);
  }

   /**
   * This method adds an individual Readonly property to the Translation Dictionary
   */
  private static void _addReadOnlyProperty( String propertyName)
  {
    // Read-only entries carry no server id because _outTable skips them before any row is built.
    PropertyType propertyType = new PropertyType( null);
    propertyType.setReadOnlyProperty( true);
    _translation.put( propertyName, propertyType);
  }

 /**
   * This method Contains the Execution Harness for the testing of the DsrSetUserProperties.
   */
  public static void main(String [] args)
  {
    // Comparing this dictionary with itself drops both equal ordinary values and sends only the
    // sheet property crosstab_title, giving one row and an empty result.
    Dictionary sampleDict = new Hashtable();
    sampleDict.put( "query_summarization", new Integer(10));
    sampleDict.put( "eul_default", new String( "String"));
    sampleDict.put( "crosstab_title", Boolean.TRUE);

    Dictionary resultDict = new Hashtable();
    DCIRow [] result = _outTable( sampleDict, sampleDict, resultDict);
    if (result.length != 1)
      throw new RuntimeException( "Failed to compact to 1 row");
    if (resultDict.size() != 0)
      throw new RuntimeException( "Sheet properties not saved");

    // Changing eul_default adds one row and one recorded delta, giving two rows and one result
    // entry.
    Dictionary requestDict = new Hashtable();
    requestDict.put( "query_summarization", new Integer(10));
    requestDict.put( "eul_default", new String( "Changed String"));
    requestDict.put( "crosstab_title", Boolean.TRUE);

    resultDict = new Hashtable();
    result = _outTable( sampleDict, requestDict, resultDict);
    if (result.length != 2)
      throw new RuntimeException( "Failed to create singleton change");
    if (resultDict.size() != 1)
      throw new RuntimeException( "Deltas should exclude sheet - so one change less");

    // Changing both ordinary values and the sheet value gives three rows but only two recorded
    // deltas, since sheet properties are never recorded.
    requestDict = new Hashtable();
    requestDict.put( "query_summarization", new Integer(11));
    requestDict.put( "eul_default", new String( "Changed String"));
    requestDict.put( "crosstab_title", Boolean.FALSE);

    resultDict = new Hashtable();
    result = _outTable( sampleDict, requestDict, resultDict);
    if (result.length != 3)
      throw new RuntimeException( "Failed to create triple change");
    if (resultDict.size() != 2)
      throw new RuntimeException( "Deltas should exclude sheet - so one change less");

    System.err.println( "Simple set user properties test passed");
  }

  /**
   * This class extracts out and returns the Property Type.
   */
  private static class PropertyType
  {
    /**
     * A sheet property is sent on every request and never recorded; a read-only one is never sent;
     * an entry with neither flag is sent only when its value changes.
     */
    boolean _sheetProperty = false;
    EDCIConstant _serverPropertyId;
    boolean _readOnlyProperty = false;

    public PropertyType( EDCIConstant serverPropertyId)
    {
      _serverPropertyId = serverPropertyId;
    }

    public void setReadOnlyProperty( boolean readOnlyProperty)
    {
      _readOnlyProperty = readOnlyProperty;
    }

    public boolean isReadOnlyProperty()
    {
      return _readOnlyProperty;
    }

    public void setSheetProperty( boolean sheetProperty)
    {
      _sheetProperty = sheetProperty;
    }

    public boolean isSheetProperty()
    {
      return _sheetProperty;
    }

    public EDCIConstant getServerPropertyId()
    {
      return _serverPropertyId;
    }
  }
}
