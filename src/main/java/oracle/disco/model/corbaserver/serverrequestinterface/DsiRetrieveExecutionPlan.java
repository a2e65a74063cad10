/*
 * Server request whose result is an execution plan as text.
 */
package oracle.disco.model.corbaserver.serverrequestinterface;

public interface DsiRetrieveExecutionPlan extends ServerRequest {

  public String getExecutionPlan();
}
