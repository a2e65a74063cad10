package com.valrovio.vbroker.orb;

/**
 * Stand-in for the ORB vendor's octet sequence, which the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) uses to print a buffer: the octets in hexadecimal.
 */
public class OctetSequence {
    private byte[] _octets;

    public OctetSequence(byte[] octets) {
        _octets = octets;
    }

    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < _octets.length; i++) {
            text.append(Character.forDigit((_octets[i] >> 4) & 0xf, 16));
            text.append(Character.forDigit(_octets[i] & 0xf, 16));
        }
        return text.toString();
    }
}
