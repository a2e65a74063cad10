/*
 * Wraps a DCIStatus array in a mutable Streamable box for out and inout arguments, delegating each
 * operation to DCIStatusListHelper.
 */
package oracle.discoverer.corba;

public final class DCIStatusListHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCIStatus[] value;

    public DCIStatusListHolder() {
    }

    public DCIStatusListHolder(DCIStatus[] initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded array.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCIStatusListHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCIStatusListHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DCIStatusListHelper.write(out, value);
    }
}
