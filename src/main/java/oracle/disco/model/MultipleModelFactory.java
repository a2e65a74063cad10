package oracle.disco.model;

import org.omg.CORBA.ORB;

/**
* Provides the ability for the creation of multiple model factories.
**/
public interface MultipleModelFactory
{
  /**
  * Creates a new model factory object.
  * @return the new model factory.
  **/
  public ModelFactory createModelFactory();

  /**
  * Returns the shared orb.
  * @param useTunnel if <code>true</code>, packets are tunneled.
  * @return the shared orb.
  **/
  public ORB getSharedOrb(boolean useTunnel);

}
