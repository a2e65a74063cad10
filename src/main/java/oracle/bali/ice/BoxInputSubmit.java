/*
 * Submit button whose label counts as a form value only while its own click is submitting the
 * form.
 */
package oracle.bali.ice;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoxInputSubmit extends BoxInputButton implements ActionListener
{
  private boolean pressed = false;

  BoxInputSubmit(DocContainer c, FormInfo form, String name, String value)
  {
    super(c, form, name, value);
    button.addActionListener(this);
    button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }


  public void actionPerformed(ActionEvent e)
  {
    // pressed is true only during submit, so this button's label goes out only in the submission
    // it triggered.
    pressed = true;
    form.submit();
    pressed = false;
  }


  public String getValue(int valNum)
  {
    return pressed ?  super.getValue(valNum) : null;
  }

}
