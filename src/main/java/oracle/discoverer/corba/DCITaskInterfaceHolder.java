/*
 * Wraps a DCITaskInterface reference in a mutable Streamable box for out and inout arguments,
 * delegating reading, writing and the TypeCode to DCITaskInterfaceHelper.
 */
package oracle.discoverer.corba;

public final class DCITaskInterfaceHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCITaskInterface value;

    public DCITaskInterfaceHolder() {
    }

    public DCITaskInterfaceHolder(DCITaskInterface initial) {
        value = initial;
    }

    /**
     * Overwrites value with the reference decoded from the stream.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCITaskInterfaceHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCITaskInterfaceHelper.type();
    }

    public void _write(
            org.omg.CORBA.portable.OutputStream out
            ) {
        DCITaskInterfaceHelper.write(out, value);
    }
}
