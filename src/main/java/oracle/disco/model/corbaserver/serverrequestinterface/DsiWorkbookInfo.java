/*
 * Server request whose result is an array of WorkbookInfo entries.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.WorkbookInfo;

public interface DsiWorkbookInfo extends ServerRequest {

  public WorkbookInfo[] getWorkbookInfos();
}
