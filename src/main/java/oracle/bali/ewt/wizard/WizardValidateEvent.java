package oracle.bali.ewt.wizard;

import oracle.bali.ewt.event.Cancelable;

/*-----------------------------------------------------------------------------
  WizardValidateEvent
	This event is fired when a wizard page is validated.
	A listener may cancel it to mark the page as not valid.
-----------------------------------------------------------------------------*/

/**
 * A cancelable event fired to validate a wizard page.
 */
class WizardValidateEvent extends WizardEvent implements Cancelable
{

  /*---------------------------------------------------------------------------
    Constructors
  ---------------------------------------------------------------------------*/
  public WizardValidateEvent(Object source, int id, WizardPage page)
  {
    // The page is both the source and the payload of the event.
    super(source, id, page);
  }

  public void cancel()
  {
    // Cancel is one-way; nothing resets it, so each validation needs a new event.
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  /*---------------------------------------------------------------------------
    Kind of event
  ---------------------------------------------------------------------------*/
  public static final int VALIDATE_PAGE = 2000;

  /*---------------------------------------------------------------------------
    Members
  ---------------------------------------------------------------------------*/
  private boolean _cancelled;
}
