/*
 * Runs one CORBA call against a bound server and then, on demand, refreshes the bound session's
 * model from the server. A caller binds server and session once through setContext, then runs
 * updateServer, which calls the subclass's corbaUpdateServer and turns CORBA failures into Disco
 * exceptions. A status must be stored with setResult before updateModel or getResult is used; both
 * throw DiscoModelException otherwise. updateModel then refreshes the session only when asked to
 * and the status shows a change. The transaction helpers forward to the server's API state so that
 * each subclass can declare the transaction needs of its call.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.ModelInterface;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.ServerImpl;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.SessionManagerInterface;
import oracle.disco.model.corbaserver.TaskInterface;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelUpdateRequest;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

public abstract class DsrGeneralCorbaXML implements ServerRequest
{
	/**
	 * Status from the last server call, meaningful only once mResultSet is true, which lets a null
	 * status still count as set.
	 */
	private EDCIModelStatus mResult;
	private boolean			mResultSet = false;
	private	ServerImpl		mServer;
	private	SessionImpl		mSession;

	public	void			setContext(Server server, Session session)
	{
		// Only a non-null server marks the request as bound, so a first call with a null server
		// does not block a second call.
		if (null != mServer)
		{
			throw new DiscoModelException("Double initialization");
		}
		// These casts throw ClassCastException unless ServerImpl and SessionImpl instances are
		// passed.
		mServer = (ServerImpl)server;
		mSession = (SessionImpl)session;
	}		

	ServerImpl		getServer()
	{
		return mServer;
	}
	
	protected	SessionImpl		getSession()
	{
		return mSession;
	}

	// Validates the interface name and then returns the action interface
	// if the interface name is not OK for the given method, then an exception
	// is thrown
	protected	ModelInterface	getActionInterface()
	{
		getServer().getServerAPIState().checkInterfaceNameOK();
		return getServer().getActionInterface();
	}
	
	SessionManagerInterface	getSessionManagerInterface()
	{
		return getServer().getSessionManagerInterface();
	}
    
    protected Any createAny()
    {
        // Unlike getActionInterface, this skips the interface-name check, so values can be built
        // without consulting the server API state.
        return getServer().getActionInterface().createAny();
    }

	protected	ModelInterface	getNonTxActionInterface()
	{
		return getServer().getActionInterface();
	}

	TaskInterface		getTaskInterface()
	{
		return getServer().getTaskInterface();
	}

	public EDCIModelStatus withinTransaction(EDCIConstant what)
	{
		return getServer().getServerAPIState().withinTransaction(what);
	}

	public void outsideTransaction()
	{
		getServer().getServerAPIState().outsideTransaction();
	}

	public EDCIModelStatus maybeWithinTransaction(EDCIConstant what)
	{
		return getServer().getServerAPIState().maybeWithinTransaction(what);
	}

	/** 
	The implementation of this method must interact with the CORBA server
	*/
	public abstract void		corbaUpdateServer() throws DCCORBAException, DiscoException;

	/**
	Attempts to update the server.
	*/
	public final void				updateServer() throws DiscoException
	{
		// Any other DiscoException thrown by the subclass passes through unchanged; only the two
		// CORBA failure kinds are wrapped.
		try
		{
			corbaUpdateServer();
		}
		catch(SystemException ex)
		{
			throw new DiscoNetworkException(ex);
		}
		catch(DCCORBAException ce)
		{
			throw new DiscoServerException(ce);
		}
    }

	public void updateModel(boolean autoRefresh) throws DiscoServerException
	{
		if (false == mResultSet)
		{
			throw new DiscoModelException("Model Status Result not set");
		}
		// Update only when requested and the result reports a change.
		if (autoRefresh && (mResult != EDCIModelStatus.kDCIModelUnchanged))
		{
			try
			{
				// Do the model update
				String	modelString = getNonTxActionInterface().GetModel(EDCIModelUpdateRequest.kDCIModelFullUpdate);
				// Do the session update
				getSession().updateModelFromString(modelString);
			}
			catch(SystemException ex)
			{
				throw new DiscoNetworkException(ex);
			}
			catch(DCCORBAException ce)
			{
				throw new DiscoServerException(ce);
			}
		}
	}

	protected EDCIModelStatus getResult()
	{
		if (false == mResultSet)
		{
			throw new DiscoModelException("Model Status Result not set");
		}
		return mResult;
	}

	public void setResult(EDCIModelStatus result)
	{
		mResult = result;
		mResultSet = true;
	}
}
