/*
 * Server-side skeleton for the DCIModelInterface operations. Its static _execute is also the
 * dispatch path that the task interface skeleton reuses for its model operations. Each case reads
 * an EDCIConstant or EDCIModelUpdateRequest, sent as a CORBA long and converted with from_int. It
 * then reads any criteria, rows or binary payload through generated helpers and calls the servant.
 * Finally it writes the EDCIModelStatus as a long, followed by any out holder. A DCCORBAException
 * from the servant replaces the normal reply and makes _execute return true.
 */
package oracle.discoverer.corba;

public abstract class _DCIModelInterfaceImplBase extends com.inprise.vbroker.CORBA.portable.Skeleton implements oracle.discoverer.corba.DCIModelInterface
{
    protected oracle.discoverer.corba.DCIModelInterface _wrapper = null;

    public _DCIModelInterfaceImplBase() {
        super();
    }

    protected _DCIModelInterfaceImplBase(String instId) {
        super(instId);
    }

    /**
     * table is an out parameter. The skeleton writes the returned status before the table, so a
     * client must read them in that order.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus GetData(oracle.discoverer.corba.EDCIConstant rows, oracle.discoverer.corba.DCICriterion[] criteria, oracle.discoverer.corba.DCITableHolder table) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus SetData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCIRow[] rows) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * On the wire SendReceiveData looks like SetData's input followed by GetData's output: a
     * constant and rows in, a status and a table back.
     */
    public abstract oracle.discoverer.corba.EDCIModelStatus SendReceiveData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCIRow[] rows, oracle.discoverer.corba.DCITableHolder results) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus GetBinaryData(oracle.discoverer.corba.EDCIConstant table, oracle.discoverer.corba.DCICriterion[] params, oracle.discoverer.corba.DCIBinaryDataHolder table_collection) throws oracle.discoverer.corba.DCCORBAException;

    public abstract oracle.discoverer.corba.EDCIModelStatus SetBinaryData(oracle.discoverer.corba.EDCIConstant msg_type, oracle.discoverer.corba.DCIBinaryData data_to_be_sent) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * The three transaction operations return their status only through the holder. An
     * implementation must set status.value before returning normally, because _execute calls
     * value() on it without a check.
     */
    public abstract void BeginTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void EndTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    public abstract void RollbackTransaction(oracle.discoverer.corba.EDCIConstant model_object_type, oracle.discoverer.corba.EDCIModelStatusHolder status) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * Destroy declares no exception, so its dispatch case has no try block and writes nothing to
     * the reply.
     */
    public abstract void Destroy(oracle.discoverer.corba.EDCIConstant model_object_type);

    /**
     * The result is marshalled with write_wstring, so the client must read a wide string.
     */
    public abstract String GetModel(oracle.discoverer.corba.EDCIModelUpdateRequest model_object_type) throws oracle.discoverer.corba.DCCORBAException;

    /**
     * Maps opKey 0 to 9 onto the ten operations in the order listed by _methods. Returns true only
     * when a DCCORBAException has been written to out; every normal reply returns false, and an
     * unknown opKey throws MARSHAL. Each servant call is the first statement in its try, so no
     * partial result is written before an exception.
     */
    public static boolean _execute(oracle.discoverer.corba.DCIModelInterface servant, int opKey, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
    {
        switch(opKey)
        {
        case 0:
        {
            // read_long yields the integer code of the constant, and from_int turns it back into
            // the EDCIConstant the servant expects.
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.DCICriterion[] _arg1_0 = oracle.discoverer.corba.DCICriteriaHelper.read(in);
            // The holder is created empty because table is an out parameter; nothing is read from
            // the stream for it.
            oracle.discoverer.corba.DCITableHolder _arg2_0 = new oracle.discoverer.corba.DCITableHolder();
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.GetData(_arg0_0,_arg1_0,_arg2_0);
                out.write_long(_res0.value());
                // The return value is written first and the out parameter second, matching the
                // order in which CORBA replies carry results.
                oracle.discoverer.corba.DCITableHelper.write(out,_arg2_0.value);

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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            // A table travels as an array of DCIRow, so incoming rows are read with the same
            // DCITableHelper that writes result tables.
            oracle.discoverer.corba.DCIRow[] _arg1_0 = oracle.discoverer.corba.DCITableHelper.read(in);
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.SetData(_arg0_0,_arg1_0);
                out.write_long(_res0.value());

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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.DCIRow[] _arg1_0 = oracle.discoverer.corba.DCITableHelper.read(in);
            oracle.discoverer.corba.DCITableHolder _arg2_0 = new oracle.discoverer.corba.DCITableHolder();
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.SendReceiveData(_arg0_0,_arg1_0,_arg2_0);
                out.write_long(_res0.value());
                oracle.discoverer.corba.DCITableHelper.write(out,_arg2_0.value);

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
            // Same wire shape as GetData, except that the out value is a DCIBinaryData marshalled
            // with its own helper.
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.DCICriterion[] _arg1_0 = oracle.discoverer.corba.DCICriteriaHelper.read(in);
            oracle.discoverer.corba.DCIBinaryDataHolder _arg2_0 = new oracle.discoverer.corba.DCIBinaryDataHolder();
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.GetBinaryData(_arg0_0,_arg1_0,_arg2_0);
                out.write_long(_res0.value());
                oracle.discoverer.corba.DCIBinaryDataHelper.write(out,_arg2_0.value);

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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            // The payload is an in parameter here, read from the stream instead of being held for
            // output.
            oracle.discoverer.corba.DCIBinaryData _arg1_0 = oracle.discoverer.corba.DCIBinaryDataHelper.read(in);
            try {
                oracle.discoverer.corba.EDCIModelStatus _res0 = servant.SetBinaryData(_arg0_0,_arg1_0);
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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.EDCIModelStatusHolder _arg1_0 = new oracle.discoverer.corba.EDCIModelStatusHolder();
            try {
                servant.BeginTransaction(_arg0_0,_arg1_0);
                // Only the status enum's integer value is sent; the holder object itself is not
                // marshalled.
                out.write_long(_arg1_0.value.value());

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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.EDCIModelStatusHolder _arg1_0 = new oracle.discoverer.corba.EDCIModelStatusHolder();
            try {
                servant.EndTransaction(_arg0_0,_arg1_0);
                out.write_long(_arg1_0.value.value());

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
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            oracle.discoverer.corba.EDCIModelStatusHolder _arg1_0 = new oracle.discoverer.corba.EDCIModelStatusHolder();
            try {
                servant.RollbackTransaction(_arg0_0,_arg1_0);
                out.write_long(_arg1_0.value.value());

            }
            catch(oracle.discoverer.corba.DCCORBAException ex)
            {
                oracle.discoverer.corba.DCCORBAExceptionHelper.write(out,ex);

                return true;
            }
            return false;
        }

        case 8:
        {
            // No try here: Destroy declares no exception, so any runtime failure inside it
            // propagates out of _execute rather than being marshalled as DCCORBAException.
            oracle.discoverer.corba.EDCIConstant _arg0_0 = oracle.discoverer.corba.EDCIConstant.from_int(in.read_long());
            servant.Destroy(_arg0_0);
            return false;
        }

        case 9:
        {
            // This request kind uses its own enum type, EDCIModelUpdateRequest, decoded from a
            // long like the other constants.
            oracle.discoverer.corba.EDCIModelUpdateRequest _arg0_0 = oracle.discoverer.corba.EDCIModelUpdateRequest.from_int(in.read_long());
            try {
                String _res0 = servant.GetModel(_arg0_0);
                out.write_wstring(_res0);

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
     * Only interface_id 0 is dispatched, and method_id becomes the opKey. For example,
     * MethodPointer("SendReceiveData", 0, 2) reaches case 2.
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
        // In each entry, the second number is the interface id and the third is the case in the
        // static _execute. The two must be kept aligned when operations are added or reordered.
        return new org.omg.CORBA.portable.MethodPointer[]
        {
            new org.omg.CORBA.portable.MethodPointer("GetData", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("SetData", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("SendReceiveData", 0, 2),
            new org.omg.CORBA.portable.MethodPointer("GetBinaryData", 0, 3),
            new org.omg.CORBA.portable.MethodPointer("SetBinaryData", 0, 4),
            new org.omg.CORBA.portable.MethodPointer("BeginTransaction", 0, 5),
            new org.omg.CORBA.portable.MethodPointer("EndTransaction", 0, 6),
            new org.omg.CORBA.portable.MethodPointer("RollbackTransaction", 0, 7),
            new org.omg.CORBA.portable.MethodPointer("Destroy", 0, 8),
            new org.omg.CORBA.portable.MethodPointer("GetModel", 0, 9)
        };
    }

    public oracle.discoverer.corba.DCIModelInterface _this()
    {
        return this;
    }

    public String toString()
    {
        // A CORBA SystemException from the Skeleton's toString is caught and a fixed description
        // returned instead.
        try
        {
            return super.toString();
        }
        catch(org.omg.CORBA.SystemException sysEx)
        {
            return "Unbound instance of oracle.discoverer.corba.DCIModelInterface";
        }
    }

    /**
     * The single repository ID returned by _ids; it is returned as the shared static array itself,
     * so callers must not modify it.
     */
    private static String[] __ids = {
        "IDL:DCIModelInterface:1.0"
    };
}
