/*
 * Server-side dispatch for DCICORBAInterface: a subclass implements the nine abstract operations.
 * The instance _execute accepts interface id 0 and forwards the method id to the static _execute.
 * That method reads the in arguments, calls the servant, and writes the return value followed by
 * any out argument. A DCCORBAException from an operation is written to the output instead and the
 * method returns true; an unknown id throws MARSHAL.
 */
package oracle.discoverer.corba;

import com.inprise.vbroker.CORBA.portable.Skeleton;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;

/**
 * Skeleton for DCICORBAInterface. Dispatches GetData, SetData, SendReceiveData, GetBinaryData,
 * SetBinaryData, BeginTransaction, EndTransaction, GetIDLVersion and Destroy.
 */
public abstract class _DCICORBAInterfaceImplBase
  extends Skeleton
  implements DCICORBAInterface
{
    protected DCICORBAInterface _wrapper = null;

    public _DCICORBAInterfaceImplBase()
    {
    }
    protected _DCICORBAInterfaceImplBase(String objectName)
    {
        super(objectName);
    }

    /**
     * Implementations must fill data.value: the skeleton passes an empty holder and marshals its
     * value right after the status. It also calls value() on the returned status, so the status
     * must not be null.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus GetData(oracle.discoverer.corba.DCICriterion[] conditions, oracle.discoverer.corba.DCITableHolder data) throws oracle.discoverer.corba.DCCORBAException;
    
    public abstract oracle.discoverer.corba.EDCIModelStatus SetData(oracle.discoverer.corba.DCIRow[] data) throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * Rows come in through DCITableHelper and the reply table goes out through the holder, which
     * must be filled.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus SendReceiveData(oracle.discoverer.corba.DCIRow[] request, oracle.discoverer.corba.DCITableHolder data) throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * The binary reply is written from data.value after the status, so the holder must be filled.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus GetBinaryData(oracle.discoverer.corba.DCICriterion[] conditions, oracle.discoverer.corba.DCIBinaryDataHolder data) throws oracle.discoverer.corba.DCCORBAException;
    
    public abstract oracle.discoverer.corba.EDCIModelStatus SetBinaryData(oracle.discoverer.corba.DCIBinaryData data) throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * transactionStatus is an out parameter: the skeleton passes a fresh holder and then writes
     * transactionStatus.value.value(), so a non-null status must be set. EndTransaction has the
     * same rule.
     */
    public abstract void BeginTransaction(oracle.discoverer.corba.EDCIModelStatusHolder transactionStatus) throws oracle.discoverer.corba.DCCORBAException;
    
    public abstract void EndTransaction(oracle.discoverer.corba.EDCIModelStatusHolder transactionStatus) throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * The version is sent with write_string; no other operation here returns a string.
     */
    public abstract java.lang.String GetIDLVersion() throws oracle.discoverer.corba.DCCORBAException;
    
    /**
     * Declares no user exception, so its dispatch case has no catch and sends no reply data.
     */
    public abstract void Destroy();
    
    /**
     * Unmarshals the arguments of the given method, invokes it and marshals the result.
     * Returns true if a user exception was written to the output.
     */
    public static boolean _execute( oracle.discoverer.corba.DCICORBAInterface _obj,
            int _method_id,
            InputStream _input,
            OutputStream _output )
    {
        // Method _method_id
        switch (_method_id) {
            // Method 0
            case 0:
                // Results are written only after the operation returns, so a DCCORBAException
                // thrown by the operation is caught before any result is marshalled.
                try {
                    DCICriterion[] _arg0;
                    // Criteria are the only in argument; the out table's holder starts with a null
                    // value for GetData to fill.
                    _arg0 = DCICriteriaHelper.read( _input );
                    DCITableHolder _arg1 = new DCITableHolder();
                    EDCIModelStatus _ret;

                    // The reply is the status as a long, for example 2 for kDCIModelChanged,
                    // followed by the table. The long matches what EDCIModelStatusHelper.write
                    // would produce.
                    _ret = _obj.GetData( _arg0, _arg1 );

                    // GetData result
                    _output.write_long( _ret.value() );
                    // GetData data
                    DCITableHelper.write( _output, _arg1.value );


                    return false;
                } catch( DCCORBAException _except ) {
                    // Only DCCORBAException is caught; other exceptions propagate out of _execute.
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 1
            case 1:
                try {
                    DCIRow[] _arg0;
                    // SetData takes a row table and has no out argument, so only the status is
                    // returned.
                    _arg0 = DCITableHelper.read( _input );
                    EDCIModelStatus _ret;

                    _ret = _obj.SetData( _arg0 );

                    // SetData result
                    _output.write_long( _ret.value() );

                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 2
            case 2:
                try {
                    DCIRow[] _arg0;
                    // Rows are read and the reply table is written with DCITableHelper in both
                    // directions.
                    _arg0 = DCITableHelper.read( _input );
                    DCITableHolder _arg1 = new DCITableHolder();
                    EDCIModelStatus _ret;

                    _ret = _obj.SendReceiveData( _arg0, _arg1 );

                    // SendReceiveData result
                    _output.write_long( _ret.value() );
                    // SendReceiveData data
                    DCITableHelper.write( _output, _arg1.value );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 3
            case 3:
                try {
                    DCICriterion[] _arg0;
                    // Same layout as GetData, but the out value is marshalled by
                    // DCIBinaryDataHelper.
                    _arg0 = DCICriteriaHelper.read( _input );
                    DCIBinaryDataHolder _arg1 = new DCIBinaryDataHolder();
                    EDCIModelStatus _ret;

                    _ret = _obj.GetBinaryData( _arg0, _arg1 );

                    // GetBinaryData result
                    _output.write_long( _ret.value() );
                    // GetBinaryData data
                    DCIBinaryDataHelper.write( _output, _arg1.value );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 4
            case 4:
                try {
                    DCIBinaryData _arg0;
                    // SetBinaryData's single in argument is binary data, and the reply is the
                    // status alone.
                    _arg0 = DCIBinaryDataHelper.read( _input );
                    EDCIModelStatus _ret;

                    _ret = _obj.SetBinaryData( _arg0 );

                    // SetBinaryData result
                    _output.write_long( _ret.value() );

                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 5
            case 5:
                try {
                    // No input is read; the reply is only the status the servant leaves in the
                    // holder, written as its long code.
                    EDCIModelStatusHolder _arg0 = new EDCIModelStatusHolder();

                    _obj.BeginTransaction( _arg0 );

                    // BeginTransaction transactionStatus
                    _output.write_long( _arg0.value.value() );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 6
            case 6:
                try {
                    // Mirrors BeginTransaction, returning its status through the holder.
                    EDCIModelStatusHolder _arg0 = new EDCIModelStatusHolder();

                    _obj.EndTransaction( _arg0 );

                    // EndTransaction transactionStatus
                    _output.write_long( _arg0.value.value() );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 7
            case 7:
                try {
                    java.lang.String _ret;

                    _ret = _obj.GetIDLVersion(  );

                    // GetIDLVersion result
                    _output.write_string( _ret );


                    return false;
                } catch( DCCORBAException _except ) {
                    DCCORBAExceptionHelper.write( _output, _except );
                    return true;
                }
                // no break

            // Method 8
            case 8:
                _obj.Destroy(  );

                // Method ids outside 0..8 leave the switch and reach the MARSHAL throw below.
                return false;
        }

        // no such method
        throw new MARSHAL();
    }

    /**
     * Accepts only interface id 0. It passes this servant from _this() and the method_id unchanged
     * to the static _execute, so the ids in _methods must equal that method's case labels.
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
        // Returns the static __ids array itself, not a copy.
        return __ids;
    }

    /**
     * Returns method strings of the methods implemented by this servant
     */
    public MethodPointer[] _methods()
    {
        // Builds a new array per call. Each entry pairs an operation name with interface 0 and its
        // case label; for example, EndTransaction is 6.
        return new MethodPointer[] {
            new MethodPointer( "GetData", 0, 0 ),
            new MethodPointer( "SetData", 0, 1 ),
            new MethodPointer( "SendReceiveData", 0, 2 ),
            new MethodPointer( "GetBinaryData", 0, 3 ),
            new MethodPointer( "SetBinaryData", 0, 4 ),
            new MethodPointer( "BeginTransaction", 0, 5 ),
            new MethodPointer( "EndTransaction", 0, 6 ),
            new MethodPointer( "GetIDLVersion", 0, 7 ),
            new MethodPointer( "Destroy", 0, 8 )

        };
    }

    /**
     * Returns this servant as a DCICORBAInterface.
     */
    public oracle.discoverer.corba.DCICORBAInterface _this()
    {
        return this;
    }

    private static String[] __ids = {
        "IDL:DCICORBAInterface:1.0"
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
            return "Unbound instance of " + "oracle.discoverer.corba.DCICORBAInterface";
        }
    }
}
