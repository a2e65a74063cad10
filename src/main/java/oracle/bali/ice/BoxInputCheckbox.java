/*
 * Form checkbox that wraps a JCheckBox, starts it in the given checked state and reports its value
 * only while it is checked. The box is sized once in the constructor, and layout only revalidates
 * the component; reset restores the initial state.
 */
package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JCheckBox;

class BoxInputCheckbox extends Box implements FormEntry
{

  protected FormInfo form;
  protected JCheckBox checkbox;

  private String name;
  private String defaultValue;
  private boolean defaultState;


  // Methods:

  BoxInputCheckbox(
    DocContainer c, FormInfo form,
    String name, String value, boolean isChecked)
  {
    super(c);

    this.form = form;
    this.name = name;
    this.defaultValue = value;
    this.defaultState = isChecked;

    checkbox = new JCheckBox();
    checkbox.setSelected(defaultState);
    doc.setAWTComponent(this, checkbox);

    // The size is fixed here, because layout never resizes this box.
    Dimension d = checkbox.getPreferredSize();
    resize(d.width, d.height);
    checkbox.setSize(d.width, d.height);
    checkbox.validate();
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
    // Returns null when unchecked and the constructor's value when checked.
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
