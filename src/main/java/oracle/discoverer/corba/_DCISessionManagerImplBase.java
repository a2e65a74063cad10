/*
 * Server-side skeleton for the DCISessionManager interface. Requests reach the static _execute by
 * method_id. For Init it unmarshals five wide strings and a boolean, calls the servant, and
 * returns a DCITaskInterface reference with an error message and code. Destroy, Ping and
 * ResetTimer take no arguments. A DCCORBAException thrown by the servant is marshalled into the
 * reply instead of the results.
 */
package oracle.discoverer.corba;

public abstract class _DCISessionManagerImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCISessionManager
{
    protected oracle.discoverer.corba.DCISessionManager _wrapper = null;

    public _DCISessionManagerImplBase() {
        super();
    }

    protected _DCISessionManagerImplBase(String instId) {
        super(instId);
    }

    /**
     * errMsg and errCode are out parameters. They are sent back after the returned task reference,
     * and only if Init completes without throwing.
     */
    public abstract oracle.discoverer.corba.DCITaskInterface Init(String username, String password, String database, String connectstr, String locale, boolean unfiltered, org.omg.CORBA.StringHolder errMsg, org.omg.CORBA.IntHolder errCode) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void ResetTimer() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIConstant Ping() throws oracle.discoverer.corba.DCCORBAException;

    public abstract void Destroy();

    /**
     * Case numbers follow the _methods table, not the declaration order of the abstract methods:
     * Destroy is 1, Ping is 2 and ResetTimer is 3. Returns true only when a DCCORBAException has
     * been written to out.
     */
    public static boolean _execute(oracle.discoverer.corba.DCISessionManager servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            // These five strings arrive as wide strings, so the client must marshal them with
            // write_wstring. A narrow string here would misalign every later read.
            String _arg0_0 = in.read_wstring();
            String _arg1_0 = in.read_wstring();
            String _arg2_0 = in.read_wstring();
            String _arg3_0 = in.read_wstring();
            String _arg4_0 = in.read_wstring();
            boolean _arg5_0 = in.read_boolean();
            org.omg.CORBA.StringHolder _arg6_0 = new org.omg.CORBA.StringHolder();
            org.omg.CORBA.IntHolder _arg7_0 = new org.omg.CORBA.IntHolder();
            try {
                oracle.discoverer.corba.DCITaskInterface _res0 = servant.Init(_arg0_0,_arg1_0,_arg2_0,_arg3_0,_arg4_0,_arg5_0,_arg6_0,_arg7_0);
                oracle.discoverer.corba.DCITaskInterfaceHelper.write(out,_res0);
                // The message goes back with write_string, a narrow string, unlike the wide input
                // strings.
                out.write_string(_arg6_0.value);
                out.write_long(_arg7_0.value);

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 1:
        {
            // Destroy declares no exception, so there is no try block, and any runtime failure
            // propagates out of _execute.
            servant.Destroy();
            return false;
        }

        case 2:
        {
            try {
                oracle.discoverer.corba.EDCIConstant _res0 = servant.Ping();
                // Ping's EDCIConstant result travels as its integer value.
                out.write_long(_res0.value());

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 3:
        {
            try {
                // ResetTimer returns nothing, so a normal reply has an empty body.
                servant.ResetTimer();

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public boolean _execute(org.omg.CORBA.portable.MethodPointer _methodPtr, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(_methodPtr.interface_id)
        {
            case 0:
                return _execute(_this(), _methodPtr.method_id, in, out);

        }
        throw new org.omg.CORBA.MARSHAL();
    }

    public String[] _ids()
    {
        return __ids;
    }

    public org.omg.CORBA.portable.MethodPointer[] _methods()
    {
        // The order here defines the opKeys; MethodPointer("Ping", 0, 2) reaches case 2.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("Init", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("Destroy", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("Ping", 0, 2),
            new org.omg.CORBA.portable.MethodPointer("ResetTimer", 0, 3)
        };
    }

    public oracle.discoverer.corba.DCISessionManager _this()
    {
        return this;
    }

    /**
     * A CORBA SystemException from the Skeleton's toString yields a fixed description instead.
     */
    public String toString()
    {
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCISessionManager";
        }
    }

    private static String[] __ids = {
        "IDL:DCISessionManager:1.0"
    };
}
