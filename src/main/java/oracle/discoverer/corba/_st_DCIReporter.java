/*
 * Client proxy for a remote DCIReporter with one operation, SetLoggingParams. It sends two boolean
 * flags and a short level in that order and reads no reply data. It declares no user exception, so
 * null replaces the exception-id holder, and it re-sends on TRANSIENT until a reply or another
 * exception arrives.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.OutputStream;

public class _st_DCIReporter extends ObjectImpl implements DCIReporter {

    protected DCIReporter _wrapper = null;

    public _st_DCIReporter() {
    }

    public void SetLoggingParams (boolean loggingEnabled, boolean traceEnabled, short logLevel) {
        OutputStream _out;
        while (true) {
            _out = _request("SetLoggingParams", true);
            // The field order, logging flag, trace flag, then level, matches the order in which
            // DCICollector.Register reads the same three values.
            _out.write_boolean ( loggingEnabled);
            _out.write_boolean ( traceEnabled);
            _out.write_short ( logLevel);
            try {
                _invoke(_out, null);
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // SetLoggingParams

    /**
     * Repository id list returned by _ids() for ORB type checks on this reference.
     */
    private static String[] __ids = {
        "IDL:DCIReporter:1.0"};
    public String[] _ids() { return __ids; }

    public DCIReporter _this() {
        return this;
    }

};
