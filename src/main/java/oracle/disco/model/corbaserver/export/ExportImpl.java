package oracle.disco.model.corbaserver.export;

import java.util.Vector;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.SessionController;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiBinaryExport;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetExportFormatInfos;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTextExport;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.export.BinaryExport;
import oracle.disco.model.export.Export;
import oracle.disco.model.export.FormatInfo;
import oracle.disco.model.export.TextExport;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

/**
 * Model-side export API that turns each call into a server request or a pass-through query on the
 * session's CORBA interface; server failures surface as DiscoModelException.
 */
public class ExportImpl implements Export
{
	private SessionController		_sessionController;
	private SessionImpl			_session;

	
	public ExportImpl(SessionImpl session, SessionController sc)
	{
		this._session = session;
		this._sessionController = sc;
	}
	
	private SessionController _getSessionController()
	{
		return _sessionController;
	}
	
	/**
	 * returns the FormatInfos of all formats that the server
	 * knows about.
	 */
	public FormatInfo[] getFormatInfos()
	{
		// The format infos are read from the request object only after execute has filled them in,
		// so the order of these steps must stay as it is.
		DsiGetExportFormatInfos sr =
			_getSessionController().getServerRequestFactory().createGetExportFormatInfosServerRequest();

		try {
			_getSessionController().execute(sr);
		} 
		catch (DiscoException ex)
		{
			throw new DiscoModelException(ex);
		}

		return sr.getFormatInfos();
	}
	

	/**
	 * start the export of a sheet.
	 *
	 * @param sheetId the id of the sheet that is to be exported.
	 * @param pathname location where the server is to write the result file(s).
	 * @param fn filename of result file.
	 * @param incColHdrs if set: the first row of the export file will contain
	 * the column names (no influence on the name of the file).
	 * @param appendMode append mode flag.
	 * @param usedParmDefaultFlags for every parameter used in the current sheet
	 *   this array has a corresponding flag, namely true if the current sheet
	 *   uses the default value for this parameter and false otherwise.
	 * @param exportParmIds the prompts which shall be used for this export.
	 * @param exportParmDefaultFlags for every parameter in <code>exportParmIds</code> 
	 *   this array has a corresponding flag, namely true if this export of the sheet
	 *   is to use the default value for this parameter and false otherwise.
	 * @param expParmDisplayValueNames array of values to be set for the parameters in
	 *   <code>exportParmIds</code>.
	 * @param format text format of the result, as obtained by a call to getFormatInfos
	 *
	 */
	public void startExport
			(	int sheetId, String pathname, String fn
			,	boolean incColHdrs, boolean appendMode
			,	boolean[] usedParmDefaultFlags
			,	boolean[] exportParmIds, boolean[] exportParmDefaultFlags
			,	String[] expParmDisplayValueNames
			,	int format
			)
	{
		// The arrays are handed to the request factory as they stand; their lengths should match
		// the parameter counts of the sheet, and nothing here checks them.
		ServerRequest sr = _getSessionController().getServerRequestFactory()
			.createStartExportServerRequest
			(	sheetId, pathname, fn, incColHdrs, appendMode
			,	usedParmDefaultFlags
			,	exportParmIds,exportParmDefaultFlags, expParmDisplayValueNames
			, format
			);
			
		try {
			_getSessionController().execute(sr);
		} 
		catch (DiscoException ex)
		{
			throw new DiscoModelException(ex);
		}

	}
	
	/**
	 * same as <code>startExport</code> but using format 0.
	 */
	public void startExport
			(	int sheetId, String pathname, String fn
			,	boolean incColHdrs, boolean appendMode
			,	boolean[] usedParmDefaultFlags, boolean[] exportParmDefaultFlags
			,	boolean[] exportParmIds
			,	String[] expParmDisplayValueNames
			)
	{
		// Format 0 is passed on unchanged, so this overload and a direct call with format 0 send
		// the same request.
		int format = 0;
		startExport (sheetId, pathname, fn, incColHdrs, appendMode
							, usedParmDefaultFlags, exportParmIds
							, exportParmDefaultFlags, expParmDisplayValueNames, format);
	}
	
	
	/**
	 * get the next binary-format update of the current spreadsheet content.
	 *
	 * @param sheetId id of sheet which is to be exported
	 * @param exportId id of export
	 *
	 * @return BinaryExport with the next update.
	 * raises <code>DiscoModelException</code> in case of errors.
	 */
	public BinaryExport getBinaryExport(int sheetId, int exportId)
	{
		DsiBinaryExport sr =
			_getSessionController().getServerRequestFactory()
					.createBinaryExportServerRequest(sheetId, exportId);

		try {
			_getSessionController().execute(sr);
		} 
		catch (DiscoException ex)
		{
			throw new DiscoModelException(ex);
		}

		return sr.getBinaryExport();
	}

