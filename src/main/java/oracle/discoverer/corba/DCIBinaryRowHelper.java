/*
 * Marshals a row of binary values, a byte[][], as an entry count followed by each entry in
 * DCIBinaryStreamHelper's length-prefixed form; type() describes it as an alias for an unbounded
 * sequence of octet sequences.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** A row of binary data in a table
 * 
 */
public abstract class DCIBinaryRowHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static byte[][] extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCIBinaryRow:1.0";
	}

	public static void insert(Any a, byte[][] that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static byte[][] read(InputStream istream) {
		byte[][] value = null;
		// The leading long is the entry count; a negative count makes the array allocation throw
		// NegativeArraySizeException.
		int _len0 = istream.read_long();
		value = new byte[_len0][];
		// Entries are read in order, each one consuming its own length prefix.
		for (int _o1 = 0; _o1 < value.length; ++_o1)
			value[_o1] = (byte[]) oracle.discoverer.corba.DCIBinaryStreamHelper.read(istream);
		return value;
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _disc_value;
			_disc_value = _orb().create_sequence_tc(0, _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet)));
			_type = _orb().create_alias_tc(id(), "DCIBinaryRow", _disc_value);
		}
		return _type;
	}

	public static void write(OutputStream _out, byte[][] _s) {
		int _len0 = _s.length;
		// For example {{7,8},{}} is written as 2, then 2 followed by the two octets, then 0 with
		// no octets.
		_out.write_long(_len0);
		for (int _i0 = 0; _i0 < _len0; ++_i0)
			oracle.discoverer.corba.DCIBinaryStreamHelper.write(_out, _s[_i0]);
	}

}
