package oracle.dss.util.gui.layout;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;

/**
 * The page items of one edge of the layout editor, each a dimension of the edge.
 */
public class LayoutPagingComponent extends PagingComponent implements LayoutComponent {
  private int m_edge;
  private ActionListener m_keyBoardActionListener;
  private MouseListener m_mouseListener;

  public LayoutPagingComponent(int edge) {
    m_edge = edge;
  }

  public int getEdge() {
    return m_edge;
  }

  public void setEdge(int edge) {
    m_edge = edge;
  }

  public String[] getItems() {
    Vector texts = new Vector();
    // Only PageItem children count, so an index into the result can differ from the component
    // index.
    for (int i = 0; i < getComponentCount(); i++) {
      Component c = getComponent(i);
      if (c instanceof PageItem) {
        texts.addElement(((PageItem)c).getText());
      }
    }
    String[] items = new String[texts.size()];
    texts.copyInto(items);
    return items;
  }

  /** The listener of the page items' keyboard actions, such as showing their popup menu. */
  public void setKeyBoardActionListener(ActionListener l) {
    // Each page item added later sends this listener the command "SHOW_POPUP" on Shift-F10.
    m_keyBoardActionListener = l;
  }

  /** The listener of the mouse on the page items. */
  public void setMouseListener(MouseListener l) {
    m_mouseListener = l;
  }

  protected void addImpl(Component c, Object constraints, int index) {
    // The listeners reach only components added after they are set; children added earlier keep
    // none.
    super.addImpl(c, constraints, index);
    if (m_mouseListener != null) {
      c.addMouseListener(m_mouseListener);
    }
    // Shift-F10 on a page item asks for its popup menu, as the context menu key does
    if (m_keyBoardActionListener != null && c instanceof JComponent) {
      ((JComponent)c).registerKeyboardAction(m_keyBoardActionListener, "SHOW_POPUP",
          KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK), JComponent.WHEN_FOCUSED);
    }
  }
}
