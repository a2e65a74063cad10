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
 * <fgw>DCIModelInterface</fgw> helper class (Interface).
 *
 * @see DCIModelInterface
 * @see DCIModelInterfaceHolder
 * @see _st_DCIModelInterface
 */
public abstract class DCIModelInterfaceHelper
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
   * Returns the <code>DCIModelInterface</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @return The <code>DCIModelInterface</code> bound to this object.
   */
  public static DCIModelInterface bind(ORB orb)
  {
    // With every argument null, the ORB chooses which object to bind.
    return bind(orb, null, null, null);
  }

  /**
   * Returns the <code>DCIModelInterface</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @return The <code>DCIModelInterface</code> bound to this object.
   */
  public static DCIModelInterface bind(ORB orb, String name)
  {
    return bind(orb, name, null, null);
  } 

  /**
   * Returns the <code>DCIModelInterface</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @param host The host where the object is located
   * @param options The <code>BindOptions</code> used to bind the object
   * @return The <code>DCIModelInterface</code> bound to this object.
   */
  public static DCIModelInterface bind(ORB orb, String name, String host, BindOptions options)
  {
    // Only the VisiBroker ORB can bind; any other ORB gets BAD_PARAM.
    if( orb instanceof com.valrovio.vbroker.orb.ORB )
      return narrow(((com.valrovio.vbroker.orb.ORB)orb).bind(id(), name, host, options), true);
    else
      throw new BAD_PARAM();
  }

  /**
   * Returns <code>DCIModelInterface</code> from <code>Any</code>.
   *
   * @param a The <code>Any</code> used to extract an instance of this
   * class
   * @return The extracted instance of this class.
   */
  public static DCIModelInterface extract(Any a)
  {
    // The TypeCode must be equal to this interface type, or BAD_TYPECODE is thrown.
    if (!a.type().equal(type()))
      throw new BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  /**
   * @return The repository ID of this interface.
   */
  public static String id() {
    return "IDL:DCIModelInterface:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>.
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, DCIModelInterface o)
  {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    // The Any ends up holding the encoded reference tagged with the interface TypeCode.
    a.read_value(outStream.create_input_stream(), type());
  }

  /**
   * Narrow an <code>org.omg.CORBA.Object</code> to <code>DCIModelInterface
   * </code>.
   *
   * @param obj The object to narrow.
   * @return The narrowed interface.
   */
  public static DCIModelInterface narrow(org.omg.CORBA.Object obj)
  {
    // The public form confirms the type with a remote _is_a call before making a stub.
    return narrow(obj, false);
  }
 
  private static DCIModelInterface narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    // A null reference is returned unchanged.
    if (obj == null) return null;
    // A local implementation is returned directly, without a stub.
    if (obj instanceof DCIModelInterface)
      return (DCIModelInterface)obj;

    // is_a true skips the remote check, for callers that already know the type.
    if (is_a || obj._is_a(id()))
    {
      _st_DCIModelInterface stub = new _st_DCIModelInterface();
      // The stub takes over the original delegate, so calls reach the same remote object.
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      ((ObjectImpl)stub._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub._this();
    }
    // Returns null for an object of another type, without throwing.
    return null;
  }

  /**
   * Read/parse an instance of this class from an <code>InputStream</code>.
   *
   * @param in The stream from which to read this interface.
   * @return The value read from the stream.
   */
  public static DCIModelInterface read(InputStream in)
  {
    // The type is assumed from context, so no remote _is_a call is made here.
    return narrow(in.read_Object(), true);
  }

  /**
   * @return The CORBA type code of this interface.
   */
  public static TypeCode type()
  {
    if (_type == null)
    {
      // Created on the first call and cached without synchronization.
      _type = _orb().create_interface_tc(id(), "DCIModelInterface");
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this interface to.
   * @param o The value to write to the stream.
   */
  public static void write(OutputStream os, DCIModelInterface o)
  {
    os.write_Object(o);
  }
}
