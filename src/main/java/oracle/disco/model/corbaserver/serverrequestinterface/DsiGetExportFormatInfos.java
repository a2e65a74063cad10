package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.export.FormatInfo;

/**
 * Interface that returns the supported format Infos
 *
 */
public interface DsiGetExportFormatInfos extends ServerRequest {

  /**
   * Returns the supported format Infos
   */
  public FormatInfo[] getFormatInfos();

}
