/*
 * Server request whose result is read back as SQL text.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

public interface DsiRetrieveSql extends ServerRequest {

    public String getSql();
}
