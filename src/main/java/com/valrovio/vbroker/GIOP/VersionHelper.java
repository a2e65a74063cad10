/*
 * Marshals Version as a struct of two octets, major then minor, and builds the matching struct
 * TypeCode; insert puts a Version into an Any through both.
 */
package com.valrovio.vbroker.GIOP;

public abstract class VersionHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static Version 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        Version value = new Version();
        // read and write must keep this order, major before minor, and it must match the member
        // order that type() declares.
        value.major = istr.read_octet();
        value.minor = istr.read_octet();
        return value;
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, Version value)
    {
        out.write_octet(value.major);
        out.write_octet(value.minor);
    }

    public static void 
    insert(org.omg.CORBA.Any a, Version value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        // The Any reads back the bytes just written, typed by type(), which sets both its value
        // and its TypeCode.
        a.read_value(out.create_input_stream(), type());
    }

    public static org.omg.CORBA.TypeCode 
    type()
    {
        // Built on the first call and cached; each member is an octet, and the null is its IDL
        // type definition, which is not given.
        if (_type == null) {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
            _members[0] = new org.omg.CORBA.StructMember(
                "major",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
                null);
            _members[1] = new org.omg.CORBA.StructMember(
                "minor",
                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
                null);
            _type = _orb().create_struct_tc(id(), "Version", _members);
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/Version:1.0";
    }

}
