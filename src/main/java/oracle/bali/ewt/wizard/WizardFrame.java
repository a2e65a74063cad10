package oracle.bali.ewt.wizard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.util.WindowUtils;

/**
 * <code>WizardFrame</code> is a frame that contains a <code>Wizard</code>.
 *
 * @see Wizard
 */
public class WizardFrame extends JFrame
{
  /**
   * Constructs a top-level <code>WizardFrame</code> with no title and with
   * no wizard.
   * @see #setWizard
   */
  public WizardFrame()
  {
    this(null, "");
  }

  /**
   * Constructs a top-level <code>WizardFrame</code> with no title and with the specified wizard.
   * @see #setWizard
   */
  public WizardFrame(BaseWizard wizard)
  {
    this(wizard, "");
  }

  /**
   * Constructs a top-level <code>WizardFrame</code> with the specified title 
   * and wizard.
   * @param title the frame title
   * @see #setWizard
   */
  public WizardFrame(BaseWizard wizard, String title)
  {
    super(title);
    _wizard = wizard;
    _listener = new WizListener();
    JComponent fc = (JComponent)getContentPane();
    fc.setLayout(new BorderLayout());
    fc.setBorder(_sBorder);
    // enable window closing
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  //--------------------------------------------------------------------------
  // dismissFrame()
  //--------------------------------------------------------------------------
  // This method is called when the wizard is canceled or finished. It hides the
  // frame.
  //--------------------------------------------------------------------------
  protected void dismissFrame(boolean cancel)
  {
    _cancelled = cancel;
    // The wizard is detached on every dismissal, so show can attach it again.
    if (isVisible())
    {
      setVisible(false);
        _wizard.removeWizardListener(_listener);
        getContentPane().remove(_wizard);
    }
  }

  /**
   * Returns the associated wizard for this frame
   * @return the associated wizard for this frame
   */
  public BaseWizard getWizard()
  {
    return _wizard;
  }

  /**
   * Returns if the user canceled the frame
   * @return if the user canceled the frame
   */
  public boolean isCancelled()
  {
    return _cancelled;
  }

  /*
   * Closes the frame when the user tries to close it.
   */
  protected void processWindowEvent(WindowEvent evt)
  {
    super.processWindowEvent(evt);
    if (evt.getID() == WindowEvent.WINDOW_CLOSING)
    { // cancel the wizard if the frame is closed
      // Closing acts only through the Cancel button; while Cancel is disabled the frame stays
      // open.
      JButton cancelButton = _wizard._cancel;
      if (cancelButton.isEnabled())
        cancelButton.doClick();
    }
  }

  /**
   * Sets the associated wizard to be displayed in this frame.
   * @param wizard the wizard to display in this frame
   */
  public void setWizard(BaseWizard wizard)
  {
    if (isVisible())
    {
      // can't replace a wizard while it is visible
      throw new IllegalStateException();
    }

    _wizard = wizard;
  }

  /**
   * Displays the frame.
   */
  public void show()
  {
    // A second show on a visible frame is ignored, not treated as an error.
    if (isVisible())
    {
      return;
    }

    BaseWizard wizard = _wizard;
    // The wizard may be in only one container, so one already shown elsewhere is refused.
    if (wizard == null || wizard.getParent() != null)
    {
      // there is no wizard or the wizard is shown
      throw new IllegalStateException();
    }

    // show
    getContentPane().add(wizard, BorderLayout.CENTER);
    wizard.addWizardListener(_listener);
    pack();
    // make the background of the frame equal to the background of the wizard
    setBackground(wizard.getBackground());
    getContentPane().setBackground(wizard.getBackground());
    // Always centered on the screen; a frame has no parent to center over.
    WindowUtils.centerWindow(this);
    // Reset so isCancelled describes only this showing.
    _cancelled = false;
    super.show();
  }

  /*
   * Tracks cancel and finish events and hides the frame.
   */
  private class WizListener extends WizardAdapter
  {
    WizListener()
    {
    }

    public void wizardCanceled(WizardEvent evt)
    {
      dismissFrame(true);
    }

    public void wizardFinished(WizardEvent evt)
    {
      dismissFrame(false);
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
}
