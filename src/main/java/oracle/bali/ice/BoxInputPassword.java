/*
 * Password field built on JPasswordField, so typed characters are masked. The constructor settles
 * the visible column count, the value reported is the field's current text, each layout sizes the
 * box to the field's preferred size, and reset puts back the default text.
 */
package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

class BoxInputPassword extends Box implements FormEntry
{

  protected FormInfo form;
  protected JTextField textField;

  private String name;
  private String defaultValue;
  private int visLength;
  private int maxLength;


  // Methods:

  BoxInputPassword(
    DocContainer c, FormInfo form,
    String name, String value,
    int len, int maxLen)
  {
    super(c);

    this.form = form;
    this.name = name;
    this.defaultValue = value;
    // A column count below 1 falls back to the default value's length, or to 20 with no value:
    // value "secret" with len 0 gives 6 columns.
    if (len < 1)
      if (value != null)
        len = value.length();
      else
        len = 20;
    this.visLength = len;
    // maxLen is raised to at least len, e.g. len 20 with maxLen 10 gives 20.
    if (maxLen < len)
      maxLen = len;
    this.maxLength = maxLen;

    textField = new JPasswordField(defaultValue, visLength);
    doc.setAWTComponent(this, textField);
  }


  int getBaseLine()
  {
    return (height - 4);
  }


  public String getName(int valNum)
  {
    return name;
  }


  public int getNumValues()
  {
    return 1;
  }


  public String getValue(int valNum)
  {
    return textField.getText();
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    // Resizes on every layout so the box keeps matching the field's preferred size.
    Dimension d = textField.getPreferredSize();
    resize(d.width, d.height);
    textField.setSize(d.width, d.height);
  }


  void paint(Graphics g)
  {
    textField.paint(g);
  }


  public void reset()
  {
    textField.setText(defaultValue);
  }

}
