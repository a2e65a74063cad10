package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <fgw>DCICriterion</fgw> helper class (struct).
 *
 * @see DCICriterion
 */
public abstract class DCICriterionHelper
{
  /** struct TypeCode */
  private static TypeCode _type;

  /**
   * Private method called internally for resolving the cached ORB reference.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Returns <code>DCICriterion</code> from <code>Any</code>.
   *
   * @param a The <code>Any</code> used to extract an instance of this 
   * class
   * @return The extracted instance of this class.
   */
  public static DCICriterion extract(Any a) {
    if (!a.type().equal(type()))
      throw new BAD_TYPECODE(); 
    return read(a.create_input_stream());
  }

  /** 
   * @return The repository ID of this struct. 
   */
  public static String id() {
    return "IDL:DCICriterion:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>. 
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, DCICriterion o) {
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
  public static DCICriterion read(InputStream in)
  {
    DCICriterion out = new DCICriterion();
    // Fields are read in declaration order; the enum arrives as its int value.
    out.mName = EDCIConstant.from_int(in.read_long());
    // The value is a self-describing Any, so it carries its own TypeCode on the wire.
    out.mValue = in.read_any();
    return out;
  }

  /** 
   * @return The CORBA type code of this struct. 
   */
  public static TypeCode type()
  {
    if(_type == null)
    {
      StructMember[] members = 
        new org.omg.CORBA.StructMember[2];

      members[0] = new StructMember("mName",
        EDCIConstantHelper.type(),
        null);

      // The second member is typed as any, which matches the read_any and write_any calls.
      members[1] = new StructMember("mValue", 
        _orb().get_primitive_tc(TCKind.tk_any),  
        null);

      // Cached after the first call; the member order here must match read() and write().
      _type = _orb().create_struct_tc(id(), "DCICriterion", members);
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this struct to.
   * @param o The value to write to the stream.
   */
  public static void write(OutputStream os, DCICriterion o) {
    // Both fields must be non-null, or the write throws before anything useful is sent.
    os.write_long(o.mName.value());
    os.write_any(o.mValue); 
  }
}
