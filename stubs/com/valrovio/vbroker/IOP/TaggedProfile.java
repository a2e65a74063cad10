package com.valrovio.vbroker.IOP;

/**
 * Stand-in for the ORB vendor's tagged profile struct (one transport address of an object
 * reference), a type the SSL service (<code>com.valrovio.vbroker.ssl</code>) passes on. The
 * glassfish ORB, which does the IIOP work here, keeps profiles in its own form.
 */
public final class TaggedProfile {
}
