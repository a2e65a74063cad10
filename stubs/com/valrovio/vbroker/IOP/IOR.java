package com.valrovio.vbroker.IOP;

/**
 * Stand-in for the ORB vendor's interoperable object reference struct, a type the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) passes on. The glassfish ORB, which does the IIOP work
 * here, keeps object references in its own form.
 */
public final class IOR {
}
