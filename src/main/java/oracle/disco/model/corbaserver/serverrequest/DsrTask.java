/*
 * Base for server tasks whose CORBA call returns a DCIStatus. A subclass's corbaUpdateServer
 * passes that status to setServerEvent, which turns it into a ServerEvent according to the task
 * status (completed, failed, suspended, poll or progress). It pairs that event with a BCStatus in
 * a CombinedEvent and sets the request result from it. updateModel then reads the stored
 * CombinedEvent, so setServerEvent must have run first; until then _combinedEvent is null. Unknown
 * message ids inside the failure, suspend and progress groups throw DiscoModelException, while an
 * unknown task status becomes a don't-care event.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.PauseBatchErrorEvent;
import oracle.disco.model.PauseBatchRefreshEvent;
import oracle.disco.model.PauseCancelDuringFetchEvent;
import oracle.disco.model.PauseQueryPredictionEvent;
import oracle.disco.model.PauseScheduleRequiredEvent;
import oracle.disco.model.PauseValidateQueryEvent;
import oracle.disco.model.PauseVirtualMemoryEvent;
import oracle.disco.model.QueryAbortedException;
import oracle.disco.model.QueryCancelException;
import oracle.disco.model.QueryException;
import oracle.disco.model.QueryTimeLimitException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.TransactionManagerImpl;
import oracle.disco.model.corbaserver.WorksheetInfoImpl;
import oracle.disco.model.corbaserver.bcapi.BCStatus;
import oracle.disco.model.corbaserver.serverevent.CombinedEvent;
import oracle.disco.model.corbaserver.serverevent.ServerContinueEvent;
import oracle.disco.model.corbaserver.serverevent.ServerDontCareEvent;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerPollEvent;
import oracle.disco.model.corbaserver.serverevent.ServerProgressEvent;
import oracle.disco.model.corbaserver.serverevent.ServerTaskCompletedEvent;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTask;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIStatus;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 *  Base task class, implementing some of the more generic logic.
 */
