/*
 * Client proxy for DCIModelInterface. Its operations mirror DCICORBAInterface but take an
 * EDCIConstant type as their first argument, and it adds GetModel and RollbackTransaction. Each
 * method opens a request expecting a reply and writes the leading code before any other argument.
 * After invoking, it either throws the DCCORBAException whose id the invoke reported, or decodes
 * the status and any payload. Transaction calls return their status through a holder; data calls
 * return the status and fill a holder. Every call loops on TRANSIENT until a reply or another
 * exception arrives.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_DCIModelInterface extends ObjectImpl implements DCIModelInterface {

    protected DCIModelInterface _wrapper = null;

    public _st_DCIModelInterface() {
    }

    /**
     * The type code is written first in every operation of this class. The server reads it
     * positionally, so it must precede all other arguments.
     */
    public void BeginTransaction (EDCIConstant _type, EDCIModelStatusHolder _edcimodelstatus) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("BeginTransaction", true);
            // A null _type throws NullPointerException here, before the request is invoked.
            _out.write_long(_type.value());
            StringHolder _ex = new StringHolder();
            try {
                // On a user exception the code expects _invoke to have set the holder to the
                // exception's id, with the stream positioned at its body, which is why the helper
                // reads from _in.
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
    } // BeginTransaction

    /**
     * Only the type code is sent. With no declared user exception, null replaces the id holder and
     * the reply is ignored.
     */
    public void Destroy (EDCIConstant _type) {
        OutputStream _out;
        while (true) {
            _out = _request("Destroy", true);
            _out.write_long(_type.value());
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
     * Same exchange as BeginTransaction: one long goes out, and one status long comes back into
     * the holder.
     */
    public void EndTransaction (EDCIConstant _type, EDCIModelStatusHolder _edcimodelstatus) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("EndTransaction", true);
            _out.write_long(_type.value());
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
     * Sends the type code and then the criteria. Reads the status and then the binary payload,
     * strictly in that order.
     */
    public EDCIModelStatus GetBinaryData (EDCIConstant _type, DCICriterion[] _criteria, DCIBinaryDataHolder _bindata) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetBinaryData", true);
            _out.write_long(_type.value());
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
     * The payload after the status is decoded as a table. A TRANSIENT from the invoke re-sends
     * both the type code and the criteria on the next pass.
     */
    public EDCIModelStatus GetData (EDCIConstant _type, DCICriterion[] _criteria, DCITableHolder _data) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetData", true);
            _out.write_long(_type.value());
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
     * The argument is an EDCIModelUpdateRequest, sent as its integer code. The model comes back
     * through read_wstring, the wide-string read, unlike the narrow read_string used for IDL
     * versions.
     */
    public String GetModel (EDCIModelUpdateRequest _all) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("GetModel", true);
            _out.write_long(_all.value());
            StringHolder _ex = new StringHolder();
            try {
                _in = _invoke(_out, _ex);
                if (_ex.value != null) {
                    if (_ex.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(_in);
                    throw new MARSHAL("Unexpected User Exception: " + _ex.value);
                }
                return ( _in.read_wstring());
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // GetModel

    /**
     * Same wire shape as BeginTransaction and EndTransaction: the type code goes out and a status
     * long comes back into the holder.
     */
    public void RollbackTransaction (EDCIConstant _type, EDCIModelStatusHolder _edcimodelstatus) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("RollbackTransaction", true);
            _out.write_long(_type.value());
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
    } // RollbackTransaction

    /**
     * Sent rows and returned rows both use DCITableHelper, and the status long precedes the
     * returned table in the reply.
     */
    public EDCIModelStatus SendReceiveData (EDCIConstant _type, DCIRow[] _data, DCITableHolder _returned) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SendReceiveData", true);
            _out.write_long(_type.value());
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
     * The reply carries only a status long, which is returned directly after from_int.
     */
    public EDCIModelStatus SetBinaryData (EDCIConstant _type, DCIBinaryData _bindata) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SetBinaryData", true);
            _out.write_long(_type.value());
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
     * binary data.
     */
    public EDCIModelStatus SetData (EDCIConstant _type, DCIRow[] _data) throws DCCORBAException {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("SetData", true);
            _out.write_long(_type.value());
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
     * Repository id list returned by _ids() for ORB type checks on this reference.
     */
    private static String[] __ids = {
        "IDL:DCIModelInterface:1.0"};
    public String[] _ids() { return __ids; }

    /**
     * Returns the stub itself as the interface-typed reference.
     */
    public DCIModelInterface _this() {
        return this;
    }

};
