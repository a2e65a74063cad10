package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.export.BinaryExport;

/**
 * Interface that returns data from the server according to the
 * given parameters DCIBinaryData
 *
 */
public interface DsiBinaryExport extends ServerRequest {

  /**
   * returns data from the server according to the
   * given parameters DCIBinaryData
   */
  public BinaryExport getBinaryExport();
}
