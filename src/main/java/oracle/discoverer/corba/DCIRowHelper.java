package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <fgw>DCIRow</fgw> helper class (struct).
 *
 * @see DCIRow
 */
public abstract class DCIRowHelper
{
  private static TypeCode _type;

  /**
   * Private method called internally for resolving the cached ORB reference.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Returns <code>DCIRow</code> from <code>Any</code>.
   *
   * @param a The <code>Any</code>
   * @return The extracted instance of this class.
   */
  public static DCIRow extract(Any a) {
    // Only an Any with exactly the DCIRow struct TypeCode is accepted.
    if (!a.type().equal(type())) 
      throw new BAD_TYPECODE(); 
    return read(a.create_input_stream());
  }

  /** 
   * @return The repository ID of this struct. 
   */
  public static String id() {
    return "IDL:DCIRow:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>. 
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, DCIRow o) {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    a.read_value(outStream.create_input_stream(), type());
  }
 
  /**
   * Read/parse an instance of this class from an <code>InputStream</code>.
   *
   * @param in The stream from which to read this struct.
   * @return The value read from the stream.
   */
  public static DCIRow read(InputStream in) {
    DCIRow out = new DCIRow();

    // The fields are read in the same order as write(): name, type, then values.
    out.mName = EDCIConstant.from_int(in.read_long());
    out.mType = EDCIConstant.from_int(in.read_long());
    out.mValues = DCIRowValuesHelper.read(in);
    return out;
  }

  /** 
   * @return The CORBA type code of this struct. 
   */
  public static TypeCode type() {
    if(_type == null) {
      // Member order must match the wire order used by read() and write().
      StructMember[] members = new org.omg.CORBA.StructMember[3];

      members[0] = new StructMember("mName",
        EDCIConstantHelper.type(),
        null);

      members[1] = new StructMember("mType", 
        EDCIConstantHelper.type(), 
        null);

      members[2] = new StructMember("mValues", 
        DCIRowValuesHelper.type(), 
        null);

      // Created once and cached in a static field without synchronization.
      _type = _orb().create_struct_tc(id(), "DCIRow", members);
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this struct to.
   * @param o The value to write to the stream.
   */
  public static void write(OutputStream os, DCIRow o) {
    // Both enum fields and mValues must be non-null, or the write throws partway through.
    os.write_long(o.mName.value());
    os.write_long(o.mType.value());
    DCIRowValuesHelper.write(os, o.mValues); 
  }
}
