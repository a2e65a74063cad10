package oracle.bali.ewt.dTree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.accessibility.Accessible;

/**
 * An item of a DTree. Its position is in the tree's canvas; it paints
 * itself and handles the mouse and keys it is given.
 */
public interface DTreeItem extends Accessible
{
  public DTree getTree();

  /**
   * DTree's walks up the tree stop where this returns null.
   */
  public DTreeItem getParent();

  /**
   * Returns the item's index in its parent.
   */
  public int getIndex();

  public int getItemCount();

  public DTreeItem getItem(int index);

  public String getLabel();

  /**
   * The x in the tree's canvas, indent included; the expander sits just left of it.
   */
  public int getX();

  public int getY();

  /**
   * The height is also the height of the item's row in the tree.
   */
  public Dimension getSize();

  /**
   * Expandable items get an expander box from the decoration.
   */
  public boolean isExpandable();

  public boolean isExpanded();

  /**
   * The tree calls this with the opposite state when the expander is pressed.
   */
  public void setExpanded(boolean expanded);

  /**
   * Paints the item at the origin of the graphics.
   */
  public void paint(Graphics g, boolean selected, boolean focused,
                    int width, int height);

  /**
   * Tells the item the size it is laid out at.
   */
  public void layout(int width, int height);

  /**
   * Tells the item it was added to the parent at the index.
   */
  public void itemAdded(DTreeItem parent, int index);

  /**
   * Tells the item it was taken from its parent.
   */
  public void itemRemoved();

  /**
   * Handles a key; the item consumes the events it uses.
   */
  public void processKeyEvent(KeyEvent event);

  /**
   * Handles the mouse; the event's point is relative to the item.
   */
  public void processMouseEvent(MouseEvent event);

  /**
   * Returns what drags the item, or null.
   */
  public DTreeDragSource getDragSource();

  /**
   * Returns the editor of the item's label, or null.
   */
  public Component startEdit();

  /**
   * Takes the label from the editor; returns false if it is refused.
   */
  public boolean commitEdit(Component editor);
}
