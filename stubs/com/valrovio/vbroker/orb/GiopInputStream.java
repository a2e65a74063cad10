package com.valrovio.vbroker.orb;

/**
 * Stand-in for the ORB vendor's GIOP input stream, a part of that ORB's internals that the SSL
 * service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the
 * IIOP work here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public abstract class GiopInputStream extends org.omg.CORBA.portable.InputStream {
    /**
     * Reads the rest of the stream in little-endian order when <code>littleEndian</code> is set.
     */
    public abstract void byteOrder(boolean littleEndian);
}
