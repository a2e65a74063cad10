/*
 * Carries a task status, message id and message rows from an event source, and also holds a
 * continue command that can be delegated. Once setMasterContinueCommand links a master, setCommand
 * and getCommand use the master's command instead of the local field. Before that, the local field
 * is read and written.
 */
package oracle.disco.model.corbaserver.bcapi;

import java.util.EventObject;

import oracle.disco.model.ChainedContinueCommand;
import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoEvent;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.ContinueCommandHelper;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;

public class BCStatus extends EventObject
                      implements DiscoEvent, ChainedContinueCommand {

    public BCStatus(Object theSource, EDCIConstant taskStatus, EDCIConstant messageId,
             DCIRow[] messageInfo) {
        super(theSource);
        _taskStatus = taskStatus;
        _messageId = messageId;
        _messageInfo = messageInfo;
    }

    /**
     * The value is checked by ContinueCommandHelper before it is stored, whether it goes to the
     * master or to the local field.
     */
    public void setCommand(int command) {
        ContinueCommandHelper.checkContinueCommand(command);
        if (isSlaveCommand()) {
            _master.setCommand(command);
        } else {
            _command = command;
        }
    }

    /**
     * A slave never reports its own stored value, so every command read follows the master.
     */
    public int getCommand() {
        if (isSlaveCommand()) {
            return _master.getCommand();
        } else {
            return _command;
        }
    }

    /**
     * The master must be non-null and can be set only once, so a second call throws
     * DiscoModelException and a slave cannot be moved to another master.
     */
    public void setMasterContinueCommand(ContinueCommand master) {
        if (master == null) {
            throw new IllegalArgumentException("master");
        }
        if (_master != null) {
            throw new DiscoModelException("duplicate setMasterContinueCommand");
        }
        _master = master; 
    }

    public boolean isSlaveCommand() {
        if (_master == null) {
            return false;
        }
        return true;
    }

    public EDCIConstant getTaskStatus() {
        return _taskStatus;
    }

    public EDCIConstant getMessageId() {
        return _messageId;
    }

    /**
     * Returns the held array itself rather than a copy, so changes made by a caller are seen by
     * later readers.
     */
    public DCIRow[] getMessageInfo() {
        return _messageInfo;
    }

    /**
     * Writes EventObject's protected source field, letting the source be replaced after
     * construction.
     */
    public void setSource(Object source) {
        this.source = source;
    }

    public String toString() {
        return new StringBuffer("BCStatus ").append(hashCode()).toString();
    }

    private EDCIConstant _taskStatus;
    private EDCIConstant _messageId;
    private DCIRow[] _messageInfo;

    /**
     * Local command, used only until a master is set; it starts at 101.
     */
    private int _command = 101;
    private ContinueCommand _master;
}
