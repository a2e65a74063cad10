/*
 * Streamable holder that lets a DCICallbackListener reference be read into or written from value;
 * each operation delegates to DCICallbackListenerHelper, so _read yields a narrowed stub or null.
 */
package oracle.discoverer.corba;

public final class DCICallbackListenerHolder implements org.omg.CORBA.portable.Streamable {
	public DCICallbackListener value;

	public DCICallbackListenerHolder() {
	}

	public DCICallbackListenerHolder(DCICallbackListener _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (DCICallbackListener) oracle.discoverer.corba.DCICallbackListenerHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCICallbackListenerHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCICallbackListenerHelper.write(o, value);
	}
}
