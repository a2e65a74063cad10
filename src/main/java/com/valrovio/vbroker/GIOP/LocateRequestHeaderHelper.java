/*
 * Marshals LocateRequestHeader as an unsigned long id followed by an octet sequence, using
 * OctetSequenceHelper for the key. read and write fix the field order, and insert and extract pass
 * values through an Any checked against type(). type() lazily builds and caches a struct TypeCode
 * whose second member is an unbounded octet sequence.
 */
package com.valrovio.vbroker.GIOP;

public abstract class LocateRequestHeaderHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static LocateRequestHeader 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        LocateRequestHeader value = new LocateRequestHeader();
        value.request_id = istr.read_ulong();
        // The key's length comes from the stream, since an octet sequence is length-prefixed on
        // the wire.
        value.object_key = org.omg.CORBA.OctetSequenceHelper.read(istr);
        return value;
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, LocateRequestHeader value)
    {
        out.write_ulong(value.request_id);
        org.omg.CORBA.OctetSequenceHelper.write(out, value.object_key);
    }

    public static void 
    insert(org.omg.CORBA.Any a, LocateRequestHeader value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        a.read_value(out.create_input_stream(), type());
    }

    public static LocateRequestHeader 
    extract(org.omg.CORBA.Any a)
    {
        if (!a.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode 
    type()
    {
        if (_type == null) {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
            _members[0] = new org.omg.CORBA.StructMember(
                "request_id",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),
                null);
            // Bound 0 makes the sequence unbounded, matching OctetSequenceHelper's reads and
            // writes of arbitrary length.
            _members[1] = new org.omg.CORBA.StructMember(
                "object_key",
                _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)),
                null);
            _type = _orb().create_struct_tc(id(), "LocateRequestHeader", _members);
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/LocateRequestHeader:1.0";
    }

}
