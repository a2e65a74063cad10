package com.valrovio.vbroker.orb;

import java.util.Observable;
import java.util.Properties;

/**
 * Stand-in for the ORB vendor's settings of an adapter whose dispatchers use a thread per
 * connection, a part of that ORB's internals that the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the IIOP work
 * here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public class ThreadSessionPropertyManager extends Observable {
    public ThreadSessionPropertyManager(Properties properties) {
    }
}
