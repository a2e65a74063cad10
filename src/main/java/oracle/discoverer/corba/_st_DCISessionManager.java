/*
 * Client-side CORBA stub that turns each DCISessionManager call into a remote request. Each call
 * builds a request with _request, marshals the arguments, sends it with _invoke and unmarshals the
 * reply. Every operation loops and re-sends the whole request whenever the ORB raises TRANSIENT,
 * so a call ends only on a reply or on some other exception. Init returns the DCITaskInterface,
 * along with version and interval values, while Ping and ResetTimer share the same user-exception
 * decoding.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub for DCISessionManager, which creates the task interface
 * and controls the client - server session.
 */
public class _st_DCISessionManager extends ObjectImpl implements DCISessionManager {
    protected DCISessionManager _wrapper = null;
 
    /**
     * Repository ids returned by _ids(); the ORB's type checks such as _is_a compare against this
     * list.
     */
    private static String[] __ids = {
                                       "IDL:DCISessionManager:1.0"
                                    };

    /**
     * Passes null rather than an exception-id holder to _invoke, so no user exception is decoded
     * here and the reply stream is never read.
     */
    public void Destroy() {
             while (true) {
                  // The true flag asks for a reply, so _invoke waits for the server before
                  // returning.
                  OutputStream out = _request("Destroy", true);
                  try {
                      InputStream in = _invoke(out, null);
                      return;
                  } catch (TRANSIENT ex) {
                      // transient failure: retry the request
                  }
             }
    }

    /**
     * Arguments go out in the order written below, and results are read back in a fixed order;
     * both orders must match the IDL signature of Init, or the server and the stub will misread
     * each other's fields.
     */
    public DCITaskInterface Init(String user, String passwd, String dbname, String appname, String sqlspec, boolean use_server, StringHolder versionStr, IntHolder asyncInterval ) 
        throws DCCORBAException {
                while (true) {
                        OutputStream out = _request("Init", true);
                        out.write_wstring(user);
                        out.write_wstring(passwd);
                        out.write_wstring(dbname);
                        out.write_wstring(appname);
                        out.write_wstring(sqlspec);
                        out.write_boolean(use_server);
                        // After _invoke, a non-null value is the repository id of the user
                        // exception the server raised; it stays null on a normal reply.
                        StringHolder excid = new StringHolder();
                        try {
                                InputStream in = _invoke(out, excid);
                                DCITaskInterface returnVal;
                                if(excid.value!=null) {
                                        // DCCORBAException is the only user exception decoded, so
                                        // any other id is reported as a MARSHAL system exception.
                                        if(excid.value.equals(DCCORBAExceptionHelper.id())) throw DCCORBAExceptionHelper.read(in);
                                        else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                                } else {
                                        returnVal = DCITaskInterfaceHelper.read(in);
                                }
                                // The out parameters follow the return value in the reply, first
                                // versionStr and then asyncInterval as a 32-bit IDL long, and they
                                // are filled only on a normal reply.
                                versionStr.value = in.read_string();
                                asyncInterval.value = in.read_long();
                                return returnVal;
                        } catch (TRANSIENT ex) {
                                // transient failure: retry the request
                        }
                }
    }

    public EDCIConstant Ping() throws DCCORBAException {
                while (true) {
                      OutputStream out = _request("Ping", true);
                      StringHolder excid= new StringHolder();
                      try {
                              InputStream in = _invoke(out, excid);
                              if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                   throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                              }
                              EDCIConstant returnVal;
                              // The reply carries the enum as an integer in an IDL long, which
                              // from_int maps back to an EDCIConstant.
                              returnVal=EDCIConstant.from_int(in.read_long());
                              return returnVal;
                      } catch (TRANSIENT ex) {
                              // transient failure: retry the request
                      }
                }
    }

    public void ResetTimer() throws DCCORBAException {
               while (true) {
                      OutputStream out = _request("ResetTimer", true);
                      StringHolder excid= new StringHolder();
                      try {
                            InputStream in = _invoke(out, excid);
                            if(excid.value!=null) {
                                 if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                      throw DCCORBAExceptionHelper.read(in);
                                 }
                                 else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                            }
                            // ResetTimer has no result, so a reply without an exception id
                            // completes the call.
                            return;
                      } catch (TRANSIENT ex) {
                            // transient failure: retry the request
                      }
               }      
    }
    
    public String[] _ids() {
            return __ids;
    }
    
    /**
     * Returns the stub itself, since it already implements DCISessionManager.
     */
    public DCISessionManager _this() {
         return this;
    }
}
