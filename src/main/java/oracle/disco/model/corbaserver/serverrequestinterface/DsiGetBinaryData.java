package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.discoverer.corba.DCIBinaryDataHolder;

/**
 * Interface that returns data from the server according to the given
 * parameters. The format of the data is DCIBinaryData
 *
 */
public interface DsiGetBinaryData extends ServerRequest {

  /**
   * returns data from the server according to the given parameters.
   */
  public DCIBinaryDataHolder getOutData();
}
