/*
 * Fetches worksheet HTML using the kHTMLPage criterion; the request, reply parsing and no-rows
 * handling all come from DsrRetrieveGenHtml.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.QueryDataImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.EDCIConstant;

public class DsrRetrieveHtml extends DsrRetrieveGenHtml
{
	public DsrRetrieveHtml(Server pServer, Session pSession, 
							  String pSheetId, int pPageNumber, 
							  QueryDataImpl pQueryData)
	{
		super(pServer,pSession,pSheetId,pPageNumber,pQueryData,EDCIConstant.kHTMLPage);
	}
}
