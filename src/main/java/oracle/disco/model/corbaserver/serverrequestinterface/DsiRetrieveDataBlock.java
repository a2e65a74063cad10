/*
 * Server request whose result is read back as a DataBlock.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.corbaserver.dataprovider.DataBlock;

public interface DsiRetrieveDataBlock extends ServerRequest {

  public DataBlock getDataBlock();

}
