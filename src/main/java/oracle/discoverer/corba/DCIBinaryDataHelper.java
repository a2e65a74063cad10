/*
 * Moves DCIBinaryData between CORBA streams and Any values. write emits the criteria sequence and
 * then the byte sequence, and read takes them back in that order. Unlike the exception helper, no
 * repository id comes before the fields. type() builds a struct type code with two unbounded
 * sequences on first call and caches it in _type.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** Representation of binary data
 * 
 */
public abstract class DCIBinaryDataHelper {
	private static TypeCode _type;

	private static ORB _orb() {
		return ORB.init();
	}

	public static DCIBinaryData extract(Any a) {
		if (!a.type().equal(type())) throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCIBinaryData:1.0";
	}

	public static void insert(Any a, DCIBinaryData that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		// Reading the just-written bytes back with type() loads the value into the Any and tags
		// it, so a later extract passes its type check.
		a.read_value(out.create_input_stream(), type());
	}

	public static DCIBinaryData read(InputStream istream) {
		DCIBinaryData value = new DCIBinaryData();
		value.mDataInfo = (oracle.discoverer.corba.DCICriterion[]) oracle.discoverer.corba.DCICriteriaHelper.read(istream);
		value.mBinaryStream = (byte[]) oracle.discoverer.corba.DCIBinaryStreamHelper.read(istream);
		return value;
	}

	public static TypeCode type() {
		if (_type == null) {
			StructMember _members[] = new StructMember[2];
			_members[0] = new StructMember("mDataInfo", _orb().create_sequence_tc(0, oracle.discoverer.corba.DCICriterionHelper.type()), null);
			_members[1] = new StructMember("mBinaryStream", _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet)), null);
			_type = _orb().create_struct_tc(id(), "DCIBinaryData", _members);
		}
		return _type;
	}

	/**
	 * mBinaryStream must be non-null because DCIBinaryStreamHelper.write reads its length.
	 */
	public static void write(OutputStream _out, DCIBinaryData _s) {
		oracle.discoverer.corba.DCICriteriaHelper.write(_out, _s.mDataInfo);
		oracle.discoverer.corba.DCIBinaryStreamHelper.write(_out, _s.mBinaryStream);
	}

}
