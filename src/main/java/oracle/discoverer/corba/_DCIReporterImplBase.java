/*
 * Server-side skeleton for the single-operation DCIReporter interface. The instance _execute
 * forwards interface 0 requests to the static _execute. That method reads two booleans and a short
 * in parameter order and passes them to the abstract SetLoggingParams; nothing is written back.
 */
package oracle.discoverer.corba;

public abstract class _DCIReporterImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCIReporter
{
    protected oracle.discoverer.corba.DCIReporter _wrapper = null;

    public _DCIReporterImplBase() {
        super();
    }

    protected _DCIReporterImplBase(String instId) {
        super(instId);
    }

    public abstract void SetLoggingParams(boolean ReportingEnabled, boolean TraceEnabled, short LoggingLevel);

    /**
     * Only opKey 0 is valid, and any other value throws MARSHAL. The method returns false for
     * opKey 0 because SetLoggingParams declares no exception.
     */
    public static boolean _execute(oracle.discoverer.corba.DCIReporter servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            // These values have the same types and order as the out parameters written by the
            // collector's Register: two booleans, then a short.
            boolean _arg0_0 = in.read_boolean();
            boolean _arg1_0 = in.read_boolean();
            short _arg2_0 = in.read_short();
            servant.SetLoggingParams(_arg0_0,_arg1_0,_arg2_0);
            return false;
        }

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**
     * Any interface_id other than 0 throws MARSHAL.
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
        // The sole entry (interface 0, method 0) selects case 0 of the static _execute.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("SetLoggingParams", 0, 0)
        };
    }

    public oracle.discoverer.corba.DCIReporter _this()
    {
        return this;
    }

    public String toString()
    {
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCIReporter";
        }
    }

    private static String[] __ids = {
        "IDL:DCIReporter:1.0"
    };
}
