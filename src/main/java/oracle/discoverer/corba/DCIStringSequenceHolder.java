/*
 * Wraps a String array in a mutable Streamable box for out and inout arguments, delegating each
 * operation to DCIStringSequenceHelper.
 */
package oracle.discoverer.corba;

public final class DCIStringSequenceHolder
        implements org.omg.CORBA.portable.Streamable {
    public String[] value;

    public DCIStringSequenceHolder() {
    }

    public DCIStringSequenceHolder(String[] initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded array.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCIStringSequenceHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCIStringSequenceHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DCIStringSequenceHelper.write(out, value);
    }
}
