package org.omg.CORBA;

/**
 * Stand-in for the ORB vendor's helper of an unbounded sequence of octets, an addition of that
 * vendor to the OMG package. It hands on to the OMG <code>OctetSeqHelper</code>, which has the
 * same wire form (a length, then the octets).
 */
public abstract class OctetSequenceHelper {
    public static byte[] read(org.omg.CORBA.portable.InputStream in) {
        return OctetSeqHelper.read(in);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, byte[] value) {
        OctetSeqHelper.write(out, value);
    }
}
