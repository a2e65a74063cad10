/*
 * Obtains DCISessionManager object references and moves them between streams and Anys. bind asks a
 * specific ORB subclass to locate a server object by repository id, optional name and host. narrow
 * then wraps the reference in a _st_DCISessionManager stub that shares its delegate. read, write,
 * insert and extract transfer references, using an interface TypeCode that is built once.
 */
package oracle.discoverer.corba;

public abstract class DCISessionManagerHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * These shorthands pass null for any missing name, host and options.
     */
    public static DCISessionManager bind(org.omg.CORBA.ORB _orb_) {
        return bind(_orb_, null, null, null);
    }

    public static DCISessionManager bind(org.omg.CORBA.ORB _orb_,
                                         String _name_) {
        return bind(_orb_, _name_, null, null);
    }

    public static DCISessionManager bind(org.omg.CORBA.ORB _orb_,
                                         String _name_,
                                         String _host_,
                                         org.omg.CORBA.BindOptions _opts_) {
        // Only that ORB subclass provides bind; any other ORB gets BAD_PARAM.
        if (_orb_ instanceof com.valrovio.vbroker.orb.ORB) {
            com.valrovio.vbroker.orb.ORB _vorb_ = (com.valrovio.vbroker.orb.ORB) _orb_;
            // Passing true skips the remote _is_a check, because the lookup was already made by
            // this interface's id.
            return narrow(
                    _vorb_.bind(
                            id(),
                            _name_,
                            _host_,
                            _opts_
                    ),
                    true
            );
        }
        throw new org.omg.CORBA.BAD_PARAM();
    }

    public static DCISessionManager extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCISessionManager:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, DCISessionManager that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static DCISessionManager narrow(org.omg.CORBA.Object _obj_) {
        return narrow(_obj_, false);
    }

    private static DCISessionManager narrow(org.omg.CORBA.Object _obj_,
                                            boolean _is_a_) {
        // Null maps to null, and an object that already implements the interface is returned as
        // is.
        if (_obj_ == null)
            return null;
        if (_obj_ instanceof DCISessionManager)
            return (DCISessionManager) _obj_;
        // When the check is not skipped, _is_a asks the object whether it supports this id; a
        // false answer yields null rather than an exception.
        if (!_is_a_ && !_obj_._is_a(id()))
            return null;
        // The new stub takes the original reference's delegate, so its calls reach the same remote
        // object.
        _st_DCISessionManager _result_ = new _st_DCISessionManager();
        ((org.omg.CORBA.portable.ObjectImpl) _result_)._set_delegate(
                ((org.omg.CORBA.portable.ObjectImpl) _obj_)._get_delegate()
        );
        ((org.omg.CORBA.portable.ObjectImpl) _result_._this())._set_delegate(
                ((org.omg.CORBA.portable.ObjectImpl) _obj_)._get_delegate()
        );
        return _result_._this();
    }

    public static DCISessionManager read(org.omg.CORBA.portable.InputStream in) {
        // Passes true, so a reference read from a stream is wrapped without an _is_a round trip.
        return narrow(in.read_Object(), true);
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            _type =
                    _orb().create_interface_tc(id(), "DCISessionManager");
        }
        return _type;
    }

    public static void write(
            org.omg.CORBA.portable.OutputStream out,
            DCISessionManager that
    ) {
        // Writes the object reference itself, not any state behind it.
        out.write_Object(that);
    }
}
