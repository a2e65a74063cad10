/*
 * Provides a modal, fixed-size dialog that wraps one caller-supplied component with OK, Cancel and
 * Help buttons. `runDialog` loads the localised button text, packs the dialog, centres it and
 * shows it. Because the dialog is modal, `runDialog` returns only after `dismissDialog` hides it,
 * and it reports whether the dialog was accepted. The buttons, the Escape/F1/Help keys and the
 * window close box all feed one flag, `_cancelled`, through `UIListener` or `processWindowEvent`.
 * `dispose` removes the listeners and key bindings and clears the fields.
 */
package oracle.bali.ewt.chooser.color;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;

class OLAFDialog extends JDialog
{
  public static final int BUTTON_OK     = 1;
  public static final int BUTTON_CANCEL = 2;

  /**
   * Constructs a dialog with an unspecified owner.
   */
  public OLAFDialog()
  {
    super((Frame)null);
    // Modality is what makes `setVisible(true)` in `runDialog` block until the dialog is
    // dismissed.
    setModal(true);
    setResizable(false);
  }
  
  /**
   * Constructs a dialog with the specified owner.
   */
  public OLAFDialog(Frame parent)
  {
    super(parent);
    setModal(true);
    setResizable(false);
  }
  
  /**
   * Constructs a dialog with the specified title and owner.
   */
  public OLAFDialog(Frame parent, String title)
  {
    super(parent, title);
    setModal(true);
    setResizable(false);
  }
  

  /**
   * Initializes the text values on labels and controls.
   */
  private void _initStrings()
  {
    // GET OUR BUNDLE: use the default resources for our Locale
    Locale locale = LocaleUtils.getDefaultableLocale(this);
    // `getString` throws `MissingResourceException` if a key is absent. Each text may carry a
    // mnemonic marker, which is stripped from the caption and applied as the button's mnemonic.
    ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, locale);
    String text;
    
