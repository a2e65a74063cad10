package com.valrovio.vbroker.orb;

/**
 * Stand-in for the ORB vendor's object created by the ORB from its arguments, a part of that ORB's
 * internals that the SSL service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish
 * ORB, which does the IIOP work here, has no such part, so this is a plain type that lets the SSL
 * service compile.
 */
public interface OrbObject {
    void init(ORB orb, Object[] args);
}
