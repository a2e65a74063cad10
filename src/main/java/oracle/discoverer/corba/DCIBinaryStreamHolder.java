/*
 * Streamable box for a byte[] so it can be passed as an out or inout value; _read, _write and
 * _type all delegate to DCIBinaryStreamHelper.
 */
package oracle.discoverer.corba;

public final class DCIBinaryStreamHolder implements org.omg.CORBA.portable.Streamable {
	public byte[] value;

	public DCIBinaryStreamHolder() {
	}

	public DCIBinaryStreamHolder(byte[] _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (byte[]) oracle.discoverer.corba.DCIBinaryStreamHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCIBinaryStreamHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCIBinaryStreamHelper.write(o, value);
	}
}
