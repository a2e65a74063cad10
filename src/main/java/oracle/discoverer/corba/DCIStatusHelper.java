/*
 * Marshals DCIStatus as a struct of two enum values followed by a DCIRow table. write sends each
 * enum as its int value and the rows through DCITableHelper, read consumes them in the same order,
 * and type() builds the matching struct TypeCode once. insert and extract route a DCIStatus
 * through an Any after checking the TypeCode.
 */
package oracle.discoverer.corba;

public abstract class DCIStatusHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static DCIStatus extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCIStatus:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, DCIStatus that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static DCIStatus read(org.omg.CORBA.portable.InputStream in) {
        DCIStatus result = new DCIStatus();
        // Enums travel as longs; from_int maps each one back to its constant.
        result.mTaskStatus = EDCIConstant.from_int(in.read_long());
        result.mMessageId = EDCIConstant.from_int(in.read_long());
        // The table arrives as a length-prefixed sequence of rows.
        result.mMessageInfo = DCITableHelper.read(in);
        return result;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Member order must match the field order used by read and write.
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
            _members[0] =
                    new org.omg.CORBA.StructMember(
                            "mTaskStatus",
                            EDCIConstantHelper.type(),
                            null
                    );
            _members[1] =
                    new org.omg.CORBA.StructMember(
                            "mMessageId",
                            EDCIConstantHelper.type(),
                            null
                    );
            _members[2] =
                    new org.omg.CORBA.StructMember(
                            "mMessageInfo",
                            _orb().create_sequence_tc(0, DCIRowHelper.type()),
                            null
                    );
            _type = _orb().create_struct_tc(id(), "DCIStatus", _members);
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             DCIStatus that) {
        // All three fields must be non-null, because each one is dereferenced here.
        out.write_long(that.mTaskStatus.value());
        out.write_long(that.mMessageId.value());
        DCITableHelper.write(out, that.mMessageInfo);
    }
}
