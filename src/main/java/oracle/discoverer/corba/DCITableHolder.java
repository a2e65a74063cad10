/*
 * Wraps a DCIRow array in a mutable Streamable box for out and inout arguments, with all work
 * delegated to DCITableHelper.
 */
package oracle.discoverer.corba;

public final class DCITableHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCIRow[] value;

    public DCITableHolder() {
    }

    public DCITableHolder(DCIRow[] initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded table.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCITableHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCITableHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DCITableHelper.write(out, value);
    }
}
