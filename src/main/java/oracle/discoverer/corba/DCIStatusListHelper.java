/*
 * Marshals a DCIStatus array as an unbounded sequence: a long count, then each element in
 * DCIStatusHelper's form. type() wraps that sequence in an alias TypeCode named DCIStatusList.
 * insert and extract carry the array inside an Any.
 */
package oracle.discoverer.corba;

public abstract class DCIStatusListHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static DCIStatus[] extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCIStatusList:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, DCIStatus[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static DCIStatus[] read(org.omg.CORBA.portable.InputStream in) {
        // A count of 3 gives a three-element array filled by three DCIStatusHelper.read calls; a
        // negative count makes the array allocation throw NegativeArraySizeException.
        int _len0 = in.read_long();
        DCIStatus[] result = new DCIStatus[_len0];
        for (int _o1 = 0; _o1 < result.length; ++_o1)
            result[_o1] = DCIStatusHelper.read(in);
        return result;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Unbounded sequence of the DCIStatus struct type.
            org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(0, DCIStatusHelper.type());
                    _type =
                            _orb().create_alias_tc(
                                    id(),
                                    "DCIStatusList",
                                    _tmp
                            );
                }
                return _type;
            }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             DCIStatus[] that) {
        // The count goes first so that read can size its array; the array must be non-null.
        out.write_long(that.length);
        for (int _i0 = 0; _i0 < that.length; ++_i0)
            DCIStatusHelper.write(out, that[_i0]);
    }
}
