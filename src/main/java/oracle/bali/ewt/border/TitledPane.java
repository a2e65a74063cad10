/*
 * Lays out a title row above indented content. The title sits in the centre of a nested panel,
 * with a separator below it. The content, wrapped in a left-indented holder, fills the centre of
 * the outer BorderLayout. Setting a new title or new content first removes the previous one.
 */
package oracle.bali.ewt.border;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Pane of a title, underlined, above its indented content.
 */
public class TitledPane extends JPanel
{
  public TitledPane()
  {
    super(new BorderLayout(0, _GAP));
    setOpaque(false);

    _titlePanel = new JPanel(new BorderLayout(_GAP, 0));
    _titlePanel.setOpaque(false);
    // The separator underlines the title row and stays even when no title is set.
    _titlePanel.add(new JSeparator(), BorderLayout.SOUTH);
    add(_titlePanel, BorderLayout.NORTH);
  }

  /**
   * Sets the title, usually a label; null for none.
   */
  public void setTitle(Component title)
  {
    if (_title != null)
      _titlePanel.remove(_title);

    _title = title;

    if (title != null)
      _titlePanel.add(title, BorderLayout.CENTER);

    revalidate();
    repaint();
  }

  public Component getTitle()
  {
    return _title;
  }

  /**
   * Sets the content, shown indented below the title.
   */
  public void setContent(Component content)
  {
    if (_content != null)
      remove(_content);

    _content = content;

    if (content != null)
    {
      JPanel holder = new JPanel(new BorderLayout());
      holder.setOpaque(false);
      holder.setBorder(BorderFactory.createEmptyBorder(0, _INDENT, 0, 0));
      holder.add(content, BorderLayout.CENTER);
      add(holder, BorderLayout.CENTER);
      // _content keeps the holder, not the given component, so the next setContent removes the
      // whole indented wrapper.
      _content = holder;
    }

    revalidate();
    repaint();
  }

  private static final int _GAP = 4;
  private static final int _INDENT = 12;

  private JPanel    _titlePanel;
  private Component _title;
  private Component _content;
}
