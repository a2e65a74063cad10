/*
 * Marshals a String array as a sequence of wide strings: a long count, then each element through
 * write_wstring, read back with read_wstring in the same order. type() names that sequence
 * DCIStringSequence through an alias TypeCode. insert and extract carry the array inside an Any.
 */
package oracle.discoverer.corba;

public abstract class DCIStringSequenceHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static String[] extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCIStringSequence:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, String[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static String[] read(org.omg.CORBA.portable.InputStream in) {
        // For example, a count of 2 followed by two wide strings yields a two-element array; a
        // count of 0 yields an empty array.
        int _len0 = in.read_long();
        String[] result = new String[_len0];
        for (int _o1 = 0; _o1 < result.length; ++_o1)
            result[_o1] = in.read_wstring();
        return result;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The element kind is wstring to match the wide-string calls used by read and write.
            org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(
                                0,
                                _orb().get_primitive_tc(
                                        org.omg.CORBA.TCKind.tk_wstring
                                )
                        );
                    _type =
                            _orb().create_alias_tc(
                                    id(),
                                    "DCIStringSequence",
                                    _tmp
                            );
                }
                return _type;
            }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             String[] that) {
        // The count must be written first so that read can size the array; the array must be
        // non-null.
        out.write_long(that.length);
        for (int _i0 = 0; _i0 < that.length; ++_i0)
            out.write_wstring(that[_i0]);
    }
}
