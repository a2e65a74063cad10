/*
 * Server-side skeleton for DCITaskInterface, which carries its own eight task operations plus the
 * ten model operations of DCIModelInterface. The instance _execute splits requests by
 * interface_id. Interface 0 goes to this class's static _execute for the task operations.
 * Interface 1 goes to _DCIModelInterfaceImplBase._execute with this object as the servant, so
 * model calls are unmarshalled exactly as for a plain model interface. Task operations take no
 * arguments and return a DCIStatus list, an EDCIModelStatus as a long, or nothing.
 */
package oracle.discoverer.corba;

public abstract class _DCITaskInterfaceImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCITaskInterface
{
    protected oracle.discoverer.corba.DCITaskInterface _wrapper = null;

    public _DCITaskInterfaceImplBase() {
        super();
    }

    protected _DCITaskInterfaceImplBase(String instId) {
        super(instId);
    }

    public abstract oracle.discoverer.corba.DCIStatus[] DoTask() throws oracle.discoverer.corba.DCCORBAException;

    public abstract void ContinueTask() throws oracle.discoverer.corba.DCCORBAException;

    public abstract void CancelTask() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus UndoSetup() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus RedoSetup() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.DCIStatus[] UndoTask() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.DCIStatus[] RedoTask() throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.DCIStatus[] GetTaskStatus() throws oracle.discoverer.corba.DCCORBAException;

    /**
     * The model operations are redeclared here as abstract. They are dispatched only through
     * interface_id 1, never through this class's static _execute.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus GetData(oracle.discoverer.corba.EDCIConstant rows, oracle.discoverer.corba.DCICriterion[] criteria, oracle.discoverer.corba.DCITableHolder table) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus SetData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCIRow[] rows) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus SendReceiveData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCIRow[] rows, oracle.discoverer.corba.DCITableHolder results) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus GetBinaryData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCICriterion[] params, oracle.discoverer.corba.DCIBinaryDataHolder table_collection) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus SetBinaryData(oracle.discoverer.corba.EDCIConstant msg_type, oracle.discoverer.corba.DCIBinaryData data_to_be_sent) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void BeginTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void EndTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void RollbackTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * As in the model skeleton, Destroy has no exception clause, so its dispatch case has no try
     * block.
     */
    public abstract void Destroy(oracle.discoverer.corba.EDCIConstant model_object_type);

    public abstract String GetModel(oracle.discoverer.corba.EDCIModelUpdateRequest model_object_type) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * Handles opKeys 0 to 7 only. A model opKey such as 9 arriving here throws MARSHAL, because
     * model calls must come with interface_id 1. Returns true only after writing a
     * DCCORBAException.
     */
    public static boolean _execute(oracle.discoverer.corba.DCITaskInterface servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            try {
                // The status arrays from DoTask, UndoTask, RedoTask and GetTaskStatus are all
                // written through DCIStatusListHelper.
                oracle.discoverer.corba.DCIStatus[] _res0 = servant.DoTask();
                oracle.discoverer.corba.DCIStatusListHelper.write(out,_res0);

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
            try {
                // ContinueTask and CancelTask return nothing, so a normal reply carries no body.
                servant.ContinueTask();

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 2:
        {
            try {
                servant.CancelTask();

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
                // UndoSetup and RedoSetup return an EDCIModelStatus, written as its integer value.
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.UndoSetup();
                out.write_long(_res0.value());

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 4:
        {
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.RedoSetup();
                out.write_long(_res0.value());

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 5:
        {
            try {
                oracle.discoverer.corba.DCIStatus[] _res0 = servant.UndoTask();
                oracle.discoverer.corba.DCIStatusListHelper.write(out,_res0);

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 6:
        {
            try {
                oracle.discoverer.corba.DCIStatus[] _res0 = servant.RedoTask();
                oracle.discoverer.corba.DCIStatusListHelper.write(out,_res0);

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 7:
        {
            try {
                oracle.discoverer.corba.DCIStatus[] _res0 = servant.GetTaskStatus();
                oracle.discoverer.corba.DCIStatusListHelper.write(out,_res0);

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

    /**
     * The interface_id picks the dispatcher. MethodPointer("GetModel", 1, 9) goes to case 9 of the
     * model dispatcher, which reads an EDCIModelUpdateRequest and writes a wide string.
     * ("GetTaskStatus", 0, 7) stays in this class. Any other interface_id throws MARSHAL.
     */
    public boolean _execute(org.omg.CORBA.portable.MethodPointer _methodPtr, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(_methodPtr.interface_id)
        {
            case 0:
                return _execute(_this(), _methodPtr.method_id, in, out);

            case 1:
                // Passing _this() compiles because a DCITaskInterface is accepted where a
                // DCIModelInterface is expected, so one servant implements both operation sets.
                return oracle.discoverer.corba._DCIModelInterfaceImplBase._execute(_this(), _methodPtr.method_id, in, out);

        }
        throw new org.omg.CORBA.MARSHAL();
    }

    public String[] _ids()
    {
        return __ids;
    }

    public org.omg.CORBA.portable.MethodPointer[] _methods()
    {
        // Method ids restart at 0 for interface 1, so (0, 0) is DoTask but (1, 0) is GetData. The
        // pair, not the method id alone, identifies an operation, and each half must stay aligned
        // with its switch.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("DoTask", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("ContinueTask", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("CancelTask", 0, 2),
            new org.omg.CORBA.portable.MethodPointer("UndoSetup", 0, 3),
            new org.omg.CORBA.portable.MethodPointer("RedoSetup", 0, 4),
            new org.omg.CORBA.portable.MethodPointer("UndoTask", 0, 5),
            new org.omg.CORBA.portable.MethodPointer("RedoTask", 0, 6),
            new org.omg.CORBA.portable.MethodPointer("GetTaskStatus", 0, 7),
            new org.omg.CORBA.portable.MethodPointer("GetData", 1, 0),
            new org.omg.CORBA.portable.MethodPointer("SetData", 1, 1),
            new org.omg.CORBA.portable.MethodPointer("SendReceiveData", 1, 2),
            new org.omg.CORBA.portable.MethodPointer("GetBinaryData", 1, 3),
            new org.omg.CORBA.portable.MethodPointer("SetBinaryData", 1, 4),
            new org.omg.CORBA.portable.MethodPointer("BeginTransaction", 1, 5),
            new org.omg.CORBA.portable.MethodPointer("EndTransaction", 1, 6),
            new org.omg.CORBA.portable.MethodPointer("RollbackTransaction", 1, 7),
            new org.omg.CORBA.portable.MethodPointer("Destroy", 1, 8),
            new org.omg.CORBA.portable.MethodPointer("GetModel", 1, 9)
        };
    }

    public oracle.discoverer.corba.DCITaskInterface _this()
    {
        return this;
    }

    public String toString()
    {
        // A CORBA SystemException from the Skeleton's toString yields a fixed description instead.
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCITaskInterface";
        }
    }

    /**
     * Two repository IDs: the task interface first, then the model interface it also serves. The
     * second matches the operations listed with interface_id 1.
     */
    private static String[] __ids = {
        "IDL:DCITaskInterface:1.0", "IDL:DCIModelInterface:1.0"
    };
}
