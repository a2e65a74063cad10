package oracle.bali.ewt.wizard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.util.WindowUtils;

/**
 * <code>WizardDialog</code> is a dialog that contains a <code>Wizard</code>.
 * The dialog can be modal or non-modal.  The {@link #runDialog} method is
 * used to display the dialog; when modal, it blocks until the dialog is
 * dismissed.
 * <br><br>
 * If a parent component is not specified, then the dialog is centered
 * on the screen.  A specific parent component can be set by invoking
 * {@link #setCenterOver}.  This parent component is then used to center
 * the dialog.
 *
 * @see Wizard
 */
public class WizardDialog extends JDialog
{
  /**
   * Constructs a modal <code>WizardDialog</code> with no parent and with
   * no wizard.
   * @see #setWizard
   */
  public WizardDialog()
  {
    this(null, null, true);
  }

  /**
   * Constructs a modal <code>WizardDialog</code> with no parent that
   * contains the specified wizard.
   * @param wizard the wizard associated with the dialog
   */
  public WizardDialog(BaseWizard wizard)
  {
    this(wizard, null, true);
  }

  /**
   * Constructs a modal <code>WizardDialog</code> with the specified parent
   * that contains the specified <code>Wizard</code>.
   * @param wizard the wizard associated with the dialog
   * @param frame the dialog frame
   */
  public WizardDialog(BaseWizard wizard, Frame frame)
  {
    this(wizard, frame, true);
  }

