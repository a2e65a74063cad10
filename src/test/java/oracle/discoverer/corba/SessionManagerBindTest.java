/*
 * Runs a servant and a client in two ORBs inside the test JVM. serve starts the server ORB on the
 * loopback address and PORT and connects the servant under its name. It then starts a client ORB
 * aimed at that port, which bind uses to find the name. Both ORBs live for the whole class and are
 * destroyed after the last test. The servant's Init writes its inputs into the out holders, so
 * each argument's marshalling can be checked, a non-ASCII database name included.
 */
package oracle.discoverer.corba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

/**
 * Serves a session manager built on the generated skeleton on this machine and calls it through
 * the helper's bind and the generated client stub, over IIOP between two ORBs.
 */
public class SessionManagerBindTest {
    /**
     * Serves as the server's listening port and as the client's agent port; bind finds the servant
     * only if the two match.
     */
    private static final String PORT = "27101";

    private static ORB _server;
    private static ORB _client;

    /** Answers Init by echoing its arguments through the out holders; "refused" is refused. */
    static class SessionManager extends _DCISessionManagerImplBase {
        /**
         * This name is the one that bind looks up, "TestSession" here.
         */
        SessionManager(String name) {
            super(name);
        }

        public DCITaskInterface Init(String username, String password, String database,
                                     String connectstr, String locale, boolean unfiltered,
                                     StringHolder errMsg, IntHolder errCode)
                throws DCCORBAException {
            // The exception test checks each field: failure status, a reason built from the
            // database, the locale as additional info, and an empty row array.
            if (username.equals("refused")) {
                throw new DCCORBAException(EDCIConstant.kFailureStatus, "refused " + database,
                                           locale, new DCIRow[0]);
            }
            errMsg.value = username + "/" + password + "@" + database + " " + connectstr + " "
                           + locale + " " + unfiltered;
            // "scott" gives 5.
            errCode.value = username.length();
            // Returning no task interface tests that a null reference crosses the wire as null.
            return null;
        }

        public void ResetTimer() {
        }

        public EDCIConstant Ping() {
            return EDCIConstant.kSuccessStatus;
        }

        public void Destroy() {
        }
    }

    @BeforeClass
    public static void serve() {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.valrovio.vbroker.orb.ORB");
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        props.put("com.sun.corba.ee.ORBServerPort", PORT);
        // No command-line arguments, so only props configure the ORB.
        _server = ORB.init((String[]) null, props);
        // The servant is registered before the client ORB exists, so every bind can find it.
        _server.connect(new SessionManager("TestSession"));

        props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.valrovio.vbroker.orb.ORB");
        // The client resolves names through this port, the server's own.
        props.put("ORBagentPort", PORT);
        _client = ORB.init((String[]) null, props);
    }

    @AfterClass
    public static void shutDown() {
        // The client is destroyed before the server it talks to.
        _client.destroy();
        _server.destroy();
    }

    @Test
    public void argumentsAndOutHoldersArriveThroughBindAndStub() throws Exception {
        // Each test binds anew and gets its own reference.
        DCISessionManager manager = DCISessionManagerHelper.bind(_client, "TestSession");
        StringHolder message = new StringHolder();
        IntHolder code = new IntHolder();

        assertNull(manager.Init("scott", "tiger", "db\u00e9", "cs", "en_US", true, message, code));
        assertEquals("scott/tiger@db\u00e9 cs en_US true", message.value);
        assertEquals(5, code.value);
        assertEquals(EDCIConstant.kSuccessStatus, manager.Ping());
        // Confirms that the stub speaks the DCISessionManager interface.
        assertEquals("IDL:DCISessionManager:1.0", manager._repository_id());
    }

    @Test
    public void exceptionThrownByTheServantArrivesAtTheCaller() throws Exception {
        DCISessionManager manager = DCISessionManagerHelper.bind(_client, "TestSession");
        try {
            manager.Init("refused", "", "db", "", "de", false, new StringHolder(), new IntHolder());
            // Reached only if Init returned normally instead of throwing.
            fail();
        } catch (DCCORBAException ex) {
            assertEquals(EDCIConstant.kFailureStatus, ex.mErrorCode);
            assertEquals("refused db", ex.mReason);
            assertEquals("de", ex.mAdditionalInfo);
            // The empty row array arrives as length 0, not null.
            assertEquals(0, ex.mEncodedInfo.length);
        }
        // the connection still serves the next call
        assertEquals(EDCIConstant.kSuccessStatus, manager.Ping());
    }

    /**
     * bind itself throws for a name the server doesn't serve, before any call is made.
     */
    @Test(expected = OBJECT_NOT_EXIST.class)
    public void nameThatIsNotServedIsRefused() throws Exception {
        DCISessionManagerHelper.bind(_client, "NoSuchSession");
    }
}
