/*
 * Server-side skeleton for the DCILocator interface. The instance _execute accepts only
 * interface_id 0 and forwards to the static _execute. That method unmarshals the locale string for
 * GetSessionManager, calls the servant and marshals the returned object reference or version
 * string. Subclasses implement the three abstract operations.
 */
package oracle.discoverer.corba;

public abstract class _DCILocatorImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCILocator
{
    protected oracle.discoverer.corba.DCILocator _wrapper = null;

    public _DCILocatorImplBase() {
        super();
    }

    protected _DCILocatorImplBase(String instId) {
        super(instId);
    }

    public abstract oracle.discoverer.corba.DCISessionManager GetSessionManager(String locale) throws oracle.discoverer.corba.DCCORBAException;

    public abstract String GetIDLVersion();

    public abstract void Destroy();

    /**
     * Returns true only when GetSessionManager throws DCCORBAException and that exception has been
     * written to out in place of the result. All other valid paths return false, and an unknown
     * opKey raises MARSHAL.
     */
    public static boolean _execute(oracle.discoverer.corba.DCILocator servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            String _arg0_0 = in.read_string();
            try {
                // The servant call comes first in the try, so if it throws, nothing has been
                // written yet and the reply holds only the exception.
                oracle.discoverer.corba.DCISessionManager _res0 = servant.GetSessionManager(_arg0_0);
                oracle.discoverer.corba.DCISessionManagerHelper.write(out,_res0);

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
            // GetIDLVersion takes no arguments; its result is marshalled as a narrow string with
            // write_string.
            String _res0 = servant.GetIDLVersion();
            out.write_string(_res0);
            return false;
        }

        case 2:
        {
            servant.Destroy();
            return false;
        }

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**
     * method_id becomes the opKey, so MethodPointer("GetIDLVersion", 0, 1) reaches case 1; any
     * interface_id other than 0 throws MARSHAL.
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
        // Each pair (interface 0, method n) must match case n of the static _execute.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("GetSessionManager", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("GetIDLVersion", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("Destroy", 0, 2)
        };
    }

    public oracle.discoverer.corba.DCILocator _this()
    {
        return this;
    }

    /**
     * A CORBA SystemException from the Skeleton's toString is replaced by a fixed description.
     */
    public String toString()
    {
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCILocator";
        }
    }

    private static String[] __ids = {
        "IDL:DCILocator:1.0"
    };
}