public abstract class DsrTask
		extends DsrGeneralCorbaXML
		implements DsiTask
{

	/**
	 *  Do the CORBA server updating.
	 */
	abstract public void corbaUpdateServer()
			throws DCCORBAException, DiscoException;

	/**
	 *  Update the model following a modifying command being executed.
	 *
	 *@param  autoRefresh      passed on to the base implementation
	 *@exception  DiscoServerException  description of any obvious problem
	 */
	public void updateModel(boolean autoRefresh)
			throws DiscoServerException
	{
		// The event stored by setServerEvent; a task that never called it fails here with a null
		// combined event.
		ServerEvent msg = getCombinedEvent().getServerEvent();
		if (msg instanceof ServerTaskCompletedEvent)
		{
			ServerTaskCompletedEvent ev = (ServerTaskCompletedEvent) msg;
			((TransactionManagerImpl)
					getSession().getTransactionManager()).updateTaskStatus(ev);
			// The shortcut applies only when the model is unchanged and the completed event
			// carries no query exception. Failures built by _translateFailure always carry an
			// exception, so they go through the full base update.
			if (this.getResult() == EDCIModelStatus.kDCIModelUnchanged
					&& ev.getQueryException() == null)
			{
				// model unchanged and no error: just mark the worksheet data as current
				WorksheetInfoImpl wrap = (WorksheetInfoImpl)
						getSession().getActiveWorkbook().getActiveWorksheetInfo();
				wrap.setWorksheetDataCurrent(true);
			}
			else
			{
				super.updateModel(autoRefresh);
			}
		}
		else
		{
			// Pause, poll, progress and don't-care events are all handed to the base update.
			super.updateModel(autoRefresh);
		}
	} //updateModel


	/**
	 *  Get the combined event from CORBA processing. Ask a DsrTask and it'll
	 *  tell you about the messages it got back from the CORBA server.
	 *
	 *@return    The combinedEvent value
	 */
	public CombinedEvent getCombinedEvent()
	{
		return _combinedEvent;
	}


	/**
	 *  Set the server event according to a status object from the server
	 *
	 *@param  ds  object to decipher
	 */
	protected void setServerEvent(DCIStatus ds)
	{
		// The event is translated first; the BCStatus below keeps the raw status, id and rows
		// alongside it.
		ServerEvent msg = _translateServerEvent(ds);
		BCStatus st = new BCStatus(this, ds.mTaskStatus, ds.mMessageId,
				ds.mMessageInfo);
		_combinedEvent = new CombinedEvent(msg, st);

		Log.writeln(LogKey.SERVER_EVENT,
				new StringBuffer("DsrTask: message ").append(msg).toString());

		// Tasks set the results when appropriate
		if (msg instanceof ServerTaskCompletedEvent)
		{
			this.setResult(((ServerTaskCompletedEvent) msg).getModelStatus());
		}
		else
		{
			// Every event that is not a completion reports the model as unchanged.
			this.setResult(EDCIModelStatus.kDCIModelUnchanged);
		}
	}


	private ServerEvent _translateServerEvent(DCIStatus ds)
	{
		EDCIConstant type = ds.mTaskStatus;
		DCIRow[] rows = ds.mMessageInfo;
		EDCIConstant status = ds.mMessageId;
		// Task status values map as follows: 2 means completed, 1 failed, 3 suspended, 4 poll and
		// 5 progress. Failures are also delivered as ServerTaskCompletedEvent, carrying the
		// exception.
		switch (type.value())
		{
			case 2:
				// The model status row is mandatory for completion; _extractModelStatus throws
				// when it is absent.
				ServerTaskCompletedEvent done = new ServerTaskCompletedEvent(this,
						_extractModelStatus(rows));
				// Undo, redo and repeat names are optional and only set when present.
				_extractTaskNames(rows, done);
				return done;
			case 1:
				return _translateFailure(status, rows);
			case 3:
				ServerEvent event = _translateSuspend(status, rows);
				Log.writeln(LogKey.EXECUTE,
						new StringBuffer("ServerDispatcher: pause event ")
						.append(event).toString());
				return event;
			case 4:
				return new ServerPollEvent(this);
			case 5:
				return _translateProgress(status, rows);
		}
		return new ServerDontCareEvent(this);
	}

	/**
	 *  Suspend table tends to contain the info we pass through to some
	 *  callback, so transfer it to any relevant pause event.
	 *
	 *@param  status  status id to determine meaning
	 *@param  rows    data rows to unpack
	 *@return         The server event; unknown ids throw a DiscoModelException
	 */
	private ServerContinueEvent _translateSuspend(EDCIConstant status, DCIRow[] rows)
	{
		ServerContinueEvent pev;

		// Each suspend message id is wrapped as a pause or continue payload inside a
		// ServerContinueEvent.
		switch (status.value())
		{
			case 30:
				final int estimate0 = 0;
				pev = new ServerContinueEvent(this,
						new PauseQueryPredictionEvent(this,
						_extractPrediction(rows, estimate0)));
				break;
			case 55:
				pev = new ServerContinueEvent(this, new PauseBatchErrorEvent(this));
				break;
			case 56:
				pev = new ServerContinueEvent(this, new PauseBatchRefreshEvent(this));
				break;
			case 58:
				pev = new ServerContinueEvent(this,
						new PauseVirtualMemoryEvent(this));
				break;
			case 44:
				pev = new ServerContinueEvent(this,
						new PauseCancelDuringFetchEvent(this));
				break;
			case 63:
				// Case 63 relies on fixed positions: row 0 must be the estimate and row 1 the
				// batch limit, both typed long. Non-numeric text makes parseInt throw
				// NumberFormatException.
				if (!(rows[0].mName == EDCIConstant.kEstimate
						&& rows[0].mType == EDCIConstant.kDCILong))
				{
					throw new DiscoModelException("Missing/invalid kEstimate");
				}
				if (!(rows[1].mName == EDCIConstant.kBatchLimit
						&& rows[1].mType == EDCIConstant.kDCILong))
				{
					throw new DiscoModelException("Missing/invalid kBatchLimit");
				}
				int estimate = Integer.parseInt(CorbaConversionHelper
						.getTextData(rows, 0, 0));
				int batchLimit = Integer.parseInt(CorbaConversionHelper
						.getTextData(rows, 1, 0));
				pev = new ServerContinueEvent(this,
						new PauseScheduleRequiredEvent(this, estimate, batchLimit));
				break;
			case 62:
				final int estimate1 = 1;
				final int canCancel = 2;
				final int reason = 3;
				final int isApproved = 0;
				String reasonStr = "";
				String canCancelStr;
				String isApprovedStr;

				// Row 0 must carry the approval flag and row 3 the can-cancel flag. The locals are
				// named as they stand: the index in reason reads the can-cancel text, and the
				// index in isApproved reads the approval text.
				if (rows[isApproved].mName != EDCIConstant.kQueryCancelledMessage)
				{
					throw new DiscoModelException("Missing kQueryCancelledMessage");
				}
				if (rows[reason].mName != EDCIConstant.kCanCancel)
				{
					throw new DiscoModelException("Missing kCanCancel");
				}

				canCancelStr = CorbaConversionHelper.getTextData(rows, reason, 0);
				isApprovedStr = CorbaConversionHelper.getTextData(rows, isApproved, 0);
				boolean canCancelFlag = CorbaConversionHelper.stringToBoolean
						(canCancelStr);
				boolean isApprovedFlag = CorbaConversionHelper.stringToBoolean
						(isApprovedStr);

				// Only an unapproved query needs rows 1 and 2 (error number and error string). Row
				// 2's text becomes the reason; an approved query keeps an empty reason.
				if (!isApprovedFlag)
				{
					if (rows[estimate1].mName != EDCIConstant.kErrorNum)
					{
						throw new DiscoModelException("Missing kErrorNum");
					}
					if (rows[canCancel].mName != EDCIConstant.kErrorString)
					{
						throw new DiscoModelException("Missing kErrorString");
					}
					reasonStr = CorbaConversionHelper.getTextData(rows, canCancel, 0);
				}
				pev = new ServerContinueEvent(this, new PauseValidateQueryEvent(this,
						isApprovedFlag, canCancelFlag, reasonStr));
				break;
			case 34:
				// This continue payload ignores its setters and always reports command 102,
				// whatever the caller sets.
				pev = new ServerContinueEvent(this, new ContinueCommand()
						{
							public void setCommand(int command)
							{
							}
							public int getCommand()
							{
								return 102;
							}
							public void setSource(Object source)
							{
							}
						});
				break;
			default:
				throw new DiscoModelException(
						new StringBuffer("Unrecognised suspend message id ").append(status)
						.toString());
		}
		return pev;
	} //_translateSuspend


	private ServerTaskCompletedEvent _translateFailure(EDCIConstant status,
			DCIRow[] rows)
	{
		QueryException e = null;
		// Each failure id becomes a QueryException or a subclass, returned inside a completed
		// event; an unknown id throws instead.
		switch (status.value())
		{
			case 30:
				e = new QueryCancelException(getSession()
						.getTranslatedString("QUERY.CANCEL_EXCEPTION"));
				break;
			case 35:
				final int numIndex = 0;
				final int msgIndex = 1;
				// Row 0 must be the error number and row 1 the error text; only the text goes into
				// the exception.
				if (!(rows[numIndex].mName == EDCIConstant.kErrorNum))
				{
					throw new DiscoModelException("Missing kErrorNum");
				}
				String numStr = CorbaConversionHelper.getTextData(rows, numIndex, 0);
				CorbaConversionHelper.stringToInt(numStr);
				if (!(rows[msgIndex].mName == EDCIConstant.kErrorString))
				{
					throw new DiscoModelException("Missing kErrorString");
				}
				String msg = CorbaConversionHelper.getTextData(rows, msgIndex, 0);
				e = new QueryException(msg);
				break;
			case 60:
				// A positive error number in row 0 means aborted. Zero, a negative number, a
				// missing kErrorNum row or an empty row array all mean cancelled. For example,
				// "12" gives QueryAbortedException and "0" gives QueryCancelException.
				if (rows.length > 0 && rows[0].mName == EDCIConstant.kErrorNum)
				{
					int errorVal = CorbaConversionHelper.stringToInt
							(CorbaConversionHelper.getTextData(rows, 0, 0));
					if (errorVal > 0)
					{
						// really aborted, error occurred
						e = new QueryAbortedException();
						break;
					}
				}
				e = new QueryCancelException(getSession()
						.getTranslatedString("QUERY.CANCEL_EXCEPTION"));
				break;

			case 61:
				e = new QueryTimeLimitException(getSession()
						.getTranslatedString("QUERY.TIME_LIMIT_EXCEPTION"));
				break;
			case 59:
				final int errM = 1;
				// Row 0 must be the sheet id and row 1 the export error message, whose text
				// becomes the exception message.
				if (!(rows[0].mName == EDCIConstant.kSheetID))
				{
					throw new DiscoModelException("Missing kSheetID");
				}
				if (!(rows[errM].mName == EDCIConstant.kExportErrorMessage))
				{
					throw new DiscoModelException("Missing kExportErrorMessage");
				}

				String errorMsg = CorbaConversionHelper.getTextData(rows, errM, 0);
				e = new QueryException(errorMsg);
				break;
			default:
				throw new DiscoModelException(new StringBuffer("Unknown failure messageId ")
						.append(status.value()).toString());
		}
		return new ServerTaskCompletedEvent(this, e);
	} //_translateFailure


	private ServerEvent _translateProgress(EDCIConstant status, DCIRow[] rows)
	{
		final int fetchCount = 0;
		ServerProgressEvent par;
		// Each progress id maps to a ServerProgressEvent code. The cancel flag is either fixed or
		// read from row 0 via _extractCanCancel, which throws if row 0 is not a cancel row. Ids
		// 451 and 452 are ignored as don't-care.
		switch (status.value())
		{
			case 10:
				par = new ServerProgressEvent(this, 713);
				par.setCanCancel(false);
				break;
			case 31:
				final int estimate = 0;
				par = new ServerProgressEvent(this, 709);
				par.setCanCancel(true);
				// The estimate is read from row 0, falling back to 10 seconds.
				final int estValue = _extractPrediction(rows, estimate);
				par.setEstTotalTimeSeconds(estValue);
				break;
			case 36:
				par = new ServerProgressEvent(this, 708);
				// Row 0 holds the count of rows fetched so far.
				String rcvdStr = CorbaConversionHelper.getTextData(rows,
						fetchCount, 0);
				int rcvd = CorbaConversionHelper.stringToInt(rcvdStr);
				par.setRowsFetched(rcvd);
				par.setCanCancel(true);
				break;
			case 37:
				par = new ServerProgressEvent(this, 702);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 38:
				par = new ServerProgressEvent(this, 703);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 39:
				par = new ServerProgressEvent(this, 701);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 40:
				par = new ServerProgressEvent(this, 704);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 41:
				par = new ServerProgressEvent(this, 705);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 42:
				par = new ServerProgressEvent(this, 706);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 43:
				par = new ServerProgressEvent(this, 707);
				par.setCanCancel(_extractCanCancel(rows, 0));
				break;
			case 281:
				par = new ServerProgressEvent(this, 710);
				par.setCanCancel(false);
				break;
			case 451:
				return new ServerDontCareEvent(this);
			case 452:
				return new ServerDontCareEvent(this);
			default:
				throw new DiscoModelException(
						new StringBuffer("Unrecognised progress message id ").append(status)
						.toString());
		}
		return par;
	} //_translateProgress


	/**
	 *  Read the estimated time from the given row; 10 seconds is used when the
	 *  row holds no estimate or an estimate of 0.
	 */
	private static int _extractPrediction(DCIRow[] rows, int estimate)
	{
		final int esttime = 283;
		int estValue = 10;
		// If the row's name value is not 283, the default of 10 is kept. For example, text "45"
		// gives 45, and "0" is replaced by 10. Non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		if (rows[estimate].mName.value() == esttime)
		{
			String estStr = CorbaConversionHelper.getTextData(rows, estimate, 0);
			estValue = Integer.valueOf(estStr).intValue();
			if (estValue == 0)
			{
				estValue = 10;
			}
		}
		return estValue;
	}


	boolean _extractCanCancel(DCIRow[] rows, int canCancel)
	{
		final int cancel = 282;
		// Only a row whose name value is 282 is read; any other row at that index throws rather
		// than assuming a default.
		if (rows[canCancel].mName.value() == cancel)
		{
			String canCancelStr = CorbaConversionHelper.getTextData(rows, canCancel, 0);
			return CorbaConversionHelper.stringToBoolean(canCancelStr);
		}
		throw new DiscoModelException("No CanCancel entry in status");
	}


	EDCIModelStatus _extractModelStatus(DCIRow[] rows)
	{
		// search the rows for the model status
		for (int row = 0; row < rows.length; row++)
		{
			if (rows[row].mName == EDCIConstant.kModelStatus
					&& rows[row].mType == EDCIConstant.kDCIModelStatus)
			{
				String statStr = CorbaConversionHelper.getTextData(rows, row, 0);
				int statInt = CorbaConversionHelper.stringToInt(statStr);
				return EDCIModelStatus.from_int(statInt);
			}
		}
		throw new DiscoModelException(
				"EDCIModelStatus missing from task status message generated by server");
	}


	private void _extractTaskNames(DCIRow[] rows, ServerTaskCompletedEvent done)
	{
		// Rows with a matching name but a non-string type are skipped. A later duplicate name
		// overwrites the value set by an earlier one.
		for (int row = 0; row < rows.length; row++)
		{
			if (rows[row].mName == EDCIConstant.kUndoTaskName)
			{
				if (rows[row].mType == EDCIConstant.kDCIString)
				{
					done.setUndoTaskName(CorbaConversionHelper.getTextData(rows, row, 0));
				}
			}
			else if (rows[row].mName == EDCIConstant.kRedoTaskName)
			{
				if (rows[row].mType == EDCIConstant.kDCIString)
				{
					done.setRedoTaskName(CorbaConversionHelper.getTextData(rows, row, 0));
				}
			}
			else if (rows[row].mName == EDCIConstant.kRepeatTaskName)
			{
				if (rows[row].mType == EDCIConstant.kDCIString)
				{
					done.setRepeatTaskName(CorbaConversionHelper.getTextData(rows, row, 0));
				}
			}
		}
	}

	/**
	 * Written only by setServerEvent and replaced on each call.
	 */
	private CombinedEvent _combinedEvent;
}
