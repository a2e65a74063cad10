/*
 * Provides the CORBA plumbing for the DCICollector logging object: finding it with bind,
 * converting references with narrow, and passing them through streams and Any values. The bind
 * overloads fill an unspecified host, POA and options with null and end in the four-argument form.
 * A located or unmarshalled reference goes to narrow with its _is_a check turned off, while
 * callers of the public narrow get the check.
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

/** DCIModel logging
 */
public abstract class DCICollectorHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static DCICollector bind(ORB orb) {
		return bind(orb, (String) null, (String) null, (BindOptions) null);
	}

	public static DCICollector bind(ORB orb, String host) {
		return bind(orb, host, (String) null, (BindOptions) null);
	}

	public static DCICollector bind(ORB orb, String host, String poa, BindOptions options) {
		if (!(orb instanceof com.valrovio.vbroker.orb.ORB)) throw new BAD_PARAM();
		com.valrovio.vbroker.orb.ORB ibaorb = (com.valrovio.vbroker.orb.ORB) orb;
		org.omg.CORBA.Object obj = ibaorb.bind(id(), host, poa, options);
		// With the check off, narrow returns null only when bind returns no object.
		return narrow(obj, true);
	}

	public static DCICollector extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCICollector:1.0";
	}

	public static void insert(Any a, DCICollector that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static DCICollector narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	private static DCICollector narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof DCICollector)
			return (DCICollector) obj;
		if (!is_a && !obj._is_a(id()))
			return null;

		// A fresh stub is created for each foreign reference and given that reference's delegate,
		// so calls on it reach the same object.
		_st_DCICollector s = new _st_DCICollector();
		s._set_delegate(((ObjectImpl) obj)._get_delegate());
		((ObjectImpl) s._this())._set_delegate(((ObjectImpl) obj)._get_delegate());
		return s._this();
	}

	public static DCICollector read(InputStream istream) {
		return narrow(istream.read_Object(), true);
	}

	public static TypeCode type() {
		// The interface type code is created on first use and reused afterward.
		if (_type == null) {
			_type = _orb().create_interface_tc(id(), "DCICollector");
		}
		return _type;
	}

	public static void write(OutputStream out, DCICollector obj) {
		out.write_Object(obj);
	}

}
