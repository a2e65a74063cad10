/*
 * Converts DCCORBAException to and from CORBA streams and Any values, and describes it with a type
 * code. write and read mirror each other. Both start with the repository id from id(), then the
 * error code as a long, the reason and additional info as wide strings, then the row table. Any
 * field added must change both methods in the same place and order. insert and extract go through
 * these two methods, with type() tagging or checking the Any.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class DCCORBAExceptionHelper {
	private static TypeCode _type;
	private static ORB _orb() {
		return ORB.init();
	}

	public static DCCORBAException extract(Any a) {
		// A differing type code means the Any holds some other value, so extraction fails with
		// BAD_TYPECODE before any bytes are read.
		if (!a.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static String id() {
		return "IDL:DCCORBAException:1.0";
	}

	public static void insert(Any a, DCCORBAException that) {
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static DCCORBAException read(InputStream istream) {
		// The string read here must be the id that write emits first; any other string aborts with
		// MARSHAL before any field is read.
		if (!istream.read_string().equals(id()))
			throw new MARSHAL("Mismached repository id");
		DCCORBAException value = new DCCORBAException();
		value.mErrorCode = oracle.discoverer.corba.EDCIConstant.from_int(istream.read_long());
		value.mReason = istream.read_wstring();
		value.mAdditionalInfo = istream.read_wstring();
		value.mEncodedInfo = (oracle.discoverer.corba.DCIRow[]) oracle.discoverer.corba.DCITableHelper.read(istream);
		return value;
	}

	public static TypeCode type() {
		if (_type == null) {
			StructMember _members[] = new StructMember[4];
			_members[0] = new StructMember("mErrorCode", oracle.discoverer.corba.EDCIConstantHelper.type(), null);
			_members[1] = new StructMember("mReason", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			_members[2] = new StructMember("mAdditionalInfo", _orb().get_primitive_tc(TCKind.tk_wstring), null);
			_members[3] = new StructMember("mEncodedInfo", _orb().create_sequence_tc(0, oracle.discoverer.corba.DCIRowHelper.type()), null);
			_type = _orb().create_exception_tc(id(), "DCCORBAException", _members);
		}
		return _type;
	}

	public static void write(OutputStream _out, DCCORBAException _s) {
		_out.write_string(id());
		_out.write_long(_s.mErrorCode.value());
		_out.write_wstring(_s.mReason);
		_out.write_wstring(_s.mAdditionalInfo);
		oracle.discoverer.corba.DCITableHelper.write(_out, _s.mEncodedInfo);
	}



}
