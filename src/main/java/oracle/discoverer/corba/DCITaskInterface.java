/*
 * Declares task operations on top of DCIModelInterface. The setup calls return a model status, and
 * the task calls return a list of DCIStatus reports.
 */
package oracle.discoverer.corba;

public interface DCITaskInterface
        extends DCIModelInterface {
    void CancelTask() throws DCCORBAException;

    void ContinueTask() throws DCCORBAException;

    /**
     * Returns one DCIStatus per report, in the DCIStatusList wire form.
     */
    DCIStatus[]
            DoTask() throws DCCORBAException;

    DCIStatus[]
            GetTaskStatus() throws DCCORBAException;

    EDCIModelStatus
            RedoSetup() throws DCCORBAException;

    DCIStatus[]
            RedoTask() throws DCCORBAException;

    EDCIModelStatus
            UndoSetup() throws DCCORBAException;

    DCIStatus[]
            UndoTask() throws DCCORBAException;

}
