/*
 * Marshals LocateReplyHeader as an unsigned long id followed by its status sent as a long. read
 * and write define the wire order, and insert and extract convert through an Any checked against
 * type(). type() lazily builds a two-member struct TypeCode, reusing LocateStatusTypeHelper's
 * TypeCode for the status, and caches it.
 */
package com.valrovio.vbroker.GIOP;

public abstract class LocateReplyHeaderHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static LocateReplyHeader 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        LocateReplyHeader value = new LocateReplyHeader();
        value.request_id = istr.read_ulong();
        // from_int throws BAD_PARAM for any status outside 0 to 2, so a bad value on the stream
        // fails the whole read.
        value.locate_status = com.valrovio.vbroker.GIOP.LocateStatusType.from_int(istr.read_long());
        return value;
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, LocateReplyHeader value)
    {
        out.write_ulong(value.request_id);
        // A null locate_status throws NullPointerException here, after the id has already been
        // written.
        out.write_long(value.locate_status.value());
    }

    public static void 
    insert(org.omg.CORBA.Any a, LocateReplyHeader value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        a.read_value(out.create_input_stream(), type());
    }

    public static LocateReplyHeader 
    extract(org.omg.CORBA.Any a)
    {
        // The type check comes first, so a mismatched Any raises BAD_TYPECODE instead of being
        // misread as this struct.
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
            _members[1] = new org.omg.CORBA.StructMember(
                "locate_status",
                com.valrovio.vbroker.GIOP.LocateStatusTypeHelper.type(),
                null);
            _type = _orb().create_struct_tc(id(), "LocateReplyHeader", _members);
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/LocateReplyHeader:1.0";
    }

}
