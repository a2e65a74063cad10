/*
 * Wraps a DCIStatus in a mutable Streamable box for out and inout arguments, with every operation
 * delegated to DCIStatusHelper.
 */
package oracle.discoverer.corba;

public final class DCIStatusHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCIStatus value;

    public DCIStatusHolder() {
    }

    public DCIStatusHolder(DCIStatus initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded DCIStatus.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCIStatusHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCIStatusHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DCIStatusHelper.write(out, value);
    }
}
