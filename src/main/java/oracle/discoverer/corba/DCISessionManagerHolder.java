/*
 * Wraps a DCISessionManager reference in a mutable Streamable box for out and inout arguments.
 * Reading, writing and the TypeCode are all delegated to DCISessionManagerHelper.
 */
package oracle.discoverer.corba;

public final class DCISessionManagerHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCISessionManager value;

    public DCISessionManagerHolder() {
    }

    public DCISessionManagerHolder(DCISessionManager initial) {
        value = initial;
    }

    /**
     * Overwrites value with the reference decoded from the stream.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCISessionManagerHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCISessionManagerHelper.type();
    }

    public void _write(
            org.omg.CORBA.portable.OutputStream out
            ) {
        DCISessionManagerHelper.write(out, value);
    }
}
