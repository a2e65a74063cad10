package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * An object that can be stored and restored with its attributes and components.
 */
public interface Persistable {
  void initialize(Hashtable attrs);

  PersistableAttributes getPersistableAttributes(PersistableAttributes attrs);

  void setPersistableAttributes(PersistableAttributes attrs);

  AggregateInfo[] getPersistableComponents();

  void setPersistableComponents(AggregateInfo[] components);

  String getXMLAsString();

  /**
   * The boolean reports the result; a failure to restore can instead throw BIPersistenceException.
   */
  boolean setXMLAsString(String xml) throws BIPersistenceException;
}