	/**
	 * get the next text-format update of the current spreadsheet content.
	 * for the binary download see <code>getBinaryExport</code>.
	 *
	 * @param sheetId id of sheet which is to be exported
	 * @param exportId id of export
	 *
	 * @return text of export.
	 * raises <code>DiscoModelException</code> in case of errors.
	 */
	public TextExport getTextExport(int sheetId, int exportId)
	{
		DsiTextExport sr =
			_getSessionController().getServerRequestFactory()
				.createTextExportServerRequest(sheetId, exportId);

		try {
			_getSessionController().execute(sr);
		} 
		catch (DiscoException ex)
		{
			throw new DiscoModelException(ex);
		}

		return sr.getTextExport();

	}

	/**
	 * return all parameters being used by the sheet given through <code>sheetId</code>.
	 * return the values in the parameter-list parameters.
	 * neither the input nor the output parameter may be null.
	 * result is returned inside the Vector parameters.
	 *
	 * @param sheetId the id of the sheet which is used to return the data.
	 * all info known about the prompts used in a sheet is returned by this call.
	 * these are the following attributes:
	 * <ul>
	 *  <li> <code>prompt</code> string with displayed prompt name (as Vector of strings)
	 *  <li> <code>promptId</code> of the prompt (as Vector of Integers) which is used for all
	 *       further calls
	 *  <li> <code>itemId</code> of the field in the sheet (as Vector of Integers)
	 *  <li> <code>promptValue</code> associated value (as Vector of strings)
	 *  <li> <code>valueType</code> type of the value given in <code>promptValue</code>.
	 *       (as Vector of Integers)
	 *  <li> <code>promptUsesDefaultFlag</code> set if the associated <code>promptValue</code> represents
	 *       the default value. (as Vector of Booleans)
	 *  <li> <code>valueDisplayName</code> string with parameter value as displayed (as Vector of strings)
	 *  <li> <code>valueIsDisplayableFlag</code> set if the associated <code>valueDisplayName</code> is valid.
	 *       (as Vector of Booleans)
	 *
	 * </ul>
	 */
	public void getParameterList(
			int sheetId,
			Vector prompts, Vector promptIds, Vector itemIds,
			Vector promptValues, Vector valueTypes,
			Vector promptUsesDefaultFlags,
			Vector valueDisplayNames, Vector valueIsDisplayableFlags)
	{
		// Two criteria select the prompt information for one sheet: the prompt-init marker and the
		// sheet id.
		DCICriterion critArray[] = new DCICriterion[2];
		Any any;

		// set prompt value only
		any = _createAny();
		any.insert_long(0);
		critArray[0] = new DCICriterion(EDCIConstant.kPromptInitValue, any);

		any = _createAny();
		any.insert_long(sheetId);
		critArray[1] = new DCICriterion(EDCIConstant.kSheetID, any);

		DCITableHolder resultHolder = new DCITableHolder();


		// CORBA system errors and DCCORBAException are only logged here, so a failed call returns
		// normally and leaves the caller's vectors as they were.
		try
		{
			_getPassThru().getData(EDCIConstant.kExportInterface, critArray, resultHolder);
			_readParameterList(
					resultHolder, prompts, promptIds, itemIds,
					promptValues, valueTypes,
					promptUsesDefaultFlags, valueDisplayNames, valueIsDisplayableFlags
					);
		}
		catch(org.omg.CORBA.SystemException se)
		{
			System.err.println(
					"ExportParameterAdapter::getParameterList : Caught system exception"
							+ se);
		}
		catch(DCCORBAException dcce)
		{
				System.err.println("ExportParameterAdapter::getParameterList : Caught DCCORBAException" + dcce);
		}
	}


