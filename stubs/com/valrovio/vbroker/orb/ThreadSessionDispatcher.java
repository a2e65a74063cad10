package com.valrovio.vbroker.orb;

/**
 * Stand-in for the ORB vendor's dispatcher that serves a connection's requests on one thread of
 * its own, a part of that ORB's internals that the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the IIOP work
 * here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public class ThreadSessionDispatcher implements Adapter.Dispatcher {
    public ThreadSessionDispatcher(ORB orb, Adapter adapter, ProtocolAdapter protocolAdapter,
                                   Connection connection) {
    }
}
