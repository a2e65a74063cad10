/*
 * Marshals CipherSuiteInfo to and from CORBA streams and Any values. write and read handle the
 * wire form, which is SuiteID as a 32-bit long followed by Name as a string. insert and extract
 * build on them, with type() supplying the struct TypeCode that ties the Any to this layout.
 */
package com.valrovio.vbroker.ssl;

public abstract class CipherSuiteInfoHelper
{
    private static org.omg.CORBA.TypeCode _type;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static CipherSuiteInfo read(org.omg.CORBA.portable.InputStream istream)
    {
        CipherSuiteInfo value = new CipherSuiteInfo();
        value.SuiteID = istream.read_long();
        value.Name = istream.read_string();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, CipherSuiteInfo value)
    {
        ostream.write_long(value.SuiteID);
        ostream.write_string(value.Name);
    }

    public static void insert(org.omg.CORBA.Any any, CipherSuiteInfo value)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, value);
        // Copies the written bytes back into the Any together with the struct TypeCode, so the Any
        // both holds the data and reports its type.
        any.read_value(out.create_input_stream(), type());
    }

    public static CipherSuiteInfo extract(org.omg.CORBA.Any any)
    {
        // Refuses an Any with any other TypeCode, so data of another type is never read as SuiteID
        // and Name.
        if(!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        // Built on the first call and kept in the static field; the member order here must match
        // the order that read and write use.
        if(_type == null)
        {
            org.omg.CORBA.StructMember fields[] = new org.omg.CORBA.StructMember[2];
            fields[0] = new org.omg.CORBA.StructMember("SuiteID", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
            fields[1] = new org.omg.CORBA.StructMember("Name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
            _type = _orb().create_struct_tc(id(), "CipherSuiteInfo", fields);
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/ssl/CipherSuiteInfo:1.0";
    }
}
