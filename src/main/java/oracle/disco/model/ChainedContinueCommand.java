package oracle.disco.model;

/**
 * Interface extending ContinueCommand to handle chained objects such as
 * dependent items.
 */
public interface ChainedContinueCommand extends ContinueCommand
{
  /**
   * set a continue command object that can hold chained objects so that all
   * of them can be acted upon.
   */
  void setMasterContinueCommand(ContinueCommand master);

  /**
   * returns true if this ContinueCommand is a slave to a master
   * ContinueCommand.
   */
  boolean isSlaveCommand();
}
