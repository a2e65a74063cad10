/*
 * Worker that shows the About dialog: a picture on the left and, beside it, read-only text areas
 * with the application and platform configuration plus a line naming the connected user and EUL.
 * runDiscoWorker builds the OK button bar, gets the content from _createAboutPane, shows the
 * dialog and then raises the invoking component's window. Focus listeners on the text areas copy
 * their text to the dialog's status area.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.disco.model.Session;
import oracle.disco.model.User;
import oracle.disco.worker.DiscoWorker;

/**
 * Workers to drive the display of the "About" dialog 
 * 
 */
public class AboutUI extends DiscoWorker
{
  /**
   * After showDialog returns, the window holding the component that started the worker, if there
   * is one, is brought to the front; the worker returns null.
   */
  public Object runDiscoWorker(InvocationContext event) throws Throwable
  {
    DialogButtonBar bar = new DialogButtonBar();

    UIContext context = getUIContext();

    // OK only closes the window through the shared window closer; there is no separate cancel
    // button.
    JButton okButton =
      DiscoUIUtils.createButton(context.getTranslatedString("COMMON.OK"),
                                (String)null,
                                context.getTranslatedString("ABOUT.OK_TOOLTIP"),
                                DiscoUIUtils.getWindowCloser());
    bar.add(okButton, DialogButtonBar.CONSTRAINT_YES);

    String frameTitle =
      DiscoUIUtils.formatStringKeys(context,
                                    "ABOUT.DIALOG_TITLE_FORMAT", 
                                    "COMMON.DISCOVERER_TITLE");
    JPanel content = _createAboutPane();
    // Escape runs the same window closer, so Escape and OK behave alike.
    DiscoUIUtils.registerEscapeCancel(okButton,
                                      null, 
                                      DiscoUIUtils.getWindowCloser());

    DiscoUIUtils.showDialog(context.getSessionUI().getFrame(),
                            frameTitle,
                            content,
                            bar,
                            okButton,
                            okButton,
                            -1,
                            context);

    // The invoking component comes from the invocation context and may be absent, so both it and
    // its window are checked for null.
    JComponent comp = 
      (JComponent)event.getValue(WorkerUIUtils.WORKER_INVOKING_COMPONENT, 
                                 null);

    if (comp != null)
    {
      Window win = SwingUtilities.windowForComponent(comp);
      if (win != null)
        win.toFront();
    }

    return null;
  }

  /**
   * The connection line is built first because it is also handed to the platform area's focus
   * listener.
   */
  private JPanel _createAboutPane()
  {
    UIContext context = getUIContext();
    Session session = context.getSessionUI().getSession();
    String connectInfo;
    {
      String userName = null;
      User user = null;
      if (session != null)
        user = session.getUser();
      if (user != null)
        userName = user.getName();

      // With no session, no user or no user name, the line reads as not connected; otherwise it is
      // formatted from the user name and the session's EUL name.
      if (userName == null)
      connectInfo = 
        DiscoUIUtils.formatString(context,
                                  "ABOUT.CONNECT_FORMAT",
                                  context.getTranslatedString(
                                    "ABOUT.NOT_CONNECTED"));
      else
       connectInfo = 
          DiscoUIUtils.formatString(context,
                                    "ABOUT.CONNECT_EUL_FORMAT",
                                    new String[]{userName, 
                                    session.getSessionVersionInfo().getEULName()});
    }

    JComponent label = new JLabel(connectInfo);

    // Both text areas are read-only and ignore paste, so they show text without taking edits.
    NoPasteTextArea discoTextArea = 
      new NoPasteTextArea(context.getDiscovererConfiguration());
    discoTextArea.setEditable(false);
    discoTextArea.getAccessibleContext().setAccessibleName(
      context.getTranslatedString("ABOUT.VERSION_INFO"));
    // The version area posts no extra status text, while the platform area's listener also posts
    // the connection line.
    Listener l = new Listener(this, null);
    discoTextArea.addFocusListener(l);

    NoPasteTextArea platformTextArea = 
      new NoPasteTextArea(context.getPlatformConfiguration());
    platformTextArea.setEditable(false);
    platformTextArea.setTabSize(4);
    platformTextArea.getAccessibleContext().setAccessibleName(
      context.getTranslatedString("ABOUT.SYSTEM_INFO"));
    Listener l2 = new Listener(this, connectInfo);
    platformTextArea.addFocusListener(l2);

    label.setBorder(DiscoUIUtils.UNTITLED_GROUP_BORDER);
    JPanel textPane = new JPanel();
    DiscoUIUtils.setPreferredGridGapLayout(textPane, 
                                           0, 
                                           1, 
                                           2, 
                                           -1);
    textPane.add(discoTextArea);
    textPane.add(platformTextArea);
    textPane.add(label);


    // The picture comes from the "ConnectImage" option and sits centred on a black panel, since
    // default GridBagConstraints centre a single component.
    Image image = (Image)context.getOption("ConnectImage");

    JLabel pictureLabel = new JLabel(new ImageIcon(image));
    JPanel picturePanel = new JPanel();
    picturePanel.setBackground(Color.black);
    GridBagLayout layout = new GridBagLayout();
    picturePanel.setLayout(layout);
    GridBagConstraints gbc = new GridBagConstraints();
    layout.setConstraints(pictureLabel, gbc);
    picturePanel.add(pictureLabel);


    JPanel contentPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    contentPanel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
    contentPanel.add(picturePanel, BorderLayout.WEST);
    contentPanel.add(textPane, BorderLayout.CENTER);   

    return contentPanel;
  }

  /**
   * Very thin JTextArea subclass that doesn't allow content to
   * be pasted in.
   */ 
  private static class NoPasteTextArea extends JTextArea
  {
    public NoPasteTextArea(String text)
    {
      super(text);

      KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);  
      getKeymap().removeKeyStrokeBinding(key);
    }

    /**
     * Empty override, so paste requests do nothing.
     */
    public void paste()
    {
    }

    /**
     * Overriden to always return false. This is done so the tab key 
     * is not trapped in this text area and will correctly bring us 
     * to the next focus item. 
     */
    public boolean isManagingFocus()
    {
      return false;
    }
  }

  /**
   * Posts a focused text area's full text as the dialog status, then posts the extra text when one
   * was given.
   */
  private static class Listener extends FocusAdapter
  {
    public Listener(AboutUI ui, String extraText)
    {
      _ui = ui;
      _ui = ui;
      _extraText = extraText;
    }

    public void focusGained(FocusEvent e)
    {
      // Casts the source to JTextArea, so this listener must only be added to text areas.
      DiscoUIUtils.setStatusForDialog(
        e.getComponent(), ((JTextArea)e.getComponent()).getText());
      if (_extraText != null)
      {
        // Posted after the area's text, so for the platform area the status ends on the connection
        // line.
        DiscoUIUtils.setStatusForDialog(e.getComponent(), _extraText);
      }
    }

    private AboutUI _ui;
    private String _extraText;
  }
}
