/*
 * Radio button that wraps a JRadioButton, starts it in the given state and reports its value only
 * while it is selected. The constructor sizes the box once and adds the button to the group the
 * form keeps for this field name. layout only revalidates, and reset restores each button's own
 * initial state.
 */
package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JRadioButton;

class BoxInputRadio extends Box implements FormEntry
{

  protected FormInfo form;
  protected JRadioButton checkbox;

  private String name;
  private String defaultValue;
  private boolean defaultState;


  // Methods:

  BoxInputRadio(
    DocContainer c, FormInfo form,
    String name, String value, boolean isChecked)
  {
    super(c);

    this.form = form;
    this.name = name;
    this.defaultValue = value;
    this.defaultState = isChecked;

    checkbox = new JRadioButton();
    checkbox.setSelected(defaultState);
    doc.setAWTComponent(this, checkbox);

    Dimension d = checkbox.getPreferredSize();
    resize(d.width, d.height);
    checkbox.setSize(d.width, d.height);

    checkbox.validate();

    // Add the button to the form's button group for this field name.

    this.form.getButtonGroup(name).add(checkbox);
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
    // Returns null when the button is not selected.
    return (checkbox.isSelected()) ?  defaultValue : null;
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    checkbox.validate();
  }


  void paint(Graphics g)
  {
    checkbox.paint(g);
  }


  public void reset()
  {
    checkbox.setSelected(defaultState);
  }


}
