package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.Adapter;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.IiopProtocol;
import com.valrovio.vbroker.orb.ORB;

import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * An object adapter that serves requests over SSL connections, on the ORB's IIOP protocol.
 * Subclasses choose how a connection's requests are dispatched.
 */
public abstract class SSLAdapter implements Adapter, Observer {
  /**
   * Null until init runs.
   */
  protected ORB _orb;
  protected IiopProtocol _protocol;
  protected Observable _propertiesManager;

  public void init(ORB orb, Properties a) {
    _orb = orb;
    // Takes the first profile of the protocol manager. It must be the IIOP protocol, or the cast
    // throws ClassCastException.
    _protocol = (IiopProtocol) orb.protocolManager().profile(0);
  }

  /** Changed settings apply to the connections dispatched after the change. */
  public void update(Observable o, Object arg) { }

  /** Create a connection specific dispatcher */
  public abstract Adapter.Dispatcher createDispatcher(Connection connection);
}
