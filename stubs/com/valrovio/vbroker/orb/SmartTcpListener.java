package com.valrovio.vbroker.orb;

import java.net.ServerSocket;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * Stand-in for the ORB vendor's TCP listener of a connection factory, a part of that ORB's
 * internals that the SSL service (<code>com.valrovio.vbroker.ssl</code>) builds on. The glassfish
 * ORB, which does the IIOP work here, has no such part, so this is a plain type that lets the SSL
 * service compile.
 */
public abstract class SmartTcpListener implements ConnectionFactory.Listener {
    protected ORB _orb;
    protected IiopProtocol _protocol;
    protected ConnectionFactory _factory;
    protected ServerSocket _serverSocket;

    /**
     * The glassfish ORB does its own listening, so a listener of this ORB can't be set up.
     */
    public void init(ORB orb, Object[] args) {
        throw new NO_IMPLEMENT("The ORB has no listener of its own");
    }
}