  /**
   * Constructs a <code>WizardDialog</code> with the specified parent and
   * contains the specified <code>Wizard</code>.
   * @param wizard the wizard associated with the dialog
   * @param frame the dialog frame
   * @param modal <code>true</code> to specify modal, <code>false</code> to
   * specify non-modal
   */
  public WizardDialog(BaseWizard wizard, Frame frame, boolean modal)
  {
    super(frame, "", modal);
    // Registered so the active-window tracker sees this dialog; dispose unregisters it.
    WindowUtils.registerWindow(this);
    _wizard = wizard;
    _listener = new WizListener();
    JComponent dc = (JComponent)getContentPane();
    dc.setLayout(new BorderLayout());
    dc.setBorder(_sBorder);
    // enable window closing
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  /*
   * Dismisses the dialog. This method is called when the wizard is canceled or
   * finished. It hides the dialog.
   */
  protected void dismissDialog(boolean cancelled)
  {
    // Recorded even when the dialog is hidden already, so isCancelled reflects the last event.
    _cancelled = cancelled;
    if (isVisible())
    {
      setVisible(false);
      // A modal dialog is detached in runDialog after setVisible returns; a non-modal one has no
      // caller waiting, so it is detached here.
      if (!isModal())
      {
        _wizard.removeWizardListener(_listener);
        getContentPane().remove(_wizard);
      }
    }
  }

  /**
   * Disposes the wizard dialog.
   */
  public void dispose()
  {
    super.dispose();

    BaseWizard wizard = _wizard;
    // A null wizard marks a completed dispose, which makes repeated calls return early after
    // super.dispose.
    if (wizard == null)
    {
      // we've already been disposed
      return;
    }

    WindowUtils.unregisterWindow(this);
    getContentPane().remove(wizard);
    wizard.removeWizardListener(_listener);
    wizard.dispose();

    _listener = null;
    _wizard = null;
    _locale = null;
    _centerOver = null;
  }

  /**
   * Returns the component that the wizard dialog is centered over
   * if this value has been set with {@link #setCenterOver}.
   * @return the component that the wizard dialog is centered over
   */
  public Component getCenterOver()
  {
    return _centerOver;
  }

  /**
   * Gets the locale of this dialog.  If a locale has been set on this dialog
   * (by calling {@link #setLocale}) then return that value.  Otherwise, try
   * to return the locale of this dialog's parent component.  If this fails,
   * simply return what {@link Component#getLocale} returns.
   * @return the locale of this dialog
   */
  public Locale getLocale()
  {
    Locale locale = _locale;
    if (locale != null)
    {
      return locale;
    }
    // Order: explicit locale, then the owner's locale, then the default from Component.
    Component parent = getParent();
    if (parent != null)
    {
      locale = parent.getLocale();
      if (locale != null)
      {
        return locale;
      }
    }
    return super.getLocale();
  }

  /**
   * Returns the associated wizard for this dialog
   * @return the associated wizard for this dialog
   */
  public BaseWizard getWizard()
  {
    return _wizard;
  }

  /**
   * Returns if the user canceled the dialog
   * @return if the user canceled the dialog
   */
  public boolean isCancelled()
  {
    return _cancelled;
  }

  /*
   * Closes the dialog when the user tries to close it.
   */
  protected void processWindowEvent(WindowEvent evt)
  {
    super.processWindowEvent(evt);
    if (evt.getID() == WindowEvent.WINDOW_CLOSING)
    { // click the Cancel button if the dialog can be closed
      // Closing acts only through the Cancel button, so the window stays open while Cancel is
      // disabled; assumes a wizard is set.
      JButton cancelButton = _wizard._cancel;
      if (cancelButton.isEnabled())
        cancelButton.doClick();
    }
  }

  /**
   * Brings up the dialog and specifies the wizard to be set as the dialog
   * content. The method returns <code>true</code>, if the wizard is
   * finished, otherwise it returns <code>false</code>, if the wizard was
   * canceled.  If the dialog is non-modal, a value of <code>true</code> 
   * is always returned.
   *
   * @return <code>true</code>, if the wizard is finished,
   * <code>false</code>, otherwise if the wizard is canceled.
   */
  public boolean runDialog()
  {
    BaseWizard wizard = _wizard;
    // The wizard may be in only one container at a time, so one already parented elsewhere is
    // refused.
    if (isVisible() || wizard == null || wizard.getParent() != null)
    {
      // we are already showing, there is no wizard or the wizard is shown
      throw new IllegalStateException();
    }

    // show
    getContentPane().add(wizard, BorderLayout.CENTER);
    wizard.addWizardListener(_listener);
    // Packed before centering, because centering uses the packed size.
    pack();
    // set the dialog background to match the wizard
    setBackground(wizard.getBackground());
    getContentPane().setBackground(wizard.getBackground());
    Component centerOver = getCenterOver();
    if (centerOver == null)
    {
      // Falls back to the owner frame; with no owner, the dialog is centered on the screen.
      centerOver = getParent();
    }
    WindowUtils.centerWindow(this, centerOver);
    _cancelled = false;

    // a modal dialog blocks until it is hidden again,
    // otherwise return right away

    // modal dialog
    if (isModal())
    {
      // For a modal dialog this blocks until dismissDialog hides it, so the wizard is detached
      // here for reuse.
      setVisible(true);
      // when the dialog is invisible, we've been unblocked; a dialog disposed while it showed
      // (its owner closed) has detached and disposed its wizard already
      if (_wizard != null)
      {
        wizard.removeWizardListener(_listener);
        getContentPane().remove(wizard);
      }
    }
    else
    // non-modal
    {
      setVisible(true);
    }
    // A non-modal dialog returns before any decision, so the result is always true.
    return !_cancelled;
  }

  /**
   * Sets the wizard dialog to be centered over a component. If not set,
   * the dialog is centered over its parent.
   * @param centerOver the component that the wizard dialog is centered over
   */
  public void setCenterOver(Component centerOver)
  {
    _centerOver = centerOver;
  }

  /**
   * Sets the locale for this dialog.
   * A <code>null</code> value causes the locale to be inherited 
   *
   * @param locale the locale for the dialog
   */
  public void setLocale(Locale locale)
  {
    // "inherit" means we still have a null value
    _locale = locale;
  }

  /**
   * Sets the associated wizard to be displayed in this dialog.
   * @param wizard the wizard to display in this dialog
   */
  public void setWizard(BaseWizard wizard)
  {
    if (isVisible())
    {
      // can't replace a wizard while it is visible
      throw new IllegalStateException();
    }

    // The new wizard is not attached until the next runDialog.
    _wizard = wizard;
  }

  /*
   * Tracks cancel and finish events and hides the dialog.
   */
  private class WizListener extends WizardAdapter
  {
    WizListener()
    {
    }

    public void wizardCanceled(WizardEvent evt)
    {
      dismissDialog(true);
    }

    public void wizardFinished(WizardEvent evt)
    {
      dismissDialog(false);
    }
  }

  /*---------------------------------------------------------------------------
    Static members
  ---------------------------------------------------------------------------*/
  private static final int _BORDER_INSET = 13;
  private static final Border _sBorder =
    new EmptyBorder(_BORDER_INSET, _BORDER_INSET, _BORDER_INSET, _BORDER_INSET);

  /*---------------------------------------------------------------------------
    Members
  ---------------------------------------------------------------------------*/
  private BaseWizard _wizard;
  private boolean _cancelled;
  private WizardListener _listener;
  private Locale _locale;
  private Component _centerOver;
}
