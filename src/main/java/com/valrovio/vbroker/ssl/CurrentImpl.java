/*
 * Implements Current by finding the SSL socket that carries a target object's traffic and asking
 * that socket or its connection for session details. Every query goes through socket(). For local
 * or dynamic-skeleton targets it takes the connection from the server thread's state, and for
 * other targets from the stub delegate.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.BaseSocket;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.PseudoObject;
import com.valrovio.vbroker.orb.ServerThreadInfo;
import com.valrovio.vbroker.orb.StubDelegate;
import com.valrovio.vbroker.orb.TcpConnection;

import org.omg.CORBA.DynamicImplementation;

class CurrentImpl extends PseudoObject implements Current
{
    CurrentImpl(ORB orb)
    {
        _orb = orb;
    }

    public ProtocolVersion getProtocolVersion(org.omg.CORBA.Object target)
    {
        return socket(target).connection().getProtocolVersion();
    }

    public short getNegotiatedCipher(org.omg.CORBA.Object target)
    {
        return socket(target).connection().getNegotiatedCipher();
    }

    public X509CertificateChain getPeerCertificateChain(org.omg.CORBA.Object target)
    {
        return socket(target).getPeerCertificateChain();
    }

    /**
     * Throws BAD_PARAM for a null target and INITIALIZE when no connection exists. It throws
     * BAD_OPERATION outside a server thread or on a non-SSL socket, and INTERNAL when the
     * thread-local or the connection is of an unexpected kind.
     */
    private SSLSocket socket(org.omg.CORBA.Object target)
    {
        Connection conn = null;
        if(target == null)
            throw new org.omg.CORBA.BAD_PARAM("");
        // A servant called in-process has no stub connection of its own, so the connection of the
        // request being served is used; this works only on the thread that dispatches that
        // request.
        if(target._is_local() || target instanceof DynamicImplementation)
        {
            com.valrovio.vbroker.orb.ThreadLocal threadLocal = _orb.getThreadLocalObject("com.valrovio.vbroker.orb.ServerThreadInfo");
            if(threadLocal == null)
                throw new org.omg.CORBA.BAD_OPERATION("Current only valid within server thread");
            if(!(threadLocal instanceof ServerThreadInfo))
                throw new org.omg.CORBA.INTERNAL("Bad thread local object " + threadLocal);
            ServerThreadInfo info = (ServerThreadInfo) threadLocal;
            conn = info.connection;
        }
        else
        {
            StubDelegate delegate = (StubDelegate)_orb.getDelegate(target);
            conn = delegate.connection(target);
            // The stub may not have connected yet, so _non_existent sends a request that can open
            // the connection, after which the delegate and its connection are fetched again.
            if(conn == null)
            {
                target._non_existent();
                delegate = (StubDelegate)_orb.getDelegate(target);
                conn = delegate.connection(target);
            }
        }
        if(conn == null)
            throw new org.omg.CORBA.INITIALIZE("The connection has not been established yet");
        if(!(conn instanceof TcpConnection))
            throw new org.omg.CORBA.INTERNAL("Bad connection: " + conn);
        TcpConnection tcpConn = (TcpConnection) conn;
        BaseSocket base = tcpConn.socket();
        if(!(base instanceof SSLSocket))
            throw new org.omg.CORBA.BAD_OPERATION("Current only valid in an SSL Connection");
        SSLSocket socket = (SSLSocket) base;
        return socket;
    }


    private ORB _orb;

}
