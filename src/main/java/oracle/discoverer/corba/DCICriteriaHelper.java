package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <fgw>DCICriterion</fgw> helper class (sequence).
 *
 * @see DCICriterion
 */
public abstract class DCICriteriaHelper
{
  /** sequence TypeCode */
  private static TypeCode _type;

  /**
   * Private method called internally for resolving the cached ORB reference.
   */
  private static ORB _orb() {
    // ORB.init() with no arguments returns the singleton ORB, used only to build TypeCodes.
    return ORB.init();
  }

  /**
   * Returns the sequence from the <code>Any</code> passed.
   *
   * @param a the <code>Any</code> to read
   * @return the sequence
   */
  public static DCICriterion[] extract(Any a) {
    // The TypeCode must match exactly, so an Any holding some other sequence type is rejected
    // rather than misread.
    if (!a.type().equal(type()))
      throw new BAD_TYPECODE(); 
    return read(a.create_input_stream());
  }

  /** 
   * Returns <fgw>DCICriteria</fgw> id 
   */
  public static String id() {
    return "IDL:DCICriteria:1.0";
  }

  /**
   * Inserts a sequence into the <code>Any</code>.
   *
   * @param a the <code>Any</code> parameter
   * @param o the sequence
   */
  public static void insert(Any a, DCICriterion[] o) {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    // Round-trips through a stream so the Any holds the encoded form tagged with the alias
    // TypeCode.
    a.read_value(outStream.create_input_stream(), type());
  }
 
  /**
   * Read/parse the sequence.
   *
   * @param in the input stream
   */
  public static DCICriterion[] read(InputStream in) {
    // The count comes first on the wire; a negative count makes the array allocation throw.
    int i1 = in.read_long();
    DCICriterion[] out = new DCICriterion[i1];
    for (int i = 0; i < out.length; i++)
    {
      out[i] = DCICriterionHelper.read(in);
    }
    return out;
  }

  /** 
   * Returns the sequence <code>TypeCode</code>. 
   */
  public static TypeCode type() {
    if(_type == null)
    {
      // A bound of 0 means an unbounded sequence, wrapped in an alias so it carries its own
      // repository id.
      TypeCode tc = _orb().create_sequence_tc(0, DCICriterionHelper.type());
      _type = _orb().create_alias_tc(id(), "DCICriteria", tc);
    }
    return _type;
  }

  /**
   * Writes the sequence. 
   *
   * @param os the output stream
   * @param s the sequence
   */
  public static void write(OutputStream os, DCICriterion[] s) {
    // Length is written before the elements, matching the order read() expects; a null array
    // throws.
    os.write_long(s.length);
    for(int i = 0; i < s.length; i++)
      DCICriterionHelper.write(os, s[i]);
  }

}
