/*
 * Declares the remote session operations. Init opens a session from connection, user, version and
 * locale details and returns a task interface; a message text and a return code come back through
 * the two holders.
 */
package oracle.discoverer.corba;

public interface DCISessionManager
        extends com.inprise.vbroker.CORBA.Object {
    void Destroy();

    DCITaskInterface Init(
            String mConnectString,
            String mUserName,
            String mPw,
            String mDBVersion,
            String mLocale,
            boolean mReadOnly,
            org.omg.CORBA.StringHolder mMessageText,
            org.omg.CORBA.IntHolder mRC
    )
            throws DCCORBAException;

    /**
     * Returns an EDCIConstant as the reply.
     */
    EDCIConstant Ping() throws DCCORBAException;

    void ResetTimer() throws DCCORBAException;

}
