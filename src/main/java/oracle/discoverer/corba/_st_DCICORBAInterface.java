/*
 * Client-side CORBA proxy for the DCICORBAInterface remote object, built on VisiBroker's
 * ObjectImpl request/invoke API. Each operation follows one pattern. It opens a request that names
 * the operation and expects a reply, marshals the in-arguments in declared order, and invokes. It
 * then either throws the user exception the reply reports, or unmarshals the return value and
 * out-values in the order the server wrote them. Out-parameters come back through holders, whose
 * value is set only after a normal reply. A TRANSIENT failure restarts the whole loop, so a call
 * returns only on a reply or a different exception.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Keeps no per-call state of its own: each method builds fresh streams and holders, so the only
 * state shared between calls is the delegate inherited from ObjectImpl.
 */
public class _st_DCICORBAInterface extends ObjectImpl implements DCICORBAInterface {

    protected DCICORBAInterface _wrapper = null;

    public _st_DCICORBAInterface() {
    }

    /**
     * Sends no arguments. The reply carries one enum encoded as a CORBA long, which from_int turns
     * into an EDCIModelStatus placed in the holder rather than returned.
     */
    public void BeginTransaction (EDCIModelStatusHolder _edcimodelstatus) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            // The request is rebuilt inside the loop because a stream is consumed once it is
            // invoked. A retry therefore needs a freshly opened request with every argument
            // marshalled again.
            _out = _request("BeginTransaction", true);
            // A new holder is made for each attempt. The code treats a non-null value after
            // _invoke as the repository id of a user exception raised by the server, and null as a
            // normal reply.
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    // DCCORBAException is the only user exception declared here, so its id is the
                    // only one recognised. Its body is read from the same reply stream and thrown
                    // to the caller.
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    // An unrecognised user-exception id has no Java type to map to, so it is
                    // surfaced as a MARSHAL system exception.
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                // Reached only on a normal reply, so the caller's holder is left unchanged
                // whenever an exception is thrown.
                _edcimodelstatus.value= EDCIModelStatus.from_int(_in.read_long());
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // BeginTransaction

    /**
     * Takes and returns nothing and declares no user exception, so null replaces the exception-id
     * holder and the reply stream is never read.
     */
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

    public void EndTransaction (EDCIModelStatusHolder _edcimodelstatus) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("EndTransaction", true);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                _edcimodelstatus.value= EDCIModelStatus.from_int(_in.read_long());
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // EndTransaction

    /**
     * Marshals the criteria array, then reads the status first and the binary payload second. CDR
     * fields are positional, so swapping these reads would misparse the reply.
     */
    public EDCIModelStatus GetBinaryData (DCICriterion[] _criteria, DCIBinaryDataHolder _bindata) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetBinaryData", true);
            DCICriteriaHelper.write ( _out, _criteria);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                EDCIModelStatus _result= EDCIModelStatus.from_int(_in.read_long());
                _bindata.value= DCIBinaryDataHelper.read ( _in);
                return _result;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetBinaryData

    /**
     * Same exchange as GetBinaryData, except that the payload following the status is decoded as a
     * table into the holder.
     */
    public EDCIModelStatus GetData (DCICriterion[] _criteria, DCITableHolder _data) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetData", true);
            DCICriteriaHelper.write ( _out, _criteria);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                EDCIModelStatus _result= EDCIModelStatus.from_int(_in.read_long());
                _data.value= DCITableHelper.read ( _in);
                return _result;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetData

    /**
     * Returns the string read straight from the reply. Unlike the data operations, no status enum
     * precedes it.
     */
    public String GetIDLVersion () throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetIDLVersion", true);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return ( _in.read_string());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetIDLVersion

    /**
     * Outgoing rows and returned rows both go through DCITableHelper, so both directions share one
     * table encoding. The status long is read before the returned table.
     */
    public EDCIModelStatus SendReceiveData (DCIRow[] _data, DCITableHolder _returned) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SendReceiveData", true);
            DCITableHelper.write ( _out, _data);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                EDCIModelStatus _result= EDCIModelStatus.from_int(_in.read_long());
                _returned.value= DCITableHelper.read ( _in);
                return _result;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // SendReceiveData

    /**
     * The reply holds only the status long, which is converted and returned directly, with no
     * holder involved.
     */
    public EDCIModelStatus SetBinaryData (DCIBinaryData _bindata) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SetBinaryData", true);
            DCIBinaryDataHelper.write ( _out, _bindata);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return EDCIModelStatus.from_int ( _in.read_long());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // SetBinaryData

    /**
     * Same reply shape as SetBinaryData, with a row array written by the table helper in place of
     * the binary value.
     */
    public EDCIModelStatus SetData (DCIRow[] _data) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SetData", true);
            DCITableHelper.write ( _out, _data);
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return EDCIModelStatus.from_int ( _in.read_long());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // SetData

    /**
     * Repository id list returned by _ids(). The ORB uses it for type checks on this reference, so
     * it has to name the interface the server object implements.
     */
    private static String[] __ids = {
        "IDL:DCICORBAInterface:1.0"};
    public String[] _ids() { return __ids; }

    /**
     * Returns the stub itself, which already implements the interface, so callers get the remote
     * proxy.
     */
    public DCICORBAInterface _this() {
        return this;
    }

};
