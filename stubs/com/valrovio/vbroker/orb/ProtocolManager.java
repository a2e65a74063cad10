package com.valrovio.vbroker.orb;

import com.valrovio.vbroker.IOP.TaggedProfile;

/**
 * Stand-in for the ORB vendor's registry of transport protocols, a part of that ORB's internals
 * that the SSL service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which
 * does the IIOP work here, has no such part, so this is a plain type that lets the SSL service
 * compile.
 */
public abstract class ProtocolManager {
    public abstract Profile profile(int index);

    /** A kind of profile, to which components such as SSL are added by their tag. */
    public interface Profile {
        void addComponent(int tag, Component component);

        interface Component {
            Protocol getProtocol(TaggedProfile profile);
        }
    }

    public interface Protocol {
    }
}
