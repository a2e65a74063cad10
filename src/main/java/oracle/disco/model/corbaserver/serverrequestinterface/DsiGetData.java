package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.discoverer.corba.DCITableHolder;

/**
 * Interface that returns data from the server according to the given
 * parameters. The format of the data are DCITable
 *
 */
public interface DsiGetData extends ServerRequest {

  /**
   * returns data from the server according to the given parameters.
   */
  public DCITableHolder getOutData();
}
