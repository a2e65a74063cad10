/*
 * Marshals LocateStatusType values as CORBA longs and builds their enum TypeCode, which insert
 * uses to put a value into an Any.
 */
package com.valrovio.vbroker.GIOP;

public abstract class LocateStatusTypeHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB 
    _orb()
    {
        // The no-argument ORB.init gives the singleton ORB, which is enough for building TypeCodes
        // and Anys.
        return org.omg.CORBA.ORB.init();
    }

    public static LocateStatusType 
    read(org.omg.CORBA.portable.InputStream istr)
    {
        return LocateStatusType.from_int(istr.read_long());
    }

    public static void 
    write(org.omg.CORBA.portable.OutputStream out, LocateStatusType value)
    {
        out.write_long(value.value());
    }

    public static void 
    insert(org.omg.CORBA.Any a, LocateStatusType value)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, value);
        // Writes the value into the Any's own stream, then has the Any read it back typed by
        // type(), which sets both its value and its TypeCode.
        a.read_value(out.create_input_stream(), type());
    }

    public static org.omg.CORBA.TypeCode 
    type()
    {
        if (_type == null) {
            // Built on the first call and cached; the order of the names fixes the ordinals on the
            // wire, UNKNOWN_OBJECT 0 through OBJECT_FORWARD 2.
            _type = _orb().create_enum_tc(id(), "LocateStatusType",
                new String[] { "UNKNOWN_OBJECT", "OBJECT_HERE", "OBJECT_FORWARD" });
        }
        return _type;
    }

    public static String
    id()
    {
        return "IDL:valrovio.com/GIOP/LocateStatusType:1.0";
    }

}
