/*
 * Holds a DCCORBAException for use as a CORBA out or inout slot; _read replaces value with a
 * freshly read instance, and reading, writing and the type code all go through
 * DCCORBAExceptionHelper.
 */
package oracle.discoverer.corba;

public final class DCCORBAExceptionHolder implements org.omg.CORBA.portable.Streamable {
	public DCCORBAException value;

	public DCCORBAExceptionHolder() {
	}

	public DCCORBAExceptionHolder(DCCORBAException _t) {
		value = _t;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = (DCCORBAException) oracle.discoverer.corba.DCCORBAExceptionHelper.read(i);
	}

	public org.omg.CORBA.TypeCode _type() {
		return oracle.discoverer.corba.DCCORBAExceptionHelper.type();
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		oracle.discoverer.corba.DCCORBAExceptionHelper.write(o, value);
	}
}
