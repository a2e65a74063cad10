package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import oracle.bali.share.event.ListenerManager;

/**
 * <code>WizardPage</code> is a class that represents a wizard page.
 * A wizard page has 3 properties: <code>label</code>, <code>content</code>,
 * and <code>enabled</code>.  The <code>label</code> property defaults
 * to <code>null</code>.  The value of the <code>content</code> property
 * should be specified at construction time, and can never be null.
 * The <code>enabled</code> property defaults to <code>true</code>.
 * <br>
 * When a wizard page is disabled, if the wizard page is selected it is
 * blocked from displaying itself.  The wizard moves accordingly to the
 * correct wizard page.
 * <br>
 * See the <code>Wizard</code> class for more details.
 *
 * @see Wizard
 */
public class WizardPage
{

  /**
   * An index value that is returned when this WizardPage is not added to
   * any wizard.
   */
  public static final int NOT_ADDED_INDEX = -1;

  /*
  * Constructs a <code>WizardPage</code> with the specified content.
  * @param content the wizard page content
  */
  public WizardPage(Component content)
  {
    this(content, null);
  }

  /**
  * Constructs a <code>WizardPage</code> with the specified 
   * content and label.
  * @param content the wizard page content
  * @param label the wizard page label
   */
  public WizardPage(Component content, String label)
  {
    // Content must never be null; the wizard adds it to its card container.
    if (content == null)
    {
      throw new IllegalArgumentException();
    }
    _enabled = true;
    _visible = true;
    _label = label;
    _content = content;
    _canAdvance = true;
    _canGoBack = true;
    _initialFocus = null;
  }
  
  /*
   * Fires a property change event for a boolean property.
   */
  private void _firePropertyChange(String propName, boolean newValue)
  {
    // The old value is the opposite of the new one, since this is only called after the value has
    // actually changed.
    firePropertyChange(
      propName,
      newValue ? Boolean.FALSE : Boolean.TRUE,
      newValue ? Boolean.TRUE : Boolean.FALSE);
  }
  
  /**
   * Adds a <code>PropertyChangeListener</code> 
   * @param listener the property change listener to add
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Support is created on the first listener; until then property changes are not reported.
    if (_propertySupport==null)
      _propertySupport = new PropertyChangeSupport(this);
    _propertySupport.addPropertyChangeListener(listener);
  }
  
  /**
   * Adds a {@link WizardValidateListener} to the page.
   * <p>
   * The <code>WizardPage</code> notifies its listeners when the
   * {@link #validatePage} is invoked.
   * </p>
   * @param listener the {@link WizardValidateListener} to add
   */
  public synchronized void 
    addWizardValidateListener(WizardValidateListener listener)
  {
    // Created on the first listener; validatePage with no listeners always reports the page valid.
    if (_wizardValidateListeners==null)
      _wizardValidateListeners = new ListenerManager();
    _wizardValidateListeners.addListener(listener);
  }
  
