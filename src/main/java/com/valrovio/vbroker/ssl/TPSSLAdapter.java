/*
 * Makes the SSL adapter dispatch requests on a thread pool: init installs thread-pool properties
 * and one pool per adapter before base initialization, so both exist while it runs, and each
 * connection gets its own dispatcher sharing that pool.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.Adapter;
import com.valrovio.vbroker.orb.AdapterThreadPool;
import com.valrovio.vbroker.orb.Connection;
import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.ThreadPool;
import com.valrovio.vbroker.orb.ThreadPoolDispatcher;
import com.valrovio.vbroker.orb.ThreadPoolPropertyManager;

import java.util.Properties;

public class TPSSLAdapter extends SSLAdapter implements Adapter.Factory {

  protected ThreadPool _threadPool;

  public TPSSLAdapter() { super(); }
  /**
   * Ignores id and returns a fresh adapter on which init has not yet run.
   */
  public Adapter create(String id) { return new TPSSLAdapter();}

  public void init(ORB orb, Properties a) {
    _propertiesManager = new ThreadPoolPropertyManager(a);
    _threadPool = new AdapterThreadPool(orb, this);
    super.init(orb, a);
  }

  /** Create a connection specific dispatcher */
  public Adapter.Dispatcher createDispatcher(Connection connection) {
    return new ThreadPoolDispatcher(this, _protocol.createProtocolAdapter(this), _threadPool, connection);
  }
}
