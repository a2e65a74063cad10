/*
 * Marshals SetProtocolVersion as a CORBA enum: write and read carry its integer code as an IDL
 * long, insert and extract move it into and out of an Any, and type builds the enum TypeCode with
 * the repository id from id.
 */
package com.valrovio.vbroker.ssl;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class SetProtocolVersionHelper {

    private static org.omg.CORBA.TypeCode _type;

    private static ORB
    _orb()
    {
        return ORB.init();
    }

    public static SetProtocolVersion
    read (InputStream in) {
        return SetProtocolVersion.from_int(in.read_long());
    }

    public static void write(OutputStream out, SetProtocolVersion value) {
        out.write_long(value.value());
    }

    public static void insert(Any a, SetProtocolVersion that) {
        OutputStream out = a.create_output_stream();
        write(out,that);
        a.read_value(out.create_input_stream(), type());
    }

    public static SetProtocolVersion extract(Any a) {
        // Only an Any whose TypeCode equals this enum's is accepted; any other raises BAD_TYPECODE
        // before reading.
        if (!a.type().equal(type()))
            throw new BAD_TYPECODE();
        return read(a.create_input_stream());
    }


    public static org.omg.CORBA.TypeCode type() {
        // Built on the first call and reused afterwards; member names are listed in code order
        // because the enum TypeCode pairs each name with its position 0 to 3.
        if (_type == null)
            _type= _orb().create_enum_tc(id(),"SetProtocolVersion",
                new String[]{
                    "Version_Undetermined","Version_30_With_20_Hello","Version_20","Version_30"
                });
        return _type;
    }

    public static String id() { return "IDL:valrovio.com/ssl/SetProtocolVersion:1.0"; }
}
