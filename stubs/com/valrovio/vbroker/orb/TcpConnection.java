package com.valrovio.vbroker.orb;

import com.valrovio.vbroker.IOP.TaggedProfile;

/**
 * Stand-in for the ORB vendor's TCP connection, a part of that ORB's internals that the SSL
 * service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the
 * IIOP work here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public abstract class TcpConnection implements Connection {
    public abstract BaseSocket socket();

    public abstract void connect(TaggedProfile profile);

    public abstract void connect(String address, int port, TaggedProfile profile);
}
