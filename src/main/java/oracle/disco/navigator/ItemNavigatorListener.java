package oracle.disco.navigator;

import java.util.EventListener;

/**
 * Handles some events resulting from edits 
 */
interface ItemNavigatorListener extends EventListener
{
  /**
   * Handle an error
   *
   * @param errors an array of error messages to log
   */
  public void handleError(String[] errors);

  /**
   * Handle a warning
   *
   * @param warnings an array of warning messages to log
   */
  public void handleWarning(String[] warnings);

  /**
   * Handle a join path exception, the gui should offer to user a set of alternative
   *
   * @param ids an array of avaliable to join paths
   * @param names the matching names
   * @param descriptions the matching descriptions
   */
  public void handleJoinPathException(int[] ids, String[] names, String[] descriptions);

  /**
   * Handle a time out or expensive warning 
   *
   * @param message either ItemNavigatorController.LOV_WARNING or ItemNavigatorController.LOV_ERROR
   * @return true if the user chosed to continue the expand, and false otherwise
   */
  public boolean handleListOfValueMessage (String message);

  /**
   * Handle an expand operation
   *
   * @param nodeId the expander root must update to reflect changes
   * @param updateLeftTree which tree to expand 
   */
  public void handleExpand(int nodeId, boolean updateLeftTree);

  /**
   * Handle a collapse operation
   *
   * @param nodeId the collapse root must update to reflect changes
   * @param updateLeftTree which tree to collapse 
   */
  public void handleCollapse(int nodeId, boolean updateLeftTree);
}
