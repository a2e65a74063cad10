package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * <fgw>DCIReporter</fgw> helper class (Interface).
 *
 * @see DCIReporter
 * @see DCIReporterHolder
 * @see _st_DCIReporter
 */
public abstract class DCIReporterHelper
{
  /** interface TypeCode */
  private static TypeCode _type;

  /**
   * Private method called internally for resolving the cached ORB reference.
   */
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Returns the <code>DCIReporter</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @return The <code>DCIReporter</code> bound to this object.
   */
  public static DCIReporter bind(ORB orb) {
    // Null name, host and options let the ORB pick any matching object.
    return bind(orb, null, null, null);
  }

  /**
   * Returns the <code>DCIReporter</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @return The <code>DCIReporter</code> bound to this object.
   */
  public static DCIReporter bind(ORB orb, String name) {
    return bind(orb, name, null, null);
  }

  /**
   * Returns the <code>DCIReporter</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @param host The host where the object is located
   * @param options The <code>BindOptions</code> used to bind the object
   * @return The <code>DCIReporter</code> bound to this object.
   */
  public static DCIReporter bind(ORB orb, String name, String host, BindOptions options) {
    // bind exists only on the VisiBroker ORB; any other ORB gets BAD_PARAM.
    if( orb instanceof com.valrovio.vbroker.orb.ORB )
      return narrow(((com.valrovio.vbroker.orb.ORB)orb).bind(id(), name, host, options), true);
    else
      throw new BAD_PARAM();
  }

  /**
   * Returns <code>DCIReporter</code> from <code>Any</code>.
   *
   * @param a The <code>Any</code> used to extract an instance of this
   * class
   * @return The extracted instance of this class.
   */
  public static DCIReporter extract(Any a)
  {
    // An Any of any other type is rejected with BAD_TYPECODE.
    if (!a.type().equal(type())) 
      throw new BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  /** 
   * @return The repository ID of this interface. 
   */
  public static String id() {
    return "IDL:DCIReporter:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>. 
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, DCIReporter o) {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    // Encodes the reference, then loads it into the Any with this interface's TypeCode.
    a.read_value(outStream.create_input_stream(), type());
  }

  /**
   * Narrow an <code>org.omg.CORBA.Object</code> to a 
   * <code>DCIReporter</code>.
   *
   * @param obj The object to narrow.
   * @return The narrowed interface.
   */
  public static DCIReporter narrow(org.omg.CORBA.Object obj) {
    // The public form checks the type remotely with _is_a.
    return narrow(obj, false);
  }
 
  /**
   * Returns <code>DCIReporter</code> interface.
   *
   * @param obj The object
   * @param is_a <code>is_a</code> operation 
   * @return the <code>DCIReporter</code> instance.
   */
  private static DCIReporter narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    // A null reference narrows to null.
    if (obj == null) return null;
    // An object that already implements DCIReporter is returned as it is.
    if (obj instanceof DCIReporter)
      return (DCIReporter)obj;

    // When is_a is true the remote type check is skipped; bind and read pass true.
    if (is_a || obj._is_a(id()))
    {
      _st_DCIReporter stub = new _st_DCIReporter();
      // The new stub shares the source object's delegate, so both reach the same remote object.
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      ((ObjectImpl)stub._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub._this();
    }
    // Any object of another type yields null, not an exception.
    return null;
  }

  /**
   * Read/parse an instance of this class from an <code>InputStream</code>.
   *
   * @param in The stream from which to read this interface.
   * @return The value read from the stream.
   */
  public static DCIReporter read(InputStream in)
  {
    // A reference read from the stream is taken as this type without a remote check.
    return narrow(in.read_Object(), true);
  }

  /** 
   * @return The CORBA type code of this interface. 
   */
  public static TypeCode type()
  {
    if (_type == null)
    {
      // Built lazily and cached in a static field without locking.
      _type = _orb().create_interface_tc(id(), "DCIReporter");
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this interface to.
   * @param o The value to write to the stream.
   */
  public static void write(OutputStream os, DCIReporter o) {
    os.write_Object(o);
  }
}
