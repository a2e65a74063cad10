package com.valrovio.vbroker.orb;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.omg.CORBA.COMM_FAILURE;

/**
 * Stand-in for the ORB vendor's TCP socket of a connection, which the SSL service
 * (<code>com.valrovio.vbroker.ssl</code>) extends to run its handshake once connected. It opens
 * and accepts plain <code>java.net</code> sockets.
 */
public class TcpSocket extends BaseSocket {
    protected ORB _orb;
    protected Socket _socket;

    public void doConnect(String host, int port) {
        try {
            _socket = new Socket(host, port);
        } catch (IOException ex) {
            throw new COMM_FAILURE(ex.toString());
        }
    }

    public void doConnect(String host, int port, String localName, int localPort) {
        try {
            _socket = new Socket(host, port, InetAddress.getByName(localName), localPort);
        } catch (IOException ex) {
            throw new COMM_FAILURE(ex.toString());
        }
    }

    public void doAccept(ServerSocket socket) {
        try {
            _socket = socket.accept();
        } catch (IOException ex) {
            throw new COMM_FAILURE(ex.toString());
        }
    }

    /** The host of the peer. */
    public String getHostName() {
        return _socket.getInetAddress().getHostName();
    }

    /** The port of the peer. */
    public int getPortNumber() {
        return _socket.getPort();
    }
}
