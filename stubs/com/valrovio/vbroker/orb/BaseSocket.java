package com.valrovio.vbroker.orb;

import java.net.ServerSocket;

/**
 * Stand-in for the ORB vendor's socket of a connection, a part of that ORB's internals that the
 * SSL service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the
 * IIOP work here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public abstract class BaseSocket {
    /**
     * Waits for the next connection that arrives at <code>socket</code> and takes it.
     */
    public abstract void doAccept(ServerSocket socket);
}
