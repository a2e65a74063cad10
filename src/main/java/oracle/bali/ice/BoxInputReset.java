/*
 * Reset button that calls form.reset when clicked.
 */
package oracle.bali.ice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoxInputReset extends BoxInputButton implements ActionListener
{

  BoxInputReset(DocContainer c, FormInfo form, String name, String value)
  {
    super(c, form, name, value);
    button.addActionListener(this);
  }


  public void actionPerformed(ActionEvent e)
  {
    form.reset();
  }

}
