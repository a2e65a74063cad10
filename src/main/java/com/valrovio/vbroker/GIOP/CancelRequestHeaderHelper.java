/*
 * Marshals CancelRequestHeader as a struct of one unsigned long. read and write move the field
 * through CDR streams, and insert and extract wrap those streams around an Any. type() builds the
 * matching TypeCode on first use and caches it in a static field. insert and extract both depend
 * on type(), so the field order in read, write and the TypeCode must agree.
 */
package com.valrovio.vbroker.GIOP;

public abstract class CancelRequestHeaderHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static CancelRequestHeader 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        CancelRequestHeader value = new CancelRequestHeader();
        // read_ulong returns a Java int, so ids of 2^31 and above come back negative.
        value.request_id = istr.read_ulong();
        return value;
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, CancelRequestHeader value)
    {
        out.write_ulong(value.request_id);
    }

    public static void 
    insert(org.omg.CORBA.Any a, CancelRequestHeader value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        // The Any is filled by re-reading the just-written bytes under this struct's TypeCode.
        a.read_value(out.create_input_stream(), type());
    }

    public static CancelRequestHeader 
    extract(org.omg.CORBA.Any a)
    {
        // An Any whose TypeCode differs from this struct's is rejected with BAD_TYPECODE before
        // any bytes are read.
        if (!a.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode 
    type()
    {
        if (_type == null) {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
            _members[0] = new org.omg.CORBA.StructMember(
                "request_id",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),
                null);
            _type = _orb().create_struct_tc(id(), "CancelRequestHeader", _members);
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/CancelRequestHeader:1.0";
    }

}
