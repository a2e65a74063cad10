/*
 * Marshals a byte array as a CORBA octet sequence: a long length, then the bytes in one block.
 * type() names it as an alias of an unbounded octet sequence, built once and cached.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class DCIBinaryStreamHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static byte[] extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCIBinaryStream:1.0";
	}

	public static void insert(Any a, byte[] that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static byte[] read(InputStream istream) {
		byte[] value = null;
		int _len0 = istream.read_long();
		// The array is sized from the length prefix before the bulk read fills it, so the prefix
		// must match the number of bytes that follow.
		value = new byte[_len0];
		istream.read_octet_array(value, 0, _len0);
		return value;
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _disc_value;
			_disc_value = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet));
			_type = _orb().create_alias_tc(id(), "DCIBinaryStream", _disc_value);
		}
		return _type;
	}

	public static void write(OutputStream _out, byte[] _s) {
		// A null array throws NullPointerException here; an empty one writes just a zero length.
		int _len0 = _s.length;
		_out.write_long(_len0);
		_out.write_octet_array(_s, 0, _len0);
	}

}
