/*
 * Lets a DCIBinaryData travel as an out parameter, as with GetBinaryData's oResultData; _read
 * replaces value with what DCIBinaryDataHelper reads, and _write and _type use the same helper.
 */
package oracle.discoverer.corba;

public final class DCIBinaryDataHolder implements org.omg.CORBA.portable.Streamable {
	public DCIBinaryData value;

	public DCIBinaryDataHolder() {
	}

	public DCIBinaryDataHolder(DCIBinaryData _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (DCIBinaryData) oracle.discoverer.corba.DCIBinaryDataHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCIBinaryDataHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCIBinaryDataHelper.write(o, value);
	}
}
