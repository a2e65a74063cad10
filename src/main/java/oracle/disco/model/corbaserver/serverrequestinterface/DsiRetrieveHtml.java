/*
 * Server request that returns HTML text; getHtml may throw RowsException.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.RowsException;

public interface DsiRetrieveHtml extends ServerRequest {

    public String getHtml() throws RowsException;

}
