/*
 * Wraps a DCIRowValues in a mutable Streamable box so it can serve as an out or inout argument.
 * _read, _write and _type all delegate to DCIRowValuesHelper.
 */
package oracle.discoverer.corba;

public final class DCIRowValuesHolder
        implements org.omg.CORBA.portable.Streamable {
    public DCIRowValues value;

    public DCIRowValuesHolder() {
    }

    public DCIRowValuesHolder(DCIRowValues initial) {
        value = initial;
    }

    /**
     * Replaces value with a freshly decoded instance rather than filling in the existing one.
     */
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = DCIRowValuesHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return DCIRowValuesHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DCIRowValuesHelper.write(out, value);
    }
}
