/*
 * Locates, narrows and marshals references to a DCICallbackListener, the client-side object that
 * receives status, pings and messages. bind resolves the listener by repository id through the
 * ORB, and read takes a reference off a stream. Both hand the reference to narrow without the
 * _is_a check, while the public narrow keeps that check. Any values carry the reference through
 * insert and extract, tagged with an interface type code created once.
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

/** Callbacks from DCIModel to the client
 * 
 */
public abstract class DCICallbackListenerHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static DCICallbackListener bind(ORB orb) {
		return bind(orb, (String) null, (String) null, (BindOptions) null);
	}

	public static DCICallbackListener bind(ORB orb, String host) {
		return bind(orb, host, (String) null, (BindOptions) null);
	}

	public static DCICallbackListener bind(ORB orb, String host, String poa, BindOptions options) {
		// A plain ORB cannot bind by id, so anything other than that subclass is rejected with
		// BAD_PARAM.
		if (!(orb instanceof com.valrovio.vbroker.orb.ORB)) throw new BAD_PARAM();
		com.valrovio.vbroker.orb.ORB ibaorb = (com.valrovio.vbroker.orb.ORB) orb;
		org.omg.CORBA.Object obj = ibaorb.bind(id(), host, poa, options);
		return narrow(obj, true);
	}

	public static DCICallbackListener extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCICallbackListener:1.0";
	}

	public static void insert(Any a, DCICallbackListener that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static DCICallbackListener narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	private static DCICallbackListener narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		// An object that already implements the interface is returned unchanged, and no stub is
		// built.
		if (obj instanceof DCICallbackListener)
			return (DCICallbackListener) obj;
		if (!is_a && !obj._is_a(id()))
			return null;

		// The stub forwards calls through the delegate copied from the original reference, so both
		// refer to the same remote object.
		_st_DCICallbackListener s = new _st_DCICallbackListener();
		s._set_delegate(((ObjectImpl) obj)._get_delegate());
		((ObjectImpl) s._this())._set_delegate(((ObjectImpl) obj)._get_delegate());
		return s._this();
	}

	public static DCICallbackListener read(InputStream istream) {
		return narrow(istream.read_Object(), true);
	}

	public static TypeCode type() {
		if (_type == null) {
			_type = _orb().create_interface_tc(id(), "DCICallbackListener");
		}
		return _type;
	}

	public static void write(OutputStream out, DCICallbackListener obj) {
		out.write_Object(obj);
	}

}
