/*
 * Marshals the DCIValueSequence alias, which has the same wire form as DCIRowValues. read and
 * write delegate to DCIRowValuesHelper. extract and insert move a value through an Any tagged with
 * the alias TypeCode from type(), and extract throws BAD_TYPECODE for any other TypeCode.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Represents a sequence of values, aliased to DCIRowValues.
 */
public abstract class DCIValueSequenceHelper {  private static TypeCode _type;  private static ORB _orb() {    return ORB.init();  }  public static DCIRowValues extract(Any a) {    if (!a.type().equal(type())) throw new BAD_TYPECODE();    return read(a.create_input_stream());  }  public static String id() {    return "IDL:DCIValueSequence:1.0";  }  public static void insert(Any a, DCIRowValues v) {    OutputStream out = a.create_output_stream();    write(out, v);    a.read_value(out.create_input_stream(), type());  }  public static DCIRowValues read(InputStream in) {    DCIRowValues _result;
  // type() builds the alias TypeCode on its first call and returns the cached _type after that.
  _result = DCIRowValuesHelper.read(in);    return _result;  }  public static TypeCode type() {    if (_type == null) {  _type = _orb().create_alias_tc(id(), "DCIValueSequence", DCIRowValuesHelper.type());  }    return _type;  }  public static void write(OutputStream out, DCIRowValues v) {
  DCIRowValuesHelper.write(out, v);  }}