	/**
	 * get the list of values for a parameter.
	 *
	 * @param sheetID id of the sheet
	 * @param promptId id of the prompt
	 */
	public String[] getListOfValues (int sheetID, int promptId) throws LOVTimeoutException
	{
		// the criteria for getting the list of values are pretty similar to the other
		// parms (getParameterList), but we need the ITEM id to be set as well (namely the
		// prompt id)
		Any any;
		// Three criteria are needed here: the same shape as getParameterList, plus the prompt id
		// sent as the item id.
		DCICriterion[] critArray = new DCICriterion[3];

		any = _createAny();
		any.insert_long(0);
		critArray[0] = new DCICriterion(EDCIConstant.kListOfValues, any);

		any = _createAny();
		any.insert_long(sheetID);
		critArray[1] = new DCICriterion(EDCIConstant.kSheetID, any);

		any = _createAny();
		any.insert_long(promptId);
		critArray[2] = new DCICriterion(EDCIConstant.kItemId, any);

		// Starts as an empty array so that every failure path, apart from an LOV timeout, returns
		// no values instead of null.
		String[] lov = new String[0];
		DCITableHolder resultHolder = new DCITableHolder();


		try
		{
			_getPassThru().getData(EDCIConstant.kExportInterface, critArray, resultHolder);

			// A negative row number means the reply has no list-of-values row, so the method
			// returns the empty array.
			int row = CorbaConversionHelper.getRowNumber(resultHolder.value, EDCIConstant.kListOfValues);
	
			if(row < 0)
			{
				System.err.print("Parameter Adapter: Unknown type in getValue()");
			}
			else
			{
				// only a row of type 147 carries the text values
				if (CorbaConversionHelper.getRowType(resultHolder.value, row).value() == 147)
				{
					lov = CorbaConversionHelper.getTextDataArray(resultHolder.value, row);
				}
			}
		}
		catch (org.omg.CORBA.SystemException se)
		{
			System.err.println(
					"ExportParameterAdapter::getListOfValues : Caught system exception"
							+ se);
		}
		catch(DCCORBAException dcce)
		{
			// To identify timeouts related to the LOV call
			if( dcce.mErrorCode == EDCIConstant.kTimeOutLOV )
			{
				throw new LOVTimeoutException(dcce.mReason);
			}
			else
			{
				System.err.println(
						"ExportParameterAdapter::getListOfValues : Caught system exception"
								+ dcce);
			}
		}
		return lov;
	}

	/**
	 * set the prompt-value for a parameter.
	 *
	 * @param sheetId id of the sheet
	 * @param promptIds id(s) of prompt to set a new value to
	 * @param newValues new value(s) for the prompt
	 *
	 * @exception DiscoParamsValidationException if the value did not validate
	 */
	public void setValue(int sheetId, int[] promptIds, String[] newValues)
			throws DiscoParamsValidationException
	{
		// the criteria for setting the parameter are different from the get, namely we need
		// to set the Prompt Values
		DCIRow rows[] = new DCIRow[4];

		// add dummy parm to get a valid parm interface
		CorbaConversionHelper.addRow(rows, 0, EDCIConstant.kParameterID, EDCIConstant.kDCILong, "0");
		// add the prompt you want to set
		CorbaConversionHelper.addRow( rows, 1, EDCIConstant.kPromptId, EDCIConstant.kDCILong
															  ,CorbaConversionHelper.intToString(promptIds)
															 );

		// add the value you want this prompt to have
		CorbaConversionHelper.addRow(rows, 2, EDCIConstant.kSetValues, EDCIConstant.kDCIString, newValues);

		// set the sheetId
		CorbaConversionHelper.addRow(rows, 3, EDCIConstant.kSheetID, EDCIConstant.kDCILong, Integer.toString(sheetId) );
		
		try
		{
			_getPassThru().setData(EDCIConstant.kExportInterface, rows);
		}
		catch (org.omg.CORBA.SystemException se)
		{
			System.err.println(
					"ExportParameterAdapter::setValue : Caught system exception"
							+ se);
			throw new DiscoNetworkException(se);
		}
		catch(DCCORBAException dcce)
		{
			// Only server error 695 becomes a validation exception, carrying code 403. Any other
			// DCCORBAException from setData becomes a server exception.
			if( dcce.mErrorCode.value() == 695 )
			{
				throw new DiscoParamsValidationException( 403, dcce.mReason);
			}
			throw new DiscoServerException(dcce);
		}
	}


