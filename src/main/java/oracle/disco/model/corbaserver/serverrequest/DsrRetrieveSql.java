/*
 * Asks the display interface for the SQL text of the current query and keeps it for getSql. A flag
 * decides whether parameter values are substituted into that text. xmlUpdateServer must run first,
 * and getSql returns null until it has.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveSql;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * <p>
 * Purpose: Retrieves raw SQL statement text from the display interface
 */
public class DsrRetrieveSql extends DsrCorbaXML
	implements DsiRetrieveSql
{
	/**
	 * Sent to the server as a CORBA boolean criterion; it stays false unless the constructor
	 * passes true.
	 */
	private boolean _substituteParameterValues = false;

	public DsrRetrieveSql(Server pServer, Session pSession, boolean pSubstituteParameterValues)
	{
		setContext(pServer,pSession);
		_substituteParameterValues = pSubstituteParameterValues;
	}

	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException
	{
		outsideTransaction();
		return _retrieveSql();
	}

	private EDCIModelStatus _retrieveSql()
		throws DCCORBAException
	{
		DCICriterion aC[] = new DCICriterion[2];	
		// Criterion kSql carries the CORBA long 1, and the second criterion carries the
		// substitution flag.
		aC[0] = new DCICriterion(EDCIConstant.kSql, _intToAny(1) );
		aC[1] = new DCICriterion(EDCIConstant.kSubstituteParameterValues, _boolToAny(_substituteParameterValues));

		DCITableHolder dr = new DCITableHolder();
		
		EDCIModelStatus mstat = null;
		try
		{
			// getting the processing done on the server side.
			mstat = getActionInterface().GetData(EDCIConstant.kDisplayInterface, aC, dr);
		}
		catch (DCCORBAException e)
		{
			throw e;
		}
		// Every reply row must be named 140. Such a row of type kDCIString sets _sql from its
		// first string, a 140 row of another type is skipped, and any other name aborts with
		// DiscoModelException. If several rows match, the last one wins.
		for(int i=0; i<dr.value.length; i++)
		{
			switch(dr.value[i].mName.value())
			{
				case 140:	// Sql
					if ( dr.value[i].mType == EDCIConstant.kDCIString)
					{
						_sql = dr.value[i].mValues.stringValues()[0];
					}
					break;
				default:
					throw new DiscoModelException("Unknown return type in RetrieveSql");
			}
		}	
		return mstat;
	}

	public String getSql()
	{
		return _sql;
	}

	private String      _sql;


	private Any _intToAny(int pInt)
	{
		Any returnme = createAny();
		returnme.insert_long(pInt);
		return returnme;
	}

	private Any _boolToAny(boolean pBool)
	{
		Any returnme = createAny();
		returnme.insert_boolean(pBool);
		return returnme;
	}
}
