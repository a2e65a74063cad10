/*
 * Server-side dispatch for DCICallbackListener: the instance _execute accepts interface id 0 and
 * forwards the method id to the static _execute. That method reads the arguments of PostMessage,
 * PostStatus or Ping, calls the servant and, for Ping only, writes a result. A DCCORBAException
 * from any of the three is written to the output and makes _execute return true; an unknown method
 * id throws MARSHAL.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.Skeleton;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;

/**
 * Skeleton for a remote callback listener. Dispatches PostMessage, PostStatus and Ping.
 */
public abstract class _DCICallbackListenerImplBase
  extends Skeleton
  implements DCICallbackListener
{
    protected DCICallbackListener _wrapper = null;

    public _DCICallbackListenerImplBase()
    {
    }
    protected _DCICallbackListenerImplBase(String objectName)
    {
        super(objectName);
    }

    public abstract void PostMessage(oracle.discoverer.corba.EDCIConstant group, oracle.discoverer.corba.DCIRow[] message) throws oracle.discoverer.corba.DCCORBAException;
    
    public abstract void PostStatus(oracle.discoverer.corba.EDCIConstant group, int code, oracle.discoverer.corba.EDCIConstant status, oracle.discoverer.corba.DCIRow[] message) throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * Ping's EDCIConstant result is sent as its long code, so implementations must return a
     * non-null constant.
     */
    public abstract oracle.discoverer.corba.EDCIConstant Ping() throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * Unmarshals the arguments of the given method, invokes it and marshals the result.
     * Returns true if a user exception was written to the output.
     */
    public static boolean _execute( oracle.discoverer.corba.DCICallbackListener _obj,
            int _method_id,
            InputStream _input,
            OutputStream _output )
    {
        // Method _method_id
        switch (_method_id) {
            // Method 0
            case 0:
                try {
                    EDCIConstant _arg0;
                    // Arguments are read in declaration order: first the group, as a long mapped
                    // through EDCIConstant.from_int, then the message rows via DCITableHelper.
                    _arg0 = EDCIConstant.from_int( _input.read_long() );
                    DCIRow[] _arg1;
                    _arg1 = DCITableHelper.read( _input );

                    _obj.PostMessage( _arg0, _arg1 );


                    // PostMessage is void with no out arguments, so success writes nothing.
                    return false;
                } catch( DCCORBAException _except ) {
                    // Only DCCORBAException is caught and marshalled; any other exception leaves
                    // _execute.
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 1
            case 1:
                try {
                    EDCIConstant _arg0;
                    // PostStatus reads four values in order: group constant, raw int code, status
                    // constant and message rows. Swapping any two reads would misalign the stream.
                    _arg0 = EDCIConstant.from_int( _input.read_long() );
                    // code stays a plain int; unlike group and status, it is not mapped to a
                    // constant.
                    int _arg1 = _input.read_long();
                    EDCIConstant _arg2;
                    _arg2 = EDCIConstant.from_int( _input.read_long() );
                    DCIRow[] _arg3;
                    _arg3 = DCITableHelper.read( _input );

                    _obj.PostStatus( _arg0, _arg1, _arg2, _arg3 );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 2
            case 2:
                try {
                    EDCIConstant _ret;

                    // The reply is the constant's value() as a long, the same form used for
                    // incoming EDCIConstant arguments.
                    _ret = _obj.Ping(  );

                    // Ping result
                    _output.write_long( _ret.value() );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break
        }

        // no such method
        throw new MARSHAL();
    }

    /**
     * Only interface 0 is known; the method id goes unchanged to the static _execute, so it must
     * agree with the ids in _methods.
     */
    public boolean _execute( MethodPointer _method,
            InputStream _input,
            OutputStream _output )
    {
        // Interface _interface_id
        switch (_method.interface_id) {
            // Interface 0
            case 0:
                return _execute( this._this(), _method.method_id, _input, _output );
        }

        // no such interface
        throw new MARSHAL();
    }

    /**
     * Returns repository ids of interfaces implemented by this servant
     */
    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Returns method strings of the methods implemented by this servant
     */
    public MethodPointer[] _methods()
    {
        // Each id must match a case label in the static _execute: PostMessage 0, PostStatus 1,
        // Ping 2. A new operation needs an entry here and a case there.
        return new MethodPointer[] {
            new MethodPointer( "PostMessage", 0, 0 ),
            new MethodPointer( "PostStatus", 0, 1 ),
            new MethodPointer( "Ping", 0, 2 )

        };
    }

    /**
     * Returns this servant as a DCICallbackListener.
     */
    public oracle.discoverer.corba.DCICallbackListener _this()
    {
        return this;
    }

    private static String[] __ids = {
        "IDL:DCICallbackListener:1.0"
    };

    /**
     * Default toString to show servant type
     */
    public String toString()
    {
        // Falls back to a fixed text naming the interface when Skeleton.toString throws a
        // SystemException.
        try {
            return  super.toString();
        }
        catch (SystemException ex)
        {
            return "Unbound instance of " + "oracle.discoverer.corba.DCICallbackListener";
        }
    }
}
