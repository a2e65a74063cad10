/*
 * Marshals ComponentBody to and from CORBA streams and Any values, writing target_supports,
 * target_requires and port as three unsigned shorts in that order. insert and extract wrap the
 * stream methods in an Any, and type() supplies the matching struct TypeCode, built once and then
 * cached.
 */
package com.valrovio.vbroker.ssl;

public abstract class ComponentBodyHelper
{
    private static org.omg.CORBA.TypeCode _type;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static ComponentBody read(org.omg.CORBA.portable.InputStream istream)
    {
        ComponentBody value = new ComponentBody();
        // read_ushort returns a Java short, so wire values above 32767 come out negative. For
        // example, port 40000 is read as -25536, and write sends the same bits back, which arrive
        // as 40000.
        value.target_supports = istream.read_ushort();
        value.target_requires = istream.read_ushort();
        value.port = istream.read_ushort();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, ComponentBody value)
    {
        ostream.write_ushort(value.target_supports);
        ostream.write_ushort(value.target_requires);
        ostream.write_ushort(value.port);
    }

    public static void insert(org.omg.CORBA.Any any, ComponentBody value)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static ComponentBody extract(org.omg.CORBA.Any any)
    {
        // A type mismatch raises BAD_TYPECODE instead of reading three unrelated shorts.
        if(!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
        {
            // The three members must stay in the same order as in read and write, because the
            // Any's contents are decoded by this TypeCode.
            org.omg.CORBA.StructMember fields[] = new org.omg.CORBA.StructMember[3];
            fields[0] = new org.omg.CORBA.StructMember("target_supports", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort), null);
            fields[1] = new org.omg.CORBA.StructMember("target_requires", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort), null);
            fields[2] = new org.omg.CORBA.StructMember("port", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort), null);
            _type = _orb().create_struct_tc(id(), "ComponentBody", fields);
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/ssl/ComponentBody:1.0";
    }
}
