package com.valrovio.vbroker.orb;

import java.net.InetAddress;
import java.util.Properties;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * Stand-in for the ORB vendor's ORB, which the connection code names as the ORB and singleton
 * class for <code>org.omg.CORBA.ORB.init</code>. The glassfish ORB does the IIOP work; this class
 * adds the vendor's <code>bind</code>, which finds a served object by name.
 * <p>
 * Serving: an object built on a generated skeleton with a name, such as
 * <code>new SessionManager("OracleDiscovererSession")</code> on
 * <code>_DCISessionManagerImplBase(String)</code>, becomes bindable when this ORB connects it
 * (<code>orb.connect(servant)</code>). The server's ORB listens on the host and port of the
 * glassfish settings <code>com.sun.corba.ee.ORBServerHost</code> and
 * <code>com.sun.corba.ee.ORBServerPort</code>.
 * <p>
 * Binding: <code>bind</code> asks the server at the settings <code>ORBagentAddr</code> (default:
 * this machine's loopback address) and <code>ORBagentPort</code> (the server's port) for the
 * name. Each setting is read from the <code>ORB.init</code> properties, else from the system
 * properties.
 * <p>
 * The members that only the SSL service (<code>com.valrovio.vbroker.ssl</code>) uses reach into
 * the vendor ORB's own adapters, protocols and object factories, which the glassfish ORB has not;
 * they raise NO_IMPLEMENT, so that service can't be loaded.
 */
public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl {
    private volatile boolean _initialized = false;
    private Properties _properties = new Properties();

    /** Whether the ORB prints what it does (setting <code>ORBdebug</code>). */
    public boolean debug = false;

    public ORB() {
        // ORB.init() makes the singleton with this constructor alone, and the singleton creates
        // type codes without further set-up.
        initializePrimitiveTypeCodeConstants();
    }

    protected void set_parameters(String[] args, Properties props) {
        _initialized = true;
        if (props != null) {
            _properties = props;
        }
        debug = getBoolean("ORBdebug");
        super.set_parameters(args, props);
    }

    /**
     * The singleton is set up with the default settings when a stream or an Any first needs them.
     */
    public com.sun.corba.ee.spi.orb.ORBData getORBData() {
        if (!_initialized) {
            synchronized (this) {
                if (!_initialized) {
                    set_parameters((String[]) null, (Properties) null);
                }
            }
        }
        return super.getORBData();
    }

    /**
     * An object that has a name is also made bindable by that name.
     */
    public synchronized void connect(org.omg.CORBA.Object obj) {
        super.connect(obj);
        if (obj instanceof com.inprise.vbroker.CORBA.Object) {
            String name = ((com.inprise.vbroker.CORBA.Object) obj)._object_name();
            if (name != null) {
                try {
                    register_initial_reference(name, obj);
                } catch (InvalidName ex) {
                    throw new BAD_PARAM("Object name already bound: " + name);
                }
            }
        }
    }

    /**
     * Returns a reference to the object served under <code>name</code>, after asking the server
     * whether it serves one; OBJECT_NOT_EXIST when it does not.
     *
     * @param repId   the repository id of the interface wanted
     * @param name    the object's name
     * @param host    the server's host, or null for the <code>ORBagentAddr</code> setting
     * @param options not used
     */
    public org.omg.CORBA.Object bind(String repId, String name, String host, BindOptions options) {
        String port = _getSetting("ORBagentPort");
        if (port == null) {
            throw new OBJECT_NOT_EXIST("No ORBagentPort setting to bind " + name);
        }
        if (host == null) {
            host = _getSetting("ORBagentAddr");
        }
        if (host == null) {
            host = InetAddress.getLoopbackAddress().getHostAddress();
        }
        // The vendor's bind looks the name up through its agent at ORBagentAddr and ORBagentPort.
        // This stub instead takes that address as the serving ORB itself and reaches the object by
        // a corbaloc name, so each bind costs one more remote call for _non_existent.
        org.omg.CORBA.Object obj =
                string_to_object("corbaloc::" + host + ":" + port + "/" + name);
        if (obj._non_existent()) {
            throw new OBJECT_NOT_EXIST("No object bound as " + name);
        }
        return obj;
    }

    public void println(String line) {
        System.err.println(line);
    }

    /**
     * Whether the setting <code>key</code> is "true".
     */
    public boolean getBoolean(String key) {
        return Boolean.valueOf(_getSetting(key)).booleanValue();
    }

    /**
     * Whether requests go through the gatekeeper (setting <code>ORBalwaysProxy</code>).
     */
    public boolean proxy() {
        return getBoolean("ORBalwaysProxy");
    }

    public org.omg.CORBA.portable.Delegate getDelegate(org.omg.CORBA.Object obj) {
        return ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
    }

    /**
     * The glassfish ORB keeps no per-thread objects of this kind, so there is none.
     */
    public ThreadLocal getThreadLocalObject(String name) {
        return null;
    }

    public AdapterManager adapterManager() {
        throw new NO_IMPLEMENT("No adapter manager");
    }

    public ProtocolManager protocolManager() {
        throw new NO_IMPLEMENT("No protocol manager");
    }

    public GiopInputStream newGiopInputStream(byte[] data) {
        throw new NO_IMPLEMENT("No GIOP input stream");
    }

    public Object create(int kind) {
        throw new NO_IMPLEMENT("No internal object " + kind);
    }

    public Object create(int kind, Object args) {
        throw new NO_IMPLEMENT("No internal object " + kind);
    }

    private String _getSetting(String key) {
        return _properties.getProperty(key, System.getProperty(key));
    }
}
