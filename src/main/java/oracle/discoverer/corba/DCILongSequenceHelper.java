package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <fgw>long</fgw> helper class (sequence).
 *
 * @see DCILongSequenceHolder
 */
public abstract class DCILongSequenceHelper {
  private static TypeCode _type;

  /**
   * Private method called internally for resolving the cached ORB reference.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Returns <code>long</code> sequence from <code>Any</code>.
   *
   * @param a The <code>Any</code>
   * @return The extracted instance of this class.
   */
  public static int[] extract(Any a) {
    // Rejects any Any whose TypeCode is not the DCILongSequence alias.
    if (!a.type().equal(type()))
      throw new BAD_TYPECODE(); 
    return read(a.create_input_stream());
  }

  /** 
   * @return The repository ID of this sequence. 
   */
  public static String id() {
    return "IDL:DCILongSequence:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>. 
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, int[] o) {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    // Stores the encoded sequence in the Any under the alias TypeCode.
    a.read_value(outStream.create_input_stream(), type());
  }
 
  /**
   * Read/parse an instance of this class from an <code>InputStream</code>.
   *
   * @param in The stream from which to read this array.
   * @return The value read from the stream.
   */
  public static int[] read(InputStream in) {
    // The element count comes first; a negative value makes the allocation fail.
    int i1 = in.read_long();
    int[] out = new int[i1];
    for (int i = 0; i < out.length; i++)
    {
      // Each IDL long is 32 bits, so it maps to a Java int.
      out[i] = in.read_long();
    }
    return out;
  }

  /** 
   * @return The CORBA type code of this sequence. 
   */
  public static TypeCode type() {
    if(_type == null)
    {
      // A bound of 0 gives an unbounded sequence of IDL long.
      TypeCode tc = _orb().create_sequence_tc(
        0, _orb().get_primitive_tc(TCKind.tk_long));

      _type = _orb().create_alias_tc(
        id(), "DCILongSequence", tc);
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this array to.
   * @param s The value to write to the stream.
   */
  public static void write(OutputStream os, int[] s) {
    // For example, {7, 9} is written as 2, 7, 9.
    os.write_long(s.length);
    for(int i = 0; i < s.length; i++)
    {
      os.write_long(s[i]);
    }
  }
}
