package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.export.TextExport;

/**
 * Interface that returns text export data from the server according to the
 * given parameters
 *
 */
public interface DsiTextExport extends ServerRequest {

  /**
   * returns text export data from the server according to the
   * given parameters
   */
  public TextExport getTextExport();
}
