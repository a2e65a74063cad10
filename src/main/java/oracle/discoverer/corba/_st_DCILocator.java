/*
 * Client proxy for a remote DCILocator. GetSessionManager sends an id string and decodes the
 * returned DCISessionManager reference; it is the only operation here that declares
 * DCCORBAException. Destroy and GetIDLVersion pass null instead of an exception-id holder. Every
 * call rebuilds and re-sends its request whenever a TRANSIENT is caught.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_DCILocator extends ObjectImpl implements DCILocator {

    protected DCILocator _wrapper = null;

    public _st_DCILocator() {
    }

    public void Destroy () {
        OutputStream _out;
        while (true) {
            _out = _request("Destroy", true);
            try {
                _invoke(_out, null);
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // Destroy

    /**
     * Unlike the operation of the same name on DCICORBAInterface, this declares no user exception,
     * so it passes no id holder and reads the string directly.
     */
    public String GetIDLVersion () {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetIDLVersion", true);
            try {
                _in = _invoke(_out, null);
                return ( _in.read_string());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetIDLVersion

    public DCISessionManager GetSessionManager (String _id) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetSessionManager", true);
            _out.write_string ( _id);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                // The reply is an object reference, decoded by DCISessionManagerHelper into a
                // DCISessionManager for the caller.
                return DCISessionManagerHelper.read ( _in);
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetSessionManager

    private static String[] __ids = {
        "IDL:DCILocator:1.0"};
    public String[] _ids() { return __ids; }

    public DCILocator _this() {
        return this;
    }

};
