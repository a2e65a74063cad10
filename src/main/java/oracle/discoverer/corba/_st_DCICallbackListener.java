/*
 * Client proxy for a remote DCICallbackListener, marshalling calls through VisiBroker's ObjectImpl
 * request/invoke API. Ping sends nothing and returns an EDCIConstant. PostMessage and PostStatus
 * send enum codes plus a row table and read nothing back apart from a possible DCCORBAException.
 * Enums travel as CORBA longs, written with value() and rebuilt with from_int. Each call restarts
 * from a fresh request on TRANSIENT.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_DCICallbackListener extends ObjectImpl implements DCICallbackListener {

    protected DCICallbackListener _wrapper = null;

    public _st_DCICallbackListener() {
    }

    /**
     * The reply body is a single long, which from_int maps back to an EDCIConstant.
     */
    public EDCIConstant Ping () throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("Ping", true);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return EDCIConstant.from_int(_in.read_long());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // Ping

    /**
     * Although the method is void, it still expects a reply and passes an exception-id holder, so
     * a DCCORBAException raised by the listener reaches the caller.
     */
    public void PostMessage (EDCIConstant _edcimessage, DCIRow[] _msgrow) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("PostMessage", true);
            // value() converts the enum to its integer code for the wire; a null argument fails
            // here, before anything is invoked.
            _out.write_long(_edcimessage.value());
            DCITableHelper.write ( _out, _msgrow);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // PostMessage

    /**
     * Wire order is message code, percentage, status code, then rows. The receiver decodes
     * positionally, so reordering these writes would break the call.
     */
    public void PostStatus (EDCIConstant _edcimessage, int _percentcomp, EDCIConstant _edcistatus, DCIRow[] _msgrow) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("PostStatus", true);
            _out.write_long(_edcimessage.value());
            // The percentage is written as a raw long with no range check, so any int value is
            // passed through unchanged.
            _out.write_long(_percentcomp);
            _out.write_long(_edcistatus.value());
            DCITableHelper.write ( _out, _msgrow);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // PostStatus

    /**
     * Repository id reported by _ids() for ORB type checks on this reference.
     */
    private static String[] __ids = {
        "IDL:DCICallbackListener:1.0"};
    public String[] _ids() { return __ids; }

    public DCICallbackListener _this() {
        return this;
    }

};
