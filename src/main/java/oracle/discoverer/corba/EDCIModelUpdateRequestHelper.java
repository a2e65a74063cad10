/*
 * Marshals EDCIModelUpdateRequest as a CORBA long: write emits value() and read decodes it with
 * EDCIModelUpdateRequest.from_int. extract and insert use an Any tagged with the enum TypeCode,
 * which extract checks before reading, throwing BAD_TYPECODE on a mismatch.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Defines model update request.
 */
public abstract class EDCIModelUpdateRequestHelper {  private static TypeCode _type;  private static ORB _orb() {    return ORB.init();  }  public static EDCIModelUpdateRequest extract(Any a) {    if (!a.type().equal(type())) throw new BAD_TYPECODE();    return read(a.create_input_stream());  }  public static String id() {    return "IDL:EDCIModelUpdateRequest:1.0";  }  public static void insert(Any a, EDCIModelUpdateRequest v) {    OutputStream out = a.create_output_stream();    write(out, v);    a.read_value(out.create_input_stream(), type());  }  public static EDCIModelUpdateRequest read(InputStream in) {    EDCIModelUpdateRequest _result;
  // type() builds the TypeCode once and lists all six member names so that each index equals the
  // constant's code; for example, index 5 is kDCIModelFullUpdate. A decoded 6 fails with
  // BAD_PARAM.
  _result = EDCIModelUpdateRequest.from_int(in.read_long());    return _result;  }  public static TypeCode type() {    if (_type == null) {  String[] _members = new String[6];  _members[0] = "kDCIModelInitial";  _members[1] = "kDCIModelFunctions";  _members[2] = "kDCIModelUserPreferences";  _members[3] = "kDCIModelUserPrivileges";  _members[4] = "kDCIModelMinimumUpdate";  _members[5] = "kDCIModelFullUpdate";  _type = _orb().create_enum_tc(id(), "EDCIModelUpdateRequest", _members);  }    return _type;  }  public static void write(OutputStream out, EDCIModelUpdateRequest v) {
  out.write_long(v.value());  }}
