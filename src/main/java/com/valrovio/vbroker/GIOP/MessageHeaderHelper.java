/*
 * Marshals MessageHeader in a fixed order: four chars of magic, the version through VersionHelper,
 * flags and message type as octets, then the size as an unsigned long. read and write must keep
 * that order, and it must match the member order of the struct TypeCode that type() builds once
 * and caches. insert and extract move values through an Any typed with that TypeCode.
 */
package com.valrovio.vbroker.GIOP;

public abstract class MessageHeaderHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static MessageHeader 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        MessageHeader value = new MessageHeader();
        {
            // Always reads exactly four chars, matching the fixed array length declared in type().
            value.magic = new char[4];
            for (int i = 0; i < 4; ++i) {
                value.magic[i] = istr.read_char();
            }
        }
        value.GIOP_version = com.valrovio.vbroker.GIOP.VersionHelper.read(istr);
        value.flags = istr.read_octet();
        value.message_type = istr.read_octet();
        // Stored as a signed int, so sizes of 2^31 and above read back negative.
        value.message_size = istr.read_ulong();
        return value;
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, MessageHeader value)
    {
        {
            // The length is checked before anything is written, so a wrong-sized magic leaves the
            // stream untouched; a null magic throws NullPointerException here instead.
            if (value.magic.length != 4) {
                throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            }
            for (int i = 0; i < value.magic.length; ++i) {
                out.write_char(value.magic[i]);
            }
        }
        com.valrovio.vbroker.GIOP.VersionHelper.write(out, value.GIOP_version);
        out.write_octet(value.flags);
        out.write_octet(value.message_type);
        out.write_ulong(value.message_size);
    }

    public static void 
    insert(org.omg.CORBA.Any a, MessageHeader value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        a.read_value(out.create_input_stream(), type());
    }

    public static MessageHeader 
    extract(org.omg.CORBA.Any a)
    {
        if (!a.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode 
    type()
    {
        if (_type == null) {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[5];
            // A fixed-length array TypeCode of 4 chars, unlike a sequence, carries no length
            // prefix on the wire.
            _members[0] = new org.omg.CORBA.StructMember(
                "magic",
                _orb().create_array_tc(4, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_char)),
                null);
            _members[1] = new org.omg.CORBA.StructMember(
                "GIOP_version",
                com.valrovio.vbroker.GIOP.VersionHelper.type(),
                null);
            _members[2] = new org.omg.CORBA.StructMember(
                "flags",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
                null);
            _members[3] = new org.omg.CORBA.StructMember(
                "message_type",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
                null);
            _members[4] = new org.omg.CORBA.StructMember(
                "message_size",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong),
                null);
            _type = _orb().create_struct_tc(id(), "MessageHeader", _members);
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/MessageHeader:1.0";
    }

}
