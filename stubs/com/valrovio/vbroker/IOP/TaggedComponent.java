package com.valrovio.vbroker.IOP;

/**
 * Stand-in for the ORB vendor's tagged component struct of an IIOP profile, which the SSL
 * service (<code>com.valrovio.vbroker.ssl</code>) reads: a tag and its encapsulated data.
 */
public final class TaggedComponent {
    public int tag;
    public byte[] component_data;
}
