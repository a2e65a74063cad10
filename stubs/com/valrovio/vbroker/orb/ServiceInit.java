package com.valrovio.vbroker.orb;

import java.util.Properties;

/**
 * Stand-in for the ORB vendor's service initializer (the class an <code>ORBservices</code> package
 * provides), a part of that ORB's internals that the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the IIOP work
 * here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public abstract class ServiceInit {
    public abstract void init(org.omg.CORBA.ORB orb, Properties props);

    public abstract String[] list_services();

    public abstract org.omg.CORBA.Object resolve(String name);
}