  /**
   * Fires a property change event
   * @param propertyName the property name that changed
   * @param oldValue the old value of the property
   * @param newValue the new value of the property
   */
  protected void firePropertyChange(
                   String    propertyName,
                   Object    oldValue,
                   Object    newValue)
  {
    // No listeners yet means no support object, so the event is silently dropped.
    if (_propertySupport != null)
      _propertySupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Gets if the page will allow wizard navigation to the next page in the
   * wizard.
   * @returns true if the wizard navigation to the next page is allowed.
   * @see #setCanAdvance
   */
  public boolean getCanAdvance()
  {
    return _canAdvance;
  }

  /**
   * Gets if the page will allow wizard navigation to the previous page in the
   * wizard.
   * @returns true if the wizard navigation to the previous page is allowed.
   * @see #setCanGoBack
   */
  public boolean getCanGoBack()
  {
    return _canGoBack;
  }

  /**
   * Returns the content component of the wizard.
   * @return the content component of the wizard
   * @see #setContent
   */
  public Component getContent()
  {
    return _content;
  }

  /**
   * Returns the index of this wizard page (or <code>NOT_ADDED_INDEX</code>
   * if the wizard page has not been added to the wizard) with the
   * associated wizard.
   */
  public int getIndex()
  {
    BaseWizard parent = getParent();
    // The index comes from the parent wizard, so it reflects the current page order.
    return (parent == null) ? NOT_ADDED_INDEX : parent.getPageIndex(this);
  }

  /**
   * Returns the initial component that will have focus when the wizard page
   * is shown.
   *
   * @return the component of the page to set the initial focus
   */
  public Component getInitialFocus()
  {
    return _initialFocus;
  }

  /**
   * Gets the label property.  This label is used to display in the
   * hierarchical navigation of the wizard.
   * @return the label property
   * @see #setLabel
   */
  public String getLabel()
  {
    return _label;
  }

  /**
   * Gets the associated <code>Wizard</code> for this wizard page.  If it has
   * not been added to a <code>Wizard</code>, then <code>null</code> is
   * returned.
   * @return the associated <code>Wizard</code> for this wizard page
   */
  public BaseWizard getParent()
  {
    return _parent;
  }

  /**
   * Returns if this wizard page is enabled.
   * @return <code>true</code>, if this wizard page is enabled; or false,
   * otherwise
   * @see #setEnabled
   */
  public boolean isEnabled()
  {
    return _enabled;
  }

  /**
   * Determines if this wizard page is the currently selected page.
   * If the wizard page has not yet been added the <code>Wizard</code>, then
   * <code>false</code> will be returned.
   *
   * @return <code> true</code> if the wizard page is selected;
   *         <code>false</code> otherwise
   * @see #isVisible
   */
  public boolean isSelected()
  {
    BaseWizard parent = getParent();
    return (parent == null) ? false : (parent.getSelectedPage() == this);
  }

  /**
   * Returns if this wizard page is visible.
   * @return <code>true</code>, if this wizard page is visible; or false,
   * otherwise
   * @see #setVisible
   */
  public boolean isVisible()
  {
    return _visible;
  }

  /*
   * Process wizard validation event for this page
   */
  protected void processWizardValidateEvent(WizardValidateEvent evt)
  {
    int ID = evt.getID();
    ListenerManager wizardValidateListeners = _wizardValidateListeners;
    if (wizardValidateListeners != null)
    {
      Enumeration listeners = wizardValidateListeners.getListeners();
      // Every listener receives the event even after one cancels it; the result is read only once
      // all have run.
      if (listeners == null)
        return;
      while (listeners.hasMoreElements())
        ((WizardValidateListener)listeners.nextElement()).wizardValidatePage(evt);
    }
  }

  /**
   * Removes a <code>PropertyChangeListener</code> from the wizard page.
   * @param listener the property change listener to remove
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    // Assumes a listener was added earlier; otherwise the support object is null.
    _propertySupport.removePropertyChangeListener(listener);
  }

  /**
   * Removes a {@link WizardValidateListener} from the wizard page.
   * <p>
   * The <code>WizardPage</code> notifies its observers when the
   * {@link #validatePage} is invoked.
   * </p>
   * @param listener the {@link WizardValidateListener} to remove
   */
  public synchronized void 
    removeWizardValidateListener(WizardValidateListener listener)
  {  
    // Assumes a validate listener was added earlier; otherwise the manager is null.
    _wizardValidateListeners.removeListener(listener);
  }
  
  /**
   * Sets if the page will allow wizard navigation to the next page in the
   * wizard.  The default for a wizard page is to allow navigation and
   * this value is set to <code>true</code>.  Pages that will not allow
   * navigation would set this to <code>false</code>.
   * @param canAdvance <code>true</code> if the wizard navigation to the next
   * page is allowed.
   * @see #getCanAdvance
   */
  public void setCanAdvance(boolean canAdvance)
  {
    // Event fires only on a real change, so listeners never see an equal old and new value.
    if (canAdvance != getCanAdvance())
    {
      _canAdvance = canAdvance;
      _firePropertyChange("canAdvance", canAdvance);
    }
  }

  /**
   * Sets if the page will allow wizard navigation to the previous page in the
   * wizard.  The default for a wizard page is to allow navigation and
   * this value is set to <code>true</code>.  Pages that will not allow
   * navigation would set this to <code>false</code>.
   * @param canGoBack <code>true</code> if the wizard navigation to the
   * previous page is allowed.
   * @see #getCanGoBack
   */
  public void setCanGoBack(boolean canGoBack)
  {
    if (canGoBack != getCanGoBack())
    {
      _canGoBack = canGoBack;
      _firePropertyChange("canGoBack", canGoBack);
    }
  }

  /**
  * Sets the content of the wizard page.
  * @param content the content of the wizard page
  * @see #getContent
  */
  public void setContent(Component content)
  {
    if (content == null)
    {
      // content can never be null
      throw new IllegalArgumentException();
    }

    Component oldContent = _content;
    // Same component again fires nothing; the wizard swaps cards only on a real change.
    if (oldContent == content)
    {
      return;
    }

    _content = content;
    firePropertyChange("content", oldContent, content);
  }

  /**
   * Enables or disables this wizard page.  A disabled wizard page when
   * displayed is grayed out so that it is obvious that the wizard page
   * cannot be navigated to.
   * @param enabled <code>true</code> to enable; or <code>false</code>
   * to disable
   * @see #isEnabled
   */
  public void setEnabled(boolean enabled)
  {
    if (_enabled != enabled)
    {
      _enabled = enabled;
      _firePropertyChange("enabled", enabled);
    }
  }

  /**
   * Sets the initial component that will have focus when the wizard page
   * is shown.
   *
   * @param component the component of the page to set the initial focus
   */
  public void setInitialFocus(Component component)
  {
    _initialFocus = component;
  }

  /**
   * Sets the label to displayed for the hierarchical navigation component of
   * the wizard.
   * @param label the label of the wizard page to display of the navigation
   * of the wizard
   * @see #getLabel
   */
  public void setLabel(String label)
  {
    String oldLabel = _label;
    // Compared by reference, so an equal but distinct string still fires an event.
    if (oldLabel != label)
    {
      _label = label;
      firePropertyChange("label", oldLabel, label);
    }
  }

  /*
   * Sets the associated <code>Wizard</code> for this wizard page.  This
   * method is called when a <code>WizardPage</code> is added to a wizard.  A
   * user should never call this method.
   */
  void setParent(BaseWizard parent)
  {
    // Only the wizard sets this, on add and remove; getIndex and isSelected depend on it.
    _parent = parent;
  }

  /**
   * Makes this page visible or hidden.
   * @param visible  <code>true</code> to make this page visible,
   * or <code>false</code> to hide it
   * @see #isVisible
   */
  public void setVisible(boolean visible)
  {
    if (visible != _visible)
    {
      _visible = visible;
      _firePropertyChange("visible", visible);
    }
  }

  public String toString()
  {
    String retval = getClass().getName() + " " + getLabel();
    if (!isEnabled())
      retval = retval + ",disabled";
    if (!isVisible())
      retval = retval + ",hidden";
    if (isSelected())
      retval = retval + ",selected";
    return retval;
  }
  
  /*
   * Validates the current <code>WizardPage</code>.
   * Fires a {@link WizardValidateEvent} of type
   * {@link WizardValidateEvent#VALIDATE_PAGE VALIDATE_PAGE}.
   * @return <code>true</code>, if the page is a valid page; or 
   * <code>false</code>, otherwise
   * @see #addWizardValidateListener
   * @see #removeWizardValidateListener
   */
  protected boolean validatePage()
  {
    WizardValidateEvent evt = 
      new WizardValidateEvent(this, WizardValidateEvent.VALIDATE_PAGE, this);
    processWizardValidateEvent(evt);
    // Page counts as valid unless some listener cancelled the event.
    return !evt.isCancelled();
  }
  
  /*---------------------------------------------------------------------------
    Members
  ---------------------------------------------------------------------------*/
  private String _label;
  private Component _content;
  private boolean _enabled;
  private boolean _visible;
  private boolean _canAdvance;
  private boolean _canGoBack;
  private Component _initialFocus;
  private BaseWizard _parent;
  private ListenerManager _wizardValidateListeners;
  
  private PropertyChangeSupport _propertySupport;
}
