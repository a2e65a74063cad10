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
 * <fgw>DCILocator</fgw> helper class (Interface).
 *
 * @see DCILocator
 * @see DCILocatorHolder
 * @see _st_DCILocator
 */
public abstract class DCILocatorHelper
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
   * Returns the <code>DCILocator</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @return The <code>DCILocator</code> bound to this object.
   */
  public static DCILocator bind(ORB orb)
  {
    // Null name, host and options leave the choice of server object to the ORB.
    return bind(orb, null, null, null);
  }

  /**
   * Returns the <code>DCILocator</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @return The <code>DCILocator</code> bound to this object.
   */
  public static DCILocator bind(ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * Returns the <code>DCILocator</code> bound to this object.
   *
   * @param orb The orb used to bind this object.
   * @param name The name used to identify the object.
   * @param host The host where the object is located
   * @param options The <code>BindOptions</code> used to bind the object
   * @return The <code>DCILocator</code> bound to this object.
   */
  public static DCILocator bind(ORB orb, String name, String host, BindOptions options)
  {
    // Only the VisiBroker ORB supports bind; any other ORB gets BAD_PARAM.
    if( orb instanceof com.valrovio.vbroker.orb.ORB )
      return narrow(((com.valrovio.vbroker.orb.ORB)orb).bind(id(), name, host, options), true);
    else
      throw new BAD_PARAM();
  }

  /**
   * Returns <code>DCILocator</code> from <code>Any</code>.
   *
   * @param a The <code>Any</code> used to extract an instance of this
   * class
   * @return The extracted instance of this class.
   */
  public static DCILocator extract(Any a)
  {
    // Only an Any whose TypeCode is the DCILocator interface is accepted.
    if (!a.type().equal(type())) 
      throw new BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  /** 
   * @return The repository ID of this interface. 
   */
  public static String id() {
    return "IDL:DCILocator:1.0";
  }

  /**
   * Insert an instance of this class into an <code>Any</code>. 
   *
   * @param a The <code>Any</code> to insert the instance into.
   * @param o The instance to insert into the <code>Any</code>.
   */
  public static void insert(Any a, DCILocator o)
  {
    OutputStream outStream = a.create_output_stream();
    write(outStream, o);
    a.read_value(outStream.create_input_stream(), type());
  }

  /**
   * Narrow an <code>org.omg.CORBA.Object</code> to a 
   * <code>DCILocator</code>.
   *
   * @param obj The object to narrow.
   * @return The narrowed interface.
   */
  public static DCILocator narrow(org.omg.CORBA.Object obj)
  {
    // The public form checks the type remotely with _is_a before building a stub.
    return narrow(obj, false);
  }
 
  private static DCILocator narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    // A null reference stays null instead of failing.
    if (obj == null) return null;
    // A local object that already implements the interface is returned without wrapping.
    if (obj instanceof DCILocator)
      return (DCILocator)obj;

    // When is_a is true the type check is skipped, because bind and read already expect this type.
    if (is_a || obj._is_a(id()))
    {
      _st_DCILocator stub = new _st_DCILocator();
      // The stub shares the original object's delegate, so calls go to the same remote object.
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      ((ObjectImpl)stub._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub._this();
    }
    // Returns null, without throwing, when the object is not a DCILocator.
    return null;
  }

  /**
   * Read/parse an instance of this class from an <code>InputStream</code>.
   *
   * @param in The stream from which to read this interface.
   * @return The value read from the stream.
   */
  public static DCILocator read(InputStream in)
  {
    // A reference from the stream is assumed to have the right type, so no remote _is_a call is
    // made.
    return narrow(in.read_Object(), true);
  }

  /** 
   * @return The CORBA type code of this interface. 
   */
  public static TypeCode type()
  {
    if (_type == null)
    {
      // Built once and cached in a static field without locking.
      _type = _orb().create_interface_tc(id(), "DCILocator");
    }
    return _type;
  }

  /**
   * Writes an instance of this class to an <code>OutputStream</code>.
   *
   * @param os The stream to write this interface to.
   * @param o The value to write to the stream.
   */
  public static void write(OutputStream os, DCILocator o)
  {
    os.write_Object(o);
  }
}
