/*
 * Server request whose result is read back as a DataRange.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.corbaserver.dataprovider.DataRange;

public interface DsiRetrieveDataRange extends ServerRequest {

  public DataRange getDataRange();
}
