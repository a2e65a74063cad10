/*
 * Client-side CORBA stub that adds task operations to the model operations inherited from
 * _st_DCIModelInterface. Each method sends a two-way request named after its operation, with no
 * arguments. If the server raises DCCORBAException, the method decodes and throws it; any other
 * user exception comes back as MARSHAL; otherwise the method reads the typed result. Requests that
 * fail with TRANSIENT are rebuilt and resent in a loop until the server replies or a different
 * exception escapes. DoTask, RedoTask, UndoTask and GetTaskStatus return status lists, while
 * RedoSetup and UndoSetup return a single model status.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * DCITaskInterface controls the processing of model.
 */
public class _st_DCITaskInterface extends _st_DCIModelInterface implements DCITaskInterface {
    /**
     * Lists the derived interface id first and the base id second, so a type check for either
     * DCITaskInterface or DCIModelInterface succeeds on this stub.
     */
    private static String[] __ids = {
                "IDL:DCITaskInterface:1.0",
                "IDL:DCIModelInterface:1.0"
                    };

    /**
     * No arguments are marshalled; the request carries only the operation name, and success is
     * signalled by a reply with no exception id.
     */
    public void CancelTask() throws DCCORBAException {
                while (true) {
                        OutputStream out = _request("CancelTask", true);
                        // A new holder is made on each attempt; a non-null value after _invoke is
                        // the repository id of the user exception the server raised, and the reply
                        // stream then holds that exception's body.
                        StringHolder excid = new StringHolder();
                        try {
                              InputStream in = _invoke(out, excid);
                              if(excid.value!=null) {
                                 // The id check must come before anything is read, because the
                                 // reply holds an exception body in this case and a result
                                 // otherwise.
                                 if(excid.value.equals(DCCORBAExceptionHelper.id())) 
                                          throw DCCORBAExceptionHelper.read(in);
                                 else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                              }
                              return;
                        } catch (TRANSIENT ex) {
                              // transient failure: retry the request
                        }
                }
    }

    /**
     * Same wire shape as CancelTask: no arguments and no result, so only the exception check
     * matters.
     */
    public void ContinueTask() throws DCCORBAException {
              while (true) {
                     OutputStream out = _request("ContinueTask", true);
                     StringHolder excid= new StringHolder();
                     try {
                            // Each pass of the loop uses the stream built on that pass, so a
                            // resend after TRANSIENT always starts from a complete new request.
                            InputStream in = _invoke(out, excid);
                            if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                      throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value); 
                            }
                            return;
                    } catch (TRANSIENT ex) {
                            // transient failure: retry the request
                    }
                }      
    }

    /**
     * The status list is read only after the exception check, so a raised DCCORBAException is
     * never passed to DCIStatusListHelper.
     */
    public DCIStatus[] DoTask() throws DCCORBAException {
              while (true) {
                     OutputStream out = _request("DoTask", true);
                     StringHolder excid= new StringHolder();
                     try {
                            InputStream in = _invoke(out, excid);
                            if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                     throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                            }
                            DCIStatus[] returnVal;
                            // DCIStatusListHelper decodes the whole status list from the rest of
                            // the reply, and that array is handed back to the caller as is.
                            returnVal=DCIStatusListHelper.read(in);
                            return returnVal;
                    } catch (TRANSIENT ex) {
                            // transient failure: retry the request
                    }
                }      
    }

    /**
     * The reply layout matches DoTask: an optional exception id, then a status list read by the
     * same helper.
     */
    public DCIStatus[] GetTaskStatus() throws DCCORBAException {
               while (true) {
                    OutputStream out = _request("GetTaskStatus", true);
                    StringHolder excid= new StringHolder();
                    try {
                        InputStream in = _invoke(out, excid);
                        if(excid.value!=null) {
                            if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                throw DCCORBAExceptionHelper.read(in);
                            }
                            else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                        }
                        DCIStatus[] returnVal;
                        returnVal=DCIStatusListHelper.read(in);
                        return returnVal;
                    } catch (TRANSIENT ex) {
                        // transient failure: retry the request
                    }
               }      
    }

    /**
     * Returns a single value instead of a list; the reply body is one IDL long holding the enum's
     * integer value.
     */
    public EDCIModelStatus RedoSetup() throws DCCORBAException {
                while (true) {
                        OutputStream out = _request("RedoSetup", true);
                        StringHolder excid= new StringHolder();
                        try {
                                InputStream in = _invoke(out, excid);
                                if(excid.value!=null) {
                                        if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                                throw DCCORBAExceptionHelper.read(in);
                                        }
                                        else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                                }
                                EDCIModelStatus returnVal;
                                // from_int turns the integer read from the reply into the matching
                                // EDCIModelStatus constant.
                                returnVal=EDCIModelStatus.from_int(in.read_long());
                                return returnVal;
                        } catch (TRANSIENT ex) {
                                // transient failure: retry the request
                        }
                }      
    }

    /**
     * Decoded exactly like DoTask; only the operation name sent to the server differs.
     */
    public DCIStatus[] RedoTask() throws DCCORBAException {
               while (true) {
                       OutputStream out = _request("RedoTask", true);
                       StringHolder excid= new StringHolder();
                       try {
                            InputStream in = _invoke(out, excid);
                            if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                        throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                            }
                            DCIStatus[] returnVal;
                            returnVal=DCIStatusListHelper.read(in);
                            return returnVal;
                       } catch (TRANSIENT ex) {
                            // transient failure: retry the request
                       }
               }     
    }

    /**
     * Mirrors RedoSetup: the same exception handling, then one IDL long mapped to an
     * EDCIModelStatus.
     */
    public EDCIModelStatus UndoSetup() throws DCCORBAException {
                while (true) {
                        OutputStream out = _request("UndoSetup", true);
                        StringHolder excid= new StringHolder();
                        try {
                                InputStream in = _invoke(out, excid);
                                if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                                throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                                }
                                EDCIModelStatus returnVal;
                                returnVal=EDCIModelStatus.from_int(in.read_long());
                                return returnVal;
                        } catch (TRANSIENT ex) {
                                // transient failure: retry the request
                        }
                }      
    }

    /**
     * Mirrors RedoTask, sending UndoTask as the operation name and reading a status list from the
     * reply.
     */
    public DCIStatus[] UndoTask() throws DCCORBAException {
             while (true) {
                    OutputStream out = _request("UndoTask", true);
                    StringHolder excid= new StringHolder();
                    try {
                        InputStream in = _invoke(out, excid);
                        if(excid.value!=null) {
                                if(excid.value.equals(DCCORBAExceptionHelper.id())) {
                                        throw DCCORBAExceptionHelper.read(in);
                                }
                                else throw new MARSHAL("Unexpected User Exception: "+excid.value);
                        }
                        DCIStatus[] returnVal;
                        returnVal=DCIStatusListHelper.read(in);
                        return returnVal;
                    } catch (TRANSIENT ex) {
                        // transient failure: retry the request
                    }
             }      
    }
    
    /**
     * Returns both repository ids, so type checks accept this stub as either the task interface or
     * the model interface.
     */
    public String[] _ids() {
        return __ids;
    }
}
