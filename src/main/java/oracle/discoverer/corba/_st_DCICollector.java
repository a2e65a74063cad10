/*
 * Client proxy for a remote DCICollector. Log sends a subsystem name, a short severity and a
 * message. Register sends an endpoint string and a DCIReporter reference and receives two flags
 * and a level as out-values; UnRegister sends only the endpoint string. None of the operations
 * declares a user exception, so null replaces the exception-id holder. Each call re-sends its
 * request when a TRANSIENT is caught.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ShortHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_DCICollector extends ObjectImpl implements DCICollector {

    protected DCICollector _wrapper = null;

    public _st_DCICollector() {
    }

    /**
     * Arguments go out as string, short, string in declared order, and no reply data is read.
     */
    public void Log (String _subsystem, short _severity, String _message) {
        OutputStream _out;
        while (true) {
            _out = _request("Log", true);
            _out.write_string ( _subsystem);
            _out.write_short ( _severity);
            _out.write_string ( _message);
            try {
                _invoke(_out, null);
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // Log

    public void Register (String _comm_endpt, DCIReporter _rpt, BooleanHolder _loggingEnabled, BooleanHolder _traceEnabled, ShortHolder _logLevel) {
        OutputStream _out;
        InputStream _in;
        while (true) {
            _out = _request("Register", true);
            _out.write_string ( _comm_endpt);
            // The reporter reference is marshalled by its helper, immediately after the endpoint
            // string.
            DCIReporterHelper.write ( _out, _rpt);
            try {
                _in = _invoke(_out, null);
                // The holders are filled in reply order: logging flag, trace flag, then level. A
                // failure partway through reading leaves the earlier holders already updated.
                _loggingEnabled.value = ( _in.read_boolean());
                _traceEnabled.value = ( _in.read_boolean());
                _logLevel.value = ( _in.read_short());
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // Register

    public void UnRegister (String _comm_endpt) {
        OutputStream _out;
        while (true) {
            _out = _request("UnRegister", true);
            _out.write_string ( _comm_endpt);
            try {
                _invoke(_out, null);
                return;
            }
            catch (TRANSIENT _ex2) {
                // transient failure: retry the request
            }
        }
    } // UnRegister

    private static String[] __ids = {
        "IDL:DCICollector:1.0"};
    public String[] _ids() { return __ids; }

    public DCICollector _this() {
        return this;
    }

};
