/*
 * Creates the client and server sides of SSL connections for IIOP profiles. Both connect methods
 * build a socket object and a TcpConnection through the ORB's numbered create calls and then
 * connect it; listen hands out an SSLListener initialised with this factory and the profile.
 * hashEndpoint lets callers key connections by host and port, where the port comes from the
 * protocol passed in, which for SSLComponent is the SSL port.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.IIOP_1_1.ProfileBody;
import com.valrovio.vbroker.IOP.TaggedProfile;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.ConnectionFactory;
import com.valrovio.vbroker.orb.IiopProtocol;
import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.SmartTcpListener;
import com.valrovio.vbroker.orb.SocketConnectionFactory;
import com.valrovio.vbroker.orb.TcpConnection;

public class SSLConnectionFactory implements SocketConnectionFactory {
  IiopProtocol _protocol;
  private ORB _orb;

  SSLConnectionFactory(ORB orb, IiopProtocol protocol) { 
	  _orb = orb;
	  _protocol = protocol;
  }

  public Object hashEndpoint(TaggedProfile profile) { 
	return new TcpEndpoint(profile);
  }
  
  public Connection connect(TaggedProfile profile) {
    if (_orb.debug) {
      ProfileBody b = _protocol.profileBody(profile);
      _orb.println("SSLConnectionFactory trying to connect to " +
                 b.host + ":" + _protocol.port(b));
    }
		
	// The socket kind depends on whether the ORB runs through a proxy; the connection is then
	// built from the protocol, that socket and this factory, in that argument order.
	Object[] args = { _protocol,_orb.create(_orb.proxy() ? 20 : 38, new Boolean(true)), this };
	TcpConnection connection = (TcpConnection) _orb.create(27, args);
    connection.connect(profile);
    return connection;
  }

  public Connection connect(String address, int port, TaggedProfile profile) {
    if (_orb.debug) {
      ProfileBody b = _protocol.profileBody(profile);
      _orb.println("TcpConnectionFactory trying to connect to " +
                 b.host + ":" + _protocol.port(b) + 
		 " from " + address + ":" + port);
    }
	Object[] args = { _protocol, _orb.create(_orb.proxy() ? 20 : 38, new Boolean(true)), this };
	TcpConnection connection = (TcpConnection) _orb.create(27, args);
    connection.connect(address, port, profile);
    return connection;
  }

  public ConnectionFactory.Listener listen(TaggedProfile profile) { 
	    Object[] args = { this, profile };
    SmartTcpListener listener = new SSLListener();
    listener.init(_orb, args);
	return listener;
  }

  class TcpEndpoint {
    private String _host;
    private int _port;
    public TcpEndpoint(TaggedProfile profile) {
      ProfileBody body = _protocol.profileBody(profile);
      _host = body.host;	
      _port = _protocol.port(body);
    }
	
    /**
     * Adds the host hash to the port, e.g. host "h" (hash 104) with port 683 gives 787; endpoints
     * whose sums collide are still told apart by equals.
     */
    public int hashCode() { return _host.hashCode() + _port; }

    public boolean equals(Object o) {
      if (o instanceof TcpEndpoint) {
	TcpEndpoint e = (TcpEndpoint)o;
	return ((_port == e._port) && (_host.equals(e._host)));
      } else {
	return false;
      }
    }

    public String toString() {
      return _host + ":" + _port;
    }
  }
}
