package com.valrovio.vbroker.orb;

import com.valrovio.vbroker.IIOP_1_1.ProfileBody;
import com.valrovio.vbroker.IOP.IOR;
import com.valrovio.vbroker.IOP.TaggedProfile;

/**
 * Stand-in for the ORB vendor's IIOP protocol, a part of that ORB's internals that the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish ORB, which does the IIOP work
 * here, has no such part, so this is a plain type that lets the SSL service compile.
 */
public interface IiopProtocol extends ProtocolManager.Protocol {
    Delegate createStubDelegate(org.omg.CORBA.Object obj, IOR ior);

    ProtocolAdapter createProtocolAdapter(Adapter adapter);

    GiopConnectionFactory giopConnectionFactory();

    byte[] objectKey(TaggedProfile profile);

    int port(ProfileBody body);

    ProfileBody profileBody(TaggedProfile profile);

    TaggedProfile taggedProfile(ProfileBody body);
}
