package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;

import oracle.bali.ewt.elaf.EWTWizardUI;
import oracle.bali.ewt.layout.NamelessCardLayout;

/*-----------------------------------------------------------------------------
  _content
	_label
  -----------
  _next
	_previous
  -----------
  _finish
	_cancel

	With the exception of the area between 'next' and 'previous',
  'label', 'finish' and '_cancel' are all parts of the ButtonBox.
-----------------------------------------------------------------------------*/
/**
 * The <code>Wizard</code> class is a basic, unthemed wizard, which 
 * implements the functionality of a UI wizard. A wizard is a linear 
 * sequence of dialog boxes. As the user progresses through the sequence 
 * of dialog boxes, the user enters information to complete a task. 
 * 
 * The wizard manages adding, removing, positioning, enabling, visibility, 
 * and the navigation state of wizard pages. The wizard uses the content 
 * and label properties of the wizard page to display them for each 
 * wizard page.
 *
 */
public class Wizard extends BaseWizard
{
  /**
   * Creates a <code>Wizard</code> with no visible components.
   * @see #addPage(WizardPage)
   */
  public Wizard()
  {
    super();
  }

  /**
   * Adds the specified <code>WizardPage</code> to the wizard
   * immediately after the specified <code>WizardPage</code>.
   * If <code>after</code> is <code>null</code> then the specified
   * page will be added as the first page.
   * If <code>after</code> is not in the wizard a <code>ArrayIndexOutOfBounds
   * Exception</code> is thrown.
   *
   * @param page the wizard page to add
   * @param after the page to add the specified page after
   * @return the added wizard page
   * @throws ArrayIndexOutOfBoundsException
   */
  public synchronized WizardPage addPage(WizardPage page, WizardPage after)
  {
    // hide the content until its page is selected
    Component content = page.getContent();
    // Hidden so the card layout shows only the selected page's content; setSelectedPage flips to
    // it later.
    content.setVisible(false);
    // Content is added to the card container before the base class records the page, so it is
    // already present when the page is selected.
    _pageContainer.add(content);
    return super.addPage(page, after);
  }

  /**
   * Disposes the wizard.
   */
  public void dispose()
  {
    super.dispose();
    // Cleared after the base dispose; any later call that uses the container, such as addPage,
    // will throw.
    _pageContainer = null;
  }

  /**
   * Returns if the user must finish the wizard after showing the last
   * page.  If <code>mustFinish</code> equals <code>true</code>, then the
   * 'Next' button is disabled in the last page so that a user must click
   * the 'Finish' button in order to complete the wizard.
   *
   * @return true if the user must finish the wizard on the last page
   * @see #setMustFinish
   */
  public boolean getMustFinish()
  {
    return _mustFinish;
  }

  /*
   * This method tracks content changes in page.
   */
  protected void pagePropertyChange(WizardPage page, PropertyChangeEvent evt)
  {
    super.pagePropertyChange(page, evt);
    // replace the content in the content pane
    if (evt.getPropertyName().equals("content"))
    {
      // Content is swapped in the card container so it stays in step with the page's content
      // property.
      Component oldContent = (Component)evt.getOldValue();
      Component newContent = (Component)evt.getNewValue();
      // the new content is shown only if the old content was the shown card
      newContent.setVisible(oldContent.isVisible());
      _pageContainer.remove(oldContent);
      _pageContainer.add(newContent);
      revalidate();
    }
  }

  /**
   * Removes all of the pages from the wizard
   */
  public synchronized void removeAllPages()
  {
    // Card container is emptied before the base class drops the pages.
    _pageContainer.removeAll();
    super.removeAllPages();
  }

  /**
   * Removes the specified wizard page
   * @param page the page to remove
   */
  public synchronized void removePage(WizardPage page)
  {
    _pageContainer.remove(page.getContent());
    super.removePage(page);
  }

  /**
   * Sets if the user must finish the wizard after showing the last
   * page.  If <code>mustFinish</code> is <code>true</code>, then the
   * 'Next' button is disabled in the last page so that a user must click
   * the 'Finish' button in order to complete the wizard.
   * The default is <code>true</code>.
   *
   * @param mustFinish if the user must finish the wizard on the last page
   */
  public void setMustFinish(boolean mustFinish)
  {
    _mustFinish = mustFinish;
    // Button state depends on this flag, so the buttons are re-evaluated at once.
    enableButtons();
  }

  /**
   * Sets the page visible in the content pane
   */
  protected void setSelectedPage(WizardPage newpage)
  {
    super.setSelectedPage(newpage);
    // A null selection leaves the previously shown card in place.
    if (newpage != null)
    {
      // select the content appropriately with a nameless card layout
      NamelessCardLayout.flipToComponent(newpage.getContent());
    }
  }

  /**
   * Notifies this component that it now has a parent component with
   * a new look and feel. This may recursively call <code>updateUI()</code>
   * on all children. By default it resets the <code>UI</code> property
   * to the value provided by the current look and feel.
   */
  public void updateUI()
  {
    super.updateUI();
    // updateUI can run during the base constructor before this class's fields are set, so the
    // container is created here on first call rather than in a field initializer.
    if (_pageContainer == null)
    {
      _pageContainer = new AccessibleLWComponent();
      _pageContainer.setLayout(NamelessCardLayout.getLayoutManager());
      _pageContainer.setOpaque(true);
      add(_pageContainer, BorderLayout.CENTER);
    }
    ((EWTWizardUI)ui).updateContentUI(_pageContainer);
  }

  /*---------------------------------------------------------------------------
    Members
  ---------------------------------------------------------------------------*/
  private AccessibleLWComponent _pageContainer;
  private boolean _mustFinish = true; // force the user to finish on the last page
}
