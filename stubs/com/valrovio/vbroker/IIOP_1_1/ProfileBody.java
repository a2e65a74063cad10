package com.valrovio.vbroker.IIOP_1_1;

import com.valrovio.vbroker.IOP.TaggedComponent;

/**
 * Stand-in for the ORB vendor's IIOP 1.1 profile body struct, which the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) reads: the host and the tagged components.
 */
public final class ProfileBody {
    public String host;
    public TaggedComponent[] components;
}
