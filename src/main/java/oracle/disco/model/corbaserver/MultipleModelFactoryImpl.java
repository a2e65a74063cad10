/*
 * Hands out model factories that each keep a reference back to this object, through which they
 * read and write two shared ORBs: one for gatekeeper use and one for normal use.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.ModelFactory;
import oracle.disco.model.MultipleModelFactory;

import org.omg.CORBA.ORB;

public class MultipleModelFactoryImpl implements MultipleModelFactory {
  //private
  private ORB _sharedOrb;
  private ORB _sharedGatekeeperOrb;

  public ModelFactory createModelFactory() {
    return new ModelFactoryImpl(this);
  }

  public ORB getSharedOrb(boolean gatekeeper) {
    // Returns null for a slot that has never been set.
    return gatekeeper ? _sharedGatekeeperOrb : _sharedOrb;
  }

  public void  setSharedOrb(ORB orb, boolean gatekeeper) {
    if (gatekeeper) {
      _sharedGatekeeperOrb = orb;
    } else {
      _sharedOrb = orb;
    }
  }
}
