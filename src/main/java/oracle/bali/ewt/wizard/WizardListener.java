package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * A <code>WizardListener</code> is an <code>EventListener</code> for 
 * capturing wizard events.  For more information see 
 * <code>WizardEvent</code>.
 * 
 * @see WizardEvent
 */
public interface WizardListener extends EventListener
{

  /**
   * Invoked when the <i>Back</i>, <i>Next</i>, or <i>Finish</i>buttons are 
   * pressed and the wizard is going to move to the next page. The wizard 
   * will then populate the data from the new page. The data may be populated 
   * lazily if it is a time-consuming process such as a database lookup. In 
   * order to synchronize the state of the wizard with the content of the 
   * page, this method is called. Pages that utilize this event should apply 
   * their state in this method and <code>ensure that they apply only to the
   * selected page.</code></p>
   * @param wd the wizard firing the event
   */
  void wizardApplyState(WizardEvent wd);
  
  /**
   * Invoked when the wizard has been canceled; then the wizard itself is
   * dismissed. Implement this method to provide special handling when the
   * wizard is about to be dismissed.
   * @param wd the wizard firing the event
   */
  void wizardCanceled(WizardEvent wd);

  /**
   * Invoked when the <code>Finish</code> button is pressed and the wizard 
   * is being dismissed. Implement this method to provide special handling 
   * when the wizard is about to be dismissed.
   * @param wd the wizard firing the event
   */
  void wizardFinished(WizardEvent wd);
  
  /**
   * Invoked when the contents of a wizard are about to change, usually
   * when the selected page is about to change.
   * @param evt the wizard that raised the event 
   */
  void wizardSelectionChanged(WizardEvent evt);
}
