/*
 * Runs a manual connect-and-disconnect check against the application server and watches thread
 * counts afterwards. main shares one MultipleModelFactoryImpl across five constructions of
 * ModelConnectTest; each construction asks it for a new ModelFactory, connects with a fixed
 * property table, prints the outcome and disconnects. Two 100-second waits then print
 * Thread.activeCount() every second, so lingering background threads show up in the output.
 */
package oracle.disco.model.test;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import oracle.disco.model.ModelFactory;
import oracle.disco.model.MultipleModelFactory;
import oracle.disco.model.SessionConnectionException;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;

import org.omg.CORBA.ORB;

public class ModelConnectTest 
{
    /**
     * The whole test runs in the constructor. A SessionConnectionException is printed and rethrown
     * as an unchecked exception, which main does not catch, so the run stops there and
     * appServerDisconnect is never reached for that factory.
     */
    public ModelConnectTest(MultipleModelFactory multipleModelFactory)
    {
        ModelFactory modelFactory = multipleModelFactory.createModelFactory();
        // Raw Hashtable holding mixed value types: String names, a Boolean flag and the default
        // Locale.
        Dictionary connectProps = new Hashtable();
        connectProps.put("Session", "DevUserDiscovererTestSession");
        connectProps.put("UseLocator", Boolean.FALSE);
        connectProps.put("Locale", Locale.getDefault());
        connectProps.put("Locator","Buildhost1OracleDiscovererLocator3.3");
        connectProps.put("Codebase","file:///d:/NO_CODE_BASE/");
        
        try {
            modelFactory.appServerConnect(connectProps);
        } catch (SessionConnectionException e) {
            System.err.println("App server connect failed: " + e);
            throw new RuntimeException();
        }
        System.err.println("Successful app server connect");
        modelFactory.appServerDisconnect();
    }

    /** the actual orb class used by VisiBroker */
    private static final String _ORB_CLASS_NAME = "com.valrovio.vbroker.orb.ORB";
    
    /**
     * Echoes each argument to standard error, then lets ORB.init pick the implementation named by
     * the org.omg.CORBA.ORBClass property; the instanceof test only prints a line, and the ORB is
     * returned either way.
     */
    private static ORB _createOrb(String[] args) 
    {
        ORB orb;
        for (int i = 0; i < args.length; i++)
            System.err.println("Arg " + i + " -> " + args[i]);

        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", _ORB_CLASS_NAME);
        props.put("org.omg.CORBA.ORBSingletonClass", _ORB_CLASS_NAME);
        props.put("ORBdisableGatekeeperCallbacks", "true");
        orb = ORB.init(args, props);

        if(orb instanceof com.valrovio.vbroker.orb.ORB)
            System.err.println("Orb is visgenics orb");

        return orb;
    }
            
    /**
     * Sleeping alone takes about 200 seconds; an interrupt just cuts one sleep short, since the
     * loops count iterations rather than elapsed time.
     */
    public static void main(String argv[])
    {
        MultipleModelFactoryImpl multipleModelFactory = new MultipleModelFactoryImpl();
        for (int i=0; i<5; i++) {
            System.err.println("Connect to model: " + i + ".  Currently " + Thread.activeCount() + " active threads ");
            new ModelConnectTest(multipleModelFactory);
        }
        System.err.println("Finished connect tests");
        System.err.println("Sleeping to give orb threads time to clean up");
        for (int i=0; i<100; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
            System.err.println("Slept " + i + " secs.  Currently " + Thread.activeCount() + " active threads ");
        }
        
        // The second wait repeats the first, giving another 100 one-second samples.
        System.err.println("Active threads after orb shutdown: " + Thread.activeCount());
        System.err.println("Sleeping to give orb threads time to clean up");
        for (int i=0; i<100; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
            System.err.println("Slept " + i + " secs.  Currently " + Thread.activeCount() + " active threads ");
        }
    }

}
