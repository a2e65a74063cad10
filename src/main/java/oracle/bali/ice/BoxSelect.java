/*
 * Form selection control that uses a JList in a scroll pane when more than one row is to be shown,
 * and a JComboBox otherwise. Each option arrives in two calls: addOption records a pending value
 * and selected flag, and addOptionText supplies the text and commits the option. finishSelect must
 * come after every option, because it fills the list, sizes the component and registers it with
 * the document. getValue maps the selected index back into optionValues.
 */
package oracle.bali.ice;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

class BoxSelect extends Box implements FormEntry
{
  /**
   * Pending option state held between addOption and the matching addOptionText.
   */
  private String curOptionValue = null;
  private boolean curSelected = false;
  private int count = 0;

  protected FormInfo form;
  private JComboBox combo = null;
  private JList list = null;
  private JScrollPane pane = null;

  private String name;
  private int defaultSelected = 0;
  /**
   * Parallel vectors: index i in optionValues belongs to the text at index i in optionNames and to
   * row i of the control.
   */
  private Vector optionValues = new Vector();
  private Vector optionNames = new Vector();


  // Methods:

  BoxSelect(
    DocContainer c, FormInfo form,
    String name, int numOptions, boolean multiple)
  {
    super(c);

    this.form = form;
    this.name = name;

    if (numOptions > 1)
    {
      list = new JList();
      list.setVisibleRowCount(numOptions);
      pane = new JScrollPane(list);
    }
    else
    {
      combo = new JComboBox();
      // Asks Swing to show the drop-down in a heavyweight window rather than a lightweight one.
      combo.setLightWeightPopupEnabled(false);
    }
  }


  void addOption(String value, boolean selected)
  {
    curOptionValue = value;
    curSelected = selected;
  }


  void addOptionText(String text)
  {
    text = text.trim();
    // Blank text commits nothing, so a pending value waits for the next non-blank text.
    if (text.length() < 1)
      return;

    text = text.replace('\n', ' ');

    // An option given no value submits its text, e.g. text "Red" gives value "Red".
    if (curOptionValue == null)
      curOptionValue = text;
    optionValues.addElement(curOptionValue);
    // When several options are marked selected, the last one becomes the default.
    if (curSelected)
      defaultSelected = optionValues.size() - 1;
    curOptionValue = null;
    curSelected = false;

    optionNames.addElement(text);

    if (combo != null)
    {
      combo.addItem(text);
      // The combo selects the default as soon as that item is added, e.g. default 2 once the third
      // item is in; a list gets its selection only in finishSelect.
      if (combo.getItemCount() == defaultSelected + 1)
        combo.setSelectedIndex(defaultSelected);
    }
  }


  void finishSelect()
  {
    Component select = null;

    if (combo != null)
      select = combo;

    if (pane != null)
    {
      select = pane;
      list.setListData(optionNames);
      list.setSelectedIndex(defaultSelected);
    }

    if (select == null)
      return;

    // The component is sized to its preferred size before being registered, and the box then takes
    // that size.
    select.setSize(select.getPreferredSize());

    doc.setAWTComponent(this, select);
    select.validate();
    Dimension d = select.getSize();
    resize(d.width, d.height);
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
    int select = -1;

    if (list != null)
      select = list.getSelectedIndex();
    else if (combo != null)
      select = combo.getSelectedIndex();

    // An index of -1 (nothing selected) or one past the known values yields null.
    if ((select < 0) || (select >= optionValues.size()))
      return null;
    return (String) optionValues.elementAt(select);
  }


  void paint(Graphics g)
  {
    if (combo != null)
      combo.paint(g);
    else
      pane.paint(g);
  }


  /**
   * The combo box or the list is restored to its default choice.
   */
  public void reset()
  {
    if (combo != null)
      combo.setSelectedIndex(defaultSelected);
    else if (list != null)
      list.setSelectedIndex(defaultSelected);
  }

}
