/*
 * Marshals EDCIModelStatus as a CORBA long: write emits value() and read maps the long back
 * through EDCIModelStatus.from_int. extract and insert move a status through an Any whose TypeCode
 * must equal the enum TypeCode from type().
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Defines model status.
 */
public abstract class EDCIModelStatusHelper {  private static TypeCode _type;  private static ORB _orb() {    return ORB.init();  }  public static EDCIModelStatus extract(Any a) {    if (!a.type().equal(type())) throw new BAD_TYPECODE();    return read(a.create_input_stream());  }  public static String id() {    return "IDL:EDCIModelStatus:1.0";  }  public static void insert(Any a, EDCIModelStatus v) {    OutputStream out = a.create_output_stream();    write(out, v);    a.read_value(out.create_input_stream(), type());  }  public static EDCIModelStatus read(InputStream in) {    EDCIModelStatus _result;
  // type() creates the enum TypeCode once and caches it. Its member names must stay in code order,
  // with kDCIModelChanged at index 2, to match from_int.
  _result = EDCIModelStatus.from_int(in.read_long());    return _result;  }  public static TypeCode type() {    if (_type == null) {  String[] _members = new String[3];  _members[0] = "kDCIModelUnchanged";  _members[1] = "kDCIModelNoSideEffects";  _members[2] = "kDCIModelChanged";  _type = _orb().create_enum_tc(id(), "EDCIModelStatus", _members);  }    return _type;  }  public static void write(OutputStream out, EDCIModelStatus v) {
  out.write_long(v.value());  }}
