package oracle.bali.ewt.dTree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTextField;

/**
 * An item of a DTree showing a label and an icon.
 */
public class DTreeSimpleChild extends DTreeBaseItem
{
  public DTreeSimpleChild(String label, Icon icon)
  {
    _label = label;
    _icon = icon;
  }

  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    _label = label;
    _changed();
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public void setIcon(Icon icon)
  {
    _icon = icon;
    _changed();
  }

  /**
   * The item reports 0 while it is not in a tree.
   */
  public int getY()
  {
    DTree tree = getTree();

    return (tree == null) ? 0 : tree.getItemY(this);
  }

  /**
   * The item is painted at the size it is given.
   */
  public void layout(int width, int height)
  {
  }

  /**
   * Takes the label from a text field editor.
   */
  public boolean commitEdit(Component editor)
  {
    // Other editor types are refused, and the label stays as it was.
    if (!(editor instanceof JTextField))
      return false;

    setLabel(((JTextField)editor).getText());
    return true;
  }

  /**
   * Lays the tree out again after the item changed.
   */
  void _changed()
  {
    // Changes made before the item is in a tree lay nothing out.
    DTree tree = getTree();

    if (tree != null)
      tree.itemsChanged();
  }

  private String _label;
  private Icon _icon;
}
