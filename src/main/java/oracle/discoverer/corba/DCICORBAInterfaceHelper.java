/*
 * Obtains and converts references to the remote DCICORBAInterface object. bind asks the ORB to
 * locate an object by this interface's repository id, optionally on a given host or POA. narrow
 * wraps a generic reference in a _st_DCICORBAInterface stub that shares its delegate. read and
 * write pass references through streams, and insert and extract do the same for Any values,
 * checked against a cached interface type code.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/** Get/set data and model status to the the database
 * 
 */
public abstract class DCICORBAInterfaceHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static DCICORBAInterface bind(ORB orb) {
		return bind(orb, (String) null, (String) null, (BindOptions) null);
	}

	public static DCICORBAInterface bind(ORB orb, String host) {
		return bind(orb, host, (String) null, (BindOptions) null);
	}

	public static DCICORBAInterface bind(ORB orb, String host, String poa, BindOptions options) {
		// Binding needs the specific ORB subclass that offers bind; any other ORB gets BAD_PARAM.
		if (!(orb instanceof com.valrovio.vbroker.orb.ORB)) throw new BAD_PARAM();
		com.valrovio.vbroker.orb.ORB ibaorb = (com.valrovio.vbroker.orb.ORB) orb;
		// The true flag skips the _is_a check, because the object was located by this same id.
		org.omg.CORBA.Object obj = ibaorb.bind(id(), host, poa, options);
		return narrow(obj, true);
	}

	public static DCICORBAInterface extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCICORBAInterface:1.0";
	}

	public static void insert(Any a, DCICORBAInterface that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static DCICORBAInterface narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	private static DCICORBAInterface narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof DCICORBAInterface)
			return (DCICORBAInterface) obj;
		// Only the public narrow performs this check; a reference of another interface then yields
		// null rather than an exception.
		if (!is_a && !obj._is_a(id()))
			return null;

		_st_DCICORBAInterface s = new _st_DCICORBAInterface();
		s._set_delegate(((ObjectImpl) obj)._get_delegate());
		((ObjectImpl) s._this())._set_delegate(((ObjectImpl) obj)._get_delegate());
		return s._this();
	}

	public static DCICORBAInterface read(InputStream istream) {
		return narrow(istream.read_Object(), true);
	}

	public static TypeCode type() {
		if (_type == null) {
			_type = _orb().create_interface_tc(id(), "DCICORBAInterface");
		}
		return _type;
	}

	public static void write(OutputStream out, DCICORBAInterface obj) {
		out.write_Object(obj);
	}

}
