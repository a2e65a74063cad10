package oracle.disco.model;

/**
 * Interface holding a command, such as continue or cancel, for the object
 * that processes an API call.
 */
public interface ContinueCommand
{

  /**
   * lower bound marking the valid range of values for a command
   */
  public static final int COMMAND_LOWER_BOUND = 100;

  /**
   * command signifying no action
   */
  public static final int COMMAND_NONE = 101;

  /**
   * command signifying continue action
   */
  public static final int COMMAND_CONTINUE = 102;
  
  /**
   * command signifying cancel action
   */
  public static final int COMMAND_CANCEL = 103;
  
  /**
   * upper bound marking the valid range of values for a command
   */
  public static final int COMMAND_UPPER_BOUND = 104;
  
  /**
   * set the command to be executed by the processor.
   * @param command: these values are confined to the range determined
   *                 by the bounds set up at the beginning.
   */
  void setCommand(int command);
  
  /**
   * get the command to be executed by the processor.
   * @return int representing the current command. This is confined 
   *             to the range determined by the bounds set up at the beginning.
   */
  int getCommand();
 
  /**
   * set the source of this command.
   */
  void setSource(Object source);

}
