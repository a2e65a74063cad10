/*
 * Table header that keeps its own default renderer in a private field. Because the getter and
 * setter are overridden, callers asking for the default renderer get the centred label built by
 * createDefaultRenderer. Its tooltip lookup renders the column header under the mouse and asks
 * that component for a tip, falling back to the header's own tooltip text.
 */
package oracle.disco.sort;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SortTableHeader
    extends JTableHeader
{
  private TableCellRenderer _defaultRenderer;

  public SortTableHeader()
  {
    super(null);
  }

  public SortTableHeader(TableColumnModel tableColumnModel)
  {
    super(tableColumnModel);
    initializeLocalVars();
    // Stores the centred renderer in _defaultRenderer, the field the overridden getter reads.
    setDefaultRenderer(createDefaultRenderer());
  }

  protected TableCellRenderer createDefaultRenderer()
  {
    DefaultTableCellRenderer label = new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object object,
                                                     boolean isSelected, boolean hasFocus, int row, int col)
      {
        // A null table, as SortTable._getHeaderWidth passes, leaves the label's current colours
        // and font unchanged. A null value is shown as empty text.
        if(table != null)
        {
          JTableHeader header = table.getTableHeader();
          if(header != null)
          {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
          }
        }
        setText((object == null) ? "" : object.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
      }
    };

    label.setHorizontalAlignment(JLabel.CENTER);
    return label;
  }

  public void setDefaultRenderer(TableCellRenderer tableCellRenderer)
  {
    _defaultRenderer = tableCellRenderer;
  }

  public TableCellRenderer getDefaultRenderer()
  {
    return _defaultRenderer;
  }

  public String getToolTipText(MouseEvent event)
  {
    String tip = null;
    Point p = event.getPoint();
    int index;
    if((index = columnModel.getColumnIndexAtX(p.x)) != -1)
    {
      TableColumn column = columnModel.getColumn(index);
      TableCellRenderer renderer = column.getHeaderRenderer();
      if(renderer == null)
      {
        renderer = _defaultRenderer;
      }
      Component component = renderer.getTableCellRendererComponent(
                                getTable(), column.getHeaderValue(), false, false, -1, index);

      if(component instanceof JComponent)
      {
        Rectangle cellRect = getHeaderRect(index);
        // Makes the point relative to the header cell before it is re-sent to the rendered
        // component. For example, mouse x 130 in a cell starting at x 100 becomes 30.
        p.translate(-cellRect.x, -cellRect.y);
        MouseEvent newEvent = new MouseEvent(component, event.getID(),
                                  event.getWhen(), event.getModifiers(), p.x, p.y,
                                  event.getClickCount(), event
                                      .isPopupTrigger());
        tip = ((JComponent)component).getToolTipText(newEvent);
      }
    }
    // Reached when no column is under the mouse, the renderer is not a JComponent, or it gives no
    // tip.
    if(tip == null)
    {
      tip = getToolTipText();
    }
    return tip;
  }
}
