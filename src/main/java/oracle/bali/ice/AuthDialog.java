/*
 * Shows a modal logon prompt during construction and keeps the typed name and password for the
 * caller. The constructor builds a title label and a two-by-two grid of labeled fields, and passes
 * both to JOptionPane as the message. The call blocks until the user closes the dialog. The values
 * are stored only on OK, so after Cancel or closing the window both getters return null.
 */
package oracle.bali.ice;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

class AuthDialog
{

  private transient String _name;
  private transient String _password;

  public AuthDialog(Component comp, String site)
  {
    // JOptionPane stacks the array's elements, putting the title above the field panel.
    Object[] array = new Object[2];
    JLabel title = new JLabel("Logon to " + site, JLabel.CENTER);
    array[0] = title;
    Container panel = new JPanel();
    JLabel nameLabel;
    JLabel pwLabel;
    JTextComponent name = new JTextField(10);
    JTextComponent password = new JPasswordField(10);

    panel.setLayout(new GridLayout(2, 2));

    nameLabel = new JLabel("Name  : ", JLabel.RIGHT);
    nameLabel.setDisplayedMnemonic('N');
    // setLabelFor makes the label's mnemonic move focus to its field.
    nameLabel.setLabelFor(name);
    panel.add(nameLabel);
    panel.add(name);

    pwLabel = new JLabel("Password  : ", JLabel.RIGHT);
    pwLabel.setDisplayedMnemonic('P');
    pwLabel.setLabelFor(password);
    panel.add(pwLabel);
    panel.add(password);
    array[1] = panel;

    // Null icon, options and initial value give the default question icon and plain OK and Cancel
    // buttons.
    int option = JOptionPane.showOptionDialog(comp,
                                              array,
					      "Login Required",
					      JOptionPane.OK_CANCEL_OPTION,
					      JOptionPane.QUESTION_MESSAGE, 
					      null, null, null);
    if (option == JOptionPane.OK_OPTION)
    {
      _name = name.getText();
      _password = password.getText();
    }
  }

  public String getName()
  {
    return _name;
  }

  public String getPassword()
  {
    return _password;
  }
}
