/*
 * Server request that exposes a layout manager and a format engine. Either getter may throw
 * DiscoModelException, IOException or NoRowsException instead of returning a value.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import java.io.IOException;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.corbaserver.dataprovider.FormatEngine;
import oracle.disco.model.corbaserver.dataprovider.LayoutManager;

public interface DsiRetrieveDataProviderXML extends ServerRequest {

  public LayoutManager getLayoutManager() throws DiscoModelException, IOException, NoRowsException;

  public FormatEngine getFormatEngine() throws DiscoModelException, IOException, NoRowsException;
}
