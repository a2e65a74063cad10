package oracle.bali.ewt.wizard;

import java.awt.AWTEvent;

/**
 * An event of a wizard about one of its pages: 2001 selection changed,
 * 2002 apply, 2003 cancel, 2004 finish.
 */
public class WizardEvent extends AWTEvent
{
  /**
   * id is one of 2001 to 2004, as listed above; page may be null.
   */
  public WizardEvent(Object source, int id, WizardPage page)
  {
    super(source, id);
    _page = page;
  }

  /**
   * Returns the page the event is about, the selected page; may be null.
   */
  public WizardPage getPage()
  {
    return _page;
  }

  private WizardPage _page;
}
