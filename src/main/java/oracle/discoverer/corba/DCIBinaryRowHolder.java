/*
 * Streamable wrapper around a byte[][] row; _read replaces value with a row read by
 * DCIBinaryRowHelper, and _write and _type use the same helper.
 */
package oracle.discoverer.corba;

public final class DCIBinaryRowHolder implements org.omg.CORBA.portable.Streamable {
	public byte[][] value;

	public DCIBinaryRowHolder() {
	}

	public DCIBinaryRowHolder(byte[][] _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (byte[][]) oracle.discoverer.corba.DCIBinaryRowHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCIBinaryRowHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCIBinaryRowHelper.write(o, value);
	}
}
