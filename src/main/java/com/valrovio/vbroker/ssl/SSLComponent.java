/*
 * Adds SSL support on top of the ORB's IIOP profile: it recognizes the SSL tagged component, reads
 * the SSL port from it and hands out an SSLConnectionFactory, while the other protocol duties are
 * forwarded to the IIOP profile found at construction. Because the factory is built with this
 * object as its protocol, port lookups made by the factory go through the SSL-aware port method.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.IIOP_1_1.ProfileBody;
import com.valrovio.vbroker.IOP.IOR;
import com.valrovio.vbroker.IOP.TaggedComponent;
import com.valrovio.vbroker.IOP.TaggedProfile;
import com.valrovio.vbroker.orb.Adapter;
import com.valrovio.vbroker.orb.ConnectionFactory;
import com.valrovio.vbroker.orb.Delegate;
import com.valrovio.vbroker.orb.GiopConnectionFactory;
import com.valrovio.vbroker.orb.GiopInputStream;
import com.valrovio.vbroker.orb.IiopProtocol;
import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.ProtocolAdapter;
import com.valrovio.vbroker.orb.ProtocolManager;

import java.util.Properties;

import org.omg.CORBA.INITIALIZE;

public class SSLComponent implements ProtocolManager.Profile.Component, IiopProtocol {
  private ORB _orb;
  private ConnectionFactory _factory;
  private IiopProtocol _protocol;

  /**
   * Requires that the protocol manager's profile at index 0 implements IiopProtocol; otherwise
   * construction fails with INITIALIZE and no factory is created.
   */
  SSLComponent(ORB orb, Properties props)  { 
	 _orb = orb;
	 ProtocolManager.Profile p = _orb.protocolManager().profile(0);
	 if (p instanceof IiopProtocol) {
 		_protocol = (IiopProtocol)p;
 		_factory = new SSLConnectionFactory(_orb, this);
    } else {
	    throw new INITIALIZE("Could not initialize SSL, no IIOP Protocol support found");
    }
  }

  // tag 20 is the SSL component tag
  public boolean supports(int tag) { return tag == 20; }
  /**
   * Returns itself for every profile, so the SSL connection factory and SSL port lookup are used
   * wherever this component is matched.
   */
  public ProtocolManager.Protocol getProtocol(TaggedProfile tp) { return this; }
  public String prettyPrint(TaggedComponent c) { 
	  if (c.tag == 20) {
    	  return "SSL component : port = " + port(c);
	  } else {
		return "unknown component";
	  }
  }
  public ConnectionFactory connectionFactory() { return _factory; }

  public Delegate createStubDelegate(org.omg.CORBA.Object obj, IOR ior) { 
    return _protocol.createStubDelegate(obj, ior);
  }
  public ProtocolAdapter createProtocolAdapter(Adapter a) { 
	  return _protocol.createProtocolAdapter(a); 
  }
  public GiopConnectionFactory giopConnectionFactory() { 
	  return _protocol.giopConnectionFactory(); 
  }

  public byte[] objectKey(TaggedProfile tp) { return _protocol.objectKey(tp); }
  /**
   * Prefers the port carried in the first SSL component of the profile body; when components is
   * null or holds none, it falls back to the plain IIOP port.
   */
  public int port(ProfileBody b) { 
	  if (b.components != null) {
    	for (int i = 0; i < b.components.length; i++) {
			if (b.components[i].tag == 20){
				return port(b.components[i]);
			}
		}
	  }
	 return _protocol.port(b); 
  }
  private int port(TaggedComponent c) {
	GiopInputStream stream = _orb.newGiopInputStream(c.component_data);
	// read out the first octet in the encapsulation, which is the byte order
	// used in rest of the encapsulation
	stream.byteOrder(stream.read_boolean());
	int port = ComponentBodyHelper.read(stream).port;
	// The port is decoded as a signed value, so a negative number is shifted into the unsigned
	// range, for example -1 becomes 65535 and -30000 becomes 35536.
	if (port < 0)
		port += 65536;
	return port;
  }

  public ProfileBody profileBody(TaggedProfile tp) { 
	return _protocol.profileBody(tp); 
  }
  public TaggedProfile taggedProfile(ProfileBody b) { 
	return _protocol.taggedProfile(b); 
  }
}
