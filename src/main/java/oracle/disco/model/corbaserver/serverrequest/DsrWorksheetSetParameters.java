package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.Session;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.TransactionImpl;
import oracle.disco.model.corbaserver.WorksheetImpl;
import oracle.disco.model.corbaserver.WorksheetParameterImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Applies the values in the parameters.  Sets up values
 * when the array is passed, or makes the request to reorder the array.
 * If setting up values, the parameters should all be set to values the user wants
 */
public class DsrWorksheetSetParameters extends DsrCorbaXML
{
  /**
   * Create a request to either set or reorder the parameters.  If the
   * isReorder flag is set, the parameters will be reordered.  The useCache
   * flag tells the server whether the data may be taken from the cache
   * instead of being refreshed.
   */
  public DsrWorksheetSetParameters( Server        iServer,
                                    Session       iSession,
                                    Worksheet     iSheet,
                                    WorksheetParameter[] iParams,
                                    boolean       iIsReorder,
                                    boolean       iUseCache )
  {
    setContext( iServer, iSession );
    _sheet = (WorksheetImpl)iSheet;
    _params= iParams;
    _isReorder = iIsReorder;
    _useCache = iUseCache;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException, DiscoParamsValidationException
  {
    // Reordering and setting values both send the same four-row layout. They differ in the row 0
    // mode, "1" or "0", and in the refresh flag.
    if( _isReorder )
    {
      return _reorderUpdateServer();
    }

    return _setValuesUpdateServer();
  }

  private EDCIModelStatus _setValuesUpdateServer()
    throws DCCORBAException, DiscoParamsValidationException
  {
    EDCIConstant oOperation = EDCIConstant.kParameterInterface;
    EDCIModelStatus oStatus;

    // A last transaction must exist. State 802 begins a transaction only when the server requires
    // one, and state 804 goes ahead without one.
    TransactionImpl oLastTrx = (TransactionImpl)getSession().getTransactionManager().getLastTransaction();
    if( oLastTrx == null )
    {
      throw new IllegalStateException("DsrWorksheetSetParameters called without a committed" +
                                      " or uncommitted transaction");
    }

    // only transaction states 802 and 804 are accepted
    if( oLastTrx.getState() == 802 &&
        getServer().getServerAPIState().isTransactionBeginRequired() )
    {
      withinTransaction( oOperation );
    }
    else if( oLastTrx.getState() != 804 &&
             oLastTrx.getState() != 802)
    {
      throw new IllegalStateException("DsrWorksheetSetParameters called without a committed" +
                                      " or uncommitted transaction");
    }

    // Rows 1 and 2 are filled by _marshallParamValues, and rows 0 and 3 are filled here.
    DCIRow[] oArgs = new DCIRow[4];
    CorbaConversionHelper.addRow(oArgs,0, EDCIConstant.kParameterID, EDCIConstant.kDCILong, "0");
    _marshallParamValues( oArgs, _params );
    // Using the cache sends refresh "0"; otherwise "1" asks for fresh data.
    String oRefresh = _useCache ? "0" : "1";
    CorbaConversionHelper.addRow(oArgs, 3, EDCIConstant.kRefresh, EDCIConstant.kDCILong, oRefresh );

    try
    {
      oStatus = getActionInterface().SetData( oOperation, oArgs );
    }
    catch( DCCORBAException iE )
    {
      // Error code 695 is turned into a DiscoParamsValidationException with code 403 and the
      // server's reason. Every other error is rethrown unchanged.
      if(   iE.mErrorCode.value() == 695 )
      {
        throw new DiscoParamsValidationException(403, iE.mReason);
      }

      throw iE;
    }


    return oStatus;
  }

  public EDCIModelStatus _reorderUpdateServer()
    throws DCCORBAException
  {
    EDCIConstant oOperation = EDCIConstant.kParametersInterface;
    EDCIModelStatus oStatus;
    // The transaction is opened on the plural parameters interface, while SetData goes to the
    // singular parameter interface.
    withinTransaction( oOperation );

    DCIRow[] oArgs = new DCIRow[4];

    CorbaConversionHelper.addRow(oArgs, 0, EDCIConstant.kParameterID, EDCIConstant.kDCILong, "1" );

    _marshallParamValues( oArgs, _params );

    // A reorder never asks for refreshed data.
    CorbaConversionHelper.addRow(oArgs, 3, EDCIConstant.kRefresh, EDCIConstant.kDCILong, "0" );

    oStatus = getActionInterface().SetData( EDCIConstant.kParameterInterface, oArgs );

    return oStatus;
  }

  /**
   * Adds the parameter ids and parameter values string to the argument array
   */
  private static void _marshallParamValues( DCIRow[] ioArgs, WorksheetParameter[] iParams )
  {
    // Ids and values are kept at matching indexes. Every parameter must be a
    // WorksheetParameterImpl.
    String[] oParamIds = new String[iParams.length];
    String[] oValues = new String[iParams.length];

    for( int i = 0; i < iParams.length; i++ )
    {
      oParamIds[i] = ((WorksheetParameterImpl)iParams[i]).getIdOnServer();
      oValues[i] = _getValueString( iParams[i] );
    }

    CorbaConversionHelper.addRow(ioArgs, 1, EDCIConstant.kPromptId,EDCIConstant.kDCILong, oParamIds );

    CorbaConversionHelper.addRow(ioArgs, 2, EDCIConstant.kSetValues, EDCIConstant.kDCIString, oValues );
  }

  /**
   * Builds the comma separated value list of a parameter, quoting the
   * values when the parameter has a data type
   */
  private static String _getValueString( WorksheetParameter iParam )
  {
    String[] oValueStrings = iParam.getValueStrings();
    StringBuffer oValue = new StringBuffer();
    Class oParamType = iParam.getDataType();

    for( int oCnt = 0; oCnt < oValueStrings.length; oCnt++ )
    {
      if( oCnt != 0 )
      {
        oValue.append(",");
      }

      // Parameters with no data type have their values sent unquoted. Typed values are quoted, and
      // "null" in any case becomes ''. For example, values {"a","NULL"} on a typed parameter give
      // 'a',''.
      if( oParamType == null )
      {
        oValue.append(oValueStrings[oCnt]);
      }
      // Null or NULL values should be passed as an empty quoted string
      else if( oValueStrings[oCnt].toUpperCase().equals("NULL") )
      {
        oValue.append("'");
        oValue.append("'");
      }
      else
      {
        // A quote inside the value is doubled, as the server reads the list; a pair already
        // doubled, as the parameter panes hand values on, is kept, so O'Brien and O''Brien both
        // go as 'O''Brien'.
        oValue.append("'");
        oValue.append( oValueStrings[oCnt].replaceAll("''|'", "''") );
        oValue.append("'");
      }
    }

    return oValue.toString();
  }

  private WorksheetParameter[] _params;
  private WorksheetImpl _sheet;
  private boolean _isReorder;
  private boolean _useCache;
}