    text = bundle.getString(_KEY_OK);
    _ok.setText(StringUtils.stripMnemonic(text));
    _ok.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    
    text = bundle.getString(_KEY_CANCEL);
    _cancel.setText(StringUtils.stripMnemonic(text));
    _cancel.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    
    text = bundle.getString(_KEY_HELP);
    _help.setText(StringUtils.stripMnemonic(text));
    _help.setMnemonic(StringUtils.getMnemonicKeyCode(text));
  }
  
  private void _registerKeyboardActions()
  {
    JComponent content = getRootPane();
    // The key bindings send the same action commands as the buttons, so `UIListener` handles keys
    // and clicks alike. `WHEN_ANCESTOR_OF_FOCUSED_COMPONENT` makes a binding fire wherever focus
    // is inside the dialog.
    content.registerKeyboardAction(_listener, _KEY_CANCEL,
                                   KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    content.registerKeyboardAction(_listener, _KEY_HELP,
                                   KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    content.registerKeyboardAction(_listener, _KEY_HELP,
                                   KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0),
                                   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }
  
  private void _unregisterKeyboardActions()
  {
    JComponent content = getRootPane();
    content.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    content.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    content.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0));
  }
  
  /**
   * The `JDialog` constructor calls this, so it runs before this class's constructor bodies and
   * field initialisers. The fields assigned here have no initialisers; adding one would overwrite
   * these values once `super()` returns.
   */
  protected void dialogInit()
  {
    super.dialogInit();

    WindowUtils.registerWindow(this);
    setResizable(false);

    _listener = new UIListener();

    _contentContainer = new JPanel(new BorderLayout());
    _contentContainer.setBorder(new EmptyBorder(_BORDER_INSET, _BORDER_INSET,
                                                _BORDER_INSET, _BORDER_INSET));

    GrayPane grayPane = new GrayPane(_contentContainer);
    JButton ok = new JButton();
    ok.setDefaultCapable(true);
    ok.setActionCommand(_KEY_OK);
    ok.addActionListener(_listener);
    // As the default button, OK is pressed by Enter, which accepts the dialog.
    getRootPane().setDefaultButton(ok);
    _ok = ok;

    JButton cancel = new JButton();
    cancel.setActionCommand(_KEY_CANCEL);
    cancel.addActionListener(_listener);
    _cancel = cancel;

    JButton help = new JButton();
    help.setActionCommand(_KEY_HELP);
    help.addActionListener(_listener);
    _help = help;

    Container buttons = new DialogButtonBar();
    buttons.add(ok, DialogButtonBar.CONSTRAINT_YES);
    buttons.add(cancel, DialogButtonBar.CONSTRAINT_CANCEL);
    buttons.add(help, DialogButtonBar.CONSTRAINT_HELP);
    
    // This cast requires the content pane to be a `JComponent`; the default pane is a `JPanel`.
    JComponent unsafePane = (JComponent)getContentPane();
    unsafePane.setLayout(new BorderLayout(0, _BORDER_INSET));
    unsafePane.setBorder(new EmptyBorder(_BORDER_INSET, _BORDER_INSET,
                                         _BORDER_INSET, _BORDER_INSET));
    unsafePane.add("Center", grayPane);
    unsafePane.add("South", buttons);
    
    // Transfer the background color.
    Color dialogBackground = UIManager.getColor("EWTDialog.background");
    
    // The background colour is optional; if the look-and-feel defines no such key, the default
    // background stays.
    if (dialogBackground != null)
    {
      setBackground(dialogBackground);
      getContentPane().setBackground(dialogBackground);
    }
    
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    _registerKeyboardActions();
  }
  
  
  void dismissDialog(boolean cancelled)
  {
    // The flag is set before hiding, because hiding a modal dialog lets `runDialog` resume and
    // read it.
    _cancelled = cancelled;

    if (isVisible())
      setVisible(false);
  }

  public void dispose()
  {
    // A null `_contentContainer` shows that teardown has already run, so repeated `dispose` calls
    // only reach `super.dispose()`. `setContent(null)` must come before `_contentContainer` is
    // cleared, because it uses that container.
    if (_contentContainer != null)
    {
      WindowUtils.unregisterWindow(this);
      _unregisterKeyboardActions();
      getRootPane().setDefaultButton(null);
      setContent(null);
      _ok.removeActionListener(_listener);
      _cancel.removeActionListener(_listener);
      _help.removeActionListener(_listener);

      _centerOver       = null;
      _listener         = null;
      _contentContainer = null;
      _ok               = null;
      _cancel           = null;
      _help             = null;
      removeAll();
    }
    super.dispose();
  }
  
  void fireHelpEvent()
  {
    // Help is shown for the hosted component, or for the dialog itself if there is none. If help
    // is unavailable, nothing happens.
    try
    {
      Component content = getContent();

      if (content == null)
        content = this;
      HelpUtils.showHelp(content);
    }
    catch (HelpUnavailableException helpException)
    {
    }
  }

  public Component getCenterOver()
  {
    return _centerOver;
  }

  public Component getContent()
  {
    // Only the first child counts, because `setContent` keeps at most one component in the
    // container.
    return ( (_contentContainer.getComponentCount() == 0) ? null :
      _contentContainer.getComponent(0));
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  protected void processWindowEvent(WindowEvent event)
  {
    super.processWindowEvent(event);
    // Closing the window counts as Cancel.
    if (event.getID() == WindowEvent.WINDOW_CLOSING)
      dismissDialog(true);
  }

  public boolean runDialog()
  {
    _initStrings();
    pack();

    Component centerOver = getCenterOver();

    // With no explicit target, the dialog is centred over its owner window.
    if (centerOver == null)
      centerOver = getParent();

    WindowUtils.centerWindow(this, centerOver);
    // The flag is reset before showing, so a result left from an earlier run cannot leak into this
    // one.
    _cancelled = false;
    setVisible(true);

    // Return, indicating whether the dialog was accepted
    return (!_cancelled);
  }

  public void setCenterOver(Component centerOver)
  {
    _centerOver = centerOver;
  }

  public void setContent(Component content)
  {
    _contentContainer.removeAll();

    if (content != null)
      _contentContainer.add("Center", content);
  }

  private class UIListener
    implements ActionListener
  {
    UIListener()
    {
    }

    public void actionPerformed(ActionEvent event)
    {
      String command = event.getActionCommand();

      if (_KEY_OK.equals(command))
      {
        dismissDialog(false);
      }
      else if (_KEY_CANCEL.equals(command))
      {
        dismissDialog(true);
      }
      else if (_KEY_HELP.equals(command))
      {
        fireHelpEvent();
      }
    }
  }

  private static final int _BORDER_INSET = 6;
  private static final String _RESOURCE  =
    "oracle.bali.ewt.resource.JEWTBundle";

  // Strings for Buttons
  private static final String _KEY_OK     = "OK";
  private static final String _KEY_CANCEL = "CANCEL";
  private static final String _KEY_HELP   = "HELP";

  private JPanel _contentContainer;
  private boolean _cancelled;
  private ActionListener _listener;
  private Component _centerOver;
  private JButton _ok;
  private JButton _cancel;
  private JButton _help;

}
