/*
 * Wraps a TCP socket in an SSL session: after the plain TCP connect or accept, it binds its own
 * SSLConnection to the socket and runs the handshake, then exposes streams that pass all data
 * through that connection. The connection is a duplicate of the one held by the
 * SSLCertificateManager initial reference, so init must run before any connect or accept. During
 * the handshake a callback stores the peer's certificate chain, reversed, for
 * getPeerCertificateChain.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.OrbObject;
import com.valrovio.vbroker.orb.TcpSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INTERNAL;

public class SSLSocket extends TcpSocket implements OrbObject {
    protected SSLConnection		_connection;
    protected X509CertificateChain	_certificateChain;
    protected OutputStream		_output;
    protected InputStream		_input;

	/*-------------
	- OrbObject implementation
	-------------*/

	public void
	init(ORB orb, Object args[])
	{
		_orb = orb;
		// Any failure in this block, including the INTERNAL thrown for a missing manager, is
		// caught and rethrown as INITIALIZE.
		try {
			CertificateManager certManager = CertificateManagerHelper.narrow(orb.resolve_initial_references("SSLCertificateManager"));
			if (certManager == null)
				throw new INTERNAL("Could not resolve certificate manager");
			_connection = ((CertificateManagerImpl) certManager).connection().duplicate();
			_output = new MyOutputStream(this);
			_input = new MyInputStream(this);
			_connection.setRequestClientCert(((CertificateManagerImpl) certManager).getRequestClientCertificate());
		}
		catch (Exception e) {
			throw new INITIALIZE(e.toString());
		}
	}

    SSLConnection connection() {
		return _connection;
    }
    X509CertificateChain getPeerCertificateChain() {
		return _certificateChain;
    }
	
	// side 1 is the accepting side, side 2 the connecting side
	protected void
    handshake(int side)
	{
		// The socket must be bound to the connection before the handshake, which runs over it.
		_connection.setSocket(_socket);
		try {
		    _connection.setProtocolSide(side);
		    _connection.setCheckCertificateChainCallback(new CheckCertCallback());
			if (side == 1)
				_connection.setExportKey();
		    _connection.handshake();
		} catch (IOException e) {
		    throw new COMM_FAILURE("SSL Handshake failed: " + e.toString());
		}
    }
	
    public void
    doConnect(String host, int port)
	{
		// The TCP connect must finish before the handshake, which needs the live socket.
		super.doConnect(host, port);
		handshake(2);
    }	
	
    public void
    doConnect(String host, int port, String localName, int localPort)
	{
		super.doConnect(host, port, localName, localPort);
		handshake(2);
    }
	
    public void
    doAccept(ServerSocket socket)
	{
		super.doAccept(socket);
		handshake(1);
    };
	
    public OutputStream
    getOutputStream() { return _output; }
    public InputStream
    getInputStream() { return _input; }
	
	// Opens a new SSL connection to the same peer
    public Object
    clone()
	{
		SSLSocket other = new SSLSocket();
		// init ignores its args, so null is accepted; the copy then performs its own TCP connect
		// and full handshake to the same host and port.
		other.init(_orb, null);
		other.doConnect(getHostName(), getPortNumber());
		return other;
    }

    public String toString() {
		return "SSLSocket[connection=" + _connection + ",socket=" + _socket + "]";
    }
	
    class
    CheckCertCallback
	{
		SSLConnection getConnection() { return _connection; }

		void
		checkCertificateChain(X509CertificateChain chain, int number, int alert)
		{
			// Reverse the order of the chain
			_certificateChain = null;
			// Walks from child to parent, relinking each certificate to the one before it: A with
			// parent B with parent C becomes C with parent B with parent A, and _certificateChain
			// ends at C.
			while (chain != null) {
			    X509CertificateChain next = chain;
				chain = chain.parent();
			    next.parent(_certificateChain);
				_certificateChain = next;
			}
		}
    }
	
	/*----------------
	- OutputStream implementation
	----------------*/
	
	static class
	MyOutputStream extends OutputStream
	{
		private SSLSocket		socket;
		
		MyOutputStream(SSLSocket s) { 
			socket = s;
		}
		
		public void
		write(byte buf[]) throws IOException 
		{
			socket._connection.write(buf, 0, buf.length); 
		}
		public void 
		write(int b) throws IOException
		{
			byte[] buf = new byte[1];
			buf[0] = (byte)b;
			write(buf);
		}
		public void 
		write(byte buf[], int offset, int length) throws IOException
		{
			socket._connection.write(buf, offset, length);
		}
	}
    
	/*---------------
	- InputStream implementation
	---------------*/
	
	static class
	MyInputStream extends InputStream
	{
		private SSLSocket socket;
		
		MyInputStream(SSLSocket s) { 
			socket = s;
		}
		
		public int
		read(byte buf[]) throws IOException
		{
			socket._connection.read(buf, 0, buf.length);
			// SSLConnection.read returns nothing, so the requested length is reported as the count
			// read.
			return buf.length;
		}
		public int
		read() throws IOException
		{
			byte buf[] = new byte[1];
			read(buf);
			// Masks to 0..255 as InputStream requires, e.g. byte -1 becomes 255.
			return buf[0] & 0xFF;
		}
		public int
		read(byte buf[], int offset, int len) throws IOException
		{
			socket._connection.read(buf, offset, len);
			return len;
		}
	}
}
