/*
 * Makes the SSL adapter use thread-per-session dispatch: each connection gets a
 * ThreadSessionDispatcher built with a fresh protocol adapter from the SSL protocol.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.Adapter;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.ThreadSessionDispatcher;
import com.valrovio.vbroker.orb.ThreadSessionPropertyManager;

import java.util.Properties;

public class TSSSLAdapter extends SSLAdapter implements Adapter.Factory {

  public TSSSLAdapter() { super(); }
  public Adapter create(String id) { return new TSSSLAdapter();}

  public void init(ORB orb, Properties a) {
    _propertiesManager = new ThreadSessionPropertyManager(a);
    super.init(orb, a);
    // Registered as observer of the property manager only after super.init has run, so
    // notifications reach an initialised adapter.
    _propertiesManager.addObserver(this);
  }

  /** Create a connection specific dispatcher */
  public Adapter.Dispatcher createDispatcher(Connection connection) {
    return new ThreadSessionDispatcher(_orb, this, _protocol.createProtocolAdapter(this), connection);
  }
}
