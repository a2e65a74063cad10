/*
 * Builds a modal, non-resizable dialog whose center is a gray-framed GridBag panel for subclass
 * content and whose bottom row holds help, OK, cancel and an optional preview button. The
 * constructor copies the preview flag, runs init to build the content pane and buttons, then packs
 * to their preferred sizes. DataviewDialogBarLayout places the buttons: help is pinned left,
 * cancel is rightmost with OK just left of it, and preview, added without a constraint, is
 * centered between them. Every button reports to this dialog's actionPerformed.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.olaf.ColorScheme;

public abstract class DefaultDialog extends JDialog implements ActionListener
{
  protected JPanel m_panel;
  private final int    _BORDER_INSET = 6;
  private final Border _sBorder      = new EmptyBorder(_BORDER_INSET,
                                                       _BORDER_INSET,
                                                       _BORDER_INSET,
                                                       _BORDER_INSET);

  protected PushButton previewButton;
  protected PushButton okButton;
  protected PushButton cancelButton;
  protected PushButton helpButton;


  protected boolean showPrevBtn = false;

  public DefaultDialog(Frame owner, String title,boolean showPrevBtn)
  {
    super(owner, title, true);
    try
    {
      // The flag must be stored before init runs, because init reads it to decide whether to
      // create the preview button.
      this.showPrevBtn = showPrevBtn;
      m_panel = new JPanel();
      m_panel.setLayout(new GridBagLayout());
      m_panel.setBorder(new EmptyBorder(10,10,10,10));
      setResizable(false);
      init();
      pack();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  // Returns the panel that holds the dialog's content.
  public JPanel getMainPanel()
  {
    return m_panel;
  }

  /**
   * Sets position and span on the caller's constraints object, then adds. GridBagLayout copies the
   * constraints on add, so one object can be reused across calls.
   */
  public void    addToGrid(JPanel panel,
                           Component comp,GridBagConstraints gbc,
                           int x,int y,
                           int w,int h)
  {
    gbc.gridx      = x;
    gbc.gridy      = y;
    gbc.gridwidth  = w;
    gbc.gridheight = h;
    panel.add(comp,gbc);
  }


  private void init() throws Exception
  {
    JComponent content = (JComponent) getContentPane();

    content.setLayout(new BorderLayout(0, 6));
    content.setBorder(_sBorder);
    content.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

    GrayPane gp=new GrayPane(m_panel);

    getContentPane().add(gp,BorderLayout.CENTER);

    // bottom buttons
    Container buttonPanel = new JPanel();
    // The button constraints below are DialogButtonBar Integer constants, which this layout uses
    // as slot indices; a second button in an occupied slot is centered like a plain button.
    buttonPanel.setLayout(new DataviewDialogBarLayout(buttonPanel));

    helpButton = new PushButton(ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources").getString("help"));
    buttonPanel.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    helpButton.addActionListener(this);
    helpButton.setLeftmost(true);
    helpButton.setRightmost(true);

    if(showPrevBtn)
    {
      previewButton = new PushButton(ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources").getString("preview"));
      previewButton.addActionListener(this);
      // A null constraint makes preview a content button, centered between the pinned groups.
      buttonPanel.add(previewButton, null);
      previewButton.setLeftmost(true);
      previewButton.setRightmost(true);
    }

    okButton =new PushButton(ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources").getString("OK"));
    buttonPanel.add(okButton, DialogButtonBar.CONSTRAINT_YES);
    okButton.addActionListener(this);
    okButton.setLeftmost(true);
    okButton.setRightmost(true);

    cancelButton = new PushButton(ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources").getString("cancel"));
    buttonPanel.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
    cancelButton.addActionListener(this);
    cancelButton.setLeftmost(true);
    cancelButton.setRightmost(true);
    getContentPane().add(buttonPanel,BorderLayout.SOUTH);

  }

  // Preview and help keep the dialog open; any other button hides it.
  public void actionPerformed(ActionEvent e)
  {
    // Without a preview button the field is null, so this comparison is false.
    if(e.getSource().equals(previewButton))
    {
      return;
    }
    if(e.getSource().equals(helpButton))
    {
      return;
    }
    // Hiding a modal dialog returns control to the code that showed it.
    setVisible(false);
  }


}
