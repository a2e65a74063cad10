/*
 * Fetches worksheet HTML for the viewer using the kHTMLPageViewer criterion; the request, reply
 * parsing and no-rows handling all come from DsrRetrieveGenHtml.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.QueryDataImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.EDCIConstant;

public class DsrRetrieveHtmlViewer extends DsrRetrieveGenHtml
{
	public DsrRetrieveHtmlViewer(Server pServer, Session pSession, 
							  String pSheetId, int pPageNumber, 
							  QueryDataImpl pQueryData)
	{
		super(pServer,pSession,pSheetId,pPageNumber,pQueryData,EDCIConstant.kHTMLPageViewer);
	}
}
