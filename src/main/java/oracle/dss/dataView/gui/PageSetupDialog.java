/*
 * A modal dialog that edits a PageSetup's margins, header text and the header and date switches.
 * The constructor fills the fields from the setup's current values, then blocks until OK or Cancel
 * hides the dialog. OK parses the four margins into m_values and marks the dialog confirmed.
 * Nothing reaches the PageSetup until applyFinally is called, and then only if OK succeeded.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The page setup dialog of printing: margins in inches, the header text and whether the header
 * and the date are printed. It opens when it is made; what the user confirms with OK is handed
 * to the page setup by applyFinally, when the print itself is confirmed.
 */
public class PageSetupDialog extends JDialog {
  private PageSetup m_setup;
  private JTextField[] m_margins = new JTextField[4];
  private JTextField m_header = new JTextField(20);
  private JCheckBox m_showHeader = new JCheckBox("Print header");
  private JCheckBox m_showDate = new JCheckBox("Print date in footer");
  /**
   * Start as the setup's margins; a failed OK may overwrite some before a later field fails to
   * parse, but they are handed on only after a full parse sets m_confirmed.
   */
  private double[] m_values = new double[4];
  private boolean m_confirmed;

  public PageSetupDialog(Frame owner, PageSetup setup) {
    super(owner, "Page Setup", true);
    m_setup = setup;
    String[] names = { "Left margin", "Right margin", "Top margin", "Bottom margin" };
    double[] values = { setup.getLeftMargin(), setup.getRightMargin(), setup.getTopMargin(),
                        setup.getBottomMargin() };
    JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
    for (int i = 0; i < 4; i++) {
      m_values[i] = values[i];
      // The index order left, right, top, bottom matches m_values and the setters in applyFinally.
      m_margins[i] = new JTextField(String.valueOf(values[i]), 6);
      fields.add(new JLabel(names[i]));
      fields.add(m_margins[i]);
    }
    fields.add(new JLabel("Header"));
    m_header.setText(setup.getHeaderString());
    fields.add(m_header);
    m_showHeader.setSelected(setup.isShowHeaderString());
    m_showDate.setSelected(setup.isShowDateInFooter());
    fields.add(m_showHeader);
    fields.add(m_showDate);
    JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          for (int i = 0; i < 4; i++) {
            m_values[i] = Double.parseDouble(m_margins[i].getText().trim());
          }
          m_confirmed = true;
          setVisible(false);
        } catch (NumberFormatException ex) {
          // Any unparsable margin keeps the dialog open, and focus goes to the first margin field
          // whichever one failed, for example "1,5" in the top field.
          m_margins[0].requestFocus();
        }
      }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
    // Because the dialog is modal, this call returns only after OK, Cancel or closing the window
    // hides it, so the constructor ends with the user's choice made.
    setVisible(true);
  }

  /** Hands the confirmed settings to the page setup. */
  public void applyFinally() {
    // Cancel, closing the window, or an OK that never parsed all four margins leaves the setup
    // untouched.
    if (!m_confirmed) {
      return;
    }
    m_setup.setLeftMargin(m_values[0]);
    m_setup.setRightMargin(m_values[1]);
    m_setup.setTopMargin(m_values[2]);
    m_setup.setBottomMargin(m_values[3]);
    // The header and both switches are read from the fields at this call, not when OK was pressed.
    m_setup.setHeaderString(m_header.getText());
    m_setup.setShowHeaderString(m_showHeader.isSelected());
    m_setup.setShowDateInFooter(m_showDate.isSelected());
  }
}
