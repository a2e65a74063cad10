package com.inprise.vbroker.CORBA.portable;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * Stand-in for the ORB vendor's object implementation base, which the <code>_st_*</code> client
 * stubs extend. It runs on the OMG <code>ObjectImpl</code> of the ORB in use (the glassfish ORB)
 * and adds the vendor's form of <code>_invoke</code>, which hands a user exception back as a
 * repository id and a stream instead of an <code>ApplicationException</code>.
 */
public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl
        implements com.inprise.vbroker.CORBA.Object {

    /**
     * A stub knows no name for the object it refers to.
     */
    public String _object_name() {
        return null;
    }

    public String _repository_id() {
        return _ids()[0];
    }

    /**
     * The reply stream of this thread's last call and the stub that made it. The reply is read
     * after <code>_invoke</code> returns, so it is released when the thread sends its next request.
     */
    private static final ThreadLocal<java.lang.Object[]> _unreleasedReply =
            new ThreadLocal<java.lang.Object[]>();

    public OutputStream _request(String operation, boolean responseExpected) {
        java.lang.Object[] reply = _unreleasedReply.get();
        if (reply != null) {
            _unreleasedReply.set(null);
            ((ObjectImpl) reply[0])._releaseReply((InputStream) reply[1]);
        }
        return super._request(operation, responseExpected);
    }

    /**
     * Sends the request and returns the reply stream. When the reply holds a user exception, its
     * repository id is put in <code>excid</code> and the stream returned starts at that id, as the
     * exception helpers read it. A caller that declares no user exception passes null and gets
     * UNKNOWN. A request that has to be sent again surfaces as TRANSIENT, on which the stubs
     * retry.
     */
    public InputStream _invoke(OutputStream out, StringHolder excid) {
        InputStream in = null;
        try {
            try {
                in = _invoke(out);
            } catch (ApplicationException ex) {
                if (excid == null) {
                    throw new UNKNOWN("Unexpected User Exception: " + ex.getId());
                }
                excid.value = ex.getId();
                in = ex.getInputStream();
            }
            return in;
        } catch (RemarshalException ex) {
            throw new TRANSIENT();
        } finally {
            if (in != null) {
                _unreleasedReply.set(new java.lang.Object[] {this, in});
            } else {
                _releaseReply(null);
            }
        }
    }
}
