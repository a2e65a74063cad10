package oracle.dss.util.persistence;

import oracle.dss.util.BIBaseException;

/**
 * Thrown when an object cannot be stored or restored.
 */
public class BIPersistenceException extends BIBaseException {
  /**
   * previous is the exception that led to this one, passed up unchanged.
   */
  public BIPersistenceException(String msg, Exception previous) {
    super(msg, previous);
  }
}
