/*
 * Holds a DCICORBAInterface reference for out or inout use; _read narrows the reference read from
 * the stream through DCICORBAInterfaceHelper, which also supplies _write and the type code.
 */
package oracle.discoverer.corba;

public final class DCICORBAInterfaceHolder implements org.omg.CORBA.portable.Streamable {
	public DCICORBAInterface value;

	public DCICORBAInterfaceHolder() {
	}

	public DCICORBAInterfaceHolder(DCICORBAInterface _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (DCICORBAInterface) oracle.discoverer.corba.DCICORBAInterfaceHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCICORBAInterfaceHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCICORBAInterfaceHelper.write(o, value);
	}
}
