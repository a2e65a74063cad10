/*
 * Form push button that wraps a JButton registered as this box's component and reports one
 * name/value pair whose value is the button label. Each layout sizes the box and the button to the
 * button's preferred size, and subclasses add the click handling.
 */
package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;

class BoxInputButton extends Box implements FormEntry
{

  protected FormInfo form;
  protected JButton button;

  private String name;
  private String defaultValue;


  // Methods:

  BoxInputButton(
    DocContainer c, FormInfo form,
    String name, String value)
  {
    super(c);

    this.form = form;
    this.name = name;
    // A null label becomes a single space, so both the button text and the submitted value are
    // non-null.
    if (value == null)
      value = " ";
    this.defaultValue = value;

    button = new JButton(defaultValue);
    doc.setAWTComponent(this, button);
  }


  int getBaseLine()
  {
    // Places the baseline 4 pixels above the bottom edge.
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
    return defaultValue;
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    Dimension d = button.getPreferredSize();
    resize(d.width, d.height);
    button.setSize(d.width, d.height);
  }


  void paint(Graphics g)
  {
    button.paint(g);
  }


  /**
   * Nothing to restore, since the label never changes.
   */
  public void reset()
  {
  }

}
