/*
 * Server-side skeleton for the DCICollector CORBA interface, built on the VisiBroker Skeleton
 * class. A request arrives as a MethodPointer. The instance _execute hands its method_id to the
 * static _execute. That method reads the arguments from the input stream in parameter order, calls
 * the abstract operation on the servant and writes any out values to the reply stream. Subclasses
 * supply Register, Log and UnRegister.
 */
package oracle.discoverer.corba;

public abstract class _DCICollectorImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCICollector
{
    protected oracle.discoverer.corba.DCICollector _wrapper = null;

    public _DCICollectorImplBase() {
        super();
    }

    protected _DCICollectorImplBase(String instId) {
        super(instId);
    }

    public abstract void Register(String instanceName, oracle.discoverer.corba.DCIReporter outObj, org.omg.CORBA.BooleanHolder ReportingEnabled, org.omg.CORBA.BooleanHolder TraceEnabled, org.omg.CORBA.ShortHolder LoggingLevel);

    public abstract void Log(String reporterName, short severity, String logMessage);

    public abstract void UnRegister(String instanceName);

    /**
     * No operation here declares DCCORBAException, so every valid opKey returns false, and an
     * opKey outside 0 to 2 throws MARSHAL. Reads must follow the parameter order exactly, because
     * the stream carries no field names.
     */
    public static boolean _execute(oracle.discoverer.corba.DCICollector servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            String _arg0_0 = in.read_string();
            oracle.discoverer.corba.DCIReporter _arg1_0 = oracle.discoverer.corba.DCIReporterHelper.read(in);
            // The three holders are out parameters. Each starts at its default (false, false, 0)
            // and may be overwritten by the servant. After the call they are marshalled back in
            // the order ReportingEnabled, TraceEnabled, LoggingLevel.
            org.omg.CORBA.BooleanHolder _arg2_0 = new org.omg.CORBA.BooleanHolder();
            org.omg.CORBA.BooleanHolder _arg3_0 = new org.omg.CORBA.BooleanHolder();
            org.omg.CORBA.ShortHolder _arg4_0 = new org.omg.CORBA.ShortHolder();
            servant.Register(_arg0_0,_arg1_0,_arg2_0,_arg3_0,_arg4_0);
            out.write_boolean(_arg2_0.value);
            out.write_boolean(_arg3_0.value);
            out.write_short(_arg4_0.value);
            return false;
        }

        case 1:
        {
            String _arg0_0 = in.read_string();
            short _arg1_0 = in.read_short();
            String _arg2_0 = in.read_string();
            // Log and UnRegister return nothing, so their reply body stays empty.
            servant.Log(_arg0_0,_arg1_0,_arg2_0);
            return false;
        }

        case 2:
        {
            String _arg0_0 = in.read_string();
            servant.UnRegister(_arg0_0);
            return false;
        }

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**
     * Only interface_id 0 exists here, and method_id is passed straight through as the opKey, so
     * MethodPointer("Log", 0, 1) runs case 1 of the static _execute.
     */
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
        // The third number in each entry must stay aligned with the case numbers in _execute.
        // Reordering one without the other routes calls to the wrong operation.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("Register", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("Log", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("UnRegister", 0, 2)
        };
    }

    public oracle.discoverer.corba.DCICollector _this()
    {
        return this;
    }

    public String toString()
    {
        // If the Skeleton's toString throws a CORBA SystemException, a fixed description is
        // returned instead of the exception propagating.
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCICollector";
        }
    }

    private static String[] __ids = {
        "IDL:DCICollector:1.0"
    };
}
