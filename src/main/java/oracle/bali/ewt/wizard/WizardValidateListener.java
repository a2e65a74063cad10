package oracle.bali.ewt.wizard;

import java.util.EventListener;

/**
 * Asked whether a wizard page is valid before the wizard leaves it; a
 * listener that finds it is not cancels the event, which is a
 * Cancelable.
 */
public interface WizardValidateListener extends EventListener
{
  /**
   * Called before the wizard leaves the page that the event is about.
   */
  public void wizardValidatePage(WizardEvent event);
}
