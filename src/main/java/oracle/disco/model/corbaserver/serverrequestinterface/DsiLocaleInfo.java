/*
 * Server request whose result is exposed as a LocaleInfo object.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

import oracle.disco.model.LocaleInfo;

public interface DsiLocaleInfo extends ServerRequest {

  public LocaleInfo getLocaleInfo();
}
