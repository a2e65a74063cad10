/*
 * Accepts incoming connections by running the accept step on the server socket first and only then
 * wrapping that socket, the protocol and the factory in a connection.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.BaseSocket;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.SmartTcpListener;

public class SSLListener extends SmartTcpListener {
  // implementation of ConnectionFactory.Listener.accept
  public Connection accept() {
		Object[] args = { 
			_protocol, 
			_orb.create(38),
			_factory 
		};
		((BaseSocket)args[1]).doAccept(_serverSocket);
		return (Connection) _orb.create(27, args);
  }
}
