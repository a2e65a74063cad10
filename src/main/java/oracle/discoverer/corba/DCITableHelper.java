/*
 * Marshals a DCIRow array as a table: a long row count, then each row in DCIRowHelper's form.
 * type() gives the sequence an alias TypeCode named DCITable. insert and extract move a table
 * through an Any.
 */
package oracle.discoverer.corba;

public abstract class DCITableHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static DCIRow[] extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCITable:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, DCIRow[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static DCIRow[] read(org.omg.CORBA.portable.InputStream in) {
        // A count of 2 gives two DCIRowHelper.read calls; a negative count makes the allocation
        // throw NegativeArraySizeException.
        int _len0 = in.read_long();
        DCIRow[] result = new DCIRow[_len0];
        for (int _o1 = 0; _o1 < result.length; ++_o1)
            result[_o1] = DCIRowHelper.read(in);
        return result;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Unbounded sequence of DCIRow, since bound 0 means no limit.
            org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(0, DCIRowHelper.type());
                    _type =
                            _orb().create_alias_tc(
                                    id(),
                                    "DCITable",
                                    _tmp
                            );
                }
                return _type;
            }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             DCIRow[] that) {
        // Row count first so read can size its array; the array must be non-null.
        out.write_long(that.length);
        for (int _i0 = 0; _i0 < that.length; ++_i0)
            DCIRowHelper.write(out, that[_i0]);
    }
}
