/*
 * Carries one task status report: a task status constant, a message id constant and a table of
 * DCIRow message details. DCIStatusHelper reads and writes these public fields in that order.
 */
package oracle.discoverer.corba;

public final class DCIStatus {
    public EDCIConstant mTaskStatus;
    public EDCIConstant mMessageId;
    public DCIRow[] mMessageInfo;

    public DCIStatus() {
    }

    public DCIStatus(EDCIConstant mTaskStatus,
                     EDCIConstant mMessageId,
                     DCIRow[] mMessageInfo) {
        this.mTaskStatus = mTaskStatus;
        this.mMessageId = mMessageId;
        this.mMessageInfo = mMessageInfo;
    }

    public String toString() {
        // Encodes this report into an Any through DCIStatusHelper and uses the Any's text form.
        org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
        DCIStatusHelper.insert(any, this);
        return any.toString();
    }
}
