/*
 * Marshals EDCIDataEncoding as a CORBA long holding value(). write emits the code and read maps it
 * back through EDCIDataEncoding.from_int. extract and insert carry a value in an Any tagged with
 * the enum TypeCode, which type() builds once and caches.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Defines data encoding constants: text or binary.
 */
public abstract class EDCIDataEncodingHelper {  private static TypeCode _type;  private static ORB _orb() {    return ORB.init();  }  public static EDCIDataEncoding extract(Any a) {    if (!a.type().equal(type())) throw new BAD_TYPECODE();    return read(a.create_input_stream());  }  public static String id() {    return "IDL:EDCIDataEncoding:1.0";  }  public static void insert(Any a, EDCIDataEncoding v) {    OutputStream out = a.create_output_stream();    write(out, v);    a.read_value(out.create_input_stream(), type());  }  public static EDCIDataEncoding read(InputStream in) {    EDCIDataEncoding _result;
  // The member names are listed in code order, so index 0 is kDCITextEncoding and index 1 is
  // kDCIBinaryEncoding. Reading a 2 fails in from_int with BAD_PARAM.
  _result = EDCIDataEncoding.from_int(in.read_long());    return _result;  }  public static TypeCode type() {    if (_type == null) {  String[] _members = new String[2];  _members[0] = "kDCITextEncoding";  _members[1] = "kDCIBinaryEncoding";  _type = _orb().create_enum_tc(id(), "EDCIDataEncoding", _members);  }    return _type;  }  public static void write(OutputStream out, EDCIDataEncoding v) {
  out.write_long(v.value());  }}