	/**
	 * Sorts each reply row by its name code into the matching output vector. A row is used only
	 * when its data type matches the one expected for that code; other rows are skipped.
	 */
	private final void _readParameterList(
		DCITableHolder resultHolder
		, Vector prompts
		, Vector promptIds, Vector itemIds
		, Vector promptValues, Vector valueTypes
		, Vector promptUsesDefaultFlags
		, Vector valueDisplayNames, Vector valueIsDisplayableFlags)
	{
			int len = (resultHolder.value).length;
			EDCIConstant type;
			String[] textData;
			

			for(int i = 0 ; i < len ; i++)
			{
				DCIRow dcirow = resultHolder.value[i];
				textData = CorbaConversionHelper.getTextDataArray(resultHolder.value, i);

				// only interested in non 0 length data
				if(textData.length == 0)
				{
					continue;
				}

				type = dcirow.mType;
				Object data = textData;
				
				Vector whereToPut = null;

				switch(dcirow.mName.value())
				{
						case 117:
									if(type == EDCIConstant.kDCIString)
									{
										whereToPut = prompts;
									}
									break;
	
						case 118:
									if(type == EDCIConstant.kDCILong)
									{
										try
										{
											whereToPut = promptIds;
											data = CorbaConversionHelper.stringToInt(textData);
										}
										catch(NumberFormatException e)
										{
											System.err.println("Parameter Adapter: Error in formating prompt ID int value");
										}
									}
									break;
	
						case 119:
									if(type == EDCIConstant.kDCIString)
									{
										whereToPut = promptValues;
									}
									break;
	
						case 120:
									if(type == EDCIConstant.kDCIBoolean)
									{
										whereToPut = promptUsesDefaultFlags;
										data = CorbaConversionHelper.stringToBoolean(textData);
									}
									break;
	
						case 121:
									if(type == EDCIConstant.kDCIString)
									{
										whereToPut = valueDisplayNames;
									}
									break;
	
						case 122:
									if(type == EDCIConstant.kDCILong)
									{
										try
										{
											whereToPut = valueTypes;
											data = CorbaConversionHelper.stringToInt(textData);
										}
										catch(NumberFormatException e)
										{
											System.err.println("Parameter Adapter: Error in formating value type int value");
										}
									}
									break;
	
						case 123:
									if(type == EDCIConstant.kDCIBoolean)
									{
										whereToPut = valueIsDisplayableFlags;
										data = CorbaConversionHelper.stringToBoolean(textData);
									}
									break;
	
						case 554:
									if(type == EDCIConstant.kDCILong)
									{
										try
										{
											whereToPut = itemIds;
											data = CorbaConversionHelper.stringToInt(textData);
										}
										catch(NumberFormatException e)
										{
											System.err.println("Parameter Adapter: Error in formating Item ID int value");
										}
									}
									break;
	
						default:
									System.err.println("Parameter Adapter: Unknown type in getPrompt()");
									break;

				}
				
				if (whereToPut != null)
				{
					// Each row is inserted at index 0, so when one code appears in several rows
					// those rows end up in reverse reply order. Each element is a whole array, not
					// one value per prompt.
					whereToPut.insertElementAt(data, 0);
				}

			}
	}

	
	private PassThru _getPassThru()
	{
		// Assumes the session passed to the constructor is a BCSession; any other SessionImpl
		// makes every parameter and value-list call fail with ClassCastException.
		return ((BCSession)_session).getPassThru();
	}
	

	private Any _createAny()
	{
		return _getPassThru().createAny();
	}

}
